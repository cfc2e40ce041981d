/*
 * Opens the setting screens that the advanced settings lead to and checks that what each one sends
 * ends up in the SimulatedCamera's settings map. Before each test the camera gets a firmware value
 * and function bits, is listed, and AdvancedSettingActivity is opened and waited on until its mode
 * row reads SC-100. tap and opened follow the intent a row starts, pause the settings as Android
 * would, and build that screen into the screen field, which tearDown destroys before the settings.
 * Some tests swap in another camera by destroying the settings and calling open with another UID.
 * Helpers find a screen's own latest dialog and drag a NumberPicker as a finger would.
 */
package com.cysatec.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;

import cn.sylato.bean.PirTime;

import cn.sylato.bean.WifiInfo;
import cn.sylato.widget.RectView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.cysatec.fragment.MainCameraFragment;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The setting screens that the advanced settings open, each against the camera stand-in: the
 * camera keeps what the screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * The main camera of this class; a few tests add their own cameras with other UIDs.
     */
    private static final String UID = "SCAM-000301";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test fetches the camera for UID afresh
     * before openTheAdvancedSettings seeds it.
     */
    private final SimulatedCamera camera = CameraNetwork.camera(UID);
    /**
     * Always built by open; tearDown destroys it without a null check.
     */
    private ActivityController<AdvancedSettingActivity> settings;
    /**
     * The screen under test, if any; tearDown destroys it before the settings.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void openTheAdvancedSettings() {
        camera.settings.put("firmware", 0x00020758); // 2.7.88
        // a camera with a volume and Wi-Fi settings (function bits 20 and 10), whose rows show them
        camera.settings.put("functions", 1 << 20 | 1 << 10);
        CameraList.add(UID, "Door", 0, 0);
        open(UID);
    }

    private void open(String uid) {
        settings = Robolectric.buildActivity(AdvancedSettingActivity.class,
                new Intent(context, AdvancedSettingActivity.class).putExtra("dev_uid", uid)).setup();
        // The camera's status arrives asynchronously; the mode row reading SC-100 is taken as the
        // sign that it has.
        CameraList.await("the camera's status", () -> "SC-100".contentEquals(settings.get().settingModeTv.getText()));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Destroyed after the screen it opened, matching the order of the stack.
        settings.pause().stop().destroy();
        CameraList.clear();
    }

    /** Taps the row of the advanced settings and opens the screen it starts. */
    private <T extends Activity> T tap(int row, Class<T> expected) {
        Taps.tap(settings.get(), context.getString(row));
        return opened(expected);
    }

    /** Opens the screen the advanced settings started. */
    private <T extends Activity> T opened(Class<T> expected) {
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        // Fails early if the row started some other screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Paused first, as Android pauses the caller before the new activity resumes.
        settings.pause();
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        // Stored so tearDown closes it even if the test fails.
        screen = controller;
        return controller.get();
    }

    @Test
    public void theVolumeScreenSetsTheCamerasMicrophoneAndSpeaker() {
        VolSettingActivity vol = tap(R.string.volume, VolSettingActivity.class);
        vol.inSeekBar.setProgress(7);
        vol.outSeekBar.setProgress(3);
        Taps.tap(vol, context.getString(R.string.ok));
        // The success toast shows that the camera answered; only then are its values and the
        // screen's labels checked.
        CameraList.await("the camera's answer", () -> context.getString(R.string.device_audioset_success).equals(Toasts.latest()));
        assertEquals(Integer.valueOf(7), camera.settings.get("inputVolume"));
        assertEquals(Integer.valueOf(3), camera.settings.get("outputVolume"));
        // The labels beside the bars must show the values that were sent.
        assertEquals("7", vol.inTv.getText().toString());
        assertEquals("3", vol.outTv.getText().toString());
    }

    @Test
    public void theGSensorScreenSetsTheDrivingAndParkingSensitivity() {
        // an in-car camera (function bit 31), whose settings have the G-sensor's row
        SimulatedCamera car = CameraNetwork.camera("SCAM-000302");
        // In a Java int 1 << 31 is the sign bit, so the value is Integer.MIN_VALUE, -2147483648.
        car.settings.put("functions", 1 << 31);
        CameraList.add(car.uid, "Car", 0, 0);
        // The settings opened for UID are destroyed before a second one is opened for the car.
        settings.pause().stop().destroy();
        open(car.uid);
        GsSettingActivity gs = tap(R.string.gsensor_sensitivity, GsSettingActivity.class);
        gs.DrivingSeekBar.setProgress(4);
        gs.parkingSeekBar.setProgress(2);
        Taps.tap(gs, context.getString(R.string.ok));
        // Waits on parking, then checks driving, which was sent in the same OK.
        CameraList.await("the camera keeping it", () -> Integer.valueOf(2).equals(car.settings.get("parkingSensitivity")));
        assertEquals(Integer.valueOf(4), car.settings.get("drivingSensitivity"));
    }

    @Test
    public void theDetectionScreenSetsThePirSensitivity() {
        // the row with the camera's PIR level, named for the screen it opens
        Taps.tap(settings.get(), context.getString(R.string.activity_detection));
        PirSettingActivity pir = opened(PirSettingActivity.class);
        Taps.tap(pir, context.getString(R.string.high));
        // High is stored as 3 and low as 1.
        CameraList.await("the camera keeping it", () -> Integer.valueOf(3).equals(camera.settings.get("pir")));
        Taps.tap(pir, context.getString(R.string.low));
        CameraList.await("the camera keeping it", () -> Integer.valueOf(1).equals(camera.settings.get("pir")));
    }

    @Test
    public void theScheduleTakesTheTimePickedInItsDialogToTheCamera() {
        Taps.tap(settings.get(), context.getString(R.string.setting_pir_set_active_time_record));
        DefenceSettingActivity schedule = opened(DefenceSettingActivity.class);
        // its own wait dialog: the settings screen behind it may show one later
        Dialog reading = latestOf(schedule);
        CameraList.await("the camera's schedule", () -> !reading.isShowing());

        Taps.tap(schedule, context.getString(R.string.add));
        Taps.tap(schedule, context.getString(R.string.setting_pir_active_start));
        Dialog time = latestOf(schedule);
        // Both wheels belong to the time dialog that the start row opened.
        pick(time.findViewById(R.id.number_picker_start_hour), 6);
        pick(time.findViewById(R.id.number_picker_end_hour), 24);
        Taps.tap(time.getWindow().getDecorView(), context.getString(R.string.ok));
        // OK must close the time dialog before the day and the schedule's own OK are tapped.
        assertFalse(time.isShowing());
        Taps.tap(schedule, context.getString(R.string.mon));
        Taps.tap(schedule, context.getString(R.string.ok));

        // the camera keeps the period, and the list shows it as the camera reads it back
        CameraList.await("the camera's schedule", () -> Taps.shows(schedule, "06:00-24:00 "));
    }

    @Test
    public void theSettingsStillHearTheCameraOnceTheScheduleCloses() {
        Taps.tap(settings.get(), context.getString(R.string.setting_pir_set_active_time_record));
        DefenceSettingActivity schedule = opened(DefenceSettingActivity.class);
        Dialog reading = latestOf(schedule);
        CameraList.await("the camera's schedule", () -> !reading.isShowing());
        // back, as Android does it: the settings resume before the schedule is destroyed
        schedule.back(null);
        screen.pause();
        settings.resume();
        screen.stop().destroy();
        // Cleared so tearDown does not destroy the schedule a second time.
        screen = null;

        // Formatting the SD card needs the camera to answer the settings screen, which shows it
        // still gets the camera's replies.
        Taps.tap(settings.get(), context.getString(R.string.page10_btnSDCard));
        // The SD card dialog's Format button opens a confirmation dialog with its own Format
        // button.
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.page26_btnFormat));
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.page26_btnFormat));
        String formatted = context.getString(R.string.page10_tips_format_sdcard_success);
        CameraList.await("the format", () -> formatted.equals(Toasts.latest()));
    }

    @Test
    public void aTaskAfterAnEmptyRecordIsSwitchedOffInItsOwnRecord() {
        // another phone left the camera's first record empty and set the second: Mondays 08:00-18:00
        PirTime day = new PirTime();
        day.startHour = 8;
        day.endHour = 18;
        day.valid = 1;
        // Set through the app's record controller for UID before the schedule screen opens, so the
        // screen reads it back from the camera.
        MainCameraFragment.findDevice(UID).recordController.setPirSchedule(1, 1 << 1, 1, Collections.singletonList(day), true);
        Taps.tap(settings.get(), context.getString(R.string.setting_pir_set_active_time_record));
        DefenceSettingActivity schedule = opened(DefenceSettingActivity.class);
        // The schedule has to show Monday's period before its switch can be tapped.
        CameraList.await("the camera's schedule", () -> Taps.shows(schedule, "08:00-18:00 "));

        ((CheckBox) schedule.taskLv.getChildAt(0).findViewById(R.id.alarm_cb)).performClick();
        Dialog saving = latestOf(schedule);
        CameraList.await("the camera's schedule", () -> !saving.isShowing());
        // the one task, now off, and no copy of it in the empty record
        assertEquals(1 + schedule.taskLv.getFooterViewsCount(), schedule.taskLv.getAdapter().getCount());
        assertTrue(Taps.shows(schedule, context.getString(R.string.setting_pir_active_time_close)));
    }

    @Test
    public void aSettingScreenOpenedForACameraNoListKnowsCloses() {
        settings.pause();
        // Each listed screen is opened for a UID that the list does not hold.
        for (Class<? extends Activity> kind : Arrays.asList(GsSettingActivity.class, VolSettingActivity.class,
                RectSettingActivity.class, DefenceSettingActivity.class)) {
            // Both extras are set so the check holds whichever key a screen reads.
            Intent intent = new Intent(context, kind).putExtra("uid", "SCAM-000399").putExtra("dev_uid", "SCAM-000399");
            // only created: Android starts and resumes no activity that finished in onCreate
            ActivityController<? extends Activity> unknown = Robolectric.buildActivity(kind, intent).create();
            assertTrue(kind.getSimpleName() + " stayed open", unknown.get().isFinishing());
            // destroy after create only, without start or resume, mirrors Android for an activity
            // that finished in onCreate.
            unknown.destroy();
        }
    }

    /** The dialog that the screen showed last. */
    private static Dialog latestOf(Activity screen) {
        // Stays null if the screen has shown no dialog.
        Dialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity, so the base context is compared with the
            // screen by identity; later matches replace earlier ones, so the last shown is
            // returned.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                latest = dialog;
            }
        }
        return latest;
    }

    /** Drags the wheel slowly, as a finger does, until it shows the value, and lets go. */
    private static void pick(NumberPicker wheel, int value) {
        long down = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // dragging up counts up; a value in the upper half is nearer down, round past the lowest
        float step = value > (wheel.getMinValue() + wheel.getMaxValue()) / 2 ? 2 : -2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        long time = down;
        // Moves 2 px every 100 ms of event time until the wheel's value matches.
        for (int moves = 0; wheel.getValue() != value; moves++) {
            // Stops after 1000 moves, 2000 px, so a wheel that never reaches the value fails
            // instead of looping forever.
            assertTrue("the wheel never showed " + value, moves < 1000);
            time += 100;
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts the finger 100 ms after the last move, at the same point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theWifiScreenMovesTheCameraToAnotherNetworkInReach() {
        // The camera starts on HomeNet and also sees Garden, so the list is expected to hold two
        // networks.
        camera.ssid = "HomeNet";
        camera.networksAround.add("Garden");
        WifiSettingActivity wifi = tap(R.string.setting_wifi, WifiSettingActivity.class);
        CameraList.await("the networks the camera sees", () -> wifi.wifiLv.getAdapter().getCount() == 2);
        // The order of the two networks isn't fixed, so Garden's row is looked up.
        int garden = "Garden".equals(((WifiInfo) wifi.wifiLv.getAdapter().getItem(0)).ssid) ? 0 : 1;
        Taps.tapRow(wifi.wifiLv, garden);
        wifi.keyEt.setText("garden-key");
        Taps.tap(wifi, context.getString(R.string.ok));
        // The camera has to switch before the screen drops the connection.
        CameraList.await("the camera on the new network", () -> "Garden".equals(camera.ssid));
        // 5 s after OK the screen drops the connection and connects again; let that happen here
        CameraList.runFor(5000);
        // Logged in again means the app reached the camera on its new network.
        CameraList.await("the app connected again", () -> MainCameraFragment.findDevice(UID).isLoggedIn());
    }

    @Test
    public void theAreaScreenSavesTheAlarmAreaOnTheCamera() {
        RectSettingActivity area = openArea();
        // Skipping the guide first, since the fill button is used only after it.
        Taps.tap(area, context.getString(R.string.guide_tip_skip));
        // A clone so that later changes to the returned array cannot change the snapshot.
        byte[] before = area.rectView.getRectData().clone();
        Taps.tap(area, context.getString(R.string.fill));
        byte[] filled = area.rectView.getRectData().clone();
        assertFalse("filling changed nothing", Arrays.equals(before, filled));
        Taps.tap(area, context.getString(R.string.yes));
        // Lets 500 ms pass for the save to reach the camera before the screen is torn down.
        CameraList.runFor(500);
        screen.pause().stop().destroy();

        // Opening the editor again reads the grid back from the camera, so equality shows the
        // camera kept it.
        RectSettingActivity again = openArea();
        assertArrayEquals(filled, again.rectView.getRectData());
    }

    @Test
    public void theBackKeyKeepsTheAreaScreenWhileItsEditsAreUnsaved() {
        RectSettingActivity area = openArea();
        Taps.tap(area, context.getString(R.string.guide_tip_skip));
        Taps.tap(area, context.getString(R.string.fill));
        // Both down and up are sent, as a real key press delivers them.
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With unsaved edits, back shows a tip and the screen stays open.
        assertEquals(context.getString(R.string.setting_alarm_area_change_tip), Toasts.latest());
        assertFalse(area.isFinishing());
    }

    @Test
    public void theAreaScreenWorksAtOnceOnceItsGuideWasSeen() {
        // With rect_guide set the guide is treated as seen, so fill can be tapped without
        // skipping.
        CacheDoubleUtils.getInstance().put("rect_guide", true);
        try {
            RectSettingActivity area = openArea();
            byte[] before = area.rectView.getRectData().clone();
            Taps.tap(area, context.getString(R.string.fill));
            assertFalse("filling changed nothing", Arrays.equals(before, area.rectView.getRectData()));
        } finally {
            // Removed in finally so later tests see the guide again.
            CacheDoubleUtils.getInstance().remove("rect_guide");
        }
    }

    @Test
    public void theAreaScreensPadTurnsACameraWithSpeedLevelZeroOnATap() {
        // a pan/tilt camera (function bit 2); the stand-in reports speed level 0, so the pad takes taps
        SimulatedCamera ptz = CameraNetwork.camera("SCAM-000303");
        // 1 << 2 is 4.
        ptz.settings.put("functions", 1 << 2);
        CameraList.add(ptz.uid, "Gate", 0, 0);
        settings.pause().stop().destroy();
        open(ptz.uid);
        // Paused as Android would before the area screen starts on top.
        settings.pause();
        screen = Robolectric.buildActivity(RectSettingActivity.class,
                new Intent(context, RectSettingActivity.class).putExtra("dev_uid", ptz.uid)).setup();
        Taps.tap(screen.get(), context.getString(R.string.guide_tip_skip));
        Taps.tap(screen.get(), context.getString(R.string.ptz));
        Taps.tap(screen.get(), context.getString(R.string.ptz_left));
        // The test expects the camera to hold 6 in its ptz setting after a left tap.
        CameraList.await("the camera turning left", () -> Integer.valueOf(6).equals(ptz.settings.get("ptz")));
    }

    @Test
    public void aGridWhoseCellsDoNotFillWholeBytesIsSavedWithItsLastCells() {
        // Built directly, with no screen around it, using the settings activity only as a context.
        RectView grid = new RectView(settings.get());
        // Laid out at 300 by 300 so the view has a size to work with.
        grid.layout(0, 0, 300, 300);
        // a 3 x 3 grid as a camera sends it, its ninth cell (bit 0 of the second byte) selected
        byte[] sent = new byte[304];
        sent[1] = 1;
        grid.init(0, 3, 3, 16, 0, 9, sent);
        // The ninth cell must survive in byte 1, even though it does not fill the byte.
        assertEquals(1, grid.getRectData()[1]);
    }

    /** The area editor as the detection screen opens it, once it shows the camera's grid. */
    private RectSettingActivity openArea() {
        // Paused first, as Android pauses the screen below before another resumes.
        settings.pause();
        ActivityController<RectSettingActivity> controller = Robolectric.buildActivity(RectSettingActivity.class,
                new Intent(context, RectSettingActivity.class).putExtra("dev_uid", UID)).setup();
        screen = controller;
        RectSettingActivity area = controller.get();
        // The grid comes from the camera, so the test polls until the view reports itself
        // initialised.
        CameraList.await("the camera's grid", () -> area.rectView.isInit);
        return area;
    }

    @Test
    public void theLogUploadScreenSendsTheChosenChannelToTheCamera() {
        // no row leads here; the screen is opened as its intent names it
        settings.pause();
        // The screen reads its camera from the uid extra.
        ActivityController<UploadLogSettingActivity> controller = Robolectric.buildActivity(UploadLogSettingActivity.class,
                new Intent(context, UploadLogSettingActivity.class).putExtra("uid", UID)).setup();
        screen = controller;
        UploadLogSettingActivity upload = controller.get();
        Taps.tap(upload, context.getString(R.string.amazon_web_services));
        Taps.tap(upload, context.getString(R.string.ok));
        // The camera should keep 1 for the Amazon Web Services choice.
        CameraList.await("the camera keeping it", () -> Integer.valueOf(1).equals(camera.settings.get("logUpload")));
    }
}
