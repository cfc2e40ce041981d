package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.p4p.UBICAPIs;
import com.sylato.vr.GLView;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import device.CameraDevice;
import java.util.Date;
import manager.DeviceManager;
import app.device.PlayRecordCallback;
import push.DateBitmapPacket;

/**
 * 监控页面
 *
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity
        implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink,
        IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface,
        CloudLoadCallbackInterface, PlayRecordCallback {
    @BindView
    public ImageView batteryImg;
    @BindView
    public TextView batteryTv;
    @BindView
    public ImageView wifiImg;
    @BindView
    public PhotoView photoIv;
    @BindView
    public ProgressBar mProgressBar;
    @BindView
    public RelativeLayout bottomRl;
    @BindView
    public RelativeLayout seekBarRl;
    @BindView
    public TextView backLiveTv;
    @BindView
    public TextView txtLowPower;
    @BindView
    public RelativeLayout fullBtn;
    @BindView
    public RelativeLayout downloadBtn;
    @BindView
    public RelativeLayout ptzPanelBtn;
    @BindView
    public ImageView reconnectBtn;
    @BindView
    public ImageView batteryImgFlag;
    @BindView
    public ProgressBar batteryPb;
    @BindView
    public ImageView play_audio_btn;
    @BindView
    public GLView monitor;
    @BindView
    public IjkVideoView play_monitor;

    private DeviceInfo mDevice = null;
    private CameraDevice device;
    private NetBroadcastReceiver receiver;
    private boolean isSettingBack;
    private String mDevUID;
    private boolean isCharge = false;
    private boolean extFuntion;
    private String mp4Path;
    private boolean isPlayMp4;
    private int mp4Index;

    private int battery;
    private int isLiveControl;

    private boolean isDownloadTimeline;

    private boolean isHorizontal;

    private boolean defaultPlaybackMute;

    private int eventListType = 1;
    /**
     * Delay in milliseconds before timeOutHandler fires after a session comes online.
     */
    private int viewTimeOutMs = 5000;

    private boolean isLockOpen = false;

    private boolean eventPlaying;

    private boolean isPlayEvent;

    /**
     * Five entries for Wi-Fi. The last one is transparent and catches clamped levels.
     */
    private int[] wiFiViewRec = {R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent};
    private int firstEventTime, eventStartTime, eventMaxTime;
    private Date recordTime;
    private int totalTime = 0;

    /**
     * Refreshes the battery widgets from the battery and isCharge fields, and stores the level
     * into deviceInfo.
     */
    private void updatePower() {
        if (device.deviceInfo.long_power == 1) {
            // 长供电电量不显示
            return;
        }
        if (findViewById(R.ViewIds.battery_rl).getVisibility() == View.GONE) {
            findViewById(R.ViewIds.battery_rl).setVisibility(View.VISIBLE);
        }
        // Packages 0 to 18 reporting a level of 0, and package 23 while loading, hide the battery
        // icon and the low-power tip.
        if ((mDevice.hardware_pkg < 19 && mDevice.hardware_pkg >= 0 && battery == 0) || (mDevice.hardware_pkg == 23 && mProgressBar.getVisibility() == View.VISIBLE)) {
            batteryImg.setVisibility(View.GONE);
            txtLowPower.setVisibility(View.GONE);
            return;
        }
        if (batteryImg.getVisibility() == View.GONE) {
            batteryImg.setVisibility(View.VISIBLE);
        }
        // A zero level keeps the icon shown but changes neither the text nor the stored level.
        if (battery == 0) {
            return;
        }
        batteryPb.setProgress(battery);
        batteryTv.setText(String.valueOf(battery));
        device.deviceInfo.battery = battery;
        // This assigns isCharge into deviceInfo.battery_flag and then branches on it, so after
        // this line battery_flag always matches isCharge.
        if (device.deviceInfo.battery_flag = isCharge) {
            batteryImg.setBackgroundResource(R.mipmap.you00);
            batteryImgFlag.setVisibility(View.VISIBLE);
            setSeekBarColor(getResources().getColor(R.color.color_green));
            if (txtLowPower.getVisibility() == View.VISIBLE) {
                txtLowPower.setVisibility(View.GONE);
            }
        } else {
            batteryImgFlag.setVisibility(View.GONE);
            if (battery <= 10) {
                // The low-power tip and red bar appear only when neither the loading spinner nor
                // the reconnect button is showing.
                if (txtLowPower.getVisibility() == View.GONE && mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    txtLowPower.setVisibility(View.VISIBLE);
                    setSeekBarColor(getResources().getColor(R.color.red));
                }
            } else {
                if (txtLowPower.getVisibility() == View.VISIBLE) {

                    txtLowPower.setVisibility(View.GONE);
                }
                setSeekBarColor(getResources().getColor(R.color.tab_text_color_nor));
            }
            batteryImg.setBackgroundResource(R.mipmap.you00);
        }
        // The PIR frequency check runs only while not charging.
        if (!isCharge) {
            checkFreqPir(battery);

        }
    }

    private void updateWifi() {
        if (wifiImg != null) {
            int signalLevel = device.getStreamIndex();
            // The clamp uses the table as it stands before any 4G swap below. With the five-entry
            // Wi-Fi table, a level of 7 becomes index 4, the transparent icon.
            if (signalLevel >= wiFiViewRec.length) {
                signalLevel = wiFiViewRec.length - 1;
            }
            if (device.deviceInfo.is4GDevice) {
                // The length check means the 4G table replaces the Wi-Fi one only once. Both
                // tables end with the transparent icon.
                if (wiFiViewRec.length != 6) {
                    wiFiViewRec = new int[]{R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent};
                }
            }
            wifiImg.setBackgroundResource(wiFiViewRec[signalLevel]);
        }

    }

    private void wifiState() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {

            @Override
            public void netContent(boolean isNetConnected) {
                // The receiver unregisters itself on the first disconnect and clears the field, so
                // later disconnects go unreported until wifiState runs again.
                if (!isNetConnected) {
                    getHelper().showMessageLong(R.string.login_neterror);
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        });
        registerReceiver(receiver, filter);
    }

    /**
     * Clearing the shared device list leaves this device as the only entry. It is fixed to install
     * mode 1 and hardware package 19, and LAN search stops only after live view has been started.
     */
    @Override
    public void DeviceListCallbackInterface(String uid, int state) {
        DeviceManager.devices.clear();
        device = new CameraDevice(uid, this);
        device.deviceInfo.installmode = 1;
        device.deviceInfo.hardware_pkg = 19;
        device.deviceInfo.nickName = UbiaUtil.apName;
        DeviceManager.devices.add(device);
        mDevUID = uid;
        mDevice = device.deviceInfo;
        device.setAudioPlaying(defaultPlaybackMute);
        device.startLiveViewWithAudio(true, true);
        setupMonitor(isHorizontal);
        UBICAPIs.p4p_client_stoplansearch();
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(final String uid, byte[] cloudType, byte[] extthird, final String iccid) {

        uiHandler.post(new Runnable() {

            @Override
            public void run() {

                applyVrView(device.deviceInfo.isVRDevice);
                if (device.deviceInfo.long_power == 1) {
                    // 长供电电量不显示
                    findViewById(R.ViewIds.battery_rl).setVisibility(View.GONE);
                }
                invokeInitSetTalkDuplex();
            }


        });

        // A status of 0 is raised to 1. Any other status is left as it is.
        if (device.deviceInfo.status == 0) {
            device.deviceInfo.status = 1;
        }
        // Returning here also skips the light logic, guide, firmware check, password check and
        // event playback below. Only the UI-thread runnable posted above still runs.
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(225);
            device.setRecording(false);
            return;
        }
        // Recording and 4G handling below apply only when the view password equals the uid that
        // logged in.
        if (device.getViewPassword().equals(uid)) {
            if (device.deviceInfo.is4GDevice || !StringUtils.isEmpty(device.deviceInfo.iccid)) {

                wiFiViewRec = new int[]{R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent};
                if (!StringUtils.isEmpty(device.deviceInfo.iccid)) {
                    // Only the part before the first dot of the 4G firmware version is parsed, so
                    // "3.1.2" gives 3. A non-numeric first part throws NumberFormatException, and
                    // nothing here catches it. The value is only logged.
                    int modelNum4G = Integer.valueOf(device.recordController.parseVersion(this, device.deviceInfo.fwVer4G, false, null).split("\\.")[0]);
                    z_2.j("dbg..", "import=" + device.deviceInfo.isImport + ".modelNum4G=" + modelNum4G);
                    // Recording is enabled only for an imported device whose stored iccid matches
                    // the reported one. A mismatch disables it and reports the iccid through
                    // message 224.
                    if (device.deviceInfo.isImport && device.deviceInfo.iccid.equals(iccid)) {
                        device.setRecording(true);
                        if (device.deviceInfo.policy_hint_use_ubia) {
                            String euroCardTimeStr = mDevUID + "EURO_CARD_TIME";
                            String euroCardCountStr = mDevUID + "EURO_CARD_COUNT";
                            int euroCardTime = getHelper().getIntConfig(euroCardTimeStr);
                            int currentTime = (int) (System.currentTimeMillis() / 1000);
                            int euroCardCount = getHelper().getIntConfig(euroCardCountStr);
                            // 每天最多提示一次，共三次
                            if ((currentTime - euroCardTime) > 1 * 24 * 3600) {
                                if (euroCardCount < 3) {
                                    getHelper().saveConfig(euroCardCountStr, euroCardCount + 1);
                                    getHelper().saveConfig(euroCardTimeStr, currentTime);
                                    // Message 224 is queued twice on this path: first empty with a
                                    // null obj, then carrying the iccid. The handler has to accept
                                    // both forms.
                                    uiHandler.sendEmptyMessage(224);
                                    Message message = new Message();
                                    message.obj = iccid;
                                    message.what = 224;
                                    uiHandler.sendMessage(message);
                                }
                            }
                        }
                    } else {
                        device.setRecording(false);
                        Message message = new Message();
                        message.obj = iccid;
                        message.what = 224;
                        uiHandler.sendMessage(message);
                    }
                } else {
                    device.setRecording(true);
                }
            } else {
                device.setRecording(true);

            }
            z_2.j("dbg..", "live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(this, mDevUID));

            if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        fetchAlexaStatus();
                    }
                });

            }

            try {
                z_2.j("dbg..", "initPtzFragment .ptz=" + device.deviceInfo.ptz + ",vrexttype=" + device.deviceInfo.vrexttype);
                // PTZ, lock or vrexttype 3 enables the extended panel through 220 then 218.
                // Otherwise the PTZ button is hidden.
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.lock == 1 || device.deviceInfo.vrexttype == 3) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(220);
                    uiHandler.sendEmptyMessage(218);
                } else {
                    ptzPanelBtn.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                z_2.j("dbg..", "initPtzFragment .Exception=" + e.getMessage());
                e.printStackTrace();
            }
            // The new light logic needs one of the three flags. Long-power devices then check only
            // the no-button flag, while battery devices also need function[0] == 1.
            if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1
                    || device.deviceInfo.lignt_black == 1) {
                if (device.deviceInfo.isLongPowerDevice) {
                    if (device.deviceInfo.lignt_new_logic_nobotton == 0) {
                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                        newLightLogic();
                    }
                } else {
                    if (device.deviceInfo.lignt_black == 0) {
                        if (device.deviceInfo.function[0] == 1 && device.deviceInfo.lignt_new_logic_nobotton == 0) {
                            device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                            newLightLogic();
                        }
                    } else {
                        if (device.deviceInfo.function[0] == 1) {
                            device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                            newLightLogic();
                        }
                    }
                }
            } else {
                oldLightLogic(cloudType);
            }
        }


        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                showGuide();
                checkNewFirmware();
                try {
                    verifyPassword();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        // Event playback starts only once eventStartTime has been set to a nonzero value.
        if (eventStartTime != 0) {
            playEventRecord();
        }
        monitor.setDeviceType(device.deviceInfo.deviceType);
    }

    public void GetPushNoteStatecallback(DateBitmapPacket a_DateBitmapPacket, boolean a_bShow) {
    }

    /**
     * Every state for the matching device first cancels a pending message 7, so only the newest
     * state decides what is shown.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String pwd, int state) {
        if (device == null) {
            return;
        }
        if (pwd.equals(device.getViewPassword())) {
            uiHandler.removeMessages(7);
            switch (state) {
                case -2010:
                    uiHandler.sendEmptyMessage(-2010);
                    return;
                case -2005:
                    uiHandler.sendEmptyMessage(-2005);
                    return;
                case 7:
                    if (isOnActive) {
                        // Message 1 goes out before 7, and only while the device is playing with a
                        // state of at least 3.
                        if (device.isPlaying() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);

                    }
                    return;
                case 6:
                    if (device.isPlaying() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(6);
                    return;

                case 3:
                    // States 3, 4 and 5 start the view timeout only if one is not already pending.
                    // State 3 also skips it while isSettingBack is set.
                    if (!isSettingBack && !timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setVideoMode(0);
                    z_2.j("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");
                    break;
                case 4:
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setVideoMode(0);
                    z_2.j("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");
                    break;
                case 5:
                    z_2.j("dbg..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setVideoMode(0);
                    break;
                default:
                    if (device.isPlaying() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(7);
                    break;
            }
        }
    }

    @Override
    public void IOCtrlResultCallback(int SessionID, int m, int type, byte[] data, int len) {

        switch (type) {
            case 21: {
                commandTimeOutHandler.removeMessages(20);
                // Byte 6 of the response carries the PIR frequency value.
                byte freq = data[6];
                // This formats as "0x14".
                updateLog("is_freq_pir", getString(R.string.freq_pir_warn_tip), false, String.format("0x%02x", 20), 0, (int) freq);
                break;
            }
            case 25: {
                z_2.j("dbg...", "UBIA_IO_SET_ELOCK_RESP");
                Message msg = new Message();
                // The byte is widened with its sign, so values of 0x80 and above reach the handler
                // as negative arg1.
                msg.arg1 = data[7];
                msg.what = 215;
                uiHandler.sendMessage(msg);
                break;
            }
            case 55:
                if (data[6] == 0) {
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callUpdateAlexaStatus();
                        }
                    });
                }
                break;
            case 897: {
                Bundle bundle = new Bundle();
                bundle.putByteArray("data", data);
                Message msg = new Message();
                msg.what = type;
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
                break;
            }
            case 8467: {
                // For this and the following codes, the data array itself goes to the UI thread as
                // obj and is read after this callback returns.
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8467;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8469:
                uiHandler.sendEmptyMessage(8469);
                break;
            case 8473: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8473;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8475: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8475;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8477: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8477;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8481:
                uiHandler.sendEmptyMessage(8481);
                break;
            case 8483: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8483;
                uiHandler.sendMessage(msg);
                break;
            }
            case 8487: {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 8487;
                uiHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void OnCloudVideoDownloadState(final int result, int complete) {
        // Results 8 and 256 are forwarded unchanged. Every other result becomes message 4.
        if (result == 8) {
            uiHandler.sendEmptyMessage(8);
        } else if (result == 256) {

            uiHandler.sendEmptyMessage(256);

        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Stopping talk, recording, timeouts, streams and mp4 playback happens on a separate thread.
     * The view changes below run at the same time, with no ordering between them.
     */
    @Override
    public void OnLiveCloudVideoFileCallback(final FileInfo fInfo) {
        new Thread() {

            @Override
            public void run() {
                if (getIsTalk()) {
                    setTalk();
                }
                if (device.getSession().isRecording()) {
                    callSetRecord();
                }
                getTimeOutHandler().removeCallbacksAndMessages(null);
                if (!getIsReceiveFrame()) {
                    // If no frame has arrived yet, every stream is stopped. Otherwise only the
                    // live streams are stopped.
                    device.stopAllStreams();
                } else {
                    device.stopLiveStreams();
                }
                try {
                    if (getIsPlaying()) {
                        callStopPlayMp4();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
        ptzPanelBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.VISIBLE);
        if (fInfo.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        findViewById(R.ViewIds.live_timeover_rl).setVisibility(View.GONE);// 隐藏超时按钮
        // The file type is decided only by the cloud path ending in "jpg". Anything else goes down
        // the mp4 path.
        if (fInfo.getFileCloudPath().endsWith("jpg")) {
            backLiveTv.setVisibility(View.VISIBLE);
            seekBarRl.setVisibility(View.INVISIBLE);
            findViewById(R.ViewIds.ctrl_bar).setVisibility(View.INVISIBLE);
            mp4Index = fInfo.getIndex();
            z_2.j("dbg..", "mp4Index=" + mp4Index);

            showJpgImg(fInfo);
        } else {

            // The duration arrives as seconds in a string, so "12" becomes 12000 ms. A non-numeric
            // value throws here.
            totalTime = Integer.valueOf(fInfo.getDuration()) * 1000;

            mp4Path = fInfo.getFileLocatPath();
            mp4Index = fInfo.getIndex();
            recordTime = fInfo.getRecordTime();
            // Clearing any pending 1004 first means a quick second selection cannot queue two
            // delayed starts.
            mHandler.removeMessages(1004);
            photoIv.setVisibility(View.GONE);
            // The mute state is copied from the player only when no mp4 is already marked as
            // playing.
            if (!isPlayMp4) {
                if (play_monitor.H) {
                    device.setAudioPlaying(true);
                    play_audio_btn.setImageResource(R.mipmap.sound_off);
                } else {
                    device.setAudioPlaying(false);
                    play_audio_btn.setImageResource(R.mipmap.sound_on);
                }
            }
            // When the player is already visible, playback starts 400 ms later through message
            // 1004. Otherwise the player is shown and started at once.
            if (play_monitor.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(1004, 400);
            } else {
                play_monitor.setVisibility(View.VISIBLE);
                playMp4(1);
            }
            if (UbiaApplication.isSupportPad) {
                bottomRl.setVisibility(View.VISIBLE);
            }
            changeVrView(device.deviceInfo.isVRDevice);
        }
    }

}
