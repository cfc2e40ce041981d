/*
 * Gives each PIR detection level its lowercase wire string: off, high, medium or low. These match
 * the values listed for pir_detection in the advanced settings. Val() and getValue() return the
 * same string.
 */
package com.sylato.serverapi.type;

/**
 * pir_detection Action(Prefer)
 */
public enum UbiaApiType_DeviceAdvancedSettingPirDetectionEnum {
    DeviceAdvancedSettingPirDetectionOff("off"), // 关闭
    DeviceAdvancedSettingPirDetectionHigh("high"), // 高
    DeviceAdvancedSettingPirDetectionMedium("medium"), // 中
    DeviceAdvancedSettingPirDetectionLow("low"), // 低
    ;
    private String value;

    UbiaApiType_DeviceAdvancedSettingPirDetectionEnum(String str) {
        value = str;
    }

    public String Val() {
        return value;
    }

    public String getValue() { return value; }
};
