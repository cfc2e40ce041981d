// Stand-in for JPush's JPushInterface (JPush SDK, not served here). There is no JPush service to
// report to, so the report is dropped, init hands back no registration id and alias and tag
// changes go nowhere.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
