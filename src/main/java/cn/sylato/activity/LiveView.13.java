package cn.sylato.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.device.PlayRecordCallback;
import app.dialog.DialogHelper;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragment;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.z_2;
import com.timeline.MyHorizontalScrollView;
import com.sylato.vr.GLView;
import device.CameraDevice;
import device.FrameHeader;
import java.util.Timer;
import java.util.TimerTask;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {

    private boolean defaultMute;
    private boolean defaultPlaybackMute;
    private CameraDevice device;
    private DeviceInfo mDevice = null;
    private boolean isSettingBack;
    private String mDevUID;


    private boolean isHorizontal;
    @BindView
    public ImageView reconnectBtn;
    @BindView
    public ImageView lightBtn;
    @BindView
    public IjkVideoView play_monitor;
    @BindView
    public ProgressBar mProgressBar;

    @BindView
    public TextView LandQualityBtn;
    @BindView
    public TextView batteryTv;
    @BindView
    public TextView diagnosisTv;
    private boolean isInitAudio;
    public boolean isShowPermission;

    private boolean isCharge = false;
    private int battery;
    private int onlineNum;
    private int eventListType = 1;
    /**
     * Frame silence window in milliseconds for queueHandler message 1, so 5000 ms.
     */
    private int viewTimeOutMs = 5 * 1000;
    private boolean isPlayMp4;
    private boolean isPlayEvent;
    private boolean isLockOpen = false;
    @BindView
    public ImageView settingBtn;
    @BindView
    public NoScrollViewPager mViewPager;
    private LiveEventListFragment liveEventListFragment;
    /**
     * 0 shows the SD label and any other value shows HD. It is read from preferences on a fresh
     * entry.
     */
    private int streamType = 0;
    private boolean isReceiveFrame;
    @BindView
    public TextView qualityBtn;
    @BindView
    public ImageView audioBtn;

    @BindView
    public RelativeLayout downloadBtn;
    @BindView
    public RelativeLayout downloadProRl;
    private boolean isDownloadTimeline;
    private int timeLineCurrTime;
    private PtzFragment ptzFragment;
    private Timer autoSleepTimer;
    private Timer timeoutTimer;
    Dialog liveSleepTimeoutDialog;
    private int isLiveControl;
    private NetBroadcastReceiver receiver;

    private Timer updateInfoTimer;
    private TimerTask updateInfoTimerTask;
    /**
     * Handler.Callback returning false lets the Handler's own handleMessage run as well. Message 1
     * is re-armed on every frame in onFrameInfoCallback, so it only gets handled after
     * viewTimeOutMs with no frames.
     */
    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LiveView.getDevice(LiveView.this);
            return false;
        }
    });

    /**
     * What 0 runs handleChangeEvent and what 1 runs handleChangeEventDone. Any other value is
     * ignored. onPause drops all pending messages.
     */
    private Handler changeEventHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    LiveView.handleChangeEvent(LiveView.this);
                    break;
                case 1:
                    LiveView.handleChangeEventDone(LiveView.this);
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    private int firstEventTime;
    /**
     * currentTime is in seconds and totalTime is in milliseconds, which is why they are compared
     * as currentTime * 1000 and totalTime / 1000.
     */
    private int currentTime, totalTime;
    private int cardState;

    @Override
    public void onFrameInfoCallback(int channel, FrameHeader avFrame, int audioClass, boolean bIsIFrame) {

        isReceiveFrame = true;
        if (mProgressBar != null && reconnectBtn != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                // 第一幀視頻已接收到，取消超時計時
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                try {

                    // Timer.schedule throws if this task is already scheduled or the timer is
                    // cancelled. The exception is swallowed so a second frame arriving before the
                    // overlay hides does nothing here.
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 1000);
                } catch (Exception e) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                        if (LiveView.getExtFuntion(LiveView.this)){
                            mViewPager.setNoScroll(false);
                        }

                        // Only applies to 4G devices with autoSleep set. With device sleep time
                        // configured, OSD is turned off. Otherwise the first frame sets live
                        // control to 1, and later passes update online time while
                        // deviceInfo.isLiveControl is 1.
                        if (LiveView.getDevice(LiveView.this).deviceInfo.autoSleep != -1 && LiveView.getDevice(LiveView.this).deviceInfo.is4GDevice) {
                            if (LiveView.getDevice(LiveView.this).deviceInfo.autoSleep == 1 && LiveView.getDevice(LiveView.this).deviceInfo.autoSleepTimeDevice > 0) {
                                LiveView.getAdvancedSettings(LiveView.this).setOsdEnable(0);
                                LiveView.refreshPackageService(LiveView.this);
                            } else {
                                if (LiveView.getIsLiveControl(LiveView.this) == 0) {
                                    LiveView.setLiveControl(LiveView.this, 1);
                                    LiveView.refreshPackageService(LiveView.this);
                                } else {
                                    if (LiveView.getDevice(LiveView.this).deviceInfo.isLiveControl == 1) {
                                        LiveView.callUpdateOnlineTime(LiveView.this);
                                    }
                                }
                            }
                        }

                        //处理未完全格式化的情况
                        if (LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn == 2 && LiveView.getDevice(LiveView.this).deviceInfo.need_format == 1) {
                            // The null check keeps a single dialog. Both buttons clear it so it
                            // can be shown again on a later frame.
                            if (LiveView.getShowComfirmDialog(LiveView.this) == null) {
                                LiveView.setShowComfirmDialog(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, getString(R.string.uncompletely_format_tip), getString(R.string.uncompletely_format_ok), getString(R.string.uncompletely_format_ignore), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showWaitDialog(60);
                                        LiveView.getShowComfirmDialog(LiveView.this).dismiss();
                                        LiveView.getDevice(LiveView.this).recordController.formatCard();
                                        LiveView.setShowComfirmDialog(LiveView.this, null);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LiveView.getShowComfirmDialog(LiveView.this).dismiss();
                                        LiveView.getDevice(LiveView.this).recordController.ignoreFormat();
                                        LiveView.setShowComfirmDialog(LiveView.this, null);
                                    }
                                }));
                            }
                        }

                        //处理TF卡未格式化的情况,提示用户格式化
                        if (LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn == 3 && LiveView.getDevice(LiveView.this).deviceInfo.owner == 1) {
                            // Setting TfCardIn to 2 before showing the dialog stops the next frame
                            // from raising this prompt again.
                            LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn = 2;
                            LiveView.setShowComfirmDialog2(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, getString(R.string.tf_card_no_format), getString(R.string.yes), getString(R.string.no), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showWaitDialog(90);
                                    LiveView.getShowComfirmDialog2(LiveView.this).dismiss();
                                    LiveView.getDevice(LiveView.this).recordController.formatCard();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LiveView.getShowComfirmDialog2(LiveView.this).dismiss();
                                }
                            }));
                        }
                    }
                });
            }
        } else {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            reconnectBtn = (ImageView) findViewById(R.id.reconnect_btn);
            if (mProgressBar.getVisibility() == View.VISIBLE
                    || reconnectBtn.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
                reconnectBtn.setVisibility(View.GONE);
            }
        }
        if (isPlayEvent) {
            int ch = avFrame.getAudioFlags();
            timeLineCurrTime = avFrame.getExtraInfo();

            // Only key frames drive the event timeline. ch must not be 8 and must equal the low
            // byte of device.getVideoWidth(). It is also matched against currentplaySeq below.
            if (bIsIFrame && ch != 8 && ch == (0xff & device.getVideoWidth())) {

                if (device.deviceInfo.timeline == 0) {
                    int time = timeLineCurrTime;
                    // Position is measured from the first event frame, e.g. firstEventTime 1000
                    // and time 1012 give currentTime 12. If totalTime is 10000 ms, 12 * 1000 >
                    // 10000, so the base moves to 1012 and currentTime becomes 0. A negative
                    // difference resets the same way.
                    if (firstEventTime == 0) {
                        firstEventTime = time;
                    }
                    currentTime = time - firstEventTime;
                    if (currentTime < 0 || currentTime * 1000 > totalTime) {
                        firstEventTime = time;
                        currentTime = 0;
                    }
                    z_2.j("LiveView", "eventEnd currentTime =" + currentTime);
                    z_2.j("LiveView", "eventEnd timeLineCurrTime =" + timeLineCurrTime);
                    z_2.j("LiveView", "eventEnd time =" + time);
                    z_2.j("LiveView", "eventEnd firstEventTime =" + firstEventTime);
                }

                // A total size of exactly 1 is treated as the end of the event stream.
                if (avFrame.getTotalSize() == 1) {
                    z_2.j("LiveView", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                    eventEnd();
                } else {
                    //播放进度条自动滑动
                    if (liveEventListFragment.myHorizontalScrollView != null && liveEventListFragment.currentplaySeq == ch && timeLineCurrTime < liveEventListFragment.noteInfoData2.startTime + 24 * 3600 - 1) {
                        liveEventListFragment.myHorizontalScrollView.scrollToTime(timeLineCurrTime);
                    }

                    // At most one message 205 is pending, so frames arriving faster than 1 s do
                    // not queue duplicates.
                    if (!uiHandler.hasMessages(205)) {
                        uiHandler.sendEmptyMessageDelayed(205, 1000);
                    }
                    z_2.j("LiveView", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                    // The end is reached when whole seconds match, e.g. totalTime 15500 ends at
                    // currentTime 15. A zero on either side never ends playback here.
                    if (currentTime != 0 && totalTime != 0 && currentTime == totalTime / 1000) {
                        z_2.j("LiveView", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                        eventEnd();
                    }
                }
            }
        } else {

            try {
                // Card state is read only from non-key frames with a nonzero stream flag while
                // card_status is 1. -2 is toasted on any change. -1 and other values are toasted
                // only if a previous state was recorded, so the first report after opening is
                // silent.
                if (!bIsIFrame && avFrame.getStreamFlag() != 0 && device.deviceInfo.card_status == 1) {
                    if (cardState != avFrame.getStreamFlag()) {
                        if (avFrame.getStreamFlag() == -2) {
                            ToastUtils.r(R.string.tf_card_mounted_fail);
                        } else if (cardState != 0) {
                            if (avFrame.getStreamFlag() == -1) {
                                ToastUtils.r(R.string.tf_card_out);
                            } else {
                                ToastUtils.r(R.string.tf_card_mounted_success);
                            }
                        }
                    }
                    cardState = avFrame.getStreamFlag();
                }
                // Bit 0x80 marks a status frame. Battery is the low 7 bits (0..127), charging is
                // bit 0x100, and online count is the low 4 bits. For example, frame length 0x155
                // gives battery 85 and charging true.
                if ((avFrame.getMediaFlags() & 0x80) == 0x80) {
                    //充电，电池电量
                    battery = avFrame.getFrameLength() & 0x7f;
                    isCharge = ((avFrame.getFrameLength() & 0x100) == 0x100);
                    onlineNum = (avFrame.getCodecType() & 0x0f);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Rearming on every frame keeps the no-frame timeout from firing while video flows. It is
        // not armed while returning from settings, playing mp4 or events, or downloading timeline.
        timeOutHandler.removeCallbacksAndMessages(null);
        if (!isSettingBack && !isPlayMp4 && !isPlayEvent && !isDownloadTimeline) {
            queueHandler.removeMessages(1);
            queueHandler.sendEmptyMessageDelayed(1, viewTimeOutMs);
        }

        // Audio setup message 3 is sent once, on the first frame.
        if (!isInitAudio) {
            isInitAudio = true;
            uiHandler.sendEmptyMessage(3);
        }


        //  有视频帧之后，才允许ptz旋转
        if (ptzFragment != null) {
            ptzFragment.setControlEnabled(true);
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (device != null) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onPause() {
        // Skipped when the pause comes from a permission prompt, so the stream keeps running
        // behind it.
        if (!isShowPermission) {
            try {
                stopPlay();
                stopPlayEvent();
                // Streams are kept when returning from settings or when background running is on.
                if (!isSettingBack && !UbiaApplication.isBackgroundRun && device != null) {
                    z_2.j("guo..Live", " onDestroy...stopClient.....");
                    if (stopAllPtz()) {
                        // The 500 ms sleep on the main thread separates this call from
                        // stopAllStreams.
                        device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        SystemClock.sleep(500);
                    }
                    device.stopAllStreams();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Leaving in landscape forces portrait so the activity comes back in the portrait layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        pauseLiveTime();
        // Clearing all three handlers means no frame timeout or event change fires after the
        // pause.
        UbiaApplication.currentDeviceLive = "";
        queueHandler.removeCallbacksAndMessages(null);
        changeEventHandler.removeCallbacksAndMessages(null);
        timeOutHandler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered. Nulling it prevents a second attempt.
                unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        z_2.j("guo..", "onRequestPermissionsResult:" + requestCode);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            // Only the first permission is inspected. On API 33+ image read access is checked;
            // below that, external storage write access is checked.
            if (Build.VERSION.SDK_INT >= 33?permissions[0].equals( Manifest.permission.READ_MEDIA_IMAGES):permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionTip(getString(R.string.permission_tip_write));
            }
            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                showPermissionTip(getString(R.string.permission_tip_audio));
            }
        }
    }


    @Override
    protected void onResume() {
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (device != null && device.deviceInfo != null) {
                setTitle(device.deviceInfo.nickName);
            }
            try {
                fullScreenUI();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Skipped on return from a permission prompt. isShowPermission is reset below either way.
        if (!isShowPermission) {
            initCallback();
            uiHandler.sendEmptyMessage(1);
            setupMonitor(isHorizontal);
            if (!isSettingBack) {
                defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(this, getHelper().getConfig("USER_NAME"));
                defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));
                if (device != null) {
                    device.setAudioPlaying(defaultPlaybackMute);
                }
                play_monitor.playbackMute = defaultPlaybackMute;
                if (defaultMute) {
                    // && binds before ||, so AP mode alone shows the sound-off icon.
                    if (device != null && device.isSoundEnabled() || UbiaUtil.isAPMode(this)) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }
                streamType = SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"));
                if (streamType == 0) {
                    LandQualityBtn.setText(R.string.live_sd);
                    qualityBtn.setText(R.string.live_sd);
                } else {
                    LandQualityBtn.setText(R.string.live_hd);
                    qualityBtn.setText(R.string.live_hd);
                }
                if (device != null && mDevice != null) {
                    mDevice.setChannelIndex(streamType);
                    device.setResolution(streamType);
                    device.startLiveViewWithAudio(true, true);
                }
                // If the sleep timer was cancelled in onPause while the sleep dialog was open, the
                // dialog is closed and the spinner is shown for the restarted stream.
                if (device != null && (device.deviceInfo.autoSleep == 1 || device.deviceInfo.isLiveControl == 1) && autoSleepTimer == null && liveSleepTimeoutDialog != null && liveSleepTimeoutDialog.isShowing()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    reconnectBtn.setVisibility(View.GONE);
                    liveSleepTimeoutDialog.dismiss();
                }
            } else {

                // Return-from-settings path: the event list is reloaded, and timeline devices hide
                // download controls.
                if (lightBtn.getVisibility() == View.GONE) {
                    lightBtn.setVisibility(View.VISIBLE);
                }
                if (eventListType == 1) {

                    liveEventListFragment = null;
                    if (device.deviceInfo.timeline == 1) {
                        downloadProRl.setVisibility(View.GONE);
                        downloadBtn.setVisibility(View.GONE);
                    }
                    getEvent();
                }
                isSettingBack = false;
                device.setResolution(streamType);
                device.startLiveViewWithAudio(true, true);
            }
            UbiaApplication.currentDeviceLive = mDevUID;
            UbiaApplication.isBackgroundRun = false;


            // The flag is the string "True". It is removed after one use, so the lock state resets
            // only once.
            if (getHelper().getConfig("isChangeLockPwd") != null && getHelper().getConfig("isChangeLockPwd").equals("True")) {
                isLockOpen = false;
                getHelper().removeConfig("isChangeLockPwd");
            }
        }
        isShowPermission = false;
        settingBtn.setBackgroundResource(R.mipmap.my_setting);

        if (!getHelper().getBooleanConfig("BATTERYDIPSPLAY", false)) {
            batteryTv.setVisibility(View.GONE);
        }
        if (liveEventListFragment != null && liveEventListFragment.videoDownloadHandler != null) {
            liveEventListFragment.interruptDownload();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Releasing the player here means the next start must set up the monitor again, which
        // onResume does.
        play_monitor.stopPlayback();
        play_monitor.release(true);
        IjkMediaPlayer.native_profileEnd();
        super.onStop();
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }


    /**
     * Nulling the timer is what the check in onResume relies on to tell that the sleep timer was
     * stopped.
     */
    public void pauseLiveTime() {
        if (autoSleepTimer != null) {
            autoSleepTimer.cancel();
            autoSleepTimer = null;
        }

    }

    @Override
    public void refreshPlayRecord() {
        // Runs on the UI thread because it touches views. It shows reconnect and stops the
        // first-frame timeout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconnectBtn.setVisibility(View.VISIBLE);
                if (LiveView.getTimeoutTimer(LiveView.this) != null) {
                    LiveView.getTimeoutTimer(LiveView.this).cancel();
                }
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .B(ze.a_2.a())
                .N(new cf.d_2<Integer>() {
                    @Override
                    public void accept(Integer eventType) {
                        if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == eventType) {
                            LiveView.invokeNewLightLogic(LiveView.this);
                        }
                    }
                }));


        // Marks the next pause and resume as a return from settings. onPause then keeps the
        // streams, and onResume reloads events instead of reading preferences.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .B(ze.a_2.a())
                .N(new cf.d_2<Integer>() {
                    @Override
                    public void accept(Integer eventType) {
                        if (ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT == eventType) {
                            LiveView.setIsSettingBack(LiveView.this, true);
                        }
                    }
                }));
    }




}
