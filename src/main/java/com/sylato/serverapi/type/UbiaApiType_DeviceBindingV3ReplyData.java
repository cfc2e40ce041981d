/*
 * Data part of a binding reply, with no code or msg wrapper of its own. It returns the device's
 * zone, server list, clock and daylight-saving settings, location, and per-device storage bucket
 * credentials. The time offset is given in milliseconds.
 */
package com.sylato.serverapi.type;

import java.util.List;

// data
public class UbiaApiType_DeviceBindingV3ReplyData {
    public String zj_token; // 设备唯一Token(过期废旧，本次绑定后释放)
    public String kuid; // 所属用户KUID
    public Integer zone_id; // Zone
    public Long now_utc; // 现时UTC时间
    public String lbs_code; // +86/-05
    public Integer app_id; // AppID
    public Integer lbs_code_int; // +86/-05
    public List<Integer> server_context; // Server1/Server2/Server3
    public Integer time_diff; // 时区毫秒制
    public Integer enable_dst; // 是否开启夏令时
    public UbiaApiType_GeoInfo geo_info; // 地址信息
    public UbiaApiType_BindingResAlexaInfo alexa; // 设备Alexa信息
    public List<UbiaApiType_DeviceCloudBucketItem> cloud_buckets; // 设备独立Ak/Sk秘钥
}
