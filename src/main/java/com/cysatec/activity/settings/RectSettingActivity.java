/*
 * Lets the user edit a grid of area cells drawn over live camera video, save that grid back to the
 * device, and steer the camera with pan-tilt buttons. onCreate resolves the device from the
 * "dev_uid" extra, attaches the GL views and starts the guide overlay. onResume registers this
 * activity for device messages, rebuilds the views and starts live video. A type 8499 message
 * fills rectView and stores a baseline copy, and the yes button sends the edited grid and waits
 * for a type 8501 message. camType is shared by the video callbacks, switchView and rectView, and
 * picks the second camera or grid when set to 1.
 */
package com.cysatec.activity.settings;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PermissionUtil;
import cn.sylato.widget.RectView;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;

import java.util.Arrays;

import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.VideoSink;
import device.CameraDevice;
import app.device.DeviceCapabilities;
import app.command.DeviceAdvancedSettings;
import app.dialog.DialogHelper;

/**
 * Device messages arrive through IoCtrlListener and video frames through VideoSink. A single
 * onClick serves every button, and each button is matched by identity against the bound fields.
 */
public class RectSettingActivity extends BaseActivity implements IoCtrlListener, OnClickListener, VideoSink {

    /**
     * Null only when neither the main fragment nor the database knows the uid. onCreate then
     * finishes before any other method uses it.
     */
    private CameraDevice device;
    /**
     * Used only by the frame logging in updateSensor0YUV.
     */
    private String logTag = "guo..RectSettingActivity";
    /**
     * ButterKnife fills these fields by view id. They are only read after onCreate has set the
     * layout.
     */
    public @BindView(201)
    RelativeLayout backBtn;
    public @BindView(203)
    RelativeLayout removeBtn;
    public @BindView(204)
    RelativeLayout fillBtn;
    public @BindView(205)
    RelativeLayout clearBtn;
    public @BindView(206)  RelativeLayout yesBtn;
    public @BindView(207)
    RelativeLayout ptzBtn;
    public @BindView(208)  RelativeLayout switchBtn;
    public @BindView(212)
    RelativeLayout guideRl;
    public @BindView(215)
    LinearLayout ptzLl;
    public @BindView(216)
    LinearLayout ptzRll;
    public @BindView(217)     TextView skipGuideTv;
    public @BindView(221)     RectView rectView;
    public @BindView(223)     LinearLayout removeGuideRl;
    public @BindView(224)     LinearLayout clearGuideRl;
    public @BindView(225)     LinearLayout ptzGuideRl;
    public @BindView(226)     LinearLayout switchGuideRl;
    public @BindView(227)     LinearLayout yesGuideRl;
    public @BindView(211)
    LinearLayout fillGuideRl;
    public @BindView(229)    ImageView guildLive;
    public @BindView(230)     ImageView removeImg;
    public @BindView(238)   GLView monitor;
    public @BindView(239)   GLViewVertical monitorVertical;
    public @BindView(240)   LinearLayout switchll;
    public @BindView(242)    LinearLayout rightLl;
    public @BindView(245)    LinearLayout liveGuideLl;
    public @BindView(209)  ImageView photoView;
    /**
     * In milliseconds, this is both the gap between repeated move commands while a button is held
     * and the longest press that counts as a tap on ptztype 4 devices.
     */
    int ptzRepeatDelay = 300;
    /**
     * Set on every ACTION_DOWN and read on release to tell a short press from a long one.
     */
    long lastTouchTime;

