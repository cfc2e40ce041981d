package cn.sylato.activity.adddevice;

import static com.cysatec.activity.AddCarmeraSearchActivityTest.dialogText;
import static com.cysatec.activity.AddCarmeraSearchActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import app.cache.LocalInfoDao;
import app.net.ApiClient;

import cn.sylato.bean.LocalInfo;
import cn.sylato.ble.BleGattModel;
import cn.sylato.util.BleUtil;
import cn.welvefen.ybox.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Setting up a camera over Bluetooth LE: the scanner opened from the camera list listens for
 * cameras nearby, the Wi-Fi step offers the one found, and the phone then advertises the network,
 * its password and the add token to it frame by frame, each after the camera has answered the one
 * before. The camera joins the network and reaches the cloud with the token, which binds it to the
 * account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraBleSearchActivityTest {
    private static final String UID = "BLE123-000007";
    private BackendStandIn backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // a place saved before, which the name-and-place step offers
        LocalInfo place = new LocalInfo();
        place.setId(7);
        place.setLocalName("Home");
        place.setCountry_code("9C");
        new LocalInfoDao(app).addLocalInfo(place);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        BleUtil.onDestroy();
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void theCameraNearbyTakesTheNetworkAndTheAddTokenAndIsListed() throws Exception {
        CameraNetwork.camera(UID).setupMode = true;
        CameraNetwork.camera(UID).settings.put("functions", 1 << 2); // pan/tilt
        CameraNetwork.camera(UID).settings.put("exFunctions1", 1 << 16); // animal detection
        CameraNetwork.accessPoint("HomeNet", "secret123");
        Context app = RuntimeEnvironment.getApplication();
        AddCameraWifiActivity wifi = wifiStep();
        LoggedIn.waitFor(() -> !BleUtil.devices.isEmpty());
        ((EditText) wifi.findViewById(R.id.edit_key)).setText("secret123");
        ((EditText) wifi.findViewById(R.id.edtKey_confirm)).setText("secret123");
        Taps.tap(wifi, wifi.getString(R.string.configuring_devices));
        // The cameras found are offered; the user takes the one listed.
        Dialog list = ShadowDialog.getLatestDialog();
        Taps.tap(list.getWindow().getDecorView(), wifi.getString(R.string.ok));
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(wifi).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(AddCameraBleSearchActivity.class.getName(), next[0].getComponent().getClassName());

        AddCameraBleSearchActivity search = Robolectric.buildActivity(AddCameraBleSearchActivity.class, next[0]).setup().get();
        runUntil(() -> dialogText(R.id.text_title) != null, 30);
        assertEquals(search.getString(R.string.congratulations), dialogText(R.id.text_title));
        assertNotNull(search.disposable); // its animal capability led to the device-service step
        assertEquals("HomeNet", CameraNetwork.camera(UID).ssid);
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(app, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(UID, bound.getString("device_uid"));
        assertEquals("Garden", bound.getString("device_name"));
        assertEquals(CameraNetwork.camera(UID).password, bound.getString("device_pwd"));
        assertEquals(1 << 2, bound.getLong("dev_func"));
        assertEquals("[0,0,1,0]", bound.getJSONArray("dev_func_ex").toString());
    }

    @Test
    public void cancelClosesTheListAndTheNextAddListsOnlyTheCamerasInSetupModeNow() {
        CameraNetwork.camera(UID).setupMode = true;
        Dialog list = offeredList();
        // A camera is listed by the start of its UID, which it advertises.
        assertTrue(Taps.shows(list.getWindow().getDecorView(), "BLE123"));
        Taps.tap(list.getWindow().getDecorView(), list.getContext().getString(R.string.cancel));
        assertFalse(list.isShowing());
        // The add goes on without Bluetooth: its token's reply opens the QR code step and ends the scan.
        LoggedIn.waitFor(() -> {
            Intent step = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return step != null && step.getComponent() != null
                    && QrCodeShareInfoActivity.class.getName().equals(step.getComponent().getClassName());
        });

        // That camera is added elsewhere and leaves setup mode; another one waits in it.
        CameraNetwork.camera(UID).setupMode = false;
        CameraNetwork.camera("BLE456-000008").setupMode = true;
        Dialog next = offeredList();
        assertTrue(Taps.shows(next.getWindow().getDecorView(), "BLE456"));
        assertFalse(Taps.shows(next.getWindow().getDecorView(), "BLE123"));
    }

    @Test
    public void theNetworkFrameForAConnectedCameraEndsWithItsChecksum() {
        // f2 02 78, app id, the two zones, 5 token bytes, then the network and its password, each
        // after its length, and last the sum of all the bytes before it
        byte[] frame = BleGattModel.getInstance().getSsidPassword("ab", "1234", "TOKEN", (byte) 4, (byte) 4);
        assertEquals(20, frame.length);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        assertEquals(sum, frame[frame.length - 1]);
    }

    /**
     * An add from the camera list: the scanner readies Bluetooth; the camera list opens the ready
     * screen for the Wi-Fi camera's code the scanner reads, and its Yes, then Add with the saved
     * place, lead to the Wi-Fi step.
     */
    private AddCameraWifiActivity wifiStep() {
        Context app = RuntimeEnvironment.getApplication();
        screens.add(Robolectric.buildActivity(QRCodeScanActivity.class, new Intent(app, QRCodeScanActivity.class)
                .putExtra("is4G", true).putExtra("hasBle", true).putExtra("isPlayQrCodeVoice", true)).setup());
        ActivityController<AddCarmeraReadyActivity> ready = Robolectric.buildActivity(AddCarmeraReadyActivity.class).setup();
        screens.add(ready);
        LoggedIn.waitFor(() -> ready.get().yesBtn.isEnabled());
        // each screen is taken from the screens started since the tap
        shadowOf(ready.get()).clearNextStartedActivities();
        Taps.tap(ready.get(), app.getString(R.string.yes));
        ActivityController<AddCameraInfoActivity> info = Robolectric.buildActivity(AddCameraInfoActivity.class,
                shadowOf(ready.get()).getNextStartedActivity()).setup();
        screens.add(info);
        info.get().nameEt.setText("Garden");
        shadowOf(info.get()).clearNextStartedActivities();
        Taps.tap(info.get(), app.getString(R.string.add));
        ActivityController<AddCameraWifiActivity> wifi = Robolectric.buildActivity(AddCameraWifiActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup();
        screens.add(wifi);
        return wifi.get();
    }

    /** The Wi-Fi step offers the cameras found nearby once the password is given. */
    private Dialog offeredList() {
        AddCameraWifiActivity wifi = wifiStep();
        LoggedIn.waitFor(() -> !BleUtil.devices.isEmpty());
        ((EditText) wifi.findViewById(R.id.edit_key)).setText("secret123");
        ((EditText) wifi.findViewById(R.id.edtKey_confirm)).setText("secret123");
        Dialog before = ShadowDialog.getLatestDialog();
        Taps.tap(wifi, wifi.getString(R.string.configuring_devices));
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }
}
