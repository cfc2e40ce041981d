// Stand-in for the OpenIM SDK's group manager (io.openim.android.sdk, not served here). Groups live
// on the OpenIM server, which is not rebuilt, so the listener is kept and never called.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.listener.OnGroupListener;

public class GroupManager {
    private OnGroupListener listener;

    public void setOnGroupListener(OnGroupListener listener) {
        this.listener = listener;
    }
}
