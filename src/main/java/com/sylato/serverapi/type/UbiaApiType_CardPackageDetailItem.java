/*
 * One purchasable card package: its ID, its price strings and currency, its subscription level and
 * its accepted pay channels.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardPackageDetailItem {
    public String standard_package_id;
    public String currency;
    public String amount;
    public String original_amount;
    public Long subscription_level;
    public List<String> subscription_pay_channels;
    public Long number_of_iccids;
}
