package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragment;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;

import device.CameraDevice;
import app.dialog.DialogHelper;
import easily.tech.guideview.lib.GuideViewFragment;
import easily.tech.guideview.lib.b_2;
import java.util.Locale;
import java.util.TimerTask;
import app.device.DeviceHandleManager;
import app.device.PlayRecordCallback;
import screen.ScreenUtil2;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener,
        FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener,
        View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {

    private DeviceInfo mDevice = null;
    private CameraDevice device;
    @BindView(R.id.bottom_rl)
    public RelativeLayout bottomRl;
    @BindView(R.id.jiaozhunTv)
    public TextView jiaozhunTv;
    @BindView(R.id.jiaozhunImg)
    public ImageView jiaozhunImg;
    @BindView(R.id.photoBtn)
    public ImageView photoBtn;
    @BindView(R.id.dotLl)
    public LinearLayout dotLl;
    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.reconnect_btn)
    public ImageView reconnectBtn;
    @BindView(R.id.audioBtn)
    public ImageView audioBtn;
    @BindView(R.id.monitorLayout)
    public GLView monitor;
    @BindView(R.id.quality_btn)
    public TextView qualityBtn;
    @BindView(R.id.micBtn)
    public ImageView micBtn;
    @BindView(R.id.recordBtn)
    public ImageView recordBtn;
    @BindView(R.id.eventBtn)
    public ImageView eventBtn;
    @BindView(R.id.battery_pb)
    public ProgressBar batteryPb;
    @BindView(R.id.diagnosisTv)
    public TextView diagnosisTv;
    @BindView(R.id.mViewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.briSeekBarLl)
    public LinearLayout briSeekBarLl;
    @BindView(R.id.volSeekBarLl)
    public LinearLayout volSeekBarLl;

    private boolean lockStatus;
    private String lockPwd;
    private boolean isTalk = false;
    private boolean isLockOpen = false;
    private boolean isReceiveFrame;
    private boolean extFuntion;
    private PtzFragment ptzFragment;
    private int isLiveControl;
    public boolean isShowPermission;

    private GuideViewFragment.c_2 builder;

    // Reports a failed calibration when no result arrived in time
    Handler calibrationTimeout = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showCalibrationFail();
            // Returning false lets Handler.handleMessage run as well, which does nothing here.
            return false;
        }
    });

    /**
     * On a pad in landscape, the button closes the activity instead of rotating it. Exceptions are
     * logged and the orientation stays as it was.
     */
    class OrientationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            try {
                if (UbiaApplication.isSupportPad && LiveView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    finish();
                    return;
                }

                if (LiveView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    // The bottom bar is hidden in landscape either on a phone whose device has
                    // timeline 0, or on a timeline-1 device whose event list type is 0.
                    if (((!UbiaApplication.isSupportPad) && (LiveView.getDevice(LiveView.this).deviceInfo.timeline == 0))
                            || ((LiveView.getDevice(LiveView.this).deviceInfo.timeline == 1) && (LiveView.getEventListType(LiveView.this) == 0))) {
                        bottomRl.setVisibility(View.GONE);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seekEventRecordOvertime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                z_2.j("LiveView", "seekEventRecordOvertime");
                LiveView.setSeekEventRecordOvertimeDialog(LiveView.this, DialogHelper.getInstance().showConfirmTitleDialog(LiveView.this, LiveView.this.getString(R.string.sd_video_seek_failed), LiveView.this.getString(R.string.yes), LiveView.this.getString(R.string.no), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveView.getSeekEventRecordOvertimeDialog(LiveView.this).dismiss();
                                DeviceHandleManager.getInstance().seekEventRecordRequestRetry();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveView.getSeekEventRecordOvertimeDialog(LiveView.this).dismiss();
                                LiveView.runBackLive(LiveView.this);
                            }
                        }));
            }
        });
    }

    // Shows the reconnect button once connecting has taken too long
    class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectBtn.setVisibility(View.VISIBLE);
                    // The diagnosis hint only appears outside AP mode, and only while the device
                    // status is 0.
                    if (!LiveView.getIsApMode(LiveView.this) && LiveView.getDevice(LiveView.this) != null
                            && LiveView.getDevice(LiveView.this).deviceInfo.status == 0) {
                        diagnosisTv.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * There is only ever one pending message with what 0. Calling this again while the countdown
     * runs does not restart it, so the failure is reported 60 000 ms after the first call.
     */
    public void setCalibrationTimer() {
        if (!calibrationTimeout.hasMessages(0)) {
            calibrationTimeout.sendEmptyMessageDelayed(0, 1000 * 60);
        }
    }

    /**
     * This assumes the battery bar's drawable is a LayerDrawable. SRC mode replaces the pixels of
     * layer 0 with the colour instead of blending them.
     */
    public void setSeekBarColor(int color) {
        LayerDrawable draw = (LayerDrawable) batteryPb.getProgressDrawable();
        draw.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC);
        batteryPb.invalidate();
    }

    /**
     * The order of the rows matters, because the first state row that matches wins. A pressed,
     * enabled view matches both rows, so the pressed row must come first. A disabled view matches
     * neither row.
     */
    public void setSelectorDrawable(ImageView imgView, int pressedColor, int otherColor) {
        int[][] states = new int[2][1];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        int[] colors = new int[]{pressedColor, otherColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        imgView.setBackgroundTintList(colorStateList);
    }

    /**
     * This needs the record-audio permission. Without it, isShowPermission records that a prompt
     * is pending and talk stays unchanged.
     */
    protected void setTalk() {
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION)) {
            isShowPermission = false;
            if (!isTalk) {
                device.startTalk(this);
                refreshTalkStatus(true);
                // Starting talk also mutes the device audio, and the mute icon is refreshed to
                // match.
                device.setSoundEnabled(false);
                refreshMuteStatus(false);
            } else {
                stopTalk();
            }
        } else {
            isShowPermission = true;
        }
    }

    /**
     * The monitor is only wired up when the device, the view and mDevice all exist. Otherwise it
     * is returned unconfigured, or null.
     */
    public GLView setupMonitor(boolean horizontal) {
        z_2.w("dev..", "setUpMonitor 重新加载 device:" + this.device);
        if (monitor == null) {
            monitor = (GLView) this.findViewById(R.id.monitorLayout);
        }
        if (this.device != null && monitor != null && mDevice != null) {
            // The callbacks are registered before the device is attached, so frames from the
            // device reach this activity.
            this.device.addGlViewCallback2(this);
            this.device.setListener(this);

            monitor.attachDevice(mDevice);
            monitor.setDevice(device);
            monitor.setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(horizontal);
        } else {
            z_2.w("dev..black", "setUpMonitor :" + "monitor=" + monitor);
        }
        return this.monitor;
    }

    /**
     * mes 1 and 6 lock PTZ buttons while calibration runs. mes 2 or 7 ends it with a success
     * message and cancels the timer. mes 8 asks whether to retry the focus. Any other value, or
     * show false, does nothing. Every failure is swallowed by the catch.
     */
    public void showCalibration(boolean show, int mes) {
        if (show) {
            try {
                if (mes == 1) {
                    ptzFragment.resetButton.setEnabled(false);
                }
                if (mes == 6) {
                    ptzFragment.focusButton.setEnabled(false);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                }
                if (mes == 2 || mes == 7) {
                    if (ptzFragment.focusButton != null) {
                        ptzFragment.focusButton.setEnabled(true);
                    }

                    ptzFragment.resetButton.setEnabled(true);
                    device.recordController.sendCalibrationCommand(5);
                    jiaozhunTv.setVisibility(View.GONE);
                    jiaozhunImg.setVisibility(View.GONE);
                    // Calibration returns the lens to its start, so the fragment's zoom level goes
                    // back to 0 to match.
                    ptzFragment.zoomLevel = 0;
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.focusButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.ptz_reset);
                    getHelper().showMessage(getString(R.string.success));

                    if (device.deviceInfo.isLiveControl == 1) {
                        updateOnlineTime();
                    }
                    closeTimer();
                }

                if (mes == 8) {
                    DialogUtil.getInstance().showYesOrNoDialog(LiveView.this, null, getString(R.string.lens_focus_failed), new DialogUtil.DialogCallback() {
                        @Override
                        public void cancel() {
                            jiaozhunTv.setVisibility(View.GONE);
                            jiaozhunImg.setVisibility(View.GONE);
                            if (LiveView.getPtzFragment(LiveView.this).focusButton != null) {
                                LiveView.getPtzFragment(LiveView.this).focusButton.setEnabled(true);
                            }
                            LiveView.getPtzFragment(LiveView.this).resetButton.setEnabled(true);
                            if (LiveView.getDevice(LiveView.this).deviceInfo.isLiveControl == 1) {
                                LiveView.callUpdateOnlineTime(LiveView.this);
                            }
                        }

                        @Override
                        public void commit(String confirmPwd) {

                        }

                        @Override
                        public void commit() {
                            // Retrying sends command 6 again, then polls the status so the mes
                            // callbacks resume.
                            LiveView.getDevice(LiveView.this).recordController.sendCalibrationCommand(6);
                            getCalibrationStatus();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This shares the command-5 and zoom-reset steps with the success path in showCalibration, so
     * a timed-out calibration leaves the PTZ panel usable again.
     */
    public void showCalibrationFail() {
        device.recordController.sendCalibrationCommand(5);
        ptzFragment.zoomLevel = 0;
        ptzFragment.resetButton.setEnabled(true);
        ptzFragment.resetButton.setText(R.string.ptz_reset);
        jiaozhunTv.setVisibility(View.GONE);
        getHelper().showMessage(getString(R.string.ptz_calibration_failures));
    }

    /**
     * Posting message 2 moves the error handling onto uiHandler, so this can be called from any
     * thread.
     */
    public void showError(String error) {
        uiHandler.sendEmptyMessage(2);
        z_2.j("dev..showError", error);
    }

    /**
     * The guide is built at most once per builder, and only in portrait. Each flag is marked as
     * done before the guide is shown, so it appears only once even if it is interrupted.
     */
    public void showGuide() {
        int orientation = getResources().getConfiguration().orientation;
        if (builder == null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE")) {
                    SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE");
                    // The seek-bar rows are made visible so the guide can anchor to them. The step
                    // callbacks hide them again.
                    briSeekBarLl.setVisibility(View.VISIBLE);
                    volSeekBarLl.setVisibility(View.VISIBLE);

                    View slideView = View.inflate(this, R.layout.guideview_slide, null);
                    View lightView = View.inflate(this, R.layout.guideview_left, null);
                    View streamView = View.inflate(this, R.layout.guideview_left, null);
                    View voiceView = View.inflate(this, R.layout.guideview_left, null);
                    View videoView = View.inflate(this, R.layout.guideview_right, null);
                    View volumView = View.inflate(this, R.layout.guideview_bottom, null);
                    View photoView = View.inflate(this, R.layout.guideview_bottom, null);
                    View talkView = View.inflate(this, R.layout.guideview_bottom, null);
                    View recordView = View.inflate(this, R.layout.guideview_bottom, null);

                    // 10 dp in pixels, for example 30 px on a density-3 screen.
                    int margin = DialogUtil.dip2px(this, 10.0F);
                    int statusBarHeight = ScreenUtil2.getStatusBarHeight(this);
                    builder = new GuideViewFragment.c_2();
                    builder.d(new GuideViewFragment.d_2() {
                        @Override
                        public void a() {
                            briSeekBarLl.setVisibility(View.GONE);
                            volSeekBarLl.setVisibility(View.GONE);
                            showSwitchHdGuide();
                        }

                        @Override
                        public void b() {

                        }
                    });
                    builder.a(new b_2.b_3().I(briSeekBarLl).H(1).C(lightView, lightView.findViewById(R.id.textView), getString(R.string.guild_live_light_tips)).
                            y(true).G(0, margin, 0, 0).J(0, 0, 0, 0).A(new b_2.c_2() {
                        @Override
                        public void a() {
                            briSeekBarLl.setVisibility(View.GONE);
                        }
                    }).F(4).w());

                    builder.a(new b_2.b_3().I(volSeekBarLl).H(1).C(volumView, volumView.findViewById(R.id.textView), getString(R.string.guild_live_vloum_tips)).
                            y(true).G(0, margin, 0, 0).J(0, 0, 0, 0).A(new b_2.c_2() {
                        @Override
                        public void a() {
                            volSeekBarLl.setVisibility(View.GONE);
                            // The saved brightness is applied once the volume step closes.
                            LiveView.invokeSetBrightness(LiveView.this, SharedPreferencesMaganger.getBrightness(LiveView.this), true);
                        }
                    }).F(4).w());

                    builder.a(new b_2.b_3().I(qualityBtn).H(1).C(streamView, streamView.findViewById(R.id.textView), getString(R.string.guild_live_stream_tips)).y(true).
                            G(0, margin, 0, 0).J(margin, margin, margin, margin).F(4).w());
                    builder.a(new b_2.b_3().H(1).I(this.audioBtn).C(voiceView, voiceView.findViewById(R.id.textView), getString(R.string.guild_live_voice_tips)).
                            y(true).G(0, margin, 0, 0).J(margin, margin, margin, margin).F(4).w());
                    builder.a(new b_2.b_3().H(1).I(photoBtn).C(photoView, photoView.findViewById(R.id.textView), getString(R.string.guild_live_snap_tips)).
                            y(true).E(margin, photoBtn).J(margin, margin, margin, margin).F(4).w());
                    // The talk and record steps are left out for the Arabic locale.
                    if (!Locale.getDefault().getLanguage().equals("ar")) {
                        builder.a(new b_2.b_3().H(1).I(micBtn).C(talkView, talkView.findViewById(R.id.textView), getString(R.string.guild_live_talk_tips)).
                                y(true).E(margin, micBtn).J(margin, margin / 2, margin, margin / 2).F(4).w());
                        builder.a(new b_2.b_3().H(1).I(recordBtn).C(recordView, recordView.findViewById(R.id.textView), getString(R.string.guild_live_record_tips)).
                                y(true).E(margin, recordBtn).J(margin, margin, margin, margin).F(4).w());
                    }
                    // getWidth is 0 if the button has not been laid out yet. With a margin of 30
                    // px and a 72 px status bar, the vertical offset is 120 - 72 = 48 px.
                    builder.a(new b_2.b_3().H(1).I(eventBtn).C(videoView, videoView.findViewById(R.id.textView), getString(R.string.guild_live_video_tips)).
                            y(true).G(0, margin * 4 - statusBarHeight, -eventBtn.getWidth(), 0).J(margin, margin, margin, margin).F(1).w());
                    // The PTZ slide step is added only for devices with extended functions whose
                    // own flag is still unset.
                    if (extFuntion) {
                        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
                            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
                            builder.a(new b_2.b_3().H(1).I(dotLl).x().C(slideView, slideView.findViewById(R.id.textView), getString(R.string.guild_live_ptz_tips)).
                                    y(true).E(margin, dotLl).J(margin, margin, margin, margin).F(3).w());
                        }
                    }
                    builder.c(false).b();
                    builder.b().show(getSupportFragmentManager(), "live");
                } else if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT") || getHelper().getBooleanConfig("SWITCHHD")) {
                    if (extFuntion) {
                        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
                            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
                            View slideView = View.inflate(this, R.layout.guideview_slide, null);
                            int margin = DialogUtil.dip2px(this, 10.0F);
                            builder = new GuideViewFragment.c_2();

                            builder.a(new b_2.b_3().H(1).I(dotLl).C(slideView, slideView.findViewById(R.id.textView), getString(R.string.guild_live_ptz_tips)).
                                    y(true).E(margin, dotLl).x().J(margin, margin, margin, margin).F(3).w());

                            builder.c(false).b();
                            builder.b().show(getSupportFragmentManager(), "live");
                        } else {
                            showSwitchHdGuide();
                        }
                    } else {
                        showSwitchHdGuide();
                    }
                } else {
                    setBrightness(SharedPreferencesMaganger.getBrightness(LiveView.this), true);
                }
            }
        }
    }

    /**
     * The PTZ page (index 1) opens only after a frame has arrived.
     */
    public void showPtzPanel(View v) {
        if (isReceiveFrame) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * This shows only when the SWITCHHD config is on and the quality button is visible. The b
     * callback switches the channel.
     */
    public void showSwitchHdGuide() {
        if (getHelper().getBooleanConfig("SWITCHHD") && qualityBtn.getVisibility() == View.VISIBLE) {
            builder = new GuideViewFragment.c_2();
            View streamView = View.inflate(this, R.layout.guideview_left, null);
            int margin = DialogUtil.dip2px(this, 10.0F);
            builder = new GuideViewFragment.c_2();
            builder.d(new GuideViewFragment.d_2() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                    changeCH();
                }
            });
            builder.a(new b_2.b_3().I(qualityBtn).H(1).D(streamView, streamView.findViewById(R.id.textView), getString(R.string.guild_live_stream_tips), -1).
                    y(false).G(0, margin, 0, 0).J(margin, margin, margin, margin).F(4).z(false).w());
            builder.c(false).b();
            builder.b().show(getSupportFragmentManager(), "live");
        }
    }

    /**
     * The lock state flips before the command is sent. If no password is stored yet, the user is
     * asked for one and the flipped state is sent with it.
     */
    public void unLock(View v) {
        if (PermissionUtil.checkPermission(LiveView.this, device.deviceInfo, PermissionUtil.permission_lock)) {
            lockStatus = !lockStatus;
            int status = lockStatus ? 1 : 0;
            if (isLockOpen) {
                device.recordController.sendLockCommand(status, lockPwd);
            } else {
                DialogUtil.getInstance().showLockPwdEditTipDialog(this, getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
                    @Override
                    public void commit(String confirmPwd) {
                        LiveView.setLockPwd(LiveView.this, confirmPwd);
                        LiveView.getDevice(LiveView.this).recordController.sendLockCommand(LiveView.getLockStatus(LiveView.this) ? 1 : 0, LiveView.getLockPwd(LiveView.this));
                    }

                    @Override
                    public void commit() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        }
    }

    @Override
    public void updateSensor0YUV(int width, int height, byte[] data, int timestamp) {
        // Only sensor 0 and the single-sensor stream are rendered. The timestamp is not used, and
        // the format argument is fixed at 19 for both.
        monitor.getRenderer().update(width, height, data, 19);
    }

    /**
     * Frames from the second sensor are ignored.
     */
    @Override
    public void updateSensor1YUV(int width, int height, byte[] data, int timestamp) {
    }

    @Override
    public void updateYUV(int width, int height, byte[] data, int timestamp) {
        monitor.getRenderer().update(width, height, data, 19);
    }

    @Override
    public void ubiaGLViewDoubleClick() {
    }

    /**
     * A single tap triggers autofocus, and a double tap does nothing.
     */
    @Override
    public void ubiaGLViewClick() {
        autoFocus();
    }
}
