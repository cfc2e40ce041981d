package app.callback2;

/**
 * The record PlaybackEventListener.onRecordChanged reports; no caller reads anything from it.
 */
public class PlaybackRecord {
}
