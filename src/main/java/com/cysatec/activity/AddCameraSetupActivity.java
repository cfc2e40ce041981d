/*
 * Finishes adding a camera: the user picks a device name and an area, the camera is configured
 * over its device session, and the result is registered with the server and saved locally.
 * Location comes from fused location plus Geocoder when Google services are supported, otherwise
 * from AMap, and each fix is matched against saved areas or turned into a new unsaved one.
 * addCamera creates the area on the server if needed and then connects; state callbacks or
 * retryHandler drive setupDevice, IO result 43 schedules addDeviceToServer, and success ends in
 * showSuccessDialog. timeoutHandler holds the 15 s guards, messageHandler shows the outcome
 * dialogs, and gotoMain closes the add-device screens.
 */
package com.cysatec.activity;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.AddAMapActivity;
import cn.sylato.activity.AddMapActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCameraWifiActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.adddevice.apn.QrCodeAPNActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.AlexaJsonBean.AlexaUst;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean.Request;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.FamilyJsonBean.Family;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.mv.utils.MapUtils;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import com.amap.api.location.AMapLocationListener;

import manager.DeviceManager;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * Set as the delegate of both listener proxies in initCallback and cleared in onDestroy, so device
 * state and IO results reach this screen through those proxies while it is alive.
 */
public class AddCameraSetupActivity extends BaseActivity implements DeviceUiListener, IoCtrlListener, GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener, AMapLocationListener {
	private int retryStepLimit = 4, retryStepDelay = 4;
	private int defaultMode = 0;

	private String uid = "";
	private int installMode = -1;
	private boolean hasStartedSetup;
	private boolean alreadyExists;

	private CameraDevice camera;
	private Dialog familyErrorDialog;
	private Dialog bindFailDialog;
	private Dialog uidDialog;
	private boolean is4G;
	private String defaultPwd;
	private String devicePassword;
	private int hardwarePkg;
	private Dialog connectFailDialog;
	private PopupWindow nameWindow;

