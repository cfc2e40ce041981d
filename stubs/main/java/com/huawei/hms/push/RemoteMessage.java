// Stand-in for HMS Push's RemoteMessage (Huawei HMS Core, not served here).
package com.huawei.hms.push;

public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}
