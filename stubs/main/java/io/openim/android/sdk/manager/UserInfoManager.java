// Stand-in for the OpenIM SDK's user manager (io.openim.android.sdk, not served here). User
// profiles live on the OpenIM server, which is not rebuilt, so the listener is kept and never called.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.listener.OnUserListener;

public class UserInfoManager {
    private OnUserListener listener;

    public void setOnUserListener(OnUserListener listener) {
        this.listener = listener;
    }
}
