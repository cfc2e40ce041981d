/*
 * Checks the "reset the camera" step for both kinds of camera. A Wi-Fi camera's yes button counts
 * down from 3 while disabled, and then opens the name-and-place screen for a result. A 4G camera's
 * next button shows a tip until the light checkbox is ticked. Then, depending on what the backend
 * reports for the camera's serial and SIM card, it opens either the APN screen or the search. In
 * the search case it passes the UID, the 4G flag, a pkg value, a default password, a suffix and
 * any tip. The pictures are checked for a non-zero size, which needs native graphics to decode
 * them.
 */
package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The "reset the camera" step: a Wi-Fi camera may go on once its three-second countdown has run,
 * a 4G camera once the user has ticked that its light shows the expected state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are decoded as on a phone
public class AddCarmeraReadyActivityTest {
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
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
    public void wifiCameraGoesOnToItsNameAndPlaceAfterTheCountdown() throws Exception {
        AddCarmeraReadyActivity ready = Robolectric.buildActivity(AddCarmeraReadyActivity.class).setup().get();
        // A zero width or height would mean the animation was never decoded or laid out.
        assertTrue(ready.gifView.getWidth() > 0 && ready.gifView.getHeight() > 0);
        assertFalse(ready.yesBtn.isEnabled());
        // While counting down, the button's label is the number of seconds left, starting at 3.
        assertEquals("3", ready.yesBtn.getText().toString());
        // waitFor polls until the countdown enables the button, then its label becomes the yes
        // string.
        LoggedIn.waitFor(() -> ready.yesBtn.isEnabled());
        assertTrue(ready.yesBtn.isEnabled());
        assertEquals(ready.getString(R.string.yes), ready.yesBtn.getText().toString());

        Taps.tap(ready, ready.getString(R.string.yes));
        // The next screen is started for a result, so it appears in the for-result queue.
        Intent next = shadowOf(ready).getNextStartedActivityForResult().intent;
        assertEquals(AddCameraInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fourGCameraWaitsForTheLightToBeConfirmed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarmeraReadyActivity.class)
                .putExtra("is4G", true).putExtra("selectUID", UID).putExtra("pmn", 3);
        AddCarmeraReadyActivity ready = Robolectric.buildActivity(AddCarmeraReadyActivity.class, intent).setup().get();
        assertTrue(ready.setup4GImg.getWidth() > 0 && ready.setup4GImg.getHeight() > 0);

        // Tapping next before ticking the box only opens the tip dialog; the assertion below shows
        // that no screen is started.
        Taps.tap(ready, ready.getString(R.string.next));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(ready.getString(R.string.confirmation_indicator_status),
                ((TextView) tip.findViewById(R.id.text_title)).getText().toString());
        assertNull(shadowOf(ready).getNextStartedActivity());
        // The tip is closed before the box is ticked, so the later taps reach the screen itself.
        Taps.tap(tip.getWindow().getDecorView(), ready.getString(R.string.ok));

        Taps.tap(ready, ready.getString(R.string.confirmation_indicator_status));
        Taps.tap(ready, ready.getString(R.string.next));
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(ready).getNextStartedActivity()) != null);
        assertEquals(AddCarmeraSearchActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(UID, next[0].getStringExtra("selectUID"));
        assertTrue(next[0].getBooleanExtra("is4G", false));
        // 26 and "admin" are the values this path sends for a 4G camera with pmn 3.
        assertEquals(26, next[0].getIntExtra("pkg", 0));
        assertEquals("admin", next[0].getStringExtra("devpwd"));
        // A camera with a preset network number starts with the alternate default password.
        assertEquals("B", next[0].getStringExtra("suffix"));
    }

    @Test
    public void aFourGCamerasCardLeadsToItsApnOrToASupportTip() {
        // A camera of its maker's whose card's network wants an APN set.
        backend.serial(UID, "SN0000000000000000000003");
        backend.cardApn(UID, "internet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarmeraReadyActivity.class)
                .putExtra("is4G", true).putExtra("selectUID", UID).putExtra("pmn", 3);
        ActivityController<AddCarmeraReadyActivity> screen = Robolectric.buildActivity(AddCarmeraReadyActivity.class, intent).setup();
        AddCarmeraReadyActivity ready = screen.get();
        Taps.tap(ready, ready.getString(R.string.confirmation_indicator_status));
        Taps.tap(ready, ready.getString(R.string.next));
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(ready).getNextStartedActivity()) != null);
        // When an APN is known, the APN screen opens with it instead of the search.
        assertEquals(ApnInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("internet", next[0].getStringExtra("apn"));

        // Its card is one of ours, and locked: the search goes on with the tip to call support.
        backend.simCard(UID, true, true, 3072, 1024, System.currentTimeMillis() / 1000 + 86400 * 30, "", "");
        // The box ticked earlier stays ticked, so a second tap on next repeats the checks against
        // the new card data.
        Taps.tap(ready, ready.getString(R.string.next));
        LoggedIn.waitFor(() -> (next[0] = shadowOf(ready).getNextStartedActivity()) != null);
        assertEquals(AddCarmeraSearchActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("The SIM card is locked. Contact customer service to unlock it.", next[0].getStringExtra("tip"));
        // The screen is taken through its teardown before the backend stops, so nothing it started
        // keeps running into the next test.
        screen.pause().stop().destroy();
    }
}
