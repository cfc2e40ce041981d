/*
 * Runs one test per camera kind under ParameterizedRobolectricTestRunner. kinds() gives each
 * kind's device type, function bits, extended function list and the player activity it expects.
 * The test binds a camera with those values, marks its cloud plan paid, uploads one recording and
 * opens the cloud tab through LiveCloudListMvFragmentTest's helpers. It then taps the row and
 * checks that the started intent names the expected player, carries the camera's uid, and points
 * at a file holding the uploaded bytes.
 */
package cn.sylato.mv.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.sylato.activity.GpsMp4PlayActivity;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.MyMp4PlayActivity;
import cn.sylato.activity.SplitMp4PlayActivity;
import cn.welvefen.ybox.R;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Tapping a recording in the cloud tab fetches its video and opens the player made for the kind of
 * camera that recorded it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudRecordingPlayerTest {
    private final int type;
    private final long function;
    private final List<Integer> exFunction;
    private final Class<? extends Activity> player;
    private BackendStandIn backend;

    /**
     * kind only labels the run as the {0} of the Parameters name; it is not stored.
     */
    public CloudRecordingPlayerTest(String kind, int type, long function, List<Integer> exFunction, Class<? extends Activity> player) {
        this.type = type;
        this.function = function;
        this.exFunction = exFunction;
        this.player = player;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> kinds() {
        // Each row differs from the plain camera in one field: type 8, bit 31 of function, or 1 <<
        // 5 as the first extended function entry. A null list means no extended functions.
        return Arrays.asList(new Object[][]{
                {"plain camera", 0, 0L, null, Mp4PlayActivity.class},
                {"multi-lens camera", 8, 0L, null, MyMp4PlayActivity.class},
                {"in-car camera", 0, 1L << 31, null, GpsMp4PlayActivity.class},
                {"split-view camera", 0, 0L, Arrays.asList(1 << 5, 0, 0, 0), SplitMp4PlayActivity.class},
        });
    }

    @After
    public void tearDown() {
        backend.stop();
        DeviceManager.devices.clear();
    }

    @Test
    public void tappingARecordingOpensThePlayerForItsCamera() throws Exception {
        backend = LoggedIn.start();
        // The same permissions are granted for every row, so the runs differ only in the values
        // bound for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LiveCloudListMvFragmentTest.bind(LiveCloudListMvFragmentTest.UID, "Garden", type, function, exFunction);
        backend.device(LiveCloudListMvFragmentTest.UID).cloudPaid = true; // the plan is paid for by the test alone
        byte[] video = LiveCloudListMvFragmentTest.recording();
        // The recording is stamped one minute after today's UTC midnight, so it is listed under
        // today.
        backend.addCloudFile(LiveCloudListMvFragmentTest.UID, LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 60, "P", video);
        LiveCloudListMvFragment cloud = LiveCloudListMvFragmentTest.openCloudTab();
        ListView list = cloud.getView().findViewById(R.id.video_list);
        // The list fills from the back end after the tab opens. Tapping before it has its one row
        // would find no recording label.
        LoggedIn.waitFor(() -> list.getCount() == 1);

        Taps.tap(cloud.getActivity(), cloud.getString(R.string.cloud_type_P));
        Intent[] started = new Intent[1];
        // The player starts only after the video is fetched, so the shadow is polled. The array
        // carries the intent out of the lambda.
        LoggedIn.waitFor(() -> (started[0] = shadowOf(cloud.getActivity()).getNextStartedActivity()) != null);
        assertEquals(player.getName(), started[0].getComponent().getClassName());
        assertEquals(LiveCloudListMvFragmentTest.UID, started[0].getStringExtra("dev_uid"));
        // The path extra must name a local file with exactly the uploaded bytes, which shows the
        // video was downloaded before the player was started.
        assertArrayEquals(video, Files.readAllBytes(new File(started[0].getStringExtra("path")).toPath()));
    }
}
