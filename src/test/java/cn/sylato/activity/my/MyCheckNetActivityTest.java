package cn.sylato.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/**
 * The network check: the phone's country from the back end, then the P2P checks, which fail on
 * this machine (no P2P server is known to the camera stand-in), each entry marked so.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCheckNetActivityTest {
    private static final int[] PROGRESS = {R.id.pb1, R.id.pb2, R.id.pb3, R.id.pb4, R.id.pb5, R.id.pb6, R.id.pb7,
            R.id.pb8, R.id.pb9, R.id.pb10, R.id.pb11};
    private static final int[] NAMES = {R.string.network_check_1, R.string.network_check_2, R.string.network_check_3,
            R.string.network_check_4, R.string.network_check_5, R.string.network_check_6, R.string.network_check_7,
            R.string.network_check_8, R.string.network_check_9, R.string.network_check_10, R.string.network_check_11};
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void runsTheChecksAndMarksEachResult() {
        MyCheckNetActivity screen = Robolectric.buildActivity(MyCheckNetActivity.class).setup().get();
        LoggedIn.waitFor(() -> screen.findViewById(R.id.pb11).getVisibility() == View.GONE);
        for (int i = 0; i < PROGRESS.length; i++) {
            assertEquals(View.GONE, screen.findViewById(PROGRESS[i]).getVisibility());
            // the row names its check
            assertTrue(Taps.shows((View) screen.findViewById(PROGRESS[i]).getParent(), screen.getString(NAMES[i])));
        }
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.textView_1)).getText().toString());
    }
}
