/*
 * A service group with identifier, display name, description and its products.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ServiceV3 {
    public String ident;
    public String name;
    public String desc;
    public List<UbiaApiType_ProductV3> products;
}
