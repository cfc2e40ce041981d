/*
 * Reply envelope for a device's voice-assistant link: status holds the link state and
 * timestamp_end bounds the request code. Data stays null when absent.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAlexaReplyData {
    public static class Data {
        public String uid; // 设备UID
        public String alexa_id; // AlexaId
        public Long status; // 状态(0: 未使用/解绑; 1: 绑定; 2: 激活(单位为插件狗))
        public Long timestamp_end; // 请求码有效时间戳
    }

    public Integer code;
    public String msg = "";
    public Data data = null;
}
