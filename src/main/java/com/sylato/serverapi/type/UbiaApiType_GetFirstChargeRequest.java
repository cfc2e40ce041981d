/*
 * Request for a first-charge price covering several device uids with one package, sp_id and
 * currency.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetFirstChargeRequest {
    public List<String> uids;
    public String package_id;
    public Long sp_id;
    public String currency;
    public Boolean iap;
}
