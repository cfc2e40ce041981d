/*
 * Lets the user move a camera to another Wi-Fi network. It asks the device for its network list,
 * parses the binary reply into WifiInfo records shown strongest first, and sends the chosen SSID
 * and password back through the device's DeviceAdvancedSettings. Replies arrive on a callback
 * thread and fill the synchronized wifiList; resultHandler brings them to the main thread, closes
 * the wait dialog and runs a 10-second failure timeout. Once a network is picked the list is
 * hidden, and later replies are read as the success or failure of that choice.
 */
package com.cysatec.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.WifiListAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;

import app.cache.DeviceDatabase;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

public class WifiSettingActivity extends BaseActivity implements View.OnClickListener, IoCtrlListener, DeviceUiListener, AdapterView.OnItemClickListener {

	private String logTag = "dev..WifiSettings";

	@BindView(R.id.wifi_lv)
	public ListView wifiLv;
	@BindView(R.id.wifi_list_ll)
	public LinearLayout wifiListLl;
	private WifiListAdapter wifiAdapter;
	@BindView(R.id.edtKey)
	public EditText keyEt;
	@BindView(R.id.btn_ok)
	public TextView btnOk;
	@BindView(R.id.tip_tv)
	public TextView tipTv;
	@BindView(R.id.refresh_wifi_tv)
	public TextView refreshTv;
	/**
	 * Written by IOCtrlResultCallback off the main thread and cleared only by startWifiScan; the
	 * screen only ever shows copies of it.
	 */
	private List<WifiInfo> wifiList = Collections.synchronizedList(new ArrayList<WifiInfo>());
	/**
	 * The adapter's copy; onItemClick indexes it, so positions match the rows on screen.
	 */
	private List<WifiInfo> shownWifiList = new ArrayList<WifiInfo>();

	private CameraDevice cameraInfo;

	private String deviceUid;

	private DeviceInfo deviceInfo;
    private DeviceAdvancedSettings settingPresenter;


