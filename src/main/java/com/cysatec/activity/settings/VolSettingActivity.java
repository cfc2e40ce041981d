/*
 * Shows a device's input and output volume on two seek bars, sends new values to the device and
 * applies the device's reply. initData resolves the device from the "uid" extra, finishes the
 * activity when no config exists, and otherwise seeds the bars and labels. Moving a bar updates
 * inVolume or outVolume, and the OK and default buttons pass them on with mode 1 or 2. Replies
 * reach IOCtrlResultCallback, registered in onResume, which posts them to messageHandler; a type
 * 281 reply updates the views and deviceConfig.
 */
package com.cysatec.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;

public class VolSettingActivity extends BaseActivity implements IoCtrlListener {

    private String tag = "guo..VolSettingActivity";

    @BindView(R.id.vol_ao_seek) public SeekBar outSeekBar;
    @BindView(R.id.vol_io_seek) public SeekBar inSeekBar;
    @BindView(R.id.vol_io_tv) public TextView inTv;
    @BindView(R.id.vol_ao_tv) public TextView outTv;
    @BindView(R.id.ok_btn) public Button okBtn;
    @BindView(R.id.default_btn) public Button defaultBtn;

    private DeviceAdvancedSettings deviceConfig;
    private DeviceInfo deviceInfo;
    private CameraDevice deviceHolder;
    private String deviceUid;
    /**
     * -1 means no value has been picked since the last applied reply. Until a bar is moved, -1 is
     * what serVolume sends.
     */
    private int inVolume = -1;
    private int outVolume = -1;
    private List<WifiInfo> wifiList = new ArrayList<WifiInfo>();

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_setting_vol);
        super.onCreate(bundle);
        ActivityManager.getAppManager().addActivity(this);

        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUiListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    protected void onResume() {
        initCallback();
        super.onResume();
    }

    private void initCallback() {
        // Registers this activity for IoCtrl results on every resume, so replies to the buttons
        // below reach IOCtrlResultCallback.
        IoCtrlListenerProxy.getInstance().setDelegate(this);

        inSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for setProgress calls made while the listener is
                // attached, so the label always follows the bar.
                inVolume = progress;
                inTv.setText(String.valueOf(inVolume));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        outSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                outVolume = progress;

                outTv.setText(String.valueOf(outVolume));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        okBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                serVolume(1);
            }
        });

        defaultBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                serVolume(2);
            }
        });
    }


    /**
     * A Handler built with a Callback uses the looper of the thread that creates the activity.
     * handleMessage therefore runs there and can update views, whichever thread delivered the
     * callback.
     */
    Handler messageHandler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            byte[] data = (byte[])msg.obj;
            switch(msg.what)
            {
                // Only type 281 is handled; any other type falls through and returns false.
                case 281:
                {
                    // bytes 7/8 carry the input/output volume, bytes 9/10 flag which of them was applied
                    byte inFlag = data[9];
                    byte outFlag = data[10];
                    LogUtils.dTag("guo..", "设置音量成功:"
                            + ".inFlag="+inFlag
                            + ".outFlag=" + outFlag);

                    if(inFlag == 1)
                    {
                        // The byte is widened with its sign, so 0x32 becomes 50, and a value above
                        // 127 would come out negative.
                        final int inVolume = data[7];
                        VolSettingActivity.this.inVolume = inVolume;
                        inTv.setText(String.valueOf(inVolume));
                        // setProgress can trigger the seek listener, which rewrites inVolume. The
                        // reset to -1 must therefore come after it, or the stale value would be
                        // sent next time.
                        inSeekBar.setProgress(inVolume);
                        deviceConfig.inputVolume = inVolume;
                        VolSettingActivity.this.inVolume = -1;
                    }

                    if(outFlag == 1)
                    {
                        final int outVolume = data[8];
                        VolSettingActivity.this.outVolume = outVolume;
                        outTv.setText(String.valueOf(outVolume));
                        outSeekBar.setProgress(outVolume);
                        deviceConfig.outputVolume = outVolume;
                        VolSettingActivity.this.outVolume = -1;
                    }

                    // Shown whenever a 281 reply arrives, even when both flags are 0 and nothing
                    // was applied.
                    getHelper().showMessage(getString(R.string.device_audioset_success));
                }
            }
            // Returning false also lets the Handler's own handleMessage run, and the default
            // version of that method does nothing.
            return false;
        }
    });
    @Override
    public void IOCtrlResultCallback(int sessionNo, int aviChannelIdx, final int type, final byte[] data,
                                     final int length) {
        // The byte array is passed by reference in msg.obj, and the handler reads it later on its
        // own thread.
        Message msg = new Message();
        msg.what = type;
        msg.obj = data;
        messageHandler.sendMessage(msg);
    }

    /**
     * Mode 1 comes from OK and mode 2 from the default button. The current inVolume and outVolume
     * are passed as they are, including -1.
     */
    private void serVolume(int mode) {
        deviceConfig.setPersonDet(inVolume, outVolume, mode);
    }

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
        // Without a config, the activity finishes and returns before any view is touched; onCreate
        // still goes on to call initView.
        if (deviceConfig == null) {
            finish();
            return;
        }
        inTv.setText(String.valueOf(deviceConfig.inputVolume));
        outTv.setText(String.valueOf(deviceConfig.outputVolume));
        // The bars are seeded before initCallback attaches their listeners in onResume, so this
        // does not change inVolume or outVolume, which stay -1.
        inSeekBar.setProgress(deviceConfig.inputVolume);
        outSeekBar.setProgress(deviceConfig.outputVolume);
    }


    private void initView() {
        setTitle(getString(R.string.device_audioset));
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
