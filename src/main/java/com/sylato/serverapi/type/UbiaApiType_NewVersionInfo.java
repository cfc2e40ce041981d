/*
 * Holds version results for a device's host, Wi-Fi and 4G parts; @Json maps the "4G" key because a
 * Java field cannot start with a digit.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_NewVersionInfo {

    public UbiaApiType_VersionResultItem host;

    public UbiaApiType_VersionResultItem wifi;

    @Json(name = "4G")
    public UbiaApiType_VersionResultItem fourG;

}
