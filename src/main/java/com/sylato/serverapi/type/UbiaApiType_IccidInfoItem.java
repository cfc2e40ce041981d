/*
 * Pairs a device id with its ICCID; both are plain strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_IccidInfoItem {
    public String device_id;
    public String iccid;
}
