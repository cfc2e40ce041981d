/*
 * Grants only the microphone, opens the permissions screen and checks that each row reads allowed
 * or not allowed. Tapping the location row must send the user to this app's system details page. A
 * new grant shows after the screen is paused and resumed, as when the user comes back from that
 * page.
 */
package cn.sylato.mv.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import testsupport.Taps;

/** Which phone permissions the app holds, and the way to the system page that grants them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthorityActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsWhatIsGrantedAndOpensTheSettingsForTheRest() {
        // Only the microphone is granted before the screen is built, so location starts out not
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<AuthorityActivity> controller = Robolectric.buildActivity(AuthorityActivity.class).setup();
        AuthorityActivity screen = controller.get();
        assertEquals(context.getString(R.string.authority_allow), text(screen, R.id.tv_mic));
        assertEquals(context.getString(R.string.authority_not_allow), text(screen, R.id.tv_loc));

        // Tapping the location row opens the settings page rather than a permission prompt.
        Taps.tap(screen, context.getString(R.string.location));
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, so the details page opened is this app's own.
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        // Granted there, it shows so on return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming stands for the return from settings; the screen is expected to
        // re-read the grants then.
        controller.pause().resume();
        assertEquals(context.getString(R.string.authority_allow), text(screen, R.id.tv_loc));
    }

    /**
     * Reads a label's current text by view id.
     */
    private static String text(AuthorityActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
