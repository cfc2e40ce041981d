package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_DeviceListReplyDeviceInfo {
    public Long id; // 设备ID
    public String device_uid; // 设备UID
    public Long cloud; // kbix标识，下同
    public String status; // "Cache"/"Own"
    public Long type; // 标识是否来自cache同步的设备，或本地绑定
    public Boolean battery_flag; // 是否在充电
    public Long battery; // 电池电量
    public Long work_mode_new; // 期望模式
    public Long work_mode_cur; // 当前模式
    public Double traffic_remain; // 流量剩余MB数(12000=12GB)
    public Long traffic_end; // 流量到期时间戳
    public Long free_service; // 可领取服务
    public Long ticket_service; // 是否有cloudOrder服务
    public Long our_sim;    // 是否自有卡(-1: 设备在线数据/0: 同步/1: 公有)
    public Long expire_utc; // 余量UTC标识
    public String icc_id; // icc id
    public String name; // 设备名称
    public Long enable_dst; // 是否开启夏令时
    public Long notice; // 是否开启消息通知
    public Long signal; // 4G信号量
    public String device_token; // 设备绑定Token(Device Binding)
    public Long add_time; // 添加时间戳
    public Long dev_func; // 设备功能支持
    public Long product_id; // 产品ID
    public String model_num; // 设备Model
    /**
     * owner, notice and enable_dst are Long flags rather than Booleans, so test them numerically.
     */
    public Long owner; // 是否为拥有者
    public Long time_diff; // 时区
    public String belong; // "import"/"transfer" 是否导入或转让
    /**
     * "import" is a Java keyword, so @Json maps that JSON key onto importFlag.
     */
    @Json(name="import") public Boolean importFlag; // 是否是导入设备
    public String location; // 设备位置
    /**
     * Reasons are plain strings such as "device_expired", so match them exactly.
     */
    public String sim_disable_reason; // 设备剩余流量为负: traffic_remain_minus; 设备到期: device_expired; 设备流量用完: no_remaining_traffic; 不可用原因: cache
    public String cam_user; // ipc 设备用户名 路由器添加了这几个参数
    public String cam_pwd; // ipc 设备密码
    public String permissions; // PO权限
    public Long zone_id; // AWS服务器分组
    public Long family; // 所处家庭ID
    public Long alexa_status; // cache service的返回值，并非设备返回值
    public String ps_name; // ProductService
    public String role_name; // 地位名称
    /**
     * zoneid and zone_id are separate keys, and zoneid 1 marks the dev environment.
     */
    public Long zoneid; // 服务器分区(zoneid==1:dev 环境，zoneid==0:其他环境)
    public Long active_utc; // 激活时间戳
}
