/*
 * Sets the final password for an account whose name and verification code arrive from the previous
 * register screen. The register button runs startDoRegister, which checks the password rules and
 * that both fields match, then calls requestTemporaryTokenAndRegister. That method fetches a
 * temporary token and passes it to register, which sends the account, token, region code and a
 * password digest. On a server code of 0, register saves the login settings, opens the login
 * screen and closes every register screen. Both network steps share one lazily created wait
 * dialog, and the two eye icons switch each field between masked and plain text.
 */
package cn.sylato.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LoginActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

public class RegisterPasswordActivity extends BaseActivity {

    /**
     * Both values are read from the launching intent extras "name" and "validate" in onCreate;
     * regName is sent as the account and decides the account type.
     */
    private String regName,validate;
    @BindView(R.id.reg_password_edit)
    public EditText regPasswordEdit;
    @BindView(R.id.reg_repeat_password_edit)
    public EditText regRepeatPasswordEdit;
    @BindView(R.id.register_btn)
    public Button registerBtn;
    private ProgressDialog progressDialog;
    /**
     * Each flag flips on every tap of its eye icon, and toggleShowpsd reads it: true shows plain
     * text, false masks the field.
     */
    private boolean flag_showpsd1 = false ;
    private boolean flag_showpsd2 = false ;
    @BindView(R.id.eye_img)
    public ImageView eyeImg;
    @BindView(R.id.eye_img_confirm)
    public ImageView eyeImgConfirm;
    /**
     * 网络请求
     */
    private CloudApiClient mHttpClient = CloudApiClient.getInstance();
    /**
     * Shared ApiClient that sends the register request; the temporary token request also goes
     * through ApiClient.getInstance().
     */
    private ApiClient client=ApiClient.getInstance();
    private ProgressDialog waitProgressDialog;

   /**
    * Closes this screen together with the validate and name screens, so Back from the login screen
    * does not return into the finished register flow.
    */
   private void finishRegisterActivity(){
       finishActivity(RegisterPasswordActivity.class);
       finishActivity(RegisterValidateActivity.class);
       finishActivity(RegisterNameActivity.class);
   }
    private void gotoLogin(){
        Intent intent = new Intent();
        // The login screen depends on UbiaAppUtils.isXega(): one LoginActivity when it is true,
        // the cn.sylato.mv.ui.login version otherwise.
        if(UbiaAppUtils.isXega()){
            intent.setClass(this, LoginActivity.class);
        }else{
            intent.setClass(this, cn.sylato.mv.ui.login.LoginActivity.class);
        }
        startActivity(intent);
        finishRegisterActivity();

    }
    /**
     * Needs the token from requestTemporaryTokenAndRegister; it builds the RegisterJsonBean and
     * posts it, with the handler below deciding success by the "code" field.
     */
    private void register(String tempToken) {
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setTemp_token(tempToken);
        registerJsonBean.setApp("ybox");
        // The region code comes from the saved COUNTRYCODE config; when that is empty, for example
        // on a first run, "E2" is sent instead.
        String countryCodeString = StringUtils.isEmpty(getHelper().getConfig("COUNTRYCODE"))?"E2":getHelper().getConfig("COUNTRYCODE");
        registerJsonBean.setLbs_code(countryCodeString);
        // The server never receives the typed password: it gets the raw HMAC-SHA1 bytes,
        // Base64-encoded on one line (NO_WRAP), then passed through toUrlSafe.
        String passWord = mHttpClient.toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(regPasswordEdit.getText().toString(),""), Base64.NO_WRAP))) ;
        registerJsonBean.setPassword(passWord);
        if(UbiaUtil.validateEmail(regName)){
            registerJsonBean.setAccount_type(0);
        }else {
            registerJsonBean.setAccount_type(1);
        }
        client.register(this, registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog();
                LogUtils.dTag("lumo..", "registerUser response:" + response.toString());
                if (response.toString() != null) {
                    int state = response.optInt("code");
                    // Only code 0 counts as success; any other code is shown after the failure
                    // text, for example "register_fail：3" for code 3.
                    if (state == 0) {
                        getHelper().showMessage(R.string.register_success);
                        getHelper().saveConfig("LAST_USER_NAME", regName);
                        getHelper().saveConfig("USER_PASSWORD", regPasswordEdit.getText().toString());
                        getHelper().saveConfig("IS_CHECKED", true);
                        // gotoLogin also finishes all three register screens after starting the
                        // login screen.
                        gotoLogin();
                    } else {
                        getHelper().showMessage(getString(R.string.register_fail) + "：" + state);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, error, errorResponse);
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
            }


            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }
        });
    }
    /**
     * The first of two chained requests: only a success callback with status 200 goes on to
     * register, passing the "Token" field, which optString turns into "" when absent.
     */
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this, "ybox", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("lumo..", "requestTemporaryToken response.statusCode=" + statusCode);
                if (statusCode == 200) {
                    String tempToken = response.optString("Token");
                    register(tempToken);
                }
            }

            // On this failure callback the dialog is closed and the error text is shown, so the
            // user can press register again.
            @Override
            public void onFailure(Throwable error, org.json.JSONObject response) {
                dismissWaitDialog();
                error.printStackTrace();
                getHelper().showMessage(getString(R.string.register_fail) + "：" + error.getMessage());
                LogUtils.dTag("lumo..", "TemporaryToken onFailure:," + error.getMessage());
            }


            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            // This overload for a JSON array error only logs the status and hands on to the base
            // handler; it does not close the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, org.json.JSONArray errorResponse) {
                LogUtils.dTag("lumo..", "requestTemporaryToken response:" + error.getMessage() + ".statusCode=" + statusCode);
                super.onFailure(statusCode, headers, error, errorResponse);
            }

        });
    }
    /**
     * Bound to the register button through the view binding's debouncing listener; each failed
     * check shows a message and stops before any request is sent.
     */
    @OnClick(R.id.register_btn)
    public void startDoRegister() {
        if (!UbiaUtil.validateLoginPassword(regPasswordEdit.getText().toString())) {
            getHelper().showMessage(R.string.reset_password_tip);
            return;
        }
        // The two fields must match exactly, with no trimming, so "abc1" and "abc1 " are rejected.
        if (!regPasswordEdit.getText().toString().equals(regRepeatPasswordEdit.getText().toString())) {
            getHelper().showMessage(getString(R.string.password_confirm_password_toast));
            return;
        }
        if (!UbiaUtil.validateLoginPassword(regPasswordEdit.getText().toString())) {
            getHelper().showMessage(R.string.reset_password_tip);
            return;
        }
        requestTemporaryTokenAndRegister();

    }

    /**
     * Each eye listener flips only its own flag, so the two fields are shown or masked
     * independently.
     */
    View.OnClickListener eyeOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            flag_showpsd1 =   !flag_showpsd1 ;
            toggleShowpsd(flag_showpsd1,regPasswordEdit,eyeImg);
        }
    };
    View.OnClickListener eyeConfirmOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            flag_showpsd2 =   !flag_showpsd2 ;
            toggleShowpsd(flag_showpsd2,regRepeatPasswordEdit,eyeImgConfirm);
        }
    };

    /**
     * HideReturnsTransformationMethod shows the text as typed, and PasswordTransformationMethod
     * masks it; the icon is swapped to match the new state.
     */
    private  void toggleShowpsd(boolean visible,EditText editText,ImageView imageView){
        if (visible) {
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod
                    .getInstance();
            editText.setTransformationMethod(method);
            imageView.setBackgroundResource(R.mipmap.com_password_show);
        } else {
            TransformationMethod method = PasswordTransformationMethod
                    .getInstance();
            editText.setTransformationMethod(method);
            imageView.setBackgroundResource(R.mipmap.com_password_hidden);
        }
        // Moving the selection to the text length keeps the cursor at the end after the
        // transformation is swapped.
        CharSequence text = editText.getText();
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, text.length());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with the app's ActivityManager.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_register_password);
        super.onCreate(savedInstanceState);
        regName = getIntent().getStringExtra("name");
        validate = getIntent().getStringExtra("validate");
        // The eye listeners are attached after super.onCreate, and they read the @BindView fields,
        // so those fields must be bound by then.
        eyeImg.setOnClickListener(eyeOnClickListener);
        eyeImgConfirm.setOnClickListener(eyeConfirmOnClickListener);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

