/*
 * Runs the final registration step, where the user sets a password and answers a captcha, wired to
 * RegisterEmailViewModel through data binding. initData copies the intent extras "name", "captcha"
 * and "tempToken" into the ViewModel. The ViewModel's single-live events then drive the two
 * show/hide password toggles and the success dialog. Confirming that dialog opens LoginActivity,
 * posts a sticky bus event and closes the registration screens recorded in ActivityManager, which
 * is why initParam adds this activity to that manager.
 */
package cn.sylato.mv.ui.register;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.dialog.DialogHelper;

import cn.sylato.activity.register.RegisterNameActivity;
import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.databinding.ActivityMvRegisteEmilBinding;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

public class RegisterEmailMvActivity extends BaseActivity<ActivityMvRegisteEmilBinding, RegisterEmailViewModel> {
    /**
     * Kept in a field so the OK button's listener, which is created before showTitledDialog
     * returns, can still dismiss the dialog.
     */
    private Dialog showTipDialog;

    /**
     * Closes each registration screen by class through ActivityManager; only screens added with
     * addActivity can be found, and both this class and RegisterPasswordMvActivity add themselves
     * in initParam.
     */
    private void finishRegisterActivity() {
        finishActivity(RegisterPasswordMvActivity.class);
        finishActivity(RegisterValidateMvActivity.class);
        finishActivity(RegisterNameActivity.class);
        finishActivity(RegisterEmailMvActivity.class);
    }

    /**
     * The login screen is started before the sticky LOGIN_FILLUSER event is posted, and the sticky
     * event is kept for a subscriber that registers after the post; the registration screens,
     * including this one, are closed last.
     */
    private void gotoLogin() {
        startActivity(LoginActivity.class);
        RxBus.getDefault().postSticky(ConstantsEvent.LOGIN_FILLUSER);
        finishRegisterActivity();
    }

    public void finishActivity(Class<?> activity) {
        ActivityManager.getAppManager().finishActivity(activity);
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_emil;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // regName later becomes the register account and fills the success message, so a missing
        // "name" extra leaves it null.
        viewModel.regName = getIntent().getStringExtra("name");
        // 验证码图片
        viewModel.validCodeImgUrl.set(getIntent().getStringExtra("captcha"));
        // Starting token for register(); the ViewModel overwrites it whenever the captcha is
        // refreshed through a new temporary token.
        viewModel.tempToken = getIntent().getStringExtra("tempToken");
    }

    @Override
    public void initParam() {
        super.initParam();
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Reads the event's current value rather than aBoolean; the ViewModel turns null
                // or false into true, so true shows plain text and the open-eye icon.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    //现实密码
                    binding.regPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.eyeImg.setImageResource(R.mipmap.com_password_show);
                } else {
                    //隐藏密码
                    binding.regPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.eyeImg.setImageResource(R.mipmap.com_password_hidden);
                }
            }
        });
        viewModel.uc.p2SwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Same toggle for the repeat-password field and its own eye icon.
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    //现实密码
                    binding.regRepeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.eyeImgConfirm.setImageResource(R.mipmap.com_password_show);
                } else {
                    //隐藏密码
                    binding.regRepeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.eyeImgConfirm.setImageResource(R.mipmap.com_password_hidden);
                }
            }
        });

        viewModel.uc.showDialogEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The success text is followed by register_success_mail formatted with regName, so
                // the account the user registered appears in the dialog.
                String message = getString(R.string.register_success) + String.format(getString(R.string.register_success_mail), viewModel.regName);
                showTipDialog = DialogHelper.getInstance().showTitledDialog(RegisterEmailMvActivity.this, message, getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                        // Dismiss first, then go to login, which also finishes this activity.
                        gotoLogin();
                    }
                });
            }
        });

    }

    @Override
    public RegisterEmailViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // The ViewModel's only constructor takes (Application, DemoRepository), which the default
        // provider cannot call, so the app's factory builds it.
        return ViewModelProviders.of(this, factory).get(RegisterEmailViewModel.class);
    }
}
