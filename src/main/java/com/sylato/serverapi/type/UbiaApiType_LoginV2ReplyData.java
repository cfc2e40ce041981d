/*
 * Login payload with no code/msg wrapper: the fields sit at top level, covering tokens, user ids,
 * device and push registration ids, app and locale details, linked users and open config maps.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_LoginV2ReplyData {
    public String Token;
    public String Token_secret;
    public Long device_type;
    public String device_token;
    public String hw_token;
    public String kuid;
    public String uuid;
    public String union_id;
    public String account;
    public Long email_auth;
    public Long notice_type;
    public String mobile_brand;
    public Boolean wechat_bind;
    public String regid_jg;
    public String regid_xm;
    public String regid_vivo;
    public Long app_id;
    public String app_version;
    public String login_node;
    public String lbs_code;
    public String lang;
    public List<UbiaApiType_LinkedUser> linked_users;
    /**
     * app_config and extra hold untyped values, so entries need casting when read.
     */
    public Map<String, Object> app_config;
    public Map<String, Object> extra;
}
