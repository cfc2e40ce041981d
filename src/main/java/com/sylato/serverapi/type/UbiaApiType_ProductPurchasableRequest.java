/*
 * Request listing purchasable products for one device, platform, language, region and product
 * type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductPurchasableRequest {
    public Boolean is_ios;
    public String lang;
    public String country_region_code;
    public String uid;
    public String product_type;
}
