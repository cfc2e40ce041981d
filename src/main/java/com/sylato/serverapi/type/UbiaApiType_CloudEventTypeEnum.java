/*
 * Cloud event filters, each tied to a fixed lowercase string; Val() and getValue() both return
 * that string, for example "motion" for CloudEventType_Motion.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_CloudEventTypeEnum {
    CloudEventType_All("all"),
    CloudEventType_Motion("motion"),
    CloudEventType_Bird("bird"),
    CloudEventType_Animal("animal");



    private String value;
    private UbiaApiType_CloudEventTypeEnum(String value) {
        this.value = value;
    }

    public String Val()
    {
        return value;
    }

    public String getValue()
    {
        return value;
    }
}
