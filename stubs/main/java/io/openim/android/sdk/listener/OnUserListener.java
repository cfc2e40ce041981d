// Stand-in for the OpenIM SDK's OnUserListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.UserInfo;
import io.openim.android.sdk.models.UsersOnlineStatus;

public interface OnUserListener {
    void onSelfInfoUpdated(UserInfo info);

    void onUserStatusChanged(UsersOnlineStatus status);
}
