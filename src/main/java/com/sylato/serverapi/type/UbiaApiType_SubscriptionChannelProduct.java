/*
 * One subscription as seen through a pay channel: product, state, pay id, transaction id, service,
 * order, cancel and owner flags, and cycle months.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SubscriptionChannelProduct {
    public String product_id;
    public String state;
    public String pay_id;
    public String channel;
    public String original_transaction_id;
    public String service_ident;
    public String order_id;
    public Boolean is_cancelable;
    public Boolean is_owner;
    public Long cycle_month;
}
