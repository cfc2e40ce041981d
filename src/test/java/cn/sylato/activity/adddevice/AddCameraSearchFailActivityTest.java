package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.WebActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.PreferenceUtil;
import cn.welvefen.ybox.R;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * When a camera was not found: the help walks through the camera's light states, each answer
 * leading to the next check or to what to do (a 4G camera's page: the SIM checks, and the help
 * video of the camera's model); the failure summary explains the camera's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraSearchFailActivityTest {
    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        backend.pointAppHere();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the light pictures are decoded as on a phone
    public void theChecksEndInThePairingHelpPage() throws Exception {
        AddCameraSearchFailActivity fail = Robolectric.buildActivity(AddCameraSearchFailActivity.class).setup().get();
        TextView content = fail.findViewById(R.id.content_text);
        assertEquals(fail.getString(R.string.wifi_device_set_tip_1), content.getText().toString());
        // Only the Wi-Fi page's rows show: the yes/no checks, none of the 4G page's buttons.
        assertTrue(fail.findViewById(R.id.btnYes).isShown());
        assertFalse(fail.findViewById(R.id.btnChat).isShown());
        assertFalse(fail.findViewById(R.id.btnapn).isShown());
        // The first light state is seen; none of the others.
        Taps.tap(fail, fail.getString(R.string.yes));
        int[] steps = {R.string.wifi_device_set_tip_2, R.string.wifi_device_set_tip_3, R.string.wifi_device_set_tip_4,
                R.string.wifi_device_set_tip_5, R.string.wifi_device_set_tip_6};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(fail.getString(steps[i]), content.getText().toString());
            if (i < steps.length - 1) {
                View light = fail.findViewById(R.id.image_led_status);
                assertTrue("light picture of tip " + (i + 2) + " is empty", light.getWidth() > 0 && light.getHeight() > 0);
                Taps.tap(fail, fail.getString(R.string.no));
            }
        }
        assertTrue(fail.findViewById(R.id.btnChat).isShown());
        assertFalse(fail.findViewById(R.id.btnYes).isShown());
        assertFalse(fail.findViewById(R.id.btnNo).isShown());
        // The page opens only for a tap more than half a second after the app's last guarded tap.
        Thread.sleep(600);
        Taps.tap(fail, fail.getString(R.string.wifi_device_set_tip_6));
        Intent help = shadowOf(fail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(fail.getString(R.string.pairing_url), help.getStringExtra("url"));
    }

    @Test
    public void theNetworkAndItsSavedPasswordAreShown() {
        // The phone is on HomeNet (the system names it in quotes), whose password the Wi-Fi step kept.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        PreferenceUtil.getInstance().putString("HomeNet", "secret123");

        AddCameraSearchFailActivity fail = Robolectric.buildActivity(AddCameraSearchFailActivity.class).setup().get();
        assertEquals(fail.getString(R.string.add_sonic_setupwifi_name) + ":HomeNet",
                ((TextView) fail.findViewById(R.id.wifi_tv)).getText().toString());
        assertEquals(fail.getString(R.string.add_sonic_setupwifi_password) + ":secret123",
                ((TextView) fail.findViewById(R.id.wifi_pwd_tv)).getText().toString());
    }

    @Test
    public void aFourGCameraGetsTheSimChecksAndItsModelsHelpVideo() throws Exception {
        // The 4G camera's ready screen: its light is not blue.
        ActivityController<AddCarmeraReadyActivity> ready = Robolectric.buildActivity(AddCarmeraReadyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarmeraReadyActivity.class)
                        .putExtra("is4G", true).putExtra("selectUID", "ABCDEFGHJKLMNPQRSTUV").putExtra("pmn", 3)).setup();
        Taps.tap(ready.get(), ready.get().getString(R.string.add_4g_noblue));
        AddCameraSearchFailActivity fail = Robolectric.buildActivity(AddCameraSearchFailActivity.class,
                shadowOf(ready.get()).getNextStartedActivity()).setup().get();
        // Robolectric lists it with the screens started for a result too
        shadowOf(fail).clearNextStartedActivities();
        ready.pause().stop().destroy();
        assertTrue(fail.findViewById(R.id.btnapn).isShown());
        assertFalse(fail.findViewById(R.id.btnYes).isShown());
        assertFalse(fail.findViewById(R.id.wifi_tv).isShown());
        // the help line's sentences stand a space apart
        String help = ((TextView) fail.findViewById(R.id.tv_kefu)).getText().toString();
        assertFalse(help, help.matches(".*\\.\\S.*"));

        // Help: the user scans the camera's code (model 3), and the help for that model offers its video.
        byte[] video = AddCameraSearchFailActivityTest.class.getResourceAsStream("/cn/sylato/mv/ui/main/recording.mp4").readAllBytes();
        backend.addHelpVideo(3, video);
        // A code whose model is no number is refused.
        Taps.tap(fail, fail.getString(R.string.kefu));
        shadowOf(fail).receiveResult(shadowOf(fail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "UBIA:1:ABCDEFGHJKLMNPQRSTUV:M:X"));
        assertEquals(fail.getString(R.string.add_qrcode_scan_alarm_photo), Toasts.latest());
        Taps.tap(fail, fail.getString(R.string.kefu));
        ShadowActivity.IntentForResult scan = shadowOf(fail).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(fail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "UBIA:1:ABCDEFGHJKLMNPQRSTUV:M:3"));
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.guide_btn).isShown());
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fail.getString(R.string.guide));
        Intent opened = shadowOf(fail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        try (InputStream served = new URL(opened.getDataString()).openStream()) {
            assertArrayEquals(video, served.readAllBytes());
        }
    }

    @Test
    public void aLightStateSeenShowsWhatToDoAndLeavesTheAdd() {
        // The third, fourth or fifth state is the one seen: each has its own advice.
        String[] advice = {"Move the camera closer to the router.", "Check that the router is online.",
                "Plug the camera's power adapter in firmly, or charge its battery."};
        for (int seen = 0; seen < advice.length; seen++) {
            AddCameraSearchFailActivity fail = Robolectric.buildActivity(AddCameraSearchFailActivity.class).setup().get();
            Taps.tap(fail, fail.getString(R.string.yes));
            for (int i = 0; i <= seen; i++) {
                Taps.tap(fail, fail.getString(R.string.no));
            }
            Taps.tap(fail, fail.getString(R.string.yes));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals(advice[seen], ((TextView) tip.findViewById(R.id.text_title)).getText().toString());
            Taps.tap(tip.getWindow().getDecorView(), fail.getString(R.string.ok));
            assertTrue(fail.isFinishing());
        }
    }

    @Test
    public void theFailureSummaryExplainsTheCamerasReason() {
        // The summary also reports the failure to the back end.
        Object[][] cases = {{1, "0.0.0.0", R.string.add_fail_info_tip_1_a}, {1, "gw", R.string.add_fail_info_tip_1},
                {2, "gw", R.string.add_fail_info_tip_2}, {9, "gw", R.string.try_again_later}};
        for (Object[] c : cases) {
            DeviceInfo info = new DeviceInfo();
            info.UID = "ABCDEFGHJKLMNPQRSTUV";
            info.gateway = (String) c[1];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCameraSearchFailInfoActivity.class)
                    .putExtra("reasoncode", (Integer) c[0]).putExtra("serverrspcode", 0).putExtra("info", info);
            AddCameraSearchFailInfoActivity summary = Robolectric.buildActivity(AddCameraSearchFailInfoActivity.class, intent).setup().get();
            assertEquals(summary.getString((Integer) c[2]), summary.infoTv.getText().toString());
            assertEquals(info.UID, summary.uidTv.getText().toString());
        }
    }
}
