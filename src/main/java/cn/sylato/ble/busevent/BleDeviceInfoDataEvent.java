package cn.sylato.ble.busevent;

/**
 * Device information read over BLE: the device ID and ICCID, the firmware versions and the work
 * state. errorCode is set instead of bleSq and function when the device reported an error.
 */
public class BleDeviceInfoDataEvent {
    private String uid;
    private String iccid;
    private short hostFw;
    private short moduleFw;
    private short mcuFw;
    private int pkg;
    private int workStatus;
    private int bleSq;
    private long function;
    private int errorCode;

    public BleDeviceInfoDataEvent(String uid, String iccid) {
        this.uid = uid;
        this.iccid = iccid;
    }

    public String getUid() {
        return uid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setHostFw(short hostFw) {
        this.hostFw = hostFw;
    }

    public void setModuleFw(short moduleFw) {
        this.moduleFw = moduleFw;
    }

    public void setMcuFw(short mcuFw) {
        this.mcuFw = mcuFw;
    }

    public void setPkg(int pkg) {
        this.pkg = pkg;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public void setBleSq(int bleSq) {
        this.bleSq = bleSq;
    }

    public void setFunction(long function) {
        this.function = function;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
