/*
 * A TextView with a helper that puts a drawable resource to the left of its text.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with an icon on its left.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableLeft(int resId) {
        // The other sides get 0, which clears them. A resId of 0 clears the left icon.
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
