package com.sylato.serverapi.type;

import java.util.List;

// params
public class UbiaApiType_DeviceBindingV3Params {
    /**
     * model_num is an Integer here but a String in the add and update requests.
     */
    public Integer model_num; // 设备Model号码(WiFi为BO)
    public String icc_id; // ICCID(旧字段，ZJ类型仅兼容全球购，iccid4g存贮)
    public String icc_id_1; // 第一张卡ICCID(ZJ类型设备可能多于2张卡)
    public String icc_id_2; // 第二张卡ICCID(ZJ类型设备可能多于2张卡)
    public String imei; // 设备IMEI码
    public String login_id; // 登录ID
    public String login_pwd; // 登录密码
    public Long dev_func; // 设备功能支持开关
    public List<Long> dev_func_ex; // 设备功能支持扩展开关
    public Long dev_type; // 设备类型
    public String version; // APP版本
    public String net_type; // "WIFI"/"G4"(G4优先，故转移时只有WiFi设备时填充该参数)
    /**
     * These type codes differ from DeviceAddV2Request.type: here 1 means rebind and 2 unbind.
     */
    public Integer type; // (类型: 0: ADD; 1: REBIND; 2: UNBIND)
    public String json_app_info; // APP注册信息JSON
    public String alexa_id; // AlexaID
    public String zj_router_uid; // ZJ设备所属路由器UID
    public String zj_type; // ZJ设备类型(空)
    public String only_appid;
    public String zj_token; // 设备唯一Token(ZJ设备在停止绑定前无法更新，停止绑定后刷新释放)
    public String temp_token; // 临时Token(用于数据自销毁)
    public String uid; // 设备UID
    public Integer enable_oss_key; // 是否启用独立Ak/Sk秘钥
    public List<Long> want_cloud_bucket_cp; // Want顺延Cp
}
