// Stand-in for HMS Push's HmsMessaging (Huawei HMS Core, not served here). Without HMS, turning
// on automatic registration hands back no token.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
    }
}
