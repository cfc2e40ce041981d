/*
 * Drives a firmware-update screen for one camera, looked up by the "uid" intent extra and
 * connected on create. The activity registers itself as the IoCtrl and device-UI delegate in
 * onResume, then reacts to device-state callbacks and to messages on uiHandler. uiHandler shows a
 * progress dialog, with either reported percentages (4630) or a self-rescheduling countdown (0).
 * reconnectHandler stops the device. isUpdating, together with recordController's checkPending and
 * pendingState, is shared state that both the callbacks and the handlers read and change.
 */
package cn.sylato.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.dialog.DialogHelper;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import device.CameraDevice;
import manager.DeviceManager;

public class UpdateFwActivity extends BaseActivity implements DeviceUiListener, IoCtrlListener {
    private CameraDevice device;
    /**
     * Set once an update is seen in progress; cleared by the success (1) and failure (2) messages.
     */
    private boolean isUpdating;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.content_frame);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getUpdateDevice();
    }

    /**
     * Does nothing if DeviceManager has no device for the uid, leaving device null; the state
     * callback then ignores every event.
     */
    private void getUpdateDevice() {
        CameraDevice cameraDevice = DeviceManager.getDevice(getIntent().getStringExtra("uid"));
        if (cameraDevice != null) {
            this.device = cameraDevice;
            cameraDevice.connectWithViewPassword();
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String viewAcc, byte[] username, byte[] pwd, String strDeviceID) {
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int type) {
        // Events for any other device are ignored; the uid is compared with the device's
        // getViewPassword() value.
        if (this.device == null || !uid.equals(this.device.getViewPassword())) {
            return;
        }
        // Types -2013 and 6 skip to the reconnect check below; types 3, 4 and 5 toggle the update
        // flow; every other type is ignored.
        switch (type) {
            case -2013:
            case 6:
                break;
            default:
                if (type != 3 && type != 4 && type != 5) {
                    return;
                }
                // The first 3/4/5 event marks the update as started and re-enables progress
                // messages by clearing checkPending; a later one, while still updating, sends the
                // user to login.
                if (!this.isUpdating) {
                    this.isUpdating = true;
                    this.device.recordController.checkPending = false;
                    return;
                } else {
                    startActivity(new Intent(this, cn.sylato.mv.ui.login.LoginActivity.class));
                    finish();
                    return;
                }
        }
        // During an update, a -2013 or 6 state triggers a device stop through reconnectHandler.
        if (this.isUpdating) {
            this.reconnectHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void IOCtrlResultCallback(int uid, int type, int index_of_ctx, byte[] result, int length) {
        updateDataToUI(index_of_ctx, result);
    }

    Handler reconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stops everything on the device; returning false leaves the message to the Handler's
            // default handling.
            UpdateFwActivity.this.device.stopAll();
            return false;
        }
    });
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            byte[] data = (byte[]) msg.obj;
            switch (msg.what) {
                case 0:
                    // Countdown shown after the device reports 100%: every second it shows
                    // pendingState percent and adds 1, e.g. 98 shows "98%..." and becomes 99. At
                    // 100 it resets to 0 and dismisses the dialog.
                    if (UpdateFwActivity.this.device.recordController.pendingState == 100) {
                        UpdateFwActivity.this.device.recordController.pendingState = 0;
                        UpdateFwActivity.this.progressDialog.dismiss();
                    } else {
                        String msg2update = UpdateFwActivity.this.getString(R.string.page10_u_firmware_update_toast);
                        UpdateFwActivity.this.progressDialog.setMessage(UpdateFwActivity.this.device.recordController.pendingState + "%..." + msg2update);
                        UpdateFwActivity.this.device.recordController.pendingState++;
                        UpdateFwActivity.this.uiHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                    return false;
                case 1:
                    UpdateFwActivity.this.getHelper().showMessage(R.string.firmware_update_success);
                    UpdateFwActivity.this.isUpdating = false;
                    return false;
                case 2:
                    DialogHelper.getInstance().showTitledDialog(UpdateFwActivity.this, UpdateFwActivity.this.getString(R.string.firmware_update_fail), UpdateFwActivity.this.getString(R.string.ok), null);
                    UpdateFwActivity.this.isUpdating = false;
                    return false;
                case 4632:
                    UpdateFwActivity.this.showDialog();
                    return false;
                case 4630:
                    // Progress updates are dropped once checkPending is set, which happens after
                    // 100% is reached, so the countdown is not overwritten.
                    if (data != null && !UpdateFwActivity.this.device.recordController.checkPending) {
                        String msg2update2 = UpdateFwActivity.this.getText(R.string.page10_u_firmware_updating).toString();
                        if (UpdateFwActivity.this.progressDialog == null) {
                            UpdateFwActivity.this.showDialog();
                        }
                        // The percentage is read as a little-endian int starting at byte offset 4
                        // of the payload.
                        int size = Packet.byteArrayToInt_Little(data, 4);
                        LogUtils.dTag("guo..", "fw update:" + size);
                        UpdateFwActivity.this.progressDialog.setMessage(msg2update2 + size + "%");
                        UpdateFwActivity.this.isUpdating = true;
                        // At 100%, the device is stopped after five seconds and the countdown
                        // starts at the same moment.
                        if (size >= 100 && UpdateFwActivity.this.progressDialog.isShowing()) {
                            UpdateFwActivity.this.reconnectHandler.sendEmptyMessageDelayed(0, 5000L);
                            UpdateFwActivity.this.uiHandler.sendEmptyMessageDelayed(0, 5000L);
                            UpdateFwActivity.this.device.recordController.checkPending = true;
                            return false;
                        }
                        return false;
                    }
                    return false;
                default:
                    return false;
            }
        }
    });

    /**
     * Runs from onResume, so this activity becomes the delegate again every time it returns to the
     * foreground.
     */
    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateDataToUI(int type, byte[] result) {
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraDevice cameraDevice = this.device;
        if (cameraDevice != null) {
            cameraDevice.stopAllStreams();
        }
        LogUtils.iTag("guo..Main", "onPause..isFinishMainActivity  " + ActivityManager.isFinishMainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        initCallback();
    }

    public void showDialog() {
        LogUtils.eTag("SettingActivity...guo", "showDialog");
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String msg2Updating = getText(R.string.page10_u_firmware_updating).toString();
        this.progressDialog.setMessage(msg2Updating + "0%");
        this.progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is built even when finishing, but it is shown only while the activity is
        // still alive.
        if (!isFinishing()) {
            this.progressDialog.show();
        }
    }
}
