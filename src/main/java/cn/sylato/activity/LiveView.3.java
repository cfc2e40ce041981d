package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.PermissionUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import device.CameraDevice;
import app.device.PlayRecordCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity for one device's live view, PTZ control and MP4 or event playback. The field Handlers
 * are built without a Looper, so they run on the thread that creates the activity.
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener,
        DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch,
        CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {
    @BindView
    public NoScrollViewPager mViewPager;
    @BindView
    public TextView current_time_txt;
    @BindView
    public SeekBar time_seek;
    @BindView
    public TextView total_time_txt;
    @BindView
    public ImageView play_btn;
    @BindView
    public IjkVideoView play_monitor;
    long ptzOnTouchStartTime;
    private CameraDevice device;
    private SurfaceHolder holder;
    private String mDevUID;
    private String mp4Path;
    private boolean isPlayMp4, isPlayEvent;
    private String lockPwd;
    private Dialog textTipDialog, textTipDialog2, showComfirmDialog, showComfirmDialog2, seekEventRecordOvertimeDialog;
    private boolean isPlaying;
    private boolean isSeekBarClick;
    private boolean onSeekbar = false;
    private NetBroadcastReceiver receiver;
    private boolean isReceiveFrame, lockStatus, isSettingBack, isSettingVol, isSettingBri;

    private int isLiveControl;
    private int firstEventTime;

    private boolean extFuntion, isTalk = false, isApMode;
    private long recordStartSecCount = 0L;
    private boolean isDownloadTimeline;
    private boolean isCharge = false;
    private DeviceInfo mDevice = null;
    private Handler timeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (device != null) {
                        device.startRecord();
                        if (!isPlayMp4) {
                            // For live streams, the resolution is sent 100 ms after recording
                            // starts. The sleep blocks this handler's thread for that time.
                            SystemClock.sleep(100);
                            device.setResolution(getStreamType(LiveView.this));
                        }
                    }
                    break;
                case 1:
                    // UI message 7 is skipped while settings are open or during MP4 or event
                    // playback.
                    if (!isSettingBack && !isPlayMp4 && !isPlayEvent) {
                        uiHandler.sendEmptyMessage(7);
                    }
                    break;
            }
            return false;
        }
    });
    private Handler changeEventHandler = new Handler((msg) -> {
        switch (msg.what) {
            case 0:
                // Inside a lambda, this is the enclosing LiveView, so LiveView.this is not needed.
                fetchEvent(this);
                break;
            case 1:
                fetchCloudSave(this);
                break;
        }
        return false;
    });
    private int totalTime = 0;
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    total_time_txt.setText(timeData(totalTime));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                case 1002:
                    isPlaying = true;
                    // While the user drags the seek bar, only the time text updates, so the thumb
                    // is not pulled away from the finger.
                    if (!onSeekbar) {
                        time_seek.setProgress(currentTime);

                    }
                    // The position shown was read on the previous tick, so the text and the bar
                    // lag the player by up to 100 ms.
                    current_time_txt.setText(timeData(currentTime));
                    if (play_monitor != null)
                        currentTime = play_monitor.getCurrentPosition();
                    // Re-posts itself every 100 ms and sets isPlaying on each tick. The loop runs
                    // until 1002 is removed from mHandler.
                    mHandler.sendEmptyMessageDelayed(1002, 100);
                    break;
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 1004:
                    // Restarts playback through playMp4Ijk only in MP4 mode with
                    // UbiaApplication.isHiCamPlayer set. Otherwise the message does nothing.
                    if (isPlayMp4 && UbiaApplication.isHiCamPlayer) {
                        playMp4Ijk(LiveView.this, 1);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    private int currentTime = 0;
    private Handler aliHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    FileInfo fic = (FileInfo) msg.obj;
                    // The duration is scaled by 1000 into milliseconds, matching
                    // getCurrentPosition. For example, a duration of 12 gives 12000.
                    totalTime = Integer.valueOf(fic.getDuration()) * 1000;
                    mp4Path = fic.getFileLocatPath();
                    play_monitor.setVisibility(View.VISIBLE);
                    playMp4(LiveView.this, 1);
                    break;
            }
            return false;
        }
    });
    IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Error and completion reset the same state: message 33 goes to uiHandler, the pending
            // seek message 31 is dropped, and isPlaying is cleared.
            uiHandler.sendEmptyMessage(33);
            getMp4SeekHandler(LiveView.this).removeMessages(31);
            isPlaying = false;
            return false;
        }
    };
    IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            uiHandler.sendEmptyMessage(33);
            getMp4SeekHandler(LiveView.this).removeMessages(31);
            isPlaying = false;
            z_2.m("dev..mp4", "onFinish");
        }
    };
    int ptzInterval = 300;
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 6:
                    device.recordController.controlPtz(msg.what, device.deviceInfo.speedLevel);
                    // Each direction re-posts itself every ptzInterval ms until release clears the
                    // handler. For example, with ptztype 0 a 1 s hold sends the command at 0, 300,
                    // 600 and 900 ms.
                    ptzHandler.sendEmptyMessageDelayed(msg.what, ptzInterval);
                    break;
                case 0:
                    // A single stop command. Unlike the direction codes, it does not re-post
                    // itself.
                    device.recordController.controlPtz(0, device.deviceInfo.speedLevel);
                    break;
            }
            return false;
        }
    });
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ptzHandler.removeMessages(1);
                    ptzOnTouchStartTime = System.currentTimeMillis();
                    // PTZ control requires the PTZ permission
                    if (!PermissionUtil.checkPermission(LiveView.this, device.deviceInfo, PermissionUtil.permission_ptz))
                        return true;
                    // Keeps the pager from swiping while a direction is held. ACTION_UP and
                    // ACTION_CANCEL turn swiping back on.
                    mViewPager.setNoScroll(true);

                    switch (v.getId()) {
                        case R.id.ptz_left_btn:
                            z_2.j("dev..", "ptz left,level=" + device.deviceInfo.speedLevel + ",direction=6");
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            // The first repeat waits ptzInterval. Only ptztype 0 also sends the
                            // command at once, so other types start moving only after 300 ms of
                            // holding.
                            ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.controlPtz(6, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_right_btn:
                            z_2.j("dev..", "ptz right,level=" + device.deviceInfo.speedLevel + ",direction=3");
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.controlPtz(3, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_up_btn:
                            z_2.j("dev..", "ptz up,level=" + device.deviceInfo.speedLevel + ",direction=1");
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.controlPtz(1, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_down_btn:
                            z_2.j("dev..", "ptz down,level=" + device.deviceInfo.speedLevel + ",direction=2");
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.controlPtz(2, device.deviceInfo.speedLevel);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewPager.setNoScroll(false);
                    // Clearing every pending message ends the repeat loop. It also drops a delayed
                    // stop left by an earlier short press, so the stop decided below is the only
                    // one queued.
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.ptz_left_btn:
                            z_2.j("dev..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                            z_2.j("dev..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                        case R.id.ptz_up_btn:
                            z_2.j("dev..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.ptz_down_btn:
                            z_2.j("dev..", "ptz down stop");
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            break;
                    }
                    // Outside AP mode, with no PTZ permission and owner 0, no stop is sent. The
                    // button image has still been reset above.
                    if (!isApMode
                            && !device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)
                            && device.deviceInfo.owner == 0)
                        return false;

                    // Types other than 4 move continuously while held. A press under 1000 ms gets
                    // its stop 500 ms later, so even a quick tap moves the head briefly. A longer
                    // hold is stopped at once.
                    if (device.deviceInfo.ptztype != 4) {
                        // a short press stops the movement a little later
                        if (System.currentTimeMillis() - ptzOnTouchStartTime < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else
                            device.recordController.controlPtz(0, device.deviceInfo.speedLevel);

                    } else {
                        // a short press sends a single step in the pressed direction
                        if (System.currentTimeMillis() - ptzOnTouchStartTime < ptzInterval)
                            switch (v.getId()) {
                                // With ptzInterval at 300, a 200 ms tap ends before the first
                                // repeat fires, so only the step code 41 to 44 is sent. A hold of
                                // 300 ms or more has already started repeating and gets a stop (0)
                                // instead.
                                case R.id.land_ptz_left_btn:
                                case R.id.ptz_left_btn:
                                    device.recordController.controlPtz(44, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_right_btn:
                                case R.id.ptz_right_btn:
                                    device.recordController.controlPtz(43, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_up_btn:
                                case R.id.ptz_up_btn:
                                    device.recordController.controlPtz(41, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_down_btn:
                                case R.id.ptz_down_btn:
                                    device.recordController.controlPtz(42, device.deviceInfo.speedLevel);
                                    break;
                            }
                        else {
                            device.recordController.controlPtz(0, device.deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            // Consuming the event keeps the touch stream, so ACTION_UP still arrives for a press
            // that was refused for lacking permission.
            return true;
        }

    };

    // Logs a command that timed out
    Handler commandTimeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    // msg.obj must hold a String, the device UID, or the cast throws. arg1 carries
                    // the tag.
                    String devUID = (String) msg.obj;
                    int tag = msg.arg1;
                    // The command is formatted as hex, so 0x14 is logged as "0x14".
                    updateLog("is_freq_pir",
                            devUID, true, String.format("0x%02x", 0x14), tag, -1);
                    break;
            }

            return false;
        }
    });

    /**
     * Static accessors let other classes in the package read, write or call private members of a
     * given LiveView. Each one passes straight through with no checks.
     */
    static boolean getExtFuntion(LiveView view) {
        return view.extFuntion;
    }

    static void setIsPlayMp4(LiveView view, boolean isPlayMp4) {
        view.isPlayMp4 = isPlayMp4;
    }

    static void invokeSetRecord(LiveView view) {
        view.setRecord();
    }

    static int getFirstEventTime(LiveView view) {
        return view.firstEventTime;
    }

    static void setIsPlaying(LiveView view, boolean isPlaying) {
        view.isPlaying = isPlaying;
    }

    static void invokeSetVolume(LiveView view, int volume, boolean flag) {
        view.setVolume(volume, flag);
    }

    static SurfaceHolder getHolder(LiveView view) {
        return view.holder;
    }

    static void setIsSeekBarClick(LiveView view, boolean isSeekBarClick) {
        view.isSeekBarClick = isSeekBarClick;
    }

    static void invokeShowIccidInvalid(LiveView view) {
        view.showIccidInvalid();
    }

    static boolean getIsApMode(LiveView view) {
        return view.isApMode;
    }

    static void setIsSettingBack(LiveView view, boolean isSettingBack) {
        view.isSettingBack = isSettingBack;
    }

    static void invokeShowLiveSleepTimeoutDialog(LiveView view) {
        view.showLiveSleepTimeoutDialog();
    }

    static boolean getIsCharge(LiveView view) {
        return view.isCharge;
    }

    static void setIsSettingBri(LiveView view, boolean isSettingBri) {
        view.isSettingBri = isSettingBri;
    }

    static void invokeShowOfflineReason(LiveView view, int reason, String message, View.OnClickListener listener) {
        view.showOfflineReason(reason, message, listener);
    }

    static boolean getIsDownloadTimeline(LiveView view) {
        return view.isDownloadTimeline;
    }

    static void setIsSettingVol(LiveView view, boolean isSettingVol) {
        view.isSettingVol = isSettingVol;
    }

    static void invokeStartTalkDuplex(LiveView view) {
        view.startTalkDuplex();
    }

    static int getIsLiveControl(LiveView view) {
        return view.isLiveControl;
    }

    static void setIsTalk(LiveView view, boolean isTalk) {
        view.isTalk = isTalk;
    }

    static void invokeStopPlayMp4(LiveView view) {
        view.stopPlayMp4();
    }

    static boolean getIsPlayEvent(LiveView view) {
        return view.isPlayEvent;
    }

    static void setLockPwd(LiveView view, String lockPwd) {
        view.lockPwd = lockPwd;
    }

    static void invokeStopRecord(LiveView view) {
        view.stopRecord();
    }

    static boolean getIsPlayMp4(LiveView view) {
        return view.isPlayMp4;
    }

    static void setMp4Path(LiveView view, String mp4Path) {
        view.mp4Path = mp4Path;
    }

    static String invokeTimeData(LiveView view, int time) {
        return view.timeData(time);
    }

    static boolean getIsPlaying(LiveView view) {
        return view.isPlaying;
    }

    static void setOnSeekbar(LiveView view, boolean onSeekbar) {
        view.onSeekbar = onSeekbar;
    }

    static void invokeUpdateAlexaStatus(LiveView view) {
        view.updateAlexaStatus();
    }

    static boolean getIsReceiveFrame(LiveView view) {
        return view.isReceiveFrame;
    }

    static void setReceiver(LiveView view, NetBroadcastReceiver receiver) {
        view.receiver = receiver;
    }

    static void invokeUpdateLog(LiveView view, String key, String uid, Boolean flag, String command, Integer arg1, Integer arg2) {
        view.updateLog(key, uid, flag, command, arg1, arg2);
    }

    static boolean getIsSeekBarClick(LiveView view) {
        return view.isSeekBarClick;
    }

    static void setRecordStartSecCount(LiveView view, long recordStartSecCount) {
        view.recordStartSecCount = recordStartSecCount;
    }

    static void invokeUpdateOnlineNum(LiveView view) {
        view.updateOnlineNum();
    }

    static boolean getIsSettingBack(LiveView view) {
        return view.isSettingBack;
    }

    static void setSeekEventRecordOvertimeDialog(LiveView view, Dialog seekEventRecordOvertimeDialog) {
        view.seekEventRecordOvertimeDialog = seekEventRecordOvertimeDialog;
    }

    static void invokeUpdateOnlineTime(LiveView view) {
        view.updateOnlineTime();
    }

    static boolean getIsSettingBri(LiveView view) {
        return view.isSettingBri;
    }

    static void setShowComfirmDialog(LiveView view, Dialog showComfirmDialog) {
        view.showComfirmDialog = showComfirmDialog;
    }

    static void invokeUpdatePower(LiveView view) {
        view.updatePower();
    }

    static boolean getIsSettingVol(LiveView view) {
        return view.isSettingVol;
    }

    static void setShowComfirmDialog2(LiveView view, Dialog showComfirmDialog2) {
        view.showComfirmDialog2 = showComfirmDialog2;
    }

    static void invokeUpdateWifi(LiveView view) {
        view.updateWifi();
    }

    // Toggles the light according to the button report and the device type
    private void OldLightBtnLightLogic(int lightstatus, byte[] data) {
        // data[0] is the command. data[1] is read only for command 0 on other device types, so
        // data needs one byte, or two in that case. On command 1, types 16, 4 and 13 cycle 0, 1,
        // 2, 0, while other types toggle between 0 and 1.
        int lightFlag = 0;
        byte command = data[0];
        if (command == 1) {
            if (lightstatus != 0) {
                int deviceType = device.deviceInfo.deviceType;
                if (deviceType != 16 && deviceType != 4 && deviceType != 13) {
                    uiHandler.sendEmptyMessage(213);
                    lightstatus = 0;
                } else if (lightstatus == 2) {
                    uiHandler.sendEmptyMessage(213);
                    lightstatus = 0;
                } else {
                    uiHandler.sendEmptyMessage(231);
                    lightstatus = 2;
                }
                // Command 1 always sends lightFlag 1.
                lightFlag = 1;
            } else {
                uiHandler.sendEmptyMessage(212);
                lightstatus = 1;
                lightFlag = 1;
            }
        } else if (command == 0) {
            int deviceType = device.deviceInfo.deviceType;
            if (deviceType != 16 && deviceType != 4 && deviceType != 13) {
                // For other types, command 0 toggles only when data[1] is 1, and it sends
                // lightFlag 0.
                if (data[1] == 1) {
                    if (lightstatus == 0) {
                        uiHandler.sendEmptyMessage(211);
                        lightstatus = 1;
                    } else {
                        uiHandler.sendEmptyMessage(210);
                        lightstatus = 0;
                    }
                }
            } else if (lightstatus != 0) {
                uiHandler.sendEmptyMessage(213);
                lightstatus = 0;
                lightFlag = 1;
            } else {
                uiHandler.sendEmptyMessage(231);
                lightstatus = 1;
                lightFlag = 1;
            }
        }
        // Any other command value keeps lightstatus and sends lightFlag 0. The new state is stored
        // on deviceInfo before switchLight is called.
        device.deviceInfo.lightstatus = lightstatus;
        device.recordController.switchLight(lightstatus, lightFlag);
    }

    static boolean getIsTalk(LiveView view) {
        return view.isTalk;
    }

    static void setTextTipDialog(LiveView view, Dialog textTipDialog) {
        view.textTipDialog = textTipDialog;
    }

    static String getLockPwd(LiveView view) {
        return view.lockPwd;
    }

    static void setTextTipDialog2(LiveView view, Dialog textTipDialog2) {
        view.textTipDialog2 = textTipDialog2;
    }

    static boolean getLockStatus(LiveView view) {
        return view.lockStatus;
    }

    static void setTotalTime(LiveView view, int totalTime) {
        view.totalTime = totalTime;
    }

    static String getMDevUID(LiveView view) {
        return view.mDevUID;
    }

    static void invokeOldLightBtnLightLogic(LiveView view, int lightstatus, byte[] data) {
        view.OldLightBtnLightLogic(lightstatus, data);
    }

    static DeviceInfo getMDevice(LiveView view) {
        return view.mDevice;
    }

    static void invokeBackLive(LiveView view) {
        view.backLive();
    }

    static Handler getMHandler(LiveView view) {
        return view.mHandler;
    }

    static void invokeChangeEventList(LiveView view) {
        view.changeEventList();
    }

    static String getMp4Path(LiveView view) {
        return view.mp4Path;
    }
}
