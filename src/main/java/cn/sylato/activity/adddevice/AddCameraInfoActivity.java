/*
 * Collects a device name and a location ("area") for a camera being added, then hands both to the
 * next setup screen. onCreate loads saved LocalInfo entries, preselects the last one, starts an
 * IP-to-region lookup and asks for location permissions. Once permission is granted, a Google
 * location fix or a one-shot AMap fix is matched against the saved entries by coordinates rounded
 * to two decimals. If nothing matches, a new LocalInfo is built and put at the front of
 * localInfos. addCamera first registers an unsaved area on the server, then opens the Wi-Fi
 * screen, or for 4G devices fetches a temporary token and opens BLE search.
 */
package cn.sylato.activity.adddevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.ApiClient;
import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import device.CameraDevice;
import com.amap.api.location.AMapLocationListener;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.AddAMapActivity;
import cn.sylato.activity.AddMapActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.mv.utils.MapUtils;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.PreferenceUtil;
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
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the Google connection callbacks and the AMap listener so that either location
 * provider reports into this same activity; only one of them is started, chosen in startLocation.
 */
public class AddCameraInfoActivity extends BaseActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, AMapLocationListener {

	@BindView(R.id.add_area_tv)
	public EditText areaTv;
	@BindView(R.id.add_btn)
	public TextView addBtn;
	@BindView(R.id.device_name_et)
	public EditText nameEt;
	@BindView(R.id.add_area_ll)
	public RelativeLayout areaLL;

	private Drawable showPsdOn, showPsdOff;
	/**
	 * Upper-cased and appended to the "COUNTRYCODE" preference key that setArea writes.
	 */
	private String selectUidStr = "";
	/**
	 * Currently selected area. It is null until one is preselected, picked or detected. An id of 0
	 * means the area is not yet registered on the server; an id above 0 means it is a saved family
	 * location.
	 */
	private LocalInfo localInfo;
	private Handler mHandler = new Handler();
	private PopupWindow deviceNamePopWindow;

	/**
	 * Upper-case hex country number filled by getCountryCode and copied into LocalInfo by
	 * setLocalInfo.
	 */
	private String countryCode = "0";

	private GoogleApiClient mGoogleApiClient;
	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationOption = null;
	private AMapLocation mAMapLocation;
	private Address mAddress;
	private RegeocodeAddress mRegeocodeAddress;
	private LatLng mAmapLatLng;
	private Geocoder geocoder;
	/**
	 * Parsed IP-to-region reply, set asynchronously by fillCountry; setIpAddress reads it to fill
	 * country and region.
	 */
	RegionJsonBean.Resp mIpAddress;

