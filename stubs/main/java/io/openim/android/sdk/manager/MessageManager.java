// Stand-in for the OpenIM SDK's message manager (io.openim.android.sdk, not served here). Messages
// are created locally and "sent" into the in-process conversation store, which answers at once. A
// message from another user arrives through receive, as the server would push it.
package io.openim.android.sdk.manager;

import android.text.TextUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

import java.util.List;
import java.util.UUID;

public class MessageManager {
    private OnAdvanceMsgListener listener;

    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        this.listener = listener;
    }

    public Message createTextMessage(String text) {
        TextElem elem = new TextElem();
        elem.setContent(text);
        Message message = create(101);
        message.setTextElem(elem);
        return message;
    }

    public Message createImageMessageByURL(PictureInfo source, PictureInfo big, PictureInfo snapshot) {
        PictureElem elem = new PictureElem();
        elem.setSourcePicture(source);
        elem.setBigPicture(big);
        elem.setSnapshotPicture(snapshot);
        Message message = create(102);
        message.setPictureElem(elem);
        return message;
    }

    public Message createVideoMessageByURL(VideoElem video) {
        Message message = create(104);
        message.setVideoElem(video);
        return message;
    }

    private Message create(int contentType) {
        Message message = new Message();
        message.setClientMsgID(UUID.randomUUID().toString());
        message.setContentType(contentType);
        message.setSendID(OpenIMClient.getInstance().getLoginUserID());
        message.setSendTime(System.currentTimeMillis());
        message.setStatus(1);
        return message;
    }

    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        store(message, recvID, recvID, groupID, false);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * A message that another user (its sendID) sent to this client's user, or to the group it is
     * in: kept unread in its conversation and handed to the message listener, as the SDK hands a
     * pushed one.
     */
    public void receive(Message message, String groupID) {
        store(message, message.getSendID(), OpenIMClient.getInstance().getLoginUserID(), groupID, true);
        if (listener != null) {
            listener.onRecvNewMessage(message);
        }
    }

    /**
     * peer: the other user of a one-to-one conversation.
     */
    private void store(Message message, String peer, String recvID, String groupID, boolean unread) {
        ConversationManager conversations = OpenIMClient.getInstance().conversationManager;
        boolean group = !TextUtils.isEmpty(groupID);
        ConversationInfo info = conversations.obtain(group ? groupID : peer, group ? 3 : 1);
        message.setRecvID(recvID);
        message.setGroupID(groupID);
        message.setSessionType(group ? 3 : 1);
        message.setServerMsgID(UUID.randomUUID().toString());
        message.setSendTime(System.currentTimeMillis());
        message.setStatus(2);
        conversations.addMessage(info, message, unread);
    }

    public void markMessageAsReadByConID(OnBase<String> callback, String conversationID) {
        OpenIMClient.getInstance().conversationManager.markRead(conversationID);
        callback.onSuccess("");
    }

    /**
     * Answers, oldest first, at most count messages sent before startMsg, or the newest ones when
     * startMsg is null.
     */
    public void getAdvancedHistoryMessageList(OnBase<AdvancedMessage> callback, String conversationID, Message startMsg, int count) {
        List<Message> list = OpenIMClient.getInstance().conversationManager.messagesOf(conversationID);
        int end = list.size();
        if (startMsg != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getClientMsgID().equals(startMsg.getClientMsgID())) {
                    end = i;
                    break;
                }
            }
        }
        AdvancedMessage result = new AdvancedMessage();
        result.setMessageList(list.subList(Math.max(0, end - count), end));
        callback.onSuccess(result);
    }

    public void deleteMessageFromLocalAndSvr(String conversationID, String clientMsgID, OnBase<String> callback) {
        if (OpenIMClient.getInstance().conversationManager.removeMessage(conversationID, clientMsgID)) {
            callback.onSuccess("");
        } else {
            callback.onError(-1, "message not found");
        }
    }
}
