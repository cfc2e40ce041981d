package app.device;

/**
 * Marks the owner of a handle's current playback (set by openMp4Reader).
 */
public interface DeviceHandleCallback {
}
