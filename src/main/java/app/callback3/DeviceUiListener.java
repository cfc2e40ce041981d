/*
 * UI callbacks for a device state and for a login with two byte arrays and an alias.
 */
package app.callback3;

public interface DeviceUiListener {

    void DeviceStateCallbackToUiInterface(String did, int state);

    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] exFunction, String alias);
}
