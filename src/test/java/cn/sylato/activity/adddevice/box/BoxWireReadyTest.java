package cn.sylato.activity.adddevice.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.welvefen.ybox.R;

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

import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.Taps;

/**
 * Setting up a relay box over Wi-Fi: with the phone on the box's own Wi-Fi, the box lists the
 * networks around it, joins the one the user picks with its key, and the phone is asked to follow.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxWireReadyTest {
    private static final String BOX = "URLY-00000000000008";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<BoxMain> start;
    private ActivityController<BoxWireReady> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        start.pause().stop().destroy();
        CameraList.clear();
    }

    @Test
    public void theBoxListsTheNetworksAroundItAndJoinsTheOnePicked() {
        SimulatedCamera box = CameraNetwork.camera(BOX);
        box.relay = true;
        box.networksAround.add("Garden");
        box.networksAround.add("Street");
        CameraNetwork.accessPoint("Garden", "garden-key");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(box.relaySsid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        start = Robolectric.buildActivity(BoxMain.class).setup();
        BoxMain main = start.get();
        Taps.tap(main, context.getString(R.string.wi_fi));
        screen = Robolectric.buildActivity(BoxWireReady.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        BoxWireReady setup = screen.get();
        Taps.tap(setup, context.getString(R.string.next));
        CameraList.await("the box's networks", () -> setup.wifiLv.getCount() == 2);
        assertEquals("Garden", ((cn.sylato.bean.WifiInfo) setup.wifiLv.getItemAtPosition(0)).ssid);

        Taps.tapRow(setup.wifiLv, 0);
        assertEquals("Please enter the Wi-Fi password", setup.edtKEY.getHint().toString());
        setup.edtKEY.setText("garden-key");
        Taps.tap(setup, context.getString(R.string.next));
        CameraList.await("the box on the network", () -> "Garden".equals(box.ssid));
        String follow = context.getString(R.string.relay_connect_wifi_tip) + "Garden";
        CameraList.await("the phone asked to follow", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && ShadowView.innerText(dialog.getWindow().getDecorView()).contains(follow);
        });
    }
}
