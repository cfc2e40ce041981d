/*
 * Walks the user through adding a relay box over the local network and moving it onto a home Wi-Fi
 * network, showing and hiding a series of step layouts in turn. A click starts a LAN search. The
 * SDK callbacks for device list, device state and IO control results then adopt the found uid,
 * connect to it, fetch the Wi-Fi list it sees, send it the chosen network, register it with the
 * server and push the account settings to it. Every view change and most timeouts are numbered
 * messages on uiHandler, while addHandler and connectHandler defer the search and connect steps.
 * boxUid, boxDevice, wifiInfo, password, localInfo and startFlag carry state between these steps,
 * and each later step reads what an earlier one set.
 */
package cn.sylato.activity.adddevice.box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.CloudApiClient;
import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.callback3.DeviceListListener;
import app.callback3.DeviceListListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.dialog.DialogHelper;
import device.CameraDevice;
import manager.DeviceManager;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.BoxDeviceListAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.WifiListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements the three SDK listener interfaces so that searchRepeater can register this activity
 * as the delegate on each proxy. Search, state and IO control results then arrive in
 * DeviceListCallbackInterface, DeviceStateCallbackToUiInterface and IOCtrlResultCallback, which
 * mostly turn them into uiHandler messages.
 */
public class BoxWireReady extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, DeviceListListener, DeviceUiListener, IoCtrlListener {

    /**
     * Created lazily by showConnectDialog and then reused. It is shown and hidden through
     * uiHandler messages 0 and 1, and messages 11 and 12 also hide it.
     */
    private ProgressDialog connectProgressDialog;
    private int setupCount = 0;
    private int maxSetupCount = 3;

    @BindView(R.id.area_tv)
    public TextView areaTv;

    @BindView(R.id.connect_wifi_tip_tv)
    public TextView connectWifiTipTv;

    @BindView(R.id.wifi_tip_tv)
    public TextView wifiTipTv;

    @BindView(R.id.search_top_img)
    public ImageView searchTopImg;

    @BindView(R.id.search_top_img1)
    public ImageView searchTopImg1;

    @BindView(R.id.device_info_tip_tv)
    public TextView deviceInfoTipTv;

    @BindView(R.id.refresh_time_tv)
    public TextView refreshBellTv;

    @BindView(R.id.refresh_wifi_tv)
    public TextView refreshWifiTv;

    @BindView(R.id.bell_list_lv)
    public ListView bellLv;

    @BindView(R.id.setting_wifi_tv)
    public TextView settingWifiTv;

    @BindView(R.id.qr_img)
    public ImageView qrImg;

    @BindView(R.id.wifi_name_tip_tv)
    public TextView wifiNameTipTv;

    @BindView(R.id.edt_KEY)
    public EditText edtKEY;

    @BindView(R.id.wifi_lv)
    public ListView wifiLv;

    @BindView(R.id.name_et)
    public TextView nameEt;

    /**
     * Devices the box reports in an IO control result of type 35. The list is rebuilt from scratch
     * on each such result and later receives names from the server list.
     */
    private List<CameraDevice> bellDeviceList = new ArrayList<CameraDevice>();
    private BoxDeviceListAdapter adapter;
    /**
     * Loaded from LocalInfoDao when uiHandler message 12 runs. showAreaDialog reads it, so the
     * area picker works only after that step.
     */
    private List<LocalInfo> localInfos;
    private String country;
    private PopupWindow deviceNamePopWindow;
    private WifiInfo wifiInfo;
    private List<WifiInfo> wifiList = new ArrayList<WifiInfo>();
    /**
     * Stays null until the first LAN search report, which adopts that uid. After that, only
     * reports carrying the same uid are accepted.
     */
    private String boxUid;
    /**
     * True when the box is already in the local device database, so setupDevice updates its row
     * instead of inserting a new one.
     */
    private boolean isReplaceSetup;
    private WifiListAdapter wifiListAdapter;
    /**
     * The device_token from a successful server add, which setupDevice hands on to
     * setupDeviceExtended.
     */
    private String boxToken;
    /**
     * The area the user picked, or the only area when exactly one exists. addDeviceToServer and
     * setupDevice read its id, coordinates, zone and country code.
     */
    private LocalInfo localInfo;
    private int bellCount;
    /**
     * Starts as the uid tail from index 12 in connecctBox. The name-and-area step replaces it with
     * a random value before it is sent to the server and to the box.
     */
    private String password;
    private boolean isExistFailed;
    /**
     * 1 while the phone is still on the box's own network, and 2 once the box has been told to
     * join the chosen Wi-Fi. DeviceStateCallbackToUiInterface and onActivityResult branch on this
     * value.
     */
    private int startFlag = 1;
    /**
     * Set by connecctBox. Most later steps call into it without a null check, so they rely on the
     * connect step having run.
     */
    private CameraDevice boxDevice;
    private Dialog advancedTextTipDialog;
    /**
     * Opened in onCreate. loadMyCameraListFromWebServer uses it to add or update the devices that
     * belong to the box.
     */
    private DeviceDatabase deviceDB;
    private ObjectAnimator objectAnimator;
    /**
     * Copied from the selected area by setArea and stored with the box row in the local database.
     */
    private int familyId;
    /**
     * Holds the connectivity receiver registered by connectWifi below API 29, so onDestroy can
     * unregister it if the phone never reached the target network.
     */
    private NetBroadcastReceiver netReceiver;

