package cn.sylato.activity.adddevice.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.CameraList;
import testsupport.QrCodes;

/**
 * Adding bells to a relay box: the phone shows the code a bell scans to join the box's own
 * network ("URelay-" and the start of the box UID; the key is the end of the UID) and to find the
 * box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxQrCodeAddActivityTest {
    private static final String BOX = "URLY-00000000000007";

    @After
    public void tearDown() {
        CameraList.clear();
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
}
