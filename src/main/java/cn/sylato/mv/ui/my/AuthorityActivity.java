/*
 * Shows a list of permissions, each marked allowed or not allowed, and opens system settings from
 * any row. Tapping the notification row opens notification settings; tapping any other row opens
 * the general settings page. Status is re-read in onResume, so returning from settings refreshes
 * every row, and both title-bar controls close the screen.
 */
package cn.sylato.mv.ui.my;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.ubox.databinding.AuthorityBinding;
import cn.welvefen.ybox.R;

public class AuthorityActivity extends BaseActivity<AuthorityBinding, BaseViewModel> implements View.OnClickListener {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_authority;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleBar.title.setText(R.string.authority_title);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.titleBar.leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All six rows share this activity as their listener, so onClick tells them apart by view
        // identity.
        binding.llLoc.setOnClickListener(this);
        binding.llMic.setOnClickListener(this);
        binding.llNotification.setOnClickListener(this);
        binding.llShoot.setOnClickListener(this);
        binding.llStorage.setOnClickListener(this);
        binding.llBle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the notification row has its own destination. Every other row, including Bluetooth,
        // opens the general settings page.
        if (binding.llNotification == v)
            PermissionManagement.goToNotification(AuthorityActivity.this);
        else
            PermissionManagement.goToSetting(AuthorityActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the static flags of PermissionManagement; this must happen before they are
        // read below.
        PermissionManagement.checkPermission();
        // Allowed rows use the normal black text and denied rows use red.
        int colorBlake = getResources().getColor(R.color.text_black);
        int colorRed = getResources().getColor(R.color.red);
        String allow = getResources().getString(R.string.authority_allow);
        String notAllow = getResources().getString(R.string.authority_not_allow);
        binding.tvLoc.setText((PermissionManagement.hasLocation) ? allow : notAllow);
        binding.tvLoc.setTextColor((PermissionManagement.hasLocation) ? colorBlake : colorRed);
        binding.tvMic.setText((PermissionManagement.hasMic) ? allow : notAllow);
        binding.tvMic.setTextColor((PermissionManagement.hasMic) ? colorBlake : colorRed);
        binding.tvNotification.setText((PermissionManagement.hasNotification) ? allow : notAllow);
        binding.tvNotification.setTextColor((PermissionManagement.hasNotification) ? colorBlake : colorRed);
        binding.tvShoot.setText((PermissionManagement.hasShoot) ? allow : notAllow);
        binding.tvShoot.setTextColor((PermissionManagement.hasShoot) ? colorBlake : colorRed);
        binding.tvStorage.setText((PermissionManagement.hasStorage) ? allow : notAllow);
        binding.tvStorage.setTextColor((PermissionManagement.hasStorage) ? colorBlake : colorRed);
        binding.tvBle.setText((PermissionManagement.hasBle) ? allow : notAllow);
        binding.tvBle.setTextColor((PermissionManagement.hasBle) ? colorBlake : colorRed);
        // The Bluetooth row is visible only from API level 31 (VERSION_CODES.S) up. On older
        // releases it is hidden, though its status text is still set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.llBle.setVisibility(View.VISIBLE);
        } else {
            binding.llBle.setVisibility(View.GONE);
        }
    }
}
