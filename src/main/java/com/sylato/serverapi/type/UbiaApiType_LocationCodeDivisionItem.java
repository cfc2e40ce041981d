/*
 * One subdivision of a location code, with its number, hex form, two names and zone.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_LocationCodeDivisionItem {
    public Integer lbs_code;
    public String lbs_code_hex;
    public String name_zh;
    public String name_en;
    public String zone;
}
