/*
 * Request to log in with a third-party access token, carrying app, device and locale details plus
 * a list of push tokens.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_LoginOpenAuthRequest {
    public String app_version;
    public String app;
    public String access_token;
    public String aws_access_token;
    public String brand;
    public String lang;
    public String lbs_code;
    public Long device_type;
    public String source;
    public List<UbiaApiType_UserPushToken> push;
}
