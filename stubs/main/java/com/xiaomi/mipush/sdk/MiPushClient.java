// Stand-in for Xiaomi push's MiPushClient (MiPush SDK, not served here). There is no MiPush
// service, so registration hands back no token.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