    /**
     * Read from the "dev_uid" extra and used to look the device up in initData.
     */
    private String deviceUid;
    private int camType; // 0: first camera, 1: second camera
    /**
     * Attached by initView only when speedLevel is not 0. A press sends a direction code and
     * starts a repeat loop through ptzHandler, and the release ends the loop and sends a stop or a
     * single step.
     */
    OnTouchListener ptzTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int eventAction = event.getAction();
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    // A pending repeat of message 1 and a pending delayed stop (message 0) are
                    // dropped here. Repeats of other directions stay queued until release clears
                    // them.
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);
                    lastTouchTime = System.currentTimeMillis();
                    // Only the press is gated by the permission. The release branch still sends a
                    // stop even when no move was sent.
                    if (PermissionUtil.checkPermission(RectSettingActivity.this, device.deviceInfo, PermissionUtil.permission_ptz)) {
                        switch (v.getId()) {
                            case R.id.ptz_up_btn:
                                v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                                LogUtils.dTag("guo..", "ptz up,level=" + device.deviceInfo.speedLevel + ",direction=1");
                                // The first repeat fires after 300 ms, and ptzHandler then resends
                                // code 1 every 300 ms until the release clears the queue.
                                ptzHandler.sendEmptyMessageDelayed(1, ptzRepeatDelay);
                                // Only ptztype 0 moves at once on press. Other types send nothing
                                // until the first repeat, so a release within 300 ms sends no move
                                // code at all.
                                if (device.deviceInfo.ptztype == 0) {
                                    device.recordController.setFormatParams(1, device.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_down_btn:
                                v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                                LogUtils.dTag("guo..", "ptz down,level=" + device.deviceInfo.speedLevel + ",direction=2");
                                ptzHandler.sendEmptyMessageDelayed(2, ptzRepeatDelay);
                                if (device.deviceInfo.ptztype == 0) {
                                    device.recordController.setFormatParams(2, device.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_right_btn:
                                LogUtils.dTag("guo..", "ptz right,level=" + device.deviceInfo.speedLevel + ",direction=3");
                                v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                                ptzHandler.sendEmptyMessageDelayed(3, ptzRepeatDelay);
                                if (device.deviceInfo.ptztype == 0) {
                                    device.recordController.setFormatParams(3, device.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_left_btn:
                                // Left uses direction code 6, matching the 6 case in ptzHandler
                                // and in the click path.
                                LogUtils.dTag("guo..", "ptz left,level=" + device.deviceInfo.speedLevel + ",direction=6");
                                v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                                ptzHandler.sendEmptyMessageDelayed(6, ptzRepeatDelay);
                                if (device.deviceInfo.ptztype == 0) {
                                    device.recordController.setFormatParams(6, device.deviceInfo.speedLevel);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With null, every pending repeat and any delayed stop from an earlier tap is
                    // dropped before the new stop is decided.
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            LogUtils.dTag("guo..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("guo..", "ptz down stop");
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("guo..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("guo..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        default:
                            break;
                    }

                    // A press held under 1000 ms gets its stop delayed by 500 ms through message
                    // 0. For example, a press released at 400 ms sends the stop at 900 ms. A
                    // longer hold stops at once.
                    if(device.deviceInfo.ptztype != 4) {
                        long now = System.currentTimeMillis();
                        if (now - lastTouchTime < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        }
                    }else{
                        // a short tap sends a single step move instead of a stop
                        long now = System.currentTimeMillis();
                        // On ptztype 4 no move was sent on press, so a release before 300 ms sends
                        // one step code (41 to 44) and no stop. A release at 300 ms or later means
                        // repeats have run and code 0 stops them.
                        if (now - lastTouchTime < ptzRepeatDelay) {
                            switch (v.getId()) {
                                case R.id.ptz_up_btn:
                                case R.id.land_ptz_up_btn:
                                    device.recordController.setFormatParams(41, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                case R.id.land_ptz_down_btn:
                                    device.recordController.setFormatParams(42, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                case R.id.land_ptz_right_btn:
                                    device.recordController.setFormatParams(43, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_left_btn:
                                case R.id.land_ptz_left_btn:
                                    device.recordController.setFormatParams(44, device.deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        }
                    }
                    break;

                default:
                    break;
            }
            // Every event is consumed so the button keeps receiving the matching UP or CANCEL
            // after DOWN.
            return true;
        }
    };
    /**
     * Built during field initialisation, so it runs on the thread that creates the activity.
     * Message 0 sends the stop code, and messages 1, 2, 3 and 6 send that direction and schedule
     * themselves again.
     */
    public Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
                case 0:
                    device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    device.recordController.setFormatParams(what, device.deviceInfo.speedLevel);
                    // Rescheduling the same what value makes a loop that only
                    // removeCallbacksAndMessages on release ends. ACTION_DOWN removes only
                    // messages 1 and 0.
                    ptzHandler.sendEmptyMessageDelayed(what, ptzRepeatDelay);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * deviceInfo and info both hold device.deviceInfo once initData finds a device.
     */
    private DeviceInfo deviceInfo;

    /**
     * Current step of the first-run guide, from 0 to 6, advanced by taps on guideRl.
     */
    private int guideStep = 0;
    private Dialog alarmDialog;
    /**
     * The device's recordController, used in onResume to request motor status.
     */
    private DeviceAdvancedSettings liveHelper;
    private DeviceInfo info = null;
    /**
     * Grid bytes as last loaded from the device or last sent with yes, and the baseline for
     * isRectDataChanged. It stays null until the first 8499 message, so leaving before that never
     * prompts.
     */
    private byte[] savedRectData;


    /**
     * Called on every onResume, so the proxy always delivers to this instance while it is in
     * front.
     */
    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
    }

    /**
     * Reads the uid and camera index from the intent and looks the device up in memory first, then
     * in the local database.
     */
    private void initData() {
        deviceUid = getIntent().getStringExtra("dev_uid");
        camType = getIntent().getIntExtra("camtype", 0);
        device = MainCameraFragment.findDevice(deviceUid);

        // A device not found in the main fragment's list is loaded from the local database. If
        // neither has it, device stays null and onCreate closes the screen.
        if (device == null) {
            DeviceDatabase dd = new DeviceDatabase(this);
            device = dd.getDevice(deviceUid);
        }
        if (device != null) {
            deviceInfo = device.deviceInfo;
            liveHelper = device.recordController;
            info = device.deviceInfo;
        }

    }

    /**
     * Runs on every onResume, so listeners and layout sizes are set again each time. With
     * speedLevel 0 the direction buttons get plain clicks, which send one setDisplayMode per
     * click. Otherwise they get the press-and-hold touch listener.
     */
    private void initView() {
        backBtn.setOnClickListener(this);
        if (device.deviceInfo.speedLevel == 0) {
            findViewById(R.id.ptz_up_btn).setOnClickListener(this);
            findViewById(R.id.ptz_down_btn).setOnClickListener(this);
            findViewById(R.id.ptz_right_btn).setOnClickListener(this);
            findViewById(R.id.ptz_left_btn).setOnClickListener(this);
        } else {
            findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzTouchListener);
            findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzTouchListener);
            findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzTouchListener);
            findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzTouchListener);
        }
        // The pan-tilt row is only ever shown here, never hidden.
        if(device.deviceInfo.ptz >0){
            ptzRll.setVisibility(View.VISIBLE);
        }

        LayoutParams photoViewLayoutParams = (LayoutParams) photoView.getLayoutParams();
        photoViewLayoutParams.height = ScreenUtils.getScreenHeight();
        // The width gives a 16:9 box from the screen height, using integer division first. For
        // example, 1080 gives 1080 / 9 * 16 = 1920, and 1000 gives 111 * 16 = 1776.
        photoViewLayoutParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        photoViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LayoutParams rectViewLayoutParams = (LayoutParams) rectView.getLayoutParams();
        rectViewLayoutParams.height = ScreenUtils.getScreenHeight();
        rectViewLayoutParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        rectViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LayoutParams monitorLayoutParams = (LayoutParams) monitor.getLayoutParams();
        monitorLayoutParams.height = ScreenUtils.getScreenHeight();
        monitorLayoutParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        monitorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LayoutParams monitorVerticalLayoutParams = (LayoutParams) monitorVertical.getLayoutParams();
        // The vertical view is twice the screen height, for example 2160 for 1080, with the same
        // 16:9 width.
        monitorVerticalLayoutParams.height = 2*ScreenUtils.getScreenHeight();
        monitorVerticalLayoutParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        monitorVertical.setLayoutParams(monitorVerticalLayoutParams);
        // The camera switch row is shown for the four-camera extension types. With split view on,
        // the vertical GL view replaces the main one.
        if (DeviceCapabilities.isVrExtType4789(deviceInfo)) {
            switchll.setVisibility(View.VISIBLE);
            if(DeviceCapabilities.isSplitViewOn(deviceInfo)){
                monitor.setVisibility(View.GONE);
                monitorVertical.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Device messages may arrive off the UI thread, so parsing and the rectView update are posted
     * to it. Any exception, such as an array too short for the header reads, is printed and skips
     * the rest, so savedRectData keeps its earlier value.
     */
    private void applyRectData(final byte data[]) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // header: rows and cols at 288/290, image size at 292/296
                    int Imagewidth = Packet.byteArrayToInt_Little(data, 292);
                    int ImageHeight = Packet.byteArrayToInt_Little(data, 296);
                    LogUtils.dTag("guo..Ivs", Imagewidth, ImageHeight);
                    short r_rows = Packet.byteArrayToShort_Little(data, 288);
                    short r_cols = Packet.byteArrayToShort_Little(data, 290);
                    // Rows times columns gives the cell count. For example, 8 rows and 8 columns
                    // give 64.
                    int count = r_rows * r_cols;
                    LogUtils.dTag("guo..count", (int) r_rows, (int) r_cols, count);
                    // vrexttype 4 passes mode 1 to rectView.init, and every other type passes 0.
                    boolean vrSet = device.deviceInfo.vrexttype == 4;
                    rectView.init(vrSet ? 1 : 0, r_rows, r_cols, Imagewidth, ImageHeight, count, data);
                    // Taken right after init, so an unedited grid compares equal and back leaves
                    // without a prompt.
                    savedRectData = rectView.getRectData();
                    // When the screen was opened for the second camera, the second grid is
                    // selected to match the video shown.
                    if (camType > 0) {
                        rectView.currRectIndex = camType;
                        rectView.update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True only when a baseline exists and Arrays.equals finds a different length or any differing
     * byte. The logging loop reads indices 0 to 63 of both arrays, so both are expected to hold at
     * least 64 bytes.
     */
    private boolean isRectDataChanged() {
        if (savedRectData != null) {
            StringBuilder currentRect = new StringBuilder();
            StringBuilder savedRect = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                currentRect.append(rectView.getRectData()[i]).append(" ");
                savedRect.append(savedRectData[i]).append(" ");
            }
            Log.d("guo..", currentRect.toString());
            Log.d("guo..", savedRect.toString());
            if (!Arrays.equals(rectView.getRectData(), savedRectData))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Toggles rectView's erase mode, and the icon switches between its normal and selected
        // image.
        if (removeBtn.equals(v)) {
            if (rectView.isRemoveStates) {
                rectView.isRemoveStates = false;
                removeImg.setBackgroundResource(R.mipmap.xiangpi);
            } else {
                rectView.isRemoveStates = true;
                removeImg.setBackgroundResource(R.mipmap.xiangpi_s);
            }
        } else if (fillBtn.equals(v)) {
            // Fill also turns erase mode on and clear turns it off, so the icon matches the mode
            // left after each action.
            rectView.isRemoveStates = true;
            removeImg.setBackgroundResource(R.mipmap.xiangpi_s);
            rectView.fillArea();
        } else if (clearBtn.equals(v)) {
            rectView.isRemoveStates = false;
            removeImg.setBackgroundResource(R.mipmap.xiangpi);
            rectView.clearArea();
        } else if (yesBtn.equals(v)) {
            // The baseline is updated before sending, so back right after a save does not prompt.
            // The wait dialog stays until the 8501 message arrives.
            showWaitDialog();
            savedRectData = rectView.getRectData();
            device.recordController.sendRawData(rectView.getRectData());
        } else if (ptzBtn.equals(v)) {
            // Toggles the pan-tilt button panel.
            if (ptzLl.getVisibility() == View.VISIBLE) {
                ptzLl.setVisibility(View.GONE);
            } else {
                ptzLl.setVisibility(View.VISIBLE);
            }
        } else if (switchBtn.equals(v)) {
            switchView();

        } else if (backBtn.equals(v)) {
            // An unchanged grid closes at once. Otherwise a two-choice dialog opens, where one
            // choice only closes and the other closes and also sends the current grid. No wait
            // dialog is shown for that send.
            if (!isRectDataChanged())
                ActivityManager.getAppManager().finishActivity();
            else {
                alarmDialog = DialogHelper.getInstance().showConfirmDialogWithCancel(this,
                        getString(R.string.setting_alarm_area_change_tip),
                        getString(R.string.ok), null,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alarmDialog.dismiss();
                                finishActivity();
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alarmDialog.dismiss();
                                finishActivity();
                                device.recordController.sendRawData(rectView.getRectData());
                            }
                        });
            }
        } else if (v.getId() == R.id.ptz_up_btn || v.getId() == R.id.ptz_down_btn
                || v.getId() == R.id.ptz_right_btn || v.getId() == R.id.ptz_left_btn) {
            if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_ptz))
                device.recordController.setDisplayMode(v.getId() == R.id.ptz_up_btn ? 1
                        : v.getId() == R.id.ptz_down_btn ? 2 : v.getId() == R.id.ptz_right_btn ? 3 : 6);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_setting_area);
        super.onCreate(savedInstanceState);
        // Registered so the ActivityManager.finishActivity calls in the back paths can close it.
        ActivityManager.getAppManager().addActivity(this);
        initData();
        // finish inside onCreate skips onStart and onResume, so initView and live video never run
        // with a null device.
        if (device == null) {
            finish();
            return;
        }
        // Attaches the GL views before the orientation is forced to landscape.
        setupMonitor(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        showGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes addGlViewCallback2 from setupMonitor, so frames stop reaching this activity.
        if (device != null)
            device.removeGlViewCallback2(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When there are unsaved edits, a back key press only shows a toast and is consumed,
            // so the screen stays for the yes or back button. Otherwise it goes on to super.
            if (!isRectDataChanged())
                ActivityManager.getAppManager().finishActivity();
            else {
                ToastUtils.showShort(R.string.setting_alarm_area_change_tip);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Live video stops whenever the screen leaves the foreground, and onResume starts it
        // again.
        super.onPause();
        if (device != null)
            device.stopVideo();
        DeviceUiListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    protected void onResume() {
        // The message delegate is set before live video starts, so early device replies reach this
        // instance. setResolution uses the current camType, so after switchView a resume keeps the
        // chosen camera.
        initCallback();
        initView();
        if (device != null) {
            device.setResolution(camType);
            device.startLiveViewWithAudio(true, true);
            // liveHelper is set together with device in initData, so it is non-null here.
            liveHelper.requestMotorStatus();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns monitor whether or not it was configured. Nothing happens unless the device, the
     * view and its info are all present.
     */
    public GLView setupMonitor(boolean isHorizontal) {

        LogUtils.iTag("guo..", "setUpMonitor 重新加载 device:" + device);
        if (device != null && monitor != null && info != null) {
            device.addGlViewCallback2(this);
            monitor.attachDevice(info);
            monitor.setDevice(device);

            // VR types 4 and 7 use show mode 1. With split view on, the renderer is also told to
            // show its split mode.
            if (DeviceCapabilities.isVrType4Or7(deviceInfo)) {
                monitor.setShowMode(1);
                if(DeviceCapabilities.isSplitViewOn(deviceInfo)) {
                    monitor.getRenderer().showViewMode();
                }
            }
            // The vertical view is set up only with split view on, which is the same case in which
            // initView makes it visible.
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(info.hardware_pkg);
            monitor.setHorizontal(isHorizontal);

            if(DeviceCapabilities.isSplitViewOn(deviceInfo)) {
                monitorVertical.attachDevice(info);
                monitorVertical.setCameraPutModel(2);
                monitorVertical.setDevice(device);
                monitorVertical.setCameraHardware_pkg(info.hardware_pkg);
                monitorVertical.setHorizontal(isHorizontal);
            }

        } else {
            LogUtils.iTag("guo..black", "setUpMonitor :monitor=" + monitor);
        }

        return monitor;
    }


    @Override
    public void IOCtrlResultCallback(int nDeviceId, int nChannelIndex, int nMsgType, byte[] byMsgData, int nResult) {
        switch (nMsgType) {
            case 8499:
                applyRectData(byMsgData);
                break;
            case 8501:
                // The dialog and toast must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        ToastUtils.showShort(R.string.success);
                    }

                });
                break;
            default:
                break;
        }
    }

    /**
     * Flips camType between 0 and 1. On VR types 4 and 7, split view moves the vertical view to
     * the parent's bottom for camera 1 and back for camera 0, and otherwise sets show mode 1 for
     * camera 1 and 4 for camera 0. The grid index then follows camType. No new resolution is
     * requested, and the frame callbacks read camType to pick a sensor.
     */
    private void switchView() {
        if (camType == 0) {
            camType = 1;
            if(DeviceCapabilities.isVrType4Or7(deviceInfo)) {
                if (DeviceCapabilities.isSplitViewOn(deviceInfo)) {
                    LayoutParams monitorVerticalLayoutParams = (LayoutParams) monitorVertical.getLayoutParams();
                    monitorVerticalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    monitorVertical.setLayoutParams(monitorVerticalLayoutParams);

                } else {
                    monitor.setShowMode(1);
                }
            }
        } else {
            camType = 0;

            if(DeviceCapabilities.isVrType4Or7(deviceInfo)) {
                if (DeviceCapabilities.isSplitViewOn(deviceInfo)) {
                    LayoutParams monitorVerticalLayoutParams = (LayoutParams) monitorVertical.getLayoutParams();
                    monitorVerticalLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    monitorVertical.setLayoutParams(monitorVerticalLayoutParams);

                } else {
                    monitor.setShowMode(4);
                }
            }
        }
        rectView.currRectIndex = camType;
        rectView.update();
    }

    public void showGuide() {
        // The guide runs only while the "rect_guide" preference is false. During the guide, the
        // action buttons have no click listener. Skip or the last step attaches them. With the
        // preference true, the guide is hidden and they are attached at once.
        final boolean isGuided = (Boolean) CacheDoubleUtils.getInstance().getSerializable("rect_guide", false);
        if (!isGuided) {
            // Skipping hides every guide panel and gives all six buttons full opacity and their
            // click listeners, whatever step the guide was on.
            skipGuideTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideRl.setVisibility(View.GONE);
                    fillGuideRl.setVisibility(View.GONE);
                    removeGuideRl.setVisibility(View.GONE);
                    clearGuideRl.setVisibility(View.GONE);
                    ptzGuideRl.setVisibility(View.GONE);
                    switchGuideRl.setVisibility(View.GONE);
                    yesGuideRl.setVisibility(View.GONE);
                    removeBtn.setOnClickListener(RectSettingActivity.this);
                    removeBtn.setAlpha(1.0f);
                    fillBtn.setOnClickListener(RectSettingActivity.this);
                    fillBtn.setAlpha(1.0f);
                    clearBtn.setOnClickListener(RectSettingActivity.this);
                    clearBtn.setAlpha(1.0f);
                    yesBtn.setOnClickListener(RectSettingActivity.this);
                    yesBtn.setAlpha(1.0f);
                    ptzBtn.setOnClickListener(RectSettingActivity.this);
                    ptzBtn.setAlpha(1.0f);
                    switchBtn.setOnClickListener(RectSettingActivity.this);
                    switchBtn.setAlpha(1.0f);
                }
            });
            // Each tap on the overlay moves one step: fill, clear, remove, then pan-tilt if ptz >
            // 0, then switch for the camera extension types, then yes. For example, a device
            // without either goes 0, 1, 2, 3, 6 and closes on the next tap.
            guideRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (guideStep) {
                        case 0:
                            liveGuideLl.setVisibility(View.GONE);
                            fillGuideRl.setVisibility(View.VISIBLE);
                            fillBtn.setAlpha(1.0f);
                            guildLive.setBackgroundColor(getResources().getColor(R.color.result_view));
                            guideStep = 1;
                            break;
                        case 1:
                            fillGuideRl.setVisibility(View.GONE);
                            fillBtn.setAlpha(0.5f);
                            clearBtn.setAlpha(1.0f);
                            clearGuideRl.setVisibility(View.VISIBLE);
                            guideStep = 2;
                            break;
                        case 2:
                            clearGuideRl.setVisibility(View.GONE);
                            clearBtn.setAlpha(0.5f);
                            removeBtn.setAlpha(1.0f);
                            removeGuideRl.setVisibility(View.VISIBLE);
                            guideStep = 3;
                            break;
                        case 3:
                            removeGuideRl.setVisibility(View.GONE);
                            removeBtn.setAlpha(0.5f);
                            // Step 3 skips the pan-tilt and switch steps for devices without those
                            // features, jumping to 5 or 6.
                            if (device.deviceInfo.ptz > 0) {
                                ptzGuideRl.setVisibility(View.VISIBLE);
                                ptzBtn.setAlpha(1.0f);
                                guideStep = 4;
                            } else if (DeviceCapabilities.isVrExtType4789(device.deviceInfo)) {
                                switchGuideRl.setVisibility(View.VISIBLE);
                                switchBtn.setAlpha(1.0f);
                                guideStep = 5;
                            } else {
                                guideStep = 6;
                                yesGuideRl.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            ptzGuideRl.setVisibility(View.GONE);
                            ptzBtn.setAlpha(0.5f);
                            if (DeviceCapabilities.isVrExtType4789(device.deviceInfo)) {
                                guideStep = 5;
                                switchGuideRl.setVisibility(View.VISIBLE);
                                switchBtn.setAlpha(1.0f);
                            } else {
                                guideStep = 6;
                                yesGuideRl.setVisibility(View.VISIBLE);
                                yesBtn.setAlpha(1.0f);
                            }
                            break;
                        case 5:
                            ptzGuideRl.setVisibility(View.GONE);
                            ptzBtn.setAlpha(0.5f);
                            switchGuideRl.setVisibility(View.GONE);
                            switchBtn.setAlpha(0.5f);
                            yesGuideRl.setVisibility(View.VISIBLE);
                            yesBtn.setAlpha(1.0f);
                            guideStep = 6;
                            break;
                        // Closing the overlay is the only guide path apart from skip that attaches
                        // the action buttons' click listeners.
                        case 6:
                            yesGuideRl.setVisibility(View.GONE);
                            guideRl.setVisibility(View.GONE);
                            removeBtn.setAlpha(1.0f);
                            fillBtn.setAlpha(1.0f);
                            clearBtn.setAlpha(1.0f);
                            yesBtn.setAlpha(1.0f);
                            ptzBtn.setAlpha(1.0f);
                            switchBtn.setAlpha(1.0f);
                            removeBtn.setOnClickListener(RectSettingActivity.this);
                            fillBtn.setOnClickListener(RectSettingActivity.this);
                            clearBtn.setOnClickListener(RectSettingActivity.this);
                            yesBtn.setOnClickListener(RectSettingActivity.this);
                            ptzBtn.setOnClickListener(RectSettingActivity.this);
                            switchBtn.setOnClickListener(RectSettingActivity.this);
                            break;
                    }
                }
            });
        } else {
            guideRl.setVisibility(View.GONE);
            removeBtn.setOnClickListener(this);
            fillBtn.setOnClickListener(this);
            clearBtn.setOnClickListener(this);
            yesBtn.setOnClickListener(this);
            ptzBtn.setOnClickListener(this);
            switchBtn.setOnClickListener(this);
        }
    }

    @Override
    public void updateYUV(int nWidth, int nHeight, byte[] pYUV, int length) {

    }

    /**
     * With the main view visible, VR types 4 and 7 pass half the frame height. For example, 1920
     * by 2160 is drawn as 1920 by 1080. Types 8 and 9 draw sensor 0 only while camType is 0, and
     * all other types draw the full frame. The vertical view, when visible, always gets the full
     * frame.
     */
    @Override
    public void updateSensor0YUV(int targetWidth, int targetHeight, byte[] pYUV, int length) {
        LogUtils.dTag(logTag, "updateSensor0YUV targetWidth " + targetWidth + " targetHeight =" + targetHeight);
        if (monitor.getVisibility() == View.VISIBLE) {
            if (DeviceCapabilities.isVrType4Or7(deviceInfo)) {
                monitor.getRenderer().update(targetWidth, targetHeight / 2, pYUV, 19);
            } else if(DeviceCapabilities.isVrType8Or9(deviceInfo)){
                if(camType==0){
                    monitor.getRenderer().update(targetWidth, targetHeight, pYUV, 19);
                }
            }else{
                monitor.getRenderer().update(targetWidth, targetHeight, pYUV, 19);
            }
        }
        if(monitorVertical.getVisibility()==View.VISIBLE){
            monitorVertical.getRenderer().update(targetWidth, targetHeight, pYUV, 19);
        }
    }

    @Override
    public void updateSensor1YUV(int targetWidth, int targetHeight, byte[] pYUV, int length) {
        // For VR types 8 and 9 this sensor feeds the main view only while camType is 1, so
        // switchView selects which sensor is shown.
        if (DeviceCapabilities.isVrType8Or9(deviceInfo) && camType == 1) {
            monitor.getRenderer().update(targetWidth, targetHeight, pYUV, 19);
        }
    }

    @Override
    public void getMp4Tracks(int nFileSize) {
    }

    @Override
    public boolean interceptDecode() {
        return false;
    }


}
