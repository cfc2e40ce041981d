/*
 * Device update payload: the UID and IMEI, plus geo info and advanced settings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppUpdateDeviceRequest {
    public String device_uid;
    public String imei;
    public UbiaApiType_GeoInfo geo_info;
    public UbiaApiType_DeviceAdvancedSetting advanced_setting;
}
