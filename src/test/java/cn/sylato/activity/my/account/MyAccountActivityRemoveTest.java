/*
 * Tests deregistering an account. askForCode records the code the back end holds for the account,
 * taps the deregister row, waits for a dialog with an edit field and checks that a new code was
 * issued. The first test enters that new code and confirms; the screen must finish with RESULT_OK,
 * the dialog must close, and a later login for the account must return code 20002. The second test
 * enters a wrong code and expects the validation error toast while the screen stays open.
 */
package cn.sylato.activity.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import app.net.ApiClient;

import cn.sylato.bean.json.LoginJsonBean;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/** Deregistering the account: the server mails a code, the user confirms with it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAccountActivityRemoveTest {
    private BackendStandIn backend;
    private MyAccountActivityRemove screen;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        screen = Robolectric.buildActivity(MyAccountActivityRemove.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void deregistersWithTheMailedCode() {
        Dialog code = askForCode();
        ((EditText) code.findViewById(R.id.edit_view)).setText(backend.codeSentTo(LoggedIn.ACCOUNT));
        // The OK button belongs to the dialog, so the tap searches the dialog's decor view instead
        // of the activity.
        Taps.tap(code.getWindow().getDecorView(), screen.getString(R.string.ok));
        // Deregistering waits for the back end, so the test blocks until the screen finishes.
        LoggedIn.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(code.isShowing());

        LoginJsonBean login = new LoginJsonBean();
        login.setAccount(LoggedIn.ACCOUNT);
        // The reply is read as an org.json object, where optInt yields 0 if "code" is absent, so
        // only an explicit 20002 passes.
        assertEquals(20002, LoggedIn.reply(h -> ApiClient.getInstance().login(screen, login, h)).optInt("code"));
    }

    @Test
    public void refusesAWrongCode() {
        Dialog code = askForCode();
        ((EditText) code.findViewById(R.id.edit_view)).setText("000000");
        Taps.tap(code.getWindow().getDecorView(), screen.getString(R.string.ok));
        // The toast appears only after the back end answers, so the test waits for that exact text
        // before asserting it.
        LoggedIn.waitFor(() -> screen.getString(R.string.reset_validate_err).equals(Toasts.latest()));
        assertEquals(screen.getString(R.string.reset_validate_err), Toasts.latest());
        assertFalse(screen.isFinishing());
    }

    /** Taps "deregister"; the server mails a code and the app asks for it. */
    private Dialog askForCode() {
        // The code held before the tap; comparing against it afterwards shows the tap made the
        // back end issue a fresh code.
        String captcha = backend.codeSentTo(LoggedIn.ACCOUNT);
        Taps.tap(screen, screen.getString(R.string.my_account_cancel));
        // Counts a dialog only once it has an edit_view field, so an earlier dialog without one is
        // not taken for the code prompt.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_view) != null);
        assertNotEquals(captcha, backend.codeSentTo(LoggedIn.ACCOUNT));
        return ShadowDialog.getLatestDialog();
    }
}
