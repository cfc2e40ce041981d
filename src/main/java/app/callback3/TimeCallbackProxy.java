/*
 * Singleton that forwards both time callbacks to the same delegate set through setDelegate. The
 * long values pass through unchanged, with no unit conversion. Both callbacks are dropped while
 * the delegate is null.
 */
package app.callback3;

public class TimeCallbackProxy implements TimeCallback {
    private static TimeCallbackProxy instance;
    private TimeCallback delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TimeCallbackProxy getInstance(){
        if (instance == null) {
            synchronized (TimeCallbackProxy.class) {
                instance = new TimeCallbackProxy();
            }
        }
        return instance;
    }

    @Override
    public void TimeUTCStatecallback(long timegmt){
        // The local copy keeps the check and the call on one object if setDelegate runs
        // concurrently.
        TimeCallback delegate = getDelegate();
        if(null != delegate){
            delegate.TimeUTCStatecallback(timegmt);
        }
    }

    public TimeCallback getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; only one receives time callbacks.
     */
    public void setDelegate(TimeCallback delegate){
        this.delegate = delegate;
    }

    @Override
    public void saveTimeMsSeccallback(long timems){
        TimeCallback delegate = getDelegate();
        if(null != delegate){
            delegate.saveTimeMsSeccallback(timems);
        }
    }
}
