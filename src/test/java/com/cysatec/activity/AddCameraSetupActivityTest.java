package com.cysatec.activity;

import static com.cysatec.activity.AddCarmeraSearchActivityTest.dialogText;
import static com.cysatec.activity.AddCarmeraSearchActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.cache.LocalInfoDao;
import app.net.ApiClient;

import cn.sylato.bean.LocalInfo;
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

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Toasts;

/**
 * The last add-device step for a camera already on the network: the user names it and picks its
 * place; the app connects, gives the camera its own password and binds it to the account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraSetupActivityTest {
    private static final String UID = "SCAM-000006";
    private BackendStandIn backend;
    private Intent start;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // A place the user saved with an earlier camera.
        LocalInfo home = new LocalInfo();
        home.setId(7);
        home.setLocalName("Home");
        home.setCountry_code("9C");
        new LocalInfoDao(app).addLocalInfo(home);
        start = new Intent(app, AddCameraSetupActivity.class).putExtra("selectUID", UID).putExtra("pkg", 26)
                .putExtra("defaultPwd", "admin");
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void theNamedCameraGetsItsOwnPasswordAndIsBoundToTheAccount() throws Exception {
        AddCameraSetupActivity setup = Robolectric.buildActivity(AddCameraSetupActivity.class, start).setup().get();
        assertEquals("Home", setup.areaTv.getText().toString());
        setup.nameEt.setText("Porch");
        setup.addBtn.performClick();
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        assertEquals(setup.getString(R.string.congratulations), dialogText(R.id.text_title));
        assertEquals(setup.getString(R.string.add_camera_success), dialogText(R.id.text_msg));

        String password = CameraNetwork.camera(UID).password;
        assertEquals(16, password.length());
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(setup, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(UID, bound.getString("device_uid"));
        assertEquals("Porch", bound.getString("device_name"));
        assertEquals(password, bound.getString("device_pwd"));
    }

    @Test
    public void aLongNameAndACameraOfAnotherAccountAreRefused() throws Exception {
        AddCameraSetupActivity setup = Robolectric.buildActivity(AddCameraSetupActivity.class, start).setup().get();
        // 33 bytes.
        setup.nameEt.setText("A camera by the garden gate, east");
        setup.addBtn.performClick();
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(setup.getString(R.string.page10_success_to_update_device_name_long), Toasts.latest());

        // Someone else has bound the camera already.
        LoggedIn.register(backend, "other@example.com", "Other123");
        LoggedIn.logIn("other@example.com", "Other123");
        DeviceAddBean theirs = new DeviceAddBean();
        theirs.setDevice_uid(UID);
        LoggedIn.reply(h -> ApiClient.getInstance().addDevice(setup, theirs, h));
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);

        shadowOf(Looper.getMainLooper()).idle();
        setup.nameEt.setText("Porch");
        setup.addBtn.performClick();
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        assertEquals(setup.getString(R.string.add_camera_other) + "\nUID:" + UID, dialogText(R.id.text_title));
    }
}
