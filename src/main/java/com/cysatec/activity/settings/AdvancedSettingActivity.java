/*
 * Shows and edits the advanced settings of one camera device, found by the UID passed in the
 * intent, through that device's recordController. Requests go out through DeviceAdvancedSettings
 * calls. Replies arrive in IOCtrlResultCallback, where updateDataToUI parses the status packet in
 * place and hands every other listed reply to messageHandler, which updates the views on the main
 * thread. Rows open ViewOfSettingSelect through openSelector, and onActivityResult turns the
 * chosen index into a device value and sends it. Firmware updates and restarts share the updating
 * and restartPending flags, which messageHandler, the status packet and the session-state callback
 * all read. On destroy, changed settings are reported to the server.
 */
package com.cysatec.activity.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.CloudApiClient;
import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.TimeCallbackProxy;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;
import app.dialog.DialogHelper;
import android.util.Log;
import manager.DeviceManager;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.ShowDialogCallback;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.IOTC.Packet;

import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AdvancedSettingActivity extends BaseActivity implements View.OnClickListener, IoCtrlListener, DeviceUiListener {
    /**
     * Dialog fields are kept so the anonymous callbacks can reach and dismiss the dialog they were
     * built with, through the static getters; each time a dialog is shown, the stored reference is
     * replaced.
     */
    private Dialog lowPowerOta4gDialog;

    private Dialog lowPowerSettingDialog;

    private Dialog lastVersionDialog;

    private Dialog apTipDialog;

    private Dialog checkVersionDialog;

    private Dialog restartDialog;

    private Dialog sdInfoDialog;

    /**
     * Set inline in showSdCardDialog. The format confirmation calls its commit() so the wait
     * dialog appears before formatSdCard is sent.
     */
    private DialogUtil.DialogCallback sdInfoCallback;

    private Dialog noCloudDialog;

    private Dialog formatConfirmDialog;

    private Dialog fullTimeDialog;

    private Dialog noticeDialog;

    /**
     * Read from the "dev_uid" extra. It is the lookup key for the device and the per-device
     * preferences, and it is passed in the selector extras and in every server request.
     */
    private String deviceUid;

    /**
     * The device's recordController, set in initData only when a device was found. Most methods
     * dereference it without a check, so the activity relies on that lookup succeeding. Parsed
     * status values are stored on it and read back when the views are filled.
     */
    private DeviceAdvancedSettings deviceSettings;

    @BindView(R.id.ip_tv)
    public TextView ipTv;

    /**
     * Created in initView. It is shown while a firmware update request is sent and is dismissed by
     * the first progress reply (4630), by a failed send or when the user declines.
     */
    private MyProgressBar progressBar;

    /**
     * Null until showDialog runs, on the first progress reply (4630) or on reply 4632.
     * messageHandler cases 0, 1 and 2 call setMessage or dismiss on it.
     */
    private ProgressDialog progressDialog;

    /**
     * Highest percentage shown so far. A progress reply updates the dialog only when its value is
     * larger, and a failed update resets this to 0.
     */
    private int updateProgress;

    @BindView(R.id.lock_pwd_tv)
    public TextView lockPwdTv;

    @BindView(R.id.mac_tv)
    public TextView macTv;

    /**
     * Set when the user confirms a restart. It is cleared by the success (1) or failure (2)
     * message, both of which then close the activity.
     */
    private boolean restartPending;

    @BindView(R.id.pir_alarm_tv)
    public TextView pirAlarmTv;

    /**
     * Set by any selector result and by opening the storage dialog; reportSettings sends nothing
     * while it is false.
     */
    private boolean hasChanged;

    /**
     * Seven labels built in initData. Indexes 0 to 5 are 5, 10, 15, 30, 45 and 60 minutes, and
     * index 6 is the close label, which is used for autoSleepTime 0.
     */
    String[] timeoutOptions;

    @BindView(R.id.red_dot_img)
    public ImageView redDotImg;

    /**
     * Five labels for 1, 2, 4, 8 and 16 hours, in the order of the simRetry values. For a German
     * locale the plural labels are fixed strings.
     */
    String[] retryOptions;

    @BindView(R.id.setting_alarm_rl)
    public RelativeLayout settingAlarmRl;

    @BindView(R.id.setting_alarm_tv)
    public TextView settingAlarmTv;

    @BindView(R.id.setting_ap_rl)
    public RelativeLayout settingApRl;

    @BindView(R.id.setting_asytime_rl)
    public RelativeLayout settingAsyTimeRl;

    @BindView(R.id.setting_asytimezone_rl)
    public RelativeLayout settingAsyTimeZoneRl;

    @BindView(R.id.setting_carrier_rl)
    public RelativeLayout settingCarrierRl;

    @BindView(R.id.setting_carrier_tv)
    public TextView settingCarrierTv;

    @BindView(R.id.setting_checkversion_rl)
    public RelativeLayout settingCheckVersionRl;

    @BindView(R.id.setting_defence_rl)
    public RelativeLayout settingDefenceRl;

    @BindView(R.id.setting_defence_tv)
    public TextView settingDefenceTv;

    @BindView(R.id.setting_delaytime_rl)
    public RelativeLayout settingDelayTimeRl;

    @BindView(R.id.setting_delaytime_tv)
    public TextView settingDelayTimeTv;

    @BindView(R.id.setting_dst_img)
    public ImageView settingDstImg;

    @BindView(R.id.setting_dst_rl)
    public RelativeLayout settingDstRl;

    @BindView(R.id.setting_dt_rl)
    public RelativeLayout settingDtRl;

    @BindView(R.id.setting_dt_title)
    public TextView settingDtTitle;

    @BindView(R.id.setting_dt_tv)
    public TextView settingDtTv;

    @BindView(R.id.setting_env_rl)
    public RelativeLayout settingEnvRl;

    @BindView(R.id.setting_env_tv)
    public TextView settingEnvTv;

    @BindView(R.id.setting_ev_rl)
    public RelativeLayout settingEvRl;

    @BindView(R.id.setting_ev_tv)
    public TextView settingEvTv;

    @BindView(R.id.setting_flip_rl)
    public RelativeLayout settingFlipRl;

    @BindView(R.id.setting_flip_tv)
    public TextView settingFlipTv;

    @BindView(R.id.setting_gps_rl)
    public RelativeLayout settingGpsRL;

    @BindView(R.id.setting_gps_tv)
    public TextView settingGpsTv;

    @BindView(R.id.setting_gs_rl)
    public RelativeLayout settingGsRl;

    @BindView(R.id.setting_gs_tv)
    public TextView settingGsTv;

    @BindView(R.id.setting_id_tv)
    public TextView settingIdTv;

    @BindView(R.id.setting_ip_rl)
    public RelativeLayout settingIpRl;

    @BindView(R.id.setting_led_rl)
    public RelativeLayout settingLedRl;

    @BindView(R.id.setting_led_tv)
    public TextView settingLedTv;

    @BindView(R.id.setting_lighting_rl)
    public RelativeLayout settingLightRl;

    @BindView(R.id.setting_lighting_title)
    public TextView settingLightTitle;

    @BindView(R.id.setting_lighting_tv)
    public TextView settingLightTv;

    @BindView(R.id.setting_lockpwd_rl)
    public RelativeLayout settingLockPwdRl;

    @BindView(R.id.setting_log_rl)
    public RelativeLayout settingLogRl;

    @BindView(R.id.setting_mac_rl)
    public RelativeLayout settingMacRl;

    @BindView(R.id.setting_md_rl)
    public RelativeLayout settingMdRl;

    @BindView(R.id.setting_md_tv)
    public TextView settingMdTv;

    @BindView(R.id.setting_mode_tv)
    public TextView settingModeTv;

    @BindView(R.id.setting_mute_rl)
    public RelativeLayout settingMuteRl;

    @BindView(R.id.setting_mute_tv)
    public TextView settingMuteTv;

    @BindView(R.id.setting_name_rl)
    public RelativeLayout settingNameRl;

    @BindView(R.id.setting_name_tv)
    public TextView settingNameTv;

    @BindView(R.id.setting_piralarm_rl)
    public RelativeLayout settingPirAlarmRl;

    @BindView(R.id.setting_ir_rl)
    public RelativeLayout settingPirRl;

    @BindView(R.id.setting_ir_tv)
    public TextView settingPirTv;

    @BindView(R.id.setting_plugout_rl)
    public RelativeLayout settingPlugoutRl;

    @BindView(R.id.setting_plugout_tv)
    public TextView settingPlugoutTv;

    @BindView(R.id.setting_power_rl)
    public RelativeLayout settingPowerRl;

    @BindView(R.id.setting_power_tv)
    public TextView settingPowerTv;

    @BindView(R.id.setting_products_tv)
    public TextView settingProductsTv;

    @BindView(R.id.setting_record_duration_rl)
    public RelativeLayout settingRdRl;

    @BindView(R.id.setting_record_duration_title)
    public TextView settingRdTitle;

    @BindView(R.id.setting_record_duration_tv)
    public TextView settingRdTv;

    @BindView(R.id.setting_record_rl)
    public RelativeLayout settingRecordModeRl;

    @BindView(R.id.setting_record_mode_title)
    public TextView settingRecordModeTitle;

    @BindView(R.id.setting_record_mode_tv)
    public TextView settingRecordModeTv;

    @BindView(R.id.setting_record_plan_rl)
    public RelativeLayout settingRecordPlanRl;

    @BindView(R.id.setting_record_plan_tv)
    public TextView settingRecordPlanTv;

    @BindView(R.id.setting_restart_rl)
    public RelativeLayout settingRestartRl;

    @BindView(R.id.setting_retry_rl)
    public RelativeLayout settingRetryRl;

    @BindView(R.id.setting_retry_tv)
    public TextView settingRetryTv;

    @BindView(R.id.setting_sd_rl)
    public RelativeLayout settingSdRl;

    @BindView(R.id.setting_sd_tv)
    public TextView settingSdTv;

    @BindView(R.id.setting_sm_rl)
    public RelativeLayout settingSmRl;

    @BindView(R.id.setting_sm_tv)
    public TextView settingSmTv;

    @BindView(R.id.setting_timeout_rl)
    public RelativeLayout settingTimeoutRl;

    @BindView(R.id.setting_timeout_tv)
    public TextView settingTimeoutTv;

    @BindView(R.id.setting_timezone_rl)
    public RelativeLayout settingTimezoneRl;

    @BindView(R.id.setting_timezone_tv)
    public TextView settingTimezoneTv;

    @BindView(R.id.setting_unit_rl)
    public RelativeLayout settingUnitRl;

    @BindView(R.id.setting_unit_tv)
    public TextView settingUnitTv;

    @BindView(R.id.setting_version_4g_rl)
    public RelativeLayout settingVersion4gRL;

    @BindView(R.id.setting_version_4g_tv)
    public TextView settingVersion4gTv;

    @BindView(R.id.setting_version_tv)
    public TextView settingVersionTv;

    @BindView(R.id.setting_vol_rl)
    public RelativeLayout settingVolRl;

    @BindView(R.id.setting_wifi_name_rl)
    public RelativeLayout settingWifiNameRl;

    @BindView(R.id.setting_wifi_rl)
    public RelativeLayout settingWifiRl;

    /**
     * Found in initData. deviceInfo and deviceSettings are this object's deviceInfo and
     * recordController, so code here reads the same objects through either path.
     */
    private CameraDevice deviceData;

    /**
     * The same object as deviceData.deviceInfo once initData has run, so a write through either
     * reference is seen through both.
     */
    private DeviceInfo deviceInfo;

    @BindView(R.id.update_btn)
    public TextView updateBtn;

    @BindView(R.id.update_info_tv)
    public TextView updateInfoTv;

    @BindView(R.id.version_4g_tv)
    public TextView version4gTv;

    private Dialog upToDateDialog;

    @BindView(R.id.wifi_name_tv)
    public TextView wifiNameTv;

    private Dialog lowPowerOtaDialog;

    private boolean loaded = false;

    private String logTag = "dbg..Settings";

    /**
     * True from the "apmode" extra, or once a status packet reports workMode 3. In that state
     * checkVersion skips the server check, the name row shows the phone's SSID, and the AP tip
     * opens the system Wi-Fi settings.
     */
    private boolean apMode = false;

    /**
     * From the "update" extra. When true, initView starts a firmware update at once without
     * showing a prompt.
     */
    private boolean updateRequested = false;

    /**
     * Battery level from the "battery" extra. An update needs more than the application-wide
     * OTABATTERY value unless hardware_pkg is 23. A level from 1 to 14 on firmware older than 7.41
     * blocks every click.
     */
    public int battery = 0;

    private CloudApiClient sessionManager = CloudApiClient.getInstance();

    /**
     * True from the first rising progress reply, or from reply 4632, until the success or failure
     * message. While it is true, each status packet and each reconnect state is checked as a
     * possible end of the update.
     */
    private boolean updating = false;

    private boolean waitingForResult = true;

    private int retryCount = 0;

    boolean wasStopped = true;

    /**
     * Receives the result of checkFirmwareUpdates, which getLastVersion starts. what 0 means no
     * newer version, and what 1 leads to showUpdatePrompt; other values are only logged.
     */
    Handler updateHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.dTag("dbg..", "updateHandler:result=" + msg.arg1 + ",what=" + msg.what);
            switch (msg.what) {
                // Closes the wait dialog opened by getLastVersion before the latest-version notice
                // is shown.
                case 0:
                    AdvancedSettingActivity.this.dismissWaitDialog();
                    AdvancedSettingActivity.setLastVersionDialog(AdvancedSettingActivity.this, DialogUtil.getInstance().showAdvancedTextTipDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.page10_u_firmware_update_lastversion), AdvancedSettingActivity.this.getString(R.string.ok), new DialogUtil.DialogCallback() {

                        @Override
                        public void commit() {
                        }

                        @Override
                        public void commit(String str) {
                        }

                        @Override
                        public void cancel() {
                            // The notice is dismissed through the stored field, because the dialog
                            // object is returned only after this callback has been built.
                            AdvancedSettingActivity.getLastVersionDialog(AdvancedSettingActivity.this).dismiss();
                        }
                    }, AdvancedSettingActivity.this.getResources().getColor(R.color.text_color_light), 17));
                    break;
                case 1:
                    AdvancedSettingActivity.runUpdatePrompt(AdvancedSettingActivity.this);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; it is empty in a plain
            // Handler, so the value has no effect.
            return false;
        }
    });

    /**
     * Each firing adds 1 to retryCount and asks for status again while the count stays at 3 or
     * below. Above 3 the count resets to 0 and nothing is sent. It is scheduled only from initData
     * and cancelled when a status packet arrives, so it asks again when the first request went
     * out before the session could answer it.
     */
    Handler retryHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            AdvancedSettingActivity.setRetryCount(AdvancedSettingActivity.this, AdvancedSettingActivity.getRetryCount(AdvancedSettingActivity.this) + 1);
            if (AdvancedSettingActivity.getRetryCount(AdvancedSettingActivity.this) <= 3) {
                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).requestStorage();
            } else {
                AdvancedSettingActivity.setRetryCount(AdvancedSettingActivity.this, 0);
            }
            return false;
        }
    });

    /**
     * Its only message (what 0) is queued 5 seconds after a session timeout during an update or
     * restart, and it stops the device's connections. onPause and the reconnect states remove it.
     */
    Handler refreshHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).stopAll();
            return false;
        }
    });

    /**
     * Runs on the main thread and updates the views. what is either a device command code
     * forwarded by updateDataToUI, with the reply bytes in obj, or one of the internal codes 0
     * (countdown), 1 (success) and 2 (failure). The forwarded codes never include 0, 1 or 2, so
     * the two kinds cannot collide.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Null for the internal messages 0, 1 and 2. Cases 47, 51 and 283 read fixed offsets
            // directly, while 897 and 4630 check for null first.
            byte[] data = (byte[]) msg.obj;
            switch (msg.what) {
                case 0:
                    // Counts pendingState up once a second and shows it as a percentage. Started
                    // at 0, the dialog shows 0% to 99%. The message that sees 100 arrives about
                    // 100 seconds after the first; it resets the counter and calls stopAll. A
                    // reconnect during an update removes the pending message and ends the count.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState == 100) {
                        AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState = 0;
                        AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).stopAll();
                    } else {
                        String txtProgress = AdvancedSettingActivity.this.getString(R.string.page10_u_firmware_update_toast);
                        AdvancedSettingActivity.getProgressDialog(AdvancedSettingActivity.this).setMessage(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState + "%..." + txtProgress);
                        AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState += 1;
                        AdvancedSettingActivity.this.messageHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Success. It is posted by parseStatusPacket when a firmware code changed, 2
                    // seconds after a reconnect during an update, or at once after a restart
                    // reconnect. An update and a pending restart are each finished here, and the
                    // activity closes.
                    if (AdvancedSettingActivity.isUpdating(AdvancedSettingActivity.this)) {
                        try {
                            AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                            AdvancedSettingActivity.this.getHelper().showMessage(R.string.firmware_update_success);
                            AdvancedSettingActivity.getProgressDialog(AdvancedSettingActivity.this).dismiss();
                            AdvancedSettingActivity.setUpdating(AdvancedSettingActivity.this, false);
                            AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState = 0;
                        } catch (Exception Ex) {
                            Ex.printStackTrace();
                        }
                        // finish sits outside the try, so the activity still closes when a dismiss
                        // call throws, for example on a null progressDialog.
                        AdvancedSettingActivity.this.finish();
                    }
                    if (AdvancedSettingActivity.isRestartPending(AdvancedSettingActivity.this)) {
                        AdvancedSettingActivity.this.getHelper().showMessage(R.string.setting_restart_success);
                        AdvancedSettingActivity.this.dismissTextDialog();
                        AdvancedSettingActivity.setRestartPending(AdvancedSettingActivity.this, false);
                        AdvancedSettingActivity.this.finish();
                    }
                    break;
                // Failure. It is posted by parseStatusPacket when the firmware codes did not
                // change, or 60 seconds after a restart was confirmed unless a reconnect removed
                // it first. A failed restart also closes both live-view activities before
                // finishing this one.
                case 2:
                    try {
                        if (AdvancedSettingActivity.isUpdating(AdvancedSettingActivity.this)) {
                            DialogHelper.getInstance().showTitledDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.firmware_update_fail), AdvancedSettingActivity.this.getString(R.string.ok), null);
                            AdvancedSettingActivity.getProgressDialog(AdvancedSettingActivity.this).dismiss();
                            AdvancedSettingActivity.setUpdateProgress(AdvancedSettingActivity.this, 0);
                            AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pendingState = 0;
                            AdvancedSettingActivity.setUpdating(AdvancedSettingActivity.this, false);
                        }
                        if (AdvancedSettingActivity.isRestartPending(AdvancedSettingActivity.this)) {
                            AdvancedSettingActivity.this.getHelper().showMessage(R.string.setting_restart_failed);
                            AdvancedSettingActivity.this.dismissTextDialog();
                            AdvancedSettingActivity.setRestartPending(AdvancedSettingActivity.this, false);
                            ActivityManager.getAppManager().finishActivity(LiveView.class);
                            ActivityManager.getAppManager().finishActivity(LiveViewNew.class);
                            AdvancedSettingActivity.this.finish();
                        }
                    } catch (Exception Ex2) {
                        Ex2.printStackTrace();
                    }
                    break;
                // Asks for a fresh status packet and sends the current name and view password to
                // the server again. Because isName is false, updateDevice shows no toast.
                case 27:
                    AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).requestStorage();
                    AdvancedSettingActivity.pushDeviceInfo(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword, false, false);
                    break;
                case 41:
                    AdvancedSettingActivity.this.getHelper().showMessage(R.string.setting_AP_sync_time_success);
                    break;
                // Java binds && tighter than ||. The reply is ignored when lignt_black is 1 with
                // function[0] 0, when function[0] is 0 on a device that is not long-power, when
                // lignt_new_logic_nobotton is 1, or when byte 7 is non-zero. Otherwise byte 9
                // becomes lightstatus and a sticky refresh event is posted on RxBus.
                case 47:
                    if (AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lignt_black == 1 && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.function[0] == 0 || AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.function[0] == 0 && !AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.isLongPowerDevice || AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lignt_new_logic_nobotton == 1 || data[7] != 0) {
                        break;
                    }
                    AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).lightstatus = data[9];
                    RxBus.getDefault().postSticky(ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT);
                    break;
                case 51:
                    // Byte 7 of 0 means the lock password was accepted. The outcome is stored as
                    // "True" or "False" under isChangeLockPwd.
                    if (data[7] == 0) {
                        Toast.makeText(AdvancedSettingActivity.this, R.string.setting_lock_success, Toast.LENGTH_LONG).show();
                        AdvancedSettingActivity.this.getHelper().saveConfig("isChangeLockPwd", "True");
                        break;
                    } else {
                        Toast.makeText(AdvancedSettingActivity.this, R.string.page10_tips_old_password_is_wrong, Toast.LENGTH_LONG).show();
                        AdvancedSettingActivity.this.getHelper().saveConfig("isChangeLockPwd", "False");
                        break;
                    }
                case 53:
                    // After the AP tip is dismissed, AP mode opens the system Wi-Fi settings; the
                    // activity closes either way.
                    AdvancedSettingActivity.setApTipDialog(AdvancedSettingActivity.this, DialogUtil.getInstance().showAdvancedTextTipDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.setting_AP_tip), AdvancedSettingActivity.this.getString(R.string.ok), new DialogUtil.DialogCallback() {

                        @Override
                        public void commit() {
                        }

                        @Override
                        public void commit(String str) {
                        }

                        @Override
                        public void cancel() {
                            AdvancedSettingActivity.getApTipDialog(AdvancedSettingActivity.this).dismiss();
                            if (AdvancedSettingActivity.isApMode(AdvancedSettingActivity.this)) {
                                AdvancedSettingActivity.this.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                            }
                            AdvancedSettingActivity.this.finish();
                        }
                    }, AdvancedSettingActivity.this.getResources().getColor(R.color.text_color_light), 17));
                    break;
                case 283:
                    // Byte 6 of 1 is success and 2 is failure, and both close the wait dialog
                    // opened by the log row. Any other value leaves the dialog open and is only
                    // logged.
                    if (data[6] == 1) {
                        AdvancedSettingActivity.this.dismissWaitDialog();
                        ToastUtils.showLong(R.string.success);
                    } else if (data[6] == 2) {
                        AdvancedSettingActivity.this.dismissWaitDialog();
                        ToastUtils.showLong(R.string.fail);
                    }
                    LogUtils.dTag("dbg..", "uploadLog=" + ((int) data[6]));
                    break;
                case 819:
                    // Arrives after a view-password change sent from showNamePasswordDialog. It
                    // pushes the new password to the server with isPw and isName both true, so a
                    // successful reply shows the password-changed toast and closes the wait
                    // dialog.
                    AdvancedSettingActivity.this.showWaitDialog();
                    AdvancedSettingActivity.pushDeviceInfo(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword, true, true);
                    break;
                case 897:
                    // Byte 5 is the format status. Below 100 it only sets totalSize to 0, exactly
                    // 100 is success with fresh sizes, and above 100 it shows the failure toast.
                    // The wait dialog is closed only on success.
                    if (data != null) {
                        if (data[5] < 100) {
                            AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize = 0;
                            break;
                        }
                        if (data[5] == 100) {
                            // Both sizes are little-endian ints at offsets 8 and 12, in units of
                            // 1/1024 GB. For example, a free size of 15360 shows as "15.00 GB".
                            AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize = Packet.byteArrayToInt_Little(data, 8);
                            AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).freeSize = Packet.byteArrayToInt_Little(data, 12);
                            AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).TfCardIn = 2;
                            AdvancedSettingActivity.this.getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                            if (AdvancedSettingActivity.getSdInfoDialog(AdvancedSettingActivity.this) != null) {
                                TextView tvTitle = (TextView) AdvancedSettingActivity.getSdInfoDialog(AdvancedSettingActivity.this).getWindow().findViewById(R.id.setting_devicefree_tv);
                                TextView tvTotalsize = (TextView) AdvancedSettingActivity.getSdInfoDialog(AdvancedSettingActivity.this).getWindow().findViewById(R.id.setting_devicetotal_tv);
                                if (tvTitle != null) {
                                    // With sdMemoryDisplay 1, free space is shown as a truncated
                                    // percentage of the total and the total label is left as it
                                    // was; 7680 free of 30720 shows "25%". Any other value shows
                                    // both sizes in GB.
                                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sdMemoryDisplay != 1) {
                                        tvTitle.setText(String.format("%.2f", Float.valueOf(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).freeSize / 1024.0F)) + " GB");
                                        tvTotalsize.setText(String.format("%.2f", Float.valueOf(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize / 1024.0F)) + " GB");
                                    } else {
                                        tvTitle.setText((int) ((double) AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).freeSize / AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize * 100.0) + "%");
                                    }
                                }
                            }
                            AdvancedSettingActivity.this.dismissWaitDialog();
                            break;
                        }
                        AdvancedSettingActivity.this.getHelper().showMessage(R.string.page10_tips_format_sdcard_failed);
                    }
                    break;
                // Fills the labels from the values parseStatusPacket has just stored, then updates
                // row visibility. Most lookups check the range first and leave a label as it was
                // when its value is out of range.
                case 961: {
                    LogUtils.dTag("dbg..", "lightmode=" + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lightmode);
                    // The normalized mode returned by applyLightMode is not kept here. The call
                    // can still reset deviceInfo.lightmode to 2 while it sets the label.
                    AdvancedSettingActivity.this.applyLightMode(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).lightmode);
                    AdvancedSettingActivity.this.settingModeTv.setText(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).deviceMode);
                    AdvancedSettingActivity.this.settingVersionTv.setText(AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.firmwareVersion);
                    AdvancedSettingActivity.this.settingProductsTv.setText(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).deviceProduct);
                    LogUtils.dTag("dbg..", "EvMode=" + AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode);
                    // evMode is a 1-based index into ev_mode and is clamped to 2 in place, so a
                    // value of 5 shows entry 1. A value of 0 leaves the label alone, and
                    // updateRowVisibility hides the row.
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode > 0) {
                        if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode > 2) {
                            AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode = 2;
                        }
                        AdvancedSettingActivity.this.settingEvTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.ev_mode)[AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode - 1]);
                    }
                    // The cloud label wins when the device reports cloud storage, this user is the
                    // owner and no_cloud is 0. Otherwise the size check applies. Integer division
                    // lets it accept totalSize up to 263167, since 263167 / 1024 is 256; a total
                    // of 263168, or any negative total, shows the not-formatted label.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).providerCloud == 1 && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.owner == 1 && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.no_cloud == 0) {
                        AdvancedSettingActivity.this.settingSdTv.setText(R.string.cloud);
                    } else if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize / 1024 <= 256 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize >= 0) {
                        // A total of 0 means no card. Otherwise free space is shown in GB or, with
                        // sdMemoryDisplay 1, as a truncated percentage.
                        if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize == 0) {
                            AdvancedSettingActivity.this.settingSdTv.setText(R.string.page26_btnFormat_noSd);
                        } else if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sdMemoryDisplay != 1) {
                            float freeGb = AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).freeSize / 1024.0f;
                            AdvancedSettingActivity.this.settingSdTv.setText(String.format("%.2f", new Object[]{Float.valueOf(freeGb)}) + " GB");
                        } else {
                            int percent = (int) ((double) AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).freeSize / AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize * 100.0);
                            AdvancedSettingActivity.this.settingSdTv.setText(percent + "%");
                        }
                    } else {
                        AdvancedSettingActivity.this.settingSdTv.setText(R.string.setting_sdcord_noformat);
                    }
                    // In AP mode the name row shows the SSID the phone is connected to, not the
                    // nickname.
                    if (AdvancedSettingActivity.isApMode(AdvancedSettingActivity.this)) {
                        AdvancedSettingActivity.this.settingNameTv.setText(AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).recordController.currentSsid);
                    } else {
                        AdvancedSettingActivity.this.settingNameTv.setText(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName);
                    }
                    String[] delaytime = AdvancedSettingActivity.this.getResources().getStringArray(R.array.delaytime);
                    // Maps seconds to a delaytime index: 1, 10, 30, 60, 180, 300, 600, 1200 and
                    // 1800 become 0 through 8. onClick and onActivityResult code 16 use the same
                    // table, and any other value leaves the label unchanged.
                    switch (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).delayTime) {
                        case 1:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[0]);
                            break;
                        case 10:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[1]);
                            break;
                        case 30:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[2]);
                            break;
                        case 60:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[3]);
                            break;
                        case 180:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[4]);
                            break;
                        case 300:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[5]);
                            break;
                        case 600:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[6]);
                            break;
                        case 1200:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[7]);
                            break;
                        case 1800:
                            AdvancedSettingActivity.this.settingDelayTimeTv.setText(delaytime[8]);
                            break;
                    }
                    AdvancedSettingActivity.this.settingIdTv.setText(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).UID);
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).videoFlips >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).videoFlips <= 3) {
                        AdvancedSettingActivity.this.settingFlipTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.video_flip)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).videoFlips]);
                    }
                    // The motion label is blank when sensitivity is outside 0 to 3 or when
                    // motionFlag is non-zero.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).motionSensitivity < 0 || AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).motionSensitivity > 3 || AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).motionFlag != 0) {
                        AdvancedSettingActivity.this.settingMdTv.setText("");
                    } else {
                        AdvancedSettingActivity.this.settingMdTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.motion_detection_new)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).motionSensitivity]);
                    }
                    // The module version is filled for 4G devices and for deviceType 3 and above;
                    // updateRowVisibility relabels that row for the non-4G ones.
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).is4GDevice || AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).deviceType >= 3) {
                        AdvancedSettingActivity.this.settingVersion4gTv.setText(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).moduleVersion);
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).envMode >= 0) {
                        String[] environment = AdvancedSettingActivity.this.getResources().getStringArray(R.array.environment_mode);
                        // Any positive envMode shows entry 1 and 0 shows entry 0; negative values
                        // leave the label unchanged.
                        AdvancedSettingActivity.this.settingEnvTv.setText(environment[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).envMode > 0 ? 1 : 0]);
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirLevel >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirLevel <= 3) {
                        // The stored PIR level is written only while it is still 0, so later
                        // packets do not overwrite a saved non-zero level.
                        if (SharedPreferencesMaganger.getDevicePir(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this)) == 0) {
                            SharedPreferencesMaganger.setDevicePir(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this), AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirLevel);
                        }
                        String[] pirModes = AdvancedSettingActivity.this.getResources().getStringArray(R.array.pirmode_quality);
                        // In-car devices skip the label. A dormancyTime of 255 forces entry 0, and
                        // hardware_pkg 23 replaces the text with the off/on entry at the same
                        // index.
                        if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).incar != 1) {
                            if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).dormancyTime == 255) {
                                AdvancedSettingActivity.this.settingPirTv.setText(pirModes[0]);
                            } else {
                                AdvancedSettingActivity.this.settingPirTv.setText(pirModes[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirLevel]);
                                if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).hardware_pkg == 23) {
                                    AdvancedSettingActivity.this.settingPirTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.off_on)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirLevel]);
                                }
                            }
                        }
                    }
                    AdvancedSettingActivity.this.pirAlarmTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.off_on)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).pirAlarm]);
                    // alarmMode 0 shows off and any other value shows on. The selector and
                    // reportSettings use the value directly as an index.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).alarmMode == 0) {
                        AdvancedSettingActivity.this.settingAlarmTv.setText(R.string.page10_u_off);
                    } else {
                        AdvancedSettingActivity.this.settingAlarmTv.setText(R.string.page10_u_on);
                    }
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).recduration > 0) {
                        String[] recordtime = AdvancedSettingActivity.this.getResources().getStringArray(R.array.record_time);
                        // Maps seconds to a record_time index: 5, 10, 20 and 30 become 0 through
                        // 3. The duration row and request code 23 use the same order.
                        switch (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).recduration) {
                            case 5:
                                AdvancedSettingActivity.this.settingRdTv.setText(recordtime[0]);
                                break;
                            case 10:
                                AdvancedSettingActivity.this.settingRdTv.setText(recordtime[1]);
                                break;
                            case 20:
                                AdvancedSettingActivity.this.settingRdTv.setText(recordtime[2]);
                                break;
                            case 30:
                                AdvancedSettingActivity.this.settingRdTv.setText(recordtime[3]);
                                break;
                        }
                    }
                    try {
                        if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).dormancyTime > 0) {
                            String[] dormancytime = AdvancedSettingActivity.this.getResources().getStringArray(R.array.dormancytime);
                            if (Integer.parseInt(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).firmwareVersion.split("\\.")[2]) >= 11) {
                                dormancytime = AdvancedSettingActivity.this.getResources().getStringArray(R.array.dormancytime_new);
                                if (!AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.is4GDevice) {
                                    dormancytime = AdvancedSettingActivity.this.getResources().getStringArray(R.array.dormancytime_new_wifi);
                                }
                            }
                            switch (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).dormancyTime) {
                                // A value of 1 reads as 5 seconds on field 11 or later and as 1
                                // second before that. These cases also re-enable the PIR and
                                // motion rows that 255 disables.
                                case 1:
                                    if (Integer.parseInt(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).firmwareVersion.split("\\.")[2]) >= 11) {
                                        AdvancedSettingActivity.this.settingDtTv.setText(R.string.setting_dormancytime_5s);
                                    } else {
                                        AdvancedSettingActivity.this.settingDtTv.setText(R.string.setting_dormancytime_1s);
                                    }
                                    AdvancedSettingActivity.this.settingPirTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingMdTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingPirRl.setClickable(true);
                                    AdvancedSettingActivity.this.settingMdRl.setClickable(true);
                                    break;
                                case 15:
                                    AdvancedSettingActivity.this.settingDtTv.setText(dormancytime[0]);
                                    AdvancedSettingActivity.this.settingPirTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingMdTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingPirRl.setClickable(true);
                                    AdvancedSettingActivity.this.settingMdRl.setClickable(true);
                                    break;
                                case 30:
                                    AdvancedSettingActivity.this.settingDtTv.setText(dormancytime[1]);
                                    AdvancedSettingActivity.this.settingPirTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingMdTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                    AdvancedSettingActivity.this.settingPirRl.setClickable(true);
                                    AdvancedSettingActivity.this.settingMdRl.setClickable(true);
                                    break;
                                case 60:
                                    // On field 11 or later with a 4G device, or on any in-car
                                    // device (&& binds first, so incar alone is enough), the value
                                    // 60 is not shown. Instead setDetectTime sends 2 to the device
                                    // and the label is left unchanged.
                                    if (Integer.parseInt(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).firmwareVersion.split("\\.")[2]) >= 11 && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.is4GDevice || AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.incar == 1) {
                                        AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).setDetectTime(AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this), 2, AdvancedSettingActivity.this);
                                    } else {
                                        AdvancedSettingActivity.this.settingDtTv.setText(dormancytime[2]);
                                        AdvancedSettingActivity.this.settingPirTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                        AdvancedSettingActivity.this.settingMdTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.color_setting_title));
                                        AdvancedSettingActivity.this.settingPirRl.setClickable(true);
                                        AdvancedSettingActivity.this.settingMdRl.setClickable(true);
                                    }
                                    break;
                                case 255:
                                    // 255 always takes the last entry, whatever the array length.
                                    // Except for deviceType 13 and 16, the PIR and motion rows are
                                    // greyed and made unclickable; only cases 1, 15, 30 and 60
                                    // restore them.
                                    AdvancedSettingActivity.this.settingDtTv.setText(dormancytime[dormancytime.length - 1]);
                                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).deviceType != 13 && AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).deviceType != 16) {
                                        AdvancedSettingActivity.this.settingPirTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.help_button_view));
                                        AdvancedSettingActivity.this.settingMdTv.setTextColor(AdvancedSettingActivity.this.getResources().getColor(R.color.help_button_view));
                                        AdvancedSettingActivity.this.settingPirRl.setClickable(false);
                                        AdvancedSettingActivity.this.settingMdRl.setClickable(false);
                                    }
                                    break;
                                default:
                                    AdvancedSettingActivity.this.settingDtTv.setText("");
                                    break;
                            }
                        }
                    } catch (Exception Ex6) {
                        Ex6.printStackTrace();
                    }
                    // LED, plug-out, DST and power-frequency map small codes directly. led and
                    // acPowerFreq are checked to the range 0 to 1, plugOutDetect 0 shows off and
                    // other values on, and an enableDST above 0 shows the on switch.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).led >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).led < 2) {
                        AdvancedSettingActivity.this.settingLedTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.led)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).led]);
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).plugOutDetect == 0) {
                        AdvancedSettingActivity.this.settingPlugoutTv.setText(R.string.page10_u_off);
                    } else {
                        AdvancedSettingActivity.this.settingPlugoutTv.setText(R.string.page10_u_on);
                    }
                    try {
                        if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).recordMode >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).recordMode <= 3) {
                            String[] reordmode = AdvancedSettingActivity.this.getResources().getStringArray(R.array.recording_mode);
                            // record_plan 1 switches to recording_settings. The catch covers a
                            // recordMode past the end of that array.
                            if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).record_plan == 1) {
                                reordmode = AdvancedSettingActivity.this.getResources().getStringArray(R.array.recording_settings);
                            }
                            AdvancedSettingActivity.this.settingRecordModeTv.setText(reordmode[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).recordMode]);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).enableDST > 0) {
                        AdvancedSettingActivity.this.settingDstImg.setImageDrawable(AdvancedSettingActivity.this.getResources().getDrawable(R.mipmap.live_btn_switch_on));
                    } else {
                        AdvancedSettingActivity.this.settingDstImg.setImageDrawable(AdvancedSettingActivity.this.getResources().getDrawable(R.mipmap.live_btn_switch_off));
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).acPowerFreq >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).acPowerFreq <= 1) {
                        AdvancedSettingActivity.this.settingPowerTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.powerfreq)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).acPowerFreq]);
                    }
                    // The Wi-Fi name, IP and MAC rows are shown here once a value is present, and
                    // nothing in this code hides them again.
                    if (!StringUtils.isEmpty(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).ssid)) {
                        AdvancedSettingActivity.this.wifiNameTv.setText(AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).ssid);
                        AdvancedSettingActivity.this.settingWifiNameRl.setVisibility(View.VISIBLE);
                    }
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).localipaddr != 0) {
                        AdvancedSettingActivity.this.settingIpRl.setVisibility(View.VISIBLE);
                        AdvancedSettingActivity.this.ipTv.setText(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).ip);
                    }
                    if (!StringUtils.isEmpty(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).mac)) {
                        AdvancedSettingActivity.this.settingMacRl.setVisibility(View.VISIBLE);
                        AdvancedSettingActivity.this.macTv.setText(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).mac);
                    }
                    // Maps autoSleepTime in minutes to timeoutOptions. 0 shows the close label at
                    // index 6, and 5 to 60 map to 0 to 5; any other value keeps the old label.
                    switch (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).autoSleepTime) {
                        case 0:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[6]);
                            break;
                        case 5:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[0]);
                            break;
                        case 10:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[1]);
                            break;
                        case 15:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[2]);
                            break;
                        case 30:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[3]);
                            break;
                        case 45:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[4]);
                            break;
                        case 60:
                            AdvancedSettingActivity.this.settingTimeoutTv.setText(AdvancedSettingActivity.this.timeoutOptions[5]);
                            break;
                    }
                    // simRetry hours 1, 2, 4, 8 and 16 map to retryOptions 0 to 4. Unknown values
                    // fall back to the 1-hour label.
                    switch (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).simRetry) {
                        case 1:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[0]);
                            break;
                        case 2:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[1]);
                            break;
                        case 4:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[2]);
                            break;
                        case 8:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[3]);
                            break;
                        case 16:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[4]);
                            break;
                        default:
                            AdvancedSettingActivity.this.settingRetryTv.setText(AdvancedSettingActivity.this.retryOptions[0]);
                            break;
                    }
                    // Carrier codes 1 to 3 take carriers[code - 1]. parseStatusPacket caps the
                    // code at 4, and 4 leaves the label unchanged.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).curCarrier > 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).curCarrier <= 3) {
                        String[] carriers = AdvancedSettingActivity.this.getResources().getStringArray(R.array.carrier);
                        AdvancedSettingActivity.this.settingCarrierTv.setText(carriers[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).curCarrier - 1]);
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).speedUnit == 1) {
                        AdvancedSettingActivity.this.settingUnitTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.speed_unit)[1]);
                    } else {
                        AdvancedSettingActivity.this.settingUnitTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.speed_unit)[0]);
                    }
                    // A sleep mode of 0 or 1 is also copied into deviceData.deviceInfo, which the
                    // defence-title check below reads too.
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sleepMode >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sleepMode <= 1) {
                        AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.sleepMode = AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sleepMode;
                        AdvancedSettingActivity.this.settingSmTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.sleep_mode)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sleepMode]);
                    }
                    if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).micMute >= 0 && AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).micMute <= 1) {
                        AdvancedSettingActivity.this.settingMuteTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.on_off)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).micMute]);
                    }
                    // A sleep mode of 1 in either place selects the recording variant of the
                    // defence title; in-car devices always get the plain title.
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).sleepMode == 1 || AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sleepMode == 1) {
                        AdvancedSettingActivity.this.settingDefenceTv.setText(R.string.setting_pir_set_active_time_record);
                    } else {
                        AdvancedSettingActivity.this.settingDefenceTv.setText(R.string.setting_pir_set_active_time);
                    }
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).incar == 1) {
                        AdvancedSettingActivity.this.settingDefenceTv.setText(AdvancedSettingActivity.this.getString(R.string.setting_pir_set_active_time));
                    }
                    // showGps is 0 or 1, taken from bit 1 of gpsFlags, so this lookup stays in
                    // range.
                    AdvancedSettingActivity.this.settingGpsTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.off_on)[AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).showGps]);
                    Log.d("dbg..", "lastVersion=" + SharedPreferencesMaganger.getFwRedFlag(AdvancedSettingActivity.this.context, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastVersion) + ",lastModuleVersion=" + SharedPreferencesMaganger.getFwRedFlag(AdvancedSettingActivity.this.context, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastModuleVersion));
                    // Each preference key is the view password followed by the latest main or
                    // module version, and a stored 0 for either key shows the red dot.
                    // showUpdatePrompt writes 1 for a key once that update is sent or declined,
                    // and it is also where the dot is hidden.
                    if (SharedPreferencesMaganger.getFwRedFlag(AdvancedSettingActivity.this.context, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastVersion) == 0 || SharedPreferencesMaganger.getFwRedFlag(AdvancedSettingActivity.this.context, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastModuleVersion) == 0) {
                        AdvancedSettingActivity.this.redDotImg.setVisibility(View.VISIBLE);
                    }
                    // Runs after the labels because it reads workMode, curCarrier and totalSize
                    // from the same packet.
                    AdvancedSettingActivity.refreshRowVisibility(AdvancedSettingActivity.this);
                    break;
                }
                case 4630:
                    // The little-endian int at offset 4 is the percentage. Replies are ignored
                    // once checkPending is set, and so is any value no higher than the last one,
                    // so 40 followed by 35 keeps 40%.
                    if (data != null) {
                        AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                        if (!AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).checkPending) {
                            String progressText = AdvancedSettingActivity.this.getText(R.string.page10_u_firmware_updating).toString();
                            if (AdvancedSettingActivity.getProgressDialog(AdvancedSettingActivity.this) == null) {
                                AdvancedSettingActivity.this.showDialog();
                            }
                            int progress = Packet.byteArrayToInt_Little(data, 4);
                            LogUtils.dTag("dbg..", "fw update:" + progress);
                            if (progress > AdvancedSettingActivity.getUpdateProgress(AdvancedSettingActivity.this)) {
                                AdvancedSettingActivity.getProgressDialog(AdvancedSettingActivity.this).setMessage(progressText + progress + "%");
                                AdvancedSettingActivity.setUpdateProgress(AdvancedSettingActivity.this, progress);
                                AdvancedSettingActivity.setUpdating(AdvancedSettingActivity.this, true);
                                // At 100% the countdown message starts 3 seconds later, and
                                // checkPending blocks any further progress replies. From then on,
                                // the reconnect or the next status packet decides the outcome.
                                if (progress >= 100) {
                                    AdvancedSettingActivity.this.messageHandler.sendEmptyMessageDelayed(0, 3000);
                                    AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).checkPending = true;
                                }
                            }
                        }
                    }
                    break;
                case 4632:
                    // Marks an update as running and opens a new progress dialog. For long-power
                    // 4G devices with moduleFirmware set, checkPending blocks progress replies and
                    // the countdown starts at once.
                    AdvancedSettingActivity.setUpdating(AdvancedSettingActivity.this, true);
                    AdvancedSettingActivity.this.showDialog();
                    if (AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.isLongPowerDevice && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.is4GDevice && AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).recordController.moduleFirmware != null) {
                        AdvancedSettingActivity.this.messageHandler.sendEmptyMessage(0);
                        AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).checkPending = true;
                    }
                    break;
                case 4677:
                    // Same clamp as in the status refresh. The label lookup needs an evMode of at
                    // least 1.
                    LogUtils.dTag("dbg..", "EvMode=" + AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode);
                    if (AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode > 2) {
                        AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode = 2;
                    }
                    AdvancedSettingActivity.this.settingEvTv.setText(AdvancedSettingActivity.this.getResources().getStringArray(R.array.ev_mode)[AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).evMode - 1]);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * These static accessors let the anonymous handlers and callbacks read and write private
     * state. Each one reads or writes a single field and has no other effect.
     */
    static ProgressDialog getProgressDialog(AdvancedSettingActivity activity) {
        return activity.progressDialog;
    }

    static Dialog getRestartDialog(AdvancedSettingActivity activity) {
        return activity.restartDialog;
    }

    static int getRetryCount(AdvancedSettingActivity activity) {
        return activity.retryCount;
    }

    static Dialog getSdInfoDialog(AdvancedSettingActivity activity) {
        return activity.sdInfoDialog;
    }

    static Dialog getFormatConfirmDialog(AdvancedSettingActivity activity) {
        return activity.formatConfirmDialog;
    }

    static Dialog getNoCloudDialog(AdvancedSettingActivity activity) {
        return activity.noCloudDialog;
    }

    static Dialog getLowPowerOtaDialog(AdvancedSettingActivity activity) {
        return activity.lowPowerOtaDialog;
    }

    static Dialog getLowPowerOta4gDialog(AdvancedSettingActivity activity) {
        return activity.lowPowerOta4gDialog;
    }

    static Dialog getLowPowerSettingDialog(AdvancedSettingActivity activity) {
        return activity.lowPowerSettingDialog;
    }

    static void setLastVersionDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.lastVersionDialog = dialog;
    }

    static void setApTipDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.apTipDialog = dialog;
    }

    static void setRestartPending(AdvancedSettingActivity activity, boolean restartPending) {
        activity.restartPending = restartPending;
    }

    static void setUpdating(AdvancedSettingActivity activity, boolean updating) {
        activity.updating = updating;
    }

    static void setUpdateProgress(AdvancedSettingActivity activity, int updateProgress) {
        activity.updateProgress = updateProgress;
    }

    static void setRetryCount(AdvancedSettingActivity activity, int retryCount) {
        activity.retryCount = retryCount;
    }

    static void setFormatConfirmDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.formatConfirmDialog = dialog;
    }

    static void setNoCloudDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.noCloudDialog = dialog;
    }

    static void setLowPowerOtaDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.lowPowerOtaDialog = dialog;
    }

    static void setLowPowerOta4gDialog(AdvancedSettingActivity activity, Dialog dialog) {
        activity.lowPowerOta4gDialog = dialog;
    }

    /**
     * Forwarders for static callers: row visibility, the update prompt and the server update each
     * call the matching private method with the same arguments.
     */
    static void refreshRowVisibility(AdvancedSettingActivity activity) {
        activity.updateRowVisibility();
    }

    static void runUpdatePrompt(AdvancedSettingActivity activity) {
        activity.showUpdatePrompt();
    }

    static void pushDeviceInfo(AdvancedSettingActivity activity, String name, String password, boolean isPw, boolean isName) {
        activity.updateDevice(name, password, isPw, isName);
    }

    /**
     * Shows or hides rows from the capability flags in deviceInfo and the parsed values in
     * deviceSettings. Each check only sets VISIBLE or GONE, nothing resets a row, and later checks
     * win. For example, motion_sensitivity 1 hides the PIR row, hardware_pkg below 19 still shows
     * the motion row, and pir 0 hides the PIR row whatever came before. It runs after every status
     * packet.
     */
    private void updateRowVisibility() {
        // In-car devices and deviceType 25 show the speed-unit row; only in-car devices that are
        // not type 25 also get the GS row.
        if (this.deviceInfo.incar == 1 || this.deviceInfo.deviceType == 25) {
            this.settingUnitRl.setVisibility(View.VISIBLE);
            if (this.deviceInfo.deviceType != 25) {
                this.settingGsRl.setVisibility(View.VISIBLE);
            }
        }
        if (this.deviceInfo.uboxProNewFunction == 1) {
            this.settingGpsRL.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.pir_delay == 1) {
            this.settingDelayTimeRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.mic_mute == 1) {
            this.settingMuteRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.sleep_mode == 1) {
            this.settingSmRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.deviceType == 13 || this.deviceInfo.deviceType == 16) {
            this.settingRecordModeRl.setVisibility(View.VISIBLE);
            this.settingRdRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.motion_sensitivity == 1) {
            this.settingMdRl.setVisibility(View.VISIBLE);
            this.settingPirRl.setVisibility(View.GONE);
        }
        // deviceType 4, 11, 13 and 16 have no dormancy row, and 4, 13 and 16 use the vision title
        // for the lighting row.
        if (this.deviceInfo.deviceType == 4 || this.deviceInfo.deviceType == 13 || this.deviceInfo.deviceType == 16 || this.deviceInfo.deviceType == 11) {
            this.settingDtRl.setVisibility(View.GONE);
        }
        if (this.deviceInfo.deviceType == 4 || this.deviceInfo.deviceType == 13 || this.deviceInfo.deviceType == 16) {
            this.settingLightTitle.setText(R.string.fill_light_mode_vision);
        }
        // hardware_pkg 23 and hardware_pkg below 19 each add their own set of rows, and both hide
        // the power-frequency row.
        if (this.deviceInfo.hardware_pkg == 23) {
            this.settingMdRl.setVisibility(View.VISIBLE);
            this.settingRecordModeRl.setVisibility(View.VISIBLE);
            this.settingEnvRl.setVisibility(View.GONE);
            this.settingAlarmRl.setVisibility(View.VISIBLE);
            this.settingPowerRl.setVisibility(View.GONE);
        }
        if (this.deviceInfo.hardware_pkg < 19) {
            this.settingMdRl.setVisibility(View.VISIBLE);
            this.settingTimezoneRl.setVisibility(View.VISIBLE);
            this.settingAsyTimeZoneRl.setVisibility(View.VISIBLE);
            this.settingRecordModeRl.setVisibility(View.VISIBLE);
            this.settingPowerRl.setVisibility(View.GONE);
            this.settingDstRl.setVisibility(View.VISIBLE);
        }
        LogUtils.dTag("dbg..", "pir=" + this.deviceInfo.pir);
        if (this.deviceInfo.audioVolume == 1) {
            this.settingVolRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.evMode == 0) {
            this.settingEvRl.setVisibility(View.GONE);
        }
        if (this.deviceInfo.pir == 0) {
            this.settingPirRl.setVisibility(View.GONE);
        }
        if (this.deviceInfo.is4GDevice) {
            this.settingVersion4gRL.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.wifi == 1) {
            this.settingWifiRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.defence == 1 && this.deviceInfo.record_plan == 0) {
            this.settingDefenceRl.setVisibility(View.VISIBLE);
        }
        // workMode 3 puts the screen into AP mode. The time-sync and AP rows appear, and the name
        // row loses the click listener set in initView.
        if (this.deviceSettings.workMode == 3) {
            this.apMode = true;
            this.settingAsyTimeRl.setVisibility(View.VISIBLE);
            this.settingApRl.setVisibility(View.VISIBLE);
            this.updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
            this.settingNameRl.setOnClickListener(null);
        }
        if (this.deviceData.deviceInfo.record_plan == 1) {
            this.settingRecordModeTitle.setText(R.string.video_record_settings);
        }
        // Wi-Fi devices of deviceType 3 or more reuse the 4G version row with the Wi-Fi version
        // title; the status refresh fills it with moduleVersion.
        if (this.deviceInfo.deviceType >= 3 && !this.deviceInfo.is4GDevice) {
            this.settingVersion4gRL.setVisibility(View.VISIBLE);
            this.version4gTv.setText(R.string.setting_wifi_ver);
        }
        if (this.deviceInfo.reset == 1) {
            this.settingRestartRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.newMagic == 1) {
            this.settingPirAlarmRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceInfo.plugOutDetect == 1) {
            this.settingPlugoutRl.setVisibility(View.VISIBLE);
        }
        if (this.deviceSettings.curCarrier >= 1 && this.deviceSettings.curCarrier <= 3) {
            this.settingCarrierRl.setVisibility(View.VISIBLE);
        }
        // With lignt_black 1, the lighting row is shown only when function[0] is 1, and the scene
        // row is always hidden. Otherwise either new-logic flag shows the lighting row and hides
        // the scene row.
        if (this.deviceInfo.lignt_black == 1) {
            if (this.deviceInfo.function[0] == 1) {
                this.settingLightRl.setVisibility(View.VISIBLE);
            }
            this.settingEnvRl.setVisibility(View.GONE);
        } else if ((this.deviceInfo.lignt_new_logic == 1 || this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) && this.deviceInfo.lignt_black == 0) {
            this.settingLightRl.setVisibility(View.VISIBLE);
            this.settingEnvRl.setVisibility(View.GONE);
        }
        // The log-upload row needs a card with a positive size, firmware no older than 7.88, and
        // an owner.
        if (this.deviceSettings.totalSize > 0 && !this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.88") && this.deviceData.deviceInfo.owner == 1) {
            this.settingLogRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the fixed-layout status reply into deviceSettings and deviceInfo, then posts 961 so
     * messageHandler fills the views. Nothing is read unless byte 48 is '~'. The layout used: 0-15
     * model, 16-31 product, 32 firmware code, 40 total size, 44 free size, single bytes 49 to 82,
     * 116 module code, 120-143 ICCID, 176-207 AP password, 212-255 the newMagic block, 256 display
     * mode, and 258-281 the extended block. Ints are little-endian.
     */
    private void parseStatusPacket(byte[] data) {
        if ((char) data[48] == '~') {
            try {
                byte[] modelBytes = new byte[16];
                byte[] productBytes = new byte[16];
                byte[] iccidBytes = new byte[24];
                byte[] b4 = new byte[32];
                byte[] apPasswordBytes = new byte[32];
                System.arraycopy(data, 0, modelBytes, 0, 16);
                System.arraycopy(data, 16, productBytes, 0, 16);
                System.arraycopy(data, 120, iccidBytes, 0, 24);
                System.arraycopy(data, 144, b4, 0, 32);
                System.arraycopy(data, 176, apPasswordBytes, 0, 32);
                // sdMemoryDisplay is read only from packets longer than 256 bytes; otherwise it
                // keeps its old value.
                if (data.length > 256) {
                    this.deviceSettings.sdMemoryDisplay = data[256];
                }
                // The newMagic block has its own catch. On any failure newMagic is cleared so
                // later packets skip the block, and the rest of this packet is still parsed.
                if (this.deviceData.deviceInfo.newMagic == 1) {
                    try {
                        byte[] ssidBytes = new byte[42];
                        System.arraycopy(data, 214, ssidBytes, 0, 42);
                        this.deviceSettings.ssid = ByteUtil.getString(ssidBytes);
                        this.deviceSettings.pirAlarm = data[212];
                        this.deviceSettings.videoToSd = data[213];
                    } catch (Exception Ex) {
                        this.deviceData.deviceInfo.newMagic = 0;
                    }
                }
                // Runs before firmwareCode is overwritten below. While an update is in progress, a
                // firmware code equal to the one stored before the update means the device still
                // runs the old image, so failure (2) is posted; any other code posts success (1).
                // Wi-Fi devices with deviceType below 3 compare the main firmware code. All others
                // may update either image, so failure needs both the main and the module code
                // unchanged.
                if (this.updating) {
                    this.messageHandler.removeMessages(1);
                    if (!this.deviceInfo.is4GDevice && this.deviceInfo.deviceType < 3) {
                        if (Packet.byteArrayToInt_Little(data, 32) == this.deviceSettings.localVersion) {
                            this.messageHandler.sendEmptyMessage(2);
                        } else {
                            this.messageHandler.sendEmptyMessage(1);
                        }
                    } else if (Packet.byteArrayToInt_Little(data, 116) == this.deviceSettings.moduleFirmwareCode && Packet.byteArrayToInt_Little(data, 32) == this.deviceSettings.localVersion) {
                        this.messageHandler.sendEmptyMessage(2);
                    } else {
                        this.messageHandler.sendEmptyMessage(1);
                    }
                }
                // showUpdatePrompt needs lastFwVer above 0 and moduleVersionCode not 0. Clearing
                // both means it offers no update after a status packet until these values are set
                // again.
                this.deviceSettings.moduleVersionCode = 0;
                this.deviceInfo.lastFwVer = 0;
                this.deviceSettings.localVersion = Packet.byteArrayToInt_Little(data, 32);
                // When modelNum or fullFwVer is 0, the version string is built from the packet's
                // firmware code by formatIpAddress. Otherwise the string already in deviceInfo is
                // kept and modelNum is copied across.
                if (this.deviceInfo.modelNum == 0 || this.deviceInfo.fullFwVer == 0) {
                    this.deviceSettings.firmwareVersion = this.deviceSettings.formatIpAddress(this, this.deviceSettings.localVersion, false, this.deviceUid);
                    this.deviceInfo.firmwareVersion = this.deviceSettings.firmwareVersion;
                } else {
                    this.deviceSettings.firmwareVersion = this.deviceData.deviceInfo.firmwareVersion;
                    this.deviceSettings.modelNum = this.deviceInfo.modelNum;
                }
                String[] split = this.deviceSettings.firmwareVersion.split("\\.");
                this.deviceInfo.fwVer = (Integer.parseInt(split[1]) << 16) | (Integer.parseInt(split[2]) << 8) | (Integer.parseInt(split[3]) << 0);
                this.deviceSettings.moduleFirmwareCode = Packet.byteArrayToInt_Little(data, 116);
                this.deviceSettings.moduleVersion = this.deviceSettings.formatIpAddress(this, this.deviceSettings.moduleFirmwareCode, true, this.deviceUid);
                this.deviceSettings.iccid = ByteUtil.getString(iccidBytes);
                // A changed ICCID is stored and pushed to the server with isName false, so no
                // toast appears.
                if (!this.deviceSettings.iccid.equals(this.deviceInfo.iccid)) {
                    this.deviceInfo.iccid = this.deviceSettings.iccid;
                    updateDevice(this.deviceInfo.nickName, this.deviceInfo.viewPassword, false, false);
                }
                this.deviceSettings.deviceMode = ByteUtil.getString(modelBytes);
                this.deviceSettings.deviceProduct = ByteUtil.getString(productBytes);
                // The single-byte settings below are kept as signed Java bytes. The status refresh
                // range-checks most of them before using them as array indexes.
                this.deviceSettings.acPowerFreq = data[75];
                this.deviceSettings.freeSize = Packet.byteArrayToInt_Little(data, 44);
                this.deviceSettings.totalSize = Packet.byteArrayToInt_Little(data, 40);
                this.deviceSettings.alarmMode = data[53];
                this.deviceSettings.statusByte55 = data[55];
                this.deviceSettings.statusByte58 = data[58];
                this.deviceSettings.statusByte59 = data[59];
                this.deviceSettings.statusByte76 = data[76];
                // Masked to 0..255 so the full-time value 255 is not read as -1; the other single
                // bytes stay signed.
                this.deviceSettings.dormancyTime = data[80] & 255;
                this.deviceSettings.enableDST = data[73];
                this.deviceSettings.envMode = data[51];
                this.deviceSettings.led = data[79];
                this.deviceSettings.motionSensitivity = data[52];
                this.deviceSettings.statusByte70 = data[70];
                this.deviceSettings.providerCloud = data[77];
                this.deviceSettings.pirLevel = data[56];
                this.deviceSettings.recordMode = data[54];
                this.deviceSettings.statusByte69 = data[69];
                this.deviceSettings.videoFlips = data[50];
                this.deviceSettings.statusByte49 = data[49];
                this.deviceSettings.workMode = data[82];
                // currentSsid is the phone's own Wi-Fi SSID with its quotes removed, not a packet
                // field.
                this.deviceSettings.currentSsid = new WifiAdmin(this).getSSID().replace("\"", "");
                this.deviceSettings.apPassword = ByteUtil.getString(apPasswordBytes);
                // The extended block is read from packets longer than 257 bytes. delayTime is a
                // little-endian short at offset 260, and the carrier codes are capped at 4 with
                // Math.min.
                if (data.length > 257) {
                    this.deviceSettings.plugOutDetect = data[258];
                    this.deviceSettings.delayTime = Packet.byteArrayToShort_Little(data, 260);
                    this.deviceSettings.simRetry = data[262];
                    this.deviceSettings.motionFlag = data[263];
                    this.deviceSettings.curCarrierSignal = data[264];
                    this.deviceSettings.curCarrier = Math.min(data[265], 4);
                    this.deviceSettings.optCarrierSignal1 = data[266];
                    this.deviceSettings.optCarrier1 = Math.min(data[267], 4);
                    this.deviceSettings.optCarrierSignal2 = data[268];
                    this.deviceSettings.optCarrier2 = Math.min(data[269], 4);
                    this.deviceSettings.statusByte270 = data[270];
                    this.deviceSettings.sleepMode = data[271];
                    this.deviceSettings.micMute = data[272];
                    // speedUnit is read only for in-car devices and deviceType 25. The five single
                    // bytes after it are read only for in-car devices that are not type 25.
                    if (this.deviceData.deviceInfo.incar == 1 || this.deviceData.deviceInfo.deviceType == 25) {
                        try {
                            this.deviceSettings.speedUnit = data[275];
                            if (this.deviceData.deviceInfo.deviceType != 25) {
                                this.deviceSettings.statusByte273 = data[273];
                                this.deviceSettings.statusByte274 = data[274];
                                this.deviceSettings.statusByte276 = data[276];
                                this.deviceSettings.statusByte277 = data[277];
                                this.deviceSettings.statusByte278 = data[278];
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    this.deviceSettings.gpsFlags = data[281];
                    // bit 1 of the flags byte shows whether GPS display is on
                    if (((this.deviceSettings.gpsFlags >> 1) & 1) == 1) {
                        this.deviceSettings.showGps = 1;
                    } else {
                        this.deviceSettings.showGps = 0;
                    }
                }
                // Posted last, so the main thread reads a complete set of fields. The parse itself
                // runs on whatever thread called IOCtrlResultCallback.
                this.messageHandler.sendEmptyMessage(961);
                LogUtils.dTag(this.logTag, this.deviceSettings.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens ViewOfSettingSelect with the title, the option labels, the current label to preselect,
     * and the device UID. The request code is passed as "code" and also used for
     * startActivityForResult. onActivityResult reads back "result" (the chosen index) and
     * "selectText" under that code.
     */
    private void openSelector(String text, String[] items, String selectText, int requestCode) {
        this.waitingForResult = true;
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", requestCode);
        bundle.putStringArray("item", items);
        bundle.putString("text", selectText);
        bundle.putString("title", text);
        bundle.putString("uid", this.deviceUid);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sends a summary of the current settings to the server through notifyInfoChanged, but only
     * when something was changed on this screen. Raw device values are used as array indexes, so a
     * value outside its table throws and the catch drops the whole report.
     */
    private void reportSettings() {
        try {
            if (this.hasChanged) {
                // string_on is the reverse of string_on_off. videoToSd 0 reports "on" and 1
                // reports "off", while alarm, LED and cloud use 0 for "off".
                String[] string_on = {"on", "off"};
                String[] string_on_off = {"off", "on"};
                String[] image_flip = {"normal", "rotate", "mirror", "mirror_rotate"};
                String[] mode_scenario = {"normal", "light"};
                String[] pir_sensitive = {"off", "low", "medium", "high"};
                String[] retry_time = {"1h", "2h", "4h", "8h", "16h"};
                InfoChangedBean infoChangedBean = new InfoChangedBean();
                infoChangedBean.setDevice_uid(this.deviceUid);
                InfoChangedBean.AdvancedSettingBean advancedSettingBean = new InfoChangedBean.AdvancedSettingBean();
                advancedSettingBean.setAlarm(string_on_off[this.deviceSettings.alarmMode]);
                advancedSettingBean.setImage_flip(image_flip[this.deviceSettings.videoFlips]);
                advancedSettingBean.setPower_frequency(getResources().getStringArray(R.array.powerfreq)[this.deviceSettings.acPowerFreq]);
                advancedSettingBean.setLed_indicator(string_on_off[this.deviceSettings.led]);
                int temp = 0;
                // Maps simRetry hours to a retry_time index: 1, 2, 4, 8 and 16 give 0 to 4, and
                // any other value gives 0. For example, 8 reports "8h".
                int i = this.deviceSettings.simRetry;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 4) {
                            if (i != 8) {
                                if (i == 16) {
                                    temp = 4;
                                }
                            } else {
                                temp = 3;
                            }
                        } else {
                            temp = 2;
                        }
                    } else {
                        temp = 1;
                    }
                }
                advancedSettingBean.setRetry_time(retry_time[temp]);
                advancedSettingBean.setScene_mode(mode_scenario[this.deviceSettings.envMode > 0 ? 1 : 0]);
                InfoChangedBean.AdvancedSettingBean.SdCardInfoBean sdCardInfoBean = new InfoChangedBean.AdvancedSettingBean.SdCardInfoBean();
                // Sizes are divided by 1024 and sent with two decimals, so 30720 becomes
                // "30.00GB".
                sdCardInfoBean.setStorage_free(String.format("%.2f", new Object[]{Float.valueOf(((float) this.deviceSettings.freeSize) / 1024.0f)}) + "GB");
                sdCardInfoBean.setStorage_capacity(String.format("%.2f", new Object[]{Float.valueOf(((float) this.deviceSettings.totalSize) / 1024.0f)}) + "GB");
                sdCardInfoBean.setStorage(string_on[this.deviceSettings.videoToSd]);
                if (this.deviceInfo.recduration > 0) {
                    advancedSettingBean.setRecord_duration(this.deviceInfo.recduration + "s");
                }
                if (this.deviceSettings.dormancyTime > 0) {
                    // A dormancyTime of 255 is reported as "full_time" and other positive values
                    // as seconds. Zero values of duration, dormancy and delay leave those fields
                    // unset.
                    advancedSettingBean.setRecord_time(this.deviceSettings.dormancyTime == 255 ? "full_time" : this.deviceSettings.dormancyTime + "s");
                }
                if (this.deviceSettings.delayTime > 0) {
                    advancedSettingBean.setDelay_time(this.deviceSettings.delayTime + "s");
                }
                advancedSettingBean.setPir_detection(pir_sensitive[this.deviceSettings.pirLevel]);
                advancedSettingBean.setCloud_storage(string_on_off[this.deviceSettings.providerCloud]);
                advancedSettingBean.setSd_card_info(sdCardInfoBean);
                infoChangedBean.setAdvanced_setting(advancedSettingBean);
                // The empty response handler means a failed report is neither retried nor shown to
                // the user.
                ApiClient.getInstance().notifyInfoChanged(infoChangedBean, new AsyncHttpResponseHandler() {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the lighting label for a mode and returns the mode to send. With function[0] 1:
     * lignt_black shows infrared for 4 and the other vision otherwise; without it, 0, 1 and 3 have
     * labels, and any other mode shows off and is rewritten to 2. With function[0] not 1 and
     * lignt_black not 1: 0 and 3 have labels; other modes show infrared on a non-long-power nonone
     * device, or off with the same rewrite. With function[0] not 1 and lignt_black 1, nothing
     * changes.
     */
    private int applyLightMode(int lightModesettings) {
        int fixlightModesettings = lightModesettings;
        if (this.deviceInfo.function[0] == 1) {
            if (this.deviceData.deviceInfo.lignt_black == 1) {
                if (lightModesettings == 4) {
                    this.settingLightTv.setText(R.string.fill_light_mode_infrared_vision);
                } else {
                    this.settingLightTv.setText(R.string.fill_light_mode_super_vision);
                }
            } else if (lightModesettings == 0) {
                this.settingLightTv.setText(R.string.fill_light_mode_infrared_vision);
            } else if (lightModesettings == 1) {
                this.settingLightTv.setText(R.string.fill_light_mode_write_vision);
            } else if (lightModesettings == 3) {
                this.settingLightTv.setText(R.string.fill_light_mode_auto_vision);
            } else {
                if (lightModesettings != 2) {
                    this.deviceInfo.lightmode = 2;
                    fixlightModesettings = 2;
                }
                this.settingLightTv.setText(R.string.fill_light_mode_close_vision);
            }
        } else if (this.deviceData.deviceInfo.lignt_black != 1) {
            if (lightModesettings == 0) {
                this.settingLightTv.setText(R.string.fill_light_mode_infrared_vision);
            } else if (lightModesettings == 3) {
                this.settingLightTv.setText(R.string.fill_light_mode_auto_vision);
            } else if (!this.deviceData.deviceInfo.isLongPowerDevice && this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) {
                this.settingLightTv.setText(R.string.fill_light_mode_infrared_vision);
            } else {
                if (lightModesettings != 2) {
                    this.deviceInfo.lightmode = 2;
                    fixlightModesettings = 2;
                }
                this.settingLightTv.setText(R.string.fill_light_mode_close_vision);
            }
        }
        LogUtils.dTag("dbg..", "lightState=" + fixlightModesettings);
        return fixlightModesettings;
    }

    /**
     * Shows the phone's SSID and the device's AP password for editing. The dialog returns
     * "name,password". The name goes into the shared apName field, the label and
     * deviceInfo.nickName, and then both parts go to setCredentials. The string needs at least one
     * comma; the password is the text between the first and second commas.
     */
    private void showApNameDialog() {
        DialogUtil.getInstance().showApInfoDialo(this, this.deviceSettings.currentSsid, this.deviceSettings.apPassword, new DialogUtil.DialogCallback() {

            @Override
            public void cancel() {
            }

            @Override
            public void commit() {
            }

            @Override
            public void commit(String nameAndPassword) {
                UbiaUtil.apName = nameAndPassword.split(",")[0];
                LogUtils.dTag("dbg..ap", UbiaUtil.apName);
                AdvancedSettingActivity.this.settingNameTv.setText(UbiaUtil.apName);
                AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName = UbiaUtil.apName;
                String name = nameAndPassword.split(",")[0];
                String password = nameAndPassword.split(",")[1];
                AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).recordController.setCredentials(name, password);
                LogUtils.dTag("dbg..ap", name);
            }
        });
    }

    /**
     * In AP mode no server check is made and the latest-version notice is shown directly;
     * otherwise getLastVersion starts the check.
     */
    private void checkVersion() {
        if (this.apMode) {
            this.checkVersionDialog = DialogUtil.getInstance().showAdvancedTextTipDialog(this, getString(R.string.page10_u_firmware_update_lastversion), getString(R.string.ok), new DialogUtil.DialogCallback() {

                @Override
                public void commit() {
                }

                @Override
                public void commit(String str) {
                }

                @Override
                public void cancel() {
                    AdvancedSettingActivity.getCheckVersionDialog(AdvancedSettingActivity.this).dismiss();
                }
            }, getResources().getColor(R.color.text_color_light), 17);
        } else {
            getLastVersion();
        }
    }

    /**
     * Offers the main firmware update first, then the module update, and otherwise reports that
     * the firmware is current. The main offer needs both version codes above 0, a higher latest
     * code, and getMinVer false for the current string against 0.1.18. The module offer needs a
     * non-zero latest module code above the current one. A successful send or a decline stores
     * flag 1 under that version's key.
     */
    private void showUpdatePrompt() {
        try {
            dismissWaitDialog();
            this.redDotImg.setVisibility(View.GONE);
            // Records that the prompt was shown for this firmware string, and hides the red dot
            // before the user chooses anything.
            SharedPreferencesMaganger.setFwDialogFlag(this, this.deviceSettings.firmwareVersion, 1);
            LogUtils.dTag("dbg..", "lastVersion=" + this.deviceInfo.lastFwVer + ".localVersion=" + this.deviceInfo.fwVer);
            if (this.deviceInfo.fwVer > 0 && this.deviceInfo.lastFwVer > 0 && this.deviceInfo.lastFwVer > this.deviceInfo.fwVer && !getHelper().getMinVer(this.deviceSettings.firmwareVersion, "0.1.18")) {
                getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), getString(R.string.page10_u_firmware_update_newversion) + this.deviceSettings.hostVersion + " \n" + this.deviceSettings.hostDescription, new ShowDialogCallback() {

                    @Override
                    public void callback(boolean ok) {
                        if (ok) {
                            // The progress bar and a cleared checkPending prepare for the progress
                            // replies in messageHandler case 4630. isSetupDevice stays set until
                            // onDestroy.
                            if (AdvancedSettingActivity.this.battery > UbiaApplication.OTABATTERY || AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).hardware_pkg == 23) {
                                AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).show();
                                AdvancedSettingActivity.this.redDotImg.setVisibility(View.GONE);
                                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).checkPending = false;
                                UbiaApplication.isSetupDevice = true;
                                // sendFirmwareUpdate(false) targets the main firmware. A false
                                // result closes the bar and shows the network error without
                                // storing the flag, so the red dot returns with the next status
                                // packet.
                                if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sendFirmwareUpdate(false)) {
                                    SharedPreferencesMaganger.setFwRedFlag(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastVersion, 1);
                                    return;
                                }
                                AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                                AdvancedSettingActivity.this.getHelper().showMessage(R.string.login_neterror);
                                return;
                            }
                            // The battery message contains the literal 30, which is replaced with
                            // the actual OTABATTERY threshold.
                            AdvancedSettingActivity.setLowPowerOtaDialog(AdvancedSettingActivity.this, DialogUtil.getInstance().showTextTipDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), AdvancedSettingActivity.this.getString(R.string.ok), new DialogUtil.DialogCallback() {

                                @Override
                                public void commit() {
                                }

                                @Override
                                public void commit(String str) {
                                }

                                @Override
                                public void cancel() {
                                    AdvancedSettingActivity.getLowPowerOtaDialog(AdvancedSettingActivity.this).dismiss();
                                }
                            }));
                        } else {
                            SharedPreferencesMaganger.setFwRedFlag(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastVersion, 1);
                            AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                        }
                    }
                });
                return;
            }
            LogUtils.dTag("dbg..", "lastVersion4G=" + this.deviceSettings.moduleVersionCode + ".localVersion4G=" + this.deviceSettings.moduleFirmwareCode);
            // The module path uses the same battery rule, sends with sendFirmwareUpdate(true), and
            // keys its flag by lastModuleVersion.
            if (this.deviceSettings.moduleVersionCode != 0 && this.deviceSettings.moduleVersionCode > this.deviceSettings.moduleFirmwareCode) {
                getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), getString(R.string.page10_u_firmware_update_newversion) + this.deviceSettings.moduleVersion + " \n" + this.deviceSettings.description, new ShowDialogCallback() {

                    @Override
                    public void callback(boolean ok) {
                        if (ok) {
                            if (AdvancedSettingActivity.this.battery > UbiaApplication.OTABATTERY || AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).hardware_pkg == 23) {
                                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).checkPending = false;
                                AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).show();
                                if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).sendFirmwareUpdate(true)) {
                                    SharedPreferencesMaganger.setFwRedFlag(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastModuleVersion, 1);
                                    return;
                                }
                                AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                                AdvancedSettingActivity.this.getHelper().showMessage(R.string.login_neterror);
                                return;
                            }
                            AdvancedSettingActivity.setLowPowerOta4gDialog(AdvancedSettingActivity.this, DialogUtil.getInstance().showTextTipDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), AdvancedSettingActivity.this.getString(R.string.ok), new DialogUtil.DialogCallback() {

                                @Override
                                public void commit() {
                                }

                                @Override
                                public void commit(String str) {
                                }

                                @Override
                                public void cancel() {
                                    AdvancedSettingActivity.getLowPowerOta4gDialog(AdvancedSettingActivity.this).dismiss();
                                }
                            }));
                        } else {
                            SharedPreferencesMaganger.setFwRedFlag(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).getViewPassword() + AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.lastModuleVersion, 1);
                            AdvancedSettingActivity.getProgressBar(AdvancedSettingActivity.this).dismiss();
                        }
                    }
                });
            } else {
                this.upToDateDialog = DialogUtil.getInstance().showAdvancedTextTipDialog(this, getString(R.string.page10_u_firmware_update_lastversion), getString(R.string.ok), new DialogUtil.DialogCallback() {

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void commit(String str) {
                    }

                    @Override
                    public void cancel() {
                        AdvancedSettingActivity.getUpToDateDialog(AdvancedSettingActivity.this).dismiss();
                    }
                }, getResources().getColor(R.color.text_color_light), 17);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One dialog with three callbacks: the device name, the view password and the lock password.
     * isName is passed to the dialog. onClick routes the name row here with true and the
     * lock-password row with false.
     */
    private void showNamePasswordDialog(boolean isName) {
        DialogUtil.getInstance().showNamePwdDialog(this, this.deviceData.deviceInfo.nickName, isName, new DialogUtil.DialogCallback() {

            @Override
            public void commit() {
            }

            @Override
            public void commit(String str) {
                // An empty name shows a prompt and an unchanged name does nothing. A new name is
                // shown on the label at once, and updateDevice's failure handler restores the old
                // one.
                if (TextUtils.isEmpty(str)) {
                    AdvancedSettingActivity.this.getHelper().showMessage(R.string.add_input_name);
                } else if (!AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName.equals(str)) {
                    AdvancedSettingActivity.this.showWaitDialog();
                    AdvancedSettingActivity.pushDeviceInfo(AdvancedSettingActivity.this, str, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword, false, true);
                    AdvancedSettingActivity.this.settingNameTv.setText(str);
                }
            }

            @Override
            public void cancel() {
            }
        }, new DialogUtil.DialogCallback() {

            @Override
            public void commit() {
            }

            @Override
            public void commit(String str) {
                // A new view password is sent to the device together with the old one, the
                // nickname and the location, and it is stored locally at once. The device's 819
                // reply then pushes it to the server and closes the wait dialog.
                if (!AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword.equals(str)) {
                    AdvancedSettingActivity.this.showWaitDialog();
                    AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).recordController.setCountryInfo(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword, str, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.location);
                    AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword = str;
                }
            }

            @Override
            public void cancel() {
            }
        }, new DialogUtil.DialogcallPasswordback() {

            @Override
            public void commit() {
            }

            @Override
            public void commit(String pass, String conPass) {
                // The lock password and its confirmation go to the device without any check here;
                // reply 51 reports the outcome.
                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).setAccount(pass, conPass);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * On confirmation, a failure message is queued for 60 seconds and a status request is sent. A
     * reconnect state (3, 4 or 5) removes that message and posts success, so the restart counts as
     * failed only when the session does not come back within the minute.
     */
    private void showRestartDialog() {
        this.restartDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.setting_restart), getString(R.string.ok), getString(R.string.setting_restart_tip), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvancedSettingActivity.setRestartPending(AdvancedSettingActivity.this, true);
                AdvancedSettingActivity.this.messageHandler.sendEmptyMessageDelayed(2, 60000);
                AdvancedSettingActivity.this.showTextDialog(AdvancedSettingActivity.this.getString(R.string.setting_restart_wait));
                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).requestStatus();
                AdvancedSettingActivity.getRestartDialog(AdvancedSettingActivity.this).dismiss();
            }
        });
    }

    /**
     * Opens the storage dialog with the current sizes and flags; opening it marks settings as
     * changed. Closing through cancel asks for fresh storage values unless totalSize is negative.
     * The no-cloud link shows a notice, and the format link asks for confirmation before
     * formatting; the result arrives as reply 897.
     */
    private void showSdCardDialog() {
        this.hasChanged = true;
        this.sdInfoDialog = DialogUtil.getInstance().showSDInfoDialog(this, this.deviceData, this.deviceSettings.providerCloud, getString(R.string.page10_btnSDCard), this.deviceSettings.totalSize, this.deviceSettings.freeSize, this.deviceSettings.modelNum, this.deviceSettings.videoToSd, this.deviceSettings.sdMemoryDisplay, this.deviceInfo, this.sdInfoCallback = new DialogUtil.DialogCallback() {

            @Override
            public void commit() {
                // Called by the format confirmation before formatSdCard is sent. It shows a wait
                // dialog with 90 and the failure text, and reply 897 closes it on success.
                AdvancedSettingActivity.this.showWaitDialog(90, AdvancedSettingActivity.this.getString(R.string.fail));
            }

            @Override
            public void cancel() {
                if (AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).totalSize >= 0) {
                    AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).requestStorage();
                }
            }

            @Override
            public void commit(String str) {
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvancedSettingActivity.setNoCloudDialog(AdvancedSettingActivity.this, DialogHelper.getInstance().showTitledDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.no_support_cloudvideo_by_law), AdvancedSettingActivity.this.getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AdvancedSettingActivity.getNoCloudDialog(AdvancedSettingActivity.this).dismiss();
                    }
                }));
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvancedSettingActivity.setFormatConfirmDialog(AdvancedSettingActivity.this, DialogHelper.getInstance().showConfirmDialog(AdvancedSettingActivity.this, AdvancedSettingActivity.this.getString(R.string.page10_tips_format_sdcard_confirm), AdvancedSettingActivity.this.getString(R.string.page26_btnFormat), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AdvancedSettingActivity.getSdInfoCallback(AdvancedSettingActivity.this) != null) {
                            AdvancedSettingActivity.getSdInfoCallback(AdvancedSettingActivity.this).commit();
                        }
                        AdvancedSettingActivity.getFormatConfirmDialog(AdvancedSettingActivity.this).dismiss();
                        AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).recordController.formatSdCard();
                    }
                }));
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvancedSettingActivity.getSdInfoDialog(AdvancedSettingActivity.this).dismiss();
            }
        });
    }

    /**
     * Shows a wait dialog and starts the version check; the result comes back through
     * updateHandler.
     */
    private void getLastVersion() {
        showWaitDialog();
        DeviceAdvancedSettings deviceAdvancedSettings = this.deviceSettings;
        deviceAdvancedSettings.checkFirmwareUpdates(this, this.deviceData, deviceAdvancedSettings.firmwareVersion, deviceAdvancedSettings.moduleVersion, this.updateHandler);
    }

    /**
     * Sends the name, the saved token, the UID, the ICCID, the phone's time offset and its DST
     * state to the server; the password argument is not sent. On a reply with code 0 that Gson can
     * parse, the local name and password are set and saved to DeviceDatabase, a toast appears only
     * when isName is true, and DialogUtil's current dialog is dismissed. A non-zero code changes
     * nothing beyond closing the wait dialog.
     */
    private void updateDevice(final String name, final String password, final boolean isPw, final boolean isName) {
        try {
            ApiClient apiClient = ApiClient.getInstance();
            DeviceEditBean deviceEditBean = new DeviceEditBean();
            deviceEditBean.setName(name);
            deviceEditBean.setToken(getHelper().getConfig("TOKEN"));
            deviceEditBean.setDevice_uid(this.deviceUid);
            deviceEditBean.setIcc_id(this.deviceInfo.iccid);
            deviceEditBean.setTime_diff(String.valueOf(DateUtil.getTimeDiff()));
            deviceEditBean.setEnable_dst(UbiaUtil.isDaylightTime() ? 1 : 0);
            apiClient.editDevice(this, deviceEditBean, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    AdvancedSettingActivity.this.dismissWaitDialog();
                    // The body is decoded with the platform default charset and logged before it
                    // is parsed.
                    String resultData = new String(responseBody);
                    LogUtils.dTag("dbg..", "updateDevice response:" + resultData);
                    try {
                        if (new JSONObject(resultData).getInt("code") == 0) {
                            if (new Gson().fromJson(resultData, DeviceEditBean.Result.class) != null) {
                                AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword = password;
                                AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName = name;
                                new DeviceDatabase(AdvancedSettingActivity.this).updateDeviceInfo(AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this), name, password, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).status, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).zoneid, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).iccid, AdvancedSettingActivity.getDeviceData(AdvancedSettingActivity.this).deviceInfo.isImport);
                                if (isName) {
                                    if (isPw) {
                                        AdvancedSettingActivity.this.getHelper().showMessage(R.string.password_modify_success);
                                    } else {
                                        AdvancedSettingActivity.this.getHelper().showMessage(R.string.page10_success_to_update_device_name);
                                    }
                                }
                                DialogUtil.getInstance().getDialog().dismiss();
                            } else {
                                AdvancedSettingActivity.this.getHelper().showMessage(R.string.fail);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    AdvancedSettingActivity.this.dismissWaitDialog();
                    // A failed rename puts the old nickname back on the label that
                    // showNamePasswordDialog set in advance.
                    if (isName && !isPw) {
                        AdvancedSettingActivity.this.settingNameTv.setText(AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes this activity the delegate of both proxies, so replies reach IOCtrlResultCallback and
     * session states reach DeviceStateCallbackToUiInterface. onPause clears only the session-state
     * delegate, and onResume sets both again.
     */
    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
    }

    /**
     * Reads the extras, then looks for the device first in MainCameraFragment and then in
     * DeviceDatabase. It asks for storage values right away, with the retry timer set for 1
     * second. Both option arrays must exist before any status refresh reads them, and initView,
     * which runs next, expects the device to have been found.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Missing extras leave deviceUid null, battery at 0 and both flags false.
                this.deviceUid = extras.getString("dev_uid");
                this.battery = extras.getInt("battery");
                this.apMode = extras.getBoolean("apmode");
                this.updateRequested = extras.getBoolean("update");
            }
        }
        this.deviceData = MainCameraFragment.findDevice(this.deviceUid);
        if (this.deviceData == null) {
            this.deviceData = new DeviceDatabase(this).getDevice(this.deviceUid);
        }
        CameraDevice cameraDevice = this.deviceData;
        if (cameraDevice != null) {
            this.deviceInfo = cameraDevice.deviceInfo;
            this.deviceSettings = cameraDevice.recordController;
        }
        DeviceAdvancedSettings deviceAdvancedSettings = this.deviceSettings;
        if (deviceAdvancedSettings != null) {
            // The first request goes out at once; retryHandler repeats it if no status packet
            // arrives within a second.
            deviceAdvancedSettings.requestStorage();
            this.retryHandler.sendEmptyMessageDelayed(0, 1000);
        }
        this.timeoutOptions = new String[]{"5" + getString(R.string.minute), "10" + getString(R.string.minute), "15" + getString(R.string.minute), "30" + getString(R.string.minute), "45" + getString(R.string.minute), "60" + getString(R.string.minute), getString(R.string.close)};
        if (Locale.getDefault().getLanguage().equals("de")) {
            this.retryOptions = new String[]{"1" + getString(R.string.hour_tip), "2 Stunden", "4 Stunden", "8 Stunden", "16 Stunden"};
        } else {
            this.retryOptions = new String[]{"1" + getString(R.string.hour_tip), "2" + getString(R.string.hour_tip), "4" + getString(R.string.hour_tip), "8" + getString(R.string.hour_tip), "16" + getString(R.string.hour_tip)};
        }
    }

    private void initView() {
        setTitle(getString(R.string.page10_dialog_AdvancedSetting));
        this.settingSdRl.setOnClickListener(this);
        this.settingRestartRl.setOnClickListener(this);
        this.settingPirRl.setOnClickListener(this);
        this.settingRecordPlanRl.setOnClickListener(this);
        this.settingDelayTimeRl.setOnClickListener(this);
        this.settingTimeoutRl.setOnClickListener(this);
        this.settingRetryRl.setOnClickListener(this);
        this.settingEvRl.setOnClickListener(this);
        this.settingEnvRl.setOnClickListener(this);
        this.settingFlipRl.setOnClickListener(this);
        this.settingDtRl.setOnClickListener(this);
        this.settingRdRl.setOnClickListener(this);
        this.settingWifiRl.setOnClickListener(this);
        this.settingDefenceRl.setOnClickListener(this);
        this.settingLedRl.setOnClickListener(this);
        this.settingMdRl.setOnClickListener(this);
        this.settingAlarmRl.setOnClickListener(this);
        this.settingRecordModeRl.setOnClickListener(this);
        this.settingPowerRl.setOnClickListener(this);
        this.settingTimezoneRl.setOnClickListener(this);
        this.settingLightRl.setOnClickListener(this);
        this.settingAsyTimeZoneRl.setOnClickListener(this);
        this.settingAsyTimeRl.setOnClickListener(this);
        this.settingVolRl.setOnClickListener(this);
        this.settingCarrierRl.setOnClickListener(this);
        this.settingMuteRl.setOnClickListener(this);
        this.settingLogRl.setOnClickListener(this);
        this.settingCheckVersionRl.setOnClickListener(this);
        this.settingGpsRL.setOnClickListener(this);
        this.updateBtn.setOnClickListener(this);
        this.settingApRl.setOnClickListener(this);
        this.settingPirAlarmRl.setOnClickListener(this);
        this.settingPlugoutRl.setOnClickListener(this);
        this.settingUnitRl.setOnClickListener(this);
        this.settingGsRl.setOnClickListener(this);
        this.settingSmRl.setOnClickListener(this);
        // Owners get the lock-password row with its listener when function[3] is 1, and a
        // clickable name row unless in AP mode. Other users see the lock row greyed with no
        // listener, and no name or time-sync rows.
        if (this.deviceData.deviceInfo.owner == 1) {
            if (this.deviceData.deviceInfo.function[3] == 1) {
                this.settingLockPwdRl.setVisibility(View.VISIBLE);
                this.settingLockPwdRl.setOnClickListener(this);
            }
            if (this.apMode) {
                this.updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
            } else {
                this.settingNameRl.setOnClickListener(this);
            }
        } else {
            this.settingAsyTimeRl.setVisibility(View.GONE);
            if (this.deviceData.deviceInfo.function[3] == 1) {
                this.settingLockPwdRl.setVisibility(View.VISIBLE);
                this.lockPwdTv.setTextColor(getResources().getColor(R.color.img_gary));
            }
            this.updateInfoTv.setTextColor(getResources().getColor(R.color.img_gary));
            this.settingNameRl.setVisibility(View.GONE);
        }
        findViewById(R.id.left_ll).setOnClickListener(this);
        String version = this.deviceInfo.firmwareVersion;
        // With a third firmware field of 11 or more, the dormancy row is retitled as cloud record
        // duration; record_plan 1 does the same for the duration row.
        if (version != null && Integer.parseInt(version.split("\\.")[2]) >= 11) {
            this.settingDtTitle.setText(R.string.cloud_video_record_duration);
        }
        if (this.deviceData.deviceInfo.record_plan == 1) {
            this.settingRdTitle.setText(R.string.cloud_video_record_duration);
        }
        this.progressBar = new MyProgressBar(this, null);
        // An update requested by the caller starts immediately. initCallback runs first so the
        // progress replies reach this activity, updateTarget 1 selects the module image, and a
        // failed send closes the progress bar.
        if (this.updateRequested) {
            initCallback();
            this.progressBar.show();
            this.deviceSettings.checkPending = false;
            if (!this.deviceSettings.sendFirmwareUpdate(this.deviceSettings.updateTarget == 1)) {
                this.progressBar.dismiss();
            }
        }
    }

    static DeviceAdvancedSettings getDeviceSettings(AdvancedSettingActivity activity) {
        return activity.deviceSettings;
    }

    static Dialog getUpToDateDialog(AdvancedSettingActivity activity) {
        return activity.upToDateDialog;
    }

    static Dialog getLastVersionDialog(AdvancedSettingActivity activity) {
        return activity.lastVersionDialog;
    }

    static Dialog getApTipDialog(AdvancedSettingActivity activity) {
        return activity.apTipDialog;
    }

    static Dialog getCheckVersionDialog(AdvancedSettingActivity activity) {
        return activity.checkVersionDialog;
    }

    static Dialog getFullTimeDialog(AdvancedSettingActivity activity) {
        return activity.fullTimeDialog;
    }

    static Dialog getNoticeDialog(AdvancedSettingActivity activity) {
        return activity.noticeDialog;
    }

    static CameraDevice getDeviceData(AdvancedSettingActivity activity) {
        return activity.deviceData;
    }

    static DeviceInfo getDeviceInfo(AdvancedSettingActivity activity) {
        return activity.deviceInfo;
    }

    static DialogUtil.DialogCallback getSdInfoCallback(AdvancedSettingActivity activity) {
        return activity.sdInfoCallback;
    }

    static boolean isApMode(AdvancedSettingActivity activity) {
        return activity.apMode;
    }

    /**
     * Routes a reply by command code. Listed codes go to messageHandler together with their bytes.
     * 961 cancels the pending retry and is parsed in place. Any other code is logged and triggers
     * a new storage request.
     */
    private void updateDataToUI(int command, byte[] data) {
        switch (command) {
            case 41:
            case 47:
            case 51:
            case 53:
            case 283:
            case 819:
            case 897:
            case 4630:
            case 4632:
            case 4677: {
                Message message = this.messageHandler.obtainMessage();
                message.what = command;
                message.obj = data;
                this.messageHandler.sendMessage(message);
                break;
            }
            case 961:
                // A status reply ends the retry sequence and resets the counter for the next
                // request.
                this.retryHandler.removeMessages(0);
                this.retryCount = 0;
                parseStatusPacket(data);
                break;
            default:
                LogUtils.dTag(this.logTag, "updateDataToUI: default:" + command);
                this.deviceSettings.requestStorage();
                break;
        }
    }

    static boolean isRestartPending(AdvancedSettingActivity activity) {
        return activity.restartPending;
    }

    static boolean isUpdating(AdvancedSettingActivity activity) {
        return activity.updating;
    }

    static int getUpdateProgress(AdvancedSettingActivity activity) {
        return activity.updateProgress;
    }

    static String getDeviceUid(AdvancedSettingActivity activity) {
        return activity.deviceUid;
    }

    static MyProgressBar getProgressBar(AdvancedSettingActivity activity) {
        return activity.progressBar;
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String channelID, byte[] mModuleVersion, byte[] nfirmwareInfo, String operationPeerSupportWifiCh) {
    }

    /**
     * States 3, 4 and 5 handle a reconnect during an update or a restart. States 6 and -2013 stop
     * the device at once, unless an update or restart is showing its progress dialog; in that case
     * the stop is delayed by 5 seconds, the countdown starts if it is not already running, and
     * checkPending blocks further progress replies.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String uid, int state) {
        LogUtils.dTag("dbg..", "device=" + this.deviceData.getViewPassword() + ".state=" + state + ", state == CLI_SESSION_TIMEOUT=" + (state == 6));
        if (this.deviceData != null) {
            switch (state) {
                case 3:
                case 4:
                case 5:
                    LogUtils.dTag(this.logTag, "升级完成 isUpdating=" + this.updating);
                    if (this.updating) {
                        // A reconnect during an update ends the countdown and the delayed stop. If
                        // no status packet arrives within 2 seconds, the update is reported as
                        // successful; an earlier packet replaces that message with its own
                        // verdict.
                        this.messageHandler.removeMessages(0);
                        this.refreshHandler.removeMessages(0);
                        this.messageHandler.sendEmptyMessageDelayed(1, 2000);
                        this.deviceData.recordController.requestStorage();
                    }
                    // A restart succeeds on reconnect without waiting for a status packet, and the
                    // 60-second failure message from showRestartDialog is cancelled.
                    if (this.restartPending) {
                        this.messageHandler.removeMessages(2);
                        this.messageHandler.sendEmptyMessage(1);
                        return;
                    }
                    return;
                case 6:
                case -2013:
                    if (this.updating || this.restartPending) {
                        Dialog dialog = this.progressDialog;
                        // With no progress dialog showing there is nothing to count down, so the
                        // device is stopped at once.
                        if (dialog == null || !dialog.isShowing()) {
                            this.deviceData.stopAll();
                            return;
                        }
                        this.refreshHandler.sendEmptyMessageDelayed(0, 5000);
                        // A countdown that is already running is left alone rather than restarted
                        // from 0.
                        if (!this.messageHandler.hasMessages(0)) {
                            this.deviceSettings.pendingState = 0;
                            this.messageHandler.sendEmptyMessage(0);
                        }
                        this.deviceSettings.checkPending = true;
                        return;
                    }
                    this.deviceData.stopAll();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only the result code and the data reach updateDataToUI; the channel arguments and value are
     * not used.
     */
    @Override
    public void IOCtrlResultCallback(int sessionChannel, int avChannel, int result, byte[] data, int value) {
        updateDataToUI(result, data);
    }

    /**
     * Turns a selector or sub-screen result into a device command, keyed by the request code given
     * to openSelector or startActivityForResult. Any returned intent marks the settings as
     * changed, and a missing "result" extra counts as index 0. Each code is checked by its own if
     * statement.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // selectText is the label the user picked, and only the dormancy code (4) reads it.
            int result = data.getIntExtra("result", 0);
            String selectText = data.getStringExtra("selectText");
            LogUtils.dTag(this.logTag, "onActivityResult result=" + result);
            this.hasChanged = true;
            if (requestCode == 29) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = GPS_CODE:" + result);
                if (result == 1) {
                    // Bit 1 of gpsFlags holds the GPS display switch (see parseStatusPacket).
                    // Setting or clearing that bit leaves the other bits as they are. Example:
                    // flags 1 with "on" chosen become 3.
                    this.deviceSettings.gpsFlags |= 2;
                } else {
                    this.deviceSettings.gpsFlags &= ~2;
                }
                this.deviceSettings.setGpsFlags(this.deviceSettings.gpsFlags);
            }
            if (requestCode == 25) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = MUTE_CODE");
                this.deviceSettings.setMicMute(result);
            }
            if (requestCode == 24) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = SLEEP_MODE");
                this.deviceSettings.setSleepWake(result);
            }
            if (requestCode == 2) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = PIR_CODE");
                this.deviceSettings.setPir(this.deviceUid, result, this);
            }
            if (requestCode == 1) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = ENV_CODE");
                // Index 1 is sent as 2 and any other index as 0; the status refresh shows any
                // positive envMode as index 1 again.
                this.deviceSettings.setEnvMode(result == 1 ? 2 : 0);
            }
            if (requestCode == 3) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = FLIP_CODE");
                this.deviceSettings.setFlip(result);
            }
            if (requestCode == 4) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = DT_CODE");
                // This condition matches the one onClick uses to pick the older dormancytime
                // array, apart from the field-12 check there. On that path index 0 is sent as 1,
                // index 1 as 2, and so on. Full-time recording on firmware older than 11.4, or
                // with a third field of 12, shows a notice first and sends 4 only on confirm.
                if (this.deviceInfo.incar != 1 && (!this.deviceInfo.is4GDevice || this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.53"))
                        && (this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.53") || this.deviceInfo.deviceType < 3 || this.deviceSettings.isOlderVersion(this.deviceSettings.moduleVersion, "1.29"))) {
                    try {
                        if (selectText != null && getString(R.string.page20_evttype_fulltime_recording).equals(selectText)
                                && (this.deviceSettings.isOlderVersion(this.deviceInfo.firmwareVersion, "11.4") || Integer.parseInt(this.deviceInfo.firmwareVersion.split("\\.")[2]) == 12)) {
                            String noticeformatSD = getString(R.string.setting_dormancytime_tip);
                            String message = this.deviceSettings.totalSize == 0 ? getString(R.string.page26_btnFormat_noSd) : noticeformatSD;
                            this.noticeDialog = DialogHelper.getInstance().showConfirmIconDialog(this, R.mipmap.notice, getString(R.string.ok), message, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).setDetectTime(AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this), 4, AdvancedSettingActivity.this);
                                    AdvancedSettingActivity.getNoticeDialog(AdvancedSettingActivity.this).dismiss();
                                }
                            });
                        } else {
                            this.deviceSettings.setDetectTime(this.deviceUid, result + 1, this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (selectText != null && getString(R.string.page20_evttype_fulltime_recording).equals(selectText)) {
                    String noticeformatSD = getString(R.string.setting_dormancytime_tip);
                    if (this.deviceSettings.totalSize == 0) {
                        String noSd = getString(R.string.page26_btnFormat_noSd);
                        this.fullTimeDialog = DialogHelper.getInstance().showTipIconDialog(this, noSd, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AdvancedSettingActivity.getFullTimeDialog(AdvancedSettingActivity.this).dismiss();
                            }
                        });
                    } else {
                        this.fullTimeDialog = DialogHelper.getInstance().showConfirmIconDialog(this, R.mipmap.notice, getString(R.string.ok), noticeformatSD, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).setDetectTime(AdvancedSettingActivity.getDeviceUid(AdvancedSettingActivity.this), 4, AdvancedSettingActivity.this);
                                AdvancedSettingActivity.getFullTimeDialog(AdvancedSettingActivity.this).dismiss();
                            }
                        });
                    }
                } else {
                    this.deviceSettings.setDetectTime(this.deviceUid, result, this);
                }
            }
            if (requestCode == 5) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = LED_CODE");
                this.deviceSettings.setLed(result);
            }
            if (requestCode == 6) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = MD_CODE");
                this.deviceSettings.setMotionEnabled(result);
            }
            if (requestCode == 9) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = POWER_CODE");
                this.deviceSettings.setAcPower(result);
            }
            if (requestCode == 7) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = ALARM_CODE");
                this.deviceSettings.setAudioEnable(result);
            }
            if (requestCode == 8) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = RECORD_CODE");
                this.deviceSettings.setRecordMode(result);
            }
            // Index 0 to 3 becomes 5, 10, 20 or 30 seconds, which is sent and also kept in
            // deviceInfo for the duration label; any other index gives 0.
            if (requestCode == 23) {
                int duration;
                switch (result) {
                    case 0:
                        duration = 5;
                        break;
                    case 1:
                        duration = 10;
                        break;
                    case 2:
                        duration = 20;
                        break;
                    case 3:
                        duration = 30;
                        break;
                    default:
                        duration = 0;
                        break;
                }
                this.deviceSettings.setRecordFormat(duration);
                this.deviceInfo.recduration = duration;
            }
            if (requestCode == 9) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = POWER_CODE");
                this.deviceSettings.setAcPower(result);
            }
            if (requestCode == 10) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = TIMEZONE_CODE");
                // The selector index is shifted by 12 to give an hour offset: index 0 gives -12,
                // 12 gives 0 and 20 gives +8.
                this.deviceSettings.setTimeZone(result - 12);
            }
            if (requestCode == 15) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = EV_CODE");
                // The 0-based index becomes the 1-based evMode, which is sent with setVideoToSd
                // and kept locally for the label.
                int evMode = result + 1;
                this.deviceSettings.setVideoToSd(evMode);
                this.deviceInfo.evMode = evMode;
            }
            if (requestCode == 17) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = PIR_ALARM_CODE:" + result);
                this.deviceSettings.setPirAlarm(result);
            }
            if (requestCode == 18) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = PLUGOUT_CODE:" + result);
                this.deviceSettings.setPlugOutDetect(result);
            }
            // Converts an index to seconds, the reverse of the delaytime table in the status
            // refresh. Index 4 sends 180, and unknown indexes send 0.
            if (requestCode == 16) {
                int pir_alarm_mode;
                switch (result) {
                    case 0:
                        pir_alarm_mode = 1;
                        break;
                    case 1:
                        pir_alarm_mode = 10;
                        break;
                    case 2:
                        pir_alarm_mode = 30;
                        break;
                    case 3:
                        pir_alarm_mode = 60;
                        break;
                    case 4:
                        pir_alarm_mode = 180;
                        break;
                    case 5:
                        pir_alarm_mode = 300;
                        break;
                    case 6:
                        pir_alarm_mode = 600;
                        break;
                    case 7:
                        pir_alarm_mode = 1200;
                        break;
                    case 8:
                        pir_alarm_mode = 1800;
                        break;
                    default:
                        pir_alarm_mode = 0;
                        break;
                }
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = DELAY_CODE");
                this.deviceSettings.setDelayTime(pir_alarm_mode);
            }
            if (requestCode == 21) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = CARRIER_CODE:" + result);
                // Index 0 to 2 is sent as carrier 1 to 3 through setIrMode, matching the 1-based
                // curCarrier shown by the refresh. A negative result sends nothing.
                if (result >= 0) {
                    this.deviceSettings.setIrMode(result + 1);
                }
            }
            if (requestCode == 27) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = UNIT_CODE:" + result);
                // The speed-unit index is sent unchanged through setWifiMode. The refresh shows 1
                // as entry 1 and every other value as entry 0.
                this.deviceSettings.setWifiMode(result);
            }
            // Index 0 to 4 becomes 1, 2, 4, 8 or 16 hours, the same table as the retry label, and
            // is sent through setOutputVolumeLevel; any other index sends 0.
            if (requestCode == 20) {
                int speedmode;
                switch (result) {
                    case 0:
                        speedmode = 1;
                        break;
                    case 1:
                        speedmode = 2;
                        break;
                    case 2:
                        speedmode = 4;
                        break;
                    case 3:
                        speedmode = 8;
                        break;
                    case 4:
                        speedmode = 16;
                        break;
                    default:
                        speedmode = 0;
                        break;
                }
                this.deviceSettings.setOutputVolumeLevel(speedmode);
            }
            // Reverses the lighting index chosen in onClick for each array. lignt_black: 0 gives
            // 4, 1 gives 5, others 0. Long-power with function[0] 1: 0 gives 3, 1 gives 0, 2 gives
            // 1, others 2. Long-power without it: 0 gives 0, others 2. Not long-power with
            // function[0] 1: 0 and 1 stay, others 2. Not long-power without it: a nonone device
            // returns and sends nothing; otherwise 0 gives 0, others 2.
            if (requestCode == 26) {
                int lightMode = 2;
                if (this.deviceData.deviceInfo.lignt_black != 1) {
                    if (this.deviceData.deviceInfo.isLongPowerDevice) {
                        if (this.deviceInfo.function[0] != 1) {
                            if (result == 0) {
                                lightMode = 0;
                            }
                        } else if (result == 1) {
                            lightMode = 0;
                        } else if (result != 2) {
                            if (result == 0) {
                                lightMode = 3;
                            }
                        } else {
                            lightMode = 1;
                        }
                    } else if (this.deviceInfo.function[0] != 1) {
                        if (this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) {
                            return;
                        }
                        if (result == 0) {
                            lightMode = 0;
                        }
                    } else if (result == 0) {
                        lightMode = 0;
                    } else if (result == 1) {
                        lightMode = 1;
                    }
                } else if (result == 0) {
                    lightMode = 4;
                } else if (result == 1) {
                    lightMode = 5;
                } else {
                    lightMode = 0;
                }
                this.deviceInfo.lightmode = lightMode;
                // applyLightMode normalizes the mode and sets the label, and its result is sent
                // with a second argument of 0.
                this.deviceData.recordController.setLightMode(applyLightMode(lightMode), 0);
            }
            // Index 0 to 5 becomes 5, 10, 15, 30, 45 or 60 minutes, and the close entry gives 0.
            // The minutes go to setSdDisplay and deviceInfo, and the count in seconds goes to
            // TimeCallbackProxy; 30 minutes gives 1800.
            if (requestCode == 19) {
                LogUtils.dTag(this.logTag, "onActivityResult requestCode = TIMEOUT_CODE:" + result);
                int timeout = 0;
                switch (result) {
                    case 0:
                        timeout = 5;
                        break;
                    case 1:
                        timeout = 10;
                        break;
                    case 2:
                        timeout = 15;
                        break;
                    case 3:
                        timeout = 30;
                        break;
                    case 4:
                        timeout = 45;
                        break;
                    case 5:
                        timeout = 60;
                        break;
                    default:
                        break;
                }
                this.deviceInfo.autoSleepTime = timeout;
                this.deviceSettings.setSdDisplay(timeout);
                this.deviceInfo.autoSleepTimeCount = timeout * 60;
                TimeCallbackProxy.getInstance().TimeUTCStatecallback(this.deviceInfo.autoSleepTimeCount);
            }
        }
    }

    /**
     * Opens the editor for the tapped row with the current value preselected, and the result
     * returns to onActivityResult under the request code given here. Some rows act at once (time
     * sync, time zone, log upload), and others open their own screens.
     */
    @Override
    public void onClick(View v) {
        // A battery level from 1 to 14 on firmware older than 7.41 blocks every row with a
        // low-battery notice. A level of 0, which is also what a missing extra gives, does not
        // block.
        if (this.battery < 15 && this.battery > 0 && this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.41")) {
            this.lowPowerSettingDialog = DialogUtil.getInstance().showTextTipDialog(this, getString(R.string.live_lowpower_setting), getString(R.string.ok), new DialogUtil.DialogCallback() {

                @Override
                public void commit() {
                }

                @Override
                public void commit(String str) {
                }

                @Override
                public void cancel() {
                    AdvancedSettingActivity.getLowPowerSettingDialog(AdvancedSettingActivity.this).dismiss();
                }
            });
            return;
        }
        switch (v.getId()) {
            // alarmMode is used directly as the off/on index.
            case R.id.setting_alarm_rl: {
                String[] mString = getResources().getStringArray(R.array.off_on);
                openSelector(getString(R.string.page10_alarm_alert), mString, mString[this.deviceSettings.alarmMode], 7);
                break;
            }
            case R.id.setting_ap_rl:
                showApNameDialog();
                break;
            case R.id.setting_asytime_rl:
                // When isCN is true, time is synced with the phone's current DST state. Otherwise
                // the user chooses, and the dialog's string is parsed as the DST flag; both paths
                // first push the device info to the server.
                if (UbiaUtil.isCN(this)) {
                    updateDevice(this.deviceInfo.nickName, this.deviceInfo.viewPassword, false, false);
                    this.deviceSettings.setTimeSync(this, UbiaUtil.isDaylightTime() ? 1 : 0);
                    break;
                }
                DialogUtil.getInstance().daylightDialog(this, new DialogUtil.DialogCallback() {

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void commit(String daylight) {
                        AdvancedSettingActivity.pushDeviceInfo(AdvancedSettingActivity.this, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).nickName, AdvancedSettingActivity.getDeviceInfo(AdvancedSettingActivity.this).viewPassword, false, false);
                        AdvancedSettingActivity.getDeviceSettings(AdvancedSettingActivity.this).setTimeSync(AdvancedSettingActivity.this, Integer.parseInt(daylight));
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.setting_asytimezone_rl: {
                // Sends the phone's own time-zone offset in hours without asking the user.
                int timezone = UbiaUtil.getTimeZoneDiffHor();
                this.deviceSettings.setTimeZone(timezone);
                break;
            }
            case R.id.setting_carrier_rl: {
                Intent intent = new Intent();
                intent.setClass(this, CarrierSettingActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("code", 21);
                mBundle.putString("uid", this.deviceUid);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 21);
                break;
            }
            case R.id.setting_checkversion_rl:
            case R.id.update_btn:
                checkVersion();
                break;
            case R.id.setting_defence_rl: {
                Intent intent = new Intent(this, DefenceSettingActivity.class);
                intent.putExtra("uid", this.deviceUid);
                startActivity(intent);
                break;
            }
            case R.id.setting_delaytime_rl: {
                String[] mString = getResources().getStringArray(R.array.delaytime);
                // Maps seconds to a delaytime index using the same table as the status refresh; 1
                // and unknown values select index 0.
                int mode;
                switch (this.deviceSettings.delayTime) {
                    case 10:
                        mode = 1;
                        break;
                    case 30:
                        mode = 2;
                        break;
                    case 60:
                        mode = 3;
                        break;
                    case 180:
                        mode = 4;
                        break;
                    case 300:
                        mode = 5;
                        break;
                    case 600:
                        mode = 6;
                        break;
                    case 1200:
                        mode = 7;
                        break;
                    case 1800:
                        mode = 8;
                        break;
                    default:
                        mode = 0;
                        break;
                }
                openSelector(getString(R.string.setting_delaytime), mString, mString[mode], 16);
                break;
            }
            case R.id.setting_dt_rl: {
                String[] mString;
                int pos;
                // Picks the dormancy array and the index to preselect. A third field of 12 always
                // uses the new arrays. Otherwise, older firmware or module versions get
                // dormancytime, where 30, 60 and 255 are indexes 1 to 3; the rest get
                // dormancytime_now or its field-11 variants, where 15, 30 and 60 are 1 to 3 and
                // 255 is the last entry. A null version falls back to dormancytime_new at index 0.
                String version = this.deviceSettings.firmwareVersion;
                if (version != null) {
                    if (Integer.parseInt(version.split("\\.")[2]) != 12) {
                        if ((!this.deviceInfo.is4GDevice || this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.53")) && this.deviceData.deviceInfo.incar != 1
                                && (this.deviceSettings.isOlderVersion(this.deviceSettings.firmwareVersion, "7.53") || this.deviceInfo.deviceType < 3 || this.deviceSettings.isOlderVersion(this.deviceSettings.moduleVersion, "1.29"))) {
                            mString = getResources().getStringArray(R.array.dormancytime);
                            switch (this.deviceSettings.dormancyTime) {
                                case 30:
                                    pos = 1;
                                    break;
                                case 60:
                                    pos = 2;
                                    break;
                                case 255:
                                    pos = 3;
                                    break;
                                default:
                                    pos = 0;
                                    break;
                            }
                        } else {
                            mString = getResources().getStringArray(R.array.dormancytime_now);
                            try {
                                if (Integer.parseInt(this.deviceSettings.firmwareVersion.split("\\.")[2]) >= 11) {
                                    if (this.deviceData.deviceInfo.incar == 1) {
                                        mString = getResources().getStringArray(R.array.dormancytime_new_now_car);
                                    } else {
                                        mString = getResources().getStringArray(R.array.dormancytime_new_now);
                                        if (!this.deviceData.deviceInfo.is4GDevice) {
                                            mString = getResources().getStringArray(R.array.dormancytime_new_now_wifi);
                                        }
                                    }
                                }
                                switch (this.deviceSettings.dormancyTime) {
                                    case 15:
                                        pos = 1;
                                        break;
                                    case 30:
                                        pos = 2;
                                        break;
                                    case 60:
                                        pos = 3;
                                        break;
                                    case 255:
                                        pos = mString.length - 1;
                                        break;
                                    default:
                                        pos = 0;
                                        break;
                                }
                            } catch (Exception Ex) {
                                Ex.printStackTrace();
                                pos = 0;
                            }
                        }
                    } else {
                        mString = getResources().getStringArray(R.array.dormancytime_new);
                        if (!this.deviceData.deviceInfo.is4GDevice) {
                            mString = getResources().getStringArray(R.array.dormancytime_new_wifi);
                        }
                        switch (this.deviceSettings.dormancyTime) {
                            case 30:
                                pos = 1;
                                break;
                            case 60:
                                pos = 2;
                                break;
                            case 255:
                                pos = mString.length - 1;
                                break;
                            default:
                                pos = 0;
                                break;
                        }
                    }
                } else {
                    mString = getResources().getStringArray(R.array.dormancytime_new);
                    pos = 0;
                }
                openSelector(this.settingDtTitle.getText().toString(), mString, mString[pos], 4);
                break;
            }
            case R.id.setting_env_rl: {
                String[] mString = getResources().getStringArray(R.array.environment_mode);
                openSelector(getString(R.string.page10_txtEnvironment), mString, mString[this.deviceSettings.envMode > 0 ? 1 : 0], 1);
                break;
            }
            case R.id.setting_ev_rl: {
                String[] mString = getResources().getStringArray(R.array.ev_mode);
                // evMode 0 is raised to 1 locally so the preselected label has a valid index.
                if (this.deviceInfo.evMode == 0) {
                    this.deviceInfo.evMode = 1;
                }
                openSelector(getString(R.string.setting_ev_mode), mString, mString[this.deviceInfo.evMode - 1], 15);
                break;
            }
            case R.id.setting_flip_rl: {
                String[] mString = getResources().getStringArray(R.array.video_flip);
                openSelector(getString(R.string.page10_txtVideoFlip), mString, mString[this.deviceSettings.videoFlips], 3);
                break;
            }
            case R.id.setting_gps_rl: {
                String[] mString = getResources().getStringArray(R.array.off_on);
                // The result of this selector changes only bit 1 of gpsFlags in onActivityResult.
                openSelector(getString(R.string.setting_general_showgps), mString, mString[this.deviceSettings.showGps], 29);
                break;
            }
            case R.id.setting_gs_rl: {
                Intent intent = new Intent(this, GsSettingActivity.class);
                intent.putExtra("uid", this.deviceUid);
                startActivity(intent);
                break;
            }
            case R.id.setting_ir_rl:
            case R.id.setting_md_rl: {
                getResources().getStringArray(R.array.pirmode_quality);
                Intent intent = new Intent();
                if (this.deviceData.deviceInfo.incar == 1) {
                    intent.setClass(this, IncarPirSettingActivity.class);
                } else {
                    intent.setClass(this, PirSettingActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", this.deviceUid);
                intent.putExtras(bundle);
                // Copies the parsed PIR level and motion sensitivity into the device held by
                // DeviceManager before the PIR screen opens. Its result comes back as code 2 and
                // is sent with setPir.
                CameraDevice cdevice = DeviceManager.getDevice(this.deviceUid);
                if (cdevice != null) {
                    cdevice.recordController.pirLevel = this.deviceSettings.pirLevel;
                    cdevice.recordController.motionSensitivity = this.deviceSettings.motionSensitivity;
                }
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.setting_led_rl: {
                String[] mString = getResources().getStringArray(R.array.led);
                // Any LED value above 0 preselects entry 1.
                openSelector(getString(R.string.setting_led), mString, mString[this.deviceSettings.led <= 0 ? 0 : 1], 5);
                break;
            }
            case R.id.setting_lighting_rl: {
                String otext = getString(R.string.fill_light_mode_vision);
                String[] mString;
                int selecterIndex;
                // Picks the lighting array and current index from the same flags that
                // applyLightMode uses, and onActivityResult code 26 maps the chosen index back for
                // each array. For example, a long-power device with function[0] 1 and lightmode 3
                // preselects index 0.
                if (this.deviceData.deviceInfo.lignt_black == 1) {
                    mString = getResources().getStringArray(R.array.lighting_mode_hunter);
                    selecterIndex = this.deviceData.deviceInfo.lightmode == 4 ? 0 : 1;
                } else {
                    int index = 2;
                    if (this.deviceData.deviceInfo.isLongPowerDevice) {
                        if (this.deviceInfo.function[0] == 1) {
                            mString = getResources().getStringArray(R.array.lighting_mode_vision);
                            if (this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) {
                                mString = getResources().getStringArray(R.array.lighting_mode_vision_nonone);
                                int lightmode = this.deviceData.deviceInfo.lightmode;
                                if (lightmode == 0) {
                                    index = 1;
                                } else if (lightmode != 1) {
                                    index = 0;
                                }
                            } else {
                                int lightmode = this.deviceData.deviceInfo.lightmode;
                                if (lightmode == 0) {
                                    index = 1;
                                } else if (lightmode != 1) {
                                    if (lightmode != 3) {
                                        index = 3;
                                    } else {
                                        index = 0;
                                    }
                                }
                            }
                        } else {
                            mString = getResources().getStringArray(R.array.lighting_mode_one_vision);
                            index = this.deviceData.deviceInfo.lightmode == 2 ? 1 : 0;
                        }
                    } else if (this.deviceInfo.function[0] == 1) {
                        mString = getResources().getStringArray(R.array.lighting_mode_vision_noauto);
                        if (this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) {
                            mString = getResources().getStringArray(R.array.lighting_mode_vision_noauto_nonone);
                            index = this.deviceData.deviceInfo.lightmode == 1 ? 1 : 0;
                        } else {
                            int lightmode = this.deviceData.deviceInfo.lightmode;
                            if (lightmode != 0) {
                                if (lightmode == 1) {
                                    index = 1;
                                } else if (lightmode != 2) {
                                    index = 0;
                                }
                            } else {
                                index = 0;
                            }
                        }
                    } else {
                        mString = getResources().getStringArray(R.array.lighting_mode_vision_one_noauto);
                        if (this.deviceData.deviceInfo.lignt_new_logic_nonone == 1) {
                            mString = getResources().getStringArray(R.array.lighting_mode_vision_ir);
                            index = 0;
                        } else {
                            index = this.deviceData.deviceInfo.lightmode == 2 ? 1 : 0;
                        }
                    }
                    LogUtils.dTag("dbg..", ",lightmode=" + this.deviceData.deviceInfo.lightmode);
                    selecterIndex = index;
                }
                openSelector(otext, mString, mString[selecterIndex], 26);
                break;
            }
            case R.id.setting_lockpwd_rl:
                showNamePasswordDialog(false);
                break;
            case R.id.setting_log_rl:
                // Opens a wait dialog with argument 30, then sends setSimRetry with 1 for any
                // zoneid other than 0 and 4, or 0 otherwise. Reply 283 closes the dialog.
                showWaitDialog(30);
                if (this.deviceData.deviceInfo.zoneid != 0 && this.deviceData.deviceInfo.zoneid != 4) {
                    this.deviceSettings.setSimRetry(1);
                    break;
                }
                this.deviceSettings.setSimRetry(0);
                break;
            case R.id.setting_mute_rl: {
                String[] mString = getResources().getStringArray(R.array.on_off);
                openSelector(getString(R.string.microphone), mString, mString[this.deviceSettings.micMute], 25);
                break;
            }
            case R.id.setting_name_rl:
                showNamePasswordDialog(true);
                break;
            case R.id.setting_piralarm_rl: {
                String[] mString = getResources().getStringArray(R.array.off_on);
                openSelector(getString(R.string.pir_alert), mString, mString[this.deviceSettings.pirAlarm], 17);
                break;
            }
            case R.id.setting_plugout_rl: {
                String[] mString = getResources().getStringArray(R.array.off_on);
                openSelector(getString(R.string.plug_out_alert), mString, mString[this.deviceSettings.plugOutDetect], 18);
                break;
            }
            case R.id.setting_power_rl: {
                String[] mString = getResources().getStringArray(R.array.powerfreq);
                openSelector(getString(R.string.page10_power), mString, mString[this.deviceSettings.acPowerFreq], 9);
                break;
            }
            case R.id.setting_record_duration_rl: {
                String[] mString = getResources().getStringArray(R.array.record_time);
                int index;
                // recduration 10, 20 and 30 preselect indexes 1 to 3; 5 and any other value
                // preselect index 0.
                switch (this.deviceInfo.recduration) {
                    case 10:
                        index = 1;
                        break;
                    case 20:
                        index = 2;
                        break;
                    case 30:
                        index = 3;
                        break;
                    default:
                        index = 0;
                        break;
                }
                openSelector(this.settingDtTitle.getText().toString(), mString, mString[index], 23);
                break;
            }
            case R.id.setting_record_plan_rl: {
                Intent intent = new Intent(this, DefenceSettingActivity.class);
                intent.putExtra("isRecordPlan", true);
                intent.putExtra("uid", this.deviceUid);
                startActivity(intent);
                break;
            }
            case R.id.setting_record_rl: {
                // record_plan 1 uses recording_settings. Both arrays are indexed directly by
                // recordMode.
                if (this.deviceData.deviceInfo.record_plan == 1) {
                    String[] recordings = getResources().getStringArray(R.array.recording_settings);
                    openSelector(getString(R.string.video_record_settings), recordings, recordings[this.deviceSettings.recordMode], 8);
                    break;
                }
                String[] recordmode = getResources().getStringArray(R.array.recording_mode);
                openSelector(getString(R.string.page10_txtRecordSetting), recordmode, recordmode[this.deviceSettings.recordMode], 8);
                break;
            }
            case R.id.setting_restart_rl:
                showRestartDialog();
                break;
            case R.id.setting_retry_rl: {
                int retry;
                // simRetry 2, 4, 8 and 16 preselect indexes 1 to 4; 1 and unknown values preselect
                // index 0.
                switch (this.deviceSettings.simRetry) {
                    case 2:
                        retry = 1;
                        break;
                    case 4:
                        retry = 2;
                        break;
                    case 8:
                        retry = 3;
                        break;
                    case 16:
                        retry = 4;
                        break;
                    default:
                        retry = 0;
                        break;
                }
                openSelector(getString(R.string.setting_sim_retry), this.retryOptions, this.retryOptions[retry], 20);
                break;
            }
            case R.id.setting_sd_rl:
                showSdCardDialog();
                break;
            case R.id.setting_sm_rl: {
                String[] mString = getResources().getStringArray(R.array.sleep_mode);
                openSelector(getString(R.string.setting_sleep_mode), mString, mString[this.deviceSettings.sleepMode <= 0 ? 0 : 1], 24);
                break;
            }
            case R.id.setting_timeout_rl: {
                int timeout;
                // autoSleepTime 5 to 60 minutes preselects indexes 0 to 5; 0 and unknown values
                // preselect the close label at index 6.
                switch (this.deviceInfo.autoSleepTime) {
                    case 5:
                        timeout = 0;
                        break;
                    case 10:
                        timeout = 1;
                        break;
                    case 15:
                        timeout = 2;
                        break;
                    case 30:
                        timeout = 3;
                        break;
                    case 45:
                        timeout = 4;
                        break;
                    case 60:
                        timeout = 5;
                        break;
                    default:
                        timeout = 6;
                        break;
                }
                openSelector(getString(R.string.setting_online_time), this.timeoutOptions, this.timeoutOptions[timeout], 19);
                break;
            }
            case R.id.setting_unit_rl: {
                String[] mString = getResources().getStringArray(R.array.speed_unit);
                openSelector(getString(R.string.speed_unit), mString, mString[this.deviceSettings.speedUnit], 27);
                break;
            }
            case R.id.setting_vol_rl: {
                Intent intent = new Intent(this, VolSettingActivity.class);
                intent.putExtra("uid", this.deviceUid);
                startActivity(intent);
                break;
            }
            case R.id.setting_wifi_rl: {
                Intent intent = new Intent(this, WifiSettingActivity.class);
                intent.putExtra("uid", this.deviceUid);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the window mode and the layout, registers with ActivityManager, then loads data before
     * the views, because initView reads the device, info and settings that initData finds. The
     * screen stays on while this activity is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_device_setting);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle(getString(R.string.page10_dialog_AdvancedSetting));
        ActivityManager.getAppManager().addActivity(this);
        initData();
        initView();
    }

    /**
     * Reports changed settings first, then clears isSetupDevice and drops pending messageHandler
     * messages, so no countdown or result runs after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        reportSettings();
        UbiaApplication.isSetupDevice = false;
        this.messageHandler.removeCallbacksAndMessages(null);
        ActivityManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Clears only the session-state delegate and the delayed stop; the I/O-control delegate is
     * left as it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DeviceUiListenerProxy.getInstance().setDelegate(null);
        this.refreshHandler.removeMessages(0);
    }

    /**
     * Registers both delegates again, since onPause cleared one of them, then resets
     * currentDeviceLive and calls startLiveViewWithAudio with both arguments false.
     */
    @Override
    protected void onResume() {
        initCallback();
        this.waitingForResult = false;
        UbiaApplication.currentDeviceLive = "";
        this.deviceData.startLiveViewWithAudio(false, false);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.wasStopped = true;
        super.onStop();
    }

    /**
     * Creates a new spinner ProgressDialog at 0% that touches outside cannot cancel, and stores it
     * in progressDialog. It is not shown when the activity is finishing, but the field still
     * points to it.
     */
    public void showDialog() {
        LogUtils.eTag("SettingActivity...dbg", "showDialog");
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(0);
        String progressText = getText(R.string.page10_u_firmware_updating).toString();
        this.progressDialog.setMessage(progressText + "0%");
        this.progressDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            this.progressDialog.show();
        }
    }
}
