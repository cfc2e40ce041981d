package device;

/**
 * Counts the frames of one stream (audio or video) since the last clear.
 */
public class StreamStats {
    private int frames;

    public synchronized void add(FrameHeader frame) {
        frames++;
    }

    public synchronized int size() {
        return frames;
    }

    public synchronized void clear() {
        frames = 0;
    }
}
