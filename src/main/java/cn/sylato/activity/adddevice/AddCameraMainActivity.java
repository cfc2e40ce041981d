/*
 * Entry screen for adding a device: each of three actions (a button and its wrapping layout)
 * starts a setup flow (plain or 4G) or a repeater flow for a result, and a setup result is parsed
 * as a colon-separated code that starts the search screen. onResume initialises BLE, asks for the
 * Bluetooth permission or for Bluetooth to be turned on, and schedules a scan when no current
 * device is set; onPause undoes the scan, callback, timer and list dialog. onScanStatus with
 * status 7 or 10 asks the server for bind issues, and BindIssueCallback shows a tip dialog, a
 * no-fee dialog or the APN screen. addRxBusBleDialog and removeRxBusBleDialog register and drop
 * bus listeners that fill the BLE list dialog and show tip messages.
 */
package cn.sylato.activity.adddevice;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.ResultHandler;

import io.reactivex.functions.Consumer;

import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.adddevice.box.BoxMain;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.BindIssueJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.interfaceManager.BleResultCallbackInterface;
import cn.sylato.interfaceManager.BleResultCallbackInterface_Manager;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogTipEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.BleDialog;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 添加设备的入口界面
 */
public class AddCameraMainActivity extends BaseActivity implements OnClickListener, BleResultCallbackInterface {
    /**
     * Request codes that onActivityResult dispatches on, each one above the last: QRESULT is 100,
     * so ADD is 101, BOX is 102 and BLE is 103.
     */
    public static int QRESULT = 100;
    public static int ADD = QRESULT + 1;
    public static int BOX = ADD + 1;
    public static int BLE = BOX + 1;
    private static final String TAG = "AddCameraMainActivity";

