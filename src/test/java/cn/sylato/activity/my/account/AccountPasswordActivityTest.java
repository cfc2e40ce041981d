/*
 * Tests the password change screen. The first test checks that the three fields carry their hints
 * and sit top to bottom in order. It then fills in the current password and the new one twice,
 * submits by the row label, and waits for the screen to finish with a success toast and RESULT_OK
 * before logging in with the new password. The second test submits a wrong current password and
 * expects an error toast while the screen stays open.
 */
package cn.sylato.activity.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPasswordActivityTest {
    private BackendStandIn backend;
    private AccountPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        screen = Robolectric.buildActivity(AccountPasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void changesThePasswordAndTheNewOneLogsIn() {
        // top down: the current password, the new one, the new one again
        EditText[] fields = {screen.oldPwdEt, screen.newPwdEt, screen.confirmEt};
        int[] hints = {R.string.password_now_hint, R.string.password_new_hint, R.string.please_confirm_the_new_password};
        // Lets a layout pass run so getTop and getBottom hold real positions before the order
        // check.
        Taps.nextFrame();
        for (int i = 0; i < fields.length; i++) {
            assertEquals(screen.getString(hints[i]), fields[i].getHint().toString());
            // Each field must start at or below the bottom of the one above; the first has nothing
            // above it, hence the i == 0 case.
            assertTrue(i == 0 || fields[i - 1].getBottom() <= fields[i].getTop());
        }
        screen.oldPwdEt.setText(LoggedIn.PASSWORD);
        screen.newPwdEt.setText("Changed456");
        screen.confirmEt.setText("Changed456");
        Taps.tap(screen, screen.getString(R.string.my_account_password));
        // The change is answered asynchronously, so the screen finishes only after the back end
        // replies.
        LoggedIn.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.password_modify_success), Toasts.latest());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Logging in with the new password shows that the change reached the back end and not just
        // the screen.
        LoggedIn.logIn(LoggedIn.ACCOUNT, "Changed456");
    }

    @Test
    public void refusesAWrongCurrentPassword() {
        screen.oldPwdEt.setText("Secret124");
        screen.newPwdEt.setText("Changed456");
        screen.confirmEt.setText("Changed456");
        Taps.tap(screen, screen.getString(R.string.my_account_password));
        // The error toast is read right after the tap, with no waiting, and the screen must still
        // be open.
        assertEquals(screen.getString(R.string.password_now_error), Toasts.latest());
        assertFalse(screen.isFinishing());
    }
}
