// Stand-in for the OpenIM SDK's OnConversationListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

public interface OnConversationListener {
    void onNewConversation(List<ConversationInfo> list);

    void onConversationChanged(List<ConversationInfo> list);

    void onSyncServerStart();

    void onSyncServerFinish();

    void onSyncServerFailed();

    void onTotalUnreadMessageCountChanged(int count);
}
