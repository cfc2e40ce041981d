/*
 * Support group record for a device: group id, type, state, tags, registration time, user and
 * agent ids, and whether an issue was filed.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_UbiaGroupInfo {
    public String openim_group_id;
    public String device_uid;
    public String group_type;
    public String state;
    public List<String> tags;
    public Long register_utc;
    public String user_id;
    public String agent_user_id;
    public Boolean is_submitted_issue;
}
