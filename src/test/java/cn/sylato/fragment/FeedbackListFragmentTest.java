/*
 * These tests open the main screen's support tab under Robolectric, with a backend started and the
 * account logged in before each test. The first binds a camera, waits for DeviceManager to load
 * it, and checks that the tab lists general support and then the camera. Each row should start
 * TicketActivity, the general row with kufu 2 and the camera row with kufu 3, the camera's uid and
 * a group id. The second waits for the OpenIM client to log in as the app's user, then hands the
 * client a message from another sender and waits for the tab's badge.
 */
package cn.sylato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;


import cn.sylato.activity.MainActivity;
import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.TicketActivity;
import cn.welvefen.ybox.R;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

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

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The support tab: general support first, then each camera's after-sales chat; its badge shows
 * while a chat message is unread.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackListFragmentTest {
    /**
     * The uid of the camera bound in the first test, which its after-sales intent must carry.
     */
    private static final String UID = "UBIA-000001-ABCDE";
    /**
     * The application context, used both to build intents and to read strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    /**
     * Kept so tearDown can pause, stop and destroy whichever activity the test built.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        // DeviceManager.devices is static, so a camera loaded in one test would otherwise still be
        // listed in the next.
        DeviceManager.devices.clear();
    }

    @Test
    public void supportTabOpensGeneralSupportAndACamerasAfterSalesChat() {
        // The camera is bound before MainActivity is built, so the device list it loads includes
        // it.
        LoggedIn.bind(UID, "Garden");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The device list loads asynchronously; the support tab lists cameras from
        // DeviceManager.devices.
        LoggedIn.waitFor(() -> !DeviceManager.devices.isEmpty());
        Taps.tap(main, context.getString(R.string.kefu));
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackListFragment support = null;
        // Among the fragments of the main screen, the support fragment is found by its type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedbackListFragment) {
                support = (FeedbackListFragment) fragment;
            }
        }
        ListView rows = support.getView().findViewById(R.id.feedback_lv);
        // Two rows: the general support label first, then the name the camera was bound with.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(context.getString(R.string.kefu), rows.getAdapter().getItem(0));
        assertEquals("Garden", rows.getAdapter().getItem(1));

        Taps.tapRow(rows, 0);
        Intent general = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("", general.getStringExtra("group_id"));
        // kufu tells the ticket screen which kind of chat to open: 2 here, and 3 for the camera's
        // after-sales chat below.
        assertEquals(2, general.getIntExtra("kufu", 0));

        Taps.tapRow(rows, 1);
        Intent[] afterSales = new Intent[1];
        // The camera's chat starts only after an asynchronous step, so the test polls for the
        // recorded intent.
        LoggedIn.waitFor(() -> (afterSales[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(afterSales[0]);
        assertEquals(TicketActivity.class.getName(), afterSales[0].getComponent().getClassName());
        assertEquals(UID, afterSales[0].getStringExtra("device_id"));
        // Unlike the general chat, a camera's chat must carry a non-empty group id.
        assertTrue(afterSales[0].getStringExtra("group_id").length() > 0);
        assertEquals(3, afterSales[0].getIntExtra("kufu", 0));
    }

    @Test
    public void aChatMessageFromTheStaffBadgesTheSupportTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The badge can only react once the OpenIM client has logged in as the same user the app
        // stored in Constant.userID.
        LoggedIn.waitFor(() -> Constant.userID != null && Constant.userID.equals(OpenIMClient.getInstance().getLoginUserID()));
        // Index 2 is the support tab, whose badge is off before any message arrives.
        assertFalse(main.getTabbar().isBadgeShow(2));

        // OpenIM's server hands the client a message that a staff member wrote to the user.
        Message hello = OpenIMClient.getInstance().messageManager.createTextMessage("How can we help?");
        // The sender is set to an id other than the user's, so the message counts as one from
        // staff.
        hello.setSendID("staff1");
        OpenIMClient.getInstance().messageManager.receive(hello, "");
        // The badge is set asynchronously after receive, so the test waits for it before
        // asserting.
        LoggedIn.waitFor(() -> main.getTabbar().isBadgeShow(2));
        assertTrue(main.getTabbar().isBadgeShow(2));
    }
}
