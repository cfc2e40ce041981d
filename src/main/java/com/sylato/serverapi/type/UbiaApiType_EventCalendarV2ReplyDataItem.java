/*
 * Per-device calendar entry with the same fields as the single calendar reply, plus the uid that
 * ties each item to its device.
 */
package com.sylato.serverapi.type;

import java.util.List;

// items
public class UbiaApiType_EventCalendarV2ReplyDataItem {
    public String uid; // 设备UID
    public String date; // yyyyMMdd
    public Long time_diff; // 时区毫秒
    public List<Integer> days; // 事件日历最新时区01234 ... 30
    public List<Integer> animal_days; // 事件日历最新时区01234 ... 30
    public List<Integer> bird_days; // 事件日历最新时区01234 ... 30
}
