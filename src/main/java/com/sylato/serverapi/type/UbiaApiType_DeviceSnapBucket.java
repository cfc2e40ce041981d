/*
 * Describes a snapshot bucket: a recommended endpoint and an accelerated one, each with full URLs
 * that include the bucket.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceSnapBucket {
    public String endpoint; // endpoint推荐URL
    public List<String> ip; // endpoint带上bucket。格式URL
    public String acc_endpoint; // 加速URL
    public List<String> acc_ip; // 加速endpoint带bucket。格式URL
    public String bucket; // 有效的bucket
}
