package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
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
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.j_2;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import device.CameraDevice;
import app.device.PlayRecordCallback;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements
		ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, 
		DeviceUiListener, FileListener, VideoSink,
		IoCtrlListener, DeviceListListener, TouchListener,CloudDownloadListener,CloudVideoAdapter.onSwipeListener,View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback{
	@BindView
	public ImageView lightBtn;
	@BindView
	public RelativeLayout fullBtn;
	@BindView
	public RelativeLayout ptzPanelBtn;
	private DeviceInfo mDevice = null;
	private String mDevUID;
	private CameraDevice device;
	private NetBroadcastReceiver receiver;
	@BindView
	public ImageView reconnectBtn;
	private SurfaceHolder holder;
	@BindView
	public GLView monitor;
	@BindView
	public TextView backLiveTv;
	@BindView
	public RelativeLayout downloadBtn;
	@BindView
	public PhotoView photoIv;
	@BindView
	public IjkVideoView play_monitor;
	private boolean isReceiveFrame;
	@BindView
	public TextView diagnosisTv;
	private boolean isPlayEvent;
	@BindView
	public RelativeLayout ctrlBar;
	@BindView
	public LinearLayout landRightLl;
	@BindView
	public ProgressBar mProgressBar;
	public FloatingGlViewNew monitorFloatLeft;
	public FloatingGlViewNew monitorFloatRight;
	private GLView glViewFloatLeft;
	private GLView glViewFloatRight;
	private boolean isCharge = false;
	private boolean isPlayMp4;
	private boolean extFuntion;
	private int isLiveControl;
	private float tX;
	private float tY;
	private String mp4Path;
	private boolean isLockOpen = false;
	private boolean isSettingVol;
	private boolean isSettingBri;
	private boolean isSettingBack;
	private int firstEventTime;
	//云播 事件列表 1、云存回放；2、事件回放
	private int eventListType = 1;
	private LiveEventListFragment liveEventListFragment;
	private int eventStartTime;
	@BindView
	public ImageView jiaozhunImg;
	private boolean isApMode;
	private  boolean eventPlaying;
	private String lockPwd;
	private  boolean lockStatus;
	private Dialog textTipDialog;
	private Dialog showComfirmDialog;
	private Dialog showComfirmDialog2;
	private Dialog textTipDialog2;
	private boolean isDownloadTimeline;
	private boolean onSeekbar = false;
	private String defaultPwd = "";
	@BindView
	public FloatingGl2View floatingView3;
	@BindView
	public GLView topMonitor;
	private long recordStartSecCount = 0L;
	private boolean isHorizontal;
	private Dialog seekEventRecordOvertimeDialog;
	private boolean isPlaying;
	private boolean isSeekBarClick;
	private boolean isTalk = false;
	// Works out the next light state from the device's reply, updates the UI and sends it to the device
	private void OldLightBtnLightLogic(int lightstatus , byte[] data) {
		int mode = 0;
		if (data[0] == 1) {
			if (lightstatus != 0) {
				if ((this.device.deviceInfo.deviceType != 16) && this.device.deviceInfo.deviceType != 4
						&& this.device.deviceInfo.deviceType != 13) {
					this.uiHandler.sendEmptyMessage(213);
					lightstatus = 0;
				} else if (lightstatus == 2) {
					this.uiHandler.sendEmptyMessage(213);
					lightstatus = 0;
				} else {
					this.uiHandler.sendEmptyMessage(231);
					lightstatus = 2;
				}
				mode = 1;
			} else {
				this.uiHandler.sendEmptyMessage(212);
				lightstatus = 1;
				mode = 1;
			}
		} else if (data[0] == 0) {
			if ((this.device.deviceInfo.deviceType != 16) && this.device.deviceInfo.deviceType != 4
					&& this.device.deviceInfo.deviceType != 13) {
				// Only data[1] == 1 toggles here. Otherwise the old state is stored and sent again
				// with mode 0, as mode stays 0 in this branch.
				if (data[1] == 1) {
					if (lightstatus == 0) {
						this.uiHandler.sendEmptyMessage(211);
						lightstatus = 1;
					} else {
						this.uiHandler.sendEmptyMessage(210);
						lightstatus = 0;
					}
				}
			} else if (lightstatus != 0) {
				this.uiHandler.sendEmptyMessage(213);
				lightstatus = 0;
				mode = 1;
			} else {
				this.uiHandler.sendEmptyMessage(231);
				lightstatus = 1;
				mode = 1;
			}
		}
		// Stored and sent on every path, even when the state did not change.
		this.device.deviceInfo.lightstatus = lightstatus;
		this.device.recordController.setLight(lightstatus, mode);
	}
	private void autoFocus(){
		this.device.recordController.autoFocus();
		jiaozhunImg.setVisibility(View.VISIBLE);
		// Hides the calibration image 3000 ms after autofocus is requested, on the uiHandler
		// thread.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jiaozhunImg.setVisibility(View.GONE);
			}
		}, 3000L);
	}
	private  void backLive(){
		try{
			// Only a GONE spinner is shown, so an INVISIBLE one is left as it is.
			if(mProgressBar.getVisibility() == View.GONE){
				z_2.j("guo..","显示刷新 ////222,isPlayEvent=" + isPlayEvent);
				mProgressBar.setVisibility(View.VISIBLE);
			}
			downloadBtn.setVisibility(View.GONE);
			backLiveTv.setVisibility(View.INVISIBLE);
			reconnectBtn.setVisibility(View.GONE);
			diagnosisTv.setVisibility(View.GONE);
			photoIv.setVisibility(View.GONE);
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lightBtn.setVisibility(View.VISIBLE);
			}
			if(isPlayEvent) {
				uiHandler.sendEmptyMessage(204);
			}
			// When an mp4 is playing or talk is active, message 200 goes out and ctrlBar is not
			// shown here.
			if(isPlayMp4 || device.isTalking()){
				uiHandler.sendEmptyMessage(200);
			}else{
				ctrlBar.setVisibility(View.VISIBLE);
			}
			if(device.deviceInfo.timeline == 1 && liveEventListFragment != null){
				liveEventListFragment.getEventBitmap(null);
			}
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				if(device.deviceInfo.ptz == 1){
					ptzPanelBtn.setVisibility(View.VISIBLE);
				}
			}else {
				if(device.deviceInfo.ptz == 1){
					// With split_view, both float monitors appear. Otherwise the single floating
					// view is used.
					if(device.deviceInfo.split_view == 1){
						monitorFloatLeft.setVisibility(View.VISIBLE);
						monitorFloatRight.setVisibility(View.VISIBLE);
						topMonitor.setVisibility(View.VISIBLE);
					}else{
						floatingView3.showFloatView();
						topMonitor.setVisibility(View.VISIBLE);
					}
				}
				landRightLl.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	private void changeEventList(){
		// Type 1 loads cloud recordings, and any other value loads events.
		if(eventListType == 1){
			getCloudSave();
		}else{
			getEvent();
		}
	}
	private void changeVrView(boolean isFull){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		if (isFull) {
			ViewGroup.LayoutParams params = monitor.getLayoutParams();
			// Full mode uses the screen width for both sides, so 1080 px gives a 1080×1080 view.
			params.height = isFull ? metric.widthPixels : metric.widthPixels / 16 * 9;
			params.width = metric.widthPixels;
			monitor.setLayoutParams(params);

			ViewGroup.LayoutParams params2 = play_monitor.getLayoutParams();
			params2.height = isFull ? metric.widthPixels : metric.widthPixels / 16 * 9;
			params2.width = metric.widthPixels;
			play_monitor.setLayoutParams(params2);
			fullBtn.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams params = monitor.getLayoutParams();
			params.width = metric.widthPixels;
			// Integer division runs first: 1080 / 16 = 67, times 9 = 603 px high.
			params.height = metric.widthPixels / 16 * 9;
			if(device.deviceInfo.vrexttype == 4) {
				// vrexttype 4 doubles the height, so 1080 px gives 1206 px.
				params.height = metric.widthPixels / 16 * 9 * 2;
			}
			monitor.setLayoutParams(params);

			ViewGroup.LayoutParams params2 = play_monitor.getLayoutParams();
			params2.width = metric.widthPixels;
			params2.height = metric.widthPixels / 16 * 9;
			if(device.deviceInfo.vrexttype == 4) {
				params2.height = metric.widthPixels / 16 * 9 * 2;
			}
			play_monitor.setLayoutParams(params2);
			if(device.deviceInfo.vrexttype == 4) {
				// INVISIBLE keeps the button's space in the layout while hiding it.
				fullBtn.setVisibility(View.INVISIBLE);
			}else {
				fullBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 刷新云播进度
	 */
	private Handler mp4SeekHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message out) {
			switch (out.what) {
				case 31:
					//刷新进度条
					refreshSeekBar();
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	private int totalTime = 0;
	private void checkFreqPir(int percent) {
		z_2.j("LiveViewNew", "is_freq_pir = " + device.deviceInfo.is_freq_pir + " " +mDevUID + " " + device + " " +j_2.f().i(getKeyWeek()));
		// Runs only while the weekly key does not hold "true". Both prompts set it with a lifetime
		// of 3600 * 24 * 7 = 604800, so one prompt shows per period.
		if (device != null && device.deviceInfo.is_freq_pir != null
				&& device.deviceInfo.owner == 1
				&& device.deviceInfo.is_freq_pir && !"true".equals(j_2.f().i(getKeyWeek()))) {
			// The warning threshold is checked first. Its getKeyONC flag is never cleared here, so
			// the warning dialog shows once, and later low levels fall through to the info check.
			if (percent <= getHelper().getIntConfig("freq_pir_battery_warn") && !getHelper().getBooleanConfig(getKeyONC(), false)) {
				j_2.f().p(getKeyWeek(), "true", 3600 * 24 * 7);
				getHelper().saveConfig(getKeyONC(), true);
				showPIRtipDialog(true);
			} else if (percent <= getHelper().getIntConfig("freq_pir_battery_info")){
				j_2.f().p(getKeyWeek(), "true", 3600 * 24 * 7);
				showPIRtipDialog(false);
			}
		}
	}
	private void checkICCID(String iccid){
		// An empty iccid only enables recording, with no dialog.
		if(StringUtils.isEmpty(iccid)){
			this.device.setRecording(true);
		}else{
			// Non-imported devices on ourSim get the expiry notice whatever iccid is reported.
			if(device.deviceInfo.ourSim == 1 && device.deviceInfo.isImport == false){
				showFlowAlert(getString(R.string.flow_has_expired_tip));
			}else if(!iccid.equals(device.deviceInfo.iccid)){
				updateDeviceIccid(iccid);
			}else{
				showIccidInvalid();
			}
		}
	}
}
