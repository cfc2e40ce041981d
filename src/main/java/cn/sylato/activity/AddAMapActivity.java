/*
 * Lets the user pick a place by dragging the map under a fixed center tag, then returns that
 * place's address and coordinates to the caller. With an edit LatLng in the intent, the map starts
 * there. Without one, it asks for location permissions and, once fine and coarse are granted,
 * takes one high-accuracy fix to center the map. Each finished camera move reverse-geocodes the
 * map center, shows the address on the tag and reveals the OK button. OK returns the address and
 * the center, passed through MapUtils.gcj02ToWgs84ToLatLng, as RESULT_OK.
 */
package cn.sylato.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.mv.utils.MapUtils;
import cn.sylato.view.LocationTagView;
import cn.welvefen.ybox.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;

public class AddAMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, LocationTagView.AnimatorUpdateListener, AMapLocationListener {

    private static final String TAG = "AddAMapActivity";
    /**
     * Request code callers can use to start this screen for a result, which carries the extras
     * "data" and "latlng".
     */
    public static final int REQUESTCODE = 10002;
    /**
     * Intent extra key for a Parcelable LatLng to start from; when present, the map is centered
     * there and no location permission is requested.
     */
    public static final String edit = "map_edit";
    @BindView(R.id.tag_view)
    public LocationTagView tagView;
    @BindView(R.id.tv_tag_address)
    public TextView tagAddress;
    @BindView(R.id.right_tv)
    public TextView rightTv;

    private MapView mMapView;

    private AMap mAMap;
    /**
     * Map center of the last reverse-geocode request. onClick needs it non-null, and a failed
     * lookup resets it to null so OK does nothing.
     */
    private LatLng AmapLatLng;
    private MyLocationStyle myLocationStyle;
    //声明AMapLocationClient对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Last location delivered by the client, stored even when it carries an error.
     */
    private AMapLocation LOCATION;
    private RegeocodeAddress mRegeocodeAddress;
    private LatLng mEditLatLng;
    private GeocodeSearch mGeocoderSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_amap);
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mEditLatLng = getIntent().getParcelableExtra(edit);
        // mEditLatLng must be read before this call, because onMapReady uses it to choose where to
        // center the camera.
        onMapReady(mMapView.getMap());
        setTitle(getString(R.string.modify_location));
        if (mEditLatLng == null) {
            requestPermission();
        }
        // The OK button stays hidden until a reverse geocode succeeds.
        rightTv.setVisibility(View.INVISIBLE);
        rightTv.setText(R.string.ok);
        rightTv.setOnClickListener(this);
        tagView.setAnimationListener(this);
        try {
            mGeocoderSearch = new GeocodeSearch(this);
            mGeocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A client exists only after permissions were granted, hence the null check.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // OK acts only when no geocode is pending and a center is recorded, so the returned
        // address belongs to that center. The helper below takes longitude first, then latitude.
        if (v.getId() == R.id.right_tv && !tagView.isLoading() && AmapLatLng != null) {
            Intent intent = new Intent();
            intent.putExtra("data", mRegeocodeAddress);
            intent.putExtra("latlng", MapUtils.gcj02ToWgs84ToLatLng(AmapLatLng.longitude, AmapLatLng.latitude));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void onMapReady(AMap aMap) {
        this.mAMap = aMap;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnCameraChangeListener(this);
        // An edit point takes priority and ends setup here; otherwise the camera moves to the
        // stored location if there is one.
        if (mEditLatLng != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(mEditLatLng));
            return;
        }
        if (LOCATION != null) {
            LatLng currentLatLng = new LatLng(LOCATION.getLatitude(), LOCATION.getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
        }

    }

    public void onMyLocationChange(Location location) {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.i("lxw", "onCameraChange");
        // The address label is hidden while the camera moves and comes back through
        // onAnimationEnd.
        tagAddress.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i("lxw", "onCameraChangeFinish");
        // 在地图区域中心显示添加标签
        // 开始动画更新标签状态
        tagView.startAnimation();

        // Only one reverse geocode runs at a time: a move that finishes while one is pending
        // animates the tag but sends no query and keeps the older AmapLatLng. The query searches
        // within 200 metres of the center.
        if (!tagView.isLoading()) {
            tagView.setLoading(true);
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            mGeocoderSearch.getFromLocationAsyn(query);

            AmapLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Loading is cleared first on every result, so the next camera move can query again even
        // after a failure.
        tagView.setLoading(false);
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            AmapLatLng = null;
            return;
        }
        tagView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        mRegeocodeAddress = regeocodeResult.getRegeocodeAddress();
        rightTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // 地理搜索结果
    }

    @Override
    public void onAnimationEnd(String address) {
        // An empty or null address hides the label instead of showing blank text.
        if (!TextUtils.isEmpty(address)) {
            tagAddress.setText(address);
            tagAddress.setVisibility(View.VISIBLE);
        } else {
            tagAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.i("lxw", "onLocationChanged");
        LOCATION = amapLocation;
        // Only a successful fix moves the camera.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        }
    }


    private void requestPermission() {
        // Request code 1 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        }, 1);
    }

    private void startLocation() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);

            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The client delivers a single fix to onLocationChanged; a failure to build or start
            // it is printed, not rethrown.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocationLatest(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationOption.setLocationCacheEnable(false);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                //如果请求被取消了，那么结果数组就会是空的
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
                break;
            }
        }
    }
}
