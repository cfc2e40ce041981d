package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceDynamicInfoV2 {
    public String device_uid; // 设备UID
    /**
     * Battery and signal are Integers here, where the first version uses Long.
     */
    public Integer battery; // 电池电量
    public Boolean is_battery_charging; // 是否在充电
    public Integer signal; // 4G信号量
    public String online_state; // Cache:同步+在线 Own:同步+离线
    public Long latest_active_utc; // 最新激活UTC时间
    public List<String> pir_freq_types; // ["fq"]
    public Boolean is_freq_pir; // >24次，每小时或每天
}
