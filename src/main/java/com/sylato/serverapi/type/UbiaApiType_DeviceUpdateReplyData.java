package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_DeviceUpdateReplyData {
    public static class Data {
        public String device_uid; // 设备UID
        public String icc_id; // ICCID
        public Integer our_sim; // 是否自有卡
        /**
         * The @Json name maps the JSON key "import", a Java keyword, onto importFlag.
         */
        @Json(name="import") public Boolean importFlag; // 是否是导入设备
    }

    public Integer code; // 返回码
    public String msg = "";
    public Data data = null;
}
