/*
 * Stands a SeekBar upright by swapping width and height for sizing and measuring, and by rotating
 * the canvas by -90 degrees before drawing. Touches are handled here in place of the parent's
 * handling: the y position maps to progress, and the listener is told of the start and the stop of
 * a gesture directly.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar drawn bottom to top: the bottom is 0 and the top is the maximum.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * A copy of the listener that is also handed to the parent, so onTouchEvent can report the
     * start and the stop of tracking.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped makes the parent lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so its result is swapped back: the parent's
        // measured height becomes this view's width.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation, a drawing point (x, y) lands at (y, height - x) once
        // shifted by -height. Drawing x=0 therefore sits at the bottom and x=height at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    /**
     * The thumb is placed for the rotated drawing only by onSizeChanged, so it runs again after
     * every change.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Progress grows upward. With max 100 and height 200, a touch at y=50 gives 100 -
            // (int) 25.0 = 75. The clamp keeps a touch above or below the bar inside 0..max.
            int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
            setProgress(Math.max(0, Math.min(getMax(), progress)));
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        // While the bar is enabled, it keeps the whole gesture, including moves outside it.
        return true;
    }
}
