// Stand-in for HMS Push's HmsMessageService (Huawei HMS Core, not served here). It keeps the
// callbacks the app overrides; without HMS it delivers no message and no token.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
