/*
 * Draws the drawable through a matrix that fit() resets to a centred, aspect-keeping fit whenever
 * the size or drawable changes. Every touch feeds a ScaleGestureDetector, whose onScale multiplies
 * the matrix around the focus point and records the zoom relative to the fit in scale.
 * Multi-finger touches are consumed so they never count as a click.
 */
package cn.sylato.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that two fingers zoom (1x to 4x) around the pinch point. A tap
 * still reaches the click listener.
 */
public class PinchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size; 1 means fitted, and onScale keeps it within 1 to 4.
     */
    private float scale = 1;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scale * detector.getScaleFactor() <= 1) {
                    fit();
                    return true;
                }
                // The target zoom is clamped to 1..4 and divided by the current zoom to get the
                // step to apply, e.g. scale 3 with a detector factor of 1.5 targets 4.5, clamps to
                // 4, and applies 4/3.
                float factor = Math.max(1, Math.min(4, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Width 0 means the view has not been laid out, which covers calls made during
        // construction, so the fit waits for onSizeChanged.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
        scale = 1;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
