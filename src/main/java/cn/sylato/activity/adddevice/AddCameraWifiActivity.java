/*
 * Collects the Wi-Fi name and password a camera should join, checks them, asks the server for a
 * temporary add-device token, and then opens the next setup screen for the chosen method. On
 * create it checks the location permission, and fillSsid then reads the current network name, may
 * request Bluetooth scan permission, and may start a BLE scan whose RxBus events feed a device
 * list dialog. Both action buttons go through showBleListDialog or straight to getInfo, which
 * validates the fields and calls getTempToken; failures loop through retryGetToken, which shares
 * the reTryCount counter. Passwords are saved per SSID in PreferenceUtil, and onPause closes the
 * screen unless a permission request is pending.
 */
package cn.sylato.activity.adddevice;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.sylato.UBell.databinding.ActivityAddSonicOneBinding;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogTipEventBus;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.BleDialog;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;
import device.CameraDevice;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Method;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 配置WI-FI
 */
@SuppressLint("ShowToast")
public class AddCameraWifiActivity extends BaseActivity {

    private static final String TAG = "AddCameraWifiActivity";
    /**
     * Created in fillSsid; getInfo creates one if fillSsid has not run yet, for example while the
     * location explanation dialog is still open.
     */
    private WifiAdmin wifiAdmin;
    /**
     * Stored without surrounding quotes, and also used as the preference key for the saved
     * password.
     */
    private String mUserSelectedWifiSsid;// 保存在本地路由器中用户选择的Ap

    private PreferenceUtil mPreferenceUtil;// 用于保存历史纪录

    /**
     * Dialogs are kept in fields so that their own button callbacks can dismiss them; the third
     * confirm dialog is the one fillSsid shows when Wi-Fi is off.
     */
    private Dialog showComfirmDialog, showComfirmDialog2, showComfirmDialog3;
    /**
     * Tip dialogs from getInfo: a short password, no Wi-Fi or hotspot, and an empty SSID, in that
     * order.
     */
    private Dialog textTipDialog, advancedTextTipDialog, textTipDialog2;

    private Dialog showTipDialog;
    /**
     * Cached by showBleListDialog and reused until closeBleListDialog sets it back to null.
     */
    private BleDialog showBleDialog;

    /**
     * Read from the "local" extra; getTempToken reads its id and coordinates and forwards it to
     * the next screen with the server's zone id.
     */
    private LocalInfo localInfo; // 设备信息
    private String devName;

    /**
     * Both are set by addRxBusBleDialog; onDestroy treats a non-null first subscription as a sign
     * that the scan subscriptions were made.
     */
    private Disposable mSubscription1;
    private Disposable mSubscription2;

    /**
     * Shared by every token request; it is reset to 3 only when it reaches zero, not after a
     * success, so the count carries over between button presses.
     */
    int reTryCount = 3; // get token失败的重试次数

    private Drawable showpsdOn, showpsdOff;
    /**
     * Current visibility of each password field; each eye listener flips its flag before applying
     * it, so the first tap shows the text.
     */
    private boolean flag_showpsd = false, flag_showpsd_confirm = false;
    /**
     * Set when a permission result reports a denial; fillSsid then stops asking for
     * BLUETOOTH_SCAN.
     */
    private boolean isGetPermission;
    /**
     * True while a system permission dialog is up, so that onPause does not finish the screen when
     * that dialog pauses it.
     */
    private boolean isRequestingPermission;

    private ActivityAddSonicOneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 添加Activity到堆栈
        ActivityManager.getAppManager().addActivity(this);
        // The activity is registered with ActivityManager before super.onCreate runs.
        super.onCreate(savedInstanceState);
        binding = ActivityAddSonicOneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both extras are forwarded unchanged to the next screen in getTempToken.
        localInfo = (LocalInfo) getIntent().getSerializableExtra("local");
        devName = getIntent().getStringExtra("devName");
        mPreferenceUtil = PreferenceUtil.getInstance();
        mPreferenceUtil.init(this);

        // Sets a static application flag marking that a device setup is in progress; this class
        // never clears it.
        UbiaApplication.isSetupDevice = true;

