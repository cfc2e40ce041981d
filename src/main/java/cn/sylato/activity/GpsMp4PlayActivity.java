/*
 * Plays a recorded video or shows a still image from one camera device, with a map that follows
 * the recording's track. onCreate reads the device uid, path, list position and record date from
 * the intent; initView builds the layout and setupMonitor attaches the GL views. playIjk reopens
 * the device's mp4 reader, whose frame callbacks set currentTime while a 100 ms loop in
 * refreshSeekBar moves the seek bar and map. Files not yet local are fetched through OSS, reported
 * to aliHandler, matched against a rescan of Download/YBox and played from there. onResume
 * registers the listener delegates; onPause clears them and finishes.
 */
package cn.sylato.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.ViewPager;

import app.cache.DeviceDatabase;
import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.FileListener;
import app.callback3.FileListenerProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.VideoSink;
import app.dialog.DialogHelper;
import app.net.ResultHandler;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.fragment.AMapFragment;
import cn.sylato.fragment.MapFragment;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.oss.OssService;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.EventVideoAdapter;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder3;

import device.CameraDevice;
import device.FrameHeader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.DeviceManager;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @Des 播放Modle
 */
public class GpsMp4PlayActivity extends BaseMp4PlayActivity implements
        OnClickListener, OnTouchListener, OnItemClickListener,
        CloudDownloadListener, CloudVideoAdapter.onSwipeListener, VideoSink, FrameInfoListener, FileListener {
    private static final String TAG = "MyMp4PlayActivity";
    private ImageView downloadBtn;
    private ImageView quanBtn;
    /**
     * monitor shows sensor 0 in portrait, and in landscape whichever sensor mCurrMp4Tracks
     * selects. monitorBottom shows sensor 1, but only in portrait.
     */
    public GLView monitor;
    public GLView monitorBottom;
    public LinearLayout dotLl;
    public ImageView dot1Img;
    public ImageView dot2Img;
    private static final int MP4_PLAY = 199;
    /**
     * Message code for uiHandler, sent by onFrameInfoCallback when the device reports the end of
     * the file. It resets the time and disables the seek bar.
     */
    private static final int MP4_STOP = 200;
    public NoScrollViewPager mViewPager;
    private TextView trackBtn;
    private RelativeLayout switchBtn;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private EventVideoAdapter mEventVideoAdapter;
    /**
     * timeData is fed milliseconds for all three labels, so values stored in seconds are
     * multiplied by 1000 first.
     */
    private TextView current_time_txt, total_time_txt, record_time_txt;
    private OssService ossService;
    private ListView fileLv;
    private IjkVideoView play_monitor;
    private SurfaceHolder holder;

    private AMapFragment mAMapFragment;
    private MediaPlayer mediaPlayer;
    private MapFragment mapFragment;
    int screenWidth;
    private Configuration configuration;
    private MyPagerAdapter myAdapter;
    private ProgressDialog progressDialog;

    private LinearLayout seekBarParentLayout;
    private SeekBar time_seek;
    private ProgressBar videoProgressBar;
    private ImageView closeBtn;
    private ImageView back;
    public ImageView play_audio_btn;
    private List<EventResult> eventResults;
    private View ll_dot;
    private View ll_dot3;
    private ImageView play_btn;
    public ImageView mPhotoView;
    private Dialog showComfirmDialog, showComfirmDialog2, showComfirmDialog3;
    private boolean onSeekbar = false;
    /**
     * Path of the file being shown. A "jpg" ending selects the still-image view. A path containing
     * "Cloud" skips the near-end stop in refreshSeekBar and the one-second trim in playMp4.
     */
    private String mp4Path = "";
    /**
     * Track number handed to changeTrack, which flips it between 0 and 1. It starts from the
     * device's channel index when incar is 1.
     */
    private int channelIndex;
    private int eventStTime;
    /**
     * 是否从相册跳转过来
     */
    private boolean isFormAlumb = false;
    /**
     * Holds the same list object as UbiaApplication.CloudFileList once assigned, so removals in
     * deleteFile and state changes in assemblyData are visible through both names.
     */
    private List<FileInfo> fileInfos;
    /**
     * Set in onCreate when the intent carries a path. It decides whether initListView builds the
     * cloud list fragment, and onItemClick sets it per selected file.
     */
    private boolean isPlayMp4;
    /**
     * Read by pause to choose between stopping and starting the stream, and by the seek bar's
     * release to choose between repositioning and restarting.
     */
    private boolean isPlaying;
    private boolean defaultPlaybackMute;
    private CameraDevice device;
    private String mDevUid;
    /**
     * Position in the cloud list of the file being shown. refreshSeekBar reads its duration and
     * showJpgImg is re-run for it when an HD image arrives.
     */
    private int mp4Index;
    /**
     * Millisecond timestamp from the "fileDate" extra. It is passed to the list fragment and
     * formatted as yyyy-MM-dd for its calendar title.
     */
    private long recordTime;

    /**
     * mMp4Tracks is the track count from getMp4Tracks. mCurrMp4Tracks is 0 or 1, the sensor drawn
     * full-size in landscape; it is toggled by switchPlaybackCamera and reset to 0 on rotation to
     * portrait.
     */
    private int mMp4Tracks;
    private int mCurrMp4Tracks;

    /**
     * The flag turns true only after the background scan has swapped its finished list into
     * locatFileList. assemblyData does nothing while it is false.
     */
    private boolean isGetLocatViedoSuccess = false;
    private List<FileInfo> locatFileList = new ArrayList<>();

    private Date newRecordTime;

    private boolean isSwipeEnable = true;

    /**
     * The two pager pages. getMap and getAMap search them for the map container.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * totalTime is in milliseconds. currentTime comes from the frame header, and refreshSeekBar
     * treats it as seconds: a value of 42 becomes 42000 ms and progress 42.
     */
    private int totalTime = 0;
    private int currentTime = 0;
    int currentplaySeq = 0;

    // 31: refresh the seek bar, 33: playback finished
    Handler mPlayerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    refreshSeekBar();
                    break;
                case 33:
                    try {
                        time_seek.setProgress(0);
                        current_time_txt.setText(timeData(0));
                        // Code 1003 on mHandler only swaps the play icon back to the start image.
                        mHandler.sendEmptyMessage(1003);
                        // The MediaPlayer is torn down only when no IjkVideoView was found.
                        // Nulling the field makes a repeated 33 skip this block.
                        if (play_monitor == null && mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Label updates keyed by code: 1001 shows the total time and the pause icon, 1002 the current
     * time, 1003 the start icon, and 1004 the record date.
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
                        // The pattern is applied in the default locale and time zone each time the
                        // message arrives.
                        record_time_txt.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(newRecordTime));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives OSS download results, because onItemClick, onPlayMp4 and showJpgImg point each
     * file's OSS object at it. It also receives the local-scan completion as 1001.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the loading spinner first, whatever its code.
            videoProgressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 4:
                    videoProgressBar.setVisibility(View.GONE);
                    break;
                case 5:
                    // arg1 of 1 means the HD image arrived. It is saved under the cloud path plus
                    // "_HDP", the same key string showJpgImg looks up, and then shown. Any other
                    // arg1 is passed to uiHandler as code 256, the download-success path.
                    if (msg.arg1 == 1) {
                        FileInfo fileInfo = (FileInfo) msg.obj;
                        BitmapUtil.savePhoto(GpsMp4PlayActivity.this, fileInfo.getThumbnailHdImg(),
                                fileInfo.getFileCloudPath() + "_HDP");
                        showJpgImg(mp4Index);
                    } else {
                        uiHandler.sendEmptyMessage(256);
                    }
                    break;
                case 256:
                    LogUtils.dTag("lin..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                    // A finished video download triggers a rescan of the local folder. That scan
                    // posts 1001 back here with the same FileInfo, which leads to assemblyData.
                    getAllLocatVideos(true, (FileInfo) msg.obj);
                    break;
                case 1001:
                    assemblyData((FileInfo) msg.obj);
                    break;
            }
        }
    };

    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                // Disabling the seek bar keeps a drag from acting on a finished file until playIjk
                // enables it again.
                case MP4_STOP:
                    currentTime = 0;
                    time_seek.setEnabled(false);
                    time_seek.setProgress(0);
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    current_time_txt.setText(timeData(0));
                    break;
                // The list adapter is refreshed so the row shows its new download state.
                case 256:
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
                    break;
            }
            return false;
        }
    });

    /**
     * On a player error the IjkVideoView playback is stopped.
     */
    IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            play_monitor.stopPlayback();
            return false;
        }
    };

    /**
     * The finish message is queued before the pending refresh is removed; removeMessages(31) does
     * not touch code 33.
     */
    IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mPlayerHandler.sendEmptyMessage(33);
            mPlayerHandler.removeMessages(31);
            isPlaying = false;
        }
    };

    /**
     * Runs on the main thread after a local rescan. Each cloud entry is compared by file name with
     * the scanned files; a match gets sync state 1, the local path and its duration in whole
     * seconds. Example: a metadata duration of "65432" ms becomes 65. The entry whose name matches
     * the downloaded file is then played.
     */
    private void assemblyData (FileInfo fileInfo) {
        if (isGetLocatViedoSuccess) {
            for (FileInfo info : fileInfos) {
                for (FileInfo locatInfo : locatFileList) {
                    if (info.getFileName().equals(locatInfo.getFileName())) {
                        try {
                            info.setSyncState(1);
                            info.setFileLocatPath(locatInfo.getFileLocatPath());
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                mmr.setDataSource(info.getFileLocatPath());
                                // A missing duration makes parseInt throw, which lands in the
                                // outer catch like any other read failure.
                                info.setFileTimeLength(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
                            } finally {
                                mmr.release();
                            }
                        } catch (Exception e) {
                            // An unreadable local copy is deleted and the entry goes back to sync
                            // state 0. Selecting it again in onItemClick then downloads it again.
                            new File(info.getFileLocatPath()).delete();
                            info.setSyncState(0);
                        }

                        // Only the first local file with the same name is used for a cloud entry.
                        break;

                    }

                }

                // The entry matching the just-downloaded file starts playback from its local path
                // and hides the spinner.
                if (fileInfo != null && info.getFileName().equals(fileInfo.getFileName())) {
                    mp4Path = info.getFileLocatPath();
                    playIjk(1);
                    videoProgressBar.setVisibility(View.GONE);

                }
            }
        }
    }


    /**
     * Takes the current channel and selects the other one. -1 resolves to the device channel index
     * when private_mode is 0, else 0, and leaves the label alone. 0 becomes 1 with the rear label;
     * any other value becomes 0 with the front label. Example: channelIndex 0 selects track 1.
     */
    private void changeTrack(int channel) {

        play_monitor.deselectTrack(play_monitor.getSelectedTrack(1));
        if (channel == -1) {
            if (device.deviceInfo.private_mode == 0) {
                channel = device.deviceInfo.getChannelIndex();
            } else {
                channel = 0;
            }
        } else if (channel == 0) {
            trackBtn.setText(R.string.camera_direction_rear);
            channel = 1;
        }
        else {
            trackBtn.setText(R.string.camera_direction_front);
            channel = 0;
        }
        channelIndex = channel;
        play_monitor.selectTrack(channelIndex);
        // start and seekTo are posted, so they run after the current click handling returns, on
        // the newly selected track.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                play_monitor.start();
                play_monitor.seekTo(1);

            }
        });
    }

    /**
     * Sizes the player to the screen width at 16:9, with double height when vrexttype is 4.
     * Division happens first, so a 1080 px width gives 1080/16 = 67, then 603, or 1206 when
     * doubled.
     */
    private void changeVrView() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        ViewGroup.LayoutParams params = play_monitor.getLayoutParams();
        // With no device the params are written back unchanged.
        if (device != null) {
            if (device.deviceInfo.vrexttype == 4) {
                params.width = dm.widthPixels;
                params.height = params.width / 16 * 9 * 2;
            } else {
                params.width = dm.widthPixels;
                params.height = params.width / 16 * 9;
            }
        }
        play_monitor.setLayoutParams(params);
    }

    /**
     * Uses the first page that holds mapFrameLayout, creates the AMap fragment once with the
     * device uid, and replaces the container with it. It returns after that first match.
     */
    private void getAMap() {

        if (viewList != null) {
            for (View itemView : viewList) {
                View findViewById = itemView.findViewById(R.id.mapFrameLayout);
                if (findViewById != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    if (mAMapFragment == null) {
                        mAMapFragment = new AMapFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", mDevUid);
                        mAMapFragment.setArguments(bundle);
                    }
                    transaction.replace(R.id.mapFrameLayout, mAMapFragment);
                    transaction.commit();
                    LogUtils.dTag(TAG, "commit getAMap ");
                    return;
                }
            }
        }

    }

    /**
     * Clears the list and the flag on the caller's thread, then scans on a new thread. The scan
     * builds into a local list and swaps it in at the end, so the emptied list is what is seen
     * until the scan completes. A missing folder or a null listing still ends with the flag set.
     */
    private void getAllLocatVideos(final boolean isNotify, final FileInfo fileInfo) {
        locatFileList.clear();
        isGetLocatViedoSuccess = false;
        new Thread() {
            @Override
            public void run() {
                List<FileInfo> list = new ArrayList<>();
                File f = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/YBox");
                if (f.exists()) {
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File fileItem : files) {
                            // Only regular files are kept; subfolders are skipped.
                            if (!fileItem.isDirectory() && fileItem.isFile()) {
                                FileInfo fileInfo = new FileInfo();
                                String fileName = fileItem.getName();
                                fileInfo.setFileName(fileName);
                                fileInfo.setFileLocatPath(fileItem.getAbsolutePath());
                                fileInfo.setFileLocatUri("file://" + fileItem.getAbsolutePath());
                                list.add(fileInfo);
                            }
                        }
                    }
                }
                locatFileList = list;
                isGetLocatViedoSuccess = true;
                // Only the download path asks for a notification. The FileInfo travels in msg.obj
                // so assemblyData can tell which entry to play.
                if (isNotify) {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = fileInfo;
                    aliHandler.sendMessage(msg);
                }
            }
        }.start();
    }
    /**
     * Cached on first use. onConfigurationChanged replaces the cache, so getOrientation reflects
     * the last change delivered to this activity.
     */
    private Configuration getConfiguration() {
        if (configuration == null) {
            configuration = getResources().getConfiguration();
        }
        return configuration;
    }
    /**
     * Asks the server for the service record of the file's device. On code 0 it opens
     * PayServiceActivity with the record whose uid matches, passed as "slist". The wait dialog
     * spans the request, from onStart to onFinish.
     */
    private void getDeviceService(final FileInfo fileInfo) {
        Map<String, Object> ps = new LinkedHashMap<String, Object>();

        List<String> uids = new ArrayList<String>();
        uids.add(fileInfo.getUid());
        ps.put("uids", uids);

        new DeviceListJsonBean().setToken(getHelper().getConfig("TOKEN"));
        httpClient.getDeviceServices(ps, new ResultHandler<DeviceServiceNewJsonBean>() {
            @Override
            public void onResult(int  requestId, ResultBase<DeviceServiceNewJsonBean> resultBase) {
                if (resultBase.getCode() == 0) {
                    DeviceServiceNewJsonBean resultBean = (DeviceServiceNewJsonBean) resultBase.getData();
                    List<DeviceServiceNewJsonBean.ItemsBean> serviceList = resultBean.getItems();
                    if (serviceList != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        for (DeviceServiceNewJsonBean.ItemsBean bean : serviceList) {
                            if (bean.getUid().equals(fileInfo.getUid())) {
                                bundle.putSerializable("slist", bean);
                                intent.putExtras(bundle);
                                intent.setClass(GpsMp4PlayActivity.this,
                                        PayServiceActivity.class);
                                // A double tap ends the callback here, before the activity starts
                                // or the flag is set.
                                if (UbiaUtil.isDoubleClick()) {
                                    return;
                                }

                                startActivity(intent);
                                // Sets the application-wide isGetCloudList flag; deleteFile sets
                                // the same flag after a successful delete.
                                UbiaApplication.isGetCloudList = true;
                                break;
                            }
                        }

                    }

                }

            }

            @Override
            public void onFailure(String message, Throwable tr) {

            }



            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }
        });


    }

    /**
     * The same lookup as getAMap, but with the Google-based MapFragment.
     */
    private void getMap() {

        if (viewList != null) {
            for (View itemView : viewList) {
                View findViewById = itemView.findViewById(R.id.mapFrameLayout);
                if (findViewById != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    if (mapFragment == null) {
                        mapFragment = new MapFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", mDevUid);
                        mapFragment.setArguments(bundle);
                    }
                    transaction.replace(R.id.mapFrameLayout, mapFragment);
                    transaction.commit();
                    LogUtils.dTag(TAG, "commit getMap ");
                    return;
                }

            }
        }

    }


    /**
     * Returns the cached configuration's orientation. Android's ORIENTATION_PORTRAIT is 1, which
     * setFullScreen compares against.
     */
    private int getOrientation() {
        return getConfiguration().orientation;
    }
    /**
     * Binds the file list view and the pager. When a path was given, it schedules the cloud list
     * fragment and the calendar title. An exception here, such as mp4Index beyond the list size,
     * skips both delayed tasks, so no fragment is added.
     */
    private void initListView() {
        fileLv = (ListView) findViewById(R.id.event_lv);
        fileLv.setOnItemClickListener(this);
        initPagerView();
        if (isPlayMp4) {
            try {
                fileInfos = UbiaApplication.CloudFileList;
                if (fileInfos.size() > 0) {
                    FileInfo fileInfo = fileInfos.get(mp4Index);
                    if (fileInfo != null) {
                        // A download state of 2 hides the download button for the file opened from
                        // the intent.
                        if (fileInfo.getDownloadStates() == 2) {
                            downloadBtn.setVisibility(View.GONE);
                        }

                    }
                }
                FragmentManager fm = getSupportFragmentManager();

                // The transaction is begun now but committed 500 ms later on the UI thread. The
                // map is set up right after the commit.
                final FragmentTransaction transaction = fm.beginTransaction();
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cloudSaveVideoListFragment == null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", mDevUid);
                            bundle.putLong("fileDate", recordTime);
                            bundle.putBoolean("isFormAlumb", true);
                            bundle.putInt("page", fromPage);
                            Log.d("lin..Date initListView", "fileDate=" + recordTime);
                            cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                            cloudSaveVideoListFragment.setArguments(bundle);
                        }
                        transaction.replace(R.id.foundFrameLayout,
                                cloudSaveVideoListFragment);
                        transaction.commit();
                        showMap();
                    }
                }, 500);

                // The 1000 ms delay puts this after the 500 ms commit above. The same date string
                // goes to the title and to setDateStr, e.g. a recordTime on the fifth of a month
                // gives "yyyy-MM-05".
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cloudSaveVideoListFragment != null) {
                            TextView calendarTitle = cloudSaveVideoListFragment.getClendarTitle();
                            calendarTitle.setText(TimeUtils.millis2String(recordTime, "yyyy-MM-dd"));
                            cloudSaveVideoListFragment.setDateStr(calendarTitle.getText().toString());
                        }
                        Log.d("lin..", "recordTime=" + recordTime);

                    }
                }, 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Two pages are kept alive by an offscreen limit equal to the list size. Reaching the ll_dot3
     * page locks swiping. The LIVEVIEW_VIEWPAGER_BACK_EVENT handled in onCreate steps back one
     * page and unlocks it.
     */
    private void initPagerView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        ll_dot = layoutInflater.inflate(R.layout.ll_dot, null);
        ll_dot3 = layoutInflater.inflate(R.layout.ll_dot_3, null);
        // 绑定布局文件
        viewList.add(ll_dot);
        viewList.add(ll_dot3);
        //Create a new PagerAdapter
        myAdapter = new MyPagerAdapter(viewList);
        mViewPager.setAdapter(myAdapter);
        mViewPager.setNoScroll(false);
        mViewPager.setOffscreenPageLimit(viewList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewList.get(position) == ll_dot3) {
                    mViewPager.setNoScroll(true);
                } else {
                    mViewPager.setNoScroll(false);
                }
                // Position 0 marks dot1 blue and position 1 marks dot2 blue. Other positions leave
                // the dots unchanged.
                if (position == 0) {
                    dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
                    dot2Img.setBackgroundResource(R.mipmap.yuan2);
                } else if (position == 1) {
                    dot1Img.setBackgroundResource(R.mipmap.yuan2);
                    dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Picks the layout by isFormAlumb. In album mode closeBtn, downloadBtn, switchBtn, trackBtn
     * and mPhotoView are not looked up and stay null; onConfigurationChanged null-checks
     * downloadBtn and switchBtn. Both modes then wire the shared player, audio, seek bar and time
     * views.
     */
    private void initView() {
        FileListenerProxy.getInstance().setDelegate(this);
        if (isFormAlumb) {
            setContentView(R.layout.activity_play_mp4);
            findViewById(R.id.de_ti).setVisibility(View.VISIBLE);
            quanBtn = (ImageView) findViewById(R.id.quan_btn);
            quanBtn.setOnClickListener(this);
        }else {
            setContentView(R.layout.activity_playback_gps);
            closeBtn = (ImageView) findViewById(R.id.close_btn);
            switchBtn = (RelativeLayout) findViewById(R.id.switch_btn);
            trackBtn = (TextView) findViewById(R.id.track_btn);
            if (device != null) {
                // The track button only gets a click listener when incar is 1.
                if (device.deviceInfo.incar == 1) {
                    channelIndex = device.deviceInfo.getChannelIndex();
                    trackBtn.setOnClickListener(this);
                }
            }
            downloadBtn = (ImageView) findViewById(R.id.download_btn);
            mPhotoView = (ImageView) findViewById(R.id.iv_photo);
            closeBtn.setOnClickListener(this);
            downloadBtn.setOnClickListener(this);
            quanBtn = (ImageView) findViewById(R.id.quan_btn);
            quanBtn.setOnClickListener(this);
            initListView();
        }
        monitor = (GLView) findViewById(R.id.monitorLayout);
        monitorBottom = (GLView) findViewById(R.id.monitor_bottom);
        // The mute default is stored per user name in shared preferences.
        defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));

        play_audio_btn = (ImageView) findViewById(R.id.play_audio_btn);
        // The audio icon follows device.isPlaybackAudioMute(): sound_off when it returns true. The click
        // handler below passes the opposite flag each time.
        device.setPlaybackAudioMute(defaultPlaybackMute);
        if (device.isPlaybackAudioMute()) {
            play_audio_btn.setImageResource(R.mipmap.sound_off);
        } else {
            play_audio_btn.setImageResource(R.mipmap.sound_on);
        }
        seekBarParentLayout = (LinearLayout) findViewById(R.id.sb_parent_layout);
        videoProgressBar = (ProgressBar) findViewById(R.id.video_progressBar);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        play_monitor = (IjkVideoView) this.findViewById(R.id.play_monitor);
        // The player is sized before the first file starts.
        if (device != null) {
            changeVrView();
        }
        // A jpg path shows the photo view and hides the playback controls. Anything else goes
        // through playMp4 from position 0.
        if (mp4Path.endsWith("jpg")) {
            findViewById(R.id.video_control_ll).setVisibility(View.INVISIBLE);
            mPhotoView.setVisibility(View.VISIBLE);
            isPlayMp4 = false;
            showJpgImg(mp4Index);
        } else {
            playMp4(0);
        }
        if (device != null && device.deviceInfo.vrexttype == 4) {
            quanBtn.setVisibility(View.GONE);
        }
        play_audio_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.isPlaybackAudioMute()) {
                    play_audio_btn.setImageResource(R.mipmap.sound_on);
                    device.setPlaybackAudioMute(false);
                } else {
                    play_audio_btn.setImageResource(R.mipmap.sound_off);
                    device.setPlaybackAudioMute(true);
                }
            }
        });
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        time_seek = (SeekBar) findViewById(R.id.time_seek);
        time_seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mPlayerHandler.removeMessages(31);
            }

            // Resumes the refresh loop paused by onStartTrackingTouch. Progress is in seconds,
            // because the max is totalTime / 1000. A running file is reopened by the device at
            // that second; a stopped one is restarted through playIjk.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPlayerHandler.sendEmptyMessage(31);
                if (UbiaApplication.isHiCamPlayer) {
                    if (isPlaying) {
                        device.openMp4ReaderAtPosition(seekBar.getProgress(), mp4Path);
                    } else {
                        playIjk(seekBar.getProgress());
                    }
                }
            }
        });
        // Widens the seek bar's touch area. Any touch within 500 px above or below its hit rect is
        // replayed at its vertical centre, with x measured from its left edge and clamped to its
        // width. Example: left 40, width 600, touch at x 700 gives 660, clamped to 600.
        seekBarParentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                time_seek.getHitRect(rect);
                if (event.getY() < (rect.top - 500) || event.getY() > (rect.bottom + 500)) {
                    return false;
                }

                int i = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }

                MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, i, event.getMetaState());
                return time_seek.onTouchEvent(me);
            }
        });
        total_time_txt = (TextView) findViewById(R.id.total_time_txt);
        current_time_txt = (TextView) findViewById(R.id.current_time_txt);

        record_time_txt = (TextView) findViewById(R.id.play_time_txt);
    }
    /**
     * Called when the list fragment hands over a file. The download button shows only for state 0.
     * The jpg test reads mp4Path as it stands before this call assigns the new file's local path.
     */
    private void onPlayMp4(FileInfo fileInfo) {
        if (fileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        if (fileInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        mp4Index = fileInfo.getIndex();
        // Later OSS results for this file are delivered to aliHandler.
        fileInfo.getOss().setHandler(aliHandler);
        if (mp4Path.endsWith("jpg")) {
            findViewById(R.id.video_control_ll).setVisibility(View.INVISIBLE);
            mPhotoView.setVisibility(View.VISIBLE);
            isPlayMp4 = false;
            showJpgImg(mp4Index);
        } else {
            if (fileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            mp4Path = fileInfo.getFileLocatPath();
            playIjk(1);
        }
    }

    /**
     * Stops any open reader, marks the file as playing, and reopens the reader on mp4Path after
     * 500 ms. mp4Path is read when the delayed runnable runs, not when it is posted. Meanwhile the
     * UI is reset to zero and the refresh loop restarted.
     */
    private void playIjk(int position) {
        if (device.isMp4Playing()) {
            device.closeMp4Reader();
        }
        isPlaying = true;
        mPlayerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                device.openMp4Reader(mp4Path);
                dismissWaitDialog();
            }
        }, 500);
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        // Pending refreshes are removed before one is queued, so only one 100 ms loop runs at a
        // time.
        mPlayerHandler.removeMessages(31);
        mPlayerHandler.sendEmptyMessageDelayed(31, 100);
        time_seek.setProgress(0);
        time_seek.setEnabled(true);
        current_time_txt.setText(timeData(0));
    }

    /**
     * Each tick recomputes totalTime from the current file's duration in seconds. A parse failure
     * keeps the previous value. The tick then moves the seek bar, labels and map, and reschedules
     * itself after 100 ms.
     */
    private void refreshSeekBar() {
        int curPostion = currentTime;
        try {
            if (fileInfos != null)
                totalTime = Integer.valueOf(fileInfos.get(mp4Index).getDuration()) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (totalTime > 0)
            time_seek.setMax(totalTime / 1000);

        int curPostionMs = curPostion * 1000;
        // A position past the end returns without rescheduling, which ends the loop.
        if (curPostionMs > totalTime) {
            return;
        } else {
            //当前播放进度和总时间一样时跳过
            if (!mp4Path.contains("Cloud")) {
                // totalTime is a multiple of 1000 here, so this fires only when the current second
                // equals the duration. Example: "60" gives 60000; second 59 leaves 1000 and
                // continues, second 60 leaves 0 and finishes. With totalTime and currentTime both
                // 0, a non-Cloud file finishes on the first tick.
                if (totalTime - curPostionMs < 500) {
                    mPlayerHandler.sendEmptyMessage(33);
                    mPlayerHandler.removeMessages(31);
                    return;
                }
            }
            LogUtils.dTag(TAG, "curPostion=" + curPostion + ".totalTime=" + totalTime + " mp4Index = " + mp4Index);
            time_seek.setProgress(curPostion);
            // The map draws the recording's track up to this second.
            if (mAMapFragment != null) {
                mAMapFragment.addMapPath(mp4Path, curPostion, totalTime / 1000);
            }
            if (mapFragment != null) {
                mapFragment.addMapPath(mp4Path, curPostion, totalTime / 1000);
            }
            total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(curPostionMs));
            mPlayerHandler.sendEmptyMessageDelayed(31, 100);
        }
    }

    /**
     * Requests landscape from portrait (1) and portrait from anything else. onConfigurationChanged
     * below rearranges the views for the new orientation.
     */
    private void setFullScreen() {
        Log.d("lin..", "setFullScreen：" + getResources().getConfiguration().orientation);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (getOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.d("lin..", "setFullScreen SCREEN_ORIENTATION_PORTRAIT");

        }
    }

    /**
     * Confirms a delete. Only a device whose owner flag is 1 may delete; other users see the share
     * tip. An exception, such as an out-of-range position, is swallowed and also skips the
     * dismiss.
     */
    private void showDeleteDialog(final int position) {
        showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CameraDevice cameraDevice = DeviceManager.getDevice(fileInfos.get(position).getUid());
                            if (cameraDevice.deviceInfo.owner == 1) {
                                deleteFile(position);
                            } else {

                                getHelper().showMessage(R.string.delete_file_share_tip);
                            }

                            showComfirmDialog.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });


    }
    /**
     * Reads from UbiaApplication.CloudFileList. Status 4 files show the HD image: from
     * DeviceDatabase under cloud path plus "_HDP" if stored, otherwise downloaded through OSS.
     * aliHandler case 5 then calls this again with mp4Index, so callers set mp4Index first. Other
     * statuses show the small thumbnail.
     */
    private void showJpgImg(int position) {
        FileInfo fileInfo = UbiaApplication.CloudFileList.get(
                position);
        if (fileInfo.getStatus() == 4) {
            LogUtils.dTag("lin..", "showJpgImg:" + fileInfo.getThumbnailHdImg());
            DeviceDatabase deviceDatabase = new DeviceDatabase(this);
            String fileCloudPath = fileInfo.getFileCloudPath();
            byte[] hdsnap = deviceDatabase.getSnapshot(fileCloudPath + "_HDP");
            if (hdsnap != null) {
                fileInfo.setThumbnailHdImg(BitmapFactory.decodeByteArray(hdsnap, 0, hdsnap.length));
                mPhotoView.setImageBitmap(fileInfo.getThumbnailHdImg());
            } else {
                fileInfo.getOss().setHandler(aliHandler);
                videoProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(GpsMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                fileInfo.getOss().downloadForUrl(GpsMp4PlayActivity.this, fileInfo.getFileCloudHdImageUrl(), fileInfo);
            }

        } else {
            mPhotoView.setImageBitmap(fileInfo.getThumbnailImg());
        }

    }
    /**
     * Only one of mapFragment and mAMapFragment is created. refreshSeekBar feeds whichever is
     * non-null.
     */
    private void showMap() {
        if (UbiaAppUtils.isSupportGoogle(this)) {
            getMap();
        } else {
            getAMap();
        }
    }

    /**
     * Formats milliseconds as mm:ss, with minutes that do not wrap at 60. Example: 754000 gives
     * "12:34", and 3725000 gives "62:05".
     */
    private String timeData(int position) {
        int minute = position / 1000 / 60;
        int second = position / 1000 % 60;
        String strMinute = null;
        String strSecond = null;
        if (minute < 10)//如果时间小于10分钟
            strMinute = "0" + minute + ":";
        else
            strMinute = minute + ":";
        if (second < 10)//如果时间小于10秒钟
            strSecond = "0" + second;
        else
            strSecond = second + "";
        return strMinute + strSecond;
    }
    /**
     * A state of 256 takes the uiHandler success path; every other state shows the download
     * failure message. fileToken is not read.
     */
    @Override
    public void OnCloudVideoDownloadState(int state, int fileToken) {
        if (state == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);

        }
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fileInfo) {
        onPlayMp4(fileInfo);
    }
    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventResult) {

    }
    /**
     * Sends a single-item delete with the file's id and uuid, type 1 and the device uid. The hide
     * of the download button for the current file happens before the server code is checked. On
     * code 0 the entry is removed from the shared list, so later entries shift down one index.
     */
    public void deleteFile(final int position) {
        CloudSaveListJsonBean cloudSaveListJsonBean = new CloudSaveListJsonBean();
        CloudSaveListJsonBean.DeleteCloud deleteCloud = cloudSaveListJsonBean.new DeleteCloud();
        deleteCloud.setToken(getHelper().getConfig("TOKEN"));
        deleteCloud.setType(1);
        int[] ids = new int[1];
        String[] uuids = new String[1];
        ids[0] = fileInfos.get(position).getId();
        uuids[0] = fileInfos.get(position).getUuid();
        deleteCloud.setId(ids);
        deleteCloud.setUuid(uuids);
        deleteCloud.setDevice_uid(mDevUid);
        httpClient.deleteCloud(this, deleteCloud, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.dTag("lin..", "deleteCloud response:" + jsonObject.toString());
                dismissWaitDialog();
                if (position == mp4Index) {
                    downloadBtn.setVisibility(View.GONE);
                }
                if (jsonObject.optInt("code") != 0) {
                    getHelper().showMessage(jsonObject.optString("msg"));
                } else {
                    UbiaApplication.isGetCloudList = true;
                    fileInfos.remove(position);
                }
            }
        });
    }

    public GLView getGlView() {
        return null;
    }

    /**
     * Skipped for deviceType 25. The count is stored on the UI thread. Three or more tracks hide
     * the privacy overlay; fewer show it only while the bottom monitor is visible.
     */
    @Override
    public void getMp4Tracks(final int trackCount) {
        if (device.deviceInfo.deviceType != 25) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMp4Tracks = trackCount;
                    if (trackCount >= 3) {
                        findViewById(R.id.rl_monitor_privacy).setVisibility(View.GONE);
                    } else {
                        if (monitorBottom.getVisibility() == View.VISIBLE) {
                            findViewById(R.id.rl_monitor_privacy).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

    }

    @Override
    public boolean interceptDecode() {
        return false;
    }

    /**
     * The play button restarts from the beginning when the device reader is not playing. Otherwise
     * pause toggles streaming based on isPlaying.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.close_btn:
                finish();
                break;
            case R.id.download_btn:
                // Downloads are started through the list fragment's adapter for the current index,
                // and the result comes back in OnCloudVideoDownloadState.
                cloudSaveVideoListFragment.getAdapter().downloadFile(mp4Index);
                break;
            case R.id.play_btn:
                if (!device.isMp4Playing()) {
                    playIjk(1);
                } else {
                    pause();
                }
                break;
            case R.id.quan_btn:
                setFullScreen();
                break;
            case R.id.track_btn:
                changeTrack(channelIndex);
                break;
        }
    }

    /**
     * Portrait resets to sensor 0, shows the bottom monitor except for deviceType 25, puts the
     * buttons above the control bar, and outside album mode restores 16:9 sizes and shows the
     * list. Landscape fills the screen with monitor and hides the list and bottom monitor. The new
     * config is cached last so getOrientation follows it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("lin..", "setFullScreen onConfigurationChanged:" + newConfig.orientation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.video_control_ll).getLayoutParams();
        LinearLayout.LayoutParams params;

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        wm.getDefaultDisplay().getMetrics(dm);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (findViewById(R.id.de_ti) != null) {
                findViewById(R.id.de_ti).setVisibility(View.VISIBLE);
            }
            mCurrMp4Tracks = 0;
            if (device.deviceInfo.deviceType == 25) {
                monitorBottom.setVisibility(View.GONE);
            } else {
                monitorBottom.setVisibility(View.VISIBLE);
            }
            if (switchBtn != null) {
                switchBtn.setVisibility(View.GONE);
            }
            findViewById(R.id.rl_monitor_privacy_land).setVisibility(View.GONE);
            quanBtn.setImageResource(R.mipmap.quanpin);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.monitor_ll);
            if (isFormAlumb) {
                layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x80));
            }

            if (downloadBtn != null) {
                ((RelativeLayout.LayoutParams) downloadBtn.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            }
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ABOVE, R.id.video_control_ll);
            layoutParams1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x80));
            if (!isFormAlumb) {
                if (device != null) {
                    changeVrView();
                }
                findViewById(R.id.event_ll).setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) monitor.getLayoutParams();

                params.width = dm.widthPixels;
                // Same 16:9 rule as changeVrView without the doubling: 1080 px wide gives 603 px
                // high.
                params.height = params.width / 16 * 9;
                monitor.setLayoutParams(params);
            }
        } else {
            quanBtn.setImageResource(R.mipmap.quanpinshouqi);
            if (findViewById(R.id.de_ti) != null) {
                findViewById(R.id.de_ti).setVisibility(View.GONE);
            }
            if (switchBtn != null) {
                switchBtn.setVisibility(View.VISIBLE);
            }
            monitorBottom.setVisibility(View.GONE);
            if (downloadBtn != null) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
            }
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) quanBtn.getLayoutParams();

            if (!isFormAlumb) {
                findViewById(R.id.event_ll).setVisibility(View.GONE);
                params = (LinearLayout.LayoutParams) monitor.getLayoutParams();
                params.width = dm.widthPixels;
                params.height = dm.heightPixels;
                monitor.setLayoutParams(params);
            }
        }
        this.configuration = newConfig;

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and before initView, which picks the layout from it.
        isFormAlumb = getIntent().getBooleanExtra("isFormAlumb", false);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mDevUid = intent.getStringExtra("dev_uid");
        mp4Path = intent.getStringExtra("path");
        mp4Index = intent.getIntExtra("position", 0);
        recordTime = intent.getLongExtra("fileDate", 0);
        device = DeviceManager.getDevice(mDevUid);
        // Global flag that the seek bar release handler checks before acting.
        UbiaApplication.isHiCamPlayer = true;


        LogUtils.dTag("lin..oss", "mp4Path=" + mp4Path);

        isPlayMp4 = mp4Path != null ? true : false;
        // initView must run first: setupMonitor needs the monitor views it finds, and skips if
        // they are null.
        initView();
        setupMonitor();

        // Integer events from the app bus arrive on the main thread. A refresh event re-reads the
        // shared cloud list; a pager back event steps back one page and unlocks swiping.
        addSubscribe(RxBus.getDefault()
                .toObservable(Integer.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.LIVECLOUDLIST_REFRESH_MP4_LIST == integer) {
                            LogUtils.dTag(TAG, "LIVECLOUDLIST_REFRESH_MP4_LIST " + integer);
                            fileInfos = UbiaApplication.CloudFileList;
                        } else if (ConstantsEvent.LIVEVIEW_VIEWPAGER_BACK_EVENT == integer) {
                            if (mViewPager != null) {
                                if (mViewPager.getCurrentItem() > 0) {
                                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                                }
                                mViewPager.setNoScroll(false);
                            }
                        }

                    }
                }));
    }

    @Override
    public void onDel(int position) {
        showDeleteDialog(position);
    }

    /**
     * Undoes the GL callback registration, stops the seek refresh loop and drops the file listener
     * delegate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SurfaceDecoder3.getInstance().removeGlViewCallback(this);

        mPlayerHandler.removeMessages(31);
        FileListenerProxy.getInstance().setDelegate(null);
        UbiaApplication.currentDeviceLive = "";

        System.gc();

    }
    @Override
    public void onFrameInfoCallback(int deviceId, FrameHeader header, int dataLenIgnoreHeader, boolean isVideo) {
        // A total size of 1 marks the end of the file. The device's mp4 reader is closed, the refresh
        // loop is dropped, and the UI reset goes through uiHandler.
        if (header.getTotalSize() == 1) {
            LogUtils.dTag(TAG, "onFrameInfoCallback end = MP4_STOP");
            device.closeMp4Reader();
            mPlayerHandler.removeMessages(31);
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
        // A header size of 0 carries the play position in its extra info. refreshSeekBar reads it
        // as seconds on its next tick.
        if (header.getHeaderSize() == 0) {
            currentTime = header.getExtraInfo();
            LogUtils.dTag(TAG, "currentTime=" + currentTime);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Leaving the foreground ends the activity. The download and frame delegates are dropped first.
     */
    @Override
    public void onPause() {
        super.onPause();
        CloudDownloadListenerProxy.getInstance().setDelegate(null);
        FrameInfoListenerProxy.getInstance().setDelegate(null);
        device.stopVideo();
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The download and frame delegates point here only while the activity is in the
        // foreground. onPause clears them and finishes the activity.
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        FrameInfoListenerProxy.getInstance().setDelegate(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch delivered to this listener.
        return true;
    }

    /**
     * Toggles on isPlaying alone: stops or starts the device stream and swaps the icon. The seek
     * refresh loop is left running.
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

    protected void playMp4(final int position) {
        // Posted on the current thread's looper. Called from initView, it runs after onCreate
        // returns, so after setupMonitor as well. A missing file returns silently; an exception
        // stops the IjkVideoView.
        new Handler().post(new Runnable() {
            public void run() {
                currentTime = position;
                File file = new File(mp4Path);
                if (!file.exists()) {
                    LogUtils.eTag("lin..mp4", "no exist");
                    return;
                }
                try {
                    LogUtils.eTag("lin..mp4", "playMp4=" + mp4Path);
                    play_monitor.setOnCompletionListener(mCompletionListener);
                    play_monitor.setOnErrorListener(mErrorListener);
                    playIjk(position);
                    if (mp4Path.contains("Cloud")) {
                    } else {

                        // Non-Cloud files get one second trimmed from totalTime, though
                        // refreshSeekBar recomputes it on its next tick.
                        totalTime = totalTime - 1000;
                    }
                    isPlaying = true;
                } catch (Exception e) {
                    play_monitor.stopPlayback();
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Registers for decoded frames, then gives both GL views the same device, put model 2,
     * hardware package and non-horizontal mode. If the device, its info or monitor is null, only a
     * log line is written.
     */
    public void setupMonitor() {
        if (device != null && monitor != null && device.deviceInfo != null) {
            device.addGlViewCallback2(this);
            monitor.attachDevice(device.deviceInfo);
            monitor.setDevice(device);
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(device.deviceInfo.hardware_pkg);
            monitor.setHorizontal(false);

            monitorBottom.attachDevice(device.deviceInfo);
            monitorBottom.setDevice(device);
            monitorBottom.setCameraPutModel(2);
            monitorBottom.setCameraHardware_pkg(device.deviceInfo.hardware_pkg);
            monitorBottom.setHorizontal(false);
        } else {
            LogUtils.iTag("lin..black", "setUpMonitor :monitor=" + monitor);
        }
    }



    public void showError(String message) {

    }

    /**
     * Flips the landscape sensor between 0 and 1. With fewer than 3 tracks, sensor 1 shows the
     * landscape privacy overlay and hides the controls, and sensor 0 reverses that.
     */
    public void switchPlaybackCamera(View view) {
        if (mCurrMp4Tracks == 0) {
            mCurrMp4Tracks = 1;
        } else {
            mCurrMp4Tracks = 0;
        }
        if (mMp4Tracks < 3) {
            if (mCurrMp4Tracks == 1) {
                findViewById(R.id.rl_monitor_privacy_land).setVisibility(View.VISIBLE);
                findViewById(R.id.video_control_ll).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.rl_monitor_privacy_land).setVisibility(View.GONE);
                findViewById(R.id.video_control_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In landscape only the sensor selected by mCurrMp4Tracks draws into monitor. In portrait
     * sensor 0 always draws there. The same constant 19 is passed as on the sensor 1 path.
     */
    @Override
    public void updateSensor0YUV(int width, int height, byte[] rgb, int channel) {
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (mCurrMp4Tracks == 0) {
                Log.d("lin..", "前摄..mCurrMp4Tracks=" + mCurrMp4Tracks);
                monitor.update(width, height, rgb, 19);
            }
        } else {
            monitor.update(width, height, rgb, 19);
        }
    }

    /**
     * In landscape, sensor 1 replaces sensor 0 on the main monitor when selected. In portrait it
     * goes to monitorBottom.
     */
    @Override
    public void updateSensor1YUV(int width, int height, byte[] rgb, int channel) {
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (mCurrMp4Tracks == 1) {
                Log.d("lin..", "后摄..mCurrMp4Tracks=" + mCurrMp4Tracks);
                monitor.update(width, height, rgb, 19);
            }
        } else {
            monitorBottom.update(width, height, rgb, 19);
        }
    }

    @Override
    public void updateYUV(int width, int height, byte[] rgb, int channel) {
    }

    /**
     * The controls are switched by the file's suffix before access is checked. Playable entries
     * are those with cloud 1 or a position below 3, e.g. position 1 with cloud 0. Others open the
     * service dialog for cloud 0 or the renewal dialog for cloud 2; any other value does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (UbiaApplication.CloudFileList.get(position).getFileCloudPath().endsWith("mp4")) {
            isPlayMp4 = true;
            findViewById(R.id.video_control_ll).setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);

        } else {
            findViewById(R.id.video_control_ll).setVisibility(View.INVISIBLE);
            mPhotoView.setVisibility(View.VISIBLE);
            isPlayMp4 = false;
        }
        final FileInfo fileInfo = fileInfos.get(position);
        if (fileInfo.getCloud() == 1
                || position < 3) {
            if (fileInfo.getDownloadStates() == 0) {
                downloadBtn.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
            if (isPlayMp4) {
                mp4Index = position;
                fileInfo.getOss().setHandler(aliHandler);
                if (fileInfo.getDownloadStates() == 0) {
                    downloadBtn.setVisibility(View.VISIBLE);
                } else {
                    downloadBtn.setVisibility(View.GONE);
                }
                // State 0 starts an OSS download whose result goes through aliHandler, the local
                // rescan and assemblyData before playing. State 1 plays the local copy at once.
                if (fileInfo.getSyncState() == 0) {
                    fileInfo.getOss().downloadVideoForUrl(fileInfo, null, position);
                    videoProgressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(GpsMp4PlayActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                } else if (fileInfo.getSyncState() == 1) {
                    mp4Path = fileInfo.getFileLocatPath();
                    LogUtils.dTag(TAG, "onPlayMp4 2222 mp4Path:" + mp4Path);
                    playIjk(1);
                }

            } else {
                mp4Index = position;
                showJpgImg(position);
            }
        } else {
            if (fileInfo.getCloud() == 0) {
                showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.my_cloud_price_open),
                        getString(R.string.my_cloud_save_unopen), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showComfirmDialog2.dismiss();
                                // Both dialogs end in getDeviceService, which opens the payment
                                // page for this file's device.
                                getDeviceService(fileInfo);
                            }
                        });


            }
            if (fileInfo.getCloud() == 2) {
                showComfirmDialog3 = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.cloud_delete_renew),
                        getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showComfirmDialog3.dismiss();
                                getDeviceService(fileInfo);
                            }
                        });

            }

        }

    }
}
