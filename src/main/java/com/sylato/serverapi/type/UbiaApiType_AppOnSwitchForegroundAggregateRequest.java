/*
 * Request wrapper that carries one dynamic-info request under req_get_dynamic_info.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppOnSwitchForegroundAggregateRequest {

    public UbiaApiType_GetDevicesDynamicInfoRequest req_get_dynamic_info;
}
