/*
 * Shows one device's position on an AMap map and, while a recording is played back, draws the
 * track decoded from that recording. onCreateView wires the views and calls onMapReady. onMapReady
 * sets up camera tracking, starts a single phone-location fix if permission is held, places the
 * device marker through addMarkersToMap and starts a 5-second poll. The poll re-reads deviceInfo
 * and moves the marker only while no recording path is set. addMapPath, called from outside, sets
 * filePath, fills pathMap second by second through decoder callbacks and redraws the polyline.
 * Device coordinates pass through MapUtils.gps2gcj02 before they reach the map, and isMapChange
 * holds back automatic camera moves while a camera change is in progress.
 */
package cn.sylato.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylato.activity.LiveViewGps;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mv.utils.MapUtils;
import cn.sylato.mvvm.bus.RxBus;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sylato.decoder.UbiaDecoderCallback;
import com.sylato.decoder.UbiaDecoderExtend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import device.CameraDevice;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.amap.api.location.AMapLocationListener;
import manager.DeviceManager;
import com.amap.api.maps.model.Polyline;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the map's LocationSource, so the map hands it a listener in activate, and as the
 * location client's AMapLocationListener, so fixes arrive in onLocationChanged.
 */
public class AMapFragment extends BaseFragment implements View.OnClickListener, LocationSource, AMapLocationListener  {
    private static final String TAG = "AMapFragment ";

    private MapView mMapView;
    private AMap mAMap;

    private boolean hasLocation; //定位权限
    private ImageView orientationIv;
    private RelativeLayout map_btn_rl;
    private ImageView map_img;
    private TextView tipTv;
    private View layout;

    private AMapLocation mAMapLocation;// 定位
    /**
     * Set by activate and cleared by deactivate; fixes are forwarded to it only while it is
     * non-null.
     */
    LocationSource.OnLocationChangedListener mListener;
    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption;

    /**
     * Compared with each device's getViewPassword() in addMarkersToMap to pick the device to show.
     */
    private String mDevUID;

    /**
     * Raw device coordinates, before conversion, of the position last shown. updateMarkers uses it
     * to skip repeats, and it is reset to null when a new path starts.
     */
    private LatLng lastLatLng = null;
    /**
     * A single marker, created once and then only repositioned.
     */
    private Marker mMarker;

    /**
     * Decoded track points keyed by playback second; the TreeMap keeps keys ordered. Points at
     * (0,0) are stored too, so they count toward size() but are never drawn.
     */
    private Map<Integer,LatLng> pathMap = new TreeMap<>();

    /**
     * Recording currently being traced. Null or empty means live mode, where the poll moves the
     * marker; addMapPath sets it and closeMapPath clears it.
     */
    private String filePath = null;


    /**
     * Segments now on the map; each redraw removes them first.
     */
    private List<Polyline> polyline;

    private int mTotal;
    /**
     * Second passed in the previous addMapPath call, used to spot a restart at second 0.
     */
    private int mCurrentSecond;
    private UbiaDecoderExtend ubiaDecoder = new UbiaDecoderExtend();
    /**
     * Taken from the matching CameraDevice in addMarkersToMap; updateMarkers reads its latitude
     * and longitude on every poll tick.
     */
    private DeviceInfo deviceInfo;

    /**
     * Handle to the running interval timer; closeTimer disposes it.
     */
    private Disposable mDisposable;

