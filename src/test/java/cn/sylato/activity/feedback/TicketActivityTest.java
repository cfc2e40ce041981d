package cn.sylato.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Toasts;

/**
 * A ticket for a device that has no support group yet: the user picks the issue and the state of
 * the indicator light, and the ticket goes with them into the device's after-sales chat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TicketActivityTest {
    private static final String UID = "UBIA-000001-ABCDE";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ticketWithIssueAndLightStateOpensTheAfterSalesChat() {
        TicketActivity ticket = openTicket();
        LoggedIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow issues = shadowOf(app).getLatestPopupWindow();
        ListView issueList = issues.getContentView().findViewById(R.id.family_lv);
        issueList.performItemClick(null, 0, 0);
        assertEquals("Camera is offline", ((TextView) ticket.findViewById(R.id.edit_title)).getText().toString());
        // The light states follow at once.
        Dialog lights = ShadowDialog.getLatestDialog();
        assertTrue(lights.isShowing());
        ListView lightList = lights.findViewById(R.id.status_gv);
        lightList.performItemClick(null, 1, 1);
        assertFalse(lights.isShowing());
        ((EditText) ticket.findViewById(R.id.input_details)).setText("Since yesterday");

        ticket.findViewById(R.id.submit_btn).performClick();
        Intent[] chat = new Intent[1];
        LoggedIn.waitFor(() -> (chat[0] = shadowOf(ticket).getNextStartedActivity()) != null);
        assertNotNull(chat[0]);
        assertEquals(FeedbackActivity.class.getName(), chat[0].getComponent().getClassName());
        assertTrue(chat[0].getStringExtra("group_id").length() > 0);
        assertEquals(3, chat[0].getIntExtra("kufu", 0));
        assertEquals("offline", chat[0].getStringExtra("issue_type"));
        assertEquals("blue_flash", chat[0].getStringExtra("dev_light_state"));
        assertEquals("Blue light flashing", chat[0].getStringExtra("dev_light_state_txt"));
        assertEquals("Since yesterday", chat[0].getStringExtra("issue_details"));
        assertTrue(ticket.isFinishing());
    }

    @Test
    public void ticketWithoutAnIssueOrALightStateIsNotSent() {
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.submit_btn).performClick();
        LoggedIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ticket.getString(R.string.kefu_input_question), Toasts.latest());

        LoggedIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ListView issueList = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.family_lv);
        issueList.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        ticket.findViewById(R.id.submit_btn).performClick();
        LoggedIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ticket.getString(R.string.kefu_light_status_tip), Toasts.latest());
        assertNull(shadowOf(ticket).getNextStartedActivity());
        assertFalse(ticket.isFinishing());
    }

    /** Opens support for the device the way every "after sales" button does while the device has no chat group. */
    private TicketActivity openTicket() {
        Activity deviceList = Robolectric.buildActivity(Activity.class).setup().get();
        IMUtil.goToChat(deviceList, UID, "", "Garden", true);
        Intent intent = shadowOf(deviceList).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
    }
}
