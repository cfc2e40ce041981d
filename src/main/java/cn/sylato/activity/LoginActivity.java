/*
 * Runs the login screen. It reads the account and password fields and picks one of three paths: an
 * AP-mode jump to the live view, a tool-build login, or the regular server login. The regular
 * login sends a hashed password and push tokens. On success it stores the token and cloud keys and
 * opens the main screen. A lockout reply instead starts a one-second countdown on the login
 * button. Third-party sign-in goes through LoginAuthUtil and comes back via OnLoginAuthResult. A
 * separate guest chain (getIMGuestInfo, then GuestSession, then login) fills shared fields and
 * ends on the feedback screen.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;
import app.net.ResultHandler;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import cn.sylato.UBell.databinding.ActivityLoginBinding;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.mtool.MToolMainActivity;
import cn.sylato.activity.register.RegisterNameActivity;
import cn.sylato.activity.resetPassword.ResetPasswordMainActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.User;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.MTool;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.amazon.identity.auth.device.AuthError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.ApiService;
import com.sylato.util.MobileInfoUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as LoginAuthUtil's result callback, so the third-party buttons and the password paths all
 * end in gotoMain.
 */
public class LoginActivity extends BaseActivity implements LoginAuthUtil.LoginAuthResultCallBack {
    /**
     * Mirrors the save-password checkbox, starting checked; both saveUserInfo overloads copy it
     * into the stored User as the save-password flag.
     */
    boolean isChecked = true;
    /**
     * The guest chain shares these three values: getIMGuestInfo fills them, GuestSession sends
     * group_id, and the parameterless login uses userID and tokenIM; they stay null until a
     * guest-info reply carries data.
     */
    String group_id;
    String userID;
    String tokenIM;
    /**
     * Shared cloud client; a successful loginV3 replaces its credentials with the new token and
     * token secret before anything is saved.
     */
    CloudApiClient httpClient = CloudApiClient.getInstance();
    private LoginAuthUtil loginAuthUtil;
    private RequestContext requestContext;
    /**
     * Lockout seconds left; only the retryTimer task decrements it, once per tick.
     */
    private int retryInSeconds;
    private Timer retryTimer;
    //设置显示密码的预设值
    private Drawable showpsdOn;
    private Drawable showpsdOff;
    private ActivityLoginBinding binding;
    /**
     * Read once in onCreate from the LOGIN_NODE config and sent as country_code in the guest
     * session; a later saveUserInfo rewrites the config but not this field.
     */
    String login_node;

