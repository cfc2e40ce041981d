// Stand-in for the OpenIM SDK's OnGroupListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

public interface OnGroupListener {
    void onGroupApplicationAdded(GroupApplicationInfo info);

    void onGroupApplicationAccepted(GroupApplicationInfo info);

    void onGroupApplicationRejected(GroupApplicationInfo info);

    void onGroupApplicationDeleted(GroupApplicationInfo info);

    void onJoinedGroupAdded(GroupInfo info);

    void onJoinedGroupDeleted(GroupInfo info);

    void onGroupMemberAdded(GroupMembersInfo info);

    void onGroupMemberDeleted(GroupMembersInfo info);

    void onGroupMemberInfoChanged(GroupMembersInfo info);

    void onGroupInfoChanged(GroupInfo info);

    void onGroupDismissed(GroupInfo info);
}
