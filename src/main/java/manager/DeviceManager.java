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
     * null when the lists have none. A relay box comes from the box list, whose copy the box
     * screens connect; the device list's copy of it is not connected.
     */
    public static CameraDevice getDevice(String uid) {
        for (CameraDevice box : boxes) {
            if (box.getViewPassword().equals(uid)) {
                return box;
            }
        }
        for (CameraDevice device : devices) {
            if (device.getViewPassword().equals(uid)) {
                return device;
            }
        }
        return null;
    }
}
