package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.bitmap.DateBitmapPacket;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import app.device.PlayRecordCallback;
import app.manager.DeviceManager;
import butterknife.BindView;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGlViewNew;
import cn.sylato.widget.MoveView;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.z_2;
import com.sylato.p4p.UBICAPIs;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import device.CameraDevice;
import java.util.Date;
import java.util.Timer;

//实时监控界面
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory,
        View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener,
        VideoSink, IoCtrlListener, DeviceListListener,
        TouchListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback, CloudDownloadListener {

    private String uid;
    private DeviceInfo mDevice = null;
    //是否正在对讲
    private boolean isTalk = false;
    private Timer timeoutTimer;

    @BindView
    public PhotoView photoIv;
    @BindView
    public RelativeLayout fullBtn;
    @BindView
    public TextView backLiveTv;
    @BindView
    public RelativeLayout ptzPanelBtn;
    @BindView
    public RelativeLayout ctrlBar;
    @BindView
    public RelativeLayout downloadBtn;
    @BindView
    public RelativeLayout seekBarRl;
    @BindView
    public MoveView aimImg;

    public FloatingGlViewNew monitorFloatRight;

    public FloatingGlViewNew monitorFloatLeft;

    private String apName;

    private CameraDevice device;
    private int eventMaxTime;
    private int eventStartTime;
    private boolean extFuntion;
    private boolean isSettingBack;
    private String mDevUID;
    private int mp4Index;
    private String mp4Path;
    private NetBroadcastReceiver receiver;
    private Date recordTime;
    private int eventListType = 1;
    /**
     * Delay in milliseconds before timeOutHandler's message 0 fires after a session comes online.
     */
    private int viewTimeOutMs = 5000;
    private String defaultPwdA = "iotCam31";
    private String defaultPwdB = "admin";

    /**
     * Signal icons indexed by strength; the last entry is transparent. 4G devices replace this
     * with a six-entry set.
     */
    private int[] wiFiViewRec = { R.mipmap.wifi_00, R.mipmap.wifi_01, R.mipmap.wifi_02, R.mipmap.wifi_03, R.mipmap.full_transparent };

    private int totalTime = 0;

    /**
     * These static accessors give other classes in the package access to private members of the
     * activity.
     */
    static String getDefaultPwdA(LiveViewNew activity) {
        return activity.defaultPwdA;
    }

    static Handler getTimeOutHandler(LiveViewNew activity) {
        return activity.timeOutHandler;
    }

    static void invokeInitPtzFragment(LiveViewNew activity) {
        activity.initPtzFragment();
    }

    static String getDefaultPwdB(LiveViewNew activity) {
        return activity.defaultPwdB;
    }

    static Timer getTimeoutTimer(LiveViewNew activity) {
        return activity.timeoutTimer;
    }

    static void invokeInitSetTalkDuplex(LiveViewNew activity) {
        activity.initSetTalkDuplex();
    }

    private void wifiState() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {

            @Override
            public void netContent(boolean connected) {
                if (!connected) {
                    getHelper().showMessageLong(R.string.login_neterror);
                    // Unregisters and drops the receiver on the first disconnect, so the error
                    // message shows once.
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        });

        this.registerReceiver(receiver, filter);

    }

    static CameraDevice getDevice(LiveViewNew activity) {
        return activity.device;
    }

    static int getTotalTime(LiveViewNew activity) {
        return activity.totalTime;
    }

    static void invokeNewLightBtnLightLogic(LiveViewNew activity, int lightStatus, byte[] data) {
        activity.newLightBtnLightLogic(lightStatus, data);
    }

    static int getEventListType(LiveViewNew activity) {
        return activity.eventListType;
    }

    static Handler getUiHandler(LiveViewNew activity) {
        return activity.uiHandler;
    }

    static void invokeNewLightLogic(LiveViewNew activity) {
        activity.newLightLogic();
    }

    static int getEventMaxTime(LiveViewNew activity) {
        return activity.eventMaxTime;
    }

    static String getUid(LiveViewNew activity) {
        return activity.uid;
    }

    static void invokePauseEventRecord(LiveViewNew activity) {
        activity.pauseEventRecord();
    }

    @Override
    public void DeviceListCallbackInterface(String deviceUID, int nNumber) {
        // Only the newly found device is kept in the shared list.
        DeviceManager.devices.clear();
        device = new CameraDevice(deviceUID, this);
        device.deviceInfo.installmode = 1;
        device.deviceInfo.hardware_pkg = 19;
        device.deviceInfo.nickName = UbiaUtil.apName;
        device.deviceInfo.split_view = 0;
        DeviceManager.devices.add(device);
        mDevUID = deviceUID;
        mDevice = device.deviceInfo;
        device.startLiveViewWithAudio(true, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the UI thread.
                setupMonitor(LiveViewNew.isHorizontal(LiveViewNew.this));
            }
        });
        // LAN search stops once a device has been reported.
        UBICAPIs.p4p_client_stoplansearch();
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String did, byte[] lightData, byte[] pluginData, String iccid) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (device.deviceInfo.long_power == 1) {
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }
                if (!LiveViewNew.isPlayMp4(LiveViewNew.this)) {
                    fullBtn.setVisibility(View.VISIBLE);
                }

                initSetTalkDuplex();
            }
        });
        if (device.deviceInfo.status == 0)
            device.deviceInfo.status = 1;

        // Returns before the firmware, PTZ and light setup, the float-monitor post, event playback
        // and the receiver unregister, so none of these run for this device.
        if (device.deviceInfo.noAuth4G == 1) {
            uiHandler.sendEmptyMessage(225);
            device.setRecording(false);
            return;
        }
        // Everything up to the final UI post runs only when the reported did matches the device's
        // view password.
        if (device.getViewPassword().equals(did)) {

            // Reads as: not a 4G device and iccid is empty. Only that case enables recording
            // directly; every other case switches to the six-entry signal icon set.
            if (device.deviceInfo.is4GDevice == false && !StringUtils.isEmpty(device.deviceInfo.iccid) != true)
                device.setRecording(true);
            else {
                wiFiViewRec = new int[] { R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02, R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent };
                if (!(StringUtils.isEmpty(device.deviceInfo.iccid)))

                {


                    String failed = device.recordController.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null);
                    // Takes the first dot-separated field of the formatted 4G firmware version. It
                    // throws NumberFormatException if that field is not an integer.
                    int currentModel = Integer.valueOf(failed.split("\\.")[0]).intValue();
                    z_2.j("guo..", "import=" + device.deviceInfo.isImport + ".modelNum4G=" + currentModel);
                    // Recording stays on only for an imported device whose stored iccid equals the
                    // one reported at login. Otherwise it is turned off and message 224 carries
                    // the reported iccid.
                    if (device.deviceInfo.isImport && device.deviceInfo.iccid.equals(iccid))
                    {
                        device.setRecording(true);

                        // remind at most 3 times, at least one day apart
                        if (device.deviceInfo.policy_hint_use_ubia) {
                            String timeKey = mDevUID + "EURO_CARD_TIME";
                            String countKey = mDevUID + "EURO_CARD_COUNT";

                            int time = getHelper().getIntConfig(timeKey);
                            int now = (int) (System.currentTimeMillis() / 1000);
                            int countNum = getHelper().getIntConfig(countKey);
                            // Reminds at most three times, at least one day apart. Times are in
                            // seconds, so 86400 is one day. For example, with a saved time of
                            // 1000, a reminder shows only once now passes 87400, and after the
                            // count reaches 3 none are shown.
                            if ((now - time) > 86400 && countNum < 3) {
                                countNum++;
                                getHelper().saveConfig(countKey, countNum);
                                getHelper().saveConfig(timeKey, now);
                                uiHandler.sendEmptyMessage(224);
                                Message msg = new Message();
                                msg.obj = iccid;
                                msg.what = 224;
                                uiHandler.sendMessage(msg);

                            }
                        }
                    } else {
                        device.setRecording(false);
                        Message msg = new Message();
                        msg.obj = iccid;
                        msg.what = 224;
                        uiHandler.sendMessage(msg);
                    }
                } else
                    device.setRecording(true);


            }
            z_2.j("guo..", "live-getFwRedFlag=" + SharedPreferencesMaganger.getFwRedFlag(this, mDevUID));
            // The prompt is considered only when the local firmware is known (above 0), the server
            // has a newer one, and the stored red-flag value is not 0. Otherwise 223 is sent.
            if (device.deviceInfo.fwVer > 0 && device.deviceInfo.serverNewFwVer > device.deviceInfo.fwVer && SharedPreferencesMaganger.getFwRedFlag(this, mDevUID) != 0) {
                String[] ver = device.deviceInfo.firmwareVersion.split("\\.");
                if (device.deviceInfo.firmwareVersion.contains(".0.7.") && (Integer.valueOf(ver[3]) < 58 || Integer.valueOf(ver[3]) == 66))
                    ;
                else
                    uiHandler.sendEmptyMessage(222);
            } else {
                uiHandler.sendEmptyMessage(223);
            }
            if (device.deviceInfo.alexaStatus != 0 && device.deviceInfo.alexaActivated == 0) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invokeGetAlexaStatus(LiveViewNew.this);
                    }
                });
            }

            // Caught so that a failure while preparing PTZ does not skip the light setup and UI
            // post that follow.
            try {
                z_2.j("guo..", "initPtzFragment .ptz=" + device.deviceInfo.ptz);
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.lock == 1 || device.deviceInfo.focus == 1) {
                    extFuntion = true;
                    uiHandler.sendEmptyMessage(220);

                    uiHandler.sendEmptyMessage(218);
                } else {
                    ptzPanelBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                z_2.j("guo..", "initPtzFragment .Exception=" + e.getMessage());
                e.printStackTrace();
            }

            // New light logic copies current_light_mode into lightstatus first. Long-power devices
            // need only the nobotton flag to be 0. Others also need function[0] == 1, and the
            // nobotton check applies only when lignt_black is 0.
            if (device.deviceInfo.lignt_new_logic == 1 || device.deviceInfo.lignt_new_logic_nonone == 1) {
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
                    } else if (device.deviceInfo.function[0] == 1) {
                        device.deviceInfo.lightstatus = device.deviceInfo.current_light_mode;
                        newLightLogic();
                    }
                }
            } else
                oldLightLogic(lightData);
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showGuide();
                invokeRefreshMonitor(LiveViewNew.this);
                // AP mode forces split_view to 0, so it always gets the full-screen UI.
                if (device.deviceInfo.split_view == 0 || LiveViewNew.isApMode(LiveViewNew.this)) {
                    if (LiveViewNew.isApMode(LiveViewNew.this)) {
                        device.deviceInfo.split_view = 0;

                    }
                    invokeFullScreenUI(LiveViewNew.this);
                }
                aimImg.setVisibility(View.VISIBLE);
                try {
                    invokeInitFloatMonitors(LiveViewNew.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Set by OnLiveEventVideoFileCallback before a reconnect, so event playback resumes once
        // login completes.
        if (eventStartTime != 0) {
            playEventRecord();
        }
        device.recordController.setZoomSpeed(5);
        // Ends the connectivity listening started by wifiState once the device has logged in.
        unregisterReceiver(receiver);
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String did, int state) {
        // The device exists only after DeviceListCallbackInterface has run.
        if (device == null)
            return;
        if (did.equals(device.getViewPassword())) {
            // Drops any pending close message, so a stale 7 cannot fire after a newer state
            // arrives.
            uiHandler.removeMessages(7);
            switch (state) {
                case 3://CLI_SESSION_ONLINE
                    if (!isSettingBack) {
                        // The view timeout is armed once. The hasMessages check keeps repeated
                        // state callbacks from pushing the deadline back. When returning from
                        // settings, an online state does not arm it.
                        if (!timeOutHandler.hasMessages(0)) {
                            timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                        }
                    }
                    device.setVideoMode(0);
                    z_2.j("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_ONLINE");

                    break;
                case 4://CLI_SESSION_P2P
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setVideoMode(0);
                    z_2.j("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_P2P");

                    break;
                case 5://CLI_SESSION_LAN
                    z_2.j("guo..", "Live.DeviceStateCallbackToUiInterface.CLI_SESSION_LAN");
                    if (!timeOutHandler.hasMessages(0)) {
                        timeOutHandler.sendEmptyMessageDelayed(0, viewTimeOutMs);
                    }
                    device.setVideoMode(0);
                    break;
                case 6:
                    // Message 1 is sent only while video plays on a session in state 3 or above,
                    // and it is queued before the state message.
                    if (device.isPlaying() && device.getState() >= 3) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    uiHandler.sendEmptyMessage(6);
                    break;
                case 7://CLI SESSION CLOSE
                    z_2.j("LiveViewNew", " CLI SESSION CLOSE ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid= ,now_sid=" + device.getVideoHeight());
                    // Close and unknown states reach the UI only while the activity is active.
                    if (isOnActive) {
                        if (device.isPlaying() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);
                    }
                    break;
                case -2010:
                    uiHandler.sendEmptyMessage(-2010);
                    break;
                case -2005:
                    uiHandler.sendEmptyMessage(-2005);
                    break;
                default:
                    z_2.j("LiveViewNew", " CLI default ,isOnActive=" + isOnActive + ",did=" + did + ",so_sid= ,now_sid=" + device.getVideoHeight() + ",state=" + state);
                    if (isOnActive) {
                        if (device.isPlaying() && device.getState() >= 3) {
                            uiHandler.sendEmptyMessage(1);
                        }
                        uiHandler.sendEmptyMessage(7);
                    }

            }
        }

    }

    public void GetPushNoteStatecallback(DateBitmapPacket arg0, boolean arg1) {
    }

    @Override
    public void IOCtrlResultCallback(int did, int type, int result, byte[] iobuf, int userValue) {
        switch (result) {

            case 21: {
                commandTimeOutHandler.removeMessages(20);
                // Reads byte 6, so iobuf must hold at least 7 bytes.
                updateLog("is_freq_pir", getString(R.string.freq_pir_warn_tip), false, String.format("0x%02x", 0x14), 0, (int) iobuf[6]);
            }
            break;
            case 25: {
                z_2.j("guo...", "UBIA_IO_SET_ELOCK_RESP");
                // Byte 7 carries the lock status, so iobuf must hold at least 8 bytes.
                byte lockstatus = iobuf[7];
                Message msg = new Message();
                msg.arg1 = lockstatus;
                msg.what = 215;
                uiHandler.sendMessage(msg);
            }
            break;
            case 55: {
                if (iobuf[6] == 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeUpdateAlexaStatus(LiveViewNew.this);
                        }
                    });
                }

            }
            break;
            case 897: {
                // This result passes its buffer in a Bundle. The other results pass it in msg.obj.
                Bundle data = new Bundle();
                data.putByteArray("data", iobuf);
                Message msgevent = new Message();
                msgevent.what = result;
                msgevent.setData(data);
                uiHandler.sendMessage(msgevent);
            }
            break;
            case 8467: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8467;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8469:
                uiHandler.sendEmptyMessage(8469);
                break;
            case 8473: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8473;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8475: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8475;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8477: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8477;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8481:
                uiHandler.sendEmptyMessage(8481);
                break;
            case 8483: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8483;
                uiHandler.sendMessage(msg);
            }
            break;
            case 8487: {
                Message msg = new Message();
                msg.obj = iobuf;
                msg.what = 8487;
                uiHandler.sendMessage(msg);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void OnCloudVideoDownloadState(int stats, int lastError) {
        // Only states 8 and 256 are forwarded as themselves; every other state becomes message 4.
        if (stats == 8) {
            uiHandler.sendEmptyMessage(8);
        } else if (stats == 256) {
            uiHandler.sendEmptyMessage(256);
        } else {
            uiHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fi) {

        // Talk, recording and pending timeouts are stopped on a separate thread. This runs
        // concurrently with the view changes below, with no ordering between them.
        new Thread() {

            @Override
            public void run() {
                if (isTalk) {
                    setTalk();
                }
                if (device.getSession().isRecording())
                    setRecord();

                timeOutHandler.removeCallbacksAndMessages(null);
            }
        }.start();
        ptzPanelBtn.setVisibility(View.GONE);
        // The download button is offered only when the download state is 0. INVISIBLE keeps its
        // layout space.
        if (fi.getDownloadStates() == 0) {
            downloadBtn.setVisibility(View.VISIBLE);
        } else {
            downloadBtn.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        // Paths ending in "jpg" are shown as a still image. Anything else is played as an mp4.
        if (fi.getFileCloudPath().endsWith("jpg")) {
            backLiveTv.setVisibility(View.VISIBLE);
            seekBarRl.setVisibility(View.INVISIBLE);
            ctrlBar.setVisibility(View.INVISIBLE);
            mp4Index = fi.getIndex();
            z_2.j("guo..", "mp4Index=" + mp4Index);
            showJpgImg(fi);
        } else {
            // The duration is in seconds and is converted to milliseconds; for example, "30" gives
            // 30000. Integer.valueOf throws if the duration is not numeric.
            totalTime = Integer.valueOf(fi.getDuration()).intValue() * 1000;
            mp4Path = fi.getFileLocatPath();
            mp4Index = fi.getIndex();

            recordTime = fi.getRecordTime();

            mHandler.removeMessages(1004);
            photoIv.setVisibility(View.GONE);
            // Live video is paused while talking so it does not play alongside the file.
            if (device.isTalking()) {
                device.pauseVideo();
            }
            showWaitDialog();
            // The wait dialog is dismissed after 500 ms regardless of playback state.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                }
            }, 500);
            timeOutHandler.removeMessages(1);


            mHandler.sendEmptyMessage(1001);
            monitorFloatLeft.getSplitTimeTv().setVisibility(View.GONE);
            monitorFloatRight.getSplitTimeTv().setVisibility(View.GONE);
            playMp4(1);
        }
    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult fi) {
        if (isTalk) {
            setTalk();
        }
        if (device.getSession().isRecording())
            setRecord();
        eventStartTime = fi.getStTime();
        eventMaxTime = fi.getLength();
        // If the time-over panel is hidden, the session is live and the event plays at once.
        // Otherwise the device reconnects and playback starts from the login callback.
        if (findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
            new Thread() {

                @Override
                public void run() {
                    playEventRecord();
                }
            }.start();
            ptzPanelBtn.setVisibility(View.GONE);
        } else {
            reconnect();
            findViewById(R.id.live_timeover_rl).setVisibility(View.GONE);
        }
    }
}
