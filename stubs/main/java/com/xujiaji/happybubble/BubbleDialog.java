// Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble, not served here): a dialog that
// shows its content in a rounded bubble next to the view that was clicked.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    /**
     * Only BOTTOM exists in this stub; the library can also place the bubble LEFT, TOP or RIGHT of
     * the clicked view.
     */
    public enum Position {
        BOTTOM
    }

    private View content;
    private View clickedView;
    private Position position = Position.BOTTOM;
    private int offsetY;
    private boolean transparentBackground;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View content) {
        this.content = content;
        return this;
    }

    public BubbleDialog setClickedView(View clickedView) {
        this.clickedView = clickedView;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Leaves the screen behind the bubble undimmed.
     */
    public BubbleDialog setTransParentBackground() {
        transparentBackground = true;
        return this;
    }

    /**
     * Takes the status bar into account when placing the bubble.
     */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    @Override
    public void show() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The bubble here is a plain white rounded box with no arrow, while the library's bubble
        // layout points an arrow at the clicked view.
        FrameLayout bubble = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        bubble.setBackground(background);
        int padding = (int) (8 * density);
        bubble.setPadding(padding, padding, padding, padding);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        bubble.addView(content);
        setContentView(bubble);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (transparentBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (clickedView != null && position == Position.BOTTOM) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            bubble.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = Math.max(0, location[0] + (clickedView.getWidth() - bubble.getMeasuredWidth()) / 2);
            params.y = location[1] + clickedView.getHeight() + offsetY;
            if (calBar) {
                int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                params.y -= id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
            }
            window.setAttributes(params);
        }
        super.show();
    }
}
