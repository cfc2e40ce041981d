package cn.sylato.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.openim.android.sdk.models.Message;

import java.util.List;

public class IMUtil {
    public static final int PLATFORM_ID = 2;
    private static final String TAG = "IMUtil";

    /**
     * Marks which messages show a timestamp and returns the same list, changed in place. Each
     * message's ext must be null or a MsgExpand, otherwise the cast throws.
     */
    public static List<Message> calChatTimeInterval(List<Message> messageList) {
        long showTime = 0;
        int length = messageList.size();
        for (int i = length - 1; i >= 0; i--) {
            Message message = messageList.get(i);
            MsgExpand msgExpand = (MsgExpand) message.getExt();
            if (msgExpand == null) {
                msgExpand = new MsgExpand();
            }
            // Cleared first so a flag from an earlier pass cannot survive.
            msgExpand.isShowTime = false;
            // These types never show a time and do not move the anchor. If a message had no ext,
            // the new MsgExpand is lost at the continue and nothing is stored.
            if (message.getContentType() >= 1200 || message.getContentType() == 111 ||
                    message.getContentType() == 118) {
                continue;
            }
            //时间间隔5分钟
            if (showTime == 0 || message.getSendTime() - showTime > 5 * 1000 * 60) {
                // The first counted message always shows. Later ones show only when more than
                // 300,000 ms past the anchor: 300,001 shows, 300,000 does not.
                msgExpand.isShowTime = true;

                showTime = message.getSendTime();
            }
            message.setExt(msgExpand);
        }

        return messageList;
    }


    /**
     * Same as the full overload with isPush false.
     */
    public static void goToChat(Context context, String deviceId, String groupId, String title, boolean isFeedback) {
        goToChat(context, deviceId, groupId, title, isFeedback, false);

    }

    public static void goToChat(Context context, String deviceId, String groupId, String title, boolean isFeedback, boolean isPush) {
        Intent intent = new Intent();

        // An empty groupId opens TicketActivity even when isFeedback is false. Only a group id
        // without the feedback flag opens FeedbackActivity.
        if (TextUtils.isEmpty(groupId) || isFeedback) {
            intent.setClass(context, TicketActivity.class);
        } else {
            intent.setClass(context, FeedbackActivity.class);
        }
        intent.putExtra("device_id", deviceId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("kufu_title", title);
        intent.putExtra("ispush", isPush);
        // kufu is 3 when a device id is given, 2 otherwise.
        if(!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("kufu", 3);
        }else{
            intent.putExtra("kufu",2);
        }
        context.startActivity(intent);
    }
}
