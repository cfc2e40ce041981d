package cn.sylato.ble.busevent;

/**
 * Posted when GATT service discovery ends; status is the BluetoothGatt status it ended with.
 */
public class BleConnectDataEvent {
    private int status;

    public BleConnectDataEvent(int status) {
        this.status = status;
    }
}
