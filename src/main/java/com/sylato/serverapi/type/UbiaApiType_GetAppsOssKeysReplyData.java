package com.sylato.serverapi.type;

import json.FieldName;

public class UbiaApiType_GetAppsOssKeysReplyData {
    /**
     * The JSON key is "_c", and FieldName maps it onto ossKeyCode.
     */
    @FieldName(name="_c") public Long ossKeyCode; // 当前云存储Key码
    public String dummy;
}
