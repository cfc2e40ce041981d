package app.callback3;

import device.FrameHeader;

/**
 * Per-frame header callback with pts and a flag marking the last frame.
 */
public interface FrameInfoListener {
    void onFrameInfoCallback(int type, FrameHeader header, int pts, boolean isLast);
}
