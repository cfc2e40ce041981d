package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.util.ScreenUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.g_2;
import com.blankj.utilcode.util.j0_2;
import com.blankj.utilcode.util.o_2;
import com.blankj.utilcode.util.z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylato.vr.GLView;

import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import app.callback3.TimeCallbackProxy;
import app.callback3.DeviceListListener;
import app.callback3.TouchListener;
import app.callback3.TouchListenerProxy;
import app.callback3.SplitFloatListener;
import app.callback3.SplitFloatListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.TimelineListenerProxy;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FileListener;
import callback.LiveEventCallbackManager;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.DeviceUiListenerProxy;
import device.CameraDevice;
import app.cache.DeviceDatabase;
import manager.DeviceManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,
        FrameInfoListener, DeviceUiListener, FileListener, VideoSink,
        IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener,
        View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
    private DeviceInfo mDevice = null;
    @BindView(R.id.topMonitor)
    public GLView topMonitor;
    private CameraDevice device;
    private int monitorY;//大gl的y轴值
    @BindView(R.id.coordBtn)
    public ImageView coordBtn;
    @BindView(R.id.coordRl)
    public RelativeLayout coordRl;
    @BindView(R.id.bottomRl)
    public RelativeLayout bottomRl;
    @BindView(R.id.bottomBtnRl)
    public RelativeLayout bottomBtnRl;
    @BindView(R.id.ctrlBar)
    public RelativeLayout ctrlBar;
    public BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.floatingView3)
    public FloatingGl2View floatingView3;
    @BindView(R.id.aimLineRl)
    public RelativeLayout aimLineRl;
    @BindView(R.id.aimRl)
    public RelativeLayout aimRl;
    @BindView(R.id.aimLineUp)
    public ImageView aimLineUp;
    @BindView(R.id.aimLineDown)
    public ImageView aimLineDown;
    @BindView(R.id.aimLineLeft)
    public ImageView aimLineLeft;
    @BindView(R.id.aimLineRight)
    public ImageView aimLineRight;
    @BindView(R.id.aimImg)
    public MoveView aimImg;
    private String mDevUID;
    public boolean isDisableAim;

    @BindView(R.id.mViewPager)
    public NoScrollViewPager mViewPager;

    /**
     * lastX/lastY are shared by the coordRl and floatingView3 touch listeners. lastrX/lastrY are
     * used only by floatingView3.
     */
    float lastY = 0;
    float lastX = 0;
    float lastrY = 0;
    float lastrX = 0;
    @BindView(R.id.monitor)
    public GLView monitor;
    @BindView(R.id.rightMonitor)
    public GLView rightMonitor;

    /**
     * Lays out the four crosshair lines around the aim image; layoutParams are the aim image's
     * params. Split mode uses the whole screen; otherwise the lines follow the monitor's position.
     */
    private void initAimLine(boolean isSplit, RelativeLayout.LayoutParams layoutParams) {
        int height = ScreenUtil.getScreenHeight(LiveViewNew.this);
        int width = ScreenUtil.getScreenWidth(LiveViewNew.this);
        int statusBarHigh = ScreenUtil.getStatusBarHeight(getWindow(), LiveViewNew.this);

        RelativeLayout.LayoutParams monitorLayout = (RelativeLayout.LayoutParams) monitor.getLayoutParams();

        View aimLineUpLayout = aimLineUp;
        View aimLineDownLayout = aimLineDown;
        View aimLineLeftLayout = aimLineLeft;
        View aimLineRightLayout = aimLineRight;
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) aimLineUpLayout.getLayoutParams();
        RelativeLayout.LayoutParams bomLayoutParams = (RelativeLayout.LayoutParams) aimLineDownLayout.getLayoutParams();
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) aimLineLeftLayout.getLayoutParams();
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) aimLineRightLayout.getLayoutParams();
        if (!isSplit) {
            int[] top = new int[2];

            if (device != null) {
                // The reference view depends on the VR type. Any other type leaves top at {0, 0}.
                if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                    monitor.getLocationOnScreen(top);
                } else if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                    topMonitor.getLocationOnScreen(top);
                }
            }

            // The first non-zero screen Y is cached in monitorY and reused on later calls, so the
            // up line keeps its first measured top even after the monitor moves. If the location
            // is still 0 (no device, or a VR type that matches neither branch), nothing is cached
            // and the next call measures again.
            if (monitorY != 0) {
                top[1] = monitorY;
            } else {
                monitorY = top[1];
            }

            int[] imgTop = new int[2];
            aimImg.getLocationOnScreen(imgTop);
            // Without a measured monitor position, non-split mode changes none of the four lines.
            if (top[1] > 0) {
                z_2.j(
                        "guo..initAimLine", "navigationBarHeigh="
                                + ScreenUtil.getNavigationBarHeight(LiveViewNew.this) + ",statusBarHigh="
                                + statusBarHigh);
                // Turns the screen Y into a margin inside the window by removing the status bar.
                // For example, a monitor at screen y=300 with a 72 px status bar gives topMargin
                // 228.
                topLayoutParams.topMargin = top[1] - statusBarHigh;
                topLayoutParams.leftMargin = layoutParams.getMarginStart() + layoutParams.width / 2;
                topLayoutParams.height = layoutParams.height;
                aimLineUpLayout.setLayoutParams(topLayoutParams);

                if (bottomSheetBehavior != null) {
                    RelativeLayout.LayoutParams linLeftLayoutParams = (RelativeLayout.LayoutParams) aimLineDownLayout.getLayoutParams();
                    linLeftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (device != null && device.deviceInfo != null) {
                        if (DeviceCapabilities.isVrType4Or8(device.deviceInfo)) {
                            linLeftLayoutParams.bottomMargin = bottomSheetBehavior.getPeekHeight() - bottomBtnRl.getHeight();
                        } else if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
                            linLeftLayoutParams.bottomMargin = bottomRl.getHeight() - bottomBtnRl.getHeight();
                        }

                        linLeftLayoutParams.leftMargin = layoutParams.leftMargin + aimImg.getWidth() / 2;
                        linLeftLayoutParams.height = layoutParams.height;
                        aimLineDownLayout.setLayoutParams(linLeftLayoutParams);
                    }
                }
                leftLayoutParams.width = layoutParams.leftMargin;
                leftLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
                aimLineLeftLayout.setLayoutParams(leftLayoutParams);
                rightLayoutParams.width = monitor.getWidth() - layoutParams.leftMargin + layoutParams.width;
                rightLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
                rightLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width;
                rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                aimLineRightLayout.setLayoutParams(rightLayoutParams);
            }
            return;
        }
        // Split mode: the up line runs from the parent top to the aim's top, and the down line
        // from the aim's bottom to the screen height.
        topLayoutParams.topMargin = 0;
        topLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width / 2;
        topLayoutParams.height = layoutParams.topMargin;
        aimLineUpLayout.setLayoutParams(topLayoutParams);
        bomLayoutParams.bottomMargin = 0;
        bomLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width / 2;
        // For example, height 2000, aim topMargin 600 and aim height 80 give a down line of 1320.
        bomLayoutParams.height = height - (layoutParams.topMargin + aimImg.getHeight());
        aimLineDownLayout.setLayoutParams(bomLayoutParams);
        leftLayoutParams.width = layoutParams.leftMargin;
        leftLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
        aimLineLeftLayout.setLayoutParams(leftLayoutParams);
        // For example, width 1080, leftMargin 500 and aim width 80 give 500 + 80 + ... = 660 for
        // the right line's width.
        rightLayoutParams.width = width - layoutParams.leftMargin + layoutParams.width;
        rightLayoutParams.topMargin = layoutParams.topMargin + layoutParams.height / 2;
        rightLayoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width;
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aimLineRightLayout.setLayoutParams(rightLayoutParams);
    }

    private void initBottomSheet() {
        // Runs once: later calls return as soon as the behavior exists.
        if (null != bottomSheetBehavior) {
            return;
        }

        bottomRl.setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomRl);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(false);
        // A peek of 0 keeps the sheet shut until the delayed measurement below sets the real peek.
        bottomSheetBehavior.setPeekHeight(0);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Every state change snaps the drag handle back to its laid-out position.
                coordRl.setTranslationY(0);
                coordRl.setTranslationX(0);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
                        getCloudSaveVideoListFragment(LiveViewNew.this).hiddenTopRl();
                    }
                    if (getLiveEventListFragment(LiveViewNew.this) != null) {
                        getLiveEventListFragment(LiveViewNew.this).hiddenTopRl();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
                        getCloudSaveVideoListFragment(LiveViewNew.this).showTopRl();
                    }
                    if (getLiveEventListFragment(LiveViewNew.this) != null) {
                        getLiveEventListFragment(LiveViewNew.this).showTopRl();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        coordRl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();

                    // Consuming ACTION_DOWN is what makes MOVE and UP reach this listener.
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Moves within o_2.f(5) of the down point on both axes are ignored.
                    if (Math.abs(lastY - event.getY()) < o_2.f(5)
                            && Math.abs(lastX - event.getX()) < o_2.f(5)) {
                        return true;
                    }
                    int width = v.getWidth();
                    int height = v.getHeight();

                    int mSlideOffset;
                    // The offset follows the sheet state: the whole pager height when expanded,
                    // otherwise the peek minus the control bar and button bar heights.
                    if (BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                        mSlideOffset = mViewPager.getHeight();
                    } else {
                        mSlideOffset = bottomSheetBehavior.getPeekHeight() - ctrlBar.getHeight() - bottomBtnRl.getHeight();
                    }

                    // A drag only moves the handle when its raw Y is at or below this line minus
                    // half the handle's height. Anything higher is swallowed.
                    int bomScreenY = j0_2.b() - mSlideOffset;

                    if ((int) event.getRawY() < bomScreenY - height / 2) {
                        return true;
                    }
                    int barHigh = g_2.d();
                    // Centers the handle under the finger. The Y position also subtracts g_2.d().
                    v.setTranslationX(event.getRawX() - v.getLeft() - width / 2);
                    v.setTranslationY(
                            event.getRawY() - v.getTop() - height / 2 - barHigh);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap test here compares against a literal 5 in view coordinates. A tap
                    // toggles the sheet.
                    if (Math.abs(lastY - event.getY()) < 5
                            && Math.abs(lastX - event.getX()) < 5) {
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                            coordBtn.setBackgroundResource(R.mipmap.xiangxiazhanhang);

                            // An expanded sheet hides the aim and its lines.
                            aimRl.setVisibility(View.INVISIBLE);
                            aimLineRl.setVisibility(View.INVISIBLE);
                        } else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            coordBtn.setBackgroundResource(R.mipmap.xiangshangzhanhang);
                            // The aim overlay returns only if no event or MP4 is playing, a device
                            // exists with ptz == 1 and hide_times == 0, and isDisableAim is false.
                            if (!isPlayEvent(LiveViewNew.this) && !isPlayMp4(LiveViewNew.this)
                                    && getDevice2(LiveViewNew.this) != null && getDevice2(LiveViewNew.this).deviceInfo.ptz == 1
                                    && getDevice2(LiveViewNew.this).deviceInfo.hide_times == 0) {
                                if (!isDisableAim) {
                                    aimRl.setVisibility(View.VISIBLE);
                                    aimLineRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } else {
                    return false;
                }
                return true;
            }
        });

        // Link moves are dropped while no device is found.
        floatingView3.setTouchClick(new FloatingGl2View.GLViewFloatTouch() {
            @Override
            public void LinkMove(int x, int y, int absoluteX, int absoluteY) {
                if (getDevice2(LiveViewNew.this) != null) {
                    getDevice2(LiveViewNew.this).recordController.linkMove(x, y, absoluteX, absoluteY);
                }
            }
        });
        floatingView3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();
                    lastrY = event.getRawY();
                    lastrX = event.getRawX();
                    // Saves the translation at touch start so each move is measured from where the
                    // drag began, not from the previous move.
                    setTX(LiveViewNew.this, v.getTranslationX());
                    setTY(LiveViewNew.this, v.getTranslationY());

                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Raw travel under 5 px on both axes is not a drag, so a later ACTION_UP can
                    // still count as a tap.
                    if (Math.abs(event.getRawY() - lastrY) < 5
                            && Math.abs(event.getRawX() - lastrX) < 5) {
                        return true;
                    }
                    int width = v.getWidth();
                    int height = v.getHeight();

                    int barHigh = g_2.d();//状态栏高度
                    int barNavHigh = g_2.b();//虚拟导航栏高度
                    int barActionBarHigh = g_2.a();//ActionBar高度

                    int screenHigh = j0_2.b();
                    int screenWidth = j0_2.c();

                    // The new translation is the translation at ACTION_DOWN plus the finger's raw
                    // travel. For example, TX 100 and a finger moving from 400 to 460 give 160. A
                    // step that would leave the bounds is dropped, not clamped, so the view can
                    // stop short of the edge.
                    float rawX = event.getRawX() - lastrX + getTX(LiveViewNew.this);
                    float rawY = event.getRawY() - lastrY + getTY(LiveViewNew.this);

                    //区域限制移动
                    if (v.getTranslationX() >= 0 && rawX >= 0 && width + rawX <= screenWidth) {
                        v.setTranslationX(rawX);
                    }
                    // Y is checked separately from X: the view's bottom must stay within j0_2.b()
                    // minus g_2.b().
                    if (v.getTranslationY() >= 0 && rawY >= 0 && height + rawY <= screenHigh - barNavHigh) {
                        v.setTranslationY(rawY);
                    }

                    z_2.j("LiveViewNew", "getRawX=%s getLeft=%s width=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getRawX(), v.getLeft(), width, barHigh, barNavHigh, barActionBarHigh,
                            event.getX(), screenHigh, screenWidth, getTX(LiveViewNew.this), v.getTranslationX(), rawX);
                    z_2.j("LiveViewNew", "getRawY=%s getTop=%s height=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getRawY(), v.getTop(), height, barHigh, barNavHigh, barActionBarHigh,
                            event.getY(), screenHigh, screenWidth, getTY(LiveViewNew.this), v.getTranslationY(), rawY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap goes to the floating view only when a device exists and is not
                    // playing.
                    if (Math.abs(event.getRawY() - lastrY) < 5
                            && Math.abs(event.getRawX() - lastrX) < 5) {
                        if (getDevice2(LiveViewNew.this) != null && !getDevice2(LiveViewNew.this).isPlaying()) {
                            floatingView3.onceClick(event.getX(), event.getY());
                        }
                    }
                } else {
                    return false;
                }
                return true;
            }

        });
        // Runs 400 ms later so the monitor and bottom bar have been laid out and report real
        // positions and heights. Until then the peek height stays at 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] left = new int[2];

                monitor.getLocationOnScreen(left);
                // This local shadows the monitorY field, so the field is not updated here.
                int monitorY = left[1];
                Log.d("guo..", "monitor y=" + monitorY);
                int monitorHigh = monitor.getLayoutParams().height;
                int bottomBtnHigh = bottomBtnRl.getMeasuredHeight();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // getRealMetrics reports the full display height, system bars included. That is
                // why the navigation bar height is taken off when g_2.e(this) is true.
                getWindowManager().getDefaultDisplay()
                        .getRealMetrics(dm);
                int screenHigh = dm.heightPixels;

                int bottom = monitorY + monitorHigh;
                int navHigh = 0;

                if (g_2.e(LiveViewNew.this)) {
                    navHigh = ScreenUtil.getNavigationBarHeight(LiveViewNew.this);
                }
                // For example, screen 2400, monitor at y=300 with height 600 (bottom 900), navHigh
                // 0 and bottom button bar 150 give peekHigh 1650 and sheetHigh 2250.
                int peekHigh = screenHigh - bottom - navHigh + bottomBtnHigh;
                int sheetHigh = peekHigh + monitorHigh;
                // In split view the peek becomes the sheet height minus the right monitor's
                // measured height. With the numbers above and a right monitor of 600, that is 2250
                // - 600 = 1650.
                if (getDevice2(LiveViewNew.this) != null && getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    Log.d("guo..", "monitorSplitRl.height=" + rightMonitor.getMeasuredHeight());
                    peekHigh = sheetHigh - rightMonitor.getMeasuredHeight();
                }
                // The sheet's own height is set before its peek height. The behavior is never null
                // here, because it was created before this was posted.
                ViewGroup.LayoutParams layoutParams = bottomRl.getLayoutParams();
                layoutParams.height = sheetHigh;
                bottomRl.setLayoutParams(layoutParams);
                Log.d("guo..", "monitorHigh=" + monitorHigh);
                Log.d("guo..", "bottomBtnHigh=" + bottomBtnHigh);
                Log.d("guo..", "bottom=" + bottom);
                Log.d("guo..", "screenHigh=" + screenHigh);
                Log.d("guo..", "peekHigh=" + peekHigh);
                Log.d("guo..", "navHigh=" + navHigh);
                bottomSheetBehavior.setPeekHeight(peekHigh);

            }
        }, 400);
    }

    /**
     * Registers this activity, or its two inner callbacks, with each shared proxy or manager.
     */
    private void initCallback() {
        Log.d("guo..", "initCallback  LiveViewNew");
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        LiveEventCallbackManager.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        TimelineListenerProxy.getInstance().setDelegate(this);
        LongFocusCallbackInterface_Manager.getInstance().setCallback(this);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(this);
        TouchListenerProxy.getInstance().setDelegate(this);
        SplitFloatListenerProxy.getInstance().setDelegate(this);
        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(mLiveViewTouchMoveCallback);
        TimeCallbackProxy.getInstance().setDelegate(mLiveViewTimeCallback);
    }

    /**
     * Looks the device up in MainCameraFragment first, then falls back to DeviceDatabase and adds
     * the result to DeviceManager.devices.
     */
    private void initData(String mDevUID) {
        try {
            CameraDevice device;
            device = MainCameraFragment.findDevice(mDevUID);

            if (device == null) {
                device = new DeviceDatabase(this).getDevice(mDevUID);
                DeviceManager.devices.add(device);
            }

            this.device = device;
            // With no device, the field is left null and mDevUID and mDevice are not updated.
            if (device != null) {

                this.mDevUID = mDevUID;
                mDevice = device.deviceInfo;
                setTitle(mDevice.nickName);
                device.setSoundTouchMode(0);
                if (device.deviceInfo.flowAlart == 1) {
                    showFlowAlert(getString(R.string.flow_will_expired_tip));
                }


                // Devices with long_power == 1 show no battery row.
                if (this.device.deviceInfo.long_power == 1) {
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }

                if (this.device.deviceInfo.noTalk == 1) {
                    disableMic();
                }
                // Claiming the lifetime plan needs both isLeftTimePlan and owner == 1.
                if (this.device.deviceInfo.isLeftTimePlan && this.device.deviceInfo.owner == 1) {
                    claimLifetimePlan();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initIjkPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

    }


}
