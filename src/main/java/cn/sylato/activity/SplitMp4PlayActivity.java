/*
 * Plays a locally stored MP4 recording through the camera device's mp4 reader and draws each
 * decoded frame on three GL views at once (top, left and right), each with its own show mode. The
 * starting file path, list position, date and device uid come from the intent, and the file list
 * is the shared UbiaApplication.CloudFileList. An embedded list fragment reports the user's choice
 * back through OnLiveCloudVideoFileCallback. A cloud file not yet on disk is downloaded through
 * its OSS object; aliHandler then rescans the download folder on a background thread, matches
 * local files to cloud entries by file name and plays the downloaded one. Progress comes from
 * frame callbacks that set currentTime, while a self-rescheduling 0x1f message on mPlayerHandler
 * redraws the seek bar every 100 ms. onResume registers the activity with three listener proxies
 * and starts playback, and onPause closes the reader and finishes the activity.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.FileListener;
import app.callback3.FileListenerProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.VideoSink;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mv.ui.main.LiveCloudListViewModel;
import cn.sylato.oss.OssService;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.EventVideoAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import uk.co.senab.photoview.PhotoView;

import device.CameraDevice;
import device.FrameHeader;

import app.dialog.DialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import manager.DeviceManager;

import org.json.JSONObject;

/**
 * Receives frame buffers as a VideoSink, playback position as a FrameInfoListener, download
 * results as a CloudDownloadListener and list selections as a FileListener, all through proxies
 * that onResume points at this instance.
 */
public class SplitMp4PlayActivity extends BaseActivity implements OnClickListener, OnTouchListener, OnItemClickListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, VideoSink, FrameInfoListener, FileListener {

    /**
     * Message codes for uiHandler: MP4_PLAY resets the seek bar and reopens mp4Path, and MP4_STOP
     * resets the play state after the end of the file is reached.
     */
    private static final int MP4_PLAY = 0xc7;
    private static final int MP4_STOP = 0xc8;
    private ImageView closeBtn;
    private ImageView downloadBtn;
    private LinearLayout seekBarParentLayout;
    private ProgressBar videoProgressBar;
    public ImageView play_audio_btn;
    private SeekBar time_seek;
    private boolean onSeekbar = false;
    private TextView total_time_txt;
    private TextView current_time_txt;
    private TextView record_time_txt;

    private CameraDevice device;
    private Configuration configuration;
    private ImageView quanBtn;
    private ImageView play_btn;
    /**
     * Set by playIjk, flipped by pause() and cleared by MP4_STOP; onStopTrackingTouch reopens the
     * file only while this is false.
     */
    private boolean isPlaying;
    @BindView(R.id.top_monitorLayout)
    public GLView topMonitor;
    @BindView(R.id.left_monitorLayout)
    public GLView leftMonitor;
    @BindView(R.id.right_monitorLayout)
    public GLView rightMonitor;
    @BindView(R.id.split_line)
    public ImageView splitLine;
    /**
     * Read once in initView from preferences keyed by the configured user name, and applied to the
     * device before any file is opened.
     */
    private boolean defaultPlaybackMute;
    private ListView fileLv;
    private TextView clendarTitle;
    public PhotoView mPhotoView;
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;
    private Dialog showComfirmDialog3;
    private Dialog showComfirmDialog4;
    private SurfaceHolder holder;
    private OssService ossService;
    /**
     * Set only in initListView, and only when a path extra was passed; it is then the very same
     * list object as UbiaApplication.CloudFileList, so removals here change the shared list.
     */
    private List<FileInfo> fileInfos;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;

    private List<EventResult> eventResults;
    /**
     * False while a folder scan is running; assemblyData makes no changes until the scan thread
     * sets it back to true.
     */
    private boolean isGetLocatViedoSuccess = false;
    private FileInfo cFileInfo;
    /**
     * The file handed to openMp4Reader when the delayed open in playIjk runs; it is replaced
     * whenever a synced or newly downloaded file is chosen.
     */
    private String mp4Path = "";
    private boolean isFormAlumb;
    private CloudVideoAdapter mCloudVideoAdapter;
    private EventVideoAdapter mEventVideoAdapter;
    private boolean isPlayMp4;
    /**
     * Position of the current file in UbiaApplication.CloudFileList; onResume loads cFileInfo from
     * it and the download button downloads the entry at this position.
     */
    private int mp4Index;
    private int eventStTime;
    private Date newRecordTime;
    private long recordTime;
    private String mDevUid;
    private ProgressDialog progressDialog;

