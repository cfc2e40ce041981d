/*
 * Bind-issue details without the code/msg wrapper; used as fix_info in the device-add reply.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_QueryDeviceBindIssueReplyPlainData {
    public List<String> issues;
    public String apn_info;
    public UbiaApiType_DeviceFixBindCardTip card_tip;
}
