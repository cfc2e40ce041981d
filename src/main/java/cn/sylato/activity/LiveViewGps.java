/*
 * Shows live video from one camera found by its UID. onCreate reads the extras, finds the device,
 * binds two GL monitors to it and builds a two-page pager whose fragments are added after the
 * first layout. onResume starts the stream with audio and onPause stops all streams, while the
 * VideoSink callbacks feed each decoded YUV frame to the top or the bottom monitor. The buttons
 * share one listener that checks the connection and then the storage permission before acting. The
 * static helpers at the end let GpsDiagHelpDocHandler read and set the two dialog fields and call
 * the private dialog and chat methods.
 */
package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.cache.DeviceDatabase;
import app.callback3.VideoSink;
import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.ResultHandler;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.fragment.LiveEventListGpsFragment;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.LogUtils;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.fragment.MainCameraFragment;
import com.cysatec.fragment.PtzFragmentGps;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder3;
import com.warkiz.widget.IndicatorSeekBar;

import device.CameraDevice;
import manager.DeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view of an in-car device (incar 1 or device type 25). The front picture goes to monitor and
 * the rear one to monitorBottom; below them the event list and the PTZ panel are paged as in
 * LiveView.
 */
@SuppressLint("NewApi")
public class LiveViewGps extends BaseActivity implements VideoSink {
    private final static String TAG = "LiveViewGps";

    // Bound by LiveViewGps_ViewBinding.
    public FloatingGl2View floatingView3;
    public GLView monitor, monitorBottom;
    public IjkVideoView play_monitor;
    public NoScrollViewPager mViewPager;
    public IndicatorSeekBar landScaleSeekBar;
    public SeekBar briSeekBar, volSeekBar, time_seek;
    public ProgressBar batteryPb, mProgressBar;
    public LinearLayout monitorLl, seekBarParentLayout, landPtzLl, landPtzPanelLl, briSeekBarLl, volSeekBarLl, dotLl;
    public RelativeLayout coordRl, rlMonitorPrivacy, seekBarRl, recordFlagRl, recordFlagLandRl, LandScaleSeekBarRl, fullBtn,
            downloadBtn, ptzPanelBtn, switchBtn, soundTouchRl, mapBtnRl, mainRl, bottomRl;
    public TextView recordTimeTv, recordTimeLandTv, liveTimeTv, backLiveTv, liveOverTv, txtLowPower, batteryTv, streamTv,
            LandQualityBtn, qualityBtn, onlineNumTv, temptureTv, diagnosisTv, total_time_txt, current_time_txt;
    public ImageView coordBtn, jiaozhunImg, batteryImg, batteryImgFlag, wifiImg, ImageViewRec, ImageViewRecLand, eventBtn,
            photoBtn, photoLandBtn, photoIv, micBtn, micLandBtn, recordBtn, recordLandBtn, audioBtn, settingBtn, settingBtnLand,
            fullImg, downloadImg, soundtouchBtn, lightBtn, reconnectBtn, dot1Img, dot2Img, dot3Img, playAudioBtn, play_btn;

