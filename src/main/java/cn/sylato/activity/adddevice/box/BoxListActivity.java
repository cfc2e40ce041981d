/*
 * Shows the user's repeater boxes from the cloud device list as groups of an expandable list, with
 * each box's bells as its children. boxDevice holds the selected box, which is set by expanding a
 * group, clicking a child, deleting, opening settings or loading the list. Both device callbacks
 * ignore any box but that one. A state callback of 3, 4 or 5 calls startStream on the box, and an
 * IO reply of type 35 is parsed into that box's bell list. Background results post message 0 to
 * uiHandler, which rebinds the adapter from DeviceManager.boxes. Deleting bells or boxes calls the
 * cloud delete API and then updates DeviceDatabase.
 */
package cn.sylato.activity.adddevice.box;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.CloudApiClient;

import app.dialog.DialogHelper;

import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.widget.BoxListAdapter;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.IOTC.Packet;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import manager.DeviceManager;

public class BoxListActivity extends BaseActivity implements DeviceUiListener, IoCtrlListener, BoxListAdapter.onSwipeListener {
    @BindView(R.id.box_lv)
    public ExpandableListView boxLv;
    @BindView(R.id.empty_tip_tv)
    public TextView emptyTipTv;
    /**
     * Always rebound with the whole DeviceManager.boxes list, never with a single box.
     */
    public BoxListAdapter adapter;
    private String password;
    /**
     * The selected box. Both callbacks compare against it, so a reply for any other box is
     * dropped.
     */
    private CameraDevice boxDevice;
    /**
     * The shared client, used only to fetch the device list.
     */
    private ApiClient newHttpClient = ApiClient.getInstance();
    private DeviceDatabase deviceDB;
    /**
     * Held in a field so that the delete button inside the dialog can dismiss it.
     */
    private Dialog showComfirmDialog;
    /**
     * True only while onDelBox sends the bell deletions. deleteDevice copies it at call time, so
     * those bell deletions do not close the screen.
     */
    private boolean deletingBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and initData run after super.onCreate and use boxLv and emptyTipTv, so both
        // views must be bound by then.
        setContentView(R.layout.activity_box_list);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private static final int REFRESH_STATUS = 2;
    /**
     * With no Looper given, this handler runs on the thread that builds the activity, so callbacks
     * from other threads post here to touch the adapter. Message 2 shows the wait dialog. Message
     * 0 dismisses it and rebinds. Message 1 dismisses it and shows a connection failure. Returning
     * false lets Handler's own handleMessage run as well.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH_STATUS:
                    showWaitDialog();
                    break;
                case 0:
                    dismissWaitDialog();
                    adapter.setData(DeviceManager.boxes);
                    break;
                case 1:
                    dismissWaitDialog();
                    getHelper().showMessage(R.string.connection_fail);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void initView() {
        setTitle(getString(R.string.add_repeater_list));
        adapter = new BoxListAdapter(this);
        boxLv.setAdapter(adapter);
        adapter.setOnDelListener(this);
        // Expanding a group selects that box. If it is not recording, a wait dialog is shown and
        // it connects. If it is recording but has no bells yet, startStream is called again.
        boxLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                boxDevice = DeviceManager.boxes.get(groupPosition);
                if (!boxDevice.isRecording()) {
                    showWaitDialog();
                    boxDevice.connectWithViewPassword();
                }else {
                    if (boxDevice.boxBells.size() == 0) {
                        boxDevice.recordController.startStream();
                    }
                }
            }
        });
        // Only the placeholder child with a null bellName opens the QR add screen, and
        // onActivityResult then calls startStream on the box chosen here. Returning false leaves
        // the click to the list's default handling.
        boxLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                boxDevice = DeviceManager.boxes.get(groupPosition);
                // The placeholder is the entry with a null name that IOCtrlResultCallback appends
                // when there are fewer than 8 bells.
                if (DeviceManager.boxes.get(groupPosition).boxBells.get(childPosition).bellName == null) {
                    Intent intent = new Intent(BoxListActivity.this, BoxQrCodeAddActivity.class);
                    intent.putExtra("uid", boxDevice.getViewPassword());
                    startActivityForResult(intent,0);
                }
                return false;
            }
        });

    }


    private void initData() {
        // The database must exist before the request, because a successful reply rewrites its box
        // rows.
        deviceDB = new DeviceDatabase(this);
        loadMyCameraListFromWebServer();
    }

    /**
     * Returns true at the first device whose belong equals uid. For an empty device list it
     * returns false.
     */
    private boolean isExistBellDevice(String uid) {
        for (CameraDevice c : DeviceManager.devices) {
            if (c.deviceInfo.belong.equals(uid)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Requests page 1 of type-1 devices using the stored TOKEN. Only a reply with code 0 and
     * non-null data changes anything; every other code just dismisses the wait dialog.
     */
    private void loadMyCameraListFromWebServer() {
        String token = getHelper().getConfig("TOKEN");
        DeviceListJsonBean.DeviceList deviceListJsonBean = new DeviceListJsonBean().new DeviceList();
        deviceListJsonBean.setPage(1);
        deviceListJsonBean.setToken(token);
        deviceListJsonBean.setType(1);
        showWaitDialog();
        newHttpClient.getDeviceList(BoxListActivity.this, deviceListJsonBean, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                super.onFailure(statusCode, headers, responseBody, error);
                LogUtils.dTag("alex..getMyDeviceList", error.getMessage());
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String jsonStr = new String(response);
                dismissWaitDialog();
                JSONObject jsonOb = null;
                DeviceListJsonBean.DeviceList.Result myCameralist = null;
                try {
                    jsonOb = new JSONObject(jsonStr);
                    String json = jsonOb.toString();
                    LogUtils.dTag("alex..getMyDeviceList", json);
                    int code = jsonOb.optInt("code");
                    switch (code) {
                        case 0:

                            myCameralist = new Gson().fromJson(json, DeviceListJsonBean.DeviceList.Result.class);
                            if (myCameralist.getData() != null) {
                                // The memory list and the database box rows are both cleared
                                // before being refilled, so they mirror the reply. If the list is
                                // null, both end up empty and the empty tip is shown.
                                DeviceManager.boxes.clear();
                                deviceDB.clearBoxDevices();
                                List<DeviceListJsonBean.DeviceList.Result.DData.DList> lists = myCameralist.getData().getList();
                                if (lists != null) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        String dev_uid = lists.get(i).getDevice_uid();
                                        String nickname = lists.get(i).getName();
                                        String pwd = lists.get(i).getCam_pwd();
                                        String account = lists.get(i).getCam_user();
                                        String location = lists.get(i).getLocation();
                                        int zoneid = lists.get(i).getZone_id();
                                        int familyId = lists.get(i).getFamily();

                                        // Each box is a new device with no bells. Its children
                                        // appear only after a type-35 reply.
                                        CameraDevice cd = new CameraDevice(BoxListActivity.this, dev_uid, pwd, true);
                                        cd.boxBells.clear();
                                        cd.setUid(dev_uid);
                                        cd.deviceInfo.nickName = nickname;
                                        cd.deviceInfo.viewAccount = account;
                                        cd.deviceInfo.viewPassword = pwd;
                                        cd.deviceInfo.UID = dev_uid;
                                        cd.deviceInfo.location = location;
                                        cd.deviceInfo.zoneid = zoneid;
                                        cd.deviceInfo.familyId = familyId;
                                        DeviceManager.boxes.add(cd);
                                        deviceDB.addBoxDevice(nickname, dev_uid, pwd, location, zoneid, familyId);
                                    }
                                }
                                if (DeviceManager.boxes.size() == 0) {
                                    boxLv.setVisibility(View.GONE);
                                    emptyTipTv.setVisibility(View.VISIBLE);
                                } else {
                                    // The first box is selected automatically. It is connected and
                                    // expanded only when it is not already recording.
                                    boxDevice = DeviceManager.boxes.get(0);
                                    if (!boxDevice.isRecording()) {
                                        showWaitDialog();
                                        boxDevice.connectWithViewPassword();
                                        boxLv.expandGroup(0);
                                    }
                                }
                                // Rebinds through the handler, which also dismisses any wait
                                // dialog.
                                uiHandler.sendEmptyMessage(0);
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                }
                super.onSuccess(statusCode, headers, response);
            }
        });

    }

    /**
     * Keeps a bell only when some device has that bell's UID and belongs to the selected box.
     * setDeviceName is called once for each device and bell pair that does not match. With three
     * devices and one bell that matches only the second, the bell is kept once and setDeviceName
     * runs twice for it.
     */
    private void checkBellList() {
        List<BoxBell> newBellList = new ArrayList<>();
        for (CameraDevice c : DeviceManager.devices) {
            for (BoxBell b : boxDevice.boxBells) {
                if (c.getViewPassword().equals(b.bellUid) && c.deviceInfo.belong.equals(boxDevice.getViewPassword())) {
                    newBellList.add(b);
                } else {
                    boxDevice.recordController.setDeviceName(b.bellUid);
                }

            }

        }
        // The built list replaces the old one, and then the adapter is rebound.
        boxDevice.boxBells = newBellList;
        adapter.setData(DeviceManager.boxes);
    }

    @Override
    public void onDestroy() {
        // Streams are stopped on every box, not only the selected one.
        for (CameraDevice cd : DeviceManager.boxes) {
            cd.stopAllStreams();
        }
        super.onDestroy();
    }

    @Override
    public void onExpand(int position) {
        // Expanding here also fires the group-expand listener, which selects and connects the box.
        if (boxLv.isGroupExpanded(position)) {
            boxLv.collapseGroup(position);
        } else {
            boxLv.expandGroup(position);
        }
    }

    @Override
    public void onTip(final int position, final int position1) {
        // Bells are looked up by position1 in the box at position. States 0 and 1
        // show nothing, and any other state offers to delete the bell with a matching message.
        final CameraDevice box = DeviceManager.boxes.get(position);
        int state = box.boxBells.get(position1).state;
        if (state == 0 || state == 1) {

        } else {
            String tip = "";
            // State -1 is what IOCtrlResultCallback gives an unknown bell reported with state 0 or
            // 1. An unlisted state, such as 7, shows the bind-failure text followed by ":7".
            switch (state) {
                case -1:
                    tip = getString(R.string.add_repeat_tip_29);
                    break;
                case 30011:
                    tip = getString(R.string.add_camera_other);
                    break;
                case 30012:
                    tip = getString(R.string.add_camera_setup_family_err);
                    break;
                default:
                    tip 						= 	getString(R.string.add_camera_bind_fail_retry) + ":"+state;
                    break;
            }
            showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, null,
            		getString(R.string.delete),
                    tip, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The box and index captured when the tip was tapped are used.
                            // setDeviceName reads the bell UID before the entry is removed.
                            showComfirmDialog.dismiss();
                            box.recordController.setDeviceName(box.boxBells.get(position1).bellUid);
                            box.boxBells.remove(position1);
                            uiHandler.sendEmptyMessage(0);
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        // This screen becomes the delegate of both proxies each time it comes back. Message 0
        // rebinds the adapter with whatever DeviceManager.boxes holds now.
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        uiHandler.sendEmptyMessage(0);
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        // Nothing is done until a box is selected, and calls for other UIDs are ignored.
        if (boxDevice != null && uid.equals(boxDevice.getViewPassword())) {
            // States 3, 4 and 5 refresh the bell list; any other state stops the box
            if (state != 3 && state != 4 && state != 5) {
                // Both branches cancel any pending connection-failure message. This branch also
                // dismisses the wait dialog directly instead of through the handler.
                uiHandler.removeMessages(1);
                boxDevice.stopAllStreams();
                dismissWaitDialog();
            } else {
                uiHandler.removeMessages(1);
                if (uid.equals(boxDevice.getViewPassword())) {
                    boxDevice.recordController.startStream();
                }
            }
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] name,
                                                 byte[] psw, String model) {

    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] apRecptData, int dataLen) {
        // Type 35 is the bell list. Byte 4 is the count, and entries start at byte 8 with 24
        // bytes each and at most 8 of them. For example, an 80-byte reply with count 3 gives
        // (80-8)/24 = 3 entries, and a 60-byte reply gives at most 2.
        if (msgType == 35) {
            byte[] btyeArry = apRecptData;
            if (btyeArry == null || btyeArry.length < 8) {
                return;
            }
            // The count is a signed byte, so a value above 127 reads as negative. For 0x80 it
            // reads as -128, entryCount becomes -128, and only the placeholder is added.
            byte listSize = btyeArry[4];
            // Room for exactly 8 entries, so any bytes past the eighth entry are ignored.
            byte[] entryBytes = new byte[24 * 8];
            // Reused for every entry, and all 20 bytes are overwritten each time.
            byte[] bUuid = new byte[20];
            int available = Math.min(btyeArry.length - 8, entryBytes.length);
            System.arraycopy(btyeArry, 8, entryBytes, 0, available);
            int entryCount = Math.min(listSize, available / 24);
            // Nothing is parsed until a box is selected, and a reply from another box's session
            // is dropped.
            if (boxDevice != null && sid == boxDevice.getSessionId()) {
                // The list is built aside and then swapped in: this runs on the camera's thread
                // while the screen may be reading the shown list.
                List<BoxBell> bells = new ArrayList<>();
                for (int i = 0; i < entryCount; i++) {
                    try {
                        // Each 24-byte entry holds a 20-byte bell UID and a little-endian state at offset 22
                        byte[] tmpBytes = new byte[24];
                        System.arraycopy(entryBytes, i * 24, tmpBytes, 0, 24);
                        System.arraycopy(tmpBytes, 0, bUuid, 0, 20);
                        String uUuid = new String(bUuid, "UTF-8");
                        short state = Packet.byteArrayToShort_Little(tmpBytes, 22);
                        LogUtils.dTag("alex..boxlist", "uid=" + uUuid + ",state=" + state);
                        // A bell found in the database takes its nickname and is kept only if it
                        // belongs to this box. A bell belonging to another box is dropped, and
                        // setDeviceName is called when its state is 0 or 1.
                        CameraDevice bell = deviceDB.getDevice(uUuid);
                        if (bell != null) {
                            BoxBell b = new BoxBell(uUuid, bell.deviceInfo.nickName, state, 1);
                            if (bell.deviceInfo.belong.equals(boxDevice.getViewPassword())) {
                                bells.add(b);
                            } else {
                                if (state == 0 || state == 1) {
                                    boxDevice.recordController.setDeviceName(uUuid);
                                }
                            }
                        } else {
                            // A bell not in the database is kept under its UID as its name. State
                            // 0 or 1 is stored as -1, which onTip then reports.
                            if (!(state == 0 || state == 1)) {
                                BoxBell b = new BoxBell(uUuid, uUuid, state, 1);
                                bells.add(b);
                            } else {
                                BoxBell b = new BoxBell(uUuid, uUuid, -1, 1);
                                bells.add(b);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With 3 parsed bells the box shows 4 children. With 8 bells no add slot is shown.
                if (bells.size() < 8) {
                    // Empty slot entry used for adding a new bell
                    BoxBell b = new BoxBell(null, null, 1, 0);
                    bells.add(b);
                }
                // This assignment is the swap described above. Message 0 then rebinds the adapter
                // on the handler's thread.
                boxDevice.boxBells = bells;
                uiHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Builds a client from the stored TOKEN and TOKEN_SECRET.
     */
    private CloudApiClient getHttpToken() {
        String token = getHelper().getConfig("TOKEN");
        String secret = getHelper().getConfig("TOKEN_SECRET");
        return new CloudApiClient(token, secret);
    }

    /**
     * Clear_cloud is always sent as 0, and clearCloud only chooses the local follow-up on code 0.
     * True reloads the list and drops the box row, while false deletes the device row and closes
     * this screen unless it was sent while deleting a box.
     */
    private void deleteDevice(final String uid, final boolean clearCloud) {
        // Uses the token held by the shared client, not the TOKEN config that the list request
        // reads.
        CloudApiClient xml_up = CloudApiClient.getInstance();
        // Copied now because onDelBox resets deletingBox right after sending, before any reply
        // arrives.
        final boolean keepOpen = deletingBox;
        String token = xml_up.getToken();
        DeviceListJsonBean deviceListJsonBean = new DeviceListJsonBean();
        deviceListJsonBean.setToken(token);
        deviceListJsonBean.setClear_cloud(0);
        deviceListJsonBean.setUid(uid);
        xml_up.deleteDevice(this, deviceListJsonBean,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        dismissWaitDialog();
                        String result_set = response.toString();
                        LogUtils.dTag("alex..delete", result_set);
                        if (result_set != null) {
                            int result = response.optInt("code");
                            // Code 10010 shows the failure message, and any other nonzero code
                            // does nothing.
                            switch (result) {
                                case 0:
                                    if (clearCloud) {
                                        // The reload replaces DeviceManager.boxes and the database
                                        // box rows from the server.
                                        loadMyCameraListFromWebServer();
                                        deviceDB.deleteBoxDevice(uid);
                                    } else {
                                        deviceDB.deleteDevice(uid);
                                        if (!keepOpen) {
                                            BoxListActivity.this.finish();
                                        }
                                    }
                                    break;
                                case 10010:
                                    getHelper().showMessage(getString(R.string.remove_camera_failed));
                                    break;
                            }
                        } else {
                            getHelper().showMessage(
                                    getString(R.string.remove_camera_failed));
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        dismissWaitDialog();
                        getHelper().showMessage(getString(R.string.remove_camera_failed));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog();
                    }

                });
    }

    @Override
    public void onDel(final int position) {
        // Deletes the bell at position in the selected box.
        DialogUtil.getInstance().deleteDeviceDialog(this, 1, 0, new DialogUtil.DialogCallback() {

            @Override
            public void commit(String param) {
                // Both calls read the bell by position, so the entry must be removed only after
                // them. The row leaves the list at once, without waiting for the server. With
                // deletingBox false, a successful reply closes the screen.
                boxDevice.recordController.setDeviceName(boxDevice.boxBells.get(position).bellUid);
                deleteDevice(boxDevice.boxBells.get(position).bellUid, false);
                boxDevice.boxBells.remove(position);
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void commit() {

            }

            @Override
            public void cancel() {

            }


        });
    }

    @Override
    public void onDelBox(final int position) {
        // Deletes the box at position together with every device whose belong matches it.
        DialogUtil.getInstance().deleteDeviceDialog(this, 1, 1, new DialogUtil.DialogCallback() {

            @Override
            public void commit(String param) {
                // boxDevice is switched to the box at position first, then its bells and the box
                // itself are deleted.
                boxDevice = DeviceManager.boxes.get(position);
                // Setting this flag around the loop keeps the screen open for each bell deletion.
                // Only the final box deletion, sent with clearCloud true, reloads the list.
                deletingBox = true;
                for (CameraDevice c : DeviceManager.devices) {
                    if (c.deviceInfo.belong.equals(boxDevice.getViewPassword())) {
                        deleteDevice(c.getViewPassword(), false);
                    }
                }
                deletingBox = false;
                boxDevice.boxBells.clear();
                deleteDevice(boxDevice.getViewPassword(), true);
            }

            @Override
            public void commit() {

            }

            @Override
            public void cancel() {

            }


        });
    }

    @Override
    public void onSetting(int position) {
        // Selects the box and opens its settings with its UID as the "uid" extra. No result is
        // expected back.
        boxDevice = DeviceManager.boxes.get(position);
        Intent intent = new Intent(this, BoxSettings.class);
        intent.putExtra("uid", boxDevice.getViewPassword());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Makes this screen the delegate of both proxies again, then restarts the stream on the
        // box chosen by the child click. This runs for any request and result code, cancel
        // included.
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        boxDevice.recordController.startStream();
    }

}
