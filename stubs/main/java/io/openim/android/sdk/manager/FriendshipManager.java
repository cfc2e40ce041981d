// Stand-in for the OpenIM SDK's friendship manager (io.openim.android.sdk, not served here).
// Friends live on the OpenIM server, which is not rebuilt, so the listener is kept and never called.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.listener.OnFriendshipListener;

public class FriendshipManager {
    private OnFriendshipListener listener;

    public void setOnFriendshipListener(OnFriendshipListener listener) {
        this.listener = listener;
    }
}
