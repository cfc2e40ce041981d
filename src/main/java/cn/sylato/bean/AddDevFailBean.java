/*
 * Holds twelve nullable String values for one record, with plain getters and setters that each
 * return the same instance so calls can be chained, e.g. new
 * AddDevFailBean().setErrCode(5).setUid(u). The fields are also public, so code can read or assign
 * them directly without going through the accessors.
 */
package cn.sylato.bean;

public class AddDevFailBean {
    /**
     * Written by both setErrCode(int) and setErr_code(String); whichever runs last decides the
     * stored text.
     */
    public String err_code;
    public String err_desc;
    public String err_scope_e;
    public String extra_info;
    public String firm_modelnum;
    public String firm_ver;
    public String hw_package;
    public String mver_4g;
    public String mver_wifi;
    public String net_type_e;
    public String temp_token;
    public String uid;

    /**
     * Each getter returns the field as stored, which is null until a setter or a direct assignment
     * gives it a value.
     */
    public String getErr_code() {
        return this.err_code;
    }

    public String getErr_desc() {
        return this.err_desc;
    }

    public String getErr_scope_e() {
        return this.err_scope_e;
    }

    public String getExtra_info() {
        return this.extra_info;
    }

    public String getFirm_modelnum() {
        return this.firm_modelnum;
    }

    public String getFirm_ver() {
        return this.firm_ver;
    }

    public String getHw_package() {
        return this.hw_package;
    }

    public String getMver_4g() {
        return this.mver_4g;
    }

    public String getMver_wifi() {
        return this.mver_wifi;
    }

    public String getNet_type_e() {
        return this.net_type_e;
    }

    public String getTemp_token() {
        return this.temp_token;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Stores the decimal text of the int, so 1003 becomes "1003" and -1 becomes "-1";
     * getErr_code() then returns that String, not a number.
     */
    public AddDevFailBean setErrCode(int errCode) {
        this.err_code = String.valueOf(errCode);
        return this;
    }

    /**
     * No validation here or in the other setters: null or empty strings are stored as given and
     * overwrite any earlier value.
     */
    public AddDevFailBean setErr_code(String err_code) {
        this.err_code = err_code;
        return this;
    }

    public AddDevFailBean setErr_desc(String err_desc) {
        this.err_desc = err_desc;
        return this;
    }

    public AddDevFailBean setErr_scope_e(String err_scope_e) {
        this.err_scope_e = err_scope_e;
        return this;
    }

    public AddDevFailBean setExtra_info(String extra_info) {
        this.extra_info = extra_info;
        return this;
    }

    public AddDevFailBean setFirm_modelnum(String firm_modelnum) {
        this.firm_modelnum = firm_modelnum;
        return this;
    }

    public AddDevFailBean setFirm_ver(String firm_ver) {
        this.firm_ver = firm_ver;
        return this;
    }

    public AddDevFailBean setHw_package(String hw_package) {
        this.hw_package = hw_package;
        return this;
    }

    public AddDevFailBean setMver_4g(String mver_4g) {
        this.mver_4g = mver_4g;
        return this;
    }

    public AddDevFailBean setMver_wifi(String mver_wifi) {
        this.mver_wifi = mver_wifi;
        return this;
    }

    public AddDevFailBean setNet_type_e(String net_type_e) {
        this.net_type_e = net_type_e;
        return this;
    }

    public AddDevFailBean setTemp_token(String temp_token) {
        this.temp_token = temp_token;
        return this;
    }

    /**
     * Like every setter, returns this rather than a copy, so a chain changes one shared instance.
     */
    public AddDevFailBean setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
