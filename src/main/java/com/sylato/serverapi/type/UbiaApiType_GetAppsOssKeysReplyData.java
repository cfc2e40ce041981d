package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_GetAppsOssKeysReplyData {
    /**
     * The JSON key is "_c", and @Json maps it onto ossKeyCode.
     */
    @Json(name="_c") public Long ossKeyCode; // 当前云存储Key码
    public String dummy;
}
