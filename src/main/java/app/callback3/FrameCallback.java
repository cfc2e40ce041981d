package app.callback3;

/**
 * Frame callback carrying sensor id bytes, sensor value and a device time.
 */
public interface FrameCallback {
    void onFrame(int type, int timestamp, int dateTime, int c, byte[] y, int yLen, byte[] sensorId, int sensorValue, long deviceTime);
}
