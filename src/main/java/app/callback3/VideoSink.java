/*
 * Receiver for YUV frames of a given size and format, for a main view and two sensors, plus an MP4
 * track type and a boolean interceptDecode query.
 */
package app.callback3;

public interface VideoSink {
    void getMp4Tracks(int ntype);

    void updateYUV(int width, int height, byte[] data, int format);

    void updateSensor0YUV(int width, int height, byte[] data, int format);

    void updateSensor1YUV(int width, int height, byte[] data, int format);

    boolean interceptDecode();
}
