package com.sylato.vr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The monitor inside the picture-in-picture window (FloatingGl2View).
 */
public class GLViewFloat extends GLView {

    public GLViewFloat(Context context) {
        super(context);
    }

    public GLViewFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
