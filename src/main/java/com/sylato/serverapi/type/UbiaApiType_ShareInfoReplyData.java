/*
 * Reply describing one share: record id, sharer and recipient uuids, login details, permissions,
 * role and status.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareInfoReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public Long id;
        public String uuid;
        public String to_uuid;
        public String login_id;
        public String login_pwd;
        public String permissions;
        public String role_name;
        public Long status;
    }
}
