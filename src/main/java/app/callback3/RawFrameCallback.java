/*
 * Callback for a raw frame with its type, times, data and extra bytes.
 */
package app.callback3;

public interface RawFrameCallback {
    void onRawFrame(int type, int timestamp, int dateTime, byte[] data, int dataLen, byte[] extra, int extraLen);
}
