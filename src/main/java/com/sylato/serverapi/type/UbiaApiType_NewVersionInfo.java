package com.sylato.serverapi.type;

import vc.e_2;

public class UbiaApiType_NewVersionInfo {

    public UbiaApiType_VersionResultItem host;

    public UbiaApiType_VersionResultItem wifi;

    /**
     * A Java field can't be named 4G, so the annotation carries that key and the field is named
     * fourG.
     */
    @e_2(name = "4G")
    public UbiaApiType_VersionResultItem fourG;

}
