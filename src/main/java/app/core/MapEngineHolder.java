/*
 * Builds the map engine delegate, a MapViewImpl made from the given params and context, and
 * exposes it through getMapDelegate.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 持有并初始化地图引擎委托。
 *
 */
final public class MapEngineHolder {

    /** 地图引擎委托。 */
    MapCallback mapDelegate;

    /**
     * 创建并初始化地图引擎委托。
     *
     */
    public MapEngineHolder(Context context, com.amap.api.maps.j_2 params) {
        initialize(context, params);
    }

    /**
     * 初始化地图引擎委托。
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initialize(Context context, com.amap.api.maps.j_2 params) {
        // 启动渲染与启动耗时计时
        PerfTimer.start("amap_3dmap_rendertime");
        // Both timers start before the delegate is built, so its construction falls inside them.
        PerfTimer.start("amap_3dmap_launchtime");

        // 创建地图引擎委托
        mapDelegate = new MapViewImpl(params, context);
    }

    /**
     * 获取地图引擎委托。
     */
    public MapCallback getMapDelegate() {
        return mapDelegate;
    }
}
