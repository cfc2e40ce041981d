/*
 * Checks the screen that binds a camera to the account from a UID, password and code passed in its
 * intent. Each test opens the screen through open(), which always passes the same password and
 * code and only varies the UID. Bound cameras are read back from the backend's device list and
 * from the local device database. The tests also cover refusals: a blank password, and a camera
 * that already belongs to another account. tearDown clears the local camera list before stopping
 * the backend, so a camera added in one test is not seen by the next.
 */
package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.cache.DeviceDatabase;
import app.net.ApiClient;

import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/** Adding a camera by its UID and password, typed or read from its label. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraManualActivityTest {
    /**
     * A 20-character UID. The first test lowers its case to show that the stored UID ends up in
     * upper case.
     */
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void theCameraIsBoundByUidAndPassword() throws Exception {
        AddCameraManualActivity manual = open(UID.toLowerCase());
        manual.nameEt.setText("Shed");
        Taps.tap(manual, manual.getString(R.string.add_device));
        // The screen finishes itself on success, so waiting for isFinishing waits for the bind to
        // complete.
        LoggedIn.waitFor(manual::isFinishing);
        assertEquals(manual.getString(R.string.add_camera_ok), Toasts.latest());
        // LoggedIn.reply turns the callback-style request into its JSON reply. Item 0 is this
        // camera only because the account has no other camera bound.
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(manual, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(UID, bound.getString("device_uid"));
        assertEquals("Shed", bound.getString("device_name"));
        // "pass1234" comes from the devpwd extra set in open(), not from anything typed on the
        // screen.
        assertEquals("pass1234", new DeviceDatabase(manual).getDevice(UID).deviceInfo.viewPassword);
    }

    @Test
    public void aMissingPasswordAndAnotherAccountsCameraAreRefused() throws Exception {
        AddCameraManualActivity manual = open(UID);
        // A password of only a space counts as missing. The toast is checked right away, with no
        // wait, so this refusal comes before any network call.
        manual.passwordEt.setText(" ");
        Taps.tap(manual, manual.getString(R.string.add_device));
        assertEquals(manual.getString(R.string.password_null), Toasts.latest());

        Context app = RuntimeEnvironment.getApplication();
        String otherUid = "ZYXWVUTSRQPNMLKJHGFE";
        // The second UID is bound under a newly registered account, and then the test logs back
        // in. This makes the camera belong to someone else.
        LoggedIn.register(backend, "other@example.com", "Other123");
        LoggedIn.logIn("other@example.com", "Other123");
        DeviceAddBean theirs = new DeviceAddBean();
        theirs.setDevice_uid(otherUid);
        LoggedIn.reply(h -> ApiClient.getInstance().addDevice(app, theirs, h));
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);

        ShadowToast.reset();
        AddCameraManualActivity second = open(otherUid);
        Taps.tap(second, second.getString(R.string.add_device));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(second.getString(R.string.add_camera_other), Toasts.latest());
        // After the refusal the screen stays open, so the user can try again.
        assertFalse(second.isFinishing());

        // A camera on the list is replaced only once the account takes the new one: refused, it stays.
        CameraList.add(otherUid, "Porch", 0, 0);
        ShadowToast.reset();
        AddCameraManualActivity replace = open(otherUid);
        Taps.tap(replace, replace.getString(R.string.add_device));
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), replace.getString(R.string.ok));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(replace.getString(R.string.add_camera_other), Toasts.latest());
        // The old local entry survives the refused replacement.
        assertNotNull(new DeviceDatabase(replace).getDevice(otherUid));
    }

    private static AddCameraManualActivity open(String uid) {
        // Running queued main-thread work first lets tasks left by an earlier screen finish before
        // the new one starts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCameraManualActivity.class)
                .putExtra("selectUID", uid).putExtra("devpwd", "pass1234").putExtra("country", "9C");
        return Robolectric.buildActivity(AddCameraManualActivity.class, intent).setup().get();
    }
}
