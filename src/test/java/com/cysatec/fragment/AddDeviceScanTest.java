/*
 * Checks which add-device screen follows a QR scan on the camera tab. Each test opens MainActivity
 * and taps an add control. It then hands a scan result back to the activity and checks the
 * activity started next, or the toast shown instead. setUp logs in, grants Bluetooth connect
 * permission and enables the adapter, so a tap on add goes straight to the scanner. The Bluetooth
 * test turns the adapter off to reach the enable prompt first. open must run before scan, because
 * scan reads main, and tearDown destroys the controller that open created.
 */
package com.cysatec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.MainActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The add button of the camera list (on an empty list) or the title bar's "+" opens the QR
 * scanner; the text the scanner hands back decides the next add-device screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddDeviceScanTest {
    /**
     * Camera UID placed inside the scanned codes; the ready screen is expected to receive it back
     * as selectUID.
     */
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A back end with a logged-in account is started for each test and stopped again in
        // tearDown.
        backend = LoggedIn.start();
        // With the permission granted and the adapter on, tapping add is expected to open the
        // scanner directly, which is what scan asserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Runs the rest of the activity lifecycle before stopping the back end and clearing the
        // camera list, so the next test starts from nothing.
        controller.pause().stop().destroy();
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void scanningA4gCodeOpensTheReadyScreenForThatCamera() {
        // With a camera listed, the title bar's "+" adds the next one.
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open();
        // Waiting for the listed camera means the list is loaded, so the title bar's add is the
        // one to tap rather than the empty-list button.
        LoggedIn.waitFor(() -> Taps.shows(main, "Garden"));
        Intent ready = scan(R.id.ti, "UBIA:1:" + UID + ":M:3");
        assertEquals(AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(UID, ready.getStringExtra("selectUID"));
        assertTrue(ready.getBooleanExtra("is4G", false));
        // pkg and pmn are the values the ready screen is expected to get for this code; pmn
        // matches the trailing 3 of the scanned text.
        assertEquals(26, ready.getIntExtra("pkg", 0));
        assertEquals(3, ready.getIntExtra("pmn", 0));
    }

    @Test
    public void aSerialCodeOpensTheReadyScreenForTheCameraOfThatSerial() {
        // a 4G camera (model 10) that its maker registered under its serial
        CameraNetwork.camera(UID).iccid = "89860012345678901234";
        // The scanned code carries only the serial, so the ready screen can only get the camera's
        // UID if the back end maps this serial to it.
        backend.serial(UID, "SN0000000000000000000002");
        open();
        Intent ready = scan(R.id.empty_ll, "UBIA:2:SN0000000000000000000002");
        assertEquals(AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(UID, ready.getStringExtra("selectUID"));
        assertTrue(ready.getBooleanExtra("is4G", false));
        // The code itself carries no model here, so the expected 10 must come from what the back
        // end returns for the serial.
        assertEquals(10, ready.getIntExtra("pmn", 0));
    }

    @Test
    public void wifiCodesOpenThePlainReadyScreenAndOthersAreRefused() {
        open();
        // Both a structured code with W and a bare UID are expected to reach the ready screen with
        // is4G false.
        for (String code : new String[] {"UBIA:1:" + UID + ":W:3", UID}) {
            Intent ready = scan(R.id.empty_ll, code);
            assertEquals(code, AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
            assertFalse(code, ready.getBooleanExtra("is4G", false));
        }
        // Not a camera code; a serial number the server does not know.
        for (String code : new String[] {"https://example.com/x", "UBIA:2:SN0000000000000000000001"}) {
            // Without this reset, the previous code's toast would end scan's wait at once, and
            // Toasts.latest would report the old text.
            ShadowToast.reset();
            Intent got = scan(R.id.empty_ll, code);
            // scan returns null when its wait ended on a toast rather than a started activity.
            assertNull(code, got);
            assertEquals(code, main.getString(R.string.add_qrcode_scan_alarm_photo), Toasts.latest());
        }
    }

    @Test
    public void turningBluetoothOnFromTheAddPromptOpensTheScanner() {
        // With the adapter off, tapping add shows a prompt to turn Bluetooth on instead of the
        // scanner.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        open();
        View tab = null;
        // The last MainCameraFragment found supplies the view that the add button is looked up in.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                tab = fragment.getView();
            }
        }
        View add = tab.findViewById(R.id.empty_ll);
        LoggedIn.waitFor(() -> Taps.shows(add, main.getString(R.string.add_device)));
        Taps.tap(add, main.getString(R.string.add_device));
        // Runs the posted click work so the prompt dialog exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // the prompt asks to turn Bluetooth on, and the user does
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.page10_u_on));
        Intent enable = shadowOf(main).getNextStartedActivityForResult().intent;
        // A started-for-result activity is also recorded as a plain start, so this pops the
        // duplicate. Without it, the getNextStartedActivity below would return the enable request
        // instead of the scanner.
        shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Reports that the user turned Bluetooth on, which should lead on to the scanner.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertNotNull("no scanner opened", scanner);
        assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
    }

    /** The main screen of the user logged in, on its camera tab. */
    private void open() {
        // LoggedIn.logIn supplies the intent that MainActivity starts with; setup runs create,
        // start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD)).setup();
        main = controller.get();
        // Lets posted main-thread work, such as the first list load, run before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps add in that part of the camera tab (its title bar or its empty list), hands the text back
     * as the scanner would, and returns the screen then started, if any.
     */
    private Intent scan(int part, String text) {
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                tab = fragment.getView();
            }
        }
        View add = tab.findViewById(part);
        // the empty list's button shows once the list is known
        LoggedIn.waitFor(() -> Taps.shows(add, main.getString(R.string.add_device)));
        Taps.tap(add, main.getString(R.string.add_device));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        // Drains the duplicate plain record of the scanner start, so the wait below sees only what
        // the scan result leads to.
        shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanned text goes back under the extra "result", as the scanner activity would
        // return it.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        // A one-element array lets the lambda keep the intent it pops, since captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent has to be stored during
        // the check or it would be lost.
        LoggedIn.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }
}
