/*
 * Reply envelope whose data bundles an event-notification reply and a device dynamic-info reply,
 * either of which may be null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppOnSwitchForegroundAggregateReplyData {

    public Integer code;
    public String msg = "";
    public UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data data = null;


    public static class Data {
        public UbiaApiType_GetEventNotificationReplyPlainData reply_get_notification;
        public UbiaApiType_GetDevicesDynamicInfoReplyPlainData reply_get_dynamic_info;
    }
}