    /**
     * Any non-negative state counts as success and doubles as the level for gotoMain, so state 1
     * opens the main screen with isFormLogin true and state 0 with false.
     */
    @Override
    public void OnLoginAuthResult(int state, final AuthError error) {
        // 登入成功
        if (state >= 0) {
            gotoMain(state);
        }
        // 登入失败
        if (state == LoginAuthUtil.RESULT_FAIL) {
            // A RESULT_FAIL with a null error shows nothing to the user.
            if (error != null) {
                // Posted to the UI thread so the toast is shown from the main thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.dTag("guo..", "OnLoginAuthResult:" + error.getLocalizedMessage());
                        getHelper().showMessageLong(error.getLocalizedMessage());
                    }
                });
                return;
            }
        }
    }

    /**
     * Token and loading notifications from LoginAuthUtil are accepted but ignored; only
     * OnLoginAuthResult drives navigation.
     */
    @Override
    public void OnLoginAuthToken(String token, String isSucc) {

    }

    @Override
    public void OnLoginLoadShow(String msg) {

    }

    @Override
    public void OnLoginLoadDismiss() {

    }

    /**
     * Passes whatever is typed in the name field as the "account" extra, even empty text, so the
     * reset screen can start from it.
     */
    public void goReset(View view) {
        // Rapid repeated taps are dropped so only one reset screen opens.
        if (UbiaUtil.isDoubleClick())
            return;

        Intent intent = new Intent();
        intent.putExtra("account", binding.loginNameEdit.getText().toString());
        intent.setClass(this, ResetPasswordMainActivity.class);
        startActivity(intent);
    }

    //前往注册
    public void gotoRegister(View view) {
        if (UbiaUtil.isDoubleClick())
            return;

        // Register replaces this screen: the register activity is started first, then this one is
        // finished.
        startActivity(new Intent(this, RegisterNameActivity.class));
        finishActivity();
    }

    //點選lwa登入按鈕
    public void loginWithAmazon(View view) {
        // Starts the Amazon flow; its outcome arrives later through OnLoginAuthResult, not as a
        // return value.
        loginAuthUtil.loginAmazon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to the auth callback manager afterwards; without this the
        // flow started by loginFacebook never completes.
        super.onActivityResult(requestCode, resultCode, data);
        //fb 执行onActivityResult
        loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    public void loginFacebook(View v) {
        loginAuthUtil.loginFacebook(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide activity stack before the base class sets up the activity.
        ActivityManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        ActivityLoginBinding loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(loginBinding.getRoot());
        binding = loginBinding;
        // Cached for the guest-session request in getIMGuestInfo.
        login_node = new ActivityHelper(context).getConfig("LOGIN_NODE");
        // View-binding fields are nullable when a view exists only in some layout variants, hence
        // each listener is attached only when its view is present.
        if (binding.eyeImg != null) {
            binding.eyeImg.setOnClickListener(eyeOnClickListener);
        }
        if (binding.cleanImg != null) {
            binding.cleanImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears both fields, not just the account.
                    binding.loginNameEdit.setText("");
                    binding.loginPwdEdit.setText("");
                }
            });
        }
        if (binding.loginNameEdit != null) {
            binding.loginNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The clear icon is visible only while the account field has focus.
                    if (hasFocus) {
                        binding.cleanImg.setVisibility(View.VISIBLE);
                    } else {
                        binding.cleanImg.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        if (binding.savePasswordCb != null) {
            binding.savePasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Kept in sync so the value saved with the user matches the checkbox at the
                    // moment login succeeds.
                    if (checked) {
                        isChecked = true;
                    } else {
                        isChecked = false;
                    }
                }
            });
        }
        // 语言为中文且竖排时，隐藏后面两个图标
        if (UbiaUtil.isLanguageCns() && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The buttons are only hidden; initAmazonLoginAuth below still sets up both providers.
            findViewById(R.id.login_with_amazon).setVisibility(View.GONE);
            findViewById(R.id.f_login_button).setVisibility(View.GONE);
        }
        // Tool builds have no self-service account flows, so find-password and register are
        // hidden.
        if (UbiaApplication.isMTool) {
            binding.findPasswordTv.setVisibility(View.GONE);
            findViewById(R.id.login_register_btn).setVisibility(View.GONE);
        }
        // Must run in onCreate because onResume calls requestContext.onResume and would fail on a
        // null context. fillUserInfo runs afterwards and may leave at once for the live view.
        initAmazonLoginAuth();
        fillUserInfo();
        // Starts the guest feedback chain without any account login.
        binding.tvVcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIMGuestInfo();
            }
        });
    }


    //    点击登录按钮
    public void login(View v) {
        // The account is lower-cased first. TextUtils.isEmpty only rejects zero-length text, so a
        // password of spaces passes the check.
        String account = UbiaUtil.lowCaseAccount(binding.loginNameEdit.getText().toString());
        String password = binding.loginPwdEdit.getText().toString();


        // The tool-build check comes before AP mode, so a tool build never takes the live-view
        // shortcut from this button.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            if (!UbiaApplication.isMTool) {
                if (UbiaUtil.isAPMode(this)) {
                    gotoLive();
                } else {
                    loginV3(account, password);
                }
            } else {
                doMtoolLogin(account, password);
            }
        } else {
            getHelper().showMessage(R.string.login_name_empty);
        }
    }

    // 按错误码提示登录失败原因
    private void doLoginFail(int code) {
        dismissWaitDialog();
        LogUtils.dTag("guo..", "doLoginFail:" + code);
        if (code == 107) {
            getHelper().showMessage(getString(R.string.login_fail_noexist));
        }
        if (code == 302) {
            getHelper().showMessage(getString(R.string.login_pwd_err));
        }
    }

    /**
     * The server gets the MD5 of the password, but saveUserInfo stores the plain text typed in.
     * LAST_USER_NAME is saved before the request, so the name is prefilled next time even if the
     * login fails.
     */
    private void doMtoolLogin(final String account, final String password) {

        showWaitDialog();
        // Inner-class creation needs an enclosing MTool instance, hence the nested new.
        final MTool.User user = new MTool().new User();
        user.setAccount(account);
        user.setPassword(MD5Util.string2MD5(password));
        ApiClient apiClient = ApiClient.getInstance();
        getHelper().saveConfig("LAST_USER_NAME", account);
        apiClient.loginMTool(this, user, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                LogUtils.dTag("guo..", "loginUser response:" + errorResponse + ".." + e.getMessage());
                LoginActivity.this.dismissWaitDialog();
                getHelper().showMessage(R.string.login_fail_2);
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                LoginActivity.this.dismissWaitDialog();
                LogUtils.dTag("guo..", "loginMtool response:" + statusCode);
                // The reply is re-parsed from its string form. A missing or non-integer "code"
                // throws and lands in the catch, which shows login_fail.
                String dateStr = response.toString();
                try {
                    JSONObject responseJson = new JSONObject(dateStr);
                    int code = responseJson.getInt("code");
                    // Code 0 saves the token and passes the server's level to gotoMain as the
                    // "level" extra. Two other codes get dedicated messages, and anything else
                    // gets the generic failure.
                    if (code == 0) {
                        Gson gson = new Gson();

                        MTool.User.Result result = gson.fromJson(dateStr, MTool.User.Result.class);
                        String token = result.getData().getToken();
                        saveUserInfo(account, password, token);
                        int level = result.getData().getLevel();
                        gotoMain(level);
                    } else if (code == 20002) {
                        ApiClient.showErrorToast(LoginActivity.this, 20002);
                    } else if (code == 20005) {
                        getHelper().showMessage(getString(R.string.login_pwd_err));
                    } else {
                        getHelper().showMessage(R.string.login_fail);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    getHelper().showMessage(R.string.login_fail);
                }

            }
        });
    }

    /**
     * Builds the request body. The password is hashed with HmacSha1Util, Base64-encoded without
     * line breaks, then made URL-safe. The plain password never goes into the body.
     */
    private void loginV3(final String account, final String password) {
        LoginJsonBean mLoginBean = new LoginJsonBean();
        mLoginBean.setAccount(account);
        String hashedPassword = new String(Base64.encode(HmacSha1Util.hmacSha1Raw(password, ""), Base64.NO_WRAP));

        // Uses a fresh CloudApiClient only for the string conversion; the shared httpClient is
        // untouched until the reply arrives.
        String code = new CloudApiClient().toUrlSafe(hashedPassword);

        mLoginBean.setPassword(code);
        mLoginBean.setApp("ybox");
        String app_version = UbiaUtil.getLocalVersionName(this);
        mLoginBean.setApp_version(app_version);

        // Missing push registration ids are sent as the literal "fail" so every field is always
        // present; regid_jg is always "fail".
        String regIdXiaomi = SharedPreferencesMaganger.getPushRegid(this, "PUSH_REGID_XIAOMI");
        String regIdVivo = SharedPreferencesMaganger.getPushRegid(this, "PUSH_REGID_VIVO");

        mLoginBean.setRegid_jg("fail");
        mLoginBean.setRegid_xm(StringUtils.isEmpty(regIdXiaomi) ? "fail" : regIdXiaomi);
        mLoginBean.setRegid_vivo(StringUtils.isEmpty(regIdVivo) ? "fail" : regIdVivo);

        LogUtils.dTag("guo..", "loginV3:regIdVivo=" + regIdVivo);


        String mobileType = MobileInfoUtils.getMobileType();
        String displayName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        String deviceBrand;
        // Uses the default zone's short display name. If it lacks "+08:00" and the mobile type
        // equals the checked literal ignoring case, the brand becomes the _ex variant. For
        // example, a "GMT+05:30" zone swaps it, while a "GMT+08:00" zone keeps the plain type.
        if (!displayName.contains("+08:00"))     //是否在中国 OPPO推送功能
        {
            if (mobileType.toLowerCase().equals("oppo")) {
                mobileType = "oppo_ex";
            }
        }
        deviceBrand = mobileType;
        String deviceToken = SharedPreferencesMaganger.getDeviceToken(this);
        // Only null becomes "fail" here; an empty token is sent as-is, unlike the registration ids
        // above.
        if (deviceToken == null) deviceToken = "fail";
        String hwDeviceToken = SharedPreferencesMaganger.getHwDeviceToken(this);
        LogUtils.dTag("guo..", "hwDeviceToken=" + hwDeviceToken);
        // A token counts only when it is longer than 20 characters: a 20-character value is sent
        // as "fail", while a 21-character one is kept.
        String regIdHw = (StringUtils.isEmpty(hwDeviceToken) || hwDeviceToken.length() <= 20) ? "fail" : hwDeviceToken;

        mLoginBean.setDevice_token(deviceToken);
        mLoginBean.setBrand(deviceBrand);
        mLoginBean.setDevice_type(1);
        mLoginBean.setLang(Locale.getDefault().getLanguage());
        mLoginBean.setHw_token(regIdHw);

        context = this;
        ApiClient apiClient = ApiClient.getInstance();
        // onStart shows the wait dialog, and both terminal callbacks dismiss it before handling
        // the result.
        apiClient.login(LoginActivity.this, mLoginBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                LogUtils.dTag("guo..", "loginUser response:" + errorResponse + ".." + e.getMessage());
                LoginActivity.this.dismissWaitDialog();
                if (e.getMessage() != null && e.getMessage().contains("hostname")) {
                    getHelper().showMessage(R.string.login_neterror);
                } else {
                    getHelper().showMessage(R.string.login_neterror);
                }
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                LoginActivity.this.dismissWaitDialog();

                String dateStr = response.toString();
                try {
                    JSONObject responseJson = new JSONObject(dateStr);
                    // A reply without a numeric "code" throws here and is reported as login_fail
                    // with nothing saved.
                    int code = responseJson.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        LoginJsonBean.Result mLoginJsonBean = gson.fromJson(dateStr, LoginJsonBean.Result.class);
                        LoginJsonBean.Result.Data mData = mLoginJsonBean.getData();
                        // Each config section is dereferenced directly. A reply lacking
                        // app_config, ai, cloud or tencent_cloud throws a NullPointerException,
                        // caught below, and nothing is stored.
                        LoginJsonBean.Result.Data.AppConfigBean appConfigBean = mData.getApp_config();
                        LoginJsonBean.Result.Data.AppConfigBean.AiBean aiBean = appConfigBean.getAi();
                        LoginJsonBean.Result.Data.AppConfigBean.CloudBean cloudBean = appConfigBean.getCloud();
                        LoginJsonBean.Result.Data.AppConfigBean.TxBean txBean = appConfigBean.getTencent_cloud();
                        String aiKey = aiBean.getKey();
                        String aiSecret = aiBean.getSecret();
                        String cloudKey = cloudBean.getKey();
                        String cloudSecret = cloudBean.getSecret();
                        String cloudKey_TX = txBean.getKey();
                        String cloudSecret_TX = txBean.getSecret();
                        String token = mData.getToken();
                        String userKuId = mData.getKuid();
                        String tokenSecret = mData.getToken_secret();
                        String uuid = mData.getUuid();

                        String loginNode = mData.getLogin_node();
                        String displayName = null;
                        // getExtra() itself must be non-null or the same catch applies; a missing
                        // display_name leaves displayName null.
                        if (mData.getExtra().getDisplay_name() != null) {
                            displayName = mData.getExtra().getDisplay_name();
                        }
                        String photoUrl = mData.getAvatar_url();
                        int message_type = mData.getNotice_type();
                        int auth = mData.getEmail_auth();
                        //更新cloud api的凭证
                        httpClient.setCredentials(token, tokenSecret);
                        // The notice type is stored as-is; only the value 1 turns keep-live on,
                        // and any other value turns it off.
                        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", message_type);
                        if (message_type == 1) {
                            SharedPreferencesMaganger.setKeepLive(LoginActivity.this, true);
                        } else {
                            SharedPreferencesMaganger.setKeepLive(LoginActivity.this, false);
                        }
                        SharedPreferencesMaganger.setUserAuth(LoginActivity.this, account, auth);
                        // Saves the user first so later steps see the new uuid, then registers the
                        // uuid as a push alias. The push-token update flag is cleared so the token
                        // is not pushed again.
                        saveUserInfo(account, password, token, tokenSecret, uuid, aiKey, aiSecret, cloudKey, cloudSecret, cloudKey_TX, cloudSecret_TX, userKuId, loginNode, displayName);
                        NotificationTagManager.getInstance().addUuidAlias(uuid);
                        SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, false); //清楚 更新
                        // Level 0 means isFormLogin is false. finish() inside gotoMain does not
                        // stop this method, so the avatar fetch below still starts.
                        gotoMain(0);
                        ActivityHelper helper = new ActivityHelper(LoginActivity.this);
                        // Fetches the avatar from photoUrl under the user's uuid, off the UI
                        // thread, with the fixed storage endpoint and bucket.
                        helper.initOSS("http://oss-us-west-1.aliyuncs.com", "yboxphoto-us").asyncGetIconImg(uuid, photoUrl);
                    } else if (code == 20012) {  //被锁定
                        // The countdown length comes from data.deny_retry_in_seconds; a reply
                        // without it throws and shows login_fail instead.
                        JSONObject data_obj = responseJson.getJSONObject("data");
                        int retryInS = data_obj.getInt("deny_retry_in_seconds");
                        retryInSeconds = retryInS;
                        retryTimer = new Timer();
                        // Fires after one second and then every second on the timer's own thread,
                        // so UI changes are posted with runOnUiThread. With 3 seconds the button
                        // shows 3, then 2, 1 and 0. On the tick that reaches 0 the timer is
                        // cancelled and the button is re-enabled with the login text.
                        retryTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    --retryInSeconds;
                                    final int left = retryInSeconds;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.loginBtn.setText(String.valueOf(left));
                                        }
                                    });
                                    if (retryInSeconds == 0) {
                                        retryTimer.cancel();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                binding.loginBtn.setText(R.string.login);
                                                binding.loginBtn.setEnabled(true);
                                                binding.loginBtn.setTextColor(getResources().getColor(R.color.theme_color));
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000, 1000);
                        // The start value is shown and the button disabled at once, so the count
                        // is visible before the first tick.
                        binding.loginBtn.setText(String.valueOf(retryInSeconds));
                        binding.loginBtn.setEnabled(false);
                        binding.loginBtn.setTextColor(getResources().getColor(R.color.text_gary));
                        getHelper().showMessage(responseJson.getString("msg"));
                    } else {
                        // Other codes show the server's own "msg"; if that key is missing the
                        // catch shows login_fail.
                        getHelper().showMessage(responseJson.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getHelper().showMessage(R.string.login_fail);
                }
                LogUtils.dTag("guo..", "loginUser response:" + statusCode);
            }

        });

    }


    /**
     * The tool-build variant stores only name, password, token and the save flag. The ApiService
     * update reads USER_UUID from config, which this overload does not write, so it reuses any
     * uuid saved earlier.
     */
    private void saveUserInfo(final String account, final String password, final String token) {
        final User usrInfo = UserManager.getInstance().getUser();
        usrInfo.setUserName(account);
        usrInfo.setUserPassword(password);
        usrInfo.setUserToken(token);
        usrInfo.setSavepwd(isChecked);
        UserManager.getInstance().setUser(usrInfo);
        getHelper().saveConfig("TOKEN_TIME", System.currentTimeMillis() + "");
        getHelper().saveConfig("LAST_USER_NAME", account);
        // Reads the token back from UserManager after setUser, so the API context gets the value
        // just stored.
        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance().getUser().getUserToken(), new ActivityHelper(context).getConfig("USER_UUID"));

    }

    //二代 account, password, token_secret, uuid, ai.key, ai.secret,
    // cloud.key, cloud.secret, txCloud.key, txCloud.secret, kuid, loginNode, nickName);
    private void saveUserInfo(final String account, final String password, final String token, final String tokenSecret, final String uuid,
                              final String aiKey, final String aiSecret, final String cloudKey,
                              final String cloudSecret, final String txKey, final String txSecret,
                              final String kuId, final String loginNode, final String displayName) {
        // Stores the user with its token secret and nickname and clears the auth access source.
        // Then it writes the uuid, AI, cloud and Tencent-cloud keys, kuid and login node to
        // config.
        final User usrInfo = UserManager.getInstance().getUser();
        usrInfo.setUserName(account);
        usrInfo.setUserPassword(password);
        usrInfo.setUserToken(token);
        usrInfo.setUserTokenSecret(tokenSecret);
        usrInfo.setSavepwd(isChecked);
        usrInfo.setUserNickName(displayName);
        usrInfo.setAuthAccessSource(null);
        UserManager.getInstance().setUser(usrInfo);
        getHelper().saveConfig("TOKEN_TIME", System.currentTimeMillis() + "");
        getHelper().saveConfig("LAST_USER_NAME", account);
        getHelper().saveConfig("USER_UUID", uuid);
        getHelper().saveConfig("AI_KEY", aiKey);
        getHelper().saveConfig("AI_SECERET", aiSecret);
        getHelper().saveConfig("TX_CLOUD_KEY", txKey);
        getHelper().saveConfig("TX_CLOUD_SECERET", txSecret);
        getHelper().saveConfig("CLOUD_KEY", cloudKey);
        getHelper().saveConfig("CLOUD_SECERET", cloudSecret);
        getHelper().saveConfig("USER_KUID_3", kuId);
        getHelper().saveConfig("LOGIN_NODE", loginNode);



        // USER_UUID is written a few lines above, so the API context gets the uuid from this
        // login; moving this call earlier would hand it the previous one.
        ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance().getUser().getUserToken(), new ActivityHelper(context).getConfig("USER_UUID"));

    }

    /**
     * Tool builds open the tool main screen with the raw level. Otherwise the main screen's
     * isFormLogin is true only for level 1, so level 0 or 2 gives false. When the double-click
     * guard trips, nothing is started and this screen stays open.
     */
    private void gotoMain(int level) {
        if (!UbiaApplication.isMTool) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isFormLogin", (level == 1));
            if (UbiaUtil.isDoubleClick())
                return;
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MToolMainActivity.class);
            intent.putExtra("level", level);
            if (UbiaUtil.isDoubleClick())
                return;
            startActivity(intent);
        }
        finish();
    }

    /**
     * Hands the current AP name to the live view and closes the login screen.
     */
    private void gotoLive() {
        Intent intent = new Intent(this, LiveViewTemp.class);
        intent.putExtra("ap_name", UbiaUtil.apName);
        startActivity(intent);

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the request context created in initAmazonLoginAuth.
        requestContext.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as backgrounded; fillUserInfo reads this with AP mode to jump straight to
        // the live view on a later creation.
        UbiaApplication.isBackgroundRun = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops lockout ticks so they don't post updates to the button after the screen is gone.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        super.onDestroy();
    }

    private void initAmazonLoginAuth() {
        // Creates the request context, registers this activity as the result callback, then
        // initialises both providers; the callback must be set before any login button can report
        // back.
        requestContext = RequestContext.create(this);

        loginAuthUtil = new LoginAuthUtil();
        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(getApplication(), requestContext);
        loginAuthUtil.initFacebookLoginAuth(null, true);
    }

    /**
     * In AP mode after the app has been backgrounded, this goes straight to the live view.
     * Otherwise it prefills the form from LAST_USER_NAME and USER_PASSWORD only when the
     * IS_CHECKED config is true, and clears it when false. Any exception is printed and leaves the
     * fields as they are.
     */
    private void fillUserInfo() {
        String userPassword = getHelper().getConfig("USER_PASSWORD");
        if (UbiaUtil.isAPMode(this) && UbiaApplication.isBackgroundRun) {
            gotoLive();
        } else {
            try {
                String tk = UserManager.getInstance().getUser().getUserName();
                String last_name = getHelper().getConfig("LAST_USER_NAME");
                if (getHelper().getBooleanConfig("IS_CHECKED")) {
                    binding.loginNameEdit.setText(last_name);
                    binding.loginPwdEdit.setText(userPassword);
                    binding.savePasswordCb.setChecked(true);
                } else {
                    binding.loginNameEdit.setText(null);
                    binding.loginPwdEdit.setText(null);
                    binding.savePasswordCb.setChecked(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts false, so the password is masked; only the eye listener flips it.
     */
    private boolean flag_showpsd = false;

    View.OnClickListener eyeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            flag_showpsd = !flag_showpsd;
            toggleShowpsd(flag_showpsd);
        }
    };

    //用来更换登录密码上的显示隐藏密码图示
    private void toggleShowpsd(boolean flag_showpsd) {
        // The transformation swap redraws the text, so the cursor is then put after the last
        // character rather than left at the start.
        if (flag_showpsd) {
            binding.loginPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.eyeImg.setImageResource(R.mipmap.com_password_show);
        } else {
            binding.loginPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.eyeImg.setImageResource(R.mipmap.com_password_hidden);
        }
        binding.loginPwdEdit.setSelection(binding.loginPwdEdit.getText().length());
    }

    /**
     * Shows the wait dialog on start. A reply without data dismisses it and stops the chain.
     * Otherwise the token and user id are kept in fields and in Constant, and the chain continues
     * to GuestSession.
     */
    private void getIMGuestInfo() {
        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d("guo..","guest_id :"+UbiaAppUtils.getDeviceIdByApp());
        ApiClient.getInstance().getGuestImInfo(this, mapParams, new ResultHandler<ResultImGuestInfo>() {
            @Override
            public void onResult(int rescode, ResultBase<ResultImGuestInfo> response) {
                Log.d("guo..", "getIMGuestInfo response:" + response);
                if (response.getData() != null) {
                    tokenIM = response.getData().getToken();
                    userID = response.getData().getOpenim_user_id();
                    // Also published on Constant so the feedback screen can read the same user id.
                    Constant.userID = response.getData().getOpenim_user_id();
                }

                if (response.getData() == null) {
                    dismissWaitDialog();
                    return;
                }

                // Without group info, group_id keeps whatever it held before, possibly null, and
                // that value is sent on.
                if (response.getData().getUbia_group_info() != null) {
                    group_id = response.getData().getUbia_group_info().getOpenim_group_id();
                }

                // LinkedHashMap keeps the parameters in insertion order for the request.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("country_code", login_node);
                map.put("group_id", group_id);
                map.put("im_instance", response.getData().getIm_instance());
                map.put("mobile_model", DeviceUtils.getModel());
                GuestSession(map);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                Log.d("guo..", "getIMGuestInfo onFailure:" + e);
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
     * Any result, whatever rescode says, continues to the OpenIM login; only onFailure ends the
     * chain and dismisses the dialog.
     */
    private void GuestSession(Map<String, String> map) {

        ApiClient.getInstance().getGuestSession(this,map, new ResultHandler() {
            @Override
            public void onResult(int rescode, ResultBase response) {
                Log.d("guo..", "getIMGuestSession response:" + response);
                // Relies on userID and tokenIM set by getIMGuestInfo in the same chain.
                login();

            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                Log.d("guo..", "getIMGuestSession onFailure:" + e.toString());
                dismissWaitDialog();
            }
        });
    }


    /**
     * Logs in to OpenIM with the guest id and token. On success it marks the session as not a
     * regular user and opens the feedback screen with group_id and a kufu flag of 1. The wait
     * dialog is dismissed on both outcomes.
     */
    private void login() {
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i("lxw", "Login code = " + code + " error " + error);
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissWaitDialog();
                Constant.isUser = false;
                Intent intent = new Intent(LoginActivity.this,
                        FeedbackActivity.class);
                intent.putExtra("group_id", group_id);
                intent.putExtra("kufu", 1);
                startActivity(intent);

            }
        }, userID, tokenIM);

    }

}
