package cn.sylato.ble.busevent;

/**
 * The device's answer to an APN setting sent over BLE GATT.
 */
public class BleAPNDataEvent {
    private String deviceId;
    private int configStatus;
    private int status;

    public BleAPNDataEvent(String deviceId, byte configStatus, byte status) {
        this.deviceId = deviceId;
        this.configStatus = configStatus;
        this.status = status;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public int getStatus() {
        return status;
    }
}
