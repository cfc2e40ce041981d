package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListReplyV2Item {
    public String ps_name; // ProductService名称(宿主APP层面给设备提供的服务名称)
    public String device_uid; // 设备UID
    public String device_name; // 设备名称
    public Integer zone_id; // 服务器分组
    public Boolean is_owner; // 是否为拥有者
    /**
     * Only 0 and 1 are listed here, unlike DeviceInfoV2, where alexa_status may also be 2.
     */
    public Integer alexa_status; // alexa状态(0: 未使用/解绑; 1: 激活)
    public String address_id; // 地址ID
    public Long add_utc; // 添加UTC
    public UbiaApiType_GeoInfo geo_info; // 地址信息
    public Boolean notice_on; // 通知是否开启
    public UbiaApiType_DeviceListReplyV2ItemOrdering ordering; // 设备订阅课金状态(即来自在wds主机sys_od中的台账记录)
}
