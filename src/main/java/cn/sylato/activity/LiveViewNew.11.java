package cn.sylato.activity;

import af.b_2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloat;
import com.sylato.vr.GLViewVertical;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.device.DeviceCapabilities;
import app.device.DeviceHandleManager;
import app.device.PlayRecordCallback;
import device.CameraDevice;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.SplitFloatListener;
import app.callback3.TouchListener;
import app.callback3.DeviceListListener;

import we.f_2;
import we.g_2;
import we.h_2;
import we.k_2;

/**
 * 监视页面
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener,
        VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener
        , TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {



    private CameraDevice device;
    // 横屏播放控件
    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;
    @BindView(R.id.total_time_txt)
    public TextView total_time_txt;
    @BindView(R.id.time_seek)
    public SeekBar time_seek;
    @BindView(R.id.current_time_txt)
    public TextView current_time_txt;
    @BindView(R.id.land_total_time_txt)
    public TextView land_total_time_txt;
    @BindView(R.id.land_time_seek)
    public SeekBar land_time_seek;
    @BindView(R.id.land_current_time_txt)
    public TextView land_current_time_txt;
    @BindView(R.id.play_btn)
    public ImageView play_btn;
    @BindView(R.id.land_play_btn)
    public ImageView land_play_btn;



    @BindView(R.id.mic_btn)
    public ImageView micBtn;

    @BindView(R.id.mic_land_btn)
    public ImageView micLandBtn;

    @BindView(R.id.audio_btn)
    public ImageView audioBtn;

    @BindView(R.id.reconnect_btn)
    public ImageView reconnectBtn;

    @BindView(R.id.diagnosis_tv)
    public TextView diagnosisTv;

    @BindView(R.id.monitor)
    public GLView monitor;
    @BindView(R.id.monitor_vertical)
    public GLViewVertical monitorVertical;
    @BindView(R.id.top_monitor)
    public GLView topMonitor;
    @BindView(R.id.left_monitor)
    public GLView leftMonitor;
    @BindView(R.id.right_monitor)
    public GLView rightMonitor;
    public GLViewFloat monitorFloat;

    private GLView glViewFloatLeft;
    private GLView glViewFloatRight;

    private String mp4Path;


    private int eventStartTime;
    private boolean eventPlaying;
    private int firstEventTime;


    private short seq;

    private boolean isPlayMp4;
    private boolean isPlayEvent;



    // 声控提示
    @BindView(R.id.sound_touch_rl)
    public RelativeLayout soundTouchRl;


    //图像播控栏
    @BindView(R.id.monitor_split_rl)
    public RelativeLayout monitorSplitRl;



    private int battery;
    /**
     * 30 * 1000 = 30000 ms before the reconnect button is offered.
     */
    private int connectTimeOutMs = 30 * 1000;
    private Timer timeoutTimer;
    private Timer autoSleepTimer;

    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private Dialog showDiagHelpDocDialog;
    private Dialog showTipDialog;

    private float tX;
    private float tY;
    private int streamType = 0;
    private int totalTime = 0;

    // what 0 reloads the event list, what 1 is passed on to the other event handling
    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                getEvent();
            } else if (what == 1) {
                LiveViewNew.handleEventChange(LiveViewNew.this);
            }
            // Returning false lets the Handler's own handleMessage run as well; other what values
            // do nothing here.
            return false;
        }
    });

    class ConnectTimeoutTask extends TimerTask {

        @Override
        public void run() {
            // The timer task runs off the UI thread, so view changes are posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectBtn.setVisibility(View.VISIBLE);
                    // The diagnosis hint is only offered outside AP mode and when the device
                    // status is 0.
                    if (!isApMode() && getDevice2().deviceInfo.status == 0) {
                        diagnosisTv.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    public boolean isShowPermission;

    @BindView(R.id.seek_bar_rl)
    public RelativeLayout seekBarRl;



    private boolean isSeekBarClick = false;

    private void savePhoto() {
        // Without write permission nothing is saved and isShowPermission records that the request
        // is pending.
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            new Thread() {
                public void run() {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            // mkdir creates only the last folder; a SecurityException is printed
                            // and saving goes on.
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bitmap = getSnapshot();
                    //vr2下截图，拼接上topMonitor
                    if (getDevice2() != null && getDevice2().deviceInfo != null && DeviceCapabilities.isVrType8Or9(getDevice2().deviceInfo)) {
                        if (getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_PORTRAIT) {
                            Bitmap bitmap2 = getSnapshot2();
                            if (bitmap2 != null) bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap2);
                        } else {
                            Bitmap bitmap3 = getSnapshot3();
                            if (bitmap3 != null) bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap3);
                        }
                    }
                    z_2.j("dev..savePhoto", "bitmap=" + bitmap);
                    String fileName = "YBox_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mDevice.hardware_pkg);
                    // A null snapshot is never passed to saveImage and counts as a failure, which
                    // is only logged.
                    boolean success = bitmap != null && BitmapUtil.saveImage(LiveViewNew.this, fileName, bitmap);
                    if (success) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        z_2.j("dev..", "savePhoto fail");
                    }

                }
            }.start();
        } else {
            isShowPermission = true;
        }
    }

    private void savePhoneSplit() {
        Log.d("dev..,","savePhoneSplit......");
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            f_2.i(new h_2<Void>() {

                @Override
                public void a(g_2<Void> taskEmitter) {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    // index is the split mode; mode 0 is not saved here
                    GLView[] glViews = new GLView[4];
                    glViews[1] = topMonitor;
                    // The three splits come from the docked views while the split layout is shown,
                    // otherwise from the floating left and right views.
                    if (monitorSplitRl.getVisibility() == View.VISIBLE) {
                        glViews[2] = leftMonitor;
                        glViews[3] = rightMonitor;
                    } else {
                        glViews[2] = glViewFloatLeft;
                        glViews[3] = glViewFloatRight;
                    }
                    // A null bitmap ends the task: images already written stay, later modes are
                    // skipped, no toast is shown and onComplete is never called.
                    for (int i = 1; i < 4; i++) {
                        Bitmap bitmap = glViews[i].getSplitBitmap(i);
                        if (bitmap == null) return;
                        Log.d("dev..,","savePhoneSplit="+bitmap.getWidth()+".mode="+i);
                        // The mode number goes where savePhoto passes hardware_pkg.
                        String fileName = "YBox" + "_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode,i);
                        BitmapUtil.saveImage(LiveViewNew.this, fileName, bitmap);
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                        }
                    });
                    taskEmitter.onComplete();

                }
            }).R(pf.a_2.b()).B(ze.a_2.a())
                    .a(new k_2<Void>() {
                        @Override
                        public void onNext(Void result) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            z_2.l(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(b_2 disposable) {
                            // Kept so the split save can be disposed of later.
                            mDisposable = disposable;
                        }
                    });
        }

    }

    b_2 mDisposable;


    /**
     * 刷新录像状态
     */
    private void refreshRecordStatus(final boolean isStart) {
        if (isStart) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void refreshMuteStatus(final boolean isMute) {
        if (isMute) {
            audioBtn.setBackgroundResource(R.mipmap.sound_off);
        } else {
            audioBtn.setBackgroundResource(R.mipmap.sound_on);
        }
    }

    private void refreshSeekBar() {
        try {
            // Nothing is refreshed while a seek bar click is being handled.
            if (isSeekBarClick) return;
            // currentTime is in seconds and totalTime in milliseconds, for example totalTime 90500
            // with currentTime 45 gives a max of 90 and a label of timeData(45000).
            int tCurrentTime = currentTime;
            z_2.j("LiveViewNew", "refreshSeekBar currentTime = " + currentTime + " totalTime = " + totalTime / 1000);
            // While the user drags, the progress is left alone, but the max and both labels are
            // still refreshed.
            if (!onSeekbar) {
                time_seek.setProgress(tCurrentTime);
                land_time_seek.setProgress(tCurrentTime);
            }
            time_seek.setMax(totalTime / 1000);
            land_time_seek.setMax(totalTime / 1000);
            total_time_txt.setText(timeData(totalTime));
            land_total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(tCurrentTime * 1000));
            land_current_time_txt.setText(timeData(tCurrentTime * 1000));
        } catch (Exception e) {
            z_2.j("dev..", "refreshSeekBar error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 刷新通话状态
     */
    private void refreshTalkStatus(final boolean talking) {

        // Posted to the UI thread so callers on any thread can use it; setTalk2 runs after the
        // icons change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (talking) {
                    // The sound touch hint only appears when that option is on for the stored
                    // USER_NAME.
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME"))) {
                        soundTouchRl.setVisibility(View.VISIBLE);
                    }
                    micBtn.setBackgroundResource(R.mipmap.mic_on);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setBackgroundResource(R.mipmap.mic_off);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                }
                setTalk2(talking);
            }
        });
    }

    /**
     * Each view is detached and nulled, so a second call does nothing; one exception stops the
     * views after it from being released.
     */
    private void releaseGLSurface() {
        try {
            if (monitor != null) {
                z_2.i("mDisposable == null");
                monitor.deAttachDevice();
                monitor = null;
            }
            if (monitorVertical != null) {
                monitorVertical.deAttachDevice();
                monitorVertical = null;
            }
            if (topMonitor != null) {
                topMonitor.deAttachDevice();
                topMonitor = null;
            }
            if (monitorFloat != null) {
                monitorFloat.deAttachDevice();
                monitorFloat = null;
            }
            if (glViewFloatLeft != null) {
                glViewFloatLeft.deAttachDevice();
                glViewFloatLeft = null;
            }
            if (glViewFloatRight != null) {
                glViewFloatRight.deAttachDevice();
                glViewFloatRight = null;
            }
            if (leftMonitor != null) {
                leftMonitor.deAttachDevice();
                leftMonitor = null;
            }
            if (rightMonitor != null) {
                rightMonitor.deAttachDevice();
                rightMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean onSeekbar = false;

    /**
     * Pausing shows the start icon, calls startStream on the device and clears eventPlaying;
     * resumeEventRecord does the opposite with stopSession.
     */
    private void pauseEventRecord() {
        z_2.j("dev..event", "pauseEventRecord");
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        device.startStream();
        eventPlaying = false;
    }

    private void resumeEventRecord() {
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));

        device.stopSession();
        eventPlaying = true;
        z_2.j("dev..event", "resumeEventRecord:" + eventStartTime);
    }

    /**
     * Toggles playback: a stopped player is started and shows the pause icon, a playing one is
     * paused and shows the start icon.
     */
    private void pauseMp4() {
        if (play_monitor != null) {
            if (!play_monitor.isPlaying()) {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                play_monitor.start();
            } else {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                play_monitor.pause();
            }
        }
    }


    private void playIjk(final int currentTime) {
        try {
            device.sendPassword(mp4Path);
            seekBarRl.setVisibility(View.VISIBLE);
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
            land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int currentTime = 0;


    private void playEventRecord() {
        // Cleared before each new request so the first frame time of the new playback is taken
        // fresh.
        firstEventTime = 0;
        // Each request moves the short sequence number on by 3, wrapping past the top of the
        // range, for example 32766 + 3 gives -32767.
        seq += 3;
        device.sendExtendedCommand(eventStartTime, seq, 0);
        z_2.j("dev..event", "playEventRecord:" + eventStartTime);
        eventPlay();
    }
    private void playMp4(final int currentTime) {
        new Thread() {
            @Override
            public void run() {

                // A missing file ends the thread quietly and message 199 is never sent.
                File file = new File(mp4Path);
                if (!file.exists()) {
                    return;
                }
                z_2.m("dev..mp4","playMp4="+mp4Path+".holder="+holder);

                uiHandler.sendEmptyMessage(199);


            }
        }.start();
    }

    private void reconnect() {
        try {
            // Event playback releases the device and MP4 playback releases the shared handle
            // manager before going back to live view.
            if (isPlayEvent) {
                if (device != null) {
                    device.release();
                }
            }
            if (isPlayMp4) {
                DeviceHandleManager.getInstance().release();
            }

            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                // A cancelled java.util.Timer cannot schedule again, so a new Timer is made before
                // the 30 s task is rearmed; the timeout is only rearmed when a timer already
                // exists.
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
            }
            backLive();

            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);
            // With a device its streams are stopped; without one the LAN search is stopped and
            // started again.
            if (device != null) {
                device.stopAll();
            } else {
                UBICAPIs.p4p_client_stoplansearch();
                UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
            }
        } catch (Exception e) {
            // Any failure here is shown to the user as a message rather than thrown.
            getHelper().showMessage("Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void playBitMapRecord() {
    }

    private void newLightLogic() {
        DeviceInfo info = device.deviceInfo;
        // lightStatusTemp always takes lightstatus; when neither flag is set and function[0] is 1
        // on a device that is not long powered, only 212 or 231 can be sent.
        if (info.lignt_black == 0 && info.lignt_new_logic_nobotton == 0) {
            int lightStatus = info.lightstatus;
            info.lightStatusTemp = lightStatus;
            if (info.function[0] == 1 && !info.isLongPowerDevice) {
                if (lightStatus == 1) {
                    uiHandler.sendEmptyMessage(212);
                } else {
                    uiHandler.sendEmptyMessage(231);
                }
            } else if (lightStatus == 1) {
                uiHandler.sendEmptyMessage(212);
            } else if (lightStatus == 0) {
                uiHandler.sendEmptyMessage(213);
            } else if (lightStatus == 2) {
                uiHandler.sendEmptyMessage(231);
            } else {
                uiHandler.sendEmptyMessage(232);
            }
        } else {
            info.lightStatusTemp = info.lightstatus;
            // Here only 1 maps to 212, every other status to 231.
            if (info.lightStatusTemp == 1) {
                uiHandler.sendEmptyMessage(212);
            } else {
                uiHandler.sendEmptyMessage(231);
            }
        }
    }

    private void oldLightLogic(byte[] flags) {
        // flags[0] equal to 1 copies lightmode into lightstatus before choosing the message.
        if (flags[0] == 1) {
            DeviceInfo info = device.deviceInfo;
            int lightMode = info.lightmode;
            info.lightstatus = lightMode;
            if (lightMode == 1) {
                uiHandler.sendEmptyMessage(212);
            } else if (lightMode == 0) {
                uiHandler.sendEmptyMessage(213);
            } else {
                uiHandler.sendEmptyMessage(231);
            }
        } else {
            DeviceInfo info = device.deviceInfo;
            int deviceType = info.deviceType;
            // Without that flag only device types 4, 13 and 16 get a light message.
            if (deviceType == 4 || deviceType == 13 || deviceType == 16) {
                if (info.lightmode == 0) {
                    uiHandler.sendEmptyMessage(213);
                } else {
                    uiHandler.sendEmptyMessage(231);
                }
            }
        }
        // This runs after the flags[0] branch, which may have just copied lightmode into
        // lightstatus, so it reads the updated value; flags must hold at least two bytes.
        if (flags[1] == 1) {
            if (device.deviceInfo.lightstatus == 0) {
                uiHandler.sendEmptyMessage(210);
            } else {
                uiHandler.sendEmptyMessage(211);
            }
        }
    }
}
