/*
 * Completes account registration for a name passed in by the launching intent, together with a
 * captcha image URL and a temporary token. The user enters a password twice and the captcha text.
 * Tapping the captcha image first requests a fresh temporary token. It then requests a new captcha
 * image signed with that token, and replaces tempToken so that registration sends the token
 * matching the image on screen. The register button checks both passwords and sends registerV3
 * with the transformed password, the captcha text and a country code. On success, a dialog saves
 * the login details, opens a login screen and closes the registration screens.
 */
package cn.sylato.activity.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;

import org.json.JSONObject;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

public class RegisterEmailActivity extends BaseActivity {
    /**
     * Success dialog built in register; kept in a field so that its own OK listener can dismiss
     * it.
     */
    private Dialog showTipDialog;
    @BindView(R.id.reg_password_edit)
    public EditText regPasswordEdit;
    @BindView(R.id.reg_repeat_password_edit)
    public EditText regRepeatPasswordEdit;
    @BindView(R.id.reg_validate_edit)
    public EditText regValidateEdit;
    @BindView(R.id.refresh_tv)
    public TextView refreshBtn;
    @BindView(R.id.code_img)
    public ImageView codeImg;
    /**
     * Created once by showWaitDialog and reused; dismissWaitDialog hides only this dialog.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog waitProgressDialog;
    /**
     * Both flags start false, so the first tap on an eye icon sets its flag to true and shows that
     * field in plain text.
     */
    private boolean flag_showpsd1;
    private boolean flag_showpsd2;
    @BindView(R.id.eye_img)
    public ImageView eyeImg;
    @BindView(R.id.eye_img_confirm)
    public ImageView eyeImgConfirm;
    private Drawable showpsdOff1, showpsdOn1, showpsdOff2, showpsdOn2;
    /**
     * Stays 0 until the first accepted tap, so the first tap always passes the two-second check in
     * getValidCode.
     */
    private long lastTime;// 获取上次点击的时间
    private int retryTime = 2 * 1000;// 重试周期，连续两秒内不让再次点击按钮
    /**
     * Starts with the intent's tempToken and is replaced after each successful token request;
     * register sends whichever value is current at that moment.
     */
    private String tempToken;
    /**
     * Shared client whose credentials getValidCode overwrites before each captcha request.
     */
    private CloudApiClient client = CloudApiClient.getInstance();
    private String url;
    private String regName;

