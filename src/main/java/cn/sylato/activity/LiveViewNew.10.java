package cn.sylato.activity;

import reactive.Disposable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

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
import app.command.DeviceAdvancedSettings;
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import butterknife.BindView;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.ScreenUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.blankj.utilcode.util.z_2;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import device.CameraDevice;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,FrameInfoListener, 
	DeviceUiListener, FileListener, VideoSink, IoCtrlListener,
	DeviceListListener, TouchListener,CloudDownloadListener,CloudVideoAdapter.onSwipeListener,View.OnClickListener,TimelineListener,LongFocusCallbackInterface,
	CloudLoadCallbackInterface,SplitFloatListener,PlayRecordCallback
{
	Disposable timerDisposable;
	private DeviceAdvancedSettings advancedSettings;

	/** 摄像机实例 **/
	private CameraDevice device;
	@BindView
	public GLView monitor;

	@BindView
	public ImageView audioBtn;
	@BindView
	public ImageView micBtn;
	@BindView
	public ImageView micLandBtn;
	@BindView
	public ImageView reconnectBtn;
	@BindView
	public ProgressBar mProgressBar;
	@BindView
	public NoScrollViewPager mViewPager;
	public ImageView ptzUpBtn;
	public ImageView ptzDownBtn;
	public ImageView ptzLeftBtn;
	public ImageView ptzRightBtn;
	public ImageView ptzSpeedBtn;
	
	@BindView
	public RelativeLayout soundTouchRl;
	@BindView
	public ImageView aimLineUp;
	@BindView
	public ImageView aimLineDown;
	@BindView
	public ImageView aimLineLeft;
	@BindView
	public ImageView aimLineRight;
	@BindView
	public MoveView aimImg;
	@BindView
	public ImageView dot1Img;
	@BindView
	public ImageView dot2Img;

	private View ll_dot;
	private View ll_dot2;
	private List<View> viewList = new ArrayList<View>();
	private MyPagerAdapter myAdapter;
	public ImageView lockBtn;
	public ImageView lockPtzBtn;
	public LinearLayout ptzLl;

	public RelativeLayout scaleSeekBarRl;
	public ImageView ptzZoomInBtn;
	public ImageView ptzZoomOutBtn;
	
	public IndicatorSeekBar scaleSeekBar;
	
	private PtzFragmentNew ptzFragment;

	private String mDevUID;
	private int monitorY;
	private Dialog seekEventRecordOvertimeDialog;
	
	private Dialog showComfirmDialog;
	private Dialog showComfirmDialog2;
	private Dialog showComfirmDialog3;
	private long recordStartSecCount = 0L;

	private void initPagerView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		ll_dot2 = mInflater.inflate(R.layout.ll_dot_2, null);
		
		ll_dot = mInflater.inflate(R.layout.ll_dot, null);
		
		// Clearing first keeps a repeat call from adding the two pages twice.
		viewList.clear();
		viewList.add(ll_dot);
		viewList.add(ll_dot2);

		// The PTZ and zoom controls live on page 1 (ll_dot2). These lookups need that layout
		// inflated above.
		scaleSeekBar = (IndicatorSeekBar) ll_dot2.findViewById(R.id.indicatorSeekBar);
		scaleSeekBarRl = (RelativeLayout) ll_dot2.findViewById(R.id.scalebar_rl);
		lockBtn = (ImageView) ll_dot2.findViewById(R.id.lock_btn);
		lockPtzBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_lock_btn);
		ptzLl = (LinearLayout) ll_dot2.findViewById(R.id.ptz_ll);
		ptzUpBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_up_btn);
		ptzDownBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_down_btn);
		ptzLeftBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_left_btn);
		ptzRightBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_right_btn);
		ptzSpeedBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_level_img);

		// 长按放大缩小逻辑
		ptzZoomInBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_zoomin_img);
		// Returning true consumes the whole gesture so ACTION_UP reaches this listener. Zoom runs
		// from press until release.
		ptzZoomInBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// Only vrexttype 3 passes scaleSeekBar to zoom and sets connected while held.
					// ACTION_UP clears connected for every type.
					if (device.deviceInfo.vrexttype == 3) {
						device.connected = true;
						// 发送放大指令
						monitor.zoom(1, scaleSeekBar);
					} else {
						monitor.zoom(1, null);
					}
					break;
				case MotionEvent.ACTION_UP:
					device.connected = false;
					monitor.stopZoom();
					break;
				}
				return true;
			}
		});
		ptzZoomOutBtn = (ImageView) ll_dot2.findViewById(R.id.ptz_zoomout_img);
		ptzZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					if (device.deviceInfo.vrexttype == 3) {// 发送缩小指令
						monitor.zoom(0,scaleSeekBar);
						device.connected = true;
					} else {
						monitor.zoom(0,null);
					}
					break;
				// Zoom-out release also recentres the view before stopping the zoom, which zoom-in
				// release does not.
				case MotionEvent.ACTION_UP:
					device.connected = false;
					monitor.moveCenter();
					monitor.stopZoom();

					break;
				}
				return true;
			}
		});
		// 设置适配器
		myAdapter = new MyPagerAdapter(viewList);
		mViewPager.setAdapter(myAdapter);
		// Keeping every page alive keeps the views held in these fields attached while the other
		// page is shown.
		mViewPager.setOffscreenPageLimit(viewList.size());// 确保所有的view都不会被销毁
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Assumes exactly two pages, with page 0 as ll_dot.
				if (position == 0) {
					dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
					dot2Img.setBackgroundResource(R.mipmap.yuan2);

				} else {
					dot1Img.setBackgroundResource(R.mipmap.yuan2);
					dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	private void initPtzFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().m();
		// The fragment is built only on the first call and gets the device UID under "uid". Later
		// calls reuse the same instance.
		if (ptzFragment == null) {
			Bundle ps = new Bundle();
			ps.putString("uid", mDevUID);
			ptzFragment = new PtzFragmentNew();
			ptzFragment.setArguments(ps);
		}

		transaction.q(R.id.ptzFrameLayout, ptzFragment);
		transaction.h();
		z_2.j("dbg..", "initPtzFragment .");
	}

	/**
	 * 录像
	 */
	static long getRecordStartSecCount(LiveViewNew activity) {
		return activity.recordStartSecCount;
	}

	/**
	 * do back live.
	 */
	static void invokeDoBackLive(LiveViewNew activity) {
		activity.doBackLive();
	}

	static Dialog getSeekEventRecordOvertimeDialog(LiveViewNew activity) {
		return activity.seekEventRecordOvertimeDialog;
	}

	static DeviceAdvancedSettings getAdvancedSettings(LiveViewNew activity) {
		return activity.advancedSettings;
	}

	static void invokeFullScreenUI(LiveViewNew activity) {
		activity.fullScreenUI();
	}

	static Dialog getShowComfirmDialog(LiveViewNew activity) {
		return activity.showComfirmDialog;
	}

	/**
	 * Only code 0 shows the dialog. Other codes are ignored.
	 */
	private void onClaimLifetimePlanResponse(BaseResponse response) {
		if (response.getCode() == 0) {
			showClaimLifeTimeDialog();
		}

	}

	static void invokeGetAlexaStatus(LiveViewNew activity) {
		activity.getAlexaStatus();
	}

	/**
	 * Blocks the calling thread for 500 ms before stopping streams. The activity finishes only
	 * when a timer subscription exists.
	 */
	private void onPauseTaskRun() {
		SystemClock.sleep(500);
		if (this.device != null) {
			this.device.stopAllStreams();
		}
		if (timerDisposable != null) {
			finish();
		}
	}

	/**
	 * Errors from the claim request are deliberately dropped.
	 */
	private static void onClaimLifetimePlanError(Throwable t) {

	}

	static Dialog getShowComfirmDialog2(LiveViewNew activity) {
		return activity.showComfirmDialog2;
	}

	static void invokeGetCloudSave(LiveViewNew activity) {
		activity.getCloudSave();
	}

	/**
	 * Sizes the four crosshair lines around aimImg at (x, y). Portrait bounds them by the monitor
	 * view, landscape by the whole screen.
	 */
	private void moveAimLine(int x, int y) {
		int lineMargin = 0;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
		RelativeLayout.LayoutParams aimParams = (RelativeLayout.LayoutParams) aimImg.getLayoutParams();
		int sysStatusHeight = ScreenUtil.getStatusBarHeight(getWindow(), this);
		int screenHeight = ScreenUtil.getScreenHeight(this);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int[] ll = new int[2];
			monitor.getLocationOnScreen(ll);

			// Caches the monitor's screen Y from the first measurement so later drags reuse it. A
			// measured 0 is not cached and gets re-measured next time.
			if (monitorY != 0)
				ll[1] = monitorY;
			else
				monitorY = ll[1];
			RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
			upParams.leftMargin = aimImg.getWidth() / 2 + x;
			upParams.height = (y - upParams.topMargin);
			aimLineUp.setLayoutParams(upParams);

			RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
			downParams.leftMargin = aimImg.getWidth() / 2 + x;
			// Monitor top 300, height 600, aim height 40, y 200, status bar 60 gives 300 + 600 -
			// 240 - 60 = 600 px.
			downParams.height = (ll[1] + params.height - (aimImg.getHeight() + y) - sysStatusHeight);
			aimLineDown.setLayoutParams(downParams);

			RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
			leftParams.topMargin = aimImg.getHeight() / 2 + y;
			leftParams.width = (x);
			aimLineLeft.setLayoutParams(leftParams);

			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
			rightParams.topMargin = y + aimImg.getHeight() / 2;
			rightParams.leftMargin = x + aimParams.width;
			// Monitor width 1080, x 400, aim width 80 gives a 600 px right line.
			rightParams.width = (int) (monitor.getWidth() - (x + aimImg.getWidth()));

			aimLineRight.setLayoutParams(rightParams);

		} else {// 横屏的时候
			RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) aimLineUp.getLayoutParams();
			upParams.leftMargin = aimImg.getWidth() / 2 + x;
			upParams.height = (y - upParams.topMargin);
			aimLineUp.setLayoutParams(upParams);

			RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) aimLineDown.getLayoutParams();
			downParams.leftMargin = aimImg.getWidth() / 2 + x;
			// Landscape measures down to the screen bottom, e.g. 1080 - 200 - 40 = 840.
			downParams.height = (screenHeight - y - aimImg.getHeight());
			if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
				// lineMargin is always 0 here, so VR types 7 and 9 get a zero bottom margin.
				downParams.bottomMargin = lineMargin;
			}

			aimLineDown.setLayoutParams(downParams);

			RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) aimLineLeft.getLayoutParams();
			leftParams.topMargin = aimImg.getHeight() / 2 + y;
			leftParams.width = (x);
			aimLineLeft.setLayoutParams(leftParams);

			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) aimLineRight.getLayoutParams();
			rightParams.topMargin = y + aimImg.getHeight() / 2;
			rightParams.leftMargin = x + aimParams.width;

			rightParams.width = (screenWidth - (x + aimImg.getWidth()));
			z_2.j("dbg..",
					String.format("monitor.getWidth=%s,marginLeft=%s,width=%s",
							monitor.getWidth(), x,
							0));
			aimLineRight.setLayoutParams(rightParams);

		}

	}

	/**
	 * Steps the light state in lightStatusTemp and stores the result in deviceInfo before passing
	 * it to setLightMode. With lignt_black_white set, states cycle 1→2 (or 1→3 when
	 * lignt_new_logic_nonone is 1), 2→3, and anything else goes to 1. data[0] is read only in the
	 * lignt_black-off branches, so there data must hold at least one byte.
	 */
	private void newLightBtnLightLogic(int lightStatusTemp, byte[] data) {
		if (this.device.deviceInfo.lignt_black_white == 1) {
			if (lightStatusTemp == 1) {
				if (this.device.deviceInfo.lignt_new_logic_nonone == 1) {
					uiHandler.sendEmptyMessage(232);
					lightStatusTemp = 3;
				} else {
					uiHandler.sendEmptyMessage(231);
					lightStatusTemp = 2;
				}
			} else if (lightStatusTemp == 2) {
				uiHandler.sendEmptyMessage(232);
				lightStatusTemp = 3;
			} else {
				uiHandler.sendEmptyMessage(212);
				lightStatusTemp = 1;
			}
		} else if (!device.deviceInfo.isLongPowerDevice) {
			if (this.device.deviceInfo.lignt_black == 1) {
				// Both 1 and 4 lead to state 2. Every other value falls back to 1.
				if (lightStatusTemp == 1 || lightStatusTemp == 4) {
					uiHandler.sendEmptyMessage(231);
					lightStatusTemp = 2;
				} else {
					uiHandler.sendEmptyMessage(212);
					lightStatusTemp = 1;
				}
			} else {
				// When data[0] is not 1, neither a message nor a state change happens, but the
				// unchanged value is still stored and sent below.
				if (1 == data[0]) {
					if (lightStatusTemp == 0) {
						uiHandler.sendEmptyMessage(212);
						lightStatusTemp = 1;
					} else {
						uiHandler.sendEmptyMessage(231);
						lightStatusTemp = 0;
					}
				}
			}
		} else {// 长电灯灯逻辑
			// With data[0] == 1 the long-power cycle is 1→2 (or 1→3), 2→3, 3→0, others→1.
			// Otherwise it is 0→2, 2→3, 3→0, and state 1 stays put.
			if (1 == data[0]) {
				if (lightStatusTemp == 1) {
					if (this.device.deviceInfo.lignt_new_logic_nonone == 1) {
						uiHandler.sendEmptyMessage(232);
						lightStatusTemp = 3;

					} else {
						uiHandler.sendEmptyMessage(231);
						lightStatusTemp = 2;
					}
				} else if (lightStatusTemp == 2) {
					uiHandler.sendEmptyMessage(232);
					lightStatusTemp = 3;
				} else if (lightStatusTemp == 3) {
					uiHandler.sendEmptyMessage(213);
					lightStatusTemp = 0;
				} else {
					uiHandler.sendEmptyMessage(212);
					lightStatusTemp = 1;
				}

			} else {

				if (lightStatusTemp == 0) {
					uiHandler.sendEmptyMessage(231);
					lightStatusTemp = 2;
				} else if (lightStatusTemp == 2) {
					uiHandler.sendEmptyMessage(232);
					lightStatusTemp = 3;
				} else if (lightStatusTemp == 3) {
					uiHandler.sendEmptyMessage(213);
					lightStatusTemp = 0;
				}
			}
		}
		// Runs on every path, even when no branch changed the value.
		device.deviceInfo.lightStatusTemp = lightStatusTemp;
		this.device.recordController.setLightMode(lightStatusTemp, 1);
	}

	static Dialog getShowComfirmDialog3(LiveViewNew activity) {
		return activity.showComfirmDialog3;
	}

	static void invokeGetDeviceDynamicInfo(LiveViewNew activity) {
		activity.getDeviceDynamicInfo();
	}

	/**
	 * With the duplex preference on and talk_duplex 0, the mic buttons toggle talk on tap.
	 * Otherwise, including when device is null, talk is press-and-hold.
	 */
	private void initSetTalkDuplex() {
		if (SharedPreferencesMaganger.getTalkDuplex(this,
				getHelper().getConfig("USER_NAME"))
				&& device != null
				&& device.deviceInfo.talk_duplex == 0) {
			micBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Taps are ignored while the progress bar or reconnect button is visible.
						if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							// AP mode skips the talk permission check.
							if (isApMode(LiveViewNew.this)) {
								setTalk();
							} else {
								if (PermissionUtil.checkPermission(
										LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo,
										PermissionUtil.permission_talk)) {
									setTalk();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			micLandBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							if (isApMode(LiveViewNew.this)) {
								setTalk();
							} else {
								if (PermissionUtil.checkPermission(
										LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo,
										PermissionUtil.permission_talk)) {
									setTalk();
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			micBtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					z_2.j("dbg..onTouch",
							"event.getAction() = " + event.getAction());
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micBtn.setBackgroundResource(R.mipmap.mic_on);
						invokeStartTalkDuplex(LiveViewNew.this);
						break;

					// Only the portrait mic hides soundTouchRl on release. The landscape mic
					// leaves it visible.
					case MotionEvent.ACTION_UP:

						soundTouchRl.setVisibility(View.GONE);
						getDevice2(LiveViewNew.this).stopListening();
						micBtn.setBackgroundResource(R.mipmap.mic_off);

						break;

					}

					return true;
				}
			});
			micLandBtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					z_2.j("dbg..onTouch",
							"event.getAction() = " + event.getAction());
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
						invokeStartTalkDuplex(LiveViewNew.this);

						break;

					case MotionEvent.ACTION_UP:

						getDevice2(LiveViewNew.this).stopListening();
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);

						break;

					}

					return true;
				}
			});
		}
	}
}
