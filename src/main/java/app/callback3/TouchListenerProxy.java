/*
 * Singleton that forwards every touch callback (click, double click, move up, move down and aim
 * update) to the same single delegate. All five share one null check pattern, so a missing
 * delegate silently drops every gesture type alike. Arguments pass through unchanged and in the
 * same order, with no scaling between the click position and the view or layout sizes.
 */
package app.callback3;

import com.sylato.vr.GLViewVertical;

public class TouchListenerProxy implements TouchListener {
    private static TouchListenerProxy instance;
    private TouchListener delegate = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TouchListenerProxy getInstance(){
        if (instance == null) {
            synchronized (TouchListenerProxy.class) {
                instance = new TouchListenerProxy();
            }
        }
        return instance;
    }

    public TouchListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; null detaches it from all five callbacks at once.
     */
    public void setDelegate(TouchListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void onClick(int cx, int cy, int width, int height, int layoutW, int layoutH) {
        // Each method reads the delegate once, so the null check and the call use the same object
        // even if setDelegate runs concurrently.
        TouchListener delegate = getDelegate();
        if(null != delegate){
            // The six ints reach the delegate exactly as received; converting between view and
            // layout sizes is left to it.
            delegate.onClick(cx, cy, width, height, layoutW, layoutH);
        }
    }

    @Override
    public void onDoubleClick(GLViewVertical glView) {
        TouchListener delegate = getDelegate();
        if(null != delegate){
            // The view is passed on by reference and is not kept by the proxy.
            delegate.onDoubleClick(glView);
        }
    }

    @Override
    public void onMoveUp(int dirRed, int dirx, int diry, int sgn) {
        TouchListener delegate = getDelegate();
        if(null != delegate){
            delegate.onMoveUp(dirRed, dirx, diry, sgn);
        }
    }

    @Override
    public void onMoveDown() {
        // Has no arguments, so a receiver can only react to the fact that it happened.
        TouchListener delegate = getDelegate();
        if(null != delegate){
            delegate.onMoveDown();
        }
    }

    @Override
    public void onUpdateAimLocation(int dirRed, int sgn) {
        TouchListener delegate = getDelegate();
        if(null != delegate){
            delegate.onUpdateAimLocation(dirRed, sgn);
        }
    }
}