	@Override
	protected void onCreate( Bundle savedInstanceState) {
		setContentView(R.layout.activity_device_setting_wifi);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.setting_wifi));
		ActivityManager.getAppManager().addActivity(this);
		initData();
		initView();
	}

	private void initCallback() {
		IoCtrlListenerProxy.getInstance().setDelegate(this);
		DeviceUiListenerProxy.getInstance().setDelegate(this);
	}

	private void initData() {
		deviceUid = getIntent().getStringExtra("uid");
		cameraInfo = MainCameraFragment.findDevice(deviceUid);
		if (cameraInfo == null) {
			cameraInfo = new DeviceDatabase(this).getDevice(deviceUid);
		}
		if (cameraInfo != null) {
			deviceInfo = cameraInfo.deviceInfo;
			settingPresenter = cameraInfo.recordController;  //获取device里面的接口对象
		}
		if (settingPresenter != null) {
			startWifiScan();
		}

	}

	private void initView() {
		setTitle(getString(R.string.page10_dialog_AdvancedSetting));
		wifiAdapter = new WifiListAdapter(this);
		wifiLv.setAdapter(wifiAdapter);
		// The adapter gets copies: the scan reply fills wifiList on the callback thread.
		shownWifiList = new ArrayList<WifiInfo>(wifiList);
		wifiAdapter.setData(shownWifiList);
		wifiLv.setOnItemClickListener(this);

		btnOk.setOnClickListener(this);
		refreshTv.setOnClickListener(this);
	}

	/**
	 * Message 2 is armed as a 10-second timeout before the request goes out; the message 0 sent
	 * after a parsed reply removes it, otherwise the failure toast shows.
	 */
	private void startWifiScan() {
		resultHandler.sendEmptyMessageDelayed(2,10000);
		showWaitDialog();
		wifiList.clear();
		settingPresenter.requestStatusInfo();
	}

	/**
	 * Highest rssi first, e.g. -40 before -70. The comparator never returns 0, and any exception
	 * from the sort is printed and ignored.
	 */
	private void sortWifiList() {
		try {
			Collections.sort(wifiList, new Comparator<WifiInfo>() {
				public int compare(WifiInfo first, WifiInfo second) {
					if (first.rssi > second.rssi) {
						return -1;
					}
					return 1;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any message calls stopAll on the device on the main thread; the Timer in onClick runs on its
	 * own thread, so it reaches this by message.
	 */
	Handler connectHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			cameraInfo.stopAll();
			return false;
		}
	});

	/**
	 * Every message first closes the wait dialog. 0 shows a finished scan, 1 and 2 show a success
	 * or failure toast, 2 also being the scan timeout, and any other code such as 16 only closes
	 * the dialog.
	 */
	Handler resultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissWaitDialog();
			switch (msg.what) {
				case 0:
					resultHandler.removeMessages(2);
					shownWifiList = new ArrayList<WifiInfo>(wifiList);
					wifiAdapter.setData(shownWifiList);
					break;
				case 2:
					getHelper().showMessage(getString(R.string.fail));

					break;
				case 1:
					getHelper().showMessage(getString(R.string.success));

					break;
				default:
					break;
			}
			return false;
		}
	});

	boolean stopped = true;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (settingPresenter == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_ok:
				if (selectedWifi == null) {
					return;
				}
				// Any authMode but 6 needs a password of at least 8 characters, so 'abc' gets the
				// too-short message; with authMode 6 the field is sent as it is, even if empty.
				if (selectedWifi.authMode != 6){
					if(StringUtils.isEmpty(keyEt.getText().toString())){
						getHelper().showMessage(R.string.add_repeat_tip_22);
						return;
					}else{
						if (keyEt.getText().toString().length()<8){
							getHelper().showMessage(R.string.password_tooshort_8);
							return;
						}

					}
				}
				settingPresenter.setOperatorCarriers(selectedWifi.ssid, keyEt.getText().toString(), selectedWifi.authMode);
				tipTv.setText(String.format(getString(R.string.add_repeat_tip_14), selectedWifi.ssid));
				showWaitDialog();
				// Each press starts a new Timer that calls stopAll through connectHandler after 5
				// seconds.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						connectHandler.sendEmptyMessage(0);
					}
				}, 5000);
				break;
			case R.id.refresh_wifi_tv:
				startWifiScan();
				break;
		}
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String did, byte[] dst, byte[] base, String obj) {

	}

	@Override
	public void DeviceStateCallbackToUiInterface(String did, int status) {
		// Returns early when did is not this screen's device or MainCameraFragment.findDevice
		// gives null for it.
		if (!did.equals(deviceUid) || MainCameraFragment.findDevice(did) == null) {
			return;
		}
		// 3, 4 and 5 start a new scan on the main thread through resultHandler, as startWifiScan
		// shows a dialog; every other status calls stopAll.
		switch (status) {
			case 3:
			case 4:
			case 5:
				resultHandler.post(new Runnable() {

					@Override
					public void run() {
						startWifiScan();
					}
				});

				break;
			case 0:
			default:
				connectHandler.sendEmptyMessage(0);
				break;
		}
	}

	@Override
	public void IOCtrlResultCallback(int sessionChannel, int sessionID, int avIOCTRLMsgType, byte[] IOCtrlBuf, int IOCtrlBufSize) {
		// Only type 61 is handled. Byte 5 is a status, and from byte 8 come 7 records of 68 bytes
		// each (7 × 68 = 476). In each record byte 0 is the SSID length, 1 the authMode, 2 the
		// rssi, 3 the valid flag, and the SSID's UTF-8 bytes start at byte 4.
		switch (avIOCTRLMsgType) {
			case 61:
				try {
					int wifiCount = 7;
					int status = IOCtrlBuf[5];
					byte[] buf = new byte[476];
					if (status == 0) {
						// Status 0 only closes the wait dialog, because 16 falls to the default
						// case; parsing still goes on.
						resultHandler.sendEmptyMessage(16);
					}
					// A reply shorter than 484 bytes throws here and is dropped whole by the catch
					// below.
					System.arraycopy(IOCtrlBuf, 8, buf, 0, buf.length);
					boolean connected = false;
					for (int DCMCLID = 0; DCMCLID < wifiCount; DCMCLID++) {
						byte[] dstBuf = new byte[68];
						System.arraycopy(buf, DCMCLID * dstBuf.length, dstBuf, 0, dstBuf.length);
						// Bytes are signed: a length above 127 reads as negative and new byte[]
						// throws, and one above 64 runs past the 68-byte record and throws too;
						// either way the rest of the reply is dropped.
						int keyLenL = dstBuf[0];
						byte[] keyBuf = new byte[keyLenL];
						System.arraycopy(dstBuf, 4, keyBuf, 0, keyBuf.length);
						String wifi_name = new String(keyBuf, "UTF-8");
						int authMode = dstBuf[1];
						// Also signed, so a byte of 0xC4 gives rssi -60.
						int rssi = dstBuf[2];
						int valid = dstBuf[3];
						// Once a network has been picked (list hidden), the records are checked
						// for success, judged from selectedWifi's valid flag and ssid.
						if (wifiListLl.getVisibility() == View.GONE){
							if (selectedWifi != null){
								if(selectedWifi.valid == 2){
									if (wifi_name.equals(selectedWifi.ssid)){
										connected = true;
									}
								}
							}
						}
						// Empty or invalid records are skipped. Because wifiList is cleared only
						// in startWifiScan, a second reply without a new scan adds its records to
						// the first.
						if (keyLenL > 0 && valid > 0 && wifi_name.length() > 0) {
							WifiInfo wifiInfo = new WifiInfo();
							wifiInfo.ssid = wifi_name;
							wifiInfo.rssi = rssi;
							wifiInfo.valid = valid;
							wifiInfo.authMode = authMode;
							wifiList.add(wifiInfo);
						}
						LogUtils.dTag("dev..", "搜索到Wifi列表," + "ssidLen=" + keyLenL + ",ssid=" + wifi_name
								+ ",authMode=" + authMode + ".rssi=" + rssi + ",valid=" + valid);

					}

					// Sent before message 0, so the result toast comes first; 1 or 2 is sent only
					// after a network has been picked.
					if (wifiListLl.getVisibility() == View.GONE && selectedWifi != null) {
						resultHandler.sendEmptyMessage(connected ? 1 : 2);
					}
					sortWifiList();
					resultHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			int result = data.getIntExtra("result", 0);
			LogUtils.dTag(logTag, "onActivityResult result=" + result);
		}

	}

	private WifiInfo selectedWifi;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hiding the list is the switch IOCtrlResultCallback checks before treating later replies
		// as a connection result.
		selectedWifi = shownWifiList.get(position);
		tipTv.setText(String.format(getString(R.string.add_repeat_tip_14), selectedWifi.ssid));
		wifiListLl.setVisibility(View.GONE);
	}


	@Override
	protected void onResume() {
		// Registered on resume and cleared in onPause, so this screen is the delegate only while
		// it is resumed.
		initCallback();
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		resultHandler.removeMessages(2);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DeviceUiListenerProxy.getInstance().setDelegate(null);
		IoCtrlListenerProxy.getInstance().setDelegate(null);
		// Drops the timeout and any queued result; connectHandler and a running Timer are not
		// affected.
		resultHandler.removeCallbacksAndMessages(null);
	}

}