    /**
     * Called from the register callbacks; any exception from dismiss is printed and swallowed
     * instead of reaching the callback.
     */
    @Override
    public void dismissWaitDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to taps on the captcha image. Example: taps at 10000 ms and 11500 ms are 1500 apart,
     * not above 2000, so the second is ignored; a tap at 12001 ms is 2001 after the accepted one
     * and passes. lastTime moves only on accepted taps, so ignored taps do not extend the wait.
     */
    @OnClick
    public void getValidCode() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime > retryTime) {
            // 获取Token，然后验证
            requestTemporaryTokenAndRegister();
            lastTime = currentTime;
        }
    }

    /**
     * Bound to the register button. The password must first pass UbiaUtil.validateLoginPassword
     * and then equal the repeat field; only the first failing check shows a message, and the
     * request is sent only when both pass.
     */
    @OnClick
    public void goNextStep() {
        if (!UbiaUtil.validateLoginPassword(regPasswordEdit.getText().toString())) {
            getHelper().showMessage(R.string.reset_password_tip);
            return;
        }

        if (!regPasswordEdit.getText().toString().equals(regRepeatPasswordEdit.getText().toString())) {
            getHelper().showMessage(getString(R.string.password_confirm_password_toast));
            return;
        }

        register();
    }

    /**
     * Adds this screen to ActivityManager, then reads the name, captcha URL and token extras;
     * initView runs last because it loads that URL and wires the bound eye icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_register_emil);
        super.onCreate(savedInstanceState);
        regName = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("captcha");
        tempToken = getIntent().getStringExtra("tempToken");
        initView();
    }

    /**
     * Flips the first field's flag and applies it; the flag persists across taps, so taps
     * alternate between plain and masked.
     */
    View.OnClickListener eyeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            flag_showpsd1 = !flag_showpsd1;
            toggleShowpsd(flag_showpsd1, regPasswordEdit, eyeImg);
        }

    };

    View.OnClickListener eyeConfirmOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            flag_showpsd2 = !flag_showpsd2;
            toggleShowpsd(flag_showpsd2, regRepeatPasswordEdit, eyeImgConfirm);
        }

    };

    /**
     * The first captcha shown comes from the intent URL; later images come from getValidCode after
     * a token refresh.
     */
    private void initView() {
        eyeImg.setOnClickListener(eyeOnClickListener);
        eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(url).into(codeImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the progress dialog on the first call only and shows the same instance on later
     * calls.
     */
    @Override
    public void showWaitDialog() {
        if (progressDialog == null) {
            progressDialog = new DialogUtil().showProgressDialog(this, getString(R.string.com_wait));
        }
        progressDialog.show();
    }

    // 获取图片验证码
    private void getValidCode(final String token, final String secret, CloudApiClient client) {
        client.setCredentials(token, secret);
        RegisterJsonBean registerActivityJsonBean = new RegisterJsonBean();
        registerActivityJsonBean.setAccount(regName);
        registerActivityJsonBean.setToken(token);
        registerActivityJsonBean.setType(1);
        registerActivityJsonBean.setApp("ybox");
        registerActivityJsonBean.setCode(System.currentTimeMillis() + "");
        // Mode 1 is set only when StringUtils.isDigital accepts the name; otherwise the bean's
        // default mode is sent.
        if (StringUtils.isDigital(regName)) {
            registerActivityJsonBean.setMode(1);
        }
        ApiClient.getInstance().getVerificationImage(this, registerActivityJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Only response code 0 replaces the image; other codes and parse errors are just
            // logged, so the previous captcha stays on screen.
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dev..", "getMobileVerificationCode response:" + response);
                String data = response.toString();
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 0) {
                        RegisterJsonBean.Resp registerJsonBean = new Gson().fromJson(data, RegisterJsonBean.Resp.class);
                        String imgurl = registerJsonBean.getData().getImg();
                        Glide.with(RegisterEmailActivity.this).load(imgurl).into(codeImg);
                    }
                } catch (Exception e) {
                    LogUtils.eTag("dev..", "getMobileVerificationCode parse error:" + e);
                }
            }

            // A failed request is only logged; the user sees no message and the old image remains.
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                LogUtils.dTag("dev..", "getMobileVerificationCode onFailure:" + content);
            }
        });
    }

    // 注册账号
    private void register() {

        final RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setTemp_token(tempToken);
        // The country code comes from the saved COUNTRYCODE config; when it is empty a fixed
        // default code is sent instead.
        String code = getHelper().getConfig("COUNTRYCODE");
        if (StringUtils.isEmpty(code))
            code = "E2";
        registerJsonBean.setLbs_code(code);
        registerJsonBean.setApp("ybox");
        // The typed password is not sent as entered: it goes through HmacSha1Util.hmacSha1Raw, is
        // Base64 encoded without line breaks, and is then passed through toUrlSafe.
        registerJsonBean
                .setPassword(CloudApiClient.getInstance().toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(regPasswordEdit.getText().toString(), ""), Base64.NO_WRAP))));
        registerJsonBean.setCaptcha(regValidateEdit.getText().toString());
        ApiClient.getInstance().registerV3(this, registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // Paired with dismissWaitDialog in both onSuccess and onFailure, so the wait
                // dialog is hidden whatever the outcome.
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog();
                LogUtils.dTag("dev..", "registerUser response:" + response);
                if (response.toString() != null) {
                    int code = response.optInt("code");
                    try {
                        // On code 0 the name, the plain password and the remember flag are saved
                        // only when the user taps OK; gotoLogin then opens the login screen.
                        if (code == 0) {
                            String strResult = getString(R.string.register_success) + String.format(getString(R.string.register_success_mail), regName);
                            showTipDialog = DialogHelper.getInstance().showTitledDialog(RegisterEmailActivity.this, strResult, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTipDialog.dismiss();
                                    getHelper().saveConfig("LAST_USER_NAME", regName);
                                    getHelper().saveConfig("USER_PASSWORD", regPasswordEdit.getText().toString());
                                    getHelper().saveConfig("IS_CHECKED", true); // 默认勾选密码
                                    gotoLogin();
                                }
                            });

                        } else if (code == 10008) {
                            ApiClient.showErrorToast(RegisterEmailActivity.this, code);
                            return;
                        } else {
                            getHelper().showMessage(getString(R.string.register_fail) + "：" + code);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }

            // Transport or HTTP failure hides the wait dialog and shows the throwable's message
            // after the register_fail text.
            @Override
            public void onFailure(int statusCode, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, error, errorResponse);
                dismissWaitDialog();

                getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
            }
        });
    }

    // 重新请求一次TemporaryToken
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this, "ybox", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // the response carries the token secret, so only the status is logged
                LogUtils.dTag("dev..", "requestTemporaryToken statusCode=" + statusCode);
                // A success callback with any status other than 200 does nothing.
                if (statusCode == 200) {
                    String mToken = response.optString("Token");
                    String mTokenSecret = response.optString("Token_secret");
                    getValidCode(mToken, mTokenSecret, client);
                    tempToken = mToken;
                }
            }

            // A message containing "hostname" is shown as a network error. Otherwise the reason
            // field of the error body is shown, or the throwable's message when there is no body.
            @Override
            public void onFailure(Throwable error, JSONObject errorResponse) {
                error.printStackTrace();
                dismissWaitDialog();
                if (error.getMessage() != null && error.getMessage().contains("hostname")) {
                    getHelper().showMessage(R.string.login_neterror);
                } else if (errorResponse != null) {
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + errorResponse.optInt("reason"));
                } else {
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
                }
            }
        });
    }

    /**
     * Passes each registration screen class, this one included, to the base class's finishActivity
     * so the whole flow is closed together.
     */
    private void finishRegisterActivity() {
        finishActivity(RegisterPasswordActivity.class);
        finishActivity(RegisterValidateActivity.class);
        finishActivity(RegisterNameActivity.class);
        finishActivity(RegisterEmailActivity.class);
    }

    /**
     * UbiaAppUtils.isXega picks which of two login activities opens; the login screen is started
     * before the registration screens are closed.
     */
    private void gotoLogin() {
        Intent loginIntent = new Intent();
        if (UbiaAppUtils.isXega()) {
            loginIntent.setClass(this, cn.sylato.activity.LoginActivity.class);
        } else {
            loginIntent.setClass(this, cn.sylato.mv.ui.login.LoginActivity.class);

        }
        startActivity(loginIntent);
        finishRegisterActivity();
    }

    /**
     * True switches to plain text with the show icon, false to masked text with the hidden icon;
     * the cursor is then put back at the end of the text.
     */
    private void toggleShowpsd(boolean flag, EditText editText, ImageView imageView) {
        if (flag) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setBackgroundResource(R.mipmap.com_password_show);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setBackgroundResource(R.mipmap.com_password_hidden);
        }
        editText.setSelection(editText.getText().length());
    }


}
