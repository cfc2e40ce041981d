/*
 * Singleton that forwards raw frames, with all seven arguments unchanged, to the one delegate set
 * through setDelegate. Frames that arrive while no delegate is set are dropped. The data and extra
 * arrays are passed on as the same references.
 */
package app.callback3;

public class RawFrameCallbackProxy implements RawFrameCallback {
    private static RawFrameCallbackProxy instance;
    private RawFrameCallback delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized RawFrameCallbackProxy getInstance() {
        if (instance == null) {
            synchronized (RawFrameCallbackProxy.class) {
                instance = new RawFrameCallbackProxy();
            }
        }
        return instance;
    }

    public RawFrameCallback getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    @Override
    public void onRawFrame(int type, int timestamp, int dateTime, byte[] data, int dataLen, byte[] extra, int extraLen) {
        // Read once so that a concurrent setDelegate(null) cannot break the call after the check.
        RawFrameCallback delegate = getDelegate();
        if(null != delegate){
            delegate.onRawFrame(type, timestamp, dateTime, data, dataLen, extra, extraLen);
        }
    }

    /**
     * Replaces any earlier delegate; null stops forwarding.
     */
    public void setDelegate(RawFrameCallback delegate){
        this.delegate = delegate;
    }
}
