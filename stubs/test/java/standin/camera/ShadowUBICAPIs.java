/*
 * Forwards each P2P native to CameraNetwork, or to the camera session found by sid; session calls
 * return -1 for an unknown sid, and sent audio is counted only while the session is speaking.
 */
package standin.camera;

import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;
import com.sylato.p4p.st_P4PClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native P2P client library behind the static natives of UBICAPIs: each one
 * is answered by the simulated cameras of CameraNetwork.
 */
@Implements(value = UBICAPIs.class, isInAndroidSdk = false)
public class ShadowUBICAPIs {

    @Implementation
    protected static int p4p_mgmt_init(int port, short port2, String hostname, int nettype, Object listener) {
        return CameraNetwork.setListener(listener, true);
    }

    @Implementation
    protected static int p4p_mgmt_exit() {
        return CameraNetwork.exit();
    }

    @Implementation
    protected static void p4p_client_set_callback(Object listener) {
        CameraNetwork.setListener(listener, false);
    }

    @Implementation
    protected static int p4p_mgmt_setnetmode(int net) {
        return CameraNetwork.setNetMode(net);
    }

    @Implementation
    protected static int p4p_client_randomID(String uid) {
        return CameraNetwork.randomId(uid);
    }

    @Implementation
    protected static int p4p_client_start(st_P4PClient client, int randomId) {
        return CameraNetwork.start(client, randomId);
    }

    @Implementation
    protected static int p4p_client_stop(String uid, int sid) {
        return CameraNetwork.stop(sid);
    }

    @Implementation
    protected static int p4p_client_startvideo(String uid, int sid, int channel, int streamType, int wake) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.camera.startVideo(s, streamType);
        return 0;
    }

    @Implementation
    protected static int p4p_client_stopvideo(String uid, int sid, int channel, int streamType, int wake) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.camera.stopVideo(s);
        return 0;
    }

    @Implementation
    protected static int p4p_client_startaudio(String uid, int sid, int channel, int wake) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.camera.startAudio(s);
        return 0;
    }

    @Implementation
    protected static int p4p_client_stopaudio(String uid, int sid, int channel, int wake) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.audio = false;
        return 0;
    }

    @Implementation
    protected static int p4p_client_startspeak(String uid, int sid, int channel) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.speaking = true;
        return 0;
    }

    @Implementation
    protected static int p4p_client_stopspeak(String uid, int sid, int channel) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null) {
            return -1;
        }
        s.speaking = false;
        return 0;
    }

    /**
     * What the camera's speaker played: the decoded samples are counted on the camera.
     */
    @Implementation
    protected static int p4p_client_send_audio(int sid, int channel, byte[] data, int len, byte[] info, int infoLen) {
        SimulatedCamera.Session s = CameraNetwork.session(sid);
        if (s == null || !s.speaking) {
            return -1;
        }
        // Each coded byte decodes to two 16-bit samples, so len bytes need len * 4 bytes of PCM;
        // the decoded sample count is added.
        s.camera.speakerSamples += ShadowG726Codec.decode(data, len, new byte[len * 4], 0);
        return len;
    }

    @Implementation
    protected static int p4p_client_send_video(int sid, int channel, byte[] data, int len, byte[] info, int infoLen) {
        // Video sent from the phone is always refused with -1 in this stub.
        return -1;
    }

    @Implementation
    protected static int p4p_client_send_ioctrl(int sid, int channel, int type, byte[] data, int len) {
        return CameraNetwork.ioctrl(sid, type, data, len);
    }

    @Implementation
    protected static int p4p_client_send_avcommand(int sid, int channel, stP4PAVCmd cmd) {
        return CameraNetwork.avcommand(sid, cmd);
    }

    @Implementation
    protected static int p4p_client_startlansearch(int subnet, int ms, int port) {
        CameraNetwork.startLanSearch();
        return 0;
    }

    @Implementation
    protected static int p4p_client_stoplansearch() {
        CameraNetwork.stopLanSearch();
        return 0;
    }

    /**
     * The network check: for each check whose bit the mask sets, the time it took in ms (at least
     * 1), else 0 (an error): 0 the phone's network, 1 the cloud the app is pointed at, 2-10 the
     * P2P servers of the camera network. The extra argument is the time-out in ms.
     */
    @Implementation
    protected static int p4p_netcheck(int country, int mask, int extra, int[] info) {
        return CameraNetwork.netcheck(mask, extra, info);
    }
}
