/*
 * Request that lists the ICCIDs to look up in one call.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardServicesRequest {
    public List<String> iccids;
}
