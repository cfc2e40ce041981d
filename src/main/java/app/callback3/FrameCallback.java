package app.callback3;

/**
 * Frame callback carrying the raw frame bytes, the extra bytes and the arrival time.
 */
public interface FrameCallback {
    void onFrame(int channel, int avChannel, int flags, int type, byte[] rawBuffer, int rawLength, byte[] extBuffer, int bufferLength, long ts);
}
