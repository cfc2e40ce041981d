/*
 * Holds one account record as plain mutable state. Each field is read and written only through its
 * own getter and setter, which store and return values with no checks, conversion or copying. The
 * record nests a list of notice entries, each a flat set of text, link, id and timestamp fields.
 * It also refers to two nested types with no members, through extra and open_auth_binding. No call
 * order is required, and fields that are never set keep their defaults of null, 0 or false.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultAccount {

    private String account;
    /**
     * Primitive int fields such as this one start at 0, so a getter cannot tell an unset value
     * from an explicit 0; only the reference-typed fields can be null.
     */
    private int app_id;
    private String app_version;
    private String avatar_url;
    private String device_token;
    private int device_type;
    private ExtraDTO extra;
    private String kuid;
    private String lang;
    private String lbs_code;
    private String login_node;
    private String mobile_brand;
    private int notice_type;
    private OpenAuthBindingDTO open_auth_binding;
    private String union_id;
    private String uuid;
    /**
     * Primitive boolean fields default to false, and their getters use the is prefix, so this one
     * is read through isWant_apple_iap_receipt rather than a get method.
     */
    private boolean want_apple_iap_receipt;
    private boolean wechat_bind;
    /**
     * Stays null until setNotices is called, so callers see an unset list and an empty list as two
     * different states.
     */
    private List<NoticesDTO> notices;
    private int email_auth;

    public String getAccount() {
        return account;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDevice_token() {
        return device_token;
    }

    public int getDevice_type() {
        return device_type;
    }

    public int getEmail_auth() {
        return email_auth;
    }

    public ExtraDTO getExtra() {
        return extra;
    }

    public String getKuid() {
        return kuid;
    }

    public String getLang() {
        return lang;
    }

    public String getLbs_code() {
        return lbs_code;
    }

    public String getLogin_node() {
        return login_node;
    }

    public String getMobile_brand() {
        return mobile_brand;
    }

    public int getNotice_type() {
        return notice_type;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes what this
     * account holds.
     */
    public List<NoticesDTO> getNotices() {
        return notices;
    }

    public OpenAuthBindingDTO getOpen_auth_binding() {
        return open_auth_binding;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWant_apple_iap_receipt() {
        return want_apple_iap_receipt;
    }

    public boolean isWechat_bind() {
        return wechat_bind;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setEmail_auth(int email_auth) {
        this.email_auth = email_auth;
    }

    public void setExtra(ExtraDTO extra) {
        this.extra = extra;
    }

    public void setKuid(String kuid) {
        this.kuid = kuid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLbs_code(String lbs_code) {
        this.lbs_code = lbs_code;
    }

    public void setLogin_node(String login_node) {
        this.login_node = login_node;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getNotices.
     */
    public void setNotices(List<NoticesDTO> notices) {
        this.notices = notices;
    }

    public void setOpen_auth_binding(OpenAuthBindingDTO open_auth_binding) {
        this.open_auth_binding = open_auth_binding;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWant_apple_iap_receipt(boolean want_apple_iap_receipt) {
        this.want_apple_iap_receipt = want_apple_iap_receipt;
    }

    public void setWechat_bind(boolean wechat_bind) {
        this.wechat_bind = wechat_bind;
    }

    /**
     * Declares no fields or methods, so an instance stored through setExtra carries no values of
     * its own.
     */
    public static class ExtraDTO {
    }

    /**
     * Like ExtraDTO it has no members; the account only stores and returns the reference through
     * the open_auth_binding accessors.
     */
    public static class OpenAuthBindingDTO {
    }

    /**
     * Static nested, so notice entries can be created and filled on their own, without an
     * enclosing ResultAccount instance.
     */
    public static class NoticesDTO {

        private String content;
        /**
         * Held as an int, so it tops out at 2147483647 and reads 0 when never set.
         */
        private int create_time_utc_sec;
        private String detail_url;
        private String id;
        private String show_type;
        private String title;

        public String getContent() {
            return content;
        }

        public int getCreate_time_utc_sec() {
            return create_time_utc_sec;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getId() {
            return id;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time_utc_sec(int create_time_utc_sec) {
            this.create_time_utc_sec = create_time_utc_sec;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
