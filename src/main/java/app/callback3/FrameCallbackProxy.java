/*
 * Singleton that forwards each frame, with all nine arguments unchanged, to one replaceable
 * delegate. Frames are dropped while no delegate is set. The proxy does not check rawLength or
 * bufferLength against the array sizes; that is left to the delegate.
 */
package app.callback3;

public class FrameCallbackProxy implements FrameCallback {
    private static FrameCallbackProxy instance;
    private FrameCallback delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized FrameCallbackProxy getInstance(){
        if (instance == null) {
            synchronized (FrameCallbackProxy.class) {
                instance = new FrameCallbackProxy();
            }
        }
        return instance;
    }

    public FrameCallback getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; null stops delivery of frames.
     */
    public void setDelegate(FrameCallback delegate){
        this.delegate = delegate;
    }

    @Override
    public void onFrame(int channel, int avChannel, int flags, int type, byte[] rawBuffer, int rawLength, byte[] extBuffer, int bufferLength, long ts) {
        // Read once so that a concurrent setDelegate(null) cannot null it between the check and
        // the call.
        FrameCallback delegate = getDelegate();
        if(null != delegate){
            delegate.onFrame(channel, avChannel, flags, type, rawBuffer, rawLength, extBuffer, bufferLength, ts);
        }
    }
}
