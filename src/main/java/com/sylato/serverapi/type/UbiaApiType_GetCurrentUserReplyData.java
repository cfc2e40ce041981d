/*
 * Reply envelope for the signed-in user's profile. code and msg report the outcome, and Data holds
 * account identity, login device details, app settings, bindings, notices and auto-renew flags.
 */
package com.sylato.serverapi.type;

import java.util.List;
import java.util.Map;

public class UbiaApiType_GetCurrentUserReplyData {
    public static class Data {
        public String uuid; // 服务器UUID
        public String account; // 用户名
        public String login_node; // 账户登录节点
        public String kuid; // 用户KUID
        public String avatar_url; // 用户头像URL
        public String mobile_brand; // 登录手机品牌
        public Long notice_type; // 消息类型
        public Long email_auth; // 是否认证
        public String device_token; // 设备Token
        public Long device_type; // 1: mobile; 0: !mobile
        public String app_version; // APP客户端版本
        public String lang; // APP语言
        public String lbs_code; // +86/-05(IS多账号功能也在使用)
        public Long app_id; // AppID
        public String union_id; // 用于判别IS是否同一个账号
        /**
         * Free-form JSON object kept as a map, so nested values arrive as generic maps, lists,
         * strings, booleans or numbers and must be cast by the reader. Moshi decodes numbers here
         * as Double.
         */
        public Map<String, Object> extra; // JSON扩展字段
        public Boolean wechat_bind; // 是否绑定
        public UbiaApiType_OpenAuthBindingData open_auth_binding; // 认证绑定
        public List<UbiaApiType_AppNotice> notices; // 最新通告
        public Boolean ios_bird_subscription_save; // 购物订阅是否自动续费
        public Boolean ios_animal_subscription_save; // 购物订阅是否自动续费
        public Boolean ios_cloud_subscription_save; // 购物订阅是否自动续费
        public Boolean want_apple_iap_receipt; // 是否需要苹果订阅信息
    }

    public Integer code;
    public String msg = "";
    /**
     * Null when the reply has no data object.
     */
    public Data data = null;
}
