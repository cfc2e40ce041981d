/*
 * These tests drive the forgotten-password flow under Robolectric against a BackendStandIn that
 * each test starts and points the app at, with one account registered through LoggedIn. The first
 * test goes from the login screen's forgot-password tap, through ResetPasswordMainActivity (a code
 * sent and typed), to ResetPasswordInputActivity, and ends by logging in with the new password.
 * The second checks two refusals: an unregistered account, and a code that does not match, which
 * must start no next screen. Started activities are built by hand from the intent the previous
 * screen recorded, and replies arrive asynchronously, so each step waits with LoggedIn.waitFor.
 */
package cn.sylato.activity.resetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.ubox.databinding.ActivityMvLoginBinding;
import cn.welvefen.ybox.R;
import cn.welvefen.ybox.Start;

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

/** A forgotten password: from the login screen, a code to the account, then a new password that logs in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResetPasswordMainActivityTest {
    /**
     * Made fresh in every setUp and stopped in tearDown, so no code or account carries over
     * between tests.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        // Must run before any screen is built, so that every request the app sends reaches this
        // backend.
        backend.pointAppHere();
        Start.installProviders();
        // The account that both tests reset, and whose password the first test changes.
        LoggedIn.register(backend, LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's views come from data binding, so its field is reached through the
        // binding found on the root layout.
        ActivityMvLoginBinding binding = DataBindingUtil.findBinding(login.findViewById(R.id.main_login));
        binding.loginNameEdit.setText(LoggedIn.ACCOUNT);
        Taps.tap(login, login.getString(R.string.forgot_password));
        // Robolectric only records a started activity, so the reset screen is built from that
        // recorded intent; this is how the typed account reaches it.
        ResetPasswordMainActivity reset = Robolectric.buildActivity(ResetPasswordMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work, so the account field is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoggedIn.ACCOUNT, ((EditText) reset.findViewById(R.id.account_et)).getText().toString());

        // Keeps the code held before the tap, so the wait below can tell that a new code was sent.
        String captcha = backend.codeSentTo(LoggedIn.ACCOUNT);
        Taps.tap(reset, reset.getString(R.string.register_validate_send));
        // The send is asynchronous, so the test waits until the backend holds a code different
        // from the earlier one.
        LoggedIn.waitFor(() -> !captcha.equals(backend.codeSentTo(LoggedIn.ACCOUNT)));
        ((EditText) reset.findViewById(R.id.phone_validate_et)).setText(backend.codeSentTo(LoggedIn.ACCOUNT));
        Thread.sleep(600); // the next screen opens only for a tap that is not a double tap
        Taps.tap(reset, reset.getString(R.string.next));
        // A one-element array lets the lambda store the intent it finds, so the test can read it
        // after the wait.
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(reset).getNextStartedActivity()) != null);
        assertEquals(ResetPasswordInputActivity.class.getName(), next[0].getComponent().getClassName());

        ResetPasswordInputActivity input = Robolectric.buildActivity(ResetPasswordInputActivity.class, next[0]).setup().get();
        input.passwordEt.setText("Changed456");
        input.passwordConfirmEt.setText("Changed456");
        Taps.tap(input, input.getString(R.string.reset_password));
        // The reset reply comes back asynchronously; the dialog with a text_title view is the one
        // that holds the OK button.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null);
        // Confirming the dialog is what finishes the input screen, which the next assert checks.
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), input.getString(R.string.ok));
        assertTrue(input.isFinishing());

        // The changed password has to log the account in for the test to pass.
        LoggedIn.logIn(LoggedIn.ACCOUNT, "Changed456");
    }

    @Test
    public void refusesAWrongCodeAndAnUnknownAccount() throws Exception {
        // Supplies the account the way the login screen's intent does, here one that was never
        // registered.
        Intent intent = new Intent().putExtra("account", "nobody@example.com");
        ResetPasswordMainActivity reset = Robolectric.buildActivity(ResetPasswordMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(reset, reset.getString(R.string.register_validate_send));
        // The refusal is shown only as a toast, so the test waits until the latest toast carries
        // that message.
        LoggedIn.waitFor(() -> reset.getString(R.string.my_friend_add_exist).equals(Toasts.latest()));
        // the words say what is wrong with the account
        assertEquals("This account is not registered", Toasts.latest());
        // After the refusal, the send button stays enabled, so the user can correct the account
        // and send again.
        assertTrue(reset.findViewById(R.id.phone_validate_btn).isEnabled());

        ((EditText) reset.findViewById(R.id.account_et)).setText(LoggedIn.ACCOUNT);
        // The same pattern as the first test: the code before the tap, then a wait for a new one.
        String captcha = backend.codeSentTo(LoggedIn.ACCOUNT);
        Taps.tap(reset, reset.getString(R.string.register_validate_send));
        LoggedIn.waitFor(() -> !captcha.equals(backend.codeSentTo(LoggedIn.ACCOUNT)));
        ((EditText) reset.findViewById(R.id.phone_validate_et)).setText("000000");
        Taps.tap(reset, reset.getString(R.string.next));
        // The check runs asynchronously, so the test waits for the error toast before asserting.
        LoggedIn.waitFor(() -> reset.getString(R.string.reset_validate_err).equals(Toasts.latest()));
        assertEquals(reset.getString(R.string.reset_validate_err), Toasts.latest());
        // A refused code must leave the flow on this screen, with no intent recorded.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
