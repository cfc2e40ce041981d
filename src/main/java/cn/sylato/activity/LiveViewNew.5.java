package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.command.DeviceAdvancedSettings;
import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.FileListener;
import app.callback3.FileListenerProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.SplitFloatListener;
import app.callback3.TimeCallbackProxy;
import app.callback3.TimelineListener;
import app.callback3.TimelineListenerProxy;
import app.callback3.TouchListener;
import app.callback3.TouchListenerProxy;
import app.callback3.VideoSink;
import app.device.PlayRecordCallback;
import app.net.ApiServiceInitializer;
import device.CameraDevice;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.ShowDialogCallback;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyPagerAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanItem;
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    @BindView(R.id.play_btn)
    public ImageView play_btn;

    @BindView(R.id.time_seek)
    public SeekBar time_seek;
    @BindView(R.id.aimRl)
    public RelativeLayout aimRl;
    @BindView(R.id.aimLineRl)
    public RelativeLayout aimLineRl;
    @BindView(R.id.seekBarRl)
    public RelativeLayout seekBarRl;

    @BindView(R.id.soundTouchRl)
    public RelativeLayout soundTouchRl;

    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;
    private CameraDevice device;

    private Dialog pIRtipDialog;
    @BindView(R.id.play_audio_btn)
    public ImageView play_audio_btn;
    @BindView(R.id.backLiveTv)
    public TextView backLiveTv;

    private MyPagerAdapter myAdapter;

    private boolean onSeekbar = false;

    private int streamType = 0;

    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;
    private boolean isPlayMp4;

    @BindView(R.id.land_current_time_txt)
    public TextView land_current_time_txt;

    @BindView(R.id.land_time_seek)
    public SeekBar land_time_seek;

    private String mDevUID;

    private boolean isPlayEvent;
    @BindView(R.id.lightBtn)
    public ImageView lightBtn;

    @BindView(R.id.land_play_btn)
    public ImageView land_play_btn;

    @BindView(R.id.current_time_txt)
    public TextView current_time_txt;
    @BindView(R.id.micLandBtn)
    public ImageView micLandBtn;
    @BindView(R.id.micBtn)
    public ImageView micBtn;
    @BindView(R.id.qualityBtn)
    public TextView qualityBtn;
    @BindView(R.id.ctrlBar)
    public RelativeLayout ctrlBar;

    private DeviceAdvancedSettings advancedSettings;

    private String defaultPwd = "";


    private void checkNewFw() {
        try {
            // split takes a regular expression, so the dot is escaped; a bare "." would match
            // every character. At least four parts are needed for split[3]. A shorter or
            // non-numeric version throws, the catch below swallows it, and no message is sent.
            String[] split = device.deviceInfo.firmwareVersion.split("\\.");

            if (device.deviceInfo.firmwareVersion.contains(".0.7.")
                    && (Integer.parseInt(split[3]) < 58
                    || Integer.parseInt(split[3]) == 66
                    || advancedSettings != null)) {
                if (SharedPreferencesMaganger.getFwRedFlag(this, mDevUID) != 0) {
                    uiHandler.sendEmptyMessage(222);
                } else {
                    uiHandler.sendEmptyMessage(223);
                }
            } else {
                // advancedSettings is assigned only here. On a later call with a ".0.7." version,
                // the non-null test above routes to the flag-only branch.
                advancedSettings = device.recordController;
                advancedSettings.checkFirmwareUpdates(
                        this,
                        device,
                        device.deviceInfo.firmwareVersion,
                        advancedSettings.formatIpAddress(this, device.deviceInfo.fwVer4G, false, null), new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // msg.obj must carry a Boolean; a null would throw on unboxing.
                                // This callback runs later, outside the surrounding try.
                                boolean updateCheckResult = (boolean) msg.obj;
                                if (msg.what == 1) {
                                    // This branch keys the flag by view password plus version
                                    // string, not by mDevUID as above. If either the host or the
                                    // module flag is still 0, message 222 is sent.
                                    if (SharedPreferencesMaganger.getFwRedFlag(context, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastVersion) == 0
                                            || SharedPreferencesMaganger.getFwRedFlag(context, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastModuleVersion) == 0) {
                                        uiHandler.sendEmptyMessage(222);
                                    }
                                }
                                if (updateCheckResult) {
                                    // The host update is offered only when both versions are
                                    // positive and the latest is strictly higher, e.g. fwVer 5 and
                                    // lastFwVer 6. Otherwise the module update is offered if
                                    // present.
                                    if (getDevice2(LiveViewNew.this).deviceInfo.fwVer > 0 &&
                                            getDevice2(LiveViewNew.this).deviceInfo.lastFwVer > 0 &&
                                            getDevice2(LiveViewNew.this).deviceInfo.lastFwVer > getDevice2(LiveViewNew.this).deviceInfo.fwVer) {
                                        // motionAlarmTime records which branch was taken before
                                        // opening settings: 0 for the host update, 1 for the
                                        // module update.
                                        advancedSettings.motionAlarmTime = 0;
                                        String msg2 = getString(R.string.page10_u_firmware_update_newversion) + advancedSettings.hostVersion + " \n" + (advancedSettings.hostDescription == null ? advancedSettings.description : advancedSettings.hostDescription);
                                        getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), msg2, new ShowDialogCallback() {
                                            @Override
                                            public void callback(boolean b) {
                                                if (b) {
                                                    int battery = getBattery(LiveViewNew.this);
                                                    // The battery must be strictly above OTABATTERY
                                                    // unless charging; a level equal to the threshold
                                                    // shows the low-power tip instead.
                                                    if (battery > UbiaApplication.OTABATTERY || isCharge(LiveViewNew.this)) {
                                                        // Only the host path marks its version flag as seen
                                                        // before leaving; the module path sets no flag.
                                                        SharedPreferencesMaganger.setFwRedFlag(LiveViewNew.this, getDevice2(LiveViewNew.this).getViewPassword() + getDevice2(LiveViewNew.this).deviceInfo.lastVersion, 1);
                                                        callGotoSettings(LiveViewNew.this, true);
                                                    } else {
                                                        // The null check keeps at most one low-power tip
                                                        // open. cancel() dismisses it and clears the
                                                        // reference so it can be shown again.
                                                        if (getTextTipDialog2(LiveViewNew.this) == null) {
                                                            // Every literal "30" in the localized text is
                                                            // replaced with the threshold value, not only the
                                                            // first one.
                                                            setTextTipDialog2(LiveViewNew.this, DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), LiveViewNew.this.getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                                @Override
                                                                public void cancel() {
                                                                    getTextTipDialog2(LiveViewNew.this).dismiss();
                                                                    setTextTipDialog2(LiveViewNew.this, null);
                                                                }

                                                                @Override
                                                                public void commit() {

                                                                }

                                                                @Override
                                                                public void commit(String text) {
                                                                }
                                                            }));
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                    } else if (advancedSettings.moduleFirmware != null) {
                                        advancedSettings.motionAlarmTime = 1;
                                        String msg2 = getString(R.string.page10_u_firmware_update_newversion) + advancedSettings.moduleVersion + " \n" + advancedSettings.description;
                                        getHelper().showDialog(getString(R.string.page10_u_firmware_update_prompt), msg2, new ShowDialogCallback() {
                                            @Override
                                            public void callback(boolean b) {
                                                if (b) {
                                                    int battery = getBattery(LiveViewNew.this);
                                                    if (battery > UbiaApplication.OTABATTERY || isCharge(LiveViewNew.this)) {
                                                        callGotoSettings(LiveViewNew.this, true);
                                                    } else {
                                                        if (getTextTipDialog2(LiveViewNew.this) == null) {
                                                            setTextTipDialog2(LiveViewNew.this, DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY), LiveViewNew.this.getString(R.string.ok), new DialogUtil.DialogCallback() {
                                                                @Override
                                                                public void cancel() {
                                                                    getTextTipDialog2(LiveViewNew.this).dismiss();
                                                                    setTextTipDialog2(LiveViewNew.this, null);
                                                                }

                                                                @Override
                                                                public void commit() {

                                                                }

                                                                @Override
                                                                public void commit(String text) {
                                                                }
                                                            }));
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                // Returning false lets the Handler's own handleMessage run as
                                // well.
                                return false;
                            }
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This log runs after the try, whether or not the check threw.
        z_2.j("guo..", "checkNewFw:" + device.deviceInfo.firmwareVersion);

    }

    private void checkPassword() {
        // An empty defaultPwd skips the bind-info request completely.
        if (!defaultPwd.equals("")) {
            // bind-info code depends on the device's server zone
            int bck = 0;

            // Zones 0 and 4 share one code. Any zone outside 0 to 4 leaves bck at 0, and
            // getBindInfo still runs with 0.
            switch (device.deviceInfo.zoneid) {

                case 0:
                    bck = 45;
                    break;
                case 1:
                    bck = 226;
                    break;
                case 2:
                    bck = 81;
                    break;
                case 3:
                    bck = 107;
                    break;
                case 4:
                    bck = 45;
                    break;
                default:
                    break;

            }

            // Every value above fits in a short, so the cast keeps it unchanged.
            getBindInfo((short) bck);
        }
    }

    private void claimLifetimePlan() {
        // The request always holds exactly one item, for this device.
        UbiaApiType_ClaimLifetimePlanRequest request = new UbiaApiType_ClaimLifetimePlanRequest();
        List<UbiaApiType_ClaimLifetimePlanItem> items = new ArrayList<>();
        UbiaApiType_ClaimLifetimePlanItem item = new UbiaApiType_ClaimLifetimePlanItem();
        item.device_uid = device.getViewPassword();
        item.iccid = this.device.deviceInfo.iccid;
        items.add(item);
        request.items = items;
        // The outcome arrives only through handleClaimLifetimePlanResponse or
        // handleClaimLifetimePlanError.
        ApiServiceInitializer.getApiService().callClaimLifetimePlan(request).R(pf.a_2.b()).B(ze.a_2.a()).O(response -> handleClaimLifetimePlanResponse(response), e -> handleClaimLifetimePlanError(e));
    }

    /**
     * Finishes any registered LiveViewNew and AdvancedSettingActivity, then registers this
     * instance. Adding it last keeps the first call from finishing it, unless it was registered
     * before.
     */
    private void cleanLastActivity() {
        ActivityManager.getAppManager().finishActivity(LiveViewNew.class);
        ActivityManager.getAppManager().finishActivity(AdvancedSettingActivity.class);
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Static accessors give code outside this instance access to its private fields and methods.
     */
    static MyPagerAdapter getMyAdapter(LiveViewNew liveView) {
        return liveView.myAdapter;
    }

    static void callOldLightBtnLightLogic(LiveViewNew liveView, int lightStatus, byte[] bs) {
        liveView.OldLightBtnLightLogic(lightStatus, bs);
    }

    static void callUpdateWifi(LiveViewNew liveView) {
        liveView.updateWifi();
    }

    /**
     * Detaches this activity from every listener proxy and manager it may be registered with.
     */
    private void deInitCallback() {

        // device may still be null if setup never completed.
        if (device != null) {
            device.removeGlViewCallback2(this);
        }

        TimeCallbackProxy.getInstance().setDelegate(null);
        DeviceUiListenerProxy.getInstance().setDelegate(null);

        FileListener delegate1 = (FileListener) FileListenerProxy.getInstance().getDelegate();
        if (delegate1 != null) {
            if (delegate1 == this)
                FileListenerProxy.getInstance().setDelegate(null);
        }

        IoCtrlListenerProxy.getInstance().setDelegate(null);

        CloudDownloadListenerProxy.getInstance().setDelegate(null);

        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(null);
        TimelineListenerProxy.getInstance().setDelegate(null);
        TouchListenerProxy.getInstance().setDelegate(null);


        // The FileListener and FrameInfoListener proxies are cleared only while they still point
        // here. A screen that registered afterwards keeps its listener. The other proxies are
        // cleared unconditionally.
        FrameInfoListener delegate = (FrameInfoListener) FrameInfoListenerProxy.getInstance().getDelegate();
        if (delegate != null) {
            if (delegate == this) {
                Log.d("guo..", "deInitCallback  LiveView");
                FrameInfoListenerProxy.getInstance().setDelegate(null);
            }

        }

        LongFocusCallbackInterface_Manager.getInstance().setCallback(null);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(null);

        TimeCallbackProxy.getInstance().setDelegate(null);

    }

    /**
     * The portrait and landscape mic buttons are dimmed, disabled and hidden together so both
     * orientations stay in step.
     */
    private void disableMic() {
        micBtn.setAlpha(0.5f);
        micBtn.setEnabled(false);
        micBtn.setVisibility(View.GONE);
        micLandBtn.setAlpha(0.5f);
        micLandBtn.setEnabled(false);
        micLandBtn.setVisibility(View.GONE);
    }

    /**
     * Returns from event or MP4 playback to live view. The order matters: the event stream is
     * released and recording restarted first, then MP4 playback stopped, then video paused while
     * talking. Finally, either everything is stopped or, while recording, the saved stream type is
     * reapplied.
     */
    private void doBackLive() {
        try {
            if (isPlayEvent) {
                device.release();
                device.startRecord();
            }
            if (isPlayMp4) {
                if (play_monitor != null)
                    play_monitor.stopPlayback();
            }
            if (device.isTalking()) {
                device.pauseVideo();
            }
            if (!device.isRecording()) {
                device.stopAll();
            } else {
                device.setResolution(streamType);

            }

            // backLive touches views, so it is posted to the UI thread. An exception earlier in
            // the try skips it entirely.
            runOnUiThread(new Runnable() {
                public void run() {
                    backLive();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isOnSeekbar(LiveViewNew liveView) {
        return liveView.onSeekbar;
    }

    static void callBackLive(LiveViewNew liveView) {
        liveView.backLive();
    }

    /**
     * Handles the end of an event clip. With timeline 1 and no talk, it only shows a message while
     * still playing. Otherwise it resets the seek bars, clock and event state to zero and restarts
     * live video.
     */
    private void eventEnd() {

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (getDevice2(LiveViewNew.this).deviceInfo.timeline == 1 && !getDevice2(LiveViewNew.this).isTalking()) {
                        if (getDevice2(LiveViewNew.this).isPlaying()) {
                            getHelper().showMessageLong(R.string.play_end);
                        }
                    } else {

                        setFirstEventTime(LiveViewNew.this, 0);
                        // Pending 205 messages are removed so they cannot move the cleared seek
                        // bars after the reset.
                        uiHandler.removeMessages(205);
                        time_seek.setEnabled(false);
                        land_time_seek.setEnabled(false);
                        setEventPlaying(LiveViewNew.this, false);
                        current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                        land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                        setCurrentTime(LiveViewNew.this, 0);
                        time_seek.setProgress(0);
                        land_time_seek.setProgress(0);
                        getDevice2(LiveViewNew.this).startVideo();

                        getDevice2(LiveViewNew.this).release();

                        // Talking still pauses video after the restart, matching doBackLive.
                        if (getDevice2(LiveViewNew.this).isTalking()) {
                            getDevice2(LiveViewNew.this).pauseVideo();
                        }
                        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Prepares both seek bars and the overlay for event playback, on the UI thread.
     */
    private void eventPlay() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {

                    // Seeking stays disabled at the start; nothing here re-enables it.
                    time_seek.setEnabled(false);
                    land_time_seek.setEnabled(false);
                    setFirstEventTime(LiveViewNew.this, 0);
                    lightBtn.setVisibility(View.INVISIBLE);

                    z_2.j("guo..liveview", "EVENT_PLAY:timeLength=" + getEventMaxTime(LiveViewNew.this));
                    time_seek.setMax(getEventMaxTime(LiveViewNew.this));
                    land_time_seek.setMax(getEventMaxTime(LiveViewNew.this));
                    time_seek.setProgress(0);
                    land_time_seek.setProgress(0);
                    // The seek bar max and the total time differ by a factor of 1000. A max of 30
                    // gives a total of 30000.
                    setTotalTime(LiveViewNew.this, getEventMaxTime(LiveViewNew.this) * 1000);
                    current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                    land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
                    setEventPlaying(LiveViewNew.this, true);
                    setCurrentTime(LiveViewNew.this, 0);

                    // Message 1001 goes to the handler from getMHandler, not to uiHandler.
                    getMHandler(LiveViewNew.this).sendEmptyMessage(1001);
                    z_2.j("guo..liveview", "EVENT_PLAY:totalTime=" + getTotalTime(LiveViewNew.this));

                    setPlayEvent(LiveViewNew.this, true);


                    z_2.j("guo..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent(LiveViewNew.this));
                    mProgressBar.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.VISIBLE);

                    qualityBtn.setVisibility(View.GONE);
                    ctrlBar.setVisibility(View.INVISIBLE);
                    seekBarRl.setVisibility(View.VISIBLE);
                    soundTouchRl.setVisibility(View.GONE);
                    aimRl.setVisibility(View.GONE);
                    aimLineRl.setVisibility(View.GONE);
                    // The audio icon follows the device's paused state rather than resetting to
                    // one fixed image.
                    if (getDevice2(LiveViewNew.this).isPaused()) {
                        play_audio_btn.setImageResource(R.mipmap.sound_off);
                    } else {
                        play_audio_btn.setImageResource(R.mipmap.sound_on);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    static Dialog getPIRtipDialog(LiveViewNew liveView) {
        return liveView.pIRtipDialog;
    }

    static void callChangeEventList(LiveViewNew liveView) {
        liveView.changeEventList();
    }

}
