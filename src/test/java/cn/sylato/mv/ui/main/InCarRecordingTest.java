package cn.sylato.mv.ui.main;

import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.bind;
import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.openCloudTab;
import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.GpsMp4PlayActivity;
import cn.sylato.mv.utils.MapUtils;
import cn.welvefen.ybox.R;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.seuic.jni.Mp4v2Helper;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.InCarClip;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * An in-car camera's cloud recordings (front lens, rear lens, sound and the car's GPS track, as
 * the camera uploads them): a download leaves the rear view's copy beside it, and playing one
 * draws its track on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InCarRecordingTest {
    static final String UID = "SCAM-000001";
    private final Context context = RuntimeEnvironment.getApplication();
    private final long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    // where the car drove in each second of its ten-second clip
    private final double[][] route = new double[10][];
    private BackendStandIn backend;
    private ActivityController<GpsMp4PlayActivity> player;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (int second = 0; second < route.length; second++) {
            route[second] = new double[]{22.54 + second * 0.001, 113.93 + second * 0.0015};
        }
        // the back end lists the camera with the in-car function bit
        bind(UID, "Car", 0, 1L << 31, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        backend.addCloudFile(UID, today + 60, "P", InCarClip.record(CameraNetwork.camera(UID), route));
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void aDownloadLeavesTheRearViewsCopy() throws Exception {
        LiveCloudListMvFragment cloud = openCloudTab();
        View tab = cloud.getView();
        ListView list = tab.findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 1);
        tap(cloud.getView(), context.getString(R.string.select));
        Taps.tap(list.getChildAt(0), context.getString(R.string.select));
        tap(cloud.getView(), context.getString(R.string.download) + "(1)");

        // The app has ffmpeg copy the rear lens and the sound (streams 1 and 2) beside the
        // download, then tells the gallery of the copy.
        File rear = new File(Environment.getExternalStorageDirectory(), "Download/YBox/"
                + LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE) + "_000100_P_10_0_rear.mp4");
        CameraList.await("the rear view's copy", () -> new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                .stream().anyMatch(i -> Uri.fromFile(rear).equals(i.getData())));
        assertEquals(0, Mp4v2Helper.openMp4Reader(rear.getPath()));
        assertEquals(2, Mp4v2Helper.getNumberOfTracks());
        Mp4v2Helper.closeMp4Reader();
    }

    @Test
    public void playingARecordingDrawsItsTrackOnTheMap() throws Exception {
        // the player of in-car recordings opens only with the phone's location allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LiveCloudListMvFragment cloud = openCloudTab();
        ListView list = cloud.getView().findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 1);
        Taps.tap(cloud.getActivity(), context.getString(R.string.cloud_type_P));
        Intent[] started = new Intent[1];
        LoggedIn.waitFor(() -> (started[0] = shadowOf(cloud.getActivity()).getNextStartedActivity()) != null);
        assertEquals(GpsMp4PlayActivity.class.getName(), started[0].getComponent().getClassName());

        player = Robolectric.buildActivity(GpsMp4PlayActivity.class, started[0]).setup();
        // The map (AMap here, without Google's services) draws nothing on this machine: the lines
        // the map page added to it hold the track, in the map's coordinates.
        List<LatLng> track = new ArrayList<>();
        CameraList.await("three seconds of the track", () -> {
            track.clear();
            Fragment map = player.get().getSupportFragmentManager().findFragmentById(R.id.mapFrameLayout);
            List<Polyline> lines = map == null ? null : ReflectionHelpers.getField(map, "polyline");
            for (Polyline line : lines == null ? new ArrayList<Polyline>() : lines) {
                track.addAll(line.getPoints());
            }
            return track.size() >= 3;
        });
        for (int second = 0; second < 3; second++) {
            LatLng expected = MapUtils.gps2gcj02(context, new LatLng(route[second][0], route[second][1]));
            assertEquals(expected.latitude, track.get(second).latitude, 1e-9);
            assertEquals(expected.longitude, track.get(second).longitude, 1e-9);
        }
    }
}
