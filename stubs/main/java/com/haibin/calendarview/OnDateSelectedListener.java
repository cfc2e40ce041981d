// Stand-in for the haibin CalendarView's date-selected listener (com.haibin.calendarview, not
// served here). Months are 1 to 12.
package com.haibin.calendarview;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day, String lunar, String solar);
}
