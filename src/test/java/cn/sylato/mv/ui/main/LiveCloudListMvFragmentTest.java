package cn.sylato.mv.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.AnimalRemarkActivity;
import cn.sylato.activity.BirdRemarkActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.MyMp4PlayActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.welvefen.ybox.R;

import com.haibin.calendarview.CalendarView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The cloud tab of the main screen: a camera's recordings of one day, from the back end, as the
 * user browses, downloads and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveCloudListMvFragmentTest {
    static final String UID = "SCAM-000001";
    private BackendStandIn backend;
    private final long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        backend.stop();
        DeviceManager.devices.clear();
    }

    @Test
    public void listsADaysRecordingsOfTheChosenCameraAndDay() throws Exception {
        bind(UID, "Garden", 0, 0, null);
        bind("SCAM-000002", "Porch", 0, 0, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        backend.device("SCAM-000002").cloudPaid = true; // the plan is paid for by the test alone
        backend.addCloudFile(UID, today + 60, "P");
        backend.addCloudFile(UID, today + 3600, "A");
        backend.addCloudFile("SCAM-000002", today + 7200, "P");
        backend.addCloudFile("SCAM-000002", today - 86400 + 7200, "A");
        LiveCloudListMvFragment cloud = openCloudTab();
        ListView list = cloud.getView().findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("00:01 Garden " + text(R.string.cloud_type_P), "01:00 Garden " + text(R.string.cloud_type_A)),
                Arrays.asList(row(list, 0), row(list, 1)));

        // The camera picker under the title, which names the camera.
        tap(cloud.getView().findViewById(R.id.top_title), "Garden");
        ListView cameras = ShadowDialog.getLatestDialog().findViewById(R.id.device_sel_lv);
        Taps.tapRow(cameras, 1);
        LoggedIn.waitFor(() -> list.getCount() == 1);
        assertEquals("02:00 Porch " + text(R.string.cloud_type_P), row(list, 0));

        tap(cloud.getView(), text(R.string.guild_main_cloud_day_tips));
        Dialog calendar = ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        if (yesterday.getDayOfMonth() > LocalDate.now(ZoneOffset.UTC).getDayOfMonth()) {
            Taps.tap(calendar.getWindow().getDecorView(), text(R.string.previous_month));
        }
        tapDay(calendar.findViewById(R.id.calendarView), yesterday);
        Taps.tap(calendar.getWindow().getDecorView(), text(R.string.ok));
        LoggedIn.waitFor(() -> row(list, 0).startsWith("02:00 Porch " + text(R.string.cloud_type_A)));
        assertEquals(1, list.getCount());
        assertEquals("02:00 Porch " + text(R.string.cloud_type_A), row(list, 0));
    }

    @Test
    public void downloadsAndDeletesTheSelectedRecordings() throws Exception {
        bind(UID, "Garden", 0, 0, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        byte[] video = recording();
        backend.addCloudFile(UID, today + 60, "P", video);
        backend.addCloudFile(UID, today + 3600, "A", video);
        LiveCloudListMvFragment cloud = openCloudTab();
        View tab = cloud.getView();
        ListView list = tab.findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 2);

        tap(cloud.getView(), text(R.string.select));
        Taps.tap(list.getChildAt(0), text(R.string.select));
        assertEquals(text(R.string.download) + "(1)", ((TextView) tab.findViewById(R.id.download_tv)).getText().toString());
        tap(cloud.getView(), text(R.string.download) + "(1)");
        LoggedIn.waitFor(() -> text(R.string.downloaded_video).equals(Toasts.latest()));
        assertEquals(text(R.string.downloaded_video), Toasts.latest());
        File[] downloads = new File(Environment.getExternalStorageDirectory(), "Download/YBox").listFiles();
        assertEquals(1, downloads.length);
        assertArrayEquals(video, Files.readAllBytes(downloads[0].toPath()));

        tap(cloud.getView(), text(R.string.select));
        tap(cloud.getView(), text(R.string.select_all));
        tap(cloud.getView(), text(R.string.delete) + "(2)");
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.delete));
        LoggedIn.waitFor(() -> list.getCount() == 0 && text(R.string.cloud_video_empty).equals(
                ((TextView) tab.findViewById(R.id.video_tip_txt)).getText().toString()));
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.video_empty_ll).getVisibility());
    }

    @Test
    public void playsARecordingOfAMultiLensCameraOnItsPlayersMonitor() throws Exception {
        bind(UID, "Garden", 8, 0, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        backend.addCloudFile(UID, today + 60, "P", recording());
        LiveCloudListMvFragment cloud = openCloudTab();
        ListView list = cloud.getView().findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 1);
        Taps.tap(cloud.getActivity(), text(R.string.cloud_type_P));
        Intent[] started = new Intent[1];
        LoggedIn.waitFor(() -> (started[0] = shadowOf(cloud.getActivity()).getNextStartedActivity()) != null);

        // The player reads the MP4 (mp4v2, here its stand-in), decodes it (the decoder stand-in) and
        // draws the picture on its monitor. The platform's retriever would read the recording's
        // length (1 s); Robolectric's knows only what it is told.
        ShadowMediaMetadataRetriever.addMetadata(started[0].getStringExtra("path"), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ActivityController<MyMp4PlayActivity> controller = Robolectric.buildActivity(MyMp4PlayActivity.class, started[0]).setup();
        MyMp4PlayActivity player = controller.get();
        Bitmap picture = null;
        for (int i = 0; i < 50 && picture == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            picture = player.topMonitor.getBitmap();
        }
        assertNotNull("no picture reached the monitor", picture);
        assertEquals(16, picture.getWidth());
        // The recorded picture brightens from left to right.
        assertTrue(Color.green(picture.getPixel(14, 8)) > Color.green(picture.getPixel(1, 8)) + 100);
        controller.pause().stop().destroy();
    }

    @Test
    public void theOwnerNamesTheBirdTheCloudFoundInARecording() throws Exception {
        bind(UID, "Garden", 0, 0, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        backend.addCloudFile(UID, today + 60, "P", null, "bird", "Robin", 60);
        backend.addCloudFile(UID, today + 3600, "P", null, "animal", "Fox", 90);
        LiveCloudListMvFragment cloud = openCloudTab();
        ListView list = cloud.getView().findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("00:01 Garden Robin", "01:00 Garden Fox"), Arrays.asList(row(list, 0), row(list, 1)));

        // An animal's row leads to the animal screen, a bird's to the bird screen.
        Taps.tap(cloud.getActivity(), "Fox");
        Intent animal = shadowOf(cloud.getActivity()).getNextStartedActivity();
        assertEquals(AnimalRemarkActivity.class.getName(), animal.getComponent().getClassName());
        // which names the animal and, as it offers no remark, no field to type one
        ActivityController<AnimalRemarkActivity> animalScreen = Robolectric.buildActivity(AnimalRemarkActivity.class, animal).setup();
        assertTrue(Taps.shows(animalScreen.get(), text(R.string.animal_name) + ":Fox"));
        assertFalse(animalScreen.get().findViewById(R.id.bird_name_et).isShown());
        animalScreen.pause().stop().destroy();
        Taps.tap(cloud.getActivity(), "Robin");
        Intent named = shadowOf(cloud.getActivity()).getNextStartedActivity();
        assertEquals(BirdRemarkActivity.class.getName(), named.getComponent().getClassName());
        Activity remark = Robolectric.buildActivity(BirdRemarkActivity.class, named).setup().get();
        assertEquals("Robin", ((TextView) remark.findViewById(R.id.bird_name_tv)).getText().toString());
        assertTrue(((TextView) remark.findViewById(R.id.bird_confidence_tv)).getText().toString().contains("60%"));

        Taps.tap(remark, text(R.string.bird_remark));
        EditText name = remark.findViewById(R.id.bird_name_et);
        name.setText("Blackbirds");
        // taking back the last letter leaves a name, which can still be saved
        name.getText().delete(9, 10);
        assertTrue(remark.findViewById(R.id.save_btn).isEnabled());
        Taps.tap(remark, text(R.string.save));
        LoggedIn.waitFor(remark::isFinishing);
        // The back end keeps the name; the list, reloaded, shows it for the bird it was not sure of.
        LoggedIn.waitFor(() -> row(list, 0).equals("00:01 Garden Blackbird"));
        assertEquals("00:01 Garden Blackbird", row(list, 0));
    }

    @Test
    public void aCameraWithoutACloudPlanOffersOneInsteadOfItsRecordings() throws Exception {
        bind(UID, "Garden", 0, 0, null);
        backend.addCloudFile(UID, today + 60, "P");
        LiveCloudListMvFragment cloud = openCloudTab();
        View tab = cloud.getView();
        LoggedIn.waitFor(() -> tab.findViewById(R.id.no_service_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_service_ll).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.video_list).getVisibility());
        assertEquals(text(R.string.my_cloud_open), ((TextView) tab.findViewById(R.id.open_service_tv)).getText().toString());

        tap(cloud.getView(), text(R.string.my_cloud_open));
        Intent[] started = new Intent[1];
        LoggedIn.waitFor(() -> (started[0] = shadowOf(cloud.getActivity()).getNextStartedActivity()) != null);
        assertEquals(PayServiceMainActivity.class.getName(), started[0].getComponent().getClassName());
        DeviceServiceNewJsonBean.ItemsBean services = (DeviceServiceNewJsonBean.ItemsBean) started[0].getSerializableExtra("slist");
        assertEquals(UID, services.getUid());
        assertEquals(0, services.getServices().getUcloud().getStatus());
    }

    @Test
    public void aCameraWhoseServicesCannotBeFetchedShowsTheError() throws Exception {
        bind(UID, "Garden", 0, 0, null);
        bind("SCAM-000002", "Porch", 0, 0, null);
        LiveCloudListMvFragment cloud = openCloudTab();
        View tab = cloud.getView();
        LoggedIn.waitFor(() -> tab.findViewById(R.id.no_service_ll).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.top_title), "Garden");
        ListView cameras = ShadowDialog.getLatestDialog().findViewById(R.id.device_sel_lv);
        backend.stop(); // the phone loses its connection
        Taps.tapRow(cameras, 1);
        LoggedIn.waitFor(() -> text(R.string.cloud_video_error_tip).equals(Toasts.latest()));
        assertEquals(View.GONE, tab.findViewById(R.id.MyprogressBar).getVisibility());
    }

    /**
     * Taps the words shown on the tab. Its buttons ignore taps that follow another within half a
     * second (by the clock on the wall) and while the click debouncer is locked (by the looper's clock).
     */
    static void tap(View tab, String words) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.tap(tab, words);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The little MP4 the stand-in camera "uploads": a few frames of the camera stand-in's picture. */
    static byte[] recording() throws Exception {
        try (InputStream in = LiveCloudListMvFragmentTest.class.getResourceAsStream("recording.mp4")) {
            return in.readAllBytes();
        }
    }

    /** Binds a camera to the account on the back end, as the add-device screens do. */
    static void bind(String uid, String name, int type, long function, List<Integer> exFunction) {
        DeviceAddBean device = new DeviceAddBean();
        device.setDevice_uid(uid);
        device.setName(name);
        device.setType(type);
        device.setDev_func(function);
        device.setDev_func_ex(exFunction);
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().addDevice(RuntimeEnvironment.getApplication(), device, h)).optInt("code", -1));
    }

    /** The main screen after login, on its cloud tab. */
    static LiveCloudListMvFragment openCloudTab() {
        return openCloudTab(LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD));
    }

    /** The main screen the login opened, on its cloud tab. */
    static LiveCloudListMvFragment openCloudTab(Intent login) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        LoggedIn.waitFor(() -> !DeviceManager.devices.isEmpty());
        Taps.tap(main, text(R.string.cloud_video));
        shadowOf(Looper.getMainLooper()).idle();
        return main.cloudSaveVideoListFragment;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A row as the user reads it: time, camera, event. */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.time_txt)).getText() + " " + ((TextView) row.findViewById(R.id.device_name_tv)).getText()
                + " " + ((TextView) row.findViewById(R.id.event_name_tv)).getText();
    }

    /** Taps a day of the month the calendar shows (seven rows: the week days, then the weeks). */
    static void tapDay(CalendarView calendar, LocalDate day) {
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
