package timebar;

/**
 * Told by the timeline when it rolls back to the current time (UTC seconds).
 */
public interface RollBackToCurrentTimeCallback {
    void RollBackToCurrentTimecallback(int timeUTC);
}
