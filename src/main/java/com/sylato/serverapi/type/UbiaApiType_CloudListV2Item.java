/*
 * Event record in the V2 list, with the same kinds of data as UbiaApiType_CloudListItem under
 * shorter keys such as et_utc, img_url and bucket, plus img_expire.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListV2Item {
    public String itemid;
    public Integer type;
    public String et_msg;
    public Integer cloud;
    public String end_point;
    public String img;
    public String img_url;
    public String hd_img_url;
    public Long et_utc;
    public Integer battery;
    public Integer cp;
    public Integer status;
    public Long img_expire;
    public String zone_id;
    public String bucket;
    public List<String> extra_flag;
    public UbiaApiType_AiResult ai_result;
    public String uid;

    public UbiaApiType_UserTag user_tag;
}
