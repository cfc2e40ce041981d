/*
 * Drives the account screen against a BackendStandIn whose session has been closed on the server,
 * then checks the expired-session dialog and what tapping OK on it does. The back end that
 * LoggedIn.start returns is kept in the field so tearDown can stop it after the test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.my.account.MyAccountActivityRemove;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** A session the back end no longer takes: the app says so, logs the user out and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginFailDialogTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anExpiredSessionLogsOutAndGoesToLogin() throws Exception {
        backend = LoggedIn.start();
        // The token is read before the screen opens, so the logout below ends exactly the session
        // the screen will use.
        String session = UserManager.getInstance().getUser().getUserToken();
        MyAccountActivityRemove screen = Robolectric.buildActivity(MyAccountActivityRemove.class).setup().get();
        // the session ends on the server side (as when it expires)
        LoggedIn.reply(h -> ApiClient.getInstance().logout(screen, session, h));

        // The cancel entry sends a request carrying the closed session, and the dialog checked
        // below is the app's answer to the server refusing it.
        Taps.tap(screen, screen.getString(R.string.my_account_cancel));
        // The reply comes back asynchronously, so waitFor polls until a dialog exists, and
        // checking for text_title as well skips any dialog without that title view.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.login_fail), ((TextView) expired.findViewById(R.id.text_title)).getText().toString());
        // OK is looked up in the dialog's own window, because the dialog's views are not part of
        // the activity's view tree.
        Taps.tap(expired.getWindow().getDecorView(), screen.getString(R.string.ok));

        // After OK, the login screen is started, the account screen finishes and the shared user
        // is no longer marked as logged in.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(UserManager.getInstance().getUser().isLogin());
    }
}
