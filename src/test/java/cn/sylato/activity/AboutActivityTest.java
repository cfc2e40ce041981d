/*
 * Opens AboutActivity under Robolectric and follows its entries by tapping their visible text. It
 * checks the version label, the privacy and terms pages opened in WebActivity with URLs filled in
 * with "ybox", and the DebugActivity reached by tapping the app name five times, where the
 * device-log switch is saved. A second test checks that the title bar's back arrow finishes the
 * page.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import testsupport.Taps;

/** The about page: version, privacy policy and terms, and the debug page behind five quick taps on the logo. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutActivityTest {
    /**
     * Expected texts are read from the same resources the screen uses, so they follow any change
     * of language or wording.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheVersionTheTermsAndTheHiddenDebugPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Compared as a fixed string, so this line has to change whenever the version shown
        // changes.
        assertEquals("v1.1.251", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());

        Taps.tap(about, context.getString(R.string.register_protocol_title_2));
        // getNextStartedActivity hands out started intents in order, so each link is checked right
        // after its own tap.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The URL resource is a format string, and "ybox" is substituted into it for both the
        // privacy and terms pages.
        assertEquals(String.format(context.getString(R.string.privacy_url), "ybox"), privacy.getStringExtra("url"));
        Taps.tap(about, context.getString(R.string.register_protocol_title_1));
        assertEquals(String.format(context.getString(R.string.term_service_url), "ybox"),
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));

        // The five taps on the app name come one after another with no wait between them.
        for (int i = 0; i < 5; i++) {
            Taps.tap(about, context.getString(R.string.app_name));
        }
        Intent debug = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // The captured intent starts a fresh DebugActivity, as the system would when launching it.
        DebugActivity page = Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
        Taps.tap(page, context.getString(R.string.device_log));
        // Tapping the device-log entry stores true under IS_OPEN_DEVICE_LOG in SPUtils' default
        // store.
        assertEquals(true, SPUtils.getInstance().getBoolean("IS_OPEN_DEVICE_LOG"));
    }

    @Test
    public void theTitleBarsBackArrowClosesThePage() {
        // nothing in AboutActivity wires the arrow: the title bar's layout sends it to back(View)
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Taps finds the arrow by the text Back.
        Taps.tap(about, "Back");
        // isFinishing turns true once finish has been called.
        assertTrue(about.isFinishing());
    }
}
