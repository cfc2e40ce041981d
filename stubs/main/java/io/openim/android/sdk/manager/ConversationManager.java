// Stand-in for the OpenIM SDK's conversation manager (io.openim.android.sdk, not served here). It
// keeps the conversations and their messages in this process. Session type 3 is a group chat.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManager {
    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private OnConversationListener listener;

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getTotalUnreadMsgCount(OnBase<String> callback) {
        int count = 0;
        synchronized (this) {
            for (ConversationInfo info : conversations.values()) {
                count += info.getUnreadCount();
            }
        }
        callback.onSuccess(String.valueOf(count));
    }

    public void getOneConversation(OnBase<ConversationInfo> callback, String sourceID, int sessionType) {
        callback.onSuccess(obtain(sourceID, sessionType));
    }

    public void deleteConversationAndDeleteAllMsg(OnBase<String> callback, String conversationID) {
        synchronized (this) {
            conversations.remove(conversationID);
            messages.remove(conversationID);
        }
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    static String conversationID(String sourceID, int sessionType) {
        return (sessionType == 1 ? "si_" : "sg_") + sourceID;
    }

    ConversationInfo obtain(String sourceID, int sessionType) {
        String id = conversationID(sourceID, sessionType);
        ConversationInfo info;
        synchronized (this) {
            info = conversations.get(id);
            if (info != null) {
                return info;
            }
            info = new ConversationInfo();
            info.setConversationID(id);
            conversations.put(id, info);
            messages.put(id, new ArrayList<>());
        }
        if (listener != null) {
            listener.onNewConversation(Collections.singletonList(info));
        }
        return info;
    }

    void addMessage(ConversationInfo info, Message message) {
        synchronized (this) {
            messages.get(info.getConversationID()).add(message);
        }
        if (listener != null) {
            listener.onConversationChanged(Collections.singletonList(info));
        }
    }

    synchronized List<Message> messagesOf(String conversationID) {
        List<Message> list = messages.get(conversationID);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    synchronized boolean removeMessage(String conversationID, String clientMsgID) {
        List<Message> list = messages.get(conversationID);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getClientMsgID().equals(clientMsgID)) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    synchronized void markRead(String conversationID) {
        ConversationInfo info = conversations.get(conversationID);
        if (info != null) {
            info.setUnreadCount(0);
        }
    }
}
