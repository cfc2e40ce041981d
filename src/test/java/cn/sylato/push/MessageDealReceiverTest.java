/*
 * Drives the FCM service and the JPush receiver with alarm pushes for one camera stored in the
 * local device database. It checks what the user gets: a notification, or a full-screen call
 * screen. The choice follows the stored notice type in MESSAGETYPE_CHECK, which one test changes
 * through the push settings screen. Tapping a notification or answering a call must lead to the
 * live view or the main screen. Pushes are kept in PushDao until the main screen acknowledges
 * them. New push tokens are also uploaded to the back end when the main screen shows. The
 * main-screen tests poll the back end with a short sleep in between so the app's HTTP threads can
 * finish.
 */
package cn.sylato.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.cache.DeviceDatabase;
import app.cache.PushDao;

import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.my.PushSettingActivity;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.push.google.MyFCMService;
import cn.sylato.push.jpush.MyJPushReceiver;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Camera alarms pushed to the phone: as a notification or as the full-screen call the user chose
 * in the push settings, and what tapping them opens. Each push is kept for its acknowledgement.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageDealReceiverTest {
    /**
     * This id is the one written to the device database in setUp; pushes for other ids are treated
     * as foreign cameras.
     */
    private static final String UID = "UBIA-000001-ABCDE";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        app = RuntimeEnvironment.getApplication();
        // The device list keeps the account's cameras on the phone.
        new DeviceDatabase(app).addDeviceSimple("Garden", UID, "", "admin", "pwd", 3, 0, 0, 1, "1,2,3,4,5,6,7", "", 1, 0, "", 0, 0, 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void withNotificationsChosenAnAlarmIsANotificationThatOpensTheLiveView() {
        ActivityController<PushSettingActivity> settings = Robolectric.buildActivity(PushSettingActivity.class).setup();
        // Tapping the call-alert row opens a picker activity rather than changing the setting in
        // place.
        Taps.tap(settings.get(), app.getString(R.string.page10_call_alert));
        Intent picker = shadowOf(settings.get()).getNextStartedActivity();
        ViewOfSettingSelect select = Robolectric.buildActivity(ViewOfSettingSelect.class, picker).setup().get();
        // Row 1 of the picker is chosen; its result is fed back to the settings screen by hand, as
        // Robolectric does not deliver it.
        Taps.tapRow(select.findViewById(R.id.setting_select_list), 1);
        shadowOf(settings.get()).receiveResult(picker, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The label shows entry 1 of the messagetype array while the stored value becomes 2, so
        // label index and stored value differ by one.
        assertEquals(settings.get().getResources().getStringArray(R.array.messagetype)[1], settings.get().callTv.getText().toString());
        assertEquals(2, PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", -1));

        // Event "1" is sent with the name "Garden" from the fcm helper.
        new MyFCMService().onMessageReceived(fcm("1"));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Garden", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.cloud_type_P), shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent is unwrapped to the intent it would start when tapped.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(LiveViewTemp.class.getName(), tapped.getComponent().getClassName());
        assertEquals(UID, tapped.getStringExtra("device_uid"));
        // With notifications chosen, nothing is started straight away.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The push is stored for a later acknowledgement, with its event as type and channel 1.
        List<OamPushAckBean.ListBean> kept = new PushDao(app).getAllPushInfo();
        assertEquals(1, kept.size());
        assertEquals(UID, kept.get(0).getDevice_uid());
        assertEquals("1", kept.get(0).getType());
        assertEquals(1, kept.get(0).getChannel());

        // A battery alarm reads as low battery, worded by its level.
        new MyFCMService().onMessageReceived(fcm("battery"));
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The second notification is added beside the first instead of replacing it.
        assertEquals(2, shown.size());
        // the manager lists its notifications in no set order
        assertTrue(shown.stream().anyMatch(n -> app.getString(R.string.push_lowerpower_level_1).equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }

    @Test
    public void withCallsChosenAnAlarmRingsFullScreenAndAnswersIntoTheLiveView() {
        // The account's notice type, as the login stored it, is the call.
        assertEquals(1, PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", -1));

        // With calls chosen, the same battery push that made a notification above now starts the
        // call screen directly.
        new MyFCMService().onMessageReceived(fcm("battery"));

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        // The call screen is built from the exact intent the service started.
        PhoneCallActivity screen = Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get();
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.camera_name_tv)).getText().toString());
        assertEquals(app.getString(R.string.push_lowerpower_level_1), ((TextView) screen.findViewById(R.id.camera_event_tv)).getText().toString());

        Taps.tap(screen, app.getString(R.string.see_live_view));
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveViewTemp.class.getName(), live.getComponent().getClassName());
        assertEquals(UID, live.getStringExtra("device_uid"));
        // Answering opens the live view and closes the call screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCallForACameraNotOnThisPhoneClosesAtOnce() {
        // The id is absent from the device database, so the call screen has no camera to show.
        Intent call = new Intent(app, PhoneCallActivity.class)
                .putExtra("message", new Message("UBIA-000009-ZZZZZ", "1", "", "", "0", ""));
        assertTrue(Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get().isFinishing());
    }

    @Test
    public void aBatteryCallAboveTheLowLevelsClosesAtOnce() {
        // Level 30 gets no call, while the level of 15 in the fcm helper rang in the test above.
        Intent call = new Intent(app, PhoneCallActivity.class)
                .putExtra("message", new Message(UID, "battery", "30", "", "0", ""));
        assertTrue(Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get().isFinishing());
    }

    @Test
    public void anFcmMessageWithoutAnEventShowsNothing() {
        // The message has a device id but no event key.
        new MyFCMService().onMessageReceived(fcm(null));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingAJPushNotificationOpensTheLiveViewForAnAlarmAndTheMainScreenOtherwise() throws Exception {
        // Each case pairs an event with the activity a tap should open.
        String[][] cases = {{"pir", LiveViewTemp.class.getName()}, {"201", MainActivity.class.getName()}};
        for (String[] c : cases) {
            Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .putExtra("cn.jpush.android.EXTRA", new JSONObject().put("device_uid", UID).put("event", c[0]).toString());
            new MyJPushReceiver().onReceive(app, opened);
            Intent next = shadowOf(app).getNextStartedActivity();
            // The event string is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void newPushTokensReachTheBackEndWhenTheMainScreenShows() {
        // Both tokens are stored locally first and mark an upload as pending.
        new MyFCMService().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", SharedPreferencesMaganger.getDeviceToken(app));
        Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "jpush-id-1");
        new MyJPushReceiver().onReceive(app, registered);
        assertEquals("jpush-id-1", SharedPreferencesMaganger.getPushRegid(app, "PUSH_REGID_JI"));
        assertTrue(SharedPreferencesMaganger.isUpdatePushToken(app));

        // Building the main screen is what starts the token upload.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // pause() always returns true, so it only sleeps 100 ms before each look at the back end.
        LoggedIn.waitFor(() -> pause() && "jpush-id-1".equals(backend.pushToken(LoggedIn.ACCOUNT, "jpush")));
        assertEquals("fcm-token-1", backend.pushToken(LoggedIn.ACCOUNT, "google"));
        // The pending flag is cleared once the upload succeeds.
        assertFalse(SharedPreferencesMaganger.isUpdatePushToken(app));
        // The same id again is nothing new to report.
        new MyJPushReceiver().onReceive(app, registered);
        assertFalse(SharedPreferencesMaganger.isUpdatePushToken(app));
    }

    @Test
    public void keptPushesAreAcknowledgedWhenTheMainScreenShows() {
        new MyFCMService().onMessageReceived(fcm("1"));
        assertEquals(1, new PushDao(app).getAllPushInfo().size());

        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Acknowledging the kept pushes removes them from the local store.
        LoggedIn.waitFor(() -> pause() && new PushDao(app).getAllPushInfo().isEmpty());
        assertTrue(new PushDao(app).getAllPushInfo().isEmpty());
    }

    /** Lets the app's HTTP threads run between two looks at the database. */
    private static boolean pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** An FCM data message as the camera cloud sends it (without an event when event is null). */
    private static RemoteMessage fcm(String event) {
        Bundle data = new Bundle();
        data.putString("device_uid", UID);
        if (event != null) {
            data.putString("event", event);
        }
        // The timestamp and other fields are fixed, so messages differ only by event.
        data.putString("timestamp", "1700000000");
        data.putString("device_name", "Garden");
        data.putString("battray", "15");
        data.putString("zone_id", "0");
        // RemoteMessage takes the bundle as its data payload.
        return new RemoteMessage(data);
    }
}
