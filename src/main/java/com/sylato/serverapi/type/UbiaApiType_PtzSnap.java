/*
 * Stored snapshot of one PTZ preset: device, index, name, storage bucket and key, provider, URL
 * and expiry in seconds.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PtzSnap {

    public Integer ptz_index;
    public String device_uid;
    public String name;
    public Long expired_second;
    public String obj_key;
    public String bucket;
    public String cloud_provider;
    public String snap_url;
}
