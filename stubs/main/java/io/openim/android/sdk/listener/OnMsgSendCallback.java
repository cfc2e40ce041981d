// Stand-in for the OpenIM SDK's OnMsgSendCallback (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;

public interface OnMsgSendCallback extends OnBase<Message> {
    void onProgress(long progress);
}