    /**
     * Message 1 restarts the LAN search. connectWifi's receiver or onActivityResult posts it 15
     * seconds after the phone reaches the target network.
     */
    Handler addHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    addDeviceToServer();
                    break;
                case 1:
                    searchRepeater();
                    break;
            }
            return false;
        }
    });

    Handler setupHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {

            if (setupCount >= maxSetupCount) {
                setupHandler.sendEmptyMessageDelayed(0, 5000);
            }

            setupCount++;
            return false;
        }
    });

    /**
     * Built on the thread that creates the activity, so code on any thread can request a view
     * change by sending a numbered message. Delayed sends act as timeouts, and removeMessages
     * cancels them when the awaited result arrives.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the dialog only when it is not already showing. showConnectDialog
                    // sends this message after setting the text.
                    if (connectProgressDialog != null && !connectProgressDialog.isShowing()) {
                        connectProgressDialog.show();
                    }
                    break;

                case 1:
                    if (connectProgressDialog != null && connectProgressDialog.isShowing()) {
                        connectProgressDialog.dismiss();
                    }
                    break;

                // Sent when the phone is confirmed to be on a URelay network, as the search
                // begins.
                case 2:
                    findViewById(R.id.step_3a_ll).setVisibility(View.VISIBLE);
                    break;

                // Sent by onItemClick: swaps the Wi-Fi list step for the password step and names
                // the chosen SSID.
                case 3:
                    findViewById(R.id.step_3a_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3b_ll).setVisibility(View.VISIBLE);
                    connectWifiTipTv.setText(String.format(getString(R.string.add_repeat_tip_14), wifiInfo.ssid));
                    break;

                case 4:
                    // Sent after a type 35 result. It shows the box-reported list first, then asks
                    // the server for names, which loadMyCameraListFromWebServer copies onto
                    // matching entries.
                    adapter.setData(bellDeviceList);
                    loadMyCameraListFromWebServer();
                    break;

                case 5:
                    getHelper().showMessage(R.string.add_camera_other);
                    break;

                case 6:
                    getHelper().showMessage(R.string.connection_fail);
                    break;

                case 7:
                    getHelper().showMessage(R.string.add_repeat_tip_13);
                    break;

                case 9:
                    wifiListAdapter.setData(wifiList);
                    break;

                case 10:
                    // Posted 60 seconds after each searchRepeater call and cancelled by
                    // stopSearchRepeater. If no box was found by then, the dialog's OK leaves the
                    // flow through gotoMain.
                    DialogHelper.getInstance().showTitledDialog(BoxWireReady.this,
                            getString(R.string.add_repeat_tip_19), getString(R.string.ok), new View.OnClickListener() {

                                public void onClick(View v) {
                                    gotoMain(0);
                                }
                            });
                    break;

                // Three-minute timeout, posted when the box is sent the new network or the search
                // is retried. It is cancelled when the box comes online again or the phone reaches
                // the target network. If it fires, it shows step 3d with the SSID.
                case 11:
                    if (connectProgressDialog != null && connectProgressDialog.isShowing()) {
                        connectProgressDialog.dismiss();
                    }

                    wifiNameTipTv.setText(String.format(getString(R.string.add_repeat_tip_21), wifiInfo.ssid));
                    findViewById(R.id.step_3d_ll).setVisibility(View.VISIBLE);

                    break;

                // Sent when the box appears on the LAN in the second phase. It hides the Wi-Fi
                // steps and shows the name-and-area step.
                case 12:
                    if (connectProgressDialog != null && connectProgressDialog.isShowing()) {
                        connectProgressDialog.dismiss();
                    }

                    findViewById(R.id.step_3a_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3b_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3c_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3_ll).setVisibility(View.VISIBLE);
                    deviceInfoTipTv.setText(String.format(getString(R.string.add_repeat_tip_15), wifiInfo.ssid));

                    LocalInfoDao localInfoDao = new LocalInfoDao(BoxWireReady.this);
                    localInfos = localInfoDao.getAllLocalInfo();

                    // With exactly one area, that area is selected automatically. With none or
                    // several, country stays unset until the user picks one, and next_btn_3
                    // refuses to continue while it is null.
                    if (localInfos.size() == 1) {
                        areaTv.setText(localInfos.get(0).getLocalName());
                        setArea(localInfos.get(0));
                        localInfo = localInfos.get(0);
                    }

                    connectWifiTipTv.setText(String.format(getString(R.string.add_repeat_tip_15), wifiInfo.ssid));

                    break;

                // Sent after the type 33 result and moves to the final step.
                case 13:
                    findViewById(R.id.step_2_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_4_ll).setVisibility(View.VISIBLE);
                    break;

                case 14:
                    findViewById(R.id.step_3c_ll).setVisibility(View.VISIBLE);
                    break;

                // Message 16 is the 30-second wait-dialog timeout from the first steps. Message 15
                // is the shorter one from the refresh actions and shares the same steps.
                case 15:
                    dismissWaitDialog();
                case 16:
                    uiHandler.removeMessages(16);
                    dismissWaitDialog();
                    break;

                case 18:
                    int result_r = msg.arg1;
                    String account = (String) msg.obj;
                    String setupTip;
                    switch (result_r) {

                        case -1:
                            setupTip = getString(R.string.remove_camera_failed);
                            break;
                        case 30011:
                            setupTip = getString(R.string.add_camera_other);
                            break;
                        case 30012:
                            setupTip = getString(R.string.add_camera_setup_family_err);

                            break;
                        default:
                            setupTip = getString(R.string.add_camera_bind_fail_retry);
                            break;
                    }

                    break;

                case 19:
                    // relay Wi-Fi info: [0] ssid length, [1] psk length + 1, [2] auth mode, ssid at 4, psk at 68
                    byte[] data = (byte[]) msg.obj;
                    // Payloads under 4 bytes are dropped before any header byte is read.
                    if (data == null || data.length < 4) {
                        break;
                    }
                    byte ssidLen = data[0];
                    byte authMode = data[2];
                    // The header stores the psk length plus one, so a stored 9 gives an 8-byte
                    // psk.
                    int pskLen = data[1] - 1;

                    // pskLen is at least 0, so passing the last test means the array has at least
                    // 68 bytes, and an ssid of up to 64 bytes from offset 4 also fits. For
                    // example, pskLen 8 needs 76 bytes.
                    if (ssidLen < 0 || ssidLen > 64 || pskLen < 0 || 68 + pskLen > data.length) {
                        break;
                    }

                    byte[] ssid = new byte[ssidLen];
                    System.arraycopy(data, 4, ssid, 0, ssidLen);

                    byte[] psk = new byte[pskLen];
                    System.arraycopy(data, 68, psk, 0, pskLen);

                    String peerSsid = ByteUtil.getString(ssid);
                    String peerPsk = ByteUtil.getString(psk);

                    LogUtils.dTag("guo..", "ssid=" + peerSsid + ",ssidLen=" + ssidLen
                            + ",pskLen=" + pskLen);

                    // The box's Wi-Fi details become the relay QR code shown in qrImg.
                    createRelayQrCode(peerSsid, ssidLen, peerPsk, pskLen);

                    break;
            }
            return false;
        }
    });

    /**
     * Any message connects to boxUid. DeviceListCallbackInterface posts it with a one-second delay
     * and never queues a second one while one is pending.
     */
    Handler connectHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            connecctBox();
            return false;
        }
    });

    /**
     * Reuses the stored box when the local database has one for boxUid; otherwise it creates a new
     * device named from the name field. It then opens a live-view session, and the outcome comes
     * back through DeviceStateCallbackToUiInterface.
     */
    private void connecctBox() {

        DeviceDatabase deviceDB = new DeviceDatabase(this);
        boxDevice = deviceDB.getBoxDevice(boxUid);

        if (boxDevice != null) {
            isReplaceSetup = true;
            boxDevice.deviceInfo.viewPassword = "admin";
        } else {
            boxDevice = new CameraDevice(BoxWireReady.this, boxUid, "admin", true);
            password = boxDevice.getUid().substring(12);
            boxDevice.deviceInfo.nickName = nameEt.getText().toString();
        }

        // The view password is the uid from index 12 onward, which for a 20-character uid is the
        // last 8 characters. next_btn_3 later overwrites it.
        password = boxDevice.getUid().substring(12);
        boxDevice.startLiveViewWithAudio(false, false);

    }

    /**
     * Sets isReplaceSetup from whether the local database knows the uid, then opens a live-view
     * session with the given device.
     */
    private void connectAndAddBox(CameraDevice device) {

        if (hasExist(device.getUid())) {
            isReplaceSetup = true;
        } else {
            isReplaceSetup = false;
        }

        LogUtils.dTag("guo..", "connectAndAddBox:" + device.getUid() + "." + device.isRecording());
        device.startLiveViewWithAudio(false, false);

    }

    private void initView() {
        setTitle(getString(R.string.add_repeater));
        adapter = new BoxDeviceListAdapter(BoxWireReady.this);
        bellLv.setAdapter(adapter);

        wifiListAdapter = new WifiListAdapter(BoxWireReady.this);
        wifiLv.setAdapter(wifiListAdapter);
        wifiListAdapter.setData(wifiList);

        wifiLv.setOnItemClickListener(this);

    }

    /**
     * Back from the password step returns to the Wi-Fi list. From any other step it closes the
     * activity.
     */
    private void goBack() {
        if (findViewById(R.id.step_3b_ll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.step_3a_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.step_3b_ll).setVisibility(View.GONE);

        } else {
            finish();
        }
    }

    /**
     * True when the local database returns a device for the given uid.
     */
    private boolean hasExist(String account) {
        DeviceDatabase db = new DeviceDatabase(BoxWireReady.this);
        CameraDevice device = db.getDevice(account);

        if (device != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the add request from the arguments, the stored login token, the local time-zone
     * offset, the selected area and the firmware fields reported by boxDevice, so localInfo and
     * boxDevice must both be set. A reply with code 0 stores the device token and starts
     * setupDevice. Any other code hides the connect dialog and shows the code.
     */
    private void addDeviceToServer(final String cid, String name, String account,
                                   String pwd, final int devType, String model_num) {
        LogUtils.dTag("guo..", "addDeviceToServer...");
        final DeviceAddBean dab = new DeviceAddBean();
        String token = getHelper().getConfig("TOKEN");
        dab.setToken(token);
        dab.setDevice_uid(cid);
        dab.setType(devType);
        dab.setName(name);
        dab.setBelong("");

        // The location field carries the account argument, which the no-argument overload fills
        // with the country code.
        dab.setLocation(account);
        dab.setModel_num(model_num);
        dab.setLogin_id("admin");
        dab.setLogin_pwd(pwd);

        int timeDiffSec = UbiaUtil.getTimeZoneDiffSec();
        dab.setTime_diff(timeDiffSec);

        dab.setFamily_id(localInfo.getId());
        dab.setVersion(boxDevice.deviceInfo.firmwareVersion);
        dab.setDev_func(boxDevice.deviceInfo.dev_func);
        dab.setLatitude(localInfo.getLatitude());
        dab.setLongitude(localInfo.getLongitude());
        ApiClient.getInstance().addDevice(BoxWireReady.this, dab, new AsyncHttpResponseHandler() {

            // A network failure hides the connect dialog through message 1 and shows a network
            // error.
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                uiHandler.sendEmptyMessage(1);
                getHelper().showMessage(getString(R.string.login_neterror));
            }

            public void onStart() {
                super.onStart();
            }

            public void onSuccess(int arg0, Header[] arg1, byte[] binaryData) {
                LogUtils.dTag("guo..", cid + " addDeviceToServer response:" + new String(binaryData));
                addHandler.removeMessages(2);

                try {
                    String result = new String(binaryData);
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 when code is absent, and this branch treats that as
                    // success.
                    int err = json.optInt("code");

                    if (err == 0) {
                        // getJSONObject throws when data is missing. The catch only prints the
                        // error, so the connect dialog waits for its 5-second timeout.
                        JSONObject data = json.getJSONObject("data");

                        if (null != data) {
                            boxToken = data.getString("device_token");
                            LogUtils.dTag("guo..", "添加设备完成，已获取boxToken");
                        }

                        LogUtils.dTag("guo..", "添加设备完成，开始配置中继");
                        // Server registration has to come first because the device token read just
                        // above is what setupDevice sends to the box.
                        setupDevice(boxDevice);

                    } else {
                        uiHandler.sendEmptyMessage(1);
                        getHelper().showMessage(getString(R.string.add_camera_bind_fail_retry) + ":" + err);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onSuccess(arg0, arg1, binaryData);
            }
        });
    }

    /**
     * Fills in the current name, country and password, with device type 1. The model number is
     * read from boxDevice.
     */
    private void addDeviceToServer() {
        addDeviceToServer(boxUid, nameEt.getText().toString(), country, password, 1,
                String.valueOf(boxDevice.deviceInfo.modelNum));
    }

    /**
     * Runs on a new thread. It marks the device as online and owned, inserts or updates the box
     * row in the local database, then sends the name, password, zones, token and account id to the
     * box.
     */
    private void setupDevice(final CameraDevice device) {

        new Thread() {

            public void run() {
                // The area's country code is parsed as hexadecimal, so "1A" gives 26. A code with
                // non-hex characters throws NumberFormatException and ends this thread before the
                // database write.
                int Zone = Integer.valueOf(localInfo.getCountry_code(), 16);
                device.deviceInfo.Status = BoxWireReady.this.getString(R.string.status_online);
                device.deviceInfo.online = true;
                device.deviceInfo.offline = false;
                device.deviceInfo.lineing = false;
                device.deviceInfo.connect_count = 3;
                device.deviceInfo.isPublic = false;
                device.deviceInfo.type = 2;
                device.deviceInfo.viewPassword = password;
                device.deviceInfo.owner = 1;
                device.deviceInfo.hardware_pkg = 19;

                if (isReplaceSetup) {
                    DeviceDatabase dd = new DeviceDatabase(BoxWireReady.this);
                    dd.updateBoxDevice(nameEt.getText().toString(), boxUid, password,
                            country, (short) localInfo.getZoneId(), familyId);
                } else {
                    DeviceDatabase dd = new DeviceDatabase(BoxWireReady.this);
                    dd.addBoxDevice(nameEt.getText().toString(), boxUid, password, country,
                            (short) localInfo.getZoneId(), familyId);
                }

                String kuid = getHelper().getConfig("USER_KUID_3");
                device.recordController.setupDeviceExtended(nameEt.getText().toString(), password, 2, (short) Zone,
                        (short) localInfo.getZoneId(), "", "", boxToken, kuid);
                LogUtils.dTag("guo..", "配置中继:" + device.getUid());
            }
        }.start();
    }

    /**
     * Posts message 15 to hide the wait dialog after 10 seconds in case no list arrives, then asks
     * the box to start its stream. A type 35 result hides the dialog sooner.
     */
    private void getDeviceList() {
        LogUtils.dTag("guo..", "搜索设备列表");
        uiHandler.sendEmptyMessageDelayed(15, 10000);
        boxDevice.recordController.startStream();
    }

    /**
     * Clears wifiList first so the type 45 result builds a fresh list. With no boxDevice nothing
     * is requested, and only a pending timeout removes the wait dialog.
     */
    private void getSsidList() {
        LogUtils.dTag("guo..", "搜索Wifi列表");
        wifiList.clear();

        if (boxDevice != null) {
            boxDevice.recordController.requestDeviceConfig();
        }
    }

    /**
     * Cancels every pending message on the ui, add and connect handlers so no timeout runs after
     * the activity is gone. It also stops the spinner animation and the LAN search, and
     * unregisters a connectivity receiver that is still registered.
     */
    public void onDestroy() {

        if (boxDevice != null) {
            boxDevice.startStreaming();
        }

        uiHandler.removeCallbacksAndMessages(null);
        addHandler.removeCallbacksAndMessages(null);
        connectHandler.removeCallbacksAndMessages(null);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // netReceiver is null when the receiver already unregistered itself after reaching the
        // target network, which keeps this from unregistering it twice.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        stopSearchRepeater();
        super.onDestroy();
    }

    /**
     * Stores the upper-cased country code, which next_btn_3 requires to be non-null, and the area
     * id used as family id.
     */
    private void setArea(LocalInfo localInfo) {
        this.country = localInfo.getCountry_code().toUpperCase();
        familyId = localInfo.getId();
        LogUtils.dTag("guo..Country_code:", country);
    }

    /**
     * Builds a cloud client from the stored token and token secret.
     */
    private CloudApiClient getHttpToken() {
        String appId = getHelper().getConfig("TOKEN");
        String appKey = getHelper().getConfig("TOKEN_SECRET");
        return new CloudApiClient(appId, appKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.next_btn_1:
                // The hint names the URelay network that the phone must join before the search can
                // start.
                wifiTipTv.setText(String.format(getString(R.string.add_repeat_tip_17), "URelay"));
                findViewById(R.id.step_1_ll).setVisibility(View.GONE);
                setTitle(getString(R.string.add_repeater_title_1));

                WifiAdmin wifiAdmin = new WifiAdmin(this);

                // The flow continues only while the phone is on a network whose SSID contains
                // "URelay" and Wi-Fi is enabled. Otherwise the join hint shows instead.
                if (wifiAdmin.getSSID().contains("URelay") && wifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED) {
                    // The wait dialog is bounded by message 16 after 30 seconds. The LAN search
                    // has its own 60-second message 10.
                    showWaitDialog();
                    uiHandler.sendEmptyMessage(2);
                    uiHandler.sendEmptyMessageDelayed(16, 30000);
                    searchRepeater();

                } else {
                    findViewById(R.id.step_2a_ll).setVisibility(View.VISIBLE);
                }

                break;

            // Retry after the user was asked to join the network. It checks again and, if the
            // phone is still not connected, only shows a dialog.
            case R.id.next_btn_2a:
                WifiAdmin wifi = new WifiAdmin(this);
                setTitle(getString(R.string.add_repeater_title_1));

                if (wifi.getSSID().contains("URelay") && wifi.checkState() == WifiManager.WIFI_STATE_ENABLED) {
                    findViewById(R.id.step_1_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_2a_ll).setVisibility(View.GONE);

                    showWaitDialog();
                    uiHandler.sendEmptyMessage(2);
                    searchRepeater();
                    uiHandler.sendEmptyMessageDelayed(16, 30000);

                } else {
                    DialogHelper.getInstance().showTitledDialog(this,
                            String.format(getString(R.string.add_repeat_tip_17), "URelay"), getString(R.string.ok), null);
                }

                break;

            case R.id.next_btn_3:
                String kuid = getHelper().getConfig("USER_NAME");
                SecureRandom random = new SecureRandom();
                long randomValue = random.nextLong();
                // Generates a fresh random view password on each attempt: 16 characters from
                // positions 8 to 23 of the digest of the user name plus a random long. This runs
                // before the checks below, so a rejected attempt still replaces password.
                password = MD5Util.string2MD5(kuid + randomValue).substring(8, 24);

                if (nameEt.getText().toString().length() == 0) {
                    getHelper().showMessage(getString(R.string.add_input_name));
                    return;
                }

                if (null == country) {
                    getHelper().showMessage(getString(R.string.add_select_area));
                    return;
                }

                // The connect dialog hides itself after 5 seconds through message 1, unless the
                // type 33 result hides it sooner.
                showConnectDialog(getString(R.string.add_repeat_tip_20));
                uiHandler.sendEmptyMessageDelayed(1, 5000);

                addDeviceToServer();
                break;

            case R.id.refresh_tv:
                showWaitDialog();
                getDeviceList();
                break;

            case R.id.refresh_wifi_tv:
                // A 15-second fallback for the wait dialog, since getSsidList may get no reply.
                uiHandler.sendEmptyMessageDelayed(15, 15000);
                showWaitDialog();
                getSsidList();
                break;

            case R.id.finish_btn:
                gotoMain(0);
                break;

            case R.id.back:
                goBack();
                break;

            case R.id.no_btn_3c:
            case R.id.setting_wifi_tv:
                // Double taps are ignored so the settings screen opens only once.
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }

                startActivity(new Intent(
                        android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.next_btn_3b:
                // For any auth mode other than 6, a key of at least 8 characters is required. With
                // mode 6 the key is sent as typed, even when empty.
                if (wifiInfo.authMode != 6) {
                    if (StringUtils.isEmpty(edtKEY.getText().toString())) {
                        getHelper().showMessage(R.string.add_repeat_tip_22);
                        return;

                    } else if (edtKEY.getText().toString().length() < 8) {
                        getHelper().showMessage(R.string.password_tooshort_8);
                        return;
                    }
                }

                // Posts the three-minute timeout and shows the waiting step, then sends the SSID,
                // key and auth mode to the box.
                uiHandler.sendEmptyMessageDelayed(11, 180000);
                uiHandler.sendEmptyMessage(14);
                boxDevice.recordController.setNetworkInfo(wifiInfo.ssid,
                        edtKEY.getText().toString(), wifiInfo.authMode);

                break;

            case R.id.add_area_ll:
            case R.id.add_area_tv:
                showAreaDialog();
                break;

            // Retry from the timeout step. It enters the second phase directly, restarts the
            // three-minute timeout and searches the LAN for the box again.
            case R.id.next_btn_3c:
                startFlag = 2;
                uiHandler.sendEmptyMessageDelayed(11, 180000);
                uiHandler.sendEmptyMessage(14);

                findViewById(R.id.step_3d_ll).setVisibility(View.GONE);
                settingWifiTv.setClickable(false);
                searchRepeater();

                break;

            // Shows the box's default QR code and starts its stream and live feed, then switches
            // to the final QR step.
            case R.id.next_btn_4:
                createDefaultQRImage();
                boxDevice.recordController.startStream();
                boxDevice.recordController.startLiveFeed();

                findViewById(R.id.step_4_ll).setVisibility(View.GONE);
                findViewById(R.id.step_4a_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.foot).setVisibility(View.GONE);
                setTitle(getResources().getString(R.string.add_device_2));
                break;
        }
    }

    /**
     * Lists the names from localInfos in a 300dp popup under the area row. Picking one sets the
     * label, country, family id and localInfo together. localInfos must already have been loaded
     * by message 12.
     */
    private void showAreaDialog() {
        View myView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow pw = new PopupWindow(myView, DialogUtil.dip2px(UbiaApplication.context, 300), LayoutParams.WRAP_CONTENT, true);
        pw.setContentView(myView);
        ListView lv = (ListView) myView.findViewById(R.id.family_lv);
        String[] areaLists = new String[localInfos.size()];

        for (int i = 0; i < localInfos.size(); i++) {
            areaLists[i] = localInfos.get(i).getLocalName();
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                areaTv.setText(localInfos.get(position).getLocalName());
                setArea(localInfos.get(position));
                localInfo = localInfos.get(position);
                pw.dismiss();
            }
        });
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areaLists));

        pw.showAsDropDown(findViewById(R.id.add_area_ll));
    }

    /**
     * Opens the preset-name popup under the name row and keeps it in deviceNamePopWindow so
     * selectName can close it.
     */
    private void showNameDialog() {
        View myView = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
        deviceNamePopWindow = new PopupWindow(myView, DialogUtil.dip2px(UbiaApplication.context, 350), LayoutParams.WRAP_CONTENT, true);
        deviceNamePopWindow.setContentView(myView);
        deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll));
    }

    public void showDeviceName(View view) {
        showNameDialog();
    }

    /**
     * Maps the tapped row or its label to one of three preset names, then closes the popup. A view
     * that matches none leaves the name unchanged but still closes the popup. showNameDialog must
     * have run first.
     */
    public void selectName(View view) {

        if (view.getId() == R.id.name_1_ll || view.getId() == R.id.name_1_tv) {
            nameEt.setText(R.string.frontdoor);
        }

        if (view.getId() == R.id.name_2_ll || view.getId() == R.id.name_2_tv) {
            nameEt.setText(R.string.livingroom);
        }

        if (view.getId() == R.id.name_3_ll || view.getId() == R.id.name_3_tv) {
            nameEt.setText(R.string.backdoor);
        }

        deviceNamePopWindow.dismiss();
    }

    /**
     * Creates the spinner dialog once, so an outside tap cannot close it. Each call updates the
     * message and asks uiHandler to show the dialog.
     */
    public void showConnectDialog(String message) {

        if (connectProgressDialog == null) {
            connectProgressDialog = new ProgressDialog(this);
            connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            connectProgressDialog.setCanceledOnTouchOutside(false);
        }

        connectProgressDialog.setMessage(message);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Stopping the search also drops its 60-second message 10, so a box that was found never
     * triggers the not-found dialog.
     */
    private void stopSearchRepeater() {
        UBICAPIs.p4p_client_stoplansearch();
        uiHandler.removeMessages(10);
    }

    /**
     * Makes this activity the delegate of the three listener proxies so search, state and IO
     * control results reach it. It then starts the SDK LAN search and posts the 60-second
     * not-found message 10.
     */
    private void searchRepeater() {
        LogUtils.dTag("guo..", "搜索中继....");
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        DeviceListListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);

        UBICAPIs.p4p_client_startlansearch(2, 60, 1000);
        uiHandler.sendEmptyMessageDelayed(10, 60000);
    }

    /**
     * Orders networks by rssi, largest first, so -40 comes before -70. If the sort throws, the
     * exception is printed and the list keeps whatever order it has.
     */
    private void sortWifiList() {
        try {
            Collections.sort(wifiList, new Comparator<WifiInfo>() {

                public int compare(WifiInfo wifi0, WifiInfo wifi1) {

                    if (wifi0.rssi > wifi1.rssi) {
                        return -1;
                    }

                    return 1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches page 1 of the account's devices. Each device whose belong field equals boxUid is
     * added to the local database if unknown, or updated if known. Its server name is copied onto
     * the matching entry of bellDeviceList before the adapter is refreshed.
     */
    private void loadMyCameraListFromWebServer() {
        String token = getHelper().getConfig("TOKEN");
        DeviceListJsonBean.DeviceList dl = new DeviceListJsonBean().new DeviceList();
        dl.setPage(1);
        dl.setToken(token);

        ApiClient.getInstance().getMyDeviceList(this, dl, new AsyncHttpResponseHandler() {

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                final String message = error.getMessage();
                LogUtils.dTag("guo..getMyDeviceList", message);
                // A failed request only logs the error and hides the wait dialog, so the list
                // keeps the box-reported uids.
                dismissWaitDialog();
            }

            public void onStart() {
                super.onStart();
            }

            public void onSuccess(int arg0, Header[] arg1, byte[] data) {
                String result = new String(data);

                try {
                    JSONObject json = new JSONObject(result);
                    String retString = json.toString();
                    LogUtils.dTag("guo..getMyDeviceList", retString);
                    int code = json.optInt("code");

                    if (code == 0) {
                        DeviceListJsonBean.DeviceList.Result dl = new Gson().fromJson(
                                retString, DeviceListJsonBean.DeviceList.Result.class);

                        if (dl.getData() != null) {
                            List<DeviceListJsonBean.DeviceList.Result.DData.DList> list = dl.getData().getList();

                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    String uid = list.get(i).getDevice_uid();
                                    String name = list.get(i).getName();
                                    String pass = list.get(i).getCam_pwd();
                                    String account = list.get(i).getCam_user();
                                    String loc = list.get(i).getLocation();
                                    int zoneId = list.get(i).getZone_id();
                                    int familyId = list.get(i).getFamily();

                                    CameraDevice device = new CameraDevice(BoxWireReady.this);
                                    device.setUid(uid);
                                    device.deviceInfo.nickName = name;
                                    device.deviceInfo.viewAccount = account;
                                    device.deviceInfo.viewPassword = pass;
                                    device.deviceInfo.UID = uid;
                                    device.deviceInfo.location = loc;
                                    device.deviceInfo.zoneid = zoneId;
                                    device.deviceInfo.familyId = familyId;

                                    if (boxUid.equals(list.get(i).getBelong())) {
                                        if (deviceDB.getDevice(uid) == null) {
                                            // Integer.valueOf throws on a non-numeric model
                                            // number. The catch below then ends the loop, so later
                                            // devices in the list are not processed.
                                            int modelNum = Integer.valueOf(list.get(i)
                                                    .getModel_num());
                                            deviceDB.addDeviceSimple(name, uid, boxUid, "admin",
                                                    pass, 2, 3, 19, 1, "1", "admin", 1,
                                                    zoneId, "", modelNum, familyId,
                                                    UbiaUtil.isDaylightTime() ? 1 : 0);

                                        } else {
                                            deviceDB.updateDeviceInfo(uid, name, pass, 1,
                                                    zoneId, "", true);
                                        }

                                        // The loop variable shadows the boxDevice field, so only
                                        // the list entry is renamed.
                                        for (CameraDevice boxDevice : bellDeviceList) {
                                            if (uid.equals(boxDevice.getUid())) {
                                                LogUtils.dTag("guo..", "添加设备:" + name);
                                                boxDevice.deviceInfo.nickName = name;
                                            }
                                        }
                                    }
                                }
                            }

                            adapter.setData(bellDeviceList);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitDialog();
                }

                super.onSuccess(arg0, arg1, data);
            }
        });

    }

    /**
     * The hardware back key takes the same path as the back view, so from the password page it
     * steps back instead of closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires every step button to onClick, opens the device database used when merging the server
     * list, starts the search spinner and sets up both list adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_box_wire);
        super.onCreate(savedInstanceState);
        findViewById(R.id.next_btn_1).setOnClickListener(this);
        findViewById(R.id.next_btn_2a).setOnClickListener(this);
        findViewById(R.id.next_btn_3).setOnClickListener(this);
        findViewById(R.id.next_btn_3b).setOnClickListener(this);
        findViewById(R.id.next_btn_3c).setOnClickListener(this);
        findViewById(R.id.no_btn_3c).setOnClickListener(this);
        findViewById(R.id.next_btn_4).setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        findViewById(R.id.add_area_ll).setOnClickListener(this);
        findViewById(R.id.add_area_tv).setOnClickListener(this);
        findViewById(R.id.refresh_tv).setOnClickListener(this);
        findViewById(R.id.setting_wifi_tv).setOnClickListener(this);
        findViewById(R.id.refresh_wifi_tv).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        deviceDB = new DeviceDatabase(BoxWireReady.this);
        rotation();
        initView();
    }

    /**
     * Spins searchTopImg1 from its current angle to 359 degrees every 2 seconds at constant speed.
     * It repeats until onDestroy cancels it.
     */
    private void rotation() {
        objectAnimator = ObjectAnimator.ofFloat(searchTopImg1, "rotation",
                new float[]{359});
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        objectAnimator.setInterpolator(lin);
        objectAnimator.start();
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String nErr, byte[] cameraName,
                                                 byte[] sessionID, String uid) {

    }

    /**
     * Reacts to connection states of the box. An error state for boxDevice ends the flow with a
     * failure message in the second phase, and closes the session in the first. An online state
     * either starts the Wi-Fi list request, or in the second phase cancels the three-minute
     * timeout and opens the name step.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String cameraUid, int event) {

        switch (event) {
            case -2005:
                uiHandler.sendEmptyMessage(8);
                break;

            case -2004:
            case -2003:
                // cameraUid is compared with boxDevice, so boxDevice must be set before these
                // states arrive.
                if (cameraUid.equals(boxDevice.getUid())) {

                    if (startFlag == 2) {
                        LogUtils.dTag("guo..", "连接中继超时");
                        uiHandler.sendEmptyMessage(6);
                        gotoMain(0);

                    } else {
                        boxDevice.stopAll();
                    }
                }

                break;

            case -2013:
            case 6:
                if (cameraUid.equals(boxDevice.getUid())) {

                    if (startFlag == 2) {
                        LogUtils.dTag("guo..", "连接中继超时");
                        uiHandler.sendEmptyMessage(6);
                        gotoMain(0);

                    } else {
                        boxDevice.stopAll();
                    }
                }
                break;

            // relay is online in the local network
            case 3:
            case 4:
            case 5:
                LogUtils.dTag("guo..", "局域网上线:" + cameraUid);

                // Only the adopted box counts. Other devices that come online on the LAN are
                // logged and ignored.
                if (cameraUid.equals(boxUid)) {

                    if (startFlag == 1) {
                        LogUtils.dTag("guo..", "局域网上线，开始搜索wifi");
                        getSsidList();

                    } else {
                        uiHandler.removeMessages(11);
                        LogUtils.dTag("guo..", "局域网上线，配置中继页面");
                        uiHandler.sendEmptyMessage(12);
                    }
                }

                break;
        }

    }

    /**
     * Called for each box the LAN search reports, with the uid passed in nickName. It adopts the
     * first uid when none is set, or accepts only the same uid, then stops the search and queues
     * one connect a second later. Repeated reports while that connect is waiting add nothing.
     */
    @Override
    public void DeviceListCallbackInterface(String nickName, int status) {
        LogUtils.dTag("guo..", "搜索到中继...." + nickName + ".." + boxUid);
        if (boxUid == null || boxUid.equals(nickName)) {
            boxUid = nickName;
            stopSearchRepeater();
            if (!connectHandler.hasMessages(0)) {
                connectHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int type, byte[] data, int datalen) {

        // The raw payload goes to message 19, which parses it and draws the relay QR code.
        if (type == 0x83) {
            Message message = new Message();
            message.obj = data;
            message.what = 19;
            uiHandler.sendMessage(message);
        }

        // Resumes streaming on boxDevice and moves the phone to the network the box was sent to.
        if (type == 129) {
            LogUtils.dTag("guo..", "中继切网完成");
            boxDevice.startStreaming();
            connectWifi();
        }

        if (type == 43) {
            LogUtils.dTag("guo..", "配置设备完成");
            addHandler.removeMessages(0);
            addDeviceToServer();
        }

        if (type == 37) {
            LogUtils.dTag("guo..", "添加设备完成");
        }

        // Type 33 ends the setup. The stored password becomes the view password, the 5-second
        // dialog timeout is replaced by an immediate dismiss, and message 13 shows the final step.
        if (type == 33) {
            addHandler.removeMessages(0);
            LogUtils.dTag("guo..", "配置中继完成");
            boxDevice.deviceInfo.viewPassword = password;

            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
            uiHandler.sendEmptyMessage(13);
        }

        // Requires 484 bytes: an 8-byte header followed by seven 68-byte entries, since 7 × 68 =
        // 476.
        if (type == 45 && data != null && data.length >= 8 + 476) {
            dismissWaitDialog();
            // Clearing every pending UI message also cancels the wait-dialog timeouts and any
            // search, three-minute or connect-dialog timeout still queued.
            uiHandler.removeCallbacksAndMessages(null);
            LogUtils.dTag("guo..", "搜索到Wifi列表");

            byte[] ssidData = new byte[476];

            // A zero at byte 4 also queues message 16, which dismisses the wait dialog again.
            if (data[4] == 0) {
                uiHandler.sendEmptyMessage(16);
            }

            System.arraycopy(data, 8, ssidData, 0, 476);

            try {

                // 7 entries of 68 bytes: ssid (64), ssid length + 1, auth mode, rssi, valid flag
                for (int i = 0; i < 7; i++) {
                    byte[] ssidByte = new byte[68];
                    System.arraycopy(ssidData, i * 68, ssidByte, 0, 68);
                    // Byte 64 holds the length plus one. A stored 5 means a 4-byte name, and a
                    // stored 0 stays 0 so the entry is dropped. A byte of 128 or more reads as
                    // negative, and a stored 66 or more gives over 64; both are skipped.
                    int ssidLen = ssidByte[64];

                    if (ssidLen > 0) {
                        ssidLen--;
                    }

                    if (ssidLen < 0 || ssidLen > 64) {
                        continue;
                    }

                    byte[] ssid = new byte[ssidLen];

                    System.arraycopy(ssidByte, 0, ssid, 0, ssidLen);

                    String peerSsid = new String(ssid, "UTF-8");
                    byte authMode = ssidByte[65];
                    byte rssi = ssidByte[66];
                    byte valid = ssidByte[67];

                    // Only entries with a non-empty name and valid flag 1 are kept. rssi and auth
                    // mode are stored as signed bytes.
                    if (ssidLen > 0 && valid == 0x1 && peerSsid.length() > 0) {
                        WifiInfo wifi = new WifiInfo();
                        wifi.ssid = peerSsid;
                        wifi.rssi = rssi;
                        wifi.authMode = authMode;
                        wifiList.add(wifi);
                    }

                    LogUtils.dTag("guo..", "搜索到Wifi列表,ssidLen=" + ssidLen + ",ssid=" + peerSsid + ",authMode="
                            + authMode + ".rssi=" + rssi + ",valid=" + valid);
                }

                // The list is sorted strongest first, then message 9 hands it to the adapter on
                // the UI handler's thread.
                sortWifiList();
                uiHandler.sendEmptyMessage(9);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 35 && data != null && data.length >= 8 + 192) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);

            // The count from byte 4 is clamped to 0 through 8, because the 192-byte area holds at
            // most eight 24-byte entries. For example, 10 becomes 8 and -3 becomes 0.
            bellCount = Math.max(0, Math.min(data[4], 192 / 24));
            LogUtils.dTag("guo..", "中继搜索到设备列表,count=" + bellCount);
            byte[] bellData = new byte[192];
            byte[] uidBytes = new byte[20];

            dismissWaitDialog();
            System.arraycopy(data, 8, bellData, 0, 192);
            bellDeviceList.clear();

            // entries of 24 bytes: uid (20), type, reserved, state (little endian short)
            for (int i = 0; i < bellCount; i++) {
                try {
                    byte[] bellByte = new byte[24];
                    System.arraycopy(bellData, i * 24, bellByte, 0, 24);
                    System.arraycopy(bellByte, 0, uidBytes, 0, uidBytes.length);
                    // All 20 uid bytes are decoded, including any padding.
                    String uid = new String(uidBytes, "UTF-8");
                    short state = 0;
                    byte type_r = bellByte[20];
                    // The state is the little-endian short at offsets 22 and 23.
                    state = Packet.byteArrayToShort_Little(bellByte, 22);
                    LogUtils.dTag("guo..", "中继搜索到设备列表:uid=" + uid + ",type=" + type_r + ",state="
                            + state);
                    CameraDevice device = new CameraDevice(this, uid, "admin");
                    device.setUid(uid);
                    device.deviceInfo.UUID = uid;
                    device.deviceInfo.UID = uid;
                    device.deviceInfo.viewPassword = "admin";
                    device.deviceInfo.status = state;
                    bellDeviceList.add(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Message 4 shows the list and fetches server names for it.
            uiHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Moves the phone onto the network the box was sent to. From API 29 on, it shows a dialog and
     * leaves the switch to the user in system settings. Below that, the network is added and
     * enabled in code, and a connectivity receiver watches until the phone is on it.
     */
    private void connectWifi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            runOnUiThread(new Runnable() {

                public void run() {
                    advancedTextTipDialog = DialogUtil.getInstance()
                            .showAdvancedTextTipDialog(BoxWireReady.this, getString(R.string.relay_connect_wifi_tip) + wifiInfo.ssid,
                                    getString(R.string.notify_tip_yes),
                                    new DialogUtil.DialogCallback() {

                                        public void commit(String editText) {
                                        }

                                        public void commit() {

                                        }

                                        public void cancel() {
                                            advancedTextTipDialog.dismiss();

                                            if (UbiaUtil.isDoubleClick()) {
                                                return;
                                            }

                                            // Request code 100 tells onActivityResult to queue the
                                            // next search when the user returns, and startFlag 2
                                            // marks the second phase.
                                            startActivityForResult(new Intent(
                                                    android.provider.Settings.ACTION_WIFI_SETTINGS), 100);
                                            startFlag = 2;
                                        }
                                    }, getResources().getColor(R.color.text_color_light), Gravity.CENTER);
                }
            });

        } else {
            LogUtils.dTag("guo..", "netContent：" + wifiInfo.ssid);
            final NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            LogUtils.v("guo.", "connectWifi = " + wifiInfo.ssid);

            netBroadcastReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {

                public void netContent(boolean netContent) {
                    WifiAdmin wifiAdmin = new WifiAdmin(BoxWireReady.this);
                    LogUtils.dTag("guo..", "netContent：" + netContent + ".SSID=" + wifiAdmin.getSSID());
                    // Any connectivity broadcast moves the flow to the second phase, even before
                    // the target network is reached.
                    startFlag = 2;

                    if (netContent) {

                        // The SSID is compared with quote marks removed.
                        if (wifiAdmin.getSSID().replace("\"", "").equals(wifiInfo.ssid)) {
                            uiHandler.removeMessages(11);
                            deviceInfoTipTv.setText(String.format(getString(R.string.add_repeat_tip_15), wifiInfo.ssid));

                            // Only one delayed search is queued, even if several broadcasts
                            // arrive.
                            if (!addHandler.hasMessages(1)) {
                                addHandler.sendEmptyMessageDelayed(1, 15000);
                            }

                            // The receiver removes itself once the phone is on the target network,
                            // and clears netReceiver so onDestroy does not unregister it again.
                            unregisterReceiver(netBroadcastReceiver);
                            netReceiver = null;

                        } else {
                            LogUtils.dTag("guo..", "netContent：" + wifiInfo.ssid);
                            // On a different network, the current one is dropped and the target is
                            // joined again. Each later broadcast repeats this check.
                            wifiAdmin.disconnectWifi(wifiAdmin.getNetworkId());
                            wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(),
                                    wifiInfo.authMode);
                        }

                    } else {
                        wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(),
                                wifiInfo.authMode);
                    }
                }
            });

            registerReceiver(netBroadcastReceiver, intentFilter);
            netReceiver = netBroadcastReceiver;
            WifiAdmin wifiAdmin = new WifiAdmin(BoxWireReady.this);
            // The first join attempt is made right after registering, so its broadcasts reach the
            // receiver.
            wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(), wifiInfo.authMode);

        }

    }

    /**
     * Reports RESULT_OK. When a box was connected, it resumes the box's streaming and clears both
     * the local device database and DeviceManager.devices. It then hides the connect dialog and
     * finishes. Flag 1 with isExistFailed set also shows message 7.
     */
    private void gotoMain(int flag) {

        if (flag == 1 && isExistFailed) {
            uiHandler.sendEmptyMessage(7);
        }

        setResult(RESULT_OK);
        if (boxDevice != null) {
            boxDevice.startStreaming();
            new DeviceDatabase(this).clearDevices();
            DeviceManager.devices.clear();
        }

        uiHandler.sendEmptyMessage(1);
        finish();
    }

    /**
     * position indexes wifiList as message 9 gave it to the adapter. The pick is kept in wifiInfo
     * for the password step and for connectWifi.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        wifiInfo = wifiList.get(position);
        uiHandler.sendEmptyMessage(3);
        LogUtils.dTag("guo..", "选择WiFi=" + wifiInfo.ssid);
    }

    /**
     * Encodes the payload as a 640-pixel UTF-8 QR code and draws it into qrImg, black for set
     * modules and white otherwise. Encoding errors are printed and the image is left as it was.
     */
    private void createRelayQrCode(String ssid, int ssidLen, String psk, int pskLen) {

        // payload: ";" + ssid + psk length char + psk + uid length char + uid
        String msg = ";" + ssid + (char) (pskLen + '0') + psk +
                (char) (boxUid.length() + '0') + boxUid;

        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            int QRCODE_SIZE = 640;
            BitMatrix matrix = writer.encode(msg, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixel rows are stored one after another at index y * width + x, matching
                        // the setPixels stride of width.
                        pixels[y * width + x] = 0xff000000;

                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            qrImg.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the box's own network details from its uid. A 20-character uid "ABCD1234EFGH5678IJKL"
     * gives SSID "URelay-ABCD" and psk "5678IJKL", taken from index 12 and upper-cased.
     */
    private void createDefaultQRImage() {
        String ssid = "URelay-" + boxUid.substring(0, 4);
        int ssidLen = (char) boxUid.length();
        String psk = boxUid.substring(12).toUpperCase();
        int pskLen = (char) psk.length();
        createRelayQrCode(ssid, ssidLen, psk, pskLen);
    }

    /**
     * Runs when the user returns from the Wi-Fi settings that connectWifi opened with request 100,
     * in the second phase. It cancels the three-minute timeout, sets the hint to the target SSID
     * and queues a LAN search 15 seconds later unless one is already queued.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (startFlag == 2 && requestCode == 100) {
            uiHandler.removeMessages(11);
            deviceInfoTipTv.setText(String.format(getString(R.string.add_repeat_tip_15), wifiInfo.ssid));

            if (!addHandler.hasMessages(1)) {
                addHandler.sendEmptyMessageDelayed(1, 15000);
            }
        }

    }

}
