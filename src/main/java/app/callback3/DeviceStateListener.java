/*
 * Callbacks for data bytes from a device and for a push state with fd.
 */
package app.callback3;

public interface DeviceStateListener {

    void onDeviceData(String did, byte[] data);
    void DeviceStateCallbackInterface(String did, int pushstate, int fd);


}
