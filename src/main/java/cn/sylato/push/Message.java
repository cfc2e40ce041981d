package cn.sylato.push;

import java.io.Serializable;

/**
 * One camera alarm as MessageDealReceiver hands it to PhoneCallActivity. value is the alarm
 * picture (a file name or a path under the device folder); state is the push's battery or status
 * field.
 */
public class Message implements Serializable {
    private String uid;
    private String event;
    private String state;
    private String value;
    private String zoneid;
    private String preImg;

    public Message(String uid, String event, String state, String value, String zoneid, String preImg) {
        this.uid = uid;
        this.event = event;
        this.state = state;
        this.value = value;
        this.zoneid = zoneid;
        this.preImg = preImg;
    }

    public String getUid() {
        return uid;
    }

    public String getEvent() {
        return event;
    }

    public String getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public String getZoneid() {
        return zoneid;
    }

    public String getPreImg() {
        return preImg;
    }
}
