/*
 * Forwards BLE scan status and scan results to whichever single callback was last set through
 * setCallback; the lazily created instance from getInstance is the shared entry point.
 */
package cn.sylato.interfaceManager;

/**
 * Process-wide relay that forwards BLE results to the one registered screen. Results are dropped
 * while none is set.
 */
public class BleResultCallbackInterface_Manager implements BleResultCallbackInterface {
    private static BleResultCallbackInterface_Manager manager;

    private BleResultCallbackInterface mCallback = null;

    public static synchronized BleResultCallbackInterface_Manager getInstance() {
        if (manager == null) {
            manager = new BleResultCallbackInterface_Manager();
        }
        return manager;
    }

    @Override
    public void onScanStatus(String uuid, int status) {
        // Reading the field once into a local keeps a concurrent setCallback(null) between the
        // check and the call from causing a NullPointerException.
        BleResultCallbackInterface callback = mCallback;
        if (callback != null) {
            callback.onScanStatus(uuid, status);
        }
    }

    @Override
    public void onScanResult(int type, byte[] data) {
        BleResultCallbackInterface callback = mCallback;
        if (callback != null) {
            callback.onScanResult(type, data);
        }
    }

    /**
     * A new callback replaces the previous one; null stops delivery.
     */
    public void setCallback(BleResultCallbackInterface callback) {
        this.mCallback = callback;
    }
}
