/*
 * A draggable layout that follows touch drags, or points given to move(), and keeps itself inside
 * its parent. When a target view is set, it is kept inside that target's vertical band instead.
 * Both paths go through coreMoveLogic, which clamps the position, shifts the view by offsets and
 * reports the new left/top to the shared TouchListenerProxy instance; touch down and touch up are
 * reported there too. The view's own size is cached once by a runnable posted from the
 * constructors, so moves made before that runnable runs use a size of zero. Moving is skipped
 * whenever the view's right edge already lies past the parent's right edge.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;

import device.CameraDevice;

import app.callback3.TouchListenerProxy;

public class MoveView extends RelativeLayout {

    /**
     * Scratch arrays for getLocationOnScreen, reused on each border check.
     */
    private final int[] parentPos = new int[2];
    private final int[] selfPos = new int[2];
    public CameraDevice device;

    public MoveView(Context context) {
        super(context);
        init(context);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * onTouchEvent reads this flag. setEnabled writes only this field, so the View's own enabled
     * state is not changed.
     */
    public boolean isEnabled = true;
    private Context context;
    private View targetView;
    /**
     * Parent size. It is filled by init's posted runnable and refreshed on every border check.
     */
    private int mParentWidth;
    private int mParentHigh;
    private int lastX;
    private int lastY;
    private int mWidth;
    private int mHigh;

    /**
     * With a target view, the point becomes the view's horizontal centre and its top lands one
     * view height below the point. Without a target, the point becomes the view's right edge and
     * vertical centre. Example: width 40, height 20, point (100, 50). With a target this gives
     * left 80, top 70; without one it gives left 60, top 40.
     */
    public void move(int rawX, int rawY) {
        if (!noReachParentBorder()) return;
        if (targetView != null) {
            int left = rawX - mWidth / 2;
            int top = rawY + mHigh;
            coreMoveLogic(left, top);
        } else {
            int left = rawX - mWidth;
            int top = rawY - mHigh / 2;
            coreMoveLogic(left, top);
        }
    }

    /**
     * Refreshes the parent size, then compares screen positions. It returns true while this view's
     * right edge (its screen left plus the cached width) does not pass the parent's right edge.
     * Only the horizontal edge is checked.
     */
    public boolean noReachParentBorder() {
        ((View) getParent()).getLocationOnScreen(parentPos);//父view在屏幕上的坐标
        getLocationOnScreen(selfPos);
        mParentWidth = ((View) getParent()).getWidth();
        mParentHigh = ((View) getParent()).getHeight();

        final int selfWidth = selfPos[0] + mWidth;//自身的右边缘
        final int parentRefer = mParentWidth + parentPos[0];//父布局的右边缘

        return parentRefer >= selfWidth;
    }


    private void init(Context context) {
        this.context = context;
        // Posted rather than run now, because sizes are 0 before layout. Any value that is already
        // non-zero is kept, so the size is cached only once.
        post(new Runnable() {
            @Override
            public void run() {
                if (mWidth == 0) mWidth = getWidth();
                if (mHigh == 0) mHigh = getHeight();
                if (mParentWidth == 0) {
                    mParentWidth = ((View) getParent()).getWidth();
                    mParentHigh = ((View) getParent()).getHeight();
                }
                LogUtils.eTag("guo..post", mWidth + "--" + mParentWidth);
            }
        });
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled) {
            return true;
        }
        // lastX and lastY are set only on touch down. Because the view follows the finger, the
        // finger stays near that point within the view, so x - lastX is the movement since the
        // previous event.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.eTag("ACTION_DOWN", x + "");
                lastX = x;
                lastY = y;
                TouchListenerProxy.getInstance().onMoveDown();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                if (noReachParentBorder()) {
                    int left = getLeft() + dx;
                    int top = getTop() + dy;
                    coreMoveLogic(left, top);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (targetView != null) {
                    int left = getLeft();
                    // Example with target top 100 and view height 20: at the highest allowed top,
                    // 110, the reported y is 110 - 100 - 20 + 10 = 0. The reported x is the view's
                    // horizontal centre, and the target's size is sent along with it.
                    int top = getTop() - targetView.getTop() - mHigh;
                    TouchListenerProxy.getInstance().onMoveUp(left + mWidth / 2, top + mHigh / 2, targetView.getWidth(), targetView.getHeight());
                } else {
                    int left = getLeft();
                    int top = getTop();
                    // Without a target, the raw left/top are sent together with the parent size
                    // cached by the last border check or by init.
                    TouchListenerProxy.getInstance().onMoveUp(left, top, mParentWidth, mParentHigh);
                }
                break;
        }
        return true;
    }

    /**
     * Clamps the requested left/top, moves the view by the difference from its current position,
     * and reports the result. With a target, the view's top is held between half a view height
     * below the target's top and the target's bottom edge. Example: target top 100, height 200,
     * view height 20 gives a range of 110 to 300.
     */
    private void coreMoveLogic(int _left, int _top) {
        int left, top, right, bottom;
        if (targetView != null) {
            int top_view = targetView.getTop() + mHigh / 2;

            left = _left < 0 ? 0 : _left;
            right = left + mWidth;
            top = _top < top_view ? top_view : _top;
            bottom = top + mHigh;

            // The right clamp is applied after the left clamp, so the right clamp wins when both
            // apply.
            if (right >= mParentWidth) left = mParentWidth - mWidth;
            int bottom_view = top_view + targetView.getHeight() + mHigh / 2;
            if (bottom >= bottom_view) top = bottom_view - mHigh;
        } else {
            left = _left < 0 ? 0 : _left;
            right = left + mWidth;
            top = _top < 0 ? 0 : _top;
            bottom = top + mHigh;
            if (bottom >= mParentHigh) top = mParentHigh - mHigh;
            if (right >= mParentWidth) left = mParentWidth - mWidth;
        }
        // These offsets move the view relative to its current layout position in the parent's
        // frame, the same frame as getLeft and getTop.
        offsetLeftAndRight(left - getLeft());
        offsetTopAndBottom(top - getTop());
        TouchListenerProxy.getInstance().onUpdateAimLocation(left, top);
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