    private TextView title;
    /**
     * Set to true when the 4G action is tapped and cleared when a scanned code is rejected;
     * otherwise it is only logged.
     */
    private boolean isAdd4G = false;
    /**
     * Holds the timer that starts a BLE scan; onPause cancels it so a pending scan cannot start
     * after the screen leaves the foreground.
     */
    private Timer timeoutTimer;
    private List<String> mPerms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.setup_camera_config);
        super.onCreate(savedInstanceState);
        // Each action has both a button and a wrapping layout, and both ids are routed to the same
        // case in onClick.
        findViewById(R.id.btnSetup).setOnClickListener(this);
        findViewById(R.id.btnSetup_ll).setOnClickListener(this);
        findViewById(R.id.btnRepeater).setOnClickListener(this);
        findViewById(R.id.btn_repeater_ll).setOnClickListener(this);
        findViewById(R.id.btn4GSearch).setOnClickListener(this);
        findViewById(R.id.btn4GSearch_ll).setOnClickListener(this);


        title = (TextView) findViewById(R.id.title);
        title.setText((getString(R.string.status_connecting)));

        // Permissions are checked here only when Bluetooth is already on; otherwise openBle in
        // onResume prompts to enable it, and the BLE branch of onActivityResult checks them after
        // the user agrees.
        if (isEnableBle()) {
            checkPermission();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnSetup_ll:
            case R.id.btnSetup:
                // The plain setup flow passes an empty selectUID; a RESULT_OK from it comes back
                // under ADD and is parsed as a scanned code.
                intent.setClass(this, AddCarmeraReadyActivity.class);
                intent.putExtra("selectUID", "");
                // The intent is built first, but a rapid second tap returns here without starting
                // anything.
                if (UbiaUtil.isDoubleClick()) return;
                startActivityForResult(intent, ADD);
                break;
            case R.id.btn_repeater_ll:
            case R.id.btnRepeater:
                // A RESULT_OK from the repeater flow comes back under BOX and closes this screen.
                intent.setClass(this, BoxMain.class);
                if (UbiaUtil.isDoubleClick()) return;
                startActivityForResult(intent, BOX);
                break;
            case R.id.btn4GSearch_ll:
            case R.id.btn4GSearch:
                intent.setClass(this, AddCarmeraReadyActivity.class);
                // The 4G flow opens the same setup screen with is4G set; its result also arrives
                // under ADD.
                isAdd4G = true;
                intent.putExtra("is4G", true);
                if (UbiaUtil.isDoubleClick()) return;
                startActivityForResult(intent, ADD);
                break;
            case R.id.left_ll:
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;
        LogUtils.eTag("AddCam++", "AddCameraFragmentActivity onActivityResult:" + requestCode + "," + resultCode);
        String arr[] = null;
        // BLE is the code of the system request to turn Bluetooth on; after the user agrees, the
        // wait dialog appears only if every permission is already granted, and otherwise
        // checkPermission requests the missing ones.
        if (requestCode == BLE && resultCode == Activity.RESULT_OK) {
            if (checkPermission()) {
                Log.d("guo...", ":showWaitDialog");
                showWaitDialog(3, false);
            }
        }
        if (requestCode == BOX && resultCode == RESULT_OK) {
            finish();
        }
        // The scanned text comes from the SCAN_RESULT extra or, failing that, from the result
        // extra with spaces and line breaks removed; when neither is present nothing happens.
        if (requestCode == ADD && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            try {
                LogUtils.eTag("qrscan", "finished");
                //取得解析结果
                result = data.getStringExtra("SCAN_RESULT");
                if (result == null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        result = bundle.getString("result");
                        // When the extras hold no result key, result is null here and replace
                        // throws, which the catch below turns into the scan-failure toast.
                        result = result.replace(" ", "");
                        result = StringUtils.replaceNewLine(result);
                        arr = result.split(":");
                    }
                }
                if (result != null) {
                    if (arr == null) {
                        arr = result.split(":");
                    }
                    LogUtils.dTag("guo..4G", arr.length + "." + arr[0] + "." + isAdd4G);
                    // Example: "ABCDEFGHIJKLMNOPQRST:admin:pw:tok:1:ab" splits into six parts, so
                    // uid is the 20-character first part, user is admin, pwd is pw, pkg is 1 and
                    // suffix is "AB". A code with fewer than five parts, or a first part that is
                    // not exactly 20 characters, only shows a toast.
                    if (arr.length < 5 || arr[0].length() != 20) {
                        Toast.makeText(AddCameraMainActivity.this, R.string.add_4g_no, Toast.LENGTH_LONG).show();
                        isAdd4G = false;
                    } else {
                        String uid = arr[0];
                        String user = arr[1];
                        String pwd = arr[2];
                        String token = arr[3];
                        // A non-numeric fifth field makes valueOf throw NumberFormatException,
                        // which lands in the catch and shows the scan-failure toast.
                        int pkgType = Integer.valueOf(arr[4]);
                        Intent intent = new Intent();
                        intent.putExtra("selectUID", uid);
                        intent.putExtra("devpwd", pwd);
                        intent.putExtra("pkg", pkgType);
                        intent.putExtra("user", user);
                        // The sixth field is optional and upper-cased before it is passed on.
                        if (arr.length >= 6) {
                            intent.putExtra("suffix", arr[5].toUpperCase());
                        }
                        intent.setClass(getApplicationContext(), AddCarmeraSearchActivity.class);
                        if (UbiaUtil.isDoubleClick()) return;
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(AddCameraMainActivity.this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stopping the scan and clearing the shared callback before cancelling the timer keeps BLE
        // results from reaching a paused screen. Nulling the list dialog makes the next
        // showBleListDialog build a fresh one.
        BleUtil.stopScanBle();
        BleResultCallbackInterface_Manager.getInstance().setCallback(null);
        if (timeoutTimer != null) timeoutTimer.cancel();
        closeBleListDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BLE is set up again on every resume; a scan is scheduled only when Bluetooth is on and
        // BleUtil has no current device.
        BleUtil.initBle(this);
        if (openBle()) {
            if (BleUtil.currDevice == null) {
                startScanBle();
            }
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so the scan is posted back to the UI thread.
     */
    class ScanBleTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BleUtil.startScanBle();
                }
            });
        }
    }

    private void startScanBle() {
        // On Android 12 and later, scanning needs BLUETOOTH_SCAN; without it no scan is scheduled
        // and none starts until a later resume finds the permission granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            timeoutTimer = new Timer();
            // A one-shot delay of 50 ms; each call creates a new Timer, and onPause cancels
            // whichever one the field holds.
            timeoutTimer.schedule(new ScanBleTask(), 50);
        }
    }

    @Override
    protected void onDestroy() {
        BleUtil.onDestroy();
        super.onDestroy();
    }

    private Dialog showComfirmDialog;
    private Dialog showTipDialog;

    /**
     * Returns true only when Bluetooth is already on. On Android 12 and later, if
     * BLUETOOTH_CONNECT is missing and has not been denied, it requests it (code 2) and stops
     * there. Otherwise it shows one confirm dialog, and the null check stops repeated resumes from
     * stacking copies. The dialog button launches the system enable request under BLE.
     */
    private boolean openBle() {
        if (!isEnableBle()) {
            if (!isDenyPermission && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                return false;
            }
            if (showComfirmDialog == null) {
                showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.ble_open_tip)
                        , getString(R.string.page10_u_on), null, new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showComfirmDialog.dismiss();
                        // Clearing the field lets a later openBle call build the dialog again if
                        // Bluetooth is still off.
                        showComfirmDialog = null;
                        final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, BLE);
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isEnableBle() {
        final BluetoothManager bluetoothManager = (BluetoothManager) AppCommonContextUtils.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            LogUtils.dTag("guo..openBle", "isEnabled=" + mBluetoothAdapter.isEnabled());
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Set once the first permission in any request is denied and never cleared here, so openBle
     * stops asking for BLUETOOTH_CONNECT for the life of this activity.
     */
    private boolean isDenyPermission;

    /**
     * Checks run in a chain: location first, then on Android 12 and later BLUETOOTH_SCAN only if
     * location was granted, and BLUETOOTH_ADVERTISE only if scanning was granted. As a result, per
     * holds the first denied result. If any is missing, the whole set for the platform level is
     * requested under code 1 and false is returned.
     */
    private boolean checkPermission() {
        int per = ContextCompat.checkSelfPermission(this
                , android.Manifest.permission.ACCESS_FINE_LOCATION);
        LogUtils.dTag("guo..checkPermission", "per=" + per);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (per == PackageManager.PERMISSION_GRANTED) {
                per = checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN);
            }
            if (per == PackageManager.PERMISSION_GRANTED) {
                per = checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADVERTISE);
            }
        }
        if (per != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // S
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE}, 1);
            } else {
                // S以前
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        LogUtils.dTag("guo..", "onRequestPermissionsResult:" + requestCode + ",grantResults=" + grantResults.length);
        // Only the first result is inspected: location for code 1 and BLUETOOTH_CONNECT for code
        // 2. Nothing here starts a scan; the next onResume retries.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            isDenyPermission = true;
            // Permission Denied
            Map<String, Integer> perm = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                perm.put(permissions[i], grantResults[i]);
            }
        }
    }

    Dialog showNoFeeDialog;
    private BleDialog showBleDialog;

    private void closeBleListDialog() {
        if (showBleDialog != null) {
            showBleDialog.dismiss();
            showBleDialog = null;
        }
    }

    /**
     * An existing dialog is shown again rather than rebuilt. The item click handler reads the
     * CameraDevice from the clicked view's tag and opens its videoUrl with ACTION_VIEW. The second
     * null check guards against BleUtil.showDialog returning null.
     */
    private void showBleListDialog() {
        if (showBleDialog != null) {
            showBleDialog.show();
            return;
        }
        showBleDialog = BleUtil.showDialog(this, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBleDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                CameraDevice device = (CameraDevice) v.getTag();
                intent.setData(Uri.parse(device.deviceInfo.videoUrl));
                startActivity(intent);
            }
        });
        if (showBleDialog != null) {
            showBleDialog.show();
        }
    }

    @Override
    public void onScanStatus(String identify, int status) {
        // Only statuses 7 and 10 lead to a server query. identify is split on commas into uid and
        // iccid; a value with no comma has no second element, so the index throws.
        if (status == 7 || status == 10) {
            if (identify != null) {
                String[] identifys = identify.split(",");
                getBindIssue(identifys[0], identifys[1]);
            }
        }
    }

    /**
     * Only the uid is sent to the server; the iccid travels in the callback for the no-fee dialog
     * and the SIM card screen.
     */
    private void getBindIssue(String uid, String iccid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        ApiClient.getInstance().getBindIssue(params, new BindIssueCallback(this, uid, iccid));
    }

    @Override
    public void onScanResult(int status, byte[] bytes) {

    }

    /**
     * 显示提示弹框
     */
    private void showBleTip(String message) {
        // Each call replaces showTipDialog, so the OK handler dismisses the most recent tip
        // dialog.
        showTipDialog = DialogHelper.getInstance().showTitledDialog(this, message
                , getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showTipDialog.dismiss();
                    }
                });
    }

    /**
     * Both listeners run on the main thread. A device event refreshes the open list dialog's
     * adapter or opens the dialog when none is shown. The disposables are registered with
     * RxSubscriptions so that removeRxBusBleDialog can drop them; calling add twice without remove
     * overwrites the fields.
     */
    protected void addRxBusBleDialog() {
        // 1 第一步订阅.
        mSubscription1 = RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleDialogEventBus>() {
                    @Override
                    public void accept(final BleDialogEventBus bdrb) {
                        LogUtils.dTag("AddCameraMainActivity", "BleDialogEventBus");
                        if (showBleDialog != null) {
                            showBleDialog.getListAdapter().updateData(bdrb.getDevice());
                        } else {
                            showBleListDialog();
                        }
                    }
                });

        mSubscription2 = RxBus.getDefault().toObservable(BleDialogTipEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleDialogTipEventBus>() {
                    @Override
                    public void accept(final BleDialogTipEventBus bdrb) {
                        LogUtils.dTag("AddCameraMainActivity", "BleDialogTipEventBus");
                        showBleTip(bdrb.getMsg());
                    }
                });

        RxSubscriptions.add(mSubscription1);
        RxSubscriptions.add(mSubscription2);
    }

    protected void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscription1);
        RxSubscriptions.remove(mSubscription2);
    }

    private Disposable mSubscription1;
    private Disposable mSubscription2;

    /**
     * accessObj is sent as device_sn when QRcodeUtil.isSN accepts it and as device_uid otherwise.
     * A wait dialog covers the request from onStart to onFinish, and a response without group info
     * does nothing.
     */
    void getIMGroup(final String accessObj, final String eventTitle, String grpType) {
        Map<String, String> publicParams = new LinkedHashMap<>();
        if (QRcodeUtil.isSN(accessObj)) {
            publicParams.put("device_sn", accessObj);
        } else {
            publicParams.put("device_uid", accessObj);
        }
        publicParams.put("group_type", grpType);

        ApiClient.getInstance().getImGroup(this, publicParams, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> resultBase) {
                if (resultBase.getData() != null && resultBase.getData().getUbia_group_info() != null) {
                    LogUtils.i("lxw", "getIMGroup onSuccess");
                    // The last argument is the negated submitted flag, so it is true when no issue
                    // has been submitted yet.
                    IMUtil.goToChat(AddCameraMainActivity.this, resultBase.getData().getUbia_group_info().getDevice_uid(), resultBase.getData().getUbia_group_info().getOpenim_group_id(), eventTitle, !resultBase.getData().getUbia_group_info().isIs_submitted_issue());
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                LogUtils.i("lxw", "onFailure Throwable " + t.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }
        });
    }

    Dialog showComfirmDialog2;

    /**
     * Carries the activity, uid and iccid so that the listener classes for its dialogs can reach
     * them after the request completes.
     */
    class BindIssueCallback extends ResultHandler<BindIssueJsonBean> {
        final AddCameraMainActivity activity;
        final String uid;
        final String iccid;

        BindIssueCallback(AddCameraMainActivity activity, String uid, String iccid) {
            this.activity = activity;
            this.uid = uid;
            this.iccid = iccid;
        }

        @Override
        public void onStart() {
            activity.showWaitDialog();
            super.onStart();
        }

        @Override
        public void onResult(int statusCode, ResultBase<BindIssueJsonBean> resultBase) {
            // Only code 0 is handled. A non-empty card tip opens a confirm dialog with
            // customer-service and OK buttons. Without one, a current device with status 10 gets
            // the no-fee dialog, and any other status opens the APN info screen.
            if (resultBase.getCode() == 0) {
                if (resultBase.getData().getCard_tip() != null && !StringUtils.isEmpty(resultBase.getData().getCard_tip().getTip())) {
                    activity.showComfirmDialog2 = DialogHelper.getInstance().showConfirmTitleDialog(activity,
                            null, activity.getString(R.string.kefu),
                            activity.getString(R.string.ok), resultBase.getData().getCard_tip().getTip(),
                            new AfterSalesClickListener(this),
                            new CloseClickListener(this));
                } else {
                    // This branch reads the shared BleUtil.currDevice rather than this callback's
                    // own uid, so it depends on a current device being set.
                    if (BleUtil.currDevice.deviceInfo.status == 10) {
                        activity.showNoFeeDialog = BleUtil.showNoFeeDialog(activity, iccid, uid,
                                new SimCardClickListener(this));
                    } else {
                        Intent intent = new Intent(activity.context, ApnInfoActivity.class);
                        activity.context.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onFailure(String error, Throwable t) {
        }

        @Override
        public void onFinish() {
            activity.dismissWaitDialog();
            super.onFinish();
        }
    }
}
