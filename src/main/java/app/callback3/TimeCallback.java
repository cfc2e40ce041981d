/*
 * Callbacks for a timegmt value and a value in milliseconds.
 */
package app.callback3;

public interface TimeCallback {

    void TimeUTCStatecallback(long timegmt);
    void saveTimeMsSeccallback(long timems);


}
