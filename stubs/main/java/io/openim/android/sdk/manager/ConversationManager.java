// Stand-in for the OpenIM SDK's conversation manager (io.openim.android.sdk, not served here). It
// keeps the conversations and their messages in this process. Session type 3 is a group chat; a
// group's conversation begins with the notice of the group's creation (content type 1501), as the
// server puts one in every new group. The unread total is told to the listener when it changes.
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
import java.util.UUID;

/**
 * Every callback and listener call here runs on the calling thread before the method returns,
 * unlike the SDK, whose core answers later from a thread of its own.
 */
public class ConversationManager {
    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private OnConversationListener listener;

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getTotalUnreadMsgCount(OnBase<String> callback) {
        callback.onSuccess(String.valueOf(totalUnread()));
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

    public synchronized void clear() {
        conversations.clear();
        messages.clear();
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
            if (sessionType == 3) {
                Message created = new Message();
                created.setClientMsgID(UUID.randomUUID().toString());
                created.setContentType(1501);
                created.setSendID("");
                created.setGroupID(sourceID);
                created.setSessionType(3);
                created.setSendTime(System.currentTimeMillis());
                created.setStatus(2);
                messages.get(id).add(created);
            }
        }
        if (listener != null) {
            listener.onNewConversation(Collections.singletonList(info));
        }
        return info;
    }

    /**
     * A message from another user counts as unread until its conversation is marked read.
     */
    void addMessage(ConversationInfo info, Message message, boolean unread) {
        synchronized (this) {
            messages.get(info.getConversationID()).add(message);
            if (unread) {
                info.setUnreadCount(info.getUnreadCount() + 1);
            }
        }
        if (listener != null) {
            listener.onConversationChanged(Collections.singletonList(info));
            if (unread) {
                listener.onTotalUnreadMessageCountChanged(totalUnread());
            }
        }
    }

    private synchronized int totalUnread() {
        int count = 0;
        for (ConversationInfo info : conversations.values()) {
            count += info.getUnreadCount();
        }
        return count;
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

    void markRead(String conversationID) {
        boolean changed;
        synchronized (this) {
            ConversationInfo info = conversations.get(conversationID);
            changed = info != null && info.getUnreadCount() > 0;
            if (changed) {
                info.setUnreadCount(0);
            }
        }
        if (changed && listener != null) {
            listener.onTotalUnreadMessageCountChanged(totalUnread());
        }
    }
}
