/*
 * Shows and hides one ProgressBar by adding it to and removing it from a parent group that is
 * chosen once, in the constructor. Both show and dismiss first check the bar's parent, so a second
 * show or a second dismiss in a row does nothing.
 */
package cn.sylato.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over a view group, or over the whole activity when none is given.
 */
public class MyProgressBar {
    private ProgressBar progressBar;
    private ViewGroup parent;

    public MyProgressBar(Activity activity) {
        this(activity, null);
    }

    public MyProgressBar(Context context, ViewGroup parent) {
        // With no parent given, the activity's content frame is used, so the context must then be
        // an Activity.
        this.parent = parent != null ? parent : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        progressBar = new ProgressBar(context);
    }

    public void show() {
        if (progressBar.getParent() == null) {
            // In a FrameLayout the bar is centred at its own size; other groups place it by their
            // own rules.
            if (parent instanceof FrameLayout) {
                parent.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                parent.addView(progressBar);
            }
        }
    }

    public void dismiss() {
        if (progressBar.getParent() != null) {
            parent.removeView(progressBar);
        }
    }
}
