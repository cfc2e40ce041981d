/*
 * Reply envelope for the V2 cloud list: the items, extra items and their etags, the event types
 * covered, and an is_all flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListV2ReplyData {
    public Integer code;
    public String msg = "";
    public UbiaApiType_CloudListV2ReplyData.Data data = null;

    public static class Data {
        public Boolean is_all;
        public List<String> event_types;
        public List<UbiaApiType_CloudListV2Item> items;
        public List<UbiaApiType_CloudListV2ItemsEtag> etags;
        public List<UbiaApiType_CloudListV2Item> extra_items;
    }
}
