/*
 * Drives the My tab of MainActivity for an account that LoggedIn.start registered and logged in on
 * a running BackendStandIn. setUp builds the activity through an ActivityController, keeps the
 * MyFragment view, switches to the tab and clears the recorded activity starts. That way each test
 * sees only the intents its own taps cause. The tests read those intents from the activity's
 * shadow, along with the latest dialog or toast and, for logout, the back end's answer to the old
 * session token. tearDown destroys the activity, stops the back end and empties the static
 * DeviceManager.devices.
 */
package cn.sylato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.net.ApiClient;

import cn.sylato.activity.AboutActivity;
import cn.sylato.activity.ContactActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.my.MyCheckNetActivity;
import cn.sylato.activity.my.MyGuideActivity;
import cn.sylato.activity.my.MySettingActivity;
import cn.sylato.activity.my.PushSettingActivity;
import cn.sylato.activity.my.account.MyAccountActivity;
import cn.sylato.activity.my.friend.MyFriendActivity;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mv.ui.my.AuthorityActivity;
import cn.sylato.mv.ui.my.DeviceSortingActivity;
import cn.welvefen.ybox.R;

import java.util.LinkedHashMap;
import java.util.Map;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The "My" tab of a logged-in account: its entries, the guide, the FAQ and logging out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View my;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        main = controller.get();
        // The view is taken from the fragment list right after setup, before the tab switch. If
        // several MyFragments are attached, the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                my = fragment.getView();
            }
        }
        // the user goes to the "My" tab
        Taps.tap(main, context.getString(R.string.tab_my_tip));
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever was started during setup is dropped, so getNextStartedActivity in a test
        // returns the start caused by that test's own tap.
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The activity is torn down through its lifecycle before the back end stops, so its
        // callbacks still run against a live back end.
        controller.pause().stop().destroy();
        backend.stop();
        DeviceManager.devices.clear();
    }

    @Test
    public void showsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        assertEquals(LoggedIn.ACCOUNT, ((TextView) my.findViewById(R.id.account_tv)).getText().toString());
        // LinkedHashMap keeps insertion order, so the entries are tapped in the order written and
        // the first one that fails is reported first. With the 600 ms pause each, the loop takes
        // at least 6 s for these ten entries.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.string.account_management, MyAccountActivity.class);
        entries.put(R.string.my_friend, MyFriendActivity.class);
        entries.put(R.string.device_sort, DeviceSortingActivity.class);
        entries.put(R.string.my_setting_push, PushSettingActivity.class);
        entries.put(R.string.my_setting, MySettingActivity.class);
        entries.put(R.string.authority_title, AuthorityActivity.class);
        entries.put(R.string.my_again_wizard, MyGuideActivity.class);
        entries.put(R.string.network_diagnosis, MyCheckNetActivity.class);
        entries.put(R.string.my_contact_us, ContactActivity.class);
        entries.put(R.string.my_about, AboutActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // taps more than half a second apart, as the entries ignore a double tap
            Thread.sleep(600);
            Taps.tap(my, context.getString(entry.getKey()));
            Intent next = shadowOf(main).getNextStartedActivity();
            // The message is the expected activity's simple name, so a tap that started nothing
            // says which entry failed.
            assertNotNull(entry.getValue().getSimpleName(), next);
            assertEquals(entry.getValue().getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theGuideIsShownAgainWhenAskedFor() {
        Taps.tap(my, context.getString(R.string.my_again_wizard));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The guide is built from the exact intent the tab started, so it gets the same extras the
        // app passes.
        MyGuideActivity guide = Robolectric.buildActivity(MyGuideActivity.class, next).setup().get();
        Taps.tap(guide, context.getString(R.string.my_again_wizard));
        assertTrue(guide.isFinishing());
        // The guide must finish with the result code MyFragment declares as GUIDE.
        assertEquals(MyFragment.GUIDE, shadowOf(guide).getResultCode());
    }

    @Test
    public void theCloudEntryNeedsACamera() {
        Taps.tap(my, context.getString(R.string.my_cloud));
        // Idling runs what the tap posted to the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the app's toasts carry their text in a view of their own
        assertEquals(context.getString(R.string.no_device),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // With no camera bound to the account, the tap only toasts and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void faqOpensTheHelpPage() {
        Taps.tap(my, context.getString(R.string.my_faq));
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), faq.getComponent().getClassName());
        // The page address and the title travel as the url and title extras of the WebActivity
        // intent.
        assertEquals("http://doc.support.example/pages/ybox/qa.html", faq.getStringExtra("url"));
        assertEquals(context.getString(R.string.my_faq), faq.getStringExtra("title"));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        // The token is saved before logout so it can be put back afterwards and sent to the back
        // end directly.
        String session = UserManager.getInstance().getUser().getUserToken();
        Taps.tap(my, context.getString(R.string.my_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Taps.tap(confirm.getWindow().getDecorView(), context.getString(R.string.ok));
        Intent[] login = new Intent[1];
        // The login screen starts after the confirm, not during the tap, so the shadow is polled
        // until an intent appears. The one-element array lets the lambda hand the intent out,
        // because a lambda may only capture effectively final locals.
        LoggedIn.waitFor(() -> (login[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(UserManager.getInstance().getUser().isLogin());
        // The back end no longer takes the session.
        UserManager.getInstance().getUser().setUserToken(session);
        // Putting the old token back on the user makes getDeviceListV2 send it. The wait repeats
        // the request until a reply carries code 10004, and the assert checks one further reply.
        LoggedIn.waitFor(() -> LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optInt("code") == 10004);
        assertEquals(10004, LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optInt("code"));
    }
}
