// Stand-in for the OpenIM SDK's OnFriendshipListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.BlacklistInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;

public interface OnFriendshipListener {
    void onFriendApplicationAdded(FriendApplicationInfo info);

    void onFriendApplicationDeleted(FriendApplicationInfo info);

    void onFriendApplicationAccepted(FriendApplicationInfo info);

    void onFriendApplicationRejected(FriendApplicationInfo info);

    void onFriendAdded(FriendInfo info);

    void onFriendDeleted(FriendInfo info);

    void onFriendInfoChanged(FriendInfo info);

    void onBlacklistAdded(BlacklistInfo info);

    void onBlacklistDeleted(BlacklistInfo info);
}
