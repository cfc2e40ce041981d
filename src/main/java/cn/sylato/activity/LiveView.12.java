package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.cache.DeviceDatabase;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceListListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;

import device.CameraDevice;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.z_2;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder3;
import com.xiaomi.mipush.sdk.MiPushMessage;

import disposal.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import mainthread.MainThreadSchedulers;

import app.device.PlayRecordCallback;

import reactive.BackgroundTask;
import reactive.BackgroundTaskRunner;
import reactive.TaskEmitter;
import reactive.TaskObserver;

import worker.WorkerSchedulers;

/**
 * 直播页
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {
    @BindView
    public RelativeLayout downloadBtn, bottomRl, ptzPanelBtn;
    @BindView
    public ImageView wifiImg, eventBtn, soundtouchBtn;
    Disposable mDisposable, timerDisposable;
    @BindView
    public TextView qualityBtn, LandQualityBtn;
    @BindView
    public ProgressBar mProgressBar;
    @BindView
    public GLView monitor;
    private boolean isHorizontal;
    private String uid, birdImg, apName;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;
    private DeviceInfo mDevice = null;
    /**
     * 是否开启讲话
     */
    private boolean isTalk = false;
    private int eventStartTime, eventMaxTime;
    private int eventListType = 1;
    private CameraDevice device;
    private boolean isReceiveFrame;
    private Dialog iccidInvalidDialog, showComfirmDialog, showComfirmDialog2, showDiagHelpDocDialog, textTipDialog, textTipDialog2;
    private int connectTimeOutMs = 30 * 1000;
    private int streamType = 0;
    private WindowManager.LayoutParams lp;
    private Timer timeoutTimer, updateInfoTimer;
    private TimerTask updateInfoTimerTask;
    private boolean isApMode;
    private boolean isPlayEvent;
    private int timeLineCurrTime;
    private int mp4Index;

    /**
     * 音效处理类型
     */
    private int soundTouchType = 0;
    private int soundTouchImg[] = {R.mipmap.sound_bianshengqi, R.mipmap.soubd_luoli, R.mipmap.sound_dashu};

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Each call sets up the monitor again for the current orientation.
     */
    public GLView getGlView() {
        return setupMonitor(isHorizontal);
    }

    /**
     * Runs on the Timer thread, so the view changes are posted to the UI thread. The diagnosis
     * entry appears only outside AP mode and when the device status is 0.
     */
    class ConnectTimeoutTask extends TimerTask {
        public void run() {
            // The progress bar is hidden because the connection attempt is treated as failed.
            runOnUiThread(new Runnable() { // UI thread

                @Override
                public void run() {
                    reconnectBtn.setVisibility(View.VISIBLE);
                    if (!LiveView.isApMode(LiveView.this)) {
                        if (LiveView.getDevice(LiveView.this) != null && LiveView.getDevice(LiveView.this).deviceInfo.status == 0) {
                            diagnosisTv.setVisibility(View.VISIBLE);
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Message 31 refreshes the playback seek bar.
     */
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 31:
                    callRefreshSeekBar(LiveView.this);
                    break;
            }
            return false;
        }
    });
    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LiveView.getDevice(LiveView.this);
            return false;
        }
    });
    /**
     * Message 0 fetches events and message 1 fetches cloud saves.
     */
    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    fetchEvent(LiveView.this);
                    break;
                case 1:
                    fetchCloudSave(LiveView.this);
                    break;
            }
            return false;
        }
    });

    @Override
    public void getMp4Tracks(int tracks) {
    }

    /**
     * PTZ clicks are ignored without the ptz permission.
     */
    @Override
    public void onClick(View v) {
        if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_ptz)) {
            switch (v.getId()) {
                case R.id.ptz_left_btn: {
                    device.recordController.setDisplayMode(6);
                    break;
                }
                case R.id.ptz_up_btn: {
                    device.recordController.setDisplayMode(1);
                    break;
                }
                case R.id.ptz_right_btn: {
                    device.recordController.setDisplayMode(3);
                    break;
                }
                case R.id.ptz_down_btn: {
                    device.recordController.setDisplayMode(2);
                    break;
                }
            }
        }

    }

    @Override
    public boolean isTypefaceScale() {
        return false;
    }

    /**
     * The layout is adjusted only once a device is set, and its exceptions are swallowed so the
     * rotation still completes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//当横竖屏切换的时候,会执行这个方法
        if (device != null) {
            try {
                fullScreenUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only result 1 acts, and only when the first cloud file's image contains birdImg. That file
     * is then downloaded with aliHandler receiving progress.
     */
    @Override
    public void OnResult(final int login) {
        try {
            switch (login) {
                case 1:
                    if (birdImg != null
                            && UbiaApplication.CloudFileList.size() > 0 && UbiaApplication.CloudFileList.get(0).getImg().contains(birdImg)) {
                        FileInfo fb = UbiaApplication.CloudFileList
                                .get(0);
                        fb.getOss().setHandler(aliHandler);
                        fb.getOss().downloadVideoForUrl(fb, null, 0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDel(int group) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the bound views such as wifiImg are touched
        // only after super returns.
        setContentView(R.layout.activity_liveview);
        // The extra defaults to true, so an intent without it still wakes the screen and shows
        // over the lock screen.
        if (getIntent().getBooleanExtra("isUnlockScreen", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The uid comes from "dev_uid", then "device_uid", and only if both are absent from the
        // push message content. If parsing fails, uid stays null.
        uid = getIntent().getStringExtra("dev_uid");
        if (uid == null)
            uid = getIntent().getStringExtra("device_uid");
        birdImg = getIntent().getStringExtra("bird_img");
        apName = getIntent().getStringExtra("ap_name");
        // If no frame clears this within 30 s, ConnectTimeoutTask shows the reconnect controls.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
        updateInfoTimer = new Timer();
        // The timer thread cannot touch views, so the refresh is posted to the UI thread and
        // skipped while no device is known.
        updateInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveView.getDevice(LiveView.this) != null) {
                            callUpdateWifi(LiveView.this);
                            callUpdateOnlineNum(LiveView.this);
                            callUpdatePower(LiveView.this);
                        }
                    }
                });
            }
        };
        MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
        if (message != null && uid == null) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(message.getContent());
                uid = jsonObject.optString("device_uid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        z_2.j("guo.." , "uid=" + uid);
        lp = getWindow().getAttributes();
        float screenBrightness = UbiaUtil.getScreenBrightness(this);
        lp.screenBrightness = screenBrightness;//设置当前window亮度
        UbiaApplication.isHiCamPlayer = true;
        initIjkPlayer();
        // In AP mode, initData is skipped. This activity becomes the device-list delegate, and a
        // LAN search is started instead.
        if (UbiaUtil.isAPMode(this)) {
            isApMode = true;
            wifiImg.setVisibility(View.GONE);
            eventBtn.setEnabled(false);
            DeviceListListenerProxy.getInstance().setDelegate(this);
            UBICAPIs.p4p_mgmt_setnetmode(1);
            UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
        } else {
            initData(uid);
            setupMonitor(isHorizontal);
            initPagerView();
            if (eventListType == 1) {
                // The cloud-save list is fetched after 500 ms through changeEventHandler, message
                // 1.
                changeEventHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
        initOnClickListener();
        cleanLastActivity();
    }

    /**
     * Pinch switching of the stream applies only to deviceType 5.
     */
    @Override
    public void OnScale(int scaleCount) {
        if (device.deviceInfo.deviceType == 5) {
            changeLFStream(scaleCount);
        }
    }

    /**
     * A pinch of 8 or more moves to the paired stream (defaultMode to modeTwo, modeOne to
     * modeThree); a scale from 4 to 7 moves back; below 4 the stream is left as it is. For
     * example, 9 on defaultMode gives modeTwo, then 5 returns to defaultMode. Recording is stopped
     * on every call, even when the stream does not change.
     */
    public void changeLFStream(int scaleCount) {
        stopRecord();
        if (scaleCount >= 8) {
            if (streamType == CameraDevice.defaultMode) {
                device.setResolution(streamType = CameraDevice.modeTwo);
                z_2.j("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeOne) {
                device.setResolution(streamType = CameraDevice.modeThree);
                z_2.j("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            }
        } else if (scaleCount >= 4) {
            if (streamType == CameraDevice.modeTwo) {
                device.setResolution(streamType = CameraDevice.defaultMode);
                z_2.j("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeThree) {
                device.setResolution(streamType = CameraDevice.modeOne);
                z_2.j("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            }
        }
    }

    /**
     * Decoding is skipped while the monitor is hidden.
     */
    @Override
    public boolean interceptDecode() {
        return monitor.getVisibility() == View.GONE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The snapshot is started before any teardown so that the monitor still holds the last
            // frame.
            lastsnap();
            SurfaceDecoder3.getInstance().removeGlViewCallback(this);
            if (device != null) {
                if (device.deviceInfo.timeline == 1) {
                    if (device.isPlaying()) {
                        device.release();
                    }
                }
                // Sleep time is cleared and video resumed so that the device is left running for
                // other screens.
                device.deviceInfo.autoSleepTime = 0;
                device.resumeVideo();
                if (device.recordController != null)
                    device.recordController.clearHandler();
            }
            if (monitor != null) {
                // mDisposable is set only when lastsnap subscribed, and in that case its observer
                // detaches the monitor.
                if (mDisposable == null) {
                    z_2.i("mDisposable == null");
                    monitor.deAttachDevice();
                }
            }
            if (device != null) {
                if (device.deviceInfo.timeline == 1) {
                    if (device.isPlaying()) {
                        device.release();
                    }
                }
            }
            ActivityManager.getAppManager().finishActivity(this);
            if (updateInfoTimer != null) {
                updateInfoTimer.cancel();
            }
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            isReceiveFrame = false;
            deInitCallback();
            // Clearing every handler drops delayed messages, such as the 500 ms cloud fetch, so
            // they do not run against a destroyed activity.
            if (recordHandler != null) {
                recordHandler.removeCallbacksAndMessages(null);
            }
            if (mp4SeekHandler != null) {
                mp4SeekHandler.removeCallbacksAndMessages(null);
            }
            if (queueHandler != null) {
                queueHandler.removeCallbacksAndMessages(null);
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (timeOutHandler != null) {
                timeOutHandler.removeCallbacksAndMessages(null);
            }
            if (changeEventHandler != null) {
                changeEventHandler.removeCallbacksAndMessages(null);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (aliHandler != null) {
                aliHandler.removeCallbacksAndMessages(null);
            }
            if (ptzHandler != null) {
                ptzHandler.removeCallbacksAndMessages(null);
            }
            if (recordHandler != null) {
                recordHandler.removeCallbacksAndMessages(null);
            }
            if (UbiaApplication.CloudFileList != null) {
                for (FileInfo fb : UbiaApplication.CloudFileList) {
                    if (fb.getOss() != null) {
                        fb.getOss().onDestroy();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getSnapshot() {
        if (monitor != null) {
            return monitor.getBitmap();
        }
        return null;
    }

    /**
     * Saves the current frame as the device snapshot on a background thread. The monitor is
     * detached only after the save completes or fails, so onDestroy leaves the detach to this
     * observer once mDisposable is set. When there is no device, nothing subscribes, mDisposable
     * stays null, and onDestroy detaches directly.
     */
    public void lastsnap() {
        if (device != null) {
            BackgroundTaskRunner.create(new BackgroundTask<Void>() {
                @Override
                public void run(TaskEmitter<Void> emitter) {
                    Bitmap bitmap = getSnapshot();
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int quality = 100;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        //判断如果图片大于1M,放宽压缩目标
                        int kb = 200;
                        if (baos.toByteArray().length > 1024 * 1024) {//图片大于1M
                            kb = baos.toByteArray().length / 1024 / 2;
                        }
                        // Each pass recompresses at the current quality and then lowers it by 10
                        // for the next pass.
                        while (baos.toByteArray().length > kb * 1024) {
                            //循环判断压缩后图片是否大于目标大小,是则继续压缩
                            baos.reset();//重置baos即清空baos
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            quality -= 10;//每次都减少10
                        }
                        byte[] imgBytes = baos.toByteArray();
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        DeviceDatabase deviceDatabase = new DeviceDatabase(getApplicationContext());
                        deviceDatabase.saveSnapshot(getUid(LiveView.this), imgBytes);
                        // The observer's onComplete, and with it the detach and refresh event,
                        // runs only when a bitmap was captured.
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(WorkerSchedulers.background())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new TaskObserver<Void>() {
                        @Override
                        public void onNext(Void result) {
                        }

                        @Override
                        public void onComplete() {
                            if (monitor != null) {
                                monitor.deAttachDevice();
                            }
                            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            z_2.l(throwable.getMessage());
                            if (monitor != null) {
                                monitor.deAttachDevice();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }
                    });

        }
    }

    @Override
    public View makeView() {
        return null;
    }

    /**
     * A one-shot 1 s timer sets the zoom speed to 0 on the main thread. Its disposable is kept so
     * closeTimer can cancel it first.
     */
    public void getCalibrationStatus() {
        z_2.j("guo..", "getCalibrationStatus");
        BackgroundTaskRunner.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new TaskObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        z_2.j("guo..", "onNext value =" + aLong);
                        LiveView.getDevice(LiveView.this).recordController.setZoomSpeed(0);
                    }

                    @Override
                    public void onComplete() {
                        System.currentTimeMillis();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                        System.currentTimeMillis();
                    }
                });
    }

    public void closeTimer() {
        Log.d("guo..", "closeTimer.");
        if (timerDisposable != null)
            timerDisposable.dispose();
    }

    /**
     * Storage permission is requested first, and the download is abandoned this time. Event
     * playback downloads the timeline at the current position; otherwise the cloud list entry at
     * mp4Index is downloaded.
     */
    public void downloadCloudFile(View v) {
        if (!hasStorage) {
            onRequestStorage();
            return;
        }
        if (isPlayEvent) {
            liveEventListFragment.downloadTimeline(timeLineCurrTime);
        } else {
            downloadBtn.setVisibility(View.GONE);
            cloudSaveVideoListFragment.getAdapter().downloadFile(mp4Index);
        }
    }

    /**
     * The SD/HD toggle keeps the pinch pair: defaultMode and modeOne swap with each other, and so
     * do modeTwo and modeThree. Channel 0 is labelled SD and channel 1 HD. Nothing happens until
     * the first frame has arrived.
     */
    public void changeCH() {
        if (isReceiveFrame) {
            getHelper().saveConfig("SWITCHHD", false);
            stopRecord();
            if (streamType != CameraDevice.defaultMode && streamType != CameraDevice.modeTwo) {
                mDevice.setChannelIndex(0);
                LandQualityBtn.setText(R.string.live_sd);
                qualityBtn.setText(R.string.live_sd);
                this.streamType = (streamType == CameraDevice.modeOne ? CameraDevice.defaultMode : CameraDevice.modeTwo);
            } else {
                mDevice.setChannelIndex(1);
                LandQualityBtn.setText(R.string.live_hd);
                qualityBtn.setText(R.string.live_hd);
                this.streamType = (streamType == CameraDevice.defaultMode ? CameraDevice.modeOne : CameraDevice.modeThree);
            }
            if (mProgressBar != null) {
                z_2.j("guo..", "显示刷新 ////");
                mProgressBar.setVisibility(View.VISIBLE);
            }
            device.setResolution(streamType);
            z_2.j("guo..", "changeCH " + streamType);
        }
    }

    /**
     * The sound-touch type cycles 0, 1, 2, matching the three entries of soundTouchImg.
     */
    public void changeSound(View v) {
        soundTouchType++;
        if (soundTouchType > 2) {
            soundTouchType = 0;
        }
        soundtouchBtn.setBackgroundResource(soundTouchImg[soundTouchType]);
        device.setSoundTouchMode(soundTouchType);
    }

    public void fileHidden(View v) {
        bottomRl.setVisibility(View.GONE);
    }

    /**
     * Talk and recording are stopped before switching to event playback. If the time-over panel is
     * showing, the stream is reconnected and the panel hidden instead of starting playback.
     */
    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventResult) {
        if (isTalk) {
            setTalk();
        }
        if (device.getSession().isRecording()) {
            setRecord();
        }
        eventStartTime = eventResult.getStTime();
        eventMaxTime = eventResult.getLength();
        if (findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
            // Event playback is started off the UI thread.
            new Thread() {
                @Override
                public void run() {
                    invokePlayEventRecord(LiveView.this);
                }
            }.start();
            ptzPanelBtn.setVisibility(View.GONE);
        } else {
            reconnect();
            findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        }

    }

    /**
     * Only dialogs that exist and are showing are dismissed.
     */
    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
        if (iccidInvalidDialog != null && iccidInvalidDialog.isShowing())
            iccidInvalidDialog.dismiss();
        if (showComfirmDialog != null && showComfirmDialog.isShowing())
            showComfirmDialog.dismiss();
        if (showComfirmDialog2 != null && showComfirmDialog2.isShowing())
            showComfirmDialog2.dismiss();
        if (showDiagHelpDocDialog != null && showDiagHelpDocDialog.isShowing())
            showDiagHelpDocDialog.dismiss();
        if (textTipDialog != null && textTipDialog.isShowing())
            textTipDialog.dismiss();
        if (textTipDialog2 != null && textTipDialog2.isShowing())
            textTipDialog2.dismiss();
    }

    /**
     * 设置时间轴播放状态
     */
    @Override
    public void TimelinePlayStateCallback(boolean isPlaying) {
        if (isPlaying) {
            uiHandler.sendEmptyMessage(228);
        } else {
            uiHandler.sendEmptyMessage(229);
        }
    }

    /**
     * The progress goes in arg1 and the completion flag in the data bundle, sent as message 230 to
     * uiHandler.
     */
    @Override
    public void TimelineDownloadProgressCallback(int progress, boolean isComplete) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putBoolean("isComplete", isComplete);
        message.setData(data);
        message.arg1 = progress;
        message.what = 230;
        uiHandler.sendMessage(message);
    }
}
