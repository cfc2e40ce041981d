/*
 * Holds the state and commands of the password-and-captcha registration screen: bound fields for
 * both passwords, the captcha answer and the captcha image URL, plus single-live events that the
 * activity observes. Tapping the captcha requests a new temporary token and secret, stores them as
 * client credentials and fetches a fresh captcha image, throttled to one request per two seconds.
 * The register command checks the passwords locally, then sends the account, temporary token,
 * captcha, region code and a hashed, encoded password. On success it saves the login details and
 * fires showDialogEvent for the activity.
 */
package cn.sylato.mv.ui.register;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import android.util.Base64;
import app.net.CloudApiClient;
import app.net.ApiClient;
import app.net.HmacSha1Util;

import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class RegisterEmailViewModel extends BaseAbViewModel<DemoRepository> {
    /**
     * An all-digit value is sent with phone mode when a captcha is requested.
     */
    public String regName;   //电话或者邮箱号
    /**
     * Sent with register(); first set from the intent, then replaced by each successful token
     * request.
     */
    public String tempToken;
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");
    public ObservableField<String> validateCode = new ObservableField<>("");
    public ObservableField<String> validCodeImgUrl = new ObservableField<>("");

    /**
     * Time of the last accepted captcha refresh in epoch milliseconds; it starts at 0, so the
     * first tap always passes the throttle.
     */
    private long lastTime;
    /**
     * Minimum gap in milliseconds between two accepted captcha refresh taps.
     */
    private int retryTime = 2000;
    private CloudApiClient client = CloudApiClient.getInstance();

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Events set by the commands below and observed by the activity, which toggles input masking
     * and shows the success dialog.
     */
    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
        //注册成功提示框观察者
        public SingleLiveEvent<Boolean> showDialogEvent = new SingleLiveEvent<>();
    }

    public RegisterEmailViewModel(Application application, DemoRepository model) {
        super(application, model);
    }


    /**
     * 密码开启关闭按钮的点击事件
     */
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        // A null value (never toggled) or false becomes true and true becomes false, so the first
        // tap reveals the password.
        @Override
        public void call() {
            //让观察者的数据改变就行了
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });
    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        // Same flip for the repeat-password field's event.
        @Override
        public void call() {
            //让观察者的数据改变就行了
            uc.p2SwitchEvent.setValue(uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue());
        }
    });


    /**
     * 注册
     */
    public BindingCommand registerOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // An empty field gets the same hint as a weak password; the empty check runs first, so
            // validateLoginPassword never sees an empty value.
            if (TextUtils.isEmpty(password.get())
                    || TextUtils.isEmpty(password2.get())) {
                showToast(R.string.reset_password_tip);
                return;
            }
            // Only the first password is strength-checked; the second just has to match it
            // exactly.
            if (!UbiaUtil.validateLoginPassword(password.get())) {
                showToast(R.string.reset_password_tip);
                return;
            }
            if (!password.get().equals(password2.get())) {
                showToast(getString(R.string.password_confirm_password_toast));
                return;
            }
            register();
        }
    });

    /**
     * 返回
     */
    public BindingCommand finishOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand validCodeOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Example: after an accepted tap, a tap 1 500 ms later is ignored, while one 2 100 ms
            // later passes (2 100 > 2000) and becomes the new lastTime.
            long now = System.currentTimeMillis();
            // prevent frequently
            if (now - lastTime > retryTime) {
                lastTime = now;
                // 请求临时密钥
                requestTemporaryTokenAndRegister();
            }
        }
    });

    /**
     * 获取验证码
     */
    private void getValidCode(final String token, final String tokenSecret, CloudApiClient client) {
        // Credentials are set on the passed client before the captcha request, so later calls
        // through that client use the new token and secret.
        client.setCredentials(token, tokenSecret); // 保存临时密钥
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(token);
        // Only an all-digit account gets mode 1; any other account leaves mode at the bean's
        // default.
        boolean isNum = StringUtils.isDigital(regName);
        registerJsonBean.setType(1); // 下发验证码
        registerJsonBean.setApp("ybox");
        // The current time in milliseconds, as a string, fills the code field.
        registerJsonBean.setCode(System.currentTimeMillis() + "");
        if (isNum) {
            registerJsonBean.setMode(1); // 电话注册
        }
        ApiClient.getInstance().getVerificationImage(getApplication(), registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Throwable throwable, String errorResponse) {
                LogUtils.dTag("guo..", "getMobileVerificationCode onFailure:" + errorResponse);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                LogUtils.dTag("guo..", "getMobileVerificationCode response:" + json);
                String jsonResult = json.toString();
                try {

                    int code = new JSONObject(jsonResult).getInt("code");

                    // Only code 0 replaces the image URL; any other code keeps the old image and
                    // shows nothing.
                    if (code == 0) {
                        Gson gson2 = new Gson();
                        RegisterJsonBean.Resp result = gson2.fromJson(jsonResult, RegisterJsonBean.Resp.class);
                        validCodeImgUrl.set(result.getData().getImg());
                    }
                } catch (Exception e) {
                    // A JSON or Gson parse failure, or a response without a data object, is
                    // reported with the register-fail text and the exception message.
                    LogUtils.eTag("guo..", "getMobileVerificationCode parse error:" + e);
                    showToast(getString(R.string.register_fail) + "：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 注册网络请求
     */
    private void register() {
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName); //注册名必须是邮箱或者手机号

        registerJsonBean.setTemp_token(tempToken);

        // The region code comes from the saved "COUNTRYCODE" config and falls back to the fixed
        // "E2" when that value is empty.
        registerJsonBean.setLbs_code(StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE")) ? "E2" : getHelper().getConfig("COUNTRYCODE"));
        registerJsonBean.setApp("ybox");
        // The password is never sent as typed: hmacSha1Raw hashes it, Base64 encodes the hash on
        // one line (NO_WRAP), and toUrlSafe converts the result.
        String safeUserPassword = CloudApiClient.getInstance().toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(password.get(), ""), Base64.NO_WRAP)));
        registerJsonBean.setPassword(safeUserPassword);

        registerJsonBean.setCaptcha(validateCode.get());
        ApiClient.getInstance().registerV3(getApplication(), registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // The progress dialog shown here is dismissed in both onSuccess and onFailure.
                showDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.dTag("guo..", "registerUser response:" + response.toString());
                if (response.toString() != null) {
                    // optInt gives 0 when "code" is missing or not a number, and 0 takes the
                    // success branch.
                    int code = response.optInt("code");
                    try {
                        if (code == 0) { // 注册成功
                            // Stores the account, the password as typed and IS_CHECKED=true in
                            // config before firing showDialogEvent, which the activity turns into
                            // the success dialog.
                            getHelper().saveConfig("LAST_USER_NAME", regName);
                            getHelper().saveConfig("USER_PASSWORD", password.get());

                            getHelper().saveConfig("IS_CHECKED", true);

                            uc.showDialogEvent.setValue(true);

                        } else if (code == 10008) {
                            // Code 10008 gets ApiClient's own error toast; every other non-zero
                            // code is shown as a raw number after the register-fail text.
                            ApiClient.showErrorToast(getApplication(), code);
                        } else {
                            showToast(getApplication().getString(R.string.register_fail) + "：" + code);
                        }
                    } catch (Exception e) {

                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, throwable, response);
                dismissDialog();
                // A network or HTTP failure closes the dialog and shows the throwable's message
                // after the register-fail text.
                showToast(getString(R.string.register_fail) + "：" + throwable.getMessage());
            }
        });
    }

    /**
     * 申请临时密钥
     */
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(getApplication(), "ybox", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "requestTemporaryToken statusCode=" + statusCode);
                // Only HTTP 200 goes on; optString gives empty strings when "Token" or
                // "Token_secret" is missing.
                if (statusCode == 200) {
                    String token = response.optString("Token");
                    String tokenSecret = response.optString("Token_secret");
                    getValidCode(token, tokenSecret, client);
                    // tempToken is updated right after the captcha request starts, so a later
                    // register() sends the token that this captcha was requested with.
                    tempToken = token;
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                error.printStackTrace();
                // A message mentioning "hostname" counts as an unresolved host and gets the
                // network-error toast; otherwise the server's "reason" code follows the
                // register-fail text, or the error message does when there is no body.
                if (error.getMessage() != null && error.getMessage().contains("hostname")) { // 无法解析
                    showToast(R.string.login_neterror);
                } else {
                    if (response != null) {
                        int errorCode = response.optInt("reason");
                        showToast(getString(R.string.register_fail) + "：" + errorCode);
                    } else {
                        showToast(getString(R.string.register_fail) + "：" + error.getMessage());
                    }
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