    @BindView(R.id.monitor_split_left_time_tv)
    public TextView splitLeftTimeTv;
    @BindView(R.id.monitor_split_right_time_tv)
    public TextView splitRightTimeTv;

    private boolean isSwipeEnable = true;
    private DeviceInfo mDevice = null;
    int screenWidth;

    @Override
    public void getMp4Tracks(int trackCount) {
    }

    /**
     * Replaced as a whole by the scanning thread with a new list, rather than filled in place.
     */
    private List<FileInfo> locatFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView runs before super.onCreate, so the layout's views already exist when the
        // base class's onCreate runs.
        isFormAlumb = getIntent().getBooleanExtra("isFormAlumb", false);
        setContentView(R.layout.activity_playback_split);

        super.onCreate(savedInstanceState);
        mDevUid = getIntent().getStringExtra("dev_uid");
        mp4Path = getIntent().getStringExtra("path");
        mp4Index = getIntent().getIntExtra("position", 0);
        recordTime = getIntent().getLongExtra("fileDate", 0);
        UbiaApplication.isHiCamPlayer = true;
        LogUtils.dTag("trace..oss", "mp4Path=" + mp4Path);

        // True only when the intent carries a "path" extra; it decides whether initListView
        // attaches the list fragment.
        isPlayMp4 = mp4Path != null;
        // The device for dev_uid must be registered with DeviceManager, because its deviceInfo is
        // read right away.
        device = DeviceManager.getDevice(mDevUid);
        mDevice = device.deviceInfo;
        // Written onto the shared DeviceInfo before setupMonitor copies it into each GL view; it
        // is the same value updateYUV passes with every frame.
        mDevice.hardware_pkg = 0x13;
        // initView runs first because it binds downloadBtn and the player controls that
        // setupMonitor and playback rely on.
        initView();
        setupMonitor();
    }

    /**
     * Merges the freshly scanned local files into fileInfos. Each cloud entry whose file name
     * matches a local file is marked synced (state 1), given the local path and given a length in
     * seconds read from the file's metadata. If downloadedFile matches an entry by name, that
     * entry's path becomes mp4Path and playback starts. It runs on the main thread, reached from
     * aliHandler message 1001.
     */
    private void assemblyData(FileInfo downloadedFile) {

        try {
            // Does nothing while the scan thread has not yet finished.
            if (isGetLocatViedoSuccess) {
                for (FileInfo fileInfo : fileInfos) {
                    for (FileInfo localFile : locatFileList) {
                        if (fileInfo.getFileName().equals(localFile.getFileName())) {
                            try {
                                fileInfo.setSyncState(1);
                                fileInfo.setFileLocatPath(localFile.getFileLocatPath());
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    mediaMetadataRetriever.setDataSource(fileInfo.getFileLocatPath());
                                    // METADATA_KEY_DURATION is in milliseconds, and integer
                                    // division keeps whole seconds, so "65432" becomes 65. A
                                    // missing or non-numeric value throws into the catch below.
                                    fileInfo.setFileTimeLength(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
                                } finally {
                                    mediaMetadataRetriever.release();
                                }
                            } catch (Exception e) {
                                // A local copy whose metadata can't be read or parsed is deleted
                                // from disk and is no longer marked as synced.
                                new File(fileInfo.getFileLocatPath()).delete();
                                fileInfo.setSyncState(0);
                            }
                            // Stops at the first local file with the same name, so later files
                            // with that name are ignored.
                            break;
                        }
                    }
                    // Checked for every cloud entry after its local match is tried, so the
                    // downloaded file is played with the local path just assigned.
                    if (downloadedFile != null && fileInfo.getFileName().equals(downloadedFile.getFileName())) {
                        mp4Path = fileInfo.getFileLocatPath();
                        playIjk(1);
                        videoProgressBar.setVisibility(View.GONE);
                    }
                }
                mCloudVideoAdapter.setData(fileInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the regular files directly inside Downloads/YBox on external storage, using a new
     * thread. The result is built in a local list and published only at the end. When isCallBack
     * is true, message 1001 carrying fileInfo is posted to aliHandler so that the merge runs on
     * the main thread.
     */
    private void getAllLocatVideos(final boolean isCallBack, final FileInfo fileInfo) {
        // Cleared and flagged on the calling thread, so a merge requested before the scan
        // completes finds the flag false and skips.
        locatFileList.clear();
        isGetLocatViedoSuccess = false;
        Thread thread = new Thread() {
            @Override
            public void run() {
                List<FileInfo> list = new ArrayList<>();
                File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "YBox");
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file1 : files) {
                            // Subdirectories and their contents are skipped; only top-level files
                            // are listed.
                            if (!file1.isDirectory() && file1.isFile()) {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setFileName(file1.getName());
                                fileInfo.setFileLocatPath(file1.getAbsolutePath());
                                fileInfo.setFileLocatUri("file://" + file1.getAbsolutePath());
                                list.add(fileInfo);
                            }
                        }
                    }
                }
                locatFileList = list;
                isGetLocatViedoSuccess = true;
                if (isCallBack) {
                    Message message = new Message();
                    // The code 1001 here is handled by aliHandler as "scan done, merge", not by
                    // mHandler's label update with the same number.
                    message.what = 1001;
                    message.obj = fileInfo;
                    aliHandler.sendMessage(message);
                }
            }
        };
        thread.start();
    }

    /**
     * Message 0x1f redraws the seek bar through refreshSeekBar, which posts the next 0x1f itself,
     * so removing pending 0x1f messages stops the loop. Message 0x21 resets the bar to zero and
     * asks mHandler to show the start icon.
     */
    Handler mPlayerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1f: {
                    refreshSeekBar();
                    break;
                }
                case 0x21:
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
    /**
     * refreshSeekBar fills totalTime from the file's duration, and frame callbacks fill
     * currentTime; both are multiplied by 1000 before timeData formats them.
     */
    private int totalTime = 0, currentTime = 0;

    /**
     * Updates the time labels and the play icon for codes 1001 to 1004; code 1004 formats
     * newRecordTime as yyyy/MM/dd HH:mm:ss and skips the update while it is null.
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
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        record_time_txt.setText(formatter.format(newRecordTime));
                    }
                    break;
            }
        }
    };

    /**
     * Flips the requested orientation based on the cached configuration; onConfigurationChanged
     * updates that cache, so the next press switches back.
     */
    private void setFullScreen() {

        Log.d("trace..", "setFullScreen：" + getResources().getConfiguration().orientation);
        int orientation = this.getOrientation();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.d("trace..", "setFullScreen SCREEN_ORIENTATION_PORTRAIT");
        }
    }

    private int getOrientation() {

        return this.getConfiguration().orientation;
    }

    /**
     * The configuration is cached on first use and replaced only in onConfigurationChanged, so
     * getOrientation reports the last change the activity received.
     */
    private Configuration getConfiguration() {

        if (this.configuration == null) {
            this.configuration = getResources().getConfiguration();
        }
        return this.configuration;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending 0x1f redraws are dropped so none of them touches views after destroy.
        mPlayerHandler.removeMessages(0x1f);
        FileListenerProxy.getInstance().setDelegate(null);
        UbiaApplication.currentDeviceLive = "";
        System.gc();
    }

    private void initView() {

        // downloadBtn must be bound before initListView, which may hide it.
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        downloadBtn = (ImageView) findViewById(R.id.download_btn);
        mPhotoView = (PhotoView) findViewById(R.id.iv_photo);
        closeBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        initListView();
        defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));
        quanBtn = (ImageView) findViewById(R.id.quan_btn);
        quanBtn.setOnClickListener(this);

        play_audio_btn = (ImageView) findViewById(R.id.play_audio_btn);
        if (defaultPlaybackMute) {
            play_audio_btn.setImageResource(R.mipmap.sound_off);
        } else {
            play_audio_btn.setImageResource(R.mipmap.sound_on);
        }

        seekBarParentLayout = (LinearLayout) findViewById(R.id.sb_parent_layout);
        videoProgressBar = (ProgressBar) findViewById(R.id.video_progressBar);

        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        // The stored mute choice is applied to the device before any file is opened.
        device.setPlaybackAudioMute(defaultPlaybackMute);
        try {
            playMp4(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        play_audio_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        time_seek = (SeekBar) findViewById(R.id.time_seek);
        time_seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the redraw loop that onStartTrackingTouch halted. When nothing is
                // playing, mp4Path is reopened through playIjk.
                mPlayerHandler.sendEmptyMessage(0x1f);
                if (UbiaApplication.isHiCamPlayer && !isPlaying)
                    playIjk(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Halts the redraws while the thumb is being dragged, so refreshSeekBar does not
                // move it under the finger.
                mPlayerHandler.removeMessages(0x1f);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // Touches near the seek bar are forwarded to it, clamped to its bounds
        seekBarParentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                time_seek.getHitRect(seekRect);
                // Accepts touches within 500 px above or below the bar. For a bar spanning y 1000
                // to 1040, any y from 500 to 1540 is forwarded, while other touches return false.
                if ((event.getY() >= (seekRect.top - 500)) && (event.getY() <= (seekRect.bottom + 500))) {
                    // The y value is pinned to the bar's middle and x is made relative to its left
                    // edge, then clamped. With left 20, an x of 5 gives -15, which becomes 0.
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), x, y, event.getMetaState());
                    return time_seek.onTouchEvent(seekEvent);
                }
                return false;
            }
        });
        total_time_txt = (TextView) findViewById(R.id.total_time_txt);
        current_time_txt = (TextView) findViewById(R.id.current_time_txt);
        record_time_txt = (TextView) findViewById(R.id.play_time_txt);
    }

    /**
     * Sets up the list only when a path extra was given; otherwise fileInfos stays null and no
     * fragment is attached.
     */
    private void initListView() {

        fileLv = (ListView) findViewById(R.id.event_lv);
        fileLv.setOnItemClickListener(this);
        Log.d("trace..", "isPlayMp4=" + isPlayMp4);
        if (isPlayMp4) {
            try {
                // fileInfos is the same list object as UbiaApplication.CloudFileList, the list the
                // fragment filled before starting this screen.
                fileInfos = UbiaApplication.CloudFileList;
                // An out-of-range position throws into the catch below, which also skips attaching
                // the fragment. A file whose download state is 2 hides the download button.
                if (UbiaApplication.CloudFileList.size() > 0) {
                    FileInfo cfInfo = UbiaApplication.CloudFileList.get(mp4Index);
                    if (cfInfo != null) {
                        if (cfInfo.getDownloadStates() == 2) {
                            downloadBtn.setVisibility(View.GONE);
                        }
                    }
                }

                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                // The fragment gets the device uid and the record date, and isFormAlumb is always
                // true here, whatever the intent said.
                if (cloudSaveVideoListFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mDevUid);
                    bundle.putLong("fileDate", recordTime);
                    bundle.putBoolean("isFormAlumb", true);
                    Log.d("trace..Date initListView", "fileDate=" + recordTime);
                    cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                    cloudSaveVideoListFragment.setArguments(bundle);
                }
                transaction.replace(R.id.foundFrameLayout, cloudSaveVideoListFragment);
                transaction.commit();

                // After one second, the fragment's title view shows the record date as yyyy-MM-dd,
                // and the same string is copied into the view model's dateStr.
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (cloudSaveVideoListFragment != null) {
                            clendarTitle = cloudSaveVideoListFragment.getClendarTitle();
                            clendarTitle.setText(TimeUtils.millis2String(recordTime, "yyyy-MM-dd"));
                            ((LiveCloudListViewModel) cloudSaveVideoListFragment.viewModel).dateStr = clendarTitle.getText().toString();
                        }
                        Log.d("trace..", "recordTime=" + recordTime);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletion goes ahead only when the current user owns the file's device (owner == 1);
     * otherwise a sharing tip is shown. The dialog is dismissed in both cases, but an exception in
     * the lookup is swallowed and leaves the dialog open.
     */
    private void showDeleteDialog(final int position) {
        showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(SplitMp4PlayActivity.this,
                getString(R.string.delete_file_tip), getString(R.string.delete), null, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            CameraDevice ca = DeviceManager.getDevice(fileInfos.get(position).getUid());
                            if (ca.deviceInfo.owner == 1) {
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

    int firstEventTime;

    /**
     * Called by the list fragment when a file is chosen. For an entry whose cloud flag is not 1, a
     * renewal dialog leading to PayServiceMainActivity is shown and nothing plays. Otherwise a
     * sync state of 0 starts an OSS download with a spinner and toast, and a state of 1 plays the
     * local copy. Any other state changes only the button.
     */
    private void onPlayMp4(final FileInfo cFileInfo) {

        this.cFileInfo = cFileInfo;
        if (cFileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        mp4Index = cFileInfo.getIndex();
        if (cFileInfo.getCloud() != 1) {
            DialogHelper dh = DialogHelper.getInstance();
            showComfirmDialog4 = dh.showConfirmDialog(this, null,
                    getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("name", DeviceManager.getDevice(cFileInfo.getUid()).deviceInfo.nickName);
                            bundle.putSerializable("uid", cFileInfo.getUid());
                            intent.putExtras(bundle);
                            intent.setClass(SplitMp4PlayActivity.this, PayServiceMainActivity.class);
                            startActivity(intent);
                            showComfirmDialog4.dismiss();
                        }
                    });
        } else {
            mp4Index = cFileInfo.getIndex();
            // aliHandler is attached to the file's OSS object before the download, so the
            // completion message reaches this screen.
            cFileInfo.getOss().setHandler(aliHandler);
            if (cFileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            if (cFileInfo.getSyncState() == 0) {
                cFileInfo.getOss().downloadVideoForUrl(cFileInfo, null, cFileInfo.getIndex());
                videoProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(SplitMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
            } else if (cFileInfo.getSyncState() == 1) {
                mp4Path = cFileInfo.getFileLocatPath();
                playIjk(1);
            }
        }
    }

    @Override
    public void OnCloudVideoDownloadState(int result, int index) {
        if (result == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Case 0x100 hides the download button, refreshes the fragment's adapter and shows a success
     * message. It is the last case, so the missing break has no effect.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                case MP4_PLAY:
                    time_seek.setProgress(0);
                    current_time_txt.setText(timeData(0));
                    playIjk(1);
                    break;
                case MP4_STOP:
                    // Clearing isPlaying here lets the next seek-bar release or play press reopen
                    // the file.
                    currentTime = 0;
                    isPlaying = false;
                    time_seek.setProgress(0);
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 0x100:
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
            }
            return false;
        }
    });

    /**
     * The argument is not read. The wait dialog is shown at once, and mp4Path is opened 500 ms
     * later on mPlayerHandler's looper, after which the dialog is dismissed. isPlaying and the
     * pause icon are set immediately, before the reader actually opens.
     */
    private void playIjk(int type) {

        // A running session's mp4 reader on the device is closed before the new file is sent.
        if (device.isMp4Playing()) {
            device.closeMp4Reader();
        }
        showWaitDialog();
        mPlayerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                device.openMp4Reader(mp4Path);
                dismissWaitDialog();
            }
        }, 500);
        firstEventTime = 0;
        isPlaying = true;
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        // Any pending 0x1f is removed before a new one is queued, so that repeated calls never run
        // two redraw loops at once.
        mPlayerHandler.removeMessages(0x1f);
        mPlayerHandler.sendEmptyMessageDelayed(0x1f, 100);
    }

    protected void playMp4(int hardwarePkg) {
    }

    /**
     * Receives OSS download results and the scan-complete message, and hides the spinner for each
     * of them. The chain on success is: 256 starts a rescan that carries the downloaded FileInfo,
     * the scan thread posts 1001, and 1001 merges the results and plays the file. Code 5 is passed
     * on to uiHandler as success.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            videoProgressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 4:
                    videoProgressBar.setVisibility(View.GONE);
                    break;
                case 5:
                    uiHandler.sendEmptyMessage(256);
                    break;
                case 256:
                    LogUtils.dTag("trace..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                    getAllLocatVideos(true, ((FileInfo) msg.obj));
                    break;
                case 1001:
                    assemblyData((FileInfo) msg.obj);
                    break;
            }
        }
    };

    /**
     * Reads the total from cFileInfo on every tick, and keeps the previous total if the parse
     * fails. When the position is past the total, it returns without posting again, which ends the
     * loop. With a duration of "90" and a position of 30, the bar max is 90 and the labels show
     * "01:30" and "00:30"; with a position of 95, the loop stops.
     */
    private void refreshSeekBar() {

        // A snapshot of the field, so that the bounds check and the display use the same value
        // even if a frame callback changes it during the tick.
        int currentTime = this.currentTime;
        try {
            totalTime = Integer.valueOf(cFileInfo.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((currentTime) > totalTime) {
            return;
        }

        time_seek.setMax(totalTime);
        total_time_txt.setText(timeData(totalTime * 1000));
        time_seek.setProgress(currentTime);
        current_time_txt.setText(timeData(currentTime * 1000));
        Log.d("trace..onFrameInfoCallback", "refreshSeekBar=" + this.currentTime);
        mPlayerHandler.sendEmptyMessageDelayed(0x1f, 100);
    }

    @Override
    public void onFrameInfoCallback(int streamType, FrameHeader frameHeader, int dataLength, boolean keyFrame) {
        currentTime = frameHeader.getExtraInfo();
        Log.d("trace..onFrameInfoCallback", "currentTime=" + currentTime);
        // the file has been played to its end
        if (frameHeader.getTotalSize() == 1) {
            // The reader is closed and the redraw loop stopped here, while the UI reset is posted
            // to uiHandler as MP4_STOP.
            device.closeMp4Reader();
            mPlayerHandler.removeMessages(0x1f);
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        device.closeMp4Reader();
        // Download and frame callbacks are detached here. FileListenerProxy is cleared only in onDestroy.
        CloudDownloadListenerProxy.getInstance().setDelegate(null);
        FrameInfoListenerProxy.getInstance().setDelegate(null);
        // Leaving the screen ends it, so returning to it needs a new instance.
        finish();

    }

    /**
     * Turns milliseconds into mm:ss, padding each part to two digits, without carrying minutes
     * into hours. For example, 65000 becomes "01:05" and 3725000 becomes "62:05".
     */
    private String timeData(int time) {
        //毫秒ms
        int totalSeconds = time / 1000;
        String timeData = "";
        if (totalSeconds / 60 < 10) {
            timeData += "0" + totalSeconds / 60 + ":";
        } else {
            timeData += totalSeconds / 60 + ":";
        }

        if (totalSeconds % 60 < 10) {
            timeData += "0" + totalSeconds % 60;
        } else {
            timeData += totalSeconds % 60;
        }
        return timeData;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.d("trace..", "setFullScreen onConfigurationChanged:" + newConfig.orientation);
        RelativeLayout.LayoutParams playVideoParentLP = (RelativeLayout.LayoutParams) findViewById(R.id.video_control_ll).getLayoutParams();
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // In portrait, the control bar is aligned to the bottom of play_monitor (with an x80
        // bottom margin when opened from the album), the download and full-screen buttons sit
        // above it, and event_ll is shown unless the screen came from the album. The rules added
        // here are not removed in the landscape branch.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (findViewById(R.id.de_ti) != null) {
                findViewById(R.id.de_ti).setVisibility(View.VISIBLE);
            }
            quanBtn.setImageResource(R.mipmap.quanpin);

            playVideoParentLP.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.play_monitor);
            if (isFormAlumb) {
                playVideoParentLP.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x80));
            }
            if (downloadBtn != null) {
                RelativeLayout.LayoutParams downloadBtnLp = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
                downloadBtnLp.addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            }
            RelativeLayout.LayoutParams quanBtnLp = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();
            quanBtnLp.addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            quanBtnLp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x80));
            if (!isFormAlumb) {
                findViewById(R.id.event_ll).setVisibility(View.VISIBLE);
            }
        } else {
            quanBtn.setImageResource(R.mipmap.quanpinshouqi);
            if (findViewById(R.id.de_ti) != null) {
                findViewById(R.id.de_ti).setVisibility(View.GONE);
            }
            if (downloadBtn != null) {
                RelativeLayout.LayoutParams
                        downloadBtnLp2 = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
            }
            RelativeLayout.LayoutParams quanBtnLp2 = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();
        }
        // The cache is updated so that the next setFullScreen call switches the other way.
        this.configuration = newConfig;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * When isPlaying is true, this stops the stream and shows the start icon. When it is false,
     * it starts the stream and shows the pause icon. onStopTrackingTouch replays only when
     * isPlaying is false.
     */
    protected void pause() {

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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.back:
                finish();
                break;
            case R.id.play_btn:
                // With no mp4 session open, MP4_PLAY reopens the file; otherwise pause() switches
                // streaming on or off.
                if (!device.isMp4Playing()) {
                    uiHandler.sendEmptyMessage(MP4_PLAY);
                } else {
                    pause();
                }
                break;

            case R.id.quan_btn:
                setFullScreen();
                break;
            case R.id.download_btn:
                try {
                    // An expired cloud file opens a renewal dialog that leads to
                    // PayServiceActivity. Otherwise the fragment's adapter downloads the entry at
                    // mp4Index. A null cFileInfo throws into the catch.
                    if (cFileInfo.getCloud() != 1) {
                        DialogHelper dh = DialogHelper.getInstance();
                        showComfirmDialog = dh.showConfirmDialog(this, null,
                                getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("name", DeviceManager.getDevice(cFileInfo.getUid()).deviceInfo.nickName);
                                        bundle.putSerializable("uid", cFileInfo.getUid());
                                        intent.putExtras(bundle);
                                        intent.setClass(SplitMp4PlayActivity.this, PayServiceActivity.class);
                                        startActivity(intent);
                                        showComfirmDialog.dismiss();
                                    }
                                });
                    } else {
                        cloudSaveVideoListFragment.getAdapter().downloadFile(mp4Index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean interceptDecode() {
        return false;
    }

    public GLView getGlView() {
        return null;
    }

    @Override
    public void updateYUV(int width, int height, byte[] buff, int dataLength) {

        leftMonitor.update(width, height, buff, 0x13);
        rightMonitor.update(width, height, buff, 0x13);
        topMonitor.update(width, height, buff, 0x13);
    }

    @Override
    public void updateSensor0YUV(int width, int height, byte[] buff, int dataLength) {

        leftMonitor.update(width, height, buff, 0x13);
        rightMonitor.update(width, height, buff, 0x13);
        topMonitor.update(width, height, buff, 0x13);
    }

    /**
     * Registers this activity for GL frame callbacks and gives each of the three views the same
     * device, device info, put model 2, hardware package and non-horizontal layout, differing only
     * in show mode. It needs the bound views and the hardware_pkg value set in onCreate.
     */
    public void setupMonitor() {

        device.addGlViewCallback2(this);
        topMonitor.attachDevice(mDevice);
        topMonitor.setShowMode(1);
        leftMonitor.attachDevice(mDevice);
        leftMonitor.setShowMode(2);
        rightMonitor.attachDevice(mDevice);
        rightMonitor.setShowMode(3);

        topMonitor.setDevice(device);
        rightMonitor.setDevice(device);
        leftMonitor.setDevice(device);

        topMonitor.setCameraPutModel(2);
        rightMonitor.setCameraPutModel(2);
        leftMonitor.setCameraPutModel(2);

        topMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
        rightMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
        leftMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);

        topMonitor.setHorizontal(false);

        rightMonitor.setHorizontal(false);

        leftMonitor.setHorizontal(false);
    }

    @Override
    public void onResume() {

        super.onResume();
        // These three registrations are matched by the clears in onPause (download and frame) and
        // onDestroy (file).
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        FileListenerProxy.getInstance().setDelegate(this);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) leftMonitor.getLayoutParams();
        // Each side view takes half the screen width, with a height of half the width minus a
        // tenth of it. A 1080 px wide screen gives 540 by 432, and the split line gets the same
        // height.
        lP.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);
        lP.width = dm.widthPixels / 2;
        lP.removeRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams rP = (RelativeLayout.LayoutParams) rightMonitor.getLayoutParams();
        rP.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);
        rP.width = dm.widthPixels / 2;
        rP.removeRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams lineP = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
        lineP.height = dm.widthPixels / 2 - (int) (dm.widthPixels * 0.1);

        // CloudFileList must have an entry at mp4Index; this read is not guarded, and playback
        // restarts with the reloaded entry.
        cFileInfo = UbiaApplication.CloudFileList.get(mp4Index);
        playIjk(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void showError(String errorMsg) {
    }

    @Override
    public void updateSensor1YUV(int width, int height, byte[] buffData, int length) {
    }

    @Override
    public void onItemClick(final int position) {
        List<FileInfo> list = UbiaApplication.CloudFileList;
        if (list != null && list.size() > position) {
            isPlayMp4 = true;
            final FileInfo fileInfo = fileInfos.get(position);
            if (fileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            if (fileInfo.getCloud() != 1) {
                DialogHelper dh = DialogHelper.getInstance();
                showComfirmDialog3 = dh.showConfirmDialog(this, null,
                        getString(R.string.cloud_delete_renew), getString(R.string.cloud_delete_expired), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("name", DeviceManager.getDevice(fileInfo.getUid()).deviceInfo.nickName);
                                bundle.putSerializable("uid", fileInfo.getUid());
                                intent.putExtras(bundle);
                                intent.setClass(SplitMp4PlayActivity.this, PayServiceMainActivity.class);
                                startActivity(intent);
                                showComfirmDialog3.dismiss();
                            }
                        });
            } else {
                mp4Index = position;
                fileInfo.getOss().setHandler(aliHandler);
                if (fileInfo.getDownloadStates() == 0) {
                    downloadBtn.setVisibility(View.VISIBLE);
                } else {
                    downloadBtn.setVisibility(View.GONE);
                }
                if (fileInfo.getSyncState() == 0) {
                    fileInfo.getOss().downloadVideoForUrl(fileInfo, null, position);
                    videoProgressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(SplitMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                } else if (fileInfo.getSyncState() == 1) {
                    mp4Path = fileInfo.getFileLocatPath();
                    playIjk(1);
                }
            }
        }
    }

    int currentplaySeq = 0;

    @Override
    public void OnLiveEventVideoFileCallback(EventResult result) {

    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fileInfo) {
        onPlayMp4(fileInfo);
    }

    /**
     * Sends a type-1 delete for one id and uuid pair, with the user's token and this screen's
     * device uid. The wait dialog covers the request on both outcomes. The download button is
     * hidden when the deleted position is the current one, whatever the reply code.
     */
    public void deleteFile(final int position) {
        CloudSaveListJsonBean cloudSave = new CloudSaveListJsonBean();
        CloudSaveListJsonBean.DeleteCloud deleteCloud = cloudSave.new DeleteCloud();
        deleteCloud.setToken(getHelper().getConfig("TOKEN"));
        deleteCloud.setType(1);
        int[] id = new int[1];
        String[] uuid = new String[1];
        id[0] = fileInfos.get(position).getId();
        uuid[0] = fileInfos.get(position).getUuid();
        deleteCloud.setId(id);
        deleteCloud.setUuid(uuid);
        deleteCloud.setDevice_uid(mDevUid);

        httpClient.deleteCloud(this, deleteCloud, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("trace..", "deleteCloud response:" + response.toString());
                dismissWaitDialog();
                if (position == mp4Index) {
                    downloadBtn.setVisibility(View.GONE);
                }
                // A non-zero code shows the server's msg. On success the entry is removed from the
                // shared list, and isGetCloudList is set.
                if (response.optInt("code") != 0) {
                    getHelper().showMessage(response.optString("msg"));
                } else {
                    UbiaApplication.isGetCloudList = true;
                    fileInfos.remove(position);
                    mCloudVideoAdapter.setData(fileInfos);
                }
            }
        });
    }

    @Override
    public void onDel(final int position) {
        showDeleteDialog(position);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
