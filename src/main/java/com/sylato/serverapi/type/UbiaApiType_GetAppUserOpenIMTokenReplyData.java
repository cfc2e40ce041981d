package com.sylato.serverapi.type;

public class UbiaApiType_GetAppUserOpenIMTokenReplyData {
    public static class Data {
    }
}
