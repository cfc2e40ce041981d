/*
 * Drives the main screen under Robolectric against the backend that LoggedIn.start brings up with
 * a logged-in account. Each test first sets up backend state: shares from a second account, a
 * released app version or a rating request. Then open() builds MainActivity through setup(), and
 * LoggedIn.waitFor polls until the expected dialog or view state appears. Dialogs are found by
 * shownDialog, which keeps only a dialog still showing on this test's MainActivity with the given
 * text in the given view. tearDown destroys the latest controller, stops the backend and empties
 * DeviceManager.devices, so the next test starts with no cameras.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.my.friend.MyFriendActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.fragment.MyFragment;
import cn.sylato.util.ActivityHelper;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ActivityUtils;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.phone.ShadowPlayServices;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The main screen of a logged-in account: cameras another account shares with it (badge, offer,
 * accept; several offers lead to the friend list) and the offer of a newer app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {
    /**
     * Account that owns and shares the cameras; friendShares registers it with the password
     * Friend123, and the share offer's title names it.
     */
    private static final String FRIEND = "friend@example.com";
    /**
     * Application context used for resource strings and API calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    /**
     * Holds the screen from the latest open(); tearDown tears down only this one, so a test that
     * reopens must destroy the earlier screen itself, as the rating test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Starts the backend and logs in the default account before each test; friendShares counts
        // on this to log back in as LoggedIn.ACCOUNT.
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        // Every test calls open(), so controller is set by the time this runs.
        controller.pause().stop().destroy();
        backend.stop();
        // DeviceManager.devices is static, so cameras accepted in one test would otherwise still
        // be listed in the next.
        DeviceManager.devices.clear();
    }

    @Test
    public void aSharedCameraIsBadgedOfferedAndListedOnceAccepted() {
        // The second account shares one camera, given as uid then nickname, before the screen
        // opens.
        friendShares("UBIA-000009-SHEDS", "Shed");

        open();
        // The friend dot sits in the My tab's view; myTab finds that fragment among those the main
        // screen has attached.
        View dot = myTab(main).getView().findViewById(R.id.dot_friend_img);
        // Polls until both the offer and the dot are up, since both come from backend replies
        // after the screen opens.
        LoggedIn.waitFor(() -> offer() != null && dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Dialog offer = offer();
        assertEquals(String.format(context.getString(R.string.setting_share_tip), FRIEND, "Shed"),
                ((TextView) offer.findViewById(R.id.text_title)).getText().toString());

        // Accepts by tapping the view whose text is setting_share_accept; the camera then joins
        // the device list and the dot hides.
        Taps.tap(offer.getWindow().getDecorView(), context.getString(R.string.setting_share_accept));
        LoggedIn.waitFor(() -> DeviceManager.devices.size() == 1 && dot.getVisibility() == View.GONE);
        // The accepted camera keeps the nickname the friend bound it with.
        assertEquals("Shed", DeviceManager.devices.get(0).deviceInfo.nickName);
        assertEquals(View.GONE, dot.getVisibility());
        // This app is the newest: no update is offered.
        assertNull(updateOffer());
    }

    @Test
    public void severalSharesLeadToTheFriendList() {
        // Two cameras as uid, name pairs; with more than one share, the screen asks a single
        // question instead of offering each camera.
        friendShares("UBIA-000009-SHEDS", "Shed", "UBIA-000010-BARNS", "Barn");
        open();
        // A one-element array lets the lambda store the dialog it found for use after waitFor
        // returns.
        Dialog[] several = new Dialog[1];
        // The several-shares question is recognised by the multi_device_share_tip text in
        // comfirm_del_device_content3.
        LoggedIn.waitFor(() -> (several[0] = shownDialog(R.id.comfirm_del_device_content3, context.getString(R.string.multi_device_share_tip))) != null);
        Taps.tap(several[0].getWindow().getDecorView(), context.getString(R.string.yes));
        // Answering yes starts the friend list screen instead of accepting anything here.
        assertEquals(MyFriendActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No single-camera offer is shown alongside the question.
        assertNull(offer());
    }

    @Test
    public void offersANewerAppAndOpensTheStore() {
        // Publishes version 99.0.0 with a release note, which the offer shows on two lines.
        backend.releaseApp("99.0.0", "Faster live view");
        open();
        LoggedIn.waitFor(() -> updateOffer() != null);
        Dialog offer = updateOffer();
        // The version and the note, joined by a newline.
        assertEquals("99.0.0\nFaster live view", ((TextView) offer.findViewById(R.id.comfirm_del_device_content3)).getText().toString());
        // The button that leads to the store carries the firmware_update text.
        Taps.tap(offer.getWindow().getDecorView(), context.getString(R.string.firmware_update));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with id= and this app's package name; the assertion message
        // shows the full link when it doesn't.
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + context.getPackageName()));
    }

    /**
     * ShadowPlayServices and the instrumented GoogleApiAvailability let the screen find Google's
     * services present.
     */
    @Test
    @Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
    public void theRatingPromptTheConfigAsksForComesBackUntilAnswered() {
        // The backend's config asks the app to show the rating prompt.
        backend.askForRating(true);
        // A phone with Google's services and store, whose user has watched a camera's video.
        for (String app : new String[] {"com.google.android.gms", "com.android.vending"}) {
            // Installs each package by name only, which is enough for the package manager to
            // report it.
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Set before open() so the screen already sees it when deciding on the prompt.
        Constants.isShowVideo = true;
        open();
        // Also waits for the CN_PAY config entry to be stored, so the config fetch has finished
        // before the screen is destroyed.
        LoggedIn.waitFor(() -> rating() != null && new ActivityHelper(context).getConfig("CN_PAY") != null);
        // Left unanswered, it is asked again on the next start, as the config wants.
        controller.pause().stop().destroy();
        // A fresh MainActivity replaces controller; the prompt comes back because it was left
        // unanswered.
        open();
        LoggedIn.waitFor(() -> rating() != null);
        // Tapping next answers the prompt and closes it.
        Taps.tap(rating().getWindow().getDecorView(), context.getString(R.string.next));
        assertNull(rating());
        // Answered, it stays away.
        controller.pause().resume();
        // Lets the resumed screen run a frame before checking that the prompt stays closed.
        Taps.nextFrame();
        assertNull(rating());
    }

    /**
     * Builds MainActivity from an explicit intent and drives it to resumed through setup();
     * shownDialog compares dialogs against main, so this must run before any lookup.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        main = controller.get();
    }

    /** A friend account binds the cameras (uid, name, ...) and shares them with this account, which then logs in again. */
    private void friendShares(String... uidsAndNames) {
        // Registering and logging in as the friend makes the bind and share calls below act for
        // that account.
        LoggedIn.register(backend, FRIEND, "Friend123");
        LoggedIn.logIn(FRIEND, "Friend123");
        // Steps two at a time over uid, name pairs, so the arguments must come in an even count.
        for (int i = 0; i < uidsAndNames.length; i += 2) {
            LoggedIn.bind(uidsAndNames[i], uidsAndNames[i + 1]);
            // Share is an inner class, so it is created through a ShareJsonBean instance.
            ShareJsonBean.Share share = new ShareJsonBean().new Share();
            share.setAccount(LoggedIn.ACCOUNT);
            share.setDevice_uid(uidsAndNames[i]);
            share.setPermissions("1,2,3");
            // The share must reply code 0; optInt gives -1 when code is absent, which fails the
            // check.
            assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().shareDevice(context, share, h)).optInt("code", -1));
        }
        // Logs back in as the test account, so the screen opened next sees the shares made to it.
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
    }

    /** The dialog on this test's screen whose view id shows the text, if any. */
    private Dialog shownDialog(int id, String text) {
        // getShownDialogs also returns dismissed dialogs and dialogs from other activities, hence
        // the checks below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(id);
            // getActivityByContext maps the dialog's context to its activity, so dialogs left from
            // an earlier MainActivity in the same test are ignored.
            if (dialog.isShowing() && ActivityUtils.getActivityByContext(dialog.getContext()) == main && view != null && view.getText().toString().equals(text)) {
                return dialog;
            }
        }
        // Null when nothing matches; the waitFor conditions poll on this.
        return null;
    }

    /** The rating prompt on screen, if any. */
    private Dialog rating() {
        return shownDialog(R.id.text_title, context.getString(R.string.rate_the_service));
    }

    /** The share offer on screen, if any. */
    private Dialog offer() {
        // The share offer is recognised by the accept text on its comfirm_del_device_comfirm
        // button.
        return shownDialog(R.id.comfirm_del_device_comfirm, RuntimeEnvironment.getApplication().getString(R.string.setting_share_accept));
    }

    /** The offer of a newer app on screen, if any. */
    private Dialog updateOffer() {
        return shownDialog(R.id.text_title, RuntimeEnvironment.getApplication().getString(R.string.has_new_app_version));
    }

    /**
     * Throws AssertionError instead of returning null when no MyFragment is attached, failing the
     * test at once.
     */
    private static MyFragment myTab(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return (MyFragment) fragment;
            }
        }
        throw new AssertionError("no My tab");
    }
}
