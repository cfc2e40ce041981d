/*
 * Drives an in-car camera's live view in Robolectric against a simulated camera, along with the
 * settings screens reached from it. It covers the G-sensor, the front sensor, both lens pictures,
 * snapshot, recording, sound, talk, quality and full screen. open checks that each started intent
 * names the expected screen, builds that activity and pushes its controller onto screens. tearDown
 * closes those screens newest first, stops the back end if openCar started one, and clears
 * CameraList. Two tests add the camera straight to CameraList and start LiveViewGps with its UID.
 * The other two use openCar, which logs in, adds the device through ApiClient and reaches the live
 * view by tapping its row in MainActivity.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.net.ApiClient;

import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.GsSettingActivity;
import com.cysatec.activity.settings.IncarPirSettingActivity;
import com.cysatec.fragment.MainCameraFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/** The live view of an in-car camera against the camera stand-in: its settings, G-sensor and front sensor among them. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewGpsTest {
    /**
     * UID of the one simulated camera every test here uses; each CameraNetwork.camera call with it
     * is treated as the same camera, so settings put before a screen opens are what the screen
     * later reads and what the asserts check.
     */
    private static final String UID = "SCAM-000104";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen a test opened, the newest on top. tearDown pops them in that
     * order, so a screen is destroyed before the one that started it, and peek gives the latest
     * one, which is the live view in the full-screen test.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Set only by openCar; tests that never log in leave it null, which is why tearDown checks it
     * before stopping it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in turn, as Android would take a
        // resumed activity down; skipping this would leave screens and their camera connections
        // alive into the next test.
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
        // Empties the camera list so the next test starts without this test's camera row.
        CameraList.clear();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once, naming both classes, if the screen that was tapped started some other
        // activity than the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric's setup takes the activity through create, start, resume and becoming
        // visible, so its views exist and its camera connection has begun when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.push(controller);
        return controller.get();
    }

    @Test
    public void theGSensorIsSetFromTheLiveView() {
        // An in-car camera (function bit 31 in its login block), opened as the device list opens one.
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // As an int, 1 << 31 is Integer.MIN_VALUE (-2147483648); only the top bit is set, which
        // the in-car check looks at.
        camera.settings.put("functions", 1 << 31);
        CameraList.add(UID, "Car", 0, 0);
        // The extras are the ones the device list passes: the camera's UID and a false
        // isUnlockScreen flag.
        LiveViewGps live = open(LiveViewGps.class, new Intent(context, LiveViewGps.class).putExtra("device_uid", UID)
                .putExtra("isUnlockScreen", false));
        // Waits for the first frame, so the settings button is tapped on a connected camera rather
        // than during the connect.
        CameraList.await("the picture", () -> live.getSnapshot() != null);

        Taps.tap(live, context.getString(R.string.my_setting));
        // Robolectric only records an activity the live view starts, so the test reads that intent
        // and builds the settings screen from it itself.
        AdvancedSettingActivity settings = open(AdvancedSettingActivity.class, shadowOf(live).getNextStartedActivity());
        // the rows show as the camera's status reply (961) tells what the camera is
        CameraList.await("the camera's status", () -> settings.settingVersionTv.length() > 0);
        // The G-sensor row must be shown for an in-car camera once the status reply has arrived;
        // it is only checked after the version text has filled in.
        assertEquals(View.VISIBLE, settings.settingGsRl.getVisibility());
        Taps.tap(settings, context.getString(R.string.gsensor_sensitivity));
        GsSettingActivity sensor = open(GsSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        // The two seek bars' progress values, 3 for driving and 5 for parking, are expected to
        // reach the camera unchanged when OK is tapped.
        sensor.DrivingSeekBar.setProgress(3);
        sensor.parkingSeekBar.setProgress(5);
        Taps.tap(sensor, context.getString(R.string.ok));
        CameraList.await("the camera's new G-sensor setting", () -> Integer.valueOf(3).equals(camera.settings.get("drivingSensitivity")));
        // The parking value is checked without a wait of its own, only after the driving value has
        // arrived, so both must be sent by the same OK.
        assertEquals(Integer.valueOf(5), camera.settings.get("parkingSensitivity"));
    }

    @Test
    public void theFrontSensorWatchesForMotionFromItsPanel() {
        // An in-car camera whose front radar is on and whose motion detection is off: its front
        // sensor's panel (the false alarm filter) sets it to watch for motion.
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("functions", 1 << 31);
        // With pir at 2 and motion at 0, the front sensor's row shows and motion detection starts
        // out off.
        camera.settings.put("pir", 2);
        camera.settings.put("motion", 0);
        CameraList.add(UID, "Car", 0, 0);
        LiveViewGps live = open(LiveViewGps.class, new Intent(context, LiveViewGps.class).putExtra("device_uid", UID)
                .putExtra("isUnlockScreen", false));
        CameraList.await("the picture", () -> live.getSnapshot() != null);
        Taps.tap(live, context.getString(R.string.my_setting));
        AdvancedSettingActivity settings = open(AdvancedSettingActivity.class, shadowOf(live).getNextStartedActivity());
        // Waits until the front sensor's row is on the screen, since the rows only appear once the
        // camera has said what it is.
        CameraList.await("the camera's settings", () -> Taps.shows(settings, context.getString(R.string.page10_txtMotionDetectionSetting_front)));

        Taps.tap(settings, context.getString(R.string.page10_txtMotionDetectionSetting_front));
        IncarPirSettingActivity detection = open(IncarPirSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        // The false-alarm filter is tapped first, then the front sensor's own row inside the
        // panel; it is that second tap that is expected to change the camera's motion value.
        Taps.tap(detection, context.getString(R.string.false_alarm_detection));
        Taps.tap(detection, context.getString(R.string.page10_txtMotionDetectionSetting_front));
        // The camera's motion setting must go from 0 to 3 after the two taps.
        CameraList.await("the camera's motion detection", () -> Integer.valueOf(3).equals(camera.settings.get("motion")));
    }

    /** An in-car camera's live view, opened by a tap on its row in the camera list, on both lens pictures. */
    private LiveViewGps openCar() throws Exception {
        // Grants the gallery and microphone permissions up front, so snapshot, recording and talk
        // run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        // Set before logging in, so the camera reports itself in-car from its first login block.
        CameraNetwork.camera(UID).settings.put("functions", 1 << 31);
        // Kept in the field so that tearDown stops the back end even when an assert below fails.
        backend = LoggedIn.start();
        // added as the add-device flow adds it: its password, and the in-car function bit (its dev_func)
        DeviceAddBean car = new DeviceAddBean();
        car.setDevice_uid(UID);
        car.setName("Car");
        car.setLogin_pwd(CameraNetwork.camera(UID).password);
        // As a long, 1L << 31 is 2147483648, the same top bit as the camera's int function value,
        // without the int's wrap to a negative number.
        car.setDev_func(1L << 31);
        // optInt falls back to -1, so a reply without a code fails here as well as a non-zero one.
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().addDevice(context, car, h)).optInt("code", -1));
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        // The camera list is a fragment inside MainActivity; it is found by its type because the
        // test needs its listView to tap the row.
        MainCameraFragment cameras = (MainCameraFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainCameraFragment).findFirst().get();
        CameraList.await("the camera's row", () -> Taps.shows(main, "Car"));
        // Taps the first row, the only camera on the account, which is how the user opens its live
        // view.
        Taps.tapRow(cameras.listView, 0);
        // A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // consumes the intent it returns, so it cannot be read a second time after the wait.
        Intent[] next = new Intent[1];
        CameraList.await("the live view", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        LiveViewGps live = open(LiveViewGps.class, next[0]);
        // An in-car camera has two lens pictures; both the main snapshot and the lower monitor's
        // bitmap must have arrived.
        CameraList.await("both pictures", () -> live.getSnapshot() != null && live.monitorBottom.getBitmap() != null);
        return live;
    }

    @Test
    public void bothLensesShowAndASnapshotAndARecordingAreMade() throws Exception {
        LiveViewGps live = openCar();
        // Lets a frame pass so the lens views have been laid out before their sizes and visible
        // areas are checked.
        Taps.nextFrame();
        for (View lens : new View[]{live.monitor, live.monitorBottom}) {
            // Each lens must be shown, have a part on screen, and be at least 48 dp high; at a
            // density of 1.0 that is 48 px.
            assertTrue("a lens picture is hidden", lens.isShown() && lens.getGlobalVisibleRect(new Rect()) && lens.getHeight() >= 48 * lens.getResources().getDisplayMetrics().density);
        }

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The snapshot is written to whatever stream the content resolver hands out for the image
        // row with id 1, the first row inserted here; this captures the JPEG bytes for decoding
        // below.
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> saved);
        Taps.tap(live, context.getString(R.string.guild_live_snap_tips));
        // The toast is checked with no wait, so the in-car live view must save and confirm within
        // the tap.
        assertEquals(context.getString(R.string.live_snapshot_ok), Toasts.latest());
        ContentValues entry = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("YBox_"));
        // 160 px is the width of the standard-definition picture the camera starts in, so the
        // saved file is the live frame at full size.
        assertEquals(160, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());

        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YBox");
        Taps.tap(live, context.getString(R.string.guild_live_record_tips));
        // a key frame comes every 2 s
        CameraList.runFor(3000);
        Taps.tap(live, context.getString(R.string.guild_live_record_tips));
        // The clip's name begins with the camera's UID, which tells it apart from any other file
        // in the album.
        File[] clips = album.listFiles((dir, name) -> name.startsWith("YBox_record_" + UID) && name.endsWith(".mp4"));
        assertEquals(1, clips.length);
        // Anything over 10 000 bytes means encoded frames were written, not just an MP4 header.
        assertTrue("the clip is empty", clips[0].length() > 10_000);
        // The clip must have been passed to the media scanner, or the phone's gallery would not
        // list it.
        assertTrue("the clip was not given to the gallery", ShadowMediaScannerConnection.getSavedPaths().contains(clips[0].getPath()));
    }

    @Test
    public void soundTalkQualityAndFullScreenWorkFromTheirButtons() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Counts every byte any AudioTrack writes, which measures how much of the camera's sound
        // reaches the phone's speaker.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        // The listener is registered on ShadowAudioTrack as a whole, not on one track, so the
        // finally block removes it to keep it out of other tests.
        ShadowAudioTrack.addAudioDataListener(speaker);
        // Feeds a tone to the phone's microphone, so talking has samples to send to the camera.
        LiveViewTest.hearsATone();
        try {
            // the live view opens muted; the sound button turns the camera's sound on and off
            LiveViewGps live = openCar();
            // This live view opens muted, so the first tap turns sound on and the second turns it
            // off.
            Taps.tap(live, context.getString(R.string.guild_live_voice_tips));
            CameraList.await("the camera's sound", () -> played.get() > 0);
            Taps.tap(live, context.getString(R.string.guild_live_voice_tips));
            // 300 ms lets audio already on its way drain; from then on, 500 ms with the count
            // unchanged shows that nothing more is played.
            CameraList.runFor(300);
            int muted = played.get();
            CameraList.runFor(500);
            assertEquals("sound played while muted", muted, played.get());

            SimulatedCamera camera = CameraNetwork.camera(UID);
            View mic = Taps.shown(live.getWindow().getDecorView(), context.getString(R.string.guild_live_talk_tips));
            // The touch goes straight to the mic view at (10, 10) in its own coordinates, not
            // through the window; the button talks while it is held down.
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            CameraList.await("the voice on the camera's speaker", () -> camera.speakerSamples > 0);
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            // As with sound, 300 ms lets samples in flight arrive, and the speaker's count must
            // then stay the same for 500 ms.
            CameraList.runFor(300);
            int spoken = camera.speakerSamples;
            CameraList.runFor(500);
            assertEquals("still talking after the mic was let go", spoken, camera.speakerSamples);

            Taps.tap(live, context.getString(R.string.live_sd));
            // The quality button shows the current quality; tapping it while it reads SD switches
            // to HD, whose picture is 320 px wide, twice the 160 px of SD.
            CameraList.await("the HD picture", () -> live.getSnapshot().getWidth() == 320);

            Taps.tap(live, context.getString(R.string.full_screen));
            // Full screen only requests landscape; Robolectric does not turn the phone, so the
            // test applies the new orientation itself next.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
            // the phone turns
            RuntimeEnvironment.setQualifiers("+land");
            // peek returns the live view's controller, the newest screen on the deque, and it gets
            // a configuration built from the now landscape resources.
            screens.peek().configurationChange(new Configuration(context.getResources().getConfiguration()));
            // In landscape the bottom controls are hidden so the picture can fill the screen.
            assertEquals(View.GONE, live.bottomRl.getVisibility());
            Taps.tap(live, context.getString(R.string.full_screen));
            // Tapping full screen again requests portrait.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }
}
