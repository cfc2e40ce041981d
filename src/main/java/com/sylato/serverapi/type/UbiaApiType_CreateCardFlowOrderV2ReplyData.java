/*
 * Reply envelope for creating a data-card order: code and msg report the outcome, and data carries
 * the order that was created.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CreateCardFlowOrderV2ReplyData {
    public static class Data {
        public String order_id; // 订单号
        public String trade_no; // 内部订单号
        public String uid; // 关联设备UID
        public String subject; // 订单主题
        public Double amount; // 订单原币种金额
        public String currency; // 欲用购买币种，真实支付币种宿主确认后返回
        public Double amount_cny; // 订单人民币金额
        public Long amount_usd; // 订单美金金额
        public Long aid; // APPID
        public Long pay_type; // 支付方式
        public Long status; // 状态
        public Long create_time; // 创建时间
        public Long id; // 主ID
    }

    public Integer code;
    public String msg = "";
    /**
     * Stays null when the reply has no data object, so callers must null-check it before reading
     * any order field.
     */
    public Data data = null;
}
