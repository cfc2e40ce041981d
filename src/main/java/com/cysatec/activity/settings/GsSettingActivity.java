/*
 * Shows a screen for two device sensitivity values, one for driving and one for parking, and sends
 * them to a camera device. The screen reads a uid from the intent and looks up the device, first
 * through MainCameraFragment and then in DeviceDatabase. From the device it takes recordController
 * as the shared settings object. The seek bars write into settings.sdFormatState and
 * settings.ptzState, and both buttons send those values with setIrCut. In onCreate, initData fills
 * the labels and bars from the stored values. In onResume, initCallback attaches the listeners and
 * makes this activity the IoCtrlListenerProxy delegate, whose results pass through a Handler.
 */
package com.cysatec.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;

import app.cache.DeviceDatabase;
import app.command.DeviceAdvancedSettings;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class GsSettingActivity extends BaseActivity implements
		IoCtrlListener {
	private String tag = "demo..VolSettingActivity";
	private CameraDevice deviceContext;
	private DeviceInfo deviceInfo;
	private String uid;
	/**
	 * Filled in by the view binding class; its progress is stored in settings.sdFormatState.
	 */
	@BindView(R.id.drivingSensitivy_seek)
	public SeekBar DrivingSeekBar;
	@BindView(R.id.parkingSensitivy_seek)
	public SeekBar parkingSeekBar;
	@BindView(R.id.parking_tv)
	public TextView parkingTv;
	@BindView(R.id.driving_tv)
	public TextView drivingTv;
	@BindView(R.id.ok_btn)
	public Button okBtn;
	@BindView(R.id.default_btn)
	public Button defaultBtn;
	private List<WifiInfo> wifiList = new ArrayList<>();

	/**
	 * State shared by the listeners and saveSettings: the seek bars write into it and saveSettings
	 * reads from it; if it is null, initData closes the screen.
	 */
	private DeviceAdvancedSettings settings;

	/**
	 * Created with no Looper argument, so it uses the looper of the thread that builds the
	 * activity. Returning false leaves the message unconsumed, so the message's byte data has no
	 * further effect here.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			byte[] data = (byte[]) msg.obj;
			return false;
		}
	});

	/**
	 * Runs on every onResume, so each resume replaces the listeners. initData sets the bars'
	 * progress in onCreate, before these listeners exist, so that first setProgress does not write
	 * back into settings.
	 */
	private void initCallback() {
		IoCtrlListenerProxy.getInstance().setDelegate(this);
		this.parkingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// fromUser is ignored, so any progress change counts, programmatic or not. For
				// example, dragging to 5 sets ptzState to 5 and the label to "5".
				settings.ptzState = progress;
				parkingTv.setText(String.valueOf(progress));
			}
		});
		this.DrivingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Driving bar: progress goes into sdFormatState, and the driving label shows the
				// same number.
				settings.sdFormatState = progress;
				drivingTv.setText(String.valueOf(progress));
			}
		});
		this.okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSettings();
			}

		});
		// Does the same as the OK button: it saves whatever values settings currently holds.
		this.defaultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSettings();
			}

		});
	}

	/**
	 * Lookup order: devices known to MainCameraFragment first, then the local DeviceDatabase if
	 * that returns null.
	 */
	private void initData() {

		uid = getIntent().getStringExtra("uid");
		this.deviceContext = MainCameraFragment.findDevice(uid);
		if(this.deviceContext==null){
			DeviceDatabase database = new DeviceDatabase(this);
			this.deviceContext = database.getDevice(uid);
		}
		if (this.deviceContext != null) {
			this.deviceInfo = this.deviceContext.deviceInfo;
			this.settings = this.deviceContext.recordController;
		}
		// Covers both a device that was not found and a device without recordController. The
		// return stops the lines below from using a null settings object.
		if (this.settings == null) {
			finish();
			return;
		}
		// Labels and bars start from the stored values, with sdFormatState on the driving controls
		// and ptzState on the parking controls.
		this.drivingTv.setText(String.valueOf(this.settings.sdFormatState));
		this.parkingTv.setText(String.valueOf(this.settings.ptzState));
		this.parkingSeekBar.setProgress(this.settings.ptzState);
		this.DrivingSeekBar.setProgress(this.settings.sdFormatState);
	}

	private void initView() {
		setTitle(getString(R.string.gsensor_sensitivity));
	}

	/**
	 * Passes sdFormatState as the first argument and ptzState as the second. The success message
	 * is shown right after the call, without waiting for any reply from the device.
	 */
	private void saveSettings(){
		this.settings.setIrCut(this.settings.sdFormatState,this.settings.ptzState);
		this.getHelper().showMessage(getString(R.string.success));
	}

	/**
	 * Packs the message type and raw bytes into a Message and posts it to handler, so the data is
	 * handled on the handler's looper thread rather than the calling thread.
	 */
	@Override
	public void IOCtrlResultCallback(int sessionId, int avChannel,
									 int msgType, byte[] data, int serial) {
		Message msg = new Message();
		msg.what = msgType;
		msg.obj = data;
		this.handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_gs);
		super.onCreate(savedInstanceState);
		ActivityManager.getAppManager().addActivity(this);
		// initData writes to the bound labels and seek bars, so those fields must be bound by the
		// time it runs after setContentView and super.onCreate.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the DeviceUiListenerProxy delegate is cleared here; the IoCtrlListenerProxy
		// delegate set in initCallback stays as it is.
		DeviceUiListenerProxy.getInstance().setDelegate(null);
	}

	@Override
	protected void onResume() {
		// Listeners are attached before super.onResume, and again on every resume.
		initCallback();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
