/*
 * Each push from any channel enters through onReceivePassThroughMessage. savePush first stores it
 * in PushDao. Then the event and the MESSAGETYPE_CHECK preference choose between starting the call
 * screen directly and posting a notification, whose text comes from eventText and which
 * showNotification posts. The lazily made singleton is the only state kept between calls; each
 * call otherwise works from its arguments and the preferences.
 */
package cn.sylato.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.cache.PushDao;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import java.util.Arrays;
import java.util.List;

/**
 * Where every push channel hands its message. Each push is kept for the acknowledgement that
 * MainActivity sends. A camera alarm then opens the full-screen PhoneCallActivity when the user
 * chose calls (MESSAGETYPE_CHECK 1), else it is shown as a notification that opens the live view;
 * other events (chat 6002/6003, shares 201) are notifications that open MainActivity.
 */
public class MessageDealReceiver {
    /**
     * Notification channel id, created again before every notification; Android accepts a channel
     * that already exists.
     */
    private static final String CHANNEL_ID = "push";
    // Events that are camera alarms, as the JPush notification opener tells them apart.
    private static final List<String> ALARM_EVENTS = Arrays.asList("pir", "push", "plug", "0", "1", "2", "battery", "lock", "manual");
    // Channel numbers as pushChannelReg reports them.
    private static final List<String> CHANNELS = Arrays.asList("", "Google", "", "JPush", "Xiaomi", "Huawei", "OPPO", "vivo");
    private static MessageDealReceiver instance;

    public static synchronized MessageDealReceiver getInstance() {
        // The synchronized getter keeps two threads from each making an instance on first use.
        if (instance == null) {
            instance = new MessageDealReceiver();
        }
        return instance;
    }

    /**
     * extra is the channel's own text: the OpenIM group id for FCM event 6003, else a title or the
     * raw message.
     */
    public void onReceivePassThroughMessage(Context context, String uid, String event, String deviceName, String timestamp,
                                            String state, String img, String zoneId, String battery, String result,
                                            String uuid, String preImg, String channel, String extra) {
        // An empty event is dropped before anything is saved or shown.
        if (StringUtils.isEmpty(event)) {
            return;
        }
        // Saved before the branch so that pushes which open the call screen are recorded too.
        savePush(context, uid, event, timestamp, channel, uuid);
        boolean alarm = ALARM_EVENTS.contains(event);
        // When the preference was never set, UbiaApplication.DefaultReceiverType decides.
        if (alarm && PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType) == 1) {
            Intent intent = new Intent(context, PhoneCallActivity.class);
            // img becomes the Message's value field, the alarm picture.
            intent.putExtra("message", new Message(uid, event, state, img, zoneId, preImg));
            // NEW_TASK is required because context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("device_uid", uid);
        if (alarm) {
            intent.putExtra("NotificationManager", true);
            intent.setClass(context, LiveViewTemp.class);
        } else {
            intent.putExtra("event", event);
            intent.putExtra("openim_group_id", extra);
            intent.setClass(context, MainActivity.class);
        }
        // CLEAR_TOP brings back a running instance of the target with the screens above it closed,
        // instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The title falls back to the uid when the push came without a device name.
        showNotification(context, StringUtils.isEmpty(deviceName) ? uid : deviceName, eventText(context, event, state, extra), intent);
    }

    private void savePush(Context context, String uid, String event, String timestamp, String channel, String uuid) {
        OamPushAckBean.ListBean info = new OamPushAckBean().new ListBean();
        info.setDevice_uid(uid);
        info.setType(event);
        try {
            // A missing or non-numeric timestamp, such as null or "abc", is stored as 0 instead of
            // failing the save.
            info.setEvent_time(Integer.parseInt(timestamp));
        } catch (NumberFormatException e) {
            info.setEvent_time(0);
        }
        // The list index is the channel number, so "Xiaomi" gives 4. An unknown name gives -1,
        // which is raised to 0. An empty channel matches the first entry and also gives 0.
        info.setChannel(Math.max(0, CHANNELS.indexOf(channel)));
        // Null when no user name was ever saved.
        info.setAccount(new ActivityHelper(context).getConfig("USER_NAME"));
        info.setUuid(uuid);
        new PushDao(context).addPushInfo(info);
    }

    /**
     * state: the battery level of a battery alarm.
     */
    private String eventText(Context context, String event, String state, String extra) {
        // event is non-empty here because of the check in onReceivePassThroughMessage. Alarm
        // events without a case of their own fall to default.
        switch (event) {
            case "0":
                return context.getString(R.string.cloud_type_R);
            case "2":
                return context.getString(R.string.cloud_type_A);
            case "lock":
                return context.getString(R.string.push_lock);
            case "manual":
                return context.getString(R.string.event_type_M);
            case "battery":
                // Worded by level as PhoneCallActivity words it: 20 to 27 is level 2, any other
                // battery alarm level 1.
                try {
                    int level = Integer.parseInt(state);
                    if (level >= 20 && level < 28) {
                        return context.getString(R.string.push_lowerpower_level_2);
                    }
                } catch (NumberFormatException e) {
                    // no level: level 1
                }
                return context.getString(R.string.push_lowerpower_level_1);
            default:
                // Alarm events such as "pir" or "1", and any event with no extra, get the generic
                // alarm text. Other events show extra itself, so chat 6002 with extra "hi" reads
                // "hi".
                return ALARM_EVENTS.contains(event) || StringUtils.isEmpty(extra) ? context.getString(R.string.cloud_type_P) : extra;
        }
    }

    private void showNotification(Context context, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the user's settings for it, so
            // repeating this on every notification does not reset them.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The millisecond clock, cut to an int, is both the notification id and the request code.
        // Pushes at different moments therefore get separate notifications and separate
        // PendingIntents, and FLAG_UPDATE_CURRENT does not rewrite an earlier one.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The app's launcher icon serves as the small icon, and auto-cancel removes the
        // notification once it is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
