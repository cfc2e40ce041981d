/*
 * Drives the last registration step. It checks the two typed passwords, then makes two chained
 * network calls: first it fetches a temporary token, then it sends the account with that token. On
 * a zero result code it stores the login entry in config, opens the login page, posts a sticky bus
 * event for it and closes the three registration screens. The progress dialog opens in each call's
 * start callback and closes on every reply path except a token success, which hands straight to
 * the register call. regName must be set before the register button is used, since it becomes the
 * account name and decides the account type.
 */
package cn.sylato.mv.ui.register;

import android.app.Application;

import androidx.databinding.ObservableField;

import android.util.Base64;
import app.net.CloudApiClient;
import app.net.ApiClient;
import app.net.HmacSha1Util;

import cn.sylato.activity.register.RegisterNameActivity;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterPasswordViewModel extends BaseAbViewModel<DemoRepository> {
    //用户名
    public String regName;
    //上一个页面传来的验证码
    public String validate;
    /**
     * Used here only for toUrlSafe on the hashed password; the requests themselves go through
     * client.
     */
    private CloudApiClient mHttpClient; // 云端接口获取类
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> password2 = new ObservableField<>("");

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    private ApiClient client;

    /**
     * Holds toggle state for the two show-password buttons; observers receive each new value.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
    }

    public RegisterPasswordViewModel(Application application, DemoRepository repository) {
        super(application, repository);
        mHttpClient = CloudApiClient.getInstance();
        client = ApiClient.getInstance();
    }

    /**
     * 初始化命令
     */
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        // A null (never set) or false value becomes true and true becomes false, so the first tap
        // always yields true.
        @Override
        public void call() {
            //让pSwitchEvent的值取反
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });
    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same flip as above, for the confirmation field.
            uc.p2SwitchEvent.setValue(uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue());
        }
    });
    //返回键的点击事件
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //注册按钮点击事件
    public BindingCommand registerOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The rules check on the first field runs first, then the equality check; only when
            // both pass does the token request start. Example: two matching entries that fail
            // validateLoginPassword show reset_password_tip and send nothing.
            if (!UbiaUtil.validateLoginPassword(password.get())) {
                getHelper().showMessage(R.string.reset_password_tip);
            } else {
                if (!password.get().equals( password2.get())) {
                    getHelper().showMessage(getString(R.string.password_confirm_password_toast));
                } else {
                    if (!UbiaUtil.validateLoginPassword(password.get())) {
                        getHelper().showMessage(R.string.reset_password_tip);
                    } else {
                        requestTemporaryTokenAndRegister();
                    }
                }
            }
        }
    });

    /**
     * Closes each of the three registration screens by class once the account exists.
     */
    private void finishRegisterActivity() {
        finishActivity(RegisterPasswordMvActivity.class);
        finishActivity(RegisterValidateMvActivity.class);
        finishActivity(RegisterNameActivity.class);
    }

    private void gotoLogin() {
        startActivity(LoginActivity.class);
        //通知登陆页面自动填写用户名和密码
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
        finishRegisterActivity();
    }

    /**
     * Called only from the token success path, with the Token string read from that reply.
     */
    private void register(String temp_token) {
        String pwd = password.get();
        RegisterJsonBean account = new RegisterJsonBean();
        account.setAccount(regName);
        account.setTemp_token(temp_token);
        account.setApp("ybox");
        String country_code = getHelper().getConfig("COUNTRYCODE");
        // Falls back to a fixed code when no COUNTRYCODE is stored or the stored value is empty.
        account.setLbs_code(StringUtils.isEmpty(country_code) ? "E2" : country_code);
        // The password is not sent as typed. It is run through HMAC-SHA1, the raw digest is
        // Base64-encoded on one line (NO_WRAP), and the result is converted to a URL-safe form by
        // toUrlSafe.
        account.setPassword(mHttpClient.toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(pwd, ""), Base64.NO_WRAP))));
        // Account type is 0 when the name passes the email check, otherwise 1.
        if (UbiaUtil.validateEmail(regName)) {
            account.setAccount_type(0);
        } else {
            account.setAccount_type(1);
        }
        client.register(this.getApplication(), account, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the dialog again, since the token step's dialog was not dismissed before
                // this call.
                showDialog();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, throwable, response);
                dismissDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.dTag("guo..", "registerUser response:" + response.toString());
                if (response.toString() != null) {
                    // Only code 0 counts as success; any other code is appended to the failure
                    // message, for example register_fail followed by 5.
                    int code = response.optInt("code");
                    if (code == 0) {
                        getHelper().showMessage(R.string.register_success);
                        //回写账号密码到Config文件中
                        getHelper().saveConfig("LAST_USER_NAME",regName);
                        getHelper().saveConfig("USER_PASSWORD",password.get());
                        getHelper().saveConfig("IS_CHECKED",true);
                        gotoLogin();
                    } else {
                        getHelper().showMessage(getString(R.string.register_fail) + "：" + code);
                    }
                }
            }
        });
    }
    /**
     * First network step of registration: it asks for a temporary token for the fixed app name
     * and, on status 200, passes that token to register.
     */
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this.getApplication(), "ybox", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                showDialog();
                super.onStart();
            }

            // Both failure overloads here close the dialog and show the throwable's message.
            @Override
            public void onFailure(Throwable throwable, JSONObject response) {
                dismissDialog();
                throwable.printStackTrace();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + throwable.getMessage());
                LogUtils.dTag("guo..", "TemporaryToken onFailure:," + throwable.getMessage());
            }

            @Override
            public void onFailure(int statsCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogUtils.dTag("guo..", "requestTemporaryToken response:" + throwable.getMessage() + ".statusCode=" + statsCode);
                super.onFailure(statsCode, headers, throwable, errorResponse);
                dismissDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // 响应里含有令牌，只记录状态码
                LogUtils.dTag("guo..", "requestTemporaryToken statusCode=" + statusCode);
                // The dialog stays open on 200 so it carries into register; any other status
                // closes it here with the status in the message.
                if (statusCode == 200) {
                    String token = response.optString("Token");
                    register(token);
                } else {
                    dismissDialog();
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + statusCode);
                }
            }
        });
    }
    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
