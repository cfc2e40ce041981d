/*
 * Reply for a first-charge price query; Data carries the currency and both amounts as strings
 * rather than numbers.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetFirstChargeReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public String currency;
        public String amount;
        public String original_amount;
    }
}
