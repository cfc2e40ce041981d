/*
 * Wraps a blocking FIFO of frame headers with room for 800 entries. enqueue blocks while it is
 * full and dequeue blocks while it is empty, and either can throw InterruptedException.
 */
package app.device;

import java.util.concurrent.LinkedBlockingQueue;

import device.FrameHeader;

public class FrameQueue {

    /**
     * The capacity of 800 bounds memory use. LinkedBlockingQueue.put rejects null with
     * NullPointerException.
     */
    private volatile LinkedBlockingQueue<FrameHeader> frameQueue = new LinkedBlockingQueue<>(800);

    public void enqueue(FrameHeader frameHeader) throws InterruptedException {
        frameQueue.put(frameHeader);
    }

    public FrameHeader dequeue() throws InterruptedException {
        return frameQueue.take();
    }

    public int size() {
        if (frameQueue != null) {
            return frameQueue.size();
        } else
            return 0;
    }

    /**
     * Clearing frees space, so a producer blocked in enqueue can continue.
     */
    public void clear() {
        if (frameQueue != null) {
            frameQueue.clear();
        }
    }
}
