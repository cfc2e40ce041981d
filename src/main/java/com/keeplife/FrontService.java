package com.keeplife;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app alive in the background. Any screen coming to the front stops
 * it.
 */
public class FrontService extends Service {

    public static void stopFrontService(Context context) {
        context.stopService(new Intent(context, FrontService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
