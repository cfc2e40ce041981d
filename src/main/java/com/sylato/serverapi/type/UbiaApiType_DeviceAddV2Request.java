package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceAddV2Request {
    public String device_uid; // 设备UID
    public String model_num; // 设备Model
    public String name; // 设备名称
    public String imei; // 设备IMEI
    public String icc_id; // 设备ICCID(优先使用)
    public String ver_mcu; // MCU版本
    public String ver_m4g; // 4G版本(无4G版本，传空)
    public String ver_mwifi; // WiFi版本
    public String login_id; // 认证登录ID
    public String login_pwd; // 认证密码
    public Long dev_func; // 设备能力开关
    /**
     * Extension switches come as a list of Long words alongside the single dev_func value.
     */
    public List<Long> dev_func_ex; // 设备能力扩展开关
    public Boolean notice; // 是否开启推送
    public Integer time_diff; // 时区
    public String latitude; // 纬度
    public String longitude; // 经度
    public String location; // 设备位置
    public String iccid_1; // ICCID1
    public String iccid_2; // ICCID2
    public Long dev_type; // 设备类型
    public String json_app_info; // APP注册信息JSON
    /**
     * belong takes plain strings such as "import" or "transfer:aps", not an enum.
     */
    public String belong; // 来自哪儿，导入为"import"，转移为"transfer"(当模式为转移时，您还可以指定是APS转移还是关联公版转移 transfer:aps 或者 transfer:point_ar)
    public String version; // 当前APP客户端版本
    /**
     * Mode codes jump from 4 to 10, so don't assume a contiguous range.
     */
    public Integer type; // 模式(0: 普通; 1: 添加; 2: 删除; 3: 导入; 4: 转让; 10: 不走ZJ同步)
    public Integer enable_dst; // 是否开启夏令时
    public Integer family_id; // 家庭ID
    public String zj_type; // ZJ分类
}
