/*
 * Same four fields as the nested Data of the event notification reply, but as a standalone
 * top-level type.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetEventNotificationReplyPlainData {
    public Integer refresh_wait_seconds;
    public List<String> items;
    public List<String> share_event_ids;
    public List<UbiaApiType_AbnormalFreqPirEvent> abnormal_freq_pir_events;
}
