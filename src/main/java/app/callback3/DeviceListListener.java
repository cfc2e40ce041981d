/*
 * Callback that reports a push state for the device named by did.
 */
package app.callback3;

public interface DeviceListListener {

    void DeviceListCallbackInterface(String did, int pushstate);


}
