/*
 * Fills in the support form on ContactActivity against a logged-in BackendStandIn, submits a
 * ticket and reads it back from the page that the My tickets WebView loads. The back end starts
 * before each test and stops after it. submitAndList carries the whole flow, and the test that
 * calls it also checks the light-state field the server received. A second test stops the back end
 * before the screen opens and checks that the title picker is empty.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Support from the account screen: a ticket filed on the form, with a title the support offers, is
 * listed on the "My tickets" tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the light pictures are decoded as on a phone
    public void aSubmittedTicketIsListed() throws Exception {
        // submitAndList picks index 2 of the eight light states, and the expected value is what
        // the server stored for Kefu_fieldid_light.
        submitAndList();
        // The indicator state picked, the third of the form's eight, goes with the ticket.
        assertEquals("607572840569198", backend.ticketField(LoggedIn.ACCOUNT, ContactActivity.Kefu_fieldid_light));
    }

    @Test
    public void theTitlePickerListsNothingWhileNoTitlesHaveCome() throws Exception {
        // Stopped before the screen is built, so its request for titles gets no answer.
        backend.stop(); // the support's titles do not come
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Taps.tap(contact, contact.getString(R.string.kefu_input_question));
        // The title picker opens in a PopupWindow, and its list is the family_lv view inside that
        // window's content.
        ListView titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.family_lv);
        assertEquals(0, titles.getCount());
    }

    private void submitAndList() throws Exception {
        // Gives the server two English titles before the screen asks for them. Their order puts No
        // picture at row 1.
        backend.ticketTitles("en", "Camera is offline", "No picture");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // One row per field: its label, the field with a hint of what goes in it, and the arrow
        // that lists its choices below it.
        EditText title = contact.findViewById(R.id.edit_title);
        EditText device = contact.findViewById(R.id.edit_uid);
        assertEquals(contact.getString(R.string.kefu_input_question), title.getHint().toString());
        assertEquals(contact.getString(R.string.kefu_input_uid), device.getHint().toString());
        // The arrow by the device field opens a popup of devices. The test only checks that it
        // shows, then dismisses it so the next popup found is the title list.
        Taps.tap(contact, contact.getString(R.string.kefu_scan_input_uid));
        PopupWindow devices = shadowOf(contact.getApplication()).getLatestPopupWindow();
        assertTrue(devices.isShowing());
        devices.dismiss();
        // the title is chosen from the titles the support offers, once they have come
        LoggedIn.waitFor(() -> SharedPreferencesMaganger.getTicketTitle(contact) != null);
        Taps.tap(contact, contact.getString(R.string.kefu_input_question));
        ListView titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.family_lv);
        Taps.tapRow(titles, 1);
        assertEquals("No picture", title.getText().toString());
        device.setText("UBIA-000001-ABCDE");
        ((EditText) contact.findViewById(R.id.edit_content)).setText("No picture since Monday");
        // The light-status entry opens a dialog whose status_gv list offers the indicator states.
        Taps.tap(contact, contact.getString(R.string.kefu_light_status));
        Dialog lights = ShadowDialog.getLatestDialog();
        ListView states = lights.findViewById(R.id.status_gv);
        assertEquals(8, states.getCount());
        // each state shows its own picture of the light
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < states.getCount(); i++) {
            // Selecting the row and drawing a frame lays the row out on screen before its picture
            // is measured.
            states.setSelection(i);
            Taps.nextFrame();
            // getChildAt counts from the first visible row, so the adapter index is shifted by
            // getFirstVisiblePosition.
            View picture = states.getChildAt(i - states.getFirstVisiblePosition()).findViewById(R.id.item_gif);
            assertTrue("light picture " + i + " is empty", picture.getWidth() > 0 && picture.getHeight() > 0);
            Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(drawn));
            // The centre pixel of each drawn picture is collected. Eight different colours show
            // that each state has its own image.
            colours.add(drawn.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        }
        assertEquals(8, colours.size());
        // Picks the third state, then confirms it with the dialog's own submit button.
        Taps.tapRow(states, 2);
        Taps.tap(lights.getWindow().getDecorView(), contact.getString(R.string.submit));
        // After the dialog closes, the chosen state shows as an image on the form.
        assertTrue(contact.findViewById(R.id.image_led_status).isShown());
        Taps.tap(contact, contact.getString(R.string.submit));
        Dialog[] done = new Dialog[1];
        // Waits for the dialog whose title is the success text, since another dialog may be the
        // latest one first. done[0] keeps the dialog the lambda matched.
        LoggedIn.waitFor(() -> (done[0] = ShadowDialog.getLatestDialog()) != null && done[0].findViewById(R.id.text_title) != null
                && contact.getString(R.string.kefu_submit_success).equals(((TextView) done[0].findViewById(R.id.text_title)).getText().toString()));
        // OK on the success dialog moves the pager to page 1, the ticket list.
        Taps.tap(done[0].getWindow().getDecorView(), contact.getString(R.string.ok));
        assertEquals(1, contact.mPager.getCurrentItem());

        // The tabs: back to the form, and to the list again by its words.
        Taps.tap(contact, contact.getString(R.string.new_ticket));
        assertEquals(0, contact.mPager.getCurrentItem());
        Taps.tap(contact, contact.getString(R.string.my_tickets));
        assertEquals(1, contact.mPager.getCurrentItem());
        // The list page is a WebView here that only records the URL it was given. That URL is
        // fetched directly so its HTML can be checked.
        WebView list = (WebView) contact.listFragment.getView();
        String url = shadowOf(list).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page shows each ticket's title in bold, then a line break and its content.
            assertTrue(html, html.contains("<b>No picture</b><br>No picture since Monday"));
        }
    }
}
