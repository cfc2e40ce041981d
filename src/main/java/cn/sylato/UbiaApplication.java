package cn.sylato;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.net.ApiClient;
import app.net.ApiServiceInitializer;

import cn.jpush.android.api.JPushInterface;
import cn.sylato.UBell.BuildConfig;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.bean.FileInfo;
import cn.sylato.push.oppo.OPushAdapter;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.Utils;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.push.HmsMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylato.p4p.UBICAPIs;
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4Req;
import com.sylato.serverapi.type.UbiaApiType_UserPushToken;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: the global context, the build switches, state shared between screens, and the
 * push channel of the phone's maker (JPush on other phones). Each channel hands its token to its
 * receiver in cn.sylato.push, which stores it; updatePushToken sends the stored tokens.
 */
public class UbiaApplication extends Application {

    public static final String LOG_TAG = "YBox";

    public static Context context;
    private static UbiaApplication instance;

    // build switches
    public static boolean isMTool = false;
    public static boolean isSupportPad = false;
    public static boolean isHttps = true;
    public static boolean isUseTestServer = false;
    public static boolean isSupportSubscription = true;
    public static boolean isSupportStripe = true;
    public static boolean isSupportSonicConfig = true;
    public static boolean isSupportHiLinkConfig = false;
    public static boolean BUILD_CHECK_PWD = true;
    /**
     * Lowest battery level, in percent, at which a firmware update may start.
     */
    public static int OTABATTERY = 30;

    // shared state
    public static boolean isBackgroundRun;
    public static boolean isGetDeviceList;
    public static boolean isGetCloudList;
    public static boolean isSetupDevice;
    public static boolean isHiCamPlayer;
    public static boolean ISCLIENTB;
    public static String currentDeviceLive = "";
    public static String myCountryCode;
    public static List<FileInfo> CloudFileList = new ArrayList<>();
    /**
     * The p4p client's random id per device UID, fetched once per run.
     */
    public static Map<String, Integer> randomIDMap = new ConcurrentHashMap<>();

    // push
    public static boolean isInitOPPOPush;
    /**
     * Message type used until the user picks one on the push settings page.
     */
    public static int DefaultReceiverType = 2;

    public static UbiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Utils.init(this);
        PreferenceUtil.getInstance().init(this);
        IMEvent.getInstance().setContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The P2P client library calls back into this listener, which forwards to app.callback3.
        UBICAPIs.p4p_client_set_callback(new UBICAPIs());
    }

    private static boolean isBrand(String... brands) {
        for (String brand : brands) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaWei() {
        return isBrand("huawei");
    }

    public static boolean isOppo() {
        return isBrand("oppo", "realme", "oneplus");
    }

    public static boolean isSupportVivoPushSDK(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    /**
     * Starts the push channel of the phone's maker; phones without one use JPush.
     */
    public static void initPush() {
        if (isBrand("xiaomi", "redmi")) {
            MiPushClient.registerPush(context, BuildConfig.MIPUSHID, BuildConfig.MIPUSHKEY);
        } else if (isHuaWei()) {
            initHwPush();
        } else if (isBrand("honor")) {
            initHrPush();
        } else if (isOppo()) {
            initOppoPush();
        } else if (isSupportVivoPushSDK(context)) {
            initVivo();
        } else {
            JPushInterface.init(context);
        }
    }

    public static void initHwPush() {
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    /**
     * Only Honor phones carry the Honor push service.
     */
    public static void initHrPush() {
        if (isBrand("honor")) {
            HonorPushClient.getInstance().init(context, true);
        }
    }

    public static void initOppoPush() {
        HeytapPushManager.init(context, false);
        HeytapPushManager.register(context, BuildConfig.OPPOAPPKEY, BuildConfig.OPPOSECRET, new OPushAdapter(context, null));
        isInitOPPOPush = true;
    }

    public static void initVivo() {
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    public static void pushChannelReg(int type, int channel) {
        pushChannelReg(type, channel, "null_token");
    }

    public static void pushChannelReg(int type, int channel, String reason) {
        pushChannelReg(type, channel, "", reason);
    }

    /**
     * Reports a channel whose registration gave no token or a new one to the server's event log.
     * channel: 1 FCM, 3 JPush, 4 Xiaomi, 5 Huawei, 6 OPPO, 7 vivo.
     */
    public static void pushChannelReg(int type, int channel, String token, String reason) {
        Map<String, String> log = new HashMap<>();
        log.put("_e", "push_channel_reg");
        log.put("type", String.valueOf(type));
        log.put("channel", String.valueOf(channel));
        log.put("token", token);
        log.put("reason", reason);
        log.put("account", new ActivityHelper(context).getConfig("USER_NAME"));
        log.put("brand", Build.BRAND);
        log.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
        ApiClient.getInstance().uploadLog(log);
    }

    private static void addPushToken(List<UbiaApiType_UserPushToken> tokens, String channel, String token) {
        if (!StringUtils.isEmpty(token)) {
            UbiaApiType_UserPushToken pushToken = new UbiaApiType_UserPushToken();
            pushToken.channel = channel;
            pushToken.token = token;
            tokens.add(pushToken);
        }
    }

    /**
     * Sends the push tokens the channels have handed over to the server. On failure the update
     * is flagged again for the next start.
     */
    public static void updatePushToken() {
        List<UbiaApiType_UserPushToken> tokens = new ArrayList<>();
        addPushToken(tokens, "xiaomi", SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_XIAOMI"));
        addPushToken(tokens, "jpush", SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_JI"));
        addPushToken(tokens, "vivo", SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_VIVO"));
        addPushToken(tokens, "google", SharedPreferencesMaganger.getDeviceToken(context));
        addPushToken(tokens, isOppo() ? "oppo" : "huawei", SharedPreferencesMaganger.getHwDeviceToken(context));
        addPushToken(tokens, "honor", SharedPreferencesMaganger.getHrDeviceToken(context));
        UbiaApiType_PushChannelUpdateV4Req request = new UbiaApiType_PushChannelUpdateV4Req();
        request.push = tokens;
        ApiServiceInitializer.getApiService().callPushChannelUpdateV4(request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object reply) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        SharedPreferencesMaganger.setUpdatePushToken(context, true);
                    }
                });
    }
}
