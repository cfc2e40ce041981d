/*
 * Runs the network check screen against the back end and tests its eleven rows, whose icon, time
 * and name ids sit at the same index in ICONS, TIMES and NAMES. check() builds the screen and
 * waits until the pb11 progress view is hidden, which marks the last check as done. tearDown
 * destroys that screen, so each test must call check() first. One test expects a time in
 * milliseconds and the check's name in every row; the other removes the active network first and
 * expects empty times and the error icon.
 */
package cn.sylato.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The network check: the phone's country from the back end, then the checks of the phone's
 * network, the cloud and the camera network's servers, each entry showing its time or, with the
 * phone's network off, the error mark.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCheckNetActivityTest {
    /**
     * All three arrays must keep the same order and length, because each index is read across all
     * three.
     */
    private static final int[] ICONS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10, R.id.imageView11};
    private static final int[] TIMES = {R.id.textView_1, R.id.textView_2, R.id.textView_3, R.id.textView_4, R.id.textView_5,
            R.id.textView_6, R.id.textView_7, R.id.textView_8, R.id.textView_9, R.id.textView_10, R.id.textView_11};
    private static final int[] NAMES = {R.string.network_check_1, R.string.network_check_2, R.string.network_check_3,
            R.string.network_check_4, R.string.network_check_5, R.string.network_check_6, R.string.network_check_7,
            R.string.network_check_8, R.string.network_check_9, R.string.network_check_10, R.string.network_check_11};
    private BackendStandIn backend;
    private ActivityController<MyCheckNetActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        // screen is set only by check(), so a test that never calls it would fail here with a null
        // screen.
        screen.pause().stop().destroy();
        backend.stop();
    }

    /** Opens the diagnosis and waits until its last check has come back. */
    private MyCheckNetActivity check() {
        screen = Robolectric.buildActivity(MyCheckNetActivity.class).setup();
        MyCheckNetActivity checks = screen.get();
        // Waiting on the last row's progress view assumes the rows finish in order; reading them
        // sooner could find them empty.
        LoggedIn.waitFor(() -> checks.findViewById(R.id.pb11).getVisibility() == View.GONE);
        return checks;
    }

    @Test
    public void eachCheckShowsTheTimeItsServerTookToAnswer() {
        MyCheckNetActivity checks = check();
        for (int i = 0; i < TIMES.length; i++) {
            int id = TIMES[i];
            String time = ((TextView) checks.findViewById(id)).getText().toString();
            // The time must be digits followed by "ms", as in "12ms"; an empty text fails, and the
            // text itself is the failure message.
            assertTrue(time, time.matches("\\d+ms"));
            // the row names its check
            assertTrue(Taps.shows((View) checks.findViewById(id).getParent(), checks.getString(NAMES[i])));
        }
    }

    @Test
    public void withThePhonesNetworkOffEveryCheckFails() {
        Context context = RuntimeEnvironment.getApplication();
        // The network is removed before the screen is built, so every check runs without it from
        // the start.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyCheckNetActivity checks = check();
        for (int i = 0; i < ICONS.length; i++) {
            assertEquals("", ((TextView) checks.findViewById(TIMES[i])).getText().toString());
            // The icon's background must come from the error resource, matched by its resource id.
            assertEquals(R.mipmap.error, shadowOf(checks.findViewById(ICONS[i]).getBackground()).getCreatedFromResId());
        }
    }
}
