package com.sylato.util;

import android.os.Build;

/**
 * The phone's maker, as the push set-up and the log-in report it.
 */
public class MobileInfoUtils {

    public static String getMobileType() {
        return Build.MANUFACTURER;
    }
}
