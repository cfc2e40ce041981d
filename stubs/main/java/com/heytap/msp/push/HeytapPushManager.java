// Stand-in for OPPO/HeyTap push's HeytapPushManager (HeyTap push SDK, not served here). Without
// the HeyTap push service, registration hands back no token and the callback is not called.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
