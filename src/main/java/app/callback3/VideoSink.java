package app.callback3;

/**
 * Video output target: YUV buffers for the main view and each sensor.
 */
public interface VideoSink {
    void getMp4Tracks(int ntype);

    void updateYUV(int c, int y, byte[] data, int scale);

    void updateSensor0YUV(int c, int y, byte[] data, int scale);

    void updateSensor1YUV(int c, int y, byte[] data, int scale);

    boolean interceptDecode();
}
