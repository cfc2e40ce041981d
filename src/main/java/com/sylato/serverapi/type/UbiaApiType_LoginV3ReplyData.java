/*
 * Login reply wrapped in code and msg, whose Data combines the token and user fields of the
 * open-auth reply with the device, push and app fields of the unwrapped login payload, plus
 * open-auth binding and an avatar URL.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginV3ReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        /**
         * Token and Token_secret are capitalised; each Java field name here is the reply key, so
         * keep the spelling exactly as written.
         */
        public String Token;
        public String Token_secret;
        public String kuid;
        public String uuid;
        public String union_id;
        public Boolean wechat_bind;
        public String account;
        public Long email_auth;
        public Integer token_valid_hours;
        public String extra_info_json;
        public List<UbiaApiType_AppNotice> notices;
        public List<UbiaApiType_LinkedUser> linked_users;
        public UbiaApiType_ServiceLocation svcloc;
        /**
         * app_config and extra are untyped maps; read entries with casts.
         */
        public Map<String, Object> app_config;
        public Map<String, Object> extra;
        public String device_token;
        public Long device_type;
        public String hw_token;
        public String regid_jg;
        public String regid_xm;
        public String regid_vivo;
        public Long app_id;
        public String app_version;
        public String login_node;
        public String lbs_code;
        public String lang;
        public String mobile_brand;
        public Long notice_type;
        public UbiaApiType_OpenAuthBindingData open_auth_binding;
        public String avatar_url;
    }
}
