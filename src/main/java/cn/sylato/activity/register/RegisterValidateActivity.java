/*
 * Second register step: sends a verification code to the account from the name screen and checks
 * the code the user types in. Requesting a code first fetches a temporary token and secret, sets
 * them as credentials on the shared CloudApiClient, then asks ApiClient to send the code. A
 * Handler ticks once a second to count down the disabled resend button. validVerificationCode
 * sends the typed code with the CloudApiClient token and, on code 0, opens
 * RegisterPasswordActivity with the name and code.
 */
package cn.sylato.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.ApiClient;
import app.net.CloudApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

public class RegisterValidateActivity extends BaseActivity {

    private String regName;

    @BindView(R.id.reg_validate_count_btn)
    public Button sendValidBtn;
    @BindView(R.id.reg_validate_edit)
    public EditText regValidateEdit;
    @BindView(R.id.reg_validate_btn)
    public Button validBtn;

    /**
     * Seconds left before the resend button turns on again. updateSendButton resets it to 60, and
     * each Handler tick lowers it by one.
     */
    private int count = 60;
    private CloudApiClient client = CloudApiClient.getInstance();
    private String tempToken;

    @OnClick(R.id.reg_validate_count_btn)
    public void getVerificationCode() {
        readyGetValidCode();
    }

    /**
     * Sets the token and secret on the shared client first; validVerificationCode later reads the
     * token back from that same client.
     */
    private void getValidCode(String token, String tokenSecret, CloudApiClient mHttpClient) {
        mHttpClient.setCredentials(token, tokenSecret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(token);
        registerJsonBean.setType(1);
        registerJsonBean.setMode(0);
        registerJsonBean.setApp("ybox");
        if (StringUtils.isDigital(regName)) {
            registerJsonBean.setMode(1);//1:手机号注册
        }
        ApiClient.getInstance().getVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("lumo..", "getMobileVerificationCode response:" + response);
                // A success only shows the server's "msg" text; the countdown keeps running.
                getHelper().showMessage(response.optString("msg"));
            }

            // On failure the pending tick is removed and the button is turned back on with the
            // send text, so the user can retry at once.
            @Override
            public void onFailure(int statusCode, Throwable error, String errorResponse) {
                LogUtils.dTag("lumo..", "getMobileVerificationCode onFailure:" + errorResponse);
                handler.removeMessages(0);
                sendValidBtn.setEnabled(true);
                sendValidBtn.setText(R.string.register_validate_send);
                getHelper().showMessage(R.string.register_fail);
            }

            // The JSON failure overload forwards to the string version with status 0, so both
            // failure paths reset the button the same way.
            @Override
            public void onFailure(Throwable error, org.json.JSONObject errorResponse) {
                onFailure(0, error, String.valueOf(errorResponse));
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    /**
     * Each tick shows the current count and schedules the next one. At 0 it turns the button back
     * on and removes that scheduled tick. Starting from 60, the button shows 60, 59 … 0 over about
     * 61 seconds, then the send text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            sendValidBtn.setText(String.format(getString(R.string.register_validate_count), count));
            handler.sendEmptyMessageDelayed(0, 1000);
            if (count == 0) {
                sendValidBtn.setEnabled(true);
                sendValidBtn.setText(R.string.register_validate_send);
                // This must come after sendEmptyMessageDelayed above; otherwise the tick scheduled
                // at 0 would still run and overwrite the send text.
                handler.removeMessages(0);
            }
            count--;
            return false;
        }

    });

    private ProgressDialog progressDialog;

    /**
     * The countdown starts before the token request, so the button is disabled right away, even if
     * the request fails later.
     */
    private void readyGetValidCode() {
        updateSendButton();
        requestTemporaryTokenAndRegister();
    }

    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this, "ybox", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("lumo..", "requestTemporaryToken response.statusCode=" + statusCode);
                // Only status 200 goes on; the "Token" and "Token_secret" fields are passed to
                // getValidCode.
                if (statusCode == 200) {
                    String tempToken = response.optString("Token");
                    String secret_token = response.optString("Token_secret");
                    getValidCode(tempToken, secret_token, client);
                    RegisterValidateActivity.this.tempToken = tempToken;
                }
            }

            @Override
            public void onFailure(Throwable error, org.json.JSONObject response) {
                dismissWaitDialog();
                error.printStackTrace();
                // Errors whose message mentions "hostname" show the network error text. Otherwise
                // the server's "reason" is shown, and only when a response body exists.
                if (error.getMessage() != null && error.getMessage().contains("hostname")) {
                    getHelper().showMessage(R.string.login_neterror);

                } else {
                    if (response != null) {
                        getHelper().showMessage(getString(R.string.register_fail) + "\uff1a" + response.optInt("reason"));
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });

    }



    /**
     * Disables the button and starts a new 60-second countdown. The first tick comes one second
     * later.
     */
    private void updateSendButton() {
        count = 60;
        sendValidBtn.setText(String.format(getString(R.string.register_validate_count), count));
        sendValidBtn.setEnabled(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @BindView(R.id.reg_validate_tip_tv)
    public TextView mValidCode;

    /**
     * Passes the name and the typed code as "name" and "validate", the extras that
     * RegisterPasswordActivity reads in onCreate.
     */
    public void goNextStep() {
        Intent intent = new Intent();
        intent.putExtra("name", regName);
        intent.putExtra("validate", regValidateEdit.getText().toString());
        intent.setClass(this, RegisterPasswordActivity.class);
        // The intent is built first, but a second tap within the double-click window returns
        // before a duplicate screen is started.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_register_validate);
        super.onCreate(savedInstanceState);
        regName = getIntent().getStringExtra("name");
        mValidCode.setText(String.format(getString(R.string.register_validate_send_tip), regName));
        // The countdown starts as soon as the screen opens, so the button stays disabled for the
        // first 60 seconds.
        updateSendButton();
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks keeps the Handler from updating the button after the screen is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * 验证验证码是否正确
     */
    @OnClick(R.id.reg_validate_btn)
    public void validVerificationCode() {
        // An empty code stops here with a message and no request is sent.
        if (TextUtils.isEmpty(regValidateEdit.getText().toString())) {
            getHelper().showMessage(R.string.reset_ver_code_null);
            return;
        }
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        // Uses the token stored on the shared CloudApiClient by getValidCode.
        registerJsonBean.setToken(client.getToken());
        registerJsonBean.setCode(regValidateEdit.getText().toString());
        registerJsonBean.setType(1);
        registerJsonBean.setApp("ybox");
        ApiClient.getInstance().validVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                dismissWaitDialog();
                LogUtils.dTag("lumo..", "validVerificationCode response:" + response + ".statusCode=" + statusCode);
                // With status 200, a nonzero "code" shows ApiClient's error toast for that code,
                // and 0 moves on to the password step.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code != 0) {
                       ApiClient.showErrorToast(RegisterValidateActivity.this, code);
                    } else {
                        goNextStep();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, org.json.JSONObject response) {
                dismissWaitDialog();
                error.printStackTrace();
                getHelper().showMessage(getString(R.string.register_fail) + "\uff1a" + error.getMessage());
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

        });
    }

}
