// Stand-in for Honor push's HonorPushClient (Honor push SDK, not served here). Without the Honor
// push service, init hands back no token.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
    }
}
