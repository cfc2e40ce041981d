/*
 * Backs the login screen through data binding: observable fields hold the account, the password
 * and the save-password checkbox, and binding commands route focus changes and clicks to login,
 * reset, register and the help entry. A login request is built from the normalized account, a
 * transformed password and stored push tokens. Code 0 saves the returned keys and tokens and opens
 * the main screen, while code 20012 starts a once-per-second countdown posted to loginRetryEvent.
 * The help entry fetches guest IM credentials into the shared Constant fields, then initializes
 * and logs in the OpenIM client before opening feedback. If the IM connection is not ready, a
 * pending flag lets the connection listener, added in onCreate and removed in onDestroy, open
 * feedback once it connects.
 */
package cn.sylato.mv.ui.login;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;
import app.net.ResultHandler;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.activity.register.RegisterNameActivity;
import cn.sylato.activity.resetPassword.ResetPasswordMainActivity;
import cn.sylato.bean.User;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import com.blankj.utilcode.util.SPUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.ApiService;
import com.sylato.util.MobileInfoUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class LoginViewModel extends BaseAbViewModel<DemoRepository> {

    /**
     * Two-way bound account text; read by login and goReset and refilled by fillUserInfo.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Checkbox state: fillUserInfo sets it true when IS_CHECKED is set, and saveUserInfo copies it
     * into the user's savepwd flag.
     */
    public ObservableField<Boolean> save_password = new ObservableField<>(false);
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);//控制清除按钮的显示和隐藏
    /**
     * LiveData events the view observes; see UIChangeObservable.
     */
    public UIChangeObservable uc  = new UIChangeObservable ();
    private static final String TAG = "LoginViewModel";
    /**
     * IM instance name from the last guest-info reply; compared with Constant.imInstance and
     * passed to initOpenIM.
     */
    private String mInstance;
    /**
     * Seconds left in the login-deny countdown; decremented on the timer thread.
     */
    private int retryInSeconds;
    /**
     * Countdown timer created by retryCount and cancelled when it reaches zero or in onDestroy.
     */
    private Timer retryTimer;
    /**
     * Set to null before each guest-info fetch from the help entry, then passed to
     * FeedbackActivity under send_email_phone.
     */
    public String emailPhone;//传入帮助中心的邮箱或电话

    //清空用户名的绑定命令,当点击了清空按钮时通过绑定触发此命令,执行代码
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            userName.set("");
            // The password is cleared together with the account.
            password.set("");
        }
    });

    //密码开关的绑定命令,当点击了密码开关按钮时触发此命令,执行代码
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            //让密码开关按钮取反,每点击一次改变一次状态
            uc.pSwitchEvent.setValue( !(uc.pSwitchEvent.getValue() != null && uc.pSwitchEvent.getValue()));
        }
    });

    //界面UI样式改变的注册的多个LiveData
    public class UIChangeObservable {
        //密码开关的观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        /**
         * Receives the remaining seconds after each tick of the deny countdown, ending with 0.
         */
        public SingleLiveEvent<Integer> loginRetryEvent = new SingleLiveEvent<>();
        /**
         * Fired when the help entry is tapped but send_email_phone has not been stored as true.
         */
        public SingleLiveEvent<Void> showNotVcsEvent = new SingleLiveEvent<>();
    }

    //用户名输入框焦点改变的绑定命令,当输入框焦点发生改变时通过绑定触发此命令,执行代码
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<> (new BindingConsumer<Boolean> () {
        @Override
        public void call (Boolean hasFocus) {
            if (hasFocus) {
                //判断hasFocus是true还是false
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                //隐藏了清空按钮,这样符合用户体验
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    //登录点击事件的绑定命令
    public BindingCommand loginOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            login();
        }
    });

    //重置的绑定命令
    public BindingCommand resetOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            goReset();
        }
    });

    //注册的绑定命令
    public BindingCommand registerOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            gotoRegister();
        }
    });

    //vsc点击的绑定命令
    public BindingCommand vscOnClickCommand = new BindingCommand (new BindingAction () {
        @Override
        public void call () {
            // The stored send_email_phone flag decides whether the guest IM flow runs or the view
            // is told to show its notice instead.
            if(SPUtils.getInstance ().getBoolean("send_email_phone",false)){
                emailPhone=null;
                getIMGuestInfo();
            }else {
                uc.showNotVcsEvent.postCall();
            }
        }
    });

    public LoginViewModel (@NonNull Application application, DemoRepository model) {
        super (application, model);
        // Runs in the constructor, so saved credentials are in the fields before the view binds;
        // in AP mode with background run it navigates straight to the live view instead.
        fillUserInfo();
    }


    @Override
    public void onCreate () {
        super.onCreate ();
        // Lets the connection listener finish a feedback open that toFeedback deferred.
        IMEvent.getInstance ().addConnListener(myOnConnListener);
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Stops the countdown so its task no longer posts to loginRetryEvent after the screen is
        // gone.
        if (retryTimer != null) retryTimer.cancel();
        IMEvent.getInstance().removeConnListener(myOnConnListener);
    }

    @Override
    public void onResume () {
        super.onResume ();
    }

    private boolean isToFeedback = false;

    //AP模式且在后台运行时直接进入直播页,否则回填保存的账号和密码
    private void fillUserInfo () {

        // The saved password is read before the branch but used only when IS_CHECKED is set.
        String user_password = getHelper ().getConfig ("USER_PASSWORD");
        if (UbiaUtil.isAPMode (getApplication ()) && UbiaApplication.isBackgroundRun) {
            gotoLive ();
        } else {
            try {
                String last_user_name = getHelper ().getConfig (
                    "LAST_USER_NAME");
                // Only a checked remember-password setting refills the fields; otherwise they keep
                // their current values. Any error while reading config is printed and ignored.
                if (getHelper ().getBooleanConfig ("IS_CHECKED")) {
                    userName.set (last_user_name);
                    password.set (user_password);
                    save_password.set(true);
                }
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    private void gotoLive () {
        Bundle mBundle = new Bundle ();
        // The AP name comes from the static UbiaUtil.apName.
        mBundle.putString ("ap_name", UbiaUtil.apName);
        startActivity (LiveViewTemp.class, mBundle);
        // The login screen is finished, so it leaves the back stack once the live view starts.
        finish ();
    }

    private void login () {
        // The account is normalized before the empty check, so the check and the request both see
        // the normalized value.
        String username = UbiaUtil.lowCaseAccount(userName.get());
        String pwd = password.get();
        if (TextUtils.isEmpty (username) || TextUtils.isEmpty (pwd)) {
            showToast (R.string.login_name_empty);
            return;
        }

        // The MTool case takes precedence over AP mode and never reaches the network login.
        if (UbiaApplication.isMTool) {
            doMtoolLogin (username, pwd);
            return;
        }
        // In AP mode no server login happens; the live view opens directly.
        if (UbiaUtil.isAPMode (getApplication ())) {
            gotoLive ();
        } else loginV3 (username, pwd);
    }

    private void doMtoolLogin (String username, String pswd) {
    }

    //登陆IM服务器
    private void loginIM () {
        // Uses Constant.userID and Constant.tokenIM, which getIMGuestInfo fills before it calls
        // this.
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {

                Log.i("imdbg", "Login code = " +  code + " error "+  error );

                // A failed IM login only closes the progress dialog started by getIMGuestInfo; the
                // user stays on this screen.
                dismissDialog();
            }

            @Override
            public void onSuccess(String data) {
                Constant.isUser = false;

                // A guest group in state "created" first gets a session from GuestSession, which
                // then continues to toFeedback.
                if("created".equals(Constant.Guest_Groups_State)){
                    GuestSession();
                } else {
                    toFeedback();
                }

            }
        }, Constant.userID, Constant.tokenIM);
    }


    private void loginV3 (String username, String pwd) {
        LoginJsonBean mLoginBean = new LoginJsonBean ();
        mLoginBean.setAccount (username);
        CloudApiClient cloudApiClient = new CloudApiClient ();
        // The password is not sent as typed: the HmacSha1Util.hmacSha1Raw output is Base64 encoded
        // on one line (NO_WRAP) and then passed through toUrlSafe.
        mLoginBean.setPassword (cloudApiClient.toUrlSafe (
            new String (Base64.encode (HmacSha1Util.hmacSha1Raw (pwd, ""), Base64.NO_WRAP)
            )
        ));
        mLoginBean.setApp("ybox");
        mLoginBean.setApp_version (UbiaUtil.getLocalVersionName (getApplication ()));
        String regIdxiaoMi = SharedPreferencesMaganger.getPushRegid (getApplication (), "PUSH_REGID_XIAOMI");
        String regIdVivo = SharedPreferencesMaganger.getPushRegid (getApplication (), "PUSH_REGID_VIVO");
        // Missing push ids are sent as the literal "fail"; the same placeholder is used for every
        // token below.
        mLoginBean.setRegid_jg ("fail");
        mLoginBean.setRegid_xm (StringUtils.isEmpty (regIdxiaoMi)? "fail" : regIdxiaoMi);
        mLoginBean.setRegid_vivo (StringUtils.isEmpty (regIdVivo)? "fail" : regIdVivo);
        LogUtils.dTag ("dbg..", "loginV3:regIdVivo=" + regIdVivo);


        String mobileType = MobileInfoUtils.getMobileType ();
        //非东八区的oppo手机使用单独的品牌标识
        if (!TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).contains("+08:00")
            && mobileType.toLowerCase ().equals ("oppo")) {
            mobileType = "oppo_ex";
        }
        String deviceToken = SharedPreferencesMaganger.getDeviceToken (getApplication ());
        // Only null becomes "fail" here; an empty stored device token is sent as is.
        String tmp_deviceToken = deviceToken == null ? "fail" : deviceToken;
        String hwToken = SharedPreferencesMaganger.getHwDeviceToken (getApplication ());
        LogUtils.dTag ("dbg..", "hwDeviceToken=" +  hwToken);
        // A token of 20 characters or fewer is treated as absent: 20 characters gives "fail", 21
        // is kept.
        String tmp_hwToken = StringUtils.isEmpty (hwToken) || hwToken.length () <= 20 ? "fail" : hwToken;
        mLoginBean.setDevice_token (tmp_deviceToken);
        mLoginBean.setBrand (mobileType);
        mLoginBean.setDevice_type (1);
        mLoginBean.setLang (Locale.getDefault ().getLanguage ());
        mLoginBean.setHw_token (tmp_hwToken);
        String hrToken = SharedPreferencesMaganger.getHrDeviceToken (getApplication ());
        LogUtils.dTag ("dbg..", "hrToken=" +  hrToken);
        String tmp_hrToken = StringUtils.isEmpty (hrToken) ? "fail" : hrToken;

        // The stored hr token travels as the single entry of push_channel_tokens rather than as a
        // field of its own.
        LoginJsonBean.PushChannelTokensBean channelTokensBean = new LoginJsonBean.PushChannelTokensBean ();
        channelTokensBean.setChannel_name ("honor");
        channelTokensBean.setToken (tmp_hrToken);

        List<LoginJsonBean.PushChannelTokensBean> push_channel_tokens = new ArrayList<> ();
        push_channel_tokens.add (channelTokensBean);
        mLoginBean.setPush_channel_tokens (push_channel_tokens);

        // onStart shows the progress dialog; onSuccess and onFailure both close it.
        ApiClient.getInstance ().login (getApplication (), mLoginBean, new JsonHttpResponseHandler () {
            @Override
            public void onFailure (Throwable throwable, JSONObject errorResponse) {
                super.onFailure (throwable, errorResponse);
                LogUtils.dTag ("dbg..", "loginUser response:" + errorResponse + ".." + throwable.getMessage ());
                dismissDialog ();
                // Any transport failure shows the no-network toast, whatever the error body holds.
                showToast (R.string.no_network);
                throwable.printStackTrace ();
            }

            @Override
            public void onStart () {
                showDialog ();
                super.onStart ();
            }

            @Override
            public void onSuccess (int statusCode, JSONObject response) {
                super.onSuccess (statusCode, response);
                dismissDialog ();
                String jsonString = response.toString ();

                try {
                    // The response is parsed again from its string form so that the same text can
                    // also be handed to Gson below.
                    JSONObject jsonObject = new JSONObject (jsonString);
                    int code = jsonObject.getInt ("code");
                    // Only code 0 is a successful login; this branch reads data, app_config and
                    // its ai, cloud and tencent_cloud blocks without null checks.
                    if (code == 0) {
                        LoginJsonBean.Result mLoginResponse = new Gson ().fromJson (
                            jsonString, LoginJsonBean.Result.class
                        );
                        LoginJsonBean.Result.Data data = mLoginResponse.getData ();
                        LoginJsonBean.Result.Data.AppConfigBean app_config = data.getApp_config ();
                        LoginJsonBean.Result.Data.AppConfigBean.AiBean ai = app_config.getAi ();
                        LoginJsonBean.Result.Data.AppConfigBean.CloudBean cloud = app_config.getCloud ();
                        LoginJsonBean.Result.Data.AppConfigBean.TxBean txCloud = app_config.getTencent_cloud ();
                        String aiKey = ai.getKey ();
                        String aiSecret = ai.getSecret ();
                        String cloudKey = cloud.getKey ();
                        String cloudSecret = cloud.getSecret ();
                        String txCloudKey = txCloud.getKey ();
                        String txCloudSecret = txCloud.getSecret ();
                        String token = data.getToken ();
                        String kuid = data.getKuid ();
                        String token_secret = data.getToken_secret ();
                        String uuid = data.getUuid ();
                        String loginNode = data.getLogin_node ();
                        String nickName = null;
                        // nickName stays null unless the extra block carries a display name.
                        if(data.getExtra ().getDisplay_name () != null) {
                            nickName = data.getExtra ().getDisplay_name ();
                        }
                        String avatarUrl = data.getAvatar_url ();
                        int noticeType = data.getNotice_type ();
                        int emailAuth = data.getEmail_auth ();
                        // Credentials go to the shared CloudApiClient before anything else is
                        // saved, so later cloud calls use the new token pair.
                        CloudApiClient.getInstance ().setCredentials (token, token_secret);
                        PreferenceUtil.getInstance ().putInt ("MESSAGETYPE_CHECK", noticeType);
                        // noticeType 1 turns keep-live on and any other value turns it off; the
                        // raw value is also stored under MESSAGETYPE_CHECK.
                        if(noticeType == 1) {
                            SharedPreferencesMaganger.setKeepLive (getApplication (), true);
                        } else {
                            SharedPreferencesMaganger.setKeepLive (getApplication (), false);
                        }
                        SharedPreferencesMaganger.setUserAuth (getApplication (), username, emailAuth);
                        saveUserInfo (username, pwd, token, token_secret, uuid,
                            aiKey, aiSecret, cloudKey, cloudSecret, txCloudKey, txCloudSecret, kuid, loginNode, nickName);
                        NotificationTagManager.getInstance().addUuidAlias(uuid);
                        SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context,false);
                        // The login body sends no JPush id (regid_jg "fail"): one registered before the login goes
                        // up with the main screen's token upload.
                        if (!StringUtils.isEmpty (SharedPreferencesMaganger.getPushRegid (getApplication (), "PUSH_REGID_JI"))) {
                            SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, true);
                        }
                        // gotoMain(0) opens MainActivity with isFormLogin false and finishes this
                        // screen; the avatar fetch below still runs afterwards for the saved uuid.
                        gotoMain (0);
                        ActivityHelper ah=new ActivityHelper(getApplication());
                        ah.initOSS("http://oss-us-west-1.aliyuncs.com", "yboxphoto-us")
                                .asyncGetIconImg (uuid, avatarUrl);
                    } else if (code == 20012) {
                        retryCount (jsonObject);
                    } else {
                        // Any other code shows the server's msg text.
                        showToast (jsonObject.getString ("msg"));
                    }
                } catch (Exception je) {
                    // A parse error after dismissDialog is only printed, so the user sees no
                    // message.
                    je.printStackTrace ();
                }

                LogUtils.dTag ("dbg..", "loginUser response status:" + statusCode);
            }
        });
    }

    private void logoutIM(){
        // The shared IM ids are cleared before the logout call, so they are null whether or not
        // the logout succeeds.
        Constant.userID = null;
        Constant.tokenIM = null;
        Constant.groupID = null;

        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int i, String s) {
                Log.i("imdbg", "logoutIM logout");


            }
            @Override
            public void onSuccess(String s) {
                Log.i("imdbg", "logoutIM onSuccess");
                // unInit runs only after a successful logout; on error the client stays
                // initialized.
                OpenIMClient.getInstance().unInit();
            }
        });
    }

    private void retryCount (JSONObject jsonObject) {
        try {
            JSONObject dataJson = jsonObject.getJSONObject ("data");
            // A missing data object or field throws and is caught below, so no timer starts and no
            // toast shows.
            retryInSeconds = dataJson.getInt ("deny_retry_in_seconds");
            retryTimer = new Timer();
            // The first tick comes after one second, then one every second. Example: a value of 3
            // posts 2, 1 and 0, then 0 once more, and the timer is cancelled.
            retryTimer.schedule(new TimerTask () {
                @Override
                public void run () {
                    try {
                        retryInSeconds--;
                        uc.loginRetryEvent.postValue (retryInSeconds);
                        if (retryInSeconds == 0) {
                            retryTimer.cancel ();
                            uc.loginRetryEvent.postValue (retryInSeconds);
                        }
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            }, 1000, 1000);

            // The server message is shown while the countdown runs.
            showToast (jsonObject.getString ("msg"));
        } catch (Exception je) {
            je.printStackTrace ();
        }
    }

    //退出IM后用新的实例重新初始化并登录
    private void retryLogoutIM(){
        // Used when the SDK is already logged in on a different IM instance: the new instance is
        // initialized only after logout succeeds, and loginIM runs after that.
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int i, String s) {
                Log.i("imdbg", "logoutIM logout");
                // If logout fails, the flow stops here with the dialog closed.
                dismissDialog();
            }
            @Override
            public void onSuccess(String s) {
                Log.i("imdbg", "logoutIM onSuccess");
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null, mInstance);
                loginIM();
            }
        });
    }


    //保存自己的用户信息
    private void saveUserInfo (final String username,
                               final String password, final String token, final String token_secret,
                               final String uuid, final String aiKey, final String aiSecret,
                               final String cloudKey, final String cloudSecret, final String txCloudKey,
                               final String txCloudSecret, final String kuid, final String loginNode, final String nickName) {
        // Updates the current user object in place and hands it back to UserManager.
        User user = UserManager.getInstance ().getUser ();
        user.setUserName (username);
        user.setUserPassword (password);
        user.setUserToken (token);
        user.setUserTokenSecret (token_secret);
        // The remember-password choice is taken from the checkbox at the moment login succeeds.
        user.setSavepwd (save_password.get ());
        user.setUserNickName(nickName);
        // The auth access source is reset to null on every successful login.
        user.setAuthAccessSource(null);
        UserManager.getInstance ().setUser (user);
        // Login time in milliseconds, stored as a string.
        getHelper ().saveConfig ("TOKEN_TIME", System.currentTimeMillis () + "");
        getHelper ().saveConfig ("LAST_USER_NAME", username);
        getHelper ().saveConfig ("USER_UUID", uuid);
        getHelper ().saveConfig ("AI_KEY", aiKey);
        getHelper ().saveConfig ("AI_SECERET", aiSecret);
        getHelper ().saveConfig ("TX_CLOUD_KEY", txCloudKey);
        getHelper ().saveConfig ("TX_CLOUD_SECERET", txCloudSecret);
        getHelper ().saveConfig ("CLOUD_KEY", cloudKey);
        getHelper ().saveConfig ("CLOUD_SECERET", cloudSecret);
        getHelper ().saveConfig ("USER_KUID_3", kuid);
        getHelper ().saveConfig ("LOGIN_NODE", loginNode);
        // FW_VERSION_PERIOD is reset to 0 on every login.
        getHelper ().saveConfig ("FW_VERSION_PERIOD", 0);

        // The API context gets the token just set on the user and the uuid read back from
        // USER_UUID, which was saved above.
        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance ().getUser ().getUserToken(),
                new ActivityHelper(getApplication()).getConfig ("USER_UUID"));
    }

    private void toFeedback(){
        LogUtils.dTag("LoginViewModel", "toFeedback");
        // A connectState of 1 opens feedback right away; any other value defers it to
        // ConnListener.onConnectSuccess through isToFeedback.
        if(IMEvent.getInstance().connectState == 1){
            dismissDialog();

            Bundle mBundle = new Bundle ();
            mBundle.putString ("group_id", Constant.groupID);
            mBundle.putString ("send_email_phone", emailPhone);
            // kufu is always 1 for this entry.
            mBundle.putInt ("kufu", 1);
            startActivity (FeedbackActivity.class, mBundle);

        } else {
            isToFeedback = true;
        }
    }

    public void getIMGuestInfo(){
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The guest is identified by the app's device id; LinkedHashMap keeps the parameters in
        // insertion order.
        params.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d("dbg..", "guest_id :"+ UbiaAppUtils.getDeviceIdByApp());
        ApiClient.getInstance().getGuestImInfo(getApplication(), params, new ResultHandler<ResultImGuestInfo>() {

            @Override
            public void onResult(int statusCode, ResultBase<ResultImGuestInfo> data) {
                Log.d("dbg..", "getIMGuestInfo response:" + data);
                // A null data body ends the flow with the dialog closed.
                if(data.getData() != null) {
                    Constant.tokenIM = data.getData().getToken();
                    Constant.userID = data.getData().getOpenim_user_id();
                    mInstance = data.getData().getIm_instance();
                    Constant.openim_api_url = data.getData().getOpenim_api_url();
                    Constant.openim_ws_url = data.getData().getOpenim_ws_url();
                    // Group info is optional; without it Guest_Groups_State and groupID keep their
                    // previous values.
                    if(data.getData().getUbia_group_info() != null){
                        Constant.Guest_Groups_State = data.getData().getUbia_group_info().getState();
                        Constant.groupID = data.getData().getUbia_group_info().getOpenim_group_id();
                    }

                    int tLoginStatus = OpenIMClient.getInstance().getLoginStatus();
                    // Any login status other than 3 resets the SDK: unInit, init on the returned
                    // instance, then loginIM.
                    if(tLoginStatus != 3){

                        OpenIMClient.getInstance().unInit();
                        IMEvent.getInstance().initOpenIM(null, mInstance);
                        loginIM();

                    } else {

                        // At status 3, the same instance goes straight to feedback; a different
                        // one is logged out and initialized again through retryLogoutIM.
                        if(mInstance.equals (Constant.imInstance)){
                            toFeedback();
                        } else {
                            retryLogoutIM();
                        }
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onFailure(String URL, Throwable error) {
                Log.d("dbg..", "getIMGuestInfo onFailure:" + error);
                dismissDialog();
            }

        });
    }

    public void goReset () {
        Bundle mBundle = new Bundle ();
        // The account typed so far is passed on, without normalizing, under "account".
        mBundle.putString ("account", userName.get ());
        startActivity (ResetPasswordMainActivity.class, mBundle);
    }

    public void gotoMain (int loginType) {
        // When the SDK is logged in as the guest IM user in Constant.userID, that session is ended
        // before the main screen opens.
        if (!TextUtils.isEmpty (Constant.userID)){
            if (Constant.userID.equals(OpenIMClient.getInstance().getLoginUserID())) {
                logoutIM();
            }
        }
        Bundle mBundle = new Bundle ();
        // Only loginType 1 sets isFormLogin; this file calls it with 0.
        mBundle.putBoolean ("isFormLogin", loginType == 1);
        startActivity (MainActivity.class, mBundle);
        finish ();
    }

    public void gotoRegister () {
        startActivity (RegisterNameActivity.class);
    }

    private void GuestSession () {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The country code comes from the saved COUNTRYCODE config, and the instance sent is
        // Constant.imInstance, not mInstance.
        params.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        params.put("group_id", Constant.groupID);
        params.put("im_instance", Constant.imInstance);
        params.put("mobile_model", DeviceUtils.getModel());
        ApiClient.getInstance().getGuestSession(getApplication(), params, new ResultHandler() {

            @Override
            public void onResult(int statusCode, ResultBase data) {
                Log.d("dbg..", "getIMGuestSession response:" + data);
                // The reply is not inspected: any result marks the group as service_in_progress
                // and continues to feedback, so a later loginIM skips GuestSession.
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }

            @Override
            public void onFailure(String URL, Throwable error) {
                Log.d("dbg..", "getIMGuestSession onFailure:" + error.toString());
                dismissDialog();
            }

        });
    }

    //注册RxBus
    @Override
    public void registerRxBus () {
        super.registerRxBus ();

        //监听回填用户信息的事件
        addSubscribe (RxBus.getDefault ().toObservable (Integer.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                @Override
                public void accept (Integer integer) {
                    if (ConstantsEvent.LOGIN_FILLUSER == integer) {
                        fillUserInfo ();
                    }
                }
            }));
    }
    /**
     * A single listener instance, so the object removed in onDestroy is the same one added in
     * onCreate.
     */
    private ConnListener myOnConnListener = new ConnListener();
    private class ConnListener implements OnConnListener {
        @Override
        public void onConnectFailed(long errCode, String errMsg) {LogUtils.iTag(TAG, "onConnectFailed " + OpenIMClient.getInstance().getLoginStatus());}
        @Override
        public void onConnectSuccess() {
            LogUtils.iTag( TAG, "onConnectSuccess " + OpenIMClient.getInstance().getLoginStatus());
            // Consumes the pending request left by toFeedback; the flag is cleared after the call.
            if (isToFeedback) {
                toFeedback();
                isToFeedback = false;
            }
        }
        @Override
        public void onConnecting() {}
        @Override
        public void onKickedOffline() {}
        @Override
        public void onUserTokenExpired() {}
    }

}
