// Stand-in for the OpenIM SDK's OnAdvanceMsgListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.List;

public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message msg);

    void onRecvOfflineNewMessage(List<Message> msgList);

    void onMsgDeleted(Message message);

    void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> list);

    void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> list);

    void onRecvMessageExtensionsDeleted(String msgID, List<String> keyList);

    void onRecvC2CReadReceipt(List<ReadReceiptInfo> list);

    void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list);

    void onRecvMessageRevokedV2(RevokedInfo info);
}
