// Stand-in for the OpenIM SDK's _MsgSendProgressListener (io.openim.android.sdk, not served here):
// turns the JSON answers of Open_im_sdk.sendMessageNotOss into OnMsgSendCallback calls.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.utils.JsonUtil;

public class _MsgSendProgressListener {
    private final OnMsgSendCallback callback;

    public _MsgSendProgressListener(OnMsgSendCallback callback) {
        this.callback = callback;
    }

    public void onError(int code, String error) {
        callback.onError(code, error);
    }

    public void onProgress(long progress) {
        callback.onProgress(progress);
    }

    public void onSuccess(String messageJson) {
        callback.onSuccess(JsonUtil.toObj(messageJson, Message.class));
    }
}
