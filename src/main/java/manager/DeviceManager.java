package manager;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the signed-in user as the main screen loaded them, and the relay boxes of the
 * box screens.
 */
public class DeviceManager {

    public static List<CameraDevice> devices = new ArrayList<>();
    public static List<CameraDevice> boxes = new ArrayList<>();

    /**
     * The device with this UID (its session's device name, which getViewPassword returns), or
     * null when the list has none.
     */
    public static CameraDevice getDevice(String uid) {
        for (CameraDevice device : devices) {
            if (device.getViewPassword().equals(uid)) {
                return device;
            }
        }
        return null;
    }
}
