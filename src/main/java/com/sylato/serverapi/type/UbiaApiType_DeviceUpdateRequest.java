package com.sylato.serverapi.type;

public class UbiaApiType_DeviceUpdateRequest {
    public String device_uid; // 设备UID
    public String name; // 设备名称
    public String login_id; // 登录ID
    public String login_pwd; // 登录密码
    public String icc_id; // ICCID
    public Integer enable_dst; // 是否开启夏令时
    /**
     * A String of milliseconds, so eight hours is "28800000".
     */
    public String time_diff; // 时区(毫秒)
}
