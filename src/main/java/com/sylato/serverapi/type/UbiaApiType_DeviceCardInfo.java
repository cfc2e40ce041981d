package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCardInfo {
    /**
     * Check for negative values before treating this as a day count, since -2 and -3 are status
     * codes.
     */
    public Integer traffic_remain_day; // -2:未安装/不足1天; -3:流量不足
    /**
     * Megabytes held as a Double, so 12000 means 12 GB.
     */
    public Double traffic_remain_mb; // MB流量
    public String icc_id; // ICCID
    public String icc_id_1; // 兼容单卡，ICCID1
    public String icc_id_2; // 兼容单卡，ICCID2
    public String card_disable_reason; // "card_issues"检查ProcessMessage
    public String card_disable_note; // 提示，一般为非空时操作不可点击
    public String card_pkg_expire_status; // 续费硬提示
    public String card_pkg_flow_status; // 计费硬提示
    public Boolean is_lock; // 主动暂停
    public Boolean is_ubia_card; // UbiaCard
    public Boolean is_lifetime_plan; // LifeTime订单，标识该卡为永久
    public Boolean is_flag_import; // 该卡是否是导入标识
    public Boolean policy_suggest_sync_traffic; // 是否同步流量(gm类型卡)
    public Boolean policy_hint_use_ubia; // 是否使用ubia流量(sk类型卡)
    public Long expire_utc; // 余量UTC标识(非现开查询时可以作为剩余天数，input为funpi时该字段无效)
}
