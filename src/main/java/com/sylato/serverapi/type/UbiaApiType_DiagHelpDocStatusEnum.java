/*
 * Maps each diagnosis help-doc status to its wire string. Battery, signal and data-out use
 * prefixes 1 to 3, while four variants share the 0 prefix. The card-preinstall value uses hyphens
 * throughout, unlike the underscores in the others.
 */
package com.sylato.serverapi.type;

/**
 * Diagnosis
 */
public enum UbiaApiType_DiagHelpDocStatusEnum {
    DiagHelpDocStatus_Other("0-other"),
    DiagHelpDocStatus_BatteryLow("1-battery_low"),
    DiagHelpDocStatus_SignalWeak("2-signal_weak"),
    DiagHelpDocStatus_CellDataOut("3-cell_data_out"),
    DiagHelpDocStatus_OtherWifi("0-other_wifi"),
    DiagHelpDocStatus_Other4GUbia("0-other_4g_ubia"),
    DiagHelpDocStatus_Other4GCardPreinstall("0-other-4g-card-preinstall"), // 预装卡激活流程
    ;
    private String value;

    UbiaApiType_DiagHelpDocStatusEnum(String str) {
        value = str;
    }

    public String Val() {
        return value;
    }

    public String getValue() { return value; }
};
