package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAddTokenRequest {
    public String name; // 设备名称
    /**
     * summer_time is an Integer flag here, while notice is a Boolean.
     */
    public Integer summer_time; // 是否开启夏令时
    public Boolean notice; // 是否开启推送
    public Integer time_diff; // 时区
    public String latitude; // 纬度
    public String longitude; // 经度
    public Integer family_id; // 家庭ID
}
