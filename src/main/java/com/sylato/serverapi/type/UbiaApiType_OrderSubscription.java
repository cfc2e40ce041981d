/*
 * Subscription tied to an order: channel ids, state, cycle length, pay count, change history, a
 * timestamp for each stage, cancel flag and covered devices.
 */
package com.sylato.serverapi.type;

import java.util.List;


public class UbiaApiType_OrderSubscription {
    public String subscribe_channel;
    public String channel_subscribe_id;
    public String channel_product_id;
    public String state;
    public String pay_id;
    public String order_id;
    /**
     * subscribe_cycle_month and pay_count are Long wrappers, so either can be null and must be
     * checked before unboxing.
     */
    public Long subscribe_cycle_month;
    public Long pay_count;
    public List<UbiaApiType_OrderSubscriptionChangeHistory> history;
    public Long created_time_utc_ms;
    public Long start_time_utc_ms;
    public Long next_pay_time_utc_ms;
    public Long updated_time_utc_ms;
    public Long cancel_time_utc_ms;
    public Boolean is_cancelable;
    public List<String> device_ids;
}
