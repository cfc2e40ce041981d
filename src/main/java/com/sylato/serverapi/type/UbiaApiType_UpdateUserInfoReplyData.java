/*
 * Update user info reply; its Data type has no fields, so only code and msg carry information.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UpdateUserInfoReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
    }

}
