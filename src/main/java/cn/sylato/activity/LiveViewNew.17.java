package cn.sylato.activity;

import reactive.Disposable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import device.CameraDevice;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.b_2;
import com.blankj.utilcode.util.z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;
import app.device.DeviceCapabilities;
import app.device.DeviceHandleManager;
import app.device.PlayRecordCallback;
import app.dialog.DialogHelper;
import java.util.Timer;
import reactiveandroid.UiSchedulers;
import reactivefunctions.EventConsumer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener,
        DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    private CameraDevice device;
    private DeviceInfo mDevice = null;

    private String uid;
    private boolean isPlayEvent;
    private boolean isHorizontal;
    private boolean isSettingBack;
    private PtzFragmentNew ptzFragment;
    private LiveEventListFragment liveEventListFragment;

    private boolean isTalk = false;
    private int eventListType = 1;
    private int isLiveControl;
    private boolean isLockOpen = false;
    private int streamType = 0;
    private Timer autoSleepTimer;

    Dialog liveSleepTimeoutDialog;//自动休眠超时

    private boolean defaultMute;
    private boolean defaultPlaybackMute;

    @BindView(R.id.right_image)
    public ImageView right_image;

    @BindView(R.id.qualityBtn)
    public TextView qualityBtn;
    @BindView(R.id.LandQualityBtn)
    public TextView LandQualityBtn;

    @BindView(R.id.audioBtn)
    public ImageView audioBtn;

    @BindView(R.id.settingBtn)
    public ImageView settingBtn;

    @BindView(R.id.batteryTv)
    public TextView batteryTv;

    @BindView(R.id.batteryPb)
    public ProgressBar batteryPb;

    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.reconnectBtn)
    public ImageView reconnectBtn;

    @BindView(R.id.lightBtn)
    public ImageView lightBtn;

    @BindView(R.id.downloadBtn)
    public RelativeLayout downloadBtn;

    @BindView(R.id.downloadProRl)
    public RelativeLayout downloadProRl;

    @BindView(R.id.monitor)
    public GLView monitor;

    @BindView(R.id.qr_monitor)
    public GLViewVertical monitorVertical;

    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;

    @BindView(R.id.floatingGLView)
    public FloatingGl2View floatingView3;

    @BindView(R.id.aim_line_rl)
    public RelativeLayout aimLineRl;

    @BindView(R.id.aimRl)
    public RelativeLayout aimRl;

    public boolean isDisableAim;

    public BottomSheetBehavior bottomSheetBehavior;

    public boolean isShowPermission;

    Disposable timerDisposable;

    private boolean isPlayMp4;

    /**
     * Any message fires the calibration failure; setCalibrationTimer posts what 0.
     */
    Handler calibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showCalibrationFail();
            return false;
        }
    });

    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getDevice2(LiveViewNew.this);
            return false;
        }
    });

    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 reloads the event list, what 1 the cloud-save list; other values are ignored.
            if (msg.what == 0) {
                callGetEvent(LiveViewNew.this);
            } else if (msg.what == 1) {
                invokeGetCloudSave(LiveViewNew.this);
            }
            return false;
        }
    });

    private String mDevUID;

    private String apName;

    @Override
    public void onMoveDown() {
        uiHandler.removeMessages(250);
    }

    @Override
    public void onMoveUp(int deltaposition_x, int deltaposition_y, int orgX, int orgY) {//滑动松手后显示aim按钮
        try {
            // The aim overlay is only for live PTZ video: it is skipped during event or MP4
            // playback, when the device has ptz == 0, or when aim is disabled.
            if (isPlayEvent || isPlayMp4 || device.deviceInfo.ptz == 0) {
                return;
            }
            if (isDisableAim) {
                return;
            }
            boolean isCali = SharedPreferencesMaganger.getCalibration(this, uid);
            z_2.i("guo..", "isCalibration=" + isCali);
            // An owner whose device is not yet calibrated gets the calibration prompt instead of a
            // pixel-region move.
            if (!isCali && device.deviceInfo.owner == 1) {
                showCalibrationDialog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        device.controller.setPixelRegion(deltaposition_x, deltaposition_y, orgX, orgY);
        if (aimRl.getVisibility() != View.VISIBLE) {
            aimRl.setVisibility(View.VISIBLE);
            aimLineRl.setVisibility(View.VISIBLE);
        }
        // Each release re-posts message 250 three seconds out; onMoveDown cancels the pending one,
        // so it only fires 3 s after the last release.
        uiHandler.sendEmptyMessageDelayed(250, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (monitor != null) {
            monitor.setBack(true);
        }
        if (monitorVertical != null) {
            monitorVertical.setBack(true);
        }

        if (floatingView3 != null) {
            floatingView3.getGLViewFloat().setBack(true);
        }

        lastsnap();

        // A permission dialog also pauses the activity; while isShowPermission is set, playback is
        // left running so it is still there when the dialog closes.
        if (!isShowPermission) {
            try {
                stopPlay();
                stopPlayEvent();
                // The device connection is torn down only when leaving for good: not when heading
                // into settings (isSettingBack) and not when the app is flagged to keep running in
                // the background.
                if (!isSettingBack && !UbiaApplication.isBackgroundRun) {
                    if (device != null) {
                        z_2.j("guo..Live", " onPause...stopClient.....");

                        // stopAllPtz() is evaluated first. When it returns true and both
                        // deviceInfo and controller exist, format params are reset and the client
                        // is stopped off the UI thread; otherwise streams are stopped here and the
                        // activity finishes only if timerDisposable is set.
                        if (stopAllPtz() && device.deviceInfo != null && device.controller != null) {
                            device.controller.setFormatParams(0, device.deviceInfo.speedLevel);
                            ThreadUtil.startInPool(() -> stopClientAfterPause());
                        } else {
                            device.stopAllStreams();
                            if (timerDisposable != null) {
                                finish();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The activity is always left in portrait, so it resumes in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        pauseLiveTime();

        // Cleared here and set back to mDevUID on resume, so it names a device only while its live
        // view is in the foreground.
        UbiaApplication.currentDeviceLive = "";

        // Pending queue, event-list and timeout messages are dropped so none of them runs against
        // a paused screen.
        queueHandler.removeCallbacksAndMessages(null);

        changeEventHandler.removeCallbacksAndMessages(null);

        timeOutHandler.removeCallbacksAndMessages(null);

        Log.d("guo..", "timeOutHandler......");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                   int[] grantResults) {
        z_2.j("guo..", "onRequestPermissionsResult:" + requestCode);
        // Only the first result is checked, so a request is expected to carry one permission.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // From Android 13 the storage tip is tied to READ_MEDIA_IMAGES; earlier releases use
            // WRITE_EXTERNAL_STORAGE. Both show the same text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    String tip = getString(R.string.permission_tip_write);
                    showPermissionTip(tip);
                }
            }else {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String tip = getString(R.string.permission_tip_write);
                    showPermissionTip(tip);
                }
            }
            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                String tip = getString(R.string.permission_tip_audio);
                showPermissionTip(tip);
            }
        }
    }

    @Override
    protected void onResume() {
        z_2.v("lxw", "onResumeonResume");
        if (monitor != null) {
            monitor.setBack(false);
        }
        if (monitorVertical != null) {
            monitorVertical.setBack(false);
        }

        if (floatingView3 != null) {
            floatingView3.getGLViewFloat().setBack(false);
        }
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
        } else if (device != null) {
            setTitle(device.deviceInfo.nickName);
            // Aim is disabled for a non-owner with a non-empty permission list that lacks PTZ,
            // when hide_times or split_view is 1, or when the DISABLEAIM config is true.
            isDisableAim = (device.deviceInfo.owner == 0 && !StringUtils.isEmpty(device.deviceInfo.permissions) && !device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)) ||
                    device.deviceInfo.hide_times == 1 || device.deviceInfo.split_view == 1 || getHelper().getBooleanConfig("DISABLEAIM",false);
        }
        setupMonitor(isHorizontal);

        try {
            fullScreenUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isShowPermission) {
            initCallback();
            uiHandler.sendEmptyMessage(1);
            if (!isSettingBack) {
                String userName = getHelper().getConfig("USER_NAME");
                defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, userName);
                if (device != null) {
                    device.setAudioPlaying(defaultPlaybackMute);
                }
                defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(this, userName);
                // With default mute on, the off icon shows only if device sound is enabled or the
                // app is in AP mode; every other case shows the on icon.
                if (defaultMute) {
                    if ((device != null && device.isSoundEnabled()) || UbiaUtil.isAPMode(this)) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }

                // The spinner and reconnect button leave the vertical centre for a fixed top
                // margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.topMargin = b_2.h(100);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) reconnectBtn.getLayoutParams();
                layoutParams2.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams2.topMargin = b_2.h(100);
                streamType = SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"));
                // streamType 0 is labelled SD; any other value is labelled HD.
                if (streamType == 0)
                {
                    LandQualityBtn.setText(R.string.live_sd);
                    qualityBtn.setText(R.string.live_sd);
                } else {
                    LandQualityBtn.setText(R.string.live_hd);
                    qualityBtn.setText(R.string.live_hd);
                }
                if(mDevice!=null){
                    mDevice.setChannelIndex(streamType);
                    device.setResolution(streamType);
                    device.startLiveViewWithAudio(true,true);
                }

                // Only devices with auto sleep or live control use the sleep dialog; if it is open
                // on return it is closed and the spinner shown again.
                if ((device != null) && (device.deviceInfo.autoSleep == 1 || device.deviceInfo.isLiveControl == 1) && autoSleepTimer == null) {
                    if (liveSleepTimeoutDialog != null && liveSleepTimeoutDialog.isShowing()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        reconnectBtn.setVisibility(View.GONE);
                        liveSleepTimeoutDialog.dismiss();
                    }
                }
                right_image.setBackgroundResource(R.mipmap.cloud_date);
                if ((device != null) && (device.deviceInfo.timeline == 0)) {
                    right_image.setVisibility(View.VISIBLE);
                } else {
                    // With timeline enabled, the date button is hidden only for event list type 1;
                    // otherwise its visibility is left as is.
                    if (eventListType == 1) {
                        right_image.setVisibility(View.GONE);
                    }
                }
                right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date picker opens on whichever list type is current when clicked.
                        if (getEventListType(LiveViewNew.this) == 1)
                            getLiveEventListFragment(LiveViewNew.this).showChooseDateDialog();
                        else
                            getCloudSaveVideoListFragment(LiveViewNew.this).showChooseDateDialog();
                    }
                });
            } else {
                // Returning from settings skips the preference reload and restarts live view with
                // the streamType already held.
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
                device.startLiveViewWithAudio(true,true);
            }

            z_2.j("guo.live.", "device:" + device);
            UbiaApplication.currentDeviceLive = mDevUID;
            UbiaApplication.isBackgroundRun = false;
            // A one-shot flag: the lock is reset and the flag removed, so it applies to a single
            // resume.
            if (getHelper().getConfig("isChangeLockPwd") != null
                    && getHelper().getConfig("isChangeLockPwd").equals("True")) {
                isLockOpen = false;
                getHelper().removeConfig("isChangeLockPwd");
            }

        }
        // The permission flag is cleared on every resume, so it suppresses only one pause/resume
        // pair.
        isShowPermission = false;

        settingBtn.setBackgroundResource(R.mipmap.my_setting);

        if (!getHelper().getBooleanConfig("BATTERYDIPSPLAY",false)){
            batteryTv.setVisibility(View.GONE);
        }

        // A calibration still running when the screen resumes gets its zoom speed set to 0.
        if (ptzFragment != null && ptzFragment.calibrationState != 0) {
            device.controller.setZoomSpeed(0);
        }

        //检查是否还在下载
        if (liveEventListFragment != null) {
            if (liveEventListFragment.videoDownloadHandler != null) {
                liveEventListFragment.interruptDownload();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        play_monitor.P();
        play_monitor.L(true);
        IjkMediaPlayer.native_profileEnd();
        super.onStop();

        // In landscape, VR type 8 or 9 devices stop both live and event playback and close the
        // screen on stop.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceCapabilities.isVrType8Or9(device.deviceInfo)){
            stopPlay();
            stopPlayEvent();
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for other handlers.
        return false;
    }

    @Override
    public void onUpdateAimLocation(int x, int y) {
        z_2.j("guo..", String.format("onUpdateAimLocation,isPlayEvent=%s,isPlayMp4=%s,getState=%s",isPlayEvent,isPlayMp4,bottomSheetBehavior.getState()));
        if (isPlayEvent || isPlayMp4) {
            return;
        }
        moveAimLine(x, y);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled; onResume tests for null
     * before treating the sleep timer as absent.
     */
    public void pauseLiveTime() {
        if (autoSleepTimer != null) {
            autoSleepTimer.cancel();
            autoSleepTimer = null;
        }
    }

    @Override
    public void refreshPlayRecord() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconnectBtn.setVisibility(View.VISIBLE);
                if (getTimeoutTimer(LiveViewNew.this) != null) {
                    getTimeoutTimer(LiveViewNew.this).cancel();
                }
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Both subscriptions receive every Integer posted on the bus; each reacts only to its own
        // constant.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new EventConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == integer) {
                            runNewLightLogic(LiveViewNew.this);
                        }
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new EventConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT == integer) {
                            setSettingBack(LiveViewNew.this, true);
                        }
                    }
                }));
    }

    @Override
    public void seekEventRecordOvertime() {
        // Playback callbacks can arrive off the main thread, so views are touched through
        // runOnUiThread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                z_2.j("LiveViewNew", "seekEventRecordOvertime");
                setSeekEventRecordOvertimeDialog(LiveViewNew.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.sd_video_seek_failed), LiveViewNew.this.getString(R.string.yes), LiveViewNew.this.getString(R.string.no), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSeekEventRecordOvertimeDialog(LiveViewNew.this).dismiss();
                        // Yes retries the seek; no returns to live view.
                        DeviceHandleManager.getInstance().seekEventRecordRequestRetry();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSeekEventRecordOvertimeDialog(LiveViewNew.this).dismiss();
                        invokeDoBackLive(LiveViewNew.this);
                    }
                }));
            }
        });
    }

    public void setCalibrationTimer() {
        // Only one timeout is pending at a time; repeated calls do not restart the 60000 ms (60 s)
        // wait before showCalibrationFail runs.
        if (!calibrationTimeout.hasMessages(0)) {
            calibrationTimeout.sendEmptyMessageDelayed(0, 60000);
        }
    }

    public void setSeekBarColor(final int color) {
        // The progress drawable must be a LayerDrawable; SRC replaces layer 0's pixels with the
        // colour outright instead of blending.
        LayerDrawable layer = (LayerDrawable) batteryPb.getProgressDrawable();
        Drawable drawable = layer.getDrawable(0);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }

    public void setSelectorDrawable(ImageView imageView, int checkedDrawable, int unCheckedDrawable) {
        // Despite the parameter names these are colours. ColorStateList takes the first matching
        // state, so pressed is listed before enabled; a disabled view matches neither entry.
        int[] colors = new int[] { checkedDrawable, unCheckedDrawable};
        int[][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_pressed};
        states[1] = new int[] {android.R.attr.state_enabled};
        ColorStateList colorList = new ColorStateList(states, colors);
        imageView.setBackgroundTintList(colorList);
    }

    protected void setTalk() {
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                // Device sound is turned off and the mute icon refreshed as talk starts.
                device.startTalk(this);
                refreshTalkStatus(true);
                device.setSoundEnabled(false);
                refreshMuteStatus(false);
            } else {
                stopTalk();
            }
        } else {
            // Marks the coming pause as caused by the permission prompt so onPause and onResume
            // skip stopping and restarting the stream.
            isShowPermission = true;
        }
    }

}
