// Stand-in for the OpenIM SDK's ConversationInfo (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

/**
 * The SDK's ConversationInfo has more fields, such as showName and latestMsg.
 */
public class ConversationInfo {
    private String conversationID;
    private int unreadCount;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
