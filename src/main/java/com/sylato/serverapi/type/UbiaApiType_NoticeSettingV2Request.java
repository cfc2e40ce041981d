/*
 * Notice setting request with one set_all value, held as a string rather than a boolean.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeSettingV2Request {

    public String set_all;
}
