/*
 * Core order record: ids, order currency and three amounts, pay channel, creation time, and paid
 * and refunded flags each paired with a UTC time.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderBaseInfo {
    public String order_id;
    public String user_id;
    public String order_currency;
    public Double amount_usd;
    public Double amount_cny;
    public Double order_amount;
    public Integer pay_channel;
    public Long create_utc;
    public Boolean is_paid;
    public Long paid_utc;
    public Boolean is_refunded;
    public Long refunded_utc;
    public Boolean is_upgrade;
    public String ubia_pay_id;
}
