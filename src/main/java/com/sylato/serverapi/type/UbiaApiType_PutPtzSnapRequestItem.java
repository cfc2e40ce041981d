/*
 * Names a PTZ preset snapshot to store, by device uid and preset index.
 */
package com.sylato.serverapi.type;

 public class UbiaApiType_PutPtzSnapRequestItem {
    public String device_uid;
    public Integer ptz_index;
    public String name;
}
