package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
    @Config(qualifiers = "w411dp-h891dp")
    public void aSubmittedTicketIsListed() throws Exception {
        backend.ticketTitles("en", "Camera is offline", "No picture");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // the title is chosen from the titles the support offers, once they have come
        LoggedIn.waitFor(() -> SharedPreferencesMaganger.getTicketTitle(contact) != null);
        Taps.tap(contact, contact.getString(R.string.kefu_input_question));
        ListView titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.family_lv);
        shadowOf(titles).clickFirstItemContainingText("No picture");
        assertEquals("No picture", ((EditText) contact.findViewById(R.id.edit_title)).getText().toString());
        ((EditText) contact.findViewById(R.id.edit_uid)).setText("UBIA-000001-ABCDE");
        ((EditText) contact.findViewById(R.id.edit_content)).setText("No picture since Monday");
        contact.findViewById(R.id.image_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_submit_btn).performClick();
        contact.findViewById(R.id.submit_btn).performClick();
        Dialog[] done = new Dialog[1];
        LoggedIn.waitFor(() -> (done[0] = ShadowDialog.getLatestDialog()) != null && done[0].findViewById(R.id.text_title) != null
                && contact.getString(R.string.kefu_submit_success).equals(((TextView) done[0].findViewById(R.id.text_title)).getText().toString()));
        done[0].findViewById(R.id.cancel_btn).performClick();
        assertEquals(1, contact.mPager.getCurrentItem());

        // The tabs: back to the form, and to the list again by its words.
        Taps.tap(contact, contact.getString(R.string.new_ticket));
        assertEquals(0, contact.mPager.getCurrentItem());
        Taps.tap(contact, contact.getString(R.string.my_tickets));
        assertEquals(1, contact.mPager.getCurrentItem());
        WebView list = (WebView) contact.listFragment.getView();
        String url = shadowOf(list).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<b>No picture</b><br>No picture since Monday"));
        }
    }
}
