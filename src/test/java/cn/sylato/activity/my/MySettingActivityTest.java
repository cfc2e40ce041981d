/*
 * Checks that each checkbox of MySettingActivity starts at its default and that tapping its row by
 * label flips it. The flipped value must land in the per-account preferences or in
 * ActivityHelper's config flags. A second instance of the screen is then built to show that the
 * boxes are read back from storage and not kept in memory. The back end is started before each
 * test and stopped after it.
 */
package cn.sylato.activity.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The app preferences of the logged-in user, as the live view, the alarms and the camera list read them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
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
    public void keepsThePreferencesTheUserSets() {
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // Defaults: sound on, alarms ring and vibrate, aim overlay on, no battery number.
        assertFalse(screen.muteCb.isChecked());
        assertTrue(screen.ringCb.isChecked());
        assertTrue(screen.vibrateCb.isChecked());
        assertTrue(screen.aimCb.isChecked());
        assertFalse(screen.batteryCb.isChecked());

        // Each tap finds its row by the visible text, so renaming a string resource breaks the
        // test; each of the five taps flips one box away from its default.
        Taps.tap(screen, screen.getString(R.string.mute_live_audio));
        Taps.tap(screen, screen.getString(R.string.ring_on_alarms));
        Taps.tap(screen, screen.getString(R.string.vibrate_on_alarms));
        Taps.tap(screen, screen.getString(R.string.hide_the_aiming_mark));
        Taps.tap(screen, screen.getString(R.string.show_battery_level));
        // The mute, ring and vibrate values are stored per account, so they are read with the
        // logged-in account name.
        String user = LoggedIn.ACCOUNT;
        assertTrue(SharedPreferencesMaganger.getDefaultMuteLive(context, user));
        assertTrue(SharedPreferencesMaganger.getDefaultAlarmRingMute(context, user));
        // the alarm screen reads this flag as "quiet"
        assertTrue(SharedPreferencesMaganger.getDefaultAlarmVibrate(context, user));
        // The aim and battery flags are read through ActivityHelper with default false, so true
        // here can only come from the screen writing them under these exact keys.
        assertTrue(new ActivityHelper(context).getBooleanConfig("DISABLEAIM", false));
        assertTrue(new ActivityHelper(context).getBooleanConfig("BATTERYDIPSPLAY", false));

        // A fresh activity must show every box in its flipped state, which it can only get from
        // the stored values.
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertTrue(again.muteCb.isChecked());
        assertFalse(again.ringCb.isChecked());
        assertFalse(again.vibrateCb.isChecked());
        assertFalse(again.aimCb.isChecked());
        assertTrue(again.batteryCb.isChecked());
    }
}
