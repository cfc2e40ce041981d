/*
 * Tests the login flows of LoginActivity against a BackendStandIn: account and password, push
 * tokens handed over at login, refusals shown as toasts, and third-party sign-in. Some tests let
 * LoggedIn.start set up the back end and log in. The others call openLogin, which starts the back
 * end, points the app at it, installs providers and registers the account before building
 * LoginActivity. tearDown stops backend without a check, so every test must assign it first.
 */
package cn.sylato.mv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import cn.sylato.activity.MainActivity;
import cn.sylato.manager.UserManager;
import cn.sylato.push.google.MyFCMService;
import cn.sylato.push.honor.HonorMsgService;
import cn.sylato.push.jpush.MyJPushReceiver;
import cn.sylato.ubox.databinding.ActivityMvLoginBinding;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.PreferenceUtil;
import cn.welvefen.ybox.R;
import cn.welvefen.ybox.Start;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void logsInWithAccountAndPasswordAndKeepsTheSession() throws Exception {
        backend = LoggedIn.start();
        // The kept session is checked through what was persisted: the last user name and a
        // USER_KUID_3 entry.
        assertTrue(UserManager.getInstance().getUser().isLogin());
        assertEquals(LoggedIn.ACCOUNT, PreferenceUtil.getInstance().getString("LAST_USER_NAME"));
        assertNotNull(PreferenceUtil.getInstance().getString("USER_KUID_3"));
    }

    @Test
    public void aJPushIdRegisteredBeforeTheLoginReachesTheBackEndAfterIt() throws Exception {
        // The back end is set up by hand rather than through LoggedIn.start, so the JPush id can
        // arrive before any login.
        backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        LoggedIn.register(backend, LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        // JPush hands the app its id before the user logs in.
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the action and extra key the JPush SDK uses to
        // deliver a registration id.
        new MyJPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "jpush-id-1"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD)).setup();
        // The id must reach the back end under the jpush channel once the main screen opens after
        // login. The activity is then destroyed before tearDown stops the back end.
        LoggedIn.waitFor(() -> "jpush-id-1".equals(backend.pushToken(LoggedIn.ACCOUNT, "jpush")));
        main.pause().stop().destroy();
    }

    @Test
    public void theLoginHandsThePhonesPushTokensToTheBackEnd() throws Exception {
        backend = LoggedIn.start();
        // Both tokens arrive before the login, so finding them on the back end right after logIn
        // returns shows that the login sent them.
        new MyFCMService().onNewToken("fcm-token-1");
        new HonorMsgService().onNewToken("honor-token-1");
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        assertEquals("fcm-token-1", backend.pushToken(LoggedIn.ACCOUNT, "google"));
        assertEquals("honor-token-1", backend.pushToken(LoggedIn.ACCOUNT, "honor"));
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyField() throws Exception {
        LoginActivity login = openLogin();
        ActivityMvLoginBinding binding = DataBindingUtil.findBinding(login.findViewById(R.id.main_login));
        binding.loginNameEdit.setText(LoggedIn.ACCOUNT);
        // The password field is still empty here, and the toast expected is
        // R.string.login_name_empty.
        Taps.tap(login, login.getString(R.string.login));
        assertEquals(login.getString(R.string.login_name_empty), Toasts.latest());

        binding.loginPwdEdit.setText("Secret124");
        // the login button takes one tap a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.tap(login, login.getString(R.string.login));
        // The refusal comes after a request to the back end, so the toast is awaited before
        // asserting that nothing started and no one is logged in.
        LoggedIn.waitFor(() -> "wrong password".equals(Toasts.latest()));
        assertEquals("wrong password", Toasts.latest());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getInstance().getUser().isLogin());
    }

    @Test
    public void amazonSignInIsAskedAndItsRefusalIsShown() throws Exception {
        LoginActivity login = openLogin();
        Taps.tap(login, login.getString(R.string.login_amazon));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        // Only the fragment "not signed in" must appear. The whole toast text is the failure
        // message if it does not.
        assertTrue(Toasts.latest(), Toasts.latest().contains("not signed in"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getInstance().getUser().isLogin());
    }

    @Test
    public void aThirdPartySignInTheBackEndRefusesEndsTheWait() throws Exception {
        LoginActivity login = openLogin();
        // As the screen does with its own helper: a Facebook token goes to the back end, which
        // offers no third-party sign-in.
        LoginAuthUtil auth = new LoginAuthUtil();
        // The activity is set as the callback so the back end's refusal is delivered to it, the
        // same path its own sign-in takes.
        auth.setLoginAuthResultCallBack(login);
        auth.initAmazonLoginAuth(login.getApplicationContext(), RequestContext.create(login));
        auth.loginAuth("facebook-token", "facebook");
        LoggedIn.waitFor(() -> login.getString(R.string.login_fail).equals(Toasts.latest()));
        // Idling runs whatever the main looper still holds after the toast, so the wait dialog is
        // read in its final state.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait);
        assertFalse("the wait stays on the screen", wait.isShowing());
        assertFalse(UserManager.getInstance().getUser().isLogin());
    }

    /**
     * Sets up a back end with the account registered but not logged in, and returns a freshly
     * built LoginActivity.
     */
    private LoginActivity openLogin() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        LoggedIn.register(backend, LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
}
