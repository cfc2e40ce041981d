/*
 * One entry of a device-list reply that groups several device_ids under shared login credentials,
 * model, capability flags, and the router they sit behind.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceListReplyZJItem { // 仅获取公版类型设备时回包
    public List<String> device_ids; // 设备UID
    public String device_user; // 设备登录用户名
    public String device_pwd; // 设备登录密码
    public String model_num; // 设备Model号码
    public Long dev_func;
    public List<Long> dev_func_ex;
    public Integer product_id;
    public Integer zone_id;
    public String router_device_id; // 路由器设备ID
    public String router_device_name; // 路由器设备名
    public Long model_dev_type; // Model设备类型扩展
}
