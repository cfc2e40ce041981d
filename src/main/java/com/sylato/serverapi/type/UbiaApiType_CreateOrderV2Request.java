package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateOrderV2Request {
    public String token; // 用户Token
    /**
     * Holds both a UID list and a single UID, and either may be null.
     */
    public List<String> uids; // 设备UID列表
    public String uid; // 设备UID
    public String currency; // 欲用购买币种
    public List<String> bird_device_ids; // 启用中购物设备ID
    public Boolean iap; // 是否启用内购
    public String lang; // 语言
    public Long sp_id; // IS多账号，同自动订阅购物
}