    /**
     * True between onCameraChange and onCameraChangeFinish; while true, marker updates leave the
     * camera where it is.
     */
    private boolean isMapChange = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoded-position events are delivered on the main thread and are only logged; the
        // subscription is registered through addSubscribe.
        addSubscribe(RxBus.getDefault().toObservable(DecodeLatLngEventBus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DecodeLatLngEventBus>() {
                    @Override
                    public void accept(DecodeLatLngEventBus decodeLatLngEventBus) {
                        LogUtils.iTag(TAG, "DecodeLatLngEventBus "+decodeLatLngEventBus.toString());
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.ll_dot_amap_3, null);

        mMapView = (MapView) layout.findViewById(R.id.map3);
        tipTv = (TextView) layout.findViewById(R.id.tv_tip);
        map_btn_rl = (RelativeLayout) layout.findViewById(R.id.map_btn_rl);
        map_btn_rl.setOnClickListener(this);
        orientationIv = (ImageView) layout.findViewById(R.id.iv_orientation);
        orientationIv.setOnClickListener(this);
        map_img = (ImageView) layout.findViewById(R.id.map_img);
        map_img.setOnClickListener(this);
        // Requires the "uid" argument. It selects which device in DeviceManager.devices is
        // shown.
        mDevUID = getArguments().getString("uid");
        // The MapView must get onCreate with the saved state before getMap; its onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        // Called directly with the map from getMap, not from an asynchronous ready callback, so
        // the map is set up before the view is returned.
        onMapReady(mMapView.getMap());
        return layout;
    }

    /**
     * 添加标记物到地图
     */
    private boolean isMarke = false;
    /**
     * Walks DeviceManager.devices for the entry whose getViewPassword equals mDevUID and keeps its
     * deviceInfo. If both coordinates are nonzero, it converts them, adds a 50x50 marker titled
     * with nickName, shows its info window and stops the loop. A match without coordinates still
     * sets deviceInfo, and the loop goes on, so a later match replaces it. isMarke also stops
     * onLocationChanged from centring on the phone.
     */
    private void addMarkersToMap() {
        LogUtils.dTag(TAG,"addMarkersToMap");
        // 创建一个包含所有标记物位置的边界对象
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // 遍历设备列表
        for (CameraDevice camera : DeviceManager.devices) {
            if (camera.getViewPassword().equals(mDevUID)){
                deviceInfo = camera.deviceInfo;
                // The tip view is hidden only when geo_pos equals 1; otherwise it stays as the
                // layout has it.
                if(deviceInfo != null && deviceInfo.geo_pos == 1){
                    tipTv.setVisibility(View.GONE);
                }
                // A device with either coordinate equal to 0 counts as having no position and gets
                // no marker.
                if(deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
                    LogUtils.dTag(TAG,"addMarkersToMap="+camera.deviceInfo.latitude+".."+camera.deviceInfo.longitude);
                    isMarke = true;
                    // 添加标记物到地图
                    MarkerOptions markerOptions = new MarkerOptions();
                    // 设置定位点的坐标
                    lastLatLng = new LatLng(camera.deviceInfo.latitude, camera.deviceInfo.longitude);
                    LatLng gojo = MapUtils.gps2gcj02(getContext(),lastLatLng);
                    // isMarke and lastLatLng are already set when conversion fails, so the camera
                    // step below converts again and does nothing on null.
                    if(gojo == null){
                        continue;
                    }
                    // 创建标记图标
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.list_device_icon2);
                    // The final false turns off filtering, so the icon is scaled without
                    // smoothing.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, false);
                    markerOptions.position(gojo);
                    markerOptions.title(camera.deviceInfo.nickName).icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap));
                    // 将标记点经纬度添加到边界对象中
                    bounds.include(gojo);
                    // 将标记点添加到地图
                    mMarker = mAMap.addMarker(markerOptions);
                    mMarker.setVisible(true);
                    mMarker.showInfoWindow();
                    break;
                }
            }
        }
        // Centres on the device at zoom 13 only when a marker was placed and no camera change is
        // under way.
        if(isMarke){
            if(!isMapChange) {
                // 调整地图视角
                LatLng gojo = MapUtils.gps2gcj02(getContext(),lastLatLng);
                if(gojo != null) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gojo, 13));
                }
            }
        }

    }

    /**
     * mAMap must be assigned first, because starLocation checks it and addMarkersToMap and the
     * poll use it. Both location permissions must already be granted to start locating; otherwise
     * a request is made only when the host is LiveViewGps.
     */
    public void onMapReady(AMap aMap) {
        mAMap =  aMap;
        mAMap.setInfoWindowAdapter(new ACustomInfoWindowAdapter(getContext()));
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtils.dTag(TAG,"onCameraChange");
                isMapChange = true;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtils.dTag(TAG,"onCameraChangeFinish");
                isMapChange = false;
            }
        });
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasLocation) {
            starLocation();
        } else {
            if(getActivity() instanceof LiveViewGps) {
                requestPermission();
            }
        }
        addMarkersToMap();
        initPollingLastMsg();
    }

    /**
     * closeTimer runs first so repeated calls do not leave a second timer running. The first tick
     * comes after 5 s; ticks are timed on the io scheduler and handled on the main thread.
     */
    private void initPollingLastMsg() {
        closeTimer();
        Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) //控制定时器本身工作的线程
                .observeOn(AndroidSchedulers.mainThread()) //处理想要的事件
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.dTag(TAG, "onNext 2222"+aLong);
                        // While a recording path is set, the marker follows playback, not the
                        // device, so live updates are skipped.
                        if(TextUtils.isEmpty(filePath)) {
                            updateMarkers();
                        }
                    }

                    // Timer errors are ignored, and the stream then ends.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits 242 ticks, 0 to 241, one second apart, each turned into an addMapPath call with total
     * 242. Ticks up to 50 pass their own value as the second (tick 10 gives second 10); later
     * ticks add 100 (tick 51 gives 151, tick 241 gives 341).
     */
    private void initPollingMapPathMsg() {
        Observable.interval(1, TimeUnit.SECONDS).take(242)
                .subscribeOn(Schedulers.io()) //控制定时器本身工作的线程
                .observeOn(AndroidSchedulers.mainThread()) //处理想要的事件
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.dTag(TAG, "onNext 3333 "+aLong);
                        String path = Environment.getExternalStorageDirectory().toString();
                        if(aLong <= 50) {
                            addMapPath(path + "/151938_314_240_T.mp4", Math.toIntExact(aLong),  242);
                        } else {
                            addMapPath(path + "/151938_314_240_T.mp4", Math.toIntExact(aLong) + 100,  242);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Once permission is granted, location starts; a denial is only logged.
     */
    private void requestPermission() {
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onDenied");
                        starLocation();
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG, "onDenied");
                    }

                }).request();
    }

    /**
     * Registers this fragment as the map's location source, then starts the client directly.
     * activate also calls setLocation, and the null check there keeps it to one client.
     */
    private void starLocation() {
        if (mAMap != null) {
            mAMap.setLocationSource(this);
            setLocation();
        }
    }

    /**
     * 如果需要进行定位,
     * 需要调用这个方法
     *
     * @param listener mListener
     **/
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener so onLocationChanged can pass fixes to it.
        mListener = listener;
        setLocation();
    }

    /**
     * 定位
     **/
    private void setLocation() {
        // The client is built only once, until deactivate clears it. A constructor exception is
        // rethrown unchecked and so propagates to the caller.
        if (mlocationClient == null) {
            try {
                //初始化定位
                mlocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // Once mode delivers one fix per startLocation, so onLocationChanged runs about once
            // per client.
            mLocationOption.setOnceLocation(true);
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }

    }

    @Override
    public void deactivate() {
        // The client is stopped, destroyed and nulled, so a later activate builds a fresh one
        // through setLocation.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix is ignored, and a nonzero error code is only logged. On success, the fix is
        // stored for the orientation button and forwarded to the map. The camera centres on the
        // phone at zoom 13 only when no device marker was placed.
        LogUtils.dTag(TAG,"onLocationChanged");
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                this.mAMapLocation = amapLocation;
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }

                if(!isMarke) {
                    // 调整地图视角到指定位置
                    LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }

            } else {
                //定位失败时，记录错误码和错误信息
                LogUtils.dTag(TAG, "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Runs on each poll tick in live mode. If the device still reports the same raw coordinates as
     * lastLatLng, for example (22.5, 113.9) twice in a row, it returns without touching the marker
     * or camera.
     */
    private void updateMarkers() {
        if(deviceInfo != null && deviceInfo.latitude != 0 && deviceInfo.longitude != 0) {
            LogUtils.dTag(TAG, "updateMarkers");
            if(lastLatLng != null) {
                if (lastLatLng.latitude == deviceInfo.latitude && lastLatLng.longitude == deviceInfo.longitude){
                    LogUtils.dTag(TAG, "updateMarkers 去重");
                    return;
                }
            }
            lastLatLng = new LatLng(deviceInfo.latitude, deviceInfo.longitude);
            updateMarkersMap();
        }
    }

    /**
     * Refuses a null or (0,0) lastLatLng and returns quietly when conversion gives null. Otherwise
     * it moves the existing marker or creates one titled with deviceInfo.nickName. It then
     * recentres without changing zoom, unless the camera is moving.
     */
    private void updateMarkersMap(){
        if(lastLatLng == null){
            LogUtils.dTag(TAG, "updateMarkersMap 错误");
            return;
        }
        if(lastLatLng.latitude ==0 && lastLatLng.longitude == 0){
            LogUtils.dTag(TAG, "updateMarkersMap 错误");
            return;
        }
        LogUtils.dTag(TAG,"updateMarkersMap latitude = "+lastLatLng.latitude+" longitude = "+lastLatLng.longitude);
        LatLng gojo = MapUtils.gps2gcj02(getContext(),lastLatLng);
        if(gojo != null) {
            LogUtils.dTag(TAG,"updateMarkersMap2 latitude = "+gojo.latitude+" longitude = "+gojo.longitude);
            if (mMarker != null) {
                mMarker.setPosition(gojo);
            } else {
                // 添加标记物到地图
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.list_device_icon2);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, false);
                mMarker = mAMap.addMarker(new MarkerOptions()
                        .position(gojo)
                        .title(deviceInfo.nickName)
                        .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap)));
            }

            if(!isMapChange) {
                // 调整地图视角
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(gojo));
            }
        }

    }

    /**
     * 移动轨迹
     * @param path
     */
    public void addMapPath(String path, int currentSecond, int total){
        // Called once per playback second. A different path resets lastLatLng and pathMap. Once
        // pathMap holds at least total entries, the stored point for currentSecond is used with no
        // decoding. Otherwise a second not yet stored is decoded asynchronously, and the callback
        // stores it and redraws.
        LogUtils.dTag(TAG,"addMapPath path = "+path+" currentSecond = "+currentSecond +" total = "+total);
        // A position handed on before the map is up is skipped; playback hands on the next one.
        if (mAMap == null) {
            return;
        }

        // The comparison is against the current filePath, so the first call after closeMapPath,
        // where filePath is null, always starts a fresh track.
        if(!path.equals(filePath)){
            filePath = path;
            lastLatLng = null;
            pathMap = new TreeMap<>();
        }

          mTotal = total;
        // With total 242, after 242 distinct seconds are stored every later call lands here. If
        // that second was never stored or decoded to zeros, lastLatLng is null or (0,0), and
        // updateMarkersMap leaves the marker in place.
        if(pathMap.size() >= total){
            lastLatLng = pathMap.get(currentSecond);
            updatePathMarkers();
            polyLine(total);
            return;
        }

        // Going back to 0 from a later second, for example from 120, drops the stored track so it
        // is decoded again from the start.
        if(currentSecond == 0 && mCurrentSecond != 0){
            pathMap = new TreeMap<>();
        }

          mCurrentSecond = currentSecond;
       // A second already stored triggers no new lookup.
       if(pathMap != null && pathMap.get(currentSecond) == null) {
            // 获取轨迹点信息
            ubiaDecoder.getPacketLatLon(path, currentSecond*1000, new UbiaDecoderCallback() {

                @Override
                public void decodeVideoLaLonCallback(String pathCallback, double latitude, double longitude) {
                    LogUtils.dTag(TAG,"decodeVideoLaLonCallback path = "+pathCallback +" currentSecond = "+currentSecond +" latitude = "+latitude +" longitude = "+longitude);
                    // filePath is read when the callback runs, not when the request was made. A
                    // path containing ".tmp" only moves the marker and stores nothing, so no line
                    // is drawn.
                    if(!TextUtils.isEmpty(filePath) && filePath.contains(".tmp")){
                        if(latitude != 0 && longitude != 0) {
                            lastLatLng = new LatLng(latitude, longitude);
                            updateMarkersMap();
                        }
                    }else {
                        // Zero coordinates are stored too, so the second counts as decoded and is
                        // not requested again.
                        pathMap.put(currentSecond, new LatLng(latitude, longitude));
                        if(latitude != 0 && longitude != 0) {
                            lastLatLng = new LatLng(latitude, longitude);
                            updatePathMarkers();
                        }
                        polyLine(total);
                    }
                }
            });
        }
    }

    // 画一条线
    private void polyLine(int total) {
        // Redraws the whole track from pathMap. It removes the old segments, then walks seconds 0
        // to total inclusive and closes a segment at each missing key. Example with total 10 and
        // keys 0–3 and 6–8: key 4 closes a segment of points 0–3, key 6 opens a new one, and key 9
        // closes it with points 6–8. Stored zero points are skipped without splitting a segment.
        if(polyline != null){
            for(Polyline poly : polyline){
                poly.remove();
            }
        }
        polyline = new ArrayList<>();
        // 创建折线轨迹对象
        PolylineOptions path = new PolylineOptions();
        // 设置线的颜色和宽度
        path.width(10).color(Color.argb(255, 1, 255, 1));

        for(
                int i = 0;i<=total;i++)
        {
            LatLng endLatlng = pathMap.get(i);
            if (pathMap.get(i) == null) {
                // 遇到缺失的点时结束当前线段
                if (path != null) {
                    LogUtils.dTag(TAG, "闭环路径 i " + i + " total=" + total);
                    // addPolyline draws the segment at once; the returned Polyline is kept so the
                    // next redraw can remove it.
                    polyline.add(mAMap.addPolyline(path));
                    path = null;
                }
            } else {
                if (path == null) {
                    path = new PolylineOptions().width(10).color(Color.argb(255, 1, 255, 1));
                    LogUtils.dTag(TAG, "新节点 i " + i + " total=" + total);
                }
                if (endLatlng != null) {
                    if (endLatlng.latitude != 0 && endLatlng.longitude != 0) {
                        LatLng googp = MapUtils.gps2gcj02(getContext(), endLatlng);
                        if (googp != null) {
                            path.add(googp);
                        }
                    }
                }
            }
        }

    }

    /**
     * Clearing filePath lets the 5-second poll move the marker again. The drawn segments come off
     * the map; pathMap stays until the next addMapPath call replaces it.
     */
    public void closeMapPath(){
        filePath = null;
        if(polyline != null){
            for(Polyline poly : polyline){
                poly.remove();
            }
        }
    }

    /**
     * Path playback moves the same single marker that live polling uses.
     */
    private void updatePathMarkers() {
        updateMarkersMap();
    }

    @Override
    public void onClick(View view) {
        // The map button and image post a sticky back event on RxBus. The orientation button
        // recentres on the last phone fix at zoom 13 and does nothing before a fix arrives.
        if (map_btn_rl == view || map_img == view) {
            RxBus.getDefault().postSticky(ConstantsEvent.LIVEVIEW_VIEWPAGER_BACK_EVENT);
        } else if (orientationIv == view) {
            if (mAMapLocation != null) {
                LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view, the location client and the poll timer.
        mMapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        closeTimer();
    }

    public void closeTimer(){
        // Disposes the current timer; RxJava ignores repeated disposal.
        if(mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
