/*
 * Reply for an upgrade order; Data holds the order's ids, subject, amounts in two currencies,
 * state, payment type and ways, OS, creation time, trade number, line details and user and device
 * ids.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_UpgradeOrderReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public Integer id;
        public Integer app;
        public String order_id;
        public String subject;
        public Double amount_cny;
        public Double amount_usd;
        public String state;
        public Integer pay_type;
        public List<String> pay_way;
        public String currency;
        public Integer os_type;
        public Long createtime;
        public String trade_no;
        public List<UbiaApiType_OrderDetail> details;
        public String uuid;
        /**
         * is_upgrade is an Integer here, unlike the Boolean is_upgrade in order base info.
         */
        public Integer is_upgrade;
        public String user_uuid;
        public String product_category;
        public String uid;
        public String aid;
        public String ps_name;
    }
}
