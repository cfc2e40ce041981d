/*
 * Names where a location came from, app or device and LBS or GPS, as four lowercase wire strings.
 * Val() and getValue() return the same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_GeoDataSourceEnum {
    GeoDataSourceAppLBS("app_lbs"), // APP LBS
    GeoDataSourceAppGPS("app_gps"), // APP GPS
    GeoDataSourceDeviceLBS("device_lbs"), // 设备LBS
    GeoDataSourceDeviceGPS("device_gps"), // 设备GPS
    ;
    private String value;

    UbiaApiType_GeoDataSourceEnum(String str) {
        value = str;
    }

    public String Val() {
        return value;
    }

    public String getValue() { return value; }
};
