/*
 * Carries out the last step of adding a camera. It sends the Wi-Fi details to the device, waits
 * for the device to come online, pushes the setup values, registers the device with the server and
 * shows the result. For Wi-Fi devices, onResume starts WiFiDirectConfig, an optional HiLinkConfig
 * and a sound-wave broadcast, while timeoutHandler polls queryAddDevice every 5 s and a progress
 * thread ticks a percentage; device callbacks then lead through connectAndAddCamera, setupDevice
 * and addDeviceToServer. For 4G devices, and for pkg 25 or 26, onResume instead connects by UID
 * with one of two default passwords and calls add4GDevice once progress reaches 100. Four
 * main-thread Handlers share running, progress, camera, deviceUid and the dialog fields, and
 * failures end in messageHandler message 7, a resultHandler dialog or a fail screen.
 */
package com.cysatec.activity;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ResultHandler;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.cache.DeviceDatabase;
import app.dialog.DialogHelper;
import hilink.HiLinkConfig;
import device.CameraDevice;
import manager.DeviceManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.AddCameraInfoActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCameraSearchFailActivity;
import cn.sylato.activity.adddevice.AddCameraSearchFailInfoActivity;
import cn.sylato.activity.adddevice.AddCameraWifiActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.MyVoicePlayer;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.hisilicon.hisilinkapi.HisiLibApi;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.alexa.alexaoauth2.AlexaUtil;
import com.sylato.alexa.alexaoauth2.Util;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class AddCarmeraSearchActivity extends BaseActivity implements IRegisterUBIAListener, DeviceUiListener, IoCtrlListener {

	/**
	 * Holds the subscription made in getDeviceService so that onDestroy can dispose it; it stays
	 * null until that request subscribes.
	 */
	Disposable disposable;
	/**
	 * Seconds left for the server poll. Each timeoutHandler message 0 subtracts 5, so 180 reaches
	 * exactly 0 on the 36th tick, about three minutes later, and that tick sends messageHandler
	 * message 7.
	 */
	private int countdown = 60 * 3;

	private int bindErrorCode = 10016;
	/**
	 * Server code that addDeviceToServerV2 answers with resultHandler message 2, the
	 * add_camera_other dialog that shows the UID. CallbackNetConfigStatus also leaves this code
	 * out of its failure branch.
	 */
	private int deviceOwnedErrorCode = 30011;

	/**
	 * Set on the worker thread in deSonicConfig from MyVoicePlayer.getInstance(); stopWifiConfig
	 * stops it only after it has been set.
	 */
	private VoicePlayer voicePlayer;
	/**
	 * UID of the device being added. It is null until CallbackNetConfigStatus, a scan result or
	 * the 4G "selectUID" extra fills it, and the Wi-Fi flow in onResume starts only while it is
	 * still null. queryAddDevice may replace it with the server's value.
	 */
	private String deviceUid;
	String wifiKey;
	private WifiAdmin wifiAdmin;
	/**
	 * Failure details stored by CallbackNetConfigStatus. Once this is set, message 7 and
	 * unrecognised server codes open showFailInfo instead of their other dialogs.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * Comes from the intent extra "local" and supplies the zone, country code, family id and
	 * coordinates. setupDevice, addDeviceToServer and saveDeviceRecord read it without a null
	 * check.
	 */
	private LocalInfo localInfo;
	private String devName;
	private HiLinkConfig simpleconfig = null;

	/**
	 * The connection used for setup. It is created in connectCamera, in onResume for 4G or in
	 * addSuccess, and many callbacks read it without a null check.
	 */
	private CameraDevice camera;
	/**
	 * Set true when DeviceDatabase already holds this UID. setupDevice then sets fewer fields, and
	 * saveDeviceRecord updates the row instead of adding one.
	 */
	private boolean existing;
	/**
	 * Lets a Wi-Fi device schedule setup only on its first online state report in
	 * DeviceStateCallbackToUiInterface.
	 */
	private boolean connecting;
	private boolean skipResume;
	/**
	 * Music-stream volume saved by autoSetAudioVolumn and put back by restoreAudioVolume.
	 */
	private int lastVolume;
	/**
	 * tip, issues and apn are optional intent extras. A non-null tip or apn changes the screen
	 * that message 7 shows, and apn also sends add4GDevice straight to ApnInfoActivity.
	 */
	private String tip;
	private String issues;
	private String apn;
	private Dialog rechargeDialog;
	private Dialog hasVideoDialog;
	private Dialog kefuDialog;
	private Dialog alexaDialog;
	private Dialog confirmDialog;
	private Dialog add4gNoResetDialog;

	/**
	 * onResume also forces this to true for pkg 25 and 26. It selects the log code, the is4G extra
	 * for the fail screen and the password retry path.
	 */
	private boolean is4G = false;		// 是否是4G设备
	/**
	 * Intent extra that picks the first password tried on 4G: "B" starts with alternatePassword
	 * and anything else with adminPassword. onResume turns null into "A".
	 */
	private String suffix;
	private Dialog successDialog;
	private Dialog networkFailDialog;
	private Dialog serviceFailDialog;
	private Dialog failDialog;
	/**
	 * Password used to log in to the camera before setup. Every full onResume resets it to
	 * adminPassword, and the -2005 state handler swaps it.
	 */
	private String defaultPwd;
	private String adminPassword  = "admin";
	private String alternatePassword = "DEVICE_DEFAULT_PASSWORD";

	/**
	 * setupHandler runs setupDevice only while retryCount is below this value.
	 */
	private int maxRetry = 3;
	private int retryCount = 0;
	/**
	 * Hardware package from the intent extra "pkg", 0 when absent. Values 25 and 26 take the 4G
	 * path in onResume, and the value is passed on to later screens.
	 */
	private int pkg;
	/**
	 * Passed unchanged to the camera setup and the database row; the shown code never changes it
	 * from -1.
	 */
	private int installMode = -1;
	/**
	 * Intent extra "pmn", 0 by default, sent as device_shape_id by queryDemoVideo.
	 */
	int shapeId;
	/**
	 * alexaBound and alexaService are filled from queryAddDevice's reply. addSuccess shows the
	 * link prompt only when alexaService is 1 and alexaBound is 0.
	 */
	int alexaBound;
	int alexaService;
	/**
	 * Server request id that the poll uses. When it is null, the first timeoutHandler message 0
	 * posts no further tick, so polling stops at once.
	 */
	private String requestId;
	/**
	 * Set once addDeviceToServer starts. IOCtrlResultCallback then ignores its completion event,
	 * so registration is not scheduled a second time.
	 */
	private volatile boolean serverAddStarted;


	/**
	 * Percentage shown in progressText. messageHandler message 2 raises it and caps it at 100, and
	 * the progress thread reads it to know when to stop.
	 */
	int progress = 0;

	/**
	 * Loop flag shared by the progress thread and buildSendData's port polling. onResume sets it;
	 * stopWifiConfig, messages 5 and 7 and reaching 100% clear it.
	 */
	boolean running = false;
    String ssid;
	private String devicePassword;  // 经过md5生成的
	/**
	 * Temporary token from the intent. buildSendData appends it to the sound-wave data, and
	 * showFailInfo passes it on as "tempToken".
	 */
	private String token;

	static {

		// Loads the native library once, when the class is first initialised, before any instance
		// is created.
		System.loadLibrary("voiceRecog");

	}

	/**
	 * Builds the text that deSonicConfig encodes as sound, in this order: an SSID length char, the
	 * SSID, a key length char, the key, the hex source port and address, and optionally a
	 * zone-and-token tail.
	 */
	private String buildSendData(String Ssid, String Key) {

		LogUtils.eTag("getSendData ", Ssid);
		short socket_src_port = 0;
		int socket_src_ipaddr = 0;

		// This polls every 200 ms and blocks until WiFiDirectConfig reports a nonzero source port,
		// or returns null once running is cleared first.
		// It is called only from the worker thread in deSonicConfig, so the main thread never
		// waits here.
		do {
			try {
				Thread.sleep(200);
			} catch (Exception e) {
			}
			socket_src_port = WiFiDirectConfig.GetSocketSrcPort();
			socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();

			LogUtils.eTag("getSendData ", "socket_src_port.." + socket_src_port + ",,," + socket_src_ipaddr);
		} while (socket_src_port == 0 && AddCarmeraSearchActivity.this.running);

		if (socket_src_port == 0) {
			return null;
		}

		StringBuilder wifiInfoSB = new StringBuilder();
		try {
			// The SSID length counts UTF-8 bytes, but the key length counts chars. Each length is
			// written as one char offset by 48, so 4 becomes '4' and 12 becomes '<'.
			int gbkmLength = new String(Ssid.getBytes(), "UTF-8").getBytes().length;
			int gbkkLength = Key.length();
			// Example: Ssid "Home" and Key "pass1234" give "4Home8pass1234" before the hex fields
			// are added.
			wifiInfoSB.append((char) (gbkmLength + 48));
			wifiInfoSB.append(new String(Ssid.getBytes(), "UTF-8"));
			wifiInfoSB.append((char) (gbkkLength + 48));
			wifiInfoSB.append(Key);

		} catch (Exception e) {
			e.printStackTrace();
		}

		String sendData = "";

		// Adds 4 zero-padded hex digits of ByteUtil.htons(port) and 8 of ByteUtil.htonl(address),
		// so both fields have a fixed width after the key.
		sendData = String.format("%s%04x%08x", wifiInfoSB.toString(), ByteUtil.htons(socket_src_port),
				ByteUtil.htonl(socket_src_ipaddr));

		// 添加自定义功能
		if (AddCarmeraSearchActivity.this.localInfo != null && AddCarmeraSearchActivity.this.token != null) {
			StringBuilder sb = new StringBuilder();

			int timeZone = AddCarmeraSearchActivity.this.localInfo.getZoneId();

			String hashCode = AddCarmeraSearchActivity.this.token.substring(0, 1);

			// The first token char is read as a lowercase hex digit: '0' to '9' give 0 to 9 and
			// 'a' to 'f' give 10 to 15. For example, 'c' (99) gives 99 + 10 - 97 = 12.
			int tokenDigit = hashCode.charAt(0);
			if (tokenDigit >= 97) {
				tokenDigit += 10;
				tokenDigit -= 97;
			} else {
				tokenDigit -= 48;
			}

			hashCode = token.substring(1);
			// Zone and digit share one char. Zone 8 with digit 12 gives (8 << 4) | 12 = 140, and
			// the token from its second char onward follows it.
			sb.append((char) ((timeZone << 4) | (tokenDigit & 0xf)));
			sendData = sendData + sb.append(hashCode).toString();
		}
		return sendData;
	}

	/**
	 * Final success step. It stops the poll, creates a bare camera if none exists, applies the
	 * function bits the server returned, empties the cached device lists so they reload, and then
	 * shows either the link prompt or the congratulations dialog. The pkg parameter hides the int
	 * field of the same name.
	 */
	private void addSuccess(long pkg) {
		this.timeoutHandler.removeMessages(0);
		if (this.camera == null) {
			this.camera = new CameraDevice(this.context);
		}
		this.camera.setFunctionBits(pkg);
		LogUtils.dTag("dev..", "addSuccess：long_power =" + this.camera.deviceInfo.long_power);
		String tipContent = this.getString(R.string.add_camera_success);
		// Tip layout: long_power 1 gets the short centred text and sound 11, and every other value
		// gets sound 8. Any bird or animal tip switches the text back to start alignment.
		int gravity = Gravity.START;
		if (this.camera.deviceInfo.long_power == 1) {
			gravity = Gravity.CENTER;
			tipContent = this.getString(R.string.add_camera_success_simple);
			SoundPoolUtil.getInstance().play(this, 11);
		} else {
			SoundPoolUtil.getInstance().play(this, 8);
		}

		if (this.camera.deviceInfo.bird == 2) {
			tipContent += "\n\n";
			tipContent += this.getString(R.string.prepaid_brid_active_cloud_tip);
			gravity = Gravity.START;
		}
		if (this.camera.deviceInfo.animal == 2) {
			tipContent += "\n\n";
			tipContent += this.getString(R.string.prepaid_animal_active_cloud_tip);
			gravity = Gravity.START;
		}
		// Both the in-memory list and the DeviceDatabase copy are emptied before either dialog
		// appears, so the main screen reloads them.
		DeviceManager.devices.clear();
		new DeviceDatabase(this).clearDevices();

		if (this.alexaService == 1 && this.alexaBound == 0) {
			this.alexaDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, null,
					this.getString(R.string.link_alexa), this.getString(R.string.done),
					tipContent + "\n" + this.getString(R.string.whether_link_Aelxa), new View.OnClickListener() {
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.alexaDialog.dismiss();
							// 登录 Alexa 账号，成功后跳转 Alexa 服务
							new Thread() {
								public void run() {
									// The login runs on its own thread, and gotoMain below does
									// not wait for it. toAlexaService is called only when
									// loginByPost returns a token.
									AlexaUtil getAlexaToken = new AlexaUtil();
									String alexaToken = getAlexaToken.loginByPost(
											AddCarmeraSearchActivity.this.getHelper().getConfig("USER_NAME"),
											AddCarmeraSearchActivity.this.getHelper().getConfig("USER_PASSWORD"),
											"ybox");
									if (alexaToken != null) {
										Util getAlexaV2 = new Util();
										getAlexaV2.toAlexaService(AddCarmeraSearchActivity.this,
												getAlexaToken.doesAlexaAppSupportAppToApp(AddCarmeraSearchActivity.this),alexaToken);
									}
									super.run();
								}

							}.start();

							AddCarmeraSearchActivity.this.gotoMain();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.alexaDialog.dismiss();
							AddCarmeraSearchActivity.this.gotoMain();
						}
					});
		} else {
			this.successDialog = DialogHelper.getInstance().buildTextDialog(this, 0,
					this.getString(R.string.congratulations), tipContent,
					this.getString(R.string.ok), null, gravity, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.successDialog.dismiss();
							// The free trial is requested only from this dialog, and only when
							// bird or animal was set to 2.
							if (AddCarmeraSearchActivity.this.camera.deviceInfo.bird == 2
									|| AddCarmeraSearchActivity.this.camera.deviceInfo.animal == 2) {
								AddCarmeraSearchActivity.this.freeTrial();

							}
							AddCarmeraSearchActivity.this.gotoMain();
						}
					}, null);

		}

	}

	// 配网进度、超时与结果的界面处理
	private Handler messageHandler = new Handler(new Handler.Callback() {
		// Dispatches the flow's UI steps on the main thread: 0 is a setup failure, 1 the 4G
		// hand-off, 2 a progress tick, 3 a demo-video check, 5 the password dead end, 6 a
		// live-view restart and 7 the timeout or failure ending.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :
					DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_setup_fail),
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(AddCarmeraSearchActivity.this, AddCameraSearchFailActivity.class);
							// The double-click guard comes before startActivity, so a second quick
							// tap does not open the fail screen twice.
							if (UbiaUtil.isDoubleClick())
							{
								return;
							}
							AddCarmeraSearchActivity.this.startActivity(intent);
							AddCarmeraSearchActivity.this.finish();
						}
					});

					break;
				case 1 :
					// Clearing the delegate stops device state callbacks from reaching this
					// activity after the hand-off.
					DeviceUiListenerProxy.getInstance().setDelegate(null);
					// The camera is added to DeviceManager only when DeviceManager.getDevice finds
					// nothing for its view password, so a repeated message does not add it twice.
					// The sticky event lets a later subscriber still see the refresh.
					if (AddCarmeraSearchActivity.this.camera != null && DeviceManager.getDevice(AddCarmeraSearchActivity.this.camera.getViewPassword()) == null) {
						DeviceManager.devices.add(AddCarmeraSearchActivity.this.camera);
						RxBus.getDefault().postSticky(ConstantsEvent.FEEDBACK_REFRESH_EVENT);
					}
					Intent intent = new Intent();
					intent.setClass(AddCarmeraSearchActivity.this, AddCameraSetupActivity.class);
					intent.putExtra("selectUID", AddCarmeraSearchActivity.this.deviceUid);
					intent.putExtra("pkg", AddCarmeraSearchActivity.this.pkg);
					intent.putExtra("defaultPwd", AddCarmeraSearchActivity.this.defaultPwd);
					// isInCar is true when deviceType is 19 or 25, or when incar is 1.
					intent.putExtra("isInCar", AddCarmeraSearchActivity.this.camera.deviceInfo.deviceType == 19 || AddCarmeraSearchActivity.this.camera.deviceInfo.incar == 1 || AddCarmeraSearchActivity.this.camera.deviceInfo.deviceType == 25 ?
							true :
							false);
					AddCarmeraSearchActivity.this.startActivity(intent);
					AddCarmeraSearchActivity.this.finish();
					break;
				case 2 :
					// Runs once for each tick of the progress thread. The cap keeps the text at
					// 100% if ticks still arrive after the limit.
					AddCarmeraSearchActivity.this.progress++;
					if (AddCarmeraSearchActivity.this.progress > 100) {
						AddCarmeraSearchActivity.this.progress = 100;
					}

					AddCarmeraSearchActivity.this.progressText.setText(AddCarmeraSearchActivity.this.progress + "%");
					break;
				case 3 :
					queryDemoVideo();
					break;
				case 5 :
					// Clearing running stops the progress thread and any sound-wave port polling
					// before the password dialog appears.
					AddCarmeraSearchActivity.this.running = false;
					AddCarmeraSearchActivity.this.add4gNoResetDialog = DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_4g_noreset),
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
								public void onClick(View v) {
									AddCarmeraSearchActivity.this.add4gNoResetDialog.dismiss();
									AddCarmeraSearchActivity.this.disconnectCamera();
									AddCarmeraSearchActivity.this.finish();
								}
							});
					break;

				case 6 :
					// Restarts the live view with whichever default password is current.
					AddCarmeraSearchActivity.this.camera.restartLiveView(AddCarmeraSearchActivity.this.defaultPwd);
					break;

				case 7 :
					// Message 7 picks one ending, in this order: stored failure info, then the tip
					// dialog, then the APN screen. Otherwise it uploads a timeout log (502 for 4G,
					// 500 for Wi-Fi) and checks for a demo video.
					AddCarmeraSearchActivity.this.running = false;
					if (AddCarmeraSearchActivity.this.deviceInfo != null)
						AddCarmeraSearchActivity.this.showFailInfo();
					else if (AddCarmeraSearchActivity.this.tip != null)
						AddCarmeraSearchActivity.this.confirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(AddCarmeraSearchActivity.this, null,
								AddCarmeraSearchActivity.this.getString(R.string.kefu),
								AddCarmeraSearchActivity.this.getString(R.string.ok), AddCarmeraSearchActivity.this.tip,
								new View.OnClickListener() {
									public void onClick(View v) {
										AddCarmeraSearchActivity.this.confirmDialog.dismiss();
										AddCarmeraSearchActivity.this.getIMGroup(AddCarmeraSearchActivity.this.deviceUid,
												"" + AddCarmeraSearchActivity.this.deviceUid, "AfterSales");
									}
								}, new View.OnClickListener() {
									public void onClick(View v) {
										AddCarmeraSearchActivity.this.confirmDialog.dismiss();
										AddCarmeraSearchActivity.this.gotoMain();
									}
								});
					else if (AddCarmeraSearchActivity.this.apn != null) {
						Intent addIntent = new Intent();
						addIntent.putExtra("apn", AddCarmeraSearchActivity.this.apn);
						addIntent.setClass(AddCarmeraSearchActivity.this.getApplicationContext(), ApnInfoActivity.class);
						AddCarmeraSearchActivity.this.startActivity(addIntent);
					} else {
						if (AddCarmeraSearchActivity.this.is4G) {
							AddCarmeraSearchActivity.this.updateLog(502, "扫码配置超时 ", "4g", "");
						} else {
							AddCarmeraSearchActivity.this.updateLog(500, "声波设备配置超时", "wifi", "");
						}

						queryDemoVideo();
					}
			}
			return false;
		}
	});

	/**
	 * Every message raises retryCount. The first three messages run setupDevice, and later ones
	 * send message 7 after 2 s instead; for example, the fourth message sends 7.
	 */
	Handler setupHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (AddCarmeraSearchActivity.this.retryCount < AddCarmeraSearchActivity.this.maxRetry) {
				AddCarmeraSearchActivity.this.setupDevice();
			} else {
				AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessageDelayed(7, 2000);
			}

			AddCarmeraSearchActivity.this.retryCount++;
			return false;
		}
	});

	/**
	 * Dialogs for server and bind results. Message 5 carries the server code in arg1, and messages
	 * 6 and 7 come from checkNet and close the wait dialog first.
	 */
	Handler resultHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 2 :
					DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_other)
									+ "\nUID:" + AddCarmeraSearchActivity.this.deviceUid,
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.gotoMain();
						}
					});
					break;
				case 3 :
					DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_setup_fail),
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(AddCarmeraSearchActivity.this, AddCameraSearchFailActivity.class);
							AddCarmeraSearchActivity.this.startActivity(intent);
							AddCarmeraSearchActivity.this.finish();
						}
					});
					break;
				case 4 :
					DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_setup_family_err),
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.gotoMain();
						}
					});
					break;
				case 5 :
					int errcode = msg.arg1;
					DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_bind_fail_retry)
									+ ":" + errcode, AddCarmeraSearchActivity.this.getString(
							R.string.ok), new View.OnClickListener() {
						public void onClick(View v) {
							AddCarmeraSearchActivity.this.gotoMain();
						}
					});
					break;
				case 6 :
					AddCarmeraSearchActivity.this.dismissWaitDialog();

					// The try catches any exception raised while building this dialog; the
					// exception is only printed.
					try {
						AddCarmeraSearchActivity.this.networkFailDialog = DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
								AddCarmeraSearchActivity.this.getString(R.string.add_camera_bind_fail_network),
								AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
									public void onClick(View v) {
										AddCarmeraSearchActivity.this.networkFailDialog.dismiss();
										AddCarmeraSearchActivity.this.gotoMain();
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 7 :
					AddCarmeraSearchActivity.this.dismissWaitDialog();
					AddCarmeraSearchActivity.this.serviceFailDialog = DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
							AddCarmeraSearchActivity.this.getString(R.string.add_camera_bind_fail_service),
							AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
								public void onClick(View v) {
									AddCarmeraSearchActivity.this.serviceFailDialog.dismiss();
									AddCarmeraSearchActivity.this.gotoMain();
								}
							});
					break;
			}
			return false;
		}
	});

	private AnimationDrawable animDrawable;
	ImageView animView;

	TextView progressText;

	/**
	 * Handles two timers: message 0 is the 5 s server poll, and message 1 starts server
	 * registration 2 s after setupDevice.
	 */
	private Handler timeoutHandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1 :
					// viewPassword switches to the generated password before registering, because
					// setupDevice has already sent that password to the device.
					AddCarmeraSearchActivity.this.camera.deviceInfo.viewPassword = AddCarmeraSearchActivity.this.devicePassword;
					AddCarmeraSearchActivity.this.addDeviceToServer();
					break;
				case 0 :
					// 查询是否绑定成功
					AddCarmeraSearchActivity.this.countdown -= 5;

					// Example: onResume's immediate first message takes countdown from 180 to 175,
					// and the 36th message brings it to 0 and sends message 7.
					if (AddCarmeraSearchActivity.this.countdown == 0) {

						AddCarmeraSearchActivity.this.timeoutHandler.removeMessages(0);
						AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(7);
					} else if (AddCarmeraSearchActivity.this.requestId != null && AddCarmeraSearchActivity.this.timeoutHandler != null) {

						AddCarmeraSearchActivity.this.queryAddDevice();
						AddCarmeraSearchActivity.this.timeoutHandler.sendEmptyMessageDelayed(0, 5000);
					}
			}

			return false;
		}
	});

	/**
	 * Shows a failure tip with the UID and three buttons: open the support chat, open demoUrl
	 * through an ACTION_VIEW intent, or close. All three end in gotoMain.
	 */
	private void showHasVideoDialog(final String uid, final String demoUrl) {
		String failTip = String.format(this.getString(R.string.tip_device_id) + "%s", uid);
		hasVideoDialog = DialogHelper.getInstance().showFailTipWithListeners(this, true, failTip,
				new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.hasVideoDialog.dismiss();
						AddCarmeraSearchActivity.this.getIMGroup(uid, uid, "AfterSales");
						AddCarmeraSearchActivity.this.gotoMain();
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.hasVideoDialog.dismiss();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(demoUrl);
						intent.setData(content_url);
						AddCarmeraSearchActivity.this.startActivity(intent);
						AddCarmeraSearchActivity.this.gotoMain();
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.hasVideoDialog.dismiss();
						AddCarmeraSearchActivity.this.gotoMain();
					}
				});
	}

	/**
	 * The same tip without a video button, used when the server gives no demo URL.
	 */
	private void showKefuDialog(final String uid) {
		String failTip = String.format(this.getString(R.string.tip_device_id) + "%s", uid);
		kefuDialog = DialogHelper.getInstance().buildFailTipDialog(this, false, failTip,
				new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.kefuDialog.dismiss();
						AddCarmeraSearchActivity.this.getIMGroup(uid, uid, "AfterSales");
						AddCarmeraSearchActivity.this.gotoMain();
					}
				}, null, new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.kefuDialog.dismiss();
						AddCarmeraSearchActivity.this.gotoMain();
					}
				}, true);
	}

	/**
	 * Connection failure dialog. OK stops the streams and opens the search-fail screen, adding the
	 * is4G extra when it is set.
	 */
	private void showFailDialog() {
		this.failDialog = DialogHelper.getInstance().showTitledDialog(this,
				this.getString(R.string.connection_fail), this.getString(R.string.ok),
				new View.OnClickListener() {
					public void onClick(View v) {
						AddCarmeraSearchActivity.this.disconnectCamera();
						AddCarmeraSearchActivity.this.failDialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(AddCarmeraSearchActivity.this, AddCameraSearchFailActivity.class);
						if (AddCarmeraSearchActivity.this.is4G) {
							intent.putExtra("is4G", true);
						}
						AddCarmeraSearchActivity.this.startActivity(intent);
						AddCarmeraSearchActivity.this.finish();
					}
				});
	}

	/**
	 * Stops the broadcast paths that have started: HiLink, sound wave and WiFiDirectConfig. It
	 * also unregisters this listener and stops the animation. It runs from onPause, from a server
	 * reply and from poll results.
	 */
	private void stopWifiConfig() {

		this.running = false;

		if (simpleconfig != null)
			simpleconfig.stop();

		if (voicePlayer != null)
			voicePlayer.stop();

		WiFiDirectConfig.StopConfig();
		WiFiDirectConfig.unregisterUBICListener(this);
		this.running = false;
		// animDrawable is assigned in onCreate, so this call relies on onCreate having run.
		animDrawable.stop();
	}

	/**
	 * Passes the 4G login details to ApnInfoActivity; apn and issues go along only when apn is not
	 * empty. The screen then closes.
	 */
	private void startApnActivity() {
		Intent intent = new Intent();
		intent.putExtra("selectUID", this.deviceUid);
		intent.putExtra("devpwd", this.defaultPwd);
		intent.putExtra("pkg", this.pkg);
		intent.putExtra("user", "admin");
		if (!StringUtils.isEmpty(this.apn)) {
			intent.putExtra("apn", this.apn);
			intent.putExtra("issues", this.issues);
		}

		intent.setClass(this.getApplicationContext(), ApnInfoActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Reads the launch extras and starts the animation. The flow itself starts in onResume, so
	 * pausing and resuming restarts it.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		ActivityManager.getAppManager().addActivity(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.activity_add_sonic_two);
		super.onCreate(savedInstanceState);
		this.setTitle(this.getString(R.string.add_device_2));
		animView = (ImageView) this.findViewById(R.id.iv_configure_anim);
		animView.setBackgroundResource(R.drawable.send_sound_wave);
		progressText = (TextView) this.findViewById(R.id.ivRotateCircleProcess);

		localInfo = (LocalInfo) getIntent().getSerializableExtra("local");

		devName = this.getIntent().getStringExtra("devName");
		token = this.getIntent().getStringExtra("token");
		requestId =this.getIntent().getStringExtra("requestId");
		// getExtras is used directly, so the intent must carry extras, including "ssidStr" and
		// "key" for the Wi-Fi flow.
		Bundle bundle = this.getIntent().getExtras();
		ssid = bundle.getString("ssidStr");
		wifiKey = bundle.getString("key");

		wifiAdmin = new WifiAdmin(this);
		this.pkg = this.getIntent().getIntExtra("pkg", 0);
		this.shapeId  = this.getIntent().getIntExtra("pmn",0);
		this.tip = this.getIntent().getStringExtra("tip");
		this.issues = this.getIntent().getStringExtra("issues");
		this.apn = this.getIntent().getStringExtra("apn");

		this.is4G = this.getIntent().getBooleanExtra("is4G", false);
		this.suffix = bundle.getString("suffix");
		animDrawable = (AnimationDrawable) animView.getBackground();
		animDrawable.start();

	}

	/**
	 * Puts back the volume, then drops every pending handler message and the service subscription,
	 * so no queued step touches the activity after it is destroyed.
	 */
	protected void onDestroy() {
		this.restoreAudioVolume();
		LogUtils.iTag("wifi", "WiFiDirectConfig.unregisterUBICListener(this).......");
		this.messageHandler.removeCallbacksAndMessages(null);
		this.timeoutHandler.removeCallbacksAndMessages(null);
		this.resultHandler.removeCallbacksAndMessages(null);
		if(disposable != null){
			disposable.dispose();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also stops the camera streams, and the normal back handling then finishes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.disconnectCamera();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pausing stops the broadcast and the server poll. Cameras flagged is4GDevice keep their
	 * streams.
	 */
	protected void onPause() {
		this.stopWifiConfig();
		this.timeoutHandler.removeMessages(0);
		if (this.camera != null && !this.camera.deviceInfo.is4GDevice) {
			this.camera.stopAllStreams();
		}
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (this.skipResume) {
			this.skipResume = false;
			return;
		}
		// running must be true before startConfig, because the progress thread and buildSendData
		// stop as soon as it is false.
		this.running = true;
		LogUtils.dTag("dev..", "ssidStr=" + this.ssid + "..is4G=" + this.is4G);

		this.defaultPwd = adminPassword;
		// Wi-Fi path: it starts only while no UID is known, and it sends poll message 0 right away
		// rather than after 5 s.
		if (!this.is4G && this.pkg != 25 && this.pkg!= 26)
		{
			if (deviceUid == null) {
				startConfig();
				timeoutHandler.sendEmptyMessage(0);
			}
		} else {
			this.setTitle(this.getString(R.string.add_sonic_setupwifi_connecting));
			TextView textview = (TextView) this.findViewById(R.id.tv_conning);
			textview.setText(R.string.connnecting_wait_minutes);

			textview = (TextView) this.findViewById(R.id.textView_1);
			textview.setText(R.string.add_sonic_setupwifi2);

			textview = (TextView) this.findViewById(R.id.textView_2);
			textview.setText(R.string.add_setup_network_4g);

			ImageView imgview = (ImageView) this.findViewById(R.id.imageView_2);
			imgview.setImageResource(R.mipmap.com_connection_4g);

			textview = (TextView) this.findViewById(R.id.textView_3);
			textview.setText(R.string.add_device_2);
			textview.setTextColor(this.getResources().getColor(R.color.color_text_color_tip));

			imgview = (ImageView) this.findViewById(R.id.imageView_3);
			imgview.setImageResource(R.mipmap.com_connection_search_gray);

			// Without a suffix the 4G flow behaves as "A", trying adminPassword first.
			if (this.suffix == null) {
				this.suffix = "A";
			}

			if (this.suffix.equals("B")) {
				this.defaultPwd = alternatePassword;
			}

			this.is4G = true;

			// The 4G UID comes from "selectUID". Without it only the labels change, and nothing
			// connects or ticks.
			deviceUid = this.getIntent().getStringExtra("selectUID");
			if (deviceUid != null) {
				// A camera already listed by MainCameraFragment is reused with startLiveView.
				// Otherwise a new one is created with owner 1.
				CameraDevice camera = MainCameraFragment.findDevice(deviceUid);
				if (camera != null) {
					this.camera = camera;
					this.camera.startLiveView(this.defaultPwd);
				} else {
					this.camera = new CameraDevice(this, deviceUid, this.defaultPwd);
					this.camera.deviceInfo.owner = 1;
					this.camera.startLiveViewWithAudio(false, false);
				}

				// 100 ticks at 1800 ms give about 180 s before add4GDevice runs.
				this.startProgressThread(1800);
				this.registerListeners();
			}
		}

	}

	/**
	 * Puts back lastVolume only when the music volume still equals half the maximum, the level
	 * autoSetAudioVolumn set. For example, a maximum of 15 gives 7, and a volume the user moved
	 * away from 7 is kept.
	 */
	public void restoreAudioVolume() {
		int maxvolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
		int currVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
		Log.d("dev..", "currVolume=" + currVolume + ",lastVolume=" + this.lastVolume);
		if (currVolume == maxvolume / 2) {
			Log.d("dev..", "restoreAudioVolume=" + currVolume);
			VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, this.lastVolume, 0);
		}

	}

	/**
	 * Required by IRegisterUBIAListener; the method does nothing here.
	 */
	@Override
	public void CallWifiConfigToAddDevice(int place, Bundle info) {

	}

	/**
	 * Starts a thread that sends message 2 every time ms. The thread ends only when it finds
	 * running false at the top of a loop.
	 */
	private void startProgressThread(final int time) {
		Thread thread = new Thread() {

			@Override
			public void run() {

				do {
					if (!AddCarmeraSearchActivity.this.running) {
						break;
					}
					AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(2);

					// 100 ticks at 1800 ms take about 180 s. At 100 the thread stops itself and,
					// for 4G, has add4GDevice run on the main thread, where its reply can show dialogs.
					if (AddCarmeraSearchActivity.this.progress >= 100) {
						AddCarmeraSearchActivity.this.running = false;
						if(is4G){
							messageHandler.post(() -> add4GDevice());
						}

					}

					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} while (true);

			}

		};

		thread.start();

	}

	/**
	 * Order matters: setupHiLinkNetwork reads WiFiDirectConfig's source port, so WiFiDirectConfig
	 * is started first.
	 */
	private void startConfig() {
		this.startProgressThread(1800);
		this.startWifiDirectConfig();
		if (UbiaApplication.isSupportHiLinkConfig) {
			this.setupHiLinkNetwork();
		}
		if (UbiaApplication.isSupportSonicConfig) {
			this.deSonicConfig();
			// The volume is raised to half the maximum for the sound broadcast.
			this.autoSetAudioVolumn();
		}
	}

	private void setupHiLinkNetwork() {
		// Passes security 0 when the key is empty, otherwise WifiAdmin's security type, along with
		// the source port, the local IP, the SSID and the key.
		HisiLibApi.setNetworkInfo("".equals(this.wifiKey) ? 0 : this.wifiAdmin.getSecurity(),
				WiFiDirectConfig.GetSocketSrcPort(), 1, this.wifiAdmin.getIPAddress(), this.ssid, this.wifiKey,
				"hi1131s随身拍5388");
		this.startHiLinkConfig();
	}

	public int startHiLinkConfig() {
		this.simpleconfig = new HiLinkConfig(this);
		this.simpleconfig.start();

		return 0;
	}
	/**
	 * Chooses the dialog after a bind failure. A null status or a status[0] of -1 gives
	 * resultHandler 6 (network); any other status gives 7 (service).
	 */
	private void checkNet(){
		UbiaUtil.checkNet(this, 1, 1000, new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				int[] status = (int[]) msg.obj;
				if (status != null) {
					if(status[0] == -1) {
						resultHandler.sendEmptyMessage(6);
					}else {
						resultHandler.sendEmptyMessage(7);
					}
				}else {
					resultHandler.sendEmptyMessage(6);
				}
				return false;
			}
		}));
	}

	private void bindFailed(){
		this.checkNet();
	}

	// 超时机制 万一没有回调的话: the server's reply ends it.
	private final Runnable bindTimeout = new Runnable() {
		@Override
		public void run() {
			bindFailed();
		}
	};

	/**
	 * Marks registration as started and arms bindTimeout before the request is sent.
	 */
	private void addDeviceToServer() {

		this.serverAddStarted = true;
		// If neither onSuccess nor onFailure has removed bindTimeout after 15 s, it runs
		// bindFailed.
		timeoutHandler.postDelayed(bindTimeout, 15000);
		addDeviceToServerV2(this.deviceUid, this.devName, this.localInfo.getCountry_code(), devicePassword);
	}

	/**
	 * Registers the device with the server using the info the connected camera reported, so camera
	 * and localInfo must both be set. The reply code decides the outcome.
	 */
	private void addDeviceToServerV2(final String uid, final String devNickname, final String lbsCode,
	                                 final String pwd) {

		DeviceAddBean bean = new DeviceAddBean();
		bean.setToken(this.getHelper().getConfig("TOKEN"));
		bean.setDevice_uid(uid);
		bean.setName(devNickname);
		bean.setLocation(lbsCode);
		bean.setLogin_id("admin");
		bean.setLogin_pwd(pwd);
		bean.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
		bean.setFamily_id(this.localInfo.getId());

		bean.setDev_func(this.camera.deviceInfo.dev_func);
		bean.setType(this.camera.deviceInfo.isVRDevice ? 2 : 0);
		bean.setModel_num(String.valueOf(this.camera.deviceInfo.modelNum));
		bean.setVer_mwifi(this.camera.recordController.formatIpAddress(this, this.camera.deviceInfo.fwVer4G, false, uid));
		bean.setVer_mcu(this.camera.deviceInfo.mcuVer + "");
		bean.setVer_firmware(this.camera.deviceInfo.firmwareVersion);

		bean.setLatitude(this.localInfo.getLatitude());
		bean.setLongitude(this.localInfo.getLongitude());

		ApiClient.getInstance().addDevice(this, bean, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Pending messages, including the 5 s failure message, and the bind timeout are
				// dropped before the failure dialog, so two dialogs are not shown.
				AddCarmeraSearchActivity.this.messageHandler.removeCallbacksAndMessages(null);
				AddCarmeraSearchActivity.this.timeoutHandler.removeCallbacks(AddCarmeraSearchActivity.this.bindTimeout);
				bindFailed();

			}
			@Override
			public void onStart() {
				AddCarmeraSearchActivity.this.showWaitDialog();
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				AddCarmeraSearchActivity.this.timeoutHandler.removeCallbacks(AddCarmeraSearchActivity.this.bindTimeout);
				AddCarmeraSearchActivity.this.dismissWaitDialog();
				String response = new String(responseBody);
				LogUtils.dTag("dev..", "registerUser response:" + response);
				// Broadcasting stops on every successful HTTP reply, before its code is checked.
				AddCarmeraSearchActivity.this.stopWifiConfig();

				try {
					JSONObject json = new JSONObject(response);
					if (json.toString() != null) {

						// Code 0 saves the record with status 1 and shows the success dialog.
						// Codes 30011 and 30012 go to resultHandler 2 and 4. Other codes show the
						// stored failure info, or else the bind failure dialog with the code. A
						// body that is not JSON is only printed.
						int resultCode = json.optInt("code");
						if (resultCode == 0) {// 添加成功
							SoundPoolUtil.getInstance().play(AddCarmeraSearchActivity.this, 8);
							AddCarmeraSearchActivity.this.saveDeviceRecord(1);
							DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
									AddCarmeraSearchActivity.this.getString(R.string.add_camera_success),
									AddCarmeraSearchActivity.this
											.getString(R.string.ok), new View.OnClickListener() {
										public void onClick(View v) {
											AddCarmeraSearchActivity.this.gotoMain();
										}
									});

						} else if (resultCode == AddCarmeraSearchActivity.this.deviceOwnedErrorCode) {
							AddCarmeraSearchActivity.this.resultHandler.sendEmptyMessage(2);
						} else if (resultCode == 30012) {
							AddCarmeraSearchActivity.this.resultHandler.sendEmptyMessage(4);
						} else if (AddCarmeraSearchActivity.this.deviceInfo != null) {
							AddCarmeraSearchActivity.this.showFailInfo();
						} else {
							Message msg = new Message();
							msg.what = 5;
							msg.arg1 = resultCode;
							AddCarmeraSearchActivity.this.resultHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Writes the device row. An existing row gets the name, password, zone, iccid and import flag;
	 * a new row is built from the camera's info and localInfo. status is used only when adding a
	 * row.
	 */
	private void saveDeviceRecord(int status) {
		if (this.existing) {
			new DeviceDatabase(this).updateDeviceInfo(this.deviceUid, this.devName, this.devicePassword, 1,
					this.localInfo.getZoneId(), this.camera.deviceInfo.iccid, this.camera.deviceInfo.isImport);
		} else {
			DeviceInfo info = this.camera.deviceInfo;
			new DeviceDatabase(this).addDevice(this.devName, this.deviceUid, "", "admin", this.devicePassword, 3,
					this.installMode, 19, 1, "1", "admin", 1, this.localInfo.getZoneId(), info.iccid, info.modelNum,
					this.localInfo.getId(), status, 0L, true, 0, 0, 0, 1, 1, DateUtil.getTimeDiff(),
					UbiaUtil.isDaylightTime() ? 1 : 0, "", info.vrexttype, this.localInfo.getLatitude(),
					this.localInfo.getLongitude(), info.dev_ex_func_1, info.deviceType);
		}
	}

	private void connectCamera() {

		LogUtils.dTag("dev...addCamera", "connectCamera：" + this.deviceUid);

		// Creates the new device password from characters 8 to 23 of string2MD5 applied to the
		// user name plus a random long, so each call gives a fresh value.
		devicePassword =   MD5Util.string2MD5(this.getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong()).substring(8, 24);

		// The connection uses the default password; setupDevice sends the new one to the device
		// later.
		this.camera = new CameraDevice(this, this.deviceUid, this.defaultPwd);
		this.camera.startLiveViewWithAudio(false, false);
	}

	/**
	 * Routes device state and IO control callbacks to this activity through the proxies.
	 */
	private void registerListeners() {
		DeviceUiListenerProxy.getInstance().setDelegate(this);
		IoCtrlListenerProxy.getInstance().setDelegate(this);
	}

	/**
	 * Marks the camera online, sends the name, the old and new passwords, the install mode, the
	 * region and the zone to it, and schedules registration 2 s later.
	 */
	private void setupDevice() {

		// The country code is parsed as hex, so "56" gives 86, and then narrowed to short. A code
		// that is not hex throws NumberFormatException.
		int lbsCode = Integer.parseInt(this.localInfo.getCountry_code(), 16);
		if (this.existing) {

			this.camera.deviceInfo.Status = this.getString(R.string.status_online);
			this.camera.deviceInfo.connect_count = 3;
			this.camera.deviceInfo.type = 1;
			this.camera.deviceInfo.viewPassword = this.defaultPwd;
			this.camera.deviceInfo.nickName = this.devName;

		} else {
			this.camera.deviceInfo.Status = this.getString(R.string.status_online);
			this.camera.deviceInfo.online = true;
			this.camera.deviceInfo.UUID = this.deviceUid;
			this.camera.deviceInfo.offline = false;
			this.camera.deviceInfo.lineing = false;
			this.camera.deviceInfo.device_connect_state = 3;
			this.camera.deviceInfo.isPublic = false;
			this.camera.deviceInfo.installmode = this.installMode;
			this.camera.deviceInfo.hardware_pkg = 19;
			this.camera.deviceInfo.nickName = this.devName;

			this.camera.deviceInfo.viewPassword = this.defaultPwd;

			this.camera.deviceInfo.owner = 1;
			this.camera.deviceInfo.type = 1;

		}
		LogUtils.dTag("dev...setup", "zoneid=" + this.localInfo.getZoneId() + ".lbsCode=" + lbsCode);
		String kuuid = this.getHelper().getConfig("USER_KUID_3");
		this.camera.recordController.setupDevice(this.devName, this.defaultPwd, devicePassword, this.installMode, (short)lbsCode, (short)this.localInfo.getZoneId(),kuuid);

		// Message 1 runs addDeviceToServer, unless completion event 43 arrives first, clears it
		// and schedules its own call.
		timeoutHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * Starts the local connection. Message 7 in 5 s is the fallback, and it is removed when a
	 * Wi-Fi device first reports state 3, 4 or 5.
	 */
	private void connectAndAddCamera() {

		this.registerListeners();
		LogUtils.dTag("dev...addCamera", "connectAndAddCamera");
		if (this.hasExist()) {
			this.existing = true;
		}
		this.connectCamera();
		this.messageHandler.sendEmptyMessageDelayed(7, 5000);

	}

	private boolean hasExist() {
		DeviceDatabase deviceDatabase = new DeviceDatabase(this);
		return deviceDatabase.getDevice(this.deviceUid) != null;
	}

	/**
	 * Closes the earlier add-device screens and then this one.
	 */
	private void gotoMain() {
		ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
		ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
		ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
		ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
		this.finish();
	}

	/**
	 * Saves the current music volume and sets half the maximum with integer division, so a maximum
	 * of 15 gives 7.
	 */
	public void autoSetAudioVolumn() {

		int maxvolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
		this.lastVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);

		int volume = maxvolume / 2;

		android.util.Log.d("dev..", "maxvolume=" + maxvolume + ":" + volume + ",mlastVolume=" + this.lastVolume);

		VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * Runs on a new thread because buildSendData blocks until a source port appears.
	 */
	private void deSonicConfig() {
		new Thread(new Runnable() {
			public void run() {

				AddCarmeraSearchActivity.this.voicePlayer = MyVoicePlayer.getInstance();
				// 19 frequencies from 4000 to 6700 in steps of 150.
				int[] freqs = new int[]{4000, 4150, 4300, 4450, 4600, 4750, 4900,
										5050, 5200, 5350, 5500, 5650, 5800, 5950,
										6100, 6250, 6400, 6550, 6700};
				AddCarmeraSearchActivity.this.voicePlayer.setFreqs(freqs);
				LogUtils.eTag("wifi", "StartConfigPlay,,,," + AddCarmeraSearchActivity.this.ssid);
				// The encoder converts using UTF-8 and returns null if conversion fails.
				DataEncoder.setStringEncoder(new StringEncoder() {
					@Override
					public String bytes2String(byte[] data, int start, int length) {
						String ret = null;
						try {
							ret = new String(data, start, length, "utf-8");
						} catch (Exception e) {
						}

						return ret;
					}

					@Override
					public byte[] string2Bytes(String str) {
						byte[] ret = null;
						try {
							ret = str.getBytes("utf-8");
						} catch (Exception e) {
						}

						return ret;
					}

				});
				String sendData = AddCarmeraSearchActivity.this.buildSendData(AddCarmeraSearchActivity.this.ssid, AddCarmeraSearchActivity.this.wifiKey);
				// null means running was cleared before a port appeared, so no sound plays.
				if (sendData == null) {
					return;
				}
				String encodeString = DataEncoder.encodeString(sendData);
				LogUtils.eTag("wifi", "StartConfigPlay,,,,End");
				AddCarmeraSearchActivity.this.voicePlayer.play(encodeString, 100, 3000);
			}

		}).start();
	}

	/**
	 * Needs both ssid and key. Registering here is what lets CallbackNetConfigStatus arrive, and
	 * stopWifiConfig unregisters it.
	 */
	private void startWifiDirectConfig() {
		if (this.ssid != null && this.wifiKey != null) {
			WiFiDirectConfig.registerUBICListener(this);

			// 3 * 60 * 1000 = 180000 ms, the same three minutes as countdown.
			WiFiDirectConfig.StartnetConfig("", this.ssid, this.wifiKey, 3 * 60 * 1000, 1);
		}

	}

	/**
	 * Opens the detailed fail screen with the reason and server codes, the token and deviceInfo,
	 * and then closes the add screens through gotoMain.
	 */
	private void showFailInfo() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		try {
			intent.putExtra("serverrspcode", this.deviceInfo.serverrspcode);
			intent.putExtra("reasoncode", this.deviceInfo.reasoncode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("tempToken", this.token);
		bundle.putSerializable("info", this.deviceInfo);
		intent.putExtras(bundle);
		intent.setClass(this, AddCameraSearchFailInfoActivity.class);
		this.startActivity(intent);
		this.gotoMain();
	}

	/**
	 * Receives WiFiDirectConfig's result for a device and records its UID before choosing a path.
	 */
	@Override
	public void CallbackNetConfigStatus(int place, int error, final DeviceInfo deviceInfo, int erroCode) {

		LogUtils.dTag("dev..CallbackNet", place + "," + deviceInfo.UID + "," + deviceInfo.hardware_pkg + "," + (deviceInfo.pcb & 0x1000000));

		deviceUid = deviceInfo.UID;
		try {
			// hardware_pkg 0 with bit 0x1000000 of pcb clear means the app connects and sets up
			// the device itself, so the server poll stops. Any other value, for example pcb
			// 0x1000000, goes on to the place and error checks.
			if (deviceInfo.hardware_pkg == 0 && (deviceInfo.pcb & 0x1000000) == 0) {
				timeoutHandler.removeMessages(0);
				this.connectAndAddCamera();
				return;
			}

			// place 0 shows the setup-fail dialog. An error above 0 with a code other than 30011
			// or 10019 stores the details; then an error above 20 still tries the local
			// connection, while 1 to 20 shows the fail info at once. All other results do nothing,
			// and polling continues.
			if (place == 0) {
				resultHandler.sendEmptyMessage(3);
			} else if (error > 0 && erroCode != AddCarmeraSearchActivity.this.deviceOwnedErrorCode && erroCode != 10019) {
				this.deviceInfo = deviceInfo;
				this.deviceInfo.reasoncode = error;
				this.deviceInfo.serverrspcode = erroCode;
				if (error > 20) {
					this.connectAndAddCamera();
				} else {
					showFailInfo();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String devId, byte[] carrier, byte[] imsi, String iccid) {
		// The iccid is kept only for 4G cameras and is later sent with the database row.
		if (this.is4G) {
			this.camera.deviceInfo.iccid = iccid;

		}

	}

	@Override
	public void DeviceStateCallbackToUiInterface(String devId, int state) {
		switch (state) {
			case 3 :
			case 4 :
			case 5 :// start device client
			{
				if (this.is4G) {
					// 4G: schedules hand-off message 1 within 2 s, and repeated state reports do
					// not queue another.
					if (!this.messageHandler.hasMessages(1)) {
						this.messageHandler.sendEmptyMessageDelayed(1, 2000);
					}
					LogUtils.dTag("dev..4G", "CONNSTATUS_STARTDEVICECLIENT_4G");
				} else {
					// Wi-Fi: the first report cancels the 5 s fallback and schedules setup after 2
					// s, unless a setup-fail message 0 is already pending.
					if (!this.connecting) {

						this.connecting = true;
						this.messageHandler.removeMessages(7);
						if (!this.messageHandler.hasMessages(0)) {

							this.setupHandler.sendEmptyMessageDelayed(0, 2000);

						}
						LogUtils.dTag("dev..", "CONNSTATUS_STARTDEVICECLIENT");
					}
				}
			}
				break;

			case 6 :
			case -2004 :
			case -2013 :
				// These states stop the camera only while the flow is running.
				if(running) {
					this.camera.stopAll();
				}
				break;
			case -2005 :    // 密码错误
				try {
					LogUtils.dTag("dev..", "suffix=" + this.suffix + ",defaultPwd=" + this.defaultPwd);
					// On 4G each default password is tried once: suffix "A" goes from admin to
					// alternate, and other suffixes go the other way. A failure on the second
					// password sends message 5. Wi-Fi sends 5 at once, and so does any exception,
					// such as a null suffix.
					if (this.is4G) {
						if (this.suffix.equals("A")) {

							if (this.defaultPwd.equals(this.adminPassword)) {
								this.defaultPwd = alternatePassword;
								this.camera.stopAllStreams();
								this.camera.startLiveView(this.defaultPwd);
							} else {
								this.messageHandler.sendEmptyMessage(5);
							}
						} else if (this.defaultPwd.equals(this.alternatePassword)) {
							this.defaultPwd = adminPassword;
							this.camera.stopAllStreams();
							this.camera.startLiveView(this.defaultPwd);
						} else {
							this.messageHandler.sendEmptyMessage(5);
						}
					} else {
						this.messageHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					this.messageHandler.sendEmptyMessage(5);
					e.printStackTrace();
				}

				break;
		}
	}

	@Override
	public void IOCtrlResultCallback(final int serverid, final int deviceid, final int ioType, final byte[] data, final int index) {
		// Only ioType 43 is handled; every other type is ignored.
		switch (ioType) {
			case 43 :// 配置设备完成
				LogUtils.dTag("dev..", "配置设备完成:ICCID=" + this.camera.deviceInfo.iccid);
				if (this.serverAddStarted) {
					break;
				}
				timeoutHandler.removeCallbacksAndMessages(null);
				resultHandler.removeCallbacksAndMessages(null);
				messageHandler.removeCallbacksAndMessages(null);

				// Unless registration has begun, completion clears every pending message on all
				// three handlers, including the 2 s message 1 from setupDevice. The server is then
				// registered once, 5 s later, with the generated password.
				this.camera.deviceInfo.viewPassword = devicePassword;
				timeoutHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						addDeviceToServer();
					}
				},5000);

				break;

		}

	}

	/**
	 * Uploads a failure record with BleUtil's UID prefix, the code, the text, the network type,
	 * the token, the current time and extra_info JSON holding the bind type and an app version
	 * string.
	 */
	private void updateLog(int errorCode, String errDesc, String netType, String device_token) {
		HashMap<String, String> errmap = new HashMap<>();
		errmap.put("uid", BleUtil.currUidPrefix);
		errmap.put("err_code", String.valueOf(errorCode));
		errmap.put("err_desc", errDesc);
		errmap.put("net_type_e", netType);
		errmap.put("temp_token", device_token);
		LogExtraInfo extraInfo = new LogExtraInfo();
		extraInfo.setBindType("ble");
		extraInfo.setApp_version(String.format("%s%s/%s%s", this
				.getString(R.string.app_name), "1.1.251", "Android", Build.VERSION.RELEASE));
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		String extra_info = gson.toJson(extraInfo);
		errmap.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
		errmap.put("extra_info", extra_info);
		errmap.put("_e", "add_dev_fail");
		ApiClient.getInstance().uploadLog(errmap);
	}

	/*
	 * 获取设备对应的IM群组
	 */
	private void getIMGroup(final String deviceSNorUID, final String groupName, final String groupType) {
		Map<String, String> imKfStrMap = new LinkedHashMap<>();

		// A value that QRcodeUtil reads as a serial number is sent as device_sn, and anything else
		// as device_uid.
		if (QRcodeUtil.isSN(deviceSNorUID)){
			imKfStrMap.put("device_sn", deviceSNorUID);
		}else {
			imKfStrMap.put("device_uid", deviceSNorUID);
		}
		imKfStrMap.put("group_type", groupType);
		ApiClient.getInstance().getImGroup(this, imKfStrMap, new ResultHandler<ResultImUserInfos>() {
			@Override
			public void onResult(int code, ResultBase<ResultImUserInfos> result) {
				// The chat opens only when the reply holds group info; a failure is only logged.
				// The wait dialog covers the whole request.
				if (result.getData() != null && result.getData().getUbia_group_info() != null) {
					LogUtils.i("tracer", "getIMGroup onSuccess");
					IMUtil.goToChat(AddCarmeraSearchActivity.this, result.getData().getUbia_group_info().getDevice_uid(), result.getData().getUbia_group_info().getOpenim_group_id(), groupName, !result.getData().getUbia_group_info().isIs_submitted_issue());
				}
			}


			@Override
			public void onFailure(String errorMsg, Throwable t) {
				LogUtils.i("tracer", "onFailure Throwable " + t.toString());
			}
			@Override
			public void onStart() {
				super.onStart();
				AddCarmeraSearchActivity.this.showWaitDialog();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				AddCarmeraSearchActivity.this.dismissWaitDialog();
			}
		});
	}

	/**
	 * The top-left back button stops the streams and closes the screen.
	 */
	@Override
	public void back(View ivTopLeft) {
		this.disconnectCamera();
		this.finish();
	}

	/**
	 * Only the streams stop; the camera object and the listener delegates stay set.
	 */
	private void disconnectCamera() {
		if (this.camera != null) {
			this.camera.stopAllStreams();
		}

	}

	/**
	 * Requests the "Ucloud" trial. Code 0 shows the success toast and other codes show
	 * service_repeat; an HTTP failure shows nothing.
	 */
	private void freeTrial(){
		DeviceServiceJsonBean.Request request = new DeviceServiceJsonBean().new Request();
		request.setToken(this.getHelper().getConfig("TOKEN"));
		request.setDevice_uid(deviceUid);
		request.setService_ident("Ucloud");
		this.httpClient.requestServiceTrial(this, request, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, JSONObject json) {

			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject json) {
				LogUtils.dTag("dev..", "freeTrial response:" + json.toString());
				int sucessFlg = json.optInt("code");
				if (sucessFlg != 0) {
					ToastUtils.showLong(R.string.service_repeat);
				} else {
					ToastUtils.showLong(R.string.my_cloud_free_success);
				}
			}
		});
	}

	/**
	 * Checks on an IO thread whether the device qualifies for a prepaid trial. A code-0 reply, a
	 * non-zero code and a missing reply all end in addSuccess(devFunc) on the main thread.
	 */
	private void getDeviceService(final long devFunc) {
		Observable.create(new ObservableOnSubscribe<ResultBase<DeviceServiceNewJsonBean>>() {
			@Override
			public void subscribe(ObservableEmitter<ResultBase<DeviceServiceNewJsonBean>> emitter) throws IOException {
				Map<String, Object> params = new LinkedHashMap<>();
				params.put("uids", deviceUid);

				ResultBase<DeviceServiceNewJsonBean> response = ApiClient.getInstance().getDeviceServices(params);
				if (response != null) {
					if (response.getCode() == 0) {
						emitter.onNext(response);
					}else {
						// A non-zero code has addSuccess run on the main thread and emits nothing.
						AddCarmeraSearchActivity.this.runOnUiThread(() -> addSuccess(devFunc));
					}
				} else {
					// getDeviceServices answers an I/O error with null; it goes to onError.
					emitter.tryOnError(new IOException("no reply to getDeviceServices"));
				}
			}
		})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultBase<DeviceServiceNewJsonBean>>() {
					public void onNext(ResultBase<DeviceServiceNewJsonBean> value) {
						try {
							// Only the first item is read. bird (or animal) becomes 2 when that
							// detection is prepaid or lifetime free and Ucloud has a trial, but
							// only on a camera created here. An existing camera keeps its values,
							// and any exception from missing data is printed before addSuccess
							// still runs.
							if ((value.getData().getItems().get(0).getServices().getBirdDetection().isIs_prepaid() || value.getData().getItems().get(0).getServices().getBirdDetection().isIs_lifetime_free_bird()) && value.getData().getItems().get(0).getServices().getUcloud().isHas_trial()) {
								if (camera == null) {
									camera = new CameraDevice(context);
									camera.deviceInfo.bird = 2;
								}
							}
							if ((value.getData().getItems().get(0).getServices().getAnimalDetection().isIs_prepaid() || value.getData().getItems().get(0).getServices().getAnimalDetection().isIs_lifetime_free_bird())&& value.getData().getItems().get(0).getServices().getUcloud().isHas_trial()) {
								if (camera == null) {
									camera = new CameraDevice(context);
									camera.deviceInfo.animal = 2;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						addSuccess(devFunc);
					}

					@Override
					public void onSubscribe(Disposable d) {
						// Stored so that onDestroy can dispose the request.
						disposable = d;
					}

					@Override
					public void onError(Throwable e) {
						addSuccess(devFunc);
					}

					@Override
					public void onComplete() {
						dismissWaitDialog();
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.iTag("wifi", "AddCarmeraFragmentYesOrNoActivity onActivityResult:" + requestCode + "," + resultCode);
		// Request 101 returns a scan; broadcasting stops before the result is parsed.
		if (requestCode == 101) {
			stopWifiConfig();
			if(data != null){
				String uid;
				String scanData = data.getStringExtra("SCAN_RESULT");
				String[] captureResultArray = null;
				Bundle bundle = data.getExtras();
				// When "SCAN_RESULT" is missing, the bundle's "result" is used with spaces and
				// newlines removed.
				if ((scanData == null ) && (bundle != null)) {
					String result = bundle.getString("result").replace(" ", "");
					result = StringUtils.replaceNewLine(result);
					scanData = result;
					captureResultArray = result.split(":");
				}
				if( scanData != null) {
					if (captureResultArray == null) {
						captureResultArray = scanData.split(":");
					}
					// Five colon-separated fields with "UBIA" first take the UID from the third
					// field. Otherwise a first field of exactly 20 letters or digits is the UID,
					// and anything else shows a toast. Each UID that is found starts
					// queryDemoVideo.
					if (captureResultArray.length == 5) {
						if (captureResultArray[0].equals("UBIA")) {
							uid = captureResultArray[2];
							deviceUid = uid;
							queryDemoVideo();
						} else if (captureResultArray[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", captureResultArray[0])) {
							uid = captureResultArray[0];
							deviceUid = uid;
							queryDemoVideo();
						}else {
							ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
						}
					} else{
						if (captureResultArray[0].length() == 20&& RegexUtils.isMatch("[a-zA-Z0-9]+", captureResultArray[0])) {
							uid = captureResultArray[0];
							deviceUid = uid;
							queryDemoVideo();
						}else {
							ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
						}
					}
				}
			}
		}

	}

	/**
	 * Asks the server for add info. With code 0, the first item's demo URL chooses the
	 * support-only or the video dialog; a non-zero code or a failure shows the connection fail
	 * dialog.
	 */
	private void queryDemoVideo(){
		Map<String, Object> request = new LinkedHashMap<>();
		request.put("device_id", deviceUid);
		request.put("device_shape_id", shapeId);
		ApiClient.getInstance().getDeviceAddInfo(request, new ResultHandler<ResultDeviceAddInfo>() {
			@Override
			public void onResult(int code, ResultBase<ResultDeviceAddInfo> result) {
				if (result.getCode() == 0) {
					String demoUrl = result.getData().getItems().get(0).getDemo_video_url();
					if (StringUtils.isEmpty(demoUrl)) {
						showKefuDialog(deviceUid);
					} else {
						showHasVideoDialog(deviceUid, demoUrl);
					}
				}else{
					showFailDialog();
				}

			}

			@Override
			public void onFailure(String errorMsg, Throwable throwable) {
				showFailDialog();
			}
			@Override
			public void onStart() {
				AddCarmeraSearchActivity.this.showWaitDialog();
				super.onStart();
			}
			@Override
			public void onFinish() {
				AddCarmeraSearchActivity.this.dismissWaitDialog();
				super.onFinish();
			}
		});
	}

	// 查询设备是否添加完成
	private void queryAddDevice() {

		// The poll combines requestId with the stored login token.
		String token = this.getHelper().getConfig("TOKEN");
		DeviceAddBean.AddToken addToken = new DeviceAddBean().new AddToken();
		addToken.setRequest_id(requestId);
		addToken.setToken(token);
		ApiClient.getInstance().queryAddDevice(this, addToken,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
						// A failed poll ends the flow: no more ticks, broadcasting stops and the
						// network failure dialog appears.
						LogUtils.dTag("dev..", "onFailure=" + error.getMessage() + ":" + statusCode);

						AddCarmeraSearchActivity.this.timeoutHandler.removeMessages(0);
						AddCarmeraSearchActivity.this.stopWifiConfig();
						AddCarmeraSearchActivity.this.resultHandler.sendEmptyMessage(6);

						super.onFailure(statusCode, headers, response, error);
					}

					@Override
					public void onStart() {

						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						String result = response.toString();
						LogUtils.dTag("dev..queryAddDevice", "response=" +result);
						Gson gson = new Gson();
						try {
							DeviceAddBean.AddTokenRequst requst = gson.fromJson(result, DeviceAddBean.AddTokenRequst.class);
							// A reply without data is ignored, and the next poll tick still runs.
							if (requst == null || requst.getData() == null) {
								return;
							}
							int deviceStatus = requst.getData().getStatus();
							try{
								// Both values are parsed as integers; a bad value leaves that
								// field and the ones after it unchanged.
								AddCarmeraSearchActivity.this.alexaBound = Integer.valueOf(requst.getData().getAlexa_is_bound()).intValue();
								AddCarmeraSearchActivity.this.alexaService = Integer.valueOf(requst.getData().getAlexa_service()).intValue();
							} catch (NumberFormatException e){
								e.printStackTrace();
							}
							if (deviceStatus == 0) {
								//没绑定，继续绑定
							} else {
								// Any nonzero status stops broadcasting before the status is
								// examined further.
								AddCarmeraSearchActivity.this.stopWifiConfig();

								// A top-level code of 10019 stops the poll and shows the
								// device_appid_nosupport dialog.
								if (response.optInt("code") == 10019) {
									AddCarmeraSearchActivity.this.timeoutHandler.removeMessages(0);
									DialogHelper.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
											AddCarmeraSearchActivity.this.getString(R.string.device_appid_nosupport),
											AddCarmeraSearchActivity.this.getString(R.string.ok), new View.OnClickListener() {
												public void onClick(View v) {
													AddCarmeraSearchActivity.this.gotoMain();
												}
											});
									return;
								}

								if (deviceStatus == 1) {
									AddCarmeraSearchActivity.this.deviceUid = requst.getData().getDevice_uid();
									//检查是否是鸟类/动物识别设备

									try {
										// Capabilities text containing "3_bird" or "4_animal" goes
										// through getDeviceService, which calls addSuccess itself.
										// A missing array falls through to addSuccess directly.
										JSONArray json = response.getJSONObject("data").getJSONArray("capabilities");
										if (json.toString().contains("3_bird") || json.toString().contains("4_animal")) {
											getDeviceService(requst.getData().getDev_func());
											return;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									AddCarmeraSearchActivity.this.addSuccess(requst.getData().getDev_func());

								}
								// Status 2 stops the poll and shows resultHandler dialog 2 with
								// the UID from the server.
								if (deviceStatus == 2) {
									AddCarmeraSearchActivity.this.deviceUid = requst.getData().getDevice_uid();
									// 绑定，但UID被占用，反馈UID
									AddCarmeraSearchActivity.this.timeoutHandler.removeMessages(0);
									AddCarmeraSearchActivity.this.resultHandler.sendEmptyMessage(2);
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					}
				});

	}


	/**
	 * Posted to the main thread when 4G progress reaches 100. An apn extra skips the server and
	 * opens the APN screen.
	 */
	private  void add4GDevice(){
		if(this.apn != null){
			this.startApnActivity();
			return;
		}
		// Sends only the UID; HTTP failures and unexpected replies all end in message 7.
		ApiClient.getInstance().tryFixFor4GDevice(this.deviceUid, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] results) {
				String result = new String(results);
				LogUtils.dTag("dev..", "fix4GAddDevice response:" + result);

				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 0) {
						json = json.getJSONObject("data");
						String res = json.optString("result");
						// Only the result "1_activate_success" shows the recharge tip; any other
						// result takes the failure path. A non-zero code also takes the failure path.
						if (res.equals("1_activate_success")) {
							AddCarmeraSearchActivity.this.rechargeDialog = DialogHelper
									.getInstance().showTitledDialog(AddCarmeraSearchActivity.this,
											AddCarmeraSearchActivity.this.getString(R.string.add_4g_try_recharge_tip),
											AddCarmeraSearchActivity.this.getString(R.string.ok),
											new View.OnClickListener() {
												public void onClick(View v) {
													AddCarmeraSearchActivity.this.rechargeDialog.dismiss();
													AddCarmeraSearchActivity.this.gotoMain();

												}
											});
						} else {
							AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(7);
						}
					} else {
						AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(7);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(7);
				}

				super.onSuccess(statusCode, headers, results);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				AddCarmeraSearchActivity.this.messageHandler.sendEmptyMessage(7);
			}
		});
	}

}
