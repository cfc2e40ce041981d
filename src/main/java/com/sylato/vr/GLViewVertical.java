package com.sylato.vr;

import android.content.Context;
import android.util.AttributeSet;

import app.callback3.TouchListenerProxy;

/**
 * The monitor for the whole picture of a split-view device, laid out twice as high as wide
 * views. A double tap is reported to the TouchListener, which switches the floating views.
 */
public class GLViewVertical extends GLView {

    public GLViewVertical(Context context) {
        super(context);
    }

    public GLViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDoubleClick() {
        TouchListenerProxy.getInstance().onDoubleClick(this);
    }
}
