package com.cysatec.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.cache.DeviceDatabase;
import app.net.ApiClient;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;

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
 * The settings hub a device row's gear opens, for a signed-in user: its rows, and deleting the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSettingActivityTest {
    private static final String UID = "SCAM-000401";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private ActivityController<OfflineSettingActivity> screen;

    @Before
    public void setUp() throws Exception {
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
        backend.stop();
    }

    private OfflineSettingActivity open() {
        screen = Robolectric.buildActivity(OfflineSettingActivity.class,
                new Intent(context, OfflineSettingActivity.class).putExtra("dev_uid", UID)).setup();
        return screen.get();
    }

    @Test
    public void showsItsOwnRowsAndNoneOfTheCamerasLiveSettings() {
        OfflineSettingActivity hub = open();
        assertTrue(Taps.shows(hub, context.getString(R.string.share)));
        assertTrue(Taps.shows(hub, context.getString(R.string.my_cloud_save)));
        for (int row : new int[]{R.string.night_vision, R.string.page10_txtVideoFlip, R.string.page10_btnSDCard}) {
            assertFalse(context.getString(row), Taps.shows(hub, context.getString(row)));
        }
    }

    @Test
    public void aPaidCamerasHubShowsItsPlanAndItsModelsHelpVideo() throws Exception {
        // An in-car camera, whose hub links its model's help video; the test alone pays for its plan.
        DeviceManager.getDevice(UID).deviceInfo.incar = 1;
        BackendStandIn.Device camera = backend.device(UID);
        camera.cloudPaid = true;
        camera.cloudFrom = 1735689600; // 2025-01-01
        camera.cloudUntil = 1767139200; // 2025-12-31
        byte[] video = OfflineSettingActivityTest.class.getResourceAsStream("/cn/sylato/mv/ui/main/recording.mp4").readAllBytes();
        backend.addHelpVideo(0, video); // the model the cloud has for it (the bind named none)
        OfflineSettingActivity hub = open();
        LoggedIn.waitFor(() -> Taps.shows(hub, "2025/01/01 - 2025/12/31") && Taps.shows(hub, context.getString(R.string.video_guide)));

        Taps.tap(hub, context.getString(R.string.video_guide));
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        try (InputStream served = new URL(opened.getDataString()).openStream()) {
            assertArrayEquals(video, served.readAllBytes());
        }
    }

    @Test
    public void deletingTheDeviceTakesItOffTheAccountAndThePhone() {
        OfflineSettingActivity hub = open();
        Taps.tap(hub, context.getString(R.string.page26_ctxRemoveCamera));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraList.await("the screen to close", hub::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertNull(DeviceManager.getDevice(UID));
        assertNull(new DeviceDatabase(context).getDevice(UID));
        DeviceListJsonV2Bean list = new Gson().fromJson(
                LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).toString(), DeviceListJsonV2Bean.class);
        assertTrue(list.getData().getItems() == null || list.getData().getItems().isEmpty());
    }
}
