/*
 * Wraps only an empty nested static Data class; neither level declares any fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareUpdateV2ReplyData {
    public static class Data {
    }
}
