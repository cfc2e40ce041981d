/*
 * Declares only an empty static nested Data type and no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CheckVersionV3ReplyData {
    public static class Data {
    }
}
