// Stand-in for Honor Push's HonorMessageService (Honor push SDK, not served here). It keeps the
// callbacks the app overrides; without the Honor service it delivers no message and no token.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String pushToken) {
    }
}
