package cn.sylato.activity;

import af.b_2;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import device.CameraDevice;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.sylato.widget.MoveView;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloatSplit;
import com.xiaomi.mipush.sdk.MiPushMessage;

import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import we.f_2;
import we.g_2;
import we.h_2;
import we.k_2;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {


    @BindView(R.id.topMonitor)
    public GLView topMonitor;
    @BindView(R.id.monitor)
    public GLView monitor;
    @BindView(R.id.floatingView3)
    public FloatingGl2View floatingView3;

    public FloatingGlViewNew monitorFloatLeft;
    private GLView glViewFloatLeft;

    public FloatingGlViewNew monitorFloatRight;
    private GLView glViewFloatRight;
    @BindView(R.id.landPtzLl)
    public LinearLayout landPtzLl;
    @BindView(R.id.soundtouchBtn)
    public ImageView soundtouchBtn;

    public BottomSheetBehavior bottomSheetBehavior;

    private WindowManager.LayoutParams lp;

    private DeviceInfo mDevice = null;
    private String uid;

    private Timer updateInfoTimer;
    private TimerTask updateInfoTimerTask;
    private String birdImg;
    private String apName;

    private boolean isApMode; // 是否是AP模式


    @Override
    public View makeView() {
        return null;
    }

    @BindView(R.id.wifiImg)
    public ImageView wifiImg;
    @BindView(R.id.bottomRl)
    public RelativeLayout bottomRl;
    @BindView(R.id.aimImg)
    public MoveView aimImg;
    @BindView(R.id.aimLineRl)
    public RelativeLayout aimLineRl;
    @BindView(R.id.aimRl)
    public RelativeLayout aimRl;

    @BindView(R.id.LandQualityBtn)
    public TextView LandQualityBtn;

    @BindView(R.id.qualityBtn)
    public TextView qualityBtn;

    public boolean isDisableAim;

    @BindView(R.id.downloadBtn)
    public RelativeLayout downloadBtn;


    @BindView(R.id.eventBtn)
    public ImageView eventBtn;

    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;

    private CameraDevice device;

    private int timeLineCurrTime;

    private int streamType = 0;
    private int FloatingViewType = 0;


    private boolean isPlayEvent;
    private int mp4Index;
    private boolean isPlayMp4;
    private String mp4Path;

    private boolean isHorizontal;

    private int soundTouchType;

    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;

    private boolean isReceiveFrame;
    private int eventListType = 1;
    private int connectTimeOutMs = 30000;
    private Timer timeoutTimer;

    private Handler changeEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callGetEvent();
                    break;
                case 1:
                    invokeGetCloudSave();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveview_new);
        // Lock-screen flags are applied unless the caller passes false explicitly.
        if (getIntent().getBooleanExtra("isUnlockScreen", true)) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // The UID comes from "dev_uid", then "device_uid", and from the push message only when
        // both are missing.
        uid = getIntent().getStringExtra("dev_uid");
        if (uid == null) {
            uid = getIntent().getStringExtra("device_uid");
        }
        birdImg = getIntent().getStringExtra("bird_img");
        apName = getIntent().getStringExtra("ap_name");
        mp4Path = getIntent().getStringExtra("path");

        timeoutTimer = new Timer();
        // After 30 s without a frame-driven cancel the task shows the reconnect button and hides
        // the spinner.
        timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);

        updateInfoTimer = new Timer();
        updateInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped until a device is bound; it runs on the UI thread because it
                        // updates views.
                        if (device != null) {
                            dispatchUpdateWifi();
                            invokeUpdateOnlineNum();
                            invokeUpdatePower();
                        }
                    }
                });
            }
        };

        MiPushMessage messgae = (MiPushMessage) getIntent().getSerializableExtra("key_message");
        if (messgae != null && uid == null) {
            try {
                JSONObject jsonObject = new JSONObject(messgae.getContent());
                // optString yields an empty string rather than null when the key is absent.
                uid = jsonObject.optString("device_uid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.j("guo..","uid="+uid);
        lp = getWindow().getAttributes();
        lp.screenBrightness = UbiaUtil.getScreenBrightness(this);
        UbiaApplication.isHiCamPlayer = true;
        initIjkPlayer();
        initOnClickListener();
        initBottomSheet();
        // In AP mode there is no cloud data: initData and the event pager are skipped, and the
        // device is found through LAN search.
        if (UbiaUtil.isAPMode(this)) {
            isApMode = true;
            wifiImg.setVisibility(View.GONE);
            eventBtn.setEnabled(false);
            // The delegate is set before the search starts so search results are delivered to this
            // activity.
            DeviceListListenerProxy.getInstance().setDelegate(this);
            UBICAPIs.p4p_mgmt_setnetmode(1);
            UBICAPIs.p4p_client_startlansearch(1, 100, 1000);         //搜索局域网内的设备
        } else {
            initData(uid);
            initPagerView();
            // eventListType starts at 1, so cloud saves load 200 ms after start; message 0 would
            // load events instead.
            if (eventListType == 1) {
                changeEventHandler.sendEmptyMessageDelayed(1, 200);
            }
        }
        cleanLastActivity();

        monitorFloatLeft = new FloatingGlViewNew(this);
        monitorFloatLeft.setVisibility(View.GONE);
        glViewFloatLeft = monitorFloatLeft.getGLViewFloat();
        monitorFloatRight = new FloatingGlViewNew(this);
        monitorFloatLeft.setVisibility(View.GONE);
        glViewFloatRight = monitorFloatRight.getGLViewFloat();
    }

    @Override
    public boolean isTypefaceScale() {
        return false;
    }


    @Override
    public void OnResult(int errorCode) {
        try {
            // Only the newest cloud file is checked. It is downloaded only on result 1 when its
            // image path contains the bird image from the intent.
            if (errorCode == 1 && birdImg != null && UbiaApplication.CloudFileList.size() > 0) {
                if (UbiaApplication.CloudFileList.get(0).getImg().contains(birdImg)) {
                    FileInfo fileInfo = UbiaApplication.CloudFileList.get(0);
                    fileInfo.getOss().setHandler(aliHandler);
                    fileInfo.getOss().downloadVideoForUrl(fileInfo, null,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnScale(int type) {
        // Zoom-driven stream changes apply only to device type 5.
        if(device.deviceInfo.deviceType== 5){
            changeLFStream(type);
        }
    }

    b_2 mDisposable;

    @Override
    public void back(View view) {
        finish();
    }

    public void downloadCloudFile(View view) {
        // During event playback the download is taken from the timeline at the current time;
        // otherwise the selected cloud MP4 is downloaded and its button hidden.
        if (isPlayEvent) {
            liveEventListFragment.downloadTimeline(timeLineCurrTime);
        } else {
            downloadBtn.setVisibility(View.GONE);
            cloudSaveVideoListFragment.getAdapter().downloadFile(mp4Index);
        }
    }

    /**
     * Cycles 0, 1, 2 and wraps, so soundTouchImg must keep exactly three entries in the same order
     * as the device modes.
     */
    public void changeSound(View view) {
        soundTouchType++;
        if (soundTouchType > 2) {
            soundTouchType = 0;
        }
        soundtouchBtn.setBackgroundResource(soundTouchImg[soundTouchType]);
        device.setSoundTouchMode(soundTouchType);
    }

    /**
     * Zoom depth 8 or more switches default to modeTwo and modeOne to modeThree; depth 4 to 7
     * switches back; below 4 nothing changes. Each pair keeps the channel that changeCH chose, so
     * the SD/HD label stays right. Recording is stopped first even when the mode does not change.
     */
    public void changeLFStream(int depth) {
        stopRecord();
        if (depth >= 8) {
            if (streamType == CameraDevice.defaultMode) {
                streamType = CameraDevice.modeTwo;
                device.setResolution(streamType);
                LogUtils.j("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeOne) {
                streamType = CameraDevice.modeThree;
                device.setResolution(streamType);
                LogUtils.j("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            }
        } else if (depth >= 4) {
            if (streamType == CameraDevice.modeTwo) {
                streamType = CameraDevice.defaultMode;
                device.setResolution(streamType);
                LogUtils.j("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeThree) {
                streamType = CameraDevice.modeOne;
                device.setResolution(streamType);
                LogUtils.j("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            }
        }
    }

    public void changeCH() {
        // Quality can only be toggled once frames arrive; before that the tap is ignored.
        if (isReceiveFrame) {
            getHelper().saveConfig("SWITCHHD", false);
            stopRecord();
            // default and modeTwo are the SD modes here: each maps to its HD partner on channel 1
            // (default to modeOne, modeTwo to modeThree), and the else branch maps back on channel
            // 0.
            if (streamType == CameraDevice.defaultMode || streamType == CameraDevice.modeTwo) {
                mDevice.setChannelIndex(1);
                LandQualityBtn.setText(R.string.live_hd);
                qualityBtn.setText(R.string.live_hd);
                streamType = streamType == CameraDevice.defaultMode ? CameraDevice.modeOne : CameraDevice.modeThree;
            } else {
                mDevice.setChannelIndex(0);
                LandQualityBtn.setText(R.string.live_sd);
                qualityBtn.setText(R.string.live_sd);
                streamType = streamType == CameraDevice.modeOne ? CameraDevice.defaultMode : CameraDevice.modeTwo;
            }
            // The spinner stays up until the new stream's frames hide it.
            if (mProgressBar != null) {
                LogUtils.j("guo..","显示刷新 ////");
                mProgressBar.setVisibility(View.VISIBLE);
            }
            device.setResolution(streamType);
            LogUtils.j("guo..", "changeCH " + streamType);
        }
    }

    @Override
    public void TimelineDownloadProgressCallback(int progress, boolean isEnd) {
        // Message 230 carries progress in arg1 and the end flag under "isComplete".
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isComplete", isEnd);
        msg.setData(bundle);
        msg.arg1 = progress;
        msg.what = 230;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void TimelinePlayStateCallback(boolean isPlay) {
        // 228 means playing, 229 means stopped; uiHandler distinguishes them only by what.
        if(isPlay){
            uiHandler.sendEmptyMessage(228);
        }else{
            uiHandler.sendEmptyMessage(229);
        }
    }

    private int[] soundTouchImg = {R.mipmap.sound_bianshengqi, R.mipmap.soubd_luoli, R.mipmap.sound_dashu};

    @Override
    public void onClick(int x, int y, int width, int height, int aimX, int aimY) {

        LogUtils.j("guo..",String.format("onClick,isPlayEvent=%s,isPlayMp4=%s,getState=%s",isPlayEvent,isPlayMp4,bottomSheetBehavior.getState()));

        // A tap reported at 0,0 in portrait is a focus request, not a move. Autofocus runs only on
        // devices with focus == 1, and the click ends either way.
        if (x == 0 && y == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (device.deviceInfo.focus == 1) {
                autoFocus();
            }
            return;
        }
        // Exceptions here are only logged, so a failure while reading the calibration state lets
        // the click go on to move the camera.
        try {
            if (!aimImg.isEnabled || device.deviceInfo.ptz == 0 || isDisableAim) {
                return;
            }
            boolean isCalibration = SharedPreferencesMaganger.getCalibration(this, uid);
            LogUtils.i("guo..", "isCalibration=" + isCalibration);
            // Only the owner is asked to calibrate; other users go on without calibration.
            if (!isCalibration && device.deviceInfo.owner == 1) {//未校准
                showCalibrationDialog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isPlayEvent) {
            return;
        }

        if (isPlayMp4) {
            return;
        }

        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//如果列表打开，不处理点击
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            device.recordController.clickToMove(x, y, width, height);
        } else {
            // In landscape a non-front floating view toggles the PTZ panel instead of moving the
            // camera.
            if (FloatingViewType == 0) {
                device.recordController.clickToMove(x, y, width, height);
            } else {
                if (landPtzLl.getVisibility() == View.GONE) {
                    landPtzLl.setVisibility(View.VISIBLE);
                } else {
                    landPtzLl.setVisibility(View.GONE);
                }
            }
        }

        LogUtils.j("guo..", "onClick...");
        // aimX or aimY of -1 means no marker position. In landscape the marker is also skipped for
        // a non-front floating view.
        if ((aimX == -1 || aimY == -1 || FloatingViewType != 0) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {///横屏且不是正面时，不显示点击图标
            return;
        }

        // Removing the pending 250 first restarts the 3 s hide delay on every tap, so the marker
        // stays while taps continue.
        uiHandler.removeMessages(250);
        if (aimRl.getVisibility() != View.VISIBLE) {
            aimRl.setVisibility(View.VISIBLE);
            aimLineRl.setVisibility(View.VISIBLE);
        }
        uiHandler.sendEmptyMessageDelayed(250, 3000);

        // Portrait adds the top of whichever monitor shows the view and centres the marker
        // vertically. Landscape shifts x by half the marker height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                aimImg.move(aimX, monitor.getTop() + aimY - aimImg.getHeight() / 2);
            } else if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                aimImg.move(aimX, topMonitor.getTop() + aimY - aimImg.getHeight() / 2);
            }
        } else {
            aimImg.move(aimX - aimImg.getHeight() / 2, aimY);
        }
    }

    @Override
    public void SplitFloatOnDoubleClick(GLViewFloatSplit glViewFloatSplit) {
        if (glViewFloatSplit != null) {
            switchFloatingSplitViewType(glViewFloatSplit);
        }
    }

    public void SplitFloatOnClick(GLViewFloatSplit glViewFloatSplit, int face, int x, int y, int width, int height, int extra) {

    }

    public GLView getGlView() {
        return setupMonitor(isHorizontal);
    }


    public void fileHidden(View view) {
        bottomRl.setVisibility(View.GONE);
    }


    b_2 timerDisposable;

    public void getCalibrationStatus() {
        LogUtils.j("guo..", "getCalibrationStatus");
        // Each emitted value sends one calibration status request. The subscription is held in
        // timerDisposable so closeTimer can end it.
        f_2.x(1000L,
                TimeUnit.MILLISECONDS)
                .R(pf.a_2.b())
                .B(ze.a_2.a())
                .a(new k_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        timerDisposable = disposable;
                        System.currentTimeMillis();
                    }

                    @Override
                    public void onNext(Long value) {
                        LogUtils.j("guo..", "onNext value =" + value);
                        device.recordController.requestCalibrationStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        System.currentTimeMillis();
                    }
                });
    }


    /**
     * Does nothing if the calibration poll was never started.
     */
    public void closeTimer() {
        Log.d("guo..", "closeTimer.");
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // fullScreenUI needs a bound device. Its exceptions are only logged so that rotation
        // cannot crash the activity.
        if (device != null) {
            try {
                fullScreenUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.v("lxw", "onConfigurationChanged " + newConfig.orientation);

    }


    class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer thread; view changes must go through the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectBtn.setVisibility(View.VISIBLE);
                    // Diagnosis is offered only outside AP mode, and only when the device status
                    // is 0.
                    if (!isApMode) {
                        if (device.deviceInfo.status == 0) {
                            diagnosisTv.setVisibility(View.VISIBLE);
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);//隐藏加载动画
                }
            });
        }
    }

    @Override
    public void onDel(int fileType) {

    }

    public void lastsnap() {
        f_2.i(new h_2<Void>() {
            @Override
            public void a(g_2<Void> taskEmitter) {
                Bitmap bitmap = getSnapshot();
                // VR types 8 and 9 have a second picture. Portrait joins the top and main
                // monitors, landscape joins the top monitor with floatingView3. Either half being
                // null leaves the single top snapshot.
                if (device != null && device.deviceInfo != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Bitmap bitmap2 = getSnapshot2();
                        if (bitmap2 != null) {
                            bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap2);
                        }
                    } else {
                        Bitmap bitmap3 = getSnapshot3();
                        if (bitmap3 != null) {
                            bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap3);
                        }
                    }
                }
                Log.d("guo..", "lastsnap=" + bitmap);
                // With no bitmap the emitter is never completed, so nothing is saved and no
                // refresh event is posted.
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    int maxSize;
                    // Target size in KB: a JPEG over 1 MB may shrink to half its size, so a 3 MB
                    // first pass (3072 KB) gives maxSize 1536; anything at or under 1 MB must fit
                    // in 200 KB.
                    if (baos.toByteArray().length > 1024 * 1024) {
                        maxSize = (baos.toByteArray().length / 1024) / 2;
                    } else {
                        maxSize = 200;
                    }
                    // Each pass re-encodes from the bitmap and lowers quality by 10 afterwards, so
                    // the first pass repeats quality 100 and the next uses 90, 80 and so on until
                    // the buffer fits maxSize.
                    while (baos.toByteArray().length > maxSize * 1024) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        quality -= 10;
                    }
                    byte[] data = baos.toByteArray();
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    DeviceDatabase deviceDatabase = new DeviceDatabase(getApplicationContext());
                    deviceDatabase.saveSnapshot(uid, data);
                    taskEmitter.onComplete();
                }
            }
        })
                .R(pf.a_2.b())
                .B(ze.a_2.a())
                .a(new k_2<Void>() {
                    @Override
                    public void onSubscribe(b_2 disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Void value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.l(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                    }

                });
    }


    /**
     * All three snapshot getters return null until a device is bound or when their view is absent.
     */
    public Bitmap getSnapshot() {
        if (device != null) {
            if (topMonitor != null) {
                return topMonitor.getBitmap();
            }
        }
        return null;
    }

    public Bitmap getSnapshot2() {
        if (device != null) {
            if (monitor != null) {
                return monitor.getBitmap();
            }
        }
        return null;
    }

    public Bitmap getSnapshot3() {
        if (device != null) {
            if (floatingView3 != null) {
                return floatingView3.getGLViewFloat().getBitmap();
            }
        }
        return null;
    }

    @Override
    public void getMp4Tracks(int argSec) {

    }

    @Override
    public boolean interceptDecode() {
        return false;
    }
}
