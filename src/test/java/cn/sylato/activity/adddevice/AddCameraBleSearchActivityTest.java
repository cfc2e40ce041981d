package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.sylato.bean.LocalInfo;
import cn.sylato.util.BleUtil;
import cn.welvefen.ybox.R;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;

/**
 * Setting up a camera over Bluetooth LE: the scanner opened from the camera list listens for
 * cameras nearby, the Wi-Fi step offers the one found, and the phone then advertises the network,
 * its password and the add token to it frame by frame, each after the camera has answered the one
 * before.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraBleSearchActivityTest {
    private static final String PREFIX = "abc123";
    private BackendStandIn backend;
    private BluetoothAdapter bluetooth;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() {
        BleUtil.onDestroy();
        backend.stop();
    }

    @Test
    public void theNetworkAndTheAddTokenGoToTheChosenCameraOverBluetooth() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The camera list's add button opens the scanner with Bluetooth on.
        Robolectric.buildActivity(QRCodeScanActivity.class, new Intent(app, QRCodeScanActivity.class)
                .putExtra("is4G", true).putExtra("hasBle", true).putExtra("isPlayQrCodeVoice", true)).setup();
        LocalInfo place = new LocalInfo();
        place.setId(7);
        place.setCountry_code("9C");
        AddCameraWifiActivity wifi = Robolectric.buildActivity(AddCameraWifiActivity.class, new Intent(app, AddCameraWifiActivity.class)
                .putExtra("local", place).putExtra("devName", "Garden")).setup().get();
        // A Wi-Fi camera in setup mode answers the scan: F1, BLE type 1, its UID prefix, the magic
        // word, model 10, device type 0 (Wi-Fi), work status 0, status 0 (ready).
        camera(frame(0xF1, 0x01, ByteBuffer.allocate(9).putInt(BleUtil.MIGICWORD).putShort((short) 10).put(new byte[3]).array()));
        ((EditText) wifi.findViewById(R.id.edit_key)).setText("secret123");
        ((EditText) wifi.findViewById(R.id.edtKey_confirm)).setText("secret123");
        wifi.findViewById(R.id.btnQr).performClick();
        // The cameras found are offered; the user takes the one listed.
        Dialog list = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(ok, wifi.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(wifi).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(AddCameraBleSearchActivity.class.getName(), next[0].getComponent().getClassName());
        String token = next[0].getStringExtra("token");

        Robolectric.buildActivity(AddCameraBleSearchActivity.class, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // F2: the network name (sequence 0, length, segment 0).
        assertArrayEquals(bytes(PREFIX, new byte[] {0, 7, 0}, "HomeNet"), advertised(0xF2));
        camera(frame(0xF3, 0x01, new byte[] {0, 0}));
        // F4: its password.
        assertArrayEquals(bytes(PREFIX, new byte[] {1, 9, 0}, "secret123"), advertised(0xF4));
        camera(frame(0xF5, 0x01, new byte[] {0, 0}));
        // F6: bind, with the zone the account gave along with the token (twice), and the token.
        assertArrayEquals(bytes(PREFIX, new byte[] {0, 0}, token), advertised(0xF6));
    }

    /** Hands a camera's answer to the app's scan callback, as the Bluetooth scanner would. */
    private void camera(byte[] record) throws Exception {
        ScanRecord parsed = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, record);
        ScanResult result = new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), parsed, -50, 0);
        for (ScanCallback callback : shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettingsCallbackType.ALL, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One advertising structure of manufacturer data: frame type, BLE type, the UID prefix, the rest. */
    private static byte[] frame(int type, int bleType, byte[] rest) {
        byte[] payload = bytes(new byte[] {(byte) type, (byte) bleType}, PREFIX, rest);
        byte[] record = new byte[payload.length + 2];
        record[0] = (byte) (payload.length + 1);
        record[1] = (byte) 0xFF;
        System.arraycopy(payload, 0, record, 2, payload.length);
        return record;
    }

    /** The data of the frame the app advertises now, after checking its type (sent as the manufacturer id). */
    private byte[] advertised(int type) {
        android.bluetooth.le.AdvertiseData data = shadowOf(bluetooth.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        assertEquals(type | 0x100, data.getManufacturerSpecificData().keyAt(0));
        return data.getManufacturerSpecificData().valueAt(0);
    }

    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            byte[] b = part instanceof String ? ((String) part).getBytes(StandardCharsets.UTF_8) : (byte[]) part;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private static final class ScanSettingsCallbackType {
        static final int ALL = 1;
    }
}
