/*
 * Pairs two public string fields, channel and token, each of which is null until assigned.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UserPushToken {
    public String channel;
    public String token;
}
