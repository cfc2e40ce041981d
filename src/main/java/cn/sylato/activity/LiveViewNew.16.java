package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import app.command.DeviceAdvancedSettings;
import app.device.PlayRecordCallback;
import app.dialog.DialogHelper;
import device.CameraDevice;
import device.FrameHeader;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLViewVertical;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live view screen for one CameraDevice. It handles per-frame callbacks, event and timeline
 * playback progress, dialogs and teardown of its handlers, timers and floating windows.
 */
@SuppressLint({"NewApi"})
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
    private CameraDevice device;
    private boolean isCharge = false;
    private int cardState;
    private boolean isSettingBack;
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;


    @BindView(R.id.reconnect_btn)
    public ImageView reconnectBtn;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.text_time)
    public TextView timeTv;
    @BindView(R.id.text_left_time)
    public TextView splitLeftTimeTv;
    @BindView(R.id.text_right_time)
    public TextView splitRightTimeTv;
    @BindView(R.id.diagnosis_view)
    public TextView diagnosisTv;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.floating_view3)
    public FloatingGl2View floatingView3;
    private PtzFragmentNew ptzFragment;
    private LiveEventListFragment liveEventListFragment;
    private Dialog textTipDialog, showTipDialog, showDiagHelpDocDialog;
    private Timer updateInfoTimer;
    private Timer timeoutTimer;
    private TimerTask updateInfoTimerTask;
    // Watchdog delay in ms. It is re-armed on every live frame, so queueHandler runs only after
    // 5000 ms pass with no frame.
    private int viewTimeOutMs = 5000;
    // Any message posted here reports calibration as failed. The sender is expected to remove the
    // message when calibration succeeds in time.
    Handler calibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showCalibrationFail();
            return false;
        }
    });
    private int battery;
    private Dialog showComfirmDialog3;
    private int onlineNum;
    private int firstEventTime;

    // Only what == 31 is acted on. It refreshes the seek bar, and other codes are ignored.
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    invokeRefreshSeekBar(LiveViewNew.this);
                    break;

            }
            return false;
        }
    });
    // The message code is not checked. Any message that survives the delay runs the callback.
    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getDevice2(LiveViewNew.this);
            return false;
        }
    });
    public FloatingGlViewNew monitorFloatLeft;
    public FloatingGlViewNew monitorFloatRight;
    // Code 0 reloads the event list and code 1 reloads the cloud save state.
    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callGetEvent(LiveViewNew.this);
                    break;

                case 1:
                    invokeGetCloudSave(LiveViewNew.this);
                    break;
            }
            return false;
        }
    });
    private int timeLineCurrTime;
    private boolean isInitAudio;
    private int totalTime = 0;
    private int currentTime = 0;
    private boolean isReceiveFrame;
    private boolean isPlayMp4;
    private boolean isPlayEvent;
    private boolean isDownloadTimeline;
    private int isLiveControl;

    @Override
    protected void onDestroy() {
        // The later steps run inside one try. An exception in any step skips the steps after it,
        // but gc is still requested at the end.
        super.onDestroy();
        try {
            if (this.device != null) {
                // Callbacks are detached before the device is released or resumed, so no frame
                // callback reaches this activity while it is being torn down.
                deInitCallback();
                // Release only applies to timeline devices that are still playing. Other devices
                // keep their session and only get resumeVideo.
                if (this.device.deviceInfo != null && this.device.deviceInfo.timeline == 1 && this.device.isPlaying()) {
                    this.device.release();
                }
                this.device.resumeVideo();
                DeviceAdvancedSettings deviceAdvancedSettings = this.device.recordController;
                if (deviceAdvancedSettings != null) {
                    deviceAdvancedSettings.clearHandler();
                }
                this.device.deviceInfo.autoSleepTime = 0;
            }
            if (floatingView3 != null) {
                if (floatingView3.getGLViewFloat() != null) {
                    floatingView3.getGLViewFloat().deAttachDevice();
                }
                floatingView3.dismissFloatView();
            }
            releaseGLSurface();
            isReceiveFrame = false;
            ActivityManager.getAppManager().finishActivity(this);
            if (this.updateInfoTimer != null) {
                this.updateInfoTimer.cancel();
            }
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
            }
            if (monitorFloatLeft != null) {
                monitorFloatLeft.removeWindow();
                monitorFloatLeft.dismissFloatView();
            }
            if (monitorFloatRight != null) {
                monitorFloatRight.removeWindow();
                monitorFloatRight.dismissFloatView();
            }
            closeTimer();
            // Each handler is cleared and then nulled, so delayed messages such as the 5000 ms
            // watchdog cannot run against a destroyed activity.
            if (calibrationTimeout != null) {
                calibrationTimeout.removeCallbacksAndMessages(null);
                calibrationTimeout = null;
            }
            if (recordHandler != null) {
                recordHandler.removeCallbacksAndMessages(null);
                recordHandler = null;
            }

            if (mp4SeekHandler != null) {
                mp4SeekHandler.removeCallbacksAndMessages(null);
                mp4SeekHandler = null;
            }

            if (queueHandler != null) {
                queueHandler.removeCallbacksAndMessages(null);
                queueHandler = null;
            }

            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            if (timeOutHandler != null) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler = null;
            }
            if (changeEventHandler != null) {
                changeEventHandler.removeCallbacksAndMessages(null);
                changeEventHandler = null;
            }

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            if (aliHandler != null) {
                aliHandler.removeCallbacksAndMessages(null);
                aliHandler = null;
            }
            if (ptzHandler != null) {
                ptzHandler.removeCallbacksAndMessages(null);
                ptzHandler = null;
            }

            // Each cloud file with an upload/download client gets that client's onDestroy; files
            // without one are skipped.
            if (UbiaApplication.CloudFileList != null) {
                for (FileInfo fileInfo : UbiaApplication.CloudFileList) {
                    if (fileInfo.getOss() != null) {
                        fileInfo.getOss().onDestroy();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadUtil.startInPool(System::gc);
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();

        // Only dialogs that exist and are currently showing are dismissed, so a null or hidden
        // dialog is a no-op.
        if (showComfirmDialog != null) {
            if (showComfirmDialog.isShowing()) {
                showComfirmDialog.dismiss();
            }
        }

        if (showComfirmDialog2 != null) {
            if (showComfirmDialog2.isShowing()) {
                showComfirmDialog2.dismiss();
            }
        }

        if (showComfirmDialog3 != null) {
            if (showComfirmDialog3.isShowing()) {
                showComfirmDialog3.dismiss();
            }
        }

        if (showDiagHelpDocDialog != null) {
            if (showDiagHelpDocDialog.isShowing()) {
                showDiagHelpDocDialog.dismiss();
            }
        }

        if (textTipDialog != null) {
            if (textTipDialog.isShowing()) {
                textTipDialog.dismiss();
            }
        }

        if (showTipDialog != null) {
            if (showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
        }
    }

    @Override
    public void onDoubleClick(GLViewVertical bcView) {
        // 切换悬浮窗类型
        switchFloatingViewType();
    }

    @Override
    public void onFrameInfoCallback(int avChannel, FrameHeader avFrame, int audioSampleRate, boolean isFrmEvt) {

        // A total size of exactly 1 marks the end of an event stream. It ends playback before any
        // other handling.
        switch (avFrame.getTotalSize()) {
            case 1:
                z_2.j("LiveViewNew", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                eventEnd();
                return;
        }

        // Frames with a nonzero header size are ignored entirely, including the watchdog reset at
        // the end.
        if (avFrame.getHeaderSize() != 0) {
            return;
        }
        // If view binding has not filled these fields, they are looked up again. In this path only
        // the spinners are hidden, and the first-frame work below waits for a later frame.
        if (mProgressBar == null || reconnectBtn == null) {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            reconnectBtn = (ImageView) findViewById(R.id.reconnect_btn);
            if(mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
                reconnectBtn.setVisibility(View.GONE);
            }
        } else {
            isReceiveFrame = true;
            // A visible spinner or reconnect button means this is the first frame after
            // connecting. The block below runs once per connect.
            if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                try {
                    // The info task repeats every 1000 ms from now. Scheduling an already
                    // scheduled task, or using a cancelled Timer, throws IllegalStateException,
                    // which is swallowed here.
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 1000);
                } catch (Exception e) {

                }

                // View changes are posted with runOnUiThread, so they run on the main thread
                // whatever thread delivers frames.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                        if(isExtFuntion(LiveViewNew.this)) {
                            mViewPager.setNoScroll(false);
                        }
                        // This applies only to 4G devices with a known auto-sleep setting (not
                        // -1). Live control is switched to 1 only the first time it is seen as 0.
                        if(device.deviceInfo.autoSleep != -1 && device.deviceInfo.is4GDevice) {
                            if(device.deviceInfo.autoSleep == 1 && device.deviceInfo.autoSleepTimeDevice > 0) {
                                callGetPackageService(LiveViewNew.this);
                                getAdvancedSettings(LiveViewNew.this).setOsdEnable(0);
                            } else if (getLiveControl(LiveViewNew.this) ==0) {
                                setLiveControl(LiveViewNew.this, 1);
                                 callGetPackageService(LiveViewNew.this);
                            } else if (getDevice2(LiveViewNew.this).deviceInfo.isLiveControl == 1) {
                                invokeUpdateOnlineTime(LiveViewNew.this);
                            }
                        }

                        if (device.deviceInfo.TfCardIn == 2 && device.deviceInfo.need_format == 1) {
                            // The dialog is built only while the field is null. Both buttons reset
                            // it to null, so it can be shown again later.
                            if (showComfirmDialog == null) {
                                showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.uncompletely_format_tip), getString(R.string.uncompletely_format_ok),
                                        getString(R.string.uncompletely_format_ignore), null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showWaitDialog(60);
                                                showComfirmDialog.dismiss();
                                                getDevice2(LiveViewNew.this).recordController.requestDeviceInfo();
                                                showComfirmDialog = null;
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showComfirmDialog.dismiss();
                                                getDevice2(LiveViewNew.this).recordController.clearPirSchedule();
                                                showComfirmDialog = null;
                                            }
                                        });
                            }
                        }
                        if (device.deviceInfo.TfCardIn == 3 && device.deviceInfo.owner == 1) {
                            // The state is set to 2 before the dialog is built, so the next frame
                            // does not open a second copy.
                            device.deviceInfo.TfCardIn = 2;
                            showComfirmDialog2 = DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.tf_card_no_format), getString(R.string.yes),
                                    getString(R.string.no), null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showWaitDialog(90);
                                            showComfirmDialog2.dismiss();
                                            getDevice2(LiveViewNew.this).recordController.requestDeviceInfo();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showComfirmDialog2.dismiss();
                                        }
                                    });
                        }
                    }
                });
            }
        }

        if (!this.isPlayEvent && !device.isTalking()) {
            try {

                if (!isFrmEvt && avFrame.getStreamFlag() != 0 && device.deviceInfo.card_status == 1) {
                    Log.d("guo..", "cardState=" + cardState + ", avFrame.getRecordstatus()=" + avFrame.getStreamFlag());
                    // A toast is shown only when the card flag changes. With no earlier state (0),
                    // only a mount failure (-2) is reported.
                    if (cardState != avFrame.getStreamFlag()) {
                        if (avFrame.getStreamFlag() == -2) {
                            ToastUtils.r(R.string.tf_card_mounted_fail);
                        } else {
                            if (cardState != 0) {
                                if (avFrame.getStreamFlag() == -1) {
                                    ToastUtils.r(R.string.tf_card_out);
                                } else {
                                    ToastUtils.r(R.string.tf_card_mounted_success);
                                }
                            }
                        }
                    }
                    cardState = avFrame.getStreamFlag();
                }
                // Bit 0x80 of the media flags means status is packed into other header fields. The
                // low 7 bits of the frame length hold battery (0–127), and bit 0x100 means
                // charging. For example, 0x164 gives battery 100 and charging true; the online
                // count is the low 4 bits of the codec type.
                if ((avFrame.getMediaFlags()& 0x80) == 0x80) {
                    battery = avFrame.getFrameLength()&0x07F;
                    if((avFrame.getFrameLength()&0x100) == 0x100) {
                        this.isCharge = true;
                    } else {
                        this.isCharge = false;
                    }
                    onlineNum = avFrame.getCodecType()&0x00F;
                }

                if(device.deviceInfo.split_view == 1) {
                    // The timestamp is in seconds. Multiplying by 1000L gives ms in long math,
                    // avoiding int overflow.
                    long time = device.deviceInfo.timestamp * 1000L;
                    String timeText = DateUtil.formatToNormalStyle(time);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getDevice2(LiveViewNew.this).deviceInfo.timestamp > 0) {
                                splitRightTimeTv.setText(timeText);
                                splitLeftTimeTv.setText(timeText);
                                monitorFloatLeft.getSplitTimeTv().setText(timeText);
                                monitorFloatRight.getSplitTimeTv().setText(timeText);
                                timeTv.setText(timeText);
                            }
                        }
                    });
                }

                if (ptzFragment != null) {
                    ptzFragment.setReady(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            int playSeq = avFrame.getAudioFlags();
            timeLineCurrTime = avFrame.getExtraInfo();
            if (isFrmEvt) {
                // Progress is tracked only for frames whose sequence is 0, or equals the low byte
                // of the video width and is not 8.
                if ((playSeq != 8 && playSeq == (device.getVideoWidth() & 0xff)) || playSeq == 0) {
                    // 播放进度 = 当前帧时间 - 首帧时间
                    if (device.deviceInfo.timeline == 0 || device.isTalking()) {
                        int time = timeLineCurrTime;
                        if (firstEventTime == 0 && !device.isTalking()) {
                            firstEventTime = time;
                        }
                        // The time is in seconds relative to the first event frame. It resets when
                        // it goes negative or passes totalTime (ms). For example, first 1000 and
                        // now 1030 give 30; with totalTime 60000, reaching 61 s restarts at 0.
                        currentTime = (time - firstEventTime);
                        if (currentTime < 0 || currentTime * 1000 > totalTime) {
                            firstEventTime = time;
                            currentTime = 0;
                        }
                        z_2.j("LiveViewNew", "eventEnd currentTime =" + currentTime);
                        z_2.j("LiveViewNew", "eventEnd timeLineCurrTime =" + timeLineCurrTime);
                        z_2.j("LiveViewNew", "eventEnd time =" + time);
                        z_2.j("LiveViewNew", "eventEnd firstEventTime =" + firstEventTime);
                    }
                    switch (avFrame.getTotalSize()) {
                        case 1:
                            z_2.j("LiveViewNew", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                            eventEnd();

                            break;

                        default:
                            if (liveEventListFragment != null) {
                                if (liveEventListFragment.myHorizontalScrollView != null) {
                                    if (liveEventListFragment.currentplaySeq == playSeq) {
                                        // The scroll is limited to one day from the note start
                                        // (86400 s minus 1).
                                        if (timeLineCurrTime < liveEventListFragment.noteInfoData2.startTime + 86400 - 1) {
                                            liveEventListFragment.myHorizontalScrollView.scrollToTime(timeLineCurrTime);
                                        }
                                    }
                                }
                            }
                            // Message 205 is queued at most once per 500 ms, however often frames
                            // arrive.
                            if (!uiHandler.hasMessages(205)) {
                                uiHandler.sendEmptyMessageDelayed(205, 500);
                            }

                            if (currentTime != 0 && totalTime != 0) {
                                // totalTime is in ms and divided with integer math, so 59500 ms
                                // ends playback when currentTime reaches 59.
                                if (currentTime == totalTime / 1000) {
                                    z_2.j("LiveViewNew", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                                    eventEnd();
                                }
                            }
                            break;
                    }
                    if(device.deviceInfo.split_view == 1 && avFrame.getExtraInfo() > 0) {
                        z_2.j("guo..", "getTimeStamp=" + avFrame.getExtraInfo());
                        long time = avFrame.getExtraInfo() * 1000L;
                        String timeText = DateUtil.formatToNormalStyle(time);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splitRightTimeTv.setText(timeText);
                                splitLeftTimeTv.setText(timeText);
                                monitorFloatLeft.getSplitTimeTv().setText(timeText);
                                monitorFloatRight.getSplitTimeTv().setText(timeText);
                                timeTv.setText(timeText);
                            }
                        });
                    }
                }
            }
        }
        // Every accepted frame clears pending timeouts. In live view only, it re-arms the watchdog
        // with viewTimeOutMs.
        timeOutHandler.removeCallbacksAndMessages(null);
        if(!isSettingBack) {
            if(!isPlayMp4 && !isPlayEvent && !isDownloadTimeline) {
                queueHandler.removeMessages(1);
                queueHandler.sendEmptyMessageDelayed(1,viewTimeOutMs);
            }
        }
        // Message 3 is sent once, on the first accepted frame after the activity starts.
        if (!isInitAudio) {
            isInitAudio = true;
            uiHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes the activity when a device is attached. The event is still passed to
        // super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (device != null) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
