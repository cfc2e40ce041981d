package app.core;

import android.util.Log;

public final class MapLog {
    /**
     * Codes 111 to 115 pick debug, error, info, verbose and warn; any other code logs nothing.
     */
    public static void logByLevel(String str, String str2, int i) {
        switch (i) {
            case 111:
                Log.d(str, str2);
                return;
            case 112:
                Log.e(str, str2);
                return;
            case 113:
                Log.i(str, str2);
                return;
            case 114:
                Log.v(str, str2);
                return;
            case 115:
                Log.w(str, str2);
                return;
            default:
                return;
        }
    }

    public static void log(int i, Object... objArr) {
        logWithTag("3dmap-lite1.3.2", i, objArr);
    }

    private static void logWithTag(String str, int i, Object... objArr) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objArr) {
            // Each argument gets a leading space; a null argument throws here.
            sb.append(" ").append(obj.toString());
        }
        logByLevel(str, sb.toString(), i);
    }
}
