/*
 * Cloud event query: the device UIDs, the begin and end bounds, and the event types.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListV2Request {
    public List<String> device_uids;
    public Long begin;
    public Long end;
    public List<String> event_types;
}
