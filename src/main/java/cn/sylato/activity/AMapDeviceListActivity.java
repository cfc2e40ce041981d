/*
 * Shows each device that reports a usable GNSS fix as a marker on an AMap view, and opens a live
 * view when a marker's info window is tapped. onCreate hands the map straight to onMapReady. That
 * wires the info-window handlers, then starts location if both location permissions are held or
 * requests them if not, and draws the markers. Markers come from the shared DeviceManager.devices
 * list: each coordinate is converted with MapUtils.gps2gcj02 and nudged so devices at the same
 * spot don't stack. The first successful location fix redraws the markers once.
 */
package cn.sylato.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import cn.sylato.base.BaseActivity;
import cn.sylato.mv.utils.MapUtils;
import cn.sylato.widget.ACustomInfoWindowAdapter;
import cn.welvefen.ybox.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.PermissionUtils;

import device.CameraDevice;
import com.amap.api.location.AMapLocationListener;
import manager.DeviceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the map's LocationSource and as the location client's listener. Both map activation
 * and the permission grant lead to setLocation, which keeps at most one client alive.
 */
public class AMapDeviceListActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {
    private static final String TAG = "MapDeviceListActivity";

    private AMap mAMap;
    private MapView mMapView;
    //地图标记集合
    private List<Marker> markerList = new ArrayList<>();
    //是否定位 true=已定位 false=未定位
    private boolean hasLocation;

    //地图定位客户端，以及定位监听
    AMapLocationClient mlocationClient;
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Holds only the first successful fix; later fixes are ignored, so a location fix redraws the
     * markers at most once.
     */
    private AMapLocation mAMapLocation;

    AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_amap);
        try {
            ButterKnife.bind(this);
            isInitButterKnife = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(getResources().getString(R.string.device_location));
        mMapView = findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap is used; the lifecycle
        // methods below forward pause, resume, save and destroy the same way.
        mMapView.onCreate(savedInstanceState);
        // onMapReady is called directly, not through an asynchronous callback, so mAMap is set
        // before onCreate returns.
        onMapReady(mMapView.getMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate runs before the map view is destroyed, so the location client is stopped,
        // destroyed and dropped while the map still exists.
        deactivate();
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

    public void onMapReady(AMap amap) {
        mAMap = amap;
        //设置地图监听
        mAMap.setOnInfoWindowClickListener(this);
        //设置地图弹窗适配器
        mAMap.setInfoWindowAdapter(new ACustomInfoWindowAdapter(this));
        // isGranted is true only when both fine and coarse location are granted; otherwise the
        // request callback starts location once the user grants them.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocation) {
            requestPermission();
        } else {
            //设置定位
            starLocation();
        }
        // Markers are drawn whether or not location is available, because their positions come
        // from the device list, not from the phone.
        addMarkersToMap();

    }

    /**
     * 将当前设备列表内的设备添加到地图标记
     */
    private void addMarkersToMap() {
        // Clearing the map and the list together keeps markerList in step with what is drawn,
        // since this method runs again after the first fix.
        mAMap.clear();
        markerList.clear();//先清除标记信息
        //创建地图范围边界
        LatLngBounds.Builder centerGravityBuilder = new LatLngBounds.Builder();
        boolean isHaveGPS = false;
        //判断是否存在相同坐标，以计算重叠数量
        Map<String, Integer> overlapMap = new LinkedHashMap<>();
        // First pass counts devices per exact coordinate string. The first device at a key stores
        // 0 and each further one adds 1, so the value is the device count minus one; a lone device
        // gets 0 and therefore no offset.
        for (CameraDevice camera : DeviceManager.devices) {
            // A device qualifies only with non-null info, gnss equal to 1 and both coordinates
            // non-zero; the second loop uses the same test, so both passes see the same devices.
            if (camera.deviceInfo != null && camera.deviceInfo.gnss == 1 && camera.deviceInfo.latitude != 0 && camera.deviceInfo.longitude != 0) {
                String key = camera.deviceInfo.latitude + "_" + camera.deviceInfo.longitude;
                Integer count = overlapMap.get(key);
                if (count == null) {
                    overlapMap.put(key, 0);
                } else {
                    overlapMap.put(key, count + 1);
                }
            }
        }
        for (CameraDevice camera : DeviceManager.devices) {
            if (camera.deviceInfo != null && camera.deviceInfo.gnss == 1 && camera.deviceInfo.latitude != 0 && camera.deviceInfo.longitude != 0) {
                isHaveGPS = true;
                String key = camera.deviceInfo.latitude + "_" + camera.deviceInfo.longitude;
                LatLng gpsLatLng;
                if (overlapMap.get(key) != null) {//存在重叠位置的设备
                    Integer count = overlapMap.get(key);
                    // Each device at a shared spot is shifted by the count scaled to 0.00001, and
                    // then the count is lowered. Three devices get offsets 0.00002, 0.00001 and 0.
                    gpsLatLng = new LatLng(camera.deviceInfo.latitude + count * 0.00001, camera.deviceInfo.longitude + count * 0.00001);
                    // Lowering the stored count gives the next device at the same key a smaller
                    // offset, so no two of them share a position.
                    overlapMap.put(key, count - 1);
                } else {
                    gpsLatLng = new LatLng(camera.deviceInfo.latitude, camera.deviceInfo.longitude);
                }
                // The offset is added to the raw coordinates before conversion; a device whose
                // conversion returns null gets no marker and stays out of the bounds.
                LatLng gcjLanLng = MapUtils.gps2gcj02(AMapDeviceListActivity.this, gpsLatLng);
                if (null == gcjLanLng) {
                    continue;
                }
                MarkerOptions markerOptions = new MarkerOptions();

                markerOptions.position(gcjLanLng);

                markerOptions.title(camera.deviceInfo.nickName).icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.list_device_icon)));

                //将此设备地点也添加到地图范围
                centerGravityBuilder.include(gcjLanLng);
                //设置图钉
                Marker marker = mAMap.addMarker(markerOptions);
                // Each marker is shown with its info window open, and carries the device info
                // object so onInfoWindowClick can find the device again by reference.
                marker.setVisible(true);
                //显示图钉弹窗
                marker.showInfoWindow();
                //往图钉附加设备信息
                marker.setObject(camera.deviceInfo);
                markerList.add(marker);
            }
        }
        // The camera moves only when at least one device qualified; 50 is the padding around the
        // bounds, so every added marker fits on screen.
        if (isHaveGPS) {
            LatLngBounds latLngBounds = centerGravityBuilder.build();
            //更改地图显示区域
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
        }
    }

    /**
     * Finds the device whose info object is the very one attached to the tapped marker (reference
     * equality, not field comparison) and opens a live view with its uid. In-car devices (incar 1)
     * go to LiveViewGps; otherwise vrexttype 4 selects LiveViewNew and any other value LiveView.
     * The loop does not stop at the first match.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        //点击窗口
        for (CameraDevice temp : DeviceManager.devices) {
            if (temp.deviceInfo == marker.getObject()) {
                Intent intent = new Intent();
                intent.putExtra("device_uid", temp.getUid());
                if (temp.deviceInfo.incar == 1) {
                    intent.setClass(this, LiveViewGps.class);
                } else {
                    if (temp.deviceInfo.vrexttype == 4) {
                        intent.setClass(this, LiveViewNew.class);
                    } else {
                        intent.setClass(this, LiveView.class);
                    }
                }
                startActivity(intent);
            }
        }
    }

    private void requestPermission() {
        // Only a grant starts location; a denial is just logged and the markers stay as drawn.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(
                new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Log.d("lxw", "onGranted");
                        starLocation();
                    }

                    @Override
                    public void onDenied() {
                        Log.d("lxw", "onDenied");
                    }
                }
        ).request();
    }

    /**
     * Builds and starts a client only when none exists, so calls from both starLocation and
     * activate never run two at once. A construction failure is rethrown unchecked. The option
     * asks for a single high-accuracy fix, delivered to onLocationChanged.
     */
    private void setLocation() {
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    private void starLocation() {
        // Does nothing until the map exists; registering as location source lets the map call
        // activate and deactivate.
        if (mAMap != null) {

            mAMap.setLocationSource(this);
            //设置定位
            setLocation();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        //设置定位
        setLocation();
    }

    @Override
    public void deactivate() {
        // Stopping, destroying and clearing the client means a later activate or starLocation
        // builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.e("lxw", "onLocationChanged");
        // Error code 0 marks a successful fix. Failed fixes are logged with their code and text,
        // and a null location is ignored.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            if (this.mAMapLocation == null) {
                this.mAMapLocation = amapLocation;
                if (mAMap != null) {
                    addMarkersToMap();
                }

            }
        } else if (amapLocation != null) {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }
}