protected void registerUser(){

    final String name = regName;
    final String password = regPasswordEdit.getText().toString().trim();
    String token = validate;
    String mode = "1";
    if (UbiaUtil.validateEmail(name)) {
        mode = "0";

    }

    mHttpClient.registerUser(name, password, token, mode, new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, org.json.JSONObject response) {
            super.onSuccess(statusCode, response);
            dismissWaitDialog();
            LogUtils.dTag("lumo..", "registerUser response:" + response.toString());
            if (response.toString() != null) {
                boolean state = response.optBoolean("state");
                int reason = response.optInt("reason");
                if (state && reason == 0) {
                    getHelper().showMessage(R.string.register_success);
                    getHelper().saveConfig("LAST_USER_NAME", name);
                    getHelper().saveConfig("USER_PASSWORD", password);
                    getHelper().saveConfig("IS_CHECKED", true);
                    gotoLogin();
                } else {
                    getHelper().showMessage(getString(R.string.register_fail) + "：" + reason);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Throwable error, org.json.JSONObject errorResponse) {
            super.onFailure(statusCode, error, errorResponse);
            dismissWaitDialog();
            int reason = errorResponse.optInt("reason");
            getHelper().showMessage(getString(R.string.register_fail) + "：" + reason);
        }


        @Override
        public void onStart() {
            showWaitDialog();
            super.onStart();
        }
    });

}


    /**
     * 显示等待窗口
     */
    @Override
    public void showWaitDialog() {
        // The dialog is created on the first call only and reused afterwards, so chained requests
        // never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new DialogUtil().showProgressDialog(this, getString(R.string.com_wait));
        }
        progressDialog.show();
    }


    /**
     * 隐藏等待窗口
     */
    @Override
    public void dismissWaitDialog() {
        // Checking isShowing lets both success and failure paths call this without tracking
        // whether the dialog is still visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
