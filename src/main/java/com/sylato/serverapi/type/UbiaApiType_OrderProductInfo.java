/*
 * One product in an order, with subject, category, target SIM or devices, data size and cloud
 * periods, price list, flow-limit and subscription flags and an in-app product id.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_OrderProductInfo {
    public String subject;
    public String category;
    public String ubia_product_id;
    public String icc_id;
    public List<String> device_uids;
    public Integer package_flow_gbytes;
    public Integer cloud_cycle_days;
    public Integer days;
    public List<UbiaApiType_ProductPrice> product_prices;
    public Boolean is_flow_limit;
    public Boolean is_subscription;
    public String apple_product_id;

}
