package cn.sylato.mv.data.busevent;

/**
 * One IO-control reply from a device session, posted on the bus as a sticky event.
 */
public class IoCtrlEvent {
    private int sid;
    private int channel;
    private int command;
    private byte[] data;
    private int len;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
