package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceInfoV2 {
    public String device_name; // 设备名称
    public String ps_name; // 产品名称
    public String device_uid; // 设备UID
    public String device_user; // 设备登录用户名(公有Key类型设备无)
    /**
     * Credentials are absent for public-key devices, so both may be null.
     */
    public String device_pwd; // 设备登录密码(公有Key类型设备无)
    public String belong_uid; // 来自UID
    public Long device_type; // 设备出现类型列表(参考common数据)
    public Long model_dev_type; // Model设备类型列表(参考common数据)
    public List<Long> dev_func_ex; // 设备功能列表
    public Long dev_func; // 设备功能列表(老版本，新版为Ex，预计废弃)
    public List<String> capabilities; // 设备能力串
    public String json_app_info; // APP注册信息JSON
    public Integer want_work_mode; // 期望工作模式(2: KSAT)
    public Integer cur_work_mode; // 当前工作模式(1: GSN; 2: KSAT; 3: KSN)
    public String address_id; // 地址ID
    public Boolean is_panoramic_device; // 是否是全景设备，当前如LBS定位
    public Boolean is_ap_device; // 是否是AP设备
    public String ap_device_token; // 被AP绑定的设备值为AP设备ID，未被AP绑定则为空
    public String alexa_id; // Alexa ID(AI共享使用)
    public Integer alexa_status; // 设备状态(0: 未使用/解绑; 1: 绑定在用; 2: 激活(单位为哨兵))
    public Long add_utc; // 添加UTC
    public Integer product_id; // 产品ID
    public String model_num; // 设备Model号码
    /**
     * Booleans here stand in for the 0/1 integer flags used in requests, such as enable_dst.
     */
    public Boolean is_dst_enabled; // 是否开启夏令时(enable_dst绑定后台为int值0/1对应其下两个参数)
    public Boolean is_notice_enabled; // 是否开启消息通知
    public Integer time_diff; // 设备时区
    public Integer zone_id; // AWS服务器分组
    public Boolean is_cloud_storage_opened; // 是否开启云存储
    public UbiaApiType_GeoInfo geo_info; // 地址信息
    public Boolean is_owner; // 是否为拥有者
    /**
     * One space-separated string, such as "Power File Configuration Play", so split it on spaces
     * to test a single right.
     */
    public String permissions; // 权限(如拓展参数pv为"Power File Configuration Play"，以空格分隔，但是需要做一个正则处理，转化为C中更好对应结构的格式如map、set等结构)
    public Boolean has_ticket_service; // 绑定设备是否有cloudorder服务
    public Boolean has_cloud_storage; // 是否支持云存储(由能力决定)
    /**
     * card_info may be present even when has_cloud_storage is false.
     */
    public UbiaApiType_DeviceCardInfo card_info; // 云存卡信息不依赖支持云存储能力
    public String location; // 设备位置
    public UbiaApiType_DeviceDynamicInfoV2 dynamic_info; // 当前动态数据
}
