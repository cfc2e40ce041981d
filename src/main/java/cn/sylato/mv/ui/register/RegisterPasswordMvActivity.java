/*
 * Runs a registration step where the user enters and repeats a password, bound to
 * RegisterPasswordViewModel. initData copies the "name" and "validate" intent extras into the
 * ViewModel. initViewObservable switches each password field between masked and plain text
 * whenever its switch event changes. The activity adds itself to ActivityManager so a later
 * registration screen can close it by class.
 */
package cn.sylato.mv.ui.register;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.ubox.databinding.ActivityMvRegistePasswordBinding;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

public class RegisterPasswordMvActivity extends BaseActivity<ActivityMvRegistePasswordBinding, RegisterPasswordViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_password;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // Extras are copied as given; a missing extra leaves the field null.
        viewModel.regName = getIntent().getStringExtra("name");
        viewModel.validate = getIntent().getStringExtra("validate");
    }

    @Override
    public void initParam() {
        super.initParam();
        // Lets RegisterEmailMvActivity.finishRegisterActivity find and close this screen once
        // registration succeeds.
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows plain text with the open-eye image. Here the icon is set as the view
                // background, while the email screen uses setImageResource.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    //现实密码
                    binding.regPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.eyeImg.setBackgroundResource(R.mipmap.com_password_show);
                } else {
                    //隐藏密码
                    binding.regPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.eyeImg.setBackgroundResource(R.mipmap.com_password_hidden);
                }
            }
        });
        viewModel.uc.p2SwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Same toggle for the repeat field, using its own eye icon.
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    //现实密码
                    binding.regRepeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.eyeImgConfirm.setBackgroundResource(R.mipmap.com_password_show);
                } else {
                    //隐藏密码
                    binding.regRepeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.eyeImgConfirm.setBackgroundResource(R.mipmap.com_password_hidden);
                }
            }
        });


    }

    @Override
    public RegisterPasswordViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // Obtained through the app's factory instead of the default provider, and scoped to this
        // activity.
        return ViewModelProviders.of(this, factory).get(RegisterPasswordViewModel.class);
    }
}
