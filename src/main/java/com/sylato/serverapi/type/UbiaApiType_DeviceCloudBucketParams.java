/*
 * Parameters for requesting cloud buckets for a bound device. zone_id is a Long here, while
 * lbs_code is an Integer.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceCloudBucketParams {
    public String uid; // 已绑定设备的UID
    public List<Long> want_cloud_bucket_cp; // Want顺延Cp
    public Long app_id; // AppID
    public Long zone_id;
    public Integer lbs_code; // +86/-05
    public Integer enable_oss_key; // 是否启用独立Ak/Sk秘钥
}
