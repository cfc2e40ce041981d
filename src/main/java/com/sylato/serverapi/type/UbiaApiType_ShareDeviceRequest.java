/*
 * Request to share a device with an account, carrying the caller's login and token plus
 * permissions and role.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareDeviceRequest {
    public String login_id;
    public String token;
    public String account;
    public String login_pwd;
    public String device_uid;
    public String permissions;
    public String role_name;
}
