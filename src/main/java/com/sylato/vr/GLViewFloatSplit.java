package com.sylato.vr;

import android.content.Context;
import android.util.AttributeSet;

import app.callback3.SplitFloatListenerProxy;

/**
 * The monitor inside a floating split window (FloatingGlViewNew). A double tap asks the live view
 * to swap this window's show mode with the main monitor's.
 */
public class GLViewFloatSplit extends GLView {

    public GLViewFloatSplit(Context context) {
        super(context);
    }

    public GLViewFloatSplit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDoubleClick() {
        SplitFloatListenerProxy.getInstance().SplitFloatOnDoubleClick(this);
    }
}
