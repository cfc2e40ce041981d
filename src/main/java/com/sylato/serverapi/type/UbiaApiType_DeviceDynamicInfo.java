package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceDynamicInfo {
    public String device_uid; // 设备UID
    public Long battery; // 电池电量
    public Boolean battery_flag; // 是否在充电
    public Long signal; // 4G信号量
    public String online_state; // Cache:同步+在线 Own:同步+离线
    public Long expire_utc; // 余量UTC标识(非现开查询时可以作为剩余天数，input为funpi时该字段无效)
    /**
     * Megabytes held as a Double, so 12000 means 12 GB and fractions are possible.
     */
    public Double traffic_remain; // 流量剩余MB数(12000=12GB)
    public Long traffic_end; // 流量到期时间戳
    public Long latest_active_utc; // 最新激活UTC时间
    public List<String> pir_freq_types; // ["fq"]
    public Boolean is_freq_pir; // >24次，每小时或每天
}
