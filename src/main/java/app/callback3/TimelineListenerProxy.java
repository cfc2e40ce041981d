/*
 * Singleton that relays the timeline play-state and progress callbacks to the one delegate set
 * through setDelegate. Calls made while the delegate is null are dropped, so a view that has not
 * registered misses them.
 */
package app.callback3;

public class TimelineListenerProxy implements TimelineListener {
    private static TimelineListenerProxy instance;
    private TimelineListener delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TimelineListenerProxy getInstance(){
        if (instance == null) {
            synchronized (TimelineListenerProxy.class) {
                instance = new TimelineListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void TimelinePlayStateCallback(boolean timeisPlaying) {
        TimelineListener delegate = getDelegate();
        if(null != delegate){
            delegate.TimelinePlayStateCallback(timeisPlaying);
        }
    }

    @Override
    public void TimelineDownloadProgressCallback(int progress, boolean style) {
        // Read once so that the check and the call use the same object.
        TimelineListener delegate = getDelegate();
        if(null != delegate){
            delegate.TimelineDownloadProgressCallback(progress, style);
        }
    }


    public TimelineListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; null stops forwarding.
     */
    public void setDelegate(TimelineListener delegate){
        this.delegate = delegate;
    }

}
