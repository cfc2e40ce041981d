package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.net.ApiClient;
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
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloat;
import com.warkiz.widget.IndicatorSeekBar;
import com.brarivo.android.library.imageloader.photoview.PhotoView;

import device.CameraDevice;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener,
        FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener,
        CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
    @BindView
    public FloatingGl2View floatingView3;
    @BindView
    public GLView topMonitor;

    @BindView
    public RelativeLayout mainRl;//主界面
    @BindView
    public GLView monitor;//全屏视频显示
    @BindView
    public PhotoView photoIv;//图片查看器

    @BindView
    public RelativeLayout monitorSplitRl;//分屏视频显示图层
    @BindView
    public GLView leftMonitor;//分屏左侧视频显示
    @BindView
    public GLView rightMonitor;//分屏右侧视频显示

    @BindView
    public RelativeLayout coordRl;//竖屏控制界面
    @BindView
    public RelativeLayout bottomRl;
    @BindView
    public IjkVideoView play_monitor;


    @BindView
    public LinearLayout landPtzLl;//横屏PTZ界面
    @BindView
    public LinearLayout dotLl;//用于时间轴的可操作标记
    @BindView
    public RelativeLayout seekBarRl;//时间轴界面
    @BindView
    public RelativeLayout landSeekBarRl;//时间轴界面
    @BindView
    public TextView backLiveTv;//返回实时回放按钮
    @BindView
    public ImageView settingBtnLand;
    @BindView
    public TextView landBackLiveTv;
    @BindView
    public RelativeLayout landLayout;
    @BindView
    public IndicatorSeekBar landScaleSeekBar;

    @BindView
    public RelativeLayout downloadBtn;//下载操作按钮
    @BindView
    public RelativeLayout downloadProRl;//下载进度界面
    @BindView
    public RelativeLayout soundTouchRl;

    @BindView
    public LinearLayout onlineNumLl;

    @BindView
    public RelativeLayout fullBtn;
    @BindView
    public RelativeLayout ptzPanelBtn;
    @BindView
    public ImageView lightBtn;

    @BindView
    public ImageView fullImg;
    @BindView
    public RelativeLayout aimLineRl;
    @BindView
    public RelativeLayout aimRl;
    @BindView
    public RelativeLayout ctrlBar;
    /**
     * 记录开始录像的浮动框
     */
    @BindView
    public RelativeLayout recordFlagRl;
    @BindView
    public RelativeLayout recordFlagLandRl;
    public GLViewFloat monitorFloat;   //画中画窗口播放视频
    public FloatingGlViewNew monitorFloatLeft;
    public FloatingGlViewNew monitorFloatRight;

    private GLView glViewFloatLeft;
    private GLView glViewFloatRight;

    private PtzFragmentNew ptzFragment;
    private LiveEventListFragment liveEventListFragment;
    public BottomSheetBehavior bottomSheetBehavior;
    private boolean isTalk = false;   //聲音
    private CameraDevice device;
    /**
     * When true, the aim frame is never made visible by fullScreenUI.
     */
    public boolean isDisableAim;//为true时不显示聚焦框

    private boolean extFuntion;
    private boolean isPlayEvent;//是否正在查看事件
    private boolean isPlayMp4;//是否正在看云录像


    /**
     * Index passed to switchFloatingViewType; landscape resets it to 0.
     */
    private int FloatingViewType = 0;


    /**
     * Rebuilds the whole screen for the current orientation. It is called after rotation and uses
     * the current display metrics for sizes.
     */
    private void fullScreenUI() {
        z_2.j("LiveViewNew", "fullScreenUI " + this.getResources().getConfiguration().orientation);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) seekBarRl.getLayoutParams();
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Every orientation other than portrait, including an undefined one, takes the landscape
        // branch.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            landSeekBarRl.setVisibility(View.INVISIBLE);
            landLayout.setVisibility(View.GONE);
            landBackLiveTv.setVisibility(View.GONE);

            floatingView3.setVisibility(View.GONE);
            coordRl.setVisibility(View.VISIBLE);
            findViewById(R.id.ti_n).setVisibility(View.VISIBLE);
            findViewById(R.id.list_info_ll).setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.VISIBLE);

            // Split view wins over VR type. Only devices that are neither use the vrexttype check
            // further down.
            if (device != null && device.deviceInfo.split_view == 1) {
                topMonitor.setVisibility(View.VISIBLE);
                topMonitor.setShowMode(1);
                topMonitor.getRenderer().showViewMode();
                topMonitor.setScale(true);
            } else if (device != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
                topMonitor.setShowMode(0);
                topMonitor.setVisibility(View.VISIBLE);
                monitor.setShowMode(0);
                monitor.setVisibility(View.VISIBLE);
                // Inside the type 8/9 branch, devices that also pass the 4-or-8 check scale the
                // top view; the rest scale the lower one. Both keep positions 1 and 4.
                if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                    topMonitor.setScale(true);
                    monitor.setScale(false);
                    topMonitor.showPosition(1);
                    monitor.showPosition(4);
                } else {
                    topMonitor.setScale(false);
                    monitor.setScale(true);
                    topMonitor.showPosition(1);
                    monitor.showPosition(4);
                }
            } else {
                topMonitor.setShowMode(1);
                topMonitor.setVisibility(View.VISIBLE);
                monitor.setVisibility(View.VISIBLE);
                monitor.setShowMode(4);
                if (device.deviceInfo.vrexttype == 4) {
                    topMonitor.setScale(true);
                    monitor.setScale(false);
                } else {
                    topMonitor.setScale(false);
                    monitor.setScale(true);
                }
            }

            // Rotating back to portrait resets zoom to 1 and recentres both views, so landscape
            // zoom does not carry over.
            monitor.getRenderer().cam_scale = 1;
            monitor.moveCenter();

            topMonitor.getRenderer().cam_scale = 1;
            topMonitor.moveCenter();

            glViewFloatLeft.setShowMode(2);
            glViewFloatRight.setShowMode(3);
            monitorFloatLeft.setVisibility(View.GONE);
            monitorFloatRight.setVisibility(View.GONE);
            // monitorFloat is the only floating view checked for null here.
            if (monitorFloat != null) {
                monitorFloat.setVisibility(View.INVISIBLE);
            }
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Portrait shows the status bar again; landscape sets the same flag to hide it.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);

            lightBtn.setVisibility(View.VISIBLE);
            recordFlagLandRl.setVisibility(View.GONE);
            if (device != null) {
                // The recording marker moves between the portrait and landscape flags so that only
                // one shows.
                if (device.getSession().isRecording())
                    recordFlagRl.setVisibility(View.VISIBLE);
                else
                    recordFlagRl.setVisibility(View.GONE);
                if (device.deviceInfo.no_online_num == 1) {
                    onlineNumLl.setVisibility(View.GONE);
                }
            }

            if (isPlayMp4 || isPlayEvent) {
                aimLineRl.setVisibility(View.GONE);
                aimRl.setVisibility(View.GONE);
                // During playback, split devices show the split layout and others show the stacked
                // top and lower monitors.
                if (device.deviceInfo.split_view == 0) {
                    topMonitor.setVisibility(View.VISIBLE);
                    monitor.setVisibility(View.VISIBLE);
                } else {
                    topMonitor.setVisibility(View.VISIBLE);

                    monitorSplitRl.setVisibility(View.VISIBLE);
                    leftMonitor.setVisibility(View.VISIBLE);
                    rightMonitor.setVisibility(View.VISIBLE);
                }
                ctrlBar.setVisibility(View.INVISIBLE);
                // With no photo open and no timeline, the seek bar shows. With a timeline, cloud
                // MP4 shows the seek bar and event playback shows the control bar instead. With a
                // photo open and no timeline, the seek bar is left as it was.
                if (photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
                    seekBarRl.setVisibility(View.VISIBLE);
                } else {
                    if (device.deviceInfo.timeline == 1 && isPlayMp4) {
                        seekBarRl.setVisibility(View.VISIBLE);
                        ctrlBar.setVisibility(View.GONE);
                    } else if (device.deviceInfo.timeline == 1 && isPlayEvent) {
                        seekBarRl.setVisibility(View.INVISIBLE);
                        ctrlBar.setVisibility(View.VISIBLE);
                    }
                }

                lightBtn.setVisibility(View.INVISIBLE);
                // PTZ controls are hidden while playing back recordings or events.
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);
                }
                soundTouchRl.setVisibility(View.GONE);
            } else {

                if (device != null && device.deviceInfo.ptz == 1) {
                    // An expanded bottom sheet hides the aim frame. With the sheet collapsed and
                    // isDisableAim set, the aim views keep whatever visibility they had.
                    if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        aimRl.setVisibility(View.GONE);
                        aimLineRl.setVisibility(View.GONE);
                    } else if (!isDisableAim) {
                        aimRl.setVisibility(View.VISIBLE);
                        aimLineRl.setVisibility(View.VISIBLE);
                    }

                }

                // Live split view hides the single monitor, shows both halves and sets a black
                // background behind them.
                if (device != null && device.deviceInfo.split_view == 1) {
                    monitor.setVisibility(View.INVISIBLE);
                    monitorSplitRl.setVisibility(View.VISIBLE);
                    leftMonitor.setVisibility(View.VISIBLE);
                    rightMonitor.setVisibility(View.VISIBLE);
                    monitorFloatLeft.setVisibility(View.GONE);
                    monitorFloatRight.setVisibility(View.GONE);
                    mainRl.setBackgroundColor(getResources().getColor(R.color.black));
                }

                ctrlBar.setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                if (device != null && device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    landPtzLl.setVisibility(View.GONE);
                }
                // The sound-touch bar needs both the per-user preference and an active talk
                // session.
                if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && isTalk) {
                    soundTouchRl.setVisibility(View.VISIBLE);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                }
                // An open photo viewer overrides the controls set above and hides the control bar
                // and light button.
                if (photoIv.getVisibility() == View.VISIBLE) {
                    ctrlBar.setVisibility(View.INVISIBLE);
                    lightBtn.setVisibility(View.GONE);
                }
                //同步PTZ面板与横屏的速度滑条
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getPtzFragment(LiveViewNew.this) != null)
                                getPtzFragment(LiveViewNew.this).speedSeekBar.setProgress(landScaleSeekBar.getProgressFloat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 50);

            }
            // The calendar and date picker in the event list show only in portrait, and only for
            // timeline devices.
            if (device != null && device.deviceInfo.timeline == 1) {
                if (liveEventListFragment != null) {
                    liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
                    liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.VISIBLE);
                }
                if (extFuntion) {
                    dotLl.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams backLiveparam = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
                // The back-to-live button sits 5 dp from the bottom in portrait and 30 dp in
                // landscape.
                backLiveparam.setMargins(0, 0, 0, DialogUtil.dip2px(this, 5));
            }

            // Clears the bottom margins the landscape timeline branch may have set on these
            // buttons.
            RelativeLayout.LayoutParams fullBtnparam = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
            fullBtnparam.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams downloadBtnparam = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
            downloadBtnparam.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams downloadProparam = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
            downloadProparam.setMargins(0, 0, 0, 0);

            fullImg.setBackgroundResource(R.mipmap.quanpin);

            RelativeLayout.LayoutParams playMonitor = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();

            // Integer division runs before the multiply, so a 1080 px wide screen gives 1080/16 =
            // 67, 67*9 = 603, doubled to 1206 px. The player is two 16:9 rows tall, sized for the
            // stacked top and lower views.
            playMonitor.height = (dm.widthPixels / 16 * 9) * 2;
            playMonitor.width = dm.widthPixels;

            play_monitor.setLayoutParams(playMonitor);

            RelativeLayout.LayoutParams monitorParam = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            // Truncated 16:9 height. A width of 1080 gives 603, not 607.5, and this is the same
            // value topMonitor gets below.
            monitorParam.height = dm.widthPixels / 16 * 9;
            monitorParam.width = dm.widthPixels;
            // Drops the centring that the landscape split branch adds to these params, so the
            // portrait views fall back to their other layout rules. removeRule needs API 17, and
            // the class-level NewApi suppression covers that.
            monitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams topMonitorParam = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
            topMonitorParam.height = (dm.widthPixels / 16) * 9;
            topMonitorParam.width = dm.widthPixels;
            topMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams leftMonitorParam = (RelativeLayout.LayoutParams) leftMonitor.getLayoutParams();
            // Each split half is half the width, and its height is cut by a tenth of the full
            // width. At 1080 px: 540 - 108 = 432 px tall, 540 px wide.
            leftMonitorParam.height = (dm.widthPixels / 2) - (int) (dm.widthPixels * 0.1);
            leftMonitorParam.width = dm.widthPixels / 2;
            leftMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout.LayoutParams rightMonitorParam = (RelativeLayout.LayoutParams) rightMonitor.getLayoutParams();
            rightMonitorParam.height = (dm.widthPixels / 2) - (int) (dm.widthPixels * 0.1);
            rightMonitorParam.width = dm.widthPixels / 2;
            rightMonitorParam.removeRule(RelativeLayout.CENTER_IN_PARENT);

            // Floating windows belong to landscape and are dismissed on return to portrait.
            initAimImg();
            floatingView3.dismissFloatView();
            monitorFloatLeft.dismissFloatView();
            monitorFloatRight.dismissFloatView();
        } else {
            landLayout.setVisibility(View.VISIBLE);
            coordRl.setVisibility(View.INVISIBLE);
            if (device != null && device.deviceInfo.ptz == 1) {
                landPtzLl.setVisibility(View.VISIBLE);
            }
            bottomRl.setVisibility(View.GONE);
            findViewById(R.id.ti_n).setVisibility(View.GONE);
            findViewById(R.id.list_info_ll).setVisibility(View.GONE);

            // In landscape, split view shows only the top monitor at full height. The two split
            // halves are replaced by floating windows 0 and 1.
            if (device.deviceInfo.split_view == 1) {
                RelativeLayout.LayoutParams topMonitorParam = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
                topMonitorParam.height = dm.heightPixels;
                // Landscape split view fills the screen height and derives a 16:9 width. A height
                // of 1080 gives 1080/9*16 = 1920 px, centred by the rule added next.
                topMonitorParam.width = (topMonitorParam.height / 9) * 16;
                topMonitorParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                topMonitor.setScale(false);
                monitor.setVisibility(View.INVISIBLE);
                monitorSplitRl.setVisibility(View.GONE);
                leftMonitor.setVisibility(View.GONE);
                rightMonitor.setVisibility(View.GONE);
                monitorFloatLeft.setVisibility(View.VISIBLE);
                monitorFloatRight.setVisibility(View.VISIBLE);
                monitorFloatLeft.showFloat(0);
                monitorFloatRight.showFloat(1);
            } else if (!isPlayMp4) {
                setVerticalGlView();
            }
            initAimImg();
            // The floating view type is reset to 0 before switching, so each rotation starts from
            // the same floating layout.
            FloatingViewType = 0;
            switchFloatingViewType();

            if (isPlayMp4 || isPlayEvent) {
                landSeekBarRl.setVisibility(View.VISIBLE);
                landBackLiveTv.setVisibility(View.VISIBLE);
            }

            if (device.deviceInfo.timeline == 1) {
                dotLl.setVisibility(View.GONE);
                if (liveEventListFragment != null) {
                    liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.GONE);
                    liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams backLiveparam = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
                backLiveparam.setMargins(0, 0, 0, DialogUtil.dip2px(LiveViewNew.this, 30));

                RelativeLayout.LayoutParams landPtzparam = (RelativeLayout.LayoutParams) landPtzLl.getLayoutParams();

                RelativeLayout.LayoutParams fullBtnparam = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();

                RelativeLayout.LayoutParams downloadBtnparam = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
                RelativeLayout.LayoutParams downloadProparam = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
                // With a photo open, only the full-screen button margin is reset. The download
                // margins stay as they were.
                if (photoIv.getVisibility() == View.VISIBLE) {
                    fullBtnparam.setMargins(0, 0, 0, DialogUtil.dip2px(this, 0));
                } else {
                    fullBtnparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                    downloadBtnparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                    downloadProparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
                }
            }

            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Hides the status bar while in landscape.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            recordFlagRl.setVisibility(View.GONE);
            if (device != null) {
                if (device.getSession().isRecording())
                    recordFlagLandRl.setVisibility(View.VISIBLE);
                else
                    recordFlagLandRl.setVisibility(View.GONE);
            }


            if (isPlayMp4 || isPlayEvent) {

                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.GONE);
                    landPtzLl.setVisibility(View.GONE);

                }
                settingBtnLand.setVisibility(View.GONE);
                findViewById(R.id.land_right_ll).setVisibility(View.GONE);


                // Landscape playback uses landSeekBarRl, shown above; the portrait seek bar shows
                // only without a timeline and photo.
                if (photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
                    seekBarRl.setVisibility(View.VISIBLE);
                } else {
                    seekBarRl.setVisibility(View.INVISIBLE);
                }
                soundTouchRl.setVisibility(View.GONE);


            } else {
                // Landscape live view uses landPtzLl instead of the portrait PTZ panel button.
                if (device.deviceInfo.ptz == 1)
                    ptzPanelBtn.setVisibility(View.GONE);
                landSeekBarRl.setVisibility(View.INVISIBLE);
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                if (photoIv.getVisibility() == View.VISIBLE) {
                    if (device.deviceInfo.ptz == 1) {
                        ptzPanelBtn.setVisibility(View.GONE);
                        landPtzLl.setVisibility(View.GONE);
                    }
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                }
                if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && isTalk) {
                    soundTouchRl.setVisibility(View.VISIBLE);
                } else {
                    soundTouchRl.setVisibility(View.GONE);
                }
                //同步横屏与PTZ面板的速度滑条
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getPtzFragment(LiveViewNew.this) != null) {
                            try {
                                landScaleSeekBar.setProgress(getPtzFragment(LiveViewNew.this).speedSeekBar.getProgressFloat());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);

            }
            fullImg.setBackgroundResource(R.mipmap.quanpinshouqi);
        }

    }

    /**
     * Static accessor so inner callbacks can reach the private PTZ fragment. It may return null.
     */
    static PtzFragmentNew getPtzFragment(LiveViewNew liveViewNew) {
        return liveViewNew.ptzFragment;
    }

    /**
     * Static forwarder so inner callbacks can call checkICCID.
     */
    static void checkDeviceIccid(LiveViewNew liveViewNew, String s) {
        liveViewNew.checkICCID(s);
    }

    /**
     * Posts the device's view password as the device uid, together with the stored TOKEN, to read
     * Alexa status. A failure only dismisses the wait dialog.
     */
    private void getAlexaStatus() {
        ApiClient mClient = ApiClient.getInstance();
        AlexaJsonBean mAlexaJsonBean = new AlexaJsonBean();
        // Alexa is a non-static inner class, so it is created through an enclosing bean instance.
        AlexaJsonBean.Alexa mAlexa = mAlexaJsonBean.new Alexa();
        mAlexa.setDevice_uid(device.getViewPassword());
        mAlexa.setToken(getHelper().getConfig("TOKEN"));

        mClient.postAlexaDevice(LiveViewNew.this, mAlexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable arg0, JSONObject arg1) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                z_2.j("dbg..", "getAlexaStatus response:" + response.toString());
                // optInt returns 0 when "code" is absent, so a reply without a code is parsed as
                // success. Any other code is dropped with no feedback.
                int code = response.optInt("code");
                if (code == 0) {
                    AlexaJsonBean.Alexa.Resp alexaResp = new Gson().fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                    AlexaJsonBean.Alexa.Resp.DataBean data = alexaResp.getData();
                    // Only a code-0 reply reaches here. The Alexa id and end timestamp are handed
                    // to the device's record controller.
                    getDevice2(LiveViewNew.this).recordController.setAlexaInfo(data.getAlexa_id(), data.getTimestamp_end());
                }

            }
        });
    }
}
