/*
 * Shows the current user's default settings for live, playback and alarm audio, video quality,
 * talk mode, battery display and aim, plus rows that open system pages, clear cached files and
 * show the push settings. onCreate reads the stored values in initData, attaches listeners in
 * initClickEvent and only then sets the checkboxes in initView, so every box whose state changes
 * there runs onCheckedChanged and writes back the value just read. Most values are stored through
 * SharedPreferencesMaganger under the USER_NAME config value, while the battery display and aim
 * flags go through getHelper().saveConfig. Video quality is picked in ViewOfSettingSelect and
 * comes back through onActivityResult with request code 13.
 */
package cn.sylato.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.FileUtils;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;

import app.cache.DeviceDatabase;

import device.CameraDevice;

import manager.DeviceManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class MySettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.quality_ll)
    public RelativeLayout qualityLl;
    @BindView(R.id.quality_tv)
    public TextView qualityTv;
    @BindView(R.id.mute_cb)
    public CheckBox muteCb;
    @BindView(R.id.vibrate_cb)
    public CheckBox vibrateCb;
    @BindView(R.id.ring_cb)
    public CheckBox ringCb;
    @BindView(R.id.soundtouch_cb)
    public CheckBox soundCb;
    @BindView(R.id.playback_mute_cb)
    public CheckBox playbackMuteCb;
    @BindView(R.id.talk_duplex_cb)
    public CheckBox talkDuplexCb;
    @BindView(R.id.battery_display_cb)
    public CheckBox batteryCb;
    @BindView(R.id.aim_disable_cb)
    public CheckBox aimCb;
    @BindView(R.id.push_setting_ll)
    public RelativeLayout pushLl;
    @BindView(R.id.setting_autorun_rl)
    public RelativeLayout autorunRl;
    @BindView(R.id.setting_permission_rl)
    public RelativeLayout permissionRl;
    @BindView(R.id.setting_cache_ll)
    public RelativeLayout cacheLl;
    @BindView(R.id.setting_battery_rl)
    public RelativeLayout powerRl;
    private boolean isLiveMute;
    /**
     * Holds the stored mute flag after initData, but once onCheckedChanged runs it holds the
     * checkbox state, which is the inverse of what gets stored.
     */
    private boolean isRingMute;
    private boolean isPlaybackMute;
    /**
     * Index into the video_quality string array; initView and onActivityResult use it directly as
     * the array index.
     */
    private int quality;

    private boolean isVibrate;
    private boolean isUseSoundTouch;

    private boolean isTalkDuplex;
    private boolean isAimDisable;

    private boolean isBatteryDisplay;

    /**
     * Schedules the work on the RxJava io scheduler and returns at once, with no observer
     * attached. Only regular files lying directly inside the cloud cache folder, Downloads/YBox
     * and DCIM/YBox/temp are deleted; subfolders and the folders themselves stay. The snapshots
     * kept in DeviceDatabase are cleared after the files.
     */
    private void clearCache(){
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> taskEmitter) {
                String path = FileUtils.getCacheDir(MySettingActivity.this)+"/cloud/";
                File file = new File(path);

                // The exists and isDirectory checks skip a folder that was never created.
                if(file.exists()&&file.isDirectory()){
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }

                // This folder and the DCIM one below lie on external storage, outside the app's
                // own cache directory.
                String downLoadpath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS+"/YBox/";
                File downLoadFile = new File(downLoadpath);

                if (downLoadFile.exists()&& downLoadFile.isDirectory()) {
                    File[] files = downLoadFile.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }

                String snapPath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DCIM+"/YBox/temp/";
                File snapFile = new File(snapPath);

                if (snapFile.exists() && snapFile.isDirectory()) {
                    File[] files = snapFile.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }
                // Built with the application context, which outlives this activity, since this
                // code runs on an io thread.
                DeviceDatabase deviceDatabase = new DeviceDatabase(getApplicationContext());
                deviceDatabase.clearSnapshots();

            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when
        // BaseActivity.onCreate runs.
        setContentView(R.layout.activity_my_setting);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_setting));
    	
    	initData();
    	initClickEvent();
    	initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission in the result is examined. A denial shows the write tip for
        // READ_MEDIA_VIDEO on Android 13 and later, or for WRITE_EXTERNAL_STORAGE on earlier
        // versions; any other permission, or a grant, shows nothing.
        if (requestCode == CODE_FOR_CAMREA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                        showPermissionTip(getString(R.string.permission_tip_write));
                    }
                } else {
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionTip(getString(R.string.permission_tip_write));
                    }
                }
            }
        }
    }

    /**
     * Every checkbox reports to onCheckedChanged and every row to onClick, and both dispatch on
     * the view ID.
     */
    private void initClickEvent() {
    	qualityLl.setOnClickListener(this);
        muteCb.setOnCheckedChangeListener(this);
        ringCb.setOnCheckedChangeListener(this);
        soundCb.setOnCheckedChangeListener(this);
        talkDuplexCb.setOnCheckedChangeListener(this);
        batteryCb.setOnCheckedChangeListener(this);
        playbackMuteCb.setOnCheckedChangeListener(this);
        vibrateCb.setOnCheckedChangeListener(this);
        pushLl.setOnClickListener(this);
        cacheLl.setOnClickListener(this);
        autorunRl.setOnClickListener(this);
        permissionRl.setOnClickListener(this);
        powerRl.setOnClickListener(this);
        aimCb.setOnCheckedChangeListener(this);
    }

	/**
	 * Per-user values are read for the current USER_NAME config value; the battery display and aim
	 * flags are app-wide configs that default to false.
	 */
	private void initData() {
        isLiveMute = SharedPreferencesMaganger.getDefaultMuteLive(this, getHelper().getConfig("USER_NAME"));
        isRingMute = SharedPreferencesMaganger.getDefaultAlarmRingMute(this, getHelper().getConfig("USER_NAME"));
        isPlaybackMute = SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"));
        quality = SharedPreferencesMaganger.getDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"));

        isVibrate = SharedPreferencesMaganger.getDefaultAlarmVibrate(this, getHelper().getConfig("USER_NAME"));
        isUseSoundTouch = SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME"));

        isTalkDuplex = SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"));
        isBatteryDisplay = getHelper().getBooleanConfig("BATTERYDIPSPLAY",false);
        isAimDisable = getHelper().getBooleanConfig("DISABLEAIM",false);
    }

    /**
     * Ring, vibrate and aim boxes are checked when their stored flag is false, because these boxes
     * show the opposite of the flag: a stored ring mute of false shows ringCb checked.
     */
    private void initView() {
        if (isLiveMute){
            muteCb.setChecked(true);
        }

        if (!isRingMute){
            ringCb.setChecked(true);
        }

        if (isPlaybackMute){
            playbackMuteCb.setChecked(true);
        }

        if (!isVibrate){
            vibrateCb.setChecked(true);
        }

        if (isUseSoundTouch){
            soundCb.setChecked(true);
        }

        if (isTalkDuplex) {
            talkDuplexCb.setChecked(true);
        }

        if (isTalkDuplex) {
            talkDuplexCb.setChecked(true);
        }

        if (isBatteryDisplay){
            batteryCb.setChecked(true);
        }

        if (!isAimDisable){
            aimCb.setChecked(true);
        }

        // The quality row is hidden unless some device in DeviceManager.devices reports no_hd
        // equal to 0.
        if (!hasHdDevice( )){
            qualityLl.setVisibility( View.GONE );
        }

        String video_quality[] =getResources().getStringArray(R.array.video_quality); 
        // quality must be a valid index into video_quality, or this line throws.
        qualityTv.setText(video_quality[quality]);
    }

    /**
     * Returns true as soon as one device has no_hd equal to 0; an empty device list, or one with
     * no such device, gives false.
     */
    private boolean hasHdDevice() {

        try {

            for(CameraDevice cameraDevice: DeviceManager.devices ){
                {
                    if( cameraDevice.deviceInfo.no_hd == 0 ) return true;
                }
            }
        }catch( Exception e ){
            e.printStackTrace();
            // on failure, assume an HD device is present
            return true;
        }
        return false;

    }

    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
			case R.id.quality_ll:
			    
			    // Sends every quality label together with the current one as text; 13 is the
			    // request code that onActivityResult checks.
			    String video_quality[] =getResources().getStringArray(R.array.video_quality); 
				gotoSelectList(video_quality, video_quality[quality], 13);
				break;
			case R.id.setting_cache_ll:
                // If requestPermission returns false, the click ends here and nothing is cleared.
                if (!requestPermission(CODE_FOR_WRITE_PERMISSION)) {
                    return;
                }
                showWaitDialog();
			    // The Runnable runs on the main thread after this click handler returns;
			    // clearCache in it only schedules the deletion, so the wait dialog is dismissed
			    // and the success tip shown right after scheduling.
			    new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        clearCache();
                        dismissWaitDialog();
                        // The dialog is kept in a field so its cancel callback can dismiss it;
                        // both commit callbacks do nothing.
                        advancedTextTipDialog = DialogUtil.getInstance().showAdvancedTextTipDialog(MySettingActivity.this, getString(R.string.my_setting_cache_success), getString(R.string.ok), new DialogUtil.DialogCallback() {
                            @Override
                            public void cancel() {
                                advancedTextTipDialog.dismiss();
                            }

                            @Override
                            public void commit() {
                            }

                            @Override
                            public void commit(String path) {

                            }
                        }, getResources().getColor(R.color.text_color_light), Gravity.CENTER);
                    }
                });
				// Set at once on this click, before the posted Runnable runs.
				UbiaApplication.isGetCloudList = true;
				break;
			case R.id.setting_autorun_rl:
				new IntentUtils(MySettingActivity.this).jumpAutoRunPage();
				break;
			case R.id.setting_permission_rl:
				new IntentUtils(MySettingActivity.this).jumpPermissionPage();
				break;
			case R.id.setting_battery_rl:
                ignoreBatteryOptimization();
				break;
            case R.id.push_setting_ll:
                // The push view reuses this screen by hiding default_setting_ll and changing the
                // title; back undoes both.
                setTitle(R.string.my_setting_push);
                findViewById(R.id.default_setting_ll).setVisibility(View.GONE);
                break;
		}
	}

    /**
     * 将应用加入电池优化白名单
     */
    private void ignoreBatteryOptimization() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                // When the manufacturer is smartisan, only a message is shown in place of the
                // system request dialog.
                switch(Build.MANUFACTURER) {
                    case "smartisan":
                        getHelper().showMessageLong(R.string.my_setting_battery_ok);
                        break;
                    default:
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // A double click returns before the dialog starts, after the intent is
                        // already built.
                        if (UbiaUtil.isDoubleClick()) {
                            return;
                        }
                        startActivity(intent);
                        break;
                }
            }else{
                getHelper().showMessageLong(R.string.my_setting_battery_ok);
            }
        }catch (Exception e){
            // Any exception in this method shows the same ok text, as a short message.
            getHelper().showMessage(R.string.my_setting_battery_ok);
        }
    }


    /**
     * Bundles the request code, the choices, the current text and a quality title for
     * ViewOfSettingSelect; a double click returns before the screen starts.
     */
    private void gotoSelectList(String[] items, String text, int code){
        Intent intent = new Intent();
        intent.setClass(MySettingActivity.this, ViewOfSettingSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putStringArray("item", items);
        bundle.putString("text", text);
        bundle.putString("title", getString(R.string.my_setting_quality));
        intent.putExtras(bundle);
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is applied, whatever the resultCode, and a missing result extra
        // counts as 0. A result of 2 stores quality 2 for the user and shows video_quality[2].
        if (data != null) {
            int res = data.getIntExtra("result", 0);
            if (requestCode == 13) {
            	SharedPreferencesMaganger.setDefaultVideoQuality(this, getHelper().getConfig("USER_NAME"), res);
                String video_quality[] =getResources().getStringArray(R.array.video_quality); 
                this.quality = res;
                qualityTv.setText(video_quality[res]);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // ring_cb and vibrate_cb store !isChecked while their fields keep isChecked, and
        // aim_disable_cb puts !isChecked in both its field and its config; every other box stores
        // isChecked as it is. Checking ringCb, for example, saves false as the ring mute flag.
        switch (buttonView.getId()){
            case R.id.mute_cb:
                isLiveMute = isChecked;
                SharedPreferencesMaganger.setDefaultMuteLive(this, getHelper().getConfig("USER_NAME"), isLiveMute);
                break;
            case R.id.ring_cb:
                isRingMute = isChecked;
                SharedPreferencesMaganger.setDefaultAlarmRingMute(this, getHelper().getConfig("USER_NAME"), !isRingMute);
                break;
            case R.id.playback_mute_cb:
                isPlaybackMute = isChecked;
                SharedPreferencesMaganger.setDefaultMutePlayback(this, getHelper().getConfig("USER_NAME"), isPlaybackMute);
                break;
            case R.id.vibrate_cb:
                isVibrate = isChecked;
                SharedPreferencesMaganger.setDefaultAlarmVibrate(this, getHelper().getConfig("USER_NAME"), !isVibrate);
                break;
            case R.id.soundtouch_cb:
                isUseSoundTouch = isChecked;
                SharedPreferencesMaganger.useSoundTouch(this, getHelper().getConfig("USER_NAME"), isUseSoundTouch);
                break;
            case R.id.talk_duplex_cb:
                isTalkDuplex = isChecked;
                SharedPreferencesMaganger.setTalkDuplex(this, getHelper().getConfig("USER_NAME"),isTalkDuplex );
                break;
            case R.id.battery_display_cb:
                isBatteryDisplay = isChecked;
                getHelper().saveConfig("BATTERYDIPSPLAY",isBatteryDisplay);
                break;
            case R.id.aim_disable_cb:
                isAimDisable = !isChecked;
                getHelper().saveConfig("DISABLEAIM",isAimDisable);
                break;
        }
    }

    @Override
    public void back(View view) {
        // A hidden default_setting_ll means the push view is showing, so back returns to the main
        // list without closing the screen.
        if(findViewById(R.id.default_setting_ll).getVisibility() == View.GONE) {
            findViewById(R.id.default_setting_ll).setVisibility(View.VISIBLE);
            setTitle(getString(R.string.my_setting));
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key on key down goes through back(null); every key then returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                back(null);
            }
        }
        return false;
    }

    /**
     * Set when the cache-cleared tip is shown and used only by that tip's cancel callback.
     */
    private Dialog advancedTextTipDialog;

}
