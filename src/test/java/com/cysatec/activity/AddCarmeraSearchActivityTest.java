package com.cysatec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.cache.DeviceDatabase;
import app.net.ApiClient;

import cn.sylato.activity.adddevice.AddCameraSearchFailInfoActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import device.CameraDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;

/**
 * Waiting for the camera: on Wi-Fi the phone hands the network to a camera in setup mode (by the
 * Wi-Fi config library and by sound), the camera comes online, takes its new password and is
 * bound to the account; a 4G camera is reached by its UID and default password.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCarmeraSearchActivityTest {
    private static final String UID = "SCAM-000002";
    private static final int[] TONES = {4000, 4150, 4300, 4450, 4600, 4750, 4900, 5050, 5200, 5350, 5500, 5650, 5800,
            5950, 6100, 6250, 6400, 6550, 6700};
    private BackendStandIn backend;
    private final StringBuffer heard = new StringBuffer();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> heard.append(symbol(data));
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void tearDown() {
        // a search screen left open goes on sounding its network into the next test
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        ShadowAudioTrack.removeAudioDataListener(speaker);
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void aCameraInSetupModeJoinsTheNetworkAndIsBoundToTheAccount() throws Exception {
        CameraNetwork.camera(UID).setupMode = true;
        CameraNetwork.accessPoint("HomeNet", "secret123");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = searchFor("HomeNet", "secret123");
        String token = intent.getStringExtra("token");
        AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, intent);
        // the phone sounds the network before the screen's clock runs on to the bind, which stops the sound
        LoggedIn.waitFor(() -> heard.length() > 0);

        runUntil(() -> dialogText(R.id.text_title) != null, 30);
        assertEquals(search.getString(R.string.add_camera_success), dialogText(R.id.text_title));
        // The camera took the password the app made for it; the account and the phone know it too.
        String password = CameraNetwork.camera(UID).password;
        assertEquals(16, password.length());
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(app, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(UID, bound.getString("device_uid"));
        assertEquals("Garden", bound.getString("device_name"));
        assertEquals(password, bound.getString("device_pwd"));
        CameraDevice saved = new DeviceDatabase(app).getDevice(UID);
        assertEquals(password, saved.deviceInfo.viewPassword);
        // The bind's 15 s timeout ended with the reply: no failure dialog follows (the wait spans
        // about 40 s of the screen's clock).
        runUntil(() -> !search.getString(R.string.add_camera_success).equals(dialogText(R.id.text_title)), 4);
        assertEquals(search.getString(R.string.add_camera_success), dialogText(R.id.text_title));

        // The same network went out as sound: each length as one character ('0' + length), the
        // Wi-Fi config socket's port and address, then the zone with the token's first hex digit,
        // and the rest of the token.
        // The player repeats the message; the first time through is read.
        String sent = new String(hexToBytes(heard.toString()), "UTF-8");
        assertTrue(sent, sent.startsWith("7HomeNet9secret123"));
        assertTrue(sent, sent.substring("7HomeNet9secret123".length() + 12)
                .startsWith((char) ((3 << 4) | Character.digit(token.charAt(0), 16)) + token.substring(1)));
    }

    @Test
    public void aCameraThatCannotJoinTheNetworkEndsOnTheFailureReport() throws Exception {
        CameraNetwork.camera(UID).setupMode = true;
        CameraNetwork.accessPoint("HomeNet", "secret123");
        // A network out of the camera's reach, then a wrong password: the report gives the camera's reason.
        Object[][] cases = {{"CafeNet", "secret123", R.string.add_fail_info_tip_1_a, "network"},
                {"HomeNet", "secret12", R.string.add_fail_info_tip_2, "password"}};
        for (Object[] c : cases) {
            AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, searchFor((String) c[0], (String) c[1]));
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null, 20);
            assertEquals(AddCameraSearchFailInfoActivity.class.getName(), next[0].getComponent().getClassName());
            AddCameraSearchFailInfoActivity report = open(AddCameraSearchFailInfoActivity.class, next[0]);
            String reason = report.infoTv.getText().toString();
            assertEquals(report.getString((Integer) c[2]), reason);
            assertTrue(reason, reason.contains((String) c[3]));
            assertEquals(UID, report.uidTv.getText().toString());
        }
        assertTrue(CameraNetwork.camera(UID).setupMode);
    }

    @Test
    public void aWiFiCameraThatNeverBindsEndsOnTheHelpDialogAfterThreeMinutes() throws Exception {
        // No camera is in setup mode: every poll of the add request says "not bound yet".
        CameraNetwork.accessPoint("HomeNet", "secret123");
        AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, searchFor("HomeNet", "secret123"));
        // three minutes of polling on the screen's clock
        runUntil(() -> dialogText(R.id.text_title) != null, 40);
        assertNotNull(dialogText(R.id.text_title));
        assertTrue(dialogText(R.id.text_title), dialogText(R.id.text_title).startsWith(search.getString(R.string.tip_device_id)));
    }

    @Test
    public void aPollTheBackEndAnswersWithAnErrorLeavesTheScreenWaiting() throws Exception {
        CameraNetwork.accessPoint("HomeNet", "secret123");
        // An add request the back end does not know: each poll is answered with an error and no data.
        Intent intent = searchFor("HomeNet", "secret123").putExtra("requestId", "no-such-request");
        AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, intent);
        // about 30 s on the screen's clock: several polls
        runUntil(() -> false, 3);
        assertFalse(search.isFinishing());
        assertNull(dialogText(R.id.text_title));
    }

    @Test
    public void aFourGCameraIsReachedByItsUidAndDefaultPassword() {
        // The camera may still have either default password: the other is tried after a refusal.
        String[][] cases = {{"SCAM-000003", "admin"}, {"SCAM-000004", "DEVICE_DEFAULT_PASSWORD"}};
        for (String[] c : cases) {
            CameraNetwork.camera(c[0]).password = c[1];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarmeraSearchActivity.class)
                    .putExtra("is4G", true).putExtra("selectUID", c[0]).putExtra("pkg", 26);
            AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, intent);
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null, 20);
            assertNotNull(c[1], next[0]);
            assertEquals(AddCameraSetupActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(c[0], next[0].getStringExtra("selectUID"));
            assertEquals(c[1], next[0].getStringExtra("defaultPwd"));
        }
        // Neither works: the camera was not reset.
        CameraNetwork.camera("SCAM-000005").password = "changed-by-someone";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarmeraSearchActivity.class)
                .putExtra("is4G", true).putExtra("selectUID", "SCAM-000005").putExtra("pkg", 26);
        AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, intent);
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        assertEquals(search.getString(R.string.add_4g_noreset), dialogText(R.id.text_title));
    }

    @Test
    public void aFourGCameraOffTheNetworkHasItsLockedCardOfOursFixedAtTheEnd() {
        // Its card of ours is locked, so the camera never comes online: at 100 % the cloud unlocks the card.
        String uid = "SCAM-000006";
        CameraNetwork.camera(uid).powered = false;
        backend.serial(uid, "SN0000000000000000000006");
        backend.simCard(uid, true, true, 3072, 0, System.currentTimeMillis() / 1000 + 86400 * 30, "cmcc", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarmeraSearchActivity.class)
                .putExtra("is4G", true).putExtra("selectUID", uid).putExtra("pkg", 26);
        AddCarmeraSearchActivity search = open(AddCarmeraSearchActivity.class, intent);
        // 100 ticks of the screen's progress thread at 1.8 s of real time each
        runUntil(() -> dialogText(R.id.text_title) != null, 240);
        assertEquals("100%", search.progressText.getText().toString());
        assertEquals(search.getString(R.string.add_4g_try_recharge_tip), dialogText(R.id.text_title));
    }

    /** Opens a screen as the app starts it; it is closed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The search screen's intent for a Wi-Fi add to this network, with an add token from the back end. */
    private static Intent searchFor(String ssid, String key) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DeviceAddBean.AddToken ask = new DeviceAddBean().new AddToken();
        ask.setName("Garden");
        JSONObject granted = LoggedIn.reply(h -> ApiClient.getInstance().addDeviceToken(app, ask, h)).getJSONObject("data");
        LocalInfo place = new LocalInfo();
        place.setId(7);
        place.setZoneId(3);
        place.setCountry_code("9C");
        return new Intent(app, AddCarmeraSearchActivity.class).putExtra("ssidStr", ssid).putExtra("key", key)
                .putExtra("token", granted.getString("temp_token")).putExtra("requestId", granted.getString("request_id"))
                .putExtra("local", place).putExtra("devName", "Garden");
    }

    /** A text view of the dialog showing now, if any (the app's text dialogs: R.id.text_title, R.id.text_msg). */
    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Runs the main looper, its clock ten times faster than real time, until the condition holds:
     * the camera stand-in answers in real time, the screen's waits are on the looper clock.
     */
    public static void runUntil(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The hex digit a tone stands for: the strongest of the carrier frequencies (Goertzel). */
    private static char symbol(byte[] pcm) {
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        int n = pcm.length / 2;
        int best = 0;
        double bestPower = -1;
        for (int i = 0; i < 16; i++) {
            double coeff = 2 * Math.cos(2 * Math.PI * TONES[i] / 44100.0);
            double s1 = 0;
            double s2 = 0;
            for (int k = 0; k < n; k++) {
                double s = samples.getShort(2 * k) + coeff * s1 - s2;
                s2 = s1;
                s1 = s;
            }
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = i;
            }
        }
        return Character.forDigit(best, 16);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
