package cn.sylato.mv.ui.main;

import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.bind;
import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.openCloudTab;
import static cn.sylato.mv.ui.main.LiveCloudListMvFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import cn.welvefen.ybox.R;

import com.seuic.jni.Mp4v2Helper;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.InCarClip;
import testsupport.CameraList;
import testsupport.LoggedIn;

/**
 * An in-car camera's cloud recordings (front lens, rear lens, sound and the car's GPS track, as
 * the camera uploads them): a download leaves the rear view's copy beside it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InCarRecordingTest {
    static final String UID = "SCAM-000001";
    private final long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    // where the car drove in each second of its ten-second clip
    private final double[][] route = new double[10][];
    private BackendStandIn backend;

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
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void aDownloadLeavesTheRearViewsCopy() throws Exception {
        LiveCloudListMvFragment cloud = openCloudTab();
        View tab = cloud.getView();
        ListView list = tab.findViewById(R.id.video_list);
        LoggedIn.waitFor(() -> list.getCount() == 1);
        tap(tab.findViewById(R.id.left_tv));
        list.getAdapter().getView(0, null, list).findViewById(R.id.select_cb).performClick();
        tap(tab.findViewById(R.id.download_tv));

        // The app has ffmpeg copy the rear lens and the sound (streams 1 and 2) beside the
        // download, then tells the gallery of the copy.
        File rear = new File(Environment.getExternalStorageDirectory(), "Download/YBox/"
                + LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE) + "_000100_P_10_0_rear.mp4");
        CameraList.await("the rear view's copy", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Uri.fromFile(rear).equals(i.getData())));
        assertEquals(0, Mp4v2Helper.openMp4Reader(rear.getPath()));
        assertEquals(2, Mp4v2Helper.getNumberOfTracks());
        Mp4v2Helper.closeMp4Reader();
    }
}
