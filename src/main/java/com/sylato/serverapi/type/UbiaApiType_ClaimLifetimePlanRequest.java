/*
 * Request holding a public list of claim items, null until assigned.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ClaimLifetimePlanRequest {
    public List<UbiaApiType_ClaimLifetimePlanItem> items;
}
