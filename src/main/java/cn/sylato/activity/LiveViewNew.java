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

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloat;
import com.sylato.vr.GLViewVertical;
import com.warkiz.widget.IndicatorSeekBar;
import com.brarivo.android.library.imageloader.photoview.PhotoView;

import easily.tech.guideview.lib.GuideViewFragment;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.device.PlayRecordCallback;
import app.callback3.TouchListener;
import app.callback3.SplitFloatListener;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.DeviceListListener;
import device.CameraDevice;
import app.command.DeviceAdvancedSettings;

/**
 * 功 能：摄像机监视主界面
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
    private static final String TAG = "LiveViewNew";

    /**
     * These what codes and the others declared further down (198 to 250) are all distinct. Keep
     * new values distinct so one switch on msg.what can tell them apart.
     */
    private static final int BACK_LIVE = 209;
    private static final int DOWNLOAD_TIMELINE_PROGRESS = 230;
    private static final int ONLINE_TIME =227;
    private static final int LIGHT_AUTO = 232;
    private static final int LIGHT_NONE = 231;
    private static final int MP4_PLAY_SPLIT = 233;
    private static final int CHECK_SIM = 225;
    private static final int ONLINE_TIMEOUT = 226;
    private static final int EVENT_PLAY = 203;
    private static final int EVENT_STOP = 204;
    private static final int EVENT_PLAYING = 205;
    private static final int EVENT_PAUSE = 206;
    private static final int EVENT_REUSE = 207;
    private static final int EVENT_END = 208;
    private static final int LIGHT_OFF = 210;
    private static final int LIGHT_ON = 211;
    private static final int LIGHT_WHITE = 212;
    private static final int LIGHT_IR = 213;
    private static final int LOCK_OFF = 216;
    private static final int LOCK_ON = 217;
    private static final int TIMELINE_PLAY = 228;
    private static final int TIMELINE_STOP = 229;

    private boolean onActivityRuning;

    /**
     * Stays null until a device is assigned, so code that runs earlier must not dereference it.
     */
    private DeviceInfo mDevice = null;
    private String lockPwd;//密码
    private boolean isInitAudio;
    private boolean isTalk = false;
    private boolean isCharge = false;//充电开关
    private int battery;
    private int cardState;
    private int onlineNum;
    private int isLiveControl;
    private int isDoorBell;
    private String apName;
    private int timeLineCurrTime;
    private int mp4Index;
    private Date newRecordTime;
    private String mDevUID;
    private boolean isApMode;
    private boolean lockStatus;
    private boolean extFuntion;
    private int firstEventTime;
    private boolean eventPlaying;
    private boolean isSeekBarClick;

    @BindView
    public SeekBar volSeekBar;
    @BindView
    public SeekBar briSeekBar;
    @BindView
    public ProgressBar mProgressBar;
    @BindView
    public RelativeLayout mainRl;
    @BindView
    public RelativeLayout monitorSplitRl;
    public LinearLayout ptzLl;
    @BindView
    public GLView monitor;
    @BindView
    public GLView leftMonitor;
    @BindView
    public GLView rightMonitor;
    @BindView
    public GLView topMonitor;
    @BindView
    public FloatingGl2View floatingView3;
    @BindView
    public IjkVideoView play_monitor;

    /**
     * These three are not bound by ButterKnife and stay null until assigned in code.
     */
    public GLViewFloat monitorFloat;
    public FloatingGlViewNew monitorFloatLeft;
    public FloatingGlViewNew monitorFloatRight;

    private SurfaceHolder holder;
    private CameraDevice device;

    private GLView glViewFloatLeft;
    private GLView glViewFloatRight;

    @BindView
    public ImageView aimLineUp;
    @BindView
    public ImageView aimLineDown;
    @BindView
    public ImageView aimLineLeft;
    @BindView
    public ImageView aimLineRight;

    @BindView
    public MoveView aimImg;
    @BindView
    public RelativeLayout aimRl;
    @BindView
    public RelativeLayout aimLineRl;
    @BindView
    public GLViewVertical monitorVertical;
    @BindView
    public RelativeLayout coordRl;

    @BindView
    public RelativeLayout ctrlBar;
    @BindView
    public RelativeLayout bottomRl;
    @BindView
    public CoordinatorLayout bottomSheet;
    /**
     * Not a bound view; it must be obtained from bottomSheet before use.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    @BindView
    public RelativeLayout landLayout;
    @BindView
    public NoScrollViewPager mViewPager;
    private MyPagerAdapter myAdapter;

    @BindView
    public TextView batteryTv;
    @BindView
    public ProgressBar batteryPb;
    @BindView
    public ImageView batteryImg;
    @BindView
    public ImageView batteryImgFlag;
    @BindView
    public ImageView wifiImg;

    @BindView
    public TextView diagnosisTv;

    @BindView
    public TextView txtLowPower;
    private TextView lowPowerTv;
    @BindView
    public TextView streamTv;
    @BindView
    public TextView timeTv;
    @BindView
    public TextView liveTimeTv;

    @BindView
    public LinearLayout onlineNumLl;
    @BindView
    public TextView onlineNumTv;
    @BindView
    public RelativeLayout liveTimeLandRl;

    @BindView
    public RelativeLayout soundTouchRl;

    @BindView
    public TextView poorSignalTv;
    @BindView
    public PhotoView photoIv;

    @BindView
    public RelativeLayout ptzPanelBtn;
    @BindView
    public ImageView settingBtn;
    @BindView
    public ImageView lightBtn;
    @BindView
    public ImageView coordBtn;
    @BindView
    public ImageView jiaozhunImg;
    @BindView
    public TextView jiaozhunTv;
    @BindView
    public TextView landBackLiveTv;
    @BindView
    public TextView backLiveTv;
    @BindView
    public RelativeLayout bottomBtnRl;
    @BindView
    public RelativeLayout downloadBtn;
    @BindView
    public RelativeLayout downloadProRl;
    @BindView
    public TextView downloadProTv;
    @BindView
    public RelativeLayout fullBtn;
    @BindView
    public RelativeLayout fullBtnLand;
    @BindView
    public RelativeLayout recordFlagRl;
    @BindView
    public RelativeLayout recordFlagLandRl;
    @BindView
    public RingProgressBar downloadProgressBar;
    @BindView
    public ImageView downloadImg;
    @BindView
    public ImageView fullImg;
    @BindView
    public ImageView right_image;

    @BindView
    public ImageView play_audio_btn;//声音按钮
    @BindView
    public ImageView play_audio_btn_land;//声音按钮横
    @BindView
    public ImageView play_btn;//播放按钮
    @BindView
    public ImageView reconnectBtn;//重连按钮

    @BindView
    public TextView current_time_txt;

    @BindView
    public RelativeLayout LandScaleSeekBarRl;
    @BindView
    public TextView LandQualityBtn;
    @BindView
    public ImageView photoLandBtn;
    @BindView
    public ImageView recordLandBtn;
    @BindView
    public ImageView micLandBtn;
    @BindView
    public ImageView settingBtnLand;

    @BindView
    public LinearLayout seekBarParentLayout;

    @BindView
    public LinearLayout landPtzLl;
    @BindView
    public ImageView micBtn;
    @BindView
    public IndicatorSeekBar landScaleSeekBar;
    @BindView
    public LinearLayout landRightLl; // 横屏的右边布局
    @BindView
    public RelativeLayout landSeekBarRl;

    /**
     * None of these lock and PTZ buttons are bound by ButterKnife, so each stays null until
     * assigned in code.
     */
    public ImageView lockBtn;
    public ImageView lockPtzBtn;
    public ImageView ptzUpBtn;
    public ImageView ptzDownBtn;
    public ImageView ptzLeftBtn;
    public ImageView ptzRightBtn;
    public ImageView ptzZoomInBtn;
    public ImageView ptzZoomOutBtn;
    public ImageView ptzSpeedBtn;

    @BindView
    public ImageView soundtouchBtn;

    @BindView
    public RelativeLayout seekBarRl;

    @BindView
    public SeekBar time_seek;
    @BindView
    public SeekBar land_time_seek;
    @BindView
    public TextView total_time_txt;
    @BindView
    public TextView land_current_time_txt;
    @BindView
    public TextView land_total_time_txt;
    @BindView
    public ImageView land_play_btn;

    @BindView
    public TextView splitLeftTimeTv;
    @BindView
    public TextView splitRightTimeTv;

    @BindView
    public ImageView dot1Img;
    @BindView
    public ImageView dot2Img;
    @BindView
    public ImageView eventBtn;
    @BindView
    public LinearLayout dotLl;
    @BindView
    public LinearLayout volSeekBarLl;
    @BindView
    public LinearLayout briSeekBarLl;
    private NetBroadcastReceiver receiver;

    private boolean isPlaying;
    private boolean isPlayEvent;
    private PtzFragmentNew ptzFragment;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;

    private Date recordTime;

    /**
     * The portrait scale bar and its layout are not bound by ButterKnife, unlike their landscape
     * counterparts, and must be assigned in code.
     */
    public RelativeLayout scaleSeekBarRl;

    public IndicatorSeekBar scaleSeekBar;
    @BindView
    public TextView qualityBtn;
    @BindView
    public ImageView photoBtn;
    @BindView
    public ImageView recordBtn;
    private boolean isHorizontal;
    private int eventMaxTime;
    private boolean isDownloadTimeline;
    private View ll_dot;
    private View ll_dot2;
    private int eventStartTime;
    private int monitorY;

    private boolean isLockOpen = false;
    private int FloatingViewType = 0;
    private boolean onSeekbar = false;
    private int eventListType = 1;
    private List<View> viewList = new ArrayList<>();
    int recordTimeCount;

    /**
     * 30 * 1000 ms, which is 30 seconds.
     */
    private int connectTimeOutMs = 30 * 1000;
    /**
     * 5000 ms, which is 5 seconds.
     */
    private int viewTimeOutMs = 5000;

    private int streamType = 0;

    /**
     * java.util.Timer runs its tasks on its own background thread, so any view update from a task
     * must be handed to the main thread. A TimerTask can be scheduled only once, so rescheduling
     * needs a new instance.
     */
    private Timer timeoutTimer;
    private Timer updateInfoTimer;
    private Timer autoSleepTimer;
    private TimerTask updateInfoTimerTask;

    private String uid;
    private String defaultPwd = "";
    private String defaultPwdA = "<DEFAULT_DEVICE_PASSWORD>";
    private String defaultPwdB = "admin";
    private String birdImg;
    public boolean isDisableAim;
    /**
     * Declared as a short, so counting past 32767 wraps to -32768.
     */
    private short seq;
    private boolean isReceiveFrame;
    private int emptyBatteryCount;
    public boolean isShowPermission;
    long ptzOnTouchStartTime;
    long popupWindowTime;

    @BindView
    public ImageView getJiaozhunImgLt;
    private DeviceAdvancedSettings advancedSettings;

    private PopupWindow ptzLevelPopWindow;

    /**功能引导类*/
    private GuideViewFragment.Builder builder;

    private WindowManager.LayoutParams lp;

    b_2 mDisposable;
    b_2 timerDisposable;

    @BindView
    public ImageView ImageViewRec;
    @BindView
    public ImageView ImageViewRecLand;

    @BindView
    public TextView recordTimeTv;
    @BindView
    public TextView recordTimeLandTv;

    private static final int OPEN_LOCK_RESULT = 215;

    private static final int SHOW_PTZ = 218;//显示云台控制面板
    private static final int SHOW_PTZ_LOCK = 219;//显示云台控制锁的状态
    private static final int EXT_FUNCTION = 220;
    private static final int SWIPE_ENABLE = 221;
    private static final int SHOW_RED_DOT = 222;
    private static final int HIDE_RED_DOT = 223;
    public static final int CHECK_ICCID = 224;
    private static final int AIM_HIDE = 250;

    Dialog claimLifeDialog;
    Dialog liveSleepTimeoutDialog;

    private Dialog pIRtipDialog;
    private Dialog seekEventRecordOvertimeDialog;
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;
    private Dialog showComfirmDialog3;
    private Dialog showDiagHelpDocDialog;
    private Dialog showTipDialog;

    private boolean defaultMute;
    private boolean defaultPlaybackMute;

    /**
     * Starts null; it holds no animation until one is assigned.
     */
    private AnimationDrawable mIvFrameAnim;

    private boolean isPlayMp4;

    private String mp4Path;

    private static final int MP4_PLAY = 199;
    private static final int MP4_STOP = 200;

    private static final int STS_SNAPSHOT_SAVED = 198;
    private boolean isSettingBack;
    private boolean isSettingBri;
    private boolean isSettingVol;
    private float tX,tY;

    private int soundTouchType = 0;
    /**
     * Each of the battery, charge and Wi-Fi arrays holds five frames, so an index into them must
     * stay within 0..4. The last Wi-Fi entry is a fully transparent image.
     */
    private int[] batteryViewRec = {R.mipmap.you01, R.mipmap.you02, R.mipmap.you03, R.mipmap.you04, R.mipmap.you05};
    private int[] chargeViewRec = {R.mipmap.charge00, R.mipmap.charge01, R.mipmap.charge02, R.mipmap.charge03,
            R.mipmap.charge04};
    private int[] wiFiViewRec = {R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03,
            R.mipmap.full_transparent};
    /**
     * Three images, so any index into this array must stay within 0..2. With soundTouchType at 0,
     * the first image is chosen.
     */
    private int[] soundTouchImg = {R.mipmap.sound_bianshengqi, R.mipmap.soubd_luoli, R.mipmap.sound_dashu};
    float lastY = 0.0F;
    float lastX = 0.0F;
    float lastrY = 0.0F;
    float lastrX = 0.0F;
    private long recordStartSecCount = 0L;

    private static final int SEEKBAR_HIDE = 202;

    /**
     * Created on the thread that builds the activity, so messages run on that thread's looper and
     * may touch views. Any message, whatever its what value, reports a calibration failure.
     * Removing the pending messages is what cancels the timeout.
     */
    Handler calibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showCalibrationFail();
            return false;
        }
    });

    boolean showRedREC = true;

    // Ticks once a second while recording: updates the elapsed time and blinks the REC marker
    private Handler recordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Counts ticks only; the text shown below does not read this value.
                recordTimeCount++;
                // The label comes from the recorded duration in milliseconds rather than from the
                // tick count, so late ticks do not add drift. For example, 65432 ms becomes 65 s
                // before formatting.
                recordTimeTv.setText(AVIOCTRLDEFs.secToTime((int) (LiveViewNew.getRecordDuration(LiveViewNew.this) / 1000L)));
                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (LiveViewNew.getRecordDuration(LiveViewNew.this) / 1000L)));
                // The flag starts true, so the first tick turns it false and shows the off marker
                // in white. Each later tick alternates between red and white.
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
                // Re-posting from inside the handler keeps a one-second loop going until its
                // pending messages are removed. Sending another message while one is queued runs
                // two loops and doubles the tick rate. If anything above throws, the catch skips
                // this re-post and the ticking stops.
                LiveViewNew.getRecordHandler(LiveViewNew.this).sendEmptyMessageDelayed(0, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * Only what == 31 refreshes the seek bar; every other code is ignored.
     */
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    LiveViewNew.invokeRefreshSeekBar(LiveViewNew.this);
                    break;
            }
            return false;
        }
    });
    private Dialog textTipDialog;
    private Dialog textTipDialog2;

    /**
     * Every message drains the command queue, whatever its what value. Several messages queued
     * together simply drain it several times.
     */
    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LiveViewNew.processCommandQueue(LiveViewNew.this);
            return false;
        }
    });
}
