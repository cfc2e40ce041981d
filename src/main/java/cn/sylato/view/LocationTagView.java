/*
 * Draws a map location pin and makes it bounce. The pin is a coloured head circle with a white
 * dot, on a vertical stem whose lower end sits at the view's centre. startAnimation runs a 500 ms
 * ValueAnimator over the stem height, which onDraw reads on every frame, and clears the stored
 * address. When the animation ends, or when setLoading(false) or setText runs while not loading,
 * the listener from setAnimationListener receives the current address. That listener must
 * therefore be set before any of these paths run.
 */
package cn.sylato.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.sylato.util.ScreenUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

public class LocationTagView extends View {
    private static final String TAG = "LocationTagView";
    private String mAddress;
    /**
     * Changed only by setLoading; while it is true, setText stores the address without notifying
     * the listener.
     */
    private boolean loading = false;
    private Paint mPaintMaxCircle;
    private Paint mPaintMixCircle;
    private Paint mPaintRectangle;
    private Paint mPaintMaxRectangle;
    private TextPaint mPaintText;  //绘制文字的画笔
    private float mRectangWidth;  //方形宽度
    private float mMixRadius;   //小圆半径
    private float mMaxRadius;     //大圆半径

    /**
     * Stem height in pixels. It rests at 20 dp and is overwritten by every animation frame, which
     * moves the head circle up and down with it.
     */
    private float mRectangHeight;

    private int centralX;
    private int centralY;

    private ValueAnimator animator;

    /**
     * Called on animation end and on the non-loading paths of setLoading and setText, so it must
     * be assigned before any of them run.
     */
    AnimatorUpdateListener mCallback;

    public LocationTagView(Context context) {
        super(context);
        initPaint();
        initAnimation();
    }


    private void initPaint() {
        // All sizes are converted from dp to pixels once here, so the drawing code works only in
        // pixels.
        mRectangHeight = ScreenUtil.dp2px(getContext(), 20);
        mRectangWidth = ScreenUtil.dp2px(getContext(), 2);
        mMaxRadius = ScreenUtil.dp2px(getContext(), 12);
        mMixRadius = ScreenUtil.dp2px(getContext(), 3);

        mPaintMaxCircle = new Paint();
        mPaintMaxCircle.setColor(getResources().getColor(R.color.color_map_tag));
        mPaintMaxCircle.setStyle(Paint.Style.FILL);
        mPaintMaxCircle.setAntiAlias(true);

        mPaintMixCircle = new Paint();
        mPaintMixCircle.setColor(Color.WHITE);
        mPaintMixCircle.setStyle(Paint.Style.FILL);
        mPaintMixCircle.setAntiAlias(true);

        mPaintRectangle = new Paint();
        mPaintRectangle.setColor(getResources().getColor(R.color.color_map_tag));
        mPaintRectangle.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width, which gives the stem its 2 dp thickness.
        mPaintRectangle.setStrokeWidth(mRectangWidth);

        mPaintMaxRectangle = new Paint();
        mPaintMaxRectangle.setColor(Color.RED);
        mPaintMaxRectangle.setStyle(Paint.Style.FILL);
        mPaintMaxRectangle.setStrokeCap(Paint.Cap.ROUND);

        mPaintText = new TextPaint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setStyle(Paint.Style.FILL);
    }

    public void initAnimation() {

        // The height goes 20 dp to 30 dp, then 8 dp, then back to 20 dp across the 500 ms. The pin
        // rises, dips below rest, and ends exactly at its resting shape.
        animator = ValueAnimator.ofFloat(ScreenUtil.dp2px(getContext(), 20), ScreenUtil.dp2px(getContext(), 30), ScreenUtil.dp2px(getContext(), 8), ScreenUtil.dp2px(getContext(), 20));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRectangHeight = (float) animation.getAnimatedValue();

                // Each new height triggers a redraw, so onDraw picks up the value on the next
                // frame.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.iTag("LocationTagView", "onAnimationEnd");
                // Sends whatever setText stored during the run. startAnimation blanked the
                // address, so if setText never ran the listener gets an empty string.
                mCallback.onAnimationEnd(mAddress);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is recomputed on every draw, so a resize needs no extra handling.
        centralX = getWidth() / 2;
        centralY = getHeight() / 2;
        // Example at density 3 in a 300 px tall view: the stem is 60 px, the radius 36 px and
        // centralY is 150. The head centre is then at 150 - 60 - 36 = 54, its bottom touches the
        // stem top at 90, and the stem ends at 150.
        canvas.drawCircle(centralX, centralY - mRectangHeight - mMaxRadius, mMaxRadius, mPaintMaxCircle);
        canvas.drawCircle(centralX, centralY - mRectangHeight - mMaxRadius, mMixRadius, mPaintMixCircle);
        canvas.drawLine(centralX, centralY - mRectangHeight, centralX, centralY, mPaintRectangle);
    }

    public void setAnimationListener(AnimatorUpdateListener listener) {
        this.mCallback = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            // Posting defers the callback until after the current call returns, on the view's
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onAnimationEnd(mAddress);
                }
            });
        }

    }

    public void setText(String address) {
        mAddress = address;
        if (!loading) {
            post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onAnimationEnd(mAddress);
                }
            });
        }
    }

    public void startAnimation() {
        // A run already in progress is not restarted; the call is only logged.
        if (!animator.isStarted()) {
            animator.start();
            // Cleared after start, so a setText that arrives during the bounce decides what the
            // end callback sends.
            mAddress = "";
        } else {
            LogUtils.iTag(TAG, "Animation is start");
        }
    }

    public LocationTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAnimation();
    }

    public LocationTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initAnimation();
    }

    public LocationTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
        initAnimation();

    }

    public interface AnimatorUpdateListener {
        void onAnimationEnd(String address);
    }
}
