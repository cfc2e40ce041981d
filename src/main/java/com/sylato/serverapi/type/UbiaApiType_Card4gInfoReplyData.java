/*
 * Reply envelope for one card's info: a code, a msg that defaults to empty, and a data block that
 * stays null unless set. The Data fields are boxed, so each of them can be null.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_Card4gInfoReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Integer state;
        public String icc_id;
        public String status;
        public Integer supplier;
        public String activated_at;
        public String expired_at;
        public Long expired_at_utc;
        public String effective_at;
        /**
         * Moshi reads the JSON key "operator" into this field.
         */
        @Json(name = "operator")
        public String f_operator;
        public String batch;
        public Double data_left;
        public Double data_used;
        public Double data_total;

        public Boolean flow_unlimit;
        public Boolean is_live_control;
        public Long live_keep_seconds;
        public String card_suit_id;
        public Boolean is_lifetime_plan;
        public String card_pkg_flow_status;
        public String card_pkg_expire_status;
        public Boolean only_free;
    }
}
