/*
 * Walks a relay box through Wi-Fi setup against the simulated camera network and backend, using
 * Robolectric shadows for the phone's Wi-Fi state. The box is configured first: it is a relay, it
 * lists two nearby networks, and only "Garden" exists as an access point with a key. The phone is
 * made to report the box's own SSID before BoxMain opens BoxWireReady for result. The test then
 * waits on each step by polling. These steps are the list of networks, the box joining Garden, the
 * follow dialog, the returned result with the phone now on Garden, naming, and finally the bells
 * step.
 */
package cn.sylato.activity.adddevice.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import app.cache.LocalInfoDao;

import cn.sylato.bean.LocalInfo;
import cn.welvefen.ybox.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Setting up a relay box over Wi-Fi: with the phone on the box's own Wi-Fi, the box lists the
 * networks around it, joins the one the user picks with its key, and the phone is asked to follow;
 * there the box is named, bound and set up.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxWireReadyTest {
    private static final String BOX = "URLY-00000000000008";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both controllers are created inside the test and torn down in tearDown, screen before start,
     * which reverses the order they were opened in.
     */
    private ActivityController<BoxMain> start;
    private ActivityController<BoxWireReady> screen;
    private BackendStandIn backend;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        start.pause().stop().destroy();
        CameraList.clear();
        // The backend is started inside the test, so it is stopped only if that start was reached.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theBoxListsTheNetworksAroundItAndJoinsTheOnePicked() throws Exception {
        backend = LoggedIn.start();
        // The one place the user has saved is taken for the box.
        LocalInfo home = new LocalInfo();
        home.setId(7);
        home.setLocalName("Home");
        home.setCountry_code("9C");
        new LocalInfoDao(context).addLocalInfo(home);
        SimulatedCamera box = CameraNetwork.camera(BOX);
        box.relay = true;
        box.networksAround.add("Garden");
        box.networksAround.add("Street");
        // Only Garden is registered with a key, and the key typed later must be this same
        // "garden-key" for the box to join it.
        CameraNetwork.accessPoint("Garden", "garden-key");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(box.relaySsid);
        // The phone reports the box's relay SSID as its current network, which the setup screen
        // needs in order to reach the box.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        start = Robolectric.buildActivity(BoxMain.class).setup();
        BoxMain main = start.get();
        Taps.tap(main, context.getString(R.string.wi_fi));
        screen = Robolectric.buildActivity(BoxWireReady.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        BoxWireReady setup = screen.get();
        Taps.tap(setup, context.getString(R.string.next));
        CameraList.await("the box's networks", () -> setup.wifiLv.getCount() == 2);
        // The networks appear in the order they were added to networksAround, so Garden is row 0.
        assertEquals("Garden", ((cn.sylato.bean.WifiInfo) setup.wifiLv.getItemAtPosition(0)).ssid);

        Taps.tapRow(setup.wifiLv, 0);
        assertEquals("Please enter the Wi-Fi password", setup.edtKEY.getHint().toString());
        setup.edtKEY.setText("garden-key");
        Taps.tap(setup, context.getString(R.string.next));
        // Completion is judged from the simulated box's own ssid field, not from anything on
        // screen.
        CameraList.await("the box on the network", () -> "Garden".equals(box.ssid));
        String follow = context.getString(R.string.relay_connect_wifi_tip) + "Garden";
        // The dialog text is the relay_connect_wifi_tip string followed by the chosen SSID,
        // checked across all text in the dialog's decor view.
        CameraList.await("the phone asked to follow", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && ShadowView.innerText(dialog.getWindow().getDecorView()).contains(follow);
        });

        // The phone follows the box to Garden, finds it there, and the box is named, bound and set
        // up: then the bells are added.
        Thread.sleep(600);
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.notify_tip_yes));
        // The phone's SSID is switched to Garden before the result is delivered, so the screen
        // sees the phone on the box's new network when it resumes.
        shadowOf(wifi).setSSID("Garden");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Confirming the dialog started an activity for result; its return with RESULT_OK is
        // simulated from that same intent.
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Fifteen seconds of main-looper time are run so that delayed work posted after the result
        // is executed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The area field is filled from the single saved LocalInfo, "Home", once the box has been
        // found on Garden.
        CameraList.await("the naming step", () -> setup.areaTv.getText().length() > 0);
        setup.nameEt.setText("Relay");
        Taps.tap(setup, context.getString(R.string.next));
        CameraList.await("the bells step", () -> setup.findViewById(R.id.step_4_ll).isShown());
    }
}
