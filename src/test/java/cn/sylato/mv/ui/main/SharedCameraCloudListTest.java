/*
 * Sets up one camera with a paid cloud plan and one recording from today, then shares it from the
 * logged-in owner to a second account. The friend accepts the share through the notification list
 * and opens the cloud tab on the main screen. The permission string given to the share decides
 * what the friend sees. Each test checks the tab's state after the back end answers. Each test
 * also waits on the back end through LoggedIn.waitFor before asserting.
 */
package cn.sylato.mv.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultNotification;
import cn.welvefen.ybox.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * A camera shared to a friend: its recordings show only with the playback permission, and only
 * the owner may delete them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharedCameraCloudListTest {
    private static final String FRIEND = "friend@example.com";
    /**
     * Reuses the other test class's camera id so its bind and openCloudTab helpers work on the
     * same camera.
     */
    private static final String UID = LiveCloudListMvFragmentTest.UID;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The friend's account must exist before the owner can share to it in openAsFriend.
        LoggedIn.register(backend, FRIEND, LoggedIn.PASSWORD);
        LiveCloudListMvFragmentTest.bind(UID, "Garden", 0, 0, null);
        backend.device(UID).cloudPaid = true; // the plan is paid for by the test alone
        // Start of the current UTC day plus 60 seconds, so the recording always dates to today
        // whatever hour the test runs.
        backend.addCloudFile(UID, LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 60, "P");
    }

    @After
    public void tearDown() {
        backend.stop();
        // DeviceManager.devices is static and outlives the test, so it is emptied to keep one
        // test's cameras out of the next.
        DeviceManager.devices.clear();
    }

    @Test
    public void withoutThePlaybackPermissionTheRecordingsStayHidden() throws Exception {
        // This permission list lacks the 3 that the other test adds.
        LiveCloudListMvFragment cloud = openAsFriend("1,2");
        View tab = cloud.getView();
        String tip = tab.getContext().getString(R.string.cloud_video_permission_tip);
        LoggedIn.waitFor(() -> tip.equals(((TextView) tab.findViewById(R.id.video_tip_txt)).getText().toString()));
        // Restating the waited-for condition as an assertion makes a mismatch fail with both texts
        // shown.
        assertEquals(tip, ((TextView) tab.findViewById(R.id.video_tip_txt)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.video_empty_ll).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.video_list).getVisibility());
    }

    @Test
    public void withThePlaybackPermissionTheFriendSeesButCannotDelete() throws Exception {
        LiveCloudListMvFragment cloud = openAsFriend("1,2,3");
        ListView list = cloud.getView().findViewById(R.id.video_list);
        // The single recording added in setUp is the only row expected.
        LoggedIn.waitFor(() -> list.getCount() == 1);
        // the main screen's rows have no swipe menu: the friend selects the recording and deletes it
        LiveCloudListMvFragmentTest.tap(cloud.getView(), cloud.getString(R.string.select));
        Taps.tap(list.getChildAt(0), cloud.getString(R.string.select));
        // The label carries the number of selected rows, here one.
        LiveCloudListMvFragmentTest.tap(cloud.getView(), cloud.getString(R.string.delete) + "(1)");
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cloud.getString(R.string.delete));
        String refused = cloud.getString(R.string.delete_file_share_tip);
        LoggedIn.waitFor(() -> refused.equals(Toasts.latest()));
        assertEquals(refused, Toasts.latest());
        // Two seconds of main-looper time let any delayed list refresh run, so the count of 1
        // shows the recording really stayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, list.getCount());
    }

    /** The owner shares the camera with these permissions; the friend accepts and opens the cloud tab. */
    private LiveCloudListMvFragment openAsFriend(String permissions) throws Exception {
        // Share is an inner class, so it needs an enclosing ShareJsonBean instance.
        ShareJsonBean.Share share = new ShareJsonBean().new Share();
        share.setAccount(FRIEND);
        share.setDevice_uid(UID);
        share.setPermissions(permissions);
        share.setRole_name("family");
        // Still logged in as the owner here; a reply without a code reads as -1 and fails the
        // check, while 0 is success.
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().shareDevice(RuntimeEnvironment.getApplication(), share, h)).optInt("code", -1));

        android.content.Intent main = LoggedIn.logIn(FRIEND, LoggedIn.PASSWORD);
        // A one-element array lets the anonymous handler store a result that the waiting lambda
        // can read.
        ResultNotification[] pending = new ResultNotification[1];
        ApiClient.getInstance().getNotifications(new ResultHandler<ResultNotification>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultNotification> result) {
                pending[0] = result.getData();
            }

            @Override
            public void onFailure(String message, Throwable e) {
            }
        });
        // Failures are ignored, so if the fetch fails, the wait sees only null.
        LoggedIn.waitFor(() -> pending[0] != null);
        ShareJsonBean.VerifyShare accept = new ShareJsonBean().new VerifyShare();
        accept.setType(1);
        // The share just made is taken as the first pending share event for the friend.
        accept.setUuid(pending[0].getShare_event_ids().get(0));
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().verifyShare(RuntimeEnvironment.getApplication(), accept, h)).optInt("code", -1));

        return LiveCloudListMvFragmentTest.openCloudTab(main);
    }
}
