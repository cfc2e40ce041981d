/*
 * A view built from floating_glview_new that the caller puts in a window of its own through the
 * window manager. showFloat sizes and places it, adding it the first time and updating its layout
 * after that. dismissFloatView only hides it, while removeWindow takes it out of the window
 * manager. The attached flag follows the framework's attach and detach callbacks. The monitor and
 * the time label are handed out for the caller to draw into and write.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.util.ScreenUtil;
import cn.welvefen.ybox.R;

import com.sylato.vr.GLView;
import com.sylato.vr.GLViewFloatSplit;

/**
 * A floating window with one split monitor and its time label, shown over the live view in a
 * bottom corner of the screen.
 */
public class FloatingGlViewNew extends RelativeLayout {
    /**
     * The split monitor from the inflated layout; getGLViewFloat hands it out typed as a GLView.
     */
    private GLViewFloatSplit glViewFloat;
    private TextView splitTimeTv;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Set only by the attach callbacks, so it can still be false just after showFloat has added
     * the view.
     */
    private boolean mIsAttachedToWindow = false;

    public FloatingGlViewNew(Context context) {
        super(context);
        // Inflating into this layout must come first, so that the two findViewById calls below
        // find its children.
        View.inflate(context, R.layout.floating_glview_new, this);
        glViewFloat = (GLViewFloatSplit) findViewById(R.id.float_monitorLayout);
        splitTimeTv = (TextView) findViewById(R.id.monitor_split_time_tv);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super, so the flag is true once the framework has finished attaching.
        mIsAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsAttachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * Shows the window in the bottom-left (position 0) or bottom-right corner, a third of the
     * screen wide at 16:9. It is added to the window manager only once.
     */
    public void showFloat(int position) {
        // The params are made once and reused, so the flags and format set here last across calls;
        // later calls change only size and gravity.
        if (mParams == null) {
            mParams = new WindowManager.LayoutParams();
            // Touches outside the window reach the windows behind it, and the window never takes
            // focus or key input.
            mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.format = PixelFormat.RGBA_8888;
        }
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        mParams.width = screenWidth / 3;
        // Integer arithmetic keeps 16:9: a 1080 px screen gives 360 px wide and 360*9/16 = 202 px
        // high, truncated from 202.5.
        mParams.height = mParams.width * 9 / 16;
        mParams.gravity = Gravity.BOTTOM | (position == 0 ? Gravity.LEFT : Gravity.RIGHT);
        setVisibility(VISIBLE);
        glViewFloat.setVisibility(VISIBLE);
        // No token and no parent means the view has not been added yet. Adding a view that is
        // already in a window fails, so later calls only update its layout.
        if (getWindowToken() == null && getParent() == null) {
            mWindowManager.addView(this, mParams);
        } else {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    public void dismissFloatView() {
        // Hidden but still added, so the next showFloat updates the layout instead of adding the
        // view again.
        setVisibility(GONE);
        glViewFloat.setVisibility(GONE);
    }

    public void removeWindow() {
        // A parent exists only while the view is added. The removal happens at once instead of
        // being posted.
        if (getParent() != null) {
            mWindowManager.removeViewImmediate(this);
        }
    }

    public boolean isIsAttachedToWindow() {
        return mIsAttachedToWindow;
    }

    public GLView getGLViewFloat() {
        return glViewFloat;
    }

    public TextView getSplitTimeTv() {
        return splitTimeTv;
    }
}
