package cn.sylato.activity.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.ApiClient;
import app.net.CloudApiClient;
import app.net.ResultHandler;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.CountryListActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.activity.feedback.IMEvent;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mv.ui.register.RegisterEmailMvActivity;
import cn.sylato.mv.ui.register.RegisterValidateMvActivity;
import cn.sylato.mv.utils.UbiaAppUtils;
import com.blankj.utilcode.util.SPUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.amazon.identity.auth.device.AuthError;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.country.Country;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

/**
 * Implements LoginAuthUtil.LoginAuthResultCallBack so the sign-in helper created in
 * initAmazonLoginAuth can report results and loading state back to this activity.
 */
public class RegisterNameActivity extends BaseActivity implements LoginAuthUtil.LoginAuthResultCallBack {
    /**
     * Holds the country name shown to the user; goNextStep refuses to continue while it is empty,
     * and getCountryCode reads its text back to look up the code.
     */
    @BindView(R.id.country_tv)
    public TextView countryTv;
    @BindView(R.id.reg_name_edit)
    public EditText regNameEdit;

    @BindView(R.id.reg_name_btn)
    public Button regBtn;

    @BindView(R.id.reg_login_btn)
    public Button regLoginBtn;

    @BindView(R.id.show_protocol_cb)
    public CheckBox protocolCb;

    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    /**
     * Created in initAmazonLoginAuth during onCreate and resumed in onResume, so onCreate must run
     * first for onResume to find it set.
     */
    private RequestContext requestContext;
    /**
     * Normalised account from readyGetValidCode; the token, captcha and verification callbacks
     * read it later, so it must be set before requestTemporaryTokenAndRegister runs.
     */
    private String regName;
    /**
     * Created lazily by showWaitDialog and reused for every network chain on this screen.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared CloudApiClient that getCaptchaCode and getValidCode give the temporary token and
     * secret.
     */
    private CloudApiClient client = CloudApiClient.getInstance();
    /**
     * When this view is visible, the back key hides it instead of leaving the screen (see
     * onKeyDown).
     */
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.tv_vcs)
    public TextView vscTv;
    /**
     * Pieces of the terms line built in initProtocolText; the protocol and privacy pieces carry
     * click handlers.
     */
    private SpannableString spanStringHead;
    private SpannableString spanStringProtocol;
    private SpannableString spanStringPrivacy;

    private SpannableString spanStringSplite;

    private boolean isHttps;

    /**
     * Registered with IMEvent in onCreate and removed in onDestroy; it completes a deferred
     * toFeedback call once the chat connection succeeds.
     */
    private ImConnListener myOnConnListener = new ImConnListener();
    /**
     * Set by toFeedback when the chat connection is not yet in state 1, and cleared by
     * ImConnListener after it retries.
     */
    private boolean isToFeedback = false;
    String tokenIM;
    String userID;

    private LoginAuthUtil loginAuthUtil;
    String login_node;
    /**
     * Kept so the commit callback can close the contact dialog only after the input passes
     * validation.
     */
    Dialog editVcsTipDialog;
    /**
     * Contact entered in the dialog and passed on to FeedbackActivity; set to null when the
     * send_email_phone preference is already true.
     */
    String emailPhone;

    /**
     * When UbiaUtil.isDoubleClick reports a repeated tap nothing happens; otherwise the login
     * screen opens and finishActivity is called for this one.
     */
    @OnClick
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
        finishActivity();
    }

    /**
     * Chat instance name from the guest info response; used to re-init OpenIM and compared with
     * Constant.imInstance to decide whether a logout is needed first.
     */
    String mInstance;
    String group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide ActivityManager, which onKeyDown later uses on a back press.
        ActivityManager.getAppManager().addActivity(this);
        this.setContentView(R.layout.activity_register_name);
        super.onCreate(savedInstanceState);
        login_node = getHelper().getConfig("LOGIN_NODE");
        // Builds the terms line once; calling initProtocolText again would append every piece a
        // second time.
        initProtocolText();
        // Starts the IP-based country lookup with no content and no URL, which is the first of at
        // most two rounds (see fillCountry).
        fillCountry(null, null);
        // Must run here so requestContext exists before onResume uses it.
        initAmazonLoginAuth();
        // When UbiaUtil.isLanguageCns is true the Amazon and Facebook buttons are hidden, leaving
        // only the account path.
        if (UbiaUtil.isLanguageCns()) {
            findViewById(R.id.login_with_amazon).setVisibility(View.GONE);
            findViewById(R.id.f_login_button).setVisibility(View.GONE);
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (countryTv != null) {
            countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 111 is matched in onActivityResult to read the chosen country
                    // back.
                    startActivityForResult(new Intent(getApplicationContext(), CountryListActivity.class), 111);
                }
            });
        }
        vscTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the send_email_phone preference is true the contact dialog is skipped and
                // no contact is sent; otherwise the dialog must first collect a valid phone number
                // or email.
                boolean result = SPUtils.getInstance().getBoolean("send_email_phone", false);
                if (result) {
                    emailPhone = null;
                    getIMGuestInfo();
                } else {
                    showEditVcsTipDialog();
                }
            }
        });

        IMEvent.getInstance().addConnListener(myOnConnListener);
    }

    @Override
    protected void onDestroy() {
        Country.destroy();
        // Unregisters the connection listener so IMEvent no longer calls back into this destroyed
        // activity.
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back press while the terms web view is shown, only the view is hidden and the
        // method returns before super, so this screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.GONE);
                return false;
            } else {
                // Otherwise the app manager's finishActivity is called before the default key
                // handling runs.
                ActivityManager.getAppManager().finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as running in the background; nothing on this screen sets the flag back.
        UbiaApplication.isBackgroundRun = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // RequestContext needs this call to deliver Amazon sign-in results that arrived while the
        // screen was paused.
        requestContext.onResume();
    }

    private void initProtocolText() {
        try {
            // Each string resource becomes its own span, so the clickable ranges cover exactly the
            // protocol and privacy words.
            spanStringHead = new SpannableString(getString(R.string.register_protocol_title));
            spanStringProtocol = new SpannableString(getString(R.string.register_protocol_title_1));
            spanStringSplite = new SpannableString(getString(R.string.register_protocol_title_and));
            spanStringPrivacy = new SpannableString(getString(R.string.register_protocol_title_2));
            // Tapping the protocol piece opens the terms page; updateDrawState colours it blue
            // with no underline.
            spanStringProtocol.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showTermService();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 0, spanStringProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringPrivacy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacy();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 0, spanStringPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Japanese puts the head text last, after the protocol, separator and privacy pieces;
            // every other language leads with it.
            if (Locale.getDefault().getLanguage().equals("ja")) {
                protocolTv.append(spanStringProtocol);
                protocolTv.append(spanStringSplite);
                protocolTv.append(spanStringPrivacy);
                protocolTv.append(spanStringHead);
            } else {
                protocolTv.append(spanStringHead);
                protocolTv.append(spanStringProtocol);
                protocolTv.append(spanStringSplite);
                protocolTv.append(spanStringPrivacy);
            }
            // Without LinkMovementMethod the ClickableSpan pieces would be drawn but would never
            // receive taps.
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTermService() {
        // The resource string is a format pattern, and the app name string is put into its
        // placeholder.
        String url = String.format(getString(R.string.term_service_url), "ybox");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.register_protocol_title_1));
        // The double-tap check comes after the intent is built, so a repeated tap only skips
        // startActivity.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Works the same way as showTermService, but with the privacy URL and title.
     */
    public void showPrivacy() {
        String url = String.format(getString(R.string.privacy_url), "ybox");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.register_protocol_title_2));
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Asks the server for an image captcha for an email account and, on code 0, opens the email
     * step with the account, the temporary token and the captcha.
     */
    private void getCaptchaCode(final String tempToken, final String tempSecret, CloudApiClient client) {
        client.setCredentials(tempToken, tempSecret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(tempToken);
        registerJsonBean.setType(1);
        registerJsonBean.setApp("ybox");
        // The code field is filled with the current time in milliseconds, written as decimal
        // digits, so each request carries a different value.
        registerJsonBean.setCode("" + System.currentTimeMillis());
        // Mode 1 is set only for an all-digit account; otherwise the bean's default mode is sent.
        if (StringUtils.isDigital(regName)) {
            registerJsonBean.setMode(1);
        }
        ApiClient.getInstance().getVerificationImage(this, registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String errorResponse) {
                LogUtils.dTag("guo..", "getMobileVerificationCode onFailure:" + errorResponse);
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "："+errorResponse);
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
                getHelper().showMessage(R.string.login_neterror);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "getMobileVerificationCode response:" + response);
                // The wait dialog is closed before parsing, so it is hidden whatever the result
                // code.
                dismissWaitDialog();
                String resultContent = response.toString();
                try {
                    JSONObject object = null;
                    int result = -1;
                    object = new JSONObject(resultContent);
                    // If code is missing, getInt throws and the catch below ends handling with no
                    // message.
                    result = object.getInt("code");
                    if (result == 0) {
                        Gson gson = new Gson();
                        // Only a zero code is parsed with Gson into RegisterJsonBean.Resp to read
                        // the image data.
                        RegisterJsonBean.Resp resp = gson.fromJson(resultContent, RegisterJsonBean.Resp.class);
                        String captcha = resp.getData().getImg();
                        Intent intent = new Intent();
                        intent.putExtra("name", regName);
                        intent.putExtra("tempToken", tempToken);
                        intent.putExtra("captcha", captcha);
                        // UbiaAppUtils.isXega selects RegisterEmailActivity, otherwise
                        // RegisterEmailMvActivity; both receive name, tempToken and captcha.
                        if (UbiaAppUtils.isXega()) {
                            intent.setClass(RegisterNameActivity.this, RegisterEmailActivity.class);
                        } else {
                            intent.setClass(RegisterNameActivity.this, RegisterEmailMvActivity.class);
                        }
                        if (UbiaUtil.isDoubleClick()) {
                            return;
                        }
                        startActivity(intent);
                    }
                    // Non-zero codes map to messages: 20003 shows register_exist_tip, 10005
                    // register_password_format_err and 10004 chekcode_send_failure; any other code
                    // shows nothing.
                    if (result == 20003) {
                        getHelper().showMessage(R.string.register_exist_tip);
                    }
                    if (result == 10005) {
                        getHelper().showMessage(R.string.register_password_format_err);
                    }
                    if (result == 10004) {
                        getHelper().showMessage(R.string.chekcode_send_failure);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Finds the displayed country name in country_name_list and takes the entry at the same index
     * of country_code_list. StringUtils turns that entry into a number, which is saved under
     * COUNTRYCODE as uppercase hex; for example, a number of 156 is saved as "9C".
     */
    private void getCountryCode() {
        try {
            String[] countryName_list = getResources().getStringArray(R.array.country_name_list);
            String[] countryCode_list = getResources().getStringArray(R.array.country_code_list);
            String mycountry = countryTv.getText().toString();
            // Both arrays are read by the same index, so they must match in order and length; when
            // no name matches, the saved code is left unchanged.
            for (int i = 0; i < countryName_list.length; i++) {
                if (countryName_list[i].equals(mycountry)) {
                    String countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCode_list[i])).toUpperCase();
                    getHelper().saveConfig("COUNTRYCODE", countryCode);
                    LogUtils.dTag("guo..", "getCountryCode:" + countryCode);
                    break;
                }
            }

        } catch (Exception ex) {
            // Any resource or conversion error is printed, and the code saved earlier stays in
            // place.
            ex.printStackTrace();
        }

    }

    /**
     * Requests a verification code for a phone account and, on code 0, opens
     * RegisterValidateMvActivity with the account name.
     */
    private void getValidCode(final String tempToken, String tempSecret, CloudApiClient client) {
        client.setCredentials(tempToken, tempSecret);
        RegisterJsonBean registerJsonBean = new RegisterJsonBean();
        registerJsonBean.setAccount(regName);
        registerJsonBean.setToken(tempToken);
        registerJsonBean.setType(1);
        // Mode starts at 0 and becomes 1 for an all-digit account. Accounts reaching here passed
        // readyGetValidCode but failed validateEmail, so they are all digits and the mode ends as
        // 1.
        registerJsonBean.setMode(0);
        registerJsonBean.setApp("ybox");
        if (StringUtils.isDigital(regName)) {
            registerJsonBean.setMode(1);
        }
        ApiClient.getInstance().getVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String errorResponse) {
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "："+errorResponse);
                // String.valueOf turns a null message into the text "null", so contains can still
                // run.
                if (String.valueOf(throwable.getMessage()).contains("certificate")) {
                    new ApiClient().getInstance().reportMobileInfo(RegisterNameActivity.this, "getValidCode", regName);
                } else {
                    getHelper().showMessage(getString(R.string.register_fail) + "："+throwable.getMessage());
                }
                LogUtils.dTag("guo..", "getValidCode onFailure:" + errorResponse + "," + throwable.getMessage() + ",statusCode=" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "getMobileVerificationCode response:" + response);
                dismissWaitDialog();
                // Only a 200 status is inspected. The body's code then chooses between the next
                // screen and the reset_account_null, register_exist_tip and
                // register_password_mobile_err messages; other codes show nothing.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("name", regName);
                        intent.setClass(RegisterNameActivity.this, RegisterValidateMvActivity.class);
                        if (UbiaUtil.isDoubleClick()) {
                            return;
                        }
                        startActivity(intent);
                    } else if (code == 20000) {
                        getHelper().showMessage(R.string.reset_account_null);
                    } else if (code == 20003) {
                        getHelper().showMessage(R.string.register_exist_tip);
                    }else if (code == 10012) {
                        getHelper().showMessage(R.string.register_password_mobile_err);
                    }
                }

            }
        });
    }

    /**
     * The checks run in order: terms box ticked, then a country present, then the account itself
     * in readyGetValidCode; the first failing check shows its message and stops.
     */
    @OnClick
    public void goNextStep() {
        if (!protocolCb.isChecked()) {
            getHelper().showMessage(R.string.register_protocol_tip);
            return;
        }
        if (StringUtils.isEmpty(countryTv.getText().toString())) {
            getHelper().showMessage(R.string.family_add_country_empty);
            return;
        }
        readyGetValidCode();
    }

    /**
     * Creates the Amazon request context, registers this activity as the callback, and sets up
     * both Amazon and Facebook sign-in on one LoginAuthUtil. loginFacebook, loginWithAmazon and
     * onActivityResult rely on it existing.
     */
    private void initAmazonLoginAuth() {
        requestContext = RequestContext.create(this);
        loginAuthUtil = new LoginAuthUtil();
        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(getApplicationContext(), requestContext);
        loginAuthUtil.initFacebookLoginAuth(null, true);
    }

    @OnClick
    public void loginFacebook() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        loginAuthUtil.loginFacebook(this);
    }

    @OnClick
    public void loginWithAmazon() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        loginAuthUtil.loginAmazon();
    }

    /**
     * Any non-negative request code counts as success and opens MainActivity with that code in
     * isFormLogin; a RESULT_FAIL code that comes with an error shows the error text.
     */
    @Override
    public void OnLoginAuthResult(final int requestCode, AuthError error) {
        if (requestCode >= 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isFormLogin", requestCode);
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            startActivity(intent);
        }
        if (requestCode == LoginAuthUtil.RESULT_FAIL && error != null) {
            // Posted with runOnUiThread so the message is shown on the main thread, whatever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.dTag("guo..", "OnLoginAuthResult:" + error.getLocalizedMessage());
                    getHelper().showMessageLong(error.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void OnLoginAuthToken(String token, String secret) {
    }

    /**
     * Code 111 with RESULT_OK carries the picked country as JSON in the country extra; every other
     * result, including a cancelled picker, is passed to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Country c = Country.fromJson(data.getStringExtra("country"));
            countryTv.setText(c.name);
            // Refreshes the saved COUNTRYCODE so it matches the new label.
            getCountryCode();
        } else {
            loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Asks the server for the region of the device's address, in the device language. A country
     * code in the answer fills the label; otherwise a third-party URL in the answer starts one
     * extra round through parseRegion.
     */
    private void fillCountry(String content, String letUrl) {
        RegionJsonBean requestJsonBean = new RegionJsonBean();
        requestJsonBean.setLang(Locale.getDefault().getLanguage());
        requestJsonBean.setUrl(letUrl);
        requestJsonBean.setContent(content);
        // The flag is true only on the second round, when letUrl holds the URL already fetched.
        ApiClient.getInstance().ipToRegion(this, letUrl != null, requestJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    LogUtils.dTag("guo..", "ip2region resp:" + response.toString());
                    RegionJsonBean.Resp resp = new Gson().fromJson(response.toString(), RegionJsonBean.Resp.class);
                    String countryCode = resp.getData().getCountry_code();
                    String requestUrl = resp.getData().getThird_party_url();
                    // The code is matched case-insensitively against country_code_list, and the
                    // name at the same index of country_name_list is shown. With no match the
                    // label is set to null, which TextView shows as empty.
                    if (!StringUtils.isEmpty(countryCode)) {
                        String[] countryName_list = getResources().getStringArray(R.array.country_code_list);
                        String[] countryCode_list = getResources().getStringArray(R.array.country_name_list);
                        String countryName = null;
                        for (int i = 0; i < countryName_list.length; i++) {
                            if (countryCode.equalsIgnoreCase(countryName_list[i])) {
                                countryName = countryCode_list[i];
                                break;
                            }
                        }
                        countryTv.setText(countryName);
                        getCountryCode();
                    } else if (!StringUtils.isEmpty(requestUrl) && letUrl == null) {
                        parseRegion(requestUrl);
                    }
                } catch (Exception ex) {
                    // Parse errors are printed and the label keeps its current text.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads the third-party URL and passes the raw body and the URL back into fillCountry as
     * its content and url.
     */
    private void parseRegion(final String apiUrl) {
        ApiClient.getInstance().getUrl(this, apiUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The bytes are decoded with the platform default charset.
                    String resp = new String(bytes);
                    LogUtils.dTag("guo..", "parseRegion resp:" + resp);
                    fillCountry(resp, apiUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(i, headers, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * Normalises the typed account with UbiaUtil.lowCaseAccount and stores it in regName before
     * any check, so later callbacks see the same value. All-digit or email input moves on;
     * anything else, such as "abc", shows register_password_format_err.
     */
    private void readyGetValidCode() {
        String name = regNameEdit.getText().toString();
        name = UbiaUtil.lowCaseAccount(name);
        regName = name;
        if (StringUtils.isEmpty(name)) {
            getHelper().showMessage(R.string.reset_account_null);
        } else {
            if (StringUtils.isDigital(name) || UbiaUtil.validateEmail(name)) {
                requestTemporaryTokenAndRegister();
            } else {
                getHelper().showMessage(R.string.register_password_format_err);
            }
        }
    }

    /**
     * Shows the wait dialog and fetches a temporary token. The dialog is closed later by the
     * getCaptchaCode or getValidCode callbacks, or by a failure here.
     */
    private void requestTemporaryTokenAndRegister() {
        ApiClient.getInstance().getTempToken(this, "ybox", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // the response carries the token secret, so only the status is logged
                LogUtils.dTag("guo..", "requestTemporaryToken response.statusCode=" + statusCode);
                if (statusCode == 200) {
                    // optString gives an empty string when a field is absent, so a missing token
                    // is still passed on rather than failing here.
                    String tempToken = response.optString("Token");
                    String tempSecret = response.optString("Token_secret");
                    // Email accounts take the captcha route; all others, which passed the digit
                    // check, take the verification-code route.
                    if (UbiaUtil.validateEmail(regName)) {
                        getCaptchaCode(tempToken, tempSecret, client);
                    } else {
                        getValidCode(tempToken, tempSecret, client);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogUtils.dTag("guo..", "requestTemporaryToken response:" + throwable.getMessage() + ".statusCode=" + statusCode);
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "："+throwable.getMessage());
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String errorResponse) {
                dismissWaitDialog();
                getHelper().showMessage(getString(R.string.register_fail) + "："+errorResponse);
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
                throwable.printStackTrace();
                // The message text decides the reply: certificate problems show the error and
                // report device info, hostname problems show login_neterror, and anything else
                // shows the raw message.
                if (String.valueOf(throwable.getMessage()).contains("certificate")) {
                    try {
                        getHelper().showMessage(getString(R.string.register_fail) + "："+throwable.getMessage());
                        ApiClient.getInstance().reportMobileInfo(RegisterNameActivity.this, "requestTempToken", regName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (String.valueOf(throwable.getMessage()).contains("hostname")) {
                    getHelper().showMessage(R.string.login_neterror);
                } else {
                    getHelper().showMessage(getString(R.string.register_fail) + "："+throwable.getMessage());
                }
                LogUtils.dTag("guo..", "TemporaryToken onFailure:," + throwable.getMessage());
            }
        });
    }

    /**
     * Logs out, then un-initialises and re-initialises with mInstance before logging in. On logout
     * error only the wait dialog is closed.
     */
    private void retryLogoutIM() {
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i("lxw", "logoutIM logout");
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("lxw", "logoutIM onSuccess");
                // unInit before initOpenIM drops the old client so it is rebuilt for mInstance
                // before loginIM runs.
                OpenIMClient.getInstance().unInit();
                IMEvent.getInstance().initOpenIM(null, mInstance);
                loginIM();
            }
        });
    }

    /**
     * Fetches guest chat credentials keyed by the device ID and stores them in Constant and
     * mInstance. It then logs in, or reuses the current OpenIM session, before heading to the
     * feedback screen.
     */
    private void getIMGuestInfo() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("guest_id", UbiaAppUtils.getDeviceIdByApp());
        Log.d("guo..", "guest_id :" + UbiaAppUtils.getDeviceIdByApp());
        ApiClient.getInstance().getGuestImInfo(this, params, new ResultHandler<ResultImGuestInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onResult(int code, ResultBase<ResultImGuestInfo> result) {
                // A null data payload only closes the wait dialog.
                if (result.getData() != null) {
                    Log.d("guo..", "getIMGuestInfo response:" + result.getData().toString());
                    Constant.tokenIM = result.getData().getToken();
                    Constant.userID = result.getData().getOpenim_user_id();
                    Constant.openim_api_url = result.getData().getOpenim_api_url();
                    Constant.openim_ws_url = result.getData().getOpenim_ws_url();
                    mInstance = result.getData().getIm_instance();
                    // Group state and ID are updated only when group info is present; otherwise
                    // the values from an earlier call stay in Constant.
                    if (result.getData().getUbia_group_info() != null) {
                        Constant.Guest_Groups_State = result.getData().getUbia_group_info().getState();
                        Constant.groupID = result.getData().getUbia_group_info().getOpenim_group_id();
                    }
                    // 3: already logged in to OpenIM
                    if (OpenIMClient.getInstance().getLoginStatus() != 3) {
                        OpenIMClient.getInstance().unInit();
                        IMEvent.getInstance().initOpenIM(null, mInstance);
                        loginIM();
                    } else {
                        // When already logged in, a different instance name forces a logout and
                        // re-login through retryLogoutIM; the same instance goes straight to
                        // toFeedback.
                        if (!mInstance.equals(Constant.imInstance)) {
                            retryLogoutIM();
                        } else {
                            toFeedback();
                        }
                    }
                } else {
                    dismissWaitDialog();
                }
            }

            @Override
            public void onFailure(String s, Throwable e) {
                Log.d("guo..", "getIMGuestInfo onFailure:" + e);
                dismissWaitDialog();
            }
        });
    }

    /**
     * Opens FeedbackActivity only when IMEvent reports connectState 1, passing the group ID, the
     * contact (which may be null) and kufu set to 1. Otherwise it defers through isToFeedback and
     * leaves the wait dialog showing until ImConnListener retries.
     */
    private void toFeedback() {
        if (IMEvent.getInstance().connectState == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", Constant.groupID);
            bundle.putString("send_email_phone", emailPhone);
            bundle.putInt("kufu", 1);
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            dismissWaitDialog();
        } else {
            isToFeedback = true;
        }
    }

    /**
     * Asks for a contact before the guest chat starts; only the commit that carries content acts,
     * and the dialog stays open on bad input.
     */
    private void showEditVcsTipDialog() {
        editVcsTipDialog = DialogUtil.getInstance().showEditVcsTipDialog(this, getString(R.string.not_goto_vcs), null, new DialogUtil.DialogCallback() {
            @Override
            public void commit() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void commit(String content) {
                String editvcs = content;
                editvcs = UbiaUtil.lowCaseAccount(editvcs);
                // Accepted input is non-empty and is either an 11-digit number or a valid email,
                // so a 10-digit number is refused while an 11-digit one passes.
                if (StringUtils.isEmpty(editvcs) || (
                        (!StringUtils.isDigital(editvcs) || editvcs.length() != 11) && !UbiaUtil.validateEmail(editvcs)
                )
                ) {
                    getHelper().showMessage(R.string.register_password_format_err);
                } else {
                    editVcsTipDialog.dismiss();
                    // The raw content is stored, not the normalised value checked above.
                    emailPhone = content;
                    getIMGuestInfo();
                }
            }
        });
    }

    /**
     * Logs in with the user ID and token that getIMGuestInfo saved in Constant; on success it sets
     * Constant.isUser to false before choosing the next step.
     */
    private void loginIM() {
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                Log.i("lxw", "Login code = " + code + " error " + error);
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("lxw", "loginIM uid = " + OpenIMClient.getInstance().getLoginUserID());
                Log.i("lxw", "loginIM status = " + OpenIMClient.getInstance().getLoginStatus());
                Constant.isUser = false;
                // Only the state "created" needs GuestSession first; any other state goes straight
                // to toFeedback.
                if ("created".equals(Constant.Guest_Groups_State)) {
                    GuestSession();
                } else {
                    toFeedback();
                }
            }
        }, Constant.userID, Constant.tokenIM);
    }

    /**
     * Sends the saved COUNTRYCODE, the group ID, the instance name and the device model to the
     * server.
     */
    private void GuestSession() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        params.put("group_id", Constant.groupID);
        params.put("im_instance", Constant.imInstance);
        params.put("mobile_model", com.blankj.utilcode.util.DeviceUtils.getModel());
        ApiClient.getInstance().getGuestSession(this, params, new ResultHandler() {

            @Override
            public void onResult(int code, ResultBase result) {
                Log.d("guo..", "getIMGuestSession response:" + result);
                // Any result, whatever its code, moves the local state to service_in_progress and
                // continues to toFeedback; only onFailure stops the chain.
                Constant.Guest_Groups_State = "service_in_progress";
                toFeedback();
            }

            @Override
            public void onFailure(String s, Throwable e) {
                Log.d("guo..", "getIMGuestSession onFailure:" + e.toString());
                dismissWaitDialog();
            }

        });
    }

    @Override
    public void OnLoginLoadDismiss() {
        dismissWaitDialog();
    }

    /**
     * The message from LoginAuthUtil is ignored, and the standard wait text is shown instead.
     */
    @Override
    public void OnLoginLoadShow(String message) {
        showWaitDialog();
    }

    @Override
    public void showWaitDialog() {
        // Built once with the com_wait text and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new DialogUtil().showProgressDialog(RegisterNameActivity.this, getString(R.string.com_wait));
        }
        progressDialog.show();
    }

    @Override
    public void dismissWaitDialog() {
        // Does nothing when the dialog was never created or is already hidden, so several
        // callbacks may call it in turn.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only onConnectSuccess acts: it runs a feedback navigation that toFeedback deferred, then
     * clears the flag; the other connection events are ignored.
     */
    private class ImConnListener implements OnConnListener {
        @Override
        public void onConnectSuccess() {
            if (isToFeedback) {
                toFeedback();
                isToFeedback = false;
            }
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectFailed(long i, String s) {

        }

        @Override
        public void onKickedOffline() {

        }

        @Override
        public void onUserTokenExpired() {

        }
    }

}
