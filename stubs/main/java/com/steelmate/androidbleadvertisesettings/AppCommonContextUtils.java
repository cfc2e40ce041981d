// Stand-in for steelmate's AppCommonContextUtils (BLE advertise settings library, not served here):
// hands out the application context.
package com.steelmate.androidbleadvertisesettings;

import android.app.ActivityThread;
import android.content.Context;

public class AppCommonContextUtils {
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }
}
