/*
 * Status of one card: its ICCID in raw and normalized form, activity and plan flags, expiry time,
 * remaining flow bytes and auto-subscribe products.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardService {
    public String iccid;
    public String normalized_iccid;
    public Boolean is_ubia_card;
    public Boolean is_only_free;
    public Boolean is_active;
    public Boolean is_lifetime_plan;
    public String inactive_status;

    public Long expired_utc;
    public Long flow_bytes_left;
    public Boolean is_flowsize_unlimited;
    public Boolean can_refill;
    public List<UbiaApiType_CardSubscriptionChannelProduct> auto_subscribe;
}
