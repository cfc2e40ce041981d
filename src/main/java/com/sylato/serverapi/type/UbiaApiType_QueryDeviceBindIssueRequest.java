/*
 * Asks about bind problems for a device by SIM ICCID and uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_QueryDeviceBindIssueRequest {
    public String iccid;
    public String uid;
}
