/*
 * One purchasable product: subscription flag, level and months, price and currency as strings,
 * in-app purchase id, cloud storage alignment, per-device savings and device counts per
 * subscription kind.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductDetailV3 {
    public String id;
    public List<String> android_subscription_pay_channels;
    public Boolean is_subscription;
    public Integer subscription_level;
    public Integer subscription_month;
    public String amount;
    public String currency;
    public String iap_pid;
    public UbiaApiType_CloudStorageAlign cloud_storage_align;
    public String amount_can_save_per_dev;
    public String amount_after_save;
    public Integer bird_subscription_dev_count;
    public Integer animal_subscription_dev_count;
    public Integer number_of_subscription_devices;
}
