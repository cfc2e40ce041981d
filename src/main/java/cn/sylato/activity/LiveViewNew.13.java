package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.net.ApiClient;
import app.cache.DeviceDatabase;
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import device.CameraDevice;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.DateUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.FloatingGlViewNew;
import cn.sylato.widget.MoveView;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.z_2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloatSplit;
import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener,
		DeviceUiListener, FileListener,VideoSink, IoCtrlListener, app.callback3.DeviceListListener, TouchListener,
		CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener,
		LongFocusCallbackInterface, CloudLoadCallbackInterface,
		SplitFloatListener,PlayRecordCallback {

	@BindView(R.id.LandQualityBtn)
	public TextView LandQualityBtn;
	@BindView(R.id.aimImg)
	public MoveView aimImg;
	@BindView(R.id.aimLineRl)
	public RelativeLayout aimLineRl;
	@BindView(R.id.aimRl)
	public RelativeLayout aimRl;
	@BindView(R.id.batteryImg)
	public ImageView batteryImg;
	@BindView(R.id.batteryImgFlag)
	public ImageView batteryImgFlag;
	@BindView(R.id.batteryPb)
	public ProgressBar batteryPb;
	@BindView(R.id.batteryTv)
	public TextView batteryTv;
	@BindView(R.id.floatingView3)
	public FloatingGl2View floatingView3;
	@BindView(R.id.landPtzLl)
	public LinearLayout landPtzLl;
	@BindView(R.id.mProgressBar)
	public ProgressBar mProgressBar;
	@BindView(R.id.onlineNumTv)
	public TextView onlineNumTv;
	@BindView(R.id.play_monitor)
	public IjkVideoView play_monitor;
	@BindView(R.id.qualityBtn)
	public TextView qualityBtn;
	@BindView(R.id.reconnectBtn)
	public ImageView reconnectBtn;
	@BindView(R.id.recordBtn)
	public ImageView recordBtn;
	@BindView(R.id.recordFlagLandRl)
	public RelativeLayout recordFlagLandRl;
	@BindView(R.id.recordFlagRl)
	public RelativeLayout recordFlagRl;
	@BindView(R.id.recordLandBtn)
	public ImageView recordLandBtn;
	@BindView(R.id.recordTimeLandTv)
	public TextView recordTimeLandTv;
	@BindView(R.id.recordTimeTv)
	public TextView recordTimeTv;
	@BindView(R.id.timeTv)
	public TextView timeTv;
	@BindView(R.id.topMonitor)
	public GLView topMonitor;
	@BindView(R.id.txtLowPower)
	public TextView txtLowPower;
	@BindView(R.id.wifiImg)
	public ImageView wifiImg;

	private CameraDevice device;
	private DeviceInfo mDevice = null;
	private String mDevUID;
	public FloatingGlViewNew monitorFloatRight;
	public FloatingGlViewNew monitorFloatLeft;

	private boolean isTalk = false;
	private boolean isPlayEvent;
	private boolean isPlayMp4;
	private int onlineNum;//在线人数
	private boolean isCharge = false;
	private int battery;

	private Timer autoSleepTimer; // 每秒发送一次在线时间消息
	private boolean defaultMute;
	public boolean isDisableAim;
	private Dialog textTipDialog;
	private Dialog textTipDialog2;
	/**
	 * Only 0 or 1; switchFloatingViewType flips it.
	 */
	private int FloatingViewType = 0;
	private String defaultPwd = "";
	long popupWindowTime;

	
	/**
	 * The last entry is transparent. Levels at or beyond the last index are clamped to it in
	 * updateWifi, which may replace this table with a 6-entry one for 4G devices.
	 */
	private int[] wiFiViewRec = new int[] { R.mipmap.wifi_00,
			R.mipmap.wifi_01,
			R.mipmap.wifi_02,
			R.mipmap.wifi_03,
			R.mipmap.full_transparent };
	/**
	 * Compared against 2000 in stopRecord and reset to 0 when recording stops.
	 */
	private long recordStartSecCount = 0;

	/**
	 * Any message delivered to this handler reports calibration failure.
	 */
	Handler calibrationTimeout = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			showCalibrationFail();
			return false;
		}
	});

	private void stopCalibrationTimer() {
		// removeCallbacksAndMessages(null) drops every pending timeout. The field is then nulled,
		// so the timeout cannot be used again on this instance.
		if (calibrationTimeout != null) {
			calibrationTimeout.removeCallbacksAndMessages(null);
			calibrationTimeout = null;
		}
	}

	private void stopPlay() {
		// Recording is stopped before the talk and MP4 teardown.
		if (device != null) {
			stopRecord();
			device.startRecord();
			if (isTalk) {
				setTalk();
			}
			stopMp4();
		}
	}

	private void stopPlayMp4() {
		try {
			// Only applies when split_view is 0. Any exception, including a null device, is
			// printed and ignored.
			if (device.deviceInfo.split_view == 0) {
				if (play_monitor != null) {
					play_monitor.P();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopTalk() {
		device.startListening();
		refreshTalkStatus(false);
	}

	private void stopRecord() {
		if (device == null) {
			return;
		}
		if (device.getSession().isRecording()) {
			try {
				// Recordings with recordStartSecCount up to 2000 are discarded: the file is
				// deleted and the failure toast is shown. Longer ones are passed to the media
				// scanner. Either way the record UI is reset afterwards.
				if(recordStartSecCount <= 2000) {
					File file = new File(device.getUid());
					if(file.exists()) {
						file.delete();
						ToastUtils.r(R.string.live_save_record_fail);
					}
				}else{
					// The scan callback does not arrive on the UI thread, so the success toast is
					// posted back through runOnUiThread.
					MediaScannerConnection.scanFile(LiveViewNew.this, new String[]{device.getUid()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							// 显示下载成功
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(LiveViewNew.this, getText(R.string.download_success), 1).show();
								}
							});
						}
					});
				}

				// The counter is cleared before the UI reset, so the next recording starts again
				// from 0 for the 2000 threshold.
				recordStartSecCount = 0 ;
				device.reset();
				recordHandler.removeMessages(0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (recordBtn != null) {
							recordBtn.setBackgroundResource(R.mipmap.record_off);
							recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);
						}
						if (recordTimeTv != null) {
							recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime(0));
							recordTimeTv.setText(AVIOCTRLDEFs.secToTime(0));
						}
						recordFlagRl.setVisibility(View.GONE);
						recordFlagLandRl.setVisibility(View.GONE);
						qualityBtn.setAlpha(1f);
						qualityBtn.setEnabled(true);
						LandQualityBtn.setAlpha(1f);
						LandQualityBtn.setEnabled(true);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void stopMp4() {
		if (isPlayMp4) {
			uiHandler.sendEmptyMessage(200);
		}
	}

	private void stopPlayEvent() {
		if (isPlayEvent) {
			// Both messages go to the same handler, so 204 is handled before 1.
			uiHandler.sendEmptyMessage(204);
			uiHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 交换主画面与分屏悬浮画面的显示模式
	 * @param glViewFloatSplit
	 */
	private void switchFloatingSplitViewType(final GLViewFloatSplit glViewFloatSplit) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both modes are read before either is written, so the main view and the split
				// view swap modes cleanly.
				int floatType = glViewFloatSplit.getRenderer().SHOW_MODE;
				int showMode = topMonitor.getRenderer().SHOW_MODE;
				topMonitor.setShowMode(floatType);
				topMonitor.getRenderer().showViewMode();
				glViewFloatSplit.getRenderer().setShowMode(showMode);
				glViewFloatSplit.getRenderer().showViewMode();
				// Time labels are hidden in mode 1. In other modes they are shown only while
				// isPlaying reports false, and otherwise left as they are.
				if(topMonitor.getRenderer().SHOW_MODE == 1){
					timeTv.setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						timeTv.setVisibility(View.VISIBLE);
					}
				}

				if(monitorFloatLeft.getGLViewFloat().getRenderer().SHOW_MODE == 1){
					monitorFloatLeft.getSplitTimeTv().setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						monitorFloatLeft.getSplitTimeTv().setVisibility(View.VISIBLE);
					}
				}
				if(monitorFloatRight.getGLViewFloat().getRenderer().SHOW_MODE == 1){
					monitorFloatRight.getSplitTimeTv().setVisibility(View.GONE);
				}else{
					if (!LiveViewNew.isPlaying(LiveViewNew.this)) {
						monitorFloatRight.getSplitTimeTv().setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 在两种悬浮显示类型之间切换主画面与悬浮画面的显示模式
	 */
	private void switchFloatingViewType(){
		z_2.j("guo..", String.format("onDoubleClick,isPlayEvent=%s,isPlayMp4=%s,FloatingViewType=%s", isPlayEvent, isPlayMp4, FloatingViewType));
		// FloatingViewType only toggles between 0 and 1. Each branch gives the main view and the
		// floating view complementary modes, resets cam_scale to 1 and recentres the main view.
		if (FloatingViewType == 0) {
			FloatingViewType = 1;
			if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
				topMonitor.setShowMode(0);
				topMonitor.showPosition(1);
				floatingView3.getGLViewFloat().setShowMode(4);
				if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
					topMonitor.setScale(true);
				} else {
					topMonitor.setScale(false);
				}
			} else {
				if (device.deviceInfo.vrexttype == 4) {
					topMonitor.setShowMode(1);
					floatingView3.getGLViewFloat().setShowMode(4);
				} else {
					topMonitor.setShowMode(4);
					floatingView3.getGLViewFloat().setShowMode(1);
					topMonitor.setScale(true);
				}
			}
			topMonitor.getRenderer().cam_scale = 1;
			topMonitor.moveCenter();
			// The aim overlay shows only in type 1, and only when aimImg is enabled, ptz is
			// non-zero and aim is not disabled.
			if (aimImg.isEnabled == true && (device.deviceInfo.ptz != 0) && !isDisableAim) {
				floatingView3.setAimshow(true);
			} else {
				floatingView3.setAimshow(false);
			}
			floatingView3.getGLViewFloat().getRenderer().cam_scale = 1;
            // The PTZ panel is changed only during live view, not event or MP4 playback, and only
            // when ptz is 1.
            if(!isPlayEvent && !isPlayMp4){
                if(device.deviceInfo.ptz == 1){
                    landPtzLl.setVisibility(View.VISIBLE);
                    aimRl.setVisibility(View.INVISIBLE);
                    aimLineRl.setVisibility(View.INVISIBLE);
                }
            }
		} else {
			FloatingViewType = 0;
			if (DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
				topMonitor.setShowMode(0);
				topMonitor.showPosition(4);
				floatingView3.getGLViewFloat().setShowMode(1);
				if (DeviceCapabilities.isVrType7Or9(device.deviceInfo)) {
					topMonitor.setScale(false);
				} else {
					topMonitor.setScale(true);
				}
			} else {
				if (device.deviceInfo.vrexttype == 4) {
					topMonitor.setShowMode(4);
					floatingView3.getGLViewFloat().setShowMode(1);
					topMonitor.setScale(true);
				} else {
					topMonitor.setShowMode(1);
					floatingView3.getGLViewFloat().setShowMode(4);
					topMonitor.setScale(false);
				}
			}
			topMonitor.getRenderer().cam_scale = 1;
			topMonitor.moveCenter();
			floatingView3.getGLViewFloat().getRenderer().cam_scale = 1;
			floatingView3.setAimshow(false);
            if(!isPlayEvent && !isPlayMp4) {
                if (device.deviceInfo.ptz == 1) {
                    landPtzLl.setVisibility(View.GONE);
                }
            }
		}
	}

	static boolean getDefaultMute(LiveViewNew lvn) {
		return lvn.defaultMute;
	}

	static Dialog getTextTipDialog(LiveViewNew lvn) {
		return lvn.textTipDialog;
	}

	static void callInitAimImg(LiveViewNew lvn) {
		lvn.initAimImg();
	}

	/**
	 * Converts milliseconds to mm:ss, truncating fractions of a second. Minutes are not wrapped at
	 * 60: 65,999 gives "01:05", and 3,725,000 gives "62:05".
	 */
	private String timeData(int a) {
		a /= 1000;
		int c = 0;
		c = a / 60;
		String time = "";
		if (c < 10) {
			time = "0" + c + ":";
		} else {
			time = c + ":";
		}
		a = a % 60;
		if (a < 10) {
			time = time + "0" + a;
		} else {
			time = time + a;
		}
		return time;
	}

	static String getDefaultPwd(LiveViewNew lvn) {
		return lvn.defaultPwd;
	}

	static Dialog getTextTipDialog2(LiveViewNew lvn) {
		return lvn.textTipDialog2;
	}

	static void callInitPagerView(LiveViewNew lvn) {
		lvn.initPagerView();
	}

	private void updateAlexaStatus() {
		ApiClient apiClient = ApiClient.getInstance();
		AlexaJsonBean.AlexaUst ust = new AlexaJsonBean().new AlexaUst();
		ust.setDevice_uid(device.getDeviceUid());
		ust.setToken(getHelper().getConfig("TOKEN"));
		apiClient.getAlexaStatus(this, ust, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				z_2.j("guo..", "updateAlexaStatus response:" + response.toString());
				// Any non-zero code leaves the cached alexaStatus unchanged. A failed request only
				// dismisses the wait dialog.
				if (response.optInt("code") == 0) {
					String json = response.toString();
					AlexaJsonBean.AlexaUst.Resp resp = new Gson().fromJson(json, AlexaJsonBean.AlexaUst.Resp.class);
					LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.alexaStatus = resp.getData().getAlexa_status();
				}
			}
		});
	}

	private void updateDeviceIccid(final String iccid) {
		ApiClient apiClient = ApiClient.getInstance();
		DeviceEditBean bean = new DeviceEditBean();
		bean.setToken(getHelper().getConfig("TOKEN"));
		bean.setDevice_uid(mDevUID);
		bean.setIcc_id(iccid);
		apiClient.updateDevice(this, bean, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				z_2.j("guo..", "updateDevice response:" + error.getMessage());
				super.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json = new String(responseBody);
				z_2.j("guo..", "updateDeviceIccid:" + json);
				try {
					// A body that is not JSON, or has no "code", throws and is caught below, so
					// nothing is updated.
					int code = new JSONObject(json).getInt("code");
					// Codes 0 and 10010 are both treated as success here. The in-memory iccid and
					// import flag are updated for both, and message 2 is sent before the import
					// flag is read.
					if (code == 0 || code == 10010) {
						DeviceEditBean.Result result = new Gson().fromJson(json, DeviceEditBean.Result.class);
						LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(2);
						boolean importX = result.getData().isImportX();
						LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.iccid = iccid;
						LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.isImport = importX;
						if (!importX) {
							LiveViewNew.onDeviceNotImported(LiveViewNew.this);
						} else {
							LiveViewNew.getDevice(LiveViewNew.this).setImported(true);
						}
						// 仅在 code 为 0 时写入本地数据库
						if (code == 0) {
							new DeviceDatabase(LiveViewNew.this)
									.updateDevice(LiveViewNew.getDevUid(LiveViewNew.this), LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.nickName,
									LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.viewPassword, 1,
									LiveViewNew.getDevice(LiveViewNew.this).deviceInfo.zoneid, iccid, importX);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void updateLog(String reasonType, String tip, Boolean commandTimeout, String command, Integer sendResult, Integer operationResult) {
		try {
			HashMap<String, String> map = new HashMap<>();
			map.put("uid", mDevUID);
			map.put("reason_type", reasonType);
			// The JSON is built by hand. tip and command are placed inside quotes without
			// escaping. Null Boolean or Integer arguments print as null, which gives JSON null,
			// for example "CommandTimeout":null. The whole string is URL-encoded as UTF-8 before
			// upload, and any failure is only printed.
			String logExtra = String.format("{\"battery\":%s,\"tip\":\"%s\",\"commend\":\"%s\",\"CommandTimeout\":%s,\"CommandSendResult\":%s,\"commandOperationResult\":%s,\"warningTime\":%s}",
					battery, tip, command, commandTimeout, sendResult, operationResult, popupWindowTime);
			map.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
			map.put("extra_info", URLEncoder.encode(logExtra, "UTF-8"));
			map.put("_e", "popup_window");
			Log.d("guo..", "logExtra=" + logExtra);
			ApiClient.getInstance().uploadLog(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateOnlineNum() {
		// A count of 0 or less leaves the previous text in place.
		if (onlineNum > 0) {
			onlineNumTv.setText(String.valueOf(onlineNum));
		}
	}

	private void updateOnlineTime() {
		Log.d("guo..", "updateOnlineTime=" + autoSleepTimer);
		// The timer is created only once. It fires every 1000 ms after an initial 1000 ms delay on
		// its own thread, so work is handed to uiHandler as message 227. Calls made while it runs
		// do nothing.
		if (autoSleepTimer == null) {
			autoSleepTimer = new Timer();
			autoSleepTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (LiveViewNew.getUiHandler(LiveViewNew.this) != null) {
						LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(227);
					}
				}
			}, 1000, 1000);
		}
	}

	private void updatePower() {
		// Devices with long_power == 1 never show the battery area.
		if (device.deviceInfo.long_power == 1) {
			return;
		}
		if (findViewById(R.id.battery_rl).getVisibility() == View.GONE) {
			findViewById(R.id.battery_rl).setVisibility(View.VISIBLE);
		}
		// hardware_pkg 0 to 18 with battery 0, or 23 while the progress bar is visible, hides the
		// battery icon and low-power text.
		int hardwarePkg = mDevice.hardware_pkg;
		if ((hardwarePkg < 19 && hardwarePkg >= 0 && battery == 0)
				|| (hardwarePkg == 23 && mProgressBar.getVisibility() == View.VISIBLE)) {
			batteryImg.setVisibility(View.GONE);
			txtLowPower.setVisibility(View.GONE);
			return;
		}
		if (batteryImg.getVisibility() == View.GONE) {
			batteryImg.setVisibility(View.VISIBLE);
		}
		// A zero reading keeps the last shown level and skips the stored deviceInfo update.
		if (battery == 0) {
			return;
		}
		batteryPb.setProgress(battery);
		batteryTv.setText(String.valueOf(battery));
		DeviceInfo deviceInfo = device.deviceInfo;
		deviceInfo.battery = battery;
		deviceInfo.battery_flag = isCharge;
		if (isCharge) {
			batteryImg.setBackgroundResource(R.mipmap.you00);
			batteryImgFlag.setVisibility(View.VISIBLE);
			setSeekBarColor(getResources().getColor(R.color.color_green));
			if (txtLowPower.getVisibility() == View.VISIBLE) {
				txtLowPower.setVisibility(View.GONE);
			}
		} else {
			batteryImgFlag.setVisibility(View.GONE);
			// At 10 or below, the low-power text appears only when neither the progress bar nor
			// the reconnect button is visible, so it never overlaps them.
			if (battery <= 10) {
				if (txtLowPower.getVisibility() == View.GONE && mProgressBar.getVisibility() == View.GONE
						&& reconnectBtn.getVisibility() == View.GONE) {
					txtLowPower.setVisibility(View.VISIBLE);
					setSeekBarColor(getResources().getColor(R.color.red));
				}
			} else {
				if (txtLowPower.getVisibility() == View.VISIBLE) {
					txtLowPower.setVisibility(View.GONE);
				}
				setSeekBarColor(getResources().getColor(R.color.tab_text_color_nor));
			}
			batteryImg.setBackgroundResource(R.mipmap.you00);
		}
		// The PIR frequency check runs only on battery, not while charging.
		if (!isCharge) {
			checkFreqPir(battery);
		}
	}

	/**
	 * The clamp runs before the 4G table swap, so it uses the current table length. With the
	 * 5-entry Wi-Fi table, level 4 or higher shows the transparent icon. The length check of 6
	 * makes the 4G swap happen only once.
	 */
	private void updateWifi() {
		if (wifiImg != null) {
			if (device != null) {
				int level = device.getSignalLevel();
				if (level >= wiFiViewRec.length) {
					level = wiFiViewRec.length - 1;
				}
				// 4G 设备使用信号格图标
				if (device.deviceInfo.is4GDevice && wiFiViewRec.length != 6) {
					wiFiViewRec = new int[] { R.mipmap.signal_00, R.mipmap.signal_01, R.mipmap.signal_02,
							R.mipmap.signal_03, R.mipmap.signal_04, R.mipmap.full_transparent };
				}
				wifiImg.setBackgroundResource(wiFiViewRec[level]);
			}
		}
	}


}
