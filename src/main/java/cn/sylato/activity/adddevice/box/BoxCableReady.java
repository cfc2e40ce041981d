/*
 * Walks the user through adding a relay box over the local network, in steps whose layouts are
 * shown and hidden in turn. A LAN search reports the box UID, and the user picks a name and an
 * area. The activity then connects to the box, registers it with the server and, on a worker
 * thread, writes the name, area, generated password and server token to the box. Callbacks from
 * the three listener proxies become message codes on uiHandler, which does the view work and moves
 * between steps. The box can then show a Wi-Fi QR code and list its attached devices, which are
 * named from the server's device list.
 */
package cn.sylato.activity.adddevice.box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import app.callback3.DeviceListListener;
import app.callback3.DeviceListListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import app.net.ApiClient;
import net.HttpToken;
import device.CameraDevice;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.BoxDeviceListAdapter;
import cn.sylato.widget.DialogUtil;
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
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import manager.DeviceManager;

/**
 * 局域网点对点配置
 */
public class BoxCableReady extends BaseActivity implements View.OnClickListener,
        DeviceListListener,
        DeviceUiListener,
        IoCtrlListener {

    @BindView(R.id.qr_iv)
    public ImageView qrImg;

    @BindView(R.id.search_top_img)
    public ImageView searchTopImg;

    @BindView(R.id.device_name_et)
    public TextView nameEt;

    @BindView(R.id.add_area_tv)
    public TextView areaTv;

    @BindView(R.id.setting_wifi_tv)
    public TextView settingWifiTv;

    @BindView(R.id.refresh_tv)
    public TextView refreshBellTv;

    @BindView(R.id.step_2a_tip_tv)
    public TextView wifiTipTv;

    @BindView(R.id.bell_lv)
    public ListView bellLv;

    /**
     * Popup created in showNameDialog; selectName dismisses it, so it must have been shown first.
     */
    private PopupWindow deviceNamePopWindow;

    /**
     * Areas loaded from LocalInfoDao when uiHandler handles message 3; showAreaDialog reads it, so
     * it is null before step 3.
     */
    private List<LocalInfo> localInfos;

    /**
     * Selected area; setupDevice and addDeviceToServer read its country code, zone, id and
     * coordinates, so an area must be chosen before the box is added.
     */
    private LocalInfo localInfo;

    /**
     * UID of the box, taken from the first LAN search result; the QR text is also built from it.
     */
    private String boxUid;
    /**
     * 16-character view password generated in addBox, sent to the server and then written to the
     * box.
     */
    private String password;

    /**
     * device_token returned by the server's add call and passed to the box in setupDevice.
     */
    private String boxToken;

    /**
     * Upper-cased country code of the selected area; while it is null, addBox and the step 3
     * button refuse to continue.
     */
    private String country;

    private int familyId;

    private ProgressDialog connectProgressDialog;
    private CameraDevice boxDevice;

    /**
     * Set when the box UID is already in the local database, so setupDevice updates that row
     * instead of adding one.
     */
    private boolean isReplaceSetup;

    private boolean isExistFailed;

    private Dialog showTipDialog;

    private Dialog showTipDialog2;

    private Dialog showTipDialog3;

    private Dialog showTipDialog4;

    private ObjectAnimator objectAnimator;

    private BoxDeviceListAdapter adapter;

    /**
     * Devices reported by the box in an nType 35 reply; cleared and rebuilt on each reply and
     * shown through adapter.
     */
    private List<CameraDevice> bellDeviceList = new ArrayList<CameraDevice>();
    /**
     * Entry count read from the reply, clamped to the number of entries actually present in the
     * data.
     */
    private int bellCount;
    private DeviceDatabase deviceDB;

    /**
     * Once setupCount reaches this value, setupHandler reposts itself every 5 s.
     */
    private int maxSetupCount = 3;
    private int setupCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences bellLv right after super.onCreate, so the layout must be set and
        // the fields bound by the time super.onCreate returns.
        setContentView(R.layout.activity_add_box);

        super.onCreate(savedInstanceState);

        findViewById(R.id.next_btn_1).setOnClickListener(this);
        findViewById(R.id.next_btn_2a).setOnClickListener(this);
        findViewById(R.id.next_btn_3).setOnClickListener(this);
        findViewById(R.id.next_btn_4).setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        findViewById(R.id.add_area_ll).setOnClickListener(this);
        findViewById(R.id.add_area_tv).setOnClickListener(this);

        findViewById(R.id.setting_wifi_tv).setOnClickListener(this);
        findViewById(R.id.refresh_tv).setOnClickListener(this);

        rotation();
        initView();

        // Kept for loadMyCameraListFromWebServer; the other methods open their own DeviceDatabase.
        deviceDB = new DeviceDatabase(this);
    }

    private void initView() {
        setTitle(getString(R.string.add_repeater));
        adapter = new BoxDeviceListAdapter(BoxCableReady.this);
        bellLv.setAdapter(adapter);
    }

    /**旋转动画*/
    private void rotation() {
        // With a single value the animator runs from the view's current rotation to 359 degrees,
        // over 2 s, linearly and repeating without end, so the search icon spins steadily.
        objectAnimator = ObjectAnimator.ofFloat(searchTopImg, "rotation", 359.0f);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.start();
    }

    private void searchRepeater() {
        // Registering on all three proxies routes search results, connection states and IO control
        // replies into this activity's callbacks.
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        DeviceListListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        UBICAPIs.p4p_client_startlansearch(2, 60, 1000);
        // If no search result stops the search first, message 12 fires after 60 s and shows the
        // not-found dialog.
        uiHandler.sendEmptyMessageDelayed(12, 60000);
    }

    private void stopSearchRepeater() {
        // Removing message 12 keeps the not-found dialog from appearing after a box has been
        // found.
        uiHandler.removeMessages(12);
        UBICAPIs.p4p_client_stoplansearch();
    }

    /**
     * Runs on a worker thread because it does database and device work. It needs localInfo set and
     * its country code in hexadecimal: "56" gives lbsCode 86, and text that is not hex makes
     * Integer.valueOf throw in the thread, so nothing is written.
     */
    private void setupDevice(final CameraDevice device) {
        new Thread() {
            @Override
            public void run() {
                int lbsCode = Integer.valueOf(localInfo.getCountry_code(), 16);

                device.deviceInfo.Status = getString(R.string.status_online);
                device.deviceInfo.online = true;
                device.deviceInfo.offline = false;
                device.deviceInfo.lineing = false;

                device.deviceInfo.connect_count = 3;
                device.deviceInfo.isPublic = false;

                device.deviceInfo.type = 2;
                device.deviceInfo.viewPassword = password;
                device.deviceInfo.owner = 1;
                device.deviceInfo.hardware_pkg = 19;

                //写入数据库
                if (isReplaceSetup) {
                    // A box found in the database by addBox gets its row updated; otherwise a new
                    // row is added. Both calls pass the same name, UID, password, country, zone
                    // and family.
                    new DeviceDatabase(BoxCableReady.this).updateBoxDevice(
                            nameEt.getText().toString(),
                            boxUid,
                            password,
                            country,
                            (short) localInfo.getZoneId(),
                            familyId);
                } else {
                    new DeviceDatabase(BoxCableReady.this).addBoxDevice(
                            nameEt.getText().toString(),
                            boxUid,
                            password,
                            country,
                            (short) localInfo.getZoneId(),
                            familyId);
                }

                // The stored user id and the server token go to the box along with the name,
                // password, hex-derived area code and zone; an nType 33 reply in
                // IOCtrlResultCallback marks the setup as done.
                String uid = getHelper().getConfig("USER_KUID_3");
                device.recordController.setupDeviceExtended(nameEt.getText().toString(), password, 2, (short) lbsCode, (short) localInfo.getZoneId(), "", "",boxToken,uid);

                LogUtils.dTag("zed..", "配置中继:" + device.getViewPassword() + " " + password + " " + "localInfo.getCountry_code()： lbsCode:" + lbsCode);
            }
        }.start();
    }

    //向中继请求设备列表
    private void getDeviceList() {
        LogUtils.dTag("zed..", "搜索设备列表");
        // The box answers with nType 35 in IOCtrlResultCallback, where the device list is parsed.
        boxDevice.recordController.startStream();
    }

    private HttpToken getHttpToken() {
        // Both values are read from the stored configuration under the keys TOKEN and
        // TOKEN_SECRET.
        String token = getHelper().getConfig("TOKEN");
        String tokenSecret = getHelper().getConfig("TOKEN_SECRET");
        return new HttpToken(token, tokenSecret);
    }

    private void createDefaultQRImage() {
        // Default values come from boxUid, which needs at least 12 characters or substring throws.
        // For a 20-character UID the SSID is "URelay-" plus its first 4 characters, and the key is
        // characters 12 to 19 in upper case, 8 characters long.
        String ssid = "URelay-" + boxUid.substring(0, 4);
        char ssidLen = (char) boxUid.length();
        String psk = boxUid.substring(12).toUpperCase();
        char pskLen = (char) psk.length();
        createRelayQrCode(ssid, ssidLen, psk, pskLen);
    }

    private void createRelayQrCode(String ssid, int ssidLen, String psk, int pskLen) {
        // The text is ";" + SSID + one length character + key + one length character + UID. Each
        // length character is '0' plus the length, so a key of 8 gives '8' and a 20-character UID
        // gives (char)(48 + 20), which is 'D'.
        String text = ";" + ssid + (char) (pskLen + '0') + psk + (char) (boxUid.length() + '0') + boxUid;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing returns a 640 by 640 matrix. Each set bit becomes an opaque black pixel and
            // each clear bit an opaque white one, in row-major order, and the array is then copied
            // into an ARGB_8888 bitmap.
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 640, 640, hints);
            int width = 640;
            int height = 640;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0,
                    width, height);
            qrImg.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Encoding errors are only printed, so the previous QR image stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * Requires a chosen area and a name of at most 32 bytes in the platform's default encoding,
     * UTF-8 on Android. Ten Chinese characters make 30 bytes and pass; eleven make 33 and nothing
     * happens.
     */
    private void addBox() {
        if (country == null) {
            getHelper().showMessage(getString(R.string.add_select_area));
        } else if (nameEt.getText().toString().getBytes().length <= 32) {
            // Message 6 after 30 s shows the connection failure and closes the activity, unless an
            // nType 33 reply removes it first.
            uiHandler.sendEmptyMessageDelayed(6, 30000);
            LogUtils.dTag("zed...box", "country=" + country);

            //判断设备是否已经添加
            CameraDevice dbBoxDevice = new DeviceDatabase(this).getBoxDevice(boxUid);
            // A box already stored is reused and set to connect with "admin"; otherwise a new
            // device is created with "admin" and the entered name.
            if (dbBoxDevice != null) {
                boxDevice = dbBoxDevice;
                isReplaceSetup = true;
                boxDevice.deviceInfo.viewPassword = "admin";
            } else {
                boxDevice = new CameraDevice(this, boxUid, "admin", true);
                boxDevice.deviceInfo.nickName = nameEt.getText().toString();
            }
            //生成密码
            String spwd = MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + (new SecureRandom().nextLong()));
            password = spwd.substring(8, 24);
            connectAndAddBox(boxDevice);
        }
    }

    private void connectAndAddBox(CameraDevice device) {
        LogUtils.dTag("zed..", "connectAndAddBox:" + device.getViewPassword() + " " + device.deviceInfo.viewPassword);
        showConnectDialog();
        // The connection result comes back through DeviceStateCallbackToUiInterface, where status
        // 4 or 5 for boxUid starts the server registration.
        device.startLiveViewWithAudio(false, false);
    }

    private void addDeviceToServer() {
        // modelNum is read from boxDevice, whose info is filled in once the device has connected.
        addDeviceToServer(boxUid, nameEt.getText().toString(), country,password,String.valueOf(boxDevice.deviceInfo.modelNum));
    }

    /**
     * Stops the box streams, sets RESULT_OK and posts message 1 to dismiss the progress dialog
     * before finishing. Status 1 with isExistFailed also posts tip 7.
     */
    private void gotoMain(int status) {
        if (status == 1 && isExistFailed) {
            uiHandler.sendEmptyMessage(7);
        }
        if (boxDevice != null) {
            boxDevice.stopAllStreams();
        }
        setResult(RESULT_OK);
        uiHandler.sendEmptyMessage(1);
        finish();
    }


    private boolean hasExist(String deviceid) {
        // Returns true when the database returns a device for the id, and false when it returns
        // null.
        DeviceDatabase db = new DeviceDatabase(BoxCableReady.this);

        CameraDevice device = null;
        device = db.getDevice(deviceid);

        if (device != null)
            return true;
        return false;
    }

    public void showDeviceName(View v) {
        showNameDialog();
    }

    private void showNameDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
        // The popup is 350 dp wide and focusable (last argument true), and it drops down below the
        // name row.
        deviceNamePopWindow = new PopupWindow(view, DialogUtil.dip2px(UbiaApplication.context, 350), LayoutParams.WRAP_CONTENT, true);
        deviceNamePopWindow.setContentView(view);
        deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll));
    }

    private void showAreaDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow popupWindow = new PopupWindow(view, DialogUtil.dip2px(UbiaApplication.context, 300), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);

        ListView areaListView = (ListView) view.findViewById(R.id.family_lv);

        // Names are listed in localInfos order, so a clicked position indexes straight back into
        // localInfos.
        String[] areaNames = new String[localInfos.size()];
        for (int i = 0; i < localInfos.size(); i++) {
            areaNames[i] = localInfos.get(i).getLocalName();
        }

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking an area sets the label, the country and family fields through setArea,
                // and localInfo, which addDeviceToServer and setupDevice rely on.
                areaTv.setText(localInfos.get(position).getLocalName());
                setArea(localInfos.get(position));
                localInfo = localInfos.get(position);
                popupWindow.dismiss();
            }
        };
        areaListView.setOnItemClickListener(onItemClickListener);

        ArrayAdapter<String> areaListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areaNames);
        areaListView.setAdapter(areaListAdapter);

        popupWindow.showAsDropDown(findViewById(R.id.add_area_ll));
    }

    private void setArea(LocalInfo info) {
        country = info.getCountry_code().toUpperCase();
        // familyId is the area's own id and is written to the database row together with the box.
        familyId = info.getId();
        LogUtils.dTag("zed..Country_code:", country);
    }

    public void showConnectDialog() {
        // The dialog is built once and reused. It is shown through message 0, so callers on any
        // thread can use this method.
        if (connectProgressDialog == null) {
            connectProgressDialog = new ProgressDialog(this);
            connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            connectProgressDialog.setMessage(getText(R.string.add_connect).toString());
            connectProgressDialog.setCanceledOnTouchOutside(false);
        }
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn_1:
                {
                    // The step 2a text is set in advance, so it is already in place if Wi-Fi turns
                    // out to be off.
                    wifiTipTv.setText(R.string.add_repeat_tip_32);
                    findViewById(R.id.step_1_ll).setVisibility(View.GONE);
                    setTitle(getString(R.string.add_repeater_title_1));

                    WifiAdmin wifiAdmin = new WifiAdmin(this);
                    int wifiState = wifiAdmin.checkState();
                    // Only WIFI_STATE_ENABLED moves on to the search; others show the Wi-Fi prompt
                    // step instead.
                    if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        findViewById(R.id.step_2_ll).setVisibility(View.VISIBLE);
                        searchRepeater();
                    } else {
                        findViewById(R.id.step_2a_ll).setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.next_btn_2a:
                // Wi-Fi is checked again when the user comes back; if it is still off, the same
                // tip appears in a dialog.
                WifiAdmin wifiAdmin2a = new WifiAdmin(this);
                int wifiState2a = wifiAdmin2a.checkState();
                if (wifiState2a == WifiManager.WIFI_STATE_ENABLED) {
                    findViewById(R.id.step_2a_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_2_ll).setVisibility(View.VISIBLE);
                    searchRepeater();
                } else {
                    DialogHelper.getInstance().showTitledDialog(this, getString(R.string.add_repeat_tip_32),
                            getString(R.string.ok), null);
                }
                break;

            case R.id.next_btn_3:
                // This check only rejects an empty name; addBox also enforces the 32-byte limit.
                if (nameEt.getText().toString().length() == 0) {
                    getHelper().showMessage(getString(R.string.add_input_name));
                } else {
                    if (country == null) {
                        getHelper().showMessage(getString(R.string.add_select_area));
                    } else {
                        findViewById(R.id.step_2_ll).setVisibility(View.GONE);
                        addBox();
                    }
                }
                break;

            case R.id.next_btn_4:
                setTitle(getResources().getString(R.string.add_device_2));
                // The QR code is drawn at once from values derived from the UID; an nType 131
                // reply, handled as message 13, replaces it with values sent by the box.
                createDefaultQRImage();

                // boxDevice is set in addBox; this button is on step 4, which is reached only
                // after the setup-done dialog.
                boxDevice.recordController.startLiveFeed();

                findViewById(R.id.step_4_ll).setVisibility(View.GONE);
                findViewById(R.id.step_4a_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.foot).setVisibility(View.GONE);
                break;

            case R.id.finish_btn:
                gotoMain(0);
                break;

            case R.id.add_area_ll:
            case R.id.add_area_tv:
                showAreaDialog();
                break;

            case R.id.setting_wifi_tv:
                // A double click is ignored, so the settings screen is not opened twice.
                if (UbiaUtil.isDoubleClick())
                    return;

                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.refresh_tv:
                // The wait dialog is dismissed when the nType 35 reply has been parsed or when the
                // server list request fails.
                showWaitDialog();
                getDeviceList();
                break;
        }
    }

    public void selectName(View v) {
        // Either the row or its text view selects the same preset name; the popup closes whatever
        // was clicked.
        if(v.getId() == R.id.name_1_ll || v.getId() == R.id.name_1_tv){
            nameEt.setText(R.string.frontdoor);
        }

        if(v.getId() == R.id.name_2_ll || v.getId() == R.id.name_2_tv){
            nameEt.setText(R.string.livingroom);
        }

        if(v.getId() == R.id.name_3_ll || v.getId() == R.id.name_3_tv){
            nameEt.setText(R.string.backdoor);
        }

        deviceNamePopWindow.dismiss();
    }

    /**
     * Each message increments setupCount. Counts 0, 1 and 2 do nothing more; from the fourth
     * message on, count 3 or above, each message posts another message 0 five seconds later, so it
     * repeats every 5 s.
     */
    Handler setupHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (setupCount >= maxSetupCount) {
                setupHandler.sendEmptyMessageDelayed(0, 5000);
            }
            setupCount++;
            return false;
        }
    });

    /**
     * View work goes through here as message codes: 0 and 1 show and hide the connect dialog, 3
     * shows step 3, 4 refreshes the list, 6 reports failure and finishes, 9 shows step 4, 10 is
     * the setup-done dialog, 12 is the search timeout and 13 builds a QR code from box data.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both checks make repeated show or dismiss requests harmless.
                    if (connectProgressDialog != null && !connectProgressDialog.isShowing()) {
                        connectProgressDialog.show();
                    }
                    break;
                case 1:
                    if (connectProgressDialog != null && connectProgressDialog.isShowing()) {
                        connectProgressDialog.dismiss();
                    }
                    break;

                case 3:
                    findViewById(R.id.step_2_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_3_ll).setVisibility(View.VISIBLE);
                    localInfos = new LocalInfoDao(BoxCableReady.this).getAllLocalInfo();
                    // With exactly one area it is selected automatically; otherwise the user has
                    // to pick one through showAreaDialog.
                    if (localInfos.size() == 1) {
                        areaTv.setText(localInfos.get(0).getLocalName());
                        setArea(localInfos.get(0));
                        localInfo = localInfos.get(0);
                    }
                    break;
                case 4:
                    // The parsed list is shown at once, and the server list then fills in the
                    // names of matching devices.
                    adapter.setData(bellDeviceList);
                    loadMyCameraListFromWebServer();
                    break;
                case 5:
                    getHelper().showMessage(R.string.add_camera_other);
                    break;
                case 6:
                    // Reached from the 30 s timeout posted in addBox and from the connection
                    // failure states.
                    getHelper().showMessage(R.string.connection_fail);
                    finish();
                    break;
                case 7:
                    getHelper().showMessage(R.string.add_repeat_tip_13);
                    break;
                case 8:
                    // Pressing OK ends the flow through gotoMain(0).
                    showTipDialog = DialogHelper
                            .getInstance()
                            .showTitledDialog(BoxCableReady.this, getString(R.string.add_4g_noreset), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTipDialog.dismiss();
                                    gotoMain(0);
                                }
                            });

                    break;
                case 9:
                    findViewById(R.id.step_3_ll).setVisibility(View.GONE);
                    findViewById(R.id.step_4_ll).setVisibility(View.VISIBLE);
                    break;
                case 10:
                    // Pressing OK posts message 9, which moves from step 3 to step 4.
                    showTipDialog2 = DialogHelper.getInstance().showTitledDialog(BoxCableReady.this,
                            getString(R.string.add_repeat_tip_27), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uiHandler.sendEmptyMessage(9);
                                    showTipDialog2.dismiss();
                                }
                            });
                    break;

                case 11: {
                    // arg1 carries the server code and obj the base text. For example, 30012 keeps
                    // the text and adds the family error line, while an unlisted 40001 adds the
                    // retry text and ":40001".
                    int errorCode = msg.arg1;
                    String errorMsg = (String) msg.obj;

                    switch (errorCode) {
                        case -1:
                            errorMsg = errorMsg + "\n" + getString(R.string.remove_camera_failed);
                            break;
                        case 30011:
                            errorMsg = getString(R.string.add_camera_other);
                            break;
                        case 30012:
                            errorMsg = errorMsg + "\n" + getString(R.string.add_camera_setup_family_err);
                            break;
                        default:
                            errorMsg = errorMsg + "\n" + getString(R.string.add_camera_bind_fail_retry) + ":" + errorCode;
                    }

                    showTipDialog3 = DialogHelper.getInstance().showTitledDialog(
                            BoxCableReady.this,
                            errorMsg,
                            getString(R.string.ok),
                            null);
                }

                break;

                case 12:
                    // Shown when 60 s pass without a search result; pressing OK leaves through
                    // gotoMain(0).
                    showTipDialog4 = DialogHelper.getInstance().showTitledDialog(BoxCableReady.this,
                            getString(R.string.add_repeat_tip_19), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    gotoMain(0);
                                }
                            });
                    break;

                case 13: {
                    // Layout: byte 0 is the SSID length, byte 1 the key length plus one and byte 2
                    // a type; the SSID starts at offset 4 and the key at offset 68. Bytes 6 and 9
                    // give a 6-byte SSID at 4..9 and an 8-byte key at 68..75, so the data needs at
                    // least 76 bytes.
                    byte[] messageBody = (byte[]) msg.obj;
                    if (messageBody == null || messageBody.length < 3) {
                        break;
                    }
                    int sLen = messageBody[0];
                    int pLen = messageBody[1] - 1;
                    int type = messageBody[2];
                    int index = 3;
                    // Negative lengths (length bytes of 0x80 or more read as negative) or data
                    // that is too short end the message quietly, so neither arraycopy can go out
                    // of range.
                    if (sLen < 0 || pLen < 0
                            || index + 1 + sLen > messageBody.length
                            || index + 65 + pLen > messageBody.length) {
                        break;
                    }

                    byte[] ssidByte = new byte[sLen];
                    System.arraycopy(messageBody, index + 1, ssidByte, 0, ssidByte.length);

                    index += 65;
                    byte[] pskByte = new byte[pLen];
                    System.arraycopy(messageBody, index, pskByte, 0, pLen);

                    // The decoded strings and the lengths read from the header go straight into
                    // createRelayQrCode.
                    String ssid = ByteUtil.getString(ssidByte);
                    String psk = ByteUtil.getString(pskByte);

                    LogUtils.dTag("zed..", "ssid=" + ssid + ",ssidLen=" + sLen + ".psk=" + psk + ",pskLen=" + pLen);
                    createRelayQrCode(ssid, sLen, psk, pLen);
                }
                break;
            }
            return false;
        }
    });

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int statu) {
        switch (statu) {
            case 4://在线
            case 5:

                // Matching against boxUid keeps states reported for other devices from starting
                // the registration.
                if (uid.equals(boxUid)) {
                    LogUtils.dTag("zed..", "局域网上线，开始添加中继");
                    addDeviceToServer();
                }
                break;

            case 6:
                if (uid.equals(boxDevice.getViewPassword())) {
                    LogUtils.dTag("zed..", "连接中继超时");
                    uiHandler.sendEmptyMessage(6);
                    // Message 6 shows the failure text, and gotoMain then stops the streams and
                    // closes the activity.
                    gotoMain(0);
                }
                break;

            case -2013:
            case -2004:
                if (uid.equals(boxDevice.getViewPassword())) {
                    LogUtils.dTag("zed..", "连接中继超时");
                    uiHandler.sendEmptyMessage(6);
                    gotoMain(0);
                }
                break;

            case -2005:
                uiHandler.sendEmptyMessage(8);
                break;
        }

    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String name, byte[] account, byte[] pass, String DST_DID) {

    }

    @Override
    public void DeviceListCallbackInterface(String DeviceIP, int DeviceMAC) {
        // The first result is accepted while boxUid is null, and later results only when they
        // carry the same value; the DeviceIP parameter is what gets stored as the UID.
        if (boxUid == null || boxUid.equals(DeviceIP)) {
            boxUid = DeviceIP;
            stopSearchRepeater();
            uiHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int nType, byte[] data, int dataLen) {
        if (nType == 131) {
            Message message = new Message();
            message.obj = data;
            message.what = 13;
            uiHandler.sendMessage(message);
        }
        if (nType == 37) {
            LogUtils.dTag("zed..", "添加设备完成");
        }
        if (nType == 33) {
            // Cancels the 30 s failure timeout posted by addBox before the setup-done dialog is
            // posted.
            uiHandler.removeMessages(6);
            uiHandler.sendEmptyMessage(10);
            LogUtils.dTag("zed..", "配置中继完成");
            // Later connections to the box use the password just written to it.
            boxDevice.deviceInfo.viewPassword = password;
            uiHandler.sendEmptyMessage(1);
        }


        if (nType == 35) {
            // Any pending dismiss is removed and a fresh one is posted.
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
            // Layout: byte 4 holds the count and entries start at offset 8. Each entry is 24
            // bytes: a 20-byte UID, a type at 20 and a little-endian short status at 22. The copy
            // buffer holds at most 8 entries, 192 bytes.
            bellCount = (data != null && data.length > 4) ? data[4] : 0;
            LogUtils.dTag("zed..", "中继搜索到设备列表,count=" + bellCount);
            int reserved = 0;
            byte[] listData = new byte[24 * 8];
            int listLen = data == null ? 0 : Math.max(0, Math.min(listData.length, data.length - 8));
            if (listLen > 0) {
                System.arraycopy(data, 8, listData, reserved, listLen);
            }
            // For example, 80 bytes of data give listLen 72, so at most 3 entries are read even if
            // byte 4 says 5; a negative count byte becomes 0.
            bellCount = Math.max(0, Math.min(bellCount, listLen / 24));
            bellDeviceList.clear();
            dismissWaitDialog();
            for (int i = 0; i < bellCount; i++) {
                try {
                    byte[] bt = new byte[24];
                    System.arraycopy(listData, i * bt.length, bt, 0, bt.length);
                    byte[] uid = new byte[20];
                    System.arraycopy(bt, 0, uid, 0, uid.length);
                    // All 20 bytes are decoded as UTF-8, including any trailing bytes after the
                    // UID text.
                    String bUid = new String(uid, "UTF-8");
                    byte bType = bt[20];
                    short status = Packet.byteArrayToShort_Little(bt, 22);
                    LogUtils.dTag("zed..", "中继搜索到设备列表:uid=" + bUid + ",type=" + bType + ",state=" + status);
                    // Each entry connects with "admin", and the status read from the entry is kept
                    // for the adapter.
                    CameraDevice cameraDevice = new CameraDevice(this, bUid, "admin");
                    cameraDevice.setUid(bUid);
                    cameraDevice.deviceInfo.UUID = bUid;
                    cameraDevice.deviceInfo.UID = bUid;
                    cameraDevice.deviceInfo.status = status;
                    cameraDevice.deviceInfo.viewPassword = "admin";

                    bellDeviceList.add(cameraDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Message 4 shows the list and starts the server lookup that names the entries.
            uiHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Registers the box with fixed type 1, login "admin" and the generated password. The family id
     * and coordinates come from localInfo, and the firmware version and function flags from
     * boxDevice's info.
     */
    private void addDeviceToServer(String uid, String nickName, String country, String password, String modeNum) {
        final String UID = uid;

        DeviceAddBean deviceAddBean = new DeviceAddBean();
        deviceAddBean.setToken(getHelper().getConfig("TOKEN"));
        deviceAddBean.setDevice_uid(UID);
        deviceAddBean.setType(1);
        deviceAddBean.setName(nickName);
        deviceAddBean.setLocation(country);
        deviceAddBean.setModel_num(modeNum);
        deviceAddBean.setBelong("");
        deviceAddBean.setLogin_id("admin");
        deviceAddBean.setLogin_pwd(password);
        deviceAddBean.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
        deviceAddBean.setFamily_id(localInfo.getId());
        deviceAddBean.setVersion(boxDevice.deviceInfo.firmwareVersion);
        deviceAddBean.setDev_func(boxDevice.deviceInfo.dev_func);
        deviceAddBean.setLatitude(localInfo.getLatitude());
        deviceAddBean.setLongitude(localInfo.getLongitude());
        ApiClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // After a network failure the dialog is dismissed and the user stays on the
                // current screen; the 30 s timeout from addBox is still pending.
                uiHandler.sendEmptyMessage(1);
                getHelper().showMessage(getString(R.string.login_neterror));
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                LogUtils.dTag("zed..", UID + " addDeviceToServer response:" + new String(responseBody));

                try {
                    String response = new String(responseBody);
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");

                    // Code 0 stores the token and starts setupDevice; any other code dismisses the
                    // dialog and shows the code.
                    if(code == 0){
                        // getJSONObject throws when "data" is missing; the exception is caught
                        // below and setupDevice is then not run.
                        JSONObject dataObject = json.getJSONObject("data");
                        if (dataObject != null) {
                            boxToken = dataObject.getString("device_token");
                            LogUtils.dTag("zed..", "添加设备完成，boxToken=" + boxToken);
                        }

                        LogUtils.dTag("zed..", "添加设备完成，开始配置中继");
                        setupDevice(boxDevice);
                    }else {
                        uiHandler.sendEmptyMessage(1);
                        getHelper().showMessage(getString(R.string.add_camera_bind_fail_retry) + ":" + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    private void loadMyCameraListFromWebServer() {
        // Requests page 1 of the user's devices and matches the server entries against the box and
        // bellDeviceList.
        String token = getHelper().getConfig("TOKEN");

        Gson gson = new Gson();

        DeviceListJsonBean apb = new DeviceListJsonBean();
        DeviceListJsonBean.DeviceList ddb = apb.new DeviceList();
        ddb.setPage(1);
        ddb.setToken(token);

        ApiClient.getInstance().getMyDeviceList(this, ddb, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                LogUtils.dTag("zed..getMyDeviceList", error.getMessage());
                dismissWaitDialog();
            }


            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.toString();
                    String did;
                    String nickname;
                    String username;
                    String password;
                    String brand;
                    int zone_id;
                    int family_id;

                    LogUtils.dTag("zed..getMyDeviceList", result);
                    if (json.optInt("code") == 0) {
                        // The whole response is parsed again by Gson into the Result bean.
                        DeviceListJsonBean.DeviceList.Result ddb = gson.fromJson(result, DeviceListJsonBean.DeviceList.Result.class);
                        if (ddb.getData() != null) {
                            List<DeviceListJsonBean.DeviceList.Result.DData.DList> data = ddb.getData().getList();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    did = data.get(i).getDevice_uid();
                                    nickname = data.get(i).getName();
                                    username = data.get(i).getCam_user();
                                    password = data.get(i).getCam_pwd();
                                    brand = data.get(i).getLocation();
                                    zone_id = data.get(i).getZone_id();
                                    family_id = data.get(i).getFamily();
                                    CameraDevice device = new CameraDevice(BoxCableReady.this);
                                    device.setUid(did);
                                    device.deviceInfo.nickName = nickname;
                                    device.deviceInfo.viewAccount = username;
                                    device.deviceInfo.viewPassword = password;
                                    device.deviceInfo.UID = did;
                                    device.deviceInfo.location = brand;
                                    device.deviceInfo.zoneid = zone_id;
                                    device.deviceInfo.familyId = family_id;

                                    // Only entries whose belong equals boxUid are handled. Each is
                                    // added to the local database if missing or updated otherwise,
                                    // and its name is copied onto the matching entry of
                                    // bellDeviceList.
                                    if (boxUid.equals(data.get(i).getBelong())) {
                                        // 数据库是否存在设备
                                        if (deviceDB.getDevice(did) == null) {
                                            // The model number must be a decimal integer;
                                            // otherwise the exception is caught below and the
                                            // remaining entries are skipped.
                                            int type = Integer.valueOf(data.get(i).getModel_num());
                                            deviceDB.addDeviceSimple(nickname, did, boxUid, "admin", password, 2, 3, 19, 1, "1", "admin", 1, zone_id, "", type, family_id, UbiaUtil.isDaylightTime() ? 1 : 0);
                                        } else
                                            deviceDB.updateDeviceInfo(did, nickname, password, 1, zone_id, "", true);

                                        for (CameraDevice deviceInfo : bellDeviceList) {
                                            String UID = deviceInfo.getViewPassword();
                                            // The server did is compared with each list entry's
                                            // getViewPassword() result.
                                            if (did.equals(UID)) {
                                                LogUtils.dTag("zed..", "添加设备:" + nickname);
                                                deviceInfo.deviceInfo.nickName = nickname;
                                            }
                                        }
                                    }
                                }
                            }

                            // The adapter is refreshed once, after all entries have been handled.
                            adapter.setData(bellDeviceList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error the wait dialog is dismissed here; on success the nType 35
                    // handler has already dismissed it.
                    dismissWaitDialog();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }

        });
    }

    @Override
    public void onPause() {
        if (boxDevice != null) {
            boxDevice.stopAllStreams();
        }
        // All pending messages are cleared, including the 30 s and 60 s timeouts. Opening Wi-Fi
        // settings also pauses the activity, so the search is started again in onResume while
        // step 2 is showing.
        uiHandler.removeCallbacksAndMessages(null);
        stopSearchRepeater();

        // The local device table and DeviceManager.devices are emptied when the activity closes,
        // so the device list is loaded again from the server.
        if (isFinishing()) {
            new DeviceDatabase(BoxCableReady.this).clearDevices();
            DeviceManager.devices.clear();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only step 2 is resumed. With no box found yet the search starts again; otherwise message
        // 3 is posted again, because onPause cleared any pending one.
        if (findViewById(R.id.step_2_ll).getVisibility() == View.VISIBLE) {
            if (boxUid == null) {
                searchRepeater();
            } else {
                uiHandler.sendEmptyMessage(3);
            }
        }
    }


}
