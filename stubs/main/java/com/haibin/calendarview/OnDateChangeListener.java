// Stand-in for the haibin CalendarView's date-change listener (com.haibin.calendarview, not served
// here). Months are 1 to 12.
package com.haibin.calendarview;

public interface OnDateChangeListener {
    void onYearChange(int year);

    void onDateChange(int year, int month, int day, String lunar, String solar);
}
