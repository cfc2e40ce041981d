/*
 * One cloud event record: its storage location (bucket, end point, zone), its image and HD image
 * URLs, the event time, the device UID, AI flags and result, and a user tag. The numeric fields
 * are boxed Longs, so a missing value stays null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListItem {
    public Long cloud;
    public String bucket_name;
    public String end_point;
    public String zone_id;
    public String img;
    public String cloud_image_url;
    public String cloud_hd_image_url;
    public Long event_time;
    public Long battery;
    public Long cp;
    public Long type;
    public Long id;
    public String uuid;
    public Long status;
    public List<String> extra_flag;
    public String device_uid;
    public Long ai_flag;
    public String ai_flag_string;
    public UbiaApiType_AiResult ai_result;
    public UbiaApiType_UserTag user_tag;
    public String realname;
    public String event_type_message;
}
