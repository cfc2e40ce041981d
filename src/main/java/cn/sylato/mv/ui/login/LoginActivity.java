/*
 * Login screen that binds the activity_mv_login layout to a LoginViewModel and runs third-party
 * sign-in through LoginAuthUtil, which reports progress and outcome back through the
 * LoginAuthResultCallBack methods. initData hides the Amazon and Facebook login views when
 * UbiaUtil.isLanguageCns() is true, but it still creates the RequestContext and LoginAuthUtil.
 * onResume, onActivityResult and the Amazon button all depend on those objects. initViewObservable
 * links three view-model events to the UI: password visibility, a retry countdown on the login
 * button, and a dialog that asks for an account before getIMGuestInfo is called.
 */
package cn.sylato.mv.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.UbiaApplication;
import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.ubox.databinding.ActivityMvLoginBinding;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.amazon.identity.auth.device.AuthError;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

public class LoginActivity extends BaseActivity<ActivityMvLoginBinding, LoginViewModel> implements LoginAuthUtil.LoginAuthResultCallBack {
    Dialog editVcsTipDialog;
    private RequestContext requestContext;
    private LoginAuthUtil loginAuthUtil;

    @Override
    public void OnLoginLoadShow(String msg) {
        showDialog(msg);
    }

    @Override
    public void OnLoginLoadDismiss() {
        dismissDialog();
    }

    /**
     * The two checks are independent. Any non-negative type is passed to viewModel.gotoMain. A
     * type equal to LoginAuthUtil.RESULT_FAIL with a non-null error also logs and shows that
     * error's localized message, so if RESULT_FAIL is non-negative, both happen.
     */
    @Override
    public void OnLoginAuthResult(int type, final AuthError authError) {
        if (type >= 0)
            viewModel.gotoMain(type);
        if (type == LoginAuthUtil.RESULT_FAIL) {
            if (authError != null)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.dTag("dev..", "OnLoginAuthResult:" + authError.getLocalizedMessage());
                        showToast(authError.getLocalizedMessage());
                    }
                });
        }
    }

    /**
     * The token and cookie are ignored here; this screen acts only on OnLoginAuthResult.
     */
    @Override
    public void OnLoginAuthToken(String access_token, String cookie) {

    }


    @Override
    public int initContentView(Bundle savedInstanceState) {

        return R.layout.activity_mv_login;
    }

    @Override
    public int initVariableId() {

        return 1;
    }

    @Override
    public LoginViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the two third-party login views are hidden; initAmazon still runs below in every
        // case.
        if (UbiaUtil.isLanguageCns()) {
            binding.loginWithAmazon.setVisibility(View.GONE);
            binding.fLoginButton.setVisibility(View.GONE);
        }
        initAmazon();
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                //密码开关观察者
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.loginPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.eyeImg.setImageResource(R.mipmap.com_password_show);
                } else {
                    binding.loginPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.eyeImg.setImageResource(R.mipmap.com_password_hidden);
                }
                // Changing the transformation method resets the cursor, so the selection is moved
                // back to the end of the typed password.
                binding.loginPwdEdit.setSelection(binding.loginPwdEdit.getText().length());
            }
        });
        viewModel.uc.showNotVcsEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                showEditVcsTipDialog();
            }
        });
        // A positive count shows the remaining seconds on a disabled, grey login button. Zero or
        // less restores the login label, enables the button and sets the theme colour. For
        // example, 5 shows "5" and blocks taps, and 0 brings back the normal button.
        viewModel.uc.loginRetryEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer secondsLeft) {
                if (secondsLeft > 0) {
                    binding.loginBtn.setText(String.valueOf(secondsLeft));
                    binding.loginBtn.setEnabled(false);
                    binding.loginBtn.setTextColor(getResources().getColor(R.color.text_gary));
                } else {
                    binding.loginBtn.setText(R.string.login);
                    binding.loginBtn.setEnabled(true);
                    binding.loginBtn.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }
        });
    }


    private void initAmazon() {
        // onResume calls requestContext.onResume(), so this must be set before the first onResume.
        requestContext = RequestContext.create(this);
        loginAuthUtil = new LoginAuthUtil();

        loginAuthUtil.setLoginAuthResultCallBack(this);
        loginAuthUtil.initAmazonLoginAuth(getApplicationContext(), requestContext);
        loginAuthUtil.initFacebookLoginAuth(null, true);
    }

    /**
     * The dialog is kept in a field so the commit callback can dismiss it once the input passes
     * validation. Invalid input leaves the dialog open and shows a format-error toast instead. The
     * no-argument commit and cancel do nothing.
     */
    private void showEditVcsTipDialog() {
        editVcsTipDialog = DialogUtil.getInstance().showEditVcsTipDialog(this, getString(R.string.not_goto_vcs), null,
                new DialogUtil.DialogCallback() {
                    @Override
                    public void commit(String data) {
                        // Validation uses the lower-cased form, and viewModel.emailPhone receives
                        // the same form.
                        String emailPhone = UbiaUtil.lowCaseAccount(data);
                        // accepted: an 11-digit phone number or a valid e-mail address
                        if (!StringUtils.isEmpty(emailPhone)
                                && ((StringUtils.isDigital(emailPhone) && emailPhone.length() == 11)
                                || UbiaUtil.validateEmail(emailPhone))
                        ) {
                            editVcsTipDialog.dismiss();
                            // Set before getIMGuestInfo is called, so the view model already holds
                            // the validated, lower-cased account when that call starts.
                            viewModel.emailPhone = emailPhone;
                            viewModel.getIMGuestInfo();
                        } else {
                            ToastUtils.showShort(R.string.register_password_format_err);
                        }
                    }

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Takes a View so it can act as a click handler; it needs loginAuthUtil, which initAmazon
     * creates.
     */
    public void loginWithAmazon(View view) {
        loginAuthUtil.loginAmazon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each activity result is also passed to loginAuthUtil's callback manager, so a sign-in
        // flow that returns through onActivityResult can complete.
        loginAuthUtil.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the activity being destroyed before initAmazon created the helper.
        if (loginAuthUtil != null)
            loginAuthUtil.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the application-wide static background flag on every pause; this class never resets
        // it.
        UbiaApplication.isBackgroundRun = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestContext.onResume();
    }
}
