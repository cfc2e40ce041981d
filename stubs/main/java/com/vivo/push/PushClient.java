// Stand-in for vivo push's PushClient (vivo push SDK, not served here). No phone here carries the
// vivo push service: isSupport is false and turning push on hands back no token.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
    }
}
