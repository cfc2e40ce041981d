// Stand-in for the OpenIM SDK's JsonUtil (io.openim.android.sdk, not served here), on Gson.
package io.openim.android.sdk.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toObj(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
