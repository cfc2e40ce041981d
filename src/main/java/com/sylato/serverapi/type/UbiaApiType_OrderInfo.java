/*
 * An order is its base info plus the list of products bought in it.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_OrderInfo {
    public UbiaApiType_OrderBaseInfo order_base_info;
    public List<UbiaApiType_OrderProductInfo> products;
}
