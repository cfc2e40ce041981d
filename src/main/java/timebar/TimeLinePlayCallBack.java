package timebar;

/**
 * Told by the timeline the time (UTC seconds) it was moved to, to play the recording there.
 */
public interface TimeLinePlayCallBack {
    void TimeLinePlayStatecallback(int mTimeUTC);
}