        // initView must run first because checkPermission may call fillSsid at once, and fillSsid
        // writes into the bound views.
        initView();
        checkPermission();
    }

    /**
     * Android needs location permission to report the connected SSID. If the permission is missing
     * and the user has not declined the explanation before, a yes/no dialog appears: cancel
     * records the refusal in PERMISSIONDENY so the dialog is not shown again and then reads the
     * SSID anyway, while commit starts the system request. In every other case the SSID is read at
     * once.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!getHelper().getBooleanConfig(Constants.PERMISSIONDENY, false)) {
                DialogUtil.getInstance().showYesOrNoDialog(AddCameraWifiActivity.this, getString(R.string.wifi_location_tip), null, new DialogUtil.DialogCallback() {

                    @Override
                    public void commit(String content) {
                    }

                    @Override
                    public void cancel() {
                        getHelper().saveConfig(Constants.PERMISSIONDENY, true);
                        fillSsid();
                    }

                    @Override
                    public void commit() {
                        // Set before the request so that the pause caused by the system dialog
                        // does not finish this screen.
                        isRequestingPermission = true;
                        // Request code 1 is also used for the Bluetooth scan request, so
                        // onRequestPermissionsResult tells them apart by permissions[0], not by
                        // the code.
                        ActivityCompat.requestPermissions(AddCameraWifiActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                });
            } else {
                fillSsid();
            }
        } else {
            fillSsid();
        }
    }


    /**
     * Any denial in the first result sets isGetPermission. fillSsid is rerun only for the location
     * result, so a Bluetooth scan result never starts a scan here. Example: location is denied,
     * fillSsid runs with isGetPermission true, and BLUETOOTH_SCAN is not requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.dTag("guo..", "onRequestPermissionsResult:" + requestCode);
        isRequestingPermission = false;
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            isGetPermission = true;
        }
        if (permissions.length > 0 && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
            fillSsid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On Android 12 and later, BLUETOOTH_SCAN is requested unless an earlier denial was recorded.
     * requestPermissions is asynchronous, so the check below still sees it as not granted in the
     * same pass.
     */
    private void fillSsid() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                if(!isGetPermission) {
                    isRequestingPermission = true;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
                }
            }
        }
        // A scan starts only while no BLE mode has been chosen and the scan permission is granted.
        if (!BleUtil.isBle && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            startBleScan();
        }

        wifiAdmin = new WifiAdmin(this);
        mUserSelectedWifiSsid = wifiAdmin.getSSID();
        wifiAdmin.getConfiguration();

        // Android wraps UTF-8 SSIDs in double quotes, so "\"Home\"" becomes "Home"; a
        // two-character value made only of the quotes is left as is.
        if (mUserSelectedWifiSsid != null && mUserSelectedWifiSsid.startsWith("\"") && mUserSelectedWifiSsid.length() > 2) {
            mUserSelectedWifiSsid = mUserSelectedWifiSsid.substring(1,
                    mUserSelectedWifiSsid.length() - 1);
        }
        LogUtils.dTag("guo..", "mUserSelectedWifiSsid=" + mUserSelectedWifiSsid);
        binding.edtSSID.setText(mUserSelectedWifiSsid);

        // While the phone runs a hotspot, the field is cleared so the user can type the network
        // name; it stays editable.
        if (isWifiApEnabled()) {
            binding.edtSSID.setText("");
            binding.edtSSID.setHint(getResources().getString(R.string.add_sonic_setupwifi_name));
        } else {
            // "<unknown ssid>" is what Android reports when the name cannot be read. If Wi-Fi is
            // active, the location tip toast is shown and the method returns, so password prefill,
            // focus and sound are skipped. If Wi-Fi is inactive, a dialog offers Wi-Fi settings.
            if (mUserSelectedWifiSsid.equals("<unknown ssid>") || mUserSelectedWifiSsid.equals("NULL")) {
                binding.edtSSID.setText("");
                binding.edtSSID.setHint(getResources().getString(R.string.add_sonic_setupwifi_name));
                if (isWiFiActive(this)) {
                    ToastUtils.showLong(R.string.wifi_location_tip);
                    return;
                } else {
                    showComfirmDialog3 = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.notify_tip_yes), getString(R.string.add_wifi_disconnect), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showComfirmDialog3.dismiss();
                            // Opening settings pauses this screen, and onPause finishes it because
                            // no permission request is pending.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });
                }
            } else {
                // 不允许修改wifi名称
                binding.edtSSID.setEnabled(false);
                // The SSID came from the live connection, so editing is blocked in every way the
                // view offers.
                binding.edtSSID.setFocusable(false);
                binding.edtSSID.setKeyListener(null);
            }
        }

        binding.editKey.requestFocus();

        // Keeps the keyboard hidden on entry even though the password field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 获取已经保存的AP密码
        String psw = mPreferenceUtil.getString(mUserSelectedWifiSsid);
        // The same saved value fills both fields, so a prefilled password passes the confirmation
        // check in getInfo.
        binding.editKey.setText(psw);
        binding.edtKeyConfirm.setText(psw);
        // The sound is stopped again in onPause.
        SoundPoolUtil.getInstance().play(this, 6);
    }

    private void initView() {
        try {
            binding.moreBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignores a rapid second tap so the next screen is not opened twice.
                    if (UbiaUtil.isDoubleClick()) {
                        return;
                    }
                    startActivity(new Intent(AddCameraWifiActivity.this, AddCameraMoreActivity.class));
                }
            });
            setTitle(getResources().getString(R.string.add_wifi));

            binding.btnQr.setText(R.string.configuring_devices);

            // Both eye drawables get bounds equal to their intrinsic size.
            showpsdOn = getResources().getDrawable(R.mipmap.com_eye);
            showpsdOff = getResources().getDrawable(R.mipmap.com_eye_gray);
            showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
            showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
            binding.eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
            binding.eyeImg.setOnClickListener(eyeOnClickListener);

            //声波配置
            binding.btnSonic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View b) {
                    // When BleUtil.devices holds entries and no BLE mode is set yet, the device
                    // list dialog is shown first; otherwise the fields are validated directly.
                    // Both buttons share this routing, and getInfo picks the mode from the button
                    // id.
                    if (BleUtil.devices.size() > 0) {
                        if (!BleUtil.isBle) {
                            showBleListDialog(b);
                        } else {
                            getInfo(b);
                        }
                    } else {
                        getInfo(b);
                    }
                }

            });

            //蓝牙配网
            binding.btnQr.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View b) {
                    if (BleUtil.devices.size() > 0) {
                        if (!BleUtil.isBle) {
                            showBleListDialog(b);
                        } else {
                            getInfo(b);
                        }
                    } else {
                        getInfo(b);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换显示密码
    OnClickListener eyeOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            flag_showpsd = !flag_showpsd;
            toggleShowpsd(flag_showpsd, binding.editKey, binding.eyeImg);
        }
    };
    // 切换显示密码
    OnClickListener eyeConfirmOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            flag_showpsd_confirm = !flag_showpsd_confirm;
            toggleShowpsd(flag_showpsd_confirm, binding.edtKeyConfirm, binding.eyeImgConfirm);
        }
    };

    //切换显示密码和隐藏密码
    private void toggleShowpsd(boolean isselected, EditText mEditText, ImageView mEyeImg) {
        if (isselected) {
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeImg.setBackgroundResource(R.mipmap.com_eye);
        } else {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeImg.setBackgroundResource(R.mipmap.com_eye_gray);
        }
        // Keeps the caret at the end of the text after the transformation changes.
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * Validates in a fixed order and stops at the first failure: Wi-Fi connected or hotspot on,
     * non-empty SSID, password length, combined length, confirmation match, then a 5 GHz warning.
     * Only after all checks does it choose the setup mode from the clicked button.
     */
    private void getInfo(final View view) {
        // check wifi is connected
        try {
            if (!isWiFiActive(this) && !isWifiApEnabled()) {
                advancedTextTipDialog = DialogUtil.getInstance().showAdvancedTextTipDialog(this, getResources().getString(R.string.add_wifi_disconnect), getResources().getString(R.string.ok), new DialogUtil.DialogCallback() {
                    @Override
                    public void commit(String content) {

                    }

                    @Override
                    public void commit() {

                    }

                    @Override
                    public void cancel() {
                        advancedTextTipDialog.dismiss();
                    }
                }, this.getResources().getColor(R.color.text_color_light), Gravity.CENTER);
            } else {
                if (wifiAdmin == null) {
                    wifiAdmin = new WifiAdmin(this);
                }
                final String strKey = binding.editKey.getText().toString();
                String ssidStr = binding.edtSSID.getText().toString();
                if (ssidStr.equals("")) {
                    textTipDialog2 = DialogUtil.getInstance().showTextTipDialog(this, getResources().getString(R.string.add_sonic_getssid_fail), getResources().getString(R.string.ok), new DialogUtil.DialogCallback() {

                        @Override
                        public void commit(String content) {

                        }

                        @Override
                        public void commit() {

                        }

                        @Override
                        public void cancel() {
                            textTipDialog2.dismiss();
                        }
                    });
                } else {

                    // An empty password and lengths of 5 or at least 8 pass, so "abcd" and
                    // "abcdefg" are rejected while "" and "abcde" are accepted.
                    if (strKey.length() < 8 && strKey.length() != 5 && !strKey.equals("")) { // 若密码长度小于8位，则提示用户
                        textTipDialog = DialogUtil.getInstance().showTextTipDialog(this, getResources().getString(R.string.add_sonic_wifi_password_tip), getResources().getString(R.string.finish), new DialogUtil.DialogCallback() {

                            @Override
                            public void commit(String content) {

                            }

                            @Override
                            public void commit() {

                            }

                            @Override
                            public void cancel() {
                                textTipDialog.dismiss();
                            }
                        });
                        return;
                    } else {
                        // The password is counted in characters and the SSID in default-charset
                        // bytes (UTF-8 on Android); for example, a one-character Chinese SSID is 3
                        // bytes, and with a 48-character password that makes 51, which is
                        // rejected.
                        if (strKey.length() + ssidStr.getBytes().length > 50) {
                            getHelper().showMessage(R.string.add_sonic_ssid_key_tip);
                            return;
                        }

                        if (!binding.edtKeyConfirm.getText().toString().equals(binding.editKey.getText().toString())) {
                            getHelper().showMessage(R.string.password_confirm_password_toast);
                            return;
                        }

                        // Triggers when the upper-cased SSID contains "_5G" or WifiAdmin reports a
                        // 5 GHz link. A commit with content "1" proceeds with the same mode choice
                        // as below, any other content shows the 2.4 GHz toast, and cancel opens
                        // Wi-Fi settings and closes the screen.
                        if (binding.edtSSID.getText().toString().toUpperCase().contains("_5G") || wifiAdmin.isWifi5G(this)) {
                            DialogUtil.getInstance().showCheckBoxDialog(this, getResources().getString(R.string.add_sonic_config_5g_tip), null, null,
                                    new DialogUtil.DialogCallback() {

                                        @Override
                                        public void commit(String content) {
                                            if (content.equals("1")) {
                                                int id = view.getId();

                                                if (id == R.id.btnQr) {
                                                    getTempToken(ssidStr, strKey, BleUtil.isBle?2:0);
                                                } else if (id == R.id.btnSonic) {
                                                    getTempToken(ssidStr, strKey, 1);
                                                }
                                            } else {
                                                ToastUtils.showLong(R.string.confirm_2_4G_network);
                                            }
                                        }

                                        @Override
                                        public void commit() {

                                        }

                                        @Override
                                        public void cancel() {
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                            finish();
                                        }
                                    });
                            return;
                        } else {
                            // Mode values: btnQr gives 2 when BleUtil.isBle is set and 0
                            // otherwise, and btnSonic gives 1. When the BLE dialog calls in, the
                            // view is still the button that opened it.
                            int id = view.getId();

                            if (id == R.id.btnQr) {
                                getTempToken(ssidStr, strKey, BleUtil.isBle?2:0);
                            } else if (id == R.id.btnSonic) {
                                getTempToken(ssidStr, strKey, 1);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the add-token request from the stored login token and localInfo, then routes the
     * server reply. shortCharger picks the next screen: 0 for QR sharing, 2 for BLE search, and
     * any other value for the sonic search screen.
     */
    private void getTempToken(final String ssidStr, final String strKey, final int shortCharger) {
        String token = getHelper().getConfig("TOKEN");
        ApiClient apiClient = ApiClient.getInstance();
        DeviceAddBean.AddToken addToken = new DeviceAddBean().new AddToken();
        addToken.setFamily_id(localInfo.getId());
        addToken.setToken(token);

        // A coordinate of exactly 0.0 is treated as unset and left out of the request.
        if (localInfo.getLatitude() != 0.0) {
            addToken.setLatitude(String.valueOf(localInfo.getLatitude()));
        }

        if (localInfo.getLongitude() != 0.0) {
            addToken.setLongitude(String.valueOf(localInfo.getLongitude()));
        }

        // Notice is turned off only when UbiaAppUtils.isUcon() is true.
        if (UbiaAppUtils.isUcon()) {
            addToken.setNotice(false);
        } else {
            addToken.setNotice(true);
        }
        addToken.setName(devName);
        addToken.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
        // Sends the time zone offset in seconds and 1 or 0 for daylight saving time.
        addToken.setSummer_time(UbiaUtil.isDaylightTime() ? 1 : 0);

        apiClient.addDeviceToken(AddCameraWifiActivity.this, addToken, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                try {
                    // Runs on every attempt, including each retry, and retryGetToken dismisses it
                    // after the last one.
                    showWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                String result = response.toString();
                LogUtils.dTag("guo..getTempToken", "response=" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 when "code" is missing, so such a reply takes the success
                    // branch.
                    int errorCode = json.optInt("code");
                    if (errorCode == 0) {
                        DeviceAddBean.AddTokenRequst addTokenRequst = new Gson().fromJson(result, DeviceAddBean.AddTokenRequst.class);

                        String tempToken = addTokenRequst.getData().getTemp_token();
                        String requestId = addTokenRequst.getData().getRequest_id();

                        // 判断tempToken是否为空，若为空，重新拿token
                        if (StringUtils.isEmpty(tempToken)) {
                            retryGetToken(ssidStr, strKey, shortCharger);
                            return;
                        }
                        Intent intent;
                        // Only QR mode stops the BLE scan, closes the device dialog and drops the
                        // subscriptions before leaving.
                        if (shortCharger == 0) {//二维码
                            stopScanBle();
                            intent = new Intent(AddCameraWifiActivity.this, QrCodeShareInfoActivity.class);
                        } else if (shortCharger == 2) {//蓝牙配网
                            intent = new Intent(AddCameraWifiActivity.this, AddCameraBleSearchActivity.class);
                        } else {
                            intent = new Intent(AddCameraWifiActivity.this, AddCarmeraSearchActivity.class);
                        }
                        LogUtils.iTag("wifitest", "ssidStr:" + ssidStr);
                        if (localInfo != null) {
                            // The zone id from the reply is written into localInfo before it is
                            // bundled for the next screen.
                            localInfo.setZoneId(addTokenRequst.getData().getZone_id());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("local", localInfo);
                            intent.putExtras(bundle);
                        }
                        if (devName != null) {
                            intent.putExtra("devName", devName);
                        }
                        intent.putExtra("ssidStr", ssidStr);
                        intent.putExtra("key", strKey);
                        intent.putExtra("token", tempToken); // 把tempToken传到下个界面
                        intent.putExtra("requestId", requestId); // 把requestId传到下个界面
                        mPreferenceUtil.putString(ssidStr, strKey); // 把ssid和key记录下来，下次向route中输入数据时，自动补齐
                        // Starting the next screen pauses this one, and onPause finishes it.
                        startActivity(intent);
                    } else if (errorCode == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(AddCameraWifiActivity.this);
                    } else if (errorCode == 10002) {
                        retryGetToken(ssidStr, strKey, shortCharger);
                    } else if (errorCode == 30012) {
                        getHelper().showMessage(getResources().getString(R.string.add_camera_setup_family_err));
                    } else {
                        getHelper().showMessage(getResources().getString(R.string.add_camera_setup_fail) + ":" + errorCode);
                    }

                } catch (Exception e) {
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure counts against the same retry budget as an empty token or
                // code 10002.
                retryGetToken(ssidStr, strKey, shortCharger);
                LogUtils.dTag("guo..", "onFailure:" + throwable.getMessage());
                super.onFailure(statusCode, headers, responseString, throwable);
            }

        });
    }

    /**
     * Trace from a fresh count of 3: the first failure leaves 2 and retries, the second leaves 1
     * and retries, and the third reaches 0, resets to 3 and shows the failure message. That makes
     * three requests in all.
     */
    private void retryGetToken(String ssidStr, String strKey, final int shortCharger) {

        reTryCount--;
        if (reTryCount == 0) {
            reTryCount = 3; //初始化重试次数
            dismissWaitDialog();
            getHelper().showMessage(R.string.add_camera_gettoken_fail);

        } else {
            getTempToken(ssidStr, strKey, shortCharger);
        }
    }

    /**
     * Builds the dialog once with three listeners: an item tap opens the tagged CameraDevice's
     * videoUrl in a viewer, which requires every item tag to be a CameraDevice; the second button
     * validates without BLE mode; the third sets BleUtil.isBle, so btnQr later yields mode 2.
     * Because isBle is static and stays set, later presses skip this dialog.
     */
    private void showBleListDialog(View b) {
        if (showBleDialog != null) {
            showBleDialog.show();
            return;
        }
        showBleDialog = BleUtil.showDialog(this, null,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBleDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(((CameraDevice) v.getTag()).deviceInfo.videoUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInfo(b);
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BleUtil.isBle = true;
                        getInfo(b);
                    }
                });
        // BleUtil.showDialog may return null, so the dialog is shown only when one was built.
        if (showBleDialog != null) {
            showBleDialog.show();
        }
    }

    private void showBleTip(String tip) {
        // Each tip event builds a new dialog and overwrites the field, so only the latest one can
        // be dismissed from its button.
        showTipDialog = DialogHelper.getInstance().showTitledDialog(this, tip, getString(R.string.ok), new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTipDialog.dismiss();
            }
        });
    }

    private void closeBleListDialog() {
        if (showBleDialog != null) {
            showBleDialog.dismiss();
            // Clearing the reference makes the next showBleListDialog build a fresh dialog.
            showBleDialog = null;
        }
    }

    private void startBleScan() {
        BleUtil.startScanBle();
        // Subscriptions are made after the scan starts; stopScanBle undoes both steps in reverse.
        addRxBusBleDialog();
    }

    private void stopScanBle() {
        BleUtil.stopScanBle();
        closeBleListDialog();
        removeRxBusBleDialog();
    }

    protected void addRxBusBleDialog() {
        //只订阅指定类型的内容
        mSubscription1 = RxBus.getDefault().toObservable(BleDialogEventBus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BleDialogEventBus>() {
            @Override
            public void accept(BleDialogEventBus eventBus) {
                LogUtils.dTag(TAG, "BleDialogEventBus");
                if (showBleDialog != null) {
                    showBleDialog.getListAdapter().updateData(eventBus.getDevice());
                }
            }
        });
        mSubscription2 = RxBus.getDefault().toObservable(BleDialogTipEventBus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BleDialogTipEventBus>() {
            @Override
            public void accept(BleDialogTipEventBus eventBus) {
                LogUtils.dTag(TAG, "BleDialogTipEventBus");
                showBleTip(eventBus.getMsg());
            }
        });
        // Both subscriptions are registered with RxSubscriptions, which removeRxBusBleDialog
        // removes again.
        RxSubscriptions.add(mSubscription1);
        RxSubscriptions.add(mSubscription2);
    }

    protected void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscription1);
        RxSubscriptions.remove(mSubscription2);
    }

    @Override
    protected void onDestroy() {
        // A null subscription means startBleScan never ran, so there is nothing to remove.
        if (mSubscription1 != null) {
            removeRxBusBleDialog();
        }
        super.onDestroy();
    }


    /**
     * Wi-Fi counts as active only when it is enabled and the connection has a non-zero IPv4
     * address; for example, Wi-Fi that is enabled but not yet associated reports 0 and returns
     * false.
     */
    public boolean isWiFiActive(Context inContext) {
        Context context = inContext.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (wifiManager.isWifiEnabled() && ipAddress != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls the hidden WifiManager method through reflection; if it is missing or the call fails
     * for any reason, hotspot mode is treated as off.
     */
    public boolean isWifiApEnabled() {
        try {
            WifiManager localWifiManager = (WifiManager) getApplication().getApplicationContext()
                    .getSystemService(WIFI_SERVICE);
            Method localMethod = localWifiManager.getClass().getMethod(
                    "isWifiApEnabled", new Class[0]);
            localMethod.setAccessible(true);
            return (Boolean) localMethod.invoke(localWifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The screen finishes itself whenever it is paused, which includes starting the next step's
     * activity, except while a permission request it made is showing.
     */
    @Override
    public void onPause() {
        SoundPoolUtil.getInstance().stop();
        // Opening Wi-Fi settings from either dialog also pauses the screen, so it closes then as
        // well.
        if (!isRequestingPermission) {
            finishActivity();
        }
        super.onPause();
    }
}
