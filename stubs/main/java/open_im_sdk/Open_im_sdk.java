// Stand-in for the OpenIM core's Open_im_sdk (open_im_sdk, not served here). The message is taken
// from its JSON form and sent through the in-process message manager.
package open_im_sdk;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.listener._MsgSendProgressListener;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.utils.JsonUtil;

public class Open_im_sdk {
    /**
     * operationID is ignored here, while the OpenIM core uses it to tag the operation it runs.
     */
    public static void sendMessageNotOss(final _MsgSendProgressListener listener, String operationID, String messageJson,
                                         String recvID, String groupID, String offlinePushInfoJson) {
        Message message = JsonUtil.toObj(messageJson, Message.class);
        OpenIMClient.getInstance().messageManager.sendMessage(new OnMsgSendCallback() {
            @Override
            public void onProgress(long progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onError(int code, String error) {
                listener.onError(code, error);
            }

            @Override
            public void onSuccess(Message data) {
                listener.onSuccess(JsonUtil.toString(data));
            }
        }, message, recvID, groupID, JsonUtil.toObj(offlinePushInfoJson, OfflinePushInfo.class));
    }
}
