/*
 * Maps the two event-type query flags to their wire strings, 0_bird and 1_animal. Val() and
 * getValue() return the same string.
 */
package com.sylato.serverapi.type;

/**
 * extra_flag 是否只查询0_bird/1_animal有事件的日期  数组 枚举值：0_bird，1_animal，可拼接，不传默认查询的是0_bird
 */
public enum UbiaApiType_ExtraFlagEnum {
    ExtraFlagBird("0_bird"),
    ExtraFlagAnimal("1_animal"),
    ;
    private String value;

    UbiaApiType_ExtraFlagEnum(String str) {
        value = str;
    }

    public String Val() {
        return value;
    }

    public String getValue() { return value; }
};
