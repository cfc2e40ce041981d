package cn.sylato.activity;

import af.b_2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import callback.IOTCCtrlCallback;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragment;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import com.brarivo.android.library.imageloader.photoview.PhotoView;

import app.command.DeviceAdvancedSettings;
import device.CameraDevice;

import easily.tech.guideview.lib.GuideViewFragment;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.device.PlayRecordCallback;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,FrameInfoListener,
        DeviceUiListener, FileListener, VideoSink, IOTCCtrlCallback, DeviceListListener, GLView.GLViewTouch,  CloudDownloadListener,
        CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface , PlayRecordCallback {
    private final static String TAG = "LiveView";

    /**
     * Hex and decimal codes are mixed here, but no two are equal: 0x00CB is 203, just above
     * SEEKBAR_HIDE at 202. A new code must avoid values already taken. For example, 0x00E1 is 225
     * like CHECK_SIM, and 0x00E4 is 228 like TIMELINE_PLAY.
     */
    private final static int EVENT_PLAY = 0x00CB;// play
    private final static int EVENT_STOP = 0x00CC;// stop
    private final static int EVENT_PLAYING = 0x00CD;
    private final static int EVENT_PAUSE = 0x00CE;
    private final static int EVENT_REUSE = 0x00CF;
    private final static int EVENT_END = 0x00D0;

    private static final int MP4_PLAY = 199;
    private static final int MP4_STOP = 200;
    private static final int STS_SNAPSHOT_SAVED 	= 198;
    private static final int SEEKBAR_HIDE = 202;
    private static final int TIMELINE_PLAY = 228;
    private static final int TIMELINE_STOP = 229;
    private static final int DOWNLOAD_TIMELINE_PROGRESS = 230;

    private static final int CHECK_SIM             = 225;
    private static final int BACK_LIVE = 0x00D1;

    private static final int LIGHT_OFF = 0x00D2;// light close
    private static final int LIGHT_ON = 0x00D3;// light open
    private static final int LIGHT_WHITE = 0x00D4;// light white
    private static final int LIGHT_IR = 0x00D5;// light IR
    private static final int LOCK_OFF = 0x00D8;
    private static final int LOCK_ON = 0x00D9;
    private static final int SHOW_PTZ = 0x00DA;
    private static final int SHOW_PTZ_LOCK = 0x00DB;
    private static final int EXT_FUNCTION = 0x00DC;
    public static final int CHECK_ICCID = 0x00E0;
    private static final int SHOW_RED_DOT = 0x00DE;
    private static final int HIDE_RED_DOT = 0x00DF;
    private static final int SWIPE_ENABLE = 0x00DD;
    private static final int ONLINE_TIMEOUT = 0x00E2;
    private static final int ONLINE_TIME= 0x00E3;
    /**
     * 0x00E7 is 231, one past DOWNLOAD_TIMELINE_PROGRESS (230).
     */
    private static final int LIGHT_NONE = 0x00E7;
    private static final int LIGHT_AUTO = 0x00E8;
    private static final int OPEN_LOCK_RESULT = 0x00D7;

    @BindView(R.id.mainRl)
    public RelativeLayout mainRl;
    @BindView(R.id.settingBtnLand)
    public ImageView settingBtnLand;
    @BindView(R.id.qualityBtn)
    public TextView qualityBtn;
    @BindView(R.id.LandQualityBtn)
    public TextView LandQualityBtn;
    @BindView(R.id.ImageViewRec)
    public ImageView ImageViewRec;
    @BindView(R.id.ImageViewRecLand)
    public ImageView ImageViewRecLand;
    @BindView(R.id.settingBtn)
    public ImageView settingBtn;
    @BindView(R.id.reconnectBtn)
    public ImageView reconnectBtn;
    @BindView(R.id.soundtouchBtn)
    public ImageView soundtouchBtn;

    @BindView(R.id.rlPtzPanelBtn)
    public RelativeLayout ptzPanelBtn;
    public ImageView lockPtzBtn;

    private SurfaceHolder holder;
    @BindView(R.id.streamTv)
    public TextView streamTv;

    public ImageView ptzUpBtn, ptzDownBtn, ptzLeftBtn, ptzRightBtn, ptzZoomInBtn, ptzZoomOutBtn, ptzSpeedBtn;
    public ImageView focusZoomInBtn, focusZoomOutBtn;
    public LinearLayout ptzLl;
    @BindView(R.id.onlineNumTv)
    public TextView onlineNumTv;
    @BindView(R.id.onlineNumLl)
    public LinearLayout onlineNumLl;

    @BindView(R.id.recordTimeTv)
    public TextView recordTimeTv;
    @BindView(R.id.recordTimeLandTv)
    public TextView recordTimeLandTv;
    @BindView(R.id.briSeekBarLl)
    public LinearLayout briSeekBarLl;

    @BindView(R.id.seekBarRl)
    public RelativeLayout seekBarRl;
    private CameraDevice device;
    private DeviceInfo mDevice = null;
    private Date recordTime, newRecordTime;
    private boolean isPlayMp4 = false, isPlaying = false, onSeekbar = false, isPlayEvent = false,
            isInitAudio = false, isSeekBarClick = false, isReceiveFrame = false;
    /**
     * Starts true, so the first tick flips it to false and shows the off image with white text.
     */
    boolean showRedREC = true;
    public boolean isShowPermission;
    private int cardState = 0, timeLineCurrTime = 0 , mp4Index = 0, firstEventTime = 0
            , emptyBatteryCount = 0, onlineNum = 0, eventMaxTime= 0 , eventStartTime = 0;
    int recordTimeCount;
    private short seq = 0;
    private String mp4Path = null;
    private MyPagerAdapter myAdapter;
    private int eventListType = 1 , isLiveControl = 0, isDoorBell = 0;
    private List<View> viewList = new ArrayList<View>();
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    private Timer timeoutTimer;
    private Timer autoSleepTimer;
    /**
     * Both values are in milliseconds: 30,000 is 30 s and 5,000 is 5 s.
     */
    private int connectTimeOutMs = 30000 , viewTimeOutMs = 5000;
    private boolean isLockOpen = false, defaultMute, extFuntion = false
            ,defaultPlaybackMute, isDownloadTimeline = false;

    private PtzFragment ptzFragment;
    private PopupWindow ptzLevelPopWindow;
    long ptzOnTouchStartTime;
    long popupWindowTime;
    private int streamType = 0 ;
    private boolean isSettingVol  = false ,lockStatus = false ;
    private DeviceAdvancedSettings advancedSettings ;
    private String defaultPwd = "" , lockPwd,mDevUID,birdImg;
    private int soundTouchType = 0 ;
    private String 		defaultPwdA  = "DEFAULT_PASSWORD_PLACEHOLDER";
    private String 		defaultPwdB  = "admin";
    private int battery = 0;
    private boolean isSettingBack = false , eventPlaying = false
            , onActivityRuning , isSettingBri = false
            ,isHorizontal = false  , isCharge = false ,isTalk = false;
    /**
     * Each of these three tables has five entries, so valid indexes run from 0 to 4; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    private int[] batteryViewRec = new int[] { R.mipmap.you01, R.mipmap.you02, R.mipmap.you03, R.mipmap.you04, R.mipmap.you05 };
    private int[] chargeViewRec = new int[] { R.mipmap.charge00, R.mipmap.charge01, R.mipmap.charge02, R.mipmap.charge03, R.mipmap.charge04 };
    /**
     * Index 4 maps to full_transparent rather than a wifi_ image.
     */
    private int[] wiFiViewRec = new int[] { R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent};
    /**
     * Only three entries, so indexes stop at 2.
     */
    private int[] soundTouchImg = new int[] { R.mipmap.sound_bianshengqi, R.mipmap.soubd_luoli, R.mipmap.sound_dashu };

    @BindView(R.id.landPtzLl)
    public LinearLayout landPtzLl;
    @BindView(R.id.landPtzPanelLl)
    public LinearLayout landPtzPanelLl;
    @BindView(R.id.dotLl)
    public LinearLayout dotLl;
    private View ll_dot, ll_dot2;
    private AnimationDrawable mIvFrameAnim;
    @BindView(R.id.jiaozhunImg)
    public ImageView jiaozhunImg;
    @BindView(R.id.dot1Img)
    public ImageView dot1Img;
    @BindView(R.id.dot2Img)
    public ImageView dot2Img;
    @BindView(R.id.jiaozhunTv)
    public TextView jiaozhunTv;
    @BindView(R.id.diagnosisTv)
    public TextView diagnosisTv;

    @BindView(R.id.backLiveTv)
    public TextView backLiveTv;
    private String uid;
    private boolean isApMode = false ;
    private Dialog pIRtipDialog;
    private String apName;

    private GuideViewFragment.c_2 builder;

    @BindView(R.id.photoView)
    public PhotoView photoIv;

    private long recordStartSecCount = 0L;

    private WindowManager.LayoutParams lp;

    public RelativeLayout scaleSeekBarRl;
    @BindView(R.id.rlPtzScaleSeekBar)
    public RelativeLayout LandScaleSeekBarRl;
    public IndicatorSeekBar scaleSeekBar;

    @BindView(R.id.ptzScaleSeekBar)
    public IndicatorSeekBar landScaleSeekBar;

    @BindView(R.id.tl_live_bottom)
    public RelativeLayout bottomRl;
    @BindView(R.id.ll_preview_vol)
    public LinearLayout volSeekBarLl;


    @BindView(R.id.seek_bar)
    public SeekBar time_seek;
    @BindView(R.id.tv_current_time)
    public TextView current_time_txt;
    @BindView(R.id.tv_total_time)
    public TextView total_time_txt;

    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;
    private NetBroadcastReceiver receiver;

    public ImageView lockBtn;
    @BindView(R.id.play_btn)
    public ImageView play_btn;
    @BindView(R.id.disconnectTv)
    public TextView poorSignalTv;

    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;
    @BindView(R.id.monitor)
    public GLView monitor;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    Dialog liveSleepTimeoutDialog;

    private TimerTask updateInfoTimerTask = null;
    private Timer updateInfoTimer = null;


    @BindView(R.id.seekBarLayout)
    public LinearLayout seekBarParentLayout;

    @BindView(R.id.downloadProRl)
    public RelativeLayout downloadProRl;
    @BindView(R.id.downloadProTv)
    public TextView downloadProTv;
    @BindView(R.id.progressBar2)
    public RingProgressBar downloadProgressBar;

    @BindView(R.id.downloadTv)
    public ImageView downloadImg;

    @BindView(R.id.fullTv)
    public ImageView fullImg;

    Dialog claimLifeDialog;
    private Dialog iccidInvalidDialog;
    private Dialog seekEventRecordOvertimeDialog;
    private Dialog showComfirmDialog, showComfirmDialog2, showDiagHelpDocDialog, showTipDialog;
    private Dialog textTipDialog, textTipDialog2;
    b_2 timerDisposable, mDisposable;

    @BindView(R.id.eventIv)
    public ImageView eventBtn;
    @BindView(R.id.recordBtn)
    public ImageView recordBtn;
    @BindView(R.id.recordLand)
    public ImageView recordLandBtn;
    @BindView(R.id.audioBtn)
    public ImageView audioBtn;
    @BindView(R.id.photoBtn)
    public ImageView photoBtn;
    @BindView(R.id.photoLand)
    public ImageView photoLandBtn;
    @BindView(R.id.micBtn)
    public ImageView micBtn;
    @BindView(R.id.micLand)
    public ImageView micLandBtn;
    @BindView(R.id.volSeekBar)
    public SeekBar volSeekBar;
    @BindView(R.id.briSeekBar)
    public SeekBar briSeekBar;
    @BindView(R.id.lightBtn)
    public ImageView lightBtn;
    @BindView(R.id.txtLowPower)
    public TextView txtLowPower;
    private TextView lowPowerTv;
    @BindView(R.id.soundTouchRl)
    public RelativeLayout soundTouchRl;
    @BindView(R.id.rlFull)
    public RelativeLayout fullBtn;
    @BindView(R.id.liveTimeTv)
    public TextView liveTimeTv;
    @BindView(R.id.lowPowerImg)
    public ImageView batteryImgFlag;
    @BindView(R.id.batteryImg)
    public ImageView batteryImg;
    @BindView(R.id.batteryPb)
    public ProgressBar batteryPb;
    @BindView(R.id.batteryTv)
    public TextView batteryTv;
    @BindView(R.id.wifiImg)
    public ImageView wifiImg;
    @BindView(R.id.rlDownload)
    public RelativeLayout downloadBtn;
    @BindView(R.id.quxianImgae)
    public RelativeLayout recordFlagRl;
    @BindView(R.id.recordFlagLandRl)
    public RelativeLayout recordFlagLandRl;

    // Forwards the zoom value carried in arg1 to the device
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int zoom = message.arg1;
            getDevice(LiveView.this).controller.setZoom(zoom);
            // Returning false leaves the message unmarked, so Handler's own handleMessage runs
            // too; the base Handler does nothing there.
            return false;
        }
    });

    /**
     * Any message sent here shows the calibration failure, whatever its what value. A delayed
     * message therefore acts as the timeout, and it must be removed before it fires if the failure
     * is not to show.
     */
    Handler calibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            showCalibrationFail();
            return false;
        }
    });

    // Ticks once a second while recording: updates the elapsed time and blinks the REC indicator
    private Handler recordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                // The counter only counts ticks. The text below comes from getRecordDurationMs
                // instead.
                recordTimeCount++;
                // Milliseconds are truncated to whole seconds, so 65,900 ms shows as 65 s.
                recordTimeTv.setText(AVIOCTRLDEFs.secToTime((int) (getRecordDurationMs(LiveView.this) / 1000L)));
                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (getRecordDurationMs(LiveView.this) / 1000L)));
                // The flag flips on every tick, so the red state and the white state each last
                // about one second.
                showRedREC = !showRedREC;
                if (showRedREC) {
                    recordTimeTv.setTextColor(getResources().getColor(R.color.red));
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.red));
                    ImageViewRec.setBackgroundResource(R.mipmap.record_rec_on);
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_on);
                } else {
                    ImageViewRec.setBackgroundResource(R.mipmap.record_rec_off);
                    ImageViewRecLand.setBackgroundResource(R.mipmap.record_rec_off);
                    recordTimeTv.setTextColor(getResources().getColor(R.color.white));
                    recordTimeLandTv.setTextColor(getResources().getColor(R.color.white));
                }
                // Each tick schedules the next one, so the loop keeps running until pending
                // messages are removed from this handler. An exception thrown earlier in the try
                // skips this line and stops the ticking.
                getRecordTickHandler(LiveView.this).sendEmptyMessageDelayed(0, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only what == 31 triggers a seek; every other code is ignored.
            if (message.what == 31) {
                handleMp4Seek(LiveView.this);
            }
            return false;
        }
    });

    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The return value is discarded.
            getDevice(LiveView.this);
            return false;
        }
    });
}
