package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetCardFlowPackagesV3ReplyData {

    public static class Data {
        public String ident; // 计划Ident
        /**
         * Type strings are lowercase, such as "sk", "gm" or "ubiacard", so match them exactly.
         */
        public String type; // 计划类型(嵌入式: sk; GM: gm; ubia-card: ubiacard)
        public Long id; // 计划ID
        public String name; // 计划名称
        public String short_tip; // 短提示
        public String long_tip; // 长提示
        public List<UbiaApiType_CardFlowPackageItem> packages; // 计划内容
    }

    /**
     * data stays null when absent.
     */
    public Integer code;
    public String msg = "";
    public Data data = null;
}
