/*
 * Reply envelope that lists card suits, split into subscription and single-purchase lists, with
 * short and long tip text; data defaults to null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardPackageServicesReplyData {
    public Integer code;
    public String msg = "";
    public UbiaApiType_CardPackageServicesReplyData.Data data = null;

    public static class Data {
        public String short_tip;
        public String long_tip;
        public List<UbiaApiType_CardSuitItem> card_subscription_suits;
        public List<UbiaApiType_CardSuitItem> card_sgl_purchase_suits;
    }
}
