package cn.sylato.mv.data.busevent;

/**
 * Carries a BLE tip message for the add-device screens to show.
 */
public class BleDialogTipEventBus {
    private String msg;

    public BleDialogTipEventBus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
