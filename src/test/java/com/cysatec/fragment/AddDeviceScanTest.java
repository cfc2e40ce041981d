package com.cysatec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The add button of the camera list opens the QR scanner; the text the scanner hands back decides
 * the next add-device screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddDeviceScanTest {
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
    private BackendStandIn backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Intent intent = LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void scanningA4gCodeOpensTheReadyScreenForThatCamera() {
        Intent ready = scan("UBIA:1:" + UID + ":M:3");
        assertEquals(AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(UID, ready.getStringExtra("selectUID"));
        assertTrue(ready.getBooleanExtra("is4G", false));
        assertEquals(26, ready.getIntExtra("pkg", 0));
        assertEquals(3, ready.getIntExtra("pmn", 0));
    }

    @Test
    public void aSerialCodeOpensTheReadyScreenForTheCameraOfThatSerial() {
        // a 4G camera (model 10) that its maker registered under its serial
        CameraNetwork.camera(UID).iccid = "89860012345678901234";
        backend.serial(UID, "SN0000000000000000000002");
        Intent ready = scan("UBIA:2:SN0000000000000000000002");
        assertEquals(AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(UID, ready.getStringExtra("selectUID"));
        assertTrue(ready.getBooleanExtra("is4G", false));
        assertEquals(10, ready.getIntExtra("pmn", 0));
    }

    @Test
    public void wifiCodesOpenThePlainReadyScreenAndOthersAreRefused() {
        for (String code : new String[] {"UBIA:1:" + UID + ":W:3", UID}) {
            Intent ready = scan(code);
            assertEquals(code, AddCarmeraReadyActivity.class.getName(), ready.getComponent().getClassName());
            assertFalse(code, ready.getBooleanExtra("is4G", false));
        }
        // Not a camera code; a serial number the server does not know.
        for (String code : new String[] {"https://example.com/x", "UBIA:2:SN0000000000000000000001"}) {
            ShadowToast.reset();
            Intent got = scan(code);
            assertNull(code, got);
            assertEquals(code, main.getString(R.string.add_qrcode_scan_alarm_photo), Toasts.latest());
        }
    }

    /** Taps add, hands the text back as the scanner would, and returns the screen then started, if any. */
    private Intent scan(String text) {
        Taps.tap(main, main.getString(R.string.add_device));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }
}
