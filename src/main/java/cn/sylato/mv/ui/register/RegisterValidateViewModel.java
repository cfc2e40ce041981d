/*
 * Runs the verification-code step. A 60-second countdown locks the send button; a tap restarts it
 * and requests a code, and the Next button checks the typed code before moving on. Requesting a
 * code takes two chained calls: a temporary token and secret are fetched and stored on the shared
 * CloudApiClient, then used to ask for a code for regName. Checking the code later reads that
 * stored token back from the same client, so it carries this screen's token only after a code
 * request has succeeded. On a zero result code, the name and typed code are passed to the password
 * screen.
 */
package cn.sylato.mv.ui.register;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.net.CloudApiClient;
import app.net.ApiClient;

import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mvvm.binding.command.BindingAction;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class RegisterValidateViewModel extends BaseAbViewModel<DemoRepository> {
    //用户名
    public String regName;
    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();
    //验证码按钮文字
    public ObservableField<String> validCodeTxt = new ObservableField<>("");
    //验证码电话和邮箱提示
    public ObservableField<String> validCodeTxtTip = new ObservableField<>("");
    //验证码
    public ObservableField<String> validCode = new ObservableField<>("");
    //验证码按钮是否可用
    public ObservableBoolean validCodeEnabled = new ObservableBoolean(false);
    /**
     * Singleton instance; getValidCode stores the token and secret on it, and
     * validVerificationCode reads the token back.
     */
    private CloudApiClient client;

    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
    }

    public RegisterValidateViewModel(Application application, DemoRepository repository) {
        super(application, repository);
        // Field initializers, including handler and count, run before this body, so
        // updateSendButton can start the countdown here. The send button is therefore disabled as
        // soon as the screen opens.
        client = CloudApiClient.getInstance();
        validCodeTxt.set(getString(R.string.register_validate_send));
        updateSendButton();
    }

    /**
     * 初始化命令
     */
    //返回键的点击事件
    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //下一步按钮的点击事件
    public BindingCommand nextOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            validVerificationCode();
        }
    });

    //验证码按钮点击事件
    public BindingCommand validateOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            readyGetValidCode();
        }
    });

    /**
     * Resets count to 60, shows it, disables the button and queues the first tick one second
     * later.
     */
    private void updateSendButton() {
        count = 60;
        validCodeTxt.set(String.format(getString(R.string.register_validate_count), count));
        validCodeEnabled.set(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }
    /**
     * Restarts the lock before the request, so the button stays disabled even if the request
     * fails.
     */
    private void readyGetValidCode() {
        updateSendButton();
        requestTemporaryTokenAndRegister();
    }
    private int count = 60;

    /**
     * Fetches a token and secret and, on status 200, requests a code with them; other statuses are
     * dropped without a message.
     */
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this.getApplication(), "ybox", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject response) {
                throwable.printStackTrace();
                dismissDialog();
                // A message containing "hostname" is shown as a connection error; any other
                // failure shows the reply's reason field, read as an int.
                if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
                    getHelper().showMessage(R.string.login_neterror);
                } else {
                    getHelper().showMessage(getString(R.string.network_error) + "：" + response.optInt("reason"));
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // 响应里含有令牌和密钥，只记录状态码
                LogUtils.dTag("guo..", "requestTemporaryToken statusCode=" + statusCode);
                if (statusCode == 200) {
                    String token = response.optString("Token");
                    String token_secret = response.optString("Token_secret");
                    getValidCode(token, token_secret, client);
                }
            }
        });
    }
    // 每秒刷新一次倒计时，到0时恢复发送按钮
    private Handler handler = new Handler(new Handler.Callback() {
        // Trace: with count at 60, the first tick shows 60 and then drops count to 59; each later
        // tick shows the current value and queues the next. When a tick sees 0, it enables the
        // button, restores the send label, removes the queued tick and leaves count at -1.
        @Override
        public boolean handleMessage(Message msg) {
            validCodeTxt.set(String.format(getString(R.string.register_validate_count), count));
            // Queued before the zero check so that removeMessages below can cancel it on the last
            // tick.
            handler.sendEmptyMessageDelayed(0, 1000);
            if (count == 0) {
                validCodeEnabled.set(true);
                validCodeTxt.set(getString(R.string.register_validate_send));
                handler.removeMessages(0);
            }
            count--;
            return false;
        }
    });
    private void getValidCode(String token, String token_secret, CloudApiClient client) {
        // Stored on the shared client so the later code check can send the same token.
        client.setCredentials(token, token_secret);
        RegisterJsonBean json = new RegisterJsonBean();
        json.setAccount(regName);
        json.setToken(token);
        json.setType(1);
        json.setMode(0);//0:邮箱  1:手机
        json.setApp("ybox");
        // An all-digit name, as judged by isDigital, switches to mode 1; anything else keeps mode
        // 0.
        if (StringUtils.isDigital(regName)) {
            json.setMode(1);
        }
        ApiClient.getInstance().getVerificationCode(getApplication(), json, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String responseString) {
                LogUtils.dTag("guo..", "getMobileVerificationCode onFailure:" + responseString);
                // Failure shows only the status code; success shows the server's msg text whatever
                // its result code.
                getHelper().showMessage(getString(R.string.network_error) + "：" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "getMobileVerificationCode response:" + response);
                getHelper().showMessage(response.optString("msg"));
            }
        });
    }
    //跳转到注册密码界面
    public void goNextStep() {
        // Passes the name and the typed code under the "name" and "validate" keys.
        Bundle bundle = new Bundle();
        //跳转界面携带参数
        bundle.putString("name", regName);
        bundle.putString("validate", validCode.get());
        startActivity(RegisterPasswordMvActivity.class, bundle);
    }

    public void validVerificationCode() {
        String code = validCode.get();
        // TextUtils.isEmpty treats both null and "" as empty, so no request is sent in either
        // case.
        if (TextUtils.isEmpty(code)) {
            getHelper().showMessage(R.string.reset_ver_code_null);
        } else {
            RegisterJsonBean json = new RegisterJsonBean();
            json.setAccount(regName);
            // The token stored on the shared client by the last successful code request.
            json.setToken(client.getToken());
            json.setCode(code);
            json.setType(1);
            json.setApp("ybox");
            ApiClient.getInstance().validVerificationCode(getApplication(), json, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    showDialog();
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable throwable, JSONObject json) {
                    throwable.printStackTrace();
                    dismissDialog();
                    getHelper().showMessage(getString(R.string.network_error) + "：" + throwable.getMessage());
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    dismissDialog();
                    LogUtils.dTag("guo..", "validVerificationCode response:" + response + ".statusCode=" + statusCode);
                    // A non-200 status closes the dialog with no message. For 200, code 0 moves
                    // on, and any other code goes to showErrorToast.
                    if (statusCode == 200) {
                        int code = response.optInt("code");
                        if (code != 0) {
                            ApiClient.showErrorToast(getApplication(), code);
                        } else {
                            goNextStep();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Formats the tip with regName as it stands when onCreate runs.
        validCodeTxtTip.set(String.format(getString(R.string.register_validate_send_tip), regName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown stops when the screen is destroyed.
        handler.removeMessages(0);
    }
}
