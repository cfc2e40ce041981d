/*
 * Drives OfflineSettingActivity, the settings hub opened for a device, with a signed-in user whose
 * account LoggedIn sets up on a BackendStandIn before each test. setUp starts that back end, binds
 * the UID under the name Door and lists the camera on CameraList, so every test begins with the
 * device known to the account and to the phone. Tests open the hub, tap rows by their text through
 * Taps, and check what it shows, what it starts, and what the back end and the phone's
 * DeviceManager and DeviceDatabase hold afterwards. tearDown closes the hub, clears CameraList and
 * stops the back end.
 */
package com.cysatec.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.cache.DeviceDatabase;
import app.net.ApiClient;

import cn.sylato.activity.MainActivity;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;
import com.sylato.alexa.alexaoauth2.LinkActivity;

import java.io.InputStream;
import java.net.URL;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The settings hub a device row's gear opens, for a signed-in user: its rows, linking Alexa, and
 * deleting the device.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSettingActivityTest {
    /**
     * A UID distinct from the other test classes' cameras.
     */
    private static final String UID = "SCAM-000401";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The instance LoggedIn.start returns, kept so tests can change its device records and
     * tearDown can stop it.
     */
    private BackendStandIn backend;
    private ActivityController<OfflineSettingActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Started first, because bind registers the device with this back end.
        backend = LoggedIn.start();
        LoggedIn.bind(UID, "Door");
        CameraList.add(UID, "Door", 0, 0);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        CameraList.clear();
        // Stopped last, after the screen has been destroyed.
        backend.stop();
    }

    private OfflineSettingActivity open() {
        screen = Robolectric.buildActivity(OfflineSettingActivity.class,
                new Intent(context, OfflineSettingActivity.class).putExtra("dev_uid", UID)).setup();
        // No waiting here: the hub's rows are there once setup returns, and tests that need data
        // from the back end wait for it themselves.
        return screen.get();
    }

    @Test
    public void showsItsOwnRowsAndNoneOfTheCamerasLiveSettings() {
        OfflineSettingActivity hub = open();
        // Share and cloud storage are the hub's own rows, which the advanced settings screen
        // lacks.
        assertTrue(Taps.shows(hub, context.getString(R.string.share)));
        assertTrue(Taps.shows(hub, context.getString(R.string.my_cloud_save)));
        // Rows that need the live camera, such as detection, video flip and SD card, must not
        // appear on the hub.
        for (int row : new int[]{R.string.activity_detection, R.string.page10_txtVideoFlip, R.string.page10_btnSDCard}) {
            assertFalse(context.getString(row), Taps.shows(hub, context.getString(row)));
        }
    }

    @Test
    public void theAlexaRowOfACameraSetUpWithAlexaLinksTheAccount() {
        // Marks the device on the back end as set up with Alexa before the phone loads it.
        backend.alexaOn(UID);
        // on a phone that has not listed the camera yet, the main screen lists it as the back end has it
        DeviceManager.devices.clear();
        // Clearing both the in-memory list and the database forces MainActivity to load the device
        // again from the back end.
        new DeviceDatabase(context).clearDevices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        // Waits until the reloaded device carries alexaStatus 1, since that comes back from the
        // back end asynchronously.
        CameraList.await("the camera's Alexa status", () -> DeviceManager.getDevice(UID) != null
                && DeviceManager.getDevice(UID).deviceInfo.alexaStatus == 1);
        OfflineSettingActivity hub = open();
        Taps.tap(hub, context.getString(R.string.link_alexa));
        Intent[] link = new Intent[1];
        // The assignment inside the lambda keeps the started intent; the one-element array is
        // needed because a lambda can only capture effectively final locals.
        CameraList.await("the link's return page", () -> (link[0] = shadowOf(hub).getNextStartedActivity()) != null);
        // the phone hands the return link to the app that declares it
        assertEquals(LinkActivity.class.getName(), context.getPackageManager().resolveActivity(link[0], 0).activityInfo.name);
        ActivityController<LinkActivity> page = Robolectric.buildActivity(LinkActivity.class, link[0]).setup();
        // The text is compared exactly as the page sets it.
        assertEquals("sucessed", ((TextView) page.get().findViewById(R.id.textView2)).getText().toString());
        Taps.tap(page.get(), context.getString(R.string.done));
        // Tapping done should finish the page.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // The main screen built for this test is torn down here, because tearDown only knows about
        // the hub.
        main.pause().stop().destroy();
    }

    @Test
    public void aPaidCamerasHubShowsItsPlanAndItsModelsHelpVideo() throws Exception {
        // An in-car camera, whose hub links its model's help video; the test alone pays for its plan.
        DeviceManager.getDevice(UID).deviceInfo.incar = 1;
        // The back end's record for the device, whose cloud plan fields the hub reads.
        BackendStandIn.Device camera = backend.device(UID);
        camera.cloudPaid = true;
        // Both bounds are epoch seconds.
        camera.cloudFrom = 1735689600; // 2025-01-01
        camera.cloudUntil = 1767139200; // 2025-12-31
        // The expected bytes are read from a test resource; readAllBytes needs Java 9 or later.
        byte[] video = OfflineSettingActivityTest.class.getResourceAsStream("/cn/sylato/mv/ui/main/recording.mp4").readAllBytes();
        // The first argument is 0 because the bind named no model.
        backend.addHelpVideo(0, video); // the model the cloud has for it (the bind named none)
        OfflineSettingActivity hub = open();
        // The plan period and the help-video row both come from the back end, so the test polls
        // until both are shown.
        LoggedIn.waitFor(() -> Taps.shows(hub, "2025/01/01 - 2025/12/31") && Taps.shows(hub, context.getString(R.string.video_guide)));

        Taps.tap(hub, context.getString(R.string.video_guide));
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Fetches the URL the hub opened and compares it byte for byte with what was registered;
        // try-with-resources closes the stream.
        try (InputStream served = new URL(opened.getDataString()).openStream()) {
            assertArrayEquals(video, served.readAllBytes());
        }
    }

    @Test
    public void deletingTheDeviceTakesItOffTheAccountAndThePhone() {
        OfflineSettingActivity hub = open();
        Taps.tap(hub, context.getString(R.string.page26_ctxRemoveCamera));
        // The confirmation dialog is the latest shown after tapping remove.
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.ok));
        // Deleting goes through the back end, so the test waits for the hub to finish instead of
        // checking at once.
        CameraList.await("the screen to close", hub::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        // The device must be gone from the in-memory list and from the database.
        assertNull(DeviceManager.getDevice(UID));
        assertNull(new DeviceDatabase(context).getDevice(UID));
        // Asks the back end for the account's device list through the app's own ApiClient and
        // parses the reply with Gson.
        DeviceListJsonV2Bean list = new Gson().fromJson(
                LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).toString(), DeviceListJsonV2Bean.class);
        // Either form of an empty list, null items or none, counts as removed.
        assertTrue(list.getData().getItems() == null || list.getData().getItems().isEmpty());
    }
}