    /**
     * Null when neither the in-memory list nor the database holds the UID; onCreate then skips the
     * monitor and pager setup, and each handler that uses the device checks it first.
     */
    private CameraDevice device;
    /**
     * mDevUID is set only once a device is found, so the settings intent and the fragment
     * arguments never carry a UID that matched nothing; uid keeps the raw extra.
     */
    private String uid, mDevUID, birdImg, apName;
    private List<View> viewList = new ArrayList<View>();
    /**
     * Pager pages: ll_dot holds the event-list frame and ll_dot2 the PTZ frame.
     */
    private View ll_dot, ll_dot2;
    private PtzFragmentGps ptzFragment;
    private LiveEventListGpsFragment liveEventListFragment;
    /**
     * The SIM card dialog and the after-sales dialog, kept by GpsDiagHelpDocHandler so that the
     * listener it passes can close the right one.
     */
    private Dialog showDiagHelpDocDialog, showDiagHelpDocDialog2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in LiveView, the layout is set before super.onCreate binds the views.
        setContentView(R.layout.activity_liveview_gps);
        // The extra defaults to true, so the screen is turned on and shown over the lock screen
        // unless the caller passes false.
        if (getIntent().getBooleanExtra("isUnlockScreen", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("dev_uid");
        // "dev_uid" wins; "device_uid" is read only when the first extra is absent.
        if (uid == null)
            uid = getIntent().getStringExtra("device_uid");
        birdImg = getIntent().getStringExtra("bird_img");
        apName = getIntent().getStringExtra("ap_name");
        LogUtils.dTag(TAG, "uid=" + uid);
        initData(uid);
        // Without a device, neither the monitors nor the pager are set up, and the buttons below
        // stay inert apart from full screen.
        if (device != null) {
            setupMonitor();
            initPagerView();
        }
        diagnosisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device != null)
                    getDiagDoc(device);
            }
        });
        View.OnClickListener openSettings = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in LiveView, the settings open only once the camera is connected.
                if (device != null && device.isLoggedIn())
                    gotoSettings();
            }
        };
        settingBtn.setBackgroundResource(R.mipmap.my_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(openSettings);
        settingBtnLand.setOnClickListener(openSettings);
        // The controls do what the same buttons of LiveView do, through the same camera calls.
        View.OnClickListener controls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen works even while disconnected, since it only flips the requested
                // orientation; the other branches are tried in order: connection, then storage
                // permission, then photo, then the record toggle.
                if (v == fullBtn) {
                    setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (device == null || !device.isLoggedIn()) {
                    // the camera is not connected yet
                } else if (v == audioBtn) {
                    // The icon follows the state read back after the toggle, so it shows whatever
                    // the device reports.
                    device.setLiveAudioMute(!device.isLiveAudioMute());
                    audioBtn.setImageResource(device.isLiveAudioMute() ? R.mipmap.sound_off : R.mipmap.sound_on);
                } else if (v == qualityBtn) {
                    // channel 0 is SD, 1 HD, as in LandLiveViewNew.changeCH
                    device.deviceInfo.setChannelIndex(1 - device.deviceInfo.getChannelIndex());
                    // 1 - index flips the channel: 0 becomes 1 (HD), and 1 becomes 0 (SD); the
                    // label and the stream resolution then follow the new value.
                    qualityBtn.setText(device.deviceInfo.getChannelIndex() == 0 ? R.string.live_sd : R.string.live_hd);
                    device.setResolution(device.deviceInfo.getChannelIndex());
                } else if (!requestPermission(CODE_FOR_WRITE_PERMISSION)) {
                    // the snapshot and the recording wait for the storage permission
                } else if (v == photoBtn) {
                    // The snapshot comes from the top monitor only, so it shows the front picture.
                    Bitmap snapshot = getSnapshot();
                    // The file name is "YBox_" plus a time-based name; the toast appears only when
                    // saving succeeds, and a failed save shows nothing.
                    if (snapshot != null && BitmapUtil.saveImage(LiveViewGps.this, "YBox_" + AndroidFileUtil.getFileNameWithTime(device.deviceInfo.installmode, device.deviceInfo.hardware_pkg), snapshot))
                        Toast.makeText(LiveViewGps.this, R.string.live_snapshot_ok, Toast.LENGTH_LONG).show();
                } else if (!device.getRecorder().isRecording()) {
                    // The quality button is disabled while recording and enabled again when the
                    // clip is closed, so the channel cannot be switched during a clip.
                    device.startRecordingSession();
                    recordBtn.setImageResource(R.mipmap.record_on);
                    qualityBtn.setEnabled(false);
                } else {
                    // A clip the recorder wrote (from a key frame on) goes to the gallery, else it is deleted.
                    String clip = device.getRecorder().getInfo();
                    // The clip path and the started flag are both read before device.reset, so the
                    // choice between scanning and deleting uses the state of the clip that just
                    // ended.
                    boolean kept = device.getRecorder().isStarted();
                    device.reset();
                    if (kept)
                        MediaScannerConnection.scanFile(LiveViewGps.this, new String[]{clip}, new String[]{"video/*"}, null);
                    else
                        new File(clip).delete();
                    Toast.makeText(LiveViewGps.this, kept ? R.string.download_success : R.string.live_save_record_fail, Toast.LENGTH_LONG).show();
                    recordBtn.setImageResource(R.mipmap.record_off);
                    qualityBtn.setEnabled(true);
                }
            }
        };
        // All five buttons share the click listener; the mic is handled apart because it acts on
        // press and release.
        for (View control : new View[]{photoBtn, recordBtn, audioBtn, qualityBtn, fullBtn})
            control.setOnClickListener(controls);
        // As in LiveView, the camera hears the phone while the mic is held.
        micBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While disconnected, every touch is consumed and does nothing.
                if (device == null || !device.isLoggedIn()) {
                    return true;
                }
                // Talk starts only if the device grants the talk permission and the app holds
                // audio recording; because of short-circuiting, the recording permission is
                // requested only after the device check passes.
                if (event.getAction() == MotionEvent.ACTION_DOWN && PermissionUtil.checkPermission(LiveViewGps.this, device.deviceInfo, PermissionUtil.permission_talk)
                        && requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
                    device.startTalk(LiveViewGps.this);
                    micBtn.setImageResource(R.mipmap.mic_on);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release stops talk whether or not it was started on the press.
                    device.stopTalkDuplex();
                    micBtn.setImageResource(R.mipmap.mic_off);
                }
                // Returning true on ACTION_DOWN is what makes Android deliver the later ACTION_UP
                // of the same gesture.
                return true;
            }
        });
    }

    /**
     * Full screen is landscape: the title and the list below leave the screen to the pictures and
     * the controls.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and the bottom area; portrait shows them again.
        int shown = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE;
        findViewById(R.id.ti).setVisibility(shown);
        bottomRl.setVisibility(shown);
    }

    /**
     * As LiveView.gotoSettings: nothing opens without the setting permission for this device.
     */
    private void gotoSettings() {
        // Without the setting permission, the method returns without opening anything.
        if (!PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_setting)) {
            return;
        }
        Intent intent = new Intent(this, AdvancedSettingActivity.class);
        intent.putExtra("dev_uid", mDevUID);
        // Tells the settings screen whether the phone is in AP mode, as UbiaUtil reports it.
        intent.putExtra("apmode", UbiaUtil.isAPMode(this));
        intent.putExtra("update", false);
        startActivity(intent);
    }

    /**
     * The in-memory device is used first and the database only as a fallback, as in LiveView.
     */
    private void initData(String uid) {
        // Any exception is printed, and onCreate goes on with whatever device was found by then,
        // possibly null.
        try {
            device = MainCameraFragment.findDevice(uid);
            if (device == null) {
                device = new DeviceDatabase(this).getDevice(uid);
                // A device loaded from the database is added to the shared DeviceManager.devices
                // list, so it stays in memory from then on.
                if (device != null)
                    DeviceManager.devices.add(device);
            }
            if (device != null) {
                mDevUID = uid;
                setTitle(device.deviceInfo.nickName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMonitor() {
        // This activity is registered as the device's video sink here; onDestroy removes it
        // through SurfaceDecoder3.
        device.addGlViewCallback2(this);
        monitor.attachDevice(device.deviceInfo);
        monitor.setDevice(device);
        monitorBottom.attachDevice(device.deviceInfo);
        monitorBottom.setDevice(device);
    }

    /**
     * Page 0 holds the event list and page 1 the PTZ panel, each in the frame of its page.
     */
    private void initPagerView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_dot = inflater.inflate(R.layout.ll_dot, null);
        ll_dot2 = inflater.inflate(R.layout.ll_dot_2, null);
        viewList.clear();
        viewList.add(ll_dot);
        viewList.add(ll_dot2);
        mViewPager.setAdapter(new MyPagerAdapter(viewList));
        // A limit of 2 keeps both pages alive, so their fragments are not torn down on a swipe.
        mViewPager.setOffscreenPageLimit(viewList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the first two dots are recolored, because the pager has two pages.
                if (position == 0) {
                    dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
                    dot2Img.setBackgroundResource(R.mipmap.yuan2);
                } else {
                    dot1Img.setBackgroundResource(R.mipmap.yuan2);
                    dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
                }
            }
        });

        // The same argument bundle, with the UID and nickname, is given to both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("uid", mDevUID);
        bundle.putString("name", device.deviceInfo.nickName);
        liveEventListFragment = new LiveEventListGpsFragment();
        liveEventListFragment.setArguments(bundle);
        ptzFragment = new PtzFragmentGps();
        ptzFragment.setArguments(bundle);
        // The pages are added to the pager on its first layout, so the fragments go in after it.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.foundFrameLayout, liveEventListFragment);
                transaction.replace(R.id.ptzFrameLayout, ptzFragment);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device != null) {
            // As in LiveView: the decoders are bound to this device before it connects.
            device.setResolution(device.deviceInfo.getChannelIndex());
            qualityBtn.setText(device.deviceInfo.getChannelIndex() == 0 ? R.string.live_sd : R.string.live_hd);
            device.startLiveViewWithAudio(true, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            // Leaving the screen stops every stream; onResume restarts them.
            device.stopAllStreams();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed even when no device was found.
        SurfaceDecoder3.getInstance().removeGlViewCallback(this);
        if (monitor != null) {
            // Each monitor is checked for null before it is detached.
            monitor.deAttachDevice();
        }
        if (monitorBottom != null) {
            monitorBottom.deAttachDevice();
        }
    }

    public Bitmap getSnapshot() {
        if (monitor != null) {
            return monitor.getBitmap();
        }
        return null;
    }

    private void getDiagDoc(CameraDevice device) {
        DiagHelpDocJsonBean post = new DiagHelpDocJsonBean();
        // The model number is sent as a string, with the found UID.
        post.setModel_num(String.valueOf(device.deviceInfo.modelNum));
        post.setUid(mDevUID);
        // An empty status list is sent.
        post.setStatuses(new ArrayList<String>());
        // The handler gets this activity and the device, and reaches the dialogs through the
        // static helpers below.
        ApiClient.getInstance().getDiagHelpDoc(post, new GpsDiagHelpDocHandler(this, device));
    }

    private Dialog showOfflineReason(int title, String docHelpTitle, View.OnClickListener onClickListener) {
        // Any exception is printed and null is returned, so callers must handle a missing dialog.
        try {
            return DialogHelper.getInstance().showDocDialog(this, title, docHelpTitle, onClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The wait dialog is shown on start and dismissed in onFinish for both success and failure.
     */
    private void getIMGroup(String device_uid, String nickName, String groupType, boolean finishActivity) {
        Map<String, String> map = new LinkedHashMap<>();
        // Serial numbers and UIDs go under different request keys.
        if (QRcodeUtil.isSN(device_uid)) {
            map.put("device_sn", device_uid);
        } else {
            map.put("device_uid", device_uid);
        }
        map.put("group_type", groupType);

        ApiClient.getInstance().getImGroup(this, map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> result) {
                // When the data or the group info is missing, nothing opens; the wait dialog is
                // still dismissed in onFinish.
                if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                    // The last argument is true when no issue has been submitted for the group
                    // yet.
                    IMUtil.goToChat(LiveViewGps.this,
                            result.getData().getUbia_group_info().getDevice_uid(),
                            result.getData().getUbia_group_info().getOpenim_group_id(),
                            nickName, !result.getData().getUbia_group_info().isIs_submitted_issue());
                    // The activity is closed only after a chat was opened.
                    if (finishActivity) {
                        LiveViewGps.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                // A failure is only logged; the user sees no message.
                LogUtils.i(TAG, "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }
        });
    }

    @Override
    public void getMp4Tracks(int tracks) {
    }

    @Override
    public void updateYUV(int width, int height, byte[] data, int timestamp) {
        // updateYUV and updateSensor0YUV both feed the top monitor's renderer; the timestamp is
        // not used.
        monitor.getRenderer().update(width, height, data, 19);
    }

    @Override
    public void updateSensor0YUV(int width, int height, byte[] data, int timestamp) {
        monitor.getRenderer().update(width, height, data, 19);
    }

    /**
     * The second sensor is the rear camera, drawn in the lower monitor.
     */
    @Override
    public void updateSensor1YUV(int width, int height, byte[] data, int timestamp) {
        monitorBottom.getRenderer().update(width, height, data, 19);
    }

    /**
     * Decoding is skipped while the monitor is hidden.
     */
    @Override
    public boolean interceptDecode() {
        // Only the top monitor's visibility is checked, including for the rear sensor.
        return monitor.getVisibility() == View.GONE;
    }

    /**
     * The static helpers are package-private so GpsDiagHelpDocHandler can reach the private dialog
     * fields and methods.
     */
    static Dialog getShowDiagHelpDocDialog(LiveViewGps view) {
        return view.showDiagHelpDocDialog;
    }

    static void setShowDiagHelpDocDialog(LiveViewGps view, Dialog dialog) {
        view.showDiagHelpDocDialog = dialog;
    }

    /**
     * Returns showDiagHelpDocDialog2 and pairs with setShowDiagHelpDocDialog2.
     */
    static Dialog getDiagHelpDocDialog(LiveViewGps view) {
        return view.showDiagHelpDocDialog2;
    }

    static void setShowDiagHelpDocDialog2(LiveViewGps view, Dialog dialog) {
        view.showDiagHelpDocDialog2 = dialog;
    }

    static Dialog invokeShowOfflineReason(LiveViewGps view, int title, String docHelpTitle, View.OnClickListener listener) {
        return view.showOfflineReason(title, docHelpTitle, listener);
    }

    /**
     * Forwards to the private getIMGroup, whose wait dialog covers the request.
     */
    static void invokeGetIMGroup(LiveViewGps view, String deviceUid, String nickName, String groupType, boolean finishActivity) {
        view.getIMGroup(deviceUid, nickName, groupType, finishActivity);
    }
}
