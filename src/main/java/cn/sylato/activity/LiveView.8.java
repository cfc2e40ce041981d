package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.MyPagerAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragment;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.device.PlayRecordCallback;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.DeviceListListener;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory,
		View.OnTouchListener, FrameInfoListener,
		DeviceUiListener, FileListener,
		VideoSink, IoCtrlListener,
		DeviceListListener, GLView.GLViewTouch, CloudDownloadListener,
		CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener,
		LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {



	/**
	 * Restarts the device stream and clears eventPlaying so later checks treat event playback as
	 * stopped.
	 */
	private void pauseEventRecord() {
		z_2.j("guo..event", "pauseEventRecord");
		play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
		device.startStream();
		eventPlaying = false;
	}

	/**
	 * Toggles MP4 playback and swaps the button icon to match. Does nothing when play_monitor is
	 * null.
	 */
	private void pauseMp4() {
		if (play_monitor != null) {
			if (!play_monitor.isPlaying()) {
				play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
				play_monitor.start();

			} else {
				play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
				play_monitor.pause();

			}
		}
	}

	private PtzFragment ptzFragment;

	private Handler changeEventHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(@NonNull Message msg) {
			// what 0 fetches events and what 1 fetches cloud saves. Other values are ignored.
			// Returning false lets the Handler's own handleMessage run as well.
			switch (msg.what) {
				case 0:
					fetchEvent(LiveView.this);
					break;
				case 1:
					fetchCloudSave(LiveView.this);
					break;
			}
			return false;
		}
	});

	/**
	 * Stays 0 unless set elsewhere.
	 */
	private int streamType = 0;

	@BindView
	public GLView monitor; //自定义的视频播放view

	@BindView
	public IjkVideoView play_monitor;
	@BindView
	public ProgressBar mProgressBar; //显示圆圈

	@BindView
	public RelativeLayout soundTouchRl; //语音按压操作部分

	@BindView
	public ImageView play_btn;

	@BindView
	public ImageView audioBtn; //开关声音按钮

	@BindView
	public ImageView micBtn; //开关语音按钮

	@BindView
	public ImageView micLandBtn; //开关语音按钮，横屏


	@BindView
	public ImageView reconnectBtn; //重连按钮

	@BindView
	public NoScrollViewPager mViewPager;


	@BindView
	public IndicatorSeekBar landScaleSeekBar; //横屏文件夹焦距和云台焦距


	@BindView
	public ImageView dot1Img;

	@BindView
	public ImageView dot2Img;

	private List<View> viewList = new ArrayList<>();
	private MyPagerAdapter myAdapter;

	private LiveCloudListMvFragment cloudSaveVideoListFragment;

	public IndicatorSeekBar scaleSeekBar; //文件夹焦距和云台焦距

	public RelativeLayout scaleSeekBarRl;

	//锁定和解锁按钮
	public ImageView lockBtn;
	public ImageView lockPtzBtn;

	//放大和缩小,ptz用的
	public ImageView ptzZoomInBtn;
	public ImageView ptzZoomOutBtn;

	//放大和缩小,focus用的
	public ImageView focusZoomInBtn;
	public ImageView focusZoomOutBtn;

	public LinearLayout ptzLl;

	//PTZ控制按钮
	public ImageView ptzUpBtn;
	public ImageView ptzDownBtn;
	public ImageView ptzLeftBtn;
	public ImageView ptzRightBtn;


	//PTZ速度
	public ImageView ptzSpeedBtn;

	private View ll_dot;
	private View ll_dot2;

	public Handler zoomHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(@NonNull Message msg) {
			// arg1 holds the zoom level times 10 and is passed on as-is.
			int level = msg.arg1;
			device.controller.setZoomLevel(level);
			return false;
		}
	});




	private void initPagerView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		ll_dot = inflater.inflate(R.layout.ll_dot, null);
		ll_dot2 = inflater.inflate(R.layout.ll_dot_2, null);

		viewList.clear();
		viewList.add(ll_dot);
		viewList.add(ll_dot2);
		scaleSeekBar = ll_dot2.findViewById(R.id.indicatorSeekBar);
		scaleSeekBarRl = ll_dot2.findViewById(R.id.scalebar_rl);
		lockBtn = ll_dot2.findViewById(R.id.lock_btn);
		lockPtzBtn = ll_dot2.findViewById(R.id.ptz_lock_btn);
		ptzLl = ll_dot2.findViewById(R.id.ptz_ll);
		ptzUpBtn = ll_dot2.findViewById(R.id.ptz_up_btn);
		ptzDownBtn = ll_dot2.findViewById(R.id.ptz_down_btn);
		ptzLeftBtn = ll_dot2.findViewById(R.id.ptz_left_btn);
		ptzRightBtn = ll_dot2.findViewById(R.id.ptz_right_btn);
		ptzSpeedBtn = ll_dot2.findViewById(R.id.ptz_level_img);
		ptzZoomInBtn = ll_dot2.findViewById(R.id.ptz_zoomin_img);
		// This is looked up in the activity's layout, not in ll_dot2, so the focus buttons must
		// exist in the content view or setOnTouchListener throws.
		focusZoomInBtn = findViewById(R.id.focus_zoomin_img);
		focusZoomInBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				z_2.j("guo..onTouch", "event.getAction() = " + motionEvent.getAction());
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						monitor.zoom(1, landScaleSeekBar);
						break;
					case MotionEvent.ACTION_UP:
						monitor.stopZoom();
						// Seek bar progress becomes the value sent to the device. For example,
						// progress 0.5 gives 0.5 * 5 + 1 = 3.5, sent as 35. When focus is 1 the
						// factor is 1 instead, so 0.5 gives 1.5, sent as 15.
						float level  = (landScaleSeekBar.getProgressFloat() * 5) + 1;
						if (getDevice(LiveView.this).deviceInfo.focus == 1) {
							level = landScaleSeekBar.getProgressFloat() + 1;
						}
						// Any pending zoom send is dropped before queuing a new one 300 ms later.
						// Quick repeated releases therefore send only the last level.
						zoomHandler.removeMessages(0);
						Message m = new Message();
						int zoomValue = (int) (level * 10.0f);
						m.arg1 = zoomValue;
						m.what = 0;
						zoomHandler.sendMessageDelayed(m, 300);
						break;
				}
				// Returning true consumes ACTION_DOWN. Without it, ACTION_UP would not arrive and
				// the zoom would never stop.
				return true;
			}
		});
		focusZoomOutBtn = findViewById(R.id.focus_zoomout_img);
		focusZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				z_2.j("guo..onTouch", "event.getAction() = " + motionEvent.getAction());
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						monitor.zoom(0, landScaleSeekBar);
						break;
					case MotionEvent.ACTION_UP:
						monitor.stopZoom();
						// Same conversion as the zoom-in button: progress * 5 + 1, or progress + 1
						// when focus is 1, times 10 and truncated.
						float level  = (landScaleSeekBar.getProgressFloat() * 5) + 1;
						if (getDevice(LiveView.this).deviceInfo.focus == 1) {
							level = landScaleSeekBar.getProgressFloat() + 1;
						}
						zoomHandler.removeMessages(0);
						Message m = new Message();
						int zoomValue = (int) (level * 10.0f);
						m.arg1 = zoomValue;
						m.what = 0;
						zoomHandler.sendMessageDelayed(m, 300);
						break;
				}
				return true;
			}
		});

		ptzZoomInBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Only vrexttype 3 drives scaleSeekBar and raises connected during the
						// press. ACTION_UP clears connected for every type.
						if (getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
							getDevice(LiveView.this).connected = true;
							monitor.zoom(1, scaleSeekBar);
						} else {
							monitor.zoom(1, null);
						}
						break;
					case MotionEvent.ACTION_UP:
						getDevice(LiveView.this).connected = false;
						monitor.stopZoom();
						break;
				}
				return true;
			}
		});
		ptzZoomOutBtn = ll_dot2.findViewById(R.id.ptz_zoomout_img);
		ptzZoomOutBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
							monitor.zoom(0, scaleSeekBar);
							getDevice(LiveView.this).connected = true;
						} else {
							monitor.zoom(0, null);
						}

						break;
					case MotionEvent.ACTION_UP:
						getDevice(LiveView.this).connected = false;
						// Zoom-out re-centres the view before stopping. Zoom-in does not.
						monitor.moveCenter();
						monitor.stopZoom();
						break;
				}
				return true;
			}
		});

		myAdapter = new MyPagerAdapter(viewList);
		mViewPager.setAdapter(myAdapter); //这里使用适配器
		// A limit equal to the page count keeps both pages alive, so the controls found in ll_dot2
		// stay attached while the other page is shown.
		mViewPager.setOffscreenPageLimit(viewList.size());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 highlights the first dot, and every other position highlights the second.
				if(position == 0){
					dot1Img.setBackgroundResource(R.mipmap.yuan_blue);
					dot2Img.setBackgroundResource(R.mipmap.yuan2);
				} else {
					dot1Img.setBackgroundResource(R.mipmap.yuan2);
					dot2Img.setBackgroundResource(R.mipmap.yuan_blue);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private DeviceAdvancedSettings advancedSettings;

	private void initPtzFragment(){
		androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction beginTransaction =  supportFragmentManager.m();
		// The fragment and its uid argument are created only once. Later calls reuse the same
		// instance.
		if(ptzFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", mDevUID);
			ptzFragment = new PtzFragment();
			ptzFragment.setArguments(bundle);
		}
		beginTransaction.q(R.id.ptzFrameLayout,  ptzFragment);
		beginTransaction.i();
		z_2.j("guo..", "initPtzFragment .");
	}

	//设置全双工
	private void initSetTalkDuplex(){
		/**设置全双工监听按钮事件*/
		boolean talkDuplex = SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"));
		// Click-to-toggle talk is used only when the saved preference is on and talk_duplex is 0.
		// That path returns early, so the push-to-talk touch listeners below are not set.
		if(talkDuplex) { //UI上开启全双工
			if(device != null && device.deviceInfo.talk_duplex == 0) { //属性全双工支持
				/**
				 * 如果是全双工，需要改变微动监听按钮事件
				 * */
				/**----------说话-----------*/
				micBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										// Talk is ignored while the progress bar or reconnect
										// button is showing. AP mode skips the permission check.
										if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
											if(getIsApMode(LiveView.this)) {
												setTalk();
											} else {
												if(PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo,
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
				/**横屏如果是全双工，需要改变微动监听按钮事件*/
				/**----------说话-----------*/
				micLandBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
											if(getIsApMode(LiveView.this)) {
												setTalk();
											} else {
												if(PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo,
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
				return;
			}
		}
		micBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				z_2.j("guo..onTouch", "event.getAction() = " + event.getAction());
				// Push-to-talk: ACTION_DOWN starts talking and turns the sound icon on. ACTION_UP
				// hides soundTouchRl and stops.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						soundTouchRl.setVisibility(View.GONE);
						getDevice(LiveView.this).stopListening();
						micBtn.setBackgroundResource(R.mipmap.mic_off);
						break;
					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micBtn.setBackgroundResource(R.mipmap.mic_on);
						callStartTalkDuplex(LiveView.this);
						break;
				}
				return true;
			}
		});
		//横屏的时候，监听按压事件
		micLandBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				z_2.j("guo..onTouch", "event.getAction() = " + event.getAction());
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						soundTouchRl.setVisibility(View.GONE);
						getDevice(LiveView.this).stopListening();
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
						break;
					case MotionEvent.ACTION_DOWN:
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
						micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
						callStartTalkDuplex(LiveView.this);
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Package-level accessors let other classes reach this activity's private fields and methods.
	 */
	static int getStreamType(LiveView view) {
		return view.streamType;
	}

	static void callInitPtzFragment(LiveView view) {
		view.initPtzFragment();
	}

	static DeviceAdvancedSettings getAdvancedSettings(LiveView view) {
		return view.advancedSettings;
	}

	static Dialog getTextTipDialog(LiveView view) {
		return view.textTipDialog;
	}

	static void callInitSetTalkDuplex(LiveView view) {
		view.initSetTalkDuplex();
	}

	static Timer getAutoSleepTimer(LiveView view) {
		return view.autoSleepTimer;
	}

	static Dialog getTextTipDialog2(LiveView view) {
		return view.textTipDialog2;
	}

	static void callNewLightBtnLightLogic(LiveView view, int lightStatusTemp, byte[] bs) {
		view.newLightBtnLightLogic(lightStatusTemp, bs);
	}

	static int getBattery(LiveView view) {
		return view.battery;
	}

	static Handler getTimeOutHandler(LiveView view) {
		return view.timeOutHandler;
	}

	static void callNewLightLogic(LiveView view) {
		view.newLightLogic();
	}

	static Handler getChangeEventHandler(LiveView view) {
		return view.changeEventHandler;
	}

	static Timer getTimeoutTimer(LiveView view) {
		return view.timeoutTimer;
	}

	static void callPauseEventRecord(LiveView view) {
		view.pauseEventRecord();
	}

	static LiveCloudListMvFragment getCloudSaveVideoListFragment(LiveView view) {
		return view.cloudSaveVideoListFragment;
	}

	static int getTotalTime(LiveView view) {
		return view.totalTime;
	}

	static void callPauseMp4(LiveView view) {
		view.pauseMp4();
	}

	static int getCurrentTime(LiveView view) {
		return view.currentTime;
	}

	static Handler getUiHandler(LiveView view) {
		return view.uiHandler;
	}

	static void callPlayEventRecord(LiveView view) {
		view.playEventRecord();
	}

	//按下灯光按钮时切换到下一个灯光状态，并发送给设备
	private void newLightBtnLightLogic(int lightStatusTemp, byte[] bs) {
		DeviceInfo info = device.deviceInfo;
		if (info.lignt_black_white == 1) {
			if (lightStatusTemp == 1) {
				if (info.lignt_new_logic_nonone == 1) {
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
		} else if (info.isLongPowerDevice) {
			if (bs[0] == 1) {
				if (lightStatusTemp == 1) {
					if (info.lignt_new_logic_nonone == 1) {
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
			} else if (lightStatusTemp == 0) {
				uiHandler.sendEmptyMessage(231);
				lightStatusTemp = 2;
			} else if (lightStatusTemp == 2) {
				uiHandler.sendEmptyMessage(232);
				lightStatusTemp = 3;
			} else if (lightStatusTemp == 3) {
				uiHandler.sendEmptyMessage(213);
				lightStatusTemp = 0;
			}
		} else if (info.lignt_black == 1) {
			if (lightStatusTemp == 1 || lightStatusTemp == 4) {
				uiHandler.sendEmptyMessage(231);
				lightStatusTemp = 2;
			} else {
				uiHandler.sendEmptyMessage(212);
				lightStatusTemp = 1;
			}
		} else if (bs[0] == 1) {
			if (lightStatusTemp == 0) {
				uiHandler.sendEmptyMessage(212);
				lightStatusTemp = 1;
			} else {
				uiHandler.sendEmptyMessage(231);
				lightStatusTemp = 0;
			}
		}
		device.deviceInfo.lightStatusTemp = lightStatusTemp;
		device.controller.setLightStatus(lightStatusTemp, 1);
	}

	//根据设备当前灯光状态刷新灯光按钮
	private void newLightLogic() {
		DeviceInfo info = device.deviceInfo;
		if (info.lignt_black == 0 && info.lignt_new_logic_nobotton == 0) {
			int lightstatus = info.lightstatus;
			info.lightStatusTemp = lightstatus;
			// Non-long-power devices with function[0] == 1 get two states, 1 or anything else. The
			// other branch maps four states: 1, 0, 2, and all other values.
			if (info.function[0] == 1 && !info.isLongPowerDevice) {
				if (lightstatus == 1) {
					uiHandler.sendEmptyMessage(212);
				} else {
					uiHandler.sendEmptyMessage(231);
				}
			} else if (lightstatus == 1) {
				uiHandler.sendEmptyMessage(212);
			} else if (lightstatus == 0) {
				uiHandler.sendEmptyMessage(213);
			} else if (lightstatus == 2) {
				uiHandler.sendEmptyMessage(231);
			} else {
				uiHandler.sendEmptyMessage(232);
			}
		} else {
			info.lightStatusTemp = info.lightstatus;
			if (info.lightStatusTemp == 1) {
				uiHandler.sendEmptyMessage(212);
			} else {
				uiHandler.sendEmptyMessage(231);
			}
		}
	}

	/**
	 * bs needs at least two elements because bs[1] is always read. When bs[0] is 1, lightmode is
	 * copied into lightstatus. Otherwise only device types 4, 13 and 16 refresh the button, and
	 * lightstatus is left as it was.
	 */
	private void oldLightLogic(byte[] bs) {
		if (bs[0] == 1) {
			DeviceInfo info = device.deviceInfo;
			int lightmode = info.lightmode;
			info.lightstatus = lightmode;
			if (lightmode == 1) {
				uiHandler.sendEmptyMessage(212);
			} else if (lightmode == 0) {
				uiHandler.sendEmptyMessage(213);
			} else {
				uiHandler.sendEmptyMessage(231);
			}
		} else {
			DeviceInfo info = device.deviceInfo;
			int deviceType = info.deviceType;
			if (deviceType == 4 || deviceType == 13 || deviceType == 16) {
				if (info.lightmode == 0) {
					uiHandler.sendEmptyMessage(213);
				} else {
					uiHandler.sendEmptyMessage(231);
				}
			}
		}
		// This runs after the copy above, so it sees the lightstatus that was just set when bs[0]
		// was 1.
		if (bs[1] == 1) {
			if (device.deviceInfo.lightstatus == 0) {
				uiHandler.sendEmptyMessage(210);
			} else {
				uiHandler.sendEmptyMessage(211);
			}
		}
	}

	private boolean eventPlaying;    //事件录像是否正在播放中

	private Timer autoSleepTimer;

	private Dialog textTipDialog;

	private Dialog textTipDialog2;

	private int battery;

	private CameraDevice device;

	private String mDevUID;

	private Timer timeoutTimer;

	private int totalTime = 0;

	private int currentTime = 0;
}
