/*
 * Plain holder posted on RxBus: an int event code telling subscribers what happened, plus an
 * optional untyped map payload.
 */
package cn.sylato.activity.feedback;

import java.util.Map;

public class IMEventBus {
    private Map data;

    private int event;

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
