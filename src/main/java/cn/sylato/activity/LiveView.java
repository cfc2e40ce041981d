/*
 * Runs one camera's live-view screen. It finds the device for the uid passed in the intent, binds
 * it to the GL monitor, starts the live stream in onResume and stops it in onPause and onDestroy.
 * Device callbacks for state, frames, IO-control replies, the timeline and cloud files reach this
 * activity through proxy singletons that initCallback points here and deInitCallback clears, and
 * most of them post a what code to uiHandler, whose switch changes the views. The same area also
 * plays local mp4 files in play_monitor, device event recordings and still images, and the flags
 * isPlayMp4 and isPlayEvent decide which controls show.
 */
package cn.sylato.activity;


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
import app.callback3.IoCtrlListener;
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
import uk.co.senab.photoview.PhotoView;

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
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.sylato.IOTC.Packet;
import app.dialog.DialogHelper;
import android.os.SystemClock;
import android.view.MotionEvent;
import cn.sylato.UbiaApplication;
import cn.sylato.util.PermissionUtil;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ShowDialogCallback;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.FileListenerProxy;
import app.callback3.TimeCallbackProxy;
import app.callback3.TimelineListenerProxy;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.net.ApiClient;
import app.net.ResultHandler;
import app.cache.DeviceDatabase;
import manager.DeviceManager;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.manager.UserManager;
import cn.sylato.util.QRcodeUtil;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import app.callback3.TimeCallback;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import cn.sylato.widget.CloudVideoAdapter.onSwipeListener;
import com.sylato.vr.GLView.GLViewTouch;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import cn.sylato.util.AndroidFileUtil;
import cn.sylato.util.BitmapUtil;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;
import app.net.ApiServiceInitializer;
import java.io.File;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.media.MediaScannerConnection;
import android.net.Uri;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.util.DateUtil;
import java.net.URLEncoder;
import java.util.HashMap;
import app.cache.LocalInfoDao;
import android.content.IntentFilter;
import cn.sylato.util.UbiaUtil;
import timebar.DateBitmapPacket;
import app.callback3.DeviceListListenerProxy;
import cn.sylato.bean.EventResult;
import com.sylato.vr.SurfaceDecoder3;
import com.xiaomi.mipush.sdk.MiPushMessage;
import io.reactivex.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import com.timeline.MyHorizontalScrollView;
import device.FrameHeader;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import easily.tech.guideview.lib.Guide;
import java.util.Locale;
import app.device.DeviceHandleManager;
import screen.ScreenUtil2;

