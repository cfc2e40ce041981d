package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.ShowDialogCallback;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyPagerAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.fragment.PtzFragment;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.j_2;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.brarivo.android.library.imageloader.photoview.PhotoView;

import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import callback.EventCallbackManager;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.IoCtrlListener;
import callback.LiveEventCallbackManager;
import app.callback3.TimeCallbackProxy;
import callback.TimelineCallbackManager;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;
import app.device.PlayRecordCallback;

/**
 * @描述: 主要的播放界面
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener,
        GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {

    /////////////////////////////////// UI CONTROL START////////////////////////////////////////////////////
    @BindView
    public RelativeLayout ptzPanelBtn;
    @BindView
    public LinearLayout landPtzPanelLl;
    @BindView
    public LinearLayout landPtzLl;
    @BindView
    public ImageView play_btn;
    @BindView
    public RelativeLayout downloadBtn;
    @BindView
    public TextView current_time_txt, backLiveTv, diagnosisTv;
    @BindView
    public IjkVideoView play_monitor;
    @BindView
    public PhotoView photoIv;
    @BindView
    public SeekBar time_seek;
    @BindView
    public GLView monitor;
    @BindView
    public ImageView jiaozhunImg;
    @BindView
    public ImageView reconnectBtn;
    @BindView
    public ProgressBar mProgressBar;
    @BindView
    public RelativeLayout fullBtn;
    @BindView
    public ImageView lightBtn;
    @BindView
    public ImageView micBtn;
    @BindView
    public ImageView micLandBtn;
    /////////////////////////////////// UI CONTROL END////////////////////////////////////////////////////

    /////////////////////////////////// STATUS START////////////////////////////////////////////////////
    private CameraDevice device;// 用于处理设备类型的接口
    private int streamType = 0;
    private int eventListType = 1; // 1 = cloud recordings, otherwise device events
    private boolean isPlayEvent = false;
    private Dialog seekEventRecordOvertimeDialog; // 时间播放录像超时对话框
    private boolean isPlayMp4 = false;
    private boolean onSeekbar = false;
    private String mDevUID;
    private Dialog pIRtipDialog;
    private long recordStartSecCount =0;
    private NetBroadcastReceiver receiver;
    /////////////////////////////////// STATUS END////////////////////////////////////////////////////

    ///////////////////////////////////FRAGMENTS START////////////////////////////////////////////////////
    private MyPagerAdapter myAdapter;
    private LiveEventListFragment liveEventListFragment;
    private PtzFragment ptzFragment;
    ///////////////////////////////////FRAGMENTS END////////////////////////////////////////////////////


    // default password
    private String defaultPwd = "";

    private DeviceAdvancedSettings advancedSettings;
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 31 is handled: it refreshes the MP4 seek bar. Returning false leaves
            // the message unconsumed, so the Handler's own handleMessage still runs.
            if (msg.what == 31) {
                LiveView.callRefreshSeekBar(LiveView.this);
            }
            return false;
        }
    });

    /**
     * These static methods let other classes in this package reach private fields and methods of a
     * given LiveView without widening their access.
     */
    static void callChangeVrView(LiveView view, boolean vrMode) {
        view.changeVrView(vrMode);
    }

    static Handler getMp4SeekHandler(LiveView view) {
        return view.mp4SeekHandler;
    }

    static void callCheckICCID(LiveView view, String iccid) {
        view.checkICCID(iccid);
    }

    static MyPagerAdapter getMyAdapter(LiveView view) {
        return view.myAdapter;
    }

    static void callCheckNewFw(LiveView view) {
        view.checkNewFw();
    }

    static boolean isOnSeekbar(LiveView view) {
        return view.onSeekbar;
    }

    static void callCheckPassword(LiveView view) {
        view.checkPassword();
    }

    static Dialog getPIRtipDialog(LiveView view) {
        return view.pIRtipDialog;
    }

    static void callDoBackLive(LiveView view) {
        view.doBackLive();
    }

    static PtzFragment getPtzFragment(LiveView view) {
        return view.ptzFragment;
    }

    static void callGetAlexaStatus(LiveView view) {
        view.getAlexaStatus();
    }

    static NetBroadcastReceiver getReceiver(LiveView view) {
        return view.receiver;
    }

    static void callGetCloudSave(LiveView view) {
        view.getCloudSave();
    }

    static Handler getRecordHandler(LiveView view) {
        return view.recordHandler;
    }

    static void callGetDeviceDynamicInfo(LiveView view) {
        view.getDeviceDynamicInfo();
    }

    static long getRecordStartSecCount(LiveView view) {
        return view.recordStartSecCount;
    }

    static void callGetDiagDoc(LiveView view, CameraDevice cameraDevice) {
        view.getDiagDoc(cameraDevice);
    }

    static Dialog getSeekEventRecordOvertimeDialog(LiveView view) {
        return view.seekEventRecordOvertimeDialog;
    }

    static void callGetEvent(LiveView view) {
        view.getEvent();
    }

    /**
     * Resizes both the GL surface and the IJK player together, so the two views always share one
     * size.
     */
    private void changeVrView(boolean vrMode) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (vrMode) {
            // In VR mode both views become square, screen width by screen width, and the
            // full-screen button is hidden.
            ViewGroup.LayoutParams vrParams = monitor.getLayoutParams();
            vrParams.height = vrMode ? dm.widthPixels : dm.widthPixels / 16 * 9;
            vrParams.width = dm.widthPixels;
            monitor.setLayoutParams(vrParams);

            ViewGroup.LayoutParams mVideoViewParams = play_monitor.getLayoutParams();
            mVideoViewParams.height = vrMode ? dm.widthPixels : dm.widthPixels / 16 * 9;
            mVideoViewParams.width = dm.widthPixels;
            play_monitor.setLayoutParams(mVideoViewParams);
            fullBtn.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams vrParams = monitor.getLayoutParams();
            vrParams.width = dm.widthPixels;
            // Integer division runs first. On a 1080-pixel-wide screen, 1080 / 16 = 67 and 67 × 9
            // = 603 rather than 607.5, so the height can fall a few pixels short of 16:9.
            vrParams.height = dm.widthPixels / 16 * 9;
            monitor.setLayoutParams(vrParams);

            ViewGroup.LayoutParams mVideoViewParams = play_monitor.getLayoutParams();
            mVideoViewParams.width = dm.widthPixels;
            mVideoViewParams.height = dm.widthPixels / 16 * 9;
            play_monitor.setLayoutParams(mVideoViewParams);

            // The full-screen button is shown again only when device.isMuted() is true; otherwise
            // it keeps its current visibility.
            if(device.isMuted()) {
                fullBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the jiaozhunImg indicator and hides it through uiHandler 3000 ms later.
     */
    private void autoFocus() {
        device.recordController.setSdFormatAll();
        jiaozhunImg.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jiaozhunImg.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Restores the live-view controls after playback ends. It touches views, so it must run on the
     * UI thread. Any exception is logged and swallowed, so the steps after it are skipped.
     */
    private void backLive() {
        try {

            if (mProgressBar.getVisibility() == View.GONE) {
                z_2.j("guo..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            downloadBtn.setVisibility(View.GONE);
            backLiveTv.setVisibility(View.GONE);
            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);
            photoIv.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lightBtn.setVisibility(View.VISIBLE);
            }

            // Event playback and MP4 playback each notify uiHandler separately, so both messages
            // are sent when both flags are set.
            if (isPlayEvent) {
                uiHandler.sendEmptyMessage(204);
            }
            if (isPlayMp4) {
                uiHandler.sendEmptyMessage(200);
            } else {
                findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
            }
            // The event thumbnails are refreshed only for timeline devices, and only once the
            // fragment exists.
            if (device.deviceInfo.timeline == 1 && liveEventListFragment != null) {
                liveEventListFragment.getEventBitmap(null);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // In landscape the PTZ row also appears for vrexttype 3. If the device has no PTZ,
                // the directional panel inside that row is hidden again.
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                    landPtzLl.setVisibility(View.VISIBLE);
                    if (device.deviceInfo.ptz == 0) {
                        landPtzPanelLl.setVisibility(View.GONE);
                    }
                }
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeEventList() {
        if (eventListType == 1) {
            getCloudSave();
        } else {
            getEvent();
        }
    }

    /**
     * Teardown order: event playback is stopped first, then the MP4 player, then the stream. While
     * recording, the stream is kept and only set back to streamType instead of being stopped.
     */
    private void doBackLive() {
        try {
            if (isPlayEvent) {
                device.release();
                device.stopEventPlayback();
            }
            if (isPlayMp4) {
                if (play_monitor != null) {
                    play_monitor.P();
                }
            }
            if (!device.isRecording()) {
                device.stopAll();
            } else {
                device.setResolution(streamType);
            }

            // The view work is posted to the UI thread, so this method may be called from any
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LiveView.callBackLive(LiveView.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tip appears only for owners (owner == 1). The is_freq_pir null check comes before the
     * Boolean is unboxed.
     */
    private void checkFreqPir(int batteryLevel) {
        z_2.j("LiveView", "is_freq_pir = " + device.deviceInfo.is_freq_pir + " " + mDevUID + " " + device + " " + j_2.f().i(getKeyWeek()));
        // frequent-PIR mode: on low battery show the tip at most once a week
        if (device != null && device.deviceInfo.is_freq_pir != null && device.deviceInfo.owner == 1) {
            // Once the week key holds "true", no tip of either kind appears until that key
            // expires.
            if (device.deviceInfo.is_freq_pir && !"true".equals(j_2.f().i(getKeyWeek()))) {
                // The warn threshold is checked before the info threshold. The warn tip is also
                // guarded by a persistent getKeyONC() flag, so it shows only once. After that, a
                // battery below both thresholds gets the info tip.
                if (batteryLevel <= getHelper().getIntConfig("freq_pir_battery_warn") && !getHelper().getBooleanConfig(getKeyONC(), false)) {
                    // 604800 = 7 × 24 × 3600, one week if the lifetime is counted in seconds. The
                    // key is stored before the dialog opens, so the tip cannot repeat even if the
                    // dialog fails.
                    j_2.f().p(getKeyWeek(), "true", 604800);
                    getHelper().saveConfig(getKeyONC(), true);
                    showPIRtipDialog(true);
                } else if (batteryLevel <= getHelper().getIntConfig("freq_pir_battery_info")) {
                    j_2.f().p(getKeyWeek(), "true", 604800);
                    showPIRtipDialog(false);
                }
            }
        }

    }

    /**
     * Portrait and landscape mic buttons are both dimmed, disabled and hidden, so neither
     * orientation can start talking.
     */
    private void disableMic() {
        micBtn.setAlpha(0.5f);
        micBtn.setEnabled(false);
        micBtn.setVisibility(View.GONE);
        micLandBtn.setAlpha(0.5f);
        micLandBtn.setEnabled(false);
        micLandBtn.setVisibility(View.GONE);
    }

    /**
     * Most delegates are cleared without condition. The live-event delegate is cleared only when
     * it is still this activity.
     */
    private void deInitCallback() {
        if (device != null) {
            device.removeGlViewCallback2(this);
        }
        // 处理时间刷新回调
        TimeCallbackProxy.getInstance().setDelegate(null);
        // ui设备信息处理
        DeviceUiListenerProxy.getInstance().setDelegate(null);
        // event刷新回调
        if (LiveEventCallbackManager.getInstance().getDelegate() != null && LiveEventCallbackManager.getInstance().getDelegate() == this) {
            LiveEventCallbackManager.getInstance().setDelegate(null);
        }
        EventCallbackManager.getInstance().setDelegate(null);
        // 下载图片更新回调
        CloudDownloadListenerProxy.getInstance().setDelegate(null);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        TimelineCallbackManager.getInstance().setDelegate(null);
        // Cleared only while this activity is the delegate, so another screen that has already
        // registered itself keeps receiving frames.
        if (FrameInfoListenerProxy.getInstance().getDelegate() != null && FrameInfoListenerProxy.getInstance().getDelegate() == this) {
            Log.d("guo..", "deInitLiveFrameCallBack  LiveView");
            FrameInfoListenerProxy.getInstance().setDelegate(null);
        }
        LongFocusCallbackInterface_Manager.getInstance().setCallback(null);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(null);
    }

    //播放结束
    private void eventEnd() {
        LogDecoderUtils.dTag("LiveView", "eventEnd =========================== 结束");
        // Runs on the UI thread because it resets views.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Timeline devices keep their state and only show the end message while still
                    // playing. Other devices reset the seek bar, timer and play button, then
                    // return to live video.
                    if (LiveView.getDevice(LiveView.this).deviceInfo.timeline == 1) {
                        if (LiveView.getDevice(LiveView.this).isPlaying()) {
                            getHelper().showMessageLong(R.string.play_end);

                        }
                    } else {
                        LiveView.setFirstEventTime(LiveView.this, 0);
                        LiveView.getUiHandler(LiveView.this).removeMessages(205);
                        time_seek.setEnabled(false);
                        LiveView.setEventPlaying(LiveView.this, false);
                        current_time_txt.setText(LiveView.callTimeData(LiveView.this, 0));
                        LiveView.setCurrentTime(LiveView.this, 0);
                        time_seek.setProgress(0);
                        LiveView.getDevice(LiveView.this).startVideo();
                        LiveView.getDevice(LiveView.this).release();
                        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void claimLifetimePlan() {
        showClaimLifeTimeDialog();
    }

    /**
     * An empty ICCID enables recording. A SIM of ours that is not imported gets the expired-flow
     * alert. Otherwise a changed ICCID is uploaded, and an unchanged one is reported invalid.
     */
    private void checkICCID(String iccid) {
        if (StringUtils.isEmpty(iccid)) {
            device.setRecording(true);
        } else {
            if (device.deviceInfo.ourSim == 1 && !device.deviceInfo.isImport) {
                showFlowAlert(getString(R.string.flow_has_expired_tip));
            } else {
                if (!iccid.equals(device.deviceInfo.iccid)) {
                    updateDeviceIccid(iccid);
                } else {
                    showIccidInvalid();
                }
            }
        }
    }

    private void checkNewFw() {
        try {
            String version = device.deviceInfo.firmwareVersion;
            // The version needs at least four dot-separated parts. A shorter one throws on
            // vers[3], and the catch below ends the check silently.
            String[] vers = version.split("\\.");
            if (device.deviceInfo.firmwareVersion.contains(".0.7.")
                    && (Integer.parseInt(vers[3]) < 58 || Integer.parseInt(vers[3]) == 66 || advancedSettings != null)) {
                // 更新红点逻辑，如果记录存储了最新的固件版本则消除红点。
                if (SharedPreferencesMaganger.getFwRedFlag(LiveView.this, mDevUID) != 0) {
                    uiHandler.sendEmptyMessage(222);
                } else {
                    uiHandler.sendEmptyMessage(223);
                }
            } else {
                // Set before the request is sent, so the check above sees it on the next call.
                advancedSettings = device.recordController;
                advancedSettings.checkFirmwareUpdates(this, device, device.deviceInfo.firmwareVersion, advancedSettings.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        boolean isNewFirmware = false;
                        // A missing msg.obj counts as "no new firmware".
                        if (msg.obj != null) isNewFirmware = (Boolean) msg.obj;
                        // The red-dot flags are keyed by view password plus version string. A zero
                        // flag for either the host or the module version raises the dot.
                        if (msg.what == 1 && (SharedPreferencesMaganger.getFwRedFlag(LiveView.this.context, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastVersion) == 0 || SharedPreferencesMaganger.getFwRedFlag(LiveView.this.context, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastModuleVersion) == 0)) {
                            LiveView.getUiHandler(LiveView.this).sendEmptyMessage(222);
                        }
                        if (isNewFirmware) {
                            // The host update takes priority when both versions are positive and
                            // lastFwVer is higher. Otherwise the module update is offered only
                            // when moduleFirmware is present.
                            if (LiveView.getDevice(LiveView.this).deviceInfo.fwVer > 0 && LiveView.getDevice(LiveView.this).deviceInfo.lastFwVer > 0 && LiveView.getDevice(LiveView.this).deviceInfo.lastFwVer > LiveView.getDevice(LiveView.this).deviceInfo.fwVer) {
                                LiveView.getAdvancedSettings(LiveView.this).motionAlarmTime = 0;
                                String desc = getString(R.string.page10_u_firmware_update_newversion) + LiveView.getAdvancedSettings(LiveView.this).hostVersion + " \n" + (LiveView.getAdvancedSettings(LiveView.this).hostDescription == null ? LiveView.getAdvancedSettings(LiveView.this).description : LiveView.getAdvancedSettings(LiveView.this).hostDescription);
                                getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), desc, new ShowDialogCallback() {
                                    @Override
                                    public void callback(boolean isOK) {
                                        if (isOK) {
                                            //电量不足提示
                                            if (LiveView.getBattery(LiveView.this) <= UbiaApplication.OTABATTERY && !LiveView.getIsCharge(LiveView.this)) {
                                                // Only one low-battery tip at a time. Cancel clears
                                                // the field, so a later attempt can show it again.
                                                if (LiveView.getTextTipDialog(LiveView.this) == null) {
                                                    // The literal "30" in the message text is replaced
                                                    // with the current OTABATTERY threshold.
                                                    LiveView.setTextTipDialog(LiveView.this, DialogUtil.getInstance().showTextTipDialog(LiveView.this, LiveView.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                        @Override
                                                        public void cancel() {
                                                            LiveView.getTextTipDialog(LiveView.this).dismiss();
                                                            LiveView.setTextTipDialog(LiveView.this, null);
                                                        }

                                                        @Override
                                                        public void commit() {

                                                        }

                                                        @Override
                                                        public void commit(String data) {

                                                        }
                                                    }));
                                                }
                                            } else {
                                                //进入系统软件更新
                                                SharedPreferencesMaganger.setFwRedFlag(LiveView.this, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastVersion, 1);
                                                // On the host path, flag 1 for password plus
                                                // lastVersion is stored before opening settings. The
                                                // module path below opens settings without storing a
                                                // flag.
                                                LiveView.openSettings(LiveView.this, true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (LiveView.getAdvancedSettings(LiveView.this).moduleFirmware != null) {
                                    LiveView.getAdvancedSettings(LiveView.this).motionAlarmTime = 1;
                                    String desc = getString(R.string.page10_u_firmware_update_newversion) + LiveView.getAdvancedSettings(LiveView.this).moduleVersion + " \n" + LiveView.getAdvancedSettings(LiveView.this).description;
                                    getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), desc, new ShowDialogCallback() {
                                        @Override
                                        public void callback(boolean isOK) {
                                            if (isOK) {
                                                //电量不足提示
                                                if (LiveView.getBattery(LiveView.this) <= UbiaApplication.OTABATTERY && !LiveView.getIsCharge(LiveView.this)) {
                                                    if (LiveView.getTextTipDialog(LiveView.this) == null) {
                                                        LiveView.setTextTipDialog(LiveView.this, DialogUtil.getInstance().showTextTipDialog(LiveView.this, LiveView.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                            @Override
                                                            public void cancel() {
                                                                LiveView.getTextTipDialog(LiveView.this).dismiss();
                                                                LiveView.setTextTipDialog(LiveView.this, null);
                                                            }

                                                            @Override
                                                            public void commit() {

                                                            }

                                                            @Override
                                                            public void commit(String data) {

                                                            }
                                                        }));
                                                    }
                                                } else {
                                                    //进入系统软件更新
                                                    LiveView.openSettings(LiveView.this, true);
                                                }
                                            }

                                        }
                                    });

                                }
                            }
                        }
                        return false;
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        z_2.j("guo..", "checkNewFw:" + device.deviceInfo.firmwareVersion);
    }

    /**
     * Earlier LiveView and advanced-settings screens are finished before this instance is added to
     * the manager's list.
     */
    private void cleanLastActivity() {
        ActivityManager.getAppManager().finishActivity(LiveView.class);
        ActivityManager.getAppManager().finishActivity(AdvancedSettingActivity.class);
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Nothing happens while defaultPwd is empty. A zoneid outside 0–4 leaves type at 0, and zones
     * 0 and 4 share the same type.
     */
    private void checkPassword() {
        if (!defaultPwd.equals(""))
        {
            short type = 0;
            //@formatter:off
            switch (device.deviceInfo.zoneid) {
                case 0: type = 45; break;
                case 1: type = 226; break;
                case 2: type = 81; break;
                case 3: type = 107; break;
                case 4: type = 45; break;
            }
            //@formatter:on
            getBindInfo(type);
        }
    }

}
