/*
 * Debug screen with four switches whose states persist in SPUtils under IS_OPEN_LOG,
 * IS_OPEN_HTTP_LOG, IS_OPEN_DECODER_LOG and IS_OPEN_DEVICE_LOG. Each change saves the new state
 * first. For the first three switches it then runs an open or close method that logs, shows a
 * toast and calls exitApp, which closes the app three seconds later. The device switch only saves
 * its flag and leaves the app running.
 */
package cn.sylato.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;

//设备调试页面   起效时间 3秒  退出app
public class DebugActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug);
        super.onCreate(savedInstanceState);
        setTitle("调试页面");

        initView();

    }


    private void initView() {
        SwitchCompat swLog = findViewById(R.id.sw_log);
        // A key never saved reads as false. The saved state is set before the listener is
        // attached, so restoring it does not fire a change or exit the app.
        swLog.setChecked(SPUtils.getInstance().getBoolean("IS_OPEN_LOG"));
        swLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saving before acting means the new state is stored even though the app is about
                // to close.
                SPUtils.getInstance().put("IS_OPEN_LOG", isChecked);
                if (isChecked) {
                    openLog();
                } else {
                    closeLog();
                }
            }
        });

        SwitchCompat swHttp = findViewById(R.id.sw_http);
        swHttp.setChecked(SPUtils.getInstance().getBoolean("IS_OPEN_HTTP_LOG"));
        swHttp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SPUtils.getInstance().put("IS_OPEN_HTTP_LOG", isChecked);
                if (isChecked) {
                    openHttpLog();
                } else {
                    closeHttpLog();
                }
            }
        });

        SwitchCompat swDecoder = findViewById(R.id.sw_decoder);
        swDecoder.setChecked(SPUtils.getInstance().getBoolean("IS_OPEN_DECODER_LOG"));
        swDecoder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SPUtils.getInstance().put("IS_OPEN_DECODER_LOG", isChecked);
                if (isChecked) {
                    openDecoderLog();
                } else {
                    closeDecoderLog();
                }
            }
        });

        SwitchCompat swDevice = findViewById(R.id.sw_device);
        swDevice.setChecked(SPUtils.getInstance().getBoolean("IS_OPEN_DEVICE_LOG"));
        swDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SPUtils.getInstance().put("IS_OPEN_DEVICE_LOG", isChecked);

            }
        });
    }

    /**
     * Turns LogUtils output on and also writes it to files, drops the border, keeps the head line
     * and keeps files for two days; the toast shows LogUtils' file directory.
     */
    private void openLog() {
        LogUtils.d("openLog");
        LogUtils.getConfig()
                .setLogSwitch(true)
                .setLog2FileSwitch(true)
                .setBorderSwitch(false)
                .setLogHeadSwitch(true)
                .setSaveDays(2);
        ToastUtils.showShort("log 已开启 储存路径" + LogUtils.getConfig().getDir() +" 储存时间2天 3秒后自动关闭App");
        exitApp();
    }

    private void closeLog() {
        LogUtils.d("closeLog");
        // Only the log switch is turned off; the file and other settings made by openLog stay as
        // they are.
        LogUtils.getConfig().setLogSwitch(false);
        ToastUtils.showShort("log 已关闭 ");
        exitApp();
    }

    /**
     * The HTTP and decoder helpers change no setting here, so the saved flag is their only lasting
     * effect.
     */
    private void openHttpLog() {
        LogUtils.d("openHttpLog");
        ToastUtils.showShort("httplog 已开启 ");
        exitApp();
    }

    private void closeHttpLog() {
        LogUtils.d("closeHttpLog");
        ToastUtils.showShort("httplog 已关闭 ");
        exitApp();
    }

    private void openDecoderLog() {
        LogUtils.d("openDecoderLog");
        ToastUtils.showShort("openDecoderLog 已开启 ");
        exitApp();
    }

    private void closeDecoderLog() {
        LogUtils.d("closeDecoderLog");
        ToastUtils.showShort("closeDecoderLog 已关闭 ");
        exitApp();
    }

    /**
     * Posts AppUtils.exitApp to the main-thread handler with a 3000 ms delay; the method returns
     * at once and the app closes about three seconds later.
     */
    private void exitApp() {
        ToastUtils.showLong("3秒后自动关闭App 重启后生效");
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
               com.blankj.utilcode.util.AppUtils.exitApp();
            }
        }, 3000);
    }


}
