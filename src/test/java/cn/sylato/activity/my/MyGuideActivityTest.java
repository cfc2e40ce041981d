/*
 * Runs the main screen under Robolectric with a logged-in back end. The test finds the MyFragment
 * among the support fragments, opens the My tab so its guide fragment (tag "hit") appears, and
 * removes that fragment. It then taps the replay entry and captures the for-result request aimed
 * at MyGuideActivity. It builds that activity from the same intent, finishes it with its own tap,
 * and feeds its result back to the main screen, where the guide fragment must show again.
 */
package cn.sylato.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.MainActivity;
import cn.sylato.fragment.MyFragment;
import cn.welvefen.ybox.R;

import easily.tech.guideview.lib.GuideViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** Replaying the usage guide from the "My" tab: back there, the tab's guide shows again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyGuideActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Walks the main activity through pause, stop and destroy before stopping the back end
        // that the test started.
        controller.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void replayingTheGuideShowsItAgain() throws Exception {
        backend = LoggedIn.start();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity main = controller.get();
        MyFragment my = null;
        // Keeps the last MyFragment found; the replay entry lives in that fragment's view, so the
        // later tap searches its view rather than the activity's.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                my = (MyFragment) fragment;
            }
        }
        // The guide was seen once already.
        Taps.tap(main, context.getString(R.string.tab_my_tip));
        // Runs the work the tap queued on the main looper, such as adding the guide, before
        // dismissGuide looks the guide up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        dismissGuide(main);

        Thread.sleep(600); // past the entries' double-tap guard
        Taps.tap(my.getView(), context.getString(R.string.my_again_wizard));
        // The shadow records the for-result start instead of launching anything, so the request's
        // intent can be inspected and reused.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyGuideActivity.class.getName(), request.intent.getComponent().getClassName());
        MyGuideActivity guide = Robolectric.buildActivity(MyGuideActivity.class, request.intent).setup().get();
        Taps.tap(guide, context.getString(R.string.my_again_wizard));
        assertTrue(guide.isFinishing());
        // Hands the guide's own result code and intent back to the main activity; the looper is
        // then idled so a newly added guide is committed before the tag lookup.
        shadowOf(main).receiveResult(request.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("hit"));
    }

    /**
     * Fails if no fragment tagged "hit" exists, then removes it with commitNow so the removal
     * completes at once and the later lookup can only find a guide added afterwards.
     */
    private static void dismissGuide(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("hit");
        assertNotNull("the guide shows the first time", shown);
        main.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
    }
}
