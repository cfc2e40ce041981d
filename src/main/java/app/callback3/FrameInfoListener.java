package app.callback3;

import device.FrameHeader;

/**
 * Per-frame header callback with pts and a flag set during playback or replay.
 */
public interface FrameInfoListener {
    void onFrameInfoCallback(int type, FrameHeader header, int pts, boolean isPlayback);
}
