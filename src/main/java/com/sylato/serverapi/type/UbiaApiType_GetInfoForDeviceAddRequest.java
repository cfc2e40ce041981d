/*
 * Request identifying a device to add, by serial number and uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetInfoForDeviceAddRequest {
    public String sn;
    public String uid;
}
