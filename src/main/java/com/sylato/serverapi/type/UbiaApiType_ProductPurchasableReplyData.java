/*
 * Reply listing purchasable services and upgrade options, free-service status and tip, lowest
 * subscription price, first-cycle discounts, device properties and three iOS subscription-save
 * flags.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductPurchasableReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public List<UbiaApiType_ServiceV3> service_list;
        public List<UbiaApiType_ServiceV3> upgrade_service_list;
        public Boolean has_free_service;
        public String free_service_tip;
        /**
         * Prices such as the lowest subscription price are strings, so parse them before
         * comparing.
         */
        public String subscription_lowest_price;
        public List<UbiaApiType_SubscriptionDiscount> subscription_with_1stcycle_discount;
        public List<UbiaApiType_DeviceProp> device_prop_list;
        public Boolean ios_cloud_subscription_save;
        public Boolean ios_bird_subscription_save;
        public Boolean ios_animal_subscription_save;
    }
}
