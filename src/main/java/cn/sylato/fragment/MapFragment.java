/*
 * Shows a device's position on a Google map and, during playback of a recording, draws the route
 * decoded from that file. Setup waits for onMapReady: the device's stored coordinates place a
 * marker, a five-second poll starts that refreshes the marker from deviceInfo while no file is
 * playing, and, with location permission, a Play services connection tracks the phone's own
 * position for the orientation button. addMapPath caches decoded positions per second in pathMap
 * and redraws the marker and route; closeMapPath returns control to the poll. lastLatLng, mMarker
 * and filePath are shared by the live and playback paths, so whichever wrote last decides what the
 * marker shows.
 */
package cn.sylato.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;
import cn.sylato.activity.LiveViewGps;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.widget.CustomInfoWindowAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sylato.decoder.UbiaDecoderCallback;
import com.sylato.decoder.UbiaDecoderExtend;

import device.CameraDevice;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import manager.DeviceManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * Every map, click, my-location and connection callback lands on this one instance; map stays null
 * until onMapReady, so anything that touches it must run after that.
 */
public class MapFragment extends BaseFragment
        implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMyLocationClickListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = "MapFragment ";
    private String mDevUID;
    private TextView tipTv;
    /**
     * Result of the permission check in onCreateView; onMapReady uses it to choose between
     * starting tracking at once and asking for permission.
     */
    private boolean hasLocation;
    /**
     * Taken from the device whose view password equals mDevUID; the poll reads its coordinates on
     * each tick.
     */
    private DeviceInfo deviceInfo;
    private RelativeLayout map_btn_rl;
    private View layout;

    private GoogleMap map;
    private Marker mMarker;
    /**
     * Position the marker last moved to, shared by live and playback updates; cleared when a
     * different file starts.
     */
    private LatLng lastLatLng;
    private ImageView orientationIv;
    private ImageView map_img;
    /**
     * Phone's latest fix from myLocationCallback; while latitude or longitude is still 0 the
     * orientation button does nothing.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Decoded positions keyed by playback second, kept in key order; entries may be (0,0) when
     * nothing was decoded, which keeps that second from being decoded again but adds no point to
     * the route.
     */
    private Map<Integer,LatLng> pathMap = new TreeMap<>();
    /**
     * Route segments currently on the map; each polyLine call removes them and builds a new list.
     */
    private List<Polyline> polyline;
    /**
     * Recording being played; null or empty means live mode, the only state in which the poll
     * moves the marker.
     */
    private String filePath = null;
    /**
     * Second passed to the previous addMapPath call, used to spot playback restarting at 0.
     */
    private int mCurrentSecond;
    private int mTotal;
    private GoogleApiClient mGoogleApiClient;
    private Geocoder geocoder;
    /**
     * Subscription of the five-second poll, stored in onSubscribe so closeTimer can stop it.
     */
    private Disposable mDisposable;
    private UbiaDecoderExtend ubiaDecoder = new UbiaDecoderExtend();
    private Handler handler = new Handler();
    FusedLocationProviderClient fusedLocationProviderClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoded-position events are received on the main thread and only logged; nothing else
        // here reacts to them.
        addSubscribe(RxBus.getDefault().toObservable(DecodeLatLngEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())//从主线程放射
                .subscribe(new Consumer<DecodeLatLngEventBus>() {
                    @Override
                    public void accept(DecodeLatLngEventBus decodeLatLngEventBus) {
                        LogUtils.iTag(TAG,"DecodeLatLngEventBus " + decodeLatLngEventBus.toString());
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Needs arguments holding a "uid" string, and a layout with a SupportMapFragment under id
        // map; getMapAsync later calls onMapReady, where the rest of the setup happens.
        layout = inflater.inflate(R.layout.ll_dot_map_3, null);
        tipTv = layout.findViewById(R.id.tv_tip);
        map_btn_rl = layout.findViewById(R.id.map_btn_rl);
        map_btn_rl.setOnClickListener(this);
        orientationIv = layout.findViewById(R.id.iv_orientation);
        orientationIv.setOnClickListener(this);
        map_img = layout.findViewById(R.id.map_img);
        map_img.setOnClickListener(this);
        LogUtils.dTag(TAG,"onCreateView");
        mDevUID = getArguments().getString("uid");
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        supportMapFragment.getMapAsync(this);
        return layout;
    }

    private void addMarkersToMap() {
        boolean upDateMap = false;
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        // Stops at the first matching device with nonzero coordinates; a match with a zero
        // latitude or longitude still sets deviceInfo but the search goes on. The tip is hidden
        // when geo_pos is 1.
        for (CameraDevice cameraDevice : DeviceManager.devices) {
            if (cameraDevice.getViewPassword().equals(mDevUID)) {
                deviceInfo = cameraDevice.deviceInfo;
                if (deviceInfo != null && deviceInfo.geo_pos == 1) {
                    tipTv.setVisibility(View.GONE);
                }
                if (deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
                    lastLatLng = new LatLng(cameraDevice.deviceInfo.latitude, cameraDevice.deviceInfo.longitude);
                    latLngBuilder.include(lastLatLng);
                    upDateMap = true;
                    mMarker = map.addMarker(new MarkerOptions()
                            .position(lastLatLng)
                            .title(cameraDevice.deviceInfo.nickName)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.list_device_icon))));
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMarker.showInfoWindow();
                        }
                    },500);
                    break;
                }
            }
        }

        // With no usable coordinates the camera is left alone; otherwise it centers on the device
        // at zoom 13.
        if(upDateMap)
          map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng,13));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(@NonNull GoogleMap googleMap) {
        LogUtils.dTag(TAG,"onMapReady");
        // Assigned before anything else because addMarkersToMap and the poll both draw on it.
        map = googleMap;
        UiSettings settings = map.getUiSettings();
        settings.setMapToolbarEnabled(false);//去除"打开地图"跳转
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(getContext()));
        // Without permission a prompt appears only when the host is LiveViewGps; under any other
        // host no tracking starts.
        if(hasLocation) {
            enableMyLocation();
        }else if(getActivity() instanceof LiveViewGps){
            requestPermission();
        }

        // The three camera listeners only log.
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                LogUtils.dTag(TAG,"onCameraMoveStarted " + i);
            }
        });

        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                LogUtils.dTag(TAG,"onCameraMove");
            }
        });

        map.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                LogUtils.dTag(TAG,"onCameraMoveCanceled");
            }
        });

        // Marker placement and the poll both wait for the map, so they start here and not in
        // onCreateView.
        addMarkersToMap();
        initPollingLastMsg();
    }

    private void initPollingLastMsg(){
        // First tick arrives five seconds after subscribing, then one every five seconds on the
        // main thread. Ticks during playback do nothing; an error ends the interval and nothing
        // restarts it.
        Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        setDisposable(d);
                    }
                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.dTag(TAG,"onNext 2222" + aLong);
                        if(TextUtils.isEmpty(filePath)){
                            updateMarkers();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.dTag(TAG,"onNext 2222" + e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {

    }

    @Override
    public void onClick(View view) {
        // The button container and the map image both post the same sticky back event; the
        // orientation icon recenters on the phone's last fix at zoom 13.
        if(map_btn_rl == view || map_img == view){
            RxBus.getDefault().postSticky(ConstantsEvent.LIVEVIEW_VIEWPAGER_BACK_EVENT);
        }else if(orientationIv == view){
            if(lastLatitude!=0 && lastLongitude!=0)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLatitude,lastLongitude),13));
        }
    }


    private void enableMyLocation(){
        LogUtils.dTag(TAG,"enableMyLocation");
        // This fragment handles both connection callbacks; once connected, onConnected goes on to
        // requestLocation.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        mGoogleApiClient.connect();
    }

    private void requestPermission(){
        LogUtils.dTag(TAG,"requestPermission");
        // A grant starts the same tracking path as permission already held; a denial leaves the
        // orientation button inert.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG,"onGranted");
                        enableMyLocation();
                    }
                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG,"onDenied");
                    }
                }).request();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Only reached after connect() in enableMyLocation succeeds.
        requestLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void requestLocation(){
        LogUtils.dTag(TAG,"requestLocation");
        // Asks for high-accuracy fixes every 1000 ms, no faster than every 500 ms, delivered on
        // the calling thread's looper.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {//只在Google服务可用时才发起位置请求
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(1000);
            request.setFastestInterval(500);
                try{
                    // Returns quietly if neither location permission is held, so no updates are
                    // registered.
                    if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED
                            && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Kept in a field so onDestroy can remove this callback.
                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    fusedLocationProviderClient.requestLocationUpdates(request, myLocationCallback, Looper.myLooper());
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * Keeps only the newest fix's coordinates; a null location leaves the previous ones.
     */
    private LocationCallback myLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            if (null != location) {
                LogUtils.dTag(TAG,"onLocationResult");
                lastLatitude = location.getLatitude();
                lastLongitude = location.getLongitude();
            }
        }
    };


    /**
     * 添加到地图，或者更新，或者从地图上删除
     */
    private void polyLine(int total) {
        // Old segments come off the map first, so each call redraws the whole route from pathMap.
        if (null != polyline && polyline.size() > 0) {
            for (Polyline polyline : this.polyline) {
                polyline.remove();
            }
        }
        polyline = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions().width(10).color(Color.argb(255, 1, 255, 1));
        // Seconds 0 through total are scanned in order; a missing second adds the open segment to
        // the map and the next present second opens a new one. Example: entries at 0, 1, 2 and 5
        // with total 6 add a segment for 0–2 at second 3, skip 4, open a segment at 5 and add it
        // at 6. Zero coordinates keep a segment open without adding a point.
        for (int i = 0; i <= total; i++) {
            LatLng screenLatLng = pathMap.get(i);
            if (screenLatLng == null) {
                if(lineOptions == null)
                    continue;
                LogUtils.dTag(TAG,"闭环路径 i " +i + " total=" + total);
                polyline.add(map.addPolyline(lineOptions));
                lineOptions = null;
            } else {
                if(lineOptions == null){
                    lineOptions = new PolylineOptions().width(10).color(Color.argb(255, 1, 255, 1));
                    LogUtils.dTag(TAG,"新节点 i " +i + " total=" + total);
                }
                if (screenLatLng.latitude !=0 && screenLatLng.longitude!=0) {
                    lineOptions.add(screenLatLng);
                }
            }
        }
    }



    /**
     * @param path 当前路径
     * @param currentSecond 当前时长
     */
    public void addMapPath(final String path, final int currentSecond, final int total) {
                // Called with each playback position; decodes the point for a second once, caches
                // it and redraws.
                LogUtils.dTag(TAG,"addMapPath path = " + path + " currentSecond = " + currentSecond + " total = " + total);
                // A position handed on before onMapReady is skipped; playback hands on the next one.
                if (map == null) {
                    return;
                }
                // A different path starts an empty cache and forgets the marker position; the same
                // path keeps adding to it.
                if (!path.equals(filePath)) {
                    filePath = path;
                    lastLatLng = null;
                    pathMap = new TreeMap<>();
                }

                mTotal = total;
                // Once the cache holds total entries or more, nothing is decoded: the marker goes
                // to the cached point for currentSecond, or stays put if that second has no entry,
                // and the route is redrawn. Example: total 60 with 60 cached seconds serves every
                // later call from pathMap.
                if (pathMap.size() >= total) {
                    lastLatLng = pathMap.get(currentSecond);
                    updatePathMarkers();
                    polyLine(total);
                    return;
                }

                // Going back to second 0 after a later second empties the cache, so a replay
                // decodes every second again.
                if (currentSecond == 0 && mCurrentSecond != 0) {
                    pathMap = new TreeMap<>();
                }
                mCurrentSecond = currentSecond;
                // Only seconds with no cached entry are decoded; the decoder takes milliseconds,
                // so second 12 asks for 12000.
                if (pathMap != null && pathMap.get(currentSecond) == null) {
                    ubiaDecoder.getPacketLatLon(path, currentSecond * 1000, new UbiaDecoderCallback() {
                        @Override
                        public void decodeVideoLaLonCallback(String path, double latitude, double longitude) {
                            LogUtils.dTag(TAG, "decodeVideoLaLonCallback path = " + path + " currentSecond = " + currentSecond
                                    + " latitude = " + latitude + " longitude = " + longitude);
                            // For a path containing ".tmp" nothing is cached or drawn as a route,
                            // and only a nonzero point moves the marker. Other files cache every
                            // result, zeros included, then redraw the route.
                            if(!TextUtils.isEmpty(filePath) && filePath.contains(".tmp")){
                                if(latitude == 0 || longitude == 0)
                                    return;
                                lastLatLng = new LatLng(latitude,longitude);
                                updateMarkersMap();
                            }else{
                                pathMap.put(currentSecond, new LatLng(latitude, longitude));
                                if(latitude !=0 && longitude!=0){
                                    lastLatLng = new LatLng(latitude,longitude);
                                    updatePathMarkers();
                                }
                                polyLine(total);
                            }
                        }
                    });
                }
    }

    public void closeMapPath(){
        // With filePath cleared the poll takes over the marker, and the next addMapPath sees a
        // different path and starts an empty cache.
        filePath = null;
        if(null != polyline && polyline.size() > 0){
            for(Polyline polyline:polyline){
                polyline.remove();
            }
        }
    }
    
    private void updateMarkers(){
        // Moves the marker only when deviceInfo has nonzero coordinates that differ from
        // lastLatLng, so an unchanged position causes no camera move on each tick.
        if (deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
            if(lastLatLng!=null && lastLatLng.latitude == deviceInfo.latitude
                    && lastLatLng.longitude == deviceInfo.longitude)
                return;
            lastLatLng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
            updateMarkersMap();
        }
    }

    private void updateMarkersMap(){
        // Moves the existing marker or creates one, then pans to the point without changing zoom;
        // a null point or a zero coordinate is only logged.
        if(lastLatLng != null && lastLatLng.latitude!=0 && lastLatLng.longitude!=0){
            if(mMarker != null){
                mMarker.setPosition(lastLatLng);
            }else{
                mMarker = map.addMarker(new MarkerOptions()
                        .position(lastLatLng)
                        .title(deviceInfo.nickName)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.list_device_icon))));
            }
            map.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
        }else {
            LogUtils.dTag(TAG,"updateMarkersMap lastLatLng is null or latitude <=0");
        }
    }

    private void updatePathMarkers(){
        // Playback updates share the one marker with live updates.
        updateMarkersMap();
    }

    public void closeTimer() {
        // Calling it again after the poll is disposed has no further effect.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    private void setDisposable(Disposable disposable) {
        mDisposable = disposable;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each teardown step is guarded or harmless when unused, since permission or a missing map
        // may have kept tracking and the poll from ever starting.
        closeTimer();
        handler.removeCallbacksAndMessages(null);
        if (fusedLocationProviderClient != null)
            fusedLocationProviderClient.removeLocationUpdates(myLocationCallback);
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }
}
