package com.sylato.serverapi.type;

import java.util.List;

import com.squareup.moshi.Json;

public class UbiaApiType_DeviceAddV2ReplyData {
    public static class Data {
        public String device_uid; // 设备UID
        public String kuid; // 所属用户KUID
        public String device_token; // 设备绑定Token(Device Binding)
        public String zj_token; // 2ndBind的Token
        public String icc_id; // ICCID
        /**
         * "import" is a Java keyword, so @Json maps that JSON key onto importFlag.
         */
        @Json(name = "import")
        public Boolean importFlag; // 是否是导入设备
        public Integer our_sim; // 是否自有卡
        public List<Long> server_context;
        public Integer zone_id; // 服务器分组
        public UbiaApiType_DevAlexaInfo alexa; // Alexa信息
        public List<String> capabilities; // 设备能力串
        public String buy_4g_prompt_text; // 提示信息，可能为空
        public Boolean is_need_buy_4g_package; // 是否需要购买升级包(租首月包或流量不足时需购买升级包)
    }

    /**
     * data stays null when absent, so check it before reading.
     */
    public Integer code;
    public String msg = "";
    public Data data = null;
}
