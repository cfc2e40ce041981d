// Stand-in for the OpenIM SDK's NotificationElem (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

public class NotificationElem {
    private String defaultTips;

    public String getDefaultTips() {
        return defaultTips;
    }
}
