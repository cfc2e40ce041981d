/*
 * Reply wrapper for fetching event notifications: code and msg sit beside a nested Data holding a
 * wait time, item lists and abnormal PIR events.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetEventNotificationReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public Integer refresh_wait_seconds;
        public List<String> items;
        public List<String> share_event_ids;
        public List<UbiaApiType_AbnormalFreqPirEvent> abnormal_freq_pir_events;
    }
}
