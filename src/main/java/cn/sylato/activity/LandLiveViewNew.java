/*
 * Shows a single camera's live video full screen in landscape. onCreate looks up the device by the
 * uid in the intent, makes this activity the delegate of the callback proxies, wires the buttons,
 * then sets up the main GLView and two floating GLViews in show modes 1, 2 and 3. Each sensor-0
 * YUV frame is pushed to the main view and to whichever floating views are attached, and each
 * frame-info callback refreshes the three time labels. Buttons drive recording with a ticking
 * timer, talk, SD/HD switching, split snapshots and press-and-hold PTZ moves repeated by a second
 * handler. onPause stops recording and video, onResume re-applies the channel, and onDestroy tears
 * down the floating windows.
 */
package cn.sylato.activity;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FloatingGlViewNew;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloatSplit;

import device.CameraDevice;
import device.FrameHeader;

import java.io.File;

import app.callback3.TimeCallback;
import app.callback3.TimeCallbackProxy;
import app.callback3.SplitFloatListener;
import app.callback3.SplitFloatListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.VideoSink;

import manager.DeviceManager;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Acts as the frame, video sink, io-control and split-float listener itself; initCallback hands
 * this instance to the proxies and to the device so those callbacks land here.
 */
@SuppressLint({"NewApi"})
public class LandLiveViewNew extends BaseActivity implements FrameInfoListener, VideoSink, IoCtrlListener, SplitFloatListener, View.OnClickListener {
    // Flipped by every recordHandler tick so the REC icon and timer colour blink: starting from
    // true, tick 1 gives off and white, tick 2 gives on and red, and so on.
    boolean showRedREC = true;
    // Taken from monitorFloatLeft in initView; it renders show mode 2 and supplies the mode-2
    // bitmap for snapshots.
    private GLView glViewFloatLeft;
    private GLView glViewFloatRight;
    // Set to true when requestPermission returns false in setRecord, startTalkDuplex or setTalk,
    // and reset to false when it returns true.
    public boolean isShowPermission;
    @BindView(R.id.btn_quality_land)
    public TextView LandQualityBtn;
    // Read from the "dev_uid" extra, or from "device_uid" when the first is absent.
    private String uid;
    @BindView(R.id.btn_full_land)
    public RelativeLayout fullBtnLand;
    // Holds device.deviceInfo; its channel index (0 or 1) decides the SD/HD label and is what
    // setResolution receives.
    private DeviceInfo mDevice = null;
    private CameraDevice device;
    @BindView(R.id.monitor)
    public GLView monitor;
    @BindView(R.id.record_flag_land_rl)
    public RelativeLayout recordFlagLandRl;
    @BindView(R.id.record_time_land_tv)
    public TextView recordTimeLandTv;
    @BindView(R.id.ImageView_rec_land)
    public ImageView ImageViewRecLand;
    @BindView(R.id.btn_record_land)
    public ImageView recordLandBtn;
    @BindView(R.id.btn_take_photo)
    public ImageView photoBtn;
    @BindView(R.id.btn_mic_land)
    public ImageView micLandBtn;
    @BindView(R.id.time)
    public TextView timeTv;
    // Written only inside refreshTalkStatus's runnable; setTalk reads it to decide between
    // starting and stopping talk.
    private boolean isTalk = false;
    // Treated as milliseconds: saveTimeMsSeccallback adds to it, recordHandler divides by 1000 for
    // display, and stopRecord compares it with 2000. It is zeroed on start and on stop.
    private long recordStartSecCount = 0;
    int recordTimeCount;
    public FloatingGlViewNew monitorFloatLeft;
    public FloatingGlViewNew monitorFloatRight;
    // Holds the subscription of the latest snapshot job, replaced each time savePhoneSplit
    // subscribes.
    Disposable mDisposable;