/**
 * The activity registers itself as the delegate for each of these interfaces, so initCallback
 * hands over this and deInitCallback compares delegates against this. Several interface methods
 * near the end of the class have empty bodies, so those callbacks have no effect on this screen.
 * Because one object serves every listener, state such as isPlayEvent, isReceiveFrame and
 * currentTime is shared between the frame callback, the device-state callback and the UI handlers,
 * and changing one path can change what the others see.
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,FrameInfoListener,
        DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch,  CloudDownloadListener,
        CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface , PlayRecordCallback {
    private final static String TAG = "LiveView";

    /**
     * These are what codes for uiHandler. Every constant and every literal case in that one switch
     * must hold a distinct value, since two equal case labels in a single switch do not compile.
     * EVENT_STOP and EVENT_PLAYING have cases in the switch, while EVENT_PLAY, EVENT_PAUSE,
     * EVENT_REUSE and EVENT_END have none there, so posting them does nothing.
     */
    private final static int EVENT_PLAY = 0x00CB;// play
    private final static int EVENT_STOP = 0x00CC;// stop
    private final static int EVENT_PLAYING = 0x00CD;
    private final static int EVENT_PAUSE = 0x00CE;
    private final static int EVENT_REUSE = 0x00CF;
    private final static int EVENT_END = 0x00D0;

    /**
     * More uiHandler codes. They share one number range with the literal cases 1 to 8, 33, 47,
     * 256, 897 and the 84xx values. IOCtrlResultCallback forwards a reply by using its type itself
     * as what, so a new constant that equals a reply type would catch that reply in the wrong
     * case.
     */
    private static final int MP4_PLAY = 199;
    private static final int MP4_STOP = 200;
    private static final int STS_SNAPSHOT_SAVED 	= 198;
    private static final int SEEKBAR_HIDE = 202;
    private static final int TIMELINE_PLAY = 228;
    private static final int TIMELINE_STOP = 229;
    private static final int DOWNLOAD_TIMELINE_PROGRESS = 230;

    /**
     * CHECK_SIM opens a dialog whose single button sends the proxy event and closes the screen.
     * BACK_LIVE rebuilds the live controls the same way backLive does, but issues no device calls
     * of its own.
     */
    private static final int CHECK_SIM             = 225;
    private static final int BACK_LIVE = 0x00D1;

    /**
     * Each light code only swaps lightBtn's background in uiHandler. The light logic methods
     * further down pick which code to post and store the matching state on deviceInfo separately,
     * so the icon and the stored state are set in two places and stay in step only through those
     * methods.
     */
    private static final int LIGHT_OFF = 0x00D2;// light close
    private static final int LIGHT_ON = 0x00D3;// light open
    private static final int LIGHT_WHITE = 0x00D4;// light white
    private static final int LIGHT_IR = 0x00D5;// light IR
    private static final int LOCK_OFF = 0x00D8;
    private static final int LOCK_ON = 0x00D9;
    private static final int SHOW_PTZ = 0x00DA;
    private static final int SHOW_PTZ_LOCK = 0x00DB;
    private static final int EXT_FUNCTION = 0x00DC;
    /**
     * For CHECK_ICCID, uiHandler reads a String iccid from msg.obj. An empty message with this
     * code carries a null obj, which checkICCID treats the same as an empty iccid and therefore
     * allows recording.
     */
    public static final int CHECK_ICCID = 0x00E0;
    private static final int SHOW_RED_DOT = 0x00DE;
    private static final int HIDE_RED_DOT = 0x00DF;
    private static final int SWIPE_ENABLE = 0x00DD;
    private static final int ONLINE_TIMEOUT = 0x00E2;
    private static final int ONLINE_TIME= 0x00E3;
    private static final int LIGHT_NONE = 0x00E7;
    private static final int LIGHT_AUTO = 0x00E8;
    private static final int OPEN_LOCK_RESULT = 0x00D7;

    /**
     * The fields marked BindView are filled from the layout by the view-binding library, not by
     * code in this class. The handlers and callbacks below read them without null checks, so they
     * rely on binding having run before any message is processed.
     */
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
    /**
     * lockPtzBtn, like lockBtn, the ptz arrow fields and the zoom buttons on the next lines, is
     * assigned in initPagerView from the second pager page. Until that method has run these fields
     * are null, and SHOW_PTZ_LOCK and the LOCK cases dereference them.
     */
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
    /**
     * device is the camera session and mDevice is its deviceInfo. initData sets both, and in AP
     * mode DeviceListCallbackInterface sets them instead. Most methods dereference device without
     * a null check, so they expect one of these two to have succeeded.
     */
    private CameraDevice device;
    private DeviceInfo mDevice = null;
    private Date recordTime, newRecordTime;
    /**
     * isPlayMp4 is true while a local mp4 shows in play_monitor, and isPlayEvent while a device
     * event or timeline recording plays. onSeekbar is true while the user drags time_seek;
     * isSeekBarClick is the same flag for event mode only. isReceiveFrame turns true on the first
     * video frame, and many buttons ignore presses until then. isInitAudio makes the audio start
     * happen once.
     */
    private boolean isPlayMp4 = false, isPlaying = false, onSeekbar = false, isPlayEvent = false,
            isInitAudio = false, isSeekBarClick = false, isReceiveFrame = false;
    boolean showRedREC = true;
    public boolean isShowPermission;
    /**
     * timeLineCurrTime is the extra-info time of the latest event frame. firstEventTime is the
     * base subtracted from frame times to get elapsed seconds, where 0 means not yet set.
     * eventStartTime and eventMaxTime are the start and length from the chosen EventResult.
     * cardState is the last storage flag seen in a frame, emptyBatteryCount is not read here, and
     * onlineNum is the viewer count taken from frame headers.
     */
    private int cardState = 0, timeLineCurrTime = 0 , mp4Index = 0, firstEventTime = 0
            , emptyBatteryCount = 0, onlineNum = 0, eventMaxTime= 0 , eventStartTime = 0;
    int recordTimeCount;
    /**
     * seq is raised by 3 before each event play or seek request and is sent along with that
     * request. Being a short, it wraps past 32767 into negative values, and the frame check
     * compares only the low byte of the device's request sequence.
     */
    private short seq = 0;
    private String mp4Path = null;
    private MyPagerAdapter myAdapter;
    /**
     * eventListType 1 means the device event list fills the bottom area and 0 means the cloud list
     * does. getEvent sets 1, getCloudSave sets 0, and changeEventList flips between them, so the
     * starting value of 1 makes onCreate queue the cloud list. isLiveControl turns 1 the first
     * time the first-frame path queries the package service, which stops later frames from
     * querying again.
     */
    private int eventListType = 1 , isLiveControl = 0, isDoorBell = 0;
    private List<View> viewList = new ArrayList<View>();
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    /**
     * timeoutTimer runs ConnectTimeoutTask once after connectTimeOutMs and is cancelled by the
     * first frame or by refreshPlayRecord; reconnect replaces it with a new one. autoSleepTimer
     * posts ONLINE_TIME every second while a live-time limit counts down, and pauseLiveTime
     * cancels it and sets it back to null.
     */
    private Timer timeoutTimer;
    private Timer autoSleepTimer;
    /**
     * connectTimeOutMs gives 30 seconds before the reconnect button appears. viewTimeOutMs, 5
     * seconds, is the delay for both the resolution re-request on timeOutHandler and the
     * queueHandler message that each frame re-arms.
     */
    private int connectTimeOutMs = 30000 , viewTimeOutMs = 5000;
    /**
     * isLockOpen turns true when the device reports an opened lock, and from then on unLock sends
     * with the stored lockPwd instead of asking for it. defaultMute and defaultPlaybackMute are
     * read from preferences in onResume. extFuntion marks devices with PTZ, a lock or vrexttype 3.
     * isDownloadTimeline is true while a timeline download is reporting progress.
     */
    private boolean isLockOpen = false, defaultMute, extFuntion = false
            ,defaultPlaybackMute, isDownloadTimeline = false;

    private PtzFragment ptzFragment;
    private PopupWindow ptzLevelPopWindow;
    /**
     * ptzOnTouchStartTime is stamped at ACTION_DOWN so that ACTION_UP can tell a short press from
     * a hold.
     */
    long ptzOnTouchStartTime;
    /**
     * popupWindowTime is the time in seconds when the PIR tip was last shown, and updateLog sends
     * it as the warning time.
     */
    long popupWindowTime;
    /**
     * streamType holds one of the CameraDevice mode values. onResume loads it from the saved
     * default quality, changeCH and changeLFStream move it between modes, and setResolution
     * receives it; doBackLive and the settings return path reuse it.
     */
    private int streamType = 0 ;
    /**
     * isSettingVol and isSettingBri exclude each other: while one slider gesture is active the
     * other adjuster ignores input. The slider's stop callback or the touch OnStop callback clears
     * the flag again. lockStatus is the lock state that unLock flips and sends.
     */
    private boolean isSettingVol  = false ,lockStatus = false ;
    // Flips back the lock state that the last unLock (this screen's or its PTZ pad's) flipped.
    public Runnable undoLockFlip;
    /**
     * advancedSettings is set to device.recordController by checkNewFw, and the update-dialog
     * callbacks read the host version, module version and descriptions from it. Once it is set,
     * later checkNewFw calls for .0.7. firmware take the red-dot path.
     */
    private DeviceAdvancedSettings advancedSettings ;
    /**
     * defaultPwd is passed to setupDevice and replaced by the view password after a good bind-info
     * reply; checkPassword asks for bind info only while it is non-empty. lockPwd is the lock
     * password the user typed. mDevUID is the uid this screen shows, and birdImg the image key
     * from the intent that OnResult compares against the first cloud file.
     */
    private String defaultPwd = "" , lockPwd,mDevUID,birdImg;
    /**
     * soundTouchType indexes soundTouchImg and is passed to setSoundTouchMode. changeSound cycles
     * it through 0, 1, 2 and back to 0, which matches the three entries of that array.
     */
    private int soundTouchType = 0 ;
    /**
     * The -2005 case in uiHandler tries defaultPwdA and then defaultPwdB, in that order, before
     * asking the user for a password.
     */
    private String 		defaultPwdA  = "DEFAULT_PASSWORD_PLACEHOLDER";
    private String 		defaultPwdB  = "admin";
    /**
     * battery is the percentage taken from the low 7 bits of the frame length field, so it ranges
     * from 0 to 127. updatePower treats 0 as not yet known and draws nothing for it; gotoSettings
     * sends it unless the device is charging.
     */
    private int battery = 0;
    /**
     * isSettingBack marks a trip to the settings screen. While it is set, onPause keeps the
     * streams running and onResume takes its short path, then clears it. isCharge comes from bit 8
     * of the frame length, and isTalk tracks the talk state that refreshTalkStatus shows.
     */
    private boolean isSettingBack = false , eventPlaying = false
            , onActivityRuning , isSettingBri = false
            ,isHorizontal = false  , isCharge = false ,isTalk = false;
    private int[] batteryViewRec = new int[] { R.mipmap.you01, R.mipmap.you02, R.mipmap.you03, R.mipmap.you04, R.mipmap.you05 };
    private int[] chargeViewRec = new int[] { R.mipmap.charge00, R.mipmap.charge01, R.mipmap.charge02, R.mipmap.charge03, R.mipmap.charge04 };
    /**
     * wiFiViewRec is indexed by device.getSignalLevel after that level is clamped to the last
     * index. The login callback and updateWifi replace it with a six-entry set of cellular icons
     * for 4G devices or devices with a SIM.
     */
    private int[] wiFiViewRec = new int[] { R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent};
    /**
     * soundTouchImg holds the three voice-changer icons that changeSound steps through.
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
    /**
     * uid comes from the intent in onCreate and is the key lastsnap uses to store the snapshot.
     * isApMode is set in onCreate when the phone is in AP mode.
     */
    private String uid;
    private boolean isApMode = false ;
    private Dialog pIRtipDialog;
    private String apName;

    /**
     * builder stays null until a guide has been built. showGuide does nothing once it is set, and
     * showSwitchHdGuide also sets it, so the guide appears at most once for each activity
     * instance.
     */
    private GuideViewFragment.FragmentBuilder builder;

    @BindView(R.id.photoView)
    public PhotoView photoIv;

    /**
     * Holds milliseconds, added to by saveTimeMsSeccallback. The record tick divides it by 1000
     * for display, and stopRecord keeps the recording only when it is above 2000.
     */
    private long recordStartSecCount = 0L;

    /**
     * lp is the window's attributes object, captured in onCreate with the saved screen brightness.
     * setBrightness edits it and applies it again with setAttributes.
     */
    private WindowManager.LayoutParams lp;

    /**
     * scaleSeekBarRl and scaleSeekBar are the zoom bar on the second pager page; the landscape bar
     * mirrors user drags onto scaleSeekBar.
     */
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

    /**
     * Both list fragments are created on first use and then kept, so switching between the lists
     * reuses the same instance. onResume clears liveEventListFragment when returning from settings
     * so getEvent builds a new one.
     */
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private LiveEventListFragment liveEventListFragment;
    /**
     * receiver is registered by wifiState and unregistered either by its own listener on
     * disconnect or in onPause. Each of those sets it back to null, so the other one does not
     * unregister it a second time.
     */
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

    /**
     * liveSleepTimeoutDialog is shown when the live-time limit runs out. onResume closes it if it
     * is still showing after returning with no timer running.
     */
    Dialog liveSleepTimeoutDialog;

    /**
     * updateInfoTimer refreshes the signal icon, viewer count and battery every second once the
     * first frame has scheduled updateInfoTimerTask. onDestroy cancels the timer.
     */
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
    /**
     * showComfirmDialog, showComfirmDialog2, showDiagHelpDocDialog and the two text tips are
     * closed by onDismissDialog when they are showing; the null checks there cover dialogs that
     * were never created.
     */
    private Dialog showComfirmDialog, showComfirmDialog2, showDiagHelpDocDialog, showTipDialog;
    private Dialog textTipDialog, textTipDialog2;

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


    /**
     * Any message on this handler shows the calibration failure. setCalibrationTimer posts what 0
     * one minute ahead unless one is already pending, and a successful calibration in
     * showCalibration removes it. stopCalibrationTimer removes the pending message and drops the
     * handler.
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
                // The counter only counts ticks. The text below comes from getRecordStartSecCount
                // instead.
                recordTimeCount++;
                // recordStartSecCount holds milliseconds, so 65000 becomes 65 and secToTime
                // formats 65 seconds. Both labels get the same text so whichever orientation is
                // showing displays it.
                recordTimeTv.setText(AVIOCTRLDEFs.secToTime((int) (getRecordStartSecCount(LiveView.this) / 1000L)));
                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime((int) (getRecordStartSecCount(LiveView.this) / 1000L)));
                // Flipping the flag every tick alternates red text with the REC-on image and white
                // text with the REC-off image, once per second.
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
                // Re-posting what 0 keeps the loop going. stopRecord removes what 0 to end it, and
                // startRecord makes the first post after 200 ms.
                getRecordHandler(LiveView.this).sendEmptyMessageDelayed(0, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });


    private Handler queueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            getDevice(LiveView.this);
            return false;
        }
    });

    /**
     * 直播视图
     */
    // Built as a field, so it binds to the Looper of the thread that constructs the activity,
    // which is the main thread. Every case therefore runs there and may touch views directly.
    // Returning false lets the Handler's own handleMessage run too, though by default it does
    // nothing.
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // DeviceStateCallbackToUiInterface sends this for state -2010. The dialog's only
                // button closes the screen, so nothing here retries the connection.
                case -2010:
                    DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.live_connect_maxlimit), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            finish();
                        }
                    });
                    break;
                // The order matters, as in LiveViewNew: "" moves to defaultPwdA, and defaultPwdA
                // moves to defaultPwdB. Any other value, including defaultPwdB itself, falls
                // through to the dialog, so the retries cannot loop. The dialog asks for the
                // password and connects with it; cancel closes the view. Streams are stopped
                // before every reconnect.
                case -2005:
                    // 密码错误时依次改用默认密码重连，都不对才提示
                    if (password.equals("")) {
                        password = defaultPwdA;
                        device.stopAllStreams();
                        device.startLiveView(password);
                        break;
                    }
                    if (password.equals(defaultPwdA)) {
                        password = defaultPwdB;
                        device.stopAllStreams();
                        device.startLiveView(password);
                        break;
                    }
                    // The typed password is also stored in deviceInfo.viewPassword, so later reads
                    // of the view password see it. If the user enters an empty string, the next
                    // -2005 starts the default sequence over again.
                    DialogUtil.getInstance().showLockPwdEditTipDialog(LiveView.this, getString(R.string.live_password_incorrect), new DialogUtil.DialogCallback() {
                        @Override
                        public void commit(String typed) {
                            password = typed;
                            device.deviceInfo.viewPassword = typed;
                            device.stopAllStreams();
                            device.startLiveView(password);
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
                    break;
                // The spinner appears only while the reconnect button is gone, so this path never
                // shows both at once.
                case 1:
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        LogUtils.dTag("guo..", "显示刷新 ////");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hides the spinner, the reconnect button and the diagnosis link when either
                // indicator is up. updateDeviceIccid and showError post this message.
                case 2:
                    if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                        LogUtils.dTag("guo..", "隐藏刷新 ////");
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                    }
                    break;
                // Posted once, on the first frame, guarded by isInitAudio. It starts audio
                // playback with the saved live-mute choice read in onResume.
                case 3:
                    device.startPlayback(defaultMute);
                    break;
                case 4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                case 5://播放本地照片
                    FileInfo fInfo = (FileInfo) msg.obj;
                    photoIv.setImageBitmap(fInfo.getThumbnailImg());
                    break;
                // Posted for device state 6. stopAll halts the session, and this case shows no
                // reconnect UI of its own.
                case 6:
                    if (device != null) {
                        device.stopAll();
                    }

                    break;
                // A countdown of zero with the timer still set means the live-time limit ran out:
                // the sleep dialog opens instead of the reconnect UI, and the early return leaves
                // the streams alone. Otherwise this is a connection failure: streams stop, an
                // offline device (status 0) gets its diagnosis document fetched, active_utc is
                // refreshed, and the reconnect button appears.
                case 7://当休眠计时为0，显示休眠提示
                    if (autoSleepTimer != null) {
                        if (device.deviceInfo.autoSleepTimeCount == 0) {
                            //休眠提示对话框
                            showLiveSleepTimeoutDialog();
                            pauseLiveTime();
                            return false;
                        }
                    }
                    pauseLiveTime();
                    if (device != null) {
                        device.stopAllStreams();
                        if (device.deviceInfo.status == 0) {
                            getDiagDoc(device);
                            diagnosisTv.setVisibility(View.VISIBLE);
                        }
                    }

                    getDeviceDynamicInfo();
                    mProgressBar.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    downloadBtn.setVisibility(View.GONE);
                    break;
                // Posted by the mp4 error and completion listeners. It rewinds the bar and label
                // to 0 and asks mHandler to show the start icon.
                case 33:
                    time_seek.setProgress(0);
                    current_time_txt.setText(callTimeData(0));
                    mHandler.sendEmptyMessage(1003);
                    break;
                // Byte 7 of the payload is the status. Status 1 forces the IR icon, sets
                // lightstatus to 0 and shows a tip whose button closes it. A payload shorter than
                // 8 bytes throws, and the catch logs it.
                case 47:
                    try {
                        byte[] vData = (byte[]) msg.obj;
                        int status = vData[7];
                        LogUtils.d("guo..", "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + status);
                        if (status == 1) {
                            getUiHandler().sendEmptyMessage(LIGHT_IR);
                            device.deviceInfo.lightstatus = 0;
                            textTipDialog2 = DialogUtil.getInstance().showTextTipDialog(LiveView.this, getString(R.string.only_night_device_light), getString(R.string.ok), new DialogUtil.DialogCallback() {

                                @Override
                                public void commit() {
                                }

                                @Override
                                public void commit(String input) {
                                }

                                @Override
                                public void cancel() {
                                    textTipDialog2.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case STS_SNAPSHOT_SAVED:
                    Toast.makeText(LiveView.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                    break;
                // Posted by the worker thread in playMp4 once the file is found. Live video stops,
                // the GL monitor hides, the pager stops swiping and the player opens at 1 ms. The
                // listeners attached here post 33 on completion or error.
                case MP4_PLAY://开始播放mp4
                    time_seek.setEnabled(true);
                    time_seek.setProgress(0);
                    current_time_txt.setText(callTimeData(0));
                    isPlayMp4 = true;
                    seekBarRl.setVisibility(View.VISIBLE);
                    lightBtn.setVisibility(View.GONE);
                    findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
                    play_btn.setImageDrawable(getResources().getDrawable(
                            R.mipmap.playing_pause));
                    qualityBtn.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.GONE);
                    diagnosisTv.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    backLiveTv.setVisibility(View.VISIBLE);
                    monitor.setVisibility(View.INVISIBLE);
                    device.stopVideo();
                    mViewPager.setNoScroll(true);
                    getUiHandler().sendEmptyMessage(SWIPE_ENABLE);
                    soundTouchRl.setVisibility(View.GONE);
                    play_monitor.setOnCompletionListener(mCompletionListener);
                    play_monitor.setOnErrorListener(mErrorListener);
                    playIjk(1);
                    // The max is set after playIjk, so totalTime reads the file just
                    // opened.
                    time_seek.setMax(totalTime);
                    isPlaying = true;
                    LogUtils.dTag("guo..liveview", "开始播放mp4");
                    break;
                // This reverses 199. It stops the mp4 seek (31) and 1002 messages, so neither
                // fires against the stopped player. It then re-enables the pager through 220 or
                // 221 depending on extFuntion.
                case MP4_STOP://结束播放mp4
                    qualityBtn.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.GONE);
                    play_monitor.setVisibility(View.INVISIBLE);
                    monitor.setVisibility(View.VISIBLE);
                    downloadBtn.setVisibility(View.GONE);
                    mp4SeekHandler.removeMessages(31);
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    isPlaying = false;
                    isPlayMp4 = false;
                    mHandler.removeMessages(1002);
                    stopPlayMp4();
                    if (extFuntion) {
                        getUiHandler().sendEmptyMessage(EXT_FUNCTION);
                    } else {
                        mViewPager.setNoScroll(true);
                        getUiHandler().sendEmptyMessage(SWIPE_ENABLE);
                    }
                    LogUtils.dTag("guo..liveview", "停止播放mp4");
                    seekBarRl.setVisibility(View.INVISIBLE);
                    break;
                // Posted 3 seconds after the latest brightness or volume change. Both setters
                // remove any pending one before posting, so each change restarts the countdown.
                case SEEKBAR_HIDE:
                    briSeekBarLl.setVisibility(View.GONE);
                    volSeekBarLl.setVisibility(View.GONE);
                    break;
                // Clears all event playback state and the pending EVENT_PLAYING tick, then
                // restores the live controls. Timeline devices get back the mic, record and event
                // buttons that TIMELINE_PLAY dimmed.
                case EVENT_STOP:
                    isPlayEvent = false;
                    eventPlaying = false;
                    getUiHandler().removeMessages(EVENT_PLAYING);
                    eventStartTime = 0;
                    firstEventTime = 0;
                    total_time_txt.setText(callTimeData(0));
                    time_seek.setProgress(0);
                    backLiveTv.setVisibility(View.GONE);
                    qualityBtn.setVisibility(View.VISIBLE);
                    seekBarRl.setVisibility(View.INVISIBLE);
                    findViewById(R.id.norecord_tv).setVisibility(View.GONE);
                    if (device.isLoggedIn()) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    if (device.deviceInfo.timeline == 1) {
                        micBtn.setAlpha(1.0f);
                        micBtn.setEnabled(true);
                        recordBtn.setAlpha(1.0f);
                        recordBtn.setEnabled(true);
                        eventBtn.setAlpha(1.0f);
                        eventBtn.setEnabled(true);
                    }
                    break;
                case EVENT_PLAYING:
                    time_seek.setEnabled(true);
                    // The thumb is not moved while the user drags (isSeekBarClick). currentTime is
                    // converted to milliseconds for callTimeData, so 75 s becomes 75000.
                    if (!isSeekBarClick) {
                        time_seek.setProgress(currentTime);
                        current_time_txt.setText(callTimeData(currentTime * 1000));
                    }
                    break;
                // Makes the same view changes as backLive, but issues no device calls. The event
                // and mp4 stops are chained through their own messages, which run after this case
                // returns.
                case BACK_LIVE:
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        LogUtils.dTag("guo..", "显示刷新 ////222");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    backLiveTv.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lightBtn.setVisibility(View.VISIBLE);
                    }
                    if (isPlayEvent) {
                        getUiHandler().sendEmptyMessage(EVENT_STOP);
                    }
                    if (isPlayMp4) {
                        downloadBtn.setVisibility(View.GONE);
                        getUiHandler().sendEmptyMessage(MP4_STOP);
                    }
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (device.deviceInfo.ptz == 1) {
                            ptzPanelBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                            landPtzLl.setVisibility(View.VISIBLE);
                            if (device.deviceInfo.ptz == 0) {
                                landPtzPanelLl.setVisibility(View.GONE);
                            }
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
                case LIGHT_NONE:
                    lightBtn.setBackgroundResource(R.mipmap.none_light);

                    break;

                case LIGHT_AUTO:
                    lightBtn.setBackgroundResource(R.mipmap.light_auto);

                    break;

                // arg1 result: 0 marks the lock open and toasts success, 1 and 2 toast their
                // failure texts and, as a cancel does, flip the lock state back. Any other value is
                // silent.
                case OPEN_LOCK_RESULT:
                    int result = msg.arg1;
                    if ((result == 1 || result == 2) && undoLockFlip != null) undoLockFlip.run();
                    if (result == 0) {
                        isLockOpen = true;
                        Toast.makeText(LiveView.this, R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                    }
                    if (result == 1) {
                        Toast.makeText(LiveView.this, R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
                    }
                    if (result == 2) {
                        Toast.makeText(LiveView.this, R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                    }
                    break;
                // LOCK_OFF and LOCK_ON hide the PTZ pad and show lockBtn with the closed or open
                // image. lockBtn exists only after initPagerView.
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
                // Builds the PTZ fragment and shows the PTZ button unless an mp4 is playing. For
                // vrexttype 3 it asks the device for the lens zoom and shows the landscape zoom
                // bar. With speedLevel 0 the arrows use onClick for single moves; otherwise they
                // use ptzOnTouchListener, which repeats while the arrow is held.
                case SHOW_PTZ:
                    LogUtils.dTag("guo..", "initPtzFragment,SHOW_PTZ");
                    initPtzFragment();
                    if (device.deviceInfo.ptz == 1) {
                        if (!isPlayMp4) {
                            ptzPanelBtn.setVisibility(View.VISIBLE);
                        } else {
                            mViewPager.setNoScroll(true);
                        }
                        landPtzLl.setVisibility(View.GONE);
                    }
                    if (device.deviceInfo.vrexttype == 3) {
                        device.recordController.getLensZoom();
                        LandScaleSeekBarRl.setVisibility(View.VISIBLE);
                        if (device.deviceInfo.hide_times == 1) {
                            landScaleSeekBar.hideThumbText(true);
                        }
                    }
                    if (device.deviceInfo.speedLevel == 0) {
                        findViewById(R.id.ptz_up_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_down_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_right_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_left_btn).setOnClickListener(LiveView.this);
                    } else {
                        findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzOnTouchListener);
                    }
                    break;
                case SHOW_PTZ_LOCK:
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    lockPtzBtn.setVisibility(View.VISIBLE);
                    break;
                // The adapter check makes the pager build only once. In AP mode onCreate skips
                // initPagerView, so the pager is built here and the event list is then loaded
                // through changeEventHandler.
                case EXT_FUNCTION:
                    if (myAdapter == null) {
                        initPagerView();
                        if (isApMode) {
                            changeEventHandler.sendEmptyMessage(0);
                        }
                    }
                    LogUtils.dTag("guo..", "initPtzFragment,EXT_FUNCTION");
                    if (cloudSaveVideoListFragment != null) {
                        cloudSaveVideoListFragment.setSwipeEnable(false);
                    }
                    dotLl.setVisibility(View.VISIBLE);

                    break;
                // Swipe is enabled in the cloud list only for the owner (owner 1). EXT_FUNCTION
                // turns it off.
                case SWIPE_ENABLE:
                    if (cloudSaveVideoListFragment != null) {
                        if (device.deviceInfo.owner == 1) {
                            cloudSaveVideoListFragment.setSwipeEnable(true);
                        }
                    }
                    break;
                case SHOW_RED_DOT:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting_n);

                    break;
                case HIDE_RED_DOT:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting);

                    break;
                case CHECK_ICCID:
                    String iccid = (String) msg.obj;
                    checkICCID(iccid);
                    break;
                case CHECK_SIM:
                    DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.live_sim_noauth), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SimpleListenerProxy.getInstance().onEvent();
                            finish();
                        }
                    });
                    break;
                // Stops the streams when the countdown ends, unless no sleep time is set.
                case ONLINE_TIMEOUT:
                    if (device.deviceInfo.autoSleepTime != 0) {
                        device.stopAllStreams();
                    }

                    break;
                // Runs each second from autoSleepTimer. With autoSleepTime 0 the timer is
                // cancelled. Otherwise the count drops by one and ONLINE_TIMEOUT fires when it
                // reaches 0, so autoSleepTime 60 times out after about 60 ticks. The test is an
                // equality, so it fires once; later ticks take the count negative until
                // pauseLiveTime runs.
                case ONLINE_TIME:
                    if (device.deviceInfo.autoSleepTime == 0) {
                        if (autoSleepTimer != null) {
                            pauseLiveTime();
                        }
                        return false;
                    }
                    device.deviceInfo.autoSleepTimeCount--;
                    if (device.deviceInfo.autoSleepTimeCount == 0) {
                        getUiHandler().sendEmptyMessage(ONLINE_TIMEOUT);
                    }
                    break;
                // Timeline playback started: the mic, record and event buttons are dimmed and
                // disabled, any recording stops, and the playback mute comes from preferences
                // unless an event was already playing. isPlayEvent is set last, so that check sees
                // the previous value.
                case TIMELINE_PLAY:
                    findViewById(R.id.norecord_tv).setVisibility(View.GONE);
                    lightBtn.setVisibility(View.GONE);
                    qualityBtn.setVisibility(View.GONE);
                    currentTime = 0;
                    backLiveTv.setVisibility(View.VISIBLE);
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setAlpha(0.3f);
                    micBtn.setEnabled(false);
                    recordBtn.setAlpha(0.3f);
                    recordBtn.setEnabled(false);
                    eventBtn.setAlpha(0.3f);
                    eventBtn.setEnabled(false);
                    stopRecord();
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                    if (SharedPreferencesMaganger.getDefaultMutePlayback(LiveView.this, getHelper().getConfig("USER_NAME"))) {
                        if (!isPlayEvent) {
                            device.setPlaybackAudioMute(true);
                            audioBtn.setBackgroundResource(R.mipmap.sound_off);
                        }
                    } else {
                        if (!isPlayEvent) {
                            device.setPlaybackAudioMute(false);
                            audioBtn.setBackgroundResource(R.mipmap.sound_on);
                        }
                    }
                    if (!isDownloadTimeline) {
                        ptzPanelBtn.setVisibility(View.GONE);
                        downloadBtn.setVisibility(View.VISIBLE);
                    }
                    if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                        landPtzLl.setVisibility(View.GONE);
                    }
                    isPlayEvent = true;
                    break;
                // Timeline playback stopped: shows the no-record label, releases the decoder and
                // sets playback again.
                case TIMELINE_STOP:
                    findViewById(R.id.norecord_tv).setVisibility(View.VISIBLE);
                    device.release();
                    device.setPlayback(true);
                    findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                    break;

                // arg1 is a percentage, and the bundle says whether the download ended. On
                // completion the ring resets, and the success message shows only for 100. While
                // running, -1 shows the already-downloaded message and 0 to 99 update the ring, so
                // 42 shows 42. A value of 100 without completion changes nothing.
                case DOWNLOAD_TIMELINE_PROGRESS:
                    int percent = msg.arg1;
                    Bundle bundle = msg.getData();
                    boolean isComplete = bundle.getBoolean("isComplete");
                    if (isComplete) {
                        if (isPlayEvent) {
                            downloadBtn.setVisibility(View.VISIBLE);
                        }
                        isDownloadTimeline = false;
                        downloadProRl.setVisibility(View.GONE);
                        ptzPanelBtn.setVisibility(View.GONE);
                        downloadProTv.setText("0");
                        downloadProgressBar.setProgress(0);
                        if (percent == 100) {
                            getHelper().showMessage(R.string.downloaded_success);
                        }
                        break;
                    }
                    if (percent < 100) {
                        if (percent == -1) {
                            getHelper().showMessage(R.string.downloaded_video);
                        } else {
                            if (downloadProRl.getVisibility() == View.GONE) {
                                downloadProRl.setVisibility(View.VISIBLE);
                                downloadBtn.setVisibility(View.GONE);
                            }
                            isDownloadTimeline = true;
                            downloadProTv.setText(percent + "");
                            downloadProgressBar.setProgress(percent);
                        }
                    }
                    break;
                // OnCloudVideoDownloadState sends this for result 256. The cloud list is refreshed
                // so the file's new state shows.
                case 256:
                    //download
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
                    break;
                // The raw reply sits in the bundle under data. When byte 5 equals 100 the wait
                // dialog closes, need_format clears, TfCardIn becomes 2, the format-success
                // message shows and the list-clear event goes out; any other value changes
                // nothing.
                case 897:
                    Bundle b = msg.getData();
                    final byte[] data = b.getByteArray("data");
                    if (data == null) {
                        break;
                    }
                    if (data[5] == 100) {
                        dismissWaitDialog();
                        device.deviceInfo.need_format = 0;
                        device.deviceInfo.TfCardIn = 2;
                        getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                        RxBus.getDefault().post(ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR);
                    }
                    break;
                // Bytes 0 to 3 are a little-endian int v. lens is v/10 - 1, then divided by 5
                // unless focus is 1: v 35 gives 2.5, which becomes 0.5 of the bar. This inverts
                // the send side, where bar p becomes p*5+1 and is sent times 10, so 0.5 gives 3.5
                // and 35.
                case 8483:
                    try {
                        byte[] data_8483 = (byte[]) msg.obj;
                        byte[] b_8483 = new byte[4];
                        System.arraycopy(data_8483, 0, b_8483, 0, b_8483.length);
                        int ilensLv = Packet.byteArrayToInt_Little(b_8483);
                        final float totalLv = 5.0f;
                        float lens = (ilensLv / 10f) - 1;
                        if (device.deviceInfo.focus != 1) {
                            lens = lens / totalLv;
                        }
                        LogUtils.dTag("guo..", "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + lens);
                        landScaleSeekBar.setProgress(lens);
                        getPtzFragment().zoomSeekBar.setProgress(lens);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 8473:
                    getHelper().showMessage(R.string.success);
                    break;

                // Byte 0 is passed to the PTZ fragment for its watch dialog, only if the fragment
                // exists.
                case 8475:
                    try {
                        byte[] data_8475 = (byte[]) msg.obj;
                        byte state_8475 = data_8475[0];
                        if (getPtzFragment() != null) {
                            getPtzFragment().showWatchDialog(state_8475);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The first 384 bytes hold 16 records of 24 bytes each: byte 0 is the index, byte
                // 1 the valid flag, and bytes 2 to 23 a 22-byte name. Record 3 therefore starts at
                // byte 72 and its name at byte 74. The list goes to the fragment as JSON.
                case 8467: {//get preset
                    byte[] data_8467 = (byte[]) msg.obj;
                    byte[] b_8467 = new byte[384];
                    System.arraycopy(data_8467, 0, b_8467, 0, b_8467.length);
                    List<PtzPresetInfo.PtzPresetResp> presetList = new ArrayList<>();
                    for (int i = 0; i < 16; i++) {
                        byte[] name = new byte[22];
                        System.arraycopy(b_8467, i * 24 + 2, name, 0, name.length);
                        String s = StringUtils.getStringFromByte(name);
                        PtzPresetInfo.PtzPresetResp preset = new PtzPresetInfo().new PtzPresetResp();
                        byte index = b_8467[i * 24];
                        preset.setIndex(index);
                        byte valid = b_8467[i * 24 + 1];
                        preset.setIsValid(valid);
                        preset.setName(s);
                        presetList.add(preset);
                        LogUtils.dTag("guo..PRESET_GET_RESP", String.format("index=%s,valid=%s,name=%s", Integer.valueOf(index), Integer.valueOf(valid), s));
                    }
                    Gson gson = new Gson();
                    String preset2Str = gson.toJson(presetList);
                    if (getPtzFragment() != null)
                        getPtzFragment().setPresetData(preset2Str);
                    break;
                }
                // Removes the PTZ fragment's pending what 0 message.
                case 8481:
                    getPtzFragment().ptzHandler.removeMessages(0);
                    break;
                case 8469:
                    getPtzFragment().savePendingPreset();
                    break;
                // Byte 0 is the overall enable. From byte 4, 64 bytes hold 16 entries of 4 bytes:
                // preset, delay in seconds, enable, and a fourth byte that is skipped. Entry 2
                // therefore sits at bytes 12 to 15 of the payload. The result goes to the fragment
                // as JSON.
                case 8477: {
                    byte[] data_8477 = (byte[]) msg.obj;
                    byte[] b_8477 = new byte[64];
                    System.arraycopy(data_8477, 4, b_8477, 0, b_8477.length);
                    List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseList = new ArrayList<>();
                    PtzCruiseInfo cruiseInfo = new PtzCruiseInfo();
                    byte enable_8477 = data_8477[0];
                    cruiseInfo.setUcEnable(enable_8477);
                    for (int i = 0; i < 16; i++) {
                        PtzCruiseInfo.PtzCruisePresetInfo cruisePreset = new PtzCruiseInfo().new PtzCruisePresetInfo();
                        byte index = b_8477[i * 4];
                        byte delay = b_8477[4 * i + 1];
                        byte enable_2 = b_8477[4 * i + 2];
                        cruisePreset.setUcPreset(index);
                        cruisePreset.setUcDelaySec(delay);
                        cruisePreset.setUcEnable(enable_2);
                        cruiseList.add(cruisePreset);
                        LogUtils.dTag("guo..CRUISE_GET_RESP", String.format("index=%s,delay=%s,enable=%s", Integer.valueOf(index), Integer.valueOf(delay), Integer.valueOf(enable_2)));
                    }
                    cruiseInfo.setPtzCruisePresetInfo(cruiseList);
                    Gson gson = new Gson();
                    String preset2Str = gson.toJson(cruiseInfo);
                    getPtzFragment().setCruiseData(preset2Str);
                    break;
                }
                // Bytes 0 to 3 and 8 to 23 are little-endian ints, and byte 4 is the state. States
                // 1 and 6 only update the fragment's calibrationState. States 5 and 8 also dispose
                // of the status timer before showCalibration runs, and other states go straight to
                // showCalibration.
                case 8487:
                    try {
                        byte[] data_8487 = (byte[]) msg.obj;
                        byte ucState = data_8487[4];
                        byte[] b_8487_1 = new byte[4];
                        System.arraycopy(data_8487, 0, b_8487_1, 0, b_8487_1.length);
                        int ucResult = Packet.byteArrayToInt_Little(b_8487_1);
                        byte[] b_8487_2 = new byte[4];
                        System.arraycopy(data_8487, 8, b_8487_2, 0, b_8487_2.length);
                        int left = Packet.byteArrayToInt_Little(b_8487_2);
                        byte[] b_8487_3 = new byte[4];
                        System.arraycopy(data_8487, 12, b_8487_3, 0, b_8487_3.length);
                        int right = Packet.byteArrayToInt_Little(b_8487_3);
                        byte[] b_8487_4 = new byte[4];
                        System.arraycopy(data_8487, 16, b_8487_4, 0, b_8487_4.length);
                        int top = Packet.byteArrayToInt_Little(b_8487_4);
                        byte[] b_8487_5 = new byte[4];
                        System.arraycopy(data_8487, 20, b_8487_5, 0, b_8487_5.length);
                        int bottom = Packet.byteArrayToInt_Little(b_8487_5);
                        if (ucState != 1 && ucState != 6) {
                            if (ucState == 5 || ucState == 8) {
                                closeTimer();
                            }
                            showCalibration(true, ucState);
                        }
                        getPtzFragment().calibrationState = ucState;
                        LogUtils.dTag("guo..", String.format("ucState=%s", Integer.valueOf(ucState)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * What 0 is posted viewTimeOutMs after the session comes online, and every frame removes it,
     * so it fires only if no frame arrived for 5 seconds. It then stops video and asks for the
     * resolution again, unless an mp4 is playing. What 1 becomes the failure message 7 unless
     * settings, mp4 or event mode is active.
     */
    private Handler timeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (device != null) {
                        device.stopVideo();
                        if (!isPlayMp4) {
                            // Blocks the main thread for 100 ms between stopping video and asking
                            // for the resolution again.
                            SystemClock.sleep(100);
                            device.setResolution(getStreamType(LiveView.this));
                        }
                    }
                    break;
                case 1:
                    if (!isSettingBack && !isPlayMp4 && !isPlayEvent) {
                        uiHandler.sendEmptyMessage(7);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * What 0 loads the device event list and 1 the cloud list. onCreate, EXT_FUNCTION and other
     * code post here.
     */
    private Handler changeEventHandler = new Handler((msg) -> {
        switch (msg.what) {
            case 0:
                callGetEvent(this);
                break;
            case 1:
                callGetCloudSave(this);
                break;
        }
        return false;
    });
    /**
     * Length of the current media in milliseconds: the duration in seconds times 1000 for an mp4,
     * and eventMaxTime times 1000 for events.
     */
    private int totalTime = 0;
    /**
     * What 1001 shows the total time and the pause icon, 1002 is a 100 ms position loop, 1003
     * shows the start icon, and 1004 restarts the mp4. MP4_STOP removes 1002, and a new cloud file
     * removes any pending 1004.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    total_time_txt.setText(timeData(totalTime));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                case 1002:
                    isPlaying = true;
                    // The bar takes the previous reading of currentTime before a new position is
                    // read, so the display trails the player by one 100 ms tick.
                    if (!onSeekbar) {
                        time_seek.setProgress(currentTime);

                    }
                    current_time_txt.setText(timeData(currentTime));
                    if (play_monitor != null)
                        currentTime = play_monitor.getCurrentPosition();
                    mHandler.sendEmptyMessageDelayed(1002, 100);
                    break;
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 1004:
                    // Restarts playback through playIjk only in MP4 mode with
                    // UbiaApplication.isHiCamPlayer set. Otherwise the message does nothing.
                    if (isPlayMp4 && UbiaApplication.isHiCamPlayer) {
                        playIjk(1);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    /**
     * currentTime is in seconds during event playback, where it is the frame time minus
     * firstEventTime, and in milliseconds where mHandler reads the player position. Code that
     * reads it has to know which mode is active.
     */
    private int currentTime = 0;
    /**
     * What 256 comes from the file downloader that OnResult set up. The duration in seconds
     * becomes milliseconds, so 12 gives 12000, and then playback starts.
     */
    private Handler aliHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    FileInfo fic = (FileInfo) msg.obj;
                    totalTime = Integer.valueOf(fic.getDuration()) * 1000;
                    mp4Path = fic.getFileLocatPath();
                    play_monitor.setVisibility(View.VISIBLE);
                    playMp4(1);
                    break;
            }
            return false;
        }
    });
    /**
     * Completion and error take the same path: both post 33 to reset the bar, stop the 500 ms seek
     * polling and mark the player as not playing.
     */
    IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            uiHandler.sendEmptyMessage(33);
            getMp4SeekHandler(LiveView.this).removeMessages(31);
            isPlaying = false;
            return false;
        }
    };
    IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            uiHandler.sendEmptyMessage(33);
            getMp4SeekHandler(LiveView.this).removeMessages(31);
            isPlaying = false;
            LogUtils.eTag("dev..mp4", "onFinish");
        }
    };
    /**
     * Delay in milliseconds between repeated PTZ commands while an arrow is held. It is also the
     * short-press limit for ptztype 4.
     */
    int ptzInterval = 300;
    /**
     * What 1, 2, 3 and 6 are the up, down, right and left codes that the touch listener logs. Each
     * one sends the same direction again and re-posts itself every ptzInterval until ACTION_UP
     * removes all messages. What 0 sends the stop code once.
     */
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 6:
                    device.recordController.setFormatParams(msg.what, device.deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(msg.what, ptzInterval);
                    break;
                case 0:
                    device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                    break;
            }
            return false;
        }
    });
    /**
     * Press-and-hold PTZ. ACTION_DOWN clears pending moves, stamps the time, checks permission,
     * stops pager swiping, highlights the arrow and schedules the first repeat at 300 ms; ptztype
     * 0 also sends the first move at once. ACTION_UP stops the repeats and decides how to stop the
     * movement.
     */
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);
                    ptzOnTouchStartTime = System.currentTimeMillis();
                    // PTZ control requires the PTZ permission
                    if (!PermissionUtil.checkPermission(LiveView.this, device.deviceInfo, PermissionUtil.permission_ptz))
                        return true;
                    mViewPager.setNoScroll(true);

                    switch (v.getId()) {
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("dev..", "ptz left,level=" + device.deviceInfo.speedLevel + ",direction=6");
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.setFormatParams(6, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("dev..", "ptz right,level=" + device.deviceInfo.speedLevel + ",direction=3");
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.setFormatParams(3, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_up_btn:
                            LogUtils.dTag("dev..", "ptz up,level=" + device.deviceInfo.speedLevel + ",direction=1");
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.setFormatParams(1, device.deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_down_btn:
                            LogUtils.dTag("dev..", "ptz down,level=" + device.deviceInfo.speedLevel + ",direction=2");
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                            if (device.deviceInfo.ptztype == 0)
                                device.recordController.setFormatParams(2, device.deviceInfo.speedLevel);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewPager.setNoScroll(false);
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("dev..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("dev..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                        case R.id.ptz_up_btn:
                            LogUtils.dTag("dev..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.ptz_down_btn:
                            LogUtils.dTag("dev..", "ptz down stop");
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            break;
                    }
                    // Without PTZ permission, outside AP mode and not the owner, the release sends
                    // nothing more. ACTION_DOWN has already refused such users.
                    if (!isApMode
                            && !device.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)
                            && device.deviceInfo.owner == 0)
                        return false;

                    // Example: on ptztype 4, a 200 ms press on left is released before the first
                    // 300 ms repeat and sends one step, 44. On any other type, a 2 second press
                    // sends stop at once, while a 600 ms press sends it 500 ms later.
                    if (device.deviceInfo.ptztype != 4) {
                        // a short press stops the movement a little later
                        if (System.currentTimeMillis() - ptzOnTouchStartTime < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);

                    } else {
                        // a short press sends a single step in the pressed direction
                        if (System.currentTimeMillis() - ptzOnTouchStartTime < ptzInterval)
                            switch (v.getId()) {
                                case R.id.land_ptz_left_btn:
                                case R.id.ptz_left_btn:
                                    device.recordController.setFormatParams(44, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_right_btn:
                                case R.id.ptz_right_btn:
                                    device.recordController.setFormatParams(43, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_up_btn:
                                case R.id.ptz_up_btn:
                                    device.recordController.setFormatParams(41, device.deviceInfo.speedLevel);
                                    break;
                                case R.id.land_ptz_down_btn:
                                case R.id.ptz_down_btn:
                                    device.recordController.setFormatParams(42, device.deviceInfo.speedLevel);
                                    break;
                            }
                        else {
                            device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            return true;
        }

    };

    // Logs a command that timed out
    Handler commandTimeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    String devUID = (String) msg.obj;
                    int tag = msg.arg1;
                    updateLog("is_freq_pir",
                            devUID, true, String.format("0x%02x", 0x14), tag, -1);
                    break;
            }

            return false;
        }
    });

    /**
     * The static helpers from here on take the instance as a parameter and only read a private
     * field, write it, or forward to a private method. Inner classes and callbacks use them
     * instead of the private names, and none of them adds checks.
     */
    static boolean getExtFuntion(LiveView view) {
        return view.extFuntion;
    }

    static void setIsPlayMp4(LiveView view, boolean isPlayMp4) {
        view.isPlayMp4 = isPlayMp4;
    }

    static void invokeSetRecord(LiveView view) {
        view.setRecord();
    }

    static int getFirstEventTime(LiveView view) {
        return view.firstEventTime;
    }

    static void setIsPlaying(LiveView view, boolean isPlaying) {
        view.isPlaying = isPlaying;
    }

    static void invokeSetVolume(LiveView view, int volume, boolean isAdjust) {
        view.setVolume(volume, isAdjust);
    }

    static SurfaceHolder getHolder(LiveView view) {
        return view.holder;
    }

    static void setIsSeekBarClick(LiveView view, boolean isSeekBarClick) {
        view.isSeekBarClick = isSeekBarClick;
    }

    static void invokeShowIccidInvalid(LiveView view) {
        view.showIccidInvalid();
    }

    static boolean getIsApMode(LiveView view) {
        return view.isApMode;
    }

    static void setIsSettingBack(LiveView view, boolean isSettingBack) {
        view.isSettingBack = isSettingBack;
    }

    static void invokeShowLiveSleepTimeoutDialog(LiveView view) {
        view.showLiveSleepTimeoutDialog();
    }

    static boolean getIsCharge(LiveView view) {
        return view.isCharge;
    }

    static void setIsSettingBri(LiveView view, boolean isSettingBri) {
        view.isSettingBri = isSettingBri;
    }

    static void invokeShowOfflineReason(LiveView view, int reason, String message, View.OnClickListener listener) {
        view.showOfflineReason(reason, message, listener);
    }

    static boolean getIsDownloadTimeline(LiveView view) {
        return view.isDownloadTimeline;
    }

    static void setIsSettingVol(LiveView view, boolean isSettingVol) {
        view.isSettingVol = isSettingVol;
    }

    static void invokeStartTalkDuplex(LiveView view) {
        view.startTalkDuplex();
    }

    static int getIsLiveControl(LiveView view) {
        return view.isLiveControl;
    }

    static void setIsTalk(LiveView view, boolean isTalk) {
        view.isTalk = isTalk;
    }

    static void invokeStopPlayMp4(LiveView view) {
        view.stopPlayMp4();
    }

    static boolean getIsPlayEvent(LiveView view) {
        return view.isPlayEvent;
    }

    static void setLockPwd(LiveView view, String lockPwd) {
        view.lockPwd = lockPwd;
    }

    static void invokeStopRecord(LiveView view) {
        view.stopRecord();
    }

    static boolean getIsPlayMp4(LiveView view) {
        return view.isPlayMp4;
    }

    static void setMp4Path(LiveView view, String mp4Path) {
        view.mp4Path = mp4Path;
    }

    static String invokeTimeData(LiveView view, int time) {
        return view.timeData(time);
    }

    static boolean getIsPlaying(LiveView view) {
        return view.isPlaying;
    }

    static void setOnSeekbar(LiveView view, boolean onSeekbar) {
        view.onSeekbar = onSeekbar;
    }

    static void invokeUpdateAlexaStatus(LiveView view) {
        view.updateAlexaStatus();
    }

    static boolean getIsReceiveFrame(LiveView view) {
        return view.isReceiveFrame;
    }

    static void setReceiver(LiveView view, NetBroadcastReceiver receiver) {
        view.receiver = receiver;
    }

    static void invokeUpdateLog(LiveView view, String key, String uid, Boolean flag, String command, Integer arg1, Integer arg2) {
        view.updateLog(key, uid, flag, command, arg1, arg2);
    }

    static boolean getIsSeekBarClick(LiveView view) {
        return view.isSeekBarClick;
    }

    static void setRecordStartSecCount(LiveView view, long recordStartSecCount) {
        view.recordStartSecCount = recordStartSecCount;
    }

    static void invokeUpdateOnlineNum(LiveView view) {
        view.updateOnlineNum();
    }

    static boolean getIsSettingBack(LiveView view) {
        return view.isSettingBack;
    }

    static void setSeekEventRecordOvertimeDialog(LiveView view, Dialog seekEventRecordOvertimeDialog) {
        view.seekEventRecordOvertimeDialog = seekEventRecordOvertimeDialog;
    }

    static void invokeUpdateOnlineTime(LiveView view) {
        view.updateOnlineTime();
    }

    static boolean getIsSettingBri(LiveView view) {
        return view.isSettingBri;
    }

    static void setShowComfirmDialog(LiveView view, Dialog showComfirmDialog) {
        view.showComfirmDialog = showComfirmDialog;
    }

    static void invokeUpdatePower(LiveView view) {
        view.updatePower();
    }

    static boolean getIsSettingVol(LiveView view) {
        return view.isSettingVol;
    }

    static void setShowComfirmDialog2(LiveView view, Dialog showComfirmDialog2) {
        view.showComfirmDialog2 = showComfirmDialog2;
    }

    static void invokeUpdateWifi(LiveView view) {
        view.updateWifi();
    }

    // Toggles the light according to the button report and the device type
    private void OldLightBtnLightLogic(int lightstatus, byte[] data) {
        // lightFlag 1 goes out when command 1 changes the state, and on types 16, 4 and 13 for
        // command 0. With command 1 those types cycle 0 to 1 (white), 1 to 2 (none), and 2 to 0
        // (IR); other types switch between 0 and 1. With command 0, other types toggle ON and OFF
        // only when data[1] is 1, and send flag 0.
        int lightFlag = 0;
        byte command = data[0];
        if (command == 1) {
            if (lightstatus != 0) {
                int deviceType = device.deviceInfo.deviceType;
                if (deviceType != 16 && deviceType != 4 && deviceType != 13) {
                    uiHandler.sendEmptyMessage(LIGHT_IR);
                    lightstatus = 0;
                } else if (lightstatus == 2) {
                    uiHandler.sendEmptyMessage(LIGHT_IR);
                    lightstatus = 0;
                } else {
                    uiHandler.sendEmptyMessage(LIGHT_NONE);
                    lightstatus = 2;
                }
                lightFlag = 1;
            } else {
                uiHandler.sendEmptyMessage(LIGHT_WHITE);
                lightstatus = 1;
                lightFlag = 1;
            }
        } else if (command == 0) {
            int deviceType = device.deviceInfo.deviceType;
            if (deviceType != 16 && deviceType != 4 && deviceType != 13) {
                if (data[1] == 1) {
                    if (lightstatus == 0) {
                        uiHandler.sendEmptyMessage(LIGHT_ON);
                        lightstatus = 1;
                    } else {
                        uiHandler.sendEmptyMessage(LIGHT_OFF);
                        lightstatus = 0;
                    }
                }
            } else if (lightstatus != 0) {
                uiHandler.sendEmptyMessage(LIGHT_IR);
                lightstatus = 0;
                lightFlag = 1;
            } else {
                uiHandler.sendEmptyMessage(LIGHT_NONE);
                lightstatus = 1;
                lightFlag = 1;
            }
        }
        // Any other command value keeps lightstatus and sends lightFlag 0. The new state is stored
        // on deviceInfo before setLightState is called.
        device.deviceInfo.lightstatus = lightstatus;
        device.recordController.setLightState(lightstatus, lightFlag);
    }

    static boolean getIsTalk(LiveView view) {
        return view.isTalk;
    }

    static void setTextTipDialog(LiveView view, Dialog textTipDialog) {
        view.textTipDialog = textTipDialog;
    }

    static String getLockPwd(LiveView view) {
        return view.lockPwd;
    }

    static void setTextTipDialog2(LiveView view, Dialog textTipDialog2) {
        view.textTipDialog2 = textTipDialog2;
    }

    static boolean getLockStatus(LiveView view) {
        return view.lockStatus;
    }

    static void setTotalTime(LiveView view, int totalTime) {
        view.totalTime = totalTime;
    }

    static String getMDevUID(LiveView view) {
        return view.mDevUID;
    }

    static void invokeOldLightBtnLightLogic(LiveView view, int lightstatus, byte[] data) {
        view.OldLightBtnLightLogic(lightstatus, data);
    }

    static DeviceInfo getMDevice(LiveView view) {
        return view.mDevice;
    }

    static void invokeBackLive(LiveView view) {
        view.backLive();
    }

    static Handler getMHandler(LiveView view) {
        return view.mHandler;
    }

    static void invokeChangeEventList(LiveView view) {
        view.changeEventList();
    }

    static String getMp4Path(LiveView view) {
        return view.mp4Path;
    }

    /**
     * @描述: 主要的播放界面
     */
    static void callChangeVrView(LiveView view, boolean vrMode) {
        view.changeVrView(vrMode);
    }

    static Handler getMp4SeekHandler(LiveView view) {
        return view.mp4SeekHandler;
    }

    static void callCheckICCID(LiveView view, String iccid) {
        view.checkICCID(iccid);
    }

    static MyPagerAdapter getMyAdapter(LiveView view) {
        return view.myAdapter;
    }

    static void callCheckNewFw(LiveView view) {
        view.checkNewFw();
    }

    static boolean isOnSeekbar(LiveView view) {
        return view.onSeekbar;
    }

    static void callCheckPassword(LiveView view) {
        view.checkPassword();
    }

    static Dialog getPIRtipDialog(LiveView view) {
        return view.pIRtipDialog;
    }

    static void callDoBackLive(LiveView view) {
        view.doBackLive();
    }

    static PtzFragment getPtzFragment(LiveView view) {
        return view.ptzFragment;
    }

    static void callGetAlexaStatus(LiveView view) {
        view.getAlexaStatus();
    }

    static NetBroadcastReceiver getReceiver(LiveView view) {
        return view.receiver;
    }

    static void callGetCloudSave(LiveView view) {
        view.getCloudSave();
    }

    static Handler getRecordHandler(LiveView view) {
        return view.recordHandler;
    }

    static void callGetDeviceDynamicInfo(LiveView view) {
        view.getDeviceDynamicInfo();
    }

    static long getRecordStartSecCount(LiveView view) {
        return view.recordStartSecCount;
    }

    static void callGetDiagDoc(LiveView view, CameraDevice cameraDevice) {
        view.getDiagDoc(cameraDevice);
    }

    static Dialog getSeekEventRecordOvertimeDialog(LiveView view) {
        return view.seekEventRecordOvertimeDialog;
    }

    static void callGetEvent(LiveView view) {
        view.getEvent();
    }

    /**
     * VR devices get a square area, width by width. Others get 16:9 by integer division, so a
     * width of 1080 gives 1080/16 = 67, times 9 = 603 rather than 607. The GL monitor and the mp4
     * player get the same size, so switching between them keeps the layout.
     */
    private void changeVrView(boolean vrMode) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (vrMode) {
            ViewGroup.LayoutParams vrParams = monitor.getLayoutParams();
            vrParams.height = vrMode ? dm.widthPixels : dm.widthPixels / 16 * 9;
            vrParams.width = dm.widthPixels;
            monitor.setLayoutParams(vrParams);

            ViewGroup.LayoutParams mVideoViewParams = play_monitor.getLayoutParams();
            mVideoViewParams.height = vrMode ? dm.widthPixels : dm.widthPixels / 16 * 9;
            mVideoViewParams.width = dm.widthPixels;
            play_monitor.setLayoutParams(mVideoViewParams);
            fullBtn.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams vrParams = monitor.getLayoutParams();
            vrParams.width = dm.widthPixels;
            vrParams.height = dm.widthPixels / 16 * 9;
            monitor.setLayoutParams(vrParams);

            ViewGroup.LayoutParams mVideoViewParams = play_monitor.getLayoutParams();
            mVideoViewParams.width = dm.widthPixels;
            mVideoViewParams.height = dm.widthPixels / 16 * 9;
            play_monitor.setLayoutParams(mVideoViewParams);

            // The full-screen button is shown again only when device.isLoggedIn() is true; otherwise
            // it keeps its current visibility.
            if(device.isLoggedIn()) {
                fullBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on a single tap of the GL view. It sends the device command and shows the focus image
     * for 3 seconds.
     */
    private void autoFocus() {
        device.recordController.setSdFormatAll();
        jiaozhunImg.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jiaozhunImg.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Only changes views: it shows the spinner, hides the playback buttons and restores the live
     * ones for the current orientation. Event and mp4 stops are posted to uiHandler, so they run
     * after this method returns. Timeline devices ask the event list to redraw with no bitmap.
     */
    private void backLive() {
        try {

            if (mProgressBar.getVisibility() == View.GONE) {
                LogUtils.dTag("guo..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            downloadBtn.setVisibility(View.GONE);
            backLiveTv.setVisibility(View.GONE);
            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);
            photoIv.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lightBtn.setVisibility(View.VISIBLE);
            }

            if (isPlayEvent) {
                uiHandler.sendEmptyMessage(EVENT_STOP);
            }
            if (isPlayMp4) {
                uiHandler.sendEmptyMessage(MP4_STOP);
            } else {
                findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
            }
            if (device.deviceInfo.timeline == 1 && liveEventListFragment != null) {
                liveEventListFragment.getEventBitmap(null);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                    landPtzLl.setVisibility(View.VISIBLE);
                    if (device.deviceInfo.ptz == 0) {
                        landPtzPanelLl.setVisibility(View.GONE);
                    }
                }
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the bottom list: when the event list is showing (1) it switches to the cloud list,
     * otherwise to the events.
     */
    private void changeEventList() {
        if (eventListType == 1) {
            getCloudSave();
        } else {
            getEvent();
        }
    }

    /**
     * Stops the device side of playback first. A recording in progress keeps the session and only
     * asks for the resolution again; otherwise all streams stop. The view changes are then queued
     * on the UI thread.
     */
    private void doBackLive() {
        try {
            if (isPlayEvent) {
                device.release();
                device.stopVideo();
            }
            if (isPlayMp4) {
                if (play_monitor != null) {
                    play_monitor.stopPlayback();
                }
            }
            if (!device.isRecording()) {
                device.stopAll();
            } else {
                device.setResolution(streamType);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LiveView.invokeBackLive(LiveView.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkFreqPir(int batteryLevel) {
        LogUtils.dTag("LiveView", "is_freq_pir = " + device.deviceInfo.is_freq_pir + " " + mDevUID + " " + device + " " + CacheDoubleUtils.getInstance().getString(getKeyWeek()));
        // frequent-PIR mode: on low battery show the tip at most once a week
        if (device != null && device.deviceInfo.is_freq_pir != null && device.deviceInfo.owner == 1) {
            // 604800 seconds is 7 days, so the week key expires a week after a tip. The warn tip
            // also sets a config flag for this user and device that never expires, so it shows at
            // most once, and after that only the info threshold applies. With warn at 20 and info
            // at 40, battery 15 warns once and later gets the info tip.
            if (device.deviceInfo.is_freq_pir && !"true".equals(CacheDoubleUtils.getInstance().getString(getKeyWeek()))) {
                if (batteryLevel <= getHelper().getIntConfig("freq_pir_battery_warn") && !getHelper().getBooleanConfig(getKeyONC(), false)) {
                    CacheDoubleUtils.getInstance().put(getKeyWeek(), "true", 604800);
                    getHelper().saveConfig(getKeyONC(), true);
                    showPIRtipDialog(true);
                } else if (batteryLevel <= getHelper().getIntConfig("freq_pir_battery_info")) {
                    CacheDoubleUtils.getInstance().put(getKeyWeek(), "true", 604800);
                    showPIRtipDialog(false);
                }
            }
        }

    }

    /**
     * Hides and disables both mic buttons. initData calls it for devices that report noTalk.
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
     * Clears the delegates that initCallback set. The file and frame delegates are cleared only
     * when they still point at this activity, so a screen that registered later keeps its own; the
     * rest are cleared without that check.
     */
    private void deInitCallback() {
        if (device != null) {
            device.removeGlViewCallback2(this);
        }
        // 处理时间刷新回调
        TimeCallbackProxy.getInstance().setDelegate(null);
        // ui设备信息处理
        DeviceUiListenerProxy.getInstance().setDelegate(null);
        // event刷新回调
        if (FileListenerProxy.getInstance().getDelegate() != null && FileListenerProxy.getInstance().getDelegate() == this) {
            FileListenerProxy.getInstance().setDelegate(null);
        }
        IoCtrlListenerProxy.getInstance().setDelegate(null);
        // 下载图片更新回调
        CloudDownloadListenerProxy.getInstance().setDelegate(null);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        TimelineListenerProxy.getInstance().setDelegate(null);
        if (FrameInfoListenerProxy.getInstance().getDelegate() != null && FrameInfoListenerProxy.getInstance().getDelegate() == this) {
            Log.d("guo..", "deInitLiveFrameCallBack  LiveView");
            FrameInfoListenerProxy.getInstance().setDelegate(null);
        }
        LongFocusCallbackInterface_Manager.getInstance().setCallback(null);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(null);
    }

    //播放结束
    private void eventEnd() {
        LogDecoderUtils.dTag("LiveView", "eventEnd =========================== 结束");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (LiveView.getDevice(LiveView.this).deviceInfo.timeline == 1) {
                        if (LiveView.getDevice(LiveView.this).isPlayback()) {
                            getHelper().showMessageLong(R.string.play_end);

                        }
                    } else {
                        firstEventTime = 0;
                        LiveView.getUiHandler(LiveView.this).removeMessages(EVENT_PLAYING);
                        time_seek.setEnabled(false);
                        eventPlaying = false;
                        current_time_txt.setText(LiveView.invokeTimeData(LiveView.this, 0));
                        currentTime = 0;
                        time_seek.setProgress(0);
                        LiveView.getDevice(LiveView.this).cleanAudio();
                        LiveView.getDevice(LiveView.this).release();
                        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void claimLifetimePlan() {
        showClaimLifeTimeDialog();
    }

    /**
     * An empty or null iccid allows recording. A card of ourSim type that is not imported shows
     * the flow alert. An iccid that differs from the stored one goes to the server; the same one
     * shows the invalid dialog.
     */
    private void checkICCID(String iccid) {
        if (StringUtils.isEmpty(iccid)) {
            device.setRecording(true);
        } else {
            if (device.deviceInfo.ourSim == 1 && !device.deviceInfo.isImport) {
                showFlowAlert(getString(R.string.flow_has_expired_tip));
            } else {
                if (!iccid.equals(device.deviceInfo.iccid)) {
                    updateDeviceIccid(iccid);
                } else {
                    showIccidInvalid();
                }
            }
        }
    }

    private void checkNewFw() {
        try {
            String version = device.deviceInfo.firmwareVersion;
            String[] vers = version.split("\\.");
            if (device.deviceInfo.firmwareVersion.contains(".0.7.")
                    && (Integer.parseInt(vers[3]) < 58 || Integer.parseInt(vers[3]) == 66 || advancedSettings != null)) {
                // 更新红点逻辑，如果记录存储了最新的固件版本则消除红点。
                if (SharedPreferencesMaganger.getFwRedFlag(LiveView.this, mDevUID) != 0) {
                    uiHandler.sendEmptyMessage(SHOW_RED_DOT);
                } else {
                    uiHandler.sendEmptyMessage(HIDE_RED_DOT);
                }
            } else {
                advancedSettings = device.recordController;
                advancedSettings.checkFirmwareUpdates(this, device, device.deviceInfo.firmwareVersion, advancedSettings.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // msg.obj says whether new firmware exists. What 1 shows the red dot when
                        // either version's flag is still 0. For new firmware, a host version newer
                        // than the current one, both positive, offers a host update with
                        // updateTarget 0; otherwise a non-null module firmware offers updateTarget
                        // 1.
                        boolean isNewFirmware = false;
                        if (msg.obj != null) isNewFirmware = (Boolean) msg.obj;
                        if (msg.what == 1 && (SharedPreferencesMaganger.getFwRedFlag(LiveView.this.context, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastVersion) == 0 || SharedPreferencesMaganger.getFwRedFlag(LiveView.this.context, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastModuleVersion) == 0)) {
                            LiveView.getUiHandler(LiveView.this).sendEmptyMessage(SHOW_RED_DOT);
                        }
                        if (isNewFirmware) {
                            if (LiveView.getDevice(LiveView.this).deviceInfo.fwVer > 0 && LiveView.getDevice(LiveView.this).deviceInfo.lastFwVer > 0 && LiveView.getDevice(LiveView.this).deviceInfo.lastFwVer > LiveView.getDevice(LiveView.this).deviceInfo.fwVer) {
                                LiveView.getAdvancedSettings(LiveView.this).updateTarget = 0;
                                String desc = getString(R.string.page10_u_firmware_update_newversion) + LiveView.getAdvancedSettings(LiveView.this).hostVersion + " \n" + (LiveView.getAdvancedSettings(LiveView.this).hostDescription == null ? LiveView.getAdvancedSettings(LiveView.this).description : LiveView.getAdvancedSettings(LiveView.this).hostDescription);
                                getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), desc, new ShowDialogCallback() {
                                    @Override
                                    public void callback(boolean isOK) {
                                        if (isOK) {
                                            //电量不足提示
                                            if (LiveView.getBattery(LiveView.this) <= UbiaApplication.OTABATTERY && !LiveView.getIsCharge(LiveView.this)) {
                                                if (LiveView.getTextTipDialog(LiveView.this) == null) {
                                                    LiveView.setTextTipDialog(LiveView.this, DialogUtil.getInstance().showTextTipDialog(LiveView.this, LiveView.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                        @Override
                                                        public void cancel() {
                                                            LiveView.getTextTipDialog(LiveView.this).dismiss();
                                                            LiveView.setTextTipDialog(LiveView.this, null);
                                                        }

                                                        @Override
                                                        public void commit() {

                                                        }

                                                        @Override
                                                        public void commit(String data) {

                                                        }
                                                    }));
                                                }
                                            } else {
                                                //进入系统软件更新
                                                SharedPreferencesMaganger.setFwRedFlag(LiveView.this, LiveView.getDevice(LiveView.this).getViewPassword() + LiveView.getDevice(LiveView.this).deviceInfo.lastVersion, 1);
                                                LiveView.openSettings(LiveView.this, true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (LiveView.getAdvancedSettings(LiveView.this).moduleFirmware != null) {
                                    LiveView.getAdvancedSettings(LiveView.this).updateTarget = 1;
                                    String desc = getString(R.string.page10_u_firmware_update_newversion) + LiveView.getAdvancedSettings(LiveView.this).moduleVersion + " \n" + LiveView.getAdvancedSettings(LiveView.this).description;
                                    getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), desc, new ShowDialogCallback() {
                                        @Override
                                        public void callback(boolean isOK) {
                                            if (isOK) {
                                                //电量不足提示
                                                if (LiveView.getBattery(LiveView.this) <= UbiaApplication.OTABATTERY && !LiveView.getIsCharge(LiveView.this)) {
                                                    if (LiveView.getTextTipDialog(LiveView.this) == null) {
                                                        LiveView.setTextTipDialog(LiveView.this, DialogUtil.getInstance().showTextTipDialog(LiveView.this, LiveView.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                            @Override
                                                            public void cancel() {
                                                                LiveView.getTextTipDialog(LiveView.this).dismiss();
                                                                LiveView.setTextTipDialog(LiveView.this, null);
                                                            }

                                                            @Override
                                                            public void commit() {

                                                            }

                                                            @Override
                                                            public void commit(String data) {

                                                            }
                                                        }));
                                                    }
                                                } else {
                                                    //进入系统软件更新
                                                    LiveView.openSettings(LiveView.this, true);
                                                }
                                            }

                                        }
                                    });

                                }
                            }
                        }
                        return false;
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.dTag("guo..", "checkNewFw:" + device.deviceInfo.firmwareVersion);
    }

    /**
     * Finishes any tracked LiveView and AdvancedSettingActivity, then adds this one to the
     * tracker; onDestroy removes it again.
     */
    private void cleanLastActivity() {
        ActivityManager.getAppManager().finishActivity(LiveView.class);
        ActivityManager.getAppManager().finishActivity(AdvancedSettingActivity.class);
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Runs only while defaultPwd is non-empty. zoneid 0 to 4 picks the channel type that is sent
     * on, and any other zone leaves 0; zoneid 2, for example, sends 81.
     */
    private void checkPassword() {
        if (!defaultPwd.equals(""))
        {
            short type = 0;
            //@formatter:off
            switch (device.deviceInfo.zoneid) {
                case 0: type = 45; break;
                case 1: type = 226; break;
                case 2: type = 81; break;
                case 3: type = 107; break;
                case 4: type = 45; break;
            }
            //@formatter:on
            getBindInfo(type);
        }
    }

	@BindView(R.id.play_audio_btn)
	public ImageView play_audio_btn;

	/**
	 * Prepares event playback on the UI thread. The bar's maximum is eventMaxTime in seconds, and
	 * totalTime is the same in milliseconds, so 30 gives 30000. isPlayEvent is set only after the
	 * mute check, so a first play applies defaultPlaybackMute while a replay keeps the device's
	 * current mute.
	 */
	private void eventPlay() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					time_seek.setEnabled(false);
					firstEventTime = 0;
					lightBtn.setVisibility(View.GONE);
					LogUtils.dTag("guo..liveview","EVENT_PLAY:timeLength=" + eventMaxTime);
					time_seek.setMax(eventMaxTime);
					time_seek.setProgress(0);
					setTotalTime(LiveView.this, eventMaxTime * 1000);
					current_time_txt.setText(invokeTimeData(LiveView.this,0));
					eventPlaying = true;
					currentTime = 0;
					if (!getIsPlayEvent(LiveView.this)) {

						if(defaultPlaybackMute){
							play_audio_btn.setImageResource(R.mipmap.sound_off);
							getDevice(LiveView.this).setPlaybackAudioMute(true);
						}else{
							play_audio_btn.setImageResource(R.mipmap.sound_on);
							getDevice(LiveView.this).setPlaybackAudioMute(false);
						}
					} else {
						if (getDevice(LiveView.this).isPlaybackAudioMute()) {
							play_audio_btn.setImageResource(R.mipmap.sound_off);
						} else {
							play_audio_btn.setImageResource(R.mipmap.sound_on);
						}
					}

					getMHandler(LiveView.this).sendEmptyMessage(1001);

				LogUtils.dTag("guo..liveview","EVENT_PLAY:totalTime=" + getTotalTime(LiveView.this));
					isPlayEvent = true;
					mProgressBar.setVisibility(View.VISIBLE);
					backLiveTv.setVisibility(View.VISIBLE);
					qualityBtn.setVisibility(View.GONE);
					seekBarRl.setVisibility(View.VISIBLE);
					findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
					soundTouchRl.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	static Dialog getShowComfirmDialog(LiveView view) {
		return view.showComfirmDialog;
	}

	static void callGetIMGroup(LiveView view, String deviceName, String deviceUid, String deviceId, boolean isOnline) {
		view.getIMGroup(deviceName, deviceUid, deviceId, isOnline);
	}

	/**
	 * Lays out the screen for the current orientation; onResume and onConfigurationChanged call
	 * it. Portrait puts the seek bar under the player, clears the fullscreen flag and sizes both
	 * players to 16:9 of the width. Landscape pins the seek bar to the bottom, sets the fullscreen
	 * flag and fills the screen height.
	 */
	private void fullScreenUI() {
		RelativeLayout.LayoutParams seekbarPa = (RelativeLayout.LayoutParams) seekBarRl.getLayoutParams();
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			seekbarPa.addRule(RelativeLayout.BELOW, R.id.play_monitor);
			seekbarPa.removeRule(RelativeLayout.ALIGN_BOTTOM);
			seekbarPa.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			seekbarPa.setMargins(DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10));
			seekBarRl.setLayoutParams(seekbarPa);

			RelativeLayout.LayoutParams soundTouchPa = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
			soundTouchPa.removeRule(RelativeLayout.ABOVE);
			soundTouchPa.addRule(RelativeLayout.ABOVE, R.id.ptz_panel_btn);
			soundTouchRl.setLayoutParams(soundTouchPa);

			RelativeLayout.LayoutParams bottomrlPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
			bottomrlPa.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomrlPa.addRule(RelativeLayout.BELOW, R.id.main_rl);
			bottomrlPa.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			bottomRl.setLayoutParams(bottomrlPa);


         // The hide buttons in the two list fragments are hidden in portrait and shown in
         // landscape, and the null checks cover fragments not yet created.
         if (cloudSaveVideoListFragment != null) {
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.GONE);
            }


         if (liveEventListFragment != null) {
             if (liveEventListFragment.fileHiddenBtn != null) {
					liveEventListFragment.fileHiddenBtn.setVisibility(View.GONE);
			 }
         }
         
            bottomRl.setVisibility(View.VISIBLE);
			WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
            findViewById(R.id.ti).setVisibility(View.VISIBLE);
            findViewById(R.id.land_ll).setVisibility(View.GONE);
            findViewById(R.id.list_info_ll).setVisibility(View.VISIBLE);
			lightBtn.setVisibility(View.VISIBLE);
			recordFlagLandRl.setVisibility(View.GONE);
			settingBtnLand.setVisibility(View.GONE);
			if(device != null){
				if (device.getRecorder().isRecording()) {
					recordFlagRl.setVisibility(View.VISIBLE);
				}else{
					recordFlagRl.setVisibility(View.GONE);
				}

				if(device.deviceInfo.no_online_num == 1) {
				    onlineNumLl.setVisibility(View.GONE);
                }
			}
            // During mp4 or event playback the live controls hide. Non-timeline devices show the
            // seek bar unless a still image is showing. Timeline devices show it only for an mp4
            // and keep the control bar instead during events.
            if (isPlayMp4 || isPlayEvent){
                findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
				if(photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
					seekBarRl.setVisibility(View.VISIBLE);
				}else{
				    if(device.deviceInfo.timeline == 1 && isPlayMp4 ) {
                        seekBarRl.setVisibility(View.VISIBLE);
                        findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
                    }else if(device.deviceInfo.timeline == 1 && isPlayEvent){
                        seekBarRl.setVisibility(View.INVISIBLE);
                        findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    }
                }
		        lightBtn.setVisibility(View.GONE);
				if (device.deviceInfo.ptz == 1) {
					ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.GONE);
				}
                soundTouchRl.setVisibility(View.GONE);
            }else{
                findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
					landPtzLl.setVisibility(View.GONE);
                }
                if (SharedPreferencesMaganger.isUseSoundTouch( LiveView.this, getHelper().getConfig("USER_NAME"))&& isTalk) {
					soundTouchRl.setVisibility(View.VISIBLE);
				}else{
					soundTouchRl.setVisibility(View.GONE);
				}
                if (photoIv.getVisibility() == View.VISIBLE ) {
                    findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
                    lightBtn.setVisibility(View.GONE);
                }


				// After 50 ms the fragment's zoom bar copies the landscape bar, so a value set in
				// landscape carries over; the landscape branch does the reverse after 100 ms.
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        try {
                            if (getPtzFragment(LiveView.this)!= null)
                            {
                                getPtzFragment(LiveView.this).zoomSeekBar.setProgress(landScaleSeekBar.getProgressFloat());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

					}
				},50);

            }
			// In portrait, timeline devices show the calendar and date row; the landscape branch
			// hides them.
			if(device.deviceInfo.timeline == 1) {
				if (liveEventListFragment != null) {
					liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
					liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.VISIBLE);
				}
				if(extFuntion) {
					dotLl.setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams backLiveTvPa = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
				backLiveTvPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,5));

			}
			RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
			fullBtnPa.setMargins(0,0,0,0);

			RelativeLayout.LayoutParams downloadBtnPa = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
			downloadBtnPa.setMargins(0,0,0,0);

			RelativeLayout.LayoutParams downloadProRlPa = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
			downloadProRlPa.setMargins(0,0,0,0);

            fullImg.setBackgroundResource(R.mipmap.quanpin);
            RelativeLayout.LayoutParams playmoein = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();
            playmoein.height = (dm.widthPixels / 16) * 9;
            playmoein.width = dm.widthPixels;
            play_monitor.setLayoutParams(playmoein);
            RelativeLayout.LayoutParams monitor2 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            monitor2.height = (dm.widthPixels / 16) * 9;
            monitor2.width = dm.widthPixels;
            monitor2.removeRule(RelativeLayout.CENTER_IN_PARENT);
			// changeVrView then replaces the 16:9 size with a square one for VR devices.
			changeVrView(device.deviceInfo.isVRDevice);
		} else {
			seekbarPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			seekbarPa.removeRule(RelativeLayout.BELOW);
			seekbarPa.setMargins(DialogUtil.dip2px(LiveView.this, 10), 0, DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10));
			seekBarRl.setLayoutParams(seekbarPa);

			RelativeLayout.LayoutParams soundTouchPa = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
			soundTouchPa.removeRule(RelativeLayout.ABOVE);
			soundTouchPa.addRule(RelativeLayout.ABOVE, R.id.seek_bar_rl);
			soundTouchRl.setLayoutParams(soundTouchPa);

			RelativeLayout.LayoutParams bottomrlPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
			bottomrlPa.removeRule(RelativeLayout.BELOW);
			bottomrlPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomrlPa.height = (int) getResources().getDimension(R.dimen.x700);
			bottomRl.setLayoutParams(bottomrlPa);

			if (cloudSaveVideoListFragment != null) {
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.VISIBLE);
            }

            if (liveEventListFragment != null) {
                if (liveEventListFragment.fileHiddenBtn != null) {
                    liveEventListFragment.fileHiddenBtn.setVisibility(View.VISIBLE);
                }
            }

			// In landscape, timeline devices get a short bottom area for the event list (x150) and
			// a tall one for the cloud list (x700). On the second pager page the area is hidden.
			if(device.deviceInfo.timeline == 1) {
				RelativeLayout.LayoutParams bottomPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
				bottomPa.removeRule(RelativeLayout.BELOW);
				bottomPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if(eventListType == 1) {
					bottomPa.height = (int) getResources().getDimension(R.dimen.x150);
				}else{
					bottomPa.height = (int) getResources().getDimension(R.dimen.x700);
				}
				dotLl.setVisibility(View.GONE);
				bottomRl.setLayoutParams(bottomPa);


				if (liveEventListFragment != null) {
					liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.GONE);
					liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.GONE);

				}
				RelativeLayout.LayoutParams backLiveTvPa = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
				backLiveTvPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,30));
				RelativeLayout.LayoutParams landPtzLlPa = (RelativeLayout.LayoutParams) landPtzLl.getLayoutParams();

				RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
				RelativeLayout.LayoutParams downloadBtnPa = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
				RelativeLayout.LayoutParams downloadProRlPa = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();

				if(photoIv.getVisibility() == View.VISIBLE ){
					fullBtnPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,0));
				}else{
					fullBtnPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
					downloadBtnPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
					downloadProRlPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
				}
				if(mViewPager.getCurrentItem() == 1) {
					bottomRl.setVisibility(View.GONE);
				}
			}else{
				RelativeLayout.LayoutParams bottomPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
				bottomPa.removeRule(RelativeLayout.BELOW);
				bottomPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomPa.height = (int) getResources().getDimension(R.dimen.x700);
				bottomRl.setLayoutParams(bottomPa);
				bottomRl.setVisibility(View.GONE);
				RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();

				fullBtnPa.setMargins(0,0,(int) getResources().getDimension(R.dimen.x20),0);
			}


			// Sets the fullscreen flag on the attributes object; setAttributes further down
			// applies it together with the rest.
			WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			findViewById(R.id.ti).setVisibility(View.GONE);
            findViewById(R.id.land_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.list_info_ll).setVisibility(View.GONE);
            findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
			lightBtn.setVisibility(View.GONE);
			recordFlagRl.setVisibility(View.GONE);
            if (device != null) {
                if (device.getRecorder().isRecording()) {
                    recordFlagLandRl.setVisibility(View.VISIBLE);
                }else{
                    recordFlagLandRl.setVisibility(View.GONE);
                }
            }
			getWindow().setAttributes(attr);

            // Playback in landscape hides the PTZ and side controls. Non-timeline devices without
            // a still image show the seek bar; otherwise it turns invisible, except during an mp4,
            // where its state is left as it was.
            if (isPlayMp4 || isPlayEvent){
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                    ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.GONE);
                }

				settingBtnLand.setVisibility(View.GONE);
                findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                if(photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
					seekBarRl.setVisibility(View.VISIBLE);
				}else if(!isPlayMp4){
					seekBarRl.setVisibility(View.INVISIBLE);
				}
                soundTouchRl.setVisibility(View.GONE);
            }else{
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
					ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.VISIBLE);
					if(device.deviceInfo.ptz == 0){
						landPtzPanelLl.setVisibility(View.GONE);
					}
				}
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                micLandBtn.setVisibility(View.VISIBLE);
                photoLandBtn.setVisibility(View.VISIBLE);
                recordLandBtn.setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                if (photoIv.getVisibility() == View.VISIBLE ) {
                    if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
						ptzPanelBtn.setVisibility(View.GONE);
						landPtzLl.setVisibility(View.GONE);
					}
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                }
                if (SharedPreferencesMaganger.isUseSoundTouch( LiveView.this, getHelper().getConfig("USER_NAME"))&& isTalk) {
					soundTouchRl.setVisibility(View.VISIBLE);
				}else{
					soundTouchRl.setVisibility(View.GONE);
				}
            }
            fullImg.setBackgroundResource(R.mipmap.quanpinshouqi);
            RelativeLayout.LayoutParams playmoein = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();
            playmoein.width = dm.widthPixels;
            playmoein.height = dm.heightPixels;
            play_monitor.setLayoutParams(playmoein);
            RelativeLayout.LayoutParams monitor2 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            monitor2.height = dm.heightPixels;
            // Width follows from height at 16:9 in integer steps: a height of 1080 gives 1080/9 =
            // 120, times 16 = 1920.
            monitor2.width = monitor2.height / 9 * 16;
            monitor2.addRule(RelativeLayout.CENTER_IN_PARENT);

			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getPtzFragment(LiveView.this)!= null) {
                        try {
                            landScaleSeekBar.setProgress(getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
					}
				}
			},100);

		}
	}

	static Dialog getShowComfirmDialog2(LiveView view) {
		return view.showComfirmDialog2;
	}

	static void callGetPackageService(LiveView view) {
		view.getPackageService();
	}

    /**
     * arg1 is the zoom value, the level times 10. Callers remove any pending what 0 and post with
     * a delay, so rapid changes send only the last value.
     */
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int zoomValue = message.arg1;
            getDevice(LiveView.this).recordController.setLensZoom(zoomValue);
            return false;
        }
    });

    /**
     * 查询设备的Alexa状态，并同步到设备
     */
    private void getAlexaStatus() {
        ApiClient httpClient = ApiClient.getInstance();
        AlexaJsonBean.Alexa alexa = new AlexaJsonBean().new Alexa();
        alexa.setDevice_uid(device.getViewPassword());
        alexa.setToken(getHelper().getConfig("TOKEN"));
        httpClient.postAlexaDevice(this, alexa,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        LogUtils.dTag("guo..", "getAlexaStatus response:" + response.toString());
                        // On code 0 the reply gives an id and an end timestamp. The timestamp must
                        // parse as an int before both values go to the device.
                        if (response.optInt("code") == 0) {
                            Gson gson = new Gson();
                            AlexaJsonBean.Alexa.Resp resp = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                            AlexaJsonBean.Alexa.Resp.DataBean data = resp.getData();
                            CameraDevice dev = getDevice(LiveView.this);
                            dev.recordController.setUserPassword(data.getAlexa_id(), Integer.parseInt(data.getTimestamp_end()));

                        }
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        dismissWaitDialog();

                    }
                });
    }

    /**
     * 查询设备绑定信息，并同步到设备
     */
    private void getBindInfo(final short channelId) {
        ApiClient.getInstance().getDeviceBindingInfo(this, mDevUID, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String data = new String(response);
                    JSONObject object = new JSONObject(data);
                    data = object.toString();
                    Log.d("guo..", "getBindInfo=" + data);
                    if (data != null && object.optInt("code") == 0) {
                        JSONObject js = object.getJSONObject("data");
                        if (js != null) {
                            try {
                                // server_context is an array turned into text, stripped of its
                                // brackets and split on commas, so [3,7] gives 3 and 7. A missing
                                // key throws JSONException, which skips only that step.
                                String aiContextString = js.getJSONArray("server_context").toString().replace("[", "").replace("]", "");
                                CameraDevice dev = getDevice(LiveView.this);
                                dev.recordController.setAiContext(Integer.parseInt(aiContextString.split(",")[0]), Integer.parseInt(aiContextString.split(",")[1]));
                                LogUtils.dTag("guo..getBindInfo", "aiContextString:" + aiContextString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                int kuid = js.getInt("owner_kuid");
                                getDevice(LiveView.this).recordController.setupDevice(getDevice(LiveView.this).deviceInfo.nickName, defaultPwd, getDevice(LiveView.this).deviceInfo.viewPassword, getDevice(LiveView.this).deviceInfo.workMode, channelId, (short) getDevice(LiveView.this).deviceInfo.zoneid, String.valueOf(kuid));
                                LogUtils.dTag("guo..getBindInfo", "kuid:" + kuid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // After a good reply defaultPwd takes the current view password.
                            defaultPwd = getDevice(LiveView.this).deviceInfo.viewPassword;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, response);
            }
        });
    }

    /**
     * Refuses while the event list has a download running. It looks for the pager page that holds
     * foundFrameLayout and puts the cloud list there, creating the fragment once with the uid;
     * eventListType becomes 0. With no such page nothing changes.
     */
    private void getCloudSave() {
        if (liveEventListFragment != null && liveEventListFragment.videoDownloadHandler != null) {
            if (liveEventListFragment.videoDownloadHandler.isDownloading) {
                ToastUtils.showLong(R.string.download_task);
                return;
            }
        }

        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v.findViewById(R.id.foundFrameLayout) != null) {
                bottomRl.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                eventBtn.setBackgroundResource(R.mipmap.event_cloud);
                if (cloudSaveVideoListFragment == null) {
                    cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mDevUID);
                    cloudSaveVideoListFragment.setArguments(bundle);
                }
                fragmentTransaction.replace(R.id.foundFrameLayout,
                        cloudSaveVideoListFragment);
                fragmentTransaction.commit();
                cloudSaveVideoListFragment.showTopRl();
                eventListType = 0;
                break;
            }
        }
    }

    /**
     * Asks the server only while active_utc is not positive, then copies latest_active_utc from
     * the entry whose uid matches this device.
     */
    private void getDeviceDynamicInfo() {
        if (device == null) {
            return;
        }
        if (device.deviceInfo.active_utc <= 0) {
            List<String> uids = new ArrayList<>();
            uids.add(device.getViewPassword());
            DynamicJsonBean post = new DynamicJsonBean();
            post.setUids(uids);

            ApiClient httpClient = ApiClient.getInstance();
            httpClient.getDevicesDynamicInfo(this, post,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            try {
                                if (response.optInt("code") == 0) {
                                    LogUtils.dTag("guo..", "getDynamicInfo resp:" + response.toString());
                                    Gson gson = new Gson();
                                    DynamicJsonBean.Resp resp = gson.fromJson(response.toString(), DynamicJsonBean.Resp.class);
                                    for (DynamicJsonBean.Resp.DataBean.DynamicStatesBean dynamic_state : resp.getData().getDynamic_states()) {
                                        if (dynamic_state.getDevice_uid().equals(getDevice(LiveView.this).getViewPassword())) {
                                            getDevice(LiveView.this).deviceInfo.active_utc = dynamic_state.getLatest_active_utc();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }

    /**
     * Sends the model number and uid with an empty status list; DiagHelpDocHandler receives the
     * reply together with this activity and the device.
     */
    private void getDiagDoc(CameraDevice device) {
        DiagHelpDocJsonBean post = new DiagHelpDocJsonBean();
        post.setModel_num(String.valueOf(device.deviceInfo.modelNum));
        post.setUid(device.getViewPassword());
        post.setStatuses(new ArrayList<String>());
        ApiClient.getInstance().getDiagHelpDoc(post, new DiagHelpDocHandler(this, device));
    }

    /**
     * Puts the event list into foundFrameLayout, creating the fragment once with uid and name. The
     * replace is skipped when the fragment is already added, and commitAllowingStateLoss lets this
     * run after state has been saved. eventListType becomes 1.
     */
    private void getEvent() {
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v.findViewById(R.id.foundFrameLayout) != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                eventBtn.setBackgroundResource(R.mipmap.event_device);
                if (liveEventListFragment == null) {
                    liveEventListFragment = new LiveEventListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mDevUID);
                    bundle.putString("name", device.deviceInfo.nickName);
                    liveEventListFragment.setArguments(bundle);
                }
                LogUtils.dTag("guo..", "getEvent.." + mDevUID);
                if (!liveEventListFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.foundFrameLayout,
                            liveEventListFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                eventListType = 1;
                break;
            }
        }
    }

    /**
     * The first argument is sent as device_sn when QRcodeUtil.isSN accepts it, and as device_uid
     * otherwise. A wait dialog covers the call; on success the chat opens, and the screen closes
     * if finishActivity is set.
     */
    private void getIMGroup(String device_uid, String nickName, String groupType, boolean finishActivity) {
        Map<String, String> map = new LinkedHashMap<>();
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
                if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                    LogUtils.i("LiveView", "getIMGroup onSuccess");
                    IMUtil.goToChat(LiveView.this,
                            result.getData().getUbia_group_info().getDevice_uid(),
                            result.getData().getUbia_group_info().getOpenim_group_id(),
                            nickName, !result.getData().getUbia_group_info().isIs_submitted_issue());
                    if (finishActivity) {
                        LiveView.this.finish();
                    }

                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                LogUtils.i("LiveView", "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }
        });
    }

    /**
     * Both keys combine the user name and the device uid, so each user and device pair has its own
     * once-flag and weekly timer.
     */
    private String getKeyONC() {
        return "freq_pir_battery_once_" + UserManager.getInstance().getUser().getUserName() + "_" + mDevUID;
    }

    private String getKeyWeek() {
        return "freq_pir_battery_week_" + UserManager.getInstance().getUser().getUserName() + "_" + mDevUID;
    }

    /**
     * 调用查询4G信息接口，并保存本地
     */
    private void getPackageService() {
        Card4GInfo info = new Card4GInfo();
        info.setIcc_id(device.deviceInfo.iccid);
        info.setToken(getHelper().getConfig("TOKEN"));
        httpClient.queryCard4G(LiveView.this, info, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // On code 0 the live-control flag is stored per iccid. When it is on, the keep
                // seconds become autoSleepTime and the countdown, and the one-second timer starts,
                // so 180 gives ONLINE_TIMEOUT after about 180 ticks.
                if (response.optInt("code") == 0) {
                    Gson mGson = new Gson();
                    Card4GInfo.Resp mResq = mGson.fromJson(response.toString(), Card4GInfo.Resp.class);
                    try {
                        SPUtils.getInstance().put("IS_LIVE_CONTROL_" + getDevice(LiveView.this).deviceInfo.iccid,
                                mResq.getData().isIs_live_control() ? 1 : 0);
                        if (mResq.getData().isIs_live_control()) {
                            SPUtils.getInstance().put("LIVE_CONTROL_TIME_" + getDevice(LiveView.this).deviceInfo.iccid,
                                    mResq.getData().getLive_keep_seconds());

                            getDevice(LiveView.this).deviceInfo.isLiveControl = 1;
                            getDevice(LiveView.this).deviceInfo.autoSleepTime = mResq.getData().getLive_keep_seconds();
                            getDevice(LiveView.this).deviceInfo.autoSleepTimeCount = getDevice(LiveView.this).deviceInfo.autoSleepTime;
                            callUpdateOnlineTime(LiveView.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Needs the settings permission. isSettingBack makes onPause keep the streams and onResume
     * take its short path. A charging device reports a battery of 100.
     */
    private void gotoSettings(boolean update) {
		if(!PermissionUtil.checkPermission(this,getDevice(this).deviceInfo,PermissionUtil.permission_setting)){
			return;
		}
        isSettingBack = true;
        Intent intent = new Intent(this, AdvancedSettingActivity.class);

        intent.putExtra("dev_uid", mDevUID);

        intent.putExtra("battery", isCharge ? 100 : battery);
        intent.putExtra("apmode", isApMode);
        intent.putExtra("update", update);

        startActivity(intent);
    }

    static Dialog getShowDiagHelpDocDialog(LiveView view) {
        return view.showDiagHelpDocDialog;
    }

    static void callGotoSettings(LiveView view, boolean update) {
        view.gotoSettings(update);
    }

    static Dialog getShowTipDialog(LiveView view) {
        return view.showTipDialog;
    }

    static void callInitPagerView(LiveView view) {
        view.initPagerView();
    }

    /**
     * onResume calls this each time unless a permission prompt is pending. Each proxy holds one
     * delegate, so the screen that registered last receives the callbacks. The monitor also gets
     * this activity as its touch target.
     */
    private void initCallback() {
        Log.d("guo..", "initCallback  LiveView");
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        FileListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        TimelineListenerProxy.getInstance().setDelegate(this);


        LongFocusCallbackInterface_Manager.getInstance().setCallback(this);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(this);
        monitor.setMyGLViewTouch(this);


        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(new LiveViewTouchMoveCallBackInterface() {
            @Override
            public void OnScale(int flag) {
                Log.d("guo..OnScale", "flag=" + flag);
                float scaleValue;
                // Each pinch step moves both zoom bars by 0.1; the device hears about it only in
                // OnScaleStop.
                if (flag == 1) {
                    scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat() + 0.1f;
                } else {
                    scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat() - 0.1f;
                }
                getPtzFragment(LiveView.this).zoomSeekBar.setProgress(scaleValue);
                landScaleSeekBar.setProgress(scaleValue);
            }

            @Override
            public void OnScaleStop() {
                // Bar value p becomes level p*5+1 and is sent times 10, so p 0.5 gives 3.5 and 35.
                float scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat();
                scaleValue = scaleValue * 5 + 1;

                Message msg = new Message();
                msg.arg1 = (int) (scaleValue * 10);
                msg.what = 0;
                zoomHandler.sendMessage(msg);
            }

            @Override
            public void OnSetBrightness(float brightness) {
                // Brightness gestures are ignored while a volume gesture runs, and OnSetVolume
                // ignores volume while brightness runs.
                if (!getIsSettingVol(LiveView.this)) {
                    setIsSettingBri(LiveView.this, true);
                    setBrightness(brightness, false);
                }

            }

            @Override
            public void OnSetVolume(int volume) {
                if (!getIsSettingBri(LiveView.this)) {
                    setIsSettingVol(LiveView.this, true);
                    invokeSetVolume(LiveView.this, volume, false);
                }
            }

            @Override
            public void OnStop() {
                LogUtils.dTag("touchesMoved", "停止");
                setIsSettingBri(LiveView.this, false);
                setIsSettingVol(LiveView.this, false);
                // At the end of a gesture with no slider showing, landscape toggles the PTZ
                // overlay for PTZ or vrexttype 3 devices. Timeline devices with the event list
                // toggle it only outside event playback and also toggle the bottom area on page 0;
                // with the cloud list the overlay toggles regardless; other devices toggle it
                // outside event and mp4 playback.
                if (briSeekBarLl.getVisibility() == View.GONE
                        && volSeekBarLl.getVisibility() == View.GONE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (getDevice(LiveView.this).deviceInfo.timeline == 1) {
                            if (eventListType == 1) {
                                if ((getDevice(LiveView.this).deviceInfo.ptz == 1
                                        || getDevice(LiveView.this).deviceInfo.vrexttype == 3)
                                        && !getIsPlayEvent(LiveView.this)) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                if (mViewPager.getCurrentItem() == 0) {
                                    if (bottomRl.getVisibility() == View.VISIBLE) {
                                        bottomRl.setVisibility(View.GONE);
                                    } else {
                                        bottomRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (getDevice(LiveView.this).deviceInfo.ptz == 1
                                        || getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }
                        } else {
                            if (getDevice(LiveView.this).deviceInfo.ptz == 1
                                    || getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
                                if (!getIsPlayEvent(LiveView.this) && !getIsPlayMp4(LiveView.this)) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
        TimeCallbackProxy.getInstance().setDelegate(new TimeCallback() {

            @Override
            public void TimeUTCStatecallback(long timeUTC) {
                if (liveTimeTv != null) {
                    // A positive UTC time starts the live-time countdown if it is not already
                    // running.
                    if (timeUTC > 0) {
                        callUpdateOnlineTime(LiveView.this);
                    }
                }
            }

            @Override
            public void saveTimeMsSeccallback(long timeMs) {
                setRecordStartSecCount(LiveView.this, getRecordStartSecCount(LiveView.this) + timeMs);
            }
        });
    }

    /**
     * Uses the in-memory device when one is found, otherwise the database one, which is then added
     * to DeviceManager.devices. It sets the title, resets the voice changer, may show the flow
     * alert, hides the battery for long_power, disables the mic for noTalk and offers the lifetime
     * plan to owners.
     */
    private void initData(String uid) {
        try {
            device = MainCameraFragment.findDevice(uid);
            if (device == null) {
                device = new DeviceDatabase(this).getDevice(uid);
                if (device != null)
                    DeviceManager.devices.add(device);
            }

            if (device != null) {
                mDevUID = uid;
                mDevice = device.deviceInfo;
                setTitle(mDevice.nickName);
                device.setSoundTouchMode(0);
                if (device.deviceInfo.flowAlart == 1) {
                    showFlowAlert(getString(R.string.flow_will_expired_tip));
                }
                if (device.deviceInfo.long_power == 1) {
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }

                if (device.deviceInfo.noTalk == 1) {
                    //cannot talk
                    this.disableMic();
                }

                if (mDevice.isLeftTimePlan) {
                    if (mDevice.owner == 1) {
                        claimLifetimePlan();
                    }
                }
            }
            device.addGlViewCallback2(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * In landscape on a pad the screen closes; otherwise the orientation toggles. Going to
	 * landscape hides the bottom area when, with && binding first, the device is not a pad and not
	 * timeline, or it is timeline with the cloud list.
	 */
	class OrientationClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				if (UbiaApplication.isSupportPad && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					finish();
				}
				else {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						if ((!UbiaApplication.isSupportPad) && getDevice(LiveView.this).deviceInfo.timeline == 0 ||
								getDevice(LiveView.this).deviceInfo.timeline == 1 && eventListType == 0) {
							bottomRl.setVisibility(View.GONE);
						}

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
	 * Wires the buttons, bars and touch relays; onCreate calls it once, after the device setup.
	 */
	private void initOnClickListener() {
		diagnosisTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getDevice(LiveView.this) != null)
					callGetDiagDoc(LiveView.this, getDevice(LiveView.this));
			}
		});
		fullBtn.setOnClickListener(new OrientationClickListener());
		fullImg.setOnClickListener(new OrientationClickListener());
		lightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ignored before the first frame. lignt_black with function[0] equal to 0, or the
				// nobotton variant, has no button action. Devices with the new light logic cycle
				// lightStatusTemp, and the rest pass lightstatus to the old logic.
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				if (getDevice(LiveView.this).deviceInfo.lignt_black == 1
						&& getDevice(LiveView.this).deviceInfo.function[0] == (byte) 0x00
						|| getDevice(LiveView.this).deviceInfo.lignt_new_logic_nobotton == 1) {
				}  else {
					byte[] function = getDevice(LiveView.this).deviceInfo.function;
					int lightstatus = getDevice(LiveView.this).deviceInfo.lightstatus;
					if (getDevice(LiveView.this).deviceInfo.lignt_new_logic == 1
                            || getDevice(LiveView.this).deviceInfo.lignt_new_logic_nonone == 1
							|| getDevice(LiveView.this).deviceInfo.lignt_black == 1) {
						lightstatus = getDevice(LiveView.this).deviceInfo.lightStatusTemp;
						callNewLightBtnLightLogic(LiveView.this,lightstatus,function);
					}else {
						invokeOldLightBtnLightLogic(LiveView.this,lightstatus,function);
					}

				}
			}
		});

		recordBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recording toggles only while neither the spinner nor the reconnect button shows;
				// the landscape button below has no such check.
				if (mProgressBar.getVisibility() == View.GONE
						&& reconnectBtn.getVisibility() == View.GONE) {
					callSetRecord(LiveView.this);
				}
			}
		});

        recordLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    callSetRecord(LiveView.this);
            }
        });

		// Tints the photo button gray while pressed and white otherwise.
		setSelectorDrawable(photoBtn, (getResources().getColor(R.color.gray_color)),
				(getResources().getColor(R.color.white)));

		// 抓拍
		photoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				savePhoto();
			}
		});

		eventBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs the first frame and storage permission. While the request is pending,
				// isShowPermission makes onPause and onResume skip their stream handling. The list
				// toggles only when the time-over panel is hidden, the user has playback
				// permission and the connection indicators are gone.
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				boolean hasPermission = requestPermission(CODE_FOR_WRITE_PERMISSION);
				if (hasPermission) {
					isShowPermission = false;
				} else {
					isShowPermission = true;
					return;
				}
				if(findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
					try {
						if (!PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo, PermissionUtil.permission_playback)) {

						} else if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							invokeChangeEventList(LiveView.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		photoLandBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				savePhoto();
			}
		});
		// 声音
		audioBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				setMute();
			}
		});
		// Toggles playback audio for event playback or the mp4 player; setPlaybackMute checks
		// which one is active.
		play_audio_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setPlaybackMute();
			}
		});
		//按钮点击切换清晰度
		qualityBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				changeCH();
			}
		});
		//按钮点击切换清晰度
		LandQualityBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				changeCH();
			}
		});

		//调整焦距
		landScaleSeekBar.setOnSeekChangeListener(new com.warkiz.widget.OnSeekChangeListener() {
			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
				getDevice(LiveView.this).connected = true;
			}

			// Example: bar 0.625 gives level 4.125, rounded down to the 0.5 step 4.0 and sent as
			// 40. For focus 0 the fragment also gets the value 2 seconds later, replacing a
			// pending one, and a bar below 1.0 recentres the picture.
			@Override public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
				LogUtils.dTag("guo..", "onStopTrackingTouch");
				try {
					// 焦距按0.5取整后放大10倍
					float zoomLevel = seekBar.getProgressFloat() * 5 + 1;
					int zoom = (int) ((zoomLevel - zoomLevel % 0.5f) * 10);
					getDevice(LiveView.this).recordController.setLensZoom(zoom);
					if(getDevice(LiveView.this).deviceInfo.focus == 0) {
						if (getPtzFragment(LiveView.this) != null) {
							if (getPtzFragment(LiveView.this).ptzHandler.hasMessages(0)) {
								getPtzFragment(LiveView.this).ptzHandler.removeMessages(0);
							}
							Message message = new Message();
							message.arg1 = zoom;
							message.what = 0;
							getPtzFragment(LiveView.this).ptzHandler.sendMessageDelayed(message, 2000);
						}
						getDevice(LiveView.this).connected = false;
						if(seekBar.getProgressFloat()<1.0){
							monitor.moveCenter();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			// Drags made by the user are mirrored onto the portrait zoom bar.
			@Override public void onSeeking(com.warkiz.widget.SeekParams seekParams) {
				float progress = seekParams.progressFloat;
				if (seekParams.fromUser){
					scaleSeekBar.setProgress(progress);
				}
			}
		});
		// 时间进度条
        time_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Event mode seeks to the progress plus eventStartTime, both in seconds, so start 1000
            // and progress 12 seek to 1012. For an mp4 the progress is in milliseconds.
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                setOnSeekbar(LiveView.this, false);
                if (getIsPlayEvent(LiveView.this)) {
                    setIsSeekBarClick(LiveView.this, false);
                    int progress = seekBar.getProgress() + eventStartTime;
                    seekEventRecord(progress);
                }
                else if (UbiaApplication.isHiCamPlayer) {
                    if (getIsPlaying(LiveView.this)) {
                        if (play_monitor != null) {
                            play_monitor.seekTo(seekBar.getProgress());
                        }
                    } else {
                        playMp4(seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setOnSeekbar(LiveView.this, true);
                if (getIsPlayEvent(LiveView.this)) {
                    setIsSeekBarClick(LiveView.this, true);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In event mode the label follows the drag, as progress seconds times 1000.
                if (fromUser && getIsPlayEvent(LiveView.this)) {
                    current_time_txt.setText(invokeTimeData(LiveView.this, progress * 1000));
                }
            }
        });


		// Both settings buttons first stop a recording in progress, since callSetRecord toggles,
		// and open settings only while logged in.
		settingBtn.setVisibility(View.VISIBLE);
		settingBtnLand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    if (getDevice(LiveView.this).isLoggedIn()) {
                        if (getDevice(LiveView.this).getRecorder().isRecording()) {
                            callSetRecord(LiveView.this);
                        }
                        openSettings(LiveView.this,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
		settingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    if (getDevice(LiveView.this).isLoggedIn()) {
                        if (getDevice(LiveView.this).getRecorder().isRecording()) {
                            callSetRecord(LiveView.this);
                        }
                        openSettings(LiveView.this,false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//开始/暂停播放
		play_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In event mode, firstEventTime 0 means nothing is playing yet, so the press
				// starts playback; otherwise it pauses or resumes. For an mp4, a completed player
				// restarts at 1 ms, and otherwise the press toggles pause.
				if (getIsPlayEvent(LiveView.this)) {
					LogUtils.dTag("guo..event", "firstEventTime = " + getFirstEventTime(LiveView.this) + ",totalTime=" + getTotalTime(LiveView.this));
					if (getFirstEventTime(LiveView.this) == 0) {
                        callPlayEventRecord(LiveView.this);
					} else {
						if (!eventPlaying) {
                            resumeEventRecord();
						} else {
                            callPauseEventRecord(LiveView.this);
						}
					}
				} else if (UbiaApplication.isHiCamPlayer) {
					if (play_monitor.currentState == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
						playIjk(1);
					} else {
                        callPauseMp4(LiveView.this);
					}
				}
			}

		});

		reconnectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The reconnect button restarts the connect timeout, resets the views and stops
				// the session.
				reconnect();
			}
		});
		backLiveTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				invokeBackLive(LiveView.this);
			}
		});
		// 音量调节条
        volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                setIsSettingVol(LiveView.this, false);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (!getIsSettingBri(LiveView.this)) {
                    setIsSettingVol(LiveView.this, true);
                    invokeSetVolume(LiveView.this, progress, true);
                }
            }
        });

		// 调节亮度
        briSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                setIsSettingBri(LiveView.this, false);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (!getIsSettingVol(LiveView.this)) {
                    setIsSettingBri(LiveView.this, true);
                    setBrightness(progress, true);
                }
            }
        });


		// 把父布局上的触摸转给时间条，扩大其可触范围
		seekBarParentLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Rect seekRect = new Rect();
				time_seek.getHitRect(seekRect);
				if (motionEvent.getY() < (seekRect.top - 500) || motionEvent.getY() > (seekRect.bottom + 500))
					return false;
				float y = seekRect.top + (seekRect.height() / 2);
				float x = motionEvent.getX() - seekRect.left;
				if (x < 0) x = 0;
				else if (x > seekRect.width()) x = seekRect.width();
				MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
				return time_seek.onTouchEvent(event);
			}
		});

	}
	/**
	 * Loads the player's native libraries once; profileBegin is paired with profileEnd in onStop.
	 */
	private void initIjkPlayer() {
		// 初始化ijkplayer
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");

	}

	/**
	 * Stops the device stream without releasing it, so resumeEventRecord can start it again.
	 */
	private void pauseEventRecord() {
		LogUtils.dTag("guo..event", "pauseEventRecord");
		play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
		device.stopStreaming();
		eventPlaying = false;
	}

	/**
	 * Toggles the mp4 player and sets play_btn to the opposite icon.
	 */
	private void pauseMp4() {
		if (play_monitor != null) {
			if (!play_monitor.isPlaying()) {
				play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
				play_monitor.start();

			} else {
				play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
				play_monitor.pause();

			}
		}
	}

	/**
	 * Inflates the two pager pages; page 2 holds the lock, PTZ and zoom controls whose fields are
	 * set here. The offscreen limit of 2 keeps both pages alive. It can run from onCreate or
	 * EXT_FUNCTION, and views are created anew on each call.
	 */
	private void initPagerView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		ll_dot = inflater.inflate(R.layout.ll_dot, null);
		ll_dot2 = inflater.inflate(R.layout.ll_dot_2, null);

		viewList.clear();
		viewList.add(ll_dot);
		viewList.add(ll_dot2);
		scaleSeekBar = ll_dot2.findViewById(R.id.indicatorSeekBar);
		scaleSeekBarRl = ll_dot2.findViewById(R.id.scalebar_rl);
		lockBtn = ll_dot2.findViewById(R.id.lock_btn);
		lockPtzBtn = ll_dot2.findViewById(R.id.ptz_lock_btn);
		lockBtn.setOnClickListener(v -> unLock(v));
		lockPtzBtn.setOnClickListener(v -> unLock(v));
		ptzLl = ll_dot2.findViewById(R.id.ptz_ll);
		ptzUpBtn = ll_dot2.findViewById(R.id.ptz_up_btn);
		ptzDownBtn = ll_dot2.findViewById(R.id.ptz_down_btn);
		ptzLeftBtn = ll_dot2.findViewById(R.id.ptz_left_btn);
		ptzRightBtn = ll_dot2.findViewById(R.id.ptz_right_btn);
		ptzSpeedBtn = ll_dot2.findViewById(R.id.ptz_level_img);
		ptzZoomInBtn = ll_dot2.findViewById(R.id.ptz_zoomin_img);
		focusZoomInBtn = findViewById(R.id.focus_zoomin_img);
		// The focus buttons live in the activity layout. A press starts a continuous zoom on the
		// landscape bar; release stops it and sends the level 300 ms later, replacing a pending
		// send. The level is p*5+1, or p+1 for focus 1, so p 0.4 gives 30 or 14.
		focusZoomInBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				LogUtils.dTag("guo..onTouch", "event.getAction() = " + motionEvent.getAction());
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						monitor.zoom(1, landScaleSeekBar);
						break;
					case MotionEvent.ACTION_UP:
						monitor.stopZoom();
						float level  = (landScaleSeekBar.getProgressFloat() * 5) + 1;
						if (getDevice(LiveView.this).deviceInfo.focus == 1) {
							level = landScaleSeekBar.getProgressFloat() + 1;
						}
						zoomHandler.removeMessages(0);
						Message m = new Message();
						int zoomValue = (int) (level * 10.0f);
						m.arg1 = zoomValue;
						m.what = 0;
						zoomHandler.sendMessageDelayed(m, 300);
						break;
				}
				return true;
			}
		});
		focusZoomOutBtn = findViewById(R.id.focus_zoomout_img);
		focusZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				LogUtils.dTag("guo..onTouch", "event.getAction() = " + motionEvent.getAction());
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						monitor.zoom(0, landScaleSeekBar);
						break;
					case MotionEvent.ACTION_UP:
						monitor.stopZoom();
						float level  = (landScaleSeekBar.getProgressFloat() * 5) + 1;
						if (getDevice(LiveView.this).deviceInfo.focus == 1) {
							level = landScaleSeekBar.getProgressFloat() + 1;
						}
						zoomHandler.removeMessages(0);
						Message m = new Message();
						int zoomValue = (int) (level * 10.0f);
						m.arg1 = zoomValue;
						m.what = 0;
						zoomHandler.sendMessageDelayed(m, 300);
						break;
				}
				return true;
			}
		});

		// For vrexttype 3, connected stays true while the button is held and the zoom follows the
		// page 2 bar; other devices zoom the picture without a bar.
		ptzZoomInBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
							getDevice(LiveView.this).connected = true;
							monitor.zoom(1, scaleSeekBar);
						} else {
							monitor.zoom(1, null);
						}
						break;
					case MotionEvent.ACTION_UP:
						getDevice(LiveView.this).connected = false;
						monitor.stopZoom();
						break;
				}
				return true;
			}
		});
		// Zoom out also recentres the picture on release.
		ptzZoomOutBtn = ll_dot2.findViewById(R.id.ptz_zoomout_img);
		ptzZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
							monitor.zoom(0, scaleSeekBar);
							getDevice(LiveView.this).connected = true;
						} else {
							monitor.zoom(0, null);
						}

						break;
					case MotionEvent.ACTION_UP:
						getDevice(LiveView.this).connected = false;
						monitor.moveCenter();
						monitor.stopZoom();
						break;
				}
				return true;
			}
		});

		myAdapter = new MyPagerAdapter(viewList);
		mViewPager.setAdapter(myAdapter); //这里使用适配器
		mViewPager.setOffscreenPageLimit(viewList.size());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Highlights the dot for the page being shown.
				if(position == 0){
					dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
					dot2Img.setBackgroundResource(R.mipmap.yuan2);
				} else {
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
	 * Reuses the fragment once it exists; commitAllowingStateLoss lets this run from handler
	 * messages after state has been saved.
	 */
	private void initPtzFragment(){
		androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction beginTransaction =  supportFragmentManager.beginTransaction();
		if(ptzFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", mDevUID);
			ptzFragment = new PtzFragment();
			ptzFragment.setArguments(bundle);
		}
		beginTransaction.replace(R.id.ptzFrameLayout,  ptzFragment);
		beginTransaction.commitAllowingStateLoss();
		LogUtils.dTag("guo..", "initPtzFragment .");
	}

	//设置全双工
	private void initSetTalkDuplex(){
		/**设置全双工监听按钮事件*/
		boolean talkDuplex = SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"));
		if(talkDuplex) { //UI上开启全双工
			if(device != null && device.deviceInfo.talk_duplex == 0) { //属性全双工支持
				/**
				 * 如果是全双工，需要改变微动监听按钮事件
				 * */
				/**----------说话-----------*/
				micBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
											if(getIsApMode(LiveView.this)) {
												setTalk();
											} else {
												if(PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo,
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
				/**横屏如果是全双工，需要改变微动监听按钮事件*/
				/**----------说话-----------*/
				micLandBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
											if(getIsApMode(LiveView.this)) {
												setTalk();
											} else {
												if(PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo,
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
				return;
			}
		}
		// Without duplex the mic is press-to-talk: down shows sound on and starts talk, and up
		// stops it and hides the voice changer.
		micBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						soundTouchRl.setVisibility(View.GONE);
						getDevice(LiveView.this).stopTalkDuplex();
						micBtn.setBackgroundResource(R.mipmap.mic_off);
						break;
					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micBtn.setBackgroundResource(R.mipmap.mic_on);
						invokeStartTalkDuplex(LiveView.this);
						break;
				}
				return true;
			}
		});
		//横屏的时候，监听按压事件
		micLandBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						soundTouchRl.setVisibility(View.GONE);
						getDevice(LiveView.this).stopTalkDuplex();
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
						break;
					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
						invokeStartTalkDuplex(LiveView.this);
						break;
				}
				return true;
			}
		});
	}

	static int getStreamType(LiveView view) {
		return view.streamType;
	}

	static void callInitPtzFragment(LiveView view) {
		view.initPtzFragment();
	}

	static DeviceAdvancedSettings getAdvancedSettings(LiveView view) {
		return view.advancedSettings;
	}

	static Dialog getTextTipDialog(LiveView view) {
		return view.textTipDialog;
	}

	static void callInitSetTalkDuplex(LiveView view) {
		view.initSetTalkDuplex();
	}

	static Timer getAutoSleepTimer(LiveView view) {
		return view.autoSleepTimer;
	}

	static Dialog getTextTipDialog2(LiveView view) {
		return view.textTipDialog2;
	}

	static void callNewLightBtnLightLogic(LiveView view, int lightStatusTemp, byte[] bs) {
		view.newLightBtnLightLogic(lightStatusTemp, bs);
	}

	static int getBattery(LiveView view) {
		return view.battery;
	}

	static Handler getTimeOutHandler(LiveView view) {
		return view.timeOutHandler;
	}

	static void callNewLightLogic(LiveView view) {
		view.newLightLogic();
	}

	static Handler getChangeEventHandler(LiveView view) {
		return view.changeEventHandler;
	}

	static Timer getTimeoutTimer(LiveView view) {
		return view.timeoutTimer;
	}

	static void callPauseEventRecord(LiveView view) {
		view.pauseEventRecord();
	}

	static LiveCloudListMvFragment getCloudSaveVideoListFragment(LiveView view) {
		return view.cloudSaveVideoListFragment;
	}

	static int getTotalTime(LiveView view) {
		return view.totalTime;
	}

	static void callPauseMp4(LiveView view) {
		view.pauseMp4();
	}

	static int getCurrentTime(LiveView view) {
		return view.currentTime;
	}

	static Handler getUiHandler(LiveView view) {
		return view.uiHandler;
	}

	static void callPlayEventRecord(LiveView view) {
		view.playEventRecord();
	}

	//按下灯光按钮时切换到下一个灯光状态，并发送给设备
	private void newLightBtnLightLogic(int lightStatusTemp, byte[] bs) {
		DeviceInfo info = device.deviceInfo;
		// For lignt_black_white, 1 goes to 2, then 3, then back to 1, or from 1 to 3 with the
		// nonone flag. Long-power devices with bs[0] equal to 1 cycle 0, 1, 2, 3, 0; without it,
		// 0, 2, 3, 0, and 1 stays. For lignt_black, 1 or 4 go to 2 and other states to 1.
		// Otherwise, with bs[0] equal to 1, 0 becomes 1 and anything else becomes 0. The result is
		// stored and sent with flag 1 even when it did not change.
		if (info.lignt_black_white == 1) {
			if (lightStatusTemp == 1) {
				if (info.lignt_new_logic_nonone == 1) {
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
		} else if (info.isLongPowerDevice) {
			if (bs[0] == 1) {
				if (lightStatusTemp == 1) {
					if (info.lignt_new_logic_nonone == 1) {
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
			} else if (lightStatusTemp == 0) {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
				lightStatusTemp = 2;
			} else if (lightStatusTemp == 2) {
				uiHandler.sendEmptyMessage(LIGHT_AUTO);
				lightStatusTemp = 3;
			} else if (lightStatusTemp == 3) {
				uiHandler.sendEmptyMessage(LIGHT_IR);
				lightStatusTemp = 0;
			}
		} else if (info.lignt_black == 1) {
			if (lightStatusTemp == 1 || lightStatusTemp == 4) {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
				lightStatusTemp = 2;
			} else {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
				lightStatusTemp = 1;
			}
		} else if (bs[0] == 1) {
			if (lightStatusTemp == 0) {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
				lightStatusTemp = 1;
			} else {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
				lightStatusTemp = 0;
			}
		}
		device.deviceInfo.lightStatusTemp = lightStatusTemp;
		device.recordController.setLightMode(lightStatusTemp, 1);
	}

	//根据设备当前灯光状态刷新灯光按钮
	private void newLightLogic() {
		DeviceInfo info = device.deviceInfo;
		// lightStatusTemp is reset from lightstatus so the next press cycles from the device's
		// state. The icon mapping is 1 white, 0 IR, 2 none and others auto; devices with
		// function[0] equal to 1 and no long power show only white or none.
		if (info.lignt_black == 0 && info.lignt_new_logic_nobotton == 0) {
			int lightstatus = info.lightstatus;
			info.lightStatusTemp = lightstatus;
			if (info.function[0] == 1 && !info.isLongPowerDevice) {
				if (lightstatus == 1) {
					uiHandler.sendEmptyMessage(LIGHT_WHITE);
				} else {
					uiHandler.sendEmptyMessage(LIGHT_NONE);
				}
			} else if (lightstatus == 1) {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
			} else if (lightstatus == 0) {
				uiHandler.sendEmptyMessage(LIGHT_IR);
			} else if (lightstatus == 2) {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
			} else {
				uiHandler.sendEmptyMessage(LIGHT_AUTO);
			}
		} else {
			info.lightStatusTemp = info.lightstatus;
			if (info.lightStatusTemp == 1) {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
			} else {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
			}
		}
	}

	/**
	 * bs is the cloudType bytes from the login callback. bs[0] equal to 1 copies lightmode into
	 * lightstatus and shows it; otherwise types 4, 13 and 16 show IR or none. bs[1] equal to 1
	 * then posts an on or off icon, which is processed later and therefore decides the final
	 * background.
	 */
	private void oldLightLogic(byte[] bs) {
		if (bs[0] == 1) {
			DeviceInfo info = device.deviceInfo;
			int lightmode = info.lightmode;
			info.lightstatus = lightmode;
			if (lightmode == 1) {
				uiHandler.sendEmptyMessage(LIGHT_WHITE);
			} else if (lightmode == 0) {
				uiHandler.sendEmptyMessage(LIGHT_IR);
			} else {
				uiHandler.sendEmptyMessage(LIGHT_NONE);
			}
		} else {
			DeviceInfo info = device.deviceInfo;
			int deviceType = info.deviceType;
			if (deviceType == 4 || deviceType == 13 || deviceType == 16) {
				if (info.lightmode == 0) {
					uiHandler.sendEmptyMessage(LIGHT_IR);
				} else {
					uiHandler.sendEmptyMessage(LIGHT_NONE);
				}
			}
		}
		if (bs[1] == 1) {
			if (device.deviceInfo.lightstatus == 0) {
				uiHandler.sendEmptyMessage(LIGHT_OFF);
			} else {
				uiHandler.sendEmptyMessage(LIGHT_ON);
			}
		}
	}

    /**
     * Releases event playback, pauses a playing mp4, restarts the 30 second connect timer, resets
     * the views and stops the session. Without a device, as in AP mode before discovery, the LAN
     * search starts again instead.
     */
    private void reconnect() {
        try {
            if (isPlayEvent) {
                if (device != null) {
                    device.release();
                }
            }

            if (isPlayMp4) {
                if (play_monitor != null && isPlaying) {
                    play_monitor.pausePlayback();
                }
            }
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
            }

            backLive();
            reconnectBtn.setVisibility(View.GONE);
            diagnosisTv.setVisibility(View.GONE);

            if (device != null) {
                device.stopAll();
            } else {
                UBICAPIs.p4p_client_stoplansearch();
                UBICAPIs.p4p_client_startlansearch(1, 100, 1000);
            }
        } catch (Exception e) {
            getHelper().showMessage("Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts the device stream again and marks the event as playing, showing the pause icon.
     */
    private void resumeEventRecord() {
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        device.startStreaming();
        eventPlaying = true;
        LogUtils.dTag("trace..event", "resumeEventRecord:" + eventStartTime);
    }

    /**
     * What 31 refreshes the bar and re-posts itself every 500 ms. MP4_STOP, the player listeners
     * and onDestroy remove it.
     */
    private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 31) {
                refreshSeekBar();
            }
            return false;
        }
    });

    /**
     * The thumb stays put while the user drags (onSeekbar), but the labels still update; the
     * position and totalTime are in milliseconds.
     */
    private void refreshSeekBar() {
        try {
            int currentPosition = 0;
            if (play_monitor != null) {
                currentPosition = play_monitor.getCurrentPosition();
            }
            if (!onSeekbar) {
                time_seek.setProgress(currentPosition);
            }
            time_seek.setMax(totalTime);
            total_time_txt.setText(timeData(totalTime));
            current_time_txt.setText(timeData(currentPosition));
            // keeps polling the player position while the mp4 plays
            mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
        } catch (Exception e) {
            LogUtils.dTag("trace..", "refreshSeekBar error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Needs storage permission, and a pending request sets isShowPermission. It toggles according
     * to the recorder's current state.
     */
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

    /**
     * Writes a snapshot off the main thread into DCIM/YBox, creating only the last directory
     * level. The toast goes back through runOnUiThread, and a null snapshot or failed save is only
     * logged.
     */
    private void savePhoto() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            new Thread() {
                @Override
                public void run() {
                    File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
                    if (!dir.exists()) {
                        try {
                            dir.mkdir();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap snapshot = getSnapshot();
                    LogUtils.dTag("trace..savePhoto", "bitmap=" + snapshot);
                    String fileName = "YBox_" + AndroidFileUtil.getFileNameWithTime(mDevice.installmode, mDevice.hardware_pkg);
                    if (snapshot != null && BitmapUtil.saveImage(LiveView.this, fileName, snapshot)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LiveView.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        LogUtils.dTag("trace..", "savePhoto fail");
                    }
                }
            }.start();
        } else {
            isShowPermission = true;
        }
    }

    /**
     * With isAdjust true the value is an absolute percentage: 50 gives 0.5, clamped to the range
     * 0.1 to 1, and a negative value only reapplies lp. With isAdjust false, distance/255 is added
     * to the current value, so 0.5 plus 51 gives 0.7, shown as 70. Both paths save the result.
     */
    private void setBrightness(float distance, boolean isAdjust) {
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);

        if (isAdjust) {
            if (distance < 0) {
                getWindow().setAttributes(lp);
            } else {
                lp.screenBrightness = distance * 0.01f;

                if (lp.screenBrightness > 1) {
                    lp.screenBrightness = 1.0f;
                } else if (lp.screenBrightness < 0.1) {
                    lp.screenBrightness = 0.1f;
                }
                getWindow().setAttributes(lp);
                SharedPreferencesMaganger.setBrightness(this, distance);
            }
        } else {
            if (briSeekBarLl.getVisibility() == View.GONE) {
                briSeekBarLl.setVisibility(View.VISIBLE);
                volSeekBarLl.setVisibility(View.GONE);
                briSeekBar.setMax(100);
            }
            lp.screenBrightness = lp.screenBrightness + distance / 255.0f;

            if (lp.screenBrightness > 1) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.1) {
                lp.screenBrightness = 0.1f;
            }


            getWindow().setAttributes(lp);
            int brightness = (int) Math.ceil(lp.screenBrightness * 100);
            briSeekBar.setProgress(brightness);
            SharedPreferencesMaganger.setBrightness(this, brightness);
        }
    }

    /**
     * With isAdjust true the music stream is set to volume. With false, volume is added to the
     * current level and the bar shows the level the system reports back afterwards.
     */
    private void setVolume(int volume, boolean isAdjust) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volSeekBarLl.getVisibility() == View.GONE) {
            volSeekBarLl.setVisibility(View.VISIBLE);
            briSeekBarLl.setVisibility(View.GONE);
            volSeekBar.setMax(maxVolume);
        }
        uiHandler.removeMessages(SEEKBAR_HIDE);
        uiHandler.sendEmptyMessageDelayed(SEEKBAR_HIDE, 3000);
        if (isAdjust) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume + currentVolume, 0);
            int newVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtils.dTag("touchesMoved", "最大 音量2：" + maxVolume + ".." + "当前音量：" + currentVolume + ".." + "新音量：" + newVolume);
            volSeekBar.setProgress(newVolume);
        }
    }

    /**
     * Clears the base time so the first key frame sets it, sends play from eventStartTime with a
     * new seq, then prepares the views.
     */
    private void playEventRecord() {
        firstEventTime = 0;
        seq += 3;
        device.playRecord(eventStartTime, seq, 0);
        LogUtils.dTag("trace..event", "playEventRecord:" + eventStartTime);
        eventPlay();
    }

    private void seekEventRecord(int second) {
        LogUtils.dTag("trace..event", "seekEventRecord:" + second + ".." + eventStartTime + "/" + eventMaxTime);
        // Example: with start 1000 and length 30, a seek to 1030 is sent as 1028. The spinner
        // shows until frames arrive.
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        seq += 3;
        // a seek to the very end of the event is moved back by two seconds
        if (second == eventStartTime + eventMaxTime) {
            second -= 2;
        }
        device.seekEventRecord(second, seq);
        mProgressBar.setVisibility(View.VISIBLE);
        eventPlaying = true;
    }

    private void playBitMapRecord() {}

    /**
     * Checks the file off the main thread; a missing file leaves the view unchanged. The views and
     * player start in MP4_PLAY.
     */
    private void playMp4(final int time) 
    {
        new Thread() {
            @Override
            public void run() {
                if (!new File(mp4Path).exists()) {
                    return;
                }
                LogUtils.eTag("trace..mp4", "playMp4=" + mp4Path + ".holder=" + LiveView.getHolder(LiveView.this));
                uiHandler.sendEmptyMessage(MP4_PLAY);
            }
        }.start();
    }

    /**
     * Removes any polling message before posting a new one, so only one 500 ms refresh loop runs.
     */
    private void playIjk(int time) {
        try {
            play_monitor.seekTo(time);
            play_monitor.setVideoPath(mp4Path);
            play_monitor.start();
            seekBarRl.setVisibility(View.VISIBLE);
            mp4SeekHandler.removeMessages(31);
            play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
            mp4SeekHandler.sendEmptyMessageDelayed(31, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only after the first frame, and toggles live audio along with its icon.
     */
    private void setMute() {
        if (isReceiveFrame) 
        {
            if (!device.isLiveAudioMute()) 
            {
                device.setLiveAudioMute(true);
                refreshMuteStatus(true);
            } 
            else 
            {
                device.setLiveAudioMute(false);
                refreshMuteStatus(false);
            }
        }
    }

    /**
     * Event mode toggles the device's playback mute. For a playing mp4, unmuting restores the
     * volume as current over maximum, so 6 of 15 gives 0.4, and muting sets it to 0.
     */
    private void setPlaybackMute() {
        if (isPlayEvent) {
            if (device.isPlaybackAudioMute()) 
            {
                device.setPlaybackAudioMute(false);
                play_audio_btn.setImageResource(R.mipmap.sound_on);
            } else {
                play_audio_btn.setImageResource(R.mipmap.sound_off);
                device.setPlaybackAudioMute(true);
            }
        }

        if (isPlayMp4) {
            if (!play_monitor.isPlaying()) 
            {
                return;
            }
            if (play_monitor.muted) 
            {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                float currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                LogUtils.dTag("trace..", String.format("volume=%s,maxVolume=%s,setVolume=%s", currentVolume, maxVolume, (currentVolume / maxVolume)));
                play_monitor.setVolume(currentVolume / maxVolume);
                play_audio_btn.setImageResource(R.mipmap.sound_on);
                play_monitor.muted = false;
            } else {
                play_audio_btn.setImageResource(R.mipmap.sound_off);
                play_monitor.setVolume(0);
                play_monitor.muted = true;
            }

        }
    }

    private void refreshMuteStatus(final boolean isMute) {
        if (isMute) {

            audioBtn.setBackgroundResource(R.mipmap.sound_off);
        } else {
            audioBtn.setBackgroundResource(R.mipmap.sound_on);
        }
    }

    private void refreshRecordStatus(final boolean isStarted) {
        if (isStarted) {
           startRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * Posts to the UI thread because stopTalk also runs on the worker thread of
     * OnLiveCloudVideoFileCallback, by way of setTalk.
     */
    private void refreshTalkStatus(final boolean isTalking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isTalking) {
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveView.this, getHelper().getConfig("USER_NAME"))) {
                        soundTouchRl.setVisibility(View.VISIBLE);
                    }
                    micBtn.setBackgroundResource(R.mipmap.mic_on);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setBackgroundResource(R.mipmap.mic_off);
                    micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
                }
                LiveView.setIsTalk(LiveView.this, isTalking);
            }
        });
    }

    /**
     * Channel index 0 shows SD, and any other index shows HD.
     */
    private void setStreamType() {
        if (mDevice != null) {
            if (mDevice.getChannelIndex() == 0) {
                streamTv.setText(getString(R.string.live_sd));
            } else {
                streamTv.setText(getString(R.string.live_hd));
            }
        }
    }

    /**
     * The claim runs on the io scheduler and reports on the main thread. Success clears
     * isLeftTimePlan and shows a confirmation; failure only closes the wait dialog.
     */
    private void showClaimLifeTimeDialog() {
        claimLifeDialog = DialogHelper.getInstance().showTitledDialog(this, getString(R.string.get_lifetime_plan), getString(R.string.claim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimLifeDialog.dismiss();
                showWaitDialog();
                UbiaApiType_ClaimLifetimePlanRequest claimLifeTimePlanRequest = new UbiaApiType_ClaimLifetimePlanRequest();
                List<UbiaApiType_ClaimLifetimePlanItem> list = new ArrayList<>();
                UbiaApiType_ClaimLifetimePlanItem claimLifetimePlanItem = new UbiaApiType_ClaimLifetimePlanItem();
                claimLifetimePlanItem.device_uid = device.getViewPassword();
                claimLifetimePlanItem.iccid = device.deviceInfo.iccid;
                list.add(claimLifetimePlanItem);
                claimLifeTimePlanRequest.items = list;
                ApiServiceInitializer.getApiService().callClaimLifetimePlan(claimLifeTimePlanRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> onClaimResponse(baseResponse), e -> onClaimError(e));
            }

            private void onClaimResponse(BaseResponse baseResponse) {
                dismissWaitDialog();
                if (baseResponse.getCode() == 0) {
                    device.deviceInfo.isLeftTimePlan = false;
                    claimLifeDialog = DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.get_it), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimLifeDialog.dismiss();
                        }
                    });
                }
            }

            private void onClaimError(Throwable throwable) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Recharge opens the SIM service screen with the uid and iccid, then the screen closes; finish
     * runs even without a device.
     */
    private void showFlowAlert(String msg) {
        try {
            this.showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, null, getString(R.string.setting_4g_recharge),
                    getString(R.string.cancel), msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                if (device != null) {
                                    Intent intent = new Intent(LiveView.this, SimCardServiceActivity.class);
                                    intent.putExtra("uid", device.getViewPassword());
                                    intent.putExtra("iccid", device.deviceInfo.iccid);
                                    startActivity(intent);
                                    showComfirmDialog.dismiss();
                                }
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Adds the family's country and province and a zone tag to the message. Cards that are not
     * imported get an OK button and a contact button, and both close the screen; imported cards
     * can only dismiss. showTipDialog is assigned only here, so the dialog is built once per
     * instance.
     */
    private void showIccidInvalid()
    {
        int familyId = device.deviceInfo.familyId;
        List<LocalInfo> localList = new LocalInfoDao(this).getAllLocalInfo();
        String ct = "";
        for (LocalInfo localInfo : localList)
        {
            if (localInfo.getId() == familyId)
            {
                ct = "\n" + localInfo.getCountryName() + "/" + localInfo.getProvince();
                break;
            }
        }

        int zoneid = device.deviceInfo.zoneid;
        String street = "";
        switch (zoneid)
        {
            case 0:
                street = "(CN)";
                break;
            case 1:
                street = "(US)";
                break;
            case 2:
                street = "(EU)";
                break;
            case 3:
                street = "(AS)";
                break;
            case 4:
                street = "(CN)";
                break;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.live_invalid_iccid));
        builder.append(ct);
        builder.append(street);

        if (!device.deviceInfo.isImport)
        {
            if (showTipDialog == null)
            {
                showTipDialog = DialogHelper.getInstance().showTitleIconDialog(this, getString(R.string.attetion), builder.toString(), getString(R.string.ok),
                        getString(R.string.my_contact_us), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                                finish();
                            }
                        }, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                                callGetIMGroup(LiveView.this, getMDevUID(LiveView.this), getMDevUID(LiveView.this), "AfterSales", true);
                                finish();
                            }
                        });
            }
        }
        else
        {
            if (showTipDialog == null)
            {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), builder.toString(), getString(R.string.ok), null, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                            }
                        }, null);
            }
        }
    }

    /**
     * 开始视频录像
     */
    private void startRecord()
    {
        // Does nothing if a recording is already active. The counter is reset before startRecordingSession
        // because stopRecord compares it against 2000 ms to decide whether the file is kept.
        if (!device.getRecorder().isRecording())
        {
            recordStartSecCount = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                recordFlagRl.setVisibility(View.GONE);
                recordFlagLandRl.setVisibility(View.VISIBLE);
            }
            else
            {
                recordFlagRl.setVisibility(View.VISIBLE);
                recordFlagLandRl.setVisibility(View.GONE);
            }

            device.startRecordingSession();
            qualityBtn.setEnabled(false);
            qualityBtn.setAlpha(0.3f);
            LandQualityBtn.setEnabled(false);
            LandQualityBtn.setAlpha(0.3f);

            recordBtn.setBackgroundResource(R.mipmap.record_on);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);
            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Pauses a playing mp4 and shows the file's thumbnail over the player.
     */
    private void showJpgImg(FileInfo fileInfo)
    {
        if (isPlaying)
            play_monitor.pause();
        photoIv.setVisibility(View.VISIBLE);
        photoIv.setImageBitmap(fileInfo.getThumbnailImg());
        lightBtn.setVisibility(View.GONE);
    }

    /**
     * 开始对讲
     */
    private void startTalkDuplex()
    {
        // Needs talk permission and audio permission. The voice-changer panel shows only in
        // portrait and only when enabled, and the live audio icon turns on.
        if (!PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_talk))
        {
            return;
        }

        LogUtils.dTag("trace..", "startTalkDuplex=" + requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION));
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION))
        {
            if (device != null)
            {
                if (SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME"))
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    soundTouchRl.setVisibility(View.VISIBLE);
                }

                isShowPermission = false;
                device.startTalk(this);
                refreshMuteStatus(false);
            }
        }
        else
        {
            isShowPermission = true;
        }
    }

    /**
     * 停止正在进行的云台转动并恢复方向按钮，有转动被停止时返回 true
     */
    private boolean stopAllPtz()
    {
        boolean stopped = false;
        if (ptzFragment != null)
        {
            if (ptzFragment.ptzHandler.hasMessages(1))
            {
                ptzFragment.ptzHandler.removeMessages(1);
                ptzFragment.upButton.setBackgroundResource(R.mipmap.ptz_up);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(2))
            {
                ptzFragment.downButton.setBackgroundResource(R.mipmap.ptz_down);
                ptzFragment.ptzHandler.removeMessages(2);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(6))
            {
                ptzFragment.leftButton.setBackgroundResource(R.mipmap.ptz_left);
                ptzFragment.ptzHandler.removeMessages(6);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(3))
            {
                ptzFragment.rightButton.setBackgroundResource(R.mipmap.ptz_right);
                ptzFragment.ptzHandler.removeMessages(3);
                stopped = true;
            }
        }
        return stopped;
    }

    /**
     * Long-power devices get the flow-only text. Continue refills the countdown and reconnects;
     * exit closes the screen.
     */
    private void showLiveSleepTimeoutDialog()
    {
        String content = getString(R.string.setting_online_time_over_power_and_flow_tip);

        if (device.deviceInfo.isLongPowerDevice)
        {
            content = getString(R.string.setting_online_time_over_flow_tip);
        }

        liveSleepTimeoutDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, getString(R.string.reminder), getString(R.string._continue), getString(R.string.exit), content, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                device.deviceInfo.autoSleepTimeCount = device.deviceInfo.autoSleepTime;
                mProgressBar.setVisibility(View.VISIBLE);
                liveSleepTimeoutDialog.dismiss();
                reconnect();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                liveSleepTimeoutDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Called from onPause: stops recording, video, talk and mp4 playback.
     */
    private void stopPlay()
    {
        if (device != null)
        {
            stopRecord();
            device.stopVideo();
            if (isTalk)
            {
                setTalk();
            }

            stopMp4();
        }
    }

    /**
     * Queues EVENT_STOP and then the spinner message 1, in that order.
     */
    private void stopPlayEvent()
    {
        if (isPlayEvent)
        {
            uiHandler.sendEmptyMessage(EVENT_STOP);
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Reads play_monitor into a local once, so the null check and the call use the same reference.
     */
    private void stopPlayMp4()
    {
        try
        {
            IjkVideoView play_monitor = this.play_monitor;
            if (play_monitor != null)
            {
                play_monitor.stopPlayback();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void stopMp4()
    {
        if (isPlayMp4)
        {
            uiHandler.sendEmptyMessage(MP4_STOP);
        }
    }

    /**
     * Above 2000 ms the file is kept and handed to the media scanner, whose callback shows the
     * toast; shorter recordings are deleted. The UI part goes through runOnUiThread because this
     * method is also reached from the worker thread of OnLiveCloudVideoFileCallback.
     */
    private void stopRecord()
    {
        if (device != null)
        {
            if (device.getRecorder().isRecording())
            {
                try
                {
                    if (recordStartSecCount > 2000)
                    {// 录屏大于2秒才保存
                        MediaScannerConnection.scanFile(LiveView.this, new String[]{device.getRecorder().getInfo()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener()
                        {
                            public void onScanCompleted(String path, Uri uri)
                            {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(LiveView.this, getText(R.string.download_success), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        File vFile = new File(device.getRecorder().getInfo());
                        if (vFile.exists())
                        {
                            vFile.delete();
                            ToastUtils.showLong(R.string.live_save_record_fail);
                        }
                    }
                    recordStartSecCount = 0;
                    device.reset();
                    recordHandler.removeMessages(0);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (recordBtn != null)
                            {
                                recordBtn.setBackgroundResource(R.mipmap.record_off);
                                recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);
                            }
                            if (recordTimeTv != null)
                            {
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
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Stops talk and resets the mic icons.
     */
    private void stopTalk()
    {
        device.stopTalk();
        refreshTalkStatus(false);
    }

    /**
     * 毫秒转为 mm:ss
     */
    private String timeData(int millis)
    {
        // Examples: 754000 gives 754 seconds, which is 12 min 34 s and prints as 12:34; 65000
        // prints as 01:05. Minutes above 99 print with three digits.
        int totalSec = millis / 1000;
        int min = totalSec / 60;
        String text;
        if (min < 10)
        {
            text = "0" + min + ":";
        }
        else
        {
            text = min + ":";
        }
        int sec = totalSec % 60;
        return sec < 10 ? text + "0" + sec : text + sec;
    }

    /**
     * Keeps the dialog in showDiagHelpDocDialog so onDismissDialog can close it.
     */
    private void showOfflineReason(int title, String docHelpTitle, View.OnClickListener onClickListener)
    {
        try
        {
            showDiagHelpDocDialog = DialogHelper.getInstance().showDocDialog(this, title, docHelpTitle, onClickListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Skips when the tip is already showing. For warn tips, OK calls setPir with 0: a slot id of 0
     * or more arms the 2 second timeout log, and a negative one logs the failure. Info tips only
     * log the acknowledgement.
     */
    private void showPIRtipDialog(boolean warn)
    {
        if (pIRtipDialog != null && pIRtipDialog.isShowing())
            return;
        String tip = getString(R.string.freq_pir_info_tip);
        if (warn)
            tip = getString(R.string.freq_pir_warn_tip);
        popupWindowTime = System.currentTimeMillis() / 1000;
        final String tipText = tip;
        pIRtipDialog = DialogHelper.getInstance().showTitledDialog(this, tip, getString(R.string.ok), new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                pIRtipDialog.dismiss();
                if (warn && device != null)
                {
                    int slotterID = device.recordController.setPir(getMDevUID(LiveView.this), 0, LiveView.this);
                    if (slotterID >= 0)
                    {
                        Message message = new Message();
                        message.obj = tipText;
                        message.what = 20;
                        message.arg1 = slotterID;
                        commandTimeOutHandler.sendMessageDelayed(message, 2000);
                    }
                    else
                    {
                        invokeUpdateLog(LiveView.this, "is_freq_pir", tipText, null, String.format("0x%02x", 20), slotterID, null);
                    }
                }
                else
                {
                    invokeUpdateLog(LiveView.this, "is_freq_pir", tipText, null, null, null, null);
                }
            }
        });
    }

    /**
     * Sends the uid and token; on code 0 alexaStatus is copied from the reply.
     */
    private void updateAlexaStatus()
    {
        ApiClient apiClient = ApiClient.getInstance();
        AlexaJsonBean alexaJsonBean = new AlexaJsonBean();
        AlexaJsonBean.AlexaUst alexaUst = alexaJsonBean.new AlexaUst();
        alexaUst.setDevice_uid(device.getUid());
        alexaUst.setToken(getHelper().getConfig("TOKEN"));
        apiClient.updateAlexa(this, alexaUst, new JsonHttpResponseHandler()
        {


            @Override
            public void onFailure(Throwable throwable, JSONObject response)
            {
                dismissWaitDialog();
            }

            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response)
            {
                Gson gson;
                LogUtils.dTag("trace..", "updateAlexaStatus response:" + response.toString());
                gson = new Gson();
                int code = response.optInt("code");
                if (code == 0)
                {
                    String tempJson = response.toString();
                    AlexaJsonBean.AlexaUst.Resp resp = gson.fromJson(tempJson, AlexaJsonBean.AlexaUst.Resp.class);
                    device.deviceInfo.alexaStatus = resp.getData().getAlexa_status();
                }
            }
        });
    }

    /**
     * Codes 0 and 10010 both apply the iccid and import flag, and only 0 also updates the
     * database. Message 2 hides the spinner. A card that is not imported shows the invalid dialog,
     * and an imported one allows recording.
     */
    private void updateDeviceIccid(final String iccid)
    {
        ApiClient apiClient = ApiClient.getInstance();
        DeviceEditBean deviceEditBean = new DeviceEditBean();
        deviceEditBean.setToken(getHelper().getConfig("TOKEN"));
        deviceEditBean.setDevice_uid(mDevUID);
        deviceEditBean.setIcc_id(iccid);
        apiClient.updateDevice(this, deviceEditBean, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                LogUtils.dTag("trace..", "updateDevice response:" + error.getMessage());
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                super.onSuccess(statusCode, headers, responseBody);
                String tempJson = new String(responseBody);
                LogUtils.dTag("trace..", "updateDeviceIccid:" + tempJson);
                try
                {
                    JSONObject result = new JSONObject(tempJson);
                    int code = result.getInt("code");
                    if (code == 0 || code == 10010)
                    {
                        Gson gson = new Gson();
                        DeviceEditBean.Result finalResult = gson.fromJson(tempJson, DeviceEditBean.Result.class);
                        getUiHandler(LiveView.this).sendEmptyMessage(2);
                        boolean isImport = finalResult.getData().isImportX();

                        device.deviceInfo.iccid = iccid;
                        device.deviceInfo.isImport = isImport;
                        if (!isImport)
                        {
                            invokeShowIccidInvalid(LiveView.this);
                        }
                        else
                        {
                            device.setRecording(true);
                        }
                        if (code == 0)
                        {
                            DeviceDatabase deviceDatabase = new DeviceDatabase(LiveView.this);
                            deviceDatabase.updateDeviceInfo(getMDevUID(LiveView.this), device.deviceInfo.nickName, device.deviceInfo.viewPassword, 1, device.deviceInfo.zoneid, iccid, isImport);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a JSON string by formatting, URL-encodes it as UTF-8 and sends it with the uid,
     * reason, time and event name. Null arguments print as null.
     */
    private void updateLog(String reason_type, String tip, Boolean commandTimeout, String commend, Integer result, Integer commandTimeOutInt)
    {
        try
        {
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", mDevUID);
            param.put("reason_type", reason_type);
            String logExtra = String.format("{\"battery\":%s,\"tip\":\"%s\",\"commend\":\"%s\",\"CommandTimeout\":%s,\"CommandSendResult\":%s,\"commandOperationResult\":%s,\"warningTime\":%s}", battery, tip, commend, commandTimeout, result,
                    commandTimeOutInt, popupWindowTime);
            param.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
            param.put("extra_info", URLEncoder.encode(logExtra, "UTF-8"));
            param.put("_e", "popup_window");
            Log.d("trace..", "logExtra=" + logExtra);
            ApiClient.getInstance().sendUpdateLog(param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A count of zero keeps the old text.
     */
    private void updateOnlineNum()
    {
        if (onlineNum > 0)
        {
            onlineNumTv.setText(String.valueOf(onlineNum));
        }
    }

    /**
     * Creates the timer only when none exists. The first tick comes after 1 second, then one every
     * second, each posting ONLINE_TIME. pauseLiveTime cancels and nulls the timer so a later call
     * starts fresh.
     */
    private void updateOnlineTime()
    {
        if (autoSleepTimer == null)
        {
            autoSleepTimer = new Timer();
            autoSleepTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    getUiHandler(LiveView.this).sendEmptyMessage(ONLINE_TIME);
                }
            }, 1000, 1000);
        }
    }

    /**
     * Removes pending messages and drops the handler.
     */
    private void stopCalibrationTimer()
    {
        if (calibrationTimeout != null)
        {
            calibrationTimeout.removeCallbacksAndMessages(null);
            calibrationTimeout = null;
        }
    }

    /**
     * 监控页面
     *
     */
    private void updatePower() {
        if (device.deviceInfo.long_power == 1) {
            // 长供电电量不显示
            return;
        }
        if (findViewById(R.id.battery_rl).getVisibility() == View.GONE) {
            findViewById(R.id.battery_rl).setVisibility(View.VISIBLE);
        }
        // The battery hides when hardware_pkg is 0 to 18 with battery 0, or 23 while connecting.
        // Otherwise a battery of 0 returns before anything is drawn.
        if ((mDevice.hardware_pkg < 19 && mDevice.hardware_pkg >= 0 && battery == 0) || (mDevice.hardware_pkg == 23 && mProgressBar.getVisibility() == View.VISIBLE)) {
            batteryImg.setVisibility(View.GONE);
            txtLowPower.setVisibility(View.GONE);
            return;
        }
        if (batteryImg.getVisibility() == View.GONE) {
            batteryImg.setVisibility(View.VISIBLE);
        }
        if (battery == 0) {
            return;
        }
        batteryPb.setProgress(battery);
        batteryTv.setText(String.valueOf(battery));
        device.deviceInfo.battery = battery;
        // Assigns isCharge to battery_flag and branches on it. Charging draws green. At 10 or
        // below, the low-power text and red show only once connected; above 10 the normal color is
        // used.
        if (device.deviceInfo.battery_flag = isCharge) {
            batteryImg.setBackgroundResource(R.mipmap.you00);
            batteryImgFlag.setVisibility(View.VISIBLE);
            setSeekBarColor(getResources().getColor(R.color.color_green));
            if (txtLowPower.getVisibility() == View.VISIBLE) {
                txtLowPower.setVisibility(View.GONE);
            }
        } else {
            batteryImgFlag.setVisibility(View.GONE);
            if (battery <= 10) {
                if (txtLowPower.getVisibility() == View.GONE && mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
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
        if (!isCharge) {
            checkFreqPir(battery);

        }
    }

    /**
     * Clamps with the array's length at the time of the call, so level 7 on five entries becomes
     * 4.
     */
    private void updateWifi() {
        if (wifiImg != null) {
            int signalLevel = device.getSignalLevel();
            if (signalLevel >= wiFiViewRec.length) {
                signalLevel = wiFiViewRec.length - 1;
            }
            if (device.deviceInfo.is4GDevice) {
                if (wiFiViewRec.length != 6) {
                    wiFiViewRec = new int[]{R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent};
                }
            }
            wifiImg.setBackgroundResource(wiFiViewRec[signalLevel]);
        }

    }

    /**
     * On disconnect it shows a message and unregisters itself, setting receiver to null.
     */
    private void wifiState() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {

            @Override
            public void netContent(boolean isNetConnected) {
                if (!isNetConnected) {
                    getHelper().showMessageLong(R.string.login_neterror);
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        });
        registerReceiver(receiver, filter);
    }

    /**
     * AP-mode discovery: replaces the device list with one new device, fills in fixed install
     * mode, hardware package and AP name, starts live view with audio, attaches the monitor and
     * stops the search.
     */
    @Override
    public void DeviceListCallbackInterface(String uid, int state) {
        DeviceManager.devices.clear();
        device = new CameraDevice(uid, this);
        device.deviceInfo.installmode = 1;
        device.deviceInfo.hardware_pkg = 19;
        device.deviceInfo.nickName = UbiaUtil.apName;
        DeviceManager.devices.add(device);
        mDevUID = uid;
        mDevice = device.deviceInfo;
        device.setPlaybackAudioMute(defaultPlaybackMute);
        device.startLiveViewWithAudio(true, true);
        setupMonitor(isHorizontal);
        UBICAPIs.p4p_client_stoplansearch();
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(final String uid, byte[] cloudType, byte[] extthird, final String iccid) {

        // Views change only in runnables posted to uiHandler. Status 0 becomes 1. A 4G device
        // without authorisation shows CHECK_SIM, blocks recording and stops here. The rest applies
        // only when the uid is this device's.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {

                changeVrView(device.deviceInfo.isVRDevice);
                if (device.deviceInfo.long_power == 1) {
                    // 长供电电量不显示
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }
                initSetTalkDuplex();
            }


        });

        if (device.deviceInfo.status == 0) {
            device.deviceInfo.status = 1;
        }
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(CHECK_SIM);
            device.setRecording(false);
            return;
        }
        if (device.getViewPassword().equals(uid)) {
            // 4G or SIM devices use signal icons. An imported card whose iccid matches the
            // reported one allows recording; otherwise recording is blocked and the iccid is
            // checked. Devices without a card allow recording.
            if (device.deviceInfo.is4GDevice || !StringUtils.isEmpty(device.deviceInfo.iccid)) {

                wiFiViewRec = new int[]{R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent};
                if (!StringUtils.isEmpty(device.deviceInfo.iccid)) {
                    int modelNum4G = Integer.valueOf(device.recordController.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null).split("\\.")[0]);
                    LogUtils.dTag("dbg..", "import=" + device.deviceInfo.isImport + ".modelNum4G=" + modelNum4G);
                    if (device.deviceInfo.isImport && device.deviceInfo.iccid.equals(iccid)) {
                        device.setRecording(true);
                        if (device.deviceInfo.policy_hint_use_ubia) {
                            String euroCardTimeStr = mDevUID + "EURO_CARD_TIME";
                            String euroCardCountStr = mDevUID + "EURO_CARD_COUNT";
                            int euroCardTime = getHelper().getIntConfig(euroCardTimeStr);
                            int currentTime = (int) (System.currentTimeMillis() / 1000);
                            int euroCardCount = getHelper().getIntConfig(euroCardCountStr);
                            // 每天最多提示一次，共三次
                            if ((currentTime - euroCardTime) > 1 * 24 * 3600) {
                                if (euroCardCount < 3) {
                                    getHelper().saveConfig(euroCardCountStr, euroCardCount + 1);
                                    getHelper().saveConfig(euroCardTimeStr, currentTime);
                                    // Two CHECK_ICCID messages go out: the empty one reaches
                                    // checkICCID with null, which allows recording, and the second
                                    // carries the iccid.
                                    uiHandler.sendEmptyMessage(CHECK_ICCID);
                                    Message message = new Message();
                                    message.obj = iccid;
                                    message.what = CHECK_ICCID;
                                    uiHandler.sendMessage(message);
                                }
                            }
                        }
                    } else {
                        device.setRecording(false);
                        Message message = new Message();
                        message.obj = iccid;
                        message.what = CHECK_ICCID;
                        uiHandler.sendMessage(message);
                    }
                } else {
                    device.setRecording(true);
                }
            } else {
                device.setRecording(true);

            }
            LogUtils.dTag("dbg..", "live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(this, mDevUID));

            if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        getAlexaStatus();
                    }
                });

            }

            try {
                LogUtils.dTag("dbg..", "initPtzFragment .ptz=" + device.deviceInfo.ptz + ",vrexttype=" + device.deviceInfo.vrexttype);
                // PTZ, a lock or vrexttype 3 turn on extFuntion, the extra pager page and the PTZ
                // fragment.
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.lock == 1 || device.deviceInfo.vrexttype == 3) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(EXT_FUNCTION);
                    uiHandler.sendEmptyMessage(SHOW_PTZ);
                } else {
                    ptzPanelBtn.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                LogUtils.dTag("dbg..", "initPtzFragment .Exception=" + e.getMessage());
                e.printStackTrace();
            }
            // Devices with the new light logic read current_light_mode into lightstatus and
            // refresh the icon, subject to the button and function flags; others run the old logic
            // on cloudType.
            if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1
                    || device.deviceInfo.lignt_black == 1) {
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
                    } else {
                        if (device.deviceInfo.function[0] == 1) {
                            device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                            newLightLogic();
                        }
                    }
                }
            } else {
                oldLightLogic(cloudType);
            }
        }


        // The guide, firmware check and password sync run on the UI thread after the login work.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                showGuide();
                checkNewFw();
                try {
                    checkPassword();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        // An event chosen before login starts playing now.
        if (eventStartTime != 0) {
            playEventRecord();
        }
        monitor.setDeviceType(device.deviceInfo.deviceType);
    }

    public void GetPushNoteStatecallback(DateBitmapPacket a_DateBitmapPacket, boolean a_bShow) {
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String pwd, int state) {
        // Ignores other devices. Removing a queued 7 first lets a newer state cancel a pending
        // failure. Codes -2010 and -2005 go to their dialogs, and 7 applies only while the screen
        // is active. States 3, 4 and 5 arm the 5 second resolution re-request, except 3 after
        // settings; any other state shows the failure.
        if (device == null) {
            return;
        }
        if (pwd.equals(device.getViewPassword())) {
            uiHandler.removeMessages(7);
            switch (state) {
                case -2010:
                    uiHandler.sendEmptyMessage(-2010);
                    return;
                case -2005:
                    uiHandler.sendEmptyMessage(-2005);
                    return;
                case 7:
                    if (isOnActive) {
                        if (device.isPlayback() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);

                    }
                    return;
                case 6:
                    if (device.isPlayback() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(6);
                    return;

                case 3:
                    if (!isSettingBack && !timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setPlayState(0);
                    LogUtils.dTag("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                    break;
                case 4:
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setPlayState(0);
                    LogUtils.dTag("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                    break;
                case 5:
                    LogUtils.dTag("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setPlayState(0);
                    break;
                default:
                    if (device.isPlayback() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(7);
                    break;
            }
        }
    }

    @Override
    public void IOCtrlResultCallback(int SessionID, int channel, int type, byte[] data, int len) {

        // Routes device replies by type. Most payloads go unchanged to uiHandler as obj, with the
        // type as what. Type 21 cancels the PIR timeout and logs byte 6, 25 sends byte 7 as arg1,
        // 55 refreshes the status when byte 6 is 0, and 897 uses a bundle.
        switch (type) {
            case 21: {
                commandTimeOutHandler.removeMessages(20);
                byte freq = data[6];
                updateLog("is_freq_pir", getString(R.string.freq_pir_warn_tip), false, String.format("0x%02x", 20), 0, (int) freq);
                break;
            }
            case 25: {
                LogUtils.dTag("dbg...", "UBIA_IO_SET_ELOCK_RESP");
                Message msg = new Message();
                msg.arg1 = data[7];
                msg.what = OPEN_LOCK_RESULT;
                uiHandler.sendMessage(msg);
                break;
            }
            case 55:
                if (data[6] == 0) {
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            updateAlexaStatus();
                        }
                    });
                }
                break;
            case 897: {
                Bundle bundle = new Bundle();
                bundle.putByteArray("data", data);
                Message msg = new Message();
                msg.what = type;
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
                break;
            }
            case 8467: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8467;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8469:
                uiHandler.sendEmptyMessage(8469);
                break;
            case 8473: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8473;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8475: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8475;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8477: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8477;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8481:
                uiHandler.sendEmptyMessage(8481);
                break;
            case 8483: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8483;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8487: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8487;
                uiHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void OnCloudVideoDownloadState(final int result, int complete) {
        // Result 8 hides the download button, 256 reports success, and anything else reports
        // failure.
        if (result == 8) {
            uiHandler.sendEmptyMessage(8);
        } else if (result == 256) {

            uiHandler.sendEmptyMessage(256);

        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void OnLiveCloudVideoFileCallback(final FileInfo fInfo) {
        // A worker thread stops talk, recording, pending timeouts and the live stream: all streams
        // before any frame arrived, otherwise just streaming, then the mp4. Meanwhile jpg files
        // show as an image; other files set the duration in milliseconds, the path and the index,
        // and either restart the visible player after 400 ms through 1004 or start it.
        new Thread() {

            @Override
            public void run() {
                if (isTalk) {
                    setTalk();
                }
                if (device.getRecorder().isRecording()) {
                    setRecord();
                }
                timeOutHandler.removeCallbacksAndMessages(null);
                if (!isReceiveFrame) {
                    device.stopAllStreams();
                } else {
                    device.stopStreaming();
                }
                try {
                    if (isPlaying) {
                        stopPlayMp4();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
        ptzPanelBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.VISIBLE);
        if (fInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);// 隐藏超时按钮
        if (fInfo.getFileCloudPath().endsWith("jpg")) {
            backLiveTv.setVisibility(View.VISIBLE);
            seekBarRl.setVisibility(View.INVISIBLE);
            findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
            mp4Index = fInfo.getIndex();
            LogUtils.dTag("dbg..", "mp4Index=" + mp4Index);

            showJpgImg(fInfo);
        } else {

            totalTime = Integer.valueOf(fInfo.getDuration()) * 1000;

            mp4Path = fInfo.getFileLocatPath();
            mp4Index = fInfo.getIndex();
            recordTime = fInfo.getRecordTime();
            mHandler.removeMessages(1004);
            photoIv.setVisibility(View.GONE);
            if (!isPlayMp4) {
                if (play_monitor.muted) {
                    device.setPlaybackAudioMute(true);
                    play_audio_btn.setImageResource(R.mipmap.sound_off);
                } else {
                    device.setPlaybackAudioMute(false);
                    play_audio_btn.setImageResource(R.mipmap.sound_on);
                }
            }
            if (play_monitor.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(1004, 400);
            } else {
                play_monitor.setVisibility(View.VISIBLE);
                playMp4(1);
            }
            if (UbiaApplication.isSupportPad) {
                bottomRl.setVisibility(View.VISIBLE);
            }
            changeVrView(device.deviceInfo.isVRDevice);
        }
    }

    /**
     * 直播页
     */
    Disposable mDisposable, timerDisposable;

    @Override
    public void back(View v) {
        finish();
    }

    public GLView getGlView() {
        return setupMonitor(isHorizontal);
    }

    @Override
    public void getMp4Tracks(int tracks) {
    }

    @Override
    public void onClick(View v) {
        // Single-step PTZ for speedLevel 0 devices. It uses the same direction codes as the touch
        // path, 1 up, 2 down, 3 right and 6 left, and needs PTZ permission.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//当横竖屏切换的时候,会执行这个方法
        // Lays out again only when a device exists.
        if (device != null) {
            try {
                fullScreenUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void OnResult(final int login) {
        try {
            // On login result 1, when the intent's bird image matches the first cloud file, that
            // file is downloaded and aliHandler plays it.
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
        // The uid comes from dev_uid, then device_uid, then the push message's device_uid. The
        // connect timeout starts now; updateInfoTimerTask is built here but scheduled on the first
        // frame. AP mode starts the LAN search and waits for DeviceListCallbackInterface;
        // otherwise the device loads and, with eventListType 1, the cloud list follows after 500
        // ms.
        setContentView(R.layout.activity_liveview);
        // Unless the intent says otherwise, the screen turns on and shows over the lock screen.
        if (getIntent().getBooleanExtra("isUnlockScreen", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("dev_uid");
        if (uid == null)
            uid = getIntent().getStringExtra("device_uid");
        birdImg = getIntent().getStringExtra("bird_img");
        apName = getIntent().getStringExtra("ap_name");
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new ConnectTimeoutTask(), connectTimeOutMs);
        updateInfoTimer = new Timer();
        updateInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveView.getDevice(LiveView.this) != null) {
                            invokeUpdateWifi(LiveView.this);
                            invokeUpdateOnlineNum(LiveView.this);
                            invokeUpdatePower(LiveView.this);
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
        LogUtils.dTag("guo.." , "uid=" + uid);
        lp = getWindow().getAttributes();
        float screenBrightness = UbiaUtil.getScreenBrightness(this);
        lp.screenBrightness = screenBrightness;//设置当前window亮度
        UbiaApplication.isHiCamPlayer = true;
        initIjkPlayer();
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
                changeEventHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
        initOnClickListener();
        cleanLastActivity();
    }

    @Override
    public void OnScale(int scaleCount) {
        // Only deviceType 5 changes stream on pinch.
        if (device.deviceInfo.deviceType == 5) {
            changeLFStream(scaleCount);
        }
    }

    public void changeLFStream(int scaleCount) {
        // A scale of 8 or more moves defaultMode to modeTwo and modeOne to modeThree; 4 to 7 moves
        // them back, and below 4 nothing changes. For example, defaultMode at scale 9 becomes
        // modeTwo and returns to defaultMode at 5.
        stopRecord();
        if (scaleCount >= 8) {
            if (streamType == CameraDevice.defaultMode) {
                device.setResolution(streamType = CameraDevice.modeTwo);
                LogUtils.dTag("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeOne) {
                device.setResolution(streamType = CameraDevice.modeThree);
                LogUtils.dTag("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            }
        } else if (scaleCount >= 4) {
            if (streamType == CameraDevice.modeTwo) {
                device.setResolution(streamType = CameraDevice.defaultMode);
                LogUtils.dTag("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            } else if (streamType == CameraDevice.modeThree) {
                device.setResolution(streamType = CameraDevice.modeOne);
                LogUtils.dTag("guo..", "changeLFStream:" + scaleCount + ",streamType=" + streamType);
            }
        }
    }

    @Override
    public boolean interceptDecode() {
        // Decoding is skipped while the GL monitor is gone.
        return monitor.getVisibility() == View.GONE;
    }

    @Override
    protected void onDestroy() {
        // lastsnap's observer detaches the monitor when its snapshot completes or fails, and
        // mDisposable is set on subscribe, so the direct detach here runs only when no snapshot
        // was started. The sleep time is cleared, handlers are emptied and the downloaders
        // destroyed.
        super.onDestroy();
        try {
            lastsnap();
            SurfaceDecoder3.getInstance().removeGlViewCallback(this);
            if (device != null) {
                if (device.deviceInfo.timeline == 1) {
                    if (device.isPlayback()) {
                        device.release();
                    }
                }
                // Sleep time is cleared and the decoders reset so that the device is left running for
                // other screens.
                device.deviceInfo.autoSleepTime = 0;
                device.destroyDecoder();
                if (device.recordController != null)
                    device.recordController.clearHandler();
            }
            if (monitor != null) {
                if (mDisposable == null) {
                    LogUtils.d("mDisposable == null");
                    monitor.deAttachDevice();
                }
            }
            if (device != null) {
                if (device.deviceInfo.timeline == 1) {
                    if (device.isPlayback()) {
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
     * Saves a JPEG of the last frame for the device list on the io scheduler. The target is 200
     * KB, or half the first size when that is over 1 MB, so 3 MB gives 1536 KB. The loop
     * recompresses and lowers quality by 10 after each try. On completion the monitor detaches and
     * a refresh event is posted.
     */
    public void lastsnap() {
        if (device != null) {
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) {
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
                        deviceDatabase.saveSnapshot(uid, imgBytes);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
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
                            LogUtils.e(throwable.getMessage());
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
     * After 1 second, on the main thread, sends zoom speed 0; the disposable lets closeTimer
     * cancel it.
     */
    public void getCalibrationStatus() {
        LogUtils.dTag("guo..", "getCalibrationStatus");
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.dTag("guo..", "onNext value =" + aLong);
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

    public void downloadCloudFile(View v) {
        // Needs storage. Event mode downloads the timeline at the last frame time; otherwise the
        // cloud file at mp4Index.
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

    public void changeCH() {
        // Works only after the first frame. HD and SD swap in pairs, defaultMode with modeOne and
        // modeTwo with modeThree, so defaultMode becomes modeOne. Recording stops first, and
        // SWITCHHD turns off, which ends the switch guide.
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
                LogUtils.dTag("guo..", "显示刷新 ////");
                mProgressBar.setVisibility(View.VISIBLE);
            }
            device.setResolution(streamType);
            LogUtils.dTag("guo..", "changeCH " + streamType);
        }
    }

    public void changeSound(View v) {
        // Steps the voice changer to the next of its three modes and shows the matching icon.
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

    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventResult) {
        // Stops talk and recording and stores the start and length. It plays on a new thread when
        // the time-over panel is hidden; otherwise it reconnects and hides the panel.
        if (isTalk) {
            setTalk();
        }
        if (device.getRecorder().isRecording()) {
            setRecord();
        }
        eventStartTime = eventResult.getStTime();
        eventMaxTime = eventResult.getLength();
        if (findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
            new Thread() {
                @Override
                public void run() {
                    callPlayEventRecord(LiveView.this);
                }
            }.start();
            ptzPanelBtn.setVisibility(View.GONE);
        } else {
            reconnect();
            findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        }

    }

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
            uiHandler.sendEmptyMessage(TIMELINE_PLAY);
        } else {
            uiHandler.sendEmptyMessage(TIMELINE_STOP);
        }
    }

    @Override
    public void TimelineDownloadProgressCallback(int progress, boolean isComplete) {
        // Puts the progress and completion flag into a message for uiHandler.
        Message message = new Message();
        Bundle data = new Bundle();
        data.putBoolean("isComplete", isComplete);
        message.setData(data);
        message.arg1 = progress;
        message.what = DOWNLOAD_TIMELINE_PROGRESS;
        uiHandler.sendMessage(message);
    }

    @Override
    public void onFrameInfoCallback(int channel, FrameHeader avFrame, int audioClass, boolean bIsIFrame) {

        // Runs for every frame. The first frame while connecting cancels the connect timer, starts
        // the info timer and, on the UI thread, hides the indicators, unlocks the pager, starts
        // live-time control for 4G devices and offers the SD format dialogs.
        isReceiveFrame = true;
        if (mProgressBar != null && reconnectBtn != null) {
            if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                // 第一幀視頻已接收到，取消超時計時
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                try {

                    // Scheduling a TimerTask that is already scheduled throws
                    // IllegalStateException, which the empty catch absorbs on later passes.
                    updateInfoTimer.schedule(updateInfoTimerTask, 0, 1000);
                } catch (Exception e) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                        if (LiveView.getExtFuntion(LiveView.this)){
                            mViewPager.setNoScroll(false);
                        }

                        if (LiveView.getDevice(LiveView.this).deviceInfo.autoSleep != -1 && LiveView.getDevice(LiveView.this).deviceInfo.is4GDevice) {
                            if (LiveView.getDevice(LiveView.this).deviceInfo.autoSleep == 1 && LiveView.getDevice(LiveView.this).deviceInfo.autoSleepTimeDevice > 0) {
                                LiveView.getDevice(LiveView.this).recordController.setOsdEnable(0);
                                LiveView.callGetPackageService(LiveView.this);
                            } else {
                                if (LiveView.getIsLiveControl(LiveView.this) == 0) {
                                    isLiveControl = 1;
                                    LiveView.callGetPackageService(LiveView.this);
                                } else {
                                    if (LiveView.getDevice(LiveView.this).deviceInfo.isLiveControl == 1) {
                                        LiveView.callUpdateOnlineTime(LiveView.this);
                                    }
                                }
                            }
                        }

                        //处理未完全格式化的情况
                        if (LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn == 2 && LiveView.getDevice(LiveView.this).deviceInfo.need_format == 1) {
                            if (LiveView.getShowComfirmDialog(LiveView.this) == null) {
                                LiveView.setShowComfirmDialog(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, getString(R.string.uncompletely_format_tip), getString(R.string.uncompletely_format_ok), getString(R.string.uncompletely_format_ignore), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showWaitDialog(60);
                                        LiveView.getShowComfirmDialog(LiveView.this).dismiss();
                                        LiveView.getDevice(LiveView.this).recordController.requestDeviceInfo();
                                        LiveView.setShowComfirmDialog(LiveView.this, null);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LiveView.getShowComfirmDialog(LiveView.this).dismiss();
                                        LiveView.getDevice(LiveView.this).recordController.clearPirSchedule();
                                        LiveView.setShowComfirmDialog(LiveView.this, null);
                                    }
                                }));
                            }
                        }

                        //处理TF卡未格式化的情况,提示用户格式化
                        if (LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn == 3 && LiveView.getDevice(LiveView.this).deviceInfo.owner == 1) {
                            LiveView.getDevice(LiveView.this).deviceInfo.TfCardIn = 2;
                            LiveView.setShowComfirmDialog2(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, getString(R.string.tf_card_no_format), getString(R.string.yes), getString(R.string.no), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showWaitDialog(90);
                                    LiveView.getShowComfirmDialog2(LiveView.this).dismiss();
                                    LiveView.getDevice(LiveView.this).recordController.requestDeviceInfo();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LiveView.getShowComfirmDialog2(LiveView.this).dismiss();
                                }
                            }));
                        }
                    }
                });
            }
        } else {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            reconnectBtn = (ImageView) findViewById(R.id.reconnect_btn);
            if (mProgressBar.getVisibility() == View.VISIBLE
                    || reconnectBtn.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
                reconnectBtn.setVisibility(View.GONE);
            }
        }
        if (isPlayEvent) {
            int ch = avFrame.getAudioFlags();
            timeLineCurrTime = avFrame.getExtraInfo();

            // Only key frames drive the event timeline. ch must not be 8 and must equal the low
            // byte of device.getRequestSeq(). It is also matched against currentplaySeq below.
            if (bIsIFrame && ch != 8 && ch == (0xff & device.getRequestSeq())) {

                // Non-timeline devices count elapsed seconds from the first key frame, so first
                // 1000 and time 1012 give 12. A negative value, or one past totalTime, restarts
                // the count from this frame.
                if (device.deviceInfo.timeline == 0) {
                    int time = timeLineCurrTime;
                    if (firstEventTime == 0) {
                        firstEventTime = time;
                    }
                    currentTime = time - firstEventTime;
                    if (currentTime < 0 || currentTime * 1000 > totalTime) {
                        firstEventTime = time;
                        currentTime = 0;
                    }
                    LogUtils.dTag("LiveView", "eventEnd currentTime =" + currentTime);
                    LogUtils.dTag("LiveView", "eventEnd timeLineCurrTime =" + timeLineCurrTime);
                    LogUtils.dTag("LiveView", "eventEnd time =" + time);
                    LogUtils.dTag("LiveView", "eventEnd firstEventTime =" + firstEventTime);
                }

                // A total size of 1 marks the end. Otherwise the timeline scrolls when the
                // sequence matches and the time lies within a day of its start, one tick is queued
                // if none is pending, and reaching totalTime/1000 seconds ends playback, for
                // example 30 when totalTime is 30000.
                if (avFrame.getTotalSize() == 1) {
                    LogUtils.dTag("LiveView", "eventEnd avFrame.getFrmSize() =" + avFrame.getTotalSize());
                    eventEnd();
                } else {
                    //播放进度条自动滑动
                    if (liveEventListFragment.myHorizontalScrollView != null && liveEventListFragment.currentplaySeq == ch && timeLineCurrTime < liveEventListFragment.noteInfoData2.startTime + 24 * 3600 - 1) {
                        liveEventListFragment.myHorizontalScrollView.scrollToTime(timeLineCurrTime);
                    }

                    if (!uiHandler.hasMessages(EVENT_PLAYING)) {
                        uiHandler.sendEmptyMessageDelayed(EVENT_PLAYING, 1000);
                    }
                    LogUtils.dTag("LiveView", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                    if (currentTime != 0 && totalTime != 0 && currentTime == totalTime / 1000) {
                        LogUtils.dTag("LiveView", "eventEnd = currentTime = " + currentTime + " totalTime =" + totalTime / 1000);
                        eventEnd();
                    }
                }
            }
        } else {

            try {
                // Card messages show only when the flag changes. -2 reports a mount failure,
                // leaving the initial 0 is silent, and afterwards -1 means removed while other
                // values mean mounted.
                if (!bIsIFrame && avFrame.getStreamFlag() != 0 && device.deviceInfo.card_status == 1) {
                    if (cardState != avFrame.getStreamFlag()) {
                        if (avFrame.getStreamFlag() == -2) {
                            ToastUtils.showLong(R.string.tf_card_mounted_fail);
                        } else if (cardState != 0) {
                            if (avFrame.getStreamFlag() == -1) {
                                ToastUtils.showLong(R.string.tf_card_out);
                            } else {
                                ToastUtils.showLong(R.string.tf_card_mounted_success);
                            }
                        }
                    }
                    cardState = avFrame.getStreamFlag();
                }
                // With bit 0x80 of the media flags set, the frame length carries the battery in
                // bits 0 to 6 and charging in bit 8, and the codec type carries the viewer count
                // in bits 0 to 3. A length of 0x155 gives 85 and charging.
                if ((avFrame.getMediaFlags() & 0x80) == 0x80) {
                    //充电，电池电量
                    battery = avFrame.getFrameLength() & 0x7f;
                    isCharge = ((avFrame.getFrameLength() & 0x100) == 0x100);
                    onlineNum = (avFrame.getCodecType() & 0x0f);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Every frame cancels the resolution re-request and, outside settings and playback modes,
        // re-arms queueHandler 5 seconds ahead.
        timeOutHandler.removeCallbacksAndMessages(null);
        if (!isSettingBack && !isPlayMp4 && !isPlayEvent && !isDownloadTimeline) {
            queueHandler.removeMessages(1);
            queueHandler.sendEmptyMessageDelayed(1, viewTimeOutMs);
        }

        // Audio starts once, on the first frame.
        if (!isInitAudio) {
            isInitAudio = true;
            uiHandler.sendEmptyMessage(3);
        }


        //  有视频帧之后，才允许ptz旋转
        if (ptzFragment != null) {
            ptzFragment.setControlEnabled(true);
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen when a device exists, and super still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (device != null) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // Skipped while a permission prompt is up, since that also pauses the screen. Playback
        // stops; unless the user went to settings or the app runs in the background, a moving PTZ
        // is stopped and given 500 ms before the streams stop. The screen returns to portrait, and
        // the timers and receiver are dropped.
        if (!isShowPermission) {
            try {
                stopPlay();
                stopPlayEvent();
                if (!isSettingBack && !UbiaApplication.isBackgroundRun && device != null) {
                    LogUtils.dTag("guo..Live", " onDestroy...stopClient.....");
                    if (stopAllPtz()) {
                        device.recordController.setFormatParams(0, device.deviceInfo.speedLevel);
                        SystemClock.sleep(500);
                    }
                    device.stopAllStreams();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        pauseLiveTime();
        UbiaApplication.currentDeviceLive = "";
        queueHandler.removeCallbacksAndMessages(null);
        changeEventHandler.removeCallbacksAndMessages(null);
        timeOutHandler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.dTag("guo..", "onRequestPermissionsResult:" + requestCode);
        // Only the first result is inspected. API 33 and up checks READ_MEDIA_IMAGES, older
        // versions WRITE_EXTERNAL_STORAGE, and a denial shows the matching tip.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 33?permissions[0].equals( Manifest.permission.READ_MEDIA_IMAGES):permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionTip(getString(R.string.permission_tip_write));
            }
            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                showPermissionTip(getString(R.string.permission_tip_audio));
            }
        }
    }

    @Override
    protected void onResume() {
        // AP mode forces portrait; otherwise the layout is refreshed. Returning from a permission
        // prompt skips the rest. A fresh start reads the mute and quality preferences and starts
        // live view; returning from settings reloads the event list and restarts live view with
        // the kept streamType.
        if (UbiaUtil.isAPMode(this)) {
            setTitle(UbiaUtil.apName);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (device != null && device.deviceInfo != null) {
                setTitle(device.deviceInfo.nickName);
            }
            try {
                fullScreenUI();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (!isShowPermission) {
            initCallback();
            uiHandler.sendEmptyMessage(1);
            setupMonitor(isHorizontal);
            if (!isSettingBack) {
                defaultMute = SharedPreferencesMaganger.getDefaultMuteLive(this, getHelper().getConfig("USER_NAME"));
                defaultPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));
                if (device != null) {
                    device.setPlaybackAudioMute(defaultPlaybackMute);
                }
                play_monitor.playbackMute = defaultPlaybackMute;
                if (defaultMute) {
                    if (device != null && device.isLiveAudioMute() || UbiaUtil.isAPMode(this)) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                } else {
                    audioBtn.setBackgroundResource(R.mipmap.sound_on);
                }
                streamType = SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"));
                if (streamType == 0) {
                    LandQualityBtn.setText(R.string.live_sd);
                    qualityBtn.setText(R.string.live_sd);
                } else {
                    LandQualityBtn.setText(R.string.live_hd);
                    qualityBtn.setText(R.string.live_hd);
                }
                if (device != null && mDevice != null) {
                    mDevice.setChannelIndex(streamType);
                    device.setResolution(streamType);
                    device.startLiveViewWithAudio(true, true);
                }
                // A sleep dialog still showing with no timer running is closed, and the spinner
                // shows.
                if (device != null && (device.deviceInfo.autoSleep == 1 || device.deviceInfo.isLiveControl == 1) && autoSleepTimer == null && liveSleepTimeoutDialog != null && liveSleepTimeoutDialog.isShowing()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    reconnectBtn.setVisibility(View.GONE);
                    liveSleepTimeoutDialog.dismiss();
                }
            } else {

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
                device.startLiveViewWithAudio(true, true);
            }
            UbiaApplication.currentDeviceLive = mDevUID;
            UbiaApplication.isBackgroundRun = false;


            // A changed lock password makes the next unlock ask for the password again.
            if (getHelper().getConfig("isChangeLockPwd") != null && getHelper().getConfig("isChangeLockPwd").equals("True")) {
                isLockOpen = false;
                getHelper().removeConfig("isChangeLockPwd");
            }
        }
        isShowPermission = false;
        settingBtn.setBackgroundResource(R.mipmap.my_setting);

        if (!getHelper().getBooleanConfig("BATTERYDIPSPLAY", false)) {
            batteryTv.setVisibility(View.GONE);
        }
        if (liveEventListFragment != null && liveEventListFragment.videoDownloadHandler != null) {
            liveEventListFragment.interruptDownload();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops and releases the player and ends the profile started in initIjkPlayer.
        play_monitor.stopPlayback();
        play_monitor.release(true);
        IjkMediaPlayer.native_profileEnd();
        super.onStop();
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

    public void pauseLiveTime() {
        // Cancels and nulls the timer so updateOnlineTime can create a new one.
        if (autoSleepTimer != null) {
            autoSleepTimer.cancel();
            autoSleepTimer = null;
        }

    }

    @Override
    public void refreshPlayRecord() {
        // Shows the reconnect button and cancels the connect timer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconnectBtn.setVisibility(View.VISIBLE);
                if (LiveView.getTimeoutTimer(LiveView.this) != null) {
                    LiveView.getTimeoutTimer(LiveView.this).cancel();
                }
            }
        });
    }

    @Override
    public void registerRxBus() {
        // Light refresh events redraw the light icon, and service events mark a settings trip so
        // onPause keeps the streams.
        super.registerRxBus();
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer eventType) {
                        if (ConstantsEvent.ADVANCEDSETTING_REFRESH_LIGHT_EVENT == eventType) {
                            LiveView.callNewLightLogic(LiveView.this);
                        }
                    }
                }));


        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer eventType) {
                        if (ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT == eventType) {
                            LiveView.setIsSettingBack(LiveView.this, true);
                        }
                    }
                }));
    }

    @Override
    public void seekEventRecordOvertime() {
        // Yes retries the seek; no returns to live view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.dTag("LiveView", "seekEventRecordOvertime");
                LiveView.setSeekEventRecordOvertimeDialog(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, LiveView.this.getString(R.string.sd_video_seek_failed), LiveView.this.getString(R.string.yes), LiveView.this.getString(R.string.no), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveView.getSeekEventRecordOvertimeDialog(LiveView.this).dismiss();
                                DeviceHandleManager.getInstance().seekEventRecordRequestRetry();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveView.getSeekEventRecordOvertimeDialog(LiveView.this).dismiss();
                                LiveView.invokeBackLive(LiveView.this);
                            }
                        }));
            }
        });
    }

    // Shows the reconnect button once connecting has taken too long
    class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The diagnosis link shows only outside AP mode, for a device whose status is
                    // 0.
                    reconnectBtn.setVisibility(View.VISIBLE);
                    if (!LiveView.getIsApMode(LiveView.this) && LiveView.getDevice(LiveView.this) != null
                            && LiveView.getDevice(LiveView.this).deviceInfo.status == 0) {
                        diagnosisTv.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setCalibrationTimer() {
        // Posts only once; a message already pending is left alone.
        if (!calibrationTimeout.hasMessages(0)) {
            calibrationTimeout.sendEmptyMessageDelayed(0, 1000 * 60);
        }
    }

    public void setSeekBarColor(int color) {
        // Colors layer 0 of the battery bar's progress drawable.
        LayerDrawable draw = (LayerDrawable) batteryPb.getProgressDrawable();
        draw.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }

    public void setSelectorDrawable(ImageView imgView, int pressedColor, int otherColor) {
        // ColorStateList picks the first state that matches, so a view that is both pressed and
        // enabled gets pressedColor.
        int[][] states = new int[2][1];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        int[] colors = new int[]{pressedColor, otherColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        imgView.setBackgroundTintList(colorStateList);
    }

    protected void setTalk() {
        // Starts talk, unmutes live audio and updates the icons, or stops talk if it is running;
        // audio permission is required.
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                device.startTalk(this);
                refreshTalkStatus(true);
                device.setLiveAudioMute(false);
                refreshMuteStatus(false);
            } else {
                stopTalk();
            }
        } else {
            isShowPermission = true;
        }
    }

    public GLView setupMonitor(boolean horizontal) {
        // Finds the monitor if it is null, then attaches the device and its info only when all
        // three exist; the monitor is returned either way.
        LogUtils.iTag("dev..", "setUpMonitor 重新加载 device:" + this.device);
        if (monitor == null) {
            monitor = (GLView) this.findViewById(R.id.monitorLayout);
        }
        if (this.device != null && monitor != null && mDevice != null) {
            this.device.addGlViewCallback2(this);
            this.device.setListener(this);

            monitor.attachDevice(mDevice);
            monitor.setDevice(device);
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(horizontal);
        } else {
            LogUtils.iTag("dev..black", "setUpMonitor :" + "monitor=" + monitor);
        }
        return this.monitor;
    }

    public void showCalibration(boolean show, int mes) {
        // mes 1 disables reset, and 6 disables focus and shows the indicator. 2 and 7 restore the
        // controls, set speed 5 and clear both timers. 8 offers a retry, which sets speed 6 and
        // polls again after 1 second.
        if (show) {
            try {
                if (mes == 1) {
                    ptzFragment.resetButton.setEnabled(false);
                }
                if (mes == 6) {
                    ptzFragment.focusButton.setEnabled(false);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                }
                if (mes == 2 || mes == 7) {
                    if (ptzFragment.focusButton != null) {
                        ptzFragment.focusButton.setEnabled(true);
                    }

                    ptzFragment.resetButton.setEnabled(true);
                    device.recordController.setZoomSpeed(5);
                    jiaozhunTv.setVisibility(View.GONE);
                    jiaozhunImg.setVisibility(View.GONE);
                    ptzFragment.zoomLevel = 0;
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.focusButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.ptz_reset);
                    getHelper().showMessage(getString(R.string.success));

                    if (device.deviceInfo.isLiveControl == 1) {
                        updateOnlineTime();
                    }
                    closeTimer();
                    if (calibrationTimeout != null) {
                        calibrationTimeout.removeCallbacksAndMessages(null);
                    }
                }

                if (mes == 8) {
                    DialogUtil.getInstance().showYesOrNoDialog(LiveView.this, null, getString(R.string.lens_focus_failed), new DialogUtil.DialogCallback() {
                        @Override
                        public void cancel() {
                            jiaozhunTv.setVisibility(View.GONE);
                            jiaozhunImg.setVisibility(View.GONE);
                            if (LiveView.getPtzFragment(LiveView.this).focusButton != null) {
                                LiveView.getPtzFragment(LiveView.this).focusButton.setEnabled(true);
                            }
                            LiveView.getPtzFragment(LiveView.this).resetButton.setEnabled(true);
                            if (LiveView.getDevice(LiveView.this).deviceInfo.isLiveControl == 1) {
                                LiveView.callUpdateOnlineTime(LiveView.this);
                            }
                        }

                        @Override
                        public void commit(String confirmPwd) {

                        }

                        @Override
                        public void commit() {
                            LiveView.getDevice(LiveView.this).recordController.setZoomSpeed(6);
                            getCalibrationStatus();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showCalibrationFail() {
        // Runs when the calibration timer expires: resets the zoom controls and reports the
        // failure.
        device.recordController.setZoomSpeed(5);
        ptzFragment.zoomLevel = 0;
        ptzFragment.resetButton.setEnabled(true);
        ptzFragment.resetButton.setText(R.string.ptz_reset);
        jiaozhunTv.setVisibility(View.GONE);
        getHelper().showMessage(getString(R.string.ptz_calibration_failures));
    }

    public void showError(String error) {
        // Hides the connection indicators and logs the error.
        uiHandler.sendEmptyMessage(2);
        LogUtils.dTag("dev..showError", error);
    }

    public void showGuide() {
        // On the first portrait run, the steps cover brightness, volume, quality, audio, snapshot,
        // talk and record (both skipped for Arabic), events, and the PTZ slide when extFuntion is
        // set. Each key is marked as seen before showing. Later runs may show only the PTZ or HD
        // guide, or else just restore the brightness.
        int orientation = getResources().getConfiguration().orientation;
        if (builder == null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE")) {
                    SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE");
                    briSeekBarLl.setVisibility(View.VISIBLE);
                    volSeekBarLl.setVisibility(View.VISIBLE);

                    View slideView = View.inflate(this, R.layout.guideview_slide, null);
                    View lightView = View.inflate(this, R.layout.guideview_left, null);
                    View streamView = View.inflate(this, R.layout.guideview_left, null);
                    View voiceView = View.inflate(this, R.layout.guideview_left, null);
                    View videoView = View.inflate(this, R.layout.guideview_right, null);
                    View volumView = View.inflate(this, R.layout.guideview_bottom, null);
                    View photoView = View.inflate(this, R.layout.guideview_bottom, null);
                    View talkView = View.inflate(this, R.layout.guideview_bottom, null);
                    View recordView = View.inflate(this, R.layout.guideview_bottom, null);

                    int margin = DialogUtil.dip2px(this, 10.0F);
                    int statusBarHeight = ScreenUtil2.getStatusBarHeight(this);
                    builder = new GuideViewFragment.FragmentBuilder();
                    builder.setOnStepListener(new GuideViewFragment.OnStepListener() {
                        @Override
                        public void onFinish() {
                            briSeekBarLl.setVisibility(View.GONE);
                            volSeekBarLl.setVisibility(View.GONE);
                            showSwitchHdGuide();
                        }

                        @Override
                        public void onSkip() {

                        }
                    });
                    builder.addGuide(new Guide.GuideBuilder().setTargetView(briSeekBarLl).setShape(1).setTipText(lightView, lightView.findViewById(R.id.textView), getString(R.string.guild_live_light_tips)).
                            setTargetClickable(true).setMargins(0, margin, 0, 0).setHighlightPadding(0, 0, 0, 0).setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            briSeekBarLl.setVisibility(View.GONE);
                        }
                    }).setPosition(4).build());

                    builder.addGuide(new Guide.GuideBuilder().setTargetView(volSeekBarLl).setShape(1).setTipText(volumView, volumView.findViewById(R.id.textView), getString(R.string.guild_live_vloum_tips)).
                            setTargetClickable(true).setMargins(0, margin, 0, 0).setHighlightPadding(0, 0, 0, 0).setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            volSeekBarLl.setVisibility(View.GONE);
                            setBrightness(SharedPreferencesMaganger.getBrightness(LiveView.this), true);
                        }
                    }).setPosition(4).build());

                    builder.addGuide(new Guide.GuideBuilder().setTargetView(qualityBtn).setShape(1).setTipText(streamView, streamView.findViewById(R.id.textView), getString(R.string.guild_live_stream_tips)).setTargetClickable(true).
                            setMargins(0, margin, 0, 0).setHighlightPadding(margin, margin, margin, margin).setPosition(4).build());
                    builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(this.audioBtn).setTipText(voiceView, voiceView.findViewById(R.id.textView), getString(R.string.guild_live_voice_tips)).
                            setTargetClickable(true).setMargins(0, margin, 0, 0).setHighlightPadding(margin, margin, margin, margin).setPosition(4).build());
                    builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(photoBtn).setTipText(photoView, photoView.findViewById(R.id.textView), getString(R.string.guild_live_snap_tips)).
                            setTargetClickable(true).centerTipOnView(margin, photoBtn).setHighlightPadding(margin, margin, margin, margin).setPosition(4).build());
                    if (!Locale.getDefault().getLanguage().equals("ar")) {
                        builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(micBtn).setTipText(talkView, talkView.findViewById(R.id.textView), getString(R.string.guild_live_talk_tips)).
                                setTargetClickable(true).centerTipOnView(margin, micBtn).setHighlightPadding(margin, margin / 2, margin, margin / 2).setPosition(4).build());
                        builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(recordBtn).setTipText(recordView, recordView.findViewById(R.id.textView), getString(R.string.guild_live_record_tips)).
                                setTargetClickable(true).centerTipOnView(margin, recordBtn).setHighlightPadding(margin, margin, margin, margin).setPosition(4).build());
                    }
                    builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(eventBtn).setTipText(videoView, videoView.findViewById(R.id.textView), getString(R.string.guild_live_video_tips)).
                            setTargetClickable(true).setMargins(0, margin * 4 - statusBarHeight, -eventBtn.getWidth(), 0).setHighlightPadding(margin, margin, margin, margin).setPosition(1).build());
                    if (extFuntion) {
                        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
                            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
                            builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(dotLl).withDashedBorder().setTipText(slideView, slideView.findViewById(R.id.textView), getString(R.string.guild_live_ptz_tips)).
                                    setTargetClickable(true).centerTipOnView(margin, dotLl).setHighlightPadding(margin, margin, margin, margin).setPosition(3).build());
                        }
                    }
                    builder.setCancelable(false).build();
                    builder.build().show(getSupportFragmentManager(), "live");
                } else if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT") || getHelper().getBooleanConfig("SWITCHHD")) {
                    if (extFuntion) {
                        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
                            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
                            View slideView = View.inflate(this, R.layout.guideview_slide, null);
                            int margin = DialogUtil.dip2px(this, 10.0F);
                            builder = new GuideViewFragment.FragmentBuilder();

                            builder.addGuide(new Guide.GuideBuilder().setShape(1).setTargetView(dotLl).setTipText(slideView, slideView.findViewById(R.id.textView), getString(R.string.guild_live_ptz_tips)).
                                    setTargetClickable(true).centerTipOnView(margin, dotLl).withDashedBorder().setHighlightPadding(margin, margin, margin, margin).setPosition(3).build());

                            builder.setCancelable(false).build();
                            builder.build().show(getSupportFragmentManager(), "live");
                        } else {
                            showSwitchHdGuide();
                        }
                    } else {
                        showSwitchHdGuide();
                    }
                } else {
                    setBrightness(SharedPreferencesMaganger.getBrightness(LiveView.this), true);
                }
            }
        }
    }

    public void showPtzPanel(View v) {
        // Opens the PTZ page once the first frame has arrived.
        if (isReceiveFrame) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * This shows only when the SWITCHHD config is on and the quality button is visible. The onSkip
     * callback switches the channel.
     */
    public void showSwitchHdGuide() {
        if (getHelper().getBooleanConfig("SWITCHHD") && qualityBtn.getVisibility() == View.VISIBLE) {
            builder = new GuideViewFragment.FragmentBuilder();
            View streamView = View.inflate(this, R.layout.guideview_left, null);
            int margin = DialogUtil.dip2px(this, 10.0F);
            builder = new GuideViewFragment.FragmentBuilder();
            builder.setOnStepListener(new GuideViewFragment.OnStepListener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onSkip() {
                    changeCH();
                }
            });
            builder.addGuide(new Guide.GuideBuilder().setTargetView(qualityBtn).setShape(1).setStyledTipText(streamView, streamView.findViewById(R.id.textView), getString(R.string.guild_live_stream_tips), -1).
                    setTargetClickable(false).setMargins(0, margin, 0, 0).setHighlightPadding(margin, margin, margin, margin).setPosition(4).setTipVisible(false).build());
            builder.setCancelable(false).build();
            builder.build().show(getSupportFragmentManager(), "live");
        }
    }

    /**
     * The lock state flips before the command is sent, and back on a cancel or a refused password.
     * If no password is stored yet, the user is asked for one and the flipped state is sent with
     * it.
     */
    public void unLock(View v) {
        if (PermissionUtil.checkPermission(LiveView.this, device.deviceInfo, PermissionUtil.permission_lock)) {
            lockStatus = !lockStatus;
            undoLockFlip = () -> lockStatus = !lockStatus;
            int status = lockStatus ? 1 : 0;
            if (isLockOpen) {
                device.recordController.setWifiSsid(status, lockPwd);
            } else {
                DialogUtil.getInstance().showLockPwdEditTipDialog(this, getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
                    @Override
                    public void commit(String confirmPwd) {
                        LiveView.setLockPwd(LiveView.this, confirmPwd);
                        LiveView.getDevice(LiveView.this).recordController.setWifiSsid(LiveView.getLockStatus(LiveView.this) ? 1 : 0, LiveView.getLockPwd(LiveView.this));
                    }

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void cancel() {
                        // Nothing was sent: the lock keeps its state.
                        lockStatus = !lockStatus;
                    }
                });
            }
        }
    }

    @Override
    public void updateSensor0YUV(int width, int height, byte[] data, int timestamp) {
        // Sensor 0 frames and single-sensor frames go to the same renderer call with the same
        // format argument; sensor 1 frames are not drawn here.
        monitor.getRenderer().update(width, height, data, 19);
    }

    @Override
    public void updateSensor1YUV(int width, int height, byte[] data, int timestamp) {
    }

    @Override
    public void updateYUV(int width, int height, byte[] data, int timestamp) {
        monitor.getRenderer().update(width, height, data, 19);
    }

    @Override
    public void ubiaGLViewDoubleClick() {
    }

    @Override
    public void ubiaGLViewClick() {
        // A single tap on the picture starts autofocus.
        autoFocus();
    }

    /**
     * The password tried on the last reconnect after -2005 (or typed after the defaults failed);
     * it starts empty.
     */
    private String password = "";

    // The names below are the ones the handlers and listeners above call.
    static CameraDevice getDevice(LiveView view) {
        return view.device;
    }

    static void callSetRecord(LiveView view) {
        view.setRecord();
    }

    static void callUpdateOnlineTime(LiveView view) {
        view.updateOnlineTime();
    }

    static void openSettings(LiveView view, boolean update) {
        view.gotoSettings(update);
    }

    Handler getUiHandler() {
        return uiHandler;
    }

    PtzFragment getPtzFragment() {
        return ptzFragment;
    }

    String callTimeData(int time) {
        return timeData(time);
    }
}
