/*
 * A thread subclass that only stores a device info and a session handle for subclasses; run is not
 * overridden here.
 */
package app.device;

import cn.sylato.bean.DeviceInfo;

public class DeviceWorkerThread extends Thread {

    protected DeviceInfo deviceInfo;
    protected DeviceHandleInfo handle;

    public void setHandle(DeviceHandleInfo info) {
        this.handle = info;
    }

    public void setDeviceInfo(DeviceInfo p2pInfo) {
        this.deviceInfo = p2pInfo;

    }

}
