package cn.sylato.interfaceManager;

/**
 * Receiver for BLE scan results and device status, relayed by BleResultCallbackInterface_Manager.
 */
public interface BleResultCallbackInterface {
    void onScanStatus(String uuid, int status);

    void onScanResult(int type, byte[] data);
}
