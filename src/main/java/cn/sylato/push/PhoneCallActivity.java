/*
 * Shows a full-screen alarm for one device push message and lets the user open live view or
 * dismiss it. onCreate reads the serialized message from the "message" extra and looks up the
 * device by uid in the local database. If either is missing, the screen closes without sounding.
 * Otherwise it plays a sound chosen by the event code and shows the device name, event text and a
 * preview image. AI results come in through the proxy delegate and are posted to pushHandler,
 * which rewrites the event text. The volatile isruning flag is shared by the buttons and a timeout
 * thread; whichever clears it first ends the screen, and the back key is swallowed.
 */
package cn.sylato.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.oss.OssService;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import app.cache.DeviceDatabase;
import app.callback3.AiResultListener;
import app.callback3.AiResultListenerProxy;
import device.CameraDevice;

import com.amazonaws.s3transferutility.S3Oss;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhoneCallActivity extends BaseActivity implements AiResultListener {
    private static final String TAG = "guo..PhoneCallActivity";
    /**
     * Created in startAlarm. Either button releases it only if it is still playing, and onDestroy
     * always releases it and sets it to null.
     */
    MediaPlayer mMediaPlayer;
    private Vibrator vibrator;
    public int onTime = 300;
    private int alarmTime = 100; // 100 * 100 = 10秒钟。
    /**
     * Volatile because the UI thread clears it from the buttons while the timeout thread polls it
     * every 100 ms; clearing it makes that loop exit without broadcasting.
     */
    public volatile boolean isruning;

    /**
     * Filled from the intent in onCreate. Every callback, handler and getImage reads it, so they
     * rely on onCreate having passed the null check.
     */
    Message alarmMessage;
    private ImageView alarmimage;
    /**
     * Built during construction without a Looper argument, so it uses the main thread's looper.
     * The download clients in getImage post what 5 with a FileInfo, whose thumbnail bitmap
     * replaces the preview image.
     */
    private Handler aliHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 5:
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    alarmimage.setImageBitmap(fileInfo.getThumbnailImg());

                    break;
            }
            return false;
        }
    });


    /**
     * The sound depends on the event code: "2" uses plug_alarm, "0" uses ubiaring_app, "1" uses
     * ubiapir, and anything else uses the system default ringtone. Ringer mode and the per-user
     * preferences then decide sound and vibration. For example, event "0" in normal mode with both
     * preferences false gives a looping ring plus vibration.
     */
    private void startAlarm() {
        if (alarmMessage.getEvent().equals("2"))
            mMediaPlayer = MediaPlayer.create(this, R.raw.plug_alarm);
        else if (alarmMessage.getEvent().equals("0"))
            mMediaPlayer = MediaPlayer.create(this, R.raw.ubiaring_app);
        else if (alarmMessage.getEvent().equals("1"))
            mMediaPlayer = MediaPlayer.create(this, R.raw.ubiapir);
        else
            mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        // MediaPlayer.create returns null on failure. In that case there is neither sound nor
        // vibration, because the vibrator is only used inside this block.
        if (mMediaPlayer != null) {
            AudioManager audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            LogUtils.dTag("guo..audio", audioManager.getRingerMode() + "");
            // Both preferences are keyed by the configured user name. A true mute value suppresses
            // the sound, and a true vibrate value suppresses vibration.
            Boolean isMute = SharedPreferencesMaganger.getDefaultAlarmRingMute(this, getHelper().getConfig("USER_NAME"));
            Boolean isQuite = SharedPreferencesMaganger.getDefaultAlarmVibrate(this, getHelper().getConfig("USER_NAME"));
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL://普通模式
                    LogUtils.eTag("guo..audio", "普通模式");
                    if (!isMute) {
                        try {
                            // create returns an already prepared player. Stopping and then
                            // preparing it puts it back in the prepared state so looping playback
                            // can start; on any exception, start is still attempted once.
                            if (mMediaPlayer != null)
                                mMediaPlayer.stop();
                            mMediaPlayer.prepare();
                            mMediaPlayer.setLooping(true);
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            mMediaPlayer.start();
                            e.printStackTrace();
                        }
                    }

                    LogUtils.dTag(TAG, "startAlarm：isQuite:" + isQuite);
                    // The pattern waits 1000 ms and then vibrates 1000 ms, and repeat index 0
                    // loops the whole pattern until the vibrator is cancelled by the cancel button
                    // or onDestroy.
                    if (!isQuite)
                              vibrator.vibrate(new long[]{1000, 1000}, 0);


                    break;
                case AudioManager.RINGER_MODE_VIBRATE://振动模式

                    LogUtils.eTag("guo..audio", "振动模式");
                    LogUtils.dTag(TAG, "startAlarm：isQuite:" + isQuite);
                    if (!isQuite)
                        vibrator.vibrate(new long[]{1000, 1000}, 0);
                    break;
                // In silent mode there is neither sound nor vibration, whatever the preferences
                // say.
                case AudioManager.RINGER_MODE_SILENT://静音模式

                    LogUtils.eTag("guo..audio", "静音模式");
                    break;

            }
        }
    }

    /**
     * Works only when the screen is off. A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen
     * on as it is acquired, so releasing it at once is enough, and the window flags set in
     * onCreate keep it on afterwards.
     */
    public static void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) UbiaApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright"); // 点亮屏幕
            wl.acquire();
            wl.release();
        }
    }

    /**
     * msg.what is the event type (0 ring, 1 visit, 2 plug) and obj is the recognized name. An
     * empty name leaves the text as it is, and "unknown" is shown as the stranger string. For
     * example, what 1 with "unknown" formats event_visit with the stranger string, and other what
     * values are ignored.
     */
    private Handler pushHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            String aiResult = (String) msg.obj;
            TextView airesult = (TextView) findViewById(R.id.airesult_tv);

            TextView event = (TextView) findViewById(R.id.camera_event_tv);
            switch (msg.what) {
                case 0:
                    if (!aiResult.equals("")) {
                        if (aiResult.equals("unknown")) {
                            event.setText(String.format(getString(R.string.event_ring), getString(R.string.stranger)));
                        } else {
                            event.setText(String.format(getString(R.string.event_ring), aiResult));
                        }
                    }
                    break;
                case 1:
                    if (!aiResult.equals("")) {
                        if (aiResult.equals("unknown")) {
                            event.setText(String.format(getString(R.string.event_visit), getString(R.string.stranger)));
                        } else {
                            event.setText(String.format(getString(R.string.event_visit), aiResult));
                        }
                    }
                    break;
                case 2:
                    if (!aiResult.equals("")) {
                        if (aiResult.equals("unknown")) {
                            event.setText(String.format(getString(R.string.event_plug), getString(R.string.stranger)));
                        } else {
                            event.setText(String.format(getString(R.string.event_plug), aiResult));
                        }
                    }
                    break;
            }

            return false;
        }
    });

    /**
     * Reaches this activity through the AiResultListenerProxy delegate. Results for another uid or
     * with a null type or body are dropped. The type string is parsed to an int that becomes
     * msg.what, and posting through pushHandler moves the UI update onto the main thread.
     */
    @Override
    public void AiResultCallback(String type, String body, String uid) {
        if (body == null || type == null || !uid.equals(alarmMessage.getUid())) {
            return;
        }
        android.os.Message msg = new android.os.Message();
        msg.obj = body;
        msg.what = Integer.valueOf(type);
        pushHandler.sendMessage(msg);
    }

    /**
     * Opens a DeviceDatabase on each call and returns the stored device's info, or null when the
     * uid is not stored.
     */
    private DeviceInfo findDeviceInfo(String uid) {
        DeviceDatabase db = new DeviceDatabase(this);

        CameraDevice device = db.getDevice(uid);
        if (device != null)
            return device.deviceInfo;
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_call);
        // Registered before the message is read and cleared in onDestroy, so AI results are
        // delivered only while this screen exists.
        AiResultListenerProxy.getInstance().setDelegate(this);
        // These flags let the window appear over the lock screen, dismiss the keyguard, turn the
        // screen on and keep it on while the alarm shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |

                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Registered with the app's own activity manager, the same one the live-view button uses
        // to close an open LiveViewTemp.
        ActivityManager.getAppManager().addActivity(this);

        //设置横竖屏显示
        if (this.getResources().getConfiguration().orientation == 1)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        wakeUpAndUnlock();
        // Set before the early-exit checks. Those paths return before the timeout thread is
        // created, so nothing polls the flag in that case.
        isruning = true;

        alarmMessage = (Message) getIntent().getSerializableExtra("message");
        LogUtils.dTag("guo..push", "Message :" + alarmMessage);
        UbiaUtil.phoneMessageActivity = this;

        if (null == alarmMessage) {
            finish();
            return;
        }
        LogUtils.dTag("guo..push", "deviceInfo = " + alarmMessage.getUid());
        final DeviceInfo deviceInfo = findDeviceInfo(alarmMessage.getUid());
        if (deviceInfo == null) {
            LogUtils.dTag(TAG, "deviceInfo not found");
            this.finish();
            return;
        }
        // Sounds only after both the message and the device were found.
        startAlarm();
        this.alarmimage = (ImageView) findViewById(R.id.thumbnail_img);
        // A preview is loaded with Glide only for events other than "lock", when the preview URL
        // is non-empty and the state is non-null and not "1".
        if (!alarmMessage.getEvent().equals("lock")) {
            if (!StringUtils.isEmpty(alarmMessage.getPreImg()) && alarmMessage.getState() != null && !alarmMessage.getState().equals("1")) {
                RequestBuilder request = (RequestBuilder) com.bumptech.glide.Glide
                        .with(PhoneCallActivity.this)
                        .load(alarmMessage.getPreImg())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                request.into(alarmimage);

            }
        }
        TextView cameraName = (TextView) this.findViewById(R.id.camera_name_tv);
        TextView cameraEvent = (TextView) this.findViewById(R.id.camera_event_tv);

        cameraName.setText(deviceInfo.nickName);

        // Event codes "2", "0" and "1" map to cloud_type_A, cloud_type_R and cloud_type_P.
        // "battery", "lock" and "manual" get their own texts, and any other code falls back to
        // cloud_type_P.
        if (alarmMessage.getEvent().equals(String.valueOf(2))) {
            cameraEvent.setText(getString(R.string.cloud_type_A));
        } else if (alarmMessage.getEvent().equals(String.valueOf(0))) {
            cameraEvent.setText(getString(R.string.cloud_type_R));
        } else if (alarmMessage.getEvent().equals(String.valueOf(1))) {
            cameraEvent.setText(getString(R.string.cloud_type_P));
        } else if (alarmMessage.getEvent().equals("battery")) {
            try {
                // A state of 1 to 19 gives level 1 and 20 to 27 gives level 2. Any other level
                // closes the screen and returns here, before the buttons are wired and the timeout
                // thread starts. A non-numeric state falls back to cloud_type_P.
                int state = Integer.valueOf(alarmMessage.getState());
                if (state > 0 && state < 20) {
                    cameraEvent.setText(getString(R.string.push_lowerpower_level_1));

                } else if (state >= 20 && state < 28) {
                    cameraEvent.setText(getString(R.string.push_lowerpower_level_2));

                } else {
                    finish();
                    return;
                }
            } catch (Exception e) {
                cameraEvent.setText(getString(R.string.cloud_type_P));
            }

        } else if (alarmMessage.getEvent().equals("lock")) {
            cameraEvent.setText(getString(R.string.push_lock));
        } else if (alarmMessage.getEvent().equals("manual")) {
            cameraEvent.setText(getString(R.string.event_type_M));
        } else
            cameraEvent.setText(getString(R.string.cloud_type_P));

        ImageView seeLiveView = (ImageView) this.findViewById(R.id.seeLV);
        // Stops the sound, closes any open live view and opens a fresh one for this device with
        // its uid, credentials and channel. Vibration is not cancelled here; it stops in onDestroy
        // after finish.
        seeLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                ActivityManager.getAppManager().finishActivity(LiveViewTemp.class);
                Bundle bundle = new Bundle();
                bundle.putString("device_uid", deviceInfo.UID);
                bundle.putString("dev_uuid", deviceInfo.UID);
                bundle.putString("dev_nickName", deviceInfo.nickName);
                bundle.putString("conn_status", deviceInfo.Status);
                bundle.putString("view_acc", deviceInfo.viewAccount);
                bundle.putString("view_pwd", deviceInfo.viewPassword);
                bundle.putInt("camera_channel", deviceInfo.getChannelIndex());
                bundle.putInt("isdoolbeel", 100);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(PhoneCallActivity.this,
                        LiveViewTemp.class);
                startActivity(intent);
                // Clearing the flag lets the timeout thread exit quietly instead of broadcasting
                // the cancel action.
                isruning = false;
                finish();
            }
        });
        ImageView cancel = (ImageView) this.findViewById(R.id.caneJB);
        // Dismisses the alarm, stopping sound and vibration right away rather than waiting for
        // onDestroy.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                if (vibrator != null) {
                    vibrator.cancel();
                    vibrator = null;
                }
                isruning = false;
                finish();
            }
        });

        // Ticks every 100 ms, and the check num > alarmTime fires on tick 101, about 10.1 seconds
        // in. It then sends the "android.intent.phone.cancel" local broadcast and finishes. An
        // interrupted sleep is only logged and still counted as a tick.
        new Thread() {
            public void run() {
                int num = 0;
                while (isruning) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num++;
                    if (num > alarmTime) {
                        isruning = false;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.phone.cancel");
                        LocalBroadcastManager.getInstance(PhoneCallActivity.this).sendBroadcast(intent);
                        finish();
                        break;
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on a background thread. The zone id parsed from the message selects the storage
     * endpoint and bucket: 0 and 4 share one pair, while 1, 2 and 3 each have their own. Any other
     * zone keeps the default OSS service and creates no S3 client. Results come back on aliHandler
     * as what 5, and an empty uid skips the download entirely.
     */
    public void getImage() {
        new Thread() {

            public void run() {
                OssService ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("http://oss-us-west-1.aliyuncs.com", "ybox-us");
                if (!alarmMessage.getUid().equals("")) {
                    S3Oss s3Oss = null;
                    switch (Integer.valueOf(alarmMessage.getZoneid())) {
                        case 0:
                        case 4: {
                            ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("http://oss-cn-shenzhen.aliyuncs.com", "ybox");
                            s3Oss = new S3Oss(PhoneCallActivity.this, "http://oss-cn-shenzhen.aliyuncs.com", "ybox");
                        }
                        break;
                        case 1:
                            ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("http://oss-us-west-1.aliyuncs.com", "ybox-us");
                            s3Oss = new S3Oss(PhoneCallActivity.this, "http://oss-us-west-1.aliyuncs.com", "ybox-us");
                            break;
                        case 2:
                            ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("http://oss-eu-central-1.aliyuncs.com", "ybox-eu");
                            s3Oss = new S3Oss(PhoneCallActivity.this, "http://oss-eu-central-1.aliyuncs.com", "ybox-eu");
                            break;
                        case 3:
                            ossService = new ActivityHelper(PhoneCallActivity.this).initOSS("http://oss-ap-southeast-1.aliyuncs.com", "ybox-as");
                            s3Oss = new S3Oss(PhoneCallActivity.this, "http://oss-ap-southeast-1.aliyuncs.com", "ybox-as");
                            break;
                    }

                    if (ossService != null) {
                        ossService.setHandler(aliHandler);
                        // A value without "/jpg/" gets the uid prefix added, so uid "ABC" and
                        // value "x.jpg" become "ABC/jpg/x.jpg", while a value that already holds
                        // "/jpg/" is used unchanged.
                        String value = alarmMessage.getValue();
                        FileInfo fileInfo = new FileInfo();
                        if (!alarmMessage.getValue().contains("/jpg/")) {
                            value = alarmMessage.getUid() + "/jpg/" + alarmMessage.getValue();
                        }
                        fileInfo.setFileImgCloudPath(value);
                        ossService.asyncGetImg(fileInfo);

                        // The S3 download is requested only when the zone matched one of the
                        // cases, alongside the OSS request for the same path.
                        if (s3Oss != null) {
                            s3Oss.setHandler(aliHandler);
                            s3Oss.downloadImage(fileInfo);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Stops any remaining vibration and releases the player, then clears the delegate so late AI
     * results are not delivered here.
     */
    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // The player is stopped only while playing and is always released.
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        AiResultListenerProxy.getInstance().setDelegate(null);
        super.onDestroy();
    }

    /**
     * Consuming the back key leaves only the two buttons, the timeout or an early exit in onCreate
     * to close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
