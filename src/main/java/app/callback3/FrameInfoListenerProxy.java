/*
 * Singleton that passes each frame-header callback, with its type, header, pts and isPlayback
 * values, to the one delegate given to setDelegate. Headers that arrive while no delegate is set
 * are dropped, not buffered.
 */
package app.callback3;

import device.FrameHeader;

public class FrameInfoListenerProxy implements FrameInfoListener {
    private static FrameInfoListenerProxy instance;
    private FrameInfoListener delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized FrameInfoListenerProxy getInstance(){
        if (instance == null) {
            synchronized (FrameInfoListenerProxy.class) {
                instance = new FrameInfoListenerProxy();
            }
        }
        return instance;
    }

    public FrameInfoListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; null detaches it.
     */
    public void setDelegate(FrameInfoListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void onFrameInfoCallback(int type, FrameHeader header, int pts, boolean isPlayback) {
        // Read once so that the check and the call use the same object.
        FrameInfoListener delegate = getDelegate();
        if(null != delegate){
            delegate.onFrameInfoCallback(type, header, pts, isPlayback);
        }
    }
}
