/*
 * Reply envelope with a list of card services and a flag that tells whether a limit was reached.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardServicesReplyData {
    public Integer code;
    public String msg = "";
    public UbiaApiType_CardServicesReplyData.Data data = null;

    public static class Data {
        public List<UbiaApiType_CardService> items;
        public Boolean is_reach_limit;
    }
}
