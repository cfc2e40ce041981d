package cn.sylato.activity.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
        screen.oldPwdEt.setText(LoggedIn.PASSWORD);
        screen.newPwdEt.setText("Changed456");
        screen.confirmEt.setText("Changed456");
        screen.findViewById(R.id.modify_btn).performClick();
        LoggedIn.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.password_modify_success), Toasts.latest());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        LoggedIn.logIn(LoggedIn.ACCOUNT, "Changed456");
    }

    @Test
    public void refusesAWrongCurrentPassword() {
        screen.oldPwdEt.setText("Secret124");
        screen.newPwdEt.setText("Changed456");
        screen.confirmEt.setText("Changed456");
        screen.findViewById(R.id.modify_btn).performClick();
        assertEquals(screen.getString(R.string.password_now_error), Toasts.latest());
        assertFalse(screen.isFinishing());
    }
}
