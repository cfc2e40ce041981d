/*
 * Writes messages to Android's Log under a fixed tag, at a level chosen by a numeric code, joining
 * any number of arguments.
 */
package app.core;

import android.util.Log;

public final class MapLog {
    public static void logByLevel(String tag, String msg, int level) {
        // Codes 111 to 115 select debug, error, info, verbose and warn; any other code drops the
        // message.
        switch (level) {
            case 111:
                Log.d(tag, msg);
                return;
            case 112:
                Log.e(tag, msg);
                return;
            case 113:
                Log.i(tag, msg);
                return;
            case 114:
                Log.v(tag, msg);
                return;
            case 115:
                Log.w(tag, msg);
                return;
            default:
                return;
        }
    }

    public static void log(int level, Object... args) {
        logWithTag("3dmap-lite1.3.2", level, args);
    }

    private static void logWithTag(String tag, int level, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // Each argument gets a leading space and must be non-null, because toString is called
            // on it.
            sb.append(" ").append(arg.toString());
        }
        logByLevel(tag, sb.toString(), level);
    }
}
