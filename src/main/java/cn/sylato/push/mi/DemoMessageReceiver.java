/*
 * Handles Xiaomi push SDK callbacks, turning pass-through JSON messages into one forwarding call
 * on the shared MessageDealReceiver instance and tracking the registration id from register
 * command results. A new or changed id is saved under PUSH_REGID_XIAOMI and marks the push token
 * for update, and a change from a non-empty earlier id is also reported through
 * UbiaApplication.pushChannelReg with "duplictate_token". An empty id or a failed registration is
 * reported as "null_token", and a failure also sends one more registerPush request, guarded by a
 * static flag. The other callbacks only log.
 */
package cn.sylato.push.mi;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoMessageReceiver extends PushMessageReceiver {
    private String TAG = "xiaomi";
    // Receivers are created per callback, so the retry state is kept at class level.
    private static boolean sRegisterRetried = false;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage xiaomiMsg) {
        LogUtils.dTag(TAG, "收Receiver xiaomi:" + xiaomiMsg.toString());
        // Every value starts empty. If the content is not valid JSON, the constructor throws,
        // every value including message stays empty, and the forward below still runs.
        String deviceUID = "";
        String eventID = "";
        String eventTime = "";
        String groupInfo = "";
        String groupPicUrl = "";
        String picUrl = "";
        String startPicUrl = "";
        String videoTime = "";
        String cid = "";
        String preImg = "";
        String message = "";
        try {
            JSONObject json = new JSONObject(xiaomiMsg.getContent());
            // optString returns an empty string for a missing key instead of throwing, so only the
            // JSONObject constructor can reach the catch.
            deviceUID = json.optString("device_uid");
            eventID = json.optString("event");
            eventTime = json.optString("timestamp");
            groupInfo = json.optString("battery");
            groupPicUrl = json.optString("zone_id");
            picUrl = json.optString("result");
            startPicUrl = json.optString("img");
            videoTime = json.optString("device_name");
            cid = json.optString("uuid");
            preImg = json.optString("preImg");
            message = xiaomiMsg.getDescription();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The arguments are positional, so this order, not the local names, decides which JSON key
        // reaches each parameter. "Xiaomi" tags the source channel.
        MessageDealReceiver.getInstance().onReceivePassThroughMessage(context, deviceUID, eventID,
                videoTime, eventTime, groupInfo, startPicUrl, groupPicUrl, groupInfo, picUrl, cid, preImg, "Xiaomi", message);

    }

    /**
     * The pattern gives month-day and a 12-hour clock with no AM/PM marker, so morning and evening
     * times of the same day format alike.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    @Override

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.eTag(TAG, "onNotificationMessageArrived is called. >>>>>" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.eTag(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // An argument is null when the list is null or too short, so short argument lists do not
        // throw here.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means the registration succeeded.
            if (message.getResultCode() == 0L) {
                sRegisterRetried = false;
                LogUtils.dTag(TAG, "注册成功：" + message.getCommandArguments().get(0));
                LogUtils.dTag("guo..", "initXiaomiPush onCommandResult=" + cmdArg1);
                // A successful result with an empty id is treated like a missing token and
                // reported as "null_token".
                if (!StringUtils.isEmpty(cmdArg1)) {
                    String oldData = SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_XIAOMI");
                    // A change is reported only when an earlier id exists, so the first
                    // registration, where oldData is empty, skips this.
                    if (!StringUtils.isEmpty(oldData) && !cmdArg1.equals(oldData)) {
                        UbiaApplication.pushChannelReg(2, 4, cmdArg1, "duplictate_token");
                    }
                    // Trace: old "A", new "B" runs both blocks. Old empty, new "B" only saves. Old
                    // "B", new "B" does nothing, so a repeated registration neither rewrites nor
                    // flags the token.
                    if (StringUtils.isEmpty(oldData) || !cmdArg1.equals(oldData)) {
                        SharedPreferencesMaganger.setUpdatePushToken(context, true);
                        LogUtils.dTag("guo..", "initXiaomiPush  onCommandResult updatePushToken");

                        SharedPreferencesMaganger.setPushRegid(context, cmdArg1, "PUSH_REGID_XIAOMI");
                    }
                } else {
                    UbiaApplication.pushChannelReg(2, 4, "null_token");
                }
            } else {
                LogUtils.dTag(TAG, "注册失败");
                // A failed registration is retried once until the next success, and always reported as null_token.
                if (!sRegisterRetried) {
                    sRegisterRetried = true;
                    // The retry's outcome comes back through onCommandResult, where a success
                    // clears the flag and allows another retry later.
                    MiPushClient.registerPush(UbiaApplication.getInstance(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
                }
                UbiaApplication.pushChannelReg(2, 4, "null_token");
            }
        }

    }

    /**
     * Only logs; the registration outcome is handled in onCommandResult.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.eTag(TAG, "onReceiveRegisterResult is called. " + message.toString());
    }
}
