/*
 * Checks the Wi-Fi step and the QR screen it leads to. setUp fakes the phone's connection to
 * HomeNet and builds the intent that the info step would send, carrying a saved place and the name
 * "Garden". A valid password gets an add token from the backend. The step then passes the token,
 * the password and the name on to QrCodeShareInfoActivity. That screen draws a QR code, which
 * QrCodes.read decodes back to text, and then starts the search with the token and network name.
 * Passwords that the camera cannot take are refused by a dialog or a toast, and no next screen is
 * started.
 */
package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import cn.sylato.bean.LocalInfo;
import cn.sylato.util.PreferenceUtil;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.QrCodes;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The Wi-Fi step: the phone's network is taken as the camera's, the user gives its password, the
 * account hands out an add token, and the camera is shown a QR code carrying network, password
 * and token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraWifiActivityTest {
    private BackendStandIn backend;
    private Intent start;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // Newer Android versions report the connected network's name only to apps that hold
        // location permission, so the permission is granted before the network is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        // 2437 MHz is a 2.4 GHz channel.
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LocalInfo place = new LocalInfo();
        place.setId(7);
        place.setLocalName("Home");
        place.setCountry_code("9C");
        // The extras match what the info step sends: a place with an id and the device name.
        start = new Intent(app, AddCameraWifiActivity.class).putExtra("local", place).putExtra("devName", "Garden");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCameraIsShownTheNetworkAndAnAddTokenByQrCode() throws Exception {
        AddCameraWifiActivity wifi = Robolectric.buildActivity(AddCameraWifiActivity.class, start).setup().get();
        EditText ssid = wifi.findViewById(R.id.edtSSID);
        assertEquals("HomeNet", ssid.getText().toString());
        // The network name is taken from the phone and cannot be edited.
        assertFalse(ssid.isEnabled());
        password(wifi, "secret123", "secret123");
        Taps.tap(wifi, wifi.getString(R.string.configuring_devices));
        Intent[] next = new Intent[1];
        // The one-slot array again carries the intent out of the lambda. Checking the component
        // skips intents that name no screen.
        LoggedIn.waitFor(() -> (next[0] = shadowOf(wifi).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(QrCodeShareInfoActivity.class.getName(), next[0].getComponent().getClassName());
        String token = next[0].getStringExtra("token");
        // The token is checked only for its length, 32, because the backend chooses its value.
        assertEquals(32, token.length());
        assertEquals("secret123", next[0].getStringExtra("key"));
        assertEquals("Garden", next[0].getStringExtra("devName"));
        // The password is kept for this network and offered the next time.
        assertEquals("secret123", PreferenceUtil.getInstance().getString("HomeNet"));

        QrCodeShareInfoActivity qr = Robolectric.buildActivity(QrCodeShareInfoActivity.class, next[0]).setup().get();
        String text = QrCodes.read(qr.findViewById(R.id.fq_code_iv));
        // ";" + network, then password and token, each after one character: its length + '0'.
        assertEquals(";HomeNet9secret123P" + token, text);

        // Next stays disabled until the user ticks that the camera's light shows the expected
        // state.
        assertFalse(qr.findViewById(R.id.btnNext).isEnabled());
        Taps.tap(qr, qr.getString(R.string.confirmation_indicator_status));
        Taps.tap(qr, qr.getString(R.string.next));
        Intent search = shadowOf(qr).getNextStartedActivity();
        assertEquals(AddCarmeraSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(token, search.getStringExtra("token"));
        assertEquals("HomeNet", search.getStringExtra("ssidStr"));
    }

    @Test
    public void passwordsTheCameraCannotTakeAreRefused() {
        AddCameraWifiActivity wifi = Robolectric.buildActivity(AddCameraWifiActivity.class, start).setup().get();
        // Shorter than 8 characters (5 is allowed, for WEP); mistyped; network and password over 50.
        password(wifi, "abc", "abc");
        Taps.tap(wifi, wifi.getString(R.string.configuring_devices));
        // A password that is too short gets an alert dialog rather than a toast.
        assertEquals(wifi.getString(R.string.add_sonic_wifi_password_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog is closed with its finish button before the next case.
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), wifi.getString(R.string.finish));
        // Each row holds the password, its confirmation (null means the same as the password) and
        // the toast expected. In the last row, 7 characters of "HomeNet" plus 44 of password makes
        // 51, which is over 50.
        String[][] toasts = {
                {"secret123", "secret124", wifi.getString(R.string.password_confirm_password_toast)},
                {"01234567890123456789012345678901234567890123", null, wifi.getString(R.string.add_sonic_ssid_key_tip)}};
        for (String[] c : toasts) {
            ShadowToast.reset();
            password(wifi, c[0], c[1] == null ? c[0] : c[1]);
            Taps.tap(wifi, wifi.getString(R.string.configuring_devices));
            // c[0] is used as the assertion message, so a failure names the case.
            assertEquals(c[0], c[2], Toasts.latest());
        }
        // Every intent left in the queue must name no screen. This shows that none of the refused
        // attempts reached the QR step.
        for (Intent started; (started = shadowOf(wifi).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /**
     * Fills both password fields, so a mismatch can be tested by passing different values.
     */
    private static void password(AddCameraWifiActivity wifi, String key, String confirm) {
        ((EditText) wifi.findViewById(R.id.edit_key)).setText(key);
        ((EditText) wifi.findViewById(R.id.edtKey_confirm)).setText(confirm);
    }
}
