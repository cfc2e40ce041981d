package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateOrderV2ReplyData {
    public static class Data {
        public String state; // 订单状态
        public String uuid; // 服务端UUID
        public String order_id; // 订单号
        public String trade_no; // 内部订单号
        public String uid; // 关联设备UID
        public String subject; // 订单主题
        public Double amount; // 订单原币种金额
        public String currency; // 欲用购买币种，真实支付币种宿主确认后返回
        public Double amount_cny; // 订单人民币金额
        public Double amount_usd; // 订单美金金额
        public String product_category; // 产品分类
        public Long createtime; // 创建时间
        public Integer id; // 主ID
        /**
         * Here aid is a String and id an Integer, unlike the card-flow order reply, so the two
         * Data classes are not interchangeable.
         */
        public String aid; // APPID
        public Integer pay_type; // 支付方式
        public Integer is_upgrade; // 是否升级单
        public String user_uuid; // 用户UUID
        public Integer os_type; // 系统类型
        public Integer app; // APP
        public String ps_name; // 产品名
        public List<UbiaApiType_OrderDetail> details; // 订单详情
        public List<String> pay_way; // 支付方式列表
    }

    /**
     * data defaults to null and msg to an empty string, so a reply missing those keys still leaves
     * msg non-null.
     */
    public Integer code;
    public String msg = "";
    public Data data = null;
}
