/*
 * Checks that, in MTool mode, signing in with an account the back end does not know shows the
 * "account does not exist" toast and starts no other screen. The test starts a local back end,
 * points the app at it, sets the global mode flag, then fills in and taps the login form and waits
 * for the toast; tearDown clears the flag and stops the back end.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.sylato.UbiaApplication;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.Taps;

/**
 * The installer build (MTool) signs in with its own accounts; the back end knows none, so the
 * sign-in is refused and the MTool home stays closed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MToolLoginTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // isMTool is static, so it must be reset here or later tests in the same JVM would still
        // run in MTool mode.
        UbiaApplication.isMTool = false;
        backend.stop();
    }

    @Test
    public void anUnknownInstallerAccountIsRefused() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        // Set before the activity is built, so any read of the flag during its creation already
        // sees MTool mode.
        UbiaApplication.isMTool = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_edit)).setText("installer@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText("Secret123");
        Taps.tap(login, login.getString(R.string.login));
        String refused = login.getString(R.string.login_fail_noexist);
        // The refusal does not show at once after the tap, so the test waits until the expected
        // toast appears before asserting.
        testsupport.LoggedIn.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // A null here means the refused sign-in started no activity, so the MTool home never
        // opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
