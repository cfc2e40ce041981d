/*
 * Lets the user pick one of two rows, Ali or Amazon, and sends the choice as 0 or 1 to a camera
 * device's settings object. initData resolves the device from the "uid" extra and keeps its
 * recordController as deviceConfig. The listeners attached in onResume share selectedChannel: the
 * two rows swap the check images and set the value, and OK sends it unless the firmware check
 * shows a tip dialog instead.
 */
package com.cysatec.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;

import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListenerProxy;
import app.command.DeviceAdvancedSettings;
import app.dialog.DialogHelper;
import device.CameraDevice;

public class UploadLogSettingActivity extends BaseActivity{

    private String tag = "guo..VolSettingActivity";

    /**
     * These fields are filled by UploadLogSettingActivity_ViewBinding and remain null until
     * binding has run.
     */
    @BindView(R.id.ok_btn)
    public Button okBtn;
    @BindView(R.id.ali_check_img)
    public ImageView aliCheckImg;
    @BindView(R.id.amz_check_img)
    public ImageView amzCheckImg;
    @BindView(R.id.ali_rl)
    public RelativeLayout aliRl;
    @BindView(R.id.amz_rl)
    public RelativeLayout AmzRl;

    @BindView(R.id.cancel_btn)
    public Button cancelBtn;

    /**
     * Stays null when neither lookup in initData finds the device. In that case the OK button does
     * nothing.
     */
    private DeviceAdvancedSettings deviceConfig;
    private DeviceInfo deviceInfo;
    private CameraDevice deviceHolder;
    private String deviceUid;
    // 0 = Ali entry selected, 1 = Amazon entry selected
    private int selectedChannel = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        // The content view is set before super.onCreate, so the layout already exists while the
        // base class runs. initData and initView run after it returns.
        setContentView(R.layout.activity_settings_uploadlog);
        super.onCreate(bundle);
        ActivityManager.getAppManager().addActivity(this);


        initData();
        initView();
    }


    /**
     * Runs on every onResume. Each setOnClickListener call replaces the previous listener, so
     * repeated calls do not stack handlers.
     */
    private void initCallback() {
        aliRl.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Only one check image is shown at a time, and selectedChannel records which row
                // is checked: 0 for Ali, 1 for Amazon.
                amzCheckImg.setVisibility(View.GONE);
                aliCheckImg.setVisibility(View.VISIBLE);
                selectedChannel = 0;
            }
        });


        AmzRl.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                amzCheckImg.setVisibility(View.VISIBLE);
                aliCheckImg.setVisibility(View.GONE);
                selectedChannel = 1;
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // With no resolved device, a press on OK is ignored without any feedback.
                if(deviceConfig != null)
                {
                    // When isOlderVersion returns true for the firmware version against "7.88",
                    // only the tip dialog with a single OK button appears and nothing is sent.
                    if(deviceConfig.isOlderVersion(deviceConfig.firmwareVersion, "7.88"))
                    {
                        DialogHelper.getInstance().showTitledDialog(UploadLogSettingActivity.this, getString(R.string.upload_log_upgrade_tip), getString(R.string.ok), null);
                    }
                    else
                    {
                        // Sends the current selection. The screen stays open afterwards and is
                        // closed only through the cancel button or back navigation.
                        deviceConfig.setSimRetry(selectedChannel);
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                UploadLogSettingActivity.this.finish();
            }
        });
    }


    /**
     * Looks in MainCameraFragment's devices first and falls back to a fresh DeviceDatabase. If the
     * "uid" extra is absent, getStringExtra yields null and that null is passed to both lookups.
     */
    private void initData() {
        deviceUid = getIntent().getStringExtra("uid");
        deviceHolder = MainCameraFragment.findDevice(deviceUid);
        if(deviceHolder == null)
        {
            DeviceDatabase deviceDatabase = new DeviceDatabase(this);
            deviceHolder = deviceDatabase.getDevice(deviceUid);
        }
        if(deviceHolder != null)
        {
            deviceInfo = deviceHolder.deviceInfo;
            deviceConfig = deviceHolder.recordController;
        }
    }


    private void initView() {
        setTitle(getString(R.string.upload_log));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the DeviceUiListenerProxy delegate while the screen is not in the foreground.
        DeviceUiListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    protected void onResume() {
        // Listeners are attached before super.onResume, so they are in place by the time the
        // activity becomes interactive.
        initCallback();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

}
