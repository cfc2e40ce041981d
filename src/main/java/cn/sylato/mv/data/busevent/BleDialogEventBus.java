/*
 * Holds one CameraDevice reference, set when constructed and replaceable through the setter; there
 * is no other state or logic.
 */
package cn.sylato.mv.data.busevent;

import device.CameraDevice;

public class BleDialogEventBus {

    private CameraDevice device;

    public BleDialogEventBus(CameraDevice device) {
        this.device = device;
    }

    public CameraDevice getDevice() {
        return device;
    }

    public void setDevice(CameraDevice device) {
        this.device = device;
    }
}
