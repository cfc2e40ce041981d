/*
 * Worker thread that opens a P4P client session for one device: it gathers the UID, login name and
 * view password from the inherited handle, gets a random id from the shared cache or the SDK,
 * fills an st_P4PClient and stores the session id returned by p4p_client_start back on the handle.
 */
package app.device;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.st_P4PClient;

public class P4PClientThread extends DeviceWorkerThread {
    private int randomId;

    // Uses the cached id for the UID; otherwise asks the SDK again until it returns a non-zero id.
    public void fetchRandomId(String uid) {
        try {
            // The map is shared application-wide, so every thread for the same UID reuses the
            // first non-zero id fetched.
            if (UbiaApplication.randomIDMap.get(uid) == null) {
                int id = UBICAPIs.p4p_client_randomID(uid);
                while (id == 0) {
                    id = UBICAPIs.p4p_client_randomID(uid);
                }
                this.randomId = id;
                UbiaApplication.randomIDMap.put(uid, this.randomId);
            } else {
                this.randomId = UbiaApplication.randomIDMap.get(uid).intValue();
            }
        } catch (Exception e) {
            // On failure randomId keeps its earlier value, which is 0 if never set.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        byte[] uidBytes = handle.getUid().getBytes();
        byte[] loginIdBytes = handle.getUsername().getBytes();
        byte[] loginPwdBytes = handle.getViewPassword().getBytes();
        // Must run before p4p_client_start, which receives randomId.
        fetchRandomId(handle.getUid());

        st_P4PClient client = new st_P4PClient();
        // The byte forms use the platform default charset and must fit the client's fixed buffers,
        // or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(uidBytes, 0, client.devUID, 0, uidBytes.length);
        System.arraycopy(loginIdBytes, 0, client.devLoginID, 0, loginIdBytes.length);
        System.arraycopy(loginPwdBytes, 0, client.devLoginPwd, 0, loginPwdBytes.length);
        client.devType = handle.isBox() ? client.UT_DEV_TYPE_WBOX : client.UT_DEV_TYPE_BELL;
        if (handle.isBox()) {
            // Network mode is chosen by the same isBox test as devType and set before the client
            // starts.
            UBICAPIs.p4p_mgmt_setnetmode(1);
        } else {
            UBICAPIs.p4p_mgmt_setnetmode(0);
        }
        client.streamindex = (byte) handle.getStreamIndex();
        client.zoneID = (byte) deviceInfo.zoneid;
        client.listenOn = handle.isAudioEnabled() ? (byte) 1 : 0;
        client.videoOn = handle.isVideoEnabled() ? (byte) 1 : 0;
        LogUtils.dTag("dbg..ubic", "\u8c03\u7528p4p_client_start..." + ",devType=" + (int) client.devType);
        handle.setSessionId(UBICAPIs.p4p_client_start(client, this.randomId));

        // Play state is reset to 0 only after the start call has returned a session id.
        handle.setPlayState(0);
        handle.getAdvancedSettings().sessionId = handle.getSessionId();
        LogUtils.dTag("dbg..ubic", "\u8c03\u7528p4p_client_start...\u5b8c\u6bd5..sid=" + handle.getSessionId());
    }
}
