/*
 * Reply envelope for the cloud list: a service flag, a time difference, paging counts and the list
 * of items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListReplyData {

    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Boolean service;
        public Long time_diff;
        public Long cloud;
        public UbiaApiType_Pages count;
        public List<UbiaApiType_CloudListItem> list;
    }

}
