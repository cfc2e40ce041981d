/*
 * Runs TicketActivity under Robolectric against a back end that setUp starts signed in and
 * tearDown stops. Both tests reach the ticket through openTicket, which hands the device to
 * IMUtil.goToChat and builds a TicketActivity from the intent that call starts. The first test
 * picks an issue in the popup list and a light state in the dialog, then submits and checks the
 * extras of the FeedbackActivity intent. It then opens that chat and checks the adapter's texts in
 * order. The second test checks that submit is refused with a toast while the issue or the light
 * state is missing.
 */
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.activity.MainActivity;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivityTest;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * A ticket for a device that has no support group yet: the user picks the issue and the state of
 * the indicator light, and the ticket goes with them into the device's after-sales chat, where the
 * signed-in user writes on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TicketActivityTest {
    private static final String UID = "UBIA-000001-ABCDE";
    /**
     * A new back end is made for each test, because setUp assigns it from LoggedIn.start() before
     * any activity is built.
     */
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
    public void ticketWithIssueAndLightStateOpensTheAfterSalesChatWhereTheUserChats() {
        // The main screen signs the account in to the support chat.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Waits until Constant.userID is set and equals the chat client's logged-in user, so the
        // later check that sent texts carry Constant.userID as sender compares against the
        // signed-in account.
        LoggedIn.waitFor(() -> Constant.userID != null && Constant.userID.equals(OpenIMClient.getInstance().getLoginUserID()));
        TicketActivity ticket = openTicket(main.get());
        // The issue list appears as a popup only after the ticket is set up, so reading
        // getLatestPopupWindow before this wait could give null.
        LoggedIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow issues = shadowOf(app).getLatestPopupWindow();
        ListView issueList = issues.getContentView().findViewById(R.id.family_lv);
        // Row 0 is the issue whose title the next line expects and whose extra later reads
        // "offline".
        Taps.tapRow(issueList, 0);
        assertEquals("Camera is offline", ((TextView) ticket.findViewById(R.id.edit_title)).getText().toString());
        // The light states follow at once.
        Dialog lights = ShadowDialog.getLatestDialog();
        assertTrue(lights.isShowing());
        ListView lightList = lights.findViewById(R.id.status_gv);
        // Row 1 is the light state that later shows up in the extras as "blue_flash" with the text
        // "Blue light flashing"; picking it closes the dialog.
        Taps.tapRow(lightList, 1);
        assertFalse(lights.isShowing());
        // Opened again, the list marks the picked light.
        Taps.tap(ticket, ticket.getString(R.string.kefu_light_status_tip));
        // getChildAt indexes only the visible children, so adapter position 1 is shifted by the
        // first visible position; with position 0 at the top, this is child 1.
        ImageView check = lightList.getChildAt(1 - lightList.getFirstVisiblePosition()).findViewById(R.id.item_check);
        // isShown alone also passes for a zero-size view, so a width, a height and a drawable are
        // demanded as well, to prove the mark is really visible.
        assertTrue(check.isShown() && check.getWidth() > 0 && check.getHeight() > 0 && check.getDrawable() != null);
        // Tapping the same row again closes the reopened dialog, and the extras below still carry
        // blue_flash.
        Taps.tapRow(lightList, 1);
        ((EditText) ticket.findViewById(R.id.input_details)).setText("Since yesterday");

        Taps.tap(ticket, ticket.getString(R.string.submit));
        Intent[] chat = new Intent[1];
        // The chat is started asynchronously, so the intent is caught inside the waited predicate;
        // the one-slot array lets the lambda store it.
        LoggedIn.waitFor(() -> (chat[0] = shadowOf(ticket).getNextStartedActivity()) != null);
        assertNotNull(chat[0]);
        assertEquals(FeedbackActivity.class.getName(), chat[0].getComponent().getClassName());
        assertTrue(chat[0].getStringExtra("group_id").length() > 0);
        // The expected value 3 is compared as the ticket passes it, with 0 as the default when the
        // extra is absent.
        assertEquals(3, chat[0].getIntExtra("kufu", 0));
        assertEquals("offline", chat[0].getStringExtra("issue_type"));
        assertEquals("blue_flash", chat[0].getStringExtra("dev_light_state"));
        assertEquals("Blue light flashing", chat[0].getStringExtra("dev_light_state_txt"));
        assertEquals("Since yesterday", chat[0].getStringExtra("issue_details"));
        // After handing off to the chat, the ticket screen must have closed itself.
        assertTrue(ticket.isFinishing());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, chat[0]).setup().get();
        RecyclerView list = feedback.findViewById(R.id.recyclerView);
        MessageAdapter messages = (MessageAdapter) list.getAdapter();
        // The ticket goes into the chat first, as the user's text.
        // It is sent half a second after the history has come, so the clock runs on while waiting.
        AddCarmeraSearchActivityTest.runUntil(() -> texts(messages).size() == 1, 30);
        assertEquals(1, texts(messages).size());
        // The three ticket lines are joined by newlines, and each label ends in a full-width
        // colon, so the expected string keeps those characters exactly.
        String ticketText = "Question type：Camera is offline\nIndicator status：Blue light flashing\nDetails：Since yesterday";
        assertEquals(ticketText, texts(messages).get(0));
        Button send = feedback.findViewById(R.id.chatSend);
        EditText input = feedback.findViewById(R.id.chatInput);
        for (String text : new String[] {"The light blinks blue", "It stopped after the storm"}) {
            // Send is disabled while the input is empty; on the second pass this also proves the
            // first send cleared the input.
            assertFalse(send.isEnabled());
            input.setText(text);
            assertTrue(send.isEnabled());
            Taps.tap(feedback, feedback.getString(R.string.send));
        }
        LoggedIn.waitFor(() -> FeedbackActivityTest.find(list, TextView.class, "It stopped after the storm") != null);
        // The adapter lists newest first, so the order is the reverse of sending, with the ticket
        // last.
        assertEquals(Arrays.asList("It stopped after the storm", "The light blinks blue", ticketText), texts(messages));
        for (Message sent : messages.getMessages()) {
            // Only text messages (content type 101) are checked for the sender and the success
            // state.
            if (sent.getContentType() == 101) {
                assertEquals(Constant.userID, sent.getSendID());
                assertEquals(MessageAdapter.Send_State.SEND_SUCCESS, sent.getStatus());
            }
        }
        // The main screen is torn down here because it is built in this test and not in tearDown.
        main.pause().stop().destroy();
    }

    /** The texts listed in the chat, newest first. */
    private static List<String> texts(MessageAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (Message message : adapter.getMessages()) {
            // Messages of other content types are skipped, so the list holds only texts and keeps
            // the adapter's newest-first order.
            if (message.getContentType() == 101) {
                texts.add(message.getTextElem().getContent());
            }
        }
        return texts;
    }

    @Test
    public void ticketWithoutAnIssueOrALightStateIsNotSent() {
        // A plain Activity serves as the launcher here, so no chat sign-in happens; only the
        // ticket's own checks run.
        TicketActivity ticket = openTicket(Robolectric.buildActivity(Activity.class).setup().get());
        Taps.tap(ticket, ticket.getString(R.string.submit));
        LoggedIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        // With neither field filled, the first refusal asks for the issue.
        assertEquals(ticket.getString(R.string.kefu_input_question), Toasts.latest());

        LoggedIn.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ListView issueList = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.family_lv);
        Taps.tapRow(issueList, 0);
        // The light dialog is closed without a pick, so only the light state is missing.
        ShadowDialog.getLatestDialog().dismiss();
        // The toast is reset so the next wait sees only the toast from the second submit and not
        // the old one.
        ShadowToast.reset();
        Taps.tap(ticket, ticket.getString(R.string.submit));
        LoggedIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ticket.getString(R.string.kefu_light_status_tip), Toasts.latest());
        // Neither refusal may start the chat or finish the ticket.
        assertNull(shadowOf(ticket).getNextStartedActivity());
        assertFalse(ticket.isFinishing());
    }

    /** Opens support for the device the way every "after sales" button does while the device has no chat group. */
    private TicketActivity openTicket(Activity deviceList) {
        // The device is passed with an empty string as the third argument; the next line expects
        // this call to start TicketActivity, not the chat.
        IMUtil.goToChat(deviceList, UID, "", "Garden", true);
        Intent intent = shadowOf(deviceList).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
    }
}
