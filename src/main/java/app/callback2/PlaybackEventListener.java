/*
 * Receives error codes, video height changes and per-record integer values from playback code.
 */
package app.callback2;

public interface PlaybackEventListener {

    void onError(int errorCode);

    void onStatusChanged(int videoHeight);

    void onRecordChanged(PlaybackRecord cid, int value);

}
