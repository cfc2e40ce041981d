/*
 * Callbacks for a boolean play state and for an int with a boolean flag.
 */
package app.callback3;

public interface TimelineListener {

    void TimelinePlayStateCallback(boolean ssisFavorite);
    void TimelineDownloadProgressCallback(int tsize, boolean settingFloatSta);


}
