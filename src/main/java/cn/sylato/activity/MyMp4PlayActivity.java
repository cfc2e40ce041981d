/*
 * Plays recorded MP4 clips, mostly entries of the shared UbiaApplication.CloudFileList, through
 * the camera device's MP4 reader, and draws the decoded YUV frames on one, two or three GLViews
 * chosen from the device's capabilities. A clip plays once it has a local path. Synced entries
 * play at once; others are downloaded through the object their getOss() returns, whose results
 * come back as aliHandler messages and end in playIjk. playIjk opens the reader after 500 ms and
 * starts a 100 ms loop (message 31) that moves the seek bar from currentTime, which
 * onFrameInfoCallback keeps updated; a frame with total size 1 ends playback. The activity
 * registers itself with global listener proxies in onResume and clears them in onPause and
 * onDestroy, and it also handles download, delete, mute, seeking and orientation.
 */
package cn.sylato.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mv.ui.main.LiveCloudListViewModel;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.oss.OssService;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.EventVideoAdapter;
import cn.welvefen.ybox.R;

import app.device.DeviceCapabilities;
import app.dialog.DialogHelper;
import manager.DeviceManager;
import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.FileListener;
import app.callback3.FileListenerProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.VideoSink;
import device.CameraDevice;
import device.FrameHeader;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder3;
import uk.co.senab.photoview.PhotoView;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMp4PlayActivity extends BaseMp4PlayActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, VideoSink, FrameInfoListener,
        FileListener, CloudLoadCallbackInterface {
    private static final String TAG = "MyMp4PlayActivity";
    /**
     * Same object as device.deviceInfo, assigned in onCreate; its hardware_pkg is set to 19 before
     * setupMonitor hands it to the GL views.
     */
    private DeviceInfo mDevice = null;
    private ImageView closeBtn;
    private TextView record_time_txt;
    private TextView total_time_txt;
    private TextView current_time_txt;
    private SurfaceHolder holder;
    private ListView fileLv;
    private Configuration configuration;
    private CloudVideoAdapter mCloudVideoAdapter;
    private List<EventResult> eventResults;
    private EventVideoAdapter mEventVideoAdapter;
    public ImageView play_audio_btn;
    private ImageView play_btn;
    private ImageView quanBtn;
    private int eventStTime;
    private LinearLayout seekBarParentLayout;
    private boolean onSeekbar = false;
    private ProgressBar videoProgressBar;
    private SeekBar time_seek;
    private String mDevUid;
    /**
     * Camera whose MP4 reader and stream drive playback. It is looked up from the dev_uid extra in
     * onCreate and then used without null checks almost everywhere, so that uid must resolve to a
     * device.
     */
    private CameraDevice device;
    public PhotoView mPhotoView;
    int currentplaySeq = 0;
    /**
     * Runs on the main looper. Message 31 is the progress loop, because refreshSeekBar posts it
     * again 100 ms later. GOTO_MP4_PLAY opens mp4Path and closes the wait dialog that playIjk
     * showed. 33 resets the position display and has mHandler switch the button back to the start
     * icon.
     */
    Handler mPlayerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 31: // periodic progress refresh
                    refreshSeekBar();
                    break;
                case GOTO_MP4_PLAY:
                    // mp4Path is read when the message runs, not when it was posted, so a path
                    // changed during the 500 ms delay is the one that opens.
                    device.openMp4Reader(mp4Path);
                    dismissWaitDialog();
                    break;
                case 33: // playback reached the end
                    try {
                        time_seek.setProgress(0);
                        current_time_txt.setText(timeData(0));
                        mHandler.sendEmptyMessage(1003);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });
    private TextView clendarTitle; //携带的是选中的日期
    /**
     * MP4_PLAY and MP4_STOP are uiHandler codes; GOTO_MP4_PLAY goes to mPlayerHandler.
     */
    private static final int MP4_PLAY = 199;
    private static final int MP4_STOP = 200;
    private static final int GOTO_MP4_PLAY = 300;
    /**
     * Latest playback position from onFrameInfoCallback. refreshSeekBar uses it directly as the
     * seek bar progress and multiplies it by 1000 before formatting it with timeData, which
     * expects milliseconds.
     */
    private int currentTime = 0;
    /**
     * Clip length parsed from cFileInfo.getDuration() on each refresh; if that string does not
     * parse, the previous value is kept.
     */
    private int totalTime = 0;
    /**
     * fileDate extra. When it is non-zero, the list fragment opens on that date, and its calendar
     * title shows the date after a one second delay.
     */
    private long recordTime;
    /**
     * Current entry. refreshSeekBar reads its duration, and the download button checks its cloud
     * flag.
     */
    private FileInfo cFileInfo;
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;
    private Dialog showComfirmDialog3;
    private Dialog showComfirmDialog4;
    /**
     * Local file the reader opens, starting as the path extra. aliHandler tests whether it is
     * empty to decide between playing a finished download directly and rescanning the local folder
     * first.
     */
    private String mp4Path = "";
    /**
     * Index of the current entry in UbiaApplication.CloudFileList, also passed to the adapter when
     * downloading.
     */
    private int mp4Index;
    /**
     * Result of the background scan in getAllLocatVideos; assemblyData does nothing until the flag
     * is true.
     */
    private boolean isGetLocatViedoSuccess = false;
    private List<FileInfo> locatFileList = new ArrayList<FileInfo>();
    private OssService ossService;
    /**
     * downloadstates extra; onCreate shows the download button only when it is 0.
     */
    private int downloadStates;
    private boolean isSwipeEnable = true;
    private ImageView downloadBtn;
    private Date newRecordTime;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    /**
     * Set true before initView, so initListView always builds the list fragment.
     */
    private boolean isPlayMp4;
    /**
     * Set by playIjk and flipped by pause(). When a seek ends, a true value reopens the reader at
     * the new position, and a false one restarts through playIjk.
     */
    private boolean isPlaying;
    @BindView(R.id.left_monitorLayout)
    public GLView leftMonitor;
    @BindView(R.id.right_monitorLayout)
    public GLView rightMonitor;
    @BindView(R.id.monitor_split_rl)
    public RelativeLayout monitorSplitRl;
    @BindView(R.id.split_line)
    public ImageView splitLine;
    @BindView(R.id.top_monitorLayout)
    public GLView topMonitor;
    @BindView(R.id.bottom_monitorLayout)
    public GLView bottomMonitor;
    /**
     * isFormAlumb extra. When true, orientation changes keep the event list and the monitor size
     * and only add margins.
     */
    private boolean isFormAlumb;
    private ProgressDialog progressDialog;

    /**
     * UI updates by code: 1001 shows the total time and the pause icon, 1002 the current time,
     * 1003 the start icon, and 1004 the record time as yyyy/MM/dd HH:mm:ss, only when
     * newRecordTime is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    total_time_txt.setText(timeData(totalTime));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                case 1002:
                    current_time_txt.setText(timeData(currentTime));
                    break;
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 1004:
                    if (newRecordTime != null) {
                        record_time_txt.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(newRecordTime));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sizes the top view from the screen width. VR devices get a square view, vrexttype 4 gets two
     * stacked 16:9 frames, and all others one 16:9 frame.
     */
    private void changeVrView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo.isVRDevice) {
            layoutParams.height = dm.widthPixels;
        } else if (deviceInfo.vrexttype == 4) {//双镜头单独处理
            // The division truncates before the multiply: with widthPixels 1080, 1080/16 is 67, so
            // this gives 67*9*2 = 1206 rather than 1215, and the single 16:9 case gives 603.
            layoutParams.height = (dm.widthPixels / 16) * 9 * 2;
        } else {
            layoutParams.height = (dm.widthPixels / 16) * 9;
        }
        layoutParams.width = dm.widthPixels;
        topMonitor.setLayoutParams(layoutParams);
        // The fullscreen toggle is hidden when isVrExtType4789 holds or the device is VR, and
        // shown otherwise.
        if (DeviceCapabilities.isVrExtType4789(device.deviceInfo) ||
                device.deviceInfo.isVRDevice) {
            quanBtn.setVisibility(View.GONE);
        } else {
            quanBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean interceptDecode() {
        return false;
    }



    int firstEventTime;

    /**
     * Handles per-frame info from the device. A total size of 1 marks the end of playback: the
     * device's mp4 reader is closed, the 100 ms progress loop (message 31) is cancelled, and MP4_STOP resets
     * the seek bar on the UI thread.
     */
    @Override
    public void onFrameInfoCallback(int type, FrameHeader fh, int pts, boolean isPlayback) {
        if (fh.getTotalSize() == 1) {
            LogUtils.dTag(TAG, "onFrameInfoCallback end = MP4_STOP");
            device.closeMp4Reader();
            mPlayerHandler.removeMessages(31);
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
        // Frames with a non-zero header size carry no position and stop here. Only the others
        // update currentTime, which the 100 ms loop in refreshSeekBar picks up.
        if (fh.getHeaderSize() != 0) {
            return;
        }
        currentTime = fh.getExtraInfo();
        LogUtils.dTag(TAG, "currentTime=" + currentTime);
        if (fh.getTotalSize() == 1) {
            LogUtils.dTag(TAG, "onFrameInfoCallback end = MP4_STOP");
            device.closeMp4Reader();
            mPlayerHandler.removeMessages(31);
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
    }

    @Override
    public void updateYUV(int w, int h, byte[] data, int frameRate) {
        // Every frame is drawn on topMonitor; 19 is the same value stored in mDevice.hardware_pkg
        // in onCreate.
        topMonitor.update(w, h, data, 19);
    }

    @Override
    public void updateSensor0YUV(int w, int h, byte[] data, int frameRate) {
        // The first sensor's frame feeds the top view and, in split view, both halves as well.
        // setupMonitor gives each half its own show mode, so each draws its own share of the same
        // frame.
        topMonitor.update(w, h, data, 19);
        if (DeviceCapabilities.isSplitViewOn(this.device.deviceInfo)) {
            rightMonitor.update(w, h, data, 19);
            leftMonitor.update(w, h, data, 19);
        }
    }

    @Override
    public void updateSensor1YUV(int w, int h, byte[] data, int frameRate) {
        // The second sensor feeds bottomMonitor, which setupMonitor shows only for isVrType8Or9
        // devices.
        bottomMonitor.update(w, h, data, 19);
    }

    public GLView getGlView() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives the download results of each entry whose getOss() was given this handler, in
     * onPlayMp4, onItemClick and OnResult, and also the 1001 message that getAllLocatVideos posts
     * after its scan.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading indicator is hidden for every message, including codes not listed below.
            videoProgressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 256:
                    LogUtils.dTag("guo..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                    // With a path already set, the finished download starts a rescan of the local
                    // folder, and assemblyData then plays the entry with the same name. With no
                    // path yet, the downloaded file's local path is played at once.
                    if (!TextUtils.isEmpty(mp4Path)) {
                        getAllLocatVideos(true, (FileInfo) msg.obj);
                    } else {
                        FileInfo fileInfo = (FileInfo) msg.obj;
                        mp4Path = fileInfo.getFileLocatPath();
                        playIjk(1);
                    }
                    break;
                case 5:
                    // 5 is forwarded to uiHandler as 256, its download-success message.
                    uiHandler.sendEmptyMessage(256);
                    break;
                case 4:
                    videoProgressBar.setVisibility(View.GONE);
                    break;
                case 1001:
                    assemblyData((FileInfo) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume because onPause clears the download and frame delegates.
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        FileListenerProxy.getInstance().setDelegate(this);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(this);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (device != null) {
            if (DeviceCapabilities.isSplitViewOn(device.deviceInfo)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftMonitor.getLayoutParams();
                // Each half is half the screen width wide and 10 percent of the width shorter than
                // that; with 1080 px a half is 540 wide and 540 - 108 = 432 high. The split line
                // gets the same height.
                layoutParams.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);
                layoutParams.width = dm.widthPixels / 2;
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams = (RelativeLayout.LayoutParams) rightMonitor.getLayoutParams();
                layoutParams.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);
                layoutParams.width = dm.widthPixels / 2;
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
                layoutParams.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);
            }
        }

        // Plays only when mp4Index lies inside the shared list. cFileInfo is set first because the
        // refresh loop that playIjk starts reads its duration.
        if (UbiaApplication.CloudFileList != null && UbiaApplication.CloudFileList.size() > mp4Index) {
            cFileInfo = UbiaApplication.CloudFileList.get(mp4Index);
            playIjk(1);
        }
    }

    /**
     * Leaving the foreground finishes this screen, including when a payment screen is opened from
     * it. onResume therefore runs playback only for a fresh instance. The download and frame
     * delegates are cleared here; the others are cleared in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        device.closeMp4Reader();
        CloudDownloadListenerProxy.getInstance().setDelegate(null);
        FrameInfoListenerProxy.getInstance().setDelegate(null);
        finish();
    }

    private boolean defaultPlaybackMute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFormAlumb = getIntent().getBooleanExtra("isFormAlumb", false);
        setContentView(R.layout.activity_playback_common);
        // The layout is set before super.onCreate, so the view hierarchy already exists while the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
        mDevUid = getIntent().getStringExtra("dev_uid");
        mp4Path = getIntent().getStringExtra("path");
        mp4Index = getIntent().getIntExtra("position", 0);
        recordTime = getIntent().getLongExtra("fileDate", 0L);
        downloadStates = getIntent().getIntExtra("downloadstates", 0);
        // The seek bar's stop handler reopens or restarts playback only while this flag is true.
        UbiaApplication.isHiCamPlayer = true;
        LogUtils.dTag("guo..oss", "mp4Path=" + mp4Path);
        // There is no null check, so a dev_uid that DeviceManager does not know fails on the next
        // line.
        device = DeviceManager.getDevice(mDevUid);
        isPlayMp4 = true;
        mDevice = device.deviceInfo;
        // Set before setupMonitor, which passes it to every GLView it configures.
        mDevice.hardware_pkg = 19;
        // initView must come first: it assigns quanBtn and downloadBtn, which setupMonitor and the
        // lines below use.
        initView();
        setupMonitor();
        // This runs after initView, so the downloadstates extra overrides whatever initListView
        // chose from the list entry's download state.
        if (downloadStates == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
    }

    public void setupMonitor() {
        // Registers this activity with the device for decoded frames, which arrive in the
        // update*YUV methods.
        device.addGlViewCallback2(this);
        topMonitor.attachDevice(mDevice);
        topMonitor.setDevice(device);
        topMonitor.setCameraPutModel(2);
        topMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
        topMonitor.setHorizontal(false);
        topMonitor.setScale(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.findViewById(R.id.video_control_ll).getLayoutParams();
        monitorSplitRl.setVisibility(View.GONE);
        bottomMonitor.setScale(false);
        // Two-sensor devices show the bottom view under the top one, and the control bar aligns to
        // the bottom view.
        if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
            bottomMonitor.setVisibility(View.VISIBLE);
            bottomMonitor.attachDevice(mDevice);
            bottomMonitor.setDevice(device);
            bottomMonitor.setCameraPutModel(2);
            bottomMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            bottomMonitor.setHorizontal(false);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.bottom_monitorLayout);
        } else if (DeviceCapabilities.isSplitViewOn(device.deviceInfo)) {
            // In split view the top view and the two halves get show modes 1, 2 and 3, the split
            // container is shown, and the fullscreen toggle is hidden.
            topMonitor.setShowMode(1);
            leftMonitor.attachDevice(mDevice);
            leftMonitor.setShowMode(2);

            rightMonitor.attachDevice(mDevice);
            rightMonitor.setShowMode(3);
            rightMonitor.setDevice(device);
            leftMonitor.setDevice(device);
            rightMonitor.setCameraPutModel(2);
            leftMonitor.setCameraPutModel(2);
            rightMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            leftMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            rightMonitor.setHorizontal(false);
            leftMonitor.setHorizontal(false);
            quanBtn.setVisibility(View.GONE);
            monitorSplitRl.setVisibility(View.VISIBLE);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.monitor_split_rl);
        }

        // Without split view, changeVrView sizes the top view for both the single and the
        // two-sensor layouts.
        if (device != null && (!DeviceCapabilities.isSplitViewOn(device.deviceInfo))) {
            changeVrView();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        downloadBtn = (ImageView) findViewById(R.id.download_btn);
        closeBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        initListView();
        // The mute default is read for the user named by the USER_NAME config value.
        defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));
        quanBtn = (ImageView) findViewById(R.id.quan_btn);
        quanBtn.setOnClickListener(this);
        play_audio_btn = (ImageView) findViewById(R.id.play_audio_btn);
        // The saved preference is applied first, and the icon is then chosen from isPlaybackAudioMute(). The
        // click handler below keeps the same pairing: setPlaybackAudioMute(true) goes with sound_off,
        // false with sound_on.
        device.setPlaybackAudioMute(defaultPlaybackMute);
        if ((device).isPlaybackAudioMute()) {
            play_audio_btn.setImageResource(R.mipmap.sound_off);
        } else {
            play_audio_btn.setImageResource(R.mipmap.sound_on);
        }
        seekBarParentLayout = (LinearLayout) findViewById(R.id.sb_parent_layout);
        videoProgressBar = (ProgressBar) findViewById(R.id.video_progressBar);

        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        try {
            playMp4(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        play_audio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是开启状态
                if (!device.isPlaybackAudioMute()) {
                    play_audio_btn.setImageResource(R.mipmap.sound_off);
                    device.setPlaybackAudioMute(true);

                } else {
                    play_audio_btn.setImageResource(R.mipmap.sound_on);
                    device.setPlaybackAudioMute(false);

                }
            }
        });

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        time_seek = (SeekBar) this.findViewById(R.id.time_seek);
        // The bar stays disabled until playIjk enables it, and MP4_STOP disables it again.
        time_seek.setEnabled(false);
        time_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the 100 ms refresh that was stopped when the drag began.
                mPlayerHandler.sendEmptyMessage(31);
                if (UbiaApplication.isHiCamPlayer) {
                    if (isPlaying) {
                        // While playing, the reader reopens at the dropped progress. The bar's max
                        // is totalTime from refreshSeekBar, so the progress is on the same scale
                        // as currentTime.
                        device.openMp4ReaderAtPosition(seekBar.getProgress(), mp4Path);
                    } else {
                        playIjk(seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the loop keeps refreshSeekBar from moving the thumb under the user's
                // finger.
                mPlayerHandler.removeMessages(31);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // Widens the seek bar's touch area to its whole parent strip by rewriting each event into
        // the bar's own coordinates.
        seekBarParentLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect seekbarRect = new Rect();
                time_seek.getHitRect(seekbarRect);

                // Touches more than 500 px above or below the bar are not handled.
                if (event.getY() < seekbarRect.top - 500 || event.getY() > seekbarRect.bottom + 500)
                    return false;

                // y is pinned to the bar's vertical center, and x is measured from its left edge
                // and clamped to its width. With left 40 and width 600, a touch at x 20 becomes 0
                // and one at 700 becomes 600.
                float y = seekbarRect.top + seekbarRect.height() / 2;
                float x = event.getX() - seekbarRect.left;
                if (x < 0.0f)
                    x = 0.0f;
                else if (x > seekbarRect.width())
                    x = seekbarRect.width();

                MotionEvent event2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                return time_seek.onTouchEvent(event2);
            }
        });
        total_time_txt = (TextView) findViewById(R.id.total_time_txt);
        current_time_txt = (TextView) findViewById(R.id.current_time_txt);
        record_time_txt = (TextView) findViewById(R.id.play_time_txt);
    }

    int screenWidth;

    private void initListView() {
        fileLv = (ListView) findViewById(R.id.event_lv);
        fileLv.setOnItemClickListener(this);
        Log.d("guo..", "isPlayMp4=" + isPlayMp4);
        if (isPlayMp4) {
            try {
                // Hides the download button when the entry at mp4Index has download state 2;
                // onCreate may set it again afterwards.
                if (UbiaApplication.CloudFileList.size() > 0) {
                    FileInfo fileInfo = UbiaApplication.CloudFileList.get(mp4Index);
                    if (fileInfo != null && fileInfo.getDownloadStates() == 2) {
                        downloadBtn.setVisibility(View.GONE);
                    }
                }
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The fragment is built once and reused. Its arguments carry fileDate when a date
                // was given, and isShowDate otherwise.
                if (cloudSaveVideoListFragment == null) {
                    Bundle bundle = new Bundle();
                    if (recordTime != 0L) {
                        bundle.putString("uid", mDevUid);
                        bundle.putLong("fileDate", recordTime);
                        bundle.putBoolean("isFormAlumb", true);
                        Log.d("guo..Date initListView", "fileDate=" + recordTime);
                    } else {
                        bundle.putString("uid", mDevUid);
                        bundle.putBoolean("isShowDate", true);
                        bundle.putBoolean("isFormAlumb", true);
                    }
                    bundle.putInt("page", fromPage);
                    cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                    cloudSaveVideoListFragment.setArguments(bundle);
                }
                transaction.replace(R.id.foundFrameLayout, cloudSaveVideoListFragment);
                transaction.commit();
                if (recordTime > 0L) {
                    // commit() runs the transaction asynchronously, so the calendar title is
                    // filled in one second later instead of right away.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (cloudSaveVideoListFragment != null) {
                                clendarTitle = cloudSaveVideoListFragment.getClendarTitle();
                                // The view model's dateStr is copied from the title text, so the
                                // list and the title use the same yyyy-MM-dd day.
                                clendarTitle.setText(TimeUtils.millis2String(recordTime, "yyyy-MM-dd"));
                                ((LiveCloudListViewModel) cloudSaveVideoListFragment.viewModel).dateStr = clendarTitle.getText().toString();
                            }
                            Log.d("guo..", "recordTime=" + recordTime);
                        }
                    }, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                // When the reader is idle, the file restarts through MP4_PLAY; otherwise pause()
                // toggles the stream.
                if (!device.isMp4Playing()) {
                    uiHandler.sendEmptyMessage(MP4_PLAY);
                } else {
                    pause();
                }
                break;
            case R.id.back:
            case R.id.close_btn:
                finish();
                break;
            case R.id.quan_btn:
                setFullScreen();
                break;
            case R.id.download_btn:
                try {
                    // When hasStorage is false, onRequestStorage runs instead and nothing is
                    // downloaded.
                    if (!hasStorage) {
                        onRequestStorage();
                        return;
                    }
                    // Cloud entries are downloaded by the list fragment's adapter at mp4Index. Any
                    // other value offers the PayServiceActivity renewal screen instead. A null
                    // cFileInfo ends in the catch below.
                    if (cFileInfo.getCloud() == 1) {
                        cloudSaveVideoListFragment.getAdapter().downloadFile(mp4Index);
                    } else {
                        showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                DeviceInfo deviceInfo = DeviceManager.getDevice(cFileInfo.getUid()).deviceInfo;
                                bundle.putSerializable("name", deviceInfo.nickName);
                                bundle.putSerializable("uid", cFileInfo.getUid());
                                intent.putExtras(bundle);
                                intent.setClass(MyMp4PlayActivity.this, PayServiceActivity.class);
                                startActivity(intent);
                                showComfirmDialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void showDeleteDialog(final int position) {
        showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.delete_file_tip), getString(R.string.delete), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The delete request is sent only when the entry's device has owner 1; other
                    // users see the share tip. An exception, such as a position outside the list,
                    // skips the dismiss and is swallowed.
                    int owner_id = DeviceManager.getDevice(UbiaApplication.CloudFileList.get(position).getUid()).deviceInfo.owner;
                    if (owner_id == 1) {
                        deleteFile(position);
                    } else {
                        getHelper().showMessage(R.string.delete_file_share_tip);
                    }
                    showComfirmDialog2.dismiss();
                } catch (Exception e) {

                }

            }
        });
    }

    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                case 256:
                    // 256 is the download-success message: the button hides, the list redraws, and
                    // a success message is shown.
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
                    break;
                case MP4_PLAY:
                    playIjk(1);
                    break;
                case MP4_STOP:
                    // Returns position, bar and button to their idle state; the bar stays disabled
                    // until the next playIjk.
                    currentTime = 0;
                    time_seek.setEnabled(false);
                    time_seek.setProgress(0);
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    current_time_txt.setText(timeData(0));
                    break;
            }
            return false;
        }
    });

    /**
     * Deletes one entry of UbiaApplication.CloudFileList on the server by its id and uuid. index
     * must be valid in that list.
     */
    public void deleteFile(final int index) {
        CloudSaveListJsonBean bean = new CloudSaveListJsonBean();
        CloudSaveListJsonBean.DeleteCloud dev = bean.new DeleteCloud();
        dev.setToken(getHelper().getConfig("TOKEN"));
        dev.setType(1);
        int[] ids = new int[1];
        String[] uuids = new String[1];
        // One id and one uuid are sent, both from the same entry, with type 1 and this activity's
        // device uid.
        ids[0] = UbiaApplication.CloudFileList.get(index).getId();
        uuids[0] = UbiaApplication.CloudFileList.get(index).getUuid();
        dev.setId(ids);
        dev.setUuid(uuids);
        dev.setDevice_uid(mDevUid);
        httpClient.deleteCloud(this, dev, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "deleteCloud response:" + response.toString());
                dismissWaitDialog();
                // The button is hidden for the current file before the server's code is checked,
                // so it also disappears when the server refuses.
                if (index == mp4Index) {
                    downloadBtn.setVisibility(View.GONE);
                }
                // A non-zero code shows the server's msg and leaves the list unchanged.
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                } else {
                    // On success the entry is removed locally, which moves every later index down
                    // by one, and isGetCloudList is set.
                    UbiaApplication.isGetCloudList = true;
                    UbiaApplication.CloudFileList.remove(index);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

        });

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    protected void playMp4(int Time) {

    }

    protected void pause() {
        // Toggles the device stream, not the MP4 reader: isPlaying decides whether to stop or
        // start, and the icon follows it.
        if (isPlaying) {
            isPlaying = false;
            device.stopStreaming();
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        } else {
            isPlaying = true;
            device.startStreaming();
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("guo..", "setFullScreen onConfigurationChanged:" + newConfig.orientation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.findViewById(R.id.video_control_ll).getLayoutParams();
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Portrait restores the header, the fullscreen icon and the control bar's position under
        // the monitors.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.findViewById(R.id.de_ti) != null) {
                this.findViewById(R.id.de_ti).setVisibility(View.VISIBLE);
            }
            quanBtn.setImageResource(R.mipmap.quanpin);


            // The control bar is aligned to the bottom of whichever monitor layout setupMonitor
            // chose.
            if (DeviceCapabilities.isSplitViewOn(device.deviceInfo)) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.monitor_split_rl);
            } else if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.bottom_monitorLayout);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.top_monitorLayout);
            }
            // In album mode the control bar and the fullscreen button both sit x80 above the
            // bottom.
            if(isFormAlumb){
                layoutParams.setMargins(0, 0, 0,  (int)getResources().getDimension(R.dimen.x80));
            }
            // The download and fullscreen buttons are placed above the control bar.
            if (downloadBtn != null) {
                RelativeLayout.LayoutParams downloadLayoutParams = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
                downloadLayoutParams.addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            }
            RelativeLayout.LayoutParams quanBtnLayoutParams = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();
            quanBtnLayoutParams.addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            quanBtnLayoutParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.x80));


            // Outside album mode the portrait size comes back through changeVrView, and the event
            // list is shown again.
            if (!isFormAlumb) {
                if (device != null && (!DeviceCapabilities.isSplitViewOn(device.deviceInfo))) {
                    changeVrView();
                }
                findViewById(R.id.event_ll).setVisibility(View.VISIBLE);
            }
        } else {
            quanBtn.setImageResource(R.mipmap.quanpinshouqi);
            if (this.findViewById(R.id.de_ti) != null) {
                this.findViewById(R.id.de_ti).setVisibility(View.GONE);
            }

            if (downloadBtn != null) {
                RelativeLayout.LayoutParams downloadLayoutParams = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
            }

            RelativeLayout.LayoutParams quanBtnLayoutParams = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();

            // Landscape outside album mode hides the event list and stretches the top view to the
            // full display size.
            if (!isFormAlumb) {
                findViewById(R.id.event_ll).setVisibility(View.GONE);
                RelativeLayout.LayoutParams topMonitorLayoutParams = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
                topMonitorLayoutParams.width = dm.widthPixels;
                topMonitorLayoutParams.height = dm.heightPixels;
            }
        }
        // Cached so that getOrientation, and with it setFullScreen, sees the orientation just
        // applied.
        configuration = newConfig;
        super.onConfigurationChanged(configuration);

    }

    /**
     * Returns the last configuration passed to onConfigurationChanged, or the resources' current
     * one before any change.
     */
    private Configuration getConfiguration() {
        if (configuration == null) {
            configuration = getResources().getConfiguration();
        }
        return configuration;
    }

    /*
     * 得到当前屏幕的方向
     */
    private int getOrientation() {
        return getConfiguration().orientation;
    }

    private void setFullScreen() {
        Log.d("guo..", "setFullScreen：" + getResources().getConfiguration().orientation);
        // Requests the opposite of the cached orientation; the layout work happens in
        // onConfigurationChanged.
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.d("guo..", "setFullScreen SCREEN_ORIENTATION_PORTRAIT");
        }
    }

    /**
     * Unregisters from the shared decoder and the proxies still pointing here, and stops the
     * progress loop and the pending play message.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as a frame callback from the shared SurfaceDecoder3 instance.
        SurfaceDecoder3.getInstance().removeGlViewCallback(this);
        mPlayerHandler.removeMessages(31);
        mPlayerHandler.removeMessages(GOTO_MP4_PLAY);
        FileListenerProxy.getInstance().setDelegate(null);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(null);

        // Clears the application-wide live device marker and asks for garbage collection on a pool
        // thread.
        UbiaApplication.currentDeviceLive = "";
        ThreadUtil.startInPool(() -> System.gc());

    }

    private void getAllLocatVideos(final boolean isPlayAliyun, FileInfo locatFile) {
        LogUtils.dTag("MyMp4PlayActivity", "getAllLocatVideos = " + locatFile.getFileCloudPath());
        // Until the new scan finishes, assemblyData returns without changing anything.
        locatFileList.clear();
        isGetLocatViedoSuccess = false;
        new Thread() {
            @Override
            public void run() {
                List<FileInfo> list = new ArrayList<FileInfo>();
                File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/YBox");
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file2 : files) {
                            if (!file2.isDirectory()) {
                                if (file2.isFile()) {
                                    FileInfo fileInfo = new FileInfo();
                                    fileInfo.setFileName(file2.getName());
                                    fileInfo.setFileLocatPath(file2.getAbsolutePath());
                                    fileInfo.setFileLocatUri("file://" + file2.getAbsolutePath());
                                    list.add(fileInfo);
                                }
                            }
                        }
                    }
                }
                // The finished list replaces the field in one assignment before the flag is set,
                // so assemblyData never works on a half-built list.
                locatFileList = list;
                isGetLocatViedoSuccess = true;
                if (isPlayAliyun) {
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = locatFile;
                    aliHandler.sendMessage(message);
                }

            }
        }.start();
    }

    private void assemblyData(FileInfo locatFile) {
        try {
            // Matches shared-list entries to local files by exact file name and then plays the
            // entry whose name equals locatFile's.
            if (!isGetLocatViedoSuccess) {
                return;
            }

            for (FileInfo fileInfo : UbiaApplication.CloudFileList) {
                for (FileInfo fileLocat : locatFileList) {
                    // Only the first local file with the same name is used, because of the break
                    // below.
                    if (fileInfo.getFileName().equals(fileLocat.getFileName())) {
                        try {
                            fileInfo.setSyncState(1);
                            fileInfo.setFileLocatPath(fileLocat.getFileLocatPath());
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();// 得到视频的时长
                            try {
                                mmr.setDataSource(fileInfo.getFileLocatPath());
                                // METADATA_KEY_DURATION is in milliseconds and is stored in whole
                                // seconds; 65432 ms becomes 65.
                                int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 毫秒
                                fileInfo.setFileTimeLength(duration / 1000);
                            } finally {
                                mmr.release();
                            }
                        } catch (Exception e) {
                            // If the local file's duration cannot be read, that local file is
                            // deleted and the entry is no longer synced.
                            File file = new File(fileInfo.getFileLocatPath());
                            file.delete();
                            fileInfo.setSyncState(0);
                        }
                        break;
                    }
                }
                // The entry named like locatFile is played from its stored local path, and the
                // loading indicator is hidden.
                if (locatFile != null) {
                    if (fileInfo.getFileName().equals(locatFile.getFileName())) {

                        mp4Path = fileInfo.getFileLocatPath();
                        playIjk(1);
                        videoProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            // The list redraws once, after every entry has been checked.
            cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnResult(final int isFindFile) {//设备返回是否有云数据
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a result of 1 with a non-empty shared list does anything. The first
                    // entry becomes current, and a cloud entry's download starts with index 0 and
                    // reports to aliHandler.
                    if (isFindFile == 1) {
                        LogUtils.dTag("MyMp4PlayActivity", "OnResult " + isFindFile);
                        if (UbiaApplication.CloudFileList.size() > 0) {
                            // The wait dialog is shown only when no path is set yet; GOTO_MP4_PLAY
                            // dismisses it once the reader opens.
                            if (TextUtils.isEmpty(mp4Path)) {
                                showWaitDialog();
                            }
                            cFileInfo = UbiaApplication.CloudFileList.get(0);
                            if (cFileInfo.getCloud() == 1) {
                                mp4Index = 0;
                                cFileInfo.getOss().setHandler(aliHandler);
                                cFileInfo.getOss().downloadVideoForUrl(cFileInfo, null, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.dTag("MyMp4PlayActivity", "Exception " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshSeekBar() {
        // The position is copied once, so the checks and the display below all use the same value
        // even if frames update currentTime meanwhile.
        final int timeNow = currentTime;
        try {
            totalTime = Integer.valueOf(cFileInfo.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the position passes the duration, the loop is not posted again, and the bar keeps
        // its last value until playIjk starts a new loop.
        if (timeNow > totalTime) {
            return;
        }
        // With duration "30" and currentTime 12, the max becomes 30, the progress 12, and the
        // labels read 00:30 and 00:12.
        time_seek.setMax(totalTime);
        total_time_txt.setText(timeData(totalTime * 1000));
        time_seek.setProgress(timeNow);
        current_time_txt.setText(timeData(timeNow * 1000));
        Log.d("guo..onFrameInfoCallback", "refreshSeekBar=" + currentTime);
        mPlayerHandler.sendEmptyMessageDelayed(31, 100);
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fileinfo) {
        LogUtils.dTag("MyMp4PlayActivity", "OnLiveCloudVideoFileCallback = " + fileinfo.getFileCloudPath());
        onPlayMp4(fileinfo);
    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventresult) {

    }

    private void onPlayMp4(FileInfo fileInfo) {

        cFileInfo = fileInfo;
        // Makes fileInfo current and uses its own index as mp4Index. For cloud files, sync state 0
        // starts a download that reports to aliHandler, 1 plays the local copy at once, and any
        // other state does nothing more. Non-cloud files get a dialog leading to
        // PayServiceMainActivity.
        if (fileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        mp4Index = fileInfo.getIndex();
        if (fileInfo.getCloud() == 1) {//是否是云文件
            mp4Index = fileInfo.getIndex();//传进来的是列表的索引
            fileInfo.getOss().setHandler(aliHandler);
            if (fileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            // While a download runs, the progress bar and a loading toast are shown; aliHandler
            // hides the bar on any result.
            if (fileInfo.getSyncState() == 0) {
                fileInfo.getOss().downloadVideoForUrl(fileInfo, null, fileInfo.getIndex());//传进来的是列表的索引
                videoProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(MyMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
            } else if (fileInfo.getSyncState() == 1) {
                mp4Path = fileInfo.getFileLocatPath();
                playIjk(1);
            }
        } else {//不是付费云
            showComfirmDialog4 = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    DeviceInfo deviceInfo = DeviceManager.getDevice(fileInfo.getUid()).deviceInfo;
                    bundle.putSerializable("name", deviceInfo.nickName);
                    bundle.putSerializable("uid", fileInfo.getUid());
                    intent.putExtras(bundle);
                    intent.setClass(MyMp4PlayActivity.this, PayServiceMainActivity.class);
                    startActivity(intent);
                    showComfirmDialog4.dismiss();
                }
            });
        }
    }

    @Override
    public void onItemClick(int index) {
        // Indexes outside the shared list are ignored. The rest follows onPlayMp4, with the list
        // index as mp4Index and the same sync-state and non-cloud branches.
        if (UbiaApplication.CloudFileList == null || UbiaApplication.CloudFileList.size() <= index) {
            return;
        }
        isPlayMp4 = true;
        FileInfo fileInfo = UbiaApplication.CloudFileList.get(index);
        if (fileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        if (fileInfo.getCloud() == 1) {//是否是云文件
            mp4Index = index;//传进来的是列表的索引
            fileInfo.getOss().setHandler(aliHandler);
            if (fileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            // Sync state 0 downloads first and plays later through aliHandler; sync state 1 plays
            // the local copy right away.
            if (fileInfo.getSyncState() == 0) {
                fileInfo.getOss().downloadVideoForUrl(fileInfo, null, index);
                videoProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(MyMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
            } else if (fileInfo.getSyncState() == 1) {
                mp4Path = fileInfo.getFileLocatPath();
                playIjk(1);
            }
        } else {//不是付费云
            showComfirmDialog3 = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    DeviceInfo deviceInfo = DeviceManager.getDevice(fileInfo.getUid()).deviceInfo;
                    bundle.putSerializable("name", deviceInfo.nickName);
                    bundle.putSerializable("uid", fileInfo.getUid());
                    intent.putExtras(bundle);
                    intent.setClass(MyMp4PlayActivity.this, PayServiceMainActivity.class);
                    startActivity(intent);
                    showComfirmDialog3.dismiss();
                }
            });
        }
    }


    private void playIjk(int index) {
        // Starts mp4Path from its beginning. Any open reader is closed, the wait dialog is shown,
        // and GOTO_MP4_PLAY opens the reader 500 ms later. Seeking goes separately through
        // openMp4ReaderAtPosition.
        if (device.isMp4Playing()) {
            device.closeMp4Reader();
        }
        showWaitDialog();
        isPlaying = true;
        // Pending GOTO_MP4_PLAY and 31 messages are removed before being posted again, so rapid
        // calls lead to a single open and a single refresh loop.
        mPlayerHandler.removeMessages(GOTO_MP4_PLAY);
        mPlayerHandler.sendEmptyMessageDelayed(GOTO_MP4_PLAY, 500);
        firstEventTime = 0;
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        mPlayerHandler.removeMessages(31);
        mPlayerHandler.sendEmptyMessageDelayed(31, 100);
        time_seek.setProgress(0);
        time_seek.setEnabled(true);
        current_time_txt.setText(timeData(0));
    }

    public void showError(String error) {

    }

    /**
     * Formats milliseconds as mm:ss without wrapping minutes at 60: 125000 gives 02:05 and 3725000
     * gives 62:05. Callers that hold seconds multiply by 1000 first.
     */
    private String timeData(int data) {
        int minute = 0;
        int second = 0;
        second = data / 1000;
        minute = second / 60;
        second %= 60;
        String time = "";
        if (minute < 10) {
            time += "0" + minute + ":";
        } else {
            time += minute + ":";
        }
        if (second < 10) {
            time += "0" + second;
        } else {
            time += second;
        }
        return time;
    }

    @Override
    public void OnCloudVideoDownloadState(int CloudVideoDownloadState, int Percent_Num) {
        // A state of 256 is reported through uiHandler as success; every other state is shown as a
        // download failure.
        if (CloudVideoDownloadState == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onDel(final int position) {
        // Swipe-delete from the adapter only opens the confirm dialog; deleteFile runs from its
        // button.
        showDeleteDialog(position);
    }

    @Override
    public void getMp4Tracks(int trackNums) {

    }

}
