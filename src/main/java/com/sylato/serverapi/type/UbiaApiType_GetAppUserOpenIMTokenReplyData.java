package com.sylato.serverapi.type;

public class UbiaApiType_GetAppUserOpenIMTokenReplyData {
    /**
     * The signed-in account's OpenIM identity, as getGuestImInfo gives a guest's.
     */
    public static class Data {
        public String openim_user_id;
        public String token;
        public String im_instance;
    }
}
