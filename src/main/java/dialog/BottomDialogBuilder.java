package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * A dialog that slides a content view up from the bottom of the screen, set up with chained
 * setters and opened with show(). dismiss() slides it out again before closing it.
 */
public class BottomDialogBuilder {
    private static final long ANIMATION_DURATION = 300;

    private final Dialog dialog;
    private View contentView;
    private int offsetX;
    private int offsetY;
    private Interpolator showInterpolator;
    private Interpolator dismissInterpolator;
    private Integer backgroundColor;
    private Integer maskColor;
    private boolean dismissing;

    public BottomDialogBuilder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomDialogBuilder setContentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * Horizontal distance from the centred position, in pixels.
     */
    public BottomDialogBuilder setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /**
     * Distance from the bottom of the screen, in pixels.
     */
    public BottomDialogBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BottomDialogBuilder setShowInterpolator(Interpolator interpolator) {
        showInterpolator = interpolator;
        return this;
    }

    public BottomDialogBuilder setDismissInterpolator(Interpolator interpolator) {
        dismissInterpolator = interpolator;
        return this;
    }

    /**
     * Whether the back key and a touch outside close the dialog.
     */
    public BottomDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public BottomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomDialogBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * Colour laid over the screen behind the dialog; only its alpha is used, as the dim amount.
     */
    public BottomDialogBuilder setMaskColor(int color) {
        maskColor = color;
        return this;
    }

    public void show() {
        dismissing = false;
        if (backgroundColor != null) {
            contentView.setBackgroundColor(backgroundColor);
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = offsetX;
        params.y = offsetY;
        if (maskColor != null) {
            params.dimAmount = Color.alpha(maskColor) / 255f;
        }
        window.setAttributes(params);
        dialog.show();
        contentView.startAnimation(slide(1, 0, showInterpolator));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        Animation animation = slide(0, 1, dismissInterpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animation);
    }

    private Animation slide(float fromY, float toY, Interpolator interpolator) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }
}
