// Stand-in for the OpenIM SDK's ParamsUtil (io.openim.android.sdk, not served here).
package io.openim.android.sdk.utils;

import java.util.UUID;

public class ParamsUtil {
    public static String buildOperationID() {
        return UUID.randomUUID().toString();
    }
}
