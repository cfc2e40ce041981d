package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;
import java.util.TimerTask;

import app.device.PlayRecordCallback;
import app.callback3.TouchListener;
import app.callback3.SplitFloatListener;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.DeviceListListener;
import device.CameraDevice;

/**
 * Live view for one CameraDevice. It draws frames from two sensors into several GL views, chosen
 * by split_view, vrexttype, orientation and FloatingViewType.
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements
		ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener,
		FileListener, VideoSink, IoCtrlListener, DeviceListListener,

		TouchListener, CloudDownloadListener 
		
		,CloudVideoAdapter.onSwipeListener,View.OnClickListener,TimelineListener,LongFocusCallbackInterface,CloudLoadCallbackInterface,SplitFloatListener,PlayRecordCallback
{


	@BindView(R.id.topMonitor)
	public GLView topMonitor;

	@BindView(R.id.monitorVertical)
	public GLViewVertical monitorVertical;

	@BindView(R.id.diagnosisTv)
	public TextView diagnosisTv;
	@BindView(R.id.mProgressBar)
	public ProgressBar mProgressBar;

	@BindView(R.id.reconnectBtn)
	public ImageView reconnectBtn;



	@BindView(R.id.monitor)
	public GLView monitor;

	@BindView(R.id.monitorSplitRl)
	public RelativeLayout monitorSplitRl;

	@BindView(R.id.leftMonitor)
	public GLView leftMonitor;

	@BindView(R.id.rightMonitor)
	public GLView rightMonitor;

	@BindView(R.id.floatingView3)
	public FloatingGl2View floatingView3;

	/**
	 * Not bound by BindView. It must be set before a split_view == 1 frame arrives, because
	 * updateSensor0YUV reads its visibility with no null check.
	 */
	public FloatingGlViewNew monitorFloatLeft;

	private GLView glViewFloatLeft;

	public FloatingGlViewNew monitorFloatRight;

	private GLView glViewFloatRight;

	private boolean isReceiveFrame;


	private CameraDevice device;


	private boolean lockStatus;

	/**
	 * In landscape for vrexttype 8 and 9, this picks which sensor goes to floatingView3 and which
	 * to topMonitor. Type 9 uses the opposite mapping from type 8.
	 */
	private int FloatingViewType = 0;

	private String lockPwd;

	private boolean isLockOpen = false;//是否设置过锁的密码

	public void unLock (View v){
		if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_lock)){
			// The state is flipped before the command is sent, and the dialog path sends the new
			// value.
			lockStatus = !lockStatus;
			int isLock = lockStatus?1:0;
			if (isLockOpen){
				device.recordController.sendLockCommand(isLock, lockPwd);
			}else {
				DialogUtil.getInstance().showLockPwdEditTipDialog(this, getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
					@Override
					public void cancel() {
						
					}

					@Override
					public void commit() {}

					@Override
					public void commit(String pwd) {
						lockPwd =pwd;
						// Reads lockStatus when the dialog is committed, not when it opened.
						device.recordController.sendLockCommand(lockStatus?1:0,lockPwd);
					}
				});
			}
			
		}
	}

	@Override
	public void updateYUV(int arg0, int arg1, byte[] arg2, final int arg3) {
	}
	


	@Override
	public void updateSensor0YUV(final int arg0, final int arg1, final byte[] arg2,  final int arg3) {

		// In split mode one frame feeds every visible view, so the left and right panes show the
		// same picture.
		if (device.deviceInfo.split_view == 1) {//split_view=1:分屏设置生效
			if (monitorSplitRl.getVisibility() == View.VISIBLE) {
								leftMonitor.update(arg0, arg1, arg2, 0x13);
								rightMonitor.update(arg0, arg1, arg2, 0x13);
			}
			if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.update(arg0, arg1, arg2, 0x13);
			}

			if (monitorFloatLeft.getVisibility() == View.VISIBLE) {
								glViewFloatLeft.update(arg0, arg1, arg2, 0x13);
			}
			if (monitorFloatRight.getVisibility() == View.VISIBLE) {
								glViewFloatRight.update(arg0, arg1, arg2, 0x13);
			}

			if (floatingView3 != null&&floatingView3.getVisibility() == View.VISIBLE) {

				// The floating view is given the device lazily on the first frame it draws, and
				// only once, while getDevice() is still null.
				if (floatingView3.getGLViewFloat().getDevice() == null) {
					floatingView3.getGLViewFloat().setDevice(device);
					floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
				}
				floatingView3.getGLViewFloat().update(arg0, arg1, arg2, 0x13);
			}
		} else {


			// types 8 and 9 also stream a second sensor (see updateSensor1YUV)
			if (device.deviceInfo.vrexttype == 8 || device.deviceInfo.vrexttype == 9) {
				// In portrait this sensor goes to topMonitor and sensor 1 goes to monitor.
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// 纵屏 The UI is displayed vertically

					if ( topMonitor.getVisibility() == View.VISIBLE) {
										topMonitor.setShowMode(0);
										topMonitor.update(arg0,  arg1, arg2, 0x13);

					}

				} else {
					// 横屏 Horizontal screen

					if (device.deviceInfo.vrexttype == 8) {
						if (FloatingViewType == 0) {

							if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
								floatingView3.getGLViewFloat().setShowMode(0);
								if (floatingView3.getGLViewFloat().getDevice() == null) {
									floatingView3.getGLViewFloat().setDevice(device);
									floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
								}
								floatingView3.getGLViewFloat().update(arg0,  arg1, arg2, 0x13);
							}
						}else {
							if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.setShowMode(0);
								// The scale flag is set on every frame because topMonitor may show
								// either sensor. For type 8, sensor 0 is scaled and sensor 1 is
								// not; type 9 is the reverse.
								boolean isScale = true;
								topMonitor.setScale(isScale);
								topMonitor.update(arg0, arg1, arg2, 0x13);
							}
						}
					} else if (device.deviceInfo.vrexttype == 9) {

						if (FloatingViewType == 1) {
							if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
								floatingView3.getGLViewFloat().setShowMode(0);
								if (floatingView3.getGLViewFloat().getDevice() == null) {
									floatingView3.getGLViewFloat().setDevice(device);
									floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
								}
								floatingView3.getGLViewFloat().update(arg0,  arg1, arg2, 0x13);
							}
						}else {
							if ( topMonitor.getVisibility() == View.VISIBLE) {
								topMonitor.setShowMode(0);
								boolean isScale = false;
								topMonitor.setScale(isScale);
								topMonitor.update(arg0,  arg1, arg2, 0x13);
							}
						}
					}
				}

			} else {

				if (monitor.getVisibility() == View.VISIBLE) {


										// Single-sensor devices pass the second dimension halved
										// by integer division, so 1440 becomes 720 and 1081
										// becomes 540.
										monitor.update(arg0,  arg1/2, arg2, 0x13);

				}
				if (topMonitor.getVisibility() == View.VISIBLE) {
									topMonitor.update(arg0,  arg1/2, arg2, 0x13);
				}
				if (floatingView3 != null&&floatingView3.getVisibility() == View.VISIBLE) {

									if (floatingView3.getGLViewFloat().getDevice() == null) {
										floatingView3.getGLViewFloat().setDevice(device);
										floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
									}
									floatingView3.getGLViewFloat().update(arg0,  arg1/2, arg2, 0x13);
				}

			}
		}
		// Only sensor 0 frames set this, and FullScreenClickListener ignores clicks until it is
		// true.
		isReceiveFrame = true;

	}

	@Override
	public void updateSensor1YUV(int arg0, int arg1, byte[] arg2, int arg3) {

		if (device.deviceInfo.vrexttype == 8||device.deviceInfo.vrexttype == 9) {

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// The UI is displayed vertically
				if (monitor.getVisibility() == View.VISIBLE) {
					monitor.setShowMode(0);

					monitor.update(arg0,  arg1, arg2, 0x13);
				}


				z_2.j("LiveViewNew", " monitor 111 " + monitor.getVisibility());
				z_2.j("LiveViewNew", " monitor 222 " + monitorVertical.getVisibility());
				// Needs glViewFloatLeft and glViewFloatRight to be non-null even in portrait.
				z_2.j("LiveViewNew", " monitor 333 " + glViewFloatLeft.getVisibility());
				z_2.j("LiveViewNew", " monitor 444 " + glViewFloatRight.getVisibility());
				z_2.j("LiveViewNew", " monitor 555 " + topMonitor.getVisibility());
				z_2.j("LiveViewNew", " monitor 666 " + leftMonitor.getVisibility());
				z_2.j("LiveViewNew", " monitor 777 " + rightMonitor.getVisibility());
				z_2.j("LiveViewNew", " monitor 888 " + monitorSplitRl.getVisibility());





			} else {
				// 横屏 Horizontal screen
				if (device.deviceInfo.vrexttype == 8) {

					// For one FloatingViewType each sensor goes to a different view, so one sensor
					// never overwrites the other.
					if (FloatingViewType == 1) {//浮屏
						if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {

							floatingView3.getGLViewFloat().setShowMode(0);
							if (floatingView3.getGLViewFloat().getDevice() == null) {
								floatingView3.getGLViewFloat().setDevice(device);
								floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
							}

							floatingView3.getGLViewFloat().update(arg0,  arg1, arg2, 0x13);
						}
					}else {//主屏
						if ( topMonitor.getVisibility() == View.VISIBLE) {
							topMonitor.setShowMode(0);

							boolean isScale = false;
							topMonitor.setScale(isScale);
							topMonitor.update(arg0,  arg1, arg2, 0x13);
						}
					}

				} else if (device.deviceInfo.vrexttype == 9) {

					if (FloatingViewType == 0) {
						if (floatingView3 != null && floatingView3.getVisibility() == View.VISIBLE) {
							floatingView3.getGLViewFloat().setShowMode(0);
							if (floatingView3.getGLViewFloat().getDevice() == null) {
								floatingView3.getGLViewFloat().setDevice(device);
								floatingView3.getGLViewFloat().attachDevice(device.deviceInfo);
							}
							floatingView3.getGLViewFloat().update(arg0,  arg1, arg2, 0x13);
						}
					}else {
						if ( topMonitor.getVisibility() == View.VISIBLE) {
							topMonitor.setShowMode(0);

							boolean isScale = true;
							topMonitor.setScale(isScale);
							topMonitor.update(arg0,  arg1, arg2, 0x13);
						}
					}
				}
			}
		}
	}





	@Override
	public void onClick(View v) {
		// No command is sent for any button without the PTZ permission. The codes are 6 left, 3
		// right, 1 up, 2 down.
		if (PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_ptz)) {
			switch (v.getId()) {
				case R.id.ptz_left_btn:
					device.recordController.sendPtzCommand(6);
					break;
				case R.id.ptz_right_btn:
					device.recordController.sendPtzCommand(3);
					break;
				case R.id.ptz_up_btn:
					device.recordController.sendPtzCommand(1);
					break;
				case R.id.ptz_down_btn:
					device.recordController.sendPtzCommand(2);
					break;
			}
		}
	}
	
	
	
	class FullScreenClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			try {
				if(isReceiveFrame){

					// On a pad in landscape, the full-screen button closes the activity instead of
					// rotating.
					if(UbiaApplication.isSupportPad&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
						finish();
					} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}


				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	class ConnectTimeoutTask extends TimerTask{

		@Override
		public void run() {
			// TimerTask runs off the UI thread, so the view changes are posted to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					reconnectBtn.setVisibility(View.VISIBLE);
					// The diagnosis hint is shown only outside AP mode and when the device status
					// is 0.
					if ((!isApMode())&&(device.deviceInfo.status == 0)){
						diagnosisTv.setVisibility(View.VISIBLE);
					}
					mProgressBar.setVisibility(View.GONE);
				}
			});
		}
	}

}