	/**
	 * Holds both the 15 s connect guard from connectAndAddCamera and the 15 s bind guard from
	 * addDeviceToServer; every clear uses removeCallbacksAndMessages(null), so clearing one also
	 * clears the other.
	 */
	private Handler timeoutHandler = new Handler();
	private int maxRetries = 3;
	private int retryCount = 0;
	/**
	 * Each message runs setupDevice and queues the next one 2 s later until retryCount reaches
	 * maxRetries, then shows the connection-failure dialog. With maxRetries 3, setup is sent at 0,
	 * 2 and 4 s after the first message and the failure dialog follows at 6 s, unless IO result 43
	 * removes the queued messages first.
	 */
	Handler retryHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (retryCount < maxRetries) {
				setupDevice();
				retryHandler.sendEmptyMessageDelayed(0, 1000 * 2);
				retryCount++;
			} else {
				messageHandler.sendEmptyMessage(3);
			}
            return false;
		}
	});
	/**
	 * A UID already in the local database (alreadyExists) only gets its name, password, zone,
	 * ICCID and import flag updated; otherwise a full row is added with the area id and
	 * coordinates copied in setArea. status_connect reaches only the add path: 1 after a
	 * successful registration, 0 from bindFailed.
	 */
	private void saveDeviceInfo(int status_connect){
		if (alreadyExists){
			DeviceDatabase dd = new DeviceDatabase(AddCameraSetupActivity.this);
			dd.updateDeviceInfo(uid,nameEt.getText().toString(),devicePassword,1,localInfo.getZoneId(),camera.deviceInfo.iccid,camera.deviceInfo.isImport);
		}else {
			DeviceDatabase dd = new DeviceDatabase(AddCameraSetupActivity.this);
			dd.addDevice(nameEt.getText().toString(), uid, "", "admin", devicePassword, 3, installMode, hardwarePkg, 1, "1", "admin", 1, localInfo.getZoneId(),camera.deviceInfo.iccid,camera.deviceInfo.modelNum,localId,status_connect,0L,camera.deviceInfo.isImport,0,0,0,1,1, DateUtil.getTimeDiff(), UbiaUtil.isDaylightTime()?1:0,"",camera.deviceInfo.vrexttype,localLatitude,localLongitude,camera.deviceInfo.dev_ex_func_1,camera.deviceInfo.deviceType);
		}
		DeviceManager.devices.clear();
		DeviceDatabase dd = new DeviceDatabase(this);
		dd.clearDevices();
	}
	/**
	 * Created with the activity, so its work runs on the main thread and other callbacks send it
	 * codes to touch the UI: 0 and 1 show and dismiss connectDialog, 2 to 7 each open a one-button
	 * dialog whose OK leads to gotoMain. Code 5 appends the server code from arg1 to its text,
	 * e.g. arg1 40001 gives the retry text followed by ":40001".
	 */
	Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (connectDialog != null) {
					connectDialog.show();
				}
				break;
			case 1:
				if (connectDialog != null) {
					connectDialog.dismiss();
				}
				break;
			case 2:
				uidDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_other)+ "\nUID:" +uid,
						getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { uidDialog.dismiss(); gotoMain();}});
				break;
			case 3:
				//连接超时
				 connectFailDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, getString(R.string.connection_fail_4g),	// 连接失败
						 getString(R.string.ok), new View.OnClickListener() {
							public void onClick(View v) {
								connectFailDialog.dismiss();
								gotoMain();
							}
						});
				break;
			case 4:
				familyErrorDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_setup_family_err),
						getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { familyErrorDialog.dismiss(); gotoMain(); }});
				break;
			case 5:
				int code = msg.arg1;
				bindFailDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_bind_fail_retry) + ":" + code,
						getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { bindFailDialog.dismiss(); gotoMain();}});
				break;
			case 6:	
				// If building the dialog throws, gotoMain is still called so the flow does not
				// stay stuck on this screen.
				try {
					String hint =  String.format(getString(R.string.device_appid_nosupport), "appid:2");
					unsupportedDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this,hint,
							getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { unsupportedDialog.dismiss(); gotoMain();} });
				} catch (Exception e) {
					gotoMain();
					e.printStackTrace();
				}
				break;
			case 7:
				try {
					unauthorizedDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, getString(R.string.add_camera_unauthorized),
						getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { unauthorizedDialog.dismiss(); gotoMain(); }});
				} catch (Exception e) {
					gotoMain();
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Built anew by each showConnectDialog call and shown or dismissed only through messageHandler
	 * codes 0 and 1; it stays null until the first connection attempt, which the null checks there
	 * cover.
	 */
	private ProgressDialog connectDialog;
	@BindView(R.id.add_area_ll)
	public RelativeLayout areaLL;
	@BindView(R.id.add_btn)
	public TextView addBtn;
	@BindView(R.id.add_area_tv)
	public EditText areaTv;
	@BindView(R.id.device_name_et)
	public EditText nameEt;
	private Drawable eyeIcon, eyeIconGray;
	private List<LocalInfo> localInfoList;
	/**
	 * Copied from the chosen area by setArea and written into the new device row by
	 * saveDeviceInfo.
	 */
	private int localId;
	private double localLatitude, localLongitude;
	/**
	 * Upper-case hexadecimal country code of the current area; addCamera refuses to go on while it
	 * is null, and addDeviceToServerV2 sends it as the device location.
	 */
	private String countryCode;
	private GoogleApiClient googleApiClient;
	Disposable subscription;


	private Geocoder geocoder;
	private Address address;
	private LocalInfo localInfo;
	/**
	 * Last fix in WGS-84 degrees from either provider; 0 means no fix has arrived yet.
	 */
	private double latitude = 0d;
	private double longitude = 0d;
	/**
	 * Byte 32 of the IO result 43 payload; it is only logged here.
	 */
	private int kuidFlag;

	private Dialog unsupportedDialog, unauthorizedDialog, maxDeviceDialog;

	/**
	 * Hex numeric country code built by getCountryCode from the geocoded Address and copied into
	 * LocalInfo by setLocalInfo.
	 */
	private String countryCodeHex = "0";
	// 高德地图
	private AMapLocationClient amapClient = null;
	private AMapLocationClientOption amapOption = null;
	private RegeocodeAddress amapAddress;
	private LatLng amapLatLng;
	private AMapLocation amapLocation;

	/**
	 * Must run before connectCamera, otherwise the camera's state and IO results have no receiver
	 * on this screen.
	 */
	private void initCallback() {
		DeviceUiListenerProxy.getInstance().setDelegate(this);
		IoCtrlListenerProxy.getInstance().setDelegate(this);
	}

	/**
	 * A UID already in the local database sets alreadyExists, which sends setupDevice and
	 * saveDeviceInfo down their update paths. The 15 s guard shows the failure dialog unless IO
	 * result 43 clears timeoutHandler first.
	 */
	private void connectAndAddCamera() {
		LogUtils.dTag("dev...addCamera","connectAndAddCamera");
		if (hasExist()) {
			alreadyExists = true;
		}
		connectCamera();
		timeoutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setupFailed();
			}
		}, 15000L);

	}
	/**
	 * The device password is generated only once per activity: the MD5 string of the configured
	 * user name plus a random long, cut to its characters 8 to 23 (16 characters). A later retry
	 * therefore reuses the same password. A camera that getCameraInfo did not find is created here
	 * for the UID with the view password admin.
	 */
	private void connectCamera() {
		LogUtils.dTag("dev...addCamera","connectCamera");
		String passwordSeed = getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong();
		if (devicePassword == null) {
			devicePassword = MD5Util.string2MD5(passwordSeed).substring(8, 24);
		}
		showConnectDialog();
		if (camera != null) {
			// When isLoggedIn() is true, configuration starts at once through retryHandler instead of
			// waiting for a state callback. hasStartedSetup is not set on this path.
			if (camera.deviceInfo.is4GDevice) {
				is4G = true;
				if (camera.isLoggedIn()){
					retryHandler.sendEmptyMessage(0);
				}else {
					camera.startLiveViewWithAudio(false,false);
				}

			} else {
				camera.deviceInfo.viewPassword = "admin";
				camera.startLiveViewWithAudio(false,false);
			}

		} else {
			camera = new CameraDevice(this, uid, "admin");
			camera.startLiveViewWithAudio(false,false);
		}
	}
	FusedLocationProviderClient locationClient;
	/**
	 * Needs a connected googleApiClient, which onConnected provides; it returns without requesting
	 * when neither fine nor coarse permission is held. Updates arrive on this thread's looper
	 * every 1 s, at most every 0.5 s, and the callback removes them after the first usable fix.
	 */
	private void requestLocation() {
		LogUtils.dTag("AddCameraSetupActivity", "requestLocation");
		if (googleApiClient != null && googleApiClient.isConnected()) {
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);// 高精度
			locationRequest.setInterval(1000); // 位置信息更新周期，单位毫秒
			locationRequest.setFastestInterval(500); // 设置最快更新周期
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			locationClient = LocationServices.getFusedLocationProviderClient(AddCameraSetupActivity.this);
			locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());// 监听位置信息
		}
	}
	/**
	 * Takes the newest fix of the batch, stores it in latitude and longitude, hands it to
	 * comparisonMyLocation and then stops updates; a batch with no location leaves updates
	 * running.
	 */
	private LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			super.onLocationResult(locationResult);
			Location location = locationResult.getLastLocation();
			if (location != null) {
				LogUtils.dTag("AddCameraSetupActivity", "onLocationResult");
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				comparisonMyLocation(location.getLatitude(), location.getLongitude());
				locationClient.removeLocationUpdates(locationCallback);
			}
		}
	};
	private static final int REQUEST_GOOGLE_MAP = 1;
	private static final int REQUEST_AMAP = 2;
	/**
	 * Fills localInfo from the geocoded address: the display name is the sub-locality plus the
	 * street, or else plus the feature name when that differs from the sub-locality. The
	 * coordinates come from the Address, which comparisonMyLocation overwrites with the raw fix
	 * before calling here.
	 */
	private void setLocalInfo() {
		String LocalityName = "";
		LocalityName = address.getSubLocality();
		if (address.getThoroughfare() != null) {
			LocalityName += " " + address.getThoroughfare();
		} else if (address.getFeatureName() != null && !address.getFeatureName().equals(address.getSubLocality())) {
			LocalityName += " " + address.getFeatureName();
		}
		// Must run before setCountry_code below so countryCodeHex belongs to this address and not
		// a previous one.
		getCountryCode();
		localInfo.setLocalName(LocalityName);
		localInfo.setCountryName(address.getCountryName());
		localInfo.setCity(address.getLocality());
		localInfo.setProvince(address.getAdminArea());
		String addr = address.getAddressLine(0);
		localInfo.setAddr_1(addr);
		localInfo.setZip_code(address.getPostalCode());
		localInfo.setCountry_code(countryCodeHex);
		localInfo.setLatitude(address.getLatitude());
		localInfo.setLongitude(address.getLongitude());
		areaTv.setText(localInfo.getLocalName());
		areaTv.setEnabled(true);
	}

	/**
	 * Prefers a picked map address (amapAddress) over the last AMap fix. The name is city,
	 * district and township for a picked address, or city, district and POI name for a fix, with
	 * the province added when that is empty. The country code is always derived from "CN", and
	 * GCJ-02 coordinates are stored as WGS-84, the frame onLocationChanged compares in.
	 */
	private void setAMapLocalInfo() {
		if (amapAddress != null) {
			LogUtils.dTag("AddCameraSetupActivity", "setAMapLocalInfo");
			String LocalityName = amapAddress.getCity() + amapAddress.getDistrict() + amapAddress.getTownship();
			if (TextUtils.isEmpty(LocalityName)) {
				LocalityName = LocalityName + amapAddress.getProvince();
			}
			String countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();
			getResources().getStringArray(R.array.country_name_list);
			localInfo.setLocalName(LocalityName);
			localInfo.setCountryName(amapAddress.getCountry());
			localInfo.setCity(amapAddress.getCity());
			localInfo.setProvince(amapAddress.getProvince());
			localInfo.setAddr_1(amapAddress.getDistrict());
			localInfo.setCountry_code(countryCode);
			if (amapLatLng != null) {
				// MapUtils takes the longitude first, then the latitude.
				LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(amapLatLng.longitude, amapLatLng.latitude);
				localInfo.setLatitude(latLng.latitude);
				localInfo.setLongitude(latLng.longitude);
			}
			areaTv.setText(localInfo.getLocalName());
			areaTv.setEnabled(true);
			this.countryCode = countryCode;

		} else if (amapLocation != null) {
			LogUtils.dTag("AddCameraSetupActivity", "mAMapLocation " + amapLocation.toString());
			String LocalityName = amapLocation.getCity() + amapLocation.getDistrict();
			if (!TextUtils.isEmpty(amapLocation.getPoiName()))
				LocalityName = LocalityName + amapLocation.getPoiName();
			if (TextUtils.isEmpty(LocalityName)) {
				LocalityName = LocalityName + amapLocation.getProvince(); // 省
			}
			String countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();
			getResources().getStringArray(R.array.country_name_list);
			localInfo.setLocalName(LocalityName);
			localInfo.setCountryName(amapLocation.getCountry());
			localInfo.setCity(amapLocation.getCity());
			localInfo.setProvince(amapLocation.getProvince());
			localInfo.setAddr_1(amapLocation.getDistrict());
			localInfo.setCountry_code(countryCode);
			this.countryCode = countryCode;
			if (amapLocation != null) {
				LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(amapLocation.getLongitude(), amapLocation.getLatitude());
				localInfo.setLatitude(latLng.latitude);
				localInfo.setLongitude(latLng.longitude);
			}
			areaTv.setText(localInfo.getLocalName());
			areaTv.setEnabled(true);
		}
	}

	/**
	 * Turns the address's ISO country code into its numeric code written in upper-case hex, e.g. a
	 * numeric code of 26 becomes "1A".
	 */
	private void getCountryCode() {
		int code = StringUtils.getCurrentLocaltionISOCountryCodeNumber(address.getCountryCode());
		countryCodeHex = Integer.toHexString(code).toUpperCase();
	}

	/**
	 * Requires an area and a non-empty name. An area with an id above 0 already exists on the
	 * server and goes straight to checkNameAndAdd, while an unsaved one (id 0) is first created by
	 * addFamilyToServer, which continues to checkNameAndAdd on success.
	 */
	@OnClick
	public void addCamera() {
		LogUtils.dTag("dev...addCamera","device="+camera);
		if (countryCode == null || localInfo == null) {
			getHelper().showMessage(getString(R.string.add_select_area));
		} else {
			if (nameEt.getText().toString().length() == 0) {
				getHelper().showMessage(getString(R.string.add_input_name));
				return;
			}
			if (localInfo.getId() > 0) {
				checkNameAndAdd();
			} else {
				addFamilyToServer();
			}
		}
	}

	/**
	 * Sends the area as a family location; geo info is attached only when both coordinates are
	 * non-zero. On a "success" reply the server location id and zone id are stored in localInfo
	 * and saved locally, so the area has an id above 0 for later adds. A reply whose msg mentions
	 * token opens the login-failure dialog; any other text is shown as it is.
	 */
	private void addFamilyToServer() {
		FamilyJsonBean json = new FamilyJsonBean();
		Family request = json.new Family();
		request.setToken(getHelper().getConfig("TOKEN"));
		request.setType(1);
		request.setName(areaTv.getText().toString());
		request.setCountry_code(localInfo.getCountry_code());
		request.setProvince(localInfo.getProvince());
		request.setCity(localInfo.getCity());
		request.setAddr1(localInfo.getAddr_1());
		request.setAddr2(localInfo.getAddr_2());
		request.setZip_code(localInfo.getZip_code());
		if(localInfo.getLatitude() != 0 && localInfo.getLongitude() != 0){
			GeoInfo geoInfo = new GeoInfo();
			geoInfo.setLatitude(localInfo.getLatitude());
			geoInfo.setLongitude(localInfo.getLongitude());
			request.setGeo_info(geoInfo);
		}
		httpClient.addFamilyLocation(AddCameraSetupActivity.this, request, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				showWaitDialog();
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode,  Throwable error,
					String content) {
				dismissWaitDialog();
				getHelper().showMessage(R.string.fail);
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				dismissWaitDialog();
				getHelper().showMessage(R.string.fail);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				dismissWaitDialog();
				try {
					String msg = response.optString("msg");
					if (msg.equals("success")) {
						Gson gson = new Gson();
						Family.Result family = gson.fromJson(response.toString(),Family.Result.class);
						localInfo.setId(family.getData().getLocation_id());
						localInfo.setZoneId(family.getData().getZoneId());
						new LocalInfoDao(AddCameraSetupActivity.this).addLocalInfo(localInfo);
						checkNameAndAdd();
					} else if (msg.equals("00000")) {
						getHelper().showMessage(R.string.fail);
					} else {
						if (msg.contains("token")) {
							DialogHelper.getInstance().showLoginFailDialog(AddCameraSetupActivity.this);
						} else {
							getHelper().showMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Limits the name by encoded byte count, not characters: getBytes uses the platform charset,
	 * UTF-8 on Android, so ten Chinese characters (30 bytes) pass and eleven (33 bytes) are
	 * refused.
	 */
	private void checkNameAndAdd() {
		if (nameEt.getText().toString().getBytes().length <= 32) {
			connectAndAddCamera();
		} else {
			getHelper().showMessage(R.string.page10_success_to_update_device_name_long);
		}
	}
	
	/**
	 * Called 5 s after IO result 43. The 15 s guard calls bindFailed unless a server reply
	 * arrives; only a successful HTTP reply clears it, so a failed request also ends in
	 * bindFailed. With an area id of 0 nothing is sent and the guard still fires.
	 */
	private void addDeviceToServer() {
		// 15s 后视为添加到服务器失败
		timeoutHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				bindFailed();
			}
		}, 1000 * 15);

		if (localInfo.getId() != 0) {
			addDeviceToServerV2(uid,nameEt.getText().toString(),countryCode,devicePassword);
		} else {
			if (areaTv.getText().length() == 0) {
				getHelper().showMessage(R.string.family_add_name_empty);
			}
		}
	}

	/**
	 * Builds the registration from camera.deviceInfo, filled by the camera session and IO result
	 * 43, and from localInfo; IMEI and ICCID are set only when non-empty. On code 0 a non-4G
	 * device goes straight to showSuccessDialog, while a 4G device reads extra data first. Any
	 * other code is mapped to a dialog.
	 */
	private void addDeviceToServerV2(final String UID, String nickname, String countryCode, String viewpwd) {
		LogUtils.dTag("dev...addDeviceToServerV2", "addDeviceToServerV2");
		DeviceAddBean deviceAddBean = new DeviceAddBean();
		deviceAddBean.setToken(getHelper().getConfig("TOKEN"));
		deviceAddBean.setDevice_uid(UID);
		deviceAddBean.setName(nickname);
		deviceAddBean.setLocation(countryCode);
		deviceAddBean.setLogin_id("admin");
		deviceAddBean.setLogin_pwd(viewpwd);
		deviceAddBean.setVer_m4g(camera.recordController.formatIpAddress(this, camera.deviceInfo.fwVer4G, false, UID));
		deviceAddBean.setVer_mcu(""+camera.deviceInfo.mcuVer);
		deviceAddBean.setVer_firmware(camera.deviceInfo.firmwareVersion);
		deviceAddBean.setType(camera.deviceInfo.vrexttype);
		deviceAddBean.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
		deviceAddBean.setFamily_id(localInfo.getId());
		deviceAddBean.setEnable_dst(UbiaUtil.isDaylightTime() ? 1 : 0);
		deviceAddBean.setVersion(camera.deviceInfo.firmwareVersion);
		deviceAddBean.setDev_type(camera.deviceInfo.modelType);
		if (!TextUtils.isEmpty(camera.deviceInfo.imei)){
			deviceAddBean.setImei(camera.deviceInfo.imei);
		}
		deviceAddBean.setNotice(true);
		if (!StringUtils.isEmpty(camera.deviceInfo.iccid)){
			deviceAddBean.setIcc_id(camera.deviceInfo.iccid);
		}
		deviceAddBean.setIccid_1(camera.deviceInfo.mainiccid);
		deviceAddBean.setIccid_2(camera.deviceInfo.subiccid);
		// model型号和拓展功能
		deviceAddBean.setModel_num(String.valueOf(camera.deviceInfo.modelNum));
		deviceAddBean.setDev_func(camera.deviceInfo.dev_func);
		// Sends the extended function bits as four byte values, lowest byte first; see
		// toIntegerBytes.
		deviceAddBean.setDev_func_ex(toIntegerBytes(camera.deviceInfo.dev_ex_func_1));
		deviceAddBean.setLatitude(localInfo.getLatitude());
		deviceAddBean.setLongitude(localInfo.getLongitude());
		ApiClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				showWaitDialog();
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody,error);
				dismissWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String response = new String(responseBody);
				LogUtils.dTag("dev..", "addDeviceToServerV2 registerUser response:" + response);
				try {
					JSONObject return_value = new JSONObject(response);
					String ret = return_value.toString();
					// A reply arrived, so the bind guard is removed before the code is read.
					timeoutHandler.removeCallbacksAndMessages(null);
					if (ret == null)
						return;
					int code = return_value.optInt("code");
					if (code == 0) {
						if (is4G){
							JSONObject data = return_value.getJSONObject("data");
							if (data != null){
								camera.deviceInfo.isImport = data.getBoolean("import");
								try {
									JSONArray jsonArray = data.getJSONArray("capabilities");
									// A capability list naming 3_bird or 4_animal hands off to
									// getDeviceService, which shows the success dialog itself.
									if (jsonArray.toString().contains("3_bird") || jsonArray.toString().contains("4_animal")){
										getDeviceService();
										return;
									}else {
										dismissWaitDialog();
										// Without those capabilities the Alexa block is read;
										// status 1 passes the Alexa id and end time to the camera
										// and returns without a dialog, leaving it to the IO
										// result 55 path through updateAlexaStatus. A missing key
										// throws JSONException and falls through to
										// server_context.
										JSONObject jsonObject = data.getJSONObject("alexa");
										String alexaId = jsonObject.getString("alexa_id");
										int status = jsonObject.getInt("status");
										int timestamp_end = jsonObject.getInt("timestamp_end");
										if (status == 1){
											camera.recordController.setUserPassword(alexaId,timestamp_end);
											return;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									JSONArray jsonArray = data.getJSONArray("server_context");
									// server_context is read as two integers: a reply of [5,7] is
									// stripped to "5,7" and split into setAiContext(5, 7). A value
									// that is not an integer throws NumberFormatException, which
									// the outer catch takes, and no success dialog is shown.
									String sub =  jsonArray.toString().replace("[","").replace("]","");
									camera.recordController.setAiContext(Integer.parseInt(sub.split(",")[0]),Integer.parseInt(sub.split(",")[1]));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}
						showSuccessDialog();
					} else {
						// 10019 formats the code into the unsupported text; 30011, 30012 and 30017
						// select messageHandler codes 2, 4 and 7, and any other code goes to code
						// 5 with the number in arg1.
						if (code == 10019) {
							String hint = String.format(getString(R.string.device_appid_nosupport), code);
							maxDeviceDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSetupActivity.this, hint,
									getString(R.string.ok), new View.OnClickListener() { public void onClick(View v) { maxDeviceDialog.dismiss(); gotoMain(); }});
						}else if (code == 30011) {
							messageHandler.sendEmptyMessage(2);
						}else if (code == 30012) {
							messageHandler.sendEmptyMessage(4);
						}else if (code == 30017) {
							messageHandler.sendEmptyMessage(7);
						}else {
							Message msg = new Message();
							msg.arg1 = code;
							msg.what = 5;
							messageHandler.sendMessage(msg);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Walks bits 31 down to 0, collecting eight binary digits and parsing them at bits 24, 16, 8
	 * and 0, so the list is built high byte first and then reversed. For 258 (0x00000102) the
	 * collected values are 0, 0, 1, 2 and the result is [2, 1, 0, 0]. A negative input still
	 * yields values 0 to 255, since each group is parsed as unsigned text.
	 */
	private List<Integer> toIntegerBytes(int input) {
		StringBuilder sb = new StringBuilder();
		List<Integer> ret = new ArrayList<>();
		byte[] toval = new byte[32];
		for (int i = 31; i >= 0; i--) {
			toval[i] = (byte) ((input >> i) & 1);
			sb.append(toval[i]);
			if (i % 8 == 0) {
				ret.add(Integer.parseInt(sb.toString(), 2));
				sb.setLength(0);
			}
		}
		Collections.reverse(ret);
		return ret;
	}

	/**
	 * Queries the device services on an IO thread and handles the reply on the main thread. Code 0
	 * goes to onNext; a non-zero code posts showSuccessDialog directly, and a null reply becomes
	 * onError, which also shows it.
	 */
	private void getDeviceService() {
		Observable.create(new ObservableOnSubscribe<ResultBase<DeviceServiceNewJsonBean>>() {
			@Override
			public void subscribe(ObservableEmitter<ResultBase<DeviceServiceNewJsonBean>> emitter) throws IOException {
				Map<String, Object> map = new LinkedHashMap<>();
				map.put("uids", uid);
				ResultBase<DeviceServiceNewJsonBean> resultBase  = ApiClient.getInstance().getDeviceServices(map);
				if (resultBase != null) {
					if (resultBase.getCode() == 0) {
						emitter.onNext(resultBase);
					}else {
						runOnUiThread(() -> showSuccessDialog());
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
					@Override
					public void onSubscribe(Disposable d) {
						// Kept so onDestroy can dispose the request.
						subscription = d;
					}
					@Override
					public void onNext(ResultBase<DeviceServiceNewJsonBean> t) {
						// Only the first item is read. Bird detection that is prepaid or lifetime
						// free, together with a Ucloud trial, sets bird to 2, and to 3 when the
						// service end is at least 720 days away; animal detection under the same
						// conditions sets animal to 2. A missing part throws and is caught,
						// keeping the values set so far.
						try {
							if (t.getData().getItems().get(0).getServices().getBirdDetection().isIs_prepaid() ||
									t.getData().getItems().get(0).getServices().getBirdDetection().isIs_lifetime_free_bird()){
								if (t.getData().getItems().get(0).getServices().getUcloud().isHas_trial()){
									camera.deviceInfo.bird = 2;//鸟服务开通
									String serviceEnd = t.getData().getItems().get(0).getServices().getBirdDetection().getService_end();
									if (!TextUtils.isEmpty(serviceEnd)){
										long endTime = DateUtil.formatToCloudSaveDateStyleMs(serviceEnd);
										long currTime = System.currentTimeMillis() / 1000;
										long diff = endTime - currTime;
										// diff is divided as seconds: 63,072,000 gives 730 days
										// and selects bird 3, while 61,000,000 gives 706 days and
										// keeps 2.
										int diffDay = (int) ((diff / 60 / 60) / 24) ;
										Log.d("dev..","endTime="+endTime+",currTime="+currTime+",diffDay="+diffDay);
										if (diffDay >= 720 ){
											camera.deviceInfo.bird = 3;//鸟服务开通
										}
									}
								}
							}

							if (t.getData().getItems().get(0).getServices().getAnimalDetection().isIs_prepaid() ||
									t.getData().getItems().get(0).getServices().getAnimalDetection().isIs_lifetime_free_bird()){
								if (t.getData().getItems().get(0).getServices().getUcloud().isHas_trial()){
									camera.deviceInfo.animal = 2;//动物服务开通
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						showSuccessDialog();
					}
					@Override
					public void onError(Throwable e) {
						dismissWaitDialog();
						showSuccessDialog();
					}
					@Override
					public void onComplete() {
						dismissWaitDialog();
					}
				});
	}

	private Dialog congratsDialog;

	/**
	 * Long-power or in-car devices get the short centred text and sound 11, others the full
	 * left-aligned text and sound 8; bird 2 or 3 and animal 2 append their tips and force left
	 * alignment. The device is then saved with status 1, the connect dialog dismissed, the
	 * timeouts cleared, calibration reset for the UID and the zone id passed to the camera. Bird 2
	 * or animal 2 also requests a free trial; bird 3 does not.
	 */
	private void showSuccessDialog() {
		String successHint = getString(R.string.add_camera_success);
		int gravity = Gravity.START;
		if (camera.deviceInfo.long_power == 1 || camera.deviceInfo.incar == 1) {
			successHint = getString(R.string.add_camera_success_simple);
			gravity = Gravity.CENTER;
			// 播放声音
			SoundPoolUtil.getInstance().play(this, 11);
		}else {
			//播放声音
			SoundPoolUtil.getInstance().play(this, 8);
		}
		if (camera.deviceInfo.bird >= 2){
			successHint = successHint + "\n\n";
			if (camera.deviceInfo.bird == 2){
				successHint = successHint + getString(R.string.prepaid_brid_active_cloud_tip);
			}else {
				successHint = successHint + getString(R.string.prepaid_brid_active_cloud_tow_year_tip);
			}
			gravity = Gravity.START;
		}
		if (camera.deviceInfo.animal == 2){
			successHint = successHint + "\n\n";
			successHint = successHint + getString(R.string.prepaid_animal_active_cloud_tip);
			gravity = Gravity.START;
		}
		saveDeviceInfo(1);
		SharedPreferencesMaganger.setFwRedFlag(this, camera.getViewPassword(),1);
		messageHandler.sendEmptyMessage(1);
		timeoutHandler.removeCallbacksAndMessages(null);
		SharedPreferencesMaganger.setCalibration(context, uid, false);
		camera.onCommandResult(localInfo.getZoneId(), camera.deviceInfo.iccid);// 更新Zoneid
		congratsDialog = DialogHelper.getInstance().buildTextDialog(AddCameraSetupActivity.this, 0, getString(R.string.congratulations), successHint, getString(R.string.ok), null, gravity,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						congratsDialog.dismiss();
						gotoMain();
					}
				}, null);
		if (camera.deviceInfo.bird == 2  || camera.deviceInfo.animal == 2 ){
			freeTrial();
		}
	}

	/**
	 * Saves the device with connect status 0 and leaves without a dialog.
	 */
	private void bindFailed() {
		saveDeviceInfo(0);
		gotoMain();
	}

	/**
	 * Reads the UID, package, in-car flag and default password from the extras and looks the
	 * camera up among the listed devices; camera stays null when it is not there, and
	 * connectCamera then creates it. The last area in the saved list is preselected until a fix or
	 * the user picks another.
	 */
	private void getCameraInfo() {
		UbiaApplication.isSetupDevice = true;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			uid = bundle.getString("selectUID");
			hardwarePkg = bundle.getInt("pkg");
			isInCar = bundle.getBoolean("isInCar", false);
			camera = MainCameraFragment.findDevice(uid);
			defaultPwd = bundle.getString("defaultPwd");
		}
		// 车载设备使用默认名称
		if (isInCar){
			// deviceType 25 gets the surveillance-device name; any other type, or a camera not
			// found, gets the sentinel-camera name.
			if (camera != null && camera.deviceInfo.deviceType == 25) {
				nameEt.setText(getString(R.string.smart_surveillance_device));
			}else {
				nameEt.setText(R.string.smart_sentinel_camera);
			}
		}
		LocalInfoDao localInfoDao = new LocalInfoDao(this);
		localInfoList = localInfoDao.getAllLocalInfo();
		if (localInfoList.size() >= 1) {
			areaTv.setText(localInfoList.get(localInfoList.size() - 1).getLocalName());
			setArea(localInfoList.get(localInfoList.size() - 1));
			localInfo = localInfoList.get(localInfoList.size() - 1);
		}
		// 4G cameras swap the step texts and icons for the mobile-network wording.
		if (camera != null && camera.deviceInfo.is4GDevice){
			TextView textView_1 = findViewById(R.id.textView_1);
			textView_1.setText(R.string.add_sonic_setupwifi2);
			TextView textView_2 = findViewById(R.id.textView_2);
			textView_2.setText(R.string.add_setup_network_4g);
			textView_2.setTextColor(getResources().getColor(R.color.theme_color));

			ImageView imageView_2 = findViewById(R.id.imageView_2);
			imageView_2.setImageResource(R.mipmap.com_connection_4g);

			ImageView imageView_3 = findViewById(R.id.imageView_3);
			imageView_3.setImageResource(R.mipmap.connection_information);

			TextView textView_3 = findViewById(R.id.textView_3);
			textView_3.setText(R.string.add_device_2);
			textView_3.setTextColor(getResources().getColor(R.color.theme_color));

		}
	}

	/**
	 * Makes the area current and copies its id and coordinates for saveDeviceInfo. The country
	 * code is kept as hex text and also saved per UID as a number, e.g. "1A" is stored as 26 under
	 * COUNTRYCODE plus the upper-case UID; text that is not hex throws NumberFormatException.
	 */
	private void setArea(LocalInfo localInfo) {
		this.localInfo = localInfo;
		countryCode = localInfo.getCountry_code().toUpperCase();
		localId = localInfo.getId();
		localLatitude = localInfo.getLatitude();
		localLongitude = localInfo.getLongitude();
		LogUtils.dTag("dev..Country_code:" , countryCode);
		PreferenceUtil.getInstance().putInt("COUNTRYCODE" + uid.toUpperCase(), Integer.parseInt(countryCode, 16));
	}

	 @OnClick
	 public void onViewClicked(View view) {
	 showAreaDialog();
	 }
	
	
	/**
	 * Always dismisses the connect dialog, but closes the add-device screens, this one included,
	 * only when the camera and its deviceInfo exist; otherwise the screen stays open.
	 */
	private void gotoMain() {
		messageHandler.sendEmptyMessage(1);
		if (camera != null && camera.deviceInfo != null) {
			ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
			ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
			ActivityManager.getAppManager().finishActivity(QrCodeAPNActivity.class);
			ActivityManager.getAppManager().finishActivity(ApnInfoActivity.class);
			ActivityManager.getAppManager().finishActivity(AddCameraMainActivity.class);
			ActivityManager.getAppManager().finishActivity(AddCarmeraSearchActivity.class);
			ActivityManager.getAppManager().finishActivity(QRCodeScanActivity.class);
			ActivityManager.getAppManager().finishActivity(AddCameraSetupActivity.class);
		}

	}

	/**
	 * True when the UID already has a row in the local device database.
	 */
	private boolean hasExist() {
		DeviceDatabase dd = new DeviceDatabase(this);
		return dd.getDevice(uid) != null;
	}

	private void initRightDrawable() {
		eyeIcon = getResources().getDrawable(R.mipmap.com_eye);
		eyeIconGray = getResources().getDrawable(R.mipmap.com_eye_gray);
		eyeIcon.setBounds(0, 0, eyeIcon.getIntrinsicWidth(), eyeIcon.getIntrinsicHeight());
		eyeIconGray.setBounds(0, 0, eyeIconGray.getIntrinsicWidth(), eyeIconGray.getIntrinsicHeight());
	}

	private boolean isInCar;
	/**
	 * Asks the server for a Ucloud trial for this UID; a non-zero code shows the already-used
	 * text, zero the success text, and a failed request shows nothing.
	 */
	private void freeTrial() {
		DeviceServiceJsonBean json = new DeviceServiceJsonBean();
		Request posRequest = json.new Request();
		posRequest.setToken(getHelper().getConfig("TOKEN"));
		posRequest.setDevice_uid(uid);
		posRequest.setService_ident("Ucloud");
		httpClient.requestServiceTrial(AddCameraSetupActivity.this, posRequest, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, JSONObject response) {
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("dev..", "freeTrial response:" + response.toString());
				int code = response.optInt("code");
				if (code != 0) {
					ToastUtils.showLong(R.string.service_repeat);
				} else {
					ToastUtils.showLong(R.string.my_cloud_free_success);
				}
			}
		});
	}
	/**
	 * Reached from IO result 55. Every outcome ends in showSuccessDialog; only a code 0 reply that
	 * parses updates deviceInfo.alexaStatus first.
	 */
	private void updateAlexaStatus(){
		ApiClient apiClient = ApiClient.getInstance();
		AlexaUst alexaUst = new AlexaJsonBean().new AlexaUst();
		alexaUst.setDevice_uid(camera.getViewPassword());
		alexaUst.setToken(getHelper().getConfig("TOKEN"));
		apiClient.updateAlexa(AddCameraSetupActivity.this, alexaUst, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(Throwable error, JSONObject response) {
				showSuccessDialog();
			}
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("dev..", "updateAlexaStatus response:" + response.toString());
				int code = response.optInt("code");
				if (code == 0) {
					try {
						String result = response.toString();
						Gson gson = new Gson();
						AlexaUst.Resp resp = gson.fromJson(result, AlexaUst.Resp.class);
						camera.deviceInfo.alexaStatus = resp.getData().getAlexa_status();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				showSuccessDialog();
			}
		});
	}

	/**
	 * Picker results are applied only while the current area has id 0, so an area already on the
	 * server keeps its stored details.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == REQUEST_GOOGLE_MAP){//地图选择
			address = (Address)data.getParcelableExtra("data");
			if (localInfo.getId() == 0) {
				setLocalInfo();
			}
		}else if(resultCode == RESULT_OK && requestCode == REQUEST_AMAP){//高德选择地址
			amapAddress = (RegeocodeAddress)data.getParcelableExtra("data");
			amapLatLng = (LatLng)data.getParcelableExtra("latlng");
			if (localInfo.getId() == 0){
				setAMapLocalInfo();
			}
		}
	}
	
	/**
	 * Shows the saved areas in a popup under the area row, each row bound to its name and id.
	 * Picking a row makes it current and leaves the area text editable only for an unsaved area
	 * (id 0).
	 */
	private void showAreaDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
		int width = (int) getResources().getDimension(R.dimen.x800);
		final PopupWindow window = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);
		window.setContentView(contentView);
		ListView familyLv = (ListView) contentView.findViewById(R.id.family_lv);
		List<Map<String, Object>> familyNames = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < localInfoList.size(); i++) {
			Map<String, Object> myArea = new HashMap<String, Object>();
			myArea.put("name", localInfoList.get(i).getLocalName());
			myArea.put("id", localInfoList.get(i).getId());
			familyNames.add(myArea);
		}
		familyLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				areaTv.setText(localInfoList.get(position).getLocalName());
				setArea(localInfoList.get(position));
				localInfo = localInfoList.get(position);
				// 使localinfo的zoneid保持跟选择的一样
				LogUtils.dTag("dev...setup", "localInfo=" + localInfo.getZoneId() + " " + localInfo.getCountryName() + " " + localInfo.getLocalName());
				if (localInfoList.get(position).getId() != 0) {
					areaTv.setEnabled(false);
				} else {
					areaTv.setEnabled(true);
				}
				window.dismiss();
			}
		});
		SimpleAdapter sa = new SimpleAdapter(this, familyNames, R.layout.item_list_location, new String[] { "name", "id" }, new int[] { android.R.id.text1, android.R.id.text2 });
		sa.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if (view.getId() == android.R.id.text2) {
					if (data instanceof Integer) {
						int id = (Integer) data;
						if (id == 0) {
							if (id == 0) {
								view.setVisibility(View.VISIBLE);
							}
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Selects the first unsaved area in the list, which the
									// location code inserts at index 0.
									for (LocalInfo localInfo : localInfoList) {
										if (localInfo.getId() == 0) {
											setArea(localInfo);
											areaTv.setText(AddCameraSetupActivity.this.localInfo.getLocalName());
											break;
										}
									}
									window.dismiss();
									//选择地区
									if (UbiaAppUtils.isSupportGoogle(AddCameraSetupActivity.this)) {
										// onActivityResult reads a Google Address for 1 and an
										// AMap address plus LatLng for 2.
										startActivityForResult(new Intent(AddCameraSetupActivity.this, AddMapActivity.class).putExtra("map_edit", address), REQUEST_GOOGLE_MAP);
									} else {
										startActivityForResult(new Intent(AddCameraSetupActivity.this, AddAMapActivity.class).putExtra("map_edit",
												new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())), REQUEST_AMAP);
									}
								}
							});
							return true;
						}
					}
					view.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});
		familyLv.setAdapter(sa);
		window.showAsDropDown(findViewById(R.id.add_area_ll));
	}

	private void showNameDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
		int width = DialogUtil.dip2px(UbiaApplication.context, 350.0F);
		nameWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);
		nameWindow.setContentView(contentView);
		nameWindow.showAsDropDown(findViewById(R.id.device_name_ll));
	}

	@OnClick
	public void showDeviceName() {
		showNameDialog();
	}
	
	/**
	 * Builds a new spinner dialog on each call and shows it through messageHandler code 0.
	 */
	public void showConnectDialog() {
		connectDialog = new ProgressDialog(this);
		connectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		connectDialog.setMessage(getText(R.string.add_connect).toString());
		connectDialog.setCanceledOnTouchOutside(false);
		messageHandler.sendEmptyMessage(0);
	}


	/**
	 * Marks the camera online in memory and sends the setup command with the name, the intent's
	 * default password, the generated device password, the area's lbs code and zone id, and the
	 * KUID from config. An existing device only gets status, connect count, type, password and
	 * name; a new one gets the full set. lbsCode and zoneId are cast to short, so values above
	 * 32767 wrap, e.g. 40000 becomes -25536.
	 */
	private void setupDevice() {
		int lbsCode =localInfo.getLbsCode();
		if (alreadyExists) {
			camera.deviceInfo.Status = this.getString(R.string.status_online); // 设置在线状态
			camera.deviceInfo.connect_count = 3;
			camera.deviceInfo.type = 1;
			camera.deviceInfo.viewPassword = "admin";
			camera.deviceInfo.nickName = nameEt.getText().toString();
		} else {

				camera.deviceInfo.Status = this.getString(R.string.status_online); // 设置在线状态
				camera.deviceInfo.online = true;
				camera.deviceInfo.UUID = uid;
				camera.deviceInfo.offline = false;
				camera.deviceInfo.lineing = false;
				camera.deviceInfo.device_connect_state = 3;
				camera.deviceInfo.isPublic = false;
				camera.deviceInfo.installmode = installMode;
				camera.deviceInfo.hardware_pkg = hardwarePkg;
				camera.deviceInfo.nickName = nameEt.getText().toString();
				camera.deviceInfo.viewPassword = "admin";
				camera.deviceInfo.owner = 1;
				camera.deviceInfo.type = 1;
		}

		String kuid = getHelper().getConfig("USER_KUID_3");
		camera.recordController.setupDevice(nameEt.getText().toString(), defaultPwd, devicePassword, installMode, (short) lbsCode, (short) localInfo.getZoneId(), kuid);
		LogUtils.dTag("dev...setup", "zoneid=" + localInfo.getZoneId()+".lbsCode="+lbsCode);
	}

	/**
	 * Shows the connection-failure dialog through messageHandler code 3.
	 */
	private void setupFailed() {
		messageHandler.sendEmptyMessage(3);
	}
	@Override
	public void onConnected(Bundle connectionHint) {
		requestLocation();
	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}
	@Override
	public void onConnectionSuspended(int cause) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_sonic_three);
		super.onCreate(savedInstanceState);
		ActivityManager.getAppManager().addActivity(this);
		setTitle(getString(R.string.add_device_2));
		initCallback();
		getCameraInfo();
		initRightDrawable();
		SoundPoolUtil.getInstance().play(this, 4);
		new ActivityHelper(context);
		requestPermission();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeoutHandler.removeCallbacksAndMessages(null);
		retryHandler.removeCallbacksAndMessages(null);
		IoCtrlListenerProxy.getInstance().setDelegate(null);
		DeviceUiListenerProxy.getInstance().setDelegate(null);
		SoundPoolUtil.getInstance().stop();
		if (null != camera) {
			camera.stopAllStreams();
		}
		if (subscription != null)
			subscription.dispose();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoMain();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String did, byte[] status, byte[] userdata, String Client_Id) {
		
	}
	@Override
	public void DeviceStateCallbackToUiInterface(String did, int state) {
		if (did.equals(uid)) {
			switch (state) {
			case 6:
			case -2013:
				LogUtils.dTag("dev..", "连接超时");
				break;
			case 3:
			case 4:
			case 5:
				LogUtils.dTag("dev..", "局域网上线，开始配置设备");
				if (!hasStartedSetup) {
					hasStartedSetup = true;
					retryHandler.sendEmptyMessageDelayed(0, 1000 * 2);
				}
				break;
			}
		}
	}
	@Override
	public void IOCtrlResultCallback(int userInfo, int channel, int ioType, byte[] responseData, int isfinish) {
		// Byte 6 of a type 69 result is only logged; the work for 69 and 55 is posted to
		// messageHandler's thread.
		if (ioType == 69){
			byte result = responseData[6];
			messageHandler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.dTag("dev..","UBIA_IO_SET_AICONTEXT_RESP,result="+result);
				}
			});
		}
		// Type 55 leads to updateAlexaStatus, which shows the success dialog.
		if (ioType == 55) {
			messageHandler.post(new Runnable() {
				@Override
				public void run() {
					updateAlexaStatus();
				}
			});
		}
		//配置设备完成
		if (ioType == 43) {
			kuidFlag = responseData[32];
			LogUtils.dTag("dev..","配置设备完成:ICCID="+camera.deviceInfo.iccid+",useKuid="+kuidFlag);
			try {
				// The device answered, so all pending dialogs, both timeouts and the retries are
				// dropped.
				messageHandler.removeCallbacksAndMessages(null);
				timeoutHandler.removeCallbacksAndMessages(null);
				retryHandler.removeCallbacksAndMessages(null);
				// Payload layout used here: byte 54 status, bytes 8 to 31 main ICCID, 34 to 53 sub
				// ICCID, 74 to 88 IMEI. A payload shorter than 55 bytes throws before registration
				// is scheduled; a short IMEI part is caught on its own and registration still goes
				// ahead.
				byte status = responseData[54];
				byte[] mainChars = new byte[24];
				System.arraycopy(responseData, 8, mainChars, 0, 24);
				camera.deviceInfo.mainiccid = ByteUtil.getString(mainChars);

				byte[] subChars = new byte[20];
				System.arraycopy(responseData, 34, subChars, 0, 20);
				camera.deviceInfo.subiccid =  ByteUtil.getString(subChars);


				// From here the camera carries the generated password, the same one sent as the
				// login password at registration.
				camera.deviceInfo.viewPassword = devicePassword;
				try {
					byte[] imeiChars = new byte[15];
					System.arraycopy(responseData, 74, imeiChars, 0, 15);
					camera.deviceInfo.imei =  ByteUtil.getString(imeiChars);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Registration waits 5 s; this runnable is posted after the handler was cleared
				// above, so that clear does not remove it.
				messageHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						addDeviceToServer();
					}
				}, 5 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (localInfo != null && localInfo.getId() > 0) {
			areaTv.setEnabled(false);
		} else {
			areaTv.setEnabled(true);
		}
	}
	@Override
	protected void onStart() {
		// Reconnects only when startLocation built a client and no area is chosen yet; onStop
		// disconnects it.
		super.onStart();
		// Connect the client.
		if (googleApiClient != null && !googleApiClient.isConnected() && localInfo == null) {
			googleApiClient.connect();
		}
	}
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		LogUtils.dTag("dev...setup","requestPermission"+aMapLocation.getAddress());
		amapLocation = aMapLocation;
		if (amapLocation.getLongitude() == 0.0d || amapLocation.getLatitude() == 0.0d) {
			return;
		}

		if (localInfoList != null){
			LatLng bdLatLng = MapUtils.gcj02ToWgs84ToLatLng(amapLocation.getLongitude(), amapLocation.getLatitude());
			latitude = bdLatLng.latitude;
			longitude = bdLatLng.longitude;
			for (LocalInfo localinfo : localInfoList) {
				if (localinfo.getLatitude() != 0 && localinfo.getLongitude() != 0){
					if (new DecimalFormat("#.00").format(localinfo.getLatitude()).equals(new DecimalFormat("#.00").format(bdLatLng.latitude)) &&
							new DecimalFormat("#.00").format(localinfo.getLongitude()).equals(new DecimalFormat("#.00").format(bdLatLng.longitude))){
						areaTv.setText(localinfo.getLocalName());
						setArea(localinfo);
						LogUtils.dTag("dev...setup", "getLocalName = " + localinfo.getLocalName());
						return;
					}
				}
			}
		}


		String LocalityName = aMapLocation.getCity() + aMapLocation.getDistrict();
		if (!TextUtils.isEmpty(aMapLocation.getPoiName()))
			LocalityName = LocalityName + aMapLocation.getPoiName();
		// This name only decides whether a new area is created; setAMapLocalInfo builds the stored
		// name again.
		if (!TextUtils.isEmpty(LocalityName)) {
			LocalityName = LocalityName + aMapLocation.getProvince(); // 省
		}
		if (!TextUtils.isEmpty(LocalityName)) {
			localInfo = new LocalInfo();
			setAMapLocalInfo();
			localInfoList.add(0, localInfo);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (googleApiClient != null && googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}
	/**
	 * Google devices get a fused-location client whose connection leads to onConnected and
	 * requestLocation, plus a Geocoder for the default locale. Others get a one-shot high-accuracy
	 * AMap fix with address, delivered to onLocationChanged; an exception while setting it up is
	 * caught and no fix is requested.
	 */
	private void startLocation(){
		if (UbiaAppUtils.isSupportGoogle(this)){
			googleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API).build();
			geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
			googleApiClient.connect();
		} else {
			try {
				amapClient = new AMapLocationClient(getApplicationContext());
				amapClient.setLocationListener(this);
				// 初始化定位参数
				amapOption = new AMapLocationClientOption();
				amapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
				amapOption.setOnceLocation(true);
				amapOption.setNeedAddress(true);
				amapClient.setLocationOption(amapOption);// 给定位客户端对象设置定位参数
				amapOption.setLocationCacheEnable(false);
				amapClient.startLocation();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Request code 1 is the one onRequestPermissionsResult acts on.
	 */
	private void requestPermission(){
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {//就是之前定义请求的常量值，方便查哪个请求的结果
			case 1:{
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
					startLocation();
				}
			}
			default:
				break;
		}
	}
	/**
	 * Uses the same two-decimal match as onLocationChanged. Without a match the fix is
	 * reverse-geocoded: the first address gets the raw fix as its coordinates and becomes a new
	 * unsaved area at the head of the list, and the Google client is disconnected. No result
	 * leaves the area unchanged; an IOException shows a toast.
	 */
	private void comparisonMyLocation(double latitude,double longitude){
		LogUtils.dTag("dev...setup","comparisonMyLocation = ");
		if (localInfoList != null) {
			for (LocalInfo localinfo : localInfoList) {
				if (localinfo.getLatitude() != 0 && localinfo.getLongitude() != 0) {
					DecimalFormat df = new DecimalFormat("#.00");// 格式化小数
					if (df.format(localinfo.getLatitude()).equals(df.format(latitude)) &&
							df.format(localinfo.getLongitude()).equals(df.format(longitude))) {
						areaTv.setText(localinfo.getLocalName());
						setArea(localinfo);
						LogUtils.dTag("AddCameraSetupActivity", "getLocalName = " + localinfo.getLocalName());
						return;
					} else {
						LogUtils.dTag("AddCameraSetupActivity", "localInfo = Latitude = " + df.format(localinfo.getLatitude()) + " longitude = " + df.format(localinfo.getLongitude()));
						LogUtils.dTag("AddCameraSetupActivity", "localInfo = Latitude = " + df.format(latitude) + " longitude = " + df.format(longitude));
					}
				}
			}
		}
		try {
			List<Address> maddress = geocoder.getFromLocation(latitude,longitude,1);
			if (maddress != null && maddress.size() > 0) {
				address = maddress.get(0);
				address.setLatitude(latitude);
				address.setLongitude(longitude);
				localInfo = new LocalInfo();
				setLocalInfo();
				setArea(localInfo);
				localInfoList.add(0,localInfo);
				googleApiClient.disconnect();
				LogUtils.dTag("dev...setup","mAddress = "+address.getAddressLine(0));
			}
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "no network ", Toast.LENGTH_SHORT).show();
		}
	}
}
