package cn.sylato.ble.busevent;

/**
 * The device's bind result received over BLE GATT, with its local and server error codes.
 */
public class BleGattBindEvent {
    private byte resultCode;
    private short localErrCode;
    private short serErrCode;

    public BleGattBindEvent(byte resultCode, short localErrCode, short serErrCode) {
        this.resultCode = resultCode;
        this.localErrCode = localErrCode;
        this.serErrCode = serErrCode;
    }

    public byte getResultCode() {
        return resultCode;
    }

    public short getLocalErrCode() {
        return localErrCode;
    }

    public short getSerErrCode() {
        return serErrCode;
    }
}
