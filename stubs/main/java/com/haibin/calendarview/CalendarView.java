// Stand-in for the haibin CalendarView (com.haibin.calendarview, not served here): a month grid. It
// keeps the current date, the shown month, the selected date and the marked dates, and draws the
// marks as dots. Showing another month reports onDateChange; tapping a day selects it and reports
// onDateSelected. Months are 1 to 12.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarView extends View {
    private int curYear;
    private int curMonth;
    private int curDay;
    private int showYear;
    private int showMonth;
    private int selectedKey;
    private final Set<Integer> schemes = new HashSet<>();
    private OnDateChangeListener dateChangeListener;
    private OnDateSelectedListener dateSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Attrs goes only to View, and a swipe does not page months here. The library's calendar pages
     * between months with a swipe; in this stub the shown month changes only through setCurDate or
     * scrollToMonth.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        setCurDate(System.currentTimeMillis() / 1000);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    /**
     * Sets the current date, in seconds since the epoch, and shows its month.
     */
    public void setCurDate(long seconds) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        curYear = calendar.get(java.util.Calendar.YEAR);
        curMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        curDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        showMonth(curYear, curMonth);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    /**
     * Shows a month of the current year; 0 and 13 are December of the year before and January of
     * the year after.
     */
    public void scrollToMonth(int month) {
        showMonth(curYear + Math.floorDiv(month - 1, 12), Math.floorMod(month - 1, 12) + 1);
    }

    public void setSchemeDate(List<Calendar> dates) {
        schemes.clear();
        if (dates != null) {
            for (Calendar date : dates) {
                schemes.add(key(date.getYear(), date.getMonth(), date.getDay()));
            }
        }
        invalidate();
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private java.util.Calendar firstOfShownMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        return calendar;
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != showYear;
        if (year == showYear && month == showMonth) {
            return;
        }
        showYear = year;
        showMonth = month;
        invalidate();
        if (dateChangeListener != null) {
            if (yearChanged) {
                dateChangeListener.onYearChange(year);
            }
            int day = Math.min(curDay, firstOfShownMonth().getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            // Both text arguments are always empty here. The library fills in lunar text from its
            // own lunar calendar.
            dateChangeListener.onDateChange(year, month, day, "", "");
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (7 * 40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellWidth();
        float h = cellHeight();
        String[] week = {"S", "M", "T", "W", "T", "F", "S"};
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(week[i], getPaddingLeft() + w * (i + 0.5f), getPaddingTop() + h * 0.6f, paint);
        }
        java.util.Calendar first = firstOfShownMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = getPaddingLeft() + w * (cell % 7 + 0.5f);
            float cy = getPaddingTop() + h * (cell / 7 + 1.5f);
            int key = key(showYear, showMonth, day);
            if (key == selectedKey) {
                paint.setColor(Color.rgb(0x1e, 0x90, 0xff));
                canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
            }
            if (schemes.contains(key)) {
                paint.setColor(key == selectedKey ? Color.WHITE : Color.RED);
                canvas.drawCircle(cx, cy + h * 0.3f, 2 * density, paint);
            }
            boolean today = key == key(curYear, curMonth, curDay);
            paint.setColor(key == selectedKey ? Color.WHITE : today ? Color.rgb(0x1e, 0x90, 0xff) : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int column = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
        int row = (int) ((event.getY() - getPaddingTop()) / cellHeight()) - 1;
        java.util.Calendar first = firstOfShownMonth();
        int day = row * 7 + column - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (row < 0 || column < 0 || column > 6 || day < 1 || day > first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return true;
        }
        selectedKey = key(showYear, showMonth, day);
        invalidate();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(showYear, showMonth, day, "", "");
        }
        return true;
    }
}
