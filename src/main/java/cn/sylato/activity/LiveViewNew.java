package cn.sylato.activity;

import io.reactivex.disposables.Disposable;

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
import uk.co.senab.photoview.PhotoView;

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
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;
import app.callback3.SimpleListenerProxy;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.DialogUtil;
import com.google.gson.Gson;
import com.sylato.IOTC.Packet;
import app.device.DeviceCapabilities;
import app.dialog.DialogHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.view.MotionEvent;
import cn.sylato.UbiaApplication;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.util.PermissionUtil;
import app.callback3.TimeCallback;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.blankj.utilcode.util.CacheDoubleUtils;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.FileListenerProxy;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.TimeCallbackProxy;
import app.callback3.TimelineListenerProxy;
import app.callback3.TouchListenerProxy;
import app.net.ApiServiceInitializer;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ShowDialogCallback;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;
import app.net.ApiClient;
import cn.sylato.bean.json.AlexaJsonBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import app.net.ResultHandler;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.manager.UserManager;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.ScreenUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.http.Header;
import org.json.JSONException;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;
import app.callback3.SplitFloatListenerProxy;
import app.cache.DeviceDatabase;
import manager.DeviceManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ViewSwitcher.ViewFactory;
import cn.sylato.widget.CloudVideoAdapter.onSwipeListener;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.os.SystemClock;
import android.view.LayoutInflater;
import androidx.viewpager.widget.ViewPager;
import com.sylato.serverapi.type.BaseResponse;
import android.graphics.Bitmap;
import android.os.Environment;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import com.sylato.p4p.UBICAPIs;
import java.io.File;
import app.device.DeviceHandleManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import android.content.Context;
import android.media.AudioManager;
import app.cache.LocalInfoDao;
import cn.sylato.bean.LocalInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.util.DateUtil;
import com.sylato.vr.GLViewFloatSplit;
import java.net.URLEncoder;
import java.util.HashMap;
import android.content.IntentFilter;
import timebar.DateBitmapPacket;
import cn.sylato.bean.EventResult;
import cn.sylato.util.UbiaUtil;
import app.callback3.DeviceListListenerProxy;
import com.blankj.utilcode.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import android.view.KeyEvent;
import device.FrameHeader;
import cn.sylato.mv.utils.ThreadUtil;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import com.blankj.utilcode.util.AdaptScreenUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import android.graphics.Color;
import screen.ScreenUtil2;
import easily.tech.guideview.lib.Guide;
import easily.tech.guideview.lib.Guide.GuideBuilder;
import java.util.Locale;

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

    @BindView(R.id.vol_seekbar)
    public SeekBar volSeekBar;
    @BindView(R.id.bri_seekbar)
    public SeekBar briSeekBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.main_rl)
    public RelativeLayout mainRl;
    @BindView(R.id.monitor_split_rl)
    public RelativeLayout monitorSplitRl;
    public LinearLayout ptzLl;
    @BindView(R.id.monitorLayout)
    public GLView monitor;
    @BindView(R.id.left_monitorLayout)
    public GLView leftMonitor;
    @BindView(R.id.right_monitorLayout)
    public GLView rightMonitor;
    @BindView(R.id.top_monitorLayout)
    public GLView topMonitor;
    @BindView(R.id.floatingView3)
    public FloatingGl2View floatingView3;
    @BindView(R.id.play_monitor)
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

    @BindView(R.id.aim_line_up)
    public ImageView aimLineUp;
    @BindView(R.id.aim_line_down)
    public ImageView aimLineDown;
    @BindView(R.id.aim_line_left)
    public ImageView aimLineLeft;
    @BindView(R.id.aim_line_right)
    public ImageView aimLineRight;

    @BindView(R.id.aim_img)
    public MoveView aimImg;
    @BindView(R.id.aim_rl)
    public RelativeLayout aimRl;
    @BindView(R.id.aim_line_rl)
    public RelativeLayout aimLineRl;
    @BindView(R.id.land_monitorLayout)
    public GLViewVertical monitorVertical;
    @BindView(R.id.coord_rl)
    public RelativeLayout coordRl;

    @BindView(R.id.ctrl_bar)
    public RelativeLayout ctrlBar;
    @BindView(R.id.bottom_rl)
    public RelativeLayout bottomRl;
    @BindView(R.id.bottom_Sheet)
    public CoordinatorLayout bottomSheet;
    /**
     * Not a bound view; it must be obtained from bottomSheet before use.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.land_layout)
    public RelativeLayout landLayout;
    @BindView(R.id.mViewPager)
    public NoScrollViewPager mViewPager;
    private MyPagerAdapter myAdapter;

    @BindView(R.id.text_battery)
    public TextView batteryTv;
    @BindView(R.id.battery_pb)
    public ProgressBar batteryPb;
    @BindView(R.id.image_battery)
    public ImageView batteryImg;
    @BindView(R.id.image_battery_flag)
    public ImageView batteryImgFlag;
    @BindView(R.id.image_wifi)
    public ImageView wifiImg;

    @BindView(R.id.tv_diagnosis)
    public TextView diagnosisTv;

    @BindView(R.id.txt_lowpower)
    public TextView txtLowPower;
    private TextView lowPowerTv;
    @BindView(R.id.right_tv)
    public TextView streamTv;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.mytime)
    public TextView liveTimeTv;

    @BindView(R.id.online_num_ll)
    public LinearLayout onlineNumLl;
    @BindView(R.id.txtOnlineNumberlive)
    public TextView onlineNumTv;
    @BindView(R.id.live_timeover_land)
    public RelativeLayout liveTimeLandRl;

    @BindView(R.id.soundtouch_rl)
    public RelativeLayout soundTouchRl;

    @BindView(R.id.poor_signal_tv)
    public TextView poorSignalTv;
    @BindView(R.id.photo_iv)
    public PhotoView photoIv;

    @BindView(R.id.ptz_panel_btn)
    public RelativeLayout ptzPanelBtn;
    @BindView(R.id.right_image2)
    public ImageView settingBtn;
    @BindView(R.id.light_button)
    public ImageView lightBtn;
    @BindView(R.id.coord_btn)
    public ImageView coordBtn;
    @BindView(R.id.jiaozhun_img)
    public ImageView jiaozhunImg;
    @BindView(R.id.tv_jiaozhun)
    public TextView jiaozhunTv;
    @BindView(R.id.land_backtolive_tv)
    public TextView landBackLiveTv;
    @BindView(R.id.backtolive_tv)
    public TextView backLiveTv;
    @BindView(R.id.bottom_button_rl)
    public RelativeLayout bottomBtnRl;
    @BindView(R.id.download_btn)
    public RelativeLayout downloadBtn;
    @BindView(R.id.download_progress_rl)
    public RelativeLayout downloadProRl;
    @BindView(R.id.download_progress_tv)
    public TextView downloadProTv;
    @BindView(R.id.full_btn)
    public RelativeLayout fullBtn;
    @BindView(R.id.full_btn_land)
    public RelativeLayout fullBtnLand;
    @BindView(R.id.record_flag_rl)
    public RelativeLayout recordFlagRl;
    @BindView(R.id.record_flag_land_rl)
    public RelativeLayout recordFlagLandRl;
    @BindView(R.id.download_progress_bar)
    public RingProgressBar downloadProgressBar;
    @BindView(R.id.download_img)
    public ImageView downloadImg;
    @BindView(R.id.full_img)
    public ImageView fullImg;
    @BindView(R.id.right_image)
    public ImageView right_image;

    @BindView(R.id.play_audio_btn)
    public ImageView play_audio_btn;//声音按钮
    @BindView(R.id.play_audio_btn_land)
    public ImageView play_audio_btn_land;//声音按钮横
    @BindView(R.id.play_btn)
    public ImageView play_btn;//播放按钮
    @BindView(R.id.reconnect_btn)
    public ImageView reconnectBtn;//重连按钮

    @BindView(R.id.current_time_txt)
    public TextView current_time_txt;

    @BindView(R.id.land_scalebar_rl)
    public RelativeLayout LandScaleSeekBarRl;
    @BindView(R.id.quality_land_img)
    public TextView LandQualityBtn;
    @BindView(R.id.photo_land_img)
    public ImageView photoLandBtn;
    @BindView(R.id.rec_land_img)
    public ImageView recordLandBtn;
    @BindView(R.id.mic_land_img)
    public ImageView micLandBtn;
    @BindView(R.id.setting_btn)
    public ImageView settingBtnLand;

    @BindView(R.id.sb_parent_layout)
    public LinearLayout seekBarParentLayout;

    @BindView(R.id.land_ptz_ll)
    public LinearLayout landPtzLl;
    @BindView(R.id.mic_btn)
    public ImageView micBtn;
    @BindView(R.id.land_scale_SeekBar)
    public IndicatorSeekBar landScaleSeekBar;
    @BindView(R.id.land_right_ll)
    public LinearLayout landRightLl; // 横屏的右边布局
    @BindView(R.id.land_seek_bar_rl)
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

    @BindView(R.id.soundtouch_img)
    public ImageView soundtouchBtn;

    @BindView(R.id.seek_bar_rl)
    public RelativeLayout seekBarRl;

    @BindView(R.id.time_seek)
    public SeekBar time_seek;
    @BindView(R.id.land_time_seek)
    public SeekBar land_time_seek;
    @BindView(R.id.total_time_txt)
    public TextView total_time_txt;
    @BindView(R.id.land_current_time_txt)
    public TextView land_current_time_txt;
    @BindView(R.id.land_total_time_txt)
    public TextView land_total_time_txt;
    @BindView(R.id.land_play_btn)
    public ImageView land_play_btn;

    @BindView(R.id.monitor_split_left_time_tv)
    public TextView splitLeftTimeTv;
    @BindView(R.id.monitor_split_right_time_tv)
    public TextView splitRightTimeTv;

    @BindView(R.id.dot1_img)
    public ImageView dot1Img;
    @BindView(R.id.dot2_img)
    public ImageView dot2Img;
    @BindView(R.id.event_btn)
    public ImageView eventBtn;
    @BindView(R.id.dot_ll)
    public LinearLayout dotLl;
    @BindView(R.id.vol_seekbar_ll)
    public LinearLayout volSeekBarLl;
    @BindView(R.id.bri_seekbar_ll)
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
    @BindView(R.id.quality_btn)
    public TextView qualityBtn;
    @BindView(R.id.photo_btn)
    public ImageView photoBtn;
    @BindView(R.id.rec_btn)
    public ImageView recordBtn;
    private boolean isHorizontal;
    private int eventMaxTime;
    private boolean isDownloadTimeline;
    private View ll_dot;
    private View ll_dot2;
    private int eventStartTime;
    private int monitorY;

    private boolean isLockOpen = false;
    // Flips back the lock state that the last unLock (this screen's or its PTZ pad's) flipped.
    public Runnable undoLockFlip;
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

    @BindView(R.id.jiaozhun_img_lt)
    public ImageView getJiaozhunImgLt;
    private DeviceAdvancedSettings advancedSettings;

    private PopupWindow ptzLevelPopWindow;


    private WindowManager.LayoutParams lp;

    Disposable mDisposable;
    Disposable timerDisposable;

    @BindView(R.id.ImageViewRec)
    public ImageView ImageViewRec;
    @BindView(R.id.ImageViewRecLand)
    public ImageView ImageViewRecLand;

    @BindView(R.id.recode_time_txt)
    public TextView recordTimeTv;
    @BindView(R.id.recode_time_land_txt)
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
                recordTimeTv.setText(AVIOCTRLDEFs.secToTime((int) (LiveViewNew.getRecordStartSecCount(LiveViewNew.this) / 1000L)));
                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (LiveViewNew.getRecordStartSecCount(LiveViewNew.this) / 1000L)));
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

    private Dialog textTipDialog;
    private Dialog textTipDialog2;

    /**
     * Activity for a device's live view and its recorded playback. Nearly all view changes are posted
     * as numbered messages to uiHandler, so device callbacks never touch views directly.
     */
	@BindView(R.id.audio_btn)
	public ImageView audioBtn;

	/**
	 * On a player error, post 33 to zero the seek bars and mark playback stopped. Returning false
	 * reports the error as not consumed by this listener.
	 */
	IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer player, int what, int extra) {
			getUiHandler(LiveViewNew.this).sendEmptyMessage(33);
			setPlaying(LiveViewNew.this, false);
			return false;
		}
	};

    IMediaPlayer.OnCompletionListener mCompletionListener =new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            getUiHandler(LiveViewNew.this).sendEmptyMessage(33);
            // Pending seek messages (what 31) are dropped at completion so a late seek does not
            // act on a finished file.
            mp4SeekHandler.removeMessages(31);
            setPlaying(LiveViewNew.this, false);
            LogUtils.eTag("guo..mp4","onFinish");
        }
    };

    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);
                    //记录ptz按下时间
                    ptzOnTouchStartTime = System.currentTimeMillis();

                    // The touch is consumed even without permission, so no highlight, repeat or
                    // command happens for this press.
                    if (!PermissionUtil.checkPermission(LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo, PermissionUtil.permission_ptz)) {
                        return true;
                    }
                    // Paging is locked while a PTZ button is held so the drag does not also swipe
                    // the pager. It is unlocked again on ACTION_UP or ACTION_CANCEL.
                    mViewPager.setNoScroll(true);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                        case R.id.land_ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            LogUtils.dTag("guo..","ptz up,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=1");
                            ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                            // Only ptztype 0 moves at once on touch-down. Other types wait for the
                            // first repeat from ptzHandler after ptzInterval.
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.setFormatParams(1, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_down_btn:
                        case R.id.land_ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            LogUtils.dTag("guo..","ptz down,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=2");
                            ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.setFormatParams(2, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_left_btn:
                        case R.id.land_ptz_left_btn:
                            LogUtils.dTag("guo..","ptz left,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=6");
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.setFormatParams(6, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_right_btn:
                        case R.id.land_ptz_right_btn:
                            LogUtils.dTag("guo..","ptz right,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=3");
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.setFormatParams(3, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewPager.setNoScroll(false);
                    // This clears every pending message, including a delayed stop still queued
                    // from an earlier short press, so only this release decides the final stop.
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                        case R.id.land_ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            LogUtils.dTag("guo..","ptz up stop");
                            break;
                        case R.id.ptz_down_btn:
                        case R.id.land_ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("guo..","ptz down stop");
                            break;
                        case R.id.ptz_left_btn:
                        case R.id.land_ptz_left_btn:
                            LogUtils.dTag("guo..","ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                        case R.id.land_ptz_right_btn:
                            LogUtils.dTag("guo..","ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                    }
                    // Without PTZ permission, outside AP mode and when not the owner, no stop
                    // command is sent and the touch is not consumed. The ACTION_DOWN permission
                    // check already kept any move from starting.
                    if (!isApMode(LiveViewNew.this) && !getDevice2(LiveViewNew.this).deviceInfo.permissions.contains(PermissionUtil.permission_ptz) && getDevice2(LiveViewNew.this).deviceInfo.owner == 0) {
                        return false;
                    }
                    // For every ptztype except 4, a press shorter than 1000 ms gets its stop (what
                    // 0) 500 ms after release; a longer press is stopped at once. For example, a
                    // 400 ms press on a ptztype 0 device sends the command at 0 ms, repeats it at
                    // 300 ms, and stops at 900 ms.
                    if (getDevice2(LiveViewNew.this).deviceInfo.ptztype != 4) {
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            getDevice2(LiveViewNew.this).recordController.setFormatParams(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                        }
                    } else {
                        // a short press sends a single step in the pressed direction
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < ptzInterval) {
                            switch (v.getId()) {
                                case R.id.ptz_left_btn:
                                case R.id.land_ptz_left_btn:
                                    getDevice2(LiveViewNew.this).recordController.setFormatParams(44, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                case R.id.land_ptz_right_btn:
                                    getDevice2(LiveViewNew.this).recordController.setFormatParams(43, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_up_btn:
                                case R.id.land_ptz_up_btn:
                                    getDevice2(LiveViewNew.this).recordController.setFormatParams(41, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                case R.id.land_ptz_down_btn:
                                    getDevice2(LiveViewNew.this).recordController.setFormatParams(42, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            getDevice2(LiveViewNew.this).recordController.setFormatParams(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            return true;
        }
    };

	/**
	 * Built during construction with that thread's looper, which for an activity is the main
	 * thread, so every case may touch views. Messages run one at a time in posting order.
	 */
	private Handler uiHandler = new Handler(msg -> {
		switch (msg.what) {
			// Leaves event playback and returns to live. It cancels the pending 205 tick and
			// zeroes both the start times and the seek bars. Mic, record and event are re-enabled
			// only when timeline is 1, undoing what 228 disabled.
			case EVENT_STOP: {
				isPlayEvent = false;
				eventPlaying = false;
				getUiHandler(LiveViewNew.this).removeMessages(EVENT_PLAYING);
				eventStartTime = 0;
				firstEventTime = 0;
				total_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_total_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				backLiveTv.setVisibility(View.INVISIBLE);
				qualityBtn.setVisibility(View.VISIBLE);
				seekBarRl.setVisibility(View.INVISIBLE);
				landSeekBarRl.setVisibility(View.INVISIBLE);
				landBackLiveTv.setVisibility(View.GONE);
				if (getDevice2(LiveViewNew.this).isLoggedIn()) {
					audioBtn.setBackgroundResource(R.mipmap.sound_off);
				} else {
					audioBtn.setBackgroundResource(R.mipmap.sound_on);
				}
				if (DeviceCapabilities.isVrExtType4789(getDevice2(LiveViewNew.this).deviceInfo)
						|| DeviceCapabilities.isSplitViewOn(getDevice2(LiveViewNew.this).deviceInfo)) {
					fullBtn.setVisibility(View.VISIBLE);
				}
				ctrlBar.setVisibility(View.VISIBLE);
				if (getDevice2(LiveViewNew.this).deviceInfo.timeline == 1) {
					micBtn.setAlpha(1.0F);
					micBtn.setEnabled(true);
					recordBtn.setAlpha(1.0F);
					recordBtn.setEnabled(true);
					eventBtn.setAlpha(1.0F);
					eventBtn.setEnabled(true);
				}
				invokeFullScreenUI(LiveViewNew.this);
				break;
			}
			// getCurrentTime is used as is for the seek bars, but times 1000 for the text. For
			// example, 75 sets progress 75 and formats 75000.
			case EVENT_PLAYING:// MP4 录像
				time_seek.setEnabled(true);
				land_time_seek.setEnabled(true);
				Log.d("guo..EVENT_PLAYING", "currentTime=" + getCurrentTime(LiveViewNew.this) + "isSeekBarClick=" + isSeekBarClick);
				if (!isSeekBarClick) { //防止当拖动的时候，能够看到实际播放。
					time_seek.setProgress(getCurrentTime(LiveViewNew.this));
					land_time_seek.setProgress(getCurrentTime(LiveViewNew.this));
					current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this) * 1000));
					land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this) * 1000));
				}
				// Runs even while the user is dragging. Only the progress and time text are held
				// back.
				refreshSeekBar();
				break;
			case -2010:
				DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, getString(R.string.live_connect_maxlimit),
						getString(R.string.ok),
						v -> finish());
				break;
			case -2005:// 密码错误
				// The retry order is: empty, then password A, then password B, then the dialog,
				// which asks for the password and connects with it (cancel ends the activity).
				// Each retry stops all streams before starting again with the new password.
				if (getDefaultPwd(LiveViewNew.this).equals("")) {
					defaultPwd = getDefaultPwdA(LiveViewNew.this);
					getDevice2(LiveViewNew.this).stopAllStreams();
					getDevice2(LiveViewNew.this).startLiveView(getDefaultPwd(LiveViewNew.this));
				} else if (getDefaultPwd(LiveViewNew.this).equals(getDefaultPwdA(LiveViewNew.this))) {
					defaultPwd = getDefaultPwdB(LiveViewNew.this);
					getDevice2(LiveViewNew.this).stopAllStreams();
					getDevice2(LiveViewNew.this).startLiveView(getDefaultPwd(LiveViewNew.this));
				} else {
					DialogUtil.getInstance().showLockPwdEditTipDialog(LiveViewNew.this, getString(R.string.live_password_incorrect),
							new DialogUtil.DialogCallback() {
								@Override
								public void commit(String typed) {
									getDevice2(LiveViewNew.this).deviceInfo.viewPassword = typed;
									getDevice2(LiveViewNew.this).stopAllStreams();
									getDevice2(LiveViewNew.this).startLiveView(typed);
								}

								@Override
								public void commit() {
								}

								@Override
								public void cancel() {
									SimpleListenerProxy.getInstance().onEvent();
									finish();
								}
							});
				}
				break;
			// Position and text return to zero before mHandler gets 1003.
			case 33:// END_REACHED
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				getMHandler(LiveViewNew.this).sendEmptyMessage(1003);
				break;
			case 47:
				// The status is read at offset 7, so the reply must hold at least 8 bytes. A
				// shorter array or a non-byte[] obj is caught and only logged.
				try {
					byte[] respBuff_temp = (byte[]) msg.obj;
					byte sta = respBuff_temp[7];
					LogUtils.d("guo..", "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + sta);

					if (sta == 1) {//failed
						// On failure the icon is reset through 213 and lightstatus is cleared to
						// 0.
						getUiHandler(LiveViewNew.this).sendEmptyMessage(LIGHT_IR);
						getDevice2(LiveViewNew.this).deviceInfo.lightstatus = 0;
						textTipDialog = DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, getString(R.string.only_night_device_light), getString(R.string.ok), new DialogUtil.DialogCallback() {
							@Override
							public void cancel() {
								getTextTipDialog(LiveViewNew.this).dismiss();
							}

							@Override
							public void commit() {

							}

							@Override
							public void commit(String content) {

							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SEEKBAR_HIDE:
				briSeekBarLl.setVisibility(View.GONE);
				volSeekBarLl.setVisibility(View.GONE);
				break;
			case AIM_HIDE:
				aimRl.setVisibility(View.INVISIBLE);
				aimLineRl.setVisibility(View.INVISIBLE);
				break;
			case 256:
				// 下载成功
				downloadBtn.setVisibility(View.GONE);
				getCloudSaveVideoListFragment(LiveViewNew.this).notifyDataSetChanged();
				getHelper().showMessage(R.string.download_success);
				break;
			case 897: {
				byte[] data = msg.getData().getByteArray("data");
				// Acts only when offset 5 holds 100. Any other value, or a missing array, leaves
				// the wait dialog up and the card flags unchanged.
				if (data != null && data[5] == 100) {
					dismissWaitDialog();
					getDevice2(LiveViewNew.this).deviceInfo.need_format = 0;
					getDevice2(LiveViewNew.this).deviceInfo.TfCardIn = 2;
					getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
					RxBus.getDefault().post(ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR);
				}
				break;
			}
			case 8467: {
				// The reply holds 16 preset records of 24 bytes, 384 in all, and the buffer must
				// be at least that long. In each record, byte 0 is the index, byte 1 is the valid
				// flag and bytes 2–23 are the name. For example, record 3 starts at 72 and its
				// name spans 74–95.
				byte[] respBuff2 = (byte[]) msg.obj;
				byte[] presetTemp = new byte[24 * 16];
				System.arraycopy(respBuff2, 0, presetTemp, 0, 24 * 16);

				List<PtzPresetInfo.PtzPresetResp> list = new ArrayList<>();
				for (int i = 0; i < 16; i++) {
					byte[] nameTemp = new byte[22];
					System.arraycopy(presetTemp, i * 24 + 2, nameTemp, 0, 22);
					String result = StringUtils.getStringFromByte(nameTemp);
					PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
					PtzPresetInfo.PtzPresetResp ptzPresetResp = ptzPresetInfo.new PtzPresetResp();
					ptzPresetResp.setIndex(presetTemp[i * 24]);
					ptzPresetResp.setIsValid(presetTemp[i * 24 + 1]);
					ptzPresetResp.setName(result);
					list.add(ptzPresetResp);
				}
				// The fragment takes JSON text. If no fragment is attached, the parsed list is
				// dropped.
				Gson gson = new Gson();
				String jsonTemp = gson.toJson(list);
				if (getPtzFragment(LiveViewNew.this) != null) {
					getPtzFragment(LiveViewNew.this).setPresetData(jsonTemp);
				}
				break;
			}
			case 8469:
				getPtzFragment(LiveViewNew.this).savePendingPreset();
				break;
			case 8473:
				getHelper().showMessage(R.string.success);
				break;
			case 8475:// IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_RESP
				try {
					Log.d("guo..", "IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_GET_RESP");
					byte index1 = ((byte[]) msg.obj)[0];
					if (getPtzFragment(LiveViewNew.this) != null) {
						getPtzFragment(LiveViewNew.this).showWatchDialog(index1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8477: {
				// Byte 0 is the overall cruise enable. From offset 4 come 16 entries of 4 bytes:
				// preset, delay in seconds, then enable; the fourth byte is not read. So 68 bytes
				// are needed. For example, entry 5 starts at 4 + 5 × 4 = 24.
				byte[] respBuff2 = (byte[]) msg.obj;
				byte[] presetTemp = new byte[64];
				System.arraycopy(respBuff2, 4, presetTemp, 0, 64);

				List<PtzCruiseInfo.PtzCruisePresetInfo> list = new ArrayList<>();
				PtzCruiseInfo cruiseInfo = new PtzCruiseInfo();
				cruiseInfo.setUcEnable(respBuff2[0]);
				for (int i = 0; i < 16; i++) {
					PtzCruiseInfo.PtzCruisePresetInfo ptzCruisePresetInfo = new PtzCruiseInfo().new PtzCruisePresetInfo();
					byte ucPreset = presetTemp[i * 4];
					byte ucDelaySec = presetTemp[i * 4 + 1];
					byte ucEnable = presetTemp[i * 4 + 2];
					ptzCruisePresetInfo.setUcPreset(ucPreset);
					ptzCruisePresetInfo.setUcDelaySec(ucDelaySec);
					ptzCruisePresetInfo.setUcEnable(ucEnable);
					list.add(ptzCruisePresetInfo);
					LogUtils.dTag("guo..CRUISE_GET_RESP", String.format("index=%s,delay=%s,enable=%s", ucPreset, ucDelaySec, ucEnable));
				}
				cruiseInfo.setPtzCruisePresetInfo(list);
				String jsonTemp = new Gson().toJson(cruiseInfo);
				getPtzFragment(LiveViewNew.this).setCruiseData(jsonTemp);
				break;
			}
			case 8481:
				getPtzFragment(LiveViewNew.this).repeatHandler.removeMessages(0);
				break;
			case 8483:
				// Only bytes 0–3 are read, as a little-endian int.
				try {
					byte[] respBuff2 = (byte[]) msg.obj;
					byte[] zoomRate = new byte[4];
					System.arraycopy(respBuff2, 0, zoomRate, 0, 4);
					int rate = Packet.byteArrayToInt_Little(zoomRate);
					// Maps the rate to seek bar progress as rate / 10 − 1. For example, 10 gives
					// 0.0 and 35 gives 2.5. Both the landscape bar and the PTZ fragment's bar get
					// the same value.
					float test = (rate / 10f) - 1;
					LogUtils.dTag("guo..", "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + rate);
					landScaleSeekBar.setProgress(test);
					getPtzFragment(LiveViewNew.this).speedSeekBar.setProgress(test);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8487:
				// Layout, all little-endian ints: 0–3 X offset, 8–11 and 12–15 step difference
				// X/Y, 16–19 and 20–23 step maximum X/Y. The state byte sits at 4, so 24 bytes are
				// needed. Only the state changes the UI; the other values are logged.
				try {
					byte[] respBuff2 = (byte[]) msg.obj;

					byte ucState = respBuff2[4];
					byte[] uXOffset = new byte[4];
					System.arraycopy(respBuff2, 0, uXOffset, 0, 4);
					int iResult = Packet.byteArrayToInt_Little(uXOffset);

					byte[] uStepDiffX = new byte[4];
					System.arraycopy(respBuff2, 8, uStepDiffX, 0, 4);
					int uStepDiffXTemp = Packet.byteArrayToInt_Little(uStepDiffX);

					byte[] uStepDiffY = new byte[4];
					System.arraycopy(respBuff2, 12, uStepDiffY, 0, 4);
					int uStepDiffYTemp = Packet.byteArrayToInt_Little(uStepDiffY);

					byte[] uStepMaxX = new byte[4];
					System.arraycopy(respBuff2, 16, uStepMaxX, 0, 4);
					int uStepMaxXTemp = Packet.byteArrayToInt_Little(uStepMaxX);

					byte[] uStepMaxY = new byte[4];
					System.arraycopy(respBuff2, 20, uStepMaxY, 0, 4);
					int uStepMaxYTemp = Packet.byteArrayToInt_Little(uStepMaxY);
					// States 1 and 6 keep the timer running with no dialog. Every other state
					// closes it and shows the calibration result.
					if (ucState != 1 && ucState != 6) {
						closeTimer();
						showCalibration(true, ucState);
					}
					// State 2 also stops the calibration timer. The fragment is told the state in
					// every case.
					if (ucState == 2) {
						stopCalibrationTimer();
					}
					getPtzFragment(LiveViewNew.this).calibrationState = ucState;
					LogUtils.dTag("guo..", String.format("ucState=%s,iResult=%s,uStepDiffX=%s,uStepDiffY=%s,uStepMaxX=%s,uStepMaxY=%s", ucState, iResult, uStepDiffXTemp, uStepDiffYTemp, uStepMaxXTemp, uStepMaxYTemp));

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				// The spinner appears only while the reconnect button is hidden, so the two never
				// show together.
				if (reconnectBtn.getVisibility() == View.GONE) {
					LogUtils.dTag("guo..", "显示刷新 ////");
					mProgressBar.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
					LogUtils.dTag("guo..", "隐藏刷新 ////");
					mProgressBar.setVisibility(View.GONE);
					reconnectBtn.setVisibility(View.GONE);
					diagnosisTv.setVisibility(View.GONE);
				}
				break;
			case 3:
				getDevice2(LiveViewNew.this).startPlayback(getDefaultMute(LiveViewNew.this));
				break;
			case 4:// 下载失败
				getHelper().showMessage(R.string.download_fail);
				break;
			case 5: // 视频回放 图片加载
				FileInfo finfo = (FileInfo) msg.obj;
				photoIv.setImageBitmap(finfo.getThumbnailImg());
				break;
			// Both session-close codes are handled alike. If the auto-sleep timer exists and the
			// count has reached 0, the close is treated as a sleep timeout: the dialog is shown
			// and streams are not stopped here. Otherwise streams stop, and a status of 0 also
			// fetches the diagnosis text.
			case 6:
			case 7:
				Log.d("guo..", "CLI_SESSION_CLOSE");
				if (autoSleepTimer != null
						&& getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount == 0) {
					showLiveSleepTimeoutDialog();
					pauseLiveTime();
				} else {
					pauseLiveTime();
					if (getDevice2(LiveViewNew.this) != null) {
						getDevice2(LiveViewNew.this).stopAllStreams();
						if (getDevice2(LiveViewNew.this).deviceInfo.status == 0) {
							getDiagDoc(getDevice2(LiveViewNew.this));
							diagnosisTv.setVisibility(View.VISIBLE);
						}
					}
				}
				// Whichever branch ran, the dynamic info is fetched again and the reconnect button replaces the
				// spinner.
				invokeGetDeviceDynamicInfo(LiveViewNew.this);
				mProgressBar.setVisibility(View.GONE);
				reconnectBtn.setVisibility(View.VISIBLE);
				break;
			case 8:
				downloadBtn.setVisibility(View.GONE);
				break;
			// 截图成功
			case STS_SNAPSHOT_SAVED:
				Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
				break;
			case MP4_PLAY:
				// Starts MP4 playback. The completion and error listeners are attached before
				// invokePlayIjk, so a failure during start still reaches them.
				time_seek.setEnabled(true);
				land_time_seek.setEnabled(true);
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				if (DeviceCapabilities.isVrExtType4789(getDevice2(LiveViewNew.this).deviceInfo)
						&& !DeviceCapabilities.isSplitViewOn(getDevice2(LiveViewNew.this).deviceInfo)) {
					fullBtn.setVisibility(View.INVISIBLE);
				}
				isPlayMp4 = true;
				seekBarRl.setVisibility(View.VISIBLE);
				lightBtn.setVisibility(View.INVISIBLE);
				ctrlBar.setVisibility(View.INVISIBLE);
				qualityBtn.setVisibility(View.GONE);
				reconnectBtn.setVisibility(View.GONE);
				diagnosisTv.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				backLiveTv.setVisibility(View.VISIBLE);
				mViewPager.setNoScroll(true);
				getUiHandler(LiveViewNew.this).sendEmptyMessage(SWIPE_ENABLE);
				soundTouchRl.setVisibility(View.GONE);
				getDevice2(LiveViewNew.this).stopVideo();
				aimRl.setVisibility(View.GONE);
				aimLineRl.setVisibility(View.GONE);
				play_monitor.setOnCompletionListener(mCompletionListener);
				play_monitor.setOnErrorListener(mErrorListener);
				playIjk(1);
				// The seek bar max is the total time. For split views it is divided by 1000, so
				// 90000 becomes a max of 90.
				time_seek.setMax(getTotalTime(LiveViewNew.this));
				land_time_seek.setMax(getTotalTime(LiveViewNew.this));
				if (getDevice2(LiveViewNew.this).deviceInfo.split_view != 0) {
					time_seek.setMax(getTotalTime(LiveViewNew.this) / 1000);
					land_time_seek.setMax(getTotalTime(LiveViewNew.this) / 1000);
					splitRightTimeTv.setVisibility(View.GONE);
					splitLeftTimeTv.setVisibility(View.GONE);
				}
				setPlaying(LiveViewNew.this, true);
				LogUtils.dTag("guo..liveview", "开始播放mp4");
				break;
			case MP4_STOP:// 停止播放录像mp4
				qualityBtn.setVisibility(View.VISIBLE);
				backLiveTv.setVisibility(View.INVISIBLE);
				landBackLiveTv.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.INVISIBLE);
				ctrlBar.setVisibility(View.VISIBLE);
				setPlaying(LiveViewNew.this, false);
				isPlayMp4 = false;
				if (DeviceCapabilities.isVrExtType4789(getDevice2(LiveViewNew.this).deviceInfo)) {//VR设备
					fullBtn.setVisibility(View.VISIBLE);
				}
				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
						topMonitor.setVisibility(View.VISIBLE);
					} else {
						topMonitor.setVisibility(View.VISIBLE);
						monitor.setVisibility(View.VISIBLE);
					}
				} else {
					invokeFullScreenUI(LiveViewNew.this);
					if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 0) {
						setVerticalGlView();
					}
				}

				// Any pending 1002 on mHandler is removed before the player stops, so no tick runs
				// after it.
				getMHandler(LiveViewNew.this).removeMessages(1002);
				stopPlayMp4();
				// If the extra function is set, the pager is built through 220. Otherwise swiping
				// is locked and only 221 runs.
				if (extFuntion) {
					getUiHandler(LiveViewNew.this).sendEmptyMessage(EXT_FUNCTION);
				} else {
					mViewPager.setNoScroll(true);
					getUiHandler(LiveViewNew.this).sendEmptyMessage(SWIPE_ENABLE);
				}
				if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
					splitRightTimeTv.setVisibility(View.VISIBLE);
					splitLeftTimeTv.setVisibility(View.VISIBLE);
				}
				LogUtils.dTag("guo..liveview", "停止播放mp4");
				seekBarRl.setVisibility(View.INVISIBLE);
				break;
			case BACK_LIVE:
				if (reconnectBtn.getVisibility() == View.GONE) {
					LogUtils.dTag("guo..", "显示刷新 ////222");
					mProgressBar.setVisibility(View.VISIBLE);
				}
				backLiveTv.setVisibility(View.INVISIBLE);
				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					lightBtn.setVisibility(View.VISIBLE);
				}

				// Once connected, any event or MP4 playback still marked active is unwound through
				// 204 or 200, queued after this message.
				if (isPlayEvent(LiveViewNew.this)) {
					// 设备连接之后, 判断是否正在播放MP3
					getUiHandler(LiveViewNew.this).sendEmptyMessage(EVENT_STOP);
				}
				if (isPlayMp4(LiveViewNew.this)) {
					downloadBtn.setVisibility(View.GONE); // 连接上设备之后, 判断是否正在播放云录像
					getUiHandler(LiveViewNew.this).sendEmptyMessage(MP4_STOP);
				}

				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
						ptzPanelBtn.setVisibility(View.VISIBLE);
					}
				} else {// 横方向
					if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
						landPtzLl.setVisibility(View.VISIBLE);
					}
					findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
				}
				break;
			case LIGHT_OFF:
				lightBtn.setBackgroundResource(R.mipmap.led_off);
				break;
			case LIGHT_ON:
				lightBtn.setBackgroundResource(R.mipmap.led_on);
				break;
			case LIGHT_WHITE:
				lightBtn.setBackgroundResource(R.mipmap.white_light);
				break;
			case LIGHT_IR:
				lightBtn.setBackgroundResource(R.mipmap.ir_light);
				break;
			case OPEN_LOCK_RESULT: {// 结果之后  开锁
				// arg1 0 opens the lock and sets the open flag, 1 is a wrong password, 2 is
				// failure; both flip the lock state back, as a cancel does. Any other value shows
				// nothing.
				int status = msg.arg1;
				if ((status == 1 || status == 2) && undoLockFlip != null) undoLockFlip.run();
				if (status == 0) {
					isLockOpen = true;
					Toast.makeText(LiveViewNew.this, R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
				}
				if (status == 1) {
					Toast.makeText(LiveViewNew.this, R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
				}
				if (status == 2) {
					Toast.makeText(LiveViewNew.this, R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case LOCK_OFF:
				lockBtn.setBackgroundResource(R.mipmap.lock_close_img);
				ptzLl.setVisibility(View.GONE);
				lockBtn.setVisibility(View.VISIBLE);
				break;
			case LOCK_ON:
				lockBtn.setBackgroundResource(R.mipmap.lock_open_img);
				ptzLl.setVisibility(View.GONE);
				lockBtn.setVisibility(View.VISIBLE);
				break;
			case SHOW_PTZ:
				invokeInitPtzFragment(LiveViewNew.this);

				try {
					// The zoom bar shows only when focus is 1. If hide_times is 1, aiming is
					// disabled as well.
					if (getDevice2(LiveViewNew.this).deviceInfo.focus == 1) {
						LandScaleSeekBarRl.setVisibility(View.VISIBLE);
						if (getDevice2(LiveViewNew.this).deviceInfo.hide_times == 1) {
							landScaleSeekBar.hideThumbText(true);
							isDisableAim = true;
						}
					}

					// A speedLevel of 0 uses clicks on the PTZ buttons, portrait and landscape. Any
					// other value uses press-and-release touches on the landscape ones. Any
					// exception here, such as an absent view, is only logged.
					if (getDevice2(LiveViewNew.this).deviceInfo.speedLevel == 0) {
						findViewById(R.id.ptz_up_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_down_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_right_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_left_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.land_ptz_up_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.land_ptz_down_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.land_ptz_right_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.land_ptz_left_btn).setOnClickListener(LiveViewNew.this);
					} else {
						findViewById(R.id.land_ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_left_btn).setOnTouchListener(ptzOnTouchListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SHOW_PTZ_LOCK:// 看到这个标签的时候  加锁的相关按钮出现
				ptzPanelBtn.setVisibility(View.VISIBLE);
				lockPtzBtn.setVisibility(View.VISIBLE);
				break;
			case EXT_FUNCTION:
				// The pager is built only the first time, while there is no adapter. The AP-mode
				// change event is sent only on that first build.
				if (getMyAdapter(LiveViewNew.this) == null) {
					callInitPagerView(LiveViewNew.this);
					if (isApMode(LiveViewNew.this)) {
						LiveViewNew.this.changeEventHandler.sendEmptyMessage(0);
					}
				}
				if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
					getCloudSaveVideoListFragment(LiveViewNew.this).setSwipeEnable(false);
				}
				dotLl.setVisibility(View.VISIBLE);
				break;
			case SWIPE_ENABLE:
				// Swiping through saved videos is turned on only for owner 1. Otherwise it stays
				// as it was.
				if (getCloudSaveVideoListFragment(LiveViewNew.this) != null
						&& getDevice2(LiveViewNew.this).deviceInfo.owner == 1) {
					getCloudSaveVideoListFragment(LiveViewNew.this).setSwipeEnable(true);
				}
				break;
			case SHOW_RED_DOT:
				settingBtn.setBackgroundResource(R.mipmap.my_setting_n);
				break;
			case HIDE_RED_DOT:
				settingBtn.setBackgroundResource(R.mipmap.my_setting);
				break;
			case CHECK_ICCID:
				checkDeviceIccid(LiveViewNew.this, (String) msg.obj);
				break;
			case CHECK_SIM:
				DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, getString(R.string.live_sim_noauth),
						getString(R.string.ok),
						v -> {
							SimpleListenerProxy.getInstance().onEvent();
							finish();
						});
				break;
			case ONLINE_TIMEOUT:
				// An autoSleepTime of 0 turns sleep off, so the streams keep running.
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime != 0) {
					getDevice2(LiveViewNew.this).stopAllStreams();
				}
				break;
			case ONLINE_TIME:
				// Countdown tick. When auto-sleep is off, the timer is paused and the tick returns
				// at once. Otherwise each tick takes one from the count, and reaching 0 posts 226.
				// For example, a count of 3 sends 226 on the third tick. The 6 and 7 cases read
				// this same count.
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime == 0) {
					pauseLiveTime();
					return false;
				}
				getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount--;
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount == 0) {
					getUiHandler(LiveViewNew.this).sendEmptyMessage(ONLINE_TIMEOUT);
				}
				break;
			case TIMELINE_PLAY:
				lightBtn.setVisibility(View.GONE);
				qualityBtn.setVisibility(View.GONE);
				setCurrentTime(LiveViewNew.this, 0);
				backLiveTv.setVisibility(View.VISIBLE);
				soundTouchRl.setVisibility(View.GONE);
				micBtn.setAlpha(0.3F);
				micBtn.setEnabled(false);
				recordBtn.setAlpha(0.3F);
				recordBtn.setEnabled(false);
				eventBtn.setAlpha(0.3F);
				eventBtn.setEnabled(false);
				hideLiveButtons(LiveViewNew.this);
				showPlaybackButtons(LiveViewNew.this);
				aimLineRl.setVisibility(View.GONE);
				aimRl.setVisibility(View.GONE);
				findViewById(R.id.land_right_ll).setVisibility(View.GONE);
				// The stored mute choice is applied only when event playback is not yet active, so
				// repeating 228 during playback keeps the user's current toggle.
				if (!SharedPreferencesMaganger.getDefaultMutePlayback(LiveViewNew.this,
						getHelper().getConfig("USER_NAME"))) {
					if (!isPlayEvent(LiveViewNew.this)) {
						getDevice2(LiveViewNew.this).setPlaybackAudioMute(false);
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
					}
				} else if (!isPlayEvent(LiveViewNew.this)) {
					getDevice2(LiveViewNew.this).setPlaybackAudioMute(true);
					audioBtn.setBackgroundResource(R.mipmap.sound_off);
				}
				// The download button is offered only when no timeline download is running.
				if (!isDownloadTimeline) {
					ptzPanelBtn.setVisibility(View.GONE);
					downloadBtn.setVisibility(View.VISIBLE);
				}
				if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
					landPtzLl.setVisibility(View.GONE);
				}
				// Set last, so the mute check above still sees the earlier state.
				isPlayEvent = true;
				break;
			case TIMELINE_STOP:
				getDevice2(LiveViewNew.this).connectWithViewPassword();
				getDevice2(LiveViewNew.this).setPlayback(true);
				findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
				break;
			case DOWNLOAD_TIMELINE_PROGRESS: {
				int progress = msg.arg1;
				// isComplete is checked first, so any progress value on a completed message ends
				// the download UI. The success text appears only at exactly 100.
				if (msg.getData().getBoolean("isComplete")) {
					if (isPlayEvent(LiveViewNew.this)) {
						downloadBtn.setVisibility(View.VISIBLE);
					}
					isDownloadTimeline = false;
					downloadProRl.setVisibility(View.GONE);
					ptzPanelBtn.setVisibility(View.GONE);
					downloadProTv.setText("0");
					downloadProgressBar.setProgress(0);
					if (progress == 100) {
						getHelper().showMessage(R.string.downloaded_success);
					}
					break;
				}
				// A progress of −1 shows the already-downloaded text. Values 0–99 show the ring. A
				// value of 100 or more without isComplete changes nothing.
				if (progress < 100) {
					if (progress == -1) {
						getHelper().showMessage(R.string.downloaded_video);
					} else {
						if (downloadProRl.getVisibility() == View.GONE) {
							downloadProRl.setVisibility(View.VISIBLE);
							downloadBtn.setVisibility(View.GONE);
						}
						isDownloadTimeline = true;
						downloadProTv.setText("" + progress);
						downloadProgressBar.setProgress(progress);
					}
				}
				break;
			}
			case LIGHT_NONE:
				lightBtn.setBackgroundResource(R.mipmap.none_light);
				break;
			case LIGHT_AUTO:
				lightBtn.setBackgroundResource(R.mipmap.light_auto);
				break;
			default:
				break;
		}
		// Returning false lets Handler.handleMessage run as well. Case 227's early return does the
		// same.
		return false;
	});

    /**
     * All the Handlers below are created during construction with no Looper argument, so they run on
     * the thread that builds the activity. Each callback returns false, which leaves the Handler's own
     * handleMessage to run as well.
     */
    private Handler timeOutHandler=new Handler(new Handler.Callback() {
        private void restoreResolution() {
            getDevice2(LiveViewNew.this).setResolution(streamType);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    getDevice2(LiveViewNew.this).stopVideo();

                    //如果不是播放MP4
                    if (!isPlayMp4(LiveViewNew.this)) {
                        // The resolution is applied again 100 ms after recording starts, but only
                        // for the live stream, not during MP4 playback.
                        getTimeOutHandler(LiveViewNew.this).postDelayed(() -> restoreResolution(), 100);
                    }
                    break;
                case 1:
                    Log.d("guo..","timeOutHandler");
                    // Message 7 goes to the UI handler only when nothing is playing: no live view,
                    // no MP4 and no event.
                    if (!isPlaying && !isPlayMp4(LiveViewNew.this)&&!isPlayEvent(LiveViewNew.this)) {
                        getUiHandler(LiveViewNew.this).sendEmptyMessage(7);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * What 0 reloads the event list and what 1 reloads the cloud saves. Any other code is ignored.
     */
    private Handler changeEventHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getEvent();
                    break;
                case 1:
                    invokeGetCloudSave(LiveViewNew.this);
                    break;
                default:

                    break;

            }
            return false;
        }
    });

    private int totalTime = 0;
    /**
     * Both totalTime and currentTime are in milliseconds, matching the player position and the
     * seek bar progress.
     */
    private int currentTime = 0; // milliseconds
    private Handler mHandler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1001:
                    total_time_txt.setText(invokeTimeData(LiveViewNew.this, getTotalTime(LiveViewNew.this)));
                    land_total_time_txt.setText(invokeTimeData(LiveViewNew.this, getTotalTime(LiveViewNew.this)));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                case 1002:
                    setPlaying(LiveViewNew.this, true);
                    // The seek bars are left alone while the user is dragging them, so the tick
                    // does not pull the thumb back. The time labels still update.
                    if (!isOnSeekbar(LiveViewNew.this)){
                        time_seek.setProgress(getCurrentTime(LiveViewNew.this));
                        land_time_seek.setProgress(getCurrentTime(LiveViewNew.this));
                    }
                    current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this)));
                    land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this)));
                    if(play_monitor!=null){
                        setCurrentTime(LiveViewNew.this, play_monitor.getCurrentPosition());
                    }

                    // This tick reschedules itself every 100 ms, and nothing in this handler ends
                    // the loop. The labels show the position stored on the previous tick, then the
                    // player position is stored for the next one.
                    getMHandler(LiveViewNew.this).sendEmptyMessageDelayed(1002,100);
                    break;
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 1004:
                    // The ijk player is started here only during MP4 playback with isHiCamPlayer
                    // set. Otherwise the message is ignored.
                    if(isPlayMp4(LiveViewNew.this)&&UbiaApplication.isHiCamPlayer){
                        playIjk(1);
                    }
                    break;
            }
            return false;
        }
    });

    private Handler aliHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    // msg.obj must be a FileInfo for what 256, or the cast throws.
                    FileInfo fileInfo=(FileInfo)msg.obj;
                    // The duration is in whole seconds and is stored as milliseconds, so "75"
                    // becomes 75000. A non-numeric duration makes Integer.valueOf throw
                    // NumberFormatException.
                    totalTime = Integer.valueOf(fileInfo.getDuration())*1000;
                    mp4Path = fileInfo.getFileLocatPath();
                    playMp4(1);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    int ptzInterval=300;

    /**
     * 控云台的handler
     */
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 6:
                    getDevice2(LiveViewNew.this).recordController.setFormatParams(msg.what, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(msg.what, ptzInterval);
                    break;
                case 0:

                    getDevice2(LiveViewNew.this).recordController.setFormatParams(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                    break;
            }
            return false;
        }
    });

    LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallback =new LiveViewTouchMoveCallBackInterface() {
        @Override
        public void OnStop() {
            LogUtils.dTag("touchesMoved", "停止");
            setSettingBri(LiveViewNew.this, false);
            setSettingVol(LiveViewNew.this, false);
            // Clearing both flags first lets the next vertical drag pick brightness or volume
            // again. Controls toggle only when neither slider is on screen, and only in landscape.
            if (briSeekBarLl.getVisibility() == View.GONE && volSeekBarLl.getVisibility() == View.GONE) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // With a timeline device and event list type 1, the PTZ bar toggles only when
                    // no event is playing. The bottom bar toggles only on the first pager page.
                    if (getDevice2(LiveViewNew.this).deviceInfo.timeline==1) {
                        if (getEventListType(LiveViewNew.this) == 1) {
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1&&!isPlayEvent(LiveViewNew.this)) {
                                if (landPtzLl.getVisibility() == View.VISIBLE) {
                                    landPtzLl.setVisibility(View.GONE);
                                } else {
                                    landPtzLl.setVisibility(View.VISIBLE);
                                }
                            }
                            if (mViewPager.getCurrentItem()==0){
                                if (bottomRl.getVisibility()== View.VISIBLE){
                                    bottomRl.setVisibility(View.GONE);
                                }else {
                                    // The bottom bar can always be hidden, but it is shown again
                                    // only when split_view is 0.
                                    if (getDevice2(LiveViewNew.this).deviceInfo.split_view==0) {
                                        bottomRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
                                if (landPtzLl.getVisibility() == View.VISIBLE) {
                                    landPtzLl.setVisibility(View.GONE);
                                } else {
                                    landPtzLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else{
                        // Without a timeline, the PTZ bar toggles only for live view: not during
                        // event or MP4 playback.
                        if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1 && !isPlayEvent(LiveViewNew.this)&&!isPlayMp4(LiveViewNew.this)) {
                            if (landPtzLl.getVisibility() == View.VISIBLE) {
                                landPtzLl.setVisibility(View.GONE);
                            } else {
                                landPtzLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        }



        @Override
        public void OnSetBrightness(float changeY) {
            // Brightness and volume are mutually exclusive. Whichever gesture starts first keeps
            // control until OnStop clears both flags.
            if (!isSettingVol) {
                setSettingBri(LiveViewNew.this, true);
                setBrightness(changeY,false);
            }
        }



        @Override
        public void OnSetVolume(int scrollChangeY) {
            if (!isSettingBri) {
                setSettingVol(LiveViewNew.this, true);
                setVolume(scrollChangeY,false);
            }
        }

        @Override
        public void OnScaleStop() {

        }

        @Override
        public void OnScale(int sacleOffset) {
        }

    };
    TimeCallback mLiveViewTimeCallback =new TimeCallback() {
        @Override
        public void TimeUTCStatecallback(long time) {
            // The online time updates only once liveTimeTv is bound and the device reports a
            // positive UTC time.
            if (liveTimeTv!=null&&time>0){
                updateOnlineTime();
            }
        }

        @Override
        public void saveTimeMsSeccallback(long timeMs) {
            // Each callback adds its milliseconds to the running recording count rather than
            // replacing it.
            recordStartSecCount = getRecordStartSecCount(LiveViewNew.this) + timeMs;
        }
    };

    Handler commandTimeOutHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 20:
                    String theJson=(String)msg.obj;
                    // The message code is logged as two-digit hex, so what 20 is written as
                    // "0x14". arg1 is passed through unchanged.
                    updateLog("is_freq_pir",theJson,Boolean.TRUE,String.format("0x%02x", msg.what),msg.arg1,-1);
                    break;
                default:
                    break;
            }
           return false;
        }
    });

    static boolean isEventPlaying(LiveViewNew lvn) {
        return lvn.eventPlaying;
    }

    static void setCurrentTime(LiveViewNew lvn, int currentTime) {
        lvn.currentTime = currentTime;
    }

    static void invokePlayEventRecord(LiveViewNew lvn) {
        lvn.playEventRecord();
    }

	// Works out the next light state from the device's reply, updates the UI and sends it to the device
	private void OldLightBtnLightLogic(int lightstatus , byte[] data) {
		int mode = 0;
		if (data[0] == 1) {
			if (lightstatus != 0) {
				if ((this.device.deviceInfo.deviceType != 16) && this.device.deviceInfo.deviceType != 4
						&& this.device.deviceInfo.deviceType != 13) {
					this.uiHandler.sendEmptyMessage(LIGHT_IR);
					lightstatus = 0;
				} else if (lightstatus == 2) {
					this.uiHandler.sendEmptyMessage(LIGHT_IR);
					lightstatus = 0;
				} else {
					this.uiHandler.sendEmptyMessage(LIGHT_NONE);
					lightstatus = 2;
				}
				mode = 1;
			} else {
				this.uiHandler.sendEmptyMessage(LIGHT_WHITE);
				lightstatus = 1;
				mode = 1;
			}
		} else if (data[0] == 0) {
			if ((this.device.deviceInfo.deviceType != 16) && this.device.deviceInfo.deviceType != 4
					&& this.device.deviceInfo.deviceType != 13) {
				// Only data[1] == 1 toggles here. Otherwise the old state is stored and sent again
				// with mode 0, as mode stays 0 in this branch.
				if (data[1] == 1) {
					if (lightstatus == 0) {
						this.uiHandler.sendEmptyMessage(LIGHT_ON);
						lightstatus = 1;
					} else {
						this.uiHandler.sendEmptyMessage(LIGHT_OFF);
						lightstatus = 0;
					}
				}
			} else if (lightstatus != 0) {
				this.uiHandler.sendEmptyMessage(LIGHT_IR);
				lightstatus = 0;
				mode = 1;
			} else {
				this.uiHandler.sendEmptyMessage(LIGHT_NONE);
				lightstatus = 1;
				mode = 1;
			}
		}
		// Stored and sent on every path, even when the state did not change.
		this.device.deviceInfo.lightstatus = lightstatus;
		this.device.recordController.setLightState(lightstatus, mode);
	}
	private void autoFocus(){
		this.device.recordController.setSdFormatAll();
		jiaozhunImg.setVisibility(View.VISIBLE);
		// Hides the calibration image 3000 ms after autofocus is requested, on the uiHandler
		// thread.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jiaozhunImg.setVisibility(View.GONE);
			}
		}, 3000L);
	}
	private  void backLive(){
		try{
			// Only a GONE spinner is shown, so an INVISIBLE one is left as it is.
			if(mProgressBar.getVisibility() == View.GONE){
				LogUtils.dTag("guo..","显示刷新 ////222,isPlayEvent=" + isPlayEvent);
				mProgressBar.setVisibility(View.VISIBLE);
			}
			downloadBtn.setVisibility(View.GONE);
			backLiveTv.setVisibility(View.INVISIBLE);
			reconnectBtn.setVisibility(View.GONE);
			diagnosisTv.setVisibility(View.GONE);
			photoIv.setVisibility(View.GONE);
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lightBtn.setVisibility(View.VISIBLE);
			}
			if(isPlayEvent) {
				uiHandler.sendEmptyMessage(EVENT_STOP);
			}
			// When an mp4 is playing or talk is active, message 200 goes out and ctrlBar is not
			// shown here.
			if(isPlayMp4 || device.isMp4Playing()){
				uiHandler.sendEmptyMessage(MP4_STOP);
			}else{
				ctrlBar.setVisibility(View.VISIBLE);
			}
			if(device.deviceInfo.timeline == 1 && liveEventListFragment != null){
				liveEventListFragment.getEventBitmap(null);
			}
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				if(device.deviceInfo.ptz == 1){
					ptzPanelBtn.setVisibility(View.VISIBLE);
				}
			}else {
				if(device.deviceInfo.ptz == 1){
					// With split_view, both float monitors appear. Otherwise the single floating
					// view is used.
					if(device.deviceInfo.split_view == 1){
						monitorFloatLeft.setVisibility(View.VISIBLE);
						monitorFloatRight.setVisibility(View.VISIBLE);
						topMonitor.setVisibility(View.VISIBLE);
					}else{
						floatingView3.showFloatView();
						topMonitor.setVisibility(View.VISIBLE);
					}
				}
				landRightLl.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void changeEventList(){
		// Type 1 loads cloud recordings, and any other value loads events.
		if(eventListType == 1){
			getCloudSave();
		}else{
			getEvent();
		}
	}
	private void changeVrView(boolean isFull){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		if (isFull) {
			ViewGroup.LayoutParams params = monitor.getLayoutParams();
			// Full mode uses the screen width for both sides, so 1080 px gives a 1080×1080 view.
			params.height = isFull ? metric.widthPixels : metric.widthPixels / 16 * 9;
			params.width = metric.widthPixels;
			monitor.setLayoutParams(params);

			ViewGroup.LayoutParams params2 = play_monitor.getLayoutParams();
			params2.height = isFull ? metric.widthPixels : metric.widthPixels / 16 * 9;
			params2.width = metric.widthPixels;
			play_monitor.setLayoutParams(params2);
			fullBtn.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams params = monitor.getLayoutParams();
			params.width = metric.widthPixels;
			// Integer division runs first: 1080 / 16 = 67, times 9 = 603 px high.
			params.height = metric.widthPixels / 16 * 9;
			if(device.deviceInfo.vrexttype == 4) {
				// vrexttype 4 doubles the height, so 1080 px gives 1206 px.
				params.height = metric.widthPixels / 16 * 9 * 2;
			}
			monitor.setLayoutParams(params);

			ViewGroup.LayoutParams params2 = play_monitor.getLayoutParams();
			params2.width = metric.widthPixels;
			params2.height = metric.widthPixels / 16 * 9;
			if(device.deviceInfo.vrexttype == 4) {
				params2.height = metric.widthPixels / 16 * 9 * 2;
			}
			play_monitor.setLayoutParams(params2);
			if(device.deviceInfo.vrexttype == 4) {
				// INVISIBLE keeps the button's space in the layout while hiding it.
				fullBtn.setVisibility(View.INVISIBLE);
			}else {
				fullBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 刷新云播进度
	 */
	private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message out) {
			switch (out.what) {
				case 31:
					//刷新进度条
					refreshSeekBar();
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	private void checkFreqPir(int percent) {
		LogUtils.dTag("LiveViewNew", "is_freq_pir = " + device.deviceInfo.is_freq_pir + " " +mDevUID + " " + device + " " +CacheDoubleUtils.getInstance().getString(getKeyWeek()));
		// Runs only while the weekly key does not hold "true". Both prompts set it with a lifetime
		// of 3600 * 24 * 7 = 604800, so one prompt shows per period.
		if (device != null && device.deviceInfo.is_freq_pir != null
				&& device.deviceInfo.owner == 1
				&& device.deviceInfo.is_freq_pir && !"true".equals(CacheDoubleUtils.getInstance().getString(getKeyWeek()))) {
			// The warning threshold is checked first. Its getKeyONC flag is never cleared here, so
			// the warning dialog shows once, and later low levels fall through to the info check.
			if (percent <= getHelper().getIntConfig("freq_pir_battery_warn") && !getHelper().getBooleanConfig(getKeyONC(), false)) {
				CacheDoubleUtils.getInstance().put(getKeyWeek(), "true", 3600 * 24 * 7);
				getHelper().saveConfig(getKeyONC(), true);
				showPIRtipDialog(true);
			} else if (percent <= getHelper().getIntConfig("freq_pir_battery_info")){
				CacheDoubleUtils.getInstance().put(getKeyWeek(), "true", 3600 * 24 * 7);
				showPIRtipDialog(false);
			}
		}
	}
	private void checkICCID(String iccid){
		// An empty iccid only enables recording, with no dialog.
		if(StringUtils.isEmpty(iccid)){
			this.device.setRecording(true);
		}else{
			// Non-imported devices on ourSim get the expiry notice whatever iccid is reported.
			if(device.deviceInfo.ourSim == 1 && device.deviceInfo.isImport == false){
				showFlowAlert(getString(R.string.flow_has_expired_tip));
			}else if(!iccid.equals(device.deviceInfo.iccid)){
				updateDeviceIccid(iccid);
			}else{
				showIccidInvalid();
			}
		}
	}

    private void checkNewFw() {
        try {
            // split takes a regular expression, so the dot is escaped; a bare "." would match
            // every character. At least four parts are needed for split[3]. A shorter or
            // non-numeric version throws, the catch below swallows it, and no message is sent.
            String[] split = device.deviceInfo.firmwareVersion.split("\\.");

            if (device.deviceInfo.firmwareVersion.contains(".0.7.")
                    && (Integer.parseInt(split[3]) < 58
                    || Integer.parseInt(split[3]) == 66
                    || advancedSettings != null)) {
                if (SharedPreferencesMaganger.getFwRedFlag(this, mDevUID) != 0) {
                    uiHandler.sendEmptyMessage(SHOW_RED_DOT);
                } else {
                    uiHandler.sendEmptyMessage(HIDE_RED_DOT);
                }
            } else {
                // advancedSettings is assigned only here. On a later call with a ".0.7." version,
                // the non-null test above routes to the flag-only branch.
                advancedSettings = device.recordController;
                advancedSettings.checkFirmwareUpdates(
                        this,
                        device,
                        device.deviceInfo.firmwareVersion,
                        advancedSettings.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null), new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // msg.obj must carry a Boolean; a null would throw on unboxing.
                                // This callback runs later, outside the surrounding try.
                                boolean updateCheckResult = (boolean) msg.obj;
                                if (msg.what == 1) {
                                    // This branch keys the flag by view password plus version
                                    // string, not by mDevUID as above. If either the host or the
                                    // module flag is still 0, message 222 is sent.
                                    if (SharedPreferencesMaganger.getFwRedFlag(context, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastVersion) == 0
                                            || SharedPreferencesMaganger.getFwRedFlag(context, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastModuleVersion) == 0) {
                                        uiHandler.sendEmptyMessage(SHOW_RED_DOT);
                                    }
                                }
                                if (updateCheckResult) {
                                    // The host update is offered only when both versions are
                                    // positive and the latest is strictly higher, e.g. fwVer 5 and
                                    // lastFwVer 6. Otherwise the module update is offered if
                                    // present.
                                    if (getDevice2(LiveViewNew.this).deviceInfo.fwVer > 0 &&
                                            getDevice2(LiveViewNew.this).deviceInfo.lastFwVer > 0 &&
                                            getDevice2(LiveViewNew.this).deviceInfo.lastFwVer > getDevice2(LiveViewNew.this).deviceInfo.fwVer) {
                                        // updateTarget records which branch was taken before
                                        // opening settings: 0 for the host update, 1 for the
                                        // module update.
                                        advancedSettings.updateTarget = 0;
                                        String msg2 = getString(R.string.page10_u_firmware_update_newversion) + advancedSettings.hostVersion + " \n" + (advancedSettings.hostDescription == null ? advancedSettings.description : advancedSettings.hostDescription);
                                        getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), msg2, new ShowDialogCallback() {
                                            @Override
                                            public void callback(boolean isOK) {
                                                if (isOK) {
                                                    int battery = LiveViewNew.this.battery;
                                                    // The battery must be strictly above OTABATTERY
                                                    // unless charging; a level equal to the threshold
                                                    // shows the low-power tip instead.
                                                    if (battery > UbiaApplication.OTABATTERY || isCharge) {
                                                        // Only the host path marks its version flag as seen
                                                        // before leaving; the module path sets no flag.
                                                        SharedPreferencesMaganger.setFwRedFlag(LiveViewNew.this, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastVersion, 1);
                                                        callGotoSettings(LiveViewNew.this, true);
                                                    } else {
                                                        // The null check keeps at most one low-power tip
                                                        // open. cancel() dismisses it and clears the
                                                        // reference so it can be shown again.
                                                        if (getTextTipDialog2(LiveViewNew.this) == null) {
                                                            // Every literal "30" in the localized text is
                                                            // replaced with the threshold value, not only the
                                                            // first one.
                                                            setTextTipDialog2(LiveViewNew.this, DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), LiveViewNew.this.getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                                @Override
                                                                public void cancel() {
                                                                    getTextTipDialog2(LiveViewNew.this).dismiss();
                                                                    setTextTipDialog2(LiveViewNew.this, null);
                                                                }

                                                                @Override
                                                                public void commit() {

                                                                }

                                                                @Override
                                                                public void commit(String text) {
                                                                }
                                                            }));
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                    } else if (advancedSettings.moduleFirmware != null) {
                                        advancedSettings.updateTarget = 1;
                                        String msg2 = getString(R.string.page10_u_firmware_update_newversion) + advancedSettings.moduleVersion + " \n" + advancedSettings.description;
                                        getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), msg2, new ShowDialogCallback() {
                                            @Override
                                            public void callback(boolean isOK) {
                                                if (isOK) {
                                                    int battery = LiveViewNew.this.battery;
                                                    if (battery > UbiaApplication.OTABATTERY || isCharge) {
                                                        callGotoSettings(LiveViewNew.this, true);
                                                    } else {
                                                        if (getTextTipDialog2(LiveViewNew.this) == null) {
                                                            setTextTipDialog2(LiveViewNew.this, DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), LiveViewNew.this.getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                                @Override
                                                                public void cancel() {
                                                                    getTextTipDialog2(LiveViewNew.this).dismiss();
                                                                    setTextTipDialog2(LiveViewNew.this, null);
                                                                }

                                                                @Override
                                                                public void commit() {

                                                                }

                                                                @Override
                                                                public void commit(String text) {
                                                                }
                                                            }));
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                // Returning false lets the Handler's own handleMessage run as
                                // well.
                                return false;
                            }
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This log runs after the try, whether or not the check threw.
        LogUtils.dTag("guo..", "checkNewFw:" + device.deviceInfo.firmwareVersion);

    }

    private void checkPassword() {
        // An empty defaultPwd skips the bind-info request completely.
        if (!defaultPwd.equals("")) {
            // bind-info code depends on the device's server zone
            int bck = 0;

            // Zones 0 and 4 share one code. Any zone outside 0 to 4 leaves bck at 0, and
            // getBindInfo still runs with 0.
            switch (device.deviceInfo.zoneid) {

                case 0:
                    bck = 45;
                    break;
                case 1:
                    bck = 226;
                    break;
                case 2:
                    bck = 81;
                    break;
                case 3:
                    bck = 107;
                    break;
                case 4:
                    bck = 45;
                    break;
                default:
                    break;

            }

            // Every value above fits in a short, so the cast keeps it unchanged.
            getBindInfo((short) bck);
        }
    }

    private void claimLifetimePlan() {
        // The request always holds exactly one item, for this device.
        UbiaApiType_ClaimLifetimePlanRequest request = new UbiaApiType_ClaimLifetimePlanRequest();
        List<UbiaApiType_ClaimLifetimePlanItem> items = new ArrayList<>();
        UbiaApiType_ClaimLifetimePlanItem item = new UbiaApiType_ClaimLifetimePlanItem();
        item.device_uid = device.getViewPassword();
        item.iccid = this.device.deviceInfo.iccid;
        items.add(item);
        request.items = items;
        // The outcome arrives only through handleClaimLifetimePlanResponse or
        // handleClaimLifetimePlanError.
        ApiServiceInitializer.getApiService().callClaimLifetimePlan(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onClaimLifetimePlanResponse(response), e -> onClaimLifetimePlanError(e));
    }

    /**
     * Finishes any registered LiveViewNew and AdvancedSettingActivity, then registers this
     * instance. Adding it last keeps the first call from finishing it, unless it was registered
     * before.
     */
    private void cleanLastActivity() {
        ActivityManager.getAppManager().finishActivity(LiveViewNew.class);
        ActivityManager.getAppManager().finishActivity(AdvancedSettingActivity.class);
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Static accessors give code outside this instance access to its private fields and methods.
     */
    static MyPagerAdapter getMyAdapter(LiveViewNew liveView) {
        return liveView.myAdapter;
    }

    static void callOldLightBtnLightLogic(LiveViewNew liveView, int lightStatus, byte[] bs) {
        liveView.OldLightBtnLightLogic(lightStatus, bs);
    }

    static void callUpdateWifi(LiveViewNew liveView) {
        liveView.updateWifi();
    }

    /**
     * Detaches this activity from every listener proxy and manager it may be registered with.
     */
    private void deInitCallback() {

        // device may still be null if setup never completed.
        if (device != null) {
            device.removeGlViewCallback2(this);
        }

        TimeCallbackProxy.getInstance().setDelegate(null);
        DeviceUiListenerProxy.getInstance().setDelegate(null);

        FileListener delegate1 = (FileListener) FileListenerProxy.getInstance().getDelegate();
        if (delegate1 != null) {
            if (delegate1 == this)
                FileListenerProxy.getInstance().setDelegate(null);
        }

        IoCtrlListenerProxy.getInstance().setDelegate(null);

        CloudDownloadListenerProxy.getInstance().setDelegate(null);

        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        TimelineListenerProxy.getInstance().setDelegate(null);
        TouchListenerProxy.getInstance().setDelegate(null);


        // The FileListener and FrameInfoListener proxies are cleared only while they still point
        // here. A screen that registered afterwards keeps its listener. The other proxies are
        // cleared unconditionally.
        FrameInfoListener delegate = (FrameInfoListener) FrameInfoListenerProxy.getInstance().getDelegate();
        if (delegate != null) {
            if (delegate == this) {
                Log.d("guo..", "deInitCallback  LiveView");
                FrameInfoListenerProxy.getInstance().setDelegate(null);
            }

        }

        LongFocusCallbackInterface_Manager.getInstance().setCallback(null);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(null);

        TimeCallbackProxy.getInstance().setDelegate(null);

    }

    /**
     * The portrait and landscape mic buttons are dimmed, disabled and hidden together so both
     * orientations stay in step.
     */
    private void disableMic() {
        micBtn.setAlpha(0.5f);
        micBtn.setEnabled(false);
        micBtn.setVisibility(View.GONE);
        micLandBtn.setAlpha(0.5f);
        micLandBtn.setEnabled(false);
        micLandBtn.setVisibility(View.GONE);
    }

    /**
     * Returns from event or MP4 playback to live view. The order matters: the event stream is
     * released and recording restarted first, then MP4 playback stopped, then video paused while
     * talking. Finally, either everything is stopped or, while recording, the saved stream type is
     * reapplied.
     */
    private void doBackLive() {
        try {
            if (isPlayEvent) {
                device.release();
                device.stopVideo();
            }
            if (isPlayMp4) {
                if (play_monitor != null)
                    play_monitor.stopPlayback();
            }
            if (device.isMp4Playing()) {
                device.closeMp4Reader();
            }
            if (!device.isRecording()) {
                device.stopAll();
            } else {
                device.setResolution(streamType);

            }

            // backLive touches views, so it is posted to the UI thread. An exception earlier in
            // the try skips it entirely.
            runOnUiThread(new Runnable() {
                public void run() {
                    backLive();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isOnSeekbar(LiveViewNew liveView) {
        return liveView.onSeekbar;
    }

    static void callBackLive(LiveViewNew liveView) {
        liveView.backLive();
    }

    /**
     * Handles the end of an event clip. With timeline 1 and no talk, it only shows a message while
     * still playing. Otherwise it resets the seek bars, clock and event state to zero and restarts
     * live video.
     */
    private void eventEnd() {

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (getDevice2(LiveViewNew.this).deviceInfo.timeline == 1 && !getDevice2(LiveViewNew.this).isMp4Playing()) {
                        if (getDevice2(LiveViewNew.this).isPlayback()) {
                            getHelper().showMessageLong(R.string.play_end);
                        }
                    } else {

                        firstEventTime = 0;
                        // Pending 205 messages are removed so they cannot move the cleared seek
                        // bars after the reset.
                        uiHandler.removeMessages(EVENT_PLAYING);
                        time_seek.setEnabled(false);
                        land_time_seek.setEnabled(false);
                        eventPlaying = false;
                        current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                        land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                        setCurrentTime(LiveViewNew.this, 0);
                        time_seek.setProgress(0);
                        land_time_seek.setProgress(0);
                        getDevice2(LiveViewNew.this).cleanAudio();

                        getDevice2(LiveViewNew.this).release();

                        // Talking still closes the mp4 reader after the restart, matching doBackLive.
                        if (getDevice2(LiveViewNew.this).isMp4Playing()) {
                            getDevice2(LiveViewNew.this).closeMp4Reader();
                        }
                        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Prepares both seek bars and the overlay for event playback, on the UI thread.
     */
    private void eventPlay() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {

                    // Seeking stays disabled at the start; nothing here re-enables it.
                    time_seek.setEnabled(false);
                    land_time_seek.setEnabled(false);
                    firstEventTime = 0;
                    lightBtn.setVisibility(View.INVISIBLE);

                    LogUtils.dTag("guo..liveview", "EVENT_PLAY:timeLength=" + getEventMaxTime(LiveViewNew.this));
                    time_seek.setMax(getEventMaxTime(LiveViewNew.this));
                    land_time_seek.setMax(getEventMaxTime(LiveViewNew.this));
                    time_seek.setProgress(0);
                    land_time_seek.setProgress(0);
                    // The seek bar max and the total time differ by a factor of 1000. A max of 30
                    // gives a total of 30000.
                    totalTime = getEventMaxTime(LiveViewNew.this) * 1000;
                    current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                    land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                    eventPlaying = true;
                    setCurrentTime(LiveViewNew.this, 0);

                    // Message 1001 goes to the handler from getMHandler, not to uiHandler.
                    getMHandler(LiveViewNew.this).sendEmptyMessage(1001);
                    LogUtils.dTag("guo..liveview", "EVENT_PLAY:totalTime=" + getTotalTime(LiveViewNew.this));

                    isPlayEvent = true;


                    LogUtils.dTag("guo..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent(LiveViewNew.this));
                    mProgressBar.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.VISIBLE);

                    qualityBtn.setVisibility(View.GONE);
                    ctrlBar.setVisibility(View.INVISIBLE);
                    seekBarRl.setVisibility(View.VISIBLE);
                    soundTouchRl.setVisibility(View.GONE);
                    aimRl.setVisibility(View.GONE);
                    aimLineRl.setVisibility(View.GONE);
                    // The audio icon follows the device's paused state rather than resetting to
                    // one fixed image.
                    if (getDevice2(LiveViewNew.this).isPlaybackAudioMute()) {
                        play_audio_btn.setImageResource(R.mipmap.sound_off);
                    } else {
                        play_audio_btn.setImageResource(R.mipmap.sound_on);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    static Dialog getPIRtipDialog(LiveViewNew liveView) {
        return liveView.pIRtipDialog;
    }

    static void callChangeEventList(LiveViewNew liveView) {
        liveView.changeEventList();
    }

    /**
     * Rebuilds the whole screen for the current orientation. It is called after rotation and uses
     * the current display metrics for sizes.
     */
    private void fullScreenUI() {
        LogUtils.dTag("LiveViewNew", "fullScreenUI " + this.getResources().getConfiguration().orientation);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) seekBarRl.getLayoutParams();
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Every orientation other than portrait, including an undefined one, takes the landscape
        // branch.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            landSeekBarRl.setVisibility(View.INVISIBLE);
            landLayout.setVisibility(View.GONE);
            landBackLiveTv.setVisibility(View.GONE);

            floatingView3.setVisibility(View.GONE);
            coordRl.setVisibility(View.VISIBLE);
            findViewById(R.id.ti_n).setVisibility(View.VISIBLE);
            findViewById(R.id.list_info_ll).setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.VISIBLE);

            // Split view wins over VR type. Only devices that are neither use the vrexttype check
            // further down.
            if (device != null && device.deviceInfo.split_view == 1) {
                topMonitor.setVisibility(View.VISIBLE);
                topMonitor.setShowMode(1);
                topMonitor.getRenderer().showViewMode();
                topMonitor.setScale(true);
            } else if (device != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                topMonitor.setShowMode(0);
                topMonitor.setVisibility(View.VISIBLE);
                monitor.setShowMode(0);
                monitor.setVisibility(View.VISIBLE);
                // Inside the type 8/9 branch, devices that also pass the 4-or-8 check scale the
                // top view; the rest scale the lower one. Both keep positions 1 and 4.
                if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                    topMonitor.setScale(true);
                    monitor.setScale(false);
                    topMonitor.showPosition(1);
                    monitor.showPosition(4);
                } else {
                    topMonitor.setScale(false);
                    monitor.setScale(true);
                    topMonitor.showPosition(1);
                    monitor.showPosition(4);
                }
            } else {
                topMonitor.setShowMode(1);
                topMonitor.setVisibility(View.VISIBLE);
                monitor.setVisibility(View.VISIBLE);
                monitor.setShowMode(4);
                if (device.deviceInfo.vrexttype == 4) {
                    topMonitor.setScale(true);
                    monitor.setScale(false);
                } else {
                    topMonitor.setScale(false);
                    monitor.setScale(true);
                }
            }

            // Rotating back to portrait resets zoom to 1 and recentres both views, so landscape
            // zoom does not carry over.
            monitor.getRenderer().cam_scale = 1;
            monitor.moveCenter();

            topMonitor.getRenderer().cam_scale = 1;
            topMonitor.moveCenter();

            glViewFloatLeft.setShowMode(2);
            glViewFloatRight.setShowMode(3);
            monitorFloatLeft.setVisibility(View.GONE);
            monitorFloatRight.setVisibility(View.GONE);
            // monitorFloat is the only floating view checked for null here.
            if (monitorFloat != null) {
                monitorFloat.setVisibility(View.INVISIBLE);
            }
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Portrait shows the status bar again; landscape sets the same flag to hide it.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);

            lightBtn.setVisibility(View.VISIBLE);
            recordFlagLandRl.setVisibility(View.GONE);
            if (device != null) {
                // The recording marker moves between the portrait and landscape flags so that only
                // one shows.
                if (device.getRecorder().isRecording())
                    recordFlagRl.setVisibility(View.VISIBLE);
                else
                    recordFlagRl.setVisibility(View.GONE);
                if (device.deviceInfo.no_online_num == 1) {
                    onlineNumLl.setVisibility(View.GONE);
                }
            }

            if (isPlayMp4 || isPlayEvent) {
                aimLineRl.setVisibility(View.GONE);
                aimRl.setVisibility(View.GONE);
                // During playback, split devices show the split layout and others show the stacked
                // top and lower monitors.
                if (device.deviceInfo.split_view == 0) {
                    topMonitor.setVisibility(View.VISIBLE);
                    monitor.setVisibility(View.VISIBLE);
                } else {
                    topMonitor.setVisibility(View.VISIBLE);

                    monitorSplitRl.setVisibility(View.VISIBLE);
                    leftMonitor.setVisibility(View.VISIBLE);
                    rightMonitor.setVisibility(View.VISIBLE);
                }
                ctrlBar.setVisibility(View.INVISIBLE);
                // With no photo open and no timeline, the seek bar shows. With a timeline, cloud
                // MP4 shows the seek bar and event playback shows the control bar instead. With a
                // photo open and no timeline, the seek bar is left as it was.
                if (photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
                    seekBarRl.setVisibility(View.VISIBLE);
                } else {
                    if (device.deviceInfo.timeline == 1 && isPlayMp4) {
                        seekBarRl.setVisibility(View.VISIBLE);
                        ctrlBar.setVisibility(View.GONE);
                    } else if (device.deviceInfo.timeline == 1 && isPlayEvent) {
                        seekBarRl.setVisibility(View.INVISIBLE);
                        ctrlBar.setVisibility(View.VISIBLE);
                    }
                }

                lightBtn.setVisibility(View.INVISIBLE);
                // PTZ controls are hidden while playing back recordings or events.
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);
                }
                soundTouchRl.setVisibility(View.GONE);
            } else {

                if (device != null && device.deviceInfo.ptz == 1) {
                    // An expanded bottom sheet hides the aim frame. With the sheet collapsed and
                    // isDisableAim set, the aim views keep whatever visibility they had.
                    if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        aimRl.setVisibility(View.GONE);
                        aimLineRl.setVisibility(View.GONE);
                    } else if (!isDisableAim) {
                        aimRl.setVisibility(View.VISIBLE);
                        aimLineRl.setVisibility(View.VISIBLE);
                    }

                }

                // Live split view hides the single monitor, shows both halves and sets a black
                // background behind them.
                if (device != null && device.deviceInfo.split_view == 1) {
                    monitor.setVisibility(View.INVISIBLE);
                    monitorSplitRl.setVisibility(View.VISIBLE);
                    leftMonitor.setVisibility(View.VISIBLE);
                    rightMonitor.setVisibility(View.VISIBLE);
                    monitorFloatLeft.setVisibility(View.GONE);
                    monitorFloatRight.setVisibility(View.GONE);
                    mainRl.setBackgroundColor(getResources().getColor(R.color.black));
                }

                ctrlBar.setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                if (device != null && device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    landPtzLl.setVisibility(View.GONE);
                }
                // The sound-touch bar needs both the per-user preference and an active talk
                // session.
                if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && isTalk) {
                    soundTouchRl.setVisibility(View.VISIBLE);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                }
                // An open photo viewer overrides the controls set above and hides the control bar
                // and light button.
                if (photoIv.getVisibility() == View.VISIBLE) {
                    ctrlBar.setVisibility(View.INVISIBLE);
                    lightBtn.setVisibility(View.GONE);
                }
                //同步PTZ面板与横屏的速度滑条
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getPtzFragment(LiveViewNew.this) != null)
                                getPtzFragment(LiveViewNew.this).speedSeekBar.setProgress(landScaleSeekBar.getProgressFloat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 50);

            }
            // The calendar and date picker in the event list show only in portrait, and only for
            // timeline devices.
            if (device != null && device.deviceInfo.timeline == 1) {
                if (liveEventListFragment != null) {
                    liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
                    liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.VISIBLE);
                }
                if (extFuntion) {
                    dotLl.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams backLiveparam = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
                // The back-to-live button sits 5 dp from the bottom in portrait and 30 dp in
                // landscape.
                backLiveparam.setMargins(0, 0, 0, DialogUtil.dip2px(this, 5));
            }

            // Clears the bottom margins the landscape timeline branch may have set on these
            // buttons.
            RelativeLayout.LayoutParams fullBtnparam = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
            fullBtnparam.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams downloadBtnparam = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
            downloadBtnparam.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams downloadProparam = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
            downloadProparam.setMargins(0, 0, 0, 0);

            fullImg.setBackgroundResource(R.mipmap.quanpin);

            RelativeLayout.LayoutParams playMonitor = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();

            // Integer division runs before the multiply, so a 1080 px wide screen gives 1080/16 =
            // 67, 67*9 = 603, doubled to 1206 px. The player is two 16:9 rows tall, sized for the
            // stacked top and lower views.
            playMonitor.height = (dm.widthPixels / 16 * 9) * 2;
            playMonitor.width = dm.widthPixels;

            play_monitor.setLayoutParams(playMonitor);

            RelativeLayout.LayoutParams monitorParam = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            // Truncated 16:9 height. A width of 1080 gives 603, not 607.5, and this is the same
            // value topMonitor gets below.
            monitorParam.height = dm.widthPixels / 16 * 9;
            monitorParam.width = dm.widthPixels;
            // Drops the centring that the landscape split branch adds to these params, so the
            // portrait views fall back to their other layout rules. removeRule needs API 17, and
            // the class-level NewApi suppression covers that.
            monitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams topMonitorParam = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
            topMonitorParam.height = (dm.widthPixels / 16) * 9;
            topMonitorParam.width = dm.widthPixels;
            topMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams leftMonitorParam = (RelativeLayout.LayoutParams) leftMonitor.getLayoutParams();
            // Each split half is half the width, and its height is cut by a tenth of the full
            // width. At 1080 px: 540 - 108 = 432 px tall, 540 px wide.
            leftMonitorParam.height = (dm.widthPixels / 2) - (int) (dm.widthPixels * 0.1);
            leftMonitorParam.width = dm.widthPixels / 2;
            leftMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams rightMonitorParam = (RelativeLayout.LayoutParams) rightMonitor.getLayoutParams();
            rightMonitorParam.height = (dm.widthPixels / 2) - (int) (dm.widthPixels * 0.1);
            rightMonitorParam.width = dm.widthPixels / 2;
            rightMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            // Floating windows belong to landscape and are dismissed on return to portrait.
            initAimImg();
            floatingView3.dismissFloatView();
            monitorFloatLeft.dismissFloatView();
            monitorFloatRight.dismissFloatView();
        } else {
            landLayout.setVisibility(View.VISIBLE);
            coordRl.setVisibility(View.INVISIBLE);
            if (device != null && device.deviceInfo.ptz == 1) {
                landPtzLl.setVisibility(View.VISIBLE);
            }
            bottomRl.setVisibility(View.GONE);
            findViewById(R.id.ti_n).setVisibility(View.GONE);
            findViewById(R.id.list_info_ll).setVisibility(View.GONE);

            // In landscape, split view shows only the top monitor at full height. The two split
            // halves are replaced by floating windows 0 and 1.
            if (device.deviceInfo.split_view == 1) {
                RelativeLayout.LayoutParams topMonitorParam = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
                topMonitorParam.height = dm.heightPixels;
                // Landscape split view fills the screen height and derives a 16:9 width. A height
                // of 1080 gives 1080/9*16 = 1920 px, centred by the rule added next.
                topMonitorParam.width = (topMonitorParam.height / 9) * 16;
                topMonitorParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                topMonitor.setScale(false);
                monitor.setVisibility(View.INVISIBLE);
                monitorSplitRl.setVisibility(View.GONE);
                leftMonitor.setVisibility(View.GONE);
                rightMonitor.setVisibility(View.GONE);
                monitorFloatLeft.setVisibility(View.VISIBLE);
                monitorFloatRight.setVisibility(View.VISIBLE);
                monitorFloatLeft.showFloat(0);
                monitorFloatRight.showFloat(1);
            } else if (!isPlayMp4) {
                setVerticalGlView();
            }
            initAimImg();
            // The floating view type is reset to 0 before switching, so each rotation starts from
            // the same floating layout.
            FloatingViewType = 0;
            switchFloatingViewType();

            if (isPlayMp4 || isPlayEvent) {
                landSeekBarRl.setVisibility(View.VISIBLE);
                landBackLiveTv.setVisibility(View.VISIBLE);
            }

            if (device.deviceInfo.timeline == 1) {
                dotLl.setVisibility(View.GONE);
                if (liveEventListFragment != null) {
                    liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.GONE);
                    liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams backLiveparam = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
                backLiveparam.setMargins(0, 0, 0, DialogUtil.dip2px(LiveViewNew.this, 30));

                RelativeLayout.LayoutParams landPtzparam = (RelativeLayout.LayoutParams) landPtzLl.getLayoutParams();

                RelativeLayout.LayoutParams fullBtnparam = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();

                RelativeLayout.LayoutParams downloadBtnparam = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
                RelativeLayout.LayoutParams downloadProparam = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
                // With a photo open, only the full-screen button margin is reset. The download
                // margins stay as they were.
                if (photoIv.getVisibility() == View.VISIBLE) {
                    fullBtnparam.setMargins(0, 0, 0, DialogUtil.dip2px(this, 0));
                } else {
                    fullBtnparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                    downloadBtnparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                    downloadProparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                }
            }

            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Hides the status bar while in landscape.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            recordFlagRl.setVisibility(View.GONE);
            if (device != null) {
                if (device.getRecorder().isRecording())
                    recordFlagLandRl.setVisibility(View.VISIBLE);
                else
                    recordFlagLandRl.setVisibility(View.GONE);
            }


            if (isPlayMp4 || isPlayEvent) {

                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);

                }
                settingBtnLand.setVisibility(View.GONE);
                findViewById(R.id.land_right_ll).setVisibility(View.GONE);


                // Landscape playback uses landSeekBarRl, shown above; the portrait seek bar shows
                // only without a timeline and photo.
                if (photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
                    seekBarRl.setVisibility(View.VISIBLE);
                } else {
                    seekBarRl.setVisibility(View.INVISIBLE);
                }
                soundTouchRl.setVisibility(View.GONE);


            } else {
                // Landscape live view uses landPtzLl instead of the portrait PTZ panel button.
                if (device.deviceInfo.ptz == 1)
                    ptzPanelBtn.setVisibility(View.GONE);
                landSeekBarRl.setVisibility(View.INVISIBLE);
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                if (photoIv.getVisibility() == View.VISIBLE) {
                    if (device.deviceInfo.ptz == 1) {
                        ptzPanelBtn.setVisibility(View.GONE);
                        landPtzLl.setVisibility(View.GONE);
                    }
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                }
                if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && isTalk) {
                    soundTouchRl.setVisibility(View.VISIBLE);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                }
                //同步横屏与PTZ面板的速度滑条
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getPtzFragment(LiveViewNew.this) != null) {
                            try {
                                landScaleSeekBar.setProgress(getPtzFragment(LiveViewNew.this).speedSeekBar.getProgressFloat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);

            }
            fullImg.setBackgroundResource(R.mipmap.quanpinshouqi);
        }

    }

    /**
     * Static accessor so inner callbacks can reach the private PTZ fragment. It may return null.
     */
    static PtzFragmentNew getPtzFragment(LiveViewNew liveViewNew) {
        return liveViewNew.ptzFragment;
    }

    /**
     * Static forwarder so inner callbacks can call checkICCID.
     */
    static void checkDeviceIccid(LiveViewNew liveViewNew, String iccid) {
        liveViewNew.checkICCID(iccid);
    }

    /**
     * Posts the device's view password as the device uid, together with the stored TOKEN, to read
     * Alexa status. A failure only dismisses the wait dialog.
     */
    private void getAlexaStatus() {
        ApiClient mClient = ApiClient.getInstance();
        AlexaJsonBean mAlexaJsonBean = new AlexaJsonBean();
        // Alexa is a non-static inner class, so it is created through an enclosing bean instance.
        AlexaJsonBean.Alexa mAlexa = mAlexaJsonBean.new Alexa();
        mAlexa.setDevice_uid(device.getViewPassword());
        mAlexa.setToken(getHelper().getConfig("TOKEN"));

        mClient.postAlexaDevice(LiveViewNew.this, mAlexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dbg..", "getAlexaStatus response:" + response.toString());
                // optInt returns 0 when "code" is absent, so a reply without a code is parsed as
                // success. Any other code is dropped with no feedback.
                int code = response.optInt("code");
                if (code == 0) {
                    AlexaJsonBean.Alexa.Resp alexaResp = new Gson().fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                    AlexaJsonBean.Alexa.Resp.DataBean data = alexaResp.getData();
                    // Only a code-0 reply reaches here. The Alexa id and end timestamp are handed
                    // to the device's record controller.
                    getDevice2(LiveViewNew.this).recordController.setUserPassword(data.getAlexa_id(), Integer.parseInt(data.getTimestamp_end()));
                }

            }
        });
    }

    // Fetches the binding record for mDevUID. The reply only acts when "code" is 0.
    private void getBindInfo(final short value) {
        ApiClient.getInstance().getDeviceBindingInfo(this, this.mDevUID, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    JSONObject response = new JSONObject(new String(bytes));
                    if (response.toString() != null && response.optInt("code") == 0) {
                        JSONObject data = response.getJSONObject("data");
                        if (data != null) {
                            try {
                                // server_context arrives as a JSON array; its brackets are
                                // stripped and the first two comma-separated values become the AI
                                // context. For example, [3,7] becomes "3,7", which gives
                                // setAiContext(3, 7).
                                String aiContext = data.getJSONArray("server_context").toString().replace("[", "").replace("]", "");
                                // Fewer than two elements, or a non-integer element, throws an
                                // exception that is not a JSONException. It skips the inner catch,
                                // reaches the outer catch, and stops the owner setup and
                                // default-password steps below.
                                LiveViewNew.getDevice2(LiveViewNew.this).recordController.setAiContext(Integer.parseInt(aiContext.split(",")[0]), Integer.parseInt(aiContext.split(",")[1]));
                                LogUtils.dTag("guo..getBindInfo", "aiContextString:" + aiContext);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Kept in its own try so that a missing server_context, which throws a
                            // JSONException caught above, does not stop the owner binding.
                            try {
                                int ownerKuid = data.getInt("owner_kuid");
                                // The short passed in to getBindInfo is forwarded unchanged as the
                                // fourth argument. The other values come from the device's current
                                // info.
                                LiveViewNew.getDevice2(LiveViewNew.this).recordController.setupAdminDevice(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.nickName, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.viewPassword, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.workMode, value, (short) LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.zoneid, String.valueOf(ownerKuid));
                                LogUtils.dTag("guo..getBindInfo", "kuid:" + ownerKuid);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            // Runs whenever "data" is present, even if one or both tries above
                            // failed.
                            defaultPwd = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.viewPassword;
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                super.onSuccess(statusCode, headers, bytes);
            }
        });
    }

    private void getCloudSave() {
        LiveEventListFragment.DownloadHandler downloadHandler;
        LiveEventListFragment liveEventListFragment = this.liveEventListFragment;
        // The cloud list only replaces the device event list when no event-list download is in
        // progress. Otherwise only a toast is shown and nothing changes.
        if (liveEventListFragment == null || (downloadHandler = liveEventListFragment.videoDownloadHandler) == null || !downloadHandler.isDownloading) {
            this.bottomRl.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            this.eventBtn.setBackgroundResource(R.mipmap.event_cloud);
            // The fragment is created once and reused, so later switches keep its state.
            if (this.cloudSaveVideoListFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", this.mDevUID);
                this.cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                this.cloudSaveVideoListFragment.setArguments(bundle);
            }
            this.right_image.setVisibility(View.VISIBLE);
            transaction.replace(R.id.foundFrameLayout, this.cloudSaveVideoListFragment);
            transaction.commit();
            // eventListType records which list is showing: 0 is the cloud list, 1 is the device
            // event list.
            this.eventListType = 0;
            return;
        }
        ToastUtils.showLong(R.string.download_task);
    }

    private void getDeviceDynamicInfo() {
        // Only asks the server when the device has no known active time yet, meaning active_utc is
        // 0 or below.
        if (this.device != null && this.device.deviceInfo.active_utc <= 0L) {
            List<String> uids = new ArrayList<>();
            uids.add(this.device.getUid());
            DynamicJsonBean bean = new DynamicJsonBean();
            bean.setUids(uids);
            ApiClient.getInstance().getDevicesDynamicInfo(this, bean, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.optInt("code") == 0) {
                        LogUtils.dTag("guo..", "getDynamicInfo resp:" + response.toString());
                        List<DynamicJsonBean.Resp.DataBean.DynamicStatesBean> dynamic_states = new Gson().fromJson(response.toString(), DynamicJsonBean.Resp.class).getData().getDynamic_states();
                        for (DynamicJsonBean.Resp.DataBean.DynamicStatesBean dynamicStatesBean : dynamic_states) {
                            // The reply may carry several entries. Only the one whose uid matches
                            // this device updates active_utc.
                            if (dynamicStatesBean.getDevice_uid().equals(LiveViewNew.getDevice2(LiveViewNew.this).getUid())) {
                                LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.active_utc = dynamicStatesBean.getLatest_active_utc();
                            }
                        }
                    }
                }
            });
        }
    }

    private void getDiagDoc(CameraDevice cameraDevice) {
        DiagHelpDocJsonBean diagHelpDocJsonBean = new DiagHelpDocJsonBean();
        diagHelpDocJsonBean.setModel_num(String.valueOf(cameraDevice.deviceInfo.modelNum));
        diagHelpDocJsonBean.setUid(cameraDevice.getUid());
        // Sends an empty status list, so the request is keyed only by model number and uid.
        diagHelpDocJsonBean.setStatuses(new ArrayList<>());
        ApiClient.getInstance().getDiagHelpDoc(diagHelpDocJsonBean, new DiagDocHandler(this, cameraDevice));
    }

    private void getEvent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.eventBtn.setBackgroundResource(R.mipmap.event_device);
        if (this.liveEventListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", this.mDevUID);
            bundle.putString("name", this.device.deviceInfo.nickName);
            this.liveEventListFragment = new LiveEventListFragment();
            this.liveEventListFragment.setArguments(bundle);
        }
        // The right image is shown only for devices whose timeline value is 0.
        if (this.device.deviceInfo.timeline == 0) {
            this.right_image.setVisibility(View.VISIBLE);
        } else {
            this.right_image.setVisibility(View.GONE);
        }
        LogUtils.dTag("guo..", "getEvent.." + this.mDevUID);
        transaction.replace(R.id.foundFrameLayout, this.liveEventListFragment);
        transaction.commit();
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        // When the bottom sheet is already expanded at switch time, the fragment's top bar is
        // shown straight away.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.liveEventListFragment.showTopRl();
        }
        this.eventListType = 1;
    }

    private void getIMGroup(String uid, final String extraInfo, String groupType, final boolean finishAfter) {
        Map<String, String> map = new LinkedHashMap<>();
        // An SN and a UID are sent under different keys. The server receives exactly one of them.
        if (QRcodeUtil.isSN(uid)) {
            map.put("device_sn", uid);
        } else {
            map.put("device_uid", uid);
        }
        map.put("group_type", groupType);
        ApiClient.getInstance().getImGroup(this, map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> resultBase) {
                // Without group info nothing happens, and the activity stays open even if
                // finishAfter is set.
                if (resultBase.getData() != null && resultBase.getData().getUbia_group_info() != null) {
                    LogUtils.i("LiveViewNew", "getIMGroup onSuccess");
                    IMUtil.goToChat(LiveViewNew.this, resultBase.getData().getUbia_group_info().getDevice_uid(), resultBase.getData().getUbia_group_info().getOpenim_group_id(), extraInfo, !resultBase.getData().getUbia_group_info().isIs_submitted_issue());
                    // Finishing happens only after the chat has been opened.
                    if (finishAfter) {
                        LiveViewNew.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable th) {
                LogUtils.i("LiveViewNew", "onFailure Throwable " + th.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LiveViewNew.this.dismissWaitDialog();
            }

            // The wait dialog is shown on start and dismissed in onFinish, so it closes on both
            // success and failure.
            @Override
            public void onStart() {
                super.onStart();
                LiveViewNew.this.showWaitDialog();
            }
        });
    }

    // Key is per user and per device. For example, user "u1" with device "D1" gives
    // "freq_pir_battery_once_u1_D1".
    private String getKeyONC() {
        return "freq_pir_battery_once_" + UserManager.getInstance().getUser().getUserName() + "_" + this.mDevUID;
    }

    private String getKeyWeek() {
        return "freq_pir_battery_week_" + UserManager.getInstance().getUser().getUserName() + "_" + this.mDevUID;
    }

    private void getPackageService() {
        Card4GInfo card4GInfo = new Card4GInfo();
        card4GInfo.setIcc_id(this.device.deviceInfo.iccid);
        card4GInfo.setToken(getHelper().getConfig("TOKEN"));
        httpClient.queryCard4G(this, card4GInfo, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 0) {
                    Card4GInfo.Resp resp = new Gson().fromJson(response.toString(), Card4GInfo.Resp.class);
                    try {
                        // Stores 1 or 0 under a key built from the card's iccid, so each SIM card
                        // keeps its own flag.
                        SPUtils.getInstance().put("IS_LIVE_CONTROL_" + LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.iccid, resp.getData().isIs_live_control() ? 1 : 0);
                        if (resp.getData().isIs_live_control()) {
                            SPUtils.getInstance().put("LIVE_CONTROL_TIME_" + LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.iccid, resp.getData().getLive_keep_seconds());
                            LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.isLiveControl = 1;
                            // The countdown is reset to the full keep time before updateOnlineTime
                            // runs.
                            LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime = resp.getData().getLive_keep_seconds();
                            LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime;
                            updateOnlineTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void gotoSettings(boolean update) {
        // Without the setting permission this does nothing.
        if (PermissionUtil.checkPermission(this, this.device.deviceInfo, PermissionUtil.permission_setting)) {
            // Set before launching so the return from settings can be told apart.
            this.isSettingBack = true;
            Intent intent = new Intent(this, AdvancedSettingActivity.class);
            intent.putExtra("dev_uid", this.mDevUID);
            // While charging, settings always receive 100 instead of the last battery reading.
            intent.putExtra("battery", this.isCharge ? 100 : this.battery);
            intent.putExtra("apmode", this.isApMode);
            intent.putExtra("update", update);
            this.startActivity(intent);
        }
    }

    // Accessors for the activity's inner classes.
    static NetBroadcastReceiver getReceiver(LiveViewNew lvn) {
        return lvn.receiver;
    }

    static void runCheckNewFw(LiveViewNew lvn) {
        lvn.checkNewFw();
    }

    static Handler getRecordHandler(LiveViewNew lvn) {
        return lvn.recordHandler;
    }

    static void runCheckPassword(LiveViewNew lvn) {
        lvn.checkPassword();
    }

    private void initAim(RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2) {
        int[] location = new int[2];
        this.monitor.getLocationOnScreen(location);
        // The first non-zero screen Y of the monitor is cached in monitorY, and later calls reuse
        // it instead of re-measuring. A measured 0 is not cached, so the next call measures again.
        int savedY = this.monitorY;
        if (savedY != 0) {
            location[1] = savedY;
        } else {
            this.monitorY = location[1];
        }
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) this.monitor.getLayoutParams();
        LogUtils.dTag("guo..initAimImg PORTRAI", String.format("location=%s,aimImg.getHeight()=%s", Integer.valueOf(location[1]), Integer.valueOf(this.aimImg.getHeight())));
        // Aim bottom edge sits at the monitor's vertical middle. For example, y=200, height 600
        // and aim height 40 give 200+300-40 = 460. Left is the horizontal center: width 1080 with
        // aim width 40 gives 540-20 = 520.
        layoutParams.topMargin = (location[1] + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        // Second position is half a monitor height above the top. The same numbers give 200-300-40
        // = -140.
        layoutParams2.topMargin = (location[1] - (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams2.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        LogUtils.dTag("guo..initAimImg PORTRAI", String.format("h=%s,w=%s,t=%s,l=%s", Integer.valueOf(monitorParams.height), Integer.valueOf(monitorParams.width), Integer.valueOf(layoutParams.topMargin), Integer.valueOf(layoutParams.leftMargin)));
        this.aimImg.setTargetView(this.monitor);
        // Only the first layout is handed on to the aim line.
        initAimLine(false, layoutParams);
    }

    private void initAim2(RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2) {
        int[] location = new int[2];
        this.topMonitor.getLocationOnScreen(location);
        int savedY = this.monitorY;
        if (savedY != 0) {
            location[1] = savedY;
        } else {
            this.monitorY = location[1];
        }
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) this.topMonitor.getLayoutParams();
        LogUtils.dTag("guo..initAimImg PORTRAI", String.format("location=%s,aimImg.getHeight()=%s", Integer.valueOf(location[1]), Integer.valueOf(this.aimImg.getHeight())));
        layoutParams.topMargin = (location[1] + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        // Second position is half a monitor height below the monitor's bottom edge. With y=200,
        // height 600 and aim height 40 this gives 200+600+300-40 = 1060.
        layoutParams2.topMargin = ((location[1] + monitorParams.height) + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams2.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        LogUtils.dTag("guo..initAimImg PORTRAI", String.format("h=%s,w=%s,t=%s,l=%s", Integer.valueOf(monitorParams.height), Integer.valueOf(monitorParams.width), Integer.valueOf(layoutParams.topMargin), Integer.valueOf(layoutParams.leftMargin)));
        this.aimImg.setTargetView(this.topMonitor);
        initAimLine(false, layoutParams);
    }

    private void initAimImg() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.aimImg.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.jiaozhunImg.getLayoutParams();
        // Portrait places the aim relative to a monitor
        // view, and landscape uses the whole screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.device != null) {
                // When the device is neither of these types, or is null, the aim keeps its current
                // layout, which is still applied below.
                if (DeviceCapabilities.isVrType4Or8(this.device.deviceInfo)) {
                    initAim(layoutParams, layoutParams2);
                } else if (DeviceCapabilities.isVrType7Or9(this.device.deviceInfo)) {
                    initAim2(layoutParams, layoutParams2);
                }
            }
        } else {
            LogUtils.dTag("guo..initAimImg land", String.format("h=%s,,w=%s", Integer.valueOf(ScreenUtil.getScreenHeight(this)), Integer.valueOf(ScreenUtil.getScreenWidth(this))));
            // Landscape centers the aim on the screen. For example, 1080x1920 with a 40x40 aim
            // gives top 540-20 = 520 and left 960-20 = 940.
            layoutParams.topMargin = (ScreenUtil.getScreenHeight(this) / 2) - (this.aimImg.getHeight() / 2);
            layoutParams.leftMargin = (ScreenUtil.getScreenWidth(this) / 2) - (this.aimImg.getWidth() / 2);
            // With no target view, and both overlays hidden, the aim is not tied to a monitor in
            // landscape.
            this.aimImg.setTargetView(null);
            this.aimLineRl.setVisibility(View.GONE);
            this.aimRl.setVisibility(View.GONE);
        }
        this.aimImg.setLayoutParams(layoutParams);
        this.aimImg.device = this.device;
        if (this.isDisableAim) {
            // Posted rather than run inline, so the hiding happens after the current message on
            // the UI handler finishes.
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    LiveViewNew.this.aimRl.setVisibility(View.INVISIBLE);
                    LiveViewNew.this.aimLineRl.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Lays out the four crosshair lines around the aim image; layoutParams are the aim image's
     * params. Split mode uses the whole screen; otherwise the lines follow the monitor's position.
     */
    private void initAimLine(boolean isSplit, RelativeLayout.LayoutParams layoutParams) {
        int height = ScreenUtil.getScreenHeight(LiveViewNew.this);
        int width = ScreenUtil.getScreenWidth(LiveViewNew.this);
        int statusBarHigh = ScreenUtil.getStatusBarHeight(getWindow(), LiveViewNew.this);

        RelativeLayout.LayoutParams monitorLayout = (RelativeLayout.LayoutParams) monitor.getLayoutParams();

        View aimLineUpLayout = aimLineUp;
        View aimLineDownLayout = aimLineDown;
        View aimLineLeftLayout = aimLineLeft;
        View aimLineRightLayout = aimLineRight;
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) aimLineUpLayout.getLayoutParams();
        RelativeLayout.LayoutParams bomLayoutParams = (RelativeLayout.LayoutParams) aimLineDownLayout.getLayoutParams();
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) aimLineLeftLayout.getLayoutParams();
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) aimLineRightLayout.getLayoutParams();
        if (!isSplit) {
            int[] top = new int[2];

            if (device != null) {
                // The reference view depends on the VR type. Any other type leaves top at {0, 0}.
                if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                    monitor.getLocationOnScreen(top);
                } else if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                    topMonitor.getLocationOnScreen(top);
                }
            }

            // The first non-zero screen Y is cached in monitorY and reused on later calls, so the
            // up line keeps its first measured top even after the monitor moves. If the location
            // is still 0 (no device, or a VR type that matches neither branch), nothing is cached
            // and the next call measures again.
            if (monitorY != 0) {
                top[1] = monitorY;
            } else {
                monitorY = top[1];
            }

            int[] imgTop = new int[2];
            aimImg.getLocationOnScreen(imgTop);
            // Without a measured monitor position, non-split mode changes none of the four lines.
            if (top[1] > 0) {
                LogUtils.dTag(
                        "guo..initAimLine", "navigationBarHeigh="
                                + ScreenUtil.getNavigationBarHeight(LiveViewNew.this) + ",statusBarHigh="
                                + statusBarHigh);
                // Turns the screen Y into a margin inside the window by removing the status bar.
                // For example, a monitor at screen y=300 with a 72 px status bar gives topMargin
                // 228.
                topLayoutParams.topMargin = top[1] - statusBarHigh;
                topLayoutParams.leftMargin = layoutParams.getMarginStart() + layoutParams.width / 2;
                topLayoutParams.height = layoutParams.height;
                aimLineUpLayout.setLayoutParams(topLayoutParams);

                if (bottomSheetBehavior != null) {
                    RelativeLayout.LayoutParams linLeftLayoutParams = (RelativeLayout.LayoutParams) aimLineDownLayout.getLayoutParams();
                    linLeftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (device != null && device.deviceInfo != null) {
                        if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                            linLeftLayoutParams.bottomMargin = bottomSheetBehavior.getPeekHeight() - bottomBtnRl.getHeight();
                        } else if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                            linLeftLayoutParams.bottomMargin = bottomRl.getHeight() - bottomBtnRl.getHeight();
                        }

                        linLeftLayoutParams.leftMargin = layoutParams.leftMargin + aimImg.getWidth() / 2;
                        linLeftLayoutParams.height = layoutParams.height;
                        aimLineDownLayout.setLayoutParams(linLeftLayoutParams);
                    }
                }
                leftLayoutParams.width = layoutParams.leftMargin;
                leftLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
                aimLineLeftLayout.setLayoutParams(leftLayoutParams);
                rightLayoutParams.width = monitor.getWidth() - layoutParams.leftMargin + layoutParams.width;
                rightLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
                rightLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width;
                rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                aimLineRightLayout.setLayoutParams(rightLayoutParams);
            }
            return;
        }
        // Split mode: the up line runs from the parent top to the aim's top, and the down line
        // from the aim's bottom to the screen height.
        topLayoutParams.topMargin = 0;
        topLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width / 2;
        topLayoutParams.height = layoutParams.topMargin;
        aimLineUpLayout.setLayoutParams(topLayoutParams);
        bomLayoutParams.bottomMargin = 0;
        bomLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width / 2;
        // For example, height 2000, aim topMargin 600 and aim height 80 give a down line of 1320.
        bomLayoutParams.height = height - (layoutParams.topMargin + aimImg.getHeight());
        aimLineDownLayout.setLayoutParams(bomLayoutParams);
        leftLayoutParams.width = layoutParams.leftMargin;
        leftLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
        aimLineLeftLayout.setLayoutParams(leftLayoutParams);
        // For example, width 1080, leftMargin 500 and aim width 80 give 500 + 80 + ... = 660 for
        // the right line's width.
        rightLayoutParams.width = width - layoutParams.leftMargin + layoutParams.width;
        rightLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
        rightLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width;
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aimLineRightLayout.setLayoutParams(rightLayoutParams);
    }

    private void initBottomSheet() {
        // Runs once: later calls return as soon as the behavior exists.
        if (null != bottomSheetBehavior) {
            return;
        }

        bottomRl.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomRl);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(false);
        // A peek of 0 keeps the sheet shut until the delayed measurement below sets the real peek.
        bottomSheetBehavior.setPeekHeight(0);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Every state change snaps the drag handle back to its laid-out position.
                coordRl.setTranslationY(0);
                coordRl.setTranslationX(0);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
                        getCloudSaveVideoListFragment(LiveViewNew.this).hiddenTopRl();
                    }
                    if (getLiveEventListFragment(LiveViewNew.this) != null) {
                        getLiveEventListFragment(LiveViewNew.this).hiddenTopRl();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
                        getCloudSaveVideoListFragment(LiveViewNew.this).showTopRl();
                    }
                    if (getLiveEventListFragment(LiveViewNew.this) != null) {
                        getLiveEventListFragment(LiveViewNew.this).showTopRl();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        coordRl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();

                    // Consuming ACTION_DOWN is what makes MOVE and UP reach this listener.
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Moves within ConvertUtils.dp2px(5) of the down point on both axes are ignored.
                    if (Math.abs(lastY - event.getY()) < ConvertUtils.dp2px(5)
                            && Math.abs(lastX - event.getX()) < ConvertUtils.dp2px(5)) {
                        return true;
                    }
                    int width = v.getWidth();
                    int height = v.getHeight();

                    int mSlideOffset;
                    // The offset follows the sheet state: the whole pager height when expanded,
                    // otherwise the peek minus the control bar and button bar heights.
                    if (BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                        mSlideOffset = mViewPager.getHeight();
                    } else {
                        mSlideOffset = bottomSheetBehavior.getPeekHeight() - ctrlBar.getHeight() - bottomBtnRl.getHeight();
                    }

                    // A drag only moves the handle when its raw Y is at or below this line minus
                    // half the handle's height. Anything higher is swallowed.
                    int bomScreenY = ScreenUtils.getScreenHeight() - mSlideOffset;

                    if ((int) event.getRawY() < bomScreenY - height / 2) {
                        return true;
                    }
                    int barHigh = BarUtils.getStatusBarHeight();
                    // Centers the handle under the finger. The Y position also subtracts BarUtils.getStatusBarHeight().
                    v.setTranslationX(event.getRawX() - v.getLeft() - width / 2);
                    v.setTranslationY(
                            event.getRawY() - v.getTop() - height / 2 - barHigh);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap test here compares against a literal 5 in view coordinates. A tap
                    // toggles the sheet.
                    if (Math.abs(lastY - event.getY()) < 5
                            && Math.abs(lastX - event.getX()) < 5) {
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                            coordBtn.setBackgroundResource(R.mipmap.xiangxiazhanhang);

                            // An expanded sheet hides the aim and its lines.
                            aimRl.setVisibility(View.INVISIBLE);
                            aimLineRl.setVisibility(View.INVISIBLE);
                        } else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            coordBtn.setBackgroundResource(R.mipmap.xiangshangzhanhang);
                            // The aim overlay returns only if no event or MP4 is playing, a device
                            // exists with ptz == 1 and hide_times == 0, and isDisableAim is false.
                            if (!isPlayEvent(LiveViewNew.this) && !isPlayMp4(LiveViewNew.this)
                                    && getDevice2(LiveViewNew.this) != null && getDevice2(LiveViewNew.this).deviceInfo.ptz == 1
                                    && getDevice2(LiveViewNew.this).deviceInfo.hide_times == 0) {
                                if (!isDisableAim) {
                                    aimRl.setVisibility(View.VISIBLE);
                                    aimLineRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } else {
                    return false;
                }
                return true;
            }
        });

        // Link moves are dropped while no device is found.
        floatingView3.setTouchClick(new FloatingGl2View.GLViewFloatTouch() {
            @Override
            public void LinkMove(int x, int y, int absoluteX, int absoluteY) {
                if (getDevice2(LiveViewNew.this) != null) {
                    getDevice2(LiveViewNew.this).recordController.setPixelRegion(x, y, absoluteX, absoluteY);
                }
            }
        });
        floatingView3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();
                    lastrY = event.getRawY();
                    lastrX = event.getRawX();
                    // Saves the translation at touch start so each move is measured from where the
                    // drag began, not from the previous move.
                    tX = v.getTranslationX();
                    tY = v.getTranslationY();

                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Raw travel under 5 px on both axes is not a drag, so a later ACTION_UP can
                    // still count as a tap.
                    if (Math.abs(event.getRawY() - lastrY) < 5
                            && Math.abs(event.getRawX() - lastrX) < 5) {
                        return true;
                    }
                    int width = v.getWidth();
                    int height = v.getHeight();

                    int barHigh = BarUtils.getStatusBarHeight();//状态栏高度
                    int barNavHigh = BarUtils.getNavBarHeight();//虚拟导航栏高度
                    int barActionBarHigh = BarUtils.getActionBarHeight();//ActionBar高度

                    int screenHigh = ScreenUtils.getScreenHeight();
                    int screenWidth = ScreenUtils.getScreenWidth();

                    // The new translation is the translation at ACTION_DOWN plus the finger's raw
                    // travel. For example, TX 100 and a finger moving from 400 to 460 give 160. A
                    // step that would leave the bounds is dropped, not clamped, so the view can
                    // stop short of the edge.
                    float rawX = event.getRawX() - lastrX + tX;
                    float rawY = event.getRawY() - lastrY + tY;

                    //区域限制移动
                    if (v.getTranslationX() >= 0 && rawX >= 0 && width + rawX <= screenWidth) {
                        v.setTranslationX(rawX);
                    }
                    // Y is checked separately from X: the view's bottom must stay within ScreenUtils.getScreenHeight()
                    // minus BarUtils.getNavBarHeight().
                    if (v.getTranslationY() >= 0 && rawY >= 0 && height + rawY <= screenHigh - barNavHigh) {
                        v.setTranslationY(rawY);
                    }

                    LogUtils.dTag("LiveViewNew", "getRawX=%s getLeft=%s width=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getRawX(), v.getLeft(), width, barHigh, barNavHigh, barActionBarHigh,
                            event.getX(), screenHigh, screenWidth, tX, v.getTranslationX(), rawX);
                    LogUtils.dTag("LiveViewNew", "getRawY=%s getTop=%s height=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getRawY(), v.getTop(), height, barHigh, barNavHigh, barActionBarHigh,
                            event.getY(), screenHigh, screenWidth, tY, v.getTranslationY(), rawY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap goes to the floating view only when a device exists and is not
                    // playing.
                    if (Math.abs(event.getRawY() - lastrY) < 5
                            && Math.abs(event.getRawX() - lastrX) < 5) {
                        if (getDevice2(LiveViewNew.this) != null && !getDevice2(LiveViewNew.this).isPlayback()) {
                            floatingView3.onceClick(event.getX(), event.getY());
                        }
                    }
                } else {
                    return false;
                }
                return true;
            }

        });
        // Runs 400 ms later so the monitor and bottom bar have been laid out and report real
        // positions and heights. Until then the peek height stays at 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] left = new int[2];

                monitor.getLocationOnScreen(left);
                // This local shadows the monitorY field, so the field is not updated here.
                int monitorY = left[1];
                Log.d("guo..", "monitor y=" + monitorY);
                int monitorHigh = monitor.getLayoutParams().height;
                int bottomBtnHigh = bottomBtnRl.getMeasuredHeight();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // getRealMetrics reports the full display height, system bars included. That is
                // why the navigation bar height is taken off when BarUtils.isNavBarVisible(this) is true.
                getWindowManager().getDefaultDisplay()
                        .getRealMetrics(dm);
                int screenHigh = dm.heightPixels;

                int bottom = monitorY + monitorHigh;
                int navHigh = 0;

                if (BarUtils.isNavBarVisible(LiveViewNew.this)) {
                    navHigh = ScreenUtil.getNavigationBarHeight(LiveViewNew.this);
                }
                // For example, screen 2400, monitor at y=300 with height 600 (bottom 900), navHigh
                // 0 and bottom button bar 150 give peekHigh 1650 and sheetHigh 2250.
                int peekHigh = screenHigh - bottom - navHigh + bottomBtnHigh;
                int sheetHigh = peekHigh + monitorHigh;
                // In split view the peek becomes the sheet height minus the right monitor's
                // measured height. With the numbers above and a right monitor of 600, that is 2250
                // - 600 = 1650.
                if (getDevice2(LiveViewNew.this) != null && getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    Log.d("guo..", "monitorSplitRl.height=" + rightMonitor.getMeasuredHeight());
                    peekHigh = sheetHigh - rightMonitor.getMeasuredHeight();
                }
                // The sheet's own height is set before its peek height. The behavior is never null
                // here, because it was created before this was posted.
                ViewGroup.LayoutParams layoutParams = bottomRl.getLayoutParams();
                layoutParams.height = sheetHigh;
                bottomRl.setLayoutParams(layoutParams);
                Log.d("guo..", "monitorHigh=" + monitorHigh);
                Log.d("guo..", "bottomBtnHigh=" + bottomBtnHigh);
                Log.d("guo..", "bottom=" + bottom);
                Log.d("guo..", "screenHigh=" + screenHigh);
                Log.d("guo..", "peekHigh=" + peekHigh);
                Log.d("guo..", "navHigh=" + navHigh);
                bottomSheetBehavior.setPeekHeight(peekHigh);

            }
        }, 400);
    }

    /**
     * Registers this activity, or its two inner callbacks, with each shared proxy or manager.
     */
    private void initCallback() {
        Log.d("guo..", "initCallback  LiveViewNew");
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        FileListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        TimelineListenerProxy.getInstance().setDelegate(this);
        LongFocusCallbackInterface_Manager.getInstance().setCallback(this);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(this);
        TouchListenerProxy.getInstance().setDelegate(this);
        SplitFloatListenerProxy.getInstance().setDelegate(this);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(mLiveViewTouchMoveCallback);
        TimeCallbackProxy.getInstance().setDelegate(mLiveViewTimeCallback);
    }

    /**
     * Looks the device up in MainCameraFragment first, then falls back to DeviceDatabase and adds
     * the result to DeviceManager.devices.
     */
    private void initData(String mDevUID) {
        try {
            CameraDevice device;
            device = MainCameraFragment.findDevice(mDevUID);

            if (device == null) {
                device = new DeviceDatabase(this).getDevice(mDevUID);
                if (device != null)
                    DeviceManager.devices.add(device);
            }

            this.device = device;
            // With no device, the field is left null and mDevUID and mDevice are not updated.
            if (device != null) {

                this.mDevUID = mDevUID;
                mDevice = device.deviceInfo;
                setTitle(mDevice.nickName);
                device.setSoundTouchMode(0);
                if (device.deviceInfo.flowAlart == 1) {
                    showFlowAlert(getString(R.string.flow_will_expired_tip));
                }


                // Devices with long_power == 1 show no battery row.
                if (this.device.deviceInfo.long_power == 1) {
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }

                if (this.device.deviceInfo.noTalk == 1) {
                    disableMic();
                }
                // Claiming the lifetime plan needs both isLeftTimePlan and owner == 1.
                if (this.device.deviceInfo.isLeftTimePlan && this.device.deviceInfo.owner == 1) {
                    claimLifetimePlan();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIjkPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

    }

	private void initOnClickListener() {


		diagnosisTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Diagnosis is requested only when a device is present. Most other handlers
				// dereference the device without this check.
				if(LiveViewNew.getDevice2(LiveViewNew.this) != null)
					getDiagDoc(LiveViewNew.getDevice2(LiveViewNew.this));
			}
		});
		fullBtn.setOnClickListener(new FullScreenClickListener());
		fullImg.setOnClickListener(new FullScreenClickListener());
		fullBtnLand.setOnClickListener(new FullScreenClickListener());

        lightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReceiveFrame)
                    return;

                // The light button does nothing when lignt_black is 1 and function[0] is 0, or
                // when lignt_new_logic_nobotton is 1.
                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_black == 1 && LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.function[0] == 0x0)
                    return;

                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic_nobotton==1)
                    return;

                byte[] func = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.function;

                int status;
                // Devices flagged with any of the new light logics report lightStatusTemp and use
                // the new dispatch. All others use lightstatus and the old dispatch.
                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic == 1 || LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic_nonone == 1 || LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_black == 1){
                    status = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lightStatusTemp;
                    LiveViewNew.invokeNewLightBtnLightLogic(LiveViewNew.this, status, func);
                }else{
                    status = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lightstatus;
                    LiveViewNew.callOldLightBtnLightLogic(LiveViewNew.this, status, func);
                }
            }
        });

        recordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording toggles only when neither the progress bar nor the reconnect button is
                // shown. The landscape record button does not check this.
                if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    LiveViewNew.invokeSetRecord(LiveViewNew.this);
                }
            }
        });
        recordLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    LiveViewNew.invokeSetRecord(LiveViewNew.this);
            }
        });
		// The per-user duplex preference picks the talk mode. With duplex, a tap toggles talk.
		// Without it, talk is push-to-hold on the mic button.
		if(SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"))){
			micLandBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE){
							// In AP mode talk starts without the talk permission check.
							if (LiveViewNew.isApMode(LiveViewNew.this) == true) {
								setTalk();
							}else {
								if(PermissionUtil.checkPermission(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo,PermissionUtil.permission_talk)){
									setTalk();
								}
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}else {
			micLandBtn.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					LogUtils.dTag("guo..onTouch", "event.getAction() = " + e.getAction());

					// Pressing starts talking and releasing stops listening. Other actions change
					// nothing.
					switch (e.getAction()) {
						case MotionEvent.ACTION_DOWN:
							audioBtn.setBackgroundResource(R.mipmap.sound_on);
							micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
							startTalkDuplex();
							break;

						case MotionEvent.ACTION_UP:
							LiveViewNew.getDevice2(LiveViewNew.this).stopTalkDuplex();
							micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
							break;
					}
					// Every touch is consumed, so no click is delivered to this button in
					// push-to-talk mode.
					return true;
				}
			});
		}

        setSelectorDrawable(photoBtn, getResources().getColor(R.color.gray_color),
                getResources().getColor(R.color.white));


        photoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When split_view is 1, the split variant of the snapshot is saved instead of a
                // single photo.
                if (LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    savePhoneSplit();
                } else {
                    savePhoto();
                }
            }
        });
        eventBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReceiveFrame)
                    return;
                // If the write permission is not granted, isShowPermission is set to true and
                // nothing else happens.
                if(requestPermission(CODE_FOR_WRITE_PERMISSION)){
                    isShowPermission = false;
                    // The event list opens only while live_timeover_rl is hidden, the playback
                    // permission is held, and the stream is neither loading nor showing reconnect.
                    if(findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE){
                        try{
                            if(PermissionUtil.checkPermission(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo,PermissionUtil.permission_playback)){
                                if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE){
                                    LiveViewNew.callChangeEventList(LiveViewNew.this);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    isShowPermission = true;
                }
            }
        });

        photoLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    savePhoneSplit();
                } else {
                    savePhoto();
                }
            }
        });
        audioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isReceiveFrame)
                    return;
                setMute();
            }
        });
		play_audio_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setPlaybackMute();
			}
		});
		play_audio_btn_land.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setPlaybackMute();
			}
		});
        qualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCH();
            }
        });
        LandQualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCH();
            }
        });
		landScaleSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Starting a drag on the landscape scale bar marks the device as connected.
                LiveViewNew.getDevice2(LiveViewNew.this).connected = true;

			}

			// Zoom is sent to the recordController only when tracking stops, not on every progress
			// change.
			@Override
			public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
				LogUtils.dTag("guo..","onStopTrackingTouch");
				try{
					float now = seekBar.getProgressFloat();
					// The float progress is scaled and truncated into the integer zoom scale: 0
					// gives 10, 1.5 gives 25, and 1.55 gives 15 + 10 = 25.
					int lensZoom = (int)(seekBar.getProgressFloat()*10) + 10;
					LiveViewNew.getDevice2(LiveViewNew.this).recordController.setLensZoom(lensZoom);
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onSeeking(SeekParams indicatorSeekBar) {
				float nnnn = indicatorSeekBar.progressFloat;
				if(indicatorSeekBar.fromUser)
					LiveViewNew.getPtzFragment(LiveViewNew.this).speedSeekBar.setProgress(indicatorSeekBar.progressFloat);
			}
		});


		class SeekTimeChangeListener implements SeekBar.OnSeekBarChangeListener {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser && LiveViewNew.isPlayEvent(LiveViewNew.this)){
					// Progress is in seconds and is multiplied by 1000 before formatting. Labels
					// update only for user drags during event playback.
					current_time_txt.setText(LiveViewNew.invokeTimeData(LiveViewNew.this, progress*1000));
					land_current_time_txt.setText(LiveViewNew.invokeTimeData(LiveViewNew.this, progress*1000));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The seeking flag stays true for the whole drag and is cleared in
				// onStopTrackingTouch.
				onSeekbar = true;
				if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
					isSeekBarClick = true;
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				onSeekbar = false;
				if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
					isSeekBarClick = false;

					// seek the event playback to the dragged position, offset by the event's start time
					int progress_value = seekBar.getProgress();
					progress_value = progress_value + eventStartTime;


					seekEventRecord(progress_value);
				}else if(LiveViewNew.isPlaying(LiveViewNew.this)){
					seekToMp4(seekBar.getProgress());
				}else {
					playMp4(seekBar.getProgress());
				}
			}
		}

		time_seek.setOnSeekBarChangeListener(new SeekTimeChangeListener());
		// The portrait and landscape time bars each get their own listener instance. The listener
		// holds no state of its own, so both behave the same.
		land_time_seek.setOnSeekBarChangeListener(new SeekTimeChangeListener());

		/*
		* 跳转到，其他设置界面
		**/
		settingBtn.setVisibility(View.VISIBLE);
		settingBtnLand.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(LiveViewNew.getDevice2(LiveViewNew.this).isRecording()){
						// A session recording is toggled off before leaving for settings.
						if(LiveViewNew.getDevice2(LiveViewNew.this).getRecorder().isRecording()){
							LiveViewNew.invokeSetRecord(LiveViewNew.this);
						}
						LiveViewNew.callGotoSettings(LiveViewNew.this, false);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		settingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(LiveViewNew.getDevice2(LiveViewNew.this).isRecording()){
						// As in the landscape handler, recording is stopped first so it does not
						// continue while settings are open.
						if(LiveViewNew.getDevice2(LiveViewNew.this).getRecorder().isRecording()){
							LiveViewNew.invokeSetRecord(LiveViewNew.this);
						}
						LiveViewNew.callGotoSettings(LiveViewNew.this, false);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		class PlayPauseClickListener implements OnClickListener{
			@Override
				public void onClick(View v) {
					if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
						LogUtils.dTag("guo..event","firstEventTime = " + firstEventTime + ",totalTime="+ LiveViewNew.getTotalTime(LiveViewNew.this));
						// A first event time of 0 means event playback has not started yet, so it
						// is started. Otherwise the button toggles between resume and pause.
						if(firstEventTime == 0){
							playEventRecord();	//开始播放;

						}else if(!LiveViewNew.isEventPlaying(LiveViewNew.this)){
							///事件回放暂停后进行播放
							resumeEventRecord();
						}else{
							///事件回放进行暂停
							pauseEventRecord();
						}
					}else{
						// The portrait and landscape play buttons always get the same icon, so
						// both layouts stay in step.
						if(LiveViewNew.getDevice2(LiveViewNew.this).isMp4Playing()){
							if(LiveViewNew.isPlaying(LiveViewNew.this)){
								LiveViewNew.setPlaying(LiveViewNew.this, false);
								LiveViewNew.getDevice2(LiveViewNew.this).stopStreaming();
								play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
								land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
							}else{
								LiveViewNew.setPlaying(LiveViewNew.this, true);
								LiveViewNew.getDevice2(LiveViewNew.this).startStreaming();
								play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
								land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
							}
						}else{
							LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(MP4_PLAY);
							play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
							land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
						}


					}
				}
		}

		play_btn.setOnClickListener(new PlayPauseClickListener());
		land_play_btn.setOnClickListener(new PlayPauseClickListener());


        reconnectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reconnect();
            }
        });
		class BackLiveClickListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				LiveViewNew.invokeDoBackLive(LiveViewNew.this);
			}
		}
        backLiveTv.setOnClickListener(new BackLiveClickListener());
		landBackLiveTv.setOnClickListener(new BackLiveClickListener());


		volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LiveViewNew.setSettingVol(LiveViewNew.this, false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Volume and brightness adjustments exclude each other. Here volume is applied
				// only while no brightness change is in progress. The flag set here is cleared
				// only in onStopTrackingTouch.
				if(!isSettingBri){
					LiveViewNew.setSettingVol(LiveViewNew.this, true);
					setVolume(progress, true);
				}
			}
		});

		briSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LiveViewNew.setSettingBri(LiveViewNew.this, false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// This is the mirror of the volume rule: brightness is applied only while no
				// volume change is in progress.
				if(!isSettingVol){
					LiveViewNew.setSettingBri(LiveViewNew.this, true);
					setBrightness(progress, true);
				}
			}
		});
		// forward touches near the time seek bar to it, with x clamped to its width
		seekBarParentLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Rect rect = new Rect();
				time_seek.getHitRect(rect);
				// Only touches within 500 px above or below the time seek bar's hit rect are
				// forwarded; outside that band false is returned, so the parent does not consume
				// the touch.
				if (motionEvent.getY() >= (rect.top - 500) &&
						motionEvent.getY() <= (rect.bottom + 500)) {
					// The forwarded event is placed at the bar's vertical centre, and x is moved
					// into the bar's own coordinates and clamped to its width. For example, with
					// rect.left = 40 and width = 600, a touch at x = 20 becomes 0 and a touch at x
					// = 700 becomes 600.
					float y = rect.top + rect.height()/2;
					float x = motionEvent.getX() - rect.left;
					if (x < 0) {
						x = 0;
					} else if (x > rect.width()) {
						x = rect.width();
					}
					MotionEvent me = MotionEvent.obtain(motionEvent.getDownTime(),
							motionEvent.getEventTime(), motionEvent.getAction(),
							x, y, motionEvent.getMetaState());
					return time_seek.onTouchEvent(me);
				} else
					return false;
			}
		});



	}

    /**
     * 直播
     */
	private void initPagerView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		ll_dot2 = mInflater.inflate(R.layout.ll_dot_2, null);
		
		ll_dot = mInflater.inflate(R.layout.ll_dot, null);
		
		// Clearing first keeps a repeat call from adding the two pages twice.
		viewList.clear();
		viewList.add(ll_dot);
		viewList.add(ll_dot2);

		// The PTZ and zoom controls live on page 1 (ll_dot2). These lookups need that layout
		// inflated above.
		scaleSeekBar = (IndicatorSeekBar) ll_dot2.findViewById(R.id.indicatorSeekBar);
		scaleSeekBarRl = (RelativeLayout) ll_dot2.findViewById(R.id.scalebar_rl);
		lockBtn = (ImageView) ll_dot2.findViewById(R.id.lock_btn);
		lockPtzBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_lock_btn);
		lockBtn.setOnClickListener(v -> unLock(v));
		lockPtzBtn.setOnClickListener(v -> unLock(v));
		ptzLl = (LinearLayout) ll_dot2.findViewById(R.id.ptz_ll);
		ptzUpBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_up_btn);
		ptzDownBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_down_btn);
		ptzLeftBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_left_btn);
		ptzRightBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_right_btn);
		ptzSpeedBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_level_img);

		// 长按放大缩小逻辑
		ptzZoomInBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_zoomin_img);
		// Returning true consumes the whole gesture so ACTION_UP reaches this listener. Zoom runs
		// from press until release.
		ptzZoomInBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// Only vrexttype 3 passes scaleSeekBar to zoom and sets connected while held.
					// ACTION_UP clears connected for every type.
					if (device.deviceInfo.vrexttype == 3) {
						device.connected = true;
						// 发送放大指令
						monitor.zoom(1, scaleSeekBar);
					} else {
						monitor.zoom(1, null);
					}
					break;
				case MotionEvent.ACTION_UP:
					device.connected = false;
					monitor.stopZoom();
					break;
				}
				return true;
			}
		});
		ptzZoomOutBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_zoomout_img);
		ptzZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					if (device.deviceInfo.vrexttype == 3) {// 发送缩小指令
						monitor.zoom(0,scaleSeekBar);
						device.connected = true;
					} else {
						monitor.zoom(0,null);
					}
					break;
				// Zoom-out release also recentres the view before stopping the zoom, which zoom-in
				// release does not.
				case MotionEvent.ACTION_UP:
					device.connected = false;
					monitor.moveCenter();
					monitor.stopZoom();

					break;
				}
				return true;
			}
		});
		// 设置适配器
		myAdapter = new MyPagerAdapter(viewList);
		mViewPager.setAdapter(myAdapter);
		// Keeping every page alive keeps the views held in these fields attached while the other
		// page is shown.
		mViewPager.setOffscreenPageLimit(viewList.size());// 确保所有的view都不会被销毁
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Assumes exactly two pages, with page 0 as ll_dot.
				if (position == 0) {
					dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
					dot2Img.setBackgroundResource(R.mipmap.yuan2);

				} else {
					dot1Img.setBackgroundResource(R.mipmap.yuan2);
					dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	private void initPtzFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The fragment is built only on the first call and gets the device UID under "uid". Later
		// calls reuse the same instance.
		if (ptzFragment == null) {
			Bundle ps = new Bundle();
			ps.putString("uid", mDevUID);
			ptzFragment = new PtzFragmentNew();
			ptzFragment.setArguments(ps);
		}

		transaction.replace(R.id.ptzFrameLayout, ptzFragment);
		transaction.commit();
		LogUtils.dTag("dbg..", "initPtzFragment .");
	}

	/**
	 * 录像
	 */
	static long getRecordStartSecCount(LiveViewNew activity) {
		return activity.recordStartSecCount;
	}

	/**
	 * do back live.
	 */
	static void invokeDoBackLive(LiveViewNew activity) {
		activity.doBackLive();
	}

	static Dialog getSeekEventRecordOvertimeDialog(LiveViewNew activity) {
		return activity.seekEventRecordOvertimeDialog;
	}

	static DeviceAdvancedSettings getAdvancedSettings(LiveViewNew activity) {
		return activity.advancedSettings;
	}

	static void invokeFullScreenUI(LiveViewNew activity) {
		activity.fullScreenUI();
	}

	static Dialog getShowComfirmDialog(LiveViewNew activity) {
		return activity.showComfirmDialog;
	}

	/**
	 * Only code 0 shows the dialog. Other codes are ignored.
	 */
	private void onClaimLifetimePlanResponse(BaseResponse response) {
		if (response.getCode() == 0) {
			showClaimLifeTimeDialog();
		}

	}

	static void invokeGetAlexaStatus(LiveViewNew activity) {
		activity.getAlexaStatus();
	}

	/**
	 * Blocks the calling thread for 500 ms before stopping streams. The activity finishes only
	 * when a timer subscription exists.
	 */
	private void onPauseTaskRun() {
		SystemClock.sleep(500);
		if (this.device != null) {
			this.device.stopAllStreams();
		}
		if (timerDisposable != null) {
			finish();
		}
	}

	/**
	 * Errors from the claim request are deliberately dropped.
	 */
	private static void onClaimLifetimePlanError(Throwable t) {

	}

	static Dialog getShowComfirmDialog2(LiveViewNew activity) {
		return activity.showComfirmDialog2;
	}

	static void invokeGetCloudSave(LiveViewNew activity) {
		activity.getCloudSave();
	}

	/**
	 * Sizes the four crosshair lines around aimImg at (x, y). Portrait bounds them by the monitor
	 * view, landscape by the whole screen.
	 */
	private void moveAimLine(int x, int y) {
		int lineMargin = 0;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
		RelativeLayout.LayoutParams aimParams = (RelativeLayout.LayoutParams) aimImg.getLayoutParams();
		int sysStatusHeight = ScreenUtil.getStatusBarHeight(getWindow(), this);
		int screenHeight = ScreenUtil.getScreenHeight(this);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int[] ll = new int[2];
			monitor.getLocationOnScreen(ll);

			// Caches the monitor's screen Y from the first measurement so later drags reuse it. A
			// measured 0 is not cached and gets re-measured next time.
			if (monitorY != 0)
				ll[1] = monitorY;
			else
				monitorY = ll[1];
			RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
			upParams.leftMargin = aimImg.getWidth() / 2 + x;
			upParams.height = (y - upParams.topMargin);
			aimLineUp.setLayoutParams(upParams);

			RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
			downParams.leftMargin = aimImg.getWidth() / 2 + x;
			// Monitor top 300, height 600, aim height 40, y 200, status bar 60 gives 300 + 600 -
			// 240 - 60 = 600 px.
			downParams.height = (ll[1] + params.height - (aimImg.getHeight() + y) - sysStatusHeight);
			aimLineDown.setLayoutParams(downParams);

			RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
			leftParams.topMargin = aimImg.getHeight() / 2 + y;
			leftParams.width = (x);
			aimLineLeft.setLayoutParams(leftParams);

			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
			rightParams.topMargin = y + aimImg.getHeight() / 2;
			rightParams.leftMargin = x + aimParams.width;
			// Monitor width 1080, x 400, aim width 80 gives a 600 px right line.
			rightParams.width = (monitor.getWidth() - (x + aimImg.getWidth()));

			aimLineRight.setLayoutParams(rightParams);

		} else {// 横屏的时候
			RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
			upParams.leftMargin = aimImg.getWidth() / 2 + x;
			upParams.height = (y - upParams.topMargin);
			aimLineUp.setLayoutParams(upParams);

			RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
			downParams.leftMargin = aimImg.getWidth() / 2 + x;
			// Landscape measures down to the screen bottom, e.g. 1080 - 200 - 40 = 840.
			downParams.height = (screenHeight - y - aimImg.getHeight());
			if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
				// lineMargin is always 0 here, so VR types 7 and 9 get a zero bottom margin.
				downParams.bottomMargin = lineMargin;
			}

			aimLineDown.setLayoutParams(downParams);

			RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
			leftParams.topMargin = aimImg.getHeight() / 2 + y;
			leftParams.width = (x);
			aimLineLeft.setLayoutParams(leftParams);

			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
			rightParams.topMargin = y + aimImg.getHeight() / 2;
			rightParams.leftMargin = x + aimParams.width;

			rightParams.width = (screenWidth - (x + aimImg.getWidth()));
			LogUtils.dTag("dbg..",
					String.format("monitor.getWidth=%s,marginLeft=%s,width=%s",
							monitor.getWidth(), x,
							0));
			aimLineRight.setLayoutParams(rightParams);

		}

	}

	/**
	 * Steps the light state in lightStatusTemp and stores the result in deviceInfo before passing
	 * it to setLightMode. With lignt_black_white set, states cycle 1→2 (or 1→3 when
	 * lignt_new_logic_nonone is 1), 2→3, and anything else goes to 1. data[0] is read only in the
	 * lignt_black-off branches, so there data must hold at least one byte.
	 */
	private void newLightBtnLightLogic(int lightStatusTemp, byte[] data) {
		if (this.device.deviceInfo.lignt_black_white == 1) {
			if (lightStatusTemp == 1) {
				if (this.device.deviceInfo.lignt_new_logic_nonone == 1) {
					uiHandler.sendEmptyMessage(LIGHT_AUTO);
					lightStatusTemp = 3;
				} else {
					uiHandler.sendEmptyMessage(LIGHT_NONE);
					lightStatusTemp = 2;
				}
			} else if (lightStatusTemp == 2) {
				uiHandler.sendEmptyMessage(LIGHT_AUTO);
				lightStatusTemp = 3;
			} else {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
				lightStatusTemp = 1;
			}
		} else if (!device.deviceInfo.isLongPowerDevice) {
			if (this.device.deviceInfo.lignt_black == 1) {
				// Both 1 and 4 lead to state 2. Every other value falls back to 1.
				if (lightStatusTemp == 1 || lightStatusTemp == 4) {
					uiHandler.sendEmptyMessage(LIGHT_NONE);
					lightStatusTemp = 2;
				} else {
					uiHandler.sendEmptyMessage(LIGHT_WHITE);
					lightStatusTemp = 1;
				}
			} else {
				// When data[0] is not 1, neither a message nor a state change happens, but the
				// unchanged value is still stored and sent below.
				if (1 == data[0]) {
					if (lightStatusTemp == 0) {
						uiHandler.sendEmptyMessage(LIGHT_WHITE);
						lightStatusTemp = 1;
					} else {
						uiHandler.sendEmptyMessage(LIGHT_NONE);
						lightStatusTemp = 0;
					}
				}
			}
		} else {// 长电灯灯逻辑
			// With data[0] == 1 the long-power cycle is 1→2 (or 1→3), 2→3, 3→0, others→1.
			// Otherwise it is 0→2, 2→3, 3→0, and state 1 stays put.
			if (1 == data[0]) {
				if (lightStatusTemp == 1) {
					if (this.device.deviceInfo.lignt_new_logic_nonone == 1) {
						uiHandler.sendEmptyMessage(LIGHT_AUTO);
						lightStatusTemp = 3;

					} else {
						uiHandler.sendEmptyMessage(LIGHT_NONE);
						lightStatusTemp = 2;
					}
				} else if (lightStatusTemp == 2) {
					uiHandler.sendEmptyMessage(LIGHT_AUTO);
					lightStatusTemp = 3;
				} else if (lightStatusTemp == 3) {
					uiHandler.sendEmptyMessage(LIGHT_IR);
					lightStatusTemp = 0;
				} else {
					uiHandler.sendEmptyMessage(LIGHT_WHITE);
					lightStatusTemp = 1;
				}

			} else {

				if (lightStatusTemp == 0) {
					uiHandler.sendEmptyMessage(LIGHT_NONE);
					lightStatusTemp = 2;
				} else if (lightStatusTemp == 2) {
					uiHandler.sendEmptyMessage(LIGHT_AUTO);
					lightStatusTemp = 3;
				} else if (lightStatusTemp == 3) {
					uiHandler.sendEmptyMessage(LIGHT_IR);
					lightStatusTemp = 0;
				}
			}
		}
		// Runs on every path, even when no branch changed the value.
		device.deviceInfo.lightStatusTemp = lightStatusTemp;
		this.device.recordController.setLightMode(lightStatusTemp, 1);
	}

	static Dialog getShowComfirmDialog3(LiveViewNew activity) {
		return activity.showComfirmDialog3;
	}

	static void invokeGetDeviceDynamicInfo(LiveViewNew activity) {
		activity.getDeviceDynamicInfo();
	}

	/**
	 * With the duplex preference on and talk_duplex 0, the mic buttons toggle talk on tap.
	 * Otherwise, including when device is null, talk is press-and-hold.
	 */
	private void initSetTalkDuplex() {
		if (SharedPreferencesMaganger.getTalkDuplex(this,
				getHelper().getConfig("USER_NAME"))
				&& device != null
				&& device.deviceInfo.talk_duplex == 0) {
			micBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Taps are ignored while the progress bar or reconnect button is visible.
						if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							// AP mode skips the talk permission check.
							if (isApMode(LiveViewNew.this)) {
								setTalk();
							} else {
								if (PermissionUtil.checkPermission(
										LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo,
										PermissionUtil.permission_talk)) {
									setTalk();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			micLandBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							if (isApMode(LiveViewNew.this)) {
								setTalk();
							} else {
								if (PermissionUtil.checkPermission(
										LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo,
										PermissionUtil.permission_talk)) {
									setTalk();
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			micBtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					LogUtils.dTag("dbg..onTouch",
							"event.getAction() = " + event.getAction());
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micBtn.setBackgroundResource(R.mipmap.mic_on);
						startTalkDuplex();
						break;

					// Only the portrait mic hides soundTouchRl on release. The landscape mic
					// leaves it visible.
					case MotionEvent.ACTION_UP:

						soundTouchRl.setVisibility(View.GONE);
						getDevice2(LiveViewNew.this).stopTalkDuplex();
						micBtn.setBackgroundResource(R.mipmap.mic_off);

						break;

					}

					return true;
				}
			});
			micLandBtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					LogUtils.dTag("dbg..onTouch",
							"event.getAction() = " + event.getAction());
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
						startTalkDuplex();

						break;

					case MotionEvent.ACTION_UP:

						getDevice2(LiveViewNew.this).stopTalkDuplex();
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);

						break;

					}

					return true;
				}
			});
		}
	}

    /**
     * 监视页面
     */
    private void savePhoto() {
        // Without write permission nothing is saved and isShowPermission records that the request
        // is pending.
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            new Thread() {
                public void run() {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            // mkdir creates only the last folder; a SecurityException is printed
                            // and saving goes on.
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bitmap = getSnapshot();
                    //vr2下截图，拼接上topMonitor
                    if (device != null && device.deviceInfo != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                        if (getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_PORTRAIT) {
                            Bitmap bitmap2 = getSnapshot2();
                            if (bitmap2 != null) bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap2);
                        } else {
                            Bitmap bitmap3 = getSnapshot3();
                            if (bitmap3 != null) bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap3);
                        }
                    }
                    LogUtils.dTag("dev..savePhoto", "bitmap=" + bitmap);
                    String fileName = "YBox_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mDevice.hardware_pkg);
                    // A null snapshot is never passed to saveImage and counts as a failure, which
                    // is only logged.
                    boolean success = bitmap != null && BitmapUtil.saveImage(LiveViewNew.this, fileName, bitmap);
                    if (success) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        LogUtils.dTag("dev..", "savePhoto fail");
                    }

                }
            }.start();
        } else {
            isShowPermission = true;
        }
    }

    private void savePhoneSplit() {
        Log.d("dev..,","savePhoneSplit......");
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            Observable.create(new ObservableOnSubscribe<Void>() {

                @Override
                public void subscribe(ObservableEmitter<Void> taskEmitter) {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    // index is the split mode; mode 0 is not saved here
                    GLView[] glViews = new GLView[4];
                    glViews[1] = topMonitor;
                    // The three splits come from the docked views while the split layout is shown,
                    // otherwise from the floating left and right views.
                    if (monitorSplitRl.getVisibility() == View.VISIBLE) {
                        glViews[2] = leftMonitor;
                        glViews[3] = rightMonitor;
                    } else {
                        glViews[2] = glViewFloatLeft;
                        glViews[3] = glViewFloatRight;
                    }
                    // A null bitmap ends the task: images already written stay, later modes are
                    // skipped, no toast is shown and onComplete is never called.
                    for (int i = 1; i < 4; i++) {
                        Bitmap bitmap = glViews[i].getSplitBitmap(i);
                        if (bitmap == null) return;
                        Log.d("dev..,","savePhoneSplit="+bitmap.getWidth()+".mode="+i);
                        // The mode number goes where savePhoto passes hardware_pkg.
                        String fileName = "YBox" + "_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode,i);
                        BitmapUtil.saveImage(LiveViewNew.this, fileName, bitmap);
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                        }
                    });
                    taskEmitter.onComplete();

                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onNext(Void result) {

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
                            // Kept so the split save can be disposed of later.
                            mDisposable = disposable;
                        }
                    });
        }

    }

    /**
     * 刷新录像状态
     */
    private void refreshRecordStatus(final boolean isStart) {
        if (isStart) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void refreshMuteStatus(final boolean isMute) {
        if (isMute) {
            audioBtn.setBackgroundResource(R.mipmap.sound_off);
        } else {
            audioBtn.setBackgroundResource(R.mipmap.sound_on);
        }
    }

    private void refreshSeekBar() {
        try {
            // Nothing is refreshed while a seek bar click is being handled.
            if (isSeekBarClick) return;
            // currentTime is in seconds and totalTime in milliseconds, for example totalTime 90500
            // with currentTime 45 gives a max of 90 and a label of timeData(45000).
            int tCurrentTime = currentTime;
            LogUtils.dTag("LiveViewNew", "refreshSeekBar currentTime = " + currentTime + " totalTime = " + totalTime / 1000);
            // While the user drags, the progress is left alone, but the max and both labels are
            // still refreshed.
            if (!onSeekbar) {
                time_seek.setProgress(tCurrentTime);
                land_time_seek.setProgress(tCurrentTime);
            }
            time_seek.setMax(totalTime / 1000);
            land_time_seek.setMax(totalTime / 1000);
            total_time_txt.setText(timeData(totalTime));
            land_total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(tCurrentTime * 1000));
            land_current_time_txt.setText(timeData(tCurrentTime * 1000));
        } catch (Exception e) {
            LogUtils.dTag("dev..", "refreshSeekBar error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 刷新通话状态
     */
    private void refreshTalkStatus(final boolean talking) {

        // Posted to the UI thread so callers on any thread can use it; isTalk is set after the
        // icons change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (talking) {
                    // The sound touch hint only appears when that option is on for the stored
                    // USER_NAME.
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME"))) {
                        soundTouchRl.setVisibility(View.VISIBLE);
                    }
                    micBtn.setBackgroundResource(R.mipmap.mic_on);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setBackgroundResource(R.mipmap.mic_off);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                }
                isTalk = talking;
            }
        });
    }

    /**
     * Each view is detached and nulled, so a second call does nothing; one exception stops the
     * views after it from being released.
     */
    private void releaseGLSurface() {
        try {
            if (monitor != null) {
                LogUtils.d("mDisposable == null");
                monitor.deAttachDevice();
                monitor = null;
            }
            if (monitorVertical != null) {
                monitorVertical.deAttachDevice();
                monitorVertical = null;
            }
            if (topMonitor != null) {
                topMonitor.deAttachDevice();
                topMonitor = null;
            }
            if (monitorFloat != null) {
                monitorFloat.deAttachDevice();
                monitorFloat = null;
            }
            if (glViewFloatLeft != null) {
                glViewFloatLeft.deAttachDevice();
                glViewFloatLeft = null;
            }
            if (glViewFloatRight != null) {
                glViewFloatRight.deAttachDevice();
                glViewFloatRight = null;
            }
            if (leftMonitor != null) {
                leftMonitor.deAttachDevice();
                leftMonitor = null;
            }
            if (rightMonitor != null) {
                rightMonitor.deAttachDevice();
                rightMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pausing shows the start icon, calls stopStreaming on the device and clears eventPlaying;
     * resumeEventRecord does the opposite with startStreaming.
     */
    private void pauseEventRecord() {
        LogUtils.dTag("dev..event", "pauseEventRecord");
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
        device.stopStreaming();
        eventPlaying = false;
    }

    private void resumeEventRecord() {
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));

        device.startStreaming();
        eventPlaying = true;
        LogUtils.dTag("dev..event", "resumeEventRecord:" + eventStartTime);
    }

    /**
     * Toggles playback: a stopped player is started and shows the pause icon, a playing one is
     * paused and shows the start icon.
     */
    private void pauseMp4() {
        if (play_monitor != null) {
            if (!play_monitor.isPlaying()) {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                play_monitor.start();
            } else {
                play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                play_monitor.pause();
            }
        }
    }

    private void playIjk(final int currentTime) {
        try {
            device.openMp4Reader(mp4Path);
            seekBarRl.setVisibility(View.VISIBLE);
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
            land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playEventRecord() {
        // Cleared before each new request so the first frame time of the new playback is taken
        // fresh.
        firstEventTime = 0;
        // Each request moves the short sequence number on by 3, wrapping past the top of the
        // range, for example 32766 + 3 gives -32767.
        seq += 3;
        device.playRecord(eventStartTime, seq, 0);
        LogUtils.dTag("dev..event", "playEventRecord:" + eventStartTime);
        eventPlay();
    }
    private void playMp4(final int currentTime) {
        new Thread() {
            @Override
            public void run() {

                // A missing file ends the thread quietly and message 199 is never sent.
                File file = new File(mp4Path);
                if (!file.exists()) {
                    return;
                }
                LogUtils.eTag("dev..mp4","playMp4="+mp4Path+".holder="+holder);

                uiHandler.sendEmptyMessage(MP4_PLAY);


            }
        }.start();
    }

    private void reconnect() {
        try {
            // Event playback releases the device and MP4 playback releases the shared handle
            // manager before going back to live view.
            if (isPlayEvent) {
                if (device != null) {
                    device.release();
                }
            }
            if (isPlayMp4) {
                DeviceHandleManager.getInstance().release();
            }

            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                // A cancelled java.util.Timer cannot schedule again, so a new Timer is made before
                // the 30 s task is rearmed; the timeout is only rearmed when a timer already
                // exists.
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
            }
            backLive();

            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);
            // With a device its streams are stopped; without one the LAN search is stopped and
            // started again.
            if (device != null) {
                device.stopAll();
            } else {
                UBICAPIs.p4p_client_stoplansearch();
                UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
            }
        } catch (Exception e) {
            // Any failure here is shown to the user as a message rather than thrown.
            getHelper().showMessage("Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void playBitMapRecord() {
    }

    private void newLightLogic() {
        DeviceInfo info = device.deviceInfo;
        // lightStatusTemp always takes lightstatus; when neither flag is set and function[0] is 1
        // on a device that is not long powered, only 212 or 231 can be sent.
        if (info.lignt_black == 0 && info.lignt_new_logic_nobotton == 0) {
            int lightStatus = info.lightstatus;
            info.lightStatusTemp = lightStatus;
            if (info.function[0] == 1 && !info.isLongPowerDevice) {
                if (lightStatus == 1) {
                    uiHandler.sendEmptyMessage(LIGHT_WHITE);
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_NONE);
                }
            } else if (lightStatus == 1) {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
            } else if (lightStatus == 0) {
                uiHandler.sendEmptyMessage(LIGHT_IR);
            } else if (lightStatus == 2) {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_AUTO);
            }
        } else {
            info.lightStatusTemp = info.lightstatus;
            // Here only 1 maps to 212, every other status to 231.
            if (info.lightStatusTemp == 1) {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            }
        }
    }

    private void oldLightLogic(byte[] flags) {
        // flags[0] equal to 1 copies lightmode into lightstatus before choosing the message.
        if (flags[0] == 1) {
            DeviceInfo info = device.deviceInfo;
            int lightMode = info.lightmode;
            info.lightstatus = lightMode;
            if (lightMode == 1) {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
            } else if (lightMode == 0) {
                uiHandler.sendEmptyMessage(LIGHT_IR);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
            }
        } else {
            DeviceInfo info = device.deviceInfo;
            int deviceType = info.deviceType;
            // Without that flag only device types 4, 13 and 16 get a light message.
            if (deviceType == 4 || deviceType == 13 || deviceType == 16) {
                if (info.lightmode == 0) {
                    uiHandler.sendEmptyMessage(LIGHT_IR);
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_NONE);
                }
            }
        }
        // This runs after the flags[0] branch, which may have just copied lightmode into
        // lightstatus, so it reads the updated value; flags must hold at least two bytes.
        if (flags[1] == 1) {
            if (device.deviceInfo.lightstatus == 0) {
                uiHandler.sendEmptyMessage(LIGHT_OFF);
            } else {
                uiHandler.sendEmptyMessage(LIGHT_ON);
            }
        }
    }

    //实时监控界面 
    // 配置悬浮画面并铺满屏幕
    private void setVerticalGlView() {
        floatingView3.getGLViewFloat().setDevice(device);
        floatingView3.getGLViewFloat().setCameraPutModel(2);
        floatingView3.getGLViewFloat().setCameraHardware_pkg(mDevice.hardware_pkg);
        floatingView3.getGLViewFloat().setHorizontal(isHorizontal);
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // topMonitor is stretched to the full display size in pixels and centred in its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
        layoutParams.height = dm.heightPixels;
        layoutParams.width = dm.widthPixels;

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // monitor stays visible only for the VR types checked here, and is otherwise kept
        // invisible so it still holds its layout space.
        if (device != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
            monitor.setVisibility(View.VISIBLE);
        } else {
            monitor.setVisibility(View.INVISIBLE);
        }


        if (floatingView3 != null) {
            floatingView3.showFloatView();
        }
    }

    //根据家庭id，显示国家地区
    private void showIccidInvalid() {
        LocalInfoDao localDao = new LocalInfoDao(this);
        List<LocalInfo> list = localDao.getAllLocalInfo();
        String fl_name = "";// 区域名称
        // The first stored region whose id equals the device's familyId supplies the country and
        // province. With no match, the text stays empty.
        int fl_id = device.deviceInfo.familyId;
        for (LocalInfo l : list) {
            if (l.getId() == fl_id) {
                fl_name = "\n" + l.getCountryName() + "/" + l.getProvince();
                break;
            }
        }
        String log = getString(R.string.live_invalid_iccid) + fl_name;
        String zoneName = "";
        switch (device.deviceInfo.zoneid) {
            case 1://美国
                zoneName = "(US)";
                break;
            case 2://欧洲
                zoneName = "(EU)";
                break;
            case 3://亚洲
                zoneName = "(AS)";
                break;
            // Zone ids 0 and 4 both show CN, and any other id adds no zone suffix.
            case 0:
            case 4://中国
                zoneName = "(CN)";
                break;
        }
        log += zoneName;
        // Imported devices only get OK, which dismisses without leaving. Other devices finish the
        // activity from either button.
        if (device.deviceInfo.isImport) {
            // The dialog is built only while showTipDialog is null, so later calls leave the
            // existing one as it is.
            if (showTipDialog == null) {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), log, getString(R.string.ok), null, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                showTipDialog.dismiss();
                            }
                        }, null);
            }
        } else {
            if (showTipDialog == null) {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), log, getString(R.string.ok), getString(R.string.my_contact_us), new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                showTipDialog.dismiss();
                                finish();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // 联系我们事件
                                showTipDialog.dismiss();
                                // The device UID is passed as both the second and third argument
                                // when opening the after-sales group.
                                callGetIMGroup(LiveViewNew.this, mDevUID, mDevUID, "AfterSales", true);
                                finish();
                            }
                        });
            }
        }
    }

    private void setStreamType() {
        if (mDevice != null) {
            // Channel index 0 is labelled SD, and every other index HD.
            if (mDevice.getChannelIndex() == 0) {
                streamTv.setText(getString(R.string.live_sd));
            } else {
                streamTv.setText(getString(R.string.live_hd));
            }
        }
    }

    private void setMute() {
        // Sound can be toggled only after frames have arrived, and each call flips the current
        // state.
        if (isReceiveFrame) {
            boolean mute = device.isLiveAudioMute();
            if (!mute) {
                device.setLiveAudioMute(true);
                refreshMuteStatus(true);
            } else {
                device.setLiveAudioMute(false);
                refreshMuteStatus(false);
            }
        }
    }

    private void setPlaybackMute() {
        boolean mute = device.isPlaybackAudioMute();
        if (mute) {
            device.setPlaybackAudioMute(false);
            play_audio_btn.setImageResource(R.mipmap.sound_on);
            play_audio_btn_land.setImageResource(R.mipmap.sound_on);
        } else {
            play_audio_btn.setImageResource(R.mipmap.sound_off);
            play_audio_btn_land.setImageResource(R.mipmap.sound_off);
            device.setPlaybackAudioMute(true);
        }
    }

    private void setRecord() {
        // The recording state only flips after write permission is granted. Otherwise
        // isShowPermission records that a request was made.
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            boolean isRecord = device.getRecorder().isRecording();
            if (!isRecord) {
                refreshRecordStatus(true);
            } else {
                refreshRecordStatus(false);
            }
        } else {
            isShowPermission = true;
        }
    }

    private void startRecord() {
        boolean isRecord = device.getRecorder().isRecording();
        // This does nothing while a session is already recording. The timer count is reset and the
        // indicator matching the current orientation is shown.
        if (!isRecord) {
            recordStartSecCount = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recordFlagRl.setVisibility(View.GONE);
                recordFlagLandRl.setVisibility(View.VISIBLE);
            } else {
                recordFlagRl.setVisibility(View.VISIBLE);
                recordFlagLandRl.setVisibility(View.GONE);
            }
            device.startRecordingSession();
            // Quality selection stays disabled and dimmed while recording.
            qualityBtn.setEnabled(false);
            qualityBtn.setAlpha(0.3f);
            LandQualityBtn.setEnabled(false);
            LandQualityBtn.setAlpha(0.3f);
            recordBtn.setBackgroundResource(R.mipmap.record_on);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);
            // The first record tick is posted after 200 ms.
            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    private void startTalkDuplex() {
        boolean hasTalkPermission = PermissionUtil.checkPermission(LiveViewNew.this, device.deviceInfo, PermissionUtil.permission_talk);


        if (hasTalkPermission) {
            LogUtils.dTag("dbg..", "startTalkDuplex=" + requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION));
            // With permission missing, isShowPermission is set so the request can be followed up.
            if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION) == true) {
                if (device != null) {
                    // The sound-touch panel appears only in portrait and only when the user's
                    // preference enables it.
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        soundTouchRl.setVisibility(View.VISIBLE);
                    isShowPermission = false;
                    device.startTalkDuplex(this);
                    refreshMuteStatus(false);
                }
            } else {
                isShowPermission = true;
            }
        }
    }

    private void showOfflineReason(int type, String device_offline_help_doc_url, OnClickListener onClickListener) {
        // If building the help dialog throws, the error is only printed and showDiagHelpDocDialog
        // keeps its earlier value.
        try {
            showDiagHelpDocDialog = DialogHelper.getInstance().showDocDialog(LiveViewNew.this, type, device_offline_help_doc_url, onClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVolume(int progress, boolean isAbsolute) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 拿到媒体的最大音量
        int currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The bars swap only when the volume bar is hidden, and its maximum is set only then. The
        // absolute branch does not move the slider itself.
        if (volSeekBarLl.getVisibility() == View.GONE) {
            volSeekBarLl.setVisibility(View.VISIBLE);
            briSeekBarLl.setVisibility(View.GONE);
            volSeekBar.setMax(currentMaxVolume);
        }
        // Removing message 202 before posting it again keeps a single pending copy. Each gesture
        // pushes it 3 seconds further out.
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
        if (isAbsolute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } else {
            // The relative change is added to the current index. The slider then shows the level
            // read back from the system, not the requested sum.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumeIndex + progress, 0);
            int newCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtils.dTag("touchesMoved", "最大 音量2：" + currentMaxVolume + ".." + "当前音量：" + currentVolumeIndex + ".." + "新音量：" + newCurrentVolume);
            volSeekBar.setProgress(newCurrentVolume);
        }
    }

    private void setBrightness(float progress, boolean isAbsolute) {
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
        if (isAbsolute) {
            // A negative progress only reapplies the current window attributes, leaving brightness
            // and the stored preference unchanged.
            if (progress < 0) {
                getWindow().setAttributes(lp);
            } else {
                // An absolute progress of 0 to 100 maps to 0.0 to 1.0, and the result is clamped
                // to at least 0.1. For example, 50 gives 0.5 and 5 gives 0.1. The preference below
                // stores the raw progress, not the clamped value.
                lp.screenBrightness = progress * 0.01f;
                if (lp.screenBrightness > 1.0f) {
                    lp.screenBrightness = 1.0f;
                } else if (lp.screenBrightness < 0.1f) {
                    lp.screenBrightness = 0.1f;
                }
                getWindow().setAttributes(lp);

                //存储更改后的值
                SharedPreferencesMaganger.setBrightness(LiveViewNew.this, progress);
            }
        } else {
            if (briSeekBarLl.getVisibility() == View.GONE) {
                briSeekBarLl.setVisibility(View.VISIBLE);
                volSeekBarLl.setVisibility(View.GONE);
                briSeekBar.setMax(100);
            }
            // The relative step is scaled by 1/255 and added to the current window brightness. For
            // example, 0.5 plus a step of 51 gives 0.7, which is then held within 0.1 to 1.0.
            lp.screenBrightness += progress / 255.0f;
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.1f) {
                lp.screenBrightness = 0.1f;
            }
            getWindow().setAttributes(lp);

            // This converts back to the 0 to 100 scale of the seek bar, rounding up. Both the seek
            // bar and the stored preference get this value, not the raw step.
            int current = (int) Math.ceil(lp.screenBrightness * 100);
            briSeekBar.setProgress(current);

            //存储更改后的值
            SharedPreferencesMaganger.setBrightness(LiveViewNew.this, current);
        }
    }

    private boolean stopAllPtz() {
        boolean isPtz = false;
        if (ptzFragment != null) {
            // Pending repeat messages 1, 2, 6 and 3 belong to up, down, left and right. Each one
            // is cancelled and its button icon restored, and the result is true if any was
            // pending.
            if (ptzFragment.repeatHandler.hasMessages(1)) {
                ptzFragment.repeatHandler.removeMessages(1);
                ptzFragment.upButton.setBackgroundResource(R.mipmap.ptz_up);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(2)) {
                ptzFragment.downButton.setBackgroundResource(R.mipmap.ptz_down);
                ptzFragment.repeatHandler.removeMessages(2);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(6)) {
                ptzFragment.leftButton.setBackgroundResource(R.mipmap.ptz_left);
                ptzFragment.repeatHandler.removeMessages(6);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(3)) {
                ptzFragment.rightButton.setBackgroundResource(R.mipmap.ptz_right);
                ptzFragment.repeatHandler.removeMessages(3);
                isPtz = true;
            }


        }
        return isPtz;
    }

    private void showJpgImg(FileInfo fileInfo) {
        // Live playback is paused before the still image covers it, and the light button is hidden
        // while it is shown.
        if (isPlaying) {
            play_monitor.pause();
        }
        photoIv.setVisibility(View.VISIBLE);
        photoIv.setImageBitmap(fileInfo.getThumbnailImg());
        lightBtn.setVisibility(View.GONE);
    }

    private void seekEventRecord(int progress) {
        LogUtils.dTag("dbg..event", "seekEventRecord:" + progress + ".." + eventStartTime + "/" + eventMaxTime);
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        int time = progress;
        // seq grows by 3 on every seek; it is a short, so past 32767 it wraps to negative values.
        seq += 3;
        // Dropping the thumb exactly on the last second sends two seconds earlier instead. For
        // example, start 100 and length 60 give progress 160, and 158 is sent.
        if (progress == eventStartTime + eventMaxTime) {
            time = time - 2;// 拖到末尾时向前回退 2
        }
        device.seekEventRecord(time, seq);
        LogUtils.dTag("dbg..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent);
        mProgressBar.setVisibility(View.VISIBLE);
        eventPlaying = true;
    }

    private void seekToMp4(int progress) {
        LogUtils.dTag("LiveViewNew", "seekToMp4:" + progress);
        device.openMp4ReaderAtPosition(progress, mp4Path);
    }

    private void showPIRtipDialog(boolean is_warn) {
        // Only one PIR tip is shown at a time, and a call while it is up is ignored.
        if (pIRtipDialog != null && pIRtipDialog.isShowing()) {
            return;
        }
        String tip = this.getString(R.string.freq_pir_info_tip);
        if (is_warn)
            tip = this.getString(R.string.freq_pir_warn_tip);
        // The time the tip appeared is kept in whole seconds.
        popupWindowTime = System.currentTimeMillis() / 1000;
        final String tipText = tip;
        pIRtipDialog = DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, tip, getString(R.string.ok), new OnClickListener() {

            @Override
            public void onClick(View v) {
                getPIRtipDialog(LiveViewNew.this).dismiss();
                if (is_warn && getDevice2(LiveViewNew.this) != null) {
                    // Turning PIR off returns a handle. A non-negative handle arms a 2-second
                    // timeout message 0x14 that carries the tip text and the handle, while a
                    // negative one is logged at once under command 0x14.
                    int handle = getDevice2(LiveViewNew.this).recordController.setPir(mDevUID,
                            0, LiveViewNew.this);
                    if (handle >= 0) {
                        Message msgfs = new Message();
                        msgfs.obj = tipText;
                        msgfs.what = 0x14;
                        msgfs.arg1 = handle;
                        commandTimeOutHandler.sendMessageDelayed(msgfs, 2000);
                    } else {
                        updateLog("is_freq_pir", tipText, null, String.format("0x%02x", 0x14), handle, null);
                    }
                } else {
                    updateLog("is_freq_pir", tipText, null, null, null, null);
                }
            }
        });
    }

    // 云台校准提示
    private void showCalibrationDialog() {
        if (isReceiveFrame) {
            // The calibration flag for this uid is saved as soon as the prompt appears, whether or
            // not the user confirms.
            SharedPreferencesMaganger.setCalibration(this, uid, true);
            showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.ptz_calibration_tip), getString(R.string.ptz_calibration), null,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getShowComfirmDialog(LiveViewNew.this).dismiss();
                                // Confirming starts calibration and moves the pager to page 1. Any
                                // exception in this sequence is swallowed, so later steps may be
                                // skipped.
                                getDevice2(LiveViewNew.this).recordController.setZoomSpeed(1);
                                showCalibration(true, 1);
                                getCalibrationStatus();
                                mViewPager.setCurrentItem(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void showClaimLifeTimeDialog() {
        claimLifeDialog = DialogHelper.getInstance().showTitledDialog(this, getString(R.string.get_lifetime_plan), getString(R.string.claim), new OnClickListener() {
            @Override
            public void onClick(View v) {
                claimLifeDialog.dismiss();
                // claimLifeDialog is reassigned to the second dialog, so the inner dismiss closes
                // that one and not the first.
                claimLifeDialog = DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.get_it),
                        getString(R.string.ok), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                claimLifeDialog.dismiss();
                            }
                        });
            }
        });
    }

    // 流量不足时提示充值
    private void showFlowAlert(String message) {
        try {
            showComfirmDialog3 = DialogHelper.getInstance().showConfirmTitleDialog(this, null, getString(R.string.setting_4g_recharge), getString(R.string.cancel), message,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (getDevice2(LiveViewNew.this) != null) {
                                    Intent intent = new Intent(LiveViewNew.this, SimCardServiceActivity.class);
                                    intent.putExtra("uid", getDevice2(LiveViewNew.this).getUid());
                                    intent.putExtra("iccid", getDevice2(LiveViewNew.this).deviceInfo.iccid);
                                    startActivity(intent);
                                    getShowComfirmDialog3(LiveViewNew.this).dismiss();
                                }
                                // The activity finishes even when no device is available to open
                                // the SIM page.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在线时长用完后询问继续观看或退出
    private void showLiveSleepTimeoutDialog() {
        String powerAndFlowTip = getString(R.string.setting_online_time_over_power_and_flow_tip);
        // Devices with long power get the flow-only tip, and all others get the power-and-flow
        // tip.
        String tip = device.deviceInfo.isLongPowerDevice ? getString(R.string.setting_online_time_over_flow_tip) : powerAndFlowTip;
        liveSleepTimeoutDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, getString(R.string.reminder), getString(R.string._continue), getString(R.string.exit), tip,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing refills the remaining sleep count from the device's
                        // configured sleep time before live view resumes.
                        getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount = getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime;
                        mProgressBar.setVisibility(View.VISIBLE);
                        liveSleepTimeoutDialog.dismiss();
                        reconnect();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveSleepTimeoutDialog.dismiss();
                        finish();
                    }
                });
    }

	private void stopCalibrationTimer() {
		// removeCallbacksAndMessages(null) drops every pending timeout. The field is then nulled,
		// so the timeout cannot be used again on this instance.
		if (calibrationTimeout != null) {
			calibrationTimeout.removeCallbacksAndMessages(null);
			calibrationTimeout = null;
		}
	}

	private void stopPlay() {
		// Recording is stopped before the talk and MP4 teardown.
		if (device != null) {
			stopRecord();
			device.stopVideo();
			if (isTalk) {
				setTalk();
			}
			stopMp4();
		}
	}

	private void stopPlayMp4() {
		try {
			// Only applies when split_view is 0. Any exception, including a null device, is
			// printed and ignored.
			if (device.deviceInfo.split_view == 0) {
				if (play_monitor != null) {
					play_monitor.stopPlayback();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopTalk() {
		device.stopTalk();
		refreshTalkStatus(false);
	}

	private void stopRecord() {
		if (device == null) {
			return;
		}
		if (device.getRecorder().isRecording()) {
			try {
				// Recordings with recordStartSecCount up to 2000 are discarded: the file is
				// deleted and the failure toast is shown. Longer ones are passed to the media
				// scanner. Either way the record UI is reset afterwards.
				if(recordStartSecCount <= 2000) {
					File file = new File(device.getRecorder().getInfo());
					if(file.exists()) {
						file.delete();
						ToastUtils.showLong(R.string.live_save_record_fail);
					}
				}else{
					// The scan callback does not arrive on the UI thread, so the success toast is
					// posted back through runOnUiThread.
					MediaScannerConnection.scanFile(LiveViewNew.this, new String[]{device.getRecorder().getInfo()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							// 显示下载成功
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(LiveViewNew.this, getText(R.string.download_success), 1).show();
								}
							});
						}
					});
				}

				// The counter is cleared before the UI reset, so the next recording starts again
				// from 0 for the 2000 threshold.
				recordStartSecCount = 0 ;
				device.reset();
				recordHandler.removeMessages(0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (recordBtn != null) {
							recordBtn.setBackgroundResource(R.mipmap.record_off);
							recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);
						}
						if (recordTimeTv != null) {
							recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime(0));
							recordTimeTv.setText(AVIOCTRLDEFs.secToTime(0));
						}
						recordFlagRl.setVisibility(View.GONE);
						recordFlagLandRl.setVisibility(View.GONE);
						qualityBtn.setAlpha(1f);
						qualityBtn.setEnabled(true);
						LandQualityBtn.setAlpha(1f);
						LandQualityBtn.setEnabled(true);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void stopMp4() {
		if (isPlayMp4) {
			uiHandler.sendEmptyMessage(MP4_STOP);
		}
	}

	private void stopPlayEvent() {
		if (isPlayEvent) {
			// Both messages go to the same handler, so 204 is handled before 1.
			uiHandler.sendEmptyMessage(EVENT_STOP);
			uiHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 交换主画面与分屏悬浮画面的显示模式
	 * @param glViewFloatSplit
	 */
	private void switchFloatingSplitViewType(final GLViewFloatSplit glViewFloatSplit) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both modes are read before either is written, so the main view and the split
				// view swap modes cleanly.
				int floatType = glViewFloatSplit.getRenderer().SHOW_MODE;
				int showMode = topMonitor.getRenderer().SHOW_MODE;
				topMonitor.setShowMode(floatType);
				topMonitor.getRenderer().showViewMode();
				glViewFloatSplit.getRenderer().setShowMode(showMode);
				glViewFloatSplit.getRenderer().showViewMode();
				// Time labels are hidden in mode 1. In other modes they are shown only while
				// isPlaying reports false, and otherwise left as they are.
				if(topMonitor.getRenderer().SHOW_MODE == 1){
					timeTv.setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						timeTv.setVisibility(View.VISIBLE);
					}
				}

				if(monitorFloatLeft.getGLViewFloat().getRenderer().SHOW_MODE == 1){
					monitorFloatLeft.getSplitTimeTv().setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						monitorFloatLeft.getSplitTimeTv().setVisibility(View.VISIBLE);
					}
				}
				if(monitorFloatRight.getGLViewFloat().getRenderer().SHOW_MODE == 1){
					monitorFloatRight.getSplitTimeTv().setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						monitorFloatRight.getSplitTimeTv().setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 在两种悬浮显示类型之间切换主画面与悬浮画面的显示模式
	 */
	private void switchFloatingViewType(){
		LogUtils.dTag("guo..", String.format("onDoubleClick,isPlayEvent=%s,isPlayMp4=%s,FloatingViewType=%s", isPlayEvent, isPlayMp4, FloatingViewType));
		// FloatingViewType only toggles between 0 and 1. Each branch gives the main view and the
		// floating view complementary modes, resets cam_scale to 1 and recentres the main view.
		if (FloatingViewType == 0) {
			FloatingViewType = 1;
			if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
				topMonitor.setShowMode(0);
				topMonitor.showPosition(1);
				floatingView3.getGLViewFloat().setShowMode(4);
				if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
					topMonitor.setScale(true);
				} else {
					topMonitor.setScale(false);
				}
			} else {
				if (device.deviceInfo.vrexttype == 4) {
					topMonitor.setShowMode(1);
					floatingView3.getGLViewFloat().setShowMode(4);
				} else {
					topMonitor.setShowMode(4);
					floatingView3.getGLViewFloat().setShowMode(1);
					topMonitor.setScale(true);
				}
			}
			topMonitor.getRenderer().cam_scale = 1;
			topMonitor.moveCenter();
			// The aim overlay shows only in type 1, and only when aimImg is enabled, ptz is
			// non-zero and aim is not disabled.
			if (aimImg.isEnabled == true && (device.deviceInfo.ptz != 0) && !isDisableAim) {
				floatingView3.setAimshow(true);
			} else {
				floatingView3.setAimshow(false);
			}
			floatingView3.getGLViewFloat().getRenderer().cam_scale = 1;
            // The PTZ panel is changed only during live view, not event or MP4 playback, and only
            // when ptz is 1.
            if(!isPlayEvent && !isPlayMp4){
                if(device.deviceInfo.ptz == 1){
                    landPtzLl.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.INVISIBLE);
                    aimLineRl.setVisibility(View.INVISIBLE);
                }
            }
		} else {
			FloatingViewType = 0;
			if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
				topMonitor.setShowMode(0);
				topMonitor.showPosition(4);
				floatingView3.getGLViewFloat().setShowMode(1);
				if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
					topMonitor.setScale(false);
				} else {
					topMonitor.setScale(true);
				}
			} else {
				if (device.deviceInfo.vrexttype == 4) {
					topMonitor.setShowMode(4);
					floatingView3.getGLViewFloat().setShowMode(1);
					topMonitor.setScale(true);
				} else {
					topMonitor.setShowMode(1);
					floatingView3.getGLViewFloat().setShowMode(4);
					topMonitor.setScale(false);
				}
			}
			topMonitor.getRenderer().cam_scale = 1;
			topMonitor.moveCenter();
			floatingView3.getGLViewFloat().getRenderer().cam_scale = 1;
			floatingView3.setAimshow(false);
            if(!isPlayEvent && !isPlayMp4) {
                if (device.deviceInfo.ptz == 1) {
                    landPtzLl.setVisibility(View.GONE);
                }
            }
		}
	}

	static boolean getDefaultMute(LiveViewNew lvn) {
		return lvn.defaultMute;
	}

	static Dialog getTextTipDialog(LiveViewNew lvn) {
		return lvn.textTipDialog;
	}

	static void callInitAimImg(LiveViewNew lvn) {
		lvn.initAimImg();
	}

	/**
	 * Converts milliseconds to mm:ss, truncating fractions of a second. Minutes are not wrapped at
	 * 60: 65,999 gives "01:05", and 3,725,000 gives "62:05".
	 */
	private String timeData(int a) {
		a /= 1000;
		int minutes = 0;
		minutes = a / 60;
		String time = "";
		if (minutes < 10) {
			time = "0" + minutes + ":";
		} else {
			time = minutes + ":";
		}
		a = a % 60;
		if (a < 10) {
			time = time + "0" + a;
		} else {
			time = time + a;
		}
		return time;
	}

	static String getDefaultPwd(LiveViewNew lvn) {
		return lvn.defaultPwd;
	}

	static Dialog getTextTipDialog2(LiveViewNew lvn) {
		return lvn.textTipDialog2;
	}

	static void callInitPagerView(LiveViewNew lvn) {
		lvn.initPagerView();
	}

	private void updateAlexaStatus() {
		ApiClient apiClient = ApiClient.getInstance();
		AlexaJsonBean.AlexaUst ust = new AlexaJsonBean().new AlexaUst();
		ust.setDevice_uid(device.getUid());
		ust.setToken(getHelper().getConfig("TOKEN"));
		apiClient.getAlexaStatus(this, ust, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "updateAlexaStatus response:" + response.toString());
				// Any non-zero code leaves the cached alexaStatus unchanged. A failed request only
				// dismisses the wait dialog.
				if (response.optInt("code") == 0) {
					String json = response.toString();
					AlexaJsonBean.AlexaUst.Resp resp = new Gson().fromJson(json, AlexaJsonBean.AlexaUst.Resp.class);
					LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.alexaStatus = resp.getData().getAlexa_status();
				}
			}
		});
	}

	private void updateDeviceIccid(final String iccid) {
		ApiClient apiClient = ApiClient.getInstance();
		DeviceEditBean bean = new DeviceEditBean();
		bean.setToken(getHelper().getConfig("TOKEN"));
		bean.setDevice_uid(mDevUID);
		bean.setIcc_id(iccid);
		apiClient.updateDevice(this, bean, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.dTag("guo..", "updateDevice response:" + error.getMessage());
				super.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json = new String(responseBody);
				LogUtils.dTag("guo..", "updateDeviceIccid:" + json);
				try {
					// A body that is not JSON, or has no "code", throws and is caught below, so
					// nothing is updated.
					int code = new JSONObject(json).getInt("code");
					// Codes 0 and 10010 are both treated as success here. The in-memory iccid and
					// import flag are updated for both, and message 2 is sent before the import
					// flag is read.
					if (code == 0 || code == 10010) {
						DeviceEditBean.Result result = new Gson().fromJson(json, DeviceEditBean.Result.class);
						LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(2);
						boolean importX = result.getData().isImportX();
						LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.iccid = iccid;
						LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.isImport = importX;
						if (!importX) {
							showIccidInvalid();
						} else {
							LiveViewNew.getDevice(LiveViewNew.this).setRecording(true);
						}
						// 仅在 code 为 0 时写入本地数据库
						if (code == 0) {
							new DeviceDatabase(LiveViewNew.this)
									.updateDeviceInfo(mDevUID, LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.nickName,
									LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.viewPassword, 1,
									LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.zoneid, iccid, importX);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void updateLog(String reasonType, String tip, Boolean commandTimeout, String command, Integer sendResult, Integer operationResult) {
		try {
			HashMap<String, String> map = new HashMap<>();
			map.put("uid", mDevUID);
			map.put("reason_type", reasonType);
			// The JSON is built by hand. tip and command are placed inside quotes without
			// escaping. Null Boolean or Integer arguments print as null, which gives JSON null,
			// for example "CommandTimeout":null. The whole string is URL-encoded as UTF-8 before
			// upload, and any failure is only printed.
			String logExtra = String.format("{\"battery\":%s,\"tip\":\"%s\",\"commend\":\"%s\",\"CommandTimeout\":%s,\"CommandSendResult\":%s,\"commandOperationResult\":%s,\"warningTime\":%s}",
					battery, tip, command, commandTimeout, sendResult, operationResult, popupWindowTime);
			map.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
			map.put("extra_info", URLEncoder.encode(logExtra, "UTF-8"));
			map.put("_e", "popup_window");
			Log.d("guo..", "logExtra=" + logExtra);
			ApiClient.getInstance().uploadLog(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateOnlineNum() {
		// A count of 0 or less leaves the previous text in place.
		if (onlineNum > 0) {
			onlineNumTv.setText(String.valueOf(onlineNum));
		}
	}

	private void updateOnlineTime() {
		Log.d("guo..", "updateOnlineTime=" + autoSleepTimer);
		// The timer is created only once. It fires every 1000 ms after an initial 1000 ms delay on
		// its own thread, so work is handed to uiHandler as message 227. Calls made while it runs
		// do nothing.
		if (autoSleepTimer == null) {
			autoSleepTimer = new Timer();
			autoSleepTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (LiveViewNew.getUiHandler(LiveViewNew.this) != null) {
						LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(ONLINE_TIME);
					}
				}
			}, 1000, 1000);
		}
	}

	private void updatePower() {
		// Devices with long_power == 1 never show the battery area.
		if (device.deviceInfo.long_power == 1) {
			return;
		}
		if (findViewById(R.id.battery_rl).getVisibility() == View.GONE) {
			findViewById(R.id.battery_rl).setVisibility(View.VISIBLE);
		}
		// hardware_pkg 0 to 18 with battery 0, or 23 while the progress bar is visible, hides the
		// battery icon and low-power text.
		int hardwarePkg = mDevice.hardware_pkg;
		if ((hardwarePkg < 19 && hardwarePkg >= 0 && battery == 0)
				|| (hardwarePkg == 23 && mProgressBar.getVisibility() == View.VISIBLE)) {
			batteryImg.setVisibility(View.GONE);
			txtLowPower.setVisibility(View.GONE);
			return;
		}
		if (batteryImg.getVisibility() == View.GONE) {
			batteryImg.setVisibility(View.VISIBLE);
		}
		// A zero reading keeps the last shown level and skips the stored deviceInfo update.
		if (battery == 0) {
			return;
		}
		batteryPb.setProgress(battery);
		batteryTv.setText(String.valueOf(battery));
		DeviceInfo deviceInfo = device.deviceInfo;
		deviceInfo.battery = battery;
		deviceInfo.battery_flag = isCharge;
		if (isCharge) {
			batteryImg.setBackgroundResource(R.mipmap.you00);
			batteryImgFlag.setVisibility(View.VISIBLE);
			setSeekBarColor(getResources().getColor(R.color.color_green));
			if (txtLowPower.getVisibility() == View.VISIBLE) {
				txtLowPower.setVisibility(View.GONE);
			}
		} else {
			batteryImgFlag.setVisibility(View.GONE);
			// At 10 or below, the low-power text appears only when neither the progress bar nor
			// the reconnect button is visible, so it never overlaps them.
			if (battery <= 10) {
				if (txtLowPower.getVisibility() == View.GONE && mProgressBar.getVisibility() == View.GONE
						&& reconnectBtn.getVisibility() == View.GONE) {
					txtLowPower.setVisibility(View.VISIBLE);
					setSeekBarColor(getResources().getColor(R.color.red));
				}
			} else {
				if (txtLowPower.getVisibility() == View.VISIBLE) {
					txtLowPower.setVisibility(View.GONE);
				}
				setSeekBarColor(getResources().getColor(R.color.tab_text_color_nor));
			}
			batteryImg.setBackgroundResource(R.mipmap.you00);
		}
		// The PIR frequency check runs only on battery, not while charging.
		if (!isCharge) {
			checkFreqPir(battery);
		}
	}

	/**
	 * The clamp runs before the 4G table swap, so it uses the current table length. With the
	 * 5-entry Wi-Fi table, level 4 or higher shows the transparent icon. The length check of 6
	 * makes the 4G swap happen only once.
	 */
	private void updateWifi() {
		if (wifiImg != null) {
			if (device != null) {
				int level = device.getSignalLevel();
				if (level >= wiFiViewRec.length) {
					level = wiFiViewRec.length - 1;
				}
				// 4G 设备使用信号格图标
				if (device.deviceInfo.is4GDevice && wiFiViewRec.length != 6) {
					wiFiViewRec = new int[] { R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02,
							R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent };
				}
				wifiImg.setBackgroundResource(wiFiViewRec[level]);
			}
		}
	}

    //实时监控界面
    /**
     * These static accessors give other classes in the package access to private members of the
     * activity.
     */
    static String getDefaultPwdA(LiveViewNew activity) {
        return activity.defaultPwdA;
    }

    static Handler getTimeOutHandler(LiveViewNew activity) {
        return activity.timeOutHandler;
    }

    static void invokeInitPtzFragment(LiveViewNew activity) {
        activity.initPtzFragment();
    }

    static String getDefaultPwdB(LiveViewNew activity) {
        return activity.defaultPwdB;
    }

    static Timer getTimeoutTimer(LiveViewNew activity) {
        return activity.timeoutTimer;
    }

    static void invokeInitSetTalkDuplex(LiveViewNew activity) {
        activity.initSetTalkDuplex();
    }

    private void wifiState() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {

            @Override
            public void netContent(boolean connected) {
                if (!connected) {
                    getHelper().showMessageLong(R.string.login_neterror);
                    // Unregisters and drops the receiver on the first disconnect, so the error
                    // message shows once.
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        });

        this.registerReceiver(receiver, filter);

    }

    static CameraDevice getDevice(LiveViewNew activity) {
        return activity.device;
    }

    static int getTotalTime(LiveViewNew activity) {
        return activity.totalTime;
    }

    static void invokeNewLightBtnLightLogic(LiveViewNew activity, int lightStatus, byte[] data) {
        activity.newLightBtnLightLogic(lightStatus, data);
    }

    static int getEventListType(LiveViewNew activity) {
        return activity.eventListType;
    }

    static Handler getUiHandler(LiveViewNew activity) {
        return activity.uiHandler;
    }

    static void invokeNewLightLogic(LiveViewNew activity) {
        activity.newLightLogic();
    }

    static int getEventMaxTime(LiveViewNew activity) {
        return activity.eventMaxTime;
    }

    static String getUid(LiveViewNew activity) {
        return activity.uid;
    }

    static void invokePauseEventRecord(LiveViewNew activity) {
        activity.pauseEventRecord();
    }

    @Override
    public void DeviceListCallbackInterface(String deviceUID, int nNumber) {
        // Only the newly found device is kept in the shared list.
        DeviceManager.devices.clear();
        device = new CameraDevice(deviceUID, this);
        device.deviceInfo.installmode = 1;
        device.deviceInfo.hardware_pkg = 19;
        device.deviceInfo.nickName = UbiaUtil.apName;
        device.deviceInfo.split_view = 0;
        DeviceManager.devices.add(device);
        mDevUID = deviceUID;
        mDevice = device.deviceInfo;
        device.startLiveViewWithAudio(true, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the UI thread.
                setupMonitor(isHorizontal);
            }
        });
        // LAN search stops once a device has been reported.
        UBICAPIs.p4p_client_stoplansearch();
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String did, byte[] lightData, byte[] pluginData, String iccid) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (device.deviceInfo.long_power == 1) {
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }
                if (!LiveViewNew.isPlayMp4(LiveViewNew.this)) {
                    fullBtn.setVisibility(View.VISIBLE);
                }

                initSetTalkDuplex();
            }
        });
        if (device.deviceInfo.status == 0)
            device.deviceInfo.status = 1;

        // Returns before the firmware, PTZ and light setup, the float-monitor post, event playback
        // and the receiver unregister, so none of these run for this device.
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(CHECK_SIM);
            device.setRecording(false);
            return;
        }
        // Everything up to the final UI post runs only when the reported did matches the device's
        // view password.
        if (device.getViewPassword().equals(did)) {

            // Reads as: not a 4G device and iccid is empty. Only that case enables recording
            // directly; every other case switches to the six-entry signal icon set.
            if (device.deviceInfo.is4GDevice == false && !StringUtils.isEmpty(device.deviceInfo.iccid) != true)
                device.setRecording(true);
            else {
                wiFiViewRec = new int[] { R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent };
                if (!(StringUtils.isEmpty(device.deviceInfo.iccid)))

                {


                    String failed = device.recordController.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null);
                    // Takes the first dot-separated field of the formatted 4G firmware version. It
                    // throws NumberFormatException if that field is not an integer.
                    int currentModel = Integer.valueOf(failed.split("\\.")[0]).intValue();
                    LogUtils.dTag("guo..", "import=" + device.deviceInfo.isImport + ".modelNum4G=" + currentModel);
                    // Recording stays on only for an imported device whose stored iccid equals the
                    // one reported at login. Otherwise it is turned off and message 224 carries
                    // the reported iccid.
                    if (device.deviceInfo.isImport && device.deviceInfo.iccid.equals(iccid))
                    {
                        device.setRecording(true);

                        // remind at most 3 times, at least one day apart
                        if (device.deviceInfo.policy_hint_use_ubia) {
                            String timeKey = mDevUID + "EURO_CARD_TIME";
                            String countKey = mDevUID + "EURO_CARD_COUNT";

                            int time = getHelper().getIntConfig(timeKey);
                            int now = (int) (System.currentTimeMillis() / 1000);
                            int countNum = getHelper().getIntConfig(countKey);
                            // Reminds at most three times, at least one day apart. Times are in
                            // seconds, so 86400 is one day. For example, with a saved time of
                            // 1000, a reminder shows only once now passes 87400, and after the
                            // count reaches 3 none are shown.
                            if ((now - time) > 86400 && countNum < 3) {
                                countNum++;
                                getHelper().saveConfig(countKey, countNum);
                                getHelper().saveConfig(timeKey, now);
                                uiHandler.sendEmptyMessage(CHECK_ICCID);
                                Message msg = new Message();
                                msg.obj = iccid;
                                msg.what = CHECK_ICCID;
                                uiHandler.sendMessage(msg);

                            }
                        }
                    } else {
                        device.setRecording(false);
                        Message msg = new Message();
                        msg.obj = iccid;
                        msg.what = CHECK_ICCID;
                        uiHandler.sendMessage(msg);
                    }
                } else
                    device.setRecording(true);


            }
            LogUtils.dTag("guo..", "live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(this, mDevUID));
            // The prompt is considered only when the local firmware is known (above 0), the server
            // has a newer one, and the stored red-flag value is not 0. Otherwise 223 is sent.
            if (device.deviceInfo.fwVer > 0 && device.deviceInfo.serverNewFwVer > device.deviceInfo.fwVer && SharedPreferencesMaganger.getFwRedFlag(this, mDevUID) != 0) {
                String[] ver = device.deviceInfo.firmwareVersion.split("\\.");
                if (device.deviceInfo.firmwareVersion.contains(".0.7.") && (Integer.valueOf(ver[3]) < 58 || Integer.valueOf(ver[3]) == 66))
                    ;
                else
                    uiHandler.sendEmptyMessage(SHOW_RED_DOT);
            } else {
                uiHandler.sendEmptyMessage(HIDE_RED_DOT);
            }
            if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invokeGetAlexaStatus(LiveViewNew.this);
                    }
                });
            }

            // Caught so that a failure while preparing PTZ does not skip the light setup and UI
            // post that follow.
            try {
                LogUtils.dTag("guo..", "initPtzFragment .ptz=" + device.deviceInfo.ptz);
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.lock == 1 || device.deviceInfo.focus == 1) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(EXT_FUNCTION);

                    uiHandler.sendEmptyMessage(SHOW_PTZ);
                } else {
                    ptzPanelBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtils.dTag("guo..", "initPtzFragment .Exception=" + e.getMessage());
                e.printStackTrace();
            }

            // New light logic copies current_light_mode into lightstatus first. Long-power devices
            // need only the nobotton flag to be 0. Others also need function[0] == 1, and the
            // nobotton check applies only when lignt_black is 0.
            if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1) {
                if (device.deviceInfo.isLongPowerDevice) {
                    if (device.deviceInfo.lignt_new_logic_nobotton == 0) {

                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;

                        newLightLogic();
                    }
                } else {
                    if (device.deviceInfo.lignt_black == 0) {
                        if (device.deviceInfo.function[0] == 1 && device.deviceInfo.lignt_new_logic_nobotton == 0) {

                            device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                            newLightLogic();
                        }
                    } else if (device.deviceInfo.function[0] == 1) {
                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                        newLightLogic();
                    }
                }
            } else
                oldLightLogic(lightData);
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showGuide();
                invokeRefreshMonitor(LiveViewNew.this);
                // AP mode forces split_view to 0, so it always gets the full-screen UI.
                if (device.deviceInfo.split_view == 0 || LiveViewNew.isApMode(LiveViewNew.this)) {
                    if (LiveViewNew.isApMode(LiveViewNew.this)) {
                        device.deviceInfo.split_view = 0;

                    }
                    invokeFullScreenUI(LiveViewNew.this);
                }
                aimImg.setVisibility(View.VISIBLE);
                try {
                    invokeInitFloatMonitors(LiveViewNew.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Set by OnLiveEventVideoFileCallback before a reconnect, so event playback resumes once
        // login completes.
        if (eventStartTime != 0) {
            playEventRecord();
        }
        device.recordController.setZoomSpeed(5);
        // Ends the connectivity listening started by wifiState once the device has logged in.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String did, int state) {
        // The device exists only after DeviceListCallbackInterface has run.
        if (device == null)
            return;
        if (did.equals(device.getViewPassword())) {
            // Drops any pending close message, so a stale 7 cannot fire after a newer state
            // arrives.
            uiHandler.removeMessages(7);
            switch (state) {
                case 3://CLI_SESSION_ONLINE
                    if (!isSettingBack) {
                        // The view timeout is armed once. The hasMessages check keeps repeated
                        // state callbacks from pushing the deadline back. When returning from
                        // settings, an online state does not arm it.
                        if (!timeOutHandler.hasMessages(0)) {
                            timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                        }
                    }
                    device.setPlayState(0);
                    LogUtils.dTag("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");

                    break;
                case 4://CLI_SESSION_P2P
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setPlayState(0);
                    LogUtils.dTag("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");

                    break;
                case 5://CLI_SESSION_LAN
                    LogUtils.dTag("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setPlayState(0);
                    break;
                case 6:
                    // Message 1 is sent only while video plays on a session in state 3 or above,
                    // and it is queued before the state message.
                    if (device.isPlayback() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(6);
                    break;
                case 7://CLI SESSION CLOSE
                    LogUtils.dTag("LiveViewNew", " CLI SESSION CLOSE ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid= ,now_sid=" + device.getSessionId());
                    // Close and unknown states reach the UI only while the activity is active.
                    if (isOnActive) {
                        if (device.isPlayback() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);
                    }
                    break;
                case -2010:
                    uiHandler.sendEmptyMessage(-2010);
                    break;
                case -2005:
                    uiHandler.sendEmptyMessage(-2005);
                    break;
                default:
                    LogUtils.dTag("LiveViewNew", " CLI default ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid= ,now_sid=" + device.getSessionId() + ",state=" + state);
                    if (isOnActive) {
                        if (device.isPlayback() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);
                    }

            }
        }

    }

    public void GetPushNoteStatecallback(DateBitmapPacket arg0, boolean arg1) {
    }

    @Override
    public void IOCtrlResultCallback(int did, int type, int result, byte[] iobuf, int userValue) {
        switch (result) {

            case 21: {
                commandTimeOutHandler.removeMessages(20);
                // Reads byte 6, so iobuf must hold at least 7 bytes.
                updateLog("is_freq_pir", getString(R.string.freq_pir_warn_tip), false, String.format("0x%02x", 0x14), 0, (int) iobuf[6]);
            }
            break;
            case 25: {
                LogUtils.dTag("guo...", "UBIA_IO_SET_ELOCK_RESP");
                // Byte 7 carries the lock status, so iobuf must hold at least 8 bytes.
                byte lockstatus = iobuf[7];
                Message msg = new Message();
                msg.arg1 = lockstatus;
                msg.what = OPEN_LOCK_RESULT;
                uiHandler.sendMessage(msg);
            }
            break;
            case 55: {
                if (iobuf[6] == 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateAlexaStatus();
                        }
                    });
                }

            }
            break;
            case 897: {
                // This result passes its buffer in a Bundle. The other results pass it in msg.obj.
                Bundle data = new Bundle();
                data.putByteArray("data", iobuf);
                Message msgevent = new Message();
                msgevent.what = result;
                msgevent.setData(data);
                uiHandler.sendMessage(msgevent);
            }
            break;
            case 8467: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8467;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8469:
                uiHandler.sendEmptyMessage(8469);
                break;
            case 8473: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8473;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8475: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8475;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8477: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8477;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8481:
                uiHandler.sendEmptyMessage(8481);
                break;
            case 8483: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8483;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8487: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8487;
                uiHandler.sendMessage(msg);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void OnCloudVideoDownloadState(int stats, int lastError) {
        // Only states 8 and 256 are forwarded as themselves; every other state becomes message 4.
        if (stats == 8) {
            uiHandler.sendEmptyMessage(8);
        } else if (stats == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fi) {

        // Talk, recording and pending timeouts are stopped on a separate thread. This runs
        // concurrently with the view changes below, with no ordering between them.
        new Thread() {

            @Override
            public void run() {
                if (isTalk) {
                    setTalk();
                }
                if (device.getRecorder().isRecording())
                    setRecord();

                timeOutHandler.removeCallbacksAndMessages(null);
            }
        }.start();
        ptzPanelBtn.setVisibility(View.GONE);
        // The download button is offered only when the download state is 0. INVISIBLE keeps its
        // layout space.
        if (fi.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        // Paths ending in "jpg" are shown as a still image. Anything else is played as an mp4.
        if (fi.getFileCloudPath().endsWith("jpg")) {
            backLiveTv.setVisibility(View.VISIBLE);
            seekBarRl.setVisibility(View.INVISIBLE);
            ctrlBar.setVisibility(View.INVISIBLE);
            mp4Index = fi.getIndex();
            LogUtils.dTag("guo..", "mp4Index=" + mp4Index);
            showJpgImg(fi);
        } else {
            // The duration is in seconds and is converted to milliseconds; for example, "30" gives
            // 30000. Integer.valueOf throws if the duration is not numeric.
            totalTime = Integer.valueOf(fi.getDuration()).intValue() * 1000;
            mp4Path = fi.getFileLocatPath();
            mp4Index = fi.getIndex();

            recordTime = fi.getRecordTime();

            mHandler.removeMessages(1004);
            photoIv.setVisibility(View.GONE);
            // The mp4 reader is closed while talking, before the file plays.
            if (device.isMp4Playing()) {
                device.closeMp4Reader();
            }
            showWaitDialog();
            // The wait dialog is dismissed after 500 ms regardless of playback state.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                }
            }, 500);
            timeOutHandler.removeMessages(1);


            mHandler.sendEmptyMessage(1001);
            monitorFloatLeft.getSplitTimeTv().setVisibility(View.GONE);
            monitorFloatRight.getSplitTimeTv().setVisibility(View.GONE);
            playMp4(1);
        }
    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult fi) {
        if (isTalk) {
            setTalk();
        }
        if (device.getRecorder().isRecording())
            setRecord();
        eventStartTime = fi.getStTime();
        eventMaxTime = fi.getLength();
        // If the time-over panel is hidden, the session is live and the event plays at once.
        // Otherwise the device reconnects and playback starts from the login callback.
        if (findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
            new Thread() {

                @Override
                public void run() {
                    playEventRecord();
                }
            }.start();
            ptzPanelBtn.setVisibility(View.GONE);
        } else {
            reconnect();
            findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        }
    }

    @Override
    public View makeView() {
        return null;
    }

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
                            updateWifi();
                            updateOnlineNum();
                            updatePower();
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
        LogUtils.dTag("guo..","uid="+uid);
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
        monitorFloatRight.setVisibility(View.GONE);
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
                LogUtils.dTag("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeOne) {
                streamType = CameraDevice.modeThree;
                device.setResolution(streamType);
                LogUtils.dTag("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            }
        } else if (depth >= 4) {
            if (streamType == CameraDevice.modeTwo) {
                streamType = CameraDevice.defaultMode;
                device.setResolution(streamType);
                LogUtils.dTag("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeThree) {
                streamType = CameraDevice.modeOne;
                device.setResolution(streamType);
                LogUtils.dTag("guo..", "changeLFStream:" + depth + ",streamType=" + streamType);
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
                LogUtils.dTag("guo..","显示刷新 ////");
                mProgressBar.setVisibility(View.VISIBLE);
            }
            device.setResolution(streamType);
            LogUtils.dTag("guo..", "changeCH " + streamType);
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
        msg.what = DOWNLOAD_TIMELINE_PROGRESS;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void TimelinePlayStateCallback(boolean isPlay) {
        // 228 means playing, 229 means stopped; uiHandler distinguishes them only by what.
        if(isPlay){
            uiHandler.sendEmptyMessage(TIMELINE_PLAY);
        }else{
            uiHandler.sendEmptyMessage(TIMELINE_STOP);
        }
    }

    @Override
    public void onClick(int x, int y, int width, int height, int aimX, int aimY) {

        LogUtils.dTag("guo..",String.format("onClick,isPlayEvent=%s,isPlayMp4=%s,getState=%s",isPlayEvent,isPlayMp4,bottomSheetBehavior.getState()));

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
            device.recordController.setPixelRegion(x, y, width, height);
        } else {
            // In landscape a non-front floating view toggles the PTZ panel instead of moving the
            // camera.
            if (FloatingViewType == 0) {
                device.recordController.setPixelRegion(x, y, width, height);
            } else {
                if (landPtzLl.getVisibility() == View.GONE) {
                    landPtzLl.setVisibility(View.VISIBLE);
                } else {
                    landPtzLl.setVisibility(View.GONE);
                }
            }
        }

        LogUtils.dTag("guo..", "onClick...");
        // aimX or aimY of -1 means no marker position. In landscape the marker is also skipped for
        // a non-front floating view.
        if ((aimX == -1 || aimY == -1 || FloatingViewType != 0) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {///横屏且不是正面时，不显示点击图标
            return;
        }

        // Removing the pending 250 first restarts the 3 s hide delay on every tap, so the marker
        // stays while taps continue.
        uiHandler.removeMessages(AIM_HIDE);
        if (aimRl.getVisibility() != View.VISIBLE) {
            aimRl.setVisibility(View.VISIBLE);
            aimLineRl.setVisibility(View.VISIBLE);
        }
        uiHandler.sendEmptyMessageDelayed(AIM_HIDE, 3000);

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

    public void getCalibrationStatus() {
        LogUtils.dTag("guo..", "getCalibrationStatus");
        // Each emitted value sends one calibration status request. The subscription is held in
        // timerDisposable so closeTimer can end it.
        Observable.timer(1000L,
                TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timerDisposable = disposable;
                        System.currentTimeMillis();
                    }

                    @Override
                    public void onNext(Long value) {
                        LogUtils.dTag("guo..", "onNext value =" + value);
                        device.recordController.setZoomSpeed(0);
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
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> taskEmitter) {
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
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Void value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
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

    /**
     * Live view screen for one CameraDevice. It handles per-frame callbacks, event and timeline
     * playback progress, dialogs and teardown of its handlers, timers and floating windows.
     */
    // The message code is not checked. Any message that survives the delay runs the callback.
    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getDevice2(LiveViewNew.this);
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // The later steps run inside one try. An exception in any step skips the steps after it,
        // but gc is still requested at the end.
        super.onDestroy();
        try {
            if (this.device != null) {
                // Callbacks are detached before the device is released or its decoders reset, so no frame
                // callback reaches this activity while it is being torn down.
                deInitCallback();
                // Release only applies to timeline devices that are still playing. Other devices
                // keep their session and only get destroyDecoder.
                if (this.device.deviceInfo != null && this.device.deviceInfo.timeline == 1 && this.device.isPlayback()) {
                    this.device.release();
                }
                this.device.destroyDecoder();
                DeviceAdvancedSettings deviceAdvancedSettings = this.device.recordController;
                if (deviceAdvancedSettings != null) {
                    deviceAdvancedSettings.clearHandler();
                }
                this.device.deviceInfo.autoSleepTime = 0;
            }
            if (floatingView3 != null) {
                if (floatingView3.getGLViewFloat() != null) {
                    floatingView3.getGLViewFloat().deAttachDevice();
                }
                floatingView3.dismissFloatView();
            }
            releaseGLSurface();
            isReceiveFrame = false;
            ActivityManager.getAppManager().finishActivity(this);
            if (this.updateInfoTimer != null) {
                this.updateInfoTimer.cancel();
            }
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
            }
            if (monitorFloatLeft != null) {
                monitorFloatLeft.removeWindow();
                monitorFloatLeft.dismissFloatView();
            }
            if (monitorFloatRight != null) {
                monitorFloatRight.removeWindow();
                monitorFloatRight.dismissFloatView();
            }
            closeTimer();
            // Each handler is cleared and then nulled, so delayed messages such as the 5000 ms
            // watchdog cannot run against a destroyed activity.
            if (calibrationTimeout != null) {
                calibrationTimeout.removeCallbacksAndMessages(null);
                calibrationTimeout = null;
            }
            if (recordHandler != null) {
                recordHandler.removeCallbacksAndMessages(null);
                recordHandler = null;
            }

            if (mp4SeekHandler != null) {
                mp4SeekHandler.removeCallbacksAndMessages(null);
                mp4SeekHandler = null;
            }

            if (queueHandler != null) {
                queueHandler.removeCallbacksAndMessages(null);
                queueHandler = null;
            }

            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            if (timeOutHandler != null) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler = null;
            }
            if (changeEventHandler != null) {
                changeEventHandler.removeCallbacksAndMessages(null);
                changeEventHandler = null;
            }

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            if (aliHandler != null) {
                aliHandler.removeCallbacksAndMessages(null);
                aliHandler = null;
            }
            if (ptzHandler != null) {
                ptzHandler.removeCallbacksAndMessages(null);
                ptzHandler = null;
            }

            // Each cloud file with an upload/download client gets that client's onDestroy; files
            // without one are skipped.
            if (UbiaApplication.CloudFileList != null) {
                for (FileInfo fileInfo : UbiaApplication.CloudFileList) {
                    if (fileInfo.getOss() != null) {
                        fileInfo.getOss().onDestroy();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadUtil.startInPool(System::gc);
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();

        // Only dialogs that exist and are currently showing are dismissed, so a null or hidden
        // dialog is a no-op.
        if (showComfirmDialog != null) {
            if (showComfirmDialog.isShowing()) {
                showComfirmDialog.dismiss();
            }
        }

        if (showComfirmDialog2 != null) {
            if (showComfirmDialog2.isShowing()) {
                showComfirmDialog2.dismiss();
            }
        }

        if (showComfirmDialog3 != null) {
            if (showComfirmDialog3.isShowing()) {
                showComfirmDialog3.dismiss();
            }
        }

        if (showDiagHelpDocDialog != null) {
            if (showDiagHelpDocDialog.isShowing()) {
                showDiagHelpDocDialog.dismiss();
            }
        }

        if (textTipDialog != null) {
            if (textTipDialog.isShowing()) {
                textTipDialog.dismiss();
            }
        }

        if (showTipDialog != null) {
            if (showTipDialog.isShowing()) {
                showTipDialog.dismiss();
            }
        }
    }

    @Override
    public void onDoubleClick(GLViewVertical bcView) {
        // 切换悬浮窗类型
        switchFloatingViewType();
    }

    @Override
    public void onFrameInfoCallback(int avChannel, FrameHeader avFrame, int audioSampleRate, boolean isFrmEvt) {

        // A total size of exactly 1 marks the end of an event stream. It ends playback before any
        // other handling.
        switch (avFrame.getTotalSize()) {
            case 1:
                LogUtils.dTag("LiveViewNew", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                eventEnd();
                return;
        }

        // Frames with a nonzero header size are ignored entirely, including the watchdog reset at
        // the end.
        if (avFrame.getHeaderSize() != 0) {
            return;
        }
        // If view binding has not filled these fields, they are looked up again. In this path only
        // the spinners are hidden, and the first-frame work below waits for a later frame.
        if (mProgressBar == null || reconnectBtn == null) {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            reconnectBtn = (ImageView) findViewById(R.id.reconnect_btn);
            if(mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
                reconnectBtn.setVisibility(View.GONE);
            }
        } else {
            isReceiveFrame = true;
            // A visible spinner or reconnect button means this is the first frame after
            // connecting. The block below runs once per connect.
            if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                try {
                    // The info task repeats every 1000 ms from now. Scheduling an already
                    // scheduled task, or using a cancelled Timer, throws IllegalStateException,
                    // which is swallowed here.
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 1000);
                } catch (Exception e) {

                }

                // View changes are posted with runOnUiThread, so they run on the main thread
                // whatever thread delivers frames.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                        if(extFuntion) {
                            mViewPager.setNoScroll(false);
                        }
                        // This applies only to 4G devices with a known auto-sleep setting (not
                        // -1). Live control is switched to 1 only the first time it is seen as 0.
                        if(device.deviceInfo.autoSleep != -1 && device.deviceInfo.is4GDevice) {
                            if(device.deviceInfo.autoSleep == 1 && device.deviceInfo.autoSleepTimeDevice > 0) {
                                getPackageService();
                                device.recordController.setOsdEnable(0);
                            } else if (isLiveControl ==0) {
                                isLiveControl = 1;
                                 getPackageService();
                            } else if (getDevice2(LiveViewNew.this).deviceInfo.isLiveControl == 1) {
                                updateOnlineTime();
                            }
                        }

                        if (device.deviceInfo.TfCardIn == 2 && device.deviceInfo.need_format == 1) {
                            // The dialog is built only while the field is null. Both buttons reset
                            // it to null, so it can be shown again later.
                            if (showComfirmDialog == null) {
                                showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.uncompletely_format_tip), getString(R.string.uncompletely_format_ok),
                                        getString(R.string.uncompletely_format_ignore), null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showWaitDialog(60);
                                                showComfirmDialog.dismiss();
                                                getDevice2(LiveViewNew.this).recordController.requestDeviceInfo();
                                                showComfirmDialog = null;
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showComfirmDialog.dismiss();
                                                getDevice2(LiveViewNew.this).recordController.clearPirSchedule();
                                                showComfirmDialog = null;
                                            }
                                        });
                            }
                        }
                        if (device.deviceInfo.TfCardIn == 3 && device.deviceInfo.owner == 1) {
                            // The state is set to 2 before the dialog is built, so the next frame
                            // does not open a second copy.
                            device.deviceInfo.TfCardIn = 2;
                            showComfirmDialog2 = DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.tf_card_no_format), getString(R.string.yes),
                                    getString(R.string.no), null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showWaitDialog(90);
                                            showComfirmDialog2.dismiss();
                                            getDevice2(LiveViewNew.this).recordController.requestDeviceInfo();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showComfirmDialog2.dismiss();
                                        }
                                    });
                        }
                    }
                });
            }
        }

        if (!this.isPlayEvent && !device.isMp4Playing()) {
            try {

                if (!isFrmEvt && avFrame.getStreamFlag() != 0 && device.deviceInfo.card_status == 1) {
                    Log.d("guo..", "cardState=" + cardState + ", avFrame.getRecordstatus()=" + avFrame.getStreamFlag());
                    // A toast is shown only when the card flag changes. With no earlier state (0),
                    // only a mount failure (-2) is reported.
                    if (cardState != avFrame.getStreamFlag()) {
                        if (avFrame.getStreamFlag() == -2) {
                            ToastUtils.showLong(R.string.tf_card_mounted_fail);
                        } else {
                            if (cardState != 0) {
                                if (avFrame.getStreamFlag() == -1) {
                                    ToastUtils.showLong(R.string.tf_card_out);
                                } else {
                                    ToastUtils.showLong(R.string.tf_card_mounted_success);
                                }
                            }
                        }
                    }
                    cardState = avFrame.getStreamFlag();
                }
                // Bit 0x80 of the media flags means status is packed into other header fields. The
                // low 7 bits of the frame length hold battery (0–127), and bit 0x100 means
                // charging. For example, 0x164 gives battery 100 and charging true; the online
                // count is the low 4 bits of the codec type.
                if ((avFrame.getMediaFlags()& 0x80) == 0x80) {
                    battery = avFrame.getFrameLength()&0x07F;
                    if((avFrame.getFrameLength()&0x100) == 0x100) {
                        this.isCharge = true;
                    } else {
                        this.isCharge = false;
                    }
                    onlineNum = avFrame.getCodecType()&0x00F;
                }

                if(device.deviceInfo.split_view == 1) {
                    // The timestamp is in seconds. Multiplying by 1000L gives ms in long math,
                    // avoiding int overflow.
                    long time = device.deviceInfo.timestamp * 1000L;
                    String timeText = DateUtil.formatToNormalStyle(time);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getDevice2(LiveViewNew.this).deviceInfo.timestamp > 0) {
                                splitRightTimeTv.setText(timeText);
                                splitLeftTimeTv.setText(timeText);
                                monitorFloatLeft.getSplitTimeTv().setText(timeText);
                                monitorFloatRight.getSplitTimeTv().setText(timeText);
                                timeTv.setText(timeText);
                            }
                        }
                    });
                }

                if (ptzFragment != null) {
                    ptzFragment.setReady(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            int playSeq = avFrame.getAudioFlags();
            timeLineCurrTime = avFrame.getExtraInfo();
            if (isFrmEvt) {
                // Progress is tracked only for frames whose sequence is 0, or equals the low byte
                // of the video width and is not 8.
                if ((playSeq != 8 && playSeq == (device.getRequestSeq() & 0xff)) || playSeq == 0) {
                    // 播放进度 = 当前帧时间 - 首帧时间
                    if (device.deviceInfo.timeline == 0 || device.isMp4Playing()) {
                        int time = timeLineCurrTime;
                        if (firstEventTime == 0 && !device.isMp4Playing()) {
                            firstEventTime = time;
                        }
                        // The time is in seconds relative to the first event frame. It resets when
                        // it goes negative or passes totalTime (ms). For example, first 1000 and
                        // now 1030 give 30; with totalTime 60000, reaching 61 s restarts at 0.
                        currentTime = (time - firstEventTime);
                        if (currentTime < 0 || currentTime * 1000 > totalTime) {
                            firstEventTime = time;
                            currentTime = 0;
                        }
                        LogUtils.dTag("LiveViewNew", "eventEnd currentTime =" + currentTime);
                        LogUtils.dTag("LiveViewNew", "eventEnd timeLineCurrTime =" + timeLineCurrTime);
                        LogUtils.dTag("LiveViewNew", "eventEnd time =" + time);
                        LogUtils.dTag("LiveViewNew", "eventEnd firstEventTime =" + firstEventTime);
                    }
                    switch (avFrame.getTotalSize()) {
                        case 1:
                            LogUtils.dTag("LiveViewNew", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                            eventEnd();

                            break;

                        default:
                            if (liveEventListFragment != null) {
                                if (liveEventListFragment.myHorizontalScrollView != null) {
                                    if (liveEventListFragment.currentplaySeq == playSeq) {
                                        // The scroll is limited to one day from the note start
                                        // (86400 s minus 1).
                                        if (timeLineCurrTime < liveEventListFragment.noteInfoData2.startTime + 86400 - 1) {
                                            liveEventListFragment.myHorizontalScrollView.scrollToTime(timeLineCurrTime);
                                        }
                                    }
                                }
                            }
                            // Message 205 is queued at most once per 500 ms, however often frames
                            // arrive.
                            if (!uiHandler.hasMessages(EVENT_PLAYING)) {
                                uiHandler.sendEmptyMessageDelayed(EVENT_PLAYING, 500);
                            }

                            if (currentTime != 0 && totalTime != 0) {
                                // totalTime is in ms and divided with integer math, so 59500 ms
                                // ends playback when currentTime reaches 59.
                                if (currentTime == totalTime / 1000) {
                                    LogUtils.dTag("LiveViewNew", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                                    eventEnd();
                                }
                            }
                            break;
                    }
                    if(device.deviceInfo.split_view == 1 && avFrame.getExtraInfo() > 0) {
                        LogUtils.dTag("guo..", "getTimeStamp=" + avFrame.getExtraInfo());
                        long time = avFrame.getExtraInfo() * 1000L;
                        String timeText = DateUtil.formatToNormalStyle(time);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splitRightTimeTv.setText(timeText);
                                splitLeftTimeTv.setText(timeText);
                                monitorFloatLeft.getSplitTimeTv().setText(timeText);
                                monitorFloatRight.getSplitTimeTv().setText(timeText);
                                timeTv.setText(timeText);
                            }
                        });
                    }
                }
            }
        }
        // Every accepted frame clears pending timeouts. In live view only, it re-arms the watchdog
        // with viewTimeOutMs.
        timeOutHandler.removeCallbacksAndMessages(null);
        if(!isSettingBack) {
            if(!isPlayMp4 && !isPlayEvent && !isDownloadTimeline) {
                queueHandler.removeMessages(1);
                queueHandler.sendEmptyMessageDelayed(1,viewTimeOutMs);
            }
        }
        // Message 3 is sent once, on the first accepted frame after the activity starts.
        if (!isInitAudio) {
            isInitAudio = true;
            uiHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes the activity when a device is attached. The event is still passed to
        // super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (device != null) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMoveDown() {
        uiHandler.removeMessages(AIM_HIDE);
    }

    @Override
    public void onMoveUp(int deltaposition_x, int deltaposition_y, int orgX, int orgY) {//滑动松手后显示aim按钮
        try {
            // The aim overlay is only for live PTZ video: it is skipped during event or MP4
            // playback, when the device has ptz == 0, or when aim is disabled.
            if (isPlayEvent || isPlayMp4 || device.deviceInfo.ptz == 0) {
                return;
            }
            if (isDisableAim) {
                return;
            }
            boolean isCali = SharedPreferencesMaganger.getCalibration(this, uid);
            LogUtils.d("guo..", "isCalibration=" + isCali);
            // An owner whose device is not yet calibrated gets the calibration prompt instead of a
            // pixel-region move.
            if (!isCali && device.deviceInfo.owner == 1) {
                showCalibrationDialog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        device.recordController.setPixelRegion(deltaposition_x, deltaposition_y, orgX, orgY);
        if (aimRl.getVisibility() != View.VISIBLE) {
            aimRl.setVisibility(View.VISIBLE);
            aimLineRl.setVisibility(View.VISIBLE);
        }
        // Each release re-posts message 250 three seconds out; onMoveDown cancels the pending one,
        // so it only fires 3 s after the last release.
        uiHandler.sendEmptyMessageDelayed(AIM_HIDE, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (monitor != null) {
            monitor.setBack(true);
        }
        if (monitorVertical != null) {
            monitorVertical.setBack(true);
        }

        if (floatingView3 != null) {
            floatingView3.getGLViewFloat().setBack(true);
        }

        lastsnap();

        // A permission dialog also pauses the activity; while isShowPermission is set, playback is
        // left running so it is still there when the dialog closes.
        if (!isShowPermission) {
            try {
                stopPlay();
                stopPlayEvent();
                // The device connection is torn down only when leaving for good: not when heading
                // into settings (isSettingBack) and not when the app is flagged to keep running in
                // the background.
                if (!isSettingBack && !UbiaApplication.isBackgroundRun) {
                    if (device != null) {
                        LogUtils.dTag("guo..Live", " onPause...stopClient.....");

                        // stopAllPtz() is evaluated first. When it returns true and both
                        // deviceInfo and controller exist, format params are reset and the client
                        // is stopped off the UI thread; otherwise streams are stopped here and the
                        // activity finishes only if timerDisposable is set.
                        if (stopAllPtz() && device.deviceInfo != null && device.recordController != null) {
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                            ThreadUtil.startInPool(() -> stopClientAfterPause());
                        } else {
                            device.stopAllStreams();
                            if (timerDisposable != null) {
                                finish();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The activity is always left in portrait, so it resumes in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        pauseLiveTime();

        // Cleared here and set back to mDevUID on resume, so it names a device only while its live
        // view is in the foreground.
        UbiaApplication.currentDeviceLive = "";

        // Pending queue, event-list and timeout messages are dropped so none of them runs against
        // a paused screen.
        queueHandler.removeCallbacksAndMessages(null);

        changeEventHandler.removeCallbacksAndMessages(null);

        timeOutHandler.removeCallbacksAndMessages(null);

        Log.d("guo..", "timeOutHandler......");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                   int[] grantResults) {
        LogUtils.dTag("guo..", "onRequestPermissionsResult:" + requestCode);
        // Only the first result is checked, so a request is expected to carry one permission.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // From Android 13 the storage tip is tied to READ_MEDIA_IMAGES; earlier releases use
            // WRITE_EXTERNAL_STORAGE. Both show the same text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    String tip = getString(R.string.permission_tip_write);
                    showPermissionTip(tip);
                }
            }else {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String tip = getString(R.string.permission_tip_write);
                    showPermissionTip(tip);
                }
            }
            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                String tip = getString(R.string.permission_tip_audio);
                showPermissionTip(tip);
            }
        }
    }

    @Override
    protected void onResume() {
        LogUtils.i("lxw", "onResumeonResume");
        if (monitor != null) {
            monitor.setBack(false);
        }
        if (monitorVertical != null) {
            monitorVertical.setBack(false);
        }

        if (floatingView3 != null) {
            floatingView3.getGLViewFloat().setBack(false);
        }
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
        } else if (device != null) {
            setTitle(device.deviceInfo.nickName);
            // Aim is disabled for a non-owner with a non-empty permission list that lacks PTZ,
            // when hide_times or split_view is 1, or when the DISABLEAIM config is true.
            isDisableAim = (device.deviceInfo.owner == 0 && !StringUtils.isEmpty(device.deviceInfo.permissions) && !device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)) ||
                    device.deviceInfo.hide_times == 1 || device.deviceInfo.split_view == 1 || getHelper().getBooleanConfig("DISABLEAIM",false);
        }
        setupMonitor(isHorizontal);

        try {
            fullScreenUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isShowPermission) {
            initCallback();
            uiHandler.sendEmptyMessage(1);
            if (!isSettingBack) {
                String userName = getHelper().getConfig("USER_NAME");
                defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, userName);
                if (device != null) {
                    device.setPlaybackAudioMute(defaultPlaybackMute);
                }
                defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(this, userName);
                // With default mute on, the off icon shows only if device sound is enabled or the
                // app is in AP mode; every other case shows the on icon.
                if (defaultMute) {
                    if ((device != null && device.isLiveAudioMute()) || UbiaUtil.isAPMode(this)) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }

                // The spinner and reconnect button leave the vertical centre for a fixed top
                // margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.topMargin = AdaptScreenUtils.pt2Px(100);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) reconnectBtn.getLayoutParams();
                layoutParams2.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams2.topMargin = AdaptScreenUtils.pt2Px(100);
                streamType = SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"));
                // streamType 0 is labelled SD; any other value is labelled HD.
                if (streamType == 0)
                {
                    LandQualityBtn.setText(R.string.live_sd);
                    qualityBtn.setText(R.string.live_sd);
                } else {
                    LandQualityBtn.setText(R.string.live_hd);
                    qualityBtn.setText(R.string.live_hd);
                }
                if(mDevice!=null){
                    mDevice.setChannelIndex(streamType);
                    device.setResolution(streamType);
                    device.startLiveViewWithAudio(true,true);
                }

                // Only devices with auto sleep or live control use the sleep dialog; if it is open
                // on return it is closed and the spinner shown again.
                if ((device != null) && (device.deviceInfo.autoSleep == 1 || device.deviceInfo.isLiveControl == 1) && autoSleepTimer == null) {
                    if (liveSleepTimeoutDialog != null && liveSleepTimeoutDialog.isShowing()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        reconnectBtn.setVisibility(View.GONE);
                        liveSleepTimeoutDialog.dismiss();
                    }
                }
                right_image.setBackgroundResource(R.mipmap.cloud_date);
                if ((device != null) && (device.deviceInfo.timeline == 0)) {
                    right_image.setVisibility(View.VISIBLE);
                } else {
                    // With timeline enabled, the date button is hidden only for event list type 1;
                    // otherwise its visibility is left as is.
                    if (eventListType == 1) {
                        right_image.setVisibility(View.GONE);
                    }
                }
                right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date picker opens on whichever list type is current when clicked.
                        if (getEventListType(LiveViewNew.this) == 1)
                            getLiveEventListFragment(LiveViewNew.this).showChooseDateDialog();
                        else
                            getCloudSaveVideoListFragment(LiveViewNew.this).showChooseDateDialog();
                    }
                });
            } else {
                // Returning from settings skips the preference reload and restarts live view with
                // the streamType already held.
                if (lightBtn.getVisibility() == View.GONE) {
                    lightBtn.setVisibility(View.VISIBLE);
                }
                if (eventListType == 1) {
                    liveEventListFragment = null;
                    if (device.deviceInfo.timeline == 1) {
                        downloadProRl.setVisibility(View.GONE);
                        downloadBtn.setVisibility(View.GONE);
                    }
                    getEvent();
                }
                isSettingBack = false;
                device.setResolution(streamType);
                device.startLiveViewWithAudio(true,true);
            }

            LogUtils.dTag("guo.live.", "device:" + device);
            UbiaApplication.currentDeviceLive = mDevUID;
            UbiaApplication.isBackgroundRun = false;
            // A one-shot flag: the lock is reset and the flag removed, so it applies to a single
            // resume.
            if (getHelper().getConfig("isChangeLockPwd") != null
                    && getHelper().getConfig("isChangeLockPwd").equals("True")) {
                isLockOpen = false;
                getHelper().removeConfig("isChangeLockPwd");
            }

        }
        // The permission flag is cleared on every resume, so it suppresses only one pause/resume
        // pair.
        isShowPermission = false;

        settingBtn.setBackgroundResource(R.mipmap.my_setting);

        if (!getHelper().getBooleanConfig("BATTERYDIPSPLAY",false)){
            batteryTv.setVisibility(View.GONE);
        }

        // A calibration still running when the screen resumes gets its zoom speed set to 0.
        if (ptzFragment != null && ptzFragment.calibrationState != 0) {
            device.recordController.setZoomSpeed(0);
        }

        //检查是否还在下载
        if (liveEventListFragment != null) {
            if (liveEventListFragment.videoDownloadHandler != null) {
                liveEventListFragment.interruptDownload();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        play_monitor.stopPlayback();
        play_monitor.release(true);
        IjkMediaPlayer.native_profileEnd();
        super.onStop();

        // In landscape, VR type 8 or 9 devices stop both live and event playback and close the
        // screen on stop.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceCapabilities.isVrType8Or9(device.deviceInfo)){
            stopPlay();
            stopPlayEvent();
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for other handlers.
        return false;
    }

    @Override
    public void onUpdateAimLocation(int x, int y) {
        LogUtils.dTag("guo..", String.format("onUpdateAimLocation,isPlayEvent=%s,isPlayMp4=%s,getState=%s",isPlayEvent,isPlayMp4,bottomSheetBehavior.getState()));
        if (isPlayEvent || isPlayMp4) {
            return;
        }
        moveAimLine(x, y);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled; onResume tests for null
     * before treating the sleep timer as absent.
     */
    public void pauseLiveTime() {
        if (autoSleepTimer != null) {
            autoSleepTimer.cancel();
            autoSleepTimer = null;
        }
    }

    @Override
    public void refreshPlayRecord() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconnectBtn.setVisibility(View.VISIBLE);
                if (getTimeoutTimer(LiveViewNew.this) != null) {
                    getTimeoutTimer(LiveViewNew.this).cancel();
                }
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Both subscriptions receive every Integer posted on the bus; each reacts only to its own
        // constant.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == integer) {
                            invokeNewLightLogic(LiveViewNew.this);
                        }
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT == integer) {
                            isSettingBack = true;
                        }
                    }
                }));
    }

    @Override
    public void seekEventRecordOvertime() {
        // Playback callbacks can arrive off the main thread, so views are touched through
        // runOnUiThread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.dTag("LiveViewNew", "seekEventRecordOvertime");
                seekEventRecordOvertimeDialog = DialogHelper.getInstance().showConfirmTitleDialog(LiveViewNew.this, getString(R.string.sd_video_seek_failed), LiveViewNew.this.getString(R.string.yes), LiveViewNew.this.getString(R.string.no), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSeekEventRecordOvertimeDialog(LiveViewNew.this).dismiss();
                        // Yes retries the seek; no returns to live view.
                        DeviceHandleManager.getInstance().seekEventRecordRequestRetry();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSeekEventRecordOvertimeDialog(LiveViewNew.this).dismiss();
                        invokeDoBackLive(LiveViewNew.this);
                    }
                });
            }
        });
    }

    public void setCalibrationTimer() {
        // Only one timeout is pending at a time; repeated calls do not restart the 60000 ms (60 s)
        // wait before showCalibrationFail runs.
        if (!calibrationTimeout.hasMessages(0)) {
            calibrationTimeout.sendEmptyMessageDelayed(0, 60000);
        }
    }

    public void setSeekBarColor(final int color) {
        // The progress drawable must be a LayerDrawable; SRC replaces layer 0's pixels with the
        // colour outright instead of blending.
        LayerDrawable layer = (LayerDrawable) batteryPb.getProgressDrawable();
        Drawable drawable = layer.getDrawable(0);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }

    public void setSelectorDrawable(ImageView imageView, int checkedDrawable, int unCheckedDrawable) {
        // Despite the parameter names these are colours. ColorStateList takes the first matching
        // state, so pressed is listed before enabled; a disabled view matches neither entry.
        int[] colors = new int[] { checkedDrawable, unCheckedDrawable};
        int[][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_pressed};
        states[1] = new int[] {android.R.attr.state_enabled};
        ColorStateList colorList = new ColorStateList(states, colors);
        imageView.setBackgroundTintList(colorList);
    }

    protected void setTalk() {
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                // Device sound is turned off and the mute icon refreshed as talk starts.
                device.startTalk(this);
                refreshTalkStatus(true);
                device.setLiveAudioMute(false);
                refreshMuteStatus(false);
            } else {
                stopTalk();
            }
        } else {
            // Marks the coming pause as caused by the permission prompt so onPause and onResume
            // skip stopping and restarting the stream.
            isShowPermission = true;
        }
    }

    /**
     * Non-null once any guide has been built, after which showGuide returns early.
     */
    private GuideViewFragment.FragmentBuilder builder;

    // Attaches the current device to every render view and configures their display modes
    public GLView setupMonitor(boolean isHorizontal) {
        LogUtils.iTag("dev..", "setUpMonitor \u91cd\u65b0\u52a0\u8f7d device:" + this.device);
        // Falls back to a manual lookup when binding left monitor null. The method returns monitor
        // even when nothing below was configured.
        if (monitor == null) {
            monitor = findViewById(R.id.monitorLayout);
        }
        // All three must be present. Otherwise no view is attached and only a log line is written.
        if (device != null && monitor != null && mDevice != null) {
            device.setPlaybackAudioMute(SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME")));
            // Split devices show the left and right pair. INVISIBLE keeps the main monitor's
            // layout space.
            if (device.deviceInfo.split_view == 1) {
                monitorSplitRl.setVisibility(View.VISIBLE);
                monitor.setVisibility(View.INVISIBLE);
            }
            device.addGlViewCallback2(this);
            device.setListener(this);
            monitor.attachDevice(mDevice);
            monitorVertical.attachDevice(mDevice);
            floatingView3.getGLViewFloat().attachDevice(mDevice);
            topMonitor.attachDevice(mDevice);
            topMonitor.showPosition(1);
            monitor.showPosition(4);
            // The top view uses mode 0 for devices with a top full view and 1 otherwise. The left
            // and right views use 2 and 3, and the floating pair mirrors them.
            if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                topMonitor.setShowMode(0);
                // Only one view loses scaling, and the main view's check takes precedence when both
                // capabilities are set.
                if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                    monitor.setScale(false);
                } else if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                    topMonitor.setScale(false);
                }
            } else {
                topMonitor.setShowMode(1);
            }
            leftMonitor.attachDevice(mDevice);
            leftMonitor.setShowMode(2);
            rightMonitor.attachDevice(mDevice);
            rightMonitor.setShowMode(3);
            // glViewFloatLeft and glViewFloatRight are not bound by annotation and are used here
            // without a null check, so they must be set before this call. They always stay
            // vertical, whatever isHorizontal is.
            glViewFloatLeft.attachDevice(mDevice);
            glViewFloatLeft.setDevice(device);
            glViewFloatLeft.setCameraPutModel(2);
            glViewFloatLeft.setCameraHardware_pkg(mDevice.hardware_pkg);
            glViewFloatLeft.setHorizontal(false);
            glViewFloatLeft.setShowMode(2);
            glViewFloatRight.attachDevice(mDevice);
            glViewFloatRight.setDevice(device);
            glViewFloatRight.setCameraPutModel(2);
            glViewFloatRight.setCameraHardware_pkg(mDevice.hardware_pkg);
            glViewFloatRight.setHorizontal(false);
            glViewFloatRight.setShowMode(3);
            monitor.setDevice(device);
            topMonitor.setDevice(device);
            rightMonitor.setDevice(device);
            leftMonitor.setDevice(device);
            monitorVertical.setDevice(device);
            floatingView3.getGLViewFloat().setDevice(device);
            monitor.setCameraPutModel(2);
            topMonitor.setCameraPutModel(2);
            rightMonitor.setCameraPutModel(2);
            leftMonitor.setCameraPutModel(2);
            monitorVertical.setCameraPutModel(2);
            floatingView3.getGLViewFloat().setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            topMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            rightMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            leftMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitorVertical.setCameraHardware_pkg(mDevice.hardware_pkg);
            floatingView3.getGLViewFloat().setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(isHorizontal);
            topMonitor.setHorizontal(isHorizontal);
            rightMonitor.setHorizontal(isHorizontal);
            leftMonitor.setHorizontal(isHorizontal);
            monitorVertical.setHorizontal(isHorizontal);
            floatingView3.getGLViewFloat().setHorizontal(isHorizontal);
        } else {
            LogUtils.iTag("dev..black", "setUpMonitor :monitor=" + monitor);
        }
        return monitor;
    }

    /**
     * Drives the calibration overlay from a type code. Type 1 starts calibration, 6 starts lens
     * focusing, 2 and 7 ask for confirmation, 8 reports a focus failure, 3 sets controller state
     * 4, and 5 and 7 finish calibration. A false isStartJiaozhun only restores the overlay views.
     */
    public void showCalibration(boolean isStartJiaozhun, final int type) {
        try {
            if (isStartJiaozhun) {
                if (type == 1) {
                    aimImg.setEnabled(false);
                    ptzFragment.resetButton.setEnabled(false);
                    bottomBtnRl.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    aimLineRl.setVisibility(View.GONE);
                    aimImg.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.VISIBLE);
                    aimImg.setBackgroundResource(R.mipmap.jiaozhun);
                    aimImg.setEnabled(false);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                    jiaozhunTv.setText(R.string.jiaozhun_progress);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                    // Only type 1 starts the calibration timer.
                    setCalibrationTimer();
                }
                if(type == 6){
                    aimImg.setEnabled(false);
                    ptzFragment.focusButton.setEnabled(false);
                    bottomBtnRl.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    aimLineRl.setVisibility(View.GONE);
                    aimRl.setVisibility(View.GONE);
                    aimImg.setEnabled(false);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                    jiaozhunTv.setText(R.string.lens_focusing);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                }
                if (type == 2) {
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.confirm);
                    jiaozhunTv.setText(R.string.jiaozhun_tip);
                }
                if (type == 7) {
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.confirm);
                    jiaozhunTv.setText(R.string.jiaozhun_tip);
                }
                if(type == 8){
                    // Cancel restores the buttons without retrying. commit() sets state 6 and
                    // queries the status again. The commit(String) overload does nothing.
                    DialogUtil.getInstance().showYesOrNoDialog(LiveViewNew.this,null, getString(R.string.lens_focus_failed),new DialogUtil.DialogCallback(){
                        @Override
                        public void commit(String password) {
                        }

                        @Override
                        public void cancel() {
                            LiveViewNew.this.jiaozhunTv.setVisibility(View.GONE);
                            // focusButton is null-checked here and in the finish path, but
                            // resetButton is not.
                            if(ptzFragment.focusButton!=null) {
                                ptzFragment.focusButton.setEnabled(true);
                            }
                            ptzFragment.resetButton.setEnabled(true);
                            if(device.deviceInfo.isLiveControl==1){
                                updateOnlineTime();
                            }
                        }

                        @Override
                        public void commit() {
                            device.recordController.setZoomSpeed(6);
                            getCalibrationStatus();
                        }
                    });

                }

                if (type == 3) {
                    device.recordController.setZoomSpeed(4);
                }

                // Type 7 also ran the block above, so it ends with ptz_reset as the button text.
                // Unlike type 5, it keeps the current calibration area and aim image.
                if (type == 5 || type == 7) {
                    device.recordController.setZoomSpeed(5);
                    ptzFragment.calibrationState = 0;
                    aimLineRl.setVisibility(View.VISIBLE);
                    aimImg.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.VISIBLE);
                    jiaozhunImg.setVisibility(View.GONE);
                    getJiaozhunImgLt.setVisibility(View.GONE);
                    bottomBtnRl.setVisibility(View.VISIBLE);
                    aimImg.setBackgroundResource(R.mipmap.miaozhun);
                    aimImg.setEnabled(true);
                    jiaozhunTv.setVisibility(View.GONE);
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.ptz_reset);
                    if (ptzFragment.focusButton != null) {
                        ptzFragment.focusButton.setEnabled(true);
                    }
                    ptzFragment.resetButton.setEnabled(true);
                    getHelper().showMessage(getString(R.string.success));
                    if(device.deviceInfo.isLiveControl==1){
                        updateOnlineTime();
                    }

                    if(type != 7) {
                        // The area is the monitor's middle band in integer pixels: a 1080x608 view
                        // gives (540, 152, 1080, 304). A view not yet laid out gives all zeros.
                        device.recordController.setPixelRegion(monitor.getWidth()/2, monitor.getHeight() / 4, monitor.getWidth() , monitor.getHeight() / 2);
                        initAimImg();
                    }


                }
            } else {
                // Only views are restored here. Device state and the PTZ buttons are left as they
                // are.
                bottomBtnRl.setVisibility(View.VISIBLE);
                aimLineRl.setVisibility(View.VISIBLE);
                jiaozhunImg.setVisibility(View.GONE);
                aimImg.setBackgroundResource(R.mipmap.miaozhun);
                aimImg.setEnabled(true);
                jiaozhunTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //校准失败
    public void showCalibrationFail() {
        // Resets the overlay and calibration area the same way a successful finish does, but shows
        // the failure message instead. focusButton is left as is. With no try block here, a null
        // field throws to the caller.
        device.recordController.setZoomSpeed(5);
        ptzFragment.calibrationState = 0;
        aimLineRl.setVisibility(View.VISIBLE);
        aimImg.setVisibility(View.VISIBLE);
        jiaozhunImg.setVisibility(View.GONE);
        getJiaozhunImgLt.setVisibility(View.GONE);
        bottomBtnRl.setVisibility(View.VISIBLE);
        aimImg.setBackgroundResource(R.mipmap.miaozhun);
        aimImg.setEnabled(true);
        jiaozhunTv.setVisibility(View.GONE);
        ptzFragment.resetButton.setEnabled(true);
        ptzFragment.resetButton.setText(R.string.ptz_reset);

        getHelper().showMessage(getString(R.string.ptz_calibration_failures));
        device.recordController.setPixelRegion(monitor.getWidth()/2,monitor.getHeight()/4,monitor.getWidth(),monitor.getHeight()/2);
        initAimImg();
    }

    public void showError(String error) {
        // The UI reaction is sent as message 2 on uiHandler. The error text itself is only logged.
        uiHandler.sendEmptyMessage(2);
        LogUtils.dTag("dev..showError", error);
    }

    public void showGuide() {
        // A non-null builder means this activity already built a guide, so the tour is never
        // stacked or repeated. showSwitchHdGuide also sets it.
        if (builder != null)
            return;
        // The tour and the guides that follow it run only in portrait.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            return;
        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE")) {
            // The flag is stored before the tour is shown, so the tour is offered once even if the
            // activity is left mid-tour.
            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE");
            // The seek bars are made visible only so they can be highlighted. The dismiss and
            // finish listeners hide them again.
            briSeekBarLl.setVisibility(View.VISIBLE);
            volSeekBarLl.setVisibility(View.VISIBLE);
            View guildSlideView = View.inflate(this,
                    R.layout.guideview_slide, null);
            View guildLeftView = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildLeftView2 = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildLeftView3 = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildRightView = View.inflate(this,
                    R.layout.guideview_right, null);
            View guildBottomView1 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView2 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView3 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView4 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            int statusBarHeight = ScreenUtil2.getStatusBarHeight(this);

            builder = new GuideViewFragment.FragmentBuilder();

            builder.setOnStepListener(new GuideViewFragment.OnStepListener() {

                @Override
                public void onSkip() {
                }

                @Override
                public void onFinish() {
                    LiveViewNew.this.briSeekBarLl.setVisibility(View.GONE);
                    LiveViewNew.this.volSeekBarLl.setVisibility(View.GONE);
                    LiveViewNew.this.showSwitchHdGuide();
                }
            });
            builder.addGuide(new GuideBuilder()
                    .setTargetView(briSeekBarLl)
                    .setShape(1)
                    .setTipText(
                            guildLeftView,
                            guildLeftView.findViewById(R.id.textView),
                            getString(R.string.guild_live_light_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(0, 0, 0, 0)
                    .setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            LiveViewNew.this.briSeekBarLl.setVisibility(View.GONE);
                        }
                    }).setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setTargetView(volSeekBarLl)
                    .setShape(1)
                    .setTipText(
                            guildBottomView3,
                            guildBottomView3.findViewById(R.id.textView),
                            getString(R.string.guild_live_vloum_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(0, 0, 0, 0)
                    .setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            LiveViewNew.this.volSeekBarLl.setVisibility(View.GONE);
                            setBrightness(SharedPreferencesMaganger.getBrightness(LiveViewNew.this), true);
                        }
                    }).setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setTargetView(qualityBtn)
                    .setShape(1)
                    .setTipText(
                            guildLeftView2,
                            guildLeftView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_stream_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.audioBtn)
                    .setTipText(
                            guildLeftView3,
                            guildLeftView3.findViewById(R.id.textView),
                            getString(R.string.guild_live_voice_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.photoBtn)
                    .setTipText(
                            guildBottomView2,
                            guildBottomView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_snap_tips))
                    .setTargetClickable(true)
                    .centerTipOnView(margin10, this.photoBtn)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());
            // The talk and record steps are left out when the device language is Arabic. The
            // remaining steps keep their order.
            if(!Locale.getDefault().getLanguage().equals("ar"))
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.micBtn)
                    .setTipText(
                            guildBottomView4,
                            guildBottomView4.findViewById(R.id.textView),
                            getString(R.string.guild_live_talk_tips))
                    .setTargetClickable(true).centerTipOnView(margin10,
                            this.micBtn)
                    .setHighlightPadding(margin10, margin10 / 2, margin10,
                            margin10 / 2)
                    .setPosition(4).build());
            if(!Locale.getDefault().getLanguage().equals("ar"))
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.recordBtn)
                    .setTipText(
                            guildBottomView1,
                            guildBottomView1.findViewById(R.id.textView),
                            getString(R.string.guild_live_record_tips))
                    .setTargetClickable(true).centerTipOnView(margin10, recordBtn)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.eventBtn)
                    .setTipText(
                            guildRightView,
                            guildRightView.findViewById(R.id.textView),
                            getString(R.string.guild_live_video_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10 * 4 - statusBarHeight, -eventBtn.getWidth(), 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(1).build());
            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        } else if (!SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")
                && !getHelper().getBooleanConfig("SWITCHHD")) {
            setBrightness(SharedPreferencesMaganger.getBrightness(this), true);
        } else if (extFuntion && SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
            View guildSlideView = View.inflate(this,
                    R.layout.guideview_slide, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            builder = new GuideViewFragment.FragmentBuilder();
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.dotLl)
                    .setTipText(
                            guildSlideView,
                            guildSlideView
                                    .findViewById(R.id.textView),
                            getString(R.string.guild_live_ptz_tips))
                    .setTargetClickable(true)
                    .centerTipOnView(margin10, dotLl).withDashedBorder()
                    .setHighlightPadding(margin10, margin10, margin10,
                            margin10).setPosition(3)
                    .build());
            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        } else {
            showSwitchHdGuide();
        }
    }

    public void showPtzPanel(View v) {
        // The PTZ page at index 1 opens only after a frame has arrived. Taps before that do
        // nothing.
        if (isReceiveFrame) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void showSwitchHdGuide() {
        // Runs only when SWITCHHD is set and the quality button is showing. Otherwise nothing
        // happens and builder is left unchanged.
        if (getHelper().getBooleanConfig("SWITCHHD") && qualityBtn.getVisibility() == View.VISIBLE) {
            builder = new GuideViewFragment.FragmentBuilder();
            View guildHdView2 = View.inflate(this, R.layout.guideview_left, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            builder = new GuideViewFragment.FragmentBuilder();
            builder.setOnStepListener(new GuideViewFragment.OnStepListener() {

                // Skipping this guide switches the stream through changeCH. Finishing it does
                // nothing.
                @Override
                public void onSkip() {
                    changeCH();
                }

                @Override
                public void onFinish() {
                }
            });
            builder.addGuide(new GuideBuilder()
                    .setTargetView(qualityBtn)
                    .setShape(1)
                    .setStyledTipText(guildHdView2,
                            guildHdView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_stream_tips),
                            Color.WHITE)
                    .setTargetClickable(false)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10,
                            margin10).setPosition(4).setTipVisible(false)
                    .build());

            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        }
    }

    /**
     * Live view for one CameraDevice. It draws frames from two sensors into several GL views, chosen
     * by split_view, vrexttype, orientation and FloatingViewType.
     */
	public void unLock (View v){
		if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_lock)){
			// The state is flipped before the command is sent, and the dialog path sends the new
			// value; a cancel or a refused password sets it back.
			lockStatus = !lockStatus;
			undoLockFlip = () -> lockStatus = !lockStatus;
			int isLock = lockStatus?1:0;
			if (isLockOpen){
				device.recordController.setWifiSsid(isLock, lockPwd);
			}else {
				DialogUtil.getInstance().showLockPwdEditTipDialog(this, getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
					@Override
					public void cancel() {
						lockStatus = !lockStatus;
					}

					@Override
					public void commit() {}

					@Override
					public void commit(String pwd) {
						lockPwd =pwd;
						// Reads lockStatus when the dialog is committed, not when it opened.
						device.recordController.setWifiSsid(lockStatus?1:0,lockPwd);
					}
				});
			}
			
		}
	}

	@Override
	public void updateYUV(int width, int height, byte[] yuv, final int arg3) {
	}

	@Override
	public void updateSensor0YUV(final int width, final int height, final byte[] yuv,  final int arg3) {

		// In split mode one frame feeds every visible view, so the left and right panes show the
		// same picture.
		if (device.deviceInfo.split_view == 1) {//split_view=1:分屏设置生效
			if (monitorSplitRl.getVisibility() == View.VISIBLE) {
								leftMonitor.update(width, height, yuv, 0x13);
								rightMonitor.update(width, height, yuv, 0x13);
			}
			if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.update(width, height, yuv, 0x13);
			}

			if (monitorFloatLeft.getVisibility() == View.VISIBLE) {
								glViewFloatLeft.update(width, height, yuv, 0x13);
			}
			if (monitorFloatRight.getVisibility() == View.VISIBLE) {
								glViewFloatRight.update(width, height, yuv, 0x13);
			}

			if (floatingView3 != null&&floatingView3.getVisibility() == View.VISIBLE) {

				// The floating view is given the device lazily on the first frame it draws, and
				// only once, while getDevice() is still null.
				if (floatingView3.getGLViewFloat().getDevice() == null) {
					floatingView3.getGLViewFloat().setDevice(device);
					floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
				}
				floatingView3.getGLViewFloat().update(width, height, yuv, 0x13);
			}
		} else {


			// types 8 and 9 also stream a second sensor (see updateSensor1YUV)
			if (device.deviceInfo.vrexttype == 8 || device.deviceInfo.vrexttype == 9) {
				// In portrait this sensor goes to topMonitor and sensor 1 goes to monitor.
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// 纵屏 The UI is displayed vertically

					if ( topMonitor.getVisibility() == View.VISIBLE) {
										topMonitor.setShowMode(0);
										topMonitor.update(width,  height, yuv, 0x13);

					}

				} else {
					// 横屏 Horizontal screen

					if (device.deviceInfo.vrexttype == 8) {
						if (FloatingViewType == 0) {

							if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
								floatingView3.getGLViewFloat().setShowMode(0);
								if (floatingView3.getGLViewFloat().getDevice() == null) {
									floatingView3.getGLViewFloat().setDevice(device);
									floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
								}
								floatingView3.getGLViewFloat().update(width,  height, yuv, 0x13);
							}
						}else {
							if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.setShowMode(0);
								// The scale flag is set on every frame because topMonitor may show
								// either sensor. For type 8, sensor 0 is scaled and sensor 1 is
								// not; type 9 is the reverse.
								boolean isScale = true;
								topMonitor.setScale(isScale);
								topMonitor.update(width, height, yuv, 0x13);
							}
						}
					} else if (device.deviceInfo.vrexttype == 9) {

						if (FloatingViewType == 1) {
							if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
								floatingView3.getGLViewFloat().setShowMode(0);
								if (floatingView3.getGLViewFloat().getDevice() == null) {
									floatingView3.getGLViewFloat().setDevice(device);
									floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
								}
								floatingView3.getGLViewFloat().update(width,  height, yuv, 0x13);
							}
						}else {
							if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.setShowMode(0);
								boolean isScale = false;
								topMonitor.setScale(isScale);
								topMonitor.update(width,  height, yuv, 0x13);
							}
						}
					}
				}

			} else {

				if (monitor.getVisibility() == View.VISIBLE) {


										// Single-sensor devices pass the second dimension halved
										// by integer division, so 1440 becomes 720 and 1081
										// becomes 540.
										monitor.update(width,  height/2, yuv, 0x13);

				}
				if (topMonitor.getVisibility() == View.VISIBLE) {
									topMonitor.update(width,  height/2, yuv, 0x13);
				}
				if (floatingView3 != null&&floatingView3.getVisibility() == View.VISIBLE) {

									if (floatingView3.getGLViewFloat().getDevice() == null) {
										floatingView3.getGLViewFloat().setDevice(device);
										floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
									}
									floatingView3.getGLViewFloat().update(width,  height/2, yuv, 0x13);
				}

			}
		}
		// Only sensor 0 frames set this, and FullScreenClickListener ignores clicks until it is
		// true.
		isReceiveFrame = true;

	}

	@Override
	public void updateSensor1YUV(int width, int height, byte[] yuv, int arg3) {

		if (device.deviceInfo.vrexttype == 8||device.deviceInfo.vrexttype == 9) {

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// The UI is displayed vertically
				if (monitor.getVisibility() == View.VISIBLE) {
					monitor.setShowMode(0);

					monitor.update(width,  height, yuv, 0x13);
				}


				LogUtils.dTag("LiveViewNew", " monitor 111 " + monitor.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 222 " + monitorVertical.getVisibility());
				// Needs glViewFloatLeft and glViewFloatRight to be non-null even in portrait.
				LogUtils.dTag("LiveViewNew", " monitor 333 " + glViewFloatLeft.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 444 " + glViewFloatRight.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 555 " + topMonitor.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 666 " + leftMonitor.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 777 " + rightMonitor.getVisibility());
				LogUtils.dTag("LiveViewNew", " monitor 888 " + monitorSplitRl.getVisibility());





			} else {
				// 横屏 Horizontal screen
				if (device.deviceInfo.vrexttype == 8) {

					// For one FloatingViewType each sensor goes to a different view, so one sensor
					// never overwrites the other.
					if (FloatingViewType == 1) {//浮屏
						if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {

							floatingView3.getGLViewFloat().setShowMode(0);
							if (floatingView3.getGLViewFloat().getDevice() == null) {
								floatingView3.getGLViewFloat().setDevice(device);
								floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
							}

							floatingView3.getGLViewFloat().update(width,  height, yuv, 0x13);
						}
					}else {//主屏
						if ( topMonitor.getVisibility() == View.VISIBLE) {
							topMonitor.setShowMode(0);

							boolean isScale = false;
							topMonitor.setScale(isScale);
							topMonitor.update(width,  height, yuv, 0x13);
						}
					}

				} else if (device.deviceInfo.vrexttype == 9) {

					if (FloatingViewType == 0) {
						if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
							floatingView3.getGLViewFloat().setShowMode(0);
							if (floatingView3.getGLViewFloat().getDevice() == null) {
								floatingView3.getGLViewFloat().setDevice(device);
								floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
							}
							floatingView3.getGLViewFloat().update(width,  height, yuv, 0x13);
						}
					}else {
						if ( topMonitor.getVisibility() == View.VISIBLE) {
							topMonitor.setShowMode(0);

							boolean isScale = true;
							topMonitor.setScale(isScale);
							topMonitor.update(width,  height, yuv, 0x13);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No command is sent for any button without the PTZ permission. The codes are 6 left, 3
		// right, 1 up, 2 down.
		if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_ptz)) {
			switch (v.getId()) {
				case R.id.ptz_left_btn:
				case R.id.land_ptz_left_btn:
					device.recordController.setDisplayMode(6);
					break;
				case R.id.ptz_right_btn:
				case R.id.land_ptz_right_btn:
					device.recordController.setDisplayMode(3);
					break;
				case R.id.ptz_up_btn:
				case R.id.land_ptz_up_btn:
					device.recordController.setDisplayMode(1);
					break;
				case R.id.ptz_down_btn:
				case R.id.land_ptz_down_btn:
					device.recordController.setDisplayMode(2);
					break;
			}
		}
	}

	class FullScreenClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			try {
				if(isReceiveFrame){

					// On a pad in landscape, the full-screen button closes the activity instead of
					// rotating.
					if(UbiaApplication.isSupportPad&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
						finish();
					} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}


				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Runs off the UI thread once onPause has sent the PTZ stop, so the streams stop 500 ms after
     * it.
     */
    private void stopClientAfterPause() {
        SystemClock.sleep(500);
        device.stopAllStreams();
    }

    // The names below are the ones the handlers, listeners and the diagnosis classes call.
    static CameraDevice getDevice2(LiveViewNew lvn) {
        return lvn.device;
    }

    static String invokeTimeData(LiveViewNew lvn, int time) {
        return lvn.timeData(time);
    }

    static boolean isPlayEvent(LiveViewNew lvn) {
        return lvn.isPlayEvent;
    }

    static boolean isPlayMp4(LiveViewNew lvn) {
        return lvn.isPlayMp4;
    }

    static boolean isPlaying(LiveViewNew lvn) {
        return lvn.isPlaying;
    }

    static void setPlaying(LiveViewNew lvn, boolean isPlaying) {
        lvn.isPlaying = isPlaying;
    }

    static boolean isApMode(LiveViewNew lvn) {
        return lvn.isApMode;
    }

    static int getCurrentTime(LiveViewNew lvn) {
        return lvn.currentTime;
    }

    static Handler getMHandler(LiveViewNew lvn) {
        return lvn.mHandler;
    }

    static LiveCloudListMvFragment getCloudSaveVideoListFragment(LiveViewNew lvn) {
        return lvn.cloudSaveVideoListFragment;
    }

    static LiveEventListFragment getLiveEventListFragment(LiveViewNew lvn) {
        return lvn.liveEventListFragment;
    }

    static void setSettingBri(LiveViewNew lvn, boolean isSettingBri) {
        lvn.isSettingBri = isSettingBri;
    }

    static void setSettingVol(LiveViewNew lvn, boolean isSettingVol) {
        lvn.isSettingVol = isSettingVol;
    }

    static void setTextTipDialog2(LiveViewNew lvn, Dialog textTipDialog2) {
        lvn.textTipDialog2 = textTipDialog2;
    }

    static void invokeSetRecord(LiveViewNew lvn) {
        lvn.setRecord();
    }

    static void callGotoSettings(LiveViewNew lvn, boolean update) {
        lvn.gotoSettings(update);
    }

    static Dialog getShowDiagHelpDocDialog(LiveViewNew lvn) {
        return lvn.showDiagHelpDocDialog;
    }

    static void invokeShowOfflineReason(LiveViewNew lvn, int type, String message, OnClickListener listener) {
        lvn.showOfflineReason(type, message, listener);
    }

    static void callGetIMGroup(LiveViewNew lvn, String uid, String extraInfo, String groupType, boolean finishAfter) {
        lvn.getIMGroup(uid, extraInfo, groupType, finishAfter);
    }

    /**
     * Entering timeline playback (228) hides the live control bar; 204 shows it again.
     */
    static void hideLiveButtons(LiveViewNew lvn) {
        lvn.ctrlBar.setVisibility(View.INVISIBLE);
    }

    /**
     * In landscape the back-to-live text of the landscape layout shows too; 204 hides it again.
     */
    static void showPlaybackButtons(LiveViewNew lvn) {
        if (lvn.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lvn.landBackLiveTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After login the device is attached again to every render view.
     */
    static void invokeRefreshMonitor(LiveViewNew lvn) {
        lvn.setupMonitor(lvn.isHorizontal);
    }

    /**
     * Split devices skip fullScreenUI after login, so in landscape their two floating views are
     * shown here.
     */
    static void invokeInitFloatMonitors(LiveViewNew lvn) {
        if (lvn.device.deviceInfo.split_view == 1
                && lvn.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lvn.monitorFloatLeft.showFloat(0);
            lvn.monitorFloatRight.showFloat(1);
        }
    }
}
