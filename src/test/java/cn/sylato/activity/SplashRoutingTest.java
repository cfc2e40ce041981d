/*
 * Checks where SplashActivity sends a returning user once FIRSTBOOT is false. A saved session goes
 * to MainActivity with isNeedGetDevice set, and a logged-out account goes to LoginActivity. A
 * phone joined to a camera's own Wi-Fi goes to LiveViewTemp with the network name, and the
 * maintenance build goes to MToolMainActivity. restart() builds the splash, advances the main
 * looper one second and returns the activity it started. tearDown turns the maintenance flag back
 * off and stops any backend a test started.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.mtool.MToolMainActivity;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.util.PreferenceUtil;
import cn.welvefen.ybox.Start;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;

/** Later starts (privacy already accepted): the splash sends each kind of user to their first screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashRoutingTest {
    /**
     * Stays null if a test throws before starting it, hence the null check in tearDown.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // isMTool is static, so leaving it true would send later tests to the maintenance home.
        UbiaApplication.isMTool = false;
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void aSavedSessionGoesStraightToTheMainScreen() throws Exception {
        backend = LoggedIn.start();
        Intent next = restart();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNeedGetDevice", false));
    }

    @Test
    public void aKnownUserWhoLoggedOutGoesToLogin() throws Exception {
        backend = LoggedIn.start();
        // Logs out while the account stays known to the app.
        MainActivity.logoutBack();
        assertEquals(LoginActivity.class.getName(), restart().getComponent().getClassName());
    }

    @Test
    public void aPhoneOnTheCameraWifiGoesToItsLiveView() throws Exception {
        // Started without LoggedIn, so no account is logged in; pointAppHere aims the app's
        // requests at this backend.
        backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        WifiInfo camera = ShadowWifiInfo.newInstance();
        // The SSID is the camera's own network; the splash passes it on as ap_name.
        shadowOf(camera).setSSID("YBox_8A21_4");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(camera);

        Intent next = restart();
        assertEquals(LiveViewTemp.class.getName(), next.getComponent().getClassName());
        assertEquals("YBox_8A21_4", next.getStringExtra("ap_name"));
    }

    @Test
    public void theMaintenanceBuildSendsALoggedInUserToItsHome() throws Exception {
        backend = LoggedIn.start();
        UbiaApplication.isMTool = true;
        assertEquals(MToolMainActivity.class.getName(), restart().getComponent().getClassName());
    }

    /** Starts the app again, past the privacy consent, and returns the screen the splash opens. */
    private static Intent restart() {
        // Marks privacy as already accepted, so no consent dialog holds up the splash.
        PreferenceUtil.getInstance().putBoolean("FIRSTBOOT", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash finish routing before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