	private double lastLongitude;
	private double lastLatitude;
	/**
	 * Country name and province, set by setIpAddress and then overridden by getCountryCode when
	 * the geocoder code matches a list entry.
	 */
	private String country, region;
	/**
	 * Backs the area popup list. It is loaded from LocalInfoDao in getCameraInfo; detected
	 * locations are inserted at index 0 so they appear first.
	 */
	private List<LocalInfo> localInfos;
	private boolean useMapAddress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_add_sonic_three);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.add_sonic_searchdevice));
		initRightDrawable();
		// Runs before requestPermission so that localInfos is already loaded when any location
		// callback iterates over it.
		getCameraInfo();
		requestPermission();
		// The sound started here is stopped in onPause.
		SoundPoolUtil.getInstance().play(this, 4);
	}

	/**
	 * Starts the IP lookup with a null code and URL, so ipToRegion receives false for its URL
	 * flag. The permission result arrives in onRequestPermissionsResult under request code 1.
	 */
	private void requestPermission() {
		LogUtils.dTag("guo...setup", "requestPermission");
		fillCountry(null, null);
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS }, 1);
	}

	/**
	 * Uses Google location services with a Geocoder when UbiaAppUtils reports support; the fix
	 * then arrives in onConnected and is resolved in comparisonMyLocation. Otherwise it requests a
	 * single high-accuracy AMap fix with address data, delivered to onLocationChanged. Any
	 * exception from the AMap setup is only printed, which leaves area selection to the user.
	 */
	private void startLocation() {
		if (UbiaAppUtils.isSupportGoogle(this)) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API).build();
			// Created only on this branch; comparisonMyLocation depends on it for reverse
			// geocoding.
			geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
			mGoogleApiClient.connect();
		} else {
			try {
				mLocationClient = new AMapLocationClient(
						getApplicationContext());
				mLocationClient.setLocationListener(this);

				mLocationOption = new AMapLocationClientOption();
				mLocationOption
						.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				mLocationOption.setOnceLocation(true);
				mLocationOption.setNeedAddress(true);
				mLocationClient.setLocationOption(mLocationOption);
				mLocationOption.setLocationCacheEnable(false);
				mLocationClient.startLocation();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void initRightDrawable() {
		showPsdOn = getResources().getDrawable(R.mipmap.com_eye);
		showPsdOff = getResources().getDrawable(R.mipmap.com_eye_gray);
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		showPsdOn.setBounds(0, 0, showPsdOn.getIntrinsicWidth(),
				showPsdOn.getIntrinsicHeight());
		showPsdOff.setBounds(0, 0, showPsdOff.getIntrinsicWidth(),
				showPsdOff.getIntrinsicHeight());
	}

	/**
	 * Opens the area popup.
	 */
	@OnClick
	public void onViewClicked(View view) {
		showAreaDialog();

	}


	@OnClick
	public void showDeviceName() {
		showNameDialog();
	}

	/**
	 * The popup is 350 dp wide, focusable, and anchored under device_name_ll. It is kept in a
	 * field so that selectName can dismiss it.
	 */
	private void showNameDialog() {
		@SuppressLint("InflateParams")
		View deviceNameDialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_device_name, null);
		deviceNamePopWindow = new PopupWindow(deviceNameDialog,
				DialogUtil.dip2px(UbiaApplication.context, 350),
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		deviceNamePopWindow.setContentView(deviceNameDialog);
		deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll));
	}

	/**
	 * Maps each preset row, or its text, to a preset name string; a click on any other view only
	 * closes the popup. showNameDialog must have run first, or deviceNamePopWindow is still null.
	 */
	public void selectName(View view) {
		if (view.getId() == R.id.name_1_ll
				|| view.getId() == R.id.name_1_tv) {
			nameEt.setText(R.string.frontdoor);
		}
		if (view.getId() == R.id.name_2_ll
				|| view.getId() == R.id.name_2_tv) {
			nameEt.setText(R.string.livingroom);
		}
		if (view.getId() == R.id.name_3_ll
				|| view.getId() == R.id.name_3_tv) {
			nameEt.setText(R.string.backdoor);
		}

		deviceNamePopWindow.dismiss();
	}

	/**
	 * Lists every entry in localInfos by name and id. Choosing an entry makes it the current area
	 * through setArea. Saved entries (id not 0) lock the area field, while an id-0 entry leaves
	 * the name editable.
	 */
	private void showAreaDialog() {
		@SuppressLint("InflateParams")
		View areaDialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_area, null);
		final PopupWindow popWindow = new PopupWindow(areaDialog,
				(int) getResources().getDimension(R.dimen.x800),
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popWindow.setContentView(areaDialog);
		ListView listView = (ListView) areaDialog
				.findViewById(R.id.family_lv);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < localInfos.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", localInfos.get(i).getLocalName());
			map.put("id", localInfos.get(i).getId());
			list.add(map);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> p, View view, int position,
									long id) {
				areaTv.setText(localInfos.get(position).getLocalName());
				setArea(localInfos.get(position));
				// localInfo here is the entry setArea just assigned.
				LogUtils.dTag("guo...setup", "localInfo = "+localInfo.getZoneId()
						+" " + localInfo.getCountryName()+" " + localInfo.getLocalName());

				// Same rule as onResume: the name of a family already on the server cannot be
				// edited here.
				if (localInfos.get(position).getId() != 0) {
					areaTv.setEnabled(false);
				} else {
					areaTv.setEnabled(true);
				}
				popWindow.dismiss();
			}
		});

		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.item_list_location, new String[] { "name", "id" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		// Binds only the id column. For entries with id 0 it shows that view and turns it into a
		// button that opens a map picker; for all other entries it hides it. Returning true tells
		// SimpleAdapter the view is handled, so the numeric id is never written into the text.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
										String textRepresentation) {
				if (view.getId() == android.R.id.text2) {
					if (data instanceof Integer && ((Integer) data).intValue() == 0) {
						if (((Integer) data).intValue() == 0) {
							view.setVisibility(View.VISIBLE);
						}
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Selects the first id-0 entry before the map opens, so the id
								// check in onActivityResult passes and the picked address
								// overwrites that entry.
								for (int i = 0; i < localInfos.size(); i++) {
									if (localInfos.get(i).getId() == 0) {
										setArea(localInfos.get(i));
										areaTv.setText(localInfo.getLocalName());
										break;
									}
								}
								popWindow.dismiss();
								// Request code 1 opens the Google map with the current mAddress.
								// Request code 2 opens the AMap picker at the last AMap fix, which
								// must therefore exist.
								if (UbiaAppUtils.isSupportGoogle(AddCameraInfoActivity.this)) {
									AddCameraInfoActivity.this.startActivityForResult(
											new Intent(AddCameraInfoActivity.this,
													AddMapActivity.class).putExtra(
													"map_edit", mAddress), 1);
								} else {
									AddCameraInfoActivity.this.startActivityForResult(
											new Intent(AddCameraInfoActivity.this,
													AddAMapActivity.class).putExtra(
													"map_edit", new LatLng( mAMapLocation.getLatitude(), mAMapLocation.getLongitude())),
											2);
								}
							}
						});
					} else {
						view.setVisibility(View.GONE);
					}
					return true;
				}
				return false;
			}
		});

		listView.setAdapter(adapter);
		popWindow.showAsDropDown(findViewById(R.id.add_area_ll));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			mAddress = data.getParcelableExtra("data");
			if (localInfo.getId() == 0) {
				setLocalInfo();
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			mRegeocodeAddress = (RegeocodeAddress) data
					.getParcelableExtra("data");
			mAmapLatLng = (LatLng) data.getParcelableExtra("latlng");

			if (localInfo.getId() == 0) {
				setAMapLocalInfo();
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Returns silently when neither fine nor coarse location is granted; no area is then
		// detected.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(
				this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// The last known location can be null, for example when the device has no recent fix; in
		// that case nothing is selected.
		final Location location = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);
		if (location != null) {
			// mHandler was created with the activity, so the comparison and the view updates run
			// on its thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					comparisonMyLocation(location.getLatitude(),
							location.getLongitude());
				}
			});
		}

	}

	/**
	 * Skips saved entries that have 0 for either coordinate. The others are compared as "#.00"
	 * strings: saved 22.5431 and fix 22.5449 both format to "22.54" and match. A fix of 22.546
	 * formats to "22.55" and does not. The first match is selected through setArea and geocoding
	 * is skipped.
	 */
	private void comparisonMyLocation(double latitude, double longitude) {
		LogUtils.dTag("guo...setup", "comparisonMyLocation = ");
		if (localInfos != null) {
			for (LocalInfo localInfo : localInfos) {
				if (localInfo.getLatitude() == 0 || localInfo.getLongitude() == 0) {
					continue;
				}

				DecimalFormat decimalFormat = new DecimalFormat("#.00");
				String pointl = decimalFormat.format(localInfo.getLatitude());
				String pointr = decimalFormat.format(localInfo.getLongitude());
				String pointlf = decimalFormat.format(latitude);
				String pointrf = decimalFormat.format(longitude);
				if (pointl.equals(pointlf) && pointr.equals(pointrf)) {
					areaTv.setText(localInfo.getLocalName());
					setArea(localInfo);
					LogUtils.dTag("guo...setup", "getLocalName = "+localInfo.getLocalName());
					return;
				}

				LogUtils.dTag("guo...setup", "localInfo = Latitude = "+decimalFormat.format(localInfo.getLatitude())
						+" longitude = "+decimalFormat.format(localInfo.getLongitude()));
				LogUtils.dTag("guo...setup", "localInfo = Latitude = "+decimalFormat.format(latitude)
						+" longitude = "+decimalFormat.format(longitude));
			}
		}

		List<Address> add = null;

		try {
			// Reverse geocoding needs the network; an IOException shows a toast and leaves no area
			// selected.
			add = geocoder.getFromLocation(latitude, longitude, 1); // 解析经纬度
			if (add != null && add.size() > 0) {
				mAddress = add.get(0);
				// Overwrites the geocoder's coordinates with the actual fix, so the saved entry
				// keeps the measured position.
				mAddress.setLatitude(latitude);
				mAddress.setLongitude(longitude);

				// A fresh entry is filled by setLocalInfo but not passed through setArea, so no
				// country preference is written for it yet.
				localInfo = new LocalInfo();
				setLocalInfo();
				localInfos.add(0, localInfo);
				// Disconnecting after a result, with localInfo now non-null, keeps onStart from
				// reconnecting.
				mGoogleApiClient.disconnect();
				LogUtils.dTag("guo...setup", "mAddress = "+mAddress.getAddressLine(0));
			}
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "no network ", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Prefers a map-picker RegeocodeAddress over the last AMap fix. The name joins city, district
	 * and township, and falls back to the fix's province when that is empty. The country code is
	 * always the hex number for "CN". Coordinates go through MapUtils.gcj02ToWgs84ToLatLng, which
	 * takes longitude first. localInfo must be non-null.
	 */
	private void setAMapLocalInfo() {

		String adr = "";
		String local = "";

		// Set only by onActivityResult request code 2, so it stays null until the AMap picker has
		// returned.
		if (mRegeocodeAddress != null) {
			local = mRegeocodeAddress.getCity()
					+ mRegeocodeAddress.getDistrict()
					+ mRegeocodeAddress.getTownship();

			if (TextUtils.isEmpty(local)) {
				local = local + mAMapLocation.getProvince();
			}

			adr = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();

			String[] counryList = getResources().getStringArray(R.array.country_name_list);

			localInfo.setLocalName(local);
			localInfo.setCountryName(mRegeocodeAddress.getCountry());
			localInfo.setCity(mRegeocodeAddress.getCity());
			localInfo.setProvince(mRegeocodeAddress.getProvince());
			localInfo.setAddr_1(mRegeocodeAddress.getDistrict());
			localInfo.setCountry_code(adr);

			if (mAmapLatLng != null) {
				LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(mAmapLatLng.longitude,
						mAmapLatLng.latitude);
				localInfo.setLatitude(latLng.latitude);
				localInfo.setLongitude(latLng.longitude);
			}

			areaTv.setText(localInfo.getLocalName());
			areaTv.setEnabled(true);
		} else if (mAMapLocation != null) {
			// Without a picked address, the name joins the fix's city and district, then its POI
			// name when present.
			local = mAMapLocation.getCity() + mAMapLocation.getDistrict();

			if (!TextUtils.isEmpty(mAMapLocation.getPoiName())) {
				local = local + mAMapLocation.getPoiName();
			}

			if (TextUtils.isEmpty(local)) {
				local = local + mAMapLocation.getProvince();
			}

			adr = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN")).toUpperCase();

			String[] counryList = getResources().getStringArray(R.array.country_name_list);

			localInfo.setLocalName(local);
			localInfo.setCountryName(mAMapLocation.getCountry());
			localInfo.setCity(mAMapLocation.getCity());
			localInfo.setProvince(mAMapLocation.getProvince());
			localInfo.setAddr_1(mAMapLocation.getDistrict());
			localInfo.setCountry_code(adr);

			if (mAMapLocation != null) {

				// Same conversion as onLocationChanged, so the stored coordinates can be compared
				// with later fixes in the same form.
				LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(
						mAMapLocation.getLongitude(),
						mAMapLocation.getLatitude());
				localInfo.setLatitude(latLng.latitude);
				localInfo.setLongitude(latLng.longitude);
			}

			areaTv.setText(localInfo.getLocalName());
			areaTv.setEnabled(true);
		}
	}



	/**
	 * Builds the name from sub-locality plus thoroughfare, or else the feature name when it
	 * differs from the sub-locality. Example: "Downtown" and "Main St" give "Downtown Main St". A
	 * null sub-locality gives " Main St", with a leading space. mAddress and localInfo must both
	 * be non-null.
	 */
	private void setLocalInfo() {


		String local = "";



		if (mAddress.getSubLocality() != null) {
			local = local + mAddress.getSubLocality();
		}
		if (mAddress.getThoroughfare() != null) {
			local = local + " " + mAddress.getThoroughfare();
		} else if (mAddress.getFeatureName() != null && !mAddress.getFeatureName().equals(mAddress.getSubLocality())) {
			local = local + " " + mAddress.getFeatureName();
		}

		// Must run before the setters below, because it fills country, region and countryCode.
		getCountryCode();


		localInfo.setLocalName(local);
		localInfo.setCountryName(country);
		localInfo.setCity(mAddress.getLocality());
		localInfo.setProvince(region);
		// addr_1 takes the whole first address line.
		localInfo.setAddr_1(mAddress.getAddressLine(0));
		localInfo.setZip_code(mAddress.getPostalCode());
		localInfo.setCountry_code(countryCode);


		localInfo.setLatitude(mAddress.getLatitude());
		localInfo.setLongitude(mAddress.getLongitude());


		areaTv.setText(localInfo.getLocalName());
		areaTv.setEnabled(true);

	}


	/**
	 * Starts from the IP lookup values through setIpAddress. A valid ISO code found in
	 * country_code_list is turned into a number by StringUtils; that number becomes countryCode in
	 * hex, and the number minus one indexes country_name_list. For example, 156 gives "9C" and
	 * name index 155.
	 */
	private void getCountryCode() {
		String[] counryList = getResources().getStringArray(
				R.array.country_name_list);

		String[] counryCodeList = getResources().getStringArray(
				R.array.country_code_list);

		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(mAddress.getCountryCode() == null ? "" : mAddress.getCountryCode());

		// If the IP reply arrived, this sets country and region first; the matches below replace
		// them only when they succeed.
		setIpAddress();

		// Geocoder gave no usable ISO code (null, empty, "0" or all digits; "[0-9]*" also matches
		// the empty string). In that case the upper-cased country name is matched against
		// country_name_list, and the list index plus one becomes the hex code.
		if ((mAddress == null) || ("0".equals(mAddress.getCountryCode()))
				|| TextUtils.isEmpty(mAddress.getCountryCode())
				|| m.matches()) {
			for (int i = 0; i < counryList.length; i++) {
				if (counryList[i].equals(mAddress.getCountryName()
						.toUpperCase())) {
					country = counryList[i];
					countryCode = Integer.toHexString(i + 1)
							.toUpperCase();
					region = mAddress.getAdminArea(); // 省份
				}
			}
			return;
		}

		for (int i = 0; i < counryCodeList.length; i++) {
			if (counryCodeList[i].equals(mAddress.getCountryCode())) {

				int CountryCode = StringUtils
						.getCurrentLocaltionISOCountryCodeNumber(counryCodeList[i]);
				countryCode = Integer
						.toHexString(CountryCode)
						.toUpperCase();

				if (CountryCode > 0) {
					CountryCode--;
				}
				country = counryList[CountryCode];
				region = mAddress.getAdminArea(); // 省份
			}
		}
	}

	/**
	 * The local countryCode shadows the field, so this method sets only country and region and
	 * never the hex code. It is called when the IP reply arrives and again from getCountryCode, so
	 * its values serve as defaults for a later geocoder match.
	 */
	private void setIpAddress() {
		if (mIpAddress != null) {
			String countryCode = mIpAddress.getData().getCountry_code();

			String localName = mIpAddress.getData().getThird_party_url();
			if (!StringUtils.isEmpty(countryCode)) {
				region = mIpAddress.getData().getRegion_name(); // 省份
				String[] counryCodeList = getResources().getStringArray(R.array.country_code_list);
				String[] counryList = getResources().getStringArray(R.array.country_name_list);
				for (int i = 0; i < counryCodeList.length; i++) {
					if (countryCode.equals(counryCodeList[i])) {
						country = counryList[i];
						return;
					}
				}
			}

		}
	}

	/**
	 * Keeps the passed object itself as the current area and upper-cases its country code in
	 * place. It then stores the code parsed as hex in preferences; for example, "9c" becomes "9C"
	 * and is stored as 156. A non-hex or empty code makes parseInt throw NumberFormatException.
	 */
	private void setArea(LocalInfo localInfo){
		String zoneId = localInfo.getCountry_code().toUpperCase();
		this.localInfo = localInfo;
		this.localInfo.setCountry_code(zoneId);
		PreferenceUtil.getInstance().putInt("COUNTRYCODE" + selectUidStr.toUpperCase(), Integer.parseInt(zoneId, 16));

	}

	/**
	 * No handling: a suspended or failed connection leaves the area to be chosen by hand.
	 */
	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	/**
	 * Only the AMap client needs releasing here; the Google client is disconnected in onStop.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		SoundPoolUtil.getInstance().stop();
		super.onPause();
	}

	/**
	 * Location starts only when both fine (index 0) and coarse (index 1) location are granted; the
	 * result for the third permission is not checked. On denial only the IP lookup and the saved
	 * areas remain.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					startLocation();
				}
			}
			break;
		default:
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Locks the name field for saved families, including after returning from a later screen.
		if (localInfo != null && localInfo.getId() > 0) {
			areaTv.setEnabled(false);
		} else {
			areaTv.setEnabled(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reconnects only while no area is selected; preselecting a saved entry in getCameraInfo
		// already prevents it.
		if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && localInfo == null) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * Preselects the last saved entry. For 4G devices it swaps the step texts and images. Two
	 * device type values get preset default names. Any exception is only printed: if
	 * BleUtil.currDevice is null, the device-type read throws after the preselection has already
	 * happened.
	 */
	private void getCameraInfo() {

		try {
			LocalInfoDao dao = new LocalInfoDao(AddCameraInfoActivity.this);
			localInfos = dao.getAllLocalInfo();
			if (localInfos.size() >= 1) {
				areaTv.setText(localInfos.get(localInfos.size() - 1)
						.getLocalName());

				setArea(localInfos.get(localInfos.size() - 1));
			}

			CameraDevice currCamera = BleUtil.currDevice;
			if (currCamera != null && currCamera.deviceInfo.is4GDevice) {
				((TextView) findViewById(R.id.textView_1))
						.setText(R.string.add_sonic_setupwifi2);
				((ImageView) findViewById(R.id.imageView_2))
						.setImageResource(R.mipmap.com_connection_search);
				TextView TextView_2 = (TextView) findViewById(R.id.textView_2);
				TextView_2.setText(R.string.add_setup_network_4g);
				TextView_2.setTextColor(getResources().getColor(
						R.color.theme_color));
				((ImageView) findViewById(R.id.imageView_2))
						.setImageResource(R.mipmap.com_connection_4g);
				((ImageView) findViewById(R.id.imageView_3))
						.setImageResource(R.mipmap.connection_information);
				TextView TextView_3 = (TextView) findViewById(R.id.textView_3);
				TextView_3.setText(R.string.add_device_2);
				TextView_3.setTextColor(getResources().getColor(
						R.color.theme_color));
			}

			int deviceType = BleUtil.currDevice.deviceInfo.deviceType;
			if (deviceType == 19) {
				nameEt.setText(R.string.smart_sentinel_camera);
			} else if (deviceType == 25) {
				nameEt.setText(getString(R.string.smart_surveillance_device));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Double clicks are ignored. An area and a non-empty name are both required. A saved area (id
	 * above 0) goes straight on; otherwise the area name must be non-empty and the area is
	 * registered on the server first.
	 */
	@OnClick
	public void addCamera() {

		if (UbiaUtil.isDoubleClick()) {
			return;
		}

		if (localInfo == null) {
			getHelper().showMessage(getString(R.string.add_select_area));
			return;
		} else if (nameEt.getText().toString().length() == 0) {
			getHelper().showMessage(getString(R.string.add_input_name));
			return;
		}

		if (localInfo.getId() > 0) {
			gotoAddCameraWifiActivity();
		} else {
			if (areaTv.getText().length() == 0) {
				getHelper().showMessage(R.string.family_add_name_empty);
			} else {
				addFamilyToServer();
			}
		}
	}

	/**
	 * 4G devices take the token path; other devices pass the LocalInfo as "local" and the name as
	 * "devName" to the Wi-Fi screen.
	 */
	private void gotoAddCameraWifiActivity() {
		CameraDevice currCamera = BleUtil.currDevice;
		if (currCamera != null && currCamera.deviceInfo.is4GDevice) {
			gotoBleSearchActivity();
		} else {

			Intent intent = new Intent(AddCameraInfoActivity.this,
					AddCameraWifiActivity.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("local", localInfo);
			intent.putExtra("devName", nameEt.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	/**
	 * The request carries the family id, the user token from config, the name, the time zone
	 * offset in seconds and a daylight flag of 1 or 0. Coordinates are sent only when they are not
	 * 0. The notice flag is false when UbiaAppUtils.isUcon is true. A reply with code 0 yields a
	 * temp token and request id that are passed to BLE search; any other code shows the failure
	 * message.
	 */
	private void gotoBleSearchActivity() {
		String token = getHelper().getConfig("TOKEN");
		ApiClient apiClient = ApiClient.getInstance();
		final DeviceAddBean.AddToken addToken = new DeviceAddBean().new AddToken();
		addToken.setFamily_id(localInfo.getId());
		addToken.setToken(token);
		if (localInfo.getLatitude() != 0) {
			addToken.setLatitude(String.valueOf(localInfo.getLatitude()));
		}
		if (localInfo.getLongitude() != 0) {
			addToken.setLongitude(String.valueOf(localInfo.getLongitude()));
		}

		if (UbiaAppUtils.isUcon()) {
			addToken.setNotice(false);
		} else {
			addToken.setNotice(true);
		}

		addToken.setName(nameEt.getText().toString());
		addToken.setTime_diff(UbiaUtil.getTimeZoneDiffSec());
		addToken.setSummer_time(UbiaUtil.isDaylightTime() ? 1 : 0);

		apiClient.addDeviceToken(AddCameraInfoActivity.this, addToken,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						// The wait dialog shown in onStart is dismissed on both success and
						// failure.
						dismissWaitDialog();
						try {
							String responseStr = response.toString();
							Log.d("guo..getTempToken", "response="
									+ responseStr);
							JSONObject jsonObject = new JSONObject(responseStr);
							int code = jsonObject.optInt("code");
							if (code == 0) {
								Gson gson = new Gson();
								DeviceAddBean.AddTokenRequst tokenInfo = gson
										.fromJson(
												responseStr,
												DeviceAddBean.AddTokenRequst.class);
								String tempToken = tokenInfo.getData()
										.getTemp_token();
								String deviceGuid = tokenInfo.getData()
										.getRequest_id();

								Intent intent = new Intent(
										AddCameraInfoActivity.this,
										AddCameraBleSearchActivity.class);
								if (localInfo != null) {
									// The server's zone id is stored on localInfo before it is
									// serialized, so the next screen receives it.
									localInfo.setZoneId(tokenInfo.getData()
											.getZone_id());
									Bundle bundle = new Bundle();
									bundle.putSerializable("local", localInfo);
									intent.putExtras(bundle);
								}

								intent.putExtra("devName", addToken.getName());
								intent.putExtra("token", tempToken);
								intent.putExtra("requestId", deviceGuid);
								AddCameraInfoActivity.this.startActivity(intent);

							} else {
								getHelper().showMessage(
										R.string.add_camera_gettoken_fail);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onStart() {
						try {
							showWaitDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
						super.onStart();
					}

					@Override
					public void onFailure(Throwable throwable, JSONObject errorResponse) {
						dismissWaitDialog();
						getHelper().showMessage(
								R.string.add_camera_gettoken_fail);
					}
				});

	}

	/* 向服务器添加一个家庭位置 */
	private void addFamilyToServer() {

		// Registers the area as a family of type 1, using the possibly edited text from the area
		// field as its name and the address fields from localInfo. Geo info is sent only when both
		// coordinates are non-zero.
		FamilyJsonBean bean = new FamilyJsonBean();
		FamilyJsonBean.Family family = bean.new Family();
		family.setToken(getHelper().getConfig("TOKEN"));
		family.setType(1);
		family.setName(areaTv.getText().toString());

		family.setCountry_code(localInfo.getCountry_code());
		family.setProvince(localInfo.getProvince());
		family.setCity(localInfo.getCity());
		family.setAddr1(localInfo.getAddr_1());
		family.setAddr2(localInfo.getAddr_2());
		family.setZip_code(localInfo.getZip_code());
		if (localInfo.getLatitude() != 0 && localInfo.getLongitude() != 0) {
			GeoInfo geoInfo = new GeoInfo();
			geoInfo.setLatitude(localInfo.getLatitude());
			geoInfo.setLongitude(localInfo.getLongitude());

			family.setGeo_info(geoInfo);
		}

		httpClient.addFamilyLocation(AddCameraInfoActivity.this, family,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						showWaitDialog();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						dismissWaitDialog();
						try {
							String msg = response.optString("msg");
							// Only msg "success" counts as success. "00000" shows a generic
							// failure, a msg containing "token" opens the login-failure dialog,
							// and any other text is shown as is.
							if (msg.equals("success")) {


								Gson gson = new Gson();
								FamilyJsonBean.Family.Result familyJsonBean = gson.fromJson(
										response.toString(),
										FamilyJsonBean.Family.Result.class);

								// Writing the server id before saving makes the entry count as
								// saved (id above 0), which the family id sent on the 4G path
								// depends on.
								localInfo.setId(familyJsonBean.getData().getLocation_id());
								localInfo.setZoneId(familyJsonBean.getData().getZoneId());
								LocalInfoDao dao = new LocalInfoDao(
										AddCameraInfoActivity.this);
								dao.addLocalInfo(localInfo);


								gotoAddCameraWifiActivity();
							} else {
								if (msg.equals("00000")) {
									getHelper().showMessage(R.string.fail);
								} else if (msg.contains("token")) {
									DialogHelper.getInstance()
											.showLoginFailDialog(
													AddCameraInfoActivity.this);
								} else {
									getHelper().showMessage(msg);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable throwable,
										  String errorResponse) {
						dismissWaitDialog();
						getHelper().showMessage(R.string.fail);
					}

					@Override
					public void onFailure(Throwable throwable, JSONObject errorResponse) {
						dismissWaitDialog();
						getHelper().showMessage(R.string.fail);
					}

				});
	}


	/**
	 * Sends the default locale language; the URL flag is true only when a URL is given. Only
	 * success is handled: otherwise mIpAddress stays null and getCountryCode relies on geocoder
	 * data alone.
	 */
	private void fillCountry(final String region_code, final String url) {
		final RegionJsonBean jsonBean = new RegionJsonBean();
		jsonBean.setLang(Locale.getDefault().getLanguage());
		jsonBean.setUrl(url);
		jsonBean.setContent(region_code);
		ApiClient.getInstance().ipToRegion(this, url != null, jsonBean,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {

						try {
							Gson gson = new Gson();
							mIpAddress = gson
									.fromJson(response.toString(),
											RegionJsonBean.Resp.class);
							LogUtils.dTag("guo..","ip2region resp:"+response.toString());
							setIpAddress();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Stores the fix and ignores it when either coordinate is 0. The fix is converted like the
	 * stored AMap coordinates, then matched against saved entries by two-decimal strings. Without
	 * a match, and when city, district, POI and province all come out empty, nothing is created.
	 * Otherwise a new LocalInfo is filled by setAMapLocalInfo and put first in the list.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		LogUtils.dTag("guo...setup", "requestPermission"+aMapLocation.getAddress());

		String local = "";
		mAMapLocation = aMapLocation;

		if (mAMapLocation.getLongitude() == 0 || mAMapLocation.getLatitude() == 0) {
			return;
		}

		if (localInfos != null) {

			LatLng latLng = MapUtils.gcj02ToWgs84ToLatLng(
					mAMapLocation.getLongitude(),
					mAMapLocation.getLatitude());

			for (LocalInfo info : localInfos) {
				if (info.getLatitude() == 0 || info.getLongitude() == 0) {
					continue;
				}
				DecimalFormat decimalFormat = new DecimalFormat("#.00");

				String pointl = decimalFormat.format(info.getLatitude());
				String pointr = decimalFormat.format(info.getLongitude());
				String pointlf = decimalFormat.format(latLng.latitude);
				String pointrf = decimalFormat.format(latLng.longitude);
				if (pointl.equals(pointlf) && pointr.equals(pointrf)) {
					areaTv.setText(info.getLocalName());
					setArea(info);
					LogUtils.dTag("guo...setup", "getLocalName = "+info.getLocalName());
					return;
				}
			}
		}


		if (mAMapLocation != null) {
			local = mAMapLocation.getCity() + mAMapLocation.getDistrict();

			if (!TextUtils.isEmpty(mAMapLocation.getPoiName())) {
				local = local + mAMapLocation.getPoiName();
			}
		}

		if (TextUtils.isEmpty(local)) {
			local = local + mAMapLocation.getProvince();
		}

		if (TextUtils.isEmpty(local)) {
			return;
		}

		localInfo = new LocalInfo();
		// setAMapLocalInfo prefers mRegeocodeAddress, so an earlier map pick would supply the data
		// instead of this fix.
		setAMapLocalInfo();
		localInfos.add(0, localInfo);
	}

}
