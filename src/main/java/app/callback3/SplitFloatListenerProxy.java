/*
 * Singleton that forwards double clicks on a split floating view to the one delegate given to
 * setDelegate. A click that arrives while no delegate is set is dropped. The view object is handed
 * over unchanged.
 */
package app.callback3;

import com.sylato.vr.GLViewFloatSplit;

public class SplitFloatListenerProxy implements SplitFloatListener {
    private static SplitFloatListenerProxy instance;
    private SplitFloatListener delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SplitFloatListenerProxy getInstance(){
        if (instance == null) {
            synchronized (SplitFloatListenerProxy.class) {
                instance = new SplitFloatListenerProxy();
            }
        }
        return instance;
    }

    public SplitFloatListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; null detaches it.
     */
    public void setDelegate(SplitFloatListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void SplitFloatOnDoubleClick(GLViewFloatSplit glViewFloatSplit) {
        // Read once so that the check and the call use the same object.
        SplitFloatListener delegate = getDelegate();
        if(null != delegate){
            delegate.SplitFloatOnDoubleClick(glViewFloatSplit);
        }
    }
}
