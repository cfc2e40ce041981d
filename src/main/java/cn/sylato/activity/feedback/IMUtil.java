/*
 * Static helpers for the chat screens: timestamp marking for a message list, account sign-in and
 * sign-out for OpenIM, and opening the ticket or feedback screen. loginUser and logoutUser share
 * state through static Constant fields that IMEvent also reads.
 */
package cn.sylato.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.net.ApiServiceInitializer;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenRequest;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IMUtil {
    public static final int PLATFORM_ID = 2;
    private static final String TAG = "IMUtil";

    /**
     * Walks from the last element to the first and compares each counted message with the last
     * time shown, not with its neighbour; the list is changed in place and returned. Example in
     * walking order, in ms: 1000000, 1200000, 1400000 give shown, hidden (200000 after the
     * anchor), shown (400000 after it).
     */
    public static List<Message> calChatTimeInterval(List<Message> messageList) {
        long showTime = 0;
        int length = messageList.size();
        for (int i = length - 1; i >= 0; i--) {
            Message message = messageList.get(i);
            // The ext slot must hold a MsgExpand or null; any other type makes this cast throw
            // ClassCastException.
            MsgExpand msgExpand = (MsgExpand) message.getExt();
            if (msgExpand == null) {
                msgExpand = new MsgExpand();
            }
            msgExpand.isShowTime = false;
            // Messages with these content types never show a time and do not move the anchor; a
            // MsgExpand created for them above is not attached.
            if (message.getContentType() >= 1200 || message.getContentType() == 111 ||
                    message.getContentType() == 118) {
                continue;
            }
            //时间间隔5分钟
            if (showTime == 0 || message.getSendTime() - showTime > 5 * 1000 * 60) {
                // showTime 0 means no counted message yet, so the first one walked always shows
                // its time; a gap of exactly 300000 ms stays hidden.
                msgExpand.isShowTime = true;

                showTime = message.getSendTime();
            }
            message.setExt(msgExpand);
        }

        return messageList;
    }


    /**
     * Signs the logged-in account in to OpenIM: its IM identity comes from the back end, then the
     * SDK is initialised and logged in as the guest path does. An identity already logged in is
     * kept; a guest's or another account's is replaced.
     */
    public static void loginUser() {
        // The request runs on an io thread and the reply on the main thread, where the SDK calls
        // are made; a failed request is only logged and leaves Constant unchanged.
        ApiServiceInitializer.getApiService().callGetIMToken(new UbiaApiType_GetAppUserOpenIMTokenRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    UbiaApiType_GetAppUserOpenIMTokenReplyData.Data data = reply.getData();
                    // Written before the check below, so the stored id and token are refreshed
                    // even when the existing session is kept.
                    Constant.isUser = true;
                    Constant.userID = data.openim_user_id;
                    Constant.tokenIM = data.token;
                    // Keeps the session only when the SDK reports status 3 for the same OpenIM
                    // user; otherwise it is torn down and restarted.
                    if (OpenIMClient.getInstance().getLoginStatus() == 3
                            && data.openim_user_id.equals(OpenIMClient.getInstance().getLoginUserID())) {
                        return;
                    }
                    OpenIMClient.getInstance().unInit();
                    IMEvent.getInstance().initOpenIM(null, data.im_instance);
                    OpenIMClient.getInstance().login(new OnBase<String>() {
                        @Override
                        public void onError(int code, String error) {
                            LogUtils.eTag(TAG, "loginUser code = " + code + " error = " + error);
                        }

                        @Override
                        public void onSuccess(String s) {
                            IMEvent.getInstance().refreshUnreadCount();
                        }
                    }, Constant.userID, Constant.tokenIM);
                }, e -> LogUtils.eTag(TAG, "callGetIMToken " + e));
    }

    /**
     * Ends the account's OpenIM login when the account logs out, so that a guest chat after it
     * logs in afresh, as LoginViewModel's logoutIM does for a guest.
     */
    public static void logoutUser() {
        // Cleared before logout is attempted, so they are null whether or not the SDK logout
        // succeeds.
        Constant.userID = null;
        Constant.tokenIM = null;
        Constant.groupID = null;
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                LogUtils.eTag(TAG, "logoutUser code = " + code + " error = " + error);
            }

            @Override
            public void onSuccess(String s) {
                // The SDK is torn down only after a successful logout; on error it stays
                // initialised.
                OpenIMClient.getInstance().unInit();
            }
        });
    }

    public static void goToChat(Context context, String deviceId, String groupId, String title, boolean isFeedback) {
        goToChat(context, deviceId, groupId, title, isFeedback, false);

    }

    public static void goToChat(Context context, String deviceId, String groupId, String title, boolean isFeedback, boolean isPush) {
        Intent intent = new Intent();

        // FeedbackActivity opens only for a non-empty groupId with isFeedback false; groupId null
        // opens TicketActivity.
        if (TextUtils.isEmpty(groupId) || isFeedback) {
            intent.setClass(context, TicketActivity.class);
        } else {
            intent.setClass(context, FeedbackActivity.class);
        }
        intent.putExtra("device_id", deviceId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("kufu_title", title);
        intent.putExtra("ispush", isPush);
        if(!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("kufu", 3);
        }else{
            intent.putExtra("kufu",2);
        }
        context.startActivity(intent);
    }
}
