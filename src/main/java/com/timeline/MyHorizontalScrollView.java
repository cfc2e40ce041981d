package com.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.Calendar;
import java.util.Locale;

import timebar.EventNoteInfo;
import timebar.RollBackToCurrentTimeCallback;
import timebar.TimeLinePlayCallBack;

/**
 * A one-day timeline that scrolls under a fixed centre line. It shows the hours, the recorded
 * part of the day (up to the note's eventEndTime) and the minutes marked as events. When the
 * user lets it come to rest, the time under the centre line is reported to play from there; a
 * time in the future rolls it back to now.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public final TimeRuler timeRuler;
    private final Paint centerPaint = new Paint();
    private TimeLinePlayCallBack timeLinePlayCallBack;
    private RollBackToCurrentTimeCallback rollBackToCurrentTimeCallback;
    private EventNoteInfo noteInfo;
    // The day shown, in UTC seconds of its local midnight.
    private int dayStartTime;
    private int lastScrollX = -1;

    // Reports once the scroll (a fling included) has stopped.
    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, 100);
                return;
            }
            lastScrollX = -1;
            int now = (int) (System.currentTimeMillis() / 1000);
            if (getCenterTime() > now) {
                resetToCurrentTime();
                if (rollBackToCurrentTimeCallback != null) {
                    rollBackToCurrentTimeCallback.RollBackToCurrentTimecallback(now);
                }
            } else if (timeLinePlayCallBack != null) {
                timeLinePlayCallBack.TimeLinePlayStatecallback(getCenterTime());
            }
        }
    };

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        timeRuler = new TimeRuler(context);
        addView(timeRuler);
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dayStartTime = dayStart(Calendar.getInstance());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        timeRuler.setPadding(w / 2, 0, w / 2, 0);
        timeRuler.requestLayout();
        if (oldw == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    resetToCurrentTime();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 100);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = getScrollX() + getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), centerPaint);
    }

    private static int dayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * The time (UTC seconds) under the centre line.
     */
    public int getCenterTime() {
        return dayStartTime + (int) (getScrollX() / timeRuler.pxPerMinute * 60);
    }

    /**
     * Shows the day of the given time (UTC seconds) with that time under the centre line.
     */
    public void scrollToTime(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        dayStartTime = dayStart(calendar);
        scrollTo((int) ((time - dayStartTime) / 60f * timeRuler.pxPerMinute), 0);
        timeRuler.invalidate();
    }

    public void resetToCurrentTime() {
        scrollToTime((int) (System.currentTimeMillis() / 1000));
    }

    public void setNoteInfoData(EventNoteInfo noteInfo) {
        this.noteInfo = noteInfo;
        timeRuler.invalidate();
    }

    /**
     * The note of another day than today: the timeline shows that day from its start.
     */
    public void setEventInfo(EventNoteInfo noteInfo, Calendar day) {
        this.noteInfo = noteInfo;
        dayStartTime = dayStart(day);
        scrollTo(0, 0);
        timeRuler.invalidate();
    }

    public void setEventColor(int colorRes) {
        timeRuler.eventPaint.setColor(getResources().getColor(colorRes));
        timeRuler.invalidate();
    }

    public void setTimeLinePlayCallBackInterface(TimeLinePlayCallBack callBack) {
        timeLinePlayCallBack = callBack;
    }

    public void setRollBackToCurrentTimeCallbackInterface(RollBackToCurrentTimeCallback callback) {
        rollBackToCurrentTimeCallback = callback;
    }

    /**
     * The ruler of the day, 2 dp per minute and 40 dp high, with half the view's width of padding
     * on both sides so midnight can come under the centre line.
     */
    public class TimeRuler extends View {
        private final float pxPerMinute;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint recordPaint = new Paint();
        private final Paint eventPaint = new Paint();

        TimeRuler(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            pxPerMinute = 2 * density;
            linePaint.setColor(Color.GRAY);
            linePaint.setTextSize(10 * density);
            recordPaint.setColor(Color.LTGRAY);
            eventPaint.setColor(Color.BLUE);
        }

        /**
         * Seconds of the smallest step of the ruler.
         */
        public int getTimeUnit() {
            return 60;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (24 * 60 * pxPerMinute) + getPaddingLeft() + getPaddingRight(),
                    resolveSize((int) (20 * pxPerMinute), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float left = getPaddingLeft();
            float h = getHeight();
            if (noteInfo != null && noteInfo.dataBitMapValue != 0) {
                canvas.drawRect(left, h / 2, left + noteInfo.eventEndTime * pxPerMinute, h, recordPaint);
                for (Integer minute : noteInfo.marks.keySet()) {
                    canvas.drawRect(left + minute * pxPerMinute, h / 2, left + (minute + 1) * pxPerMinute, h, eventPaint);
                }
            }
            for (int minute = 0; minute <= 24 * 60; minute += 30) {
                float x = left + minute * pxPerMinute;
                if (minute % 60 == 0) {
                    canvas.drawLine(x, h / 4, x, h / 2, linePaint);
                    canvas.drawText(String.format(Locale.ENGLISH, "%02d:00", minute / 60), x + 4, h / 4, linePaint);
                } else {
                    canvas.drawLine(x, h * 3 / 8, x, h / 2, linePaint);
                }
            }
        }
    }
}
