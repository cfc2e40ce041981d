package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;
import com.sylato.vr.GLView;
import app.net.ApiServiceInitializer;
import app.dialog.DialogHelper;
import app.device.PlayRecordCallback;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import device.CameraDevice;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import async.WorkerSchedulers;
import ui.UiSchedulers;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface,PlayRecordCallback 
{
    @BindView(R.id.audio_btn)
    public ImageView audioBtn;
    @BindView(R.id.play_audio_btn)
    public ImageView play_audio_btn;
    @BindView(R.id.play_btn)
    public ImageView play_btn;
    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;
    @BindView(R.id.vol_seek_bar_ll)
    public LinearLayout volSeekBarLl;
    @BindView(R.id.vol_seek_bar)
    public SeekBar volSeekBar;
    @BindView(R.id.bri_seek_bar_ll)
    public LinearLayout briSeekBarLl;
    @BindView(R.id.bri_seek_bar)
    public SeekBar briSeekBar;
    @BindView(R.id.current_time_txt)
    public TextView current_time_txt;
    @BindView(R.id.total_time_txt)
    public TextView total_time_txt;
    @BindView(R.id.time_seek)
    public SeekBar time_seek;
    @BindView(R.id.diagnosis_tv)
    public TextView diagnosisTv;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.mic_btn)
    public ImageView micBtn;
    @BindView(R.id.mic_land_btn)
    public ImageView micLandBtn;
    @BindView(R.id.reconnect_btn)
    public ImageView reconnectBtn;
    @BindView(R.id.seek_bar_rl)
    public RelativeLayout seekBarRl;
    @BindView(R.id.sound_touch_rl)
    public RelativeLayout soundTouchRl;
    @BindView(R.id.stream_tv)
    public TextView streamTv;

    private String defaultPwd = "";
    private boolean defaultMute;
    private boolean defaultPlaybackMute;
    Dialog claimLifeDialog;

    private WindowManager.LayoutParams lp;

    private CameraDevice device;


    private boolean isPlaying;
    private boolean isPlayEvent;
    private boolean isPlayMp4;
    private String mp4Path;
    private int currentTime = 0;
    private int totalTime = 0;

    private String uid;
    private boolean isReceiveFrame;

    private Timer timeoutTimer;
    private int connectTimeOutMs = 30000;//30s
    public boolean isShowPermission;


    private DeviceInfo mDevice = null;
    private short seq;
    private boolean eventPlaying;


    private int eventStartTime;
    private int eventMaxTime;
    private int firstEventTime;



    /**
     * Runs on the Timer thread, so all view changes are posted to the UI thread. The diagnosis
     * text is shown only outside AP mode and only when the device status is 0.
     */
    class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectBtn.setVisibility(View.VISIBLE);
                    if (!LiveView.getIsApMode(LiveView.this) && device != null && device.info.status == 0) {
                        diagnosisTv.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }



    /**
     * Cancelling a Timer makes it unusable, so a fresh Timer is created before the timeout is
     * scheduled again. This happens only when a timer already exists; otherwise no timeout is
     * armed here.
     */
    private void reconnect() {
        try {
            if (isPlayEvent) {
                if (device != null) {
                    device.release();
                }
            }

            if (isPlayMp4) {
                if (play_monitor != null && isPlaying) {
                    play_monitor.pausePlayback();
                }
            }
            // Restarts the 30 s window, so the reconnect button and diagnosis text come back if
            // the new attempt also stalls.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
            }

            backLive();
            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);

            // Without a device object there is nothing to stop, so the LAN search is restarted
            // instead.
            if (device != null) {
                device.stopAll();
            } else {
                UBICAPIs.p4p_client_stoplansearch();
                UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
            }
        } catch (Exception e) {
            getHelper().showMessage("Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Stops the device session and marks the event as playing again, showing the pause icon.
     */
    private void resumeEventRecord() {
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        device.stopSession();
        eventPlaying = true;
        z_2.j("trace..event", "resumeEventRecord:" + eventStartTime);
    }


    /**
     * Message 31 drives a self-rearming loop. refreshSeekBar posts the next 31 every 500 ms, and
     * playIjk removes pending ones first so only one loop runs.
     */
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 31) {
                refreshSeekBar();
            }
            return false;
        }
    });


    private boolean onSeekbar = false;


    private void refreshSeekBar() {
        try {
            int currentPosition = 0;
            if (play_monitor != null) {
                currentPosition = play_monitor.getCurrentPosition();
            }
            // While the user drags the bar, the player position must not overwrite the thumb, but
            // the time labels still update.
            if (!onSeekbar) {
                time_seek.setProgress(currentPosition);
            }
            time_seek.setMax(totalTime);
            total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(currentPosition));
            // keeps polling the player position while the mp4 plays
            mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
        } catch (Exception e) {
            z_2.j("trace..", "refreshSeekBar error:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Toggles recording from the session's current state. When write permission is not yet
     * granted, isShowPermission is set and nothing else happens.
     */
    private void setRecord() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;

            if (!device.getSession().isRecording()) {
                refreshRecordStatus(true);
            } else {
                refreshRecordStatus(false);
            }
        } else {
           isShowPermission = true;
        }
    }


    /**
     * Snapshot and file writing run on a background thread, and only the success toast goes back
     * to the UI thread. mkdir creates only the last folder level; a failure there or a null
     * snapshot is just logged.
     */
    private void savePhoto() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            new Thread() {
                @Override
                public void run() {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap snapshot = getSnapshot();
                    z_2.j("trace..savePhoto", "bitmap=" + snapshot);
                    String fileName = "YBox_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mDevice.hardware_pkg);
                    if (snapshot != null && BitmapUtil.saveImage(LiveView.this, fileName, snapshot)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LiveView.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        z_2.j("trace..", "savePhoto fail");
                    }
                }
            }.start();
        } else {
            isShowPermission = true;
        }
    }


    /**
     * With isAdjust set, distance is an absolute percentage: 50 gives 0.5 and 5 gives 0.05, raised
     * to 0.1. A negative value only reapplies the current lp. Otherwise distance is a relative
     * step in 1/255 units: 0.5 + 51/255 = 0.7, so the bar shows 70. Brightness is always kept
     * within 0.1..1.
     */
    private void setBrightness(float distance, boolean isAdjust) {
        // Each change pushes message 202 back to 3 s after the latest call.
        uiHandler.removeMessages(202);
        uiHandler.sendEmptyMessageDelayed(202, 3000);

        if (isAdjust) {
            if (distance < 0) {
                getWindow().setAttributes(lp);
            } else {
                lp.screenBrightness = distance * 0.01f;

                if (lp.screenBrightness > 1) {
                    lp.screenBrightness = 1.0f;
                } else if (lp.screenBrightness < 0.1) {
                    lp.screenBrightness = 0.1f;
                }
                getWindow().setAttributes(lp);
                // This path stores the raw distance, not the clamped value, while the relative
                // path stores the clamped percentage.
                SharedPreferencesMaganger.setBrightness(this, distance);
            }
        } else {
            if (briSeekBarLl.getVisibility() == View.GONE) {
                briSeekBarLl.setVisibility(View.VISIBLE);
                volSeekBarLl.setVisibility(View.GONE);
                briSeekBar.setMax(100);
            }
            lp.screenBrightness = lp.screenBrightness + distance / 255.0f;

            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.1) {
                lp.screenBrightness = 0.1f;
            }


            getWindow().setAttributes(lp);
            int br = (int) Math.ceil(lp.screenBrightness * 100);
            briSeekBar.setProgress(br);
            SharedPreferencesMaganger.setBrightness(this, br);
        }
    }

    /**
     * With isAdjust set, volume is an absolute stream index. Otherwise it is added to the current
     * index, and the bar shows the index read back from the stream afterwards.
     */
    private void setVolume(int volume, boolean isAdjust) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volSeekBarLl.getVisibility() == View.GONE) {
            volSeekBarLl.setVisibility(View.VISIBLE);
            briSeekBarLl.setVisibility(View.GONE);
            // The bar's range is set to the stream maximum only when the bar is first shown.
            volSeekBar.setMax(maxVolume);
        }
        uiHandler.removeMessages(202);
        uiHandler.sendEmptyMessageDelayed(202, 3000);
        if (isAdjust) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume + currentVolume, 0);
            int volume2 = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            z_2.j("touchesMoved", "最大 音量2：" + maxVolume + ".." + "当前音量：" + currentVolume + ".." + "新音量：" + volume2);
            volSeekBar.setProgress(volume2);
        }
    }

    /**
     * The sequence number is advanced by 3 before every event command, and firstEventTime is reset
     * for the new playback.
     */
    private void playEventRecord() {
        firstEventTime = 0;
        seq += 3;
        device.sendExtendedCommand(eventStartTime, seq, 0);
        z_2.j("trace..event", "playEventRecord:" + eventStartTime);
        eventPlay();
    }

    private void seekEventRecord(int second) {
        z_2.j("trace..event", "seekEventRecord:" + second + ".." + eventStartTime + "/" + eventMaxTime);
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        seq += 3;
        // a seek to the very end of the event is moved back by two seconds
        if (second == eventStartTime + eventMaxTime) {
            second -= 2;
        }
        device.sendIntCommand(second, seq);
        mProgressBar.setVisibility(View.VISIBLE);
        eventPlaying = true;
    }

    private void playBitMapRecord() {}

    /**
     * The file check runs off the UI thread. A missing file ends silently, and playback itself is
     * started through message 199 on uiHandler.
     */
    private void playMp4(final int time) 
    {
        new Thread() {
            @Override
            public void run() {
                if (!new File(mp4Path).exists()) {
                    return;
                }
                z_2.m("trace..mp4", "playMp4=" + mp4Path + ".holder=" + LiveView.getHolder(LiveView.this));
                uiHandler.sendEmptyMessage(199);
            }
        }.start();
    }

    private void playIjk(int time) {
        try {
            play_monitor.seekTo(time);
            play_monitor.setVideoPath(mp4Path);
            play_monitor.start();
            seekBarRl.setVisibility(View.VISIBLE);
            // Drops any pending poll before posting a new one, so repeated starts do not stack
            // refresh loops.
            mp4SeekHandler.removeMessages(31);
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
            mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect until frames have been received.
     */
    private void setMute() {
        if (isReceiveFrame) 
        {
            if (!device.isSoundEnabled()) 
            {
                device.setSoundEnabled(true);
                refreshMuteStatus(true);
            } 
            else 
            {
                device.setSoundEnabled(false);
                refreshMuteStatus(false);
            }
        }
    }

    /**
     * Event playback toggles audio by the device's paused state. Mp4 playback toggles only while
     * the player is running.
     */
    private void setPlaybackMute() {
        if (isPlayEvent) {
            if (device.isPaused()) 
            {
                device.setAudioPlaying(false);
                play_audio_btn.setImageResource(R.mipmap.sound_on);
            } else {
                play_audio_btn.setImageResource(R.mipmap.sound_off);
                device.setAudioPlaying(true);
            }
        }

        if (isPlayMp4) {
            if (!play_monitor.isPlaying()) 
            {
                return;
            }
            if (play_monitor.muted) 
            {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                float currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                z_2.j("trace..", String.format("volume=%s,maxVolume=%s,setVolume=%s", currentVolume, maxVolume, (currentVolume / maxVolume)));
                // Unmuting restores the system music level as a ratio, e.g. index 6 of 15 gives
                // 0.4.
                play_monitor.setVolume(currentVolume / maxVolume);
                play_audio_btn.setImageResource(R.mipmap.sound_on);
                play_monitor.muted = false;
            } else {
                play_audio_btn.setImageResource(R.mipmap.sound_off);
                play_monitor.setVolume(0);
                play_monitor.muted = true;
            }

        }
    }


    private void refreshMuteStatus(final boolean isMute) {
        if (isMute) {

            audioBtn.setBackgroundResource(R.mipmap.sound_off);
        } else {
            audioBtn.setBackgroundResource(R.mipmap.sound_on);
        }
    }

    private void refreshRecordStatus(final boolean isStarted) {
        if (isStarted) {
           startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * May be called from any thread; all view changes are posted to the UI thread.
     */
    private void refreshTalkStatus(final boolean isTalking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isTalking) {
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveView.this, getHelper().getConfig("USER_NAME"))) {
                        soundTouchRl.setVisibility(View.VISIBLE);
                    }
                    micBtn.setBackgroundResource(R.mipmap.mic_on);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setBackgroundResource(R.mipmap.mic_off);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                }
                // The talking state is recorded even when the sound-touch panel stays hidden.
                LiveView.setTalking(LiveView.this, isTalking);
            }
        });
    }

    /**
     * Channel index 0 is labelled SD and any other index HD. The label is left unchanged while
     * mDevice is null.
     */
    private void setStreamType() {
        if (mDevice != null) {
            if (mDevice.getChannelIndex() == 0) {
                streamTv.setText(getString(R.string.live_sd));
            } else {
                streamTv.setText(getString(R.string.live_hd));
            }
        }
    }



    /**
     * The claim request runs on the io scheduler and is handled on the main thread. Only response
     * code 0 clears isLeftTimePlan and shows the follow-up dialog; errors only close the wait
     * dialog.
     */
    private void showClaimLifeTimeDialog() {
        claimLifeDialog = DialogHelper.getInstance().showTitledDialog(this, getString(R.string.get_lifetime_plan), getString(R.string.claim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimLifeDialog.dismiss();
                showWaitDialog();
                UbiaApiType_ClaimLifetimePlanRequest claimLifeTimePlanRequest = new UbiaApiType_ClaimLifetimePlanRequest();
                List<UbiaApiType_ClaimLifetimePlanItem> list = new ArrayList<>();
                UbiaApiType_ClaimLifetimePlanItem claimLifetimePlanItem = new UbiaApiType_ClaimLifetimePlanItem();
                claimLifetimePlanItem.device_uid = device.getViewPassword();
                claimLifetimePlanItem.iccid = device.info.iccid;
                list.add(claimLifetimePlanItem);
                claimLifeTimePlanRequest.items = list;
                ApiServiceInitializer.getApiService().callClaimLifetimePlan(claimLifeTimePlanRequest)
                        .subscribeOn(WorkerSchedulers.io())
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe(baseResponse -> onClaimResponse(baseResponse), e -> onClaimError(e));
            }

            private void onClaimResponse(BaseResponse baseResponse) {
                dismissWaitDialog();
                if (baseResponse.getCode() == 0) {
                    device.info.isLeftTimePlan = false;
                    // claimLifeDialog is reassigned, so the field always refers to the dialog most
                    // recently shown.
                    claimLifeDialog = DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.get_it), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimLifeDialog.dismiss();
                        }
                    });
                }
            }

            private void onClaimError(Throwable throwable) {
                dismissWaitDialog();
            }
        });
    }

 

   
    private Dialog showComfirmDialog;

    /**
     * Confirming opens the SIM service screen with the device's uid and iccid. This activity
     * finishes even when no device is set.
     */
    private void showFlowAlert(String msg) {
        try {
            this.showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, null, getString(R.string.setting_4g_recharge),
                    getString(R.string.cancel), msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                if (device != null) {
                                    Intent intent = new Intent(LiveView.this, SimCardServiceActivity.class);
                                    intent.putExtra("uid", device.getViewPassword());
                                    intent.putExtra("iccid", device.info.iccid);
                                    startActivity(intent);
                                    showComfirmDialog.dismiss();
                                }
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }


}
