/*
 * Drives AdvancedSettingActivity in Robolectric against a SimulatedCamera taken from CameraNetwork
 * by UID, and, in some tests, a BackendStandIn the app is pointed at. Each test seeds the camera's
 * settings map or records, puts the UID on CameraList, opens the screen and waits until the mode
 * row reads SC-100, which is how the tests know the camera's status has arrived. The test then
 * taps rows by their visible text through Taps, drives any dialog or picker screen that opens, and
 * checks both the UI and the camera's settings map. tearDown tears the screen down and empties
 * CameraList, so no camera from one test is on the list in the next.
 */
package com.cysatec.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.bean.WifiInfo;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The advanced settings of a camera on the list, against the camera stand-in: what the camera
 * reports (and only the camera's rows), SD card format, the firmware check, a 4G camera's carrier
 * and the time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingActivityTest {
    /**
     * The fixed UID under which CameraNetwork hands out the simulated camera and under which
     * CameraList lists it.
     */
    private static final String UID = "SCAM-000201";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Held in a field so tearDown can close whichever screen a test opened; it stays null in a
     * test that never builds the advanced settings.
     */
    private ActivityController<AdvancedSettingActivity> screen;

    @After
    public void tearDown() {
        // The null check covers the carrier-picker test, which never opens this screen.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Emptying the list matters for theCarrierPickerOfACameraNoLongerOnThePhoneClosesAtOnce,
        // which relies on the UID not being listed.
        CameraList.clear();
    }

    /** Opens the screen as the live view does, and waits until it shows what the camera reports. */
    private AdvancedSettingActivity open() {
        // setup() runs create, start and resume, so the screen has already started talking to the
        // camera when this returns.
        screen = Robolectric.buildActivity(AdvancedSettingActivity.class,
                new Intent(context, AdvancedSettingActivity.class).putExtra("dev_uid", UID)).setup();
        AdvancedSettingActivity settings = screen.get();
        // The camera reports its status asynchronously, so this polls until the mode row shows
        // SC-100 instead of asserting at once.
        CameraList.await("the camera's status", () -> "SC-100".contentEquals(settings.settingModeTv.getText()));
        return settings;
    }

    @Test
    public void showsTheCamerasSettingsWithoutTheHubsRows() {
        // The last two arguments are 0 here; the 4G tests pass 1 as the fourth.
        CameraList.add(UID, "Door", 0, 0);
        AdvancedSettingActivity settings = open();
        assertTrue(Taps.shows(settings, context.getString(R.string.activity_detection)));
        // Remove and Share belong to the hub that OfflineSettingActivityTest covers, so they must
        // not appear here.
        assertFalse(Taps.shows(settings, context.getString(R.string.page26_ctxRemoveCamera)));
        assertFalse(Taps.shows(settings, context.getString(R.string.share)));
    }

    @Test
    public void formattingTheSdCardErasesItsRecords() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // One record whose first value is the current epoch second minus 600, that is ten minutes
        // ago, so the card has something for the format to erase.
        camera.records.add(new int[]{(int) (System.currentTimeMillis() / 1000) - 600, 120});
        CameraList.add(UID, "Door", 0, 0);
        AdvancedSettingActivity settings = open();
        // The total shown on the row comes from the camera before any dialog is opened.
        assertEquals("8.00 GB", settings.settingSdTv.getText().toString());

        Taps.tap(settings, context.getString(R.string.page10_btnSDCard));
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        // Kept before formatting so the same view can be checked after the camera answers.
        TextView free = card.findViewById(R.id.setting_devicefree_tv);
        assertEquals("8.00 GB", ((TextView) card.findViewById(R.id.setting_devicetotal_tv)).getText().toString());
        // The first Format button is inside the SD card dialog; it opens a confirmation dialog
        // that has its own Format button, tapped next.
        Taps.tap(card.getWindow().getDecorView(), context.getString(R.string.page26_btnFormat));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Taps.tap(confirm.getWindow().getDecorView(), context.getString(R.string.page26_btnFormat));

        String formatted = context.getString(R.string.page10_tips_format_sdcard_success);
        // The success toast is the signal that the camera finished formatting; only then are its
        // records and the free space checked.
        CameraList.await("the format", () -> formatted.equals(Toasts.latest()));
        assertTrue(camera.records.isEmpty());
        // After the format the free space equals the 8.00 GB total.
        assertEquals("8.00 GB", free.getText().toString());
    }

    @Test
    public void theFirmwareCheckAsksTheBackEndAndSaysTheCameraIsUpToDate() throws Exception {
        // The firmware check goes to the back end, so it must be running and the app pointed at it
        // before the screen opens.
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        try {
            CameraList.add(UID, "Door", 0, 0);
            AdvancedSettingActivity settings = open();
            Taps.tap(settings, context.getString(R.string.page10_u_firmware_update_prompt));
            String latest = context.getString(R.string.page10_u_firmware_update_lastversion);
            // getLatestDialog is null until some dialog has shown, hence the null check before
            // calling shows.
            CameraList.await("the answer", () -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog(), latest));
        } finally {
            // Stopping in finally keeps a failed wait from leaving the back end running for the
            // next test.
            backend.stop();
        }
    }

    @Test
    public void aFourGCamerasCarrierIsChangedToOneOfItsOthers() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // deviceType 1, together with the 1 passed to CameraList.add, is the setup this test uses
        // for a 4G camera.
        camera.settings.put("deviceType", 1);
        // Carrier ids 1, 2 and 3 are the ones the camera offers; the values beside them are only
        // data the picker receives.
        camera.carriers.put(1, 62);
        camera.carriers.put(2, 48);
        camera.carriers.put(3, 30);
        camera.settings.put("carrier", 1);
        CameraList.add(UID, "Door", 0, 1);
        AdvancedSettingActivity settings = open();
        String[] carriers = context.getResources().getStringArray(R.array.carrier);
        // Carrier id 1 is shown as carriers[0], so ids map onto the string array one below: id 2
        // is carriers[1], id 3 is carriers[2].
        assertEquals(carriers[0], settings.settingCarrierTv.getText().toString());

        Taps.tap(settings, context.getString(R.string.setting_carrier));
        // Taken from the for-result queue because the answer has to reach the settings screen
        // through receiveResult below.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<CarrierSettingActivity> carrierScreen = Robolectric.buildActivity(CarrierSettingActivity.class, picker).setup();
        CarrierSettingActivity choice = carrierScreen.get();
        // the carrier in use, then the two others the camera's SIM can use
        assertEquals(3, choice.wifiLv.getCount());
        // Row 2 is id 3 and reads carriers[2]; row 1, tapped next, is id 2.
        assertEquals(carriers[2], ((WifiInfo) choice.wifiLv.getItemAtPosition(2)).ssid);
        Taps.tapRow(choice.wifiLv, 1);
        // Robolectric does not return results between activities by itself, so the picker's result
        // intent is handed back to the settings screen here.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        carrierScreen.pause().stop().destroy();

        // Choosing row 1 sends carrier id 2, so the row should read carriers[1] and the camera
        // should hold 2.
        CameraList.await("the new carrier", () -> carriers[1].contentEquals(settings.settingCarrierTv.getText()));
        assertEquals(Integer.valueOf(2), camera.settings.get("carrier"));
    }

    @Test
    public void turningOnTheGpsThatIsOnKeepsTheCamerasOtherFlags() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // 1 << 18 is 262144.
        camera.settings.put("exFunctions1", 1 << 18); // a camera with the GPS row
        // With value 3, bits 0 and 1 are both set.
        camera.settings.put("gpsFlags", 3); // GPS shown, and bit 0 set
        CameraList.add(UID, "Door", 0, 0);
        AdvancedSettingActivity settings = open();
        Taps.tap(settings, context.getString(R.string.setting_general_showgps));
        // Tapping the GPS row starts ViewOfSettingSelect for a result, and its list offers the off
        // and on choices.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<ViewOfSettingSelect> choice = Robolectric.buildActivity(ViewOfSettingSelect.class, picker).setup();
        ListView onOff = choice.get().findViewById(R.id.setting_select_list);
        Taps.tapRow(onOff, 1); // on
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, shadowOf(choice.get()).getResultIntent());
        choice.pause().stop().destroy();

        // Nothing on screen signals completion here, so the test lets 500 ms of time pass for any
        // command to reach the camera before it checks the flags.
        CameraList.runFor(500);
        // Choosing on for a GPS that is already on must leave gpsFlags at 3 and not clear bit 1.
        assertEquals(Integer.valueOf(3), camera.settings.get("gpsFlags"));
    }

    @Test
    public void aRenameTheServerNeverGetsPutsTheNameBack() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        // The back end is started and then stopped, so the app keeps its address but every request
        // to it fails.
        backend.stop(); // the network is down
        CameraList.add(UID, "Door", 0, 0);
        AdvancedSettingActivity settings = open();
        Taps.tap(settings, context.getString(R.string.device_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog's text field is found by the current name it shows.
        EditText name = (EditText) Taps.shown(rename.getWindow().getDecorView(), "Door");
        name.setText("Gate");
        Taps.tap(rename.getWindow().getDecorView(), context.getString(R.string.ok));

        // Since the request fails, the name row has to go back to Door instead of keeping Gate.
        CameraList.await("the old name", () -> "Door".contentEquals(settings.settingNameTv.getText()));
        // Every dialog shown so far is checked, so a wait dialog left on screen after the failure
        // fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the wait", shows(dialog, context.getString(R.string.com_wait)));
        }
    }

    @Test
    public void aFourGCamerasNewMainFirmwareIsReportedAsTaken() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        try {
            // the camera runs 10.2.1.12 (model 10) and no module firmware
            backend.releaseFirmware("10", "2.1.13", "Sharper night picture", false);
            SimulatedCamera camera = CameraNetwork.camera(UID);
            camera.settings.put("deviceType", 1);
            CameraList.add(UID, "Door", 0, 1);
            // Opened by hand instead of through open() so the intent can also carry a battery
            // level of 80.
            screen = Robolectric.buildActivity(AdvancedSettingActivity.class, new Intent(context, AdvancedSettingActivity.class)
                    .putExtra("dev_uid", UID).putExtra("battery", 80)).setup();
            AdvancedSettingActivity settings = screen.get();
            CameraList.await("the camera's status", () -> "SC-100".contentEquals(settings.settingModeTv.getText()));
            Taps.tap(settings, context.getString(R.string.page10_u_firmware_update_prompt));
            // A one-element array lets the lambda keep the dialog it matched, because a lambda can
            // only capture effectively final locals.
            Dialog[] prompt = new Dialog[1];
            // Polls until the latest dialog is showing and names the new version 10.2.1.13.
            CameraList.await("the prompt", () -> ShadowDialog.getLatestDialog() != null
                    && shows(prompt[0] = ShadowDialog.getLatestDialog(), "10.2.1.13"));
            Taps.tap(prompt[0].getWindow().getDecorView(), context.getString(R.string.ok));

            // Packs the version one byte per part: 10 << 24 is 167772160, 2 << 16 is 131072, 1 <<
            // 8 is 256, plus 13, giving 167903501.
            int version = 10 << 24 | 2 << 16 | 1 << 8 | 13;
            CameraList.await("the camera on the new firmware", () -> Integer.valueOf(version).equals(camera.settings.get("firmware")));
            // once the dropped connection has been let go (5 s), the user steps out and back in,
            // which connects to the camera again
            CameraList.runFor(6000);
            // Pausing and resuming the same screen is how the test steps out and back in.
            screen.pause().resume();
            String taken = context.getString(R.string.firmware_update_success);
            // The success toast appears only once the screen has connected again and read the new
            // firmware.
            CameraList.await("the verdict", () -> taken.equals(Toasts.latest()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theCarrierPickerOfACameraNoLongerOnThePhoneClosesAtOnce() {
        // The UID was never added to CameraList, so the picker has no camera to work with.
        ActivityController<CarrierSettingActivity> picker = Robolectric.buildActivity(CarrierSettingActivity.class,
                new Intent(context, CarrierSettingActivity.class).putExtra("uid", UID)).setup();
        // The picker finishes during setup instead of showing an empty list.
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }

    @Test
    public void theTimeZoneSyncLeavesThePhonesZoneOnTheCamera() {
        TimeZone phone = TimeZone.getDefault();
        // The default time zone is global to the JVM, which is why the finally block puts the
        // phone's own zone back.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            SimulatedCamera camera = CameraNetwork.camera(UID);
            CameraList.add(UID, "Door", 0, 0);
            AdvancedSettingActivity settings = open();
            Taps.tap(settings, context.getString(R.string.sync_time_zone));
            // Tokyo is UTC+9 with no daylight saving, so the camera should store 9.
            CameraList.await("the phone's zone on the camera", () -> Integer.valueOf(9).equals(camera.settings.get("timeZone")));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /**
     * True only for a dialog still showing whose window has some text that contains the given
     * string.
     */
    private static boolean shows(Dialog dialog, String text) {
        return dialog.isShowing() && !ShadowView.innerText(dialog.getWindow().getDecorView()).isEmpty()
                && ShadowView.innerText(dialog.getWindow().getDecorView()).contains(text);
    }
}
