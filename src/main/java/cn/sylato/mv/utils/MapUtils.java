/*
 * Converts map coordinates in two directions. gps2gcj02 delegates to AMap's converter, while
 * gcj02ToWgs84ToLatLng reverses the offset by hand using transformLat and transformLng.
 */
package cn.sylato.mv.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * Conversions between GPS (WGS-84) coordinates and the GCJ-02 coordinates of maps in China.
 */
public class MapUtils {

    /**
     * In the two curvature radii below, A serves as the ellipsoid radius and EE as its squared
     * eccentricity.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * GCJ-02 to WGS-84 by one step of the inverse offset; points outside China are unchanged.
     */
    public static LatLng gcj02ToWgs84ToLatLng(double lng, double lat) {
        // A rough bounding box. A point such as lng 140 is returned as it is, with the arguments
        // swapped into LatLng's (lat, lng) order.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new LatLng(lat, lng);
        }
        // The offsets are computed at the GCJ-02 point itself, not at the unknown WGS-84 point,
        // which is why the result is only approximate.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // These two steps turn the raw offsets into degrees using the meridian and parallel radii.
        // Example: at lng 105, lat 35 the raw deltas are -100 and 300, which gives about
        // (35.000901, 104.996714).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat - dLat, lng - dLng);
    }

    /**
     * Null when AMap cannot convert the point.
     */
    public static LatLng gps2gcj02(Context context, LatLng latLng) {
        // Any exception from AMap is printed and turned into null, so callers must check the
        // result.
        try {
            return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
