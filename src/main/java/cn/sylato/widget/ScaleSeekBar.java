package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The zoom seek bar of the landscape PTZ panel.
 */
public class ScaleSeekBar extends SeekBar {

    public ScaleSeekBar(Context context) {
        super(context);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