    // Attached to fullBtnLand to close this screen; any exception from finish is printed and
    // swallowed.
    class FinishOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Only dispatches; both startRecord and stopRecord recheck isRecording, so a duplicate call
    // has no effect.
    private void refreshRecordStatus(boolean record){
        if(record){
            startRecord();
        }else{
            stopRecord();
        }
    }
    // Wrapped in runOnUiThread so the mic image and isTalk change together on the UI thread; when
    // called from the UI thread the runnable runs at once.
    private void refreshTalkStatus(final boolean talk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (talk) {
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                } else {
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                }
                isTalk = talk;
            }
        });
    }


    // Needs write permission, otherwise nothing happens. The work runs on the io scheduler: it
    // makes sure DCIM/YBox exists, saves one bitmap per split mode 1 to 3, then shows a toast.
    private void savePhoneSplit() {
        Log.d("guo..,", "savePhoneSplit......");
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            Observable.create(new ObservableOnSubscribe<Void>() {

                @Override
                 public void subscribe(ObservableEmitter<Void> emitter) {
                    // Builds external storage + "/DCIM/YBox"; mkdir creates only that last folder
                    // and its result is not checked.
                    File localFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/" + "YBox");
                    if (!localFile.exists()) {
                        try {
                            localFile.mkdir();
                        } catch (SecurityException localSecurityException) {
                            localSecurityException.printStackTrace();
                        }
                    }
                    // index 0 stays unused; split modes run from 1 to 3
                    GLView[] glViews = new GLView[4];
                    glViews[1] = monitor;
                    glViews[2] = glViewFloatLeft;
                    glViews[3] = glViewFloatRight;

                    // Each mode is paired with its view: mode 1 asks monitor.getSplitBitmap(1),
                    // mode 2 asks glViewFloatLeft.getSplitBitmap(2), mode 3 asks
                    // glViewFloatRight.getSplitBitmap(3).
                    for (int mode = 1; mode < 4; ++mode) {
                        Bitmap bt = glViews[mode].getSplitBitmap(mode);
                        // A null bitmap ends the job early: no toast and no onComplete, while
                        // files saved for earlier modes stay on disk.
                        if (bt == null) {
                            return;
                        }
                        Log.d("guo..,", "savePhoneSplit=" + bt.getWidth() + ".mode=" + mode);
                        // The name combines the device's installmode with the mode number, so the
                        // three images of one snapshot get different names.
                        String mFileName = "YBox_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mode);
                        BitmapUtil.saveImage(LandLiveViewNew.this, mFileName, bt);
                        // Pauses 5 ms between saves; this blocks only the io thread, not the UI.
                        SystemClock.sleep(5);
                    }
                    // The toast needs its own hop to the UI thread because this code runs inside
                    // subscribe, which subscribeOn puts on the io scheduler; observeOn moves only
                    // the observer callbacks.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(LandLiveViewNew.this, LandLiveViewNew.this.getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                        }
                    });
                    emitter.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
                @Override
                public void onNext(Void value) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e.getMessage());
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    mDisposable = disposable;
                }
            });
        }
    }

    // Toggles on the recorder's current state: idle starts recording, recording stops it. Without
    // write permission it only sets isShowPermission.
    private void setRecord() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            if (!device.getRecorder().isRecording()) {
                refreshRecordStatus(true);
            } else {
                refreshRecordStatus(false);
            }
        } else {
            isShowPermission = true;
        }
    }

    // The REC flag is shown only when the current orientation is landscape. The quality button is
    // dimmed and disabled until stopRecord turns it back on.
    private void startRecord(){
        if (!device.getRecorder().isRecording()) {
            recordStartSecCount = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recordFlagLandRl.setVisibility(View.VISIBLE);
            } else {
                recordFlagLandRl.setVisibility(View.GONE);
            }
            device.startRecordingSession();
            LandQualityBtn.setEnabled(false);
            LandQualityBtn.setAlpha(0.3f);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);
            // The first timer tick comes after 200 ms; from then on recordHandler reposts itself
            // every 1000 ms.
            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    // Called by onCreate after initDevice, because the listeners set up here read device. A null
    // device is only logged.
    private void initCallback() {
        if (device != null)
            device.addGlViewCallback2(this);
        else
            Log.d("guo..", "initCallback device is null");
        // The three proxies now deliver io-control, frame-info and split-float events to this
        // activity.
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        SplitFloatListenerProxy.getInstance().setDelegate(this);
        if (null != fullBtnLand)
            fullBtnLand.setOnClickListener(new FinishOnClickListener());
        else
            Log.d("guo..", "initCallback fullBtnLand is null");
        recordLandBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setRecord();
            }
        });
        // With the duplex setting on, a click toggles talk through setTalk. Otherwise the mic is
        // press-and-hold: down calls startTalkDuplex and up calls device.stopTalkDuplex.
        if (SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"))) {
            micLandBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // In AP mode the device's talk permission is not checked; otherwise
                        // setTalk runs only when PermissionUtil grants permission_talk.
                        if (UbiaUtil.isAPMode(LandLiveViewNew.this)) {
                            setTalk();
                        } else if (PermissionUtil.checkPermission(LandLiveViewNew.this, device.deviceInfo, PermissionUtil.permission_talk)) {
                            setTalk();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Returning true keeps the DOWN to UP sequence coming to this listener; the pressed
            // image is set on DOWN and cleared on UP.
            micLandBtn.setOnTouchListener(new android.view.View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                            startTalkDuplex();
                            break;
                        case MotionEvent.ACTION_UP:
                            device.stopTalkDuplex();
                            micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
        LandQualityBtn.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View arg0) {
                changeCH();
            }
        });
        photoBtn.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View arg0) {
                savePhoneSplit();
            }
        });
        // saveTimeMsSeccallback adds each increment to recordStartSecCount; for example 75
        // increments of 40 give 3000, shown as 3 seconds and past the 2000 limit in stopRecord.
        // UTC time events are ignored.
        TimeCallbackProxy.getInstance().setDelegate(new TimeCallback() {
            @Override
            public void TimeUTCStatecallback(long timestampS) {

            }

            @Override
            public void saveTimeMsSeccallback(long timestampR) {
                recordStartSecCount += timestampR;
            }
        });
        // All four PTZ buttons share one touch listener, which tells them apart by view id.
        findViewById(R.id.land_ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
        findViewById(R.id.land_ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
        findViewById(R.id.land_ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
        findViewById(R.id.land_ptz_left_btn).setOnTouchListener(ptzOnTouchListener);

    }


    // Sets both device and mDevice, and the other init steps depend on them.
    private void initDevice() {
        uid = getIntent().getStringExtra("dev_uid");
        if (uid == null) {
            uid = getIntent().getStringExtra("device_uid");
        }
        device = DeviceManager.getDevice(uid);
        mDevice = device.deviceInfo;
    }

    // Does nothing unless device, monitor and mDevice are all non-null. The three GL views get the
    // same device, put model 2 and hardware package, and differ only in show mode (1 main, 2 left,
    // 3 right); the floating views are shown at slots 0 and 1.
    private void initView() {
        if (device != null && monitor != null && mDevice != null) {
            if (mDevice.noTalk == 1) {
                disableMic();
            }

            // Index 0 maps to the SD label and any other value to HD, the same mapping changeCH
            // uses.
            if (mDevice.getChannelIndex() == 0) {
                LandQualityBtn.setText(R.string.live_sd);
            } else {
                LandQualityBtn.setText(R.string.live_hd);
            }
            monitorFloatLeft = new FloatingGlViewNew(this);
            glViewFloatLeft = monitorFloatLeft.getGLViewFloat();
            monitorFloatRight = new FloatingGlViewNew(this);
            glViewFloatRight = monitorFloatRight.getGLViewFloat();
            monitor.attachDevice(mDevice);
            monitor.setDevice(device);
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(false);
            monitor.setShowMode(1);

            glViewFloatLeft.attachDevice(this.mDevice);
            glViewFloatLeft.setDevice(this.device);
            glViewFloatLeft.setCameraPutModel(2);
            glViewFloatLeft.setCameraHardware_pkg(this.mDevice.hardware_pkg);
            glViewFloatLeft.setHorizontal(false);
            glViewFloatLeft.setShowMode(2);
            monitorFloatLeft.showFloat(0);

            glViewFloatRight.attachDevice(this.mDevice);
            glViewFloatRight.setDevice(this.device);
            glViewFloatRight.setCameraPutModel(2);
            glViewFloatRight.setCameraHardware_pkg(this.mDevice.hardware_pkg);
            glViewFloatRight.setHorizontal(false);
            glViewFloatRight.setShowMode(3);
            monitorFloatRight.showFloat(1);

            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            para.height = dm.heightPixels;
            // Gives the monitor a 16:9 box as tall as the display. Integer division truncates
            // first: 1080 gives 120 * 16 = 1920, while 1000 gives 111 * 16 = 1776.
            para.width = para.height / 9 * 16;
            para.addRule(RelativeLayout.CENTER_IN_PARENT);

        }
    }

    // Two gates must both pass: the device's talk permission and then the audio-record permission;
    // if the second fails, only isShowPermission is set.
    private void startTalkDuplex() {
        if (PermissionUtil.checkPermission(LandLiveViewNew.this, device.deviceInfo, PermissionUtil.permission_talk)) {
            LogUtils.dTag("guo..", "startTalkDuplex=" + requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION));
            if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
                isShowPermission = false;
                device.startTalkDuplex(this);
            } else {
                isShowPermission = true;
            }
        }
    }

    // Only re-sends the stored channel index through setResolution, and only while the device is
    // logged in.
    private void startVideo() {
        if (device != null && device.isLoggedIn()) {
            device.setResolution(mDevice.getChannelIndex());
        }

    }

    private void stopRecord() {
        if (device != null && device.getRecorder().isRecording()) {
            try {

                // Boundary example: 2000 accumulated ms deletes the file, 2001 keeps it.
                // recorder.getInfo() is used as the file path in both branches.
                if (recordStartSecCount <= 2 * 1000) {
                    File file = new File(device.getRecorder().getInfo());
                    if (file.exists()) {
                        file.delete();
                        ToastUtils.showLong(R.string.live_save_record_fail);
                    }
                } else {
                    // The success toast is posted from the scan-completed callback, so it appears
                    // only after the media scanner has handled the path.
                    MediaScannerConnection.scanFile(this,
                            new String[]{device.getRecorder().getInfo()}, new String[]{"video/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(LandLiveViewNew.this, LandLiveViewNew.this.getText(R.string.download_success), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                }
                recordStartSecCount = 0;

                device.reset();
                // Removing message 0 stops recordHandler's self-rescheduling loop; the label is
                // then set back to secToTime(0).
                recordHandler.removeMessages(0);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (recordLandBtn != null)
                            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);

                        if (recordTimeLandTv != null)
                            recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime(0));
                        recordFlagLandRl.setVisibility(View.GONE);
                        LandQualityBtn.setAlpha(1);
                        LandQualityBtn.setEnabled(true);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Sends stopTalk to the device before showing the mic as idle and clearing isTalk.
    private void stopTalk() {

        device.stopTalk();
        refreshTalkStatus(false);
    }

    private void stopVideo() {
        device.stopVideo();
    }

    // Toggles between index 0 and 1; any non-zero index goes back to 0. Example: 0 becomes 1 with
    // the HD label, and 1 becomes 0 with SD. The new index is sent with setResolution.
    public void changeCH() {
        if (mDevice.getChannelIndex() == 0) {
            mDevice.setChannelIndex(1);
            LandQualityBtn.setText(R.string.live_hd);
        } else {
            mDevice.setChannelIndex(0);
            LandQualityBtn.setText(R.string.live_sd);
        }
        device.setResolution(mDevice.getChannelIndex());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveview_new_land);
        super.onCreate(savedInstanceState);

        // Lets the screen show over the keyguard and turn the display on; the next line keeps it
        // on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager.LayoutParams params5 = this.getWindow().getAttributes();
        // Adds the fullscreen flag by changing the window's attributes object in place.
        params5.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        initDevice();
        initCallback();
        initView();
    }

    public GLView getGlView() {
        return null;
    }

    @Override
    public boolean interceptDecode() {
        return false;
    }

    @Override
    public void updateYUV(int w, int h, byte[] buf, int sysTime) {

    }

    @Override
    public void updateSensor0YUV(int w, int h, byte[] buf, int sysTime) {
        monitor.update(w, h, buf, 0x13);
        if (monitorFloatLeft.isIsAttachedToWindow())
            glViewFloatLeft.update(w, h, buf, 0x13);
        if (monitorFloatRight.isIsAttachedToWindow())
            glViewFloatRight.update(w, h, buf, 0x13);
    }

    @Override
    public void updateSensor1YUV(int w, int h, byte[] buf, int sysTime) {

    }

    public void showError(String err) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (monitorFloatLeft != null) {
            monitorFloatLeft.removeWindow();
            monitorFloatLeft.dismissFloatView();
        }
        if (monitorFloatRight != null) {
            monitorFloatRight.removeWindow();
            monitorFloatRight.dismissFloatView();
        }
        if (monitor != null)
            monitor.deAttachDevice();
    }

    @Override
    protected void onPause() {
        stopRecord();
        stopVideo();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The stored channel is re-applied only when device.isLoggedIn() is true.
        startVideo();
        super.onResume();
    }

    @Override
    public void IOCtrlResultCallback(int type, int eventID, int param, byte[] data, int dataSize) {
    }

    @Override
    public void SplitFloatOnDoubleClick(GLViewFloatSplit glViewFloatSplit) {
        Log.d("guo..", "SplitFloatOnDoubleClick........");
        if (glViewFloatSplit != null) {
            switchFloatingViewType(glViewFloatSplit);
        }
    }

    public void SplitFloatOnClick(GLViewFloatSplit gLViewFloatSplit, int i, int i1, int i2, int i3, int i4, int i5) {
    }

    @Override
    public void getMp4Tracks(int phoneVersion) {

    }

    // Swaps modes on the UI thread. Example: main 1 and floating 2 become main 2 and floating 1.
    // Afterwards every time label is hidden on the view showing mode 1 and visible on the others.
    private void switchFloatingViewType(GLViewFloatSplit glViewFloatSplit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both modes are read before either is written; otherwise the second read would
                // return the value just written.
                int targetMode = glViewFloatSplit.getRenderer().SHOW_MODE;
                int originMode = monitor.getRenderer().SHOW_MODE;
                monitor.setShowMode(targetMode);
                monitor.getRenderer().showViewMode();
                glViewFloatSplit.getRenderer().setShowMode(originMode);
                glViewFloatSplit.getRenderer().showViewMode();
                if (monitor.getRenderer().SHOW_MODE == 1)
                    timeTv.setVisibility(View.GONE);
                else
                    timeTv.setVisibility(View.VISIBLE);
                if (monitorFloatLeft.getGLViewFloat().getRenderer().SHOW_MODE == 1)
                    monitorFloatLeft.getSplitTimeTv().setVisibility(View.GONE);
                else
                    monitorFloatLeft.getSplitTimeTv().setVisibility(View.VISIBLE);
                if (monitorFloatRight.getGLViewFloat().getRenderer().SHOW_MODE == 1)
                    monitorFloatRight.getSplitTimeTv().setVisibility(View.GONE);
                else
                    monitorFloatRight.getSplitTimeTv().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFrameInfoCallback(int channel, FrameHeader header, int captureDurationInMs, boolean isKeyFrame) {
        final String timeCurrentStr = DateUtil.formatToNormalStyle((device.deviceInfo.timestamp) * 1000L);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                monitorFloatLeft.getSplitTimeTv().setText(timeCurrentStr);
                monitorFloatRight.getSplitTimeTv().setText(timeCurrentStr);
                timeTv.setText(timeCurrentStr);
            }
        });
    }

    // Starting talk also turns device sound off. A second press goes through stopTalk, which calls
    // device.stopTalk.
    protected void setTalk() {
        // Audio-record permission gates stopping as well as starting; without it, only
        // isShowPermission changes and talk stays as it is.
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                device.startTalk(this);
                refreshTalkStatus(true);
                device.setLiveAudioMute(false);
            } else {
                stopTalk();
            }
        } else {
            isShowPermission = true;
        }
    }

    // Applied when deviceInfo.noTalk is 1; the button is dimmed, disabled and removed from the
    // layout.
    private void disableMic() {
        micLandBtn.setAlpha((float) 0.5);
        micLandBtn.setEnabled(false);
        micLandBtn.setVisibility(View.GONE);
    }

    // Record timer ticks: each tick shows recordStartSecCount in whole seconds, truncated (2999
    // shows 2), flips the blink state and reposts itself. stopRecord ends the loop with
    // removeMessages(0).
    private Handler recordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                recordTimeCount++;

                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (recordStartSecCount / 1000L)));

                showRedREC = !showRedREC;
                if (showRedREC) {
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.red));
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_on);
                } else {
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_off);
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.white));
                }
                // The repost is inside the try, so an exception thrown earlier in this tick stops
                // the ticking.
                recordHandler.sendEmptyMessageDelayed(0, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    // Maps the ptz_* button ids to setDisplayMode values using the same direction codes as the
    // touch listener: up 1, down 2, right 3, left 6. It acts only with PTZ permission.
    @Override
    public void onClick(View view) {
        if (PermissionUtil.checkPermission(LandLiveViewNew.this, device.deviceInfo, PermissionUtil.permission_ptz)) {
            switch (view.getId()) {
                case R.id.ptz_left_btn:
                    device.recordController.setDisplayMode(6);
                    break;
                case R.id.ptz_right_btn:
                    device.recordController.setDisplayMode(3);
                    break;
                case R.id.ptz_down_btn:
                    device.recordController.setDisplayMode(2);
                    break;
                case R.id.ptz_up_btn:
                    device.recordController.setDisplayMode(1);
                    break;
                default:
                    break;
            }
        }
    }

    // 300 ms is both the repeat period while a PTZ button is held and, for ptztype 4, the limit
    // that separates a tap from a hold.
    int ptzInterval = 300;

    // what 0 sends a single stop (0). Directions 1, 2, 3 and 6 send that direction and repost
    // themselves every ptzInterval until release clears the queue. Any other value is ignored.
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    device.recordController.setFormatParams(message.what, device.deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(message.what, ptzInterval);
            }
            return false;
        }
    });
    long ptzOnTouchStartTime;
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press removes a pending up-repeat and any delayed stop; release removes all messages.
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);
                    // The press time is kept so release can tell a tap from a hold.
                    ptzOnTouchStartTime = System.currentTimeMillis();
                    // Without PTZ permission the press still clears pending messages and records
                    // the time, but it sends nothing and changes no images.
                    if (PermissionUtil.checkPermission(LandLiveViewNew.this, device.deviceInfo, PermissionUtil.permission_ptz))
                        switch (v.getId()) {
                            case R.id.land_ptz_up_btn:
                                v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                                LogUtils.dTag("guo..", "ptz up,level=" + device.deviceInfo.speedLevel + ",direction=1");
                                // The first repeat comes 300 ms after the press. Only ptztype 0
                                // also sends the direction at once. Example holding up on ptztype
                                // 0: commands go out at 0, 300, 600 ms and so on.
                                ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                                if (device.deviceInfo.ptztype == 0)
                                    device.recordController.setFormatParams(1, device.deviceInfo.speedLevel);
                                break;
                            case R.id.land_ptz_down_btn:
                                v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                                LogUtils.dTag("guo..", "ptz down,level=" + device.deviceInfo.speedLevel + ",direction=2");
                                ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                                if (device.deviceInfo.ptztype == 0)
                                    device.recordController.setFormatParams(2, device.deviceInfo.speedLevel);
                                break;
                            case R.id.land_ptz_left_btn:
                                LogUtils.dTag("guo..", "ptz left,level=" + device.deviceInfo.speedLevel + ",direction=6");
                                v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                                ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                                if (device.deviceInfo.ptztype == 0)
                                    device.recordController.setFormatParams(6, device.deviceInfo.speedLevel);
                                break;
                            case R.id.land_ptz_right_btn:
                                LogUtils.dTag("guo..", "ptz right,level=" + device.deviceInfo.speedLevel + ",direction=3");
                                v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                                ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                                if (device.deviceInfo.ptztype == 0)
                                    device.recordController.setFormatParams(3, device.deviceInfo.speedLevel);
                                break;
                        }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Drops every pending repeat and any delayed stop, so no direction command is
                    // left queued after release.
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.land_ptz_up_btn:
                            LogUtils.dTag("guo..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.land_ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("guo..", "ptz down stop");
                            break;
                        case R.id.land_ptz_left_btn:
                            LogUtils.dTag("guo..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.land_ptz_right_btn:
                            LogUtils.dTag("guo..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                    }
                    // When not in AP mode, with no PTZ permission and owner 0, release sends no
                    // stop command; the button image has already been reset above.
                    if (!UbiaUtil.isAPMode(LandLiveViewNew.this)
                            && !device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)
                            && device.deviceInfo.owner == 0)
                        return false;
                    // For ptztype 4, a release under 300 ms sends a one-shot step code (up 41,
                    // down 42, right 43, left 44); a longer hold sends stop 0. Example: a 200 ms
                    // tap on up sends 41, a 500 ms hold sends 0.
                    if (device.deviceInfo.ptztype == 4)
                    {
                        // released within ptzInterval of the press
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < ptzInterval) {
                            switch (v.getId()) {
                                case R.id.land_ptz_up_btn:
                                    device.recordController.setFormatParams(41, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_down_btn:
                                    device.recordController.setFormatParams(42, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_left_btn:
                                    device.recordController.setFormatParams(44, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_right_btn:
                                    device.recordController.setFormatParams(43, device.deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        }
                    } else {
                        // Other types: a release within 1000 ms delays the stop by 500 ms.
                        // Example: released at 400 ms, stop goes out at 900 ms; released at 1500
                        // ms, stop is sent at once.
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < 1000)
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        else
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                    }
                // UP and CANCEL fall through to here, which only breaks.
                default:
                    break;
            }
            // Returns true so the rest of the gesture comes here; only the permission early return
            // above gives false.
            return true;
        }
    };
}
