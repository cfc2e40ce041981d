// Stand-in for the OpenIM SDK's AdvancedMessage (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

import java.util.List;

public class AdvancedMessage {
    private List<Message> messageList;

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}
