package cn.sylato.activity.adddevice.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.cache.DeviceDatabase;

import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivityTest;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.QrCodes;
import testsupport.Taps;

/**
 * Adding bells to a relay box: the phone shows the code a bell scans to join the box's own
 * network ("URelay-" and the start of the box UID; the key is the end of the UID) and to find the
 * box; a bell that joined the box is listed and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxQrCodeAddActivityTest {
    private static final String BOX = "URLY-00000000000007";
    private static final String BELL = "BELL-000000000000001";
    private BackendStandIn backend;

    @After
    public void tearDown() {
        CameraList.clear();
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void bellsAreShownTheBoxNetworkAsAQrCode() throws Exception {
        CameraList.add(BOX, "Relay", 0, 0);
        BoxQrCodeAddActivity qr = Robolectric.buildActivity(BoxQrCodeAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoxQrCodeAddActivity.class).putExtra("uid", BOX)).setup().get();
        // ";" + network, then the key and the box UID, each after one character: its length + '0'.
        assertEquals(";URelay-URLY" + (char) ('0' + 7) + "0000007" + (char) ('0' + BOX.length()) + BOX,
                QrCodes.read(qr.qr_code_iv));
    }

    @Test
    public void aBellThatJoinedTheBoxIsListedAndSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The box list: the box, its bell as the box lists it, and the slot for adding one.
        ActivityController<BoxListActivity> list = openBoxList();
        BoxListActivity boxes = list.get();
        // The bell joins once the list is open (the screen then open takes the box's report of it).
        CameraNetwork.camera(BELL).joinRelay(CameraNetwork.camera(BOX));
        // The list's rows are laid out a frame after the bells come, so the clock runs on.
        AddCarmeraSearchActivityTest.runUntil(() -> boxes.adapter.getGroupCount() == 1 && boxes.boxLv.getChildCount() == 3, 30);
        assertEquals(2, boxes.adapter.getChildrenCount(0));
        // The bell is not on the phone's list yet: its delete tells so.
        Taps.tap(boxes.boxLv.getChildAt(1), app.getString(R.string.delete));
        Dialog tip = ShadowDialog.getLatestDialog();
        Taps.shown(tip.getWindow().getDecorView(), "This doorbell is not on your device list");
        Taps.tap(tip.getWindow().getDecorView(), app.getString(R.string.cancel));
        Taps.tapRow(boxes.boxLv, 2);
        Intent add = shadowOf(boxes).getNextStartedActivityForResult().intent;
        assertEquals(BoxQrCodeAddActivity.class.getName(), add.getComponent().getClassName());

        ActivityController<BoxQrCodeAddActivity> screen = Robolectric.buildActivity(BoxQrCodeAddActivity.class, add).setup();
        listsAndSavesTheBell(screen.get());
        screen.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void aBellThatJoinsWhileTheScreenIsOpenIsListedAndSaved() throws Exception {
        // The box list: the box and the slot for adding a bell.
        ActivityController<BoxListActivity> list = openBoxList();
        BoxListActivity boxes = list.get();
        AddCarmeraSearchActivityTest.runUntil(() -> boxes.adapter.getGroupCount() == 1 && boxes.boxLv.getChildCount() == 2, 30);
        Taps.tapRow(boxes.boxLv, 1);
        ActivityController<BoxQrCodeAddActivity> screen = Robolectric.buildActivity(BoxQrCodeAddActivity.class,
                shadowOf(boxes).getNextStartedActivityForResult().intent).setup();
        // The box has answered the screen's ask: no bells yet.
        LoggedIn.waitFor(() -> DeviceManager.getDevice(BOX).boxBells.isEmpty());

        // A bell scans the code and joins the box, which binds it.
        CameraNetwork.camera(BELL).joinRelay(CameraNetwork.camera(BOX));
        listsAndSavesTheBell(screen.get());
        screen.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    /** The account's relay box, set up, and the box list opened. */
    private ActivityController<BoxListActivity> openBoxList() throws Exception {
        backend = LoggedIn.start();
        CameraNetwork.camera(BOX);
        BoxCableReadyTest.setUpBox();
        // The main screen's list holds the box too, not connected.
        CameraList.add(BOX, "Relay", 0, 0);
        return Robolectric.buildActivity(BoxListActivity.class).setup();
    }

    /** The QR add screen lists the bell and saves it on the phone, behind the box. */
    private static void listsAndSavesTheBell(BoxQrCodeAddActivity qr) {
        DeviceDatabase saved = new DeviceDatabase(RuntimeEnvironment.getApplication());
        LoggedIn.waitFor(() -> qr.deviceLv.getCount() == 1 && saved.getDevice(BELL) != null);
        assertEquals(BELL, ((TextView) qr.deviceLv.getAdapter().getView(0, null, qr.deviceLv).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(BOX, saved.getDevice(BELL).deviceInfo.belong);
    }
}
