/*
 * Reply to a bind-issue query; its Data has the same three fields as the standalone bind-issue
 * type.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_QueryDeviceBindIssueReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public List<String> issues;
        public String apn_info;
        public UbiaApiType_DeviceFixBindCardTip card_tip;
    }

}
