/*
 * Checks the account rows of the My tab against a running BackendStandIn. setUp logs in through
 * LoggedIn.start, builds MainActivity and keeps the MyFragment view. Each test then taps labels by
 * their text and reads what reached the back end, a dialog or a toast. tearDown stops the back end
 * and empties the static DeviceManager.devices so no device carries into the next test.
 */
package cn.sylato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.MainActivity;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import manager.DeviceManager;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/** The account jobs of the "My" tab: confirming the e-mail address (mail accounts only) and binding WeChat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyFragmentAccountTest {
    private BackendStandIn backend;
    private MainActivity main;
    private View my;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        my = myTab(main);
    }

    /** The "My" tab, which the user goes to. */
    private static View myTab(MainActivity main) {
        // The tap only queues the switch to the tab. Idling the main looper runs it, so the
        // fragment list below already holds the MyFragment with its view.
        Taps.tap(main, main.getString(R.string.tab_my_tip));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        // Null when no MyFragment is attached after the switch; callers use the result without
        // checking.
        return null;
    }

    @After
    public void tearDown() {
        backend.stop();
        DeviceManager.devices.clear();
    }

    @Test
    public void anUnconfirmedAddressGetsTheConfirmingMailAgain() {
        // This is the last message the back end sent to the account before the tap. The wait
        // compares against it so an older mail cannot pass as the new one.
        String captcha = backend.codeSentTo(LoggedIn.ACCOUNT);
        Taps.tap(my, main.getString(R.string.verify_email));
        Dialog tip = ShadowDialog.getLatestDialog();
        Taps.tap(tip.getWindow().getDecorView(), main.getString(R.string.ok));
        assertFalse(tip.isShowing());
        LoggedIn.waitFor(() -> !captcha.equals(backend.codeSentTo(LoggedIn.ACCOUNT)));
        // A new message alone is not enough; its text must carry the confirm_email link with its c
        // parameter.
        assertTrue(backend.codeSentTo(LoggedIn.ACCOUNT).contains("/confirm_email?c="));
    }

    @Test
    public void aPhoneAccountIsNotAskedToConfirmAnAddress() {
        LoggedIn.register(backend, "13800000000", LoggedIn.PASSWORD);
        LoggedIn.logIn("13800000000", LoggedIn.PASSWORD);
        // A fresh MainActivity is built because main from setUp belongs to the account
        // LoggedIn.start logged in, before this phone login.
        View tab = myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Taps.shows(tab, "13800000000"));
        assertFalse(Taps.shows(tab, main.getString(R.string.verify_email)));
    }

    /**
     * Under the zh-rCN locale, with no such app present, the tap must leave only the
     * R.string.install_wexin toast and start no activity.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void bindingWeChatNeedsTheWeChatApp() {
        Taps.tap(my, main.getString(R.string.wechat));
        assertEquals(main.getString(R.string.install_wexin), Toasts.latest());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
