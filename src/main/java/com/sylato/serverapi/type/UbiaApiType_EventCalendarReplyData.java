/*
 * Reply envelope for an event calendar. date is the yyyyMMdd anchor, time_diff is the zone offset
 * in milliseconds, and the three lists hold day numbers that have events.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EventCalendarReplyData {
    public static class Data {
        public String date; // yyyyMMdd
        public Long time_diff; // 时区毫秒
        public List<Integer> days; // 事件日历最新时区01234 ... 30
        public List<Integer> animal_days; // 事件日历最新时区01234 ... 30
        public List<Integer> bird_days; // 事件日历最新时区01234 ... 30
    }

    public Integer code; // 返回码
    public String msg = ""; // 返回失败信息，否则空
    public Data data = null;
}
