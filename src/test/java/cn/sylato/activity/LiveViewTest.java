/*
 * Exercises each kind of live-view screen in Robolectric against simulated cameras from
 * CameraNetwork, with a logged-in back end where the screen uses the cloud. Each test sets a
 * camera's settings, adds it to CameraList, opens the screen, taps its controls and waits with
 * CameraList.await for the camera's or the screen's state to change. open and openOnCameraWifi go
 * through LiveViewTemp, read the intent it starts, and build that screen. They keep its controller
 * in screen, so tearDown can destroy it; a test that opens another screen first destroys the old
 * one or hands screen over itself. The helpers drive the window as a phone would and find a shown
 * dialog by its text.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.feedback.FeedbackActivityTest;
import cn.sylato.bean.PtzPresetInfo;
import cn.sylato.bean.json.PtzSnapUploadJson;
import cn.sylato.fragment.LiveEventListFragment;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.RectSettingActivity;

import device.CameraDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The live view of a camera on the list, against the camera stand-in (and the back-end stand-in
 * where the screen asks it): the picture of each kind of camera, SD/HD, sound, talk, snapshot and
 * recording, the SD card's events, PTZ, its presets and a cruise, light, the lock, battery and
 * signal, new firmware, the cloud list, a lifetime plan, an offline camera, a two-lens camera and
 * the camera's own Wi-Fi (its password, and only it answering there).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * UID of the camera most tests use; each call to CameraNetwork.camera with it is treated as
     * the same camera, so settings put before opening are what the screen reads.
     */
    private static final String UID = "SCAM-000101";
    /**
     * UID used for the two-lens camera, which openTwoLens sets up as a VR-8.
     */
    private static final String TWO_LENS = "SCAM-000108";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds only the last screen opened. A test that opens another screen destroys this one first
     * and sets it to null or to the new controller, so tearDown never destroys a screen twice.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        CameraList.clear();
    }

    /** Opens the live view as the device list does: through the router, with the row's UID. */
    private <T extends Activity> T open(String uid, Class<T> expected) {
        // LiveViewTemp decides which live-view screen suits the camera; the test starts it with
        // the same device_uid extra the list row gives.
        ActivityController<LiveViewTemp> router = Robolectric.buildActivity(LiveViewTemp.class,
                new Intent(context, LiveViewTemp.class).putExtra("device_uid", uid)).setup();
        // Runs whatever the router posted to the main looper, so its startActivity call has
        // happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        // The router's work ends with the intent it started, so it is destroyed before the live
        // view is built.
        router.destroy();
        // Fails with both class names if the router chose a different screen than the test expects
        // for this kind of camera.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        screen = controller;
        return controller.get();
    }

    private static Bitmap picture(Supplier<Bitmap> snapshot) {
        // The one-element array lets the lambda keep the last non-null bitmap it polled, which is
        // returned once the wait ends.
        Bitmap[] shown = new Bitmap[1];
        CameraList.await("the picture", () -> (shown[0] = snapshot.get()) != null);
        return shown[0];
    }

    /** Waits until the spinner gives way to the camera's picture, as the user does before acting. */
    private static void showsThePicture(LiveView live) {
        // Both conditions are needed: a bitmap can arrive while the spinner still shows, and the
        // spinner can go away on a failure with no bitmap at all.
        CameraList.await("the picture", () -> live.mProgressBar.getVisibility() == View.GONE && live.getSnapshot() != null);
    }

    @Test
    public void eachKindOfCameraOpensItsLiveViewWithThePicture() {
        // Each row is added with different values after the name, and the router is expected to
        // open a different screen for each: LiveView, LiveViewNew and LiveViewGps below.
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        // 160 px is the width of the standard-definition picture that all three screens start
        // with.
        assertEquals(160, picture(live::getSnapshot).getWidth());
        // The first screen is closed before the next camera is opened, and screen is set to null
        // so tearDown does not destroy it again.
        screen.pause().stop().destroy();
        screen = null;

        CameraList.add("SCAM-000102", "Split", 4, 0);
        LiveViewNew split = open("SCAM-000102", LiveViewNew.class);
        assertEquals(160, picture(split::getSnapshot).getWidth());
        // the user leaves once the screen has settled: its lower sheet is sized 400 ms after it opened
        CameraList.await("the lower sheet", () -> split.bottomRl.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
        screen.pause().stop().destroy();
        screen = null;

        CameraList.add("SCAM-000103", "Car", 0, 25);
        LiveViewGps car = open("SCAM-000103", LiveViewGps.class);
        assertEquals(160, picture(car::getSnapshot).getWidth());
    }

    @Test
    public void theQualityButtonSwitchesToHdAndBack() {
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        Taps.tap(live, context.getString(R.string.live_sd));
        CameraList.await("the HD picture", () -> live.getSnapshot().getWidth() == 320);
        // The button's label shows the current quality, so after the switch it reads HD; the next
        // tap finds it by that label.
        assertEquals(context.getString(R.string.live_hd), live.qualityBtn.getText().toString());
        Taps.tap(live, context.getString(R.string.live_hd));
        // Going back to SD halves the width again, from 320 px to 160 px.
        CameraList.await("the SD picture", () -> live.getSnapshot().getWidth() == 160);
        assertEquals(context.getString(R.string.live_sd), live.qualityBtn.getText().toString());
    }

    @Test
    public void theCamerasSoundPlaysUntilMuted() {
        AtomicInteger played = new AtomicInteger();
        // Counts every byte written to any AudioTrack, that is, the camera's sound reaching the
        // phone's speaker.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            CameraList.add(UID, "Door", 0, 0);
            LiveView live = open(UID, LiveView.class);
            showsThePicture(live);
            // Unlike the in-car view, this screen plays the camera's sound without a tap.
            CameraList.await("the camera's sound", () -> played.get() > 0);

            Taps.tap(live, context.getString(R.string.live_sound));
            // The first 300 ms lets sound already queued finish; after that the count must not
            // grow for 500 ms.
            CameraList.runFor(300);
            int muted = played.get();
            CameraList.runFor(500);
            assertEquals("sound played while muted", muted, played.get());

            Taps.tap(live, context.getString(R.string.live_sound));
            // A second tap on the same button turns the sound back on, so the count must grow past
            // its value at the mute.
            CameraList.await("the sound back", () -> played.get() > muted);
        } finally {
            // The listener is registered on ShadowAudioTrack as a whole, so it is removed even if
            // an assert fails, to keep it out of other tests.
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    @Test
    public void holdingTheMicTalksThroughTheCamerasSpeaker() {
        // Without a tone from the microphone there would be no samples for the camera's speaker to
        // count.
        hearsATone();
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        SimulatedCamera camera = CameraNetwork.camera(UID);

        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_DOWN);
        CameraList.await("the voice on the camera's speaker", () -> camera.speakerSamples > 0);

        // Letting go of the button ends the talk; as with sound, 300 ms lets samples in flight
        // land before the count is held still for 500 ms.
        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_UP);
        CameraList.runFor(300);
        int spoken = camera.speakerSamples;
        CameraList.runFor(500);
        assertEquals("still talking after the mic was let go", spoken, camera.speakerSamples);
    }

    /** The phone's microphone, which the app may use, hears a tone. */
    static void hearsATone() {
        // Package-private and static so LiveViewGpsTest can use it too; the permission is granted
        // because the app checks it before recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // The sine has an amplitude of 2000 out of the 16-bit range and a period of 2π
                    // / 0.3, about 21 samples. Each read starts again at i = 0, so every buffer is
                    // the same waveform.
                    data[offset + i] = (short) (2000 * Math.sin(i * 0.3));
                }
                // Claims the full request was filled, so the recorder never sees a short read.
                return size;
            }
        });
    }

    /** The phone turned on its side (or back upright): the screen takes the new shape. */
    private void turn(String orientation) {
        // Robolectric does not turn the phone on its own. The "+" adds the orientation qualifier
        // to the current ones instead of replacing them, so a test's screen size stays.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The controller hands the new configuration to the activity, as Android does when the
        // phone turns.
        screen.configurationChange();
        // Lets a frame pass so the landscape layout is measured before its controls are tapped.
        Taps.nextFrame();
    }

    /**
     * Lets the screen draw its frames for a while, as a phone's display does and Robolectric does
     * not: a pager's new page scrolls in as they are drawn.
     */
    private static void drawFrames(Activity screen, long ms) {
        View window = screen.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so each draw covers the whole window.
        Canvas display = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // For 600 ms this draws 38 frames (shown runs 0, 16, …, 592), and each frame advances the
        // main looper by 16 ms, which is what moves a pager's scroll forward.
        for (long shown = 0; shown < ms; shown += 16) {
            window.draw(display);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A finger going down on (or up from) the words shown, as the window hands the touch on. */
    private static void press(Activity screen, String words, int action) {
        // Taps.shown finds the view showing the words; its centre is worked out from its place in
        // the window, so the event goes where a finger on that text would land.
        View shown = Taps.shown(screen.getWindow().getDecorView(), words);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f, 0);
        // Dispatching to the decor view lets the window route the touch, so a view on top of the
        // button would take it as it would on a phone.
        screen.getWindow().getDecorView().dispatchTouchEvent(event);
        // MotionEvents are pooled by obtain, so each one is returned with recycle once dispatched.
        event.recycle();
        Taps.nextFrame();
    }

    /** A finger swiping the pager from right to left, as the window hands the touch on: the next page scrolls in. */
    private static void swipeLeft(Activity screen, View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Eleven events, 16 ms apart: down at step 0, nine moves, and up at step 10.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16, action,
                    at[0] + pager.getWidth() * (0.9f - 0.08f * step), at[1] + pager.getHeight() / 2f, 0);
            screen.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // The page scrolls in only as frames are drawn, so 600 ms of frames let it reach its place
        // before the test looks at it.
        drawFrames(screen, 600);
    }

    @Test
    public void theSnapshotButtonSavesThePictureToTheGallery() throws Exception {
        // The snapshot goes to the phone's gallery, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> saved);

        // The back-to-live button belongs to playback, so it must not show while the picture is
        // live.
        assertFalse("'Back to live' during live view", Taps.shows(live, context.getString(R.string.back_to_live)));
        Taps.tap(live, context.getString(R.string.live_snapshot));
        CameraList.await("the snapshot toast", () -> context.getString(R.string.live_snapshot_ok).equals(Toasts.latest()));
        ContentValues entry = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The gallery entry's display name starts with the app's YBox_ prefix.
        assertTrue(entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("YBox_"));
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(160, jpeg.getWidth());
        // 160 × 90 is the standard-definition frame, so the file is the live picture at full size.
        assertEquals(90, jpeg.getHeight());
    }

    @Test
    public void theRecordButtonRecordsTheStreamToAnMp4OnThePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YBox");

        Taps.tap(live, context.getString(R.string.live_record));
        // recordFlagRl is the recording mark over the picture; it shows as soon as recording
        // starts.
        assertEquals(View.VISIBLE, live.recordFlagRl.getVisibility());
        // Quality is locked while recording, because a clip cannot change resolution mid-stream.
        assertFalse("quality can be switched while recording", live.qualityBtn.isEnabled());
        // a key frame comes every 2 s; the clip is kept when it is longer than 2 s
        CameraList.runFor(5000);
        Taps.tap(live, context.getString(R.string.live_record));
        // Saving finishes on the main looper, so it is run before the album is listed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, live.recordFlagRl.getVisibility());
        File[] clips = album.listFiles((dir, name) -> name.startsWith("YBox_record_" + UID) && name.endsWith(".mp4"));
        // Exactly one clip with this camera's UID prefix must be written.
        assertEquals(1, clips.length);
        assertTrue("the clip is empty", clips[0].length() > 10_000);
        // The clip must have been passed to the media scanner, or the phone's gallery would not
        // list it.
        assertTrue("the clip was not given to the gallery", ShadowMediaScannerConnection.getSavedPaths().contains(clips[0].getPath()));
    }

    @Test
    public void theSplitCamerasLandscapeViewRecordsTheStreamToAnMp4() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CameraList.add("SCAM-000102", "Split", 4, 0);
        LiveViewNew split = open("SCAM-000102", LiveViewNew.class);
        picture(split::getSnapshot);
        // Waits for the lower sheet, as the user would, before the landscape screen is opened over
        // it.
        CameraList.await("the lower sheet", () -> split.bottomRl.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
        // The landscape screen is built straight from its own intent, keyed by dev_uid rather than
        // the router's device_uid, and is not kept in screen; it is destroyed by hand below.
        ActivityController<LandLiveViewNew> land = Robolectric.buildActivity(LandLiveViewNew.class,
                new Intent(context, LandLiveViewNew.class).putExtra("dev_uid", "SCAM-000102")).setup();
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YBox");

        // performClick presses the record button directly, with no look-up by text.
        land.get().recordLandBtn.performClick();
        // a key frame comes every 2 s; the clip is kept when it is longer than 2 s
        CameraList.runFor(5000);
        land.get().recordLandBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The landscape screen is closed before the album is read, so the clip is complete by
        // then.
        land.pause().stop().destroy();

        // listFiles returns null when the album does not exist, so this assert gives a clear
        // message instead of a NullPointerException below.
        assertTrue("nothing was recorded", album.isDirectory());
        File[] clips = album.listFiles((dir, name) -> name.startsWith("YBox_record_SCAM-000102") && name.endsWith(".mp4"));
        assertEquals(1, clips.length);
        assertTrue("the clip is empty", clips[0].length() > 10_000);
    }

    @Test
    public void aRecordingOfTwoSecondsOrLessIsNotKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YBox");

        Taps.tap(live, context.getString(R.string.live_record));
        // 500 ms is well under the 2 s a clip must exceed, so the recording is thrown away.
        CameraList.runFor(500);
        Taps.tap(live, context.getString(R.string.live_record));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, album.listFiles((dir, name) -> name.endsWith(".mp4")).length);
        // The user is told the recording was not saved.
        assertEquals(context.getString(R.string.live_save_record_fail), Toasts.latest());
    }

    @Test
    public void theEventListPlaysWhatTheCameraRecordedOnItsCard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CameraList.add(UID, "Door", 0, 0);
        // a first visit streams for a while, which the camera keeps on its card
        showsThePicture(open(UID, LiveView.class));
        CameraList.runFor(3000);
        screen.pause().stop().destroy();
        assertEquals(1, CameraNetwork.camera(UID).records.size());
        // The second value of that record is what the playback seek bar's maximum must equal once
        // the event plays.
        int recorded = CameraNetwork.camera(UID).records.get(0)[1];

        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        Taps.tap(live, context.getString(R.string.live_events));
        // The list must exist and hold exactly the one record before its row is tapped.
        CameraList.await("the event list", () -> eventList(live) != null && eventList(live).getAdapter().getCount() == 1);
        Taps.tapRow(eventList(live), 0);

        // Playback has begun once the seek bar's maximum is set to the record's value.
        CameraList.await("event playback", () -> live.time_seek.getMax() == recorded);
        // the playback clock runs with the record's frames, and goes back to 0 at its end
        CameraList.await("the playback clock", () -> live.time_seek.getProgress() > 0);
        CameraList.await("the end of the event", () -> live.time_seek.getProgress() == 0);
        // At the end of the event the time label is reset to 00:00 as well.
        assertEquals("00:00", live.current_time_txt.getText().toString());
    }

    /** The list page under the picture: the cloud's recordings or the SD card's events. */
    private static View listPage(LiveView live) {
        // foundFrameLayout holds the list under the picture; it is null before the screen has
        // added a fragment there, and so is its view until the fragment has one.
        Fragment list = live.getSupportFragmentManager().findFragmentById(R.id.foundFrameLayout);
        return list == null ? null : list.getView();
    }

    private static ListView eventList(LiveView live) {
        // Null whenever the list page is not there yet, so the waits that use it can poll safely.
        return listPage(live) == null ? null : listPage(live).findViewById(R.id.video_list);
    }

    @Test
    public void thePtzPadTurnsTheCamera() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // Bit 2 is the pan/tilt bit, which makes the PTZ button show.
        camera.settings.put("functions", 1 << 2); // a pan/tilt camera
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        openPtzPad(live);
        // The PTZ pad is page 1 of the view pager, so it must be the page showing.
        assertEquals(1, live.mViewPager.getCurrentItem());

        Taps.tap(live, context.getString(R.string.ptz_left));
        // The simulated camera stores the last PTZ command it got: 6 after left, 1 after up.
        CameraList.await("the camera turning left", () -> Integer.valueOf(6).equals(camera.settings.get("ptz")));
        Taps.tap(live, context.getString(R.string.ptz_up));
        CameraList.await("the camera turning up", () -> Integer.valueOf(1).equals(camera.settings.get("ptz")));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void inLandscapeTheSideControlsTakeTaps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        hearsATone();
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("functions", 1 << 2); // a pan/tilt camera
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        CameraList.await("the PTZ button", () -> live.ptzPanelBtn.getVisibility() == View.VISIBLE);
        // the user turns the phone once the screen has settled: the list under the picture is there
        CameraList.await("the list", () -> listPage(live) != null);

        Taps.tap(live, context.getString(R.string.full_screen));
        // Full screen only requests landscape; the helper below applies the turn.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // The shared landscape checks run on LiveView's own landscape record mark and snapshot.
        takesTapsInLandscape(live, live.recordFlagLandRl, live::getSnapshot, camera);

        Taps.tap(live, context.getString(R.string.full_screen));
        // A second tap on full screen asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    /**
     * Turns the phone and taps the landscape controls: snapshot, record on and off, sound off,
     * talk, SD/HD and PTZ.
     */
    private void takesTapsInLandscape(Activity live, View recordFlag, Supplier<Bitmap> picture, SimulatedCamera camera) {
        // The turn comes first, so every tap below finds the landscape copy of the control.
        turn("land");
        Taps.tap(live, context.getString(R.string.live_snapshot));
        CameraList.await("the snapshot toast", () -> context.getString(R.string.live_snapshot_ok).equals(Toasts.latest()));
        Taps.tap(live, context.getString(R.string.live_record));
        // The record mark in landscape is a separate view from the portrait one, which is why
        // callers pass it in.
        assertEquals(View.VISIBLE, recordFlag.getVisibility());
        Taps.tap(live, context.getString(R.string.live_record));
        // Recording is turned off at once, so no clip is kept; only the mark showing and hiding is
        // checked.
        assertEquals(View.GONE, recordFlag.getVisibility());
        tapsTheSoundOff(live);
        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_DOWN);
        CameraList.await("the voice on the camera's speaker", () -> camera.speakerSamples > 0);
        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_UP);
        Taps.tap(live, context.getString(R.string.live_sd));
        // The picture supplier is passed in so the same check works on both kinds of screen; 320
        // px means HD.
        CameraList.await("the HD picture", () -> picture.get().getWidth() == 320);
        Taps.tap(live, context.getString(R.string.ptz_left));
        // PTZ left must still reach the camera as command 6 from the landscape pad.
        CameraList.await("the camera turning left", () -> Integer.valueOf(6).equals(camera.settings.get("ptz")));
    }

    /** Taps the sound off: the camera's sound stops reaching the phone's speaker. */
    private void tapsTheSoundOff(Activity live) {
        AtomicInteger played = new AtomicInteger();
        // A fresh listener counts only what plays from now on, so a count from an earlier part of
        // the test does not count here.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            // Sound must be playing before it can be shown to stop.
            CameraList.await("the camera's sound", () -> played.get() > 0);
            Taps.tap(live, context.getString(R.string.live_sound));
            // 300 ms lets queued audio drain; then 500 ms with no change shows that the mute
            // holds.
            CameraList.runFor(300);
            int muted = played.get();
            CameraList.runFor(500);
            assertEquals("sound played while muted", muted, played.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    @Test
    public void theLightButtonSwitchesTheCamerasWhiteLightOnAndOff() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // Function bit 0 marks a camera with a white light, which makes the light button show.
        camera.settings.put("functions", 1); // a camera with a white light
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);

        Taps.tap(live, context.getString(R.string.live_light));
        CameraList.await("the light on", () -> Integer.valueOf(1).equals(camera.settings.get("lightMode")));
        // The button's drawable is checked by the resource it came from: white_light while the
        // light is on, ir_light when it is off.
        assertEquals(R.mipmap.white_light, shadowOf(live.lightBtn.getBackground()).getCreatedFromResId());
        Taps.tap(live, context.getString(R.string.live_light));
        CameraList.await("the light off", () -> Integer.valueOf(0).equals(camera.settings.get("lightMode")));
        assertEquals(R.mipmap.ir_light, shadowOf(live.lightBtn.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOfflineCameraOffersReconnectAndDiagnosisAndComesBackOnReconnect() throws Exception {
        // Started so the diagnosis can ask the cloud about the camera.
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            SimulatedCamera camera = CameraNetwork.camera(UID);
            // The camera is off its network, so the phone cannot reach it.
            camera.powered = false;
            // CameraList.add returns the device, and a status of 0 marks it offline as the list
            // would.
            CameraList.add(UID, "Door", 0, 0).deviceInfo.status = 0; // the list shows it offline
            LiveView live = open(UID, LiveView.class);
            CameraList.await("the reconnect button", () -> live.reconnectBtn.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, live.diagnosisTv.getVisibility());
            // No picture was ever received from the camera.
            assertNull(live.getSnapshot());
            // The cloud still hears from the camera: its diagnosis points at the phone's network.
            CameraList.await("the diagnosis", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_doc) != null);
            Dialog diagnosis = ShadowDialog.getLatestDialog();
            // The diagnosis states that the cloud still reaches the camera while this phone does
            // not, and so points the user at the phone's network.
            assertEquals("*The camera reaches the cloud, but this phone does not reach the camera: check the phone's network.\n",
                    ((TextView) diagnosis.findViewById(R.id.tv_doc)).getText().toString());
            Taps.tap(diagnosis.getWindow().getDecorView(), context.getString(R.string.ok));
            // OK must close the dialog.
            assertFalse(diagnosis.isShowing());

            // The camera is powered again before reconnect is tapped, so the reconnect can find
            // it.
            camera.powered = true;
            Taps.tap(live, context.getString(R.string.live_reconnect));
            showsThePicture(live);
            // Once the picture is back, the reconnect button is hidden.
            assertEquals(View.GONE, live.reconnectBtn.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anOfferedLifetimePlanIsClaimedOnceAndTheOfferEnds() throws Exception {
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            backend.offerLifetimePlan(UID);
            // Checks first that the back end lists this camera's offer, so the later empty list
            // shows the claim ended it.
            assertEquals(UID, lifetimeOffers().optJSONObject(0).optString("device_uid"));
            CameraDevice device = CameraList.add(UID, "Door", 0, 0);
            device.deviceInfo.isLeftTimePlan = true; // as the device list marks the offer
            open(UID, LiveView.class);
            // The offer dialog opens on its own when the screen sees the flag.
            Dialog offer = showing(context.getString(R.string.get_lifetime_plan));
            assertNotNull("no offer of the plan", offer);
            TextView claim = offer.findViewById(R.id.cancel_btn);
            // The claim button is the dialog's cancel_btn view with the claim label.
            assertEquals(context.getString(R.string.claim), claim.getText().toString());

            Taps.tap(offer.getWindow().getDecorView(), context.getString(R.string.claim));
            // A confirmation dialog with the get-it text shows once the back end has accepted the
            // claim.
            CameraList.await("the claim confirmed", () -> showing(context.getString(R.string.get_it)) != null);
            // The claim clears the device's flag as well, so the offer is not shown again.
            assertFalse(device.deviceInfo.isLeftTimePlan);
            // The back end no longer offers the plan for any device of the account.
            assertEquals(0, lifetimeOffers().length());
        } finally {
            backend.stop();
        }
    }

    /** The devices the account's device list offers a lifetime plan. */
    private JSONArray lifetimeOffers() {
        // optJSONObject returns null when data is missing, so this relies on the back end's reply
        // having that field.
        return LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optJSONObject("data")
                .optJSONArray("claim_lifetime_plan_items");
    }

    @Test
    public void theBatteryAndSignalShownAreTheCamerasOwn() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("battery", 64);
        camera.settings.put("charging", 1);
        // A signal strength of −55 dBm, the level mapped to the icon checked below.
        camera.settings.put("rssi", -55);
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        CameraList.await("the battery", () -> "64".equals(live.batteryTv.getText().toString()));
        assertEquals(64, live.batteryPb.getProgress());
        // The charging mark shows, since the camera reports charging 1.
        assertEquals(View.VISIBLE, live.batteryImgFlag.getVisibility());
        // -55 dBm: the second-best of the four Wi-Fi icons
        CameraList.await("the signal", () -> shadowOf(live.wifiImg.getBackground()).getCreatedFromResId() == R.mipmap.wifi_02);
    }

    @Test
    public void aChargedCameraIsPromptedForRequiredFirmwareAndTakesIt() throws Exception {
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            // the camera runs 10.2.1.12 (model 10); the live view prompts for a required update
            backend.releaseFirmware("10", "2.1.13", "Sharper night picture", true);
            SimulatedCamera camera = CameraNetwork.camera(UID);
            // 80 is a charge high enough for an update, so the live view goes straight to the
            // update without a low-battery tip.
            camera.settings.put("battery", 80);
            CameraList.add(UID, "Door", 0, 0);
            LiveView live = open(UID, LiveView.class);
            showsThePicture(live);
            // Waits for the charge to show first; the prompt is only looked for after it, since
            // the battery decides what is offered.
            CameraList.await("the battery", () -> "80".equals(live.batteryTv.getText().toString()));
            Dialog[] prompt = new Dialog[1];
            CameraList.await("the firmware prompt", () -> (prompt[0] = showing(context.getString(R.string.page10_u_firmware_update_prompt))) != null);
            assertTrue(ShadowView.innerText(prompt[0].getWindow().getDecorView()).contains("10.2.1.13"));

            Taps.tap(prompt[0].getWindow().getDecorView(), context.getString(R.string.ok));
            shadowOf(Looper.getMainLooper()).idle();
            // The tip's text has a literal 30 that the screen replaces with
            // UbiaApplication.OTABATTERY, so the same replacement is made here to match it.
            assertNull("the low-battery tip", showing(context.getString(R.string.live_lowpower_ota).replace("30", "" + UbiaApplication.OTABATTERY)));
            Intent update = shadowOf(live).getNextStartedActivity();
            assertEquals(AdvancedSettingActivity.class.getName(), update.getComponent().getClassName());
            // The update extra makes the settings screen start the update when it opens.
            assertTrue(update.getBooleanExtra("update", false));
            // Built here because Robolectric only records the intent; the controller is destroyed
            // in its own finally block, since it is not kept in screen.
            ActivityController<AdvancedSettingActivity> settings = Robolectric.buildActivity(AdvancedSettingActivity.class, update).setup();
            try {
                // The camera stores its firmware as one int with one byte per part: 10 << 24 | 2
                // << 16 | 1 << 8 | 13 = 167903501, that is, 10.2.1.13.
                CameraList.await("the camera on the new firmware", () -> Integer.valueOf(10 << 24 | 2 << 16 | 1 << 8 | 13).equals(camera.settings.get("firmware")));
            } finally {
                settings.pause().stop().destroy();
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void twoPresetsAreSavedAtTheirOwnSlotsAndOneIsRecalled() throws Exception {
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            SimulatedCamera camera = CameraNetwork.camera(UID);
            // Bit 27 adds presets and cruise to bit 2's pan/tilt.
            camera.settings.put("functions", 1 << 2 | 1 << 27); // pan/tilt with preset cruise
            CameraList.add(UID, "Door", 0, 0);
            ListView presets = presetList(open(UID, LiveView.class));
            // the pad asks for the watch position once it has the presets; OK sets it
            Dialog[] watch = new Dialog[1];
            CameraList.await("the watch position", () -> (watch[0] = showing(context.getString(R.string.watch_position))) != null);
            // The OK label is grey while the camera has no watch position set.
            assertEquals(context.getColor(R.color.gray_color), ((TextView) watch[0].findViewById(R.id.ok_btn)).getCurrentTextColor());
            Taps.tap(watch[0].getWindow().getDecorView(), context.getString(R.string.ok));
            // A success toast means the camera has accepted the watch position.
            CameraList.await("the camera's answer", () -> context.getString(R.string.success).equals(Toasts.latest()));
            savePreset(presets, "Gate");
            savePreset(presets, "Yard");
            // a delete of a slot the camera doesn't hold, with Gate's, is refused and removes neither
            PtzSnapUploadJson.ItemsBean gate = new PtzSnapUploadJson.ItemsBean(), none = new PtzSnapUploadJson.ItemsBean();
            gate.setDevice_uid(UID);
            none.setDevice_uid(UID);
            none.setPtz_index(5);
            PtzSnapUploadJson delete = new PtzSnapUploadJson();
            delete.setItems(List.of(gate, none));
            // The back end refuses the whole delete with code 10010. The reopened list below must
            // still hold both presets, which shows that neither was removed.
            assertEquals(10010, LoggedIn.reply(h -> ApiClient.getInstance().deletePresetSnap(context, delete, h)).optInt("code"));
            // Closes the first visit before the second; screen is replaced by the next open.
            screen.pause().stop().destroy();

            // the camera keeps them: a new visit lists both at their own slots, and the watch position as set
            LiveView live = open(UID, LiveView.class);
            ListView again = presetList(live);
            // The footer is the add row, so it is taken off the count.
            CameraList.await("the camera's presets", () -> again.getAdapter().getCount() - again.getFooterViewsCount() == 2);
            CameraList.await("the watch position", () -> (watch[0] = showing(context.getString(R.string.watch_position))) != null);
            // Now theme-coloured, because the camera kept the watch position set on the first
            // visit.
            assertEquals(context.getColor(R.color.theme_color), ((TextView) watch[0].findViewById(R.id.ok_btn)).getCurrentTextColor());
            PtzPresetInfo.PtzPresetResp yard = (PtzPresetInfo.PtzPresetResp) again.getAdapter().getItem(1);
            assertEquals("Yard", yard.getName());
            // The second preset saved is at slot 1, so each preset keeps the slot it was saved at.
            assertEquals(1, yard.getIndex());
            // −1 means Yard was never put on the cruise route.
            assertEquals("not on the cruise route", -1, yard.getCruiseIndex());
            // Gate's picture is fetched from the cloud, so it may arrive after the rows.
            CameraList.await("Gate's picture", () -> ((PtzPresetInfo.PtzPresetResp) again.getAdapter().getItem(0)).getBitmap() != null);
            Taps.tap(live, "Yard");
            CameraList.await("the camera at the second preset", () -> Integer.valueOf(1).equals(camera.settings.get("preset")));
            // Recalling a preset must not close the live view.
            assertFalse(live.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aCruiseOverTwoPresetsStartsAndStopsAndLeavesTheAlarmArea() throws Exception {
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            SimulatedCamera camera = CameraNetwork.camera(UID);
            camera.settings.put("functions", 1 << 2 | 1 << 27); // pan/tilt with preset cruise
            CameraList.add(UID, "Door", 0, 0);
            LiveView live = open(UID, LiveView.class);
            ListView presets = presetList(live);
            savePreset(presets, "Gate");
            savePreset(presets, "Yard");
            for (int i = 0; i < 2; i++) { // both on the route
                // getChildAt takes a position among the views on screen, not an adapter position,
                // so the first visible position is taken away from i.
                Taps.tap(presets.getChildAt(i - presets.getFirstVisiblePosition()), context.getString(R.string.cruise_order));
            }
            TextView cruise = live.getSupportFragmentManager().findFragmentById(R.id.ptzFrameLayout).getView().findViewById(R.id.ptz_cruise_button);
            Taps.tap(live, context.getString(R.string.start_cruise));
            // The same button reads end-cruise once the cruise starts.
            assertEquals(context.getString(R.string.end_cruis), cruise.getText().toString());
            // cruise 1 on the camera means the camera is cruising; 0 below means it has stopped.
            CameraList.await("the camera cruising", () -> Integer.valueOf(1).equals(camera.settings.get("cruise")));
            Taps.tap(live, context.getString(R.string.end_cruis));
            CameraList.await("the cruise stopped", () -> Integer.valueOf(0).equals(camera.settings.get("cruise")));

            // the alarm area, opened on the live view's connection as the settings open it, is
            // still the camera's empty one
            ActivityController<? extends Activity> liveScreen = screen;
            ActivityController<RectSettingActivity> area = Robolectric.buildActivity(RectSettingActivity.class,
                    new Intent(context, RectSettingActivity.class).putExtra("dev_uid", UID)).setup();
            screen = area;
            // isInit is set once the area has read the camera's grid.
            CameraList.await("the camera's grid", () -> area.get().rectView.isInit);
            // Compared with a new array of the same length, so every cell must be zero, that is,
            // no area marked.
            assertArrayEquals(new byte[area.get().rectView.getRectData().length], area.get().rectView.getRectData());
            liveScreen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theWatchButtonOnThePtzPadShowsTheCamerasWatchPosition() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("functions", 1 << 2); // a pan/tilt camera, without presets to ask for the watch position
        camera.settings.put("watch", 1);
        CameraList.add(UID, "Door", 0, 0);
        LiveView live = open(UID, LiveView.class);
        openPtzPad(live);
        // Without presets the pad does not ask for the watch position, so no dialog is up before
        // the tap.
        assertNull(showing(context.getString(R.string.watch_position)));

        Taps.tap(live, context.getString(R.string.watch_position));
        Dialog[] watch = new Dialog[1];
        CameraList.await("the watch position", () -> (watch[0] = showing(context.getString(R.string.watch_position))) != null);
        // With watch 1 on the camera, the OK label takes the theme colour.
        assertEquals("the camera's watch position is on", context.getColor(R.color.theme_color),
                ((TextView) watch[0].findViewById(R.id.ok_btn)).getCurrentTextColor());
    }

    /** Opens the PTZ pad, once the picture is there, and lets it answer. */
    private static void openPtzPad(LiveView live) {
        showsThePicture(live);
        CameraList.await("the PTZ button", () -> live.ptzPanelBtn.getVisibility() == View.VISIBLE);
        Taps.tap(live, live.getString(R.string.ptz));
        drawFrames(live, 600); // the pad scrolls in
        CameraList.runFor(500); // the pad answers once a frame has come after it was built
    }

    /** Opens the PTZ pad's preset list. */
    private static ListView presetList(LiveView live) {
        openPtzPad(live);
        Taps.tap(live, live.getString(R.string.preset_position));
        // The list lives in the PTZ fragment's view inside ptzFrameLayout.
        return live.getSupportFragmentManager().findFragmentById(R.id.ptzFrameLayout).getView().findViewById(R.id.ptz_preset_lv);
    }

    /** Taps "add preset" under the list, names the picture and waits until the list shows it. */
    private static void savePreset(ListView presets, String name) {
        // Rows before the save, not counting the footer.
        int count = presets.getAdapter().getCount() - presets.getFooterViewsCount();
        // The footer, the add row, is the last adapter position.
        Taps.tapRow(presets, presets.getAdapter().getCount() - 1);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.preset_name_et)).setText(name);
        // The dialog's own context gives the OK label, since the dialog may be themed differently
        // from the screen.
        Taps.tap(add.getWindow().getDecorView(), add.getContext().getString(R.string.ok));
        // The wait ends once exactly one more preset row is listed; a name already in the list
        // does not matter here.
        CameraList.await("the preset " + name, () -> presets.getAdapter().getCount() - presets.getFooterViewsCount() == count + 1);
    }

    /** A two-lens (VR-8) camera's live view, once both pictures and the sheet under them are there. */
    private LiveViewNew openTwoLens(int functions) {
        SimulatedCamera camera = CameraNetwork.camera(TWO_LENS);
        // vrType 8 is the two-lens kind; the row below is added with 8 as well.
        camera.settings.put("vrType", 8);
        camera.settings.put("functions", functions);
        CameraList.add(TWO_LENS, "Yard", 8, 0);
        LiveViewNew live = open(TWO_LENS, LiveViewNew.class);
        // in portrait the first lens fills the upper view and the second the lower one
        assertEquals(160, picture(live::getSnapshot).getWidth());
        // getSnapshot2 is the second lens; it must start in SD as well.
        assertEquals(160, picture(live::getSnapshot2).getWidth());
        CameraList.await("the lower sheet", () -> live.bottomRl.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
        // The spinner must be gone too, or a tap could land on a screen that is still connecting.
        CameraList.await("the spinner gone", () -> live.mProgressBar.getVisibility() == View.GONE);
        // Lets a frame pass so both lens views are laid out before a test measures them.
        Taps.nextFrame();
        return live;
    }

    @Test
    public void aVr8CameraShowsBothLensesAndItsControlsTakeTaps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        hearsATone();
        // Function bit 0 gives the camera a white light, for the light tap at the end.
        LiveViewNew live = openTwoLens(1); // with a white light
        SimulatedCamera camera = CameraNetwork.camera(TWO_LENS);
        for (View lens : new View[] {live.topMonitor, live.monitor}) {
            Rect shown = new Rect();
            assertTrue("a lens' picture is off the screen", lens.getGlobalVisibleRect(shown));
            // More than half of each lens's height must be on screen, so neither picture is pushed
            // mostly off.
            assertTrue("a lens' picture is " + shown.height() + " px high", shown.height() > lens.getHeight() / 2);
        }
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> saved);

        Taps.tap(live, context.getString(R.string.live_snapshot));
        CameraList.await("the snapshot toast", () -> context.getString(R.string.live_snapshot_ok).equals(Toasts.latest()));
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // Each SD lens frame is 90 px high, so 180 px means both lenses are stacked in one JPEG.
        assertEquals("both lenses, one above the other", 180, jpeg.getHeight());
        Taps.tap(live, context.getString(R.string.live_record));
        assertEquals(View.VISIBLE, live.recordFlagRl.getVisibility());
        Taps.tap(live, context.getString(R.string.live_record));
        // Recording is turned off at once, so only the mark is checked, not a clip.
        assertEquals(View.GONE, live.recordFlagRl.getVisibility());
        tapsTheSoundOff(live);
        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_DOWN);
        CameraList.await("the voice on the camera's speaker", () -> camera.speakerSamples > 0);
        press(live, context.getString(R.string.live_talk), MotionEvent.ACTION_UP);
        Taps.tap(live, context.getString(R.string.live_sd));
        // Both lenses switch to HD, 320 px wide, with one tap.
        CameraList.await("the HD pictures", () -> live.getSnapshot().getWidth() == 320 && live.getSnapshot2().getWidth() == 320);
        Taps.tap(live, context.getString(R.string.live_light));
        CameraList.await("the light on", () -> Integer.valueOf(1).equals(camera.settings.get("lightMode")));
    }

    @Test
    public void theTwoLensViewsSheetOpensTheEventListPtzAndPresets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SimulatedCamera camera = CameraNetwork.camera(TWO_LENS);
        BackendStandIn backend = LoggedIn.start(); // a preset's picture is kept on the cloud
        try {
            LoggedIn.bind(TWO_LENS, "Yard");
            LiveViewNew live = openTwoLens(1 << 2 | 1 << 27); // pan/tilt with preset cruise
            // on a small phone the sheet under the pictures shows its controls; a tap on its handle opens it
            press(live, context.getString(R.string.live_toggle_list), MotionEvent.ACTION_DOWN);
            press(live, context.getString(R.string.live_toggle_list), MotionEvent.ACTION_UP);
            drawFrames(live, 600);

            Taps.tap(live, context.getString(R.string.live_events));
            Fragment[] events = new Fragment[1];
            CameraList.await("the event list", () -> (events[0] = live.getSupportFragmentManager()
                    .findFragmentById(R.id.foundFrameLayout)) instanceof LiveEventListFragment && events[0].getView() != null);
            assertTrue("the event list is off the screen", events[0].getView().getGlobalVisibleRect(new Rect()));
            Taps.tap(live, context.getString(R.string.ptz));
            drawFrames(live, 600); // the pad scrolls in
            // The PTZ pad answers only once a frame has come after it was built.
            CameraList.runFor(500); // the pad answers once a frame has come after it was built
            Taps.tap(live, context.getString(R.string.ptz_left));
            CameraList.await("the camera turning left", () -> Integer.valueOf(6).equals(camera.settings.get("ptz")));
            Taps.tap(live, context.getString(R.string.preset_position));
            // Taps.shown looks up the add-preset row, so the preset list has opened before a
            // preset is saved.
            Taps.shown(live.getWindow().getDecorView(), context.getString(R.string.add_preset_position));
            savePreset(live.getSupportFragmentManager().findFragmentById(R.id.ptzFrameLayout).getView().findViewById(R.id.ptz_preset_lv), "Gate");
            Taps.tap(live, "Gate");
            // The first preset saved sits at slot 0, so tapping it must move the camera there.
            CameraList.await("the camera at the preset", () -> Integer.valueOf(0).equals(camera.settings.get("preset")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aVr8CameraInLandscapeTakesTapsOnItsSideControls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        hearsATone();
        // Bit 2 alone: pan/tilt without a light.
        LiveViewNew live = openTwoLens(1 << 2);
        SimulatedCamera camera = CameraNetwork.camera(TWO_LENS);

        Taps.tap(live, context.getString(R.string.full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        takesTapsInLandscape(live, live.recordFlagLandRl, live::getSnapshot, camera);

        // In landscape this screen leaves full screen through its own exit button, not the
        // full-screen one.
        Taps.tap(live, context.getString(R.string.live_exit_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    @Test
    public void onTheCamerasWifiACameraAtItsFactoryPasswordShowsItsPicture() {
        // Creates the camera with its defaults, so it still has its factory password.
        CameraNetwork.camera(UID); // the camera whose own Wi-Fi the phone has joined
        showsThePicture(openOnCameraWifi());
    }

    @Test
    public void onTheCamerasWifiOnlyThatCameraAnswersTheSearch() {
        // The camera's own hotspot name matches the SSID that openOnCameraWifi gives the phone.
        CameraNetwork.camera(UID).hotspot = "YBox_0101";
        // A second camera that is set up with its own password; it must not be the one the live
        // view shows.
        CameraNetwork.camera("SCAM-000102").password = "Garden77"; // powered at home, set up
        LiveView live = openOnCameraWifi();
        showsThePicture(live);
        // The live view must be on the camera whose hotspot the phone joined.
        assertEquals("the camera that answered", UID, LiveView.getMDevUID(live));
    }

    @Test
    public void aCameraWithAChangedPasswordAsksForItAndConnectsWithTheOneTyped() {
        // The password differs from the factory one, so the first connect is refused and the app
        // asks for it.
        CameraNetwork.camera(UID).password = "Garden77";
        LiveView live = openOnCameraWifi();
        Dialog[] asks = new Dialog[1];
        CameraList.await("the password dialog", () -> (asks[0] = showing(context.getString(R.string.live_password_incorrect))) != null);
        ((EditText) FeedbackActivityTest.find(asks[0].getWindow().getDecorView(), EditText.class, null)).setText("Garden77");
        Taps.tap(asks[0].getWindow().getDecorView(), context.getString(R.string.ok));
        // With the typed password the connection goes through and the picture shows.
        showsThePicture(live);
    }

    /** The phone joins the camera's own Wi-Fi and the app is started: the splash sends it to the live view. */
    private LiveView openOnCameraWifi() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID matches the router's ap_name extra below, so the phone is on the camera's
        // hotspot.
        shadowOf(wifi).setSSID("YBox_0101");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // No device_uid is given here, so the router has only the hotspot's name to pick the
        // camera.
        ActivityController<LiveViewTemp> router = Robolectric.buildActivity(LiveViewTemp.class,
                new Intent(context, LiveViewTemp.class).putExtra("ap_name", "YBox_0101")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        router.destroy();
        // Built as LiveView straight away, with no check of the intent's class, because on a
        // camera's hotspot the router is expected to open this screen.
        ActivityController<LiveView> controller = Robolectric.buildActivity(LiveView.class, next).setup();
        screen = controller;
        return controller.get();
    }

    @Test
    public void aLockCameraIsUnlockedFromItsLiveView() {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // Bit 3 marks the electric lock; without bit 2, the lock is reached by swiping the pager
        // rather than from the PTZ button.
        camera.settings.put("functions", 1 << 3); // an electric lock, no pan/tilt
        // The lock password the camera checks; a wrong one is refused below.
        camera.lockPassword = "2468";
        CameraList.add(UID, "Gate", 0, 0);
        LiveView live = open(UID, LiveView.class);
        showsThePicture(live);
        swipeLeft(live, live.mViewPager); // the user swipes to the lock
        Fragment pad = live.getSupportFragmentManager().findFragmentById(R.id.ptzFrameLayout);
        View lock = pad.getView().findViewById(R.id.lock_btn);
        // The lock button shows on the swiped-in page.
        assertEquals(View.VISIBLE, lock.getVisibility());

        // A first try is cancelled at the password: nothing is sent, and the next try asks the same.
        Taps.tap(live, context.getString(R.string.unlock));
        Taps.tap(showing(context.getString(R.string.setting_lock_pwd)).getWindow().getDecorView(), context.getString(R.string.cancel));
        // After the cancel no password dialog is left showing.
        assertNull(showing(context.getString(R.string.setting_lock_pwd)));
        // A second try with a wrong password is refused, and the next try asks the same again.
        Taps.tap(live, context.getString(R.string.unlock));
        Dialog wrong = showing(context.getString(R.string.setting_lock_pwd));
        ((EditText) FeedbackActivityTest.find(wrong.getWindow().getDecorView(), EditText.class, null)).setText("1357");
        Taps.tap(wrong.getWindow().getDecorView(), context.getString(R.string.ok));
        // ShadowToast reads the latest toast's text, and the refusal must be that toast.
        CameraList.await("the refusal", () -> context.getString(R.string.fail_wrong_password).equals(ShadowToast.getTextOfLatestToast()));
        Taps.tap(live, context.getString(R.string.unlock));
        Dialog password = showing(context.getString(R.string.setting_lock_pwd));
        ((EditText) FeedbackActivityTest.find(password.getWindow().getDecorView(), EditText.class, null)).setText("2468");
        Taps.tap(password.getWindow().getDecorView(), context.getString(R.string.ok));
        // lockStatus 1 means the lock was opened with the right password.
        CameraList.await("the lock open", () -> Integer.valueOf(1).equals(camera.settings.get("lockStatus")));
        CameraList.await("the camera's answer", () -> context.getString(R.string.setting_lock_open_succes).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLiveViewsCloudListOffersTheServiceWhileItIsUnpaid() throws Exception {
        BackendStandIn backend = LoggedIn.start();
        try {
            LoggedIn.bind(UID, "Door");
            // The cloud file is stamped 600 s in the past, so it falls in the cloud list's time
            // range.
            backend.addCloudFile(UID, System.currentTimeMillis() / 1000 - 600, "motion");
            CameraList.add(UID, "Door", 0, 0);
            LiveView live = open(UID, LiveView.class);
            showsThePicture(live);
            // the list the live view opens first is the cloud's; billing answers unpaid
            CameraList.await("the cloud list", () -> listPage(live) != null
                    && listPage(live).findViewById(R.id.no_service_ll).getVisibility() == View.VISIBLE);
            View cloud = listPage(live);
            assertEquals(context.getString(R.string.my_cloud_open),
                    ((TextView) cloud.findViewById(R.id.open_service_tv)).getText().toString());
            // The SD card's list stays hidden while the cloud page is the one showing.
            assertEquals(View.GONE, eventList(live).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /** The dialog on the screen that shows the text, if any. */
    private static Dialog showing(String text) {
        // getShownDialogs also keeps dialogs that were dismissed, so isShowing filters those out;
        // the first showing dialog whose text contains the words is returned, otherwise null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && ShadowView.innerText(shown.getWindow().getDecorView()).contains(text)) {
                return shown;
            }
        }
        return null;
    }
}
