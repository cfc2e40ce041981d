// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served here): a horizontal seek bar from 0
// to max with optional tick marks that the thumb snaps to, and the progress written above the
// thumb. Every progress change is reported to the listener, with fromUser set for drags.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class IndicatorSeekBar extends View {
    private float max = 100;
    private float progress;
    private int tickCount;
    private boolean thumbTextHidden;
    private boolean floatProgressShown;
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The isb_* layout attributes, such as isb_max and isb_ticks_count, are not read in this stub,
     * so max, ticks and progress come only from the setters. The library reads them from the
     * layout.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * The range here always starts at 0, while the library also lets a minimum be set.
     */
    public void setMax(float max) {
        this.max = Math.max(0, max);
        if (progress > this.max) {
            setProgress(this.max, false);
        }
        invalidate();
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        invalidate();
    }

    public void hideThumbText(boolean hide) {
        thumbTextHidden = hide;
        invalidate();
    }

    /**
     * The thumb text then shows the progress with one decimal instead of rounded.
     */
    public void showFloatProgress() {
        floatProgressShown = true;
        invalidate();
    }

    private void setProgress(float value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (tickCount > 1 && fromUser) {
            float step = max / (tickCount - 1);
            value = Math.round(value / step) * step;
        }
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onSeeking(new SeekParams(this, progress, fromUser));
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + 10 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = getHeight() - getPaddingBottom() - 12 * density;
        float thumbX = max > 0 ? left + (right - left) * progress / max : left;
        int accent = isEnabled() ? Color.rgb(0x1e, 0x90, 0xff) : Color.GRAY;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(accent);
        canvas.drawLine(left, y, thumbX, y, paint);
        for (int i = 0; i < tickCount && tickCount > 1; i++) {
            float x = left + (right - left) * i / (tickCount - 1);
            paint.setColor(x <= thumbX ? accent : Color.LTGRAY);
            canvas.drawCircle(x, y, 3 * density, paint);
        }
        paint.setColor(accent);
        canvas.drawCircle(thumbX, y, 8 * density, paint);
        if (!thumbTextHidden) {
            String text = floatProgressShown ? String.format(Locale.US, "%.1f", progress) : String.valueOf(getProgress());
            canvas.drawText(text, thumbX, y - 12 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = trackLeft();
        float right = trackRight();
        float value = right > left ? (event.getX() - left) / (right - left) * max : 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(value, true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
