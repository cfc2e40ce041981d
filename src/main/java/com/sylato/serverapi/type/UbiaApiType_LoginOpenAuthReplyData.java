/*
 * Reply to an open-auth login, wrapped in code and msg, whose Data holds tokens, user ids and
 * contact details, token lifetime, notices, linked users, service location and open config maps.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginOpenAuthReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public String Token;
        public String Token_secret;
        public String kuid;
        public String uuid;
        public String union_id;
        public String user_name;
        public String user_email;
        public Integer token_valid_hours;
        public List<UbiaApiType_AppNotice> notices;
        public List<UbiaApiType_LinkedUser> linked_users;
        public Boolean is_normal_email;
        public Boolean prompt_unlinked_email_account;
        public Boolean wechat_bind;
        public String login_node;
        public String lbs_code;
        public String extra_info_json;
        public Long notice_type;
        public Boolean is_first_auth;
        public UbiaApiType_ServiceLocation svcloc;
        /**
         * app_config and extra hold untyped values, so entries must be cast when read.
         */
        public Map<String, Object> app_config;
        public Map<String, Object> extra;
    }
}
