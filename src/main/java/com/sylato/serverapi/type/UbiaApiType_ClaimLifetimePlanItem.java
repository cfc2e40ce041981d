/*
 * One claim entry: a device uid and an iccid, both public strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ClaimLifetimePlanItem {
    public String device_uid;
    public String iccid;
}
