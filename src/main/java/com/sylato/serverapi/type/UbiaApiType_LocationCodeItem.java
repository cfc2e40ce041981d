/*
 * Location code entry for a country: numeric and hex code, ISO code, names, short code, zone and
 * continent.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_LocationCodeItem {
    public Integer lbs_code;
    public String lbs_code_hex;
    public String country_iso_3166_code;
    public String country_name_zh;
    public String country_name_en;
    public String country_code_hex;
    public String country_short_code;
    public String zone;
    public String continent;
    /**
     * Nested subdivisions repeat the code, hex and zone fields at a finer level.
     */
    public List<UbiaApiType_LocationCodeDivisionItem> divisions;
}
