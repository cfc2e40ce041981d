/*
 * Hosts the verification-code step of registration. It binds its layout to a
 * RegisterValidateViewModel obtained from the shared factory and hands that model the account name
 * received from the previous screen.
 */
package cn.sylato.mv.ui.register;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.ubox.databinding.ActivityMvRegisteValidateBinding;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

public class RegisterValidateMvActivity extends BaseActivity<ActivityMvRegisteValidateBinding, RegisterValidateViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mv_register_validate;
    }

    @Override
    public RegisterValidateViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        RegisterValidateViewModel mViewModel = ViewModelProviders.of(this, factory).get(RegisterValidateViewModel.class);

        return mViewModel;
    }
    @Override
    public void initParam() {
        super.initParam();
        // Registers this screen with the app-wide activity manager during parameter setup.
        ActivityManager.getAppManager().addActivity(this);
    }
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing "name" extra leaves regName null, and the view model would then send that as
        // the account.
        viewModel.regName = intent.getStringExtra("name");
    }
    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initViewObservable() {
    }
}
