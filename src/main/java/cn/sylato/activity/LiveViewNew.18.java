package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import app.callback3.DeviceListListener;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import app.util.ScreenUtil2;
import com.cysatec.fragment.PtzFragmentNew;
import com.blankj.utilcode.util.z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;

import device.CameraDevice;
import easily.tech.guideview.lib.Guide;
import easily.tech.guideview.lib.Guide.GuideBuilder;
import easily.tech.guideview.lib.GuideViewFragment;
import java.util.Locale;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements
        ViewSwitcher.ViewFactory, View.OnTouchListener,
        FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener,
        CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    /**
     * Enables the one-step PTZ guide in showGuide.
     */
    private boolean extFuntion;

    @BindView
    public RelativeLayout monitorSplitRl;

    @BindView
    public GLView leftMonitor, rightMonitor;

    private GLView glViewFloatLeft, glViewFloatRight;

    @BindView
    public TextView qualityBtn;

    @BindView
    public RelativeLayout bottomBtnRl;

    @BindView
    public MoveView aimImg;

    @BindView
    public TextView jiaozhunTv;

    @BindView
    public ImageView jiaozhunImg;

    @BindView
    public RelativeLayout aimRl;

    @BindView
    public RelativeLayout aimLineRl;

    @BindView
    public ImageView getJiaozhunImgLt;

    @BindView
    public GLView monitor;

    @BindView
    public GLViewVertical monitorVertical;

    @BindView
    public ImageView micBtn;

    @BindView
    public ImageView eventBtn;

    @BindView
    public LinearLayout briSeekBarLl;

    @BindView
    public LinearLayout volSeekBarLl;

    @BindView
    public LinearLayout dotLl;

    @BindView
    public FloatingGl2View floatingView3;

    @BindView
    public ImageView recordBtn;

    @BindView
    public ImageView audioBtn;

    @BindView
    public ImageView photoBtn;

    /**
     * Non-null once any guide has been built, after which showGuide returns early.
     */
    private GuideViewFragment.FragmentBuilder builder;

    @BindView
    public GLView topMonitor;

    @BindView
    public NoScrollViewPager mViewPager;

    public BottomSheetBehavior bottomSheetBehavior;

    private CameraDevice device;

    /**
     * Gates showPtzPanel: the PTZ page stays closed until this is true.
     */
    private boolean isReceiveFrame;

    private PtzFragmentNew ptzFragment;

    private DeviceInfo mDevice = null;

    // Attaches the current device to every render view and configures their display modes
    public GLView setupMonitor(boolean isHorizontal) {
        z_2.w("dev..", "setUpMonitor \u91cd\u65b0\u52a0\u8f7d device:" + this.device);
        // Falls back to a manual lookup when binding left monitor null. The method returns monitor
        // even when nothing below was configured.
        if (monitor == null) {
            monitor = findViewById(R.id.monitorLayout);
        }
        // All three must be present. Otherwise no view is attached and only a log line is written.
        if (device != null && monitor != null && mDevice != null) {
            device.setMutePlayback(SharedPreferencesMaganger.getDefaultMutePlayback(this, getHelper().getConfig("USER_NAME")));
            // Split devices show the left and right pair. INVISIBLE keeps the main monitor's
            // layout space.
            if (device.deviceInfo.split_view == 1) {
                monitorSplitRl.setVisibility(View.VISIBLE);
                monitor.setVisibility(View.INVISIBLE);
            }
            device.registerCallback(this);
            device.registerStatusCallback(this);
            monitor.attachDevice(mDevice);
            monitorVertical.attachDevice(mDevice);
            floatingView3.getGLViewFloat().attachDevice(mDevice);
            topMonitor.attachDevice(mDevice);
            topMonitor.showPosition(1);
            monitor.showPosition(4);
            // The top view uses mode 0 for devices with a top full view and 1 otherwise. The left
            // and right views use 2 and 3, and the floating pair mirrors them.
            if (DeviceCapabilities.showsTopFullView(device.deviceInfo)) {
                topMonitor.setShowMode(0);
                // Only one view loses scaling, and keepsMainRatio takes precedence when both
                // capabilities are set.
                if (DeviceCapabilities.keepsMainRatio(device.deviceInfo)) {
                    monitor.setScale(false);
                } else if (DeviceCapabilities.keepsTopRatio(device.deviceInfo)) {
                    topMonitor.setScale(false);
                }
            } else {
                topMonitor.setShowMode(1);
            }
            leftMonitor.attachDevice(mDevice);
            leftMonitor.setShowMode(2);
            rightMonitor.attachDevice(mDevice);
            rightMonitor.setShowMode(3);
            // glViewFloatLeft and glViewFloatRight are not bound by annotation and are used here
            // without a null check, so they must be set before this call. They always stay
            // vertical, whatever isHorizontal is.
            glViewFloatLeft.attachDevice(mDevice);
            glViewFloatLeft.setDevice(device);
            glViewFloatLeft.setCameraPutModel(2);
            glViewFloatLeft.setCameraHardware_pkg(mDevice.hardware_pkg);
            glViewFloatLeft.setHorizontal(false);
            glViewFloatLeft.setShowMode(2);
            glViewFloatRight.attachDevice(mDevice);
            glViewFloatRight.setDevice(device);
            glViewFloatRight.setCameraPutModel(2);
            glViewFloatRight.setCameraHardware_pkg(mDevice.hardware_pkg);
            glViewFloatRight.setHorizontal(false);
            glViewFloatRight.setShowMode(3);
            monitor.setDevice(device);
            topMonitor.setDevice(device);
            rightMonitor.setDevice(device);
            leftMonitor.setDevice(device);
            monitorVertical.setDevice(device);
            floatingView3.getGLViewFloat().setDevice(device);
            monitor.setCameraPutModel(2);
            topMonitor.setCameraPutModel(2);
            rightMonitor.setCameraPutModel(2);
            leftMonitor.setCameraPutModel(2);
            monitorVertical.setCameraPutModel(2);
            floatingView3.getGLViewFloat().setCameraPutModel(2);
            monitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            topMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            rightMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            leftMonitor.setCameraHardware_pkg(mDevice.hardware_pkg);
            monitorVertical.setCameraHardware_pkg(mDevice.hardware_pkg);
            floatingView3.getGLViewFloat().setCameraHardware_pkg(mDevice.hardware_pkg);
            monitor.setHorizontal(isHorizontal);
            topMonitor.setHorizontal(isHorizontal);
            rightMonitor.setHorizontal(isHorizontal);
            leftMonitor.setHorizontal(isHorizontal);
            monitorVertical.setHorizontal(isHorizontal);
            floatingView3.getGLViewFloat().setHorizontal(isHorizontal);
        } else {
            z_2.w("dev..black", "setUpMonitor :monitor=" + monitor);
        }
        return monitor;
    }

    /**
     * Drives the calibration overlay from a type code. Type 1 starts calibration, 6 starts lens
     * focusing, 2 and 7 ask for confirmation, 8 reports a focus failure, 3 sets controller state
     * 4, and 5 and 7 finish calibration. A false isStartJiaozhun only restores the overlay views.
     */
    public void showCalibration(boolean isStartJiaozhun, final int type) {
        try {
            if (isStartJiaozhun) {
                if (type == 1) {
                    aimImg.setEnabled(false);
                    ptzFragment.resetButton.setEnabled(false);
                    bottomBtnRl.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    aimLineRl.setVisibility(View.GONE);
                    aimImg.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.VISIBLE);
                    aimImg.setBackgroundResource(R.mipmap.jiaozhun);
                    aimImg.setEnabled(false);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                    jiaozhunTv.setText(R.string.jiaozhun_progress);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                    // Only type 1 starts the calibration timer.
                    setCalibrationTimer();
                }
                if(type == 6){
                    aimImg.setEnabled(false);
                    ptzFragment.focusButton.setEnabled(false);
                    bottomBtnRl.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    aimLineRl.setVisibility(View.GONE);
                    aimRl.setVisibility(View.GONE);
                    aimImg.setEnabled(false);
                    jiaozhunImg.setVisibility(View.VISIBLE);
                    jiaozhunTv.setText(R.string.lens_focusing);
                    jiaozhunTv.setVisibility(View.VISIBLE);
                }
                if (type == 2) {
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.confirm);
                    jiaozhunTv.setText(R.string.jiaozhun_tip);
                }
                if (type == 7) {
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.confirm);
                    jiaozhunTv.setText(R.string.jiaozhun_tip);
                }
                if(type == 8){
                    // Cancel restores the buttons without retrying. commit() sets state 6 and
                    // queries the status again. The commit(String) overload does nothing.
                    DialogUtil.getInstance().showYesOrNoDialog(LiveViewNew.this,null, getString(R.string.lens_focus_failed),new DialogUtil.DialogCallback(){
                        @Override
                        public void commit(String password) {
                        }

                        @Override
                        public void cancel() {
                            LiveViewNew.this.jiaozhunTv.setVisibility(View.GONE);
                            // focusButton is null-checked here and in the finish path, but
                            // resetButton is not.
                            if(ptzFragment.focusButton!=null) {
                                ptzFragment.focusButton.setEnabled(true);
                            }
                            ptzFragment.resetButton.setEnabled(true);
                            if(device.deviceInfo.isLiveControl==1){
                                updateOnlineTime();
                            }
                        }

                        @Override
                        public void commit() {
                            device.recordController.setCalibrationState(6);
                            getCalibrationStatus();
                        }
                    });

                }

                if (type == 3) {
                    device.recordController.setCalibrationState(4);
                }

                // Type 7 also ran the block above, so it ends with ptz_reset as the button text.
                // Unlike type 5, it keeps the current calibration area and aim image.
                if (type == 5 || type == 7) {
                    device.recordController.setCalibrationState(5);
                    ptzFragment.calibrationState = 0;
                    aimLineRl.setVisibility(View.VISIBLE);
                    aimImg.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.VISIBLE);
                    jiaozhunImg.setVisibility(View.GONE);
                    getJiaozhunImgLt.setVisibility(View.GONE);
                    bottomBtnRl.setVisibility(View.VISIBLE);
                    aimImg.setBackgroundResource(R.mipmap.miaozhun);
                    aimImg.setEnabled(true);
                    jiaozhunTv.setVisibility(View.GONE);
                    ptzFragment.resetButton.setEnabled(true);
                    ptzFragment.resetButton.setText(R.string.ptz_reset);
                    if (ptzFragment.focusButton != null) {
                        ptzFragment.focusButton.setEnabled(true);
                    }
                    ptzFragment.resetButton.setEnabled(true);
                    getHelper().showMessage(getString(R.string.success));
                    if(device.deviceInfo.isLiveControl==1){
                        updateOnlineTime();
                    }

                    if(type != 7) {
                        // The area is the monitor's middle band in integer pixels: a 1080x608 view
                        // gives (540, 152, 1080, 304). A view not yet laid out gives all zeros.
                        device.recordController.setCalibrationArea(monitor.getWidth()/2, monitor.getHeight() / 4, monitor.getWidth() , monitor.getHeight() / 2);
                        initAimImg();
                    }


                }
            } else {
                // Only views are restored here. Device state and the PTZ buttons are left as they
                // are.
                bottomBtnRl.setVisibility(View.VISIBLE);
                aimLineRl.setVisibility(View.VISIBLE);
                jiaozhunImg.setVisibility(View.GONE);
                aimImg.setBackgroundResource(R.mipmap.miaozhun);
                aimImg.setEnabled(true);
                jiaozhunTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //校准失败
    public void showCalibrationFail() {
        // Resets the overlay and calibration area the same way a successful finish does, but shows
        // the failure message instead. focusButton is left as is. With no try block here, a null
        // field throws to the caller.
        device.recordController.setCalibrationState(5);
        ptzFragment.calibrationState = 0;
        aimLineRl.setVisibility(View.VISIBLE);
        aimImg.setVisibility(View.VISIBLE);
        jiaozhunImg.setVisibility(View.GONE);
        getJiaozhunImgLt.setVisibility(View.GONE);
        bottomBtnRl.setVisibility(View.VISIBLE);
        aimImg.setBackgroundResource(R.mipmap.miaozhun);
        aimImg.setEnabled(true);
        jiaozhunTv.setVisibility(View.GONE);
        ptzFragment.resetButton.setEnabled(true);
        ptzFragment.resetButton.setText(R.string.ptz_reset);

        getHelper().showMessage(getString(R.string.ptz_calibration_failures));
        device.recordController.setCalibrationArea(monitor.getWidth()/2,monitor.getHeight()/4,monitor.getWidth(),monitor.getHeight()/2);
        initAimImg();
    }

    public void showError(String error) {
        // The UI reaction is sent as message 2 on uiHandler. The error text itself is only logged.
        uiHandler.sendEmptyMessage(2);
        z_2.j("dev..showError", error);
    }

    private int isLiveControl;

    public void showGuide() {
        // A non-null builder means this activity already built a guide, so the tour is never
        // stacked or repeated. showSwitchHdGuide also sets it.
        if (builder != null)
            return;
        // The tour and the guides that follow it run only in portrait.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            return;
        if (SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE")) {
            // The flag is stored before the tour is shown, so the tour is offered once even if the
            // activity is left mid-tour.
            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE");
            // The seek bars are made visible only so they can be highlighted. The dismiss and
            // finish listeners hide them again.
            briSeekBarLl.setVisibility(View.VISIBLE);
            volSeekBarLl.setVisibility(View.VISIBLE);
            View guildSlideView = View.inflate(this,
                    R.layout.guideview_slide, null);
            View guildLeftView = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildLeftView2 = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildLeftView3 = View.inflate(this,
                    R.layout.guideview_left, null);
            View guildRightView = View.inflate(this,
                    R.layout.guideview_right, null);
            View guildBottomView1 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView2 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView3 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            View guildBottomView4 = View.inflate(this,
                    R.layout.guideview_bottom, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            int statusBarHeight = ScreenUtil2.getStatusBarHeight(this);

            builder = new GuideViewFragment.FragmentBuilder();

            builder.setOnStepListener(new GuideViewFragment.OnStepListener() {

                @Override
                public void onSkip() {
                }

                @Override
                public void onFinish() {
                    LiveViewNew.this.briSeekBarLl.setVisibility(View.GONE);
                    LiveViewNew.this.volSeekBarLl.setVisibility(View.GONE);
                    LiveViewNew.this.showSwitchHdGuide();
                }
            });
            builder.addGuide(new GuideBuilder()
                    .setTargetView(briSeekBarLl)
                    .setShape(1)
                    .setTipText(
                            guildLeftView,
                            guildLeftView.findViewById(R.id.textView),
                            getString(R.string.guild_live_light_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(0, 0, 0, 0)
                    .setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            LiveViewNew.this.briSeekBarLl.setVisibility(View.GONE);
                        }
                    }).setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setTargetView(volSeekBarLl)
                    .setShape(1)
                    .setTipText(
                            guildBottomView3,
                            guildBottomView3.findViewById(R.id.textView),
                            getString(R.string.guild_live_vloum_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(0, 0, 0, 0)
                    .setDismissListener(new Guide.DismissListener() {
                        @Override
                        public void onDismiss() {
                            LiveViewNew.this.volSeekBarLl.setVisibility(View.GONE);
                            setBrightness(SharedPreferencesMaganger.getBrightness(LiveViewNew.this), true);
                        }
                    }).setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setTargetView(qualityBtn)
                    .setShape(1)
                    .setTipText(
                            guildLeftView2,
                            guildLeftView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_stream_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.audioBtn)
                    .setTipText(
                            guildLeftView3,
                            guildLeftView3.findViewById(R.id.textView),
                            getString(R.string.guild_live_voice_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.photoBtn)
                    .setTipText(
                            guildBottomView2,
                            guildBottomView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_snap_tips))
                    .setTargetClickable(true)
                    .centerTipOnView(margin10, this.photoBtn)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());
            // The talk and record steps are left out when the device language is Arabic. The
            // remaining steps keep their order.
            if(!Locale.getDefault().getLanguage().equals("ar"))
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.micBtn)
                    .setTipText(
                            guildBottomView4,
                            guildBottomView4.findViewById(R.id.textView),
                            getString(R.string.guild_live_talk_tips))
                    .setTargetClickable(true).centerTipOnView(margin10,
                            this.micBtn)
                    .setHighlightPadding(margin10, margin10 / 2, margin10,
                            margin10 / 2)
                    .setPosition(4).build());
            if(!Locale.getDefault().getLanguage().equals("ar"))
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.recordBtn)
                    .setTipText(
                            guildBottomView1,
                            guildBottomView1.findViewById(R.id.textView),
                            getString(R.string.guild_live_record_tips))
                    .setTargetClickable(true).centerTipOnView(margin10, recordBtn)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(4).build());

            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.eventBtn)
                    .setTipText(
                            guildRightView,
                            guildRightView.findViewById(R.id.textView),
                            getString(R.string.guild_live_video_tips))
                    .setTargetClickable(true)
                    .setMargins(0, margin10 * 4 - statusBarHeight, -eventBtn.getWidth(), 0)
                    .setHighlightPadding(margin10, margin10, margin10, margin10)
                    .setPosition(1).build());
            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        } else if (!SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")
                && !getHelper().getBooleanConfig("SWITCHHD")) {
            setBrightness(SharedPreferencesMaganger.getBrightness(this), true);
        } else if (extFuntion && SharedPreferencesMaganger.isNeedGuile(this, "GUIDE_LIVE_EXT")) {
            SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT");
            View guildSlideView = View.inflate(this,
                    R.layout.guideview_slide, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            builder = new GuideViewFragment.FragmentBuilder();
            builder.addGuide(new GuideBuilder()
                    .setShape(1)
                    .setTargetView(this.dotLl)
                    .setTipText(
                            guildSlideView,
                            guildSlideView
                                    .findViewById(R.id.textView),
                            getString(R.string.guild_live_ptz_tips))
                    .setTargetClickable(true)
                    .centerTipOnView(margin10, dotLl).withDashedBorder()
                    .setHighlightPadding(margin10, margin10, margin10,
                            margin10).setPosition(3)
                    .build());
            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        } else {
            showSwitchHdGuide();
        }
    }

    public void showPtzPanel(View v) {
        // The PTZ page at index 1 opens only after a frame has arrived. Taps before that do
        // nothing.
        if (isReceiveFrame) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void showSwitchHdGuide() {
        // Runs only when SWITCHHD is set and the quality button is showing. Otherwise nothing
        // happens and builder is left unchanged.
        if (getHelper().getBooleanConfig("SWITCHHD") && qualityBtn.getVisibility() == View.VISIBLE) {
            builder = new GuideViewFragment.FragmentBuilder();
            View guildHdView2 = View.inflate(this, R.layout.guideview_left, null);
            int margin10 = DialogUtil.dip2px(this, 10);
            builder = new GuideViewFragment.FragmentBuilder();
            builder.setOnStepListener(new GuideViewFragment.OnStepListener() {

                // Skipping this guide switches the stream through changeCH. Finishing it does
                // nothing.
                @Override
                public void onSkip() {
                    changeCH();
                }

                @Override
                public void onFinish() {
                }
            });
            builder.addGuide(new GuideBuilder()
                    .setTargetView(qualityBtn)
                    .setShape(1)
                    .setStyledTipText(guildHdView2,
                            guildHdView2.findViewById(R.id.textView),
                            getString(R.string.guild_live_stream_tips),
                            Color.WHITE)
                    .setTargetClickable(false)
                    .setMargins(0, margin10, 0, 0)
                    .setHighlightPadding(margin10, margin10, margin10,
                            margin10).setPosition(4).setTipVisible(false)
                    .build());

            builder.setCancelable(false).build();

            builder.build().show(getSupportFragmentManager(), "live");
        }
    }
}
