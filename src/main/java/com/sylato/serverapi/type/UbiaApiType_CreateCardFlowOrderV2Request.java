/*
 * Request body for a data-card order, with fields for a single device_uid and a device_uids list
 * alongside the package and plan identifiers. Any field left unset stays null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateCardFlowOrderV2Request {
    public String token; // 用户Token
    public String device_uid; // 设备UID
    public List<String> device_uids; // 设备UID列表
    public String package_id; // 支付资源ID
    public String plan_id; // 支付ident
    public String currency; // 欲用购买币种
    public Boolean begin_today; // 是否从今日开始
}
