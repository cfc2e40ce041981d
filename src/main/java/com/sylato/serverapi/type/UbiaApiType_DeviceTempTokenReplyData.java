/*
 * Reply envelope for a device temp-token lookup. It gives the device's card, capability flags,
 * voice-assistant state, and whether an upgrade data package must be bought.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceTempTokenReplyData {
    public static class Data {
        public String device_uid; // 设备UID
        public String icc_id; // ICCID
        public Long dev_func; // 设备功能支持开关
        public List<Long> dev_func_ex; // 设备功能支持扩展开关(暂不返回first)
        public Integer status; // 状态
        public List<String> capabilities; // 设备能力串
        public Integer alexa_service; // 该功能是否需要开放给指定用户权限ID
        public Integer alexa_is_bound; // 是否已绑定
        public Integer model_num; // ModelNum
        public String buy_4g_prompt_text; // 给用户的提示信息，可能为空
        public Boolean is_need_buy_4g_package; // 是否需要购买升级包(租首月包或流量不足时需购买升级包)
        public Boolean is_flag_import; // 是否是导入
    }

    public Integer code; // 返回码
    public String msg = ""; // 返回失败信息，否则空
    /**
     * Null when the reply has no data object.
     */
    public Data data = null;
}
