/*
 * Shows devices that have gnss set to 1 and non-zero coordinates as markers on a Google map, and
 * opens a live-view screen when a marker's info window is tapped. onCreate sets the layout,
 * initialises Places with the manifest key and asks the SupportMapFragment for its map. onMapReady
 * stores the map, sets a default camera and the custom info window adapter, then builds the
 * markers. If location permission is missing it is requested, and a grant attaches a location
 * listener whose first fix rebuilds the markers. Each marker carries its DeviceInfo as its tag,
 * which onInfoWindowClick compares by identity against DeviceManager.devices.
 */
package cn.sylato.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CustomInfoWindowAdapter;
import cn.welvefen.ybox.R;

import manager.DeviceManager;
import device.CameraDevice;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapDeviceListActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationChangeListener {

    private static final String TAG = "MapDeviceListActivity";
    /**
     * Null until onMapReady. enableMyLocation and onMyLocationChange check it, while
     * addMarkersToMap assumes it is already set.
     */
    private GoogleMap map;
    /**
     * Read only in onCreate to decide whether to request permission; it is not updated after a
     * grant.
     */
    private boolean hasLocation;
    /**
     * Holds only the first location fix; once it is set, onMyLocationChange ignores later fixes.
     */
    private Location mLocation;
    /**
     * Markers in the order they were added; cleared together with the map at the start of each
     * rebuild.
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * Rebuilds every marker from scratch, so repeated calls leave no duplicates. A device needs a
     * non-null deviceInfo, gnss == 1, and both latitude and longitude non-zero, so a device at
     * exactly latitude 0 or longitude 0 is skipped. The first pass counts devices per position,
     * the second pass places the markers with offsets, and then the camera is fitted to them.
     */
    private void addMarkersToMap() {
        map.clear();
        markerList.clear();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean noMarker = true;
        // Counts devices sharing the same position so their markers can be spread apart
        Map<String, Integer> hashMap = new LinkedHashMap<>();
        for (CameraDevice device : DeviceManager.devices) {
            if (device.deviceInfo != null) {
                if (device.deviceInfo.gnss == 1) {
                    // Two devices share a key only if both coordinates are exactly equal;
                    // positions that are close but not equal get no offset.
                    String key = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
                    if (device.deviceInfo.latitude != 0 && device.deviceInfo.longitude != 0) {
                        Integer offset = hashMap.get(key);
                        // The first device at a key stores 0 and each further one adds 1, so the
                        // stored value is the device count minus one. A lone device therefore ends
                        // at 0 and is not shifted.
                        if (offset == null) {
                            hashMap.put(key, 0);
                        } else {
                            hashMap.put(key, offset + 1);
                        }
                    }
                }
            }
        }
        for (CameraDevice device : DeviceManager.devices) {
            if (device.deviceInfo != null) {
                if (device.deviceInfo.gnss == 1) {
                    if (device.deviceInfo.latitude != 0 && device.deviceInfo.longitude != 0) {
                        String key = device.deviceInfo.latitude + "_" + device.deviceInfo.longitude;
                        LatLng latlng;
                        if (hashMap.get(key) != null) {
                            Integer offset = hashMap.get(key);
                            // The offset is scaled to a decimal: offset 2 gives 0.00002,
                            // shifting the marker 0.00002 degrees on both axes. Three devices at
                            // one spot get +0.00002, +0.00001 and +0, as the count steps down.
                            latlng = new LatLng(device.deviceInfo.latitude + offset * 0.00001, device.deviceInfo.longitude + offset * 0.00001);
                            hashMap.put(key, offset - 1);
                        } else {
                            latlng = new LatLng(device.deviceInfo.latitude, device.deviceInfo.longitude);
                        }
                        // The bounds are built from the shifted positions, the same ones the
                        // markers use.
                        builder.include(latlng);
                        noMarker = false;
                        Marker marker = map.addMarker(new MarkerOptions()
                                .position(latlng)
                                .title(device.deviceInfo.nickName)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.list_device_icon))));
                        // The map shows one info window at a time, so each window opened here is
                        // replaced by the next marker's; the delayed call below reopens the first
                        // one.
                        marker.showInfoWindow();

                        // The tag is this exact DeviceInfo object, which onInfoWindowClick later
                        // matches with ==.
                        marker.setTag(device.deviceInfo);
                        markerList.add(marker);
                    }
                }
            }
        }
        // LatLngBounds.Builder.build throws when no point has been included, so the camera fit is
        // skipped when no device qualified; 50 is the padding in pixels around the bounds.
        if (!noMarker)
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        if (!(markerList.size() <= 0)) {
            // After 500 ms the first marker's info window is shown, replacing the one from the
            // last marker added in the loop.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    markerList.get(0).showInfoWindow();
                }
            }, 500);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A ButterKnife failure is caught and printed, which leaves isInitButterKnife unset, and
        // setup carries on.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_list_map);
        try {
            ButterKnife.bind(this);
            isInitButterKnife = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(getResources().getString(R.string.device_location));

        String key = UbiaUtil.getApplicationPlaceholders(getApplicationContext(), "com.google.android.geo.API_KEY"); //读取工程AndroidManifest.xml配置的key
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), key); //ApiKey初始化
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so map stays null until that callback runs.
        mapFragment.getMapAsync(this);

        // Permission is requested only when PermissionUtils reports these location permissions as
        // not granted at start.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocation) {
            requestPermission();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera starts at a fixed coordinate at zoom 12; addMarkersToMap then replaces this
        // with a fit to the markers when at least one exists.
        map = googleMap;
        // 设置默认的 InfoWindow 点击监听器。
        googleMap.setOnInfoWindowClickListener(this);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(-33.868, 151.2086))
                .zoom(12)
                .build()));
        //经度取值范围 ±180 0°经线
        //纬度取值范围 ±90 0°赤道
        // Disable the map toolbar
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(MapDeviceListActivity.this));
        addMarkersToMap();

    }

    /**
     * 启用用户的位置监听
     */
    private void enableMyLocation() {
        // Called only from the permission grant callback. It does nothing when fine location is
        // not granted or when map is still null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                map.setMyLocationEnabled(false);  //不在地图上显示
                map.setOnMyLocationChangeListener(this); //设置定位监听
                map.getUiSettings().setMyLocationButtonEnabled(false); //隐藏定位按钮
            }
        }
    }

    private void requestPermission() {
        // A grant goes on to enableMyLocation; a denial is only logged.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Log.d("maptrace", "onGranted");
                enableMyLocation();
            }

            @Override
            public void onDenied() {
                Log.d("maptrace", "onDenied");
            }
        }).request();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only the first fix is stored and triggers one marker rebuild; addMarkersToMap does not
        // use the location itself.
        Log.i("maptrace", "onMyLocationChange ");
        if (mLocation == null) {
            mLocation = location;
            if (map != null) {

                addMarkersToMap();
            }
        }
    }

    /**
     * 点击某个设备的信息窗口后跳转到实时界面
     * @param marker The marker that has been clicked.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Scans DeviceManager.devices for the device whose deviceInfo is the same object as the
        // marker's tag. The intent carries getViewPassword() under the key device_uid. The target
        // screen is chosen in this order: incar 1 goes to LiveViewGps, otherwise vrexttype 4 goes
        // to LiveViewNew, otherwise LiveView. The loop does not stop at a match, so each matching
        // device starts its own activity.
        for (CameraDevice device : DeviceManager.devices) {
            if (device.deviceInfo == marker.getTag()) {
                Intent intent = new Intent();
                intent.putExtra("device_uid", device.getViewPassword());
                if (device.deviceInfo.incar == 1) {
                    intent.setClass(this, LiveViewGps.class);
                } else if (device.deviceInfo.vrexttype == 4) {
                    intent.setClass(this, LiveViewNew.class);
                } else {
                    intent.setClass(this, LiveView.class);
                }
                this.startActivity(intent);
            }
        }
    }
}
