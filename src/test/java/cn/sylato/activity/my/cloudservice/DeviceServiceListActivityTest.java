/*
 * Tests the per-camera service list. Cameras are bound on the back end and added to the phone's
 * camera list, then the screen is built and polled until it holds one row per camera. The first
 * test renders row 1 through the adapter, checks its name and status, and taps it to see
 * PayServiceMainActivity started with that row's item under "slist". The second clears
 * DeviceManager.devices after the rows load and checks that a tap still opens the plans. tearDown
 * stops the back end and empties the camera list.
 */
package cn.sylato.activity.my.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.welvefen.ybox.R;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceServiceListActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        // Cleared after each test so cameras added in one test do not show up in the next.
        CameraList.clear();
    }

    @Test
    public void showsEachCamerasServicesAndOpensThePlansOfOne() throws Exception {
        backend = LoggedIn.start();
        LoggedIn.bind("SCAM-000001", "Garden");
        LoggedIn.bind("SCAM-000002", "Porch");
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        CameraList.add("SCAM-000002", "Porch", 0, 0);
        DeviceServiceListActivity screen = Robolectric.buildActivity(DeviceServiceListActivity.class).setup().get();
        // Rows arrive after the back end answers, so the count is polled until both cameras are
        // listed.
        LoggedIn.waitFor(() -> screen.deviceLv.getCount() == 2);
        // getView with a null convertView builds a fresh row for index 1, the second camera,
        // whether or not it is on screen.
        View row = screen.deviceLv.getAdapter().getView(1, null, screen.deviceLv);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        // With no cloud service opened, the status text reads as unopened and the bird status view
        // is hidden.
        assertEquals(screen.getString(R.string.my_cloud_save_unopen), ((TextView) row.findViewById(R.id.ucloud_status_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.bird_status_tv).getVisibility());

        Taps.tapRow(screen.deviceLv, 1);
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayServiceMainActivity.class.getName(), plans.getComponent().getClassName());
        // The tapped row's item travels as a Serializable extra under "slist"; its uid and name
        // must be those of the second camera.
        DeviceServiceNewJsonBean.ItemsBean services = (DeviceServiceNewJsonBean.ItemsBean) plans.getSerializableExtra("slist");
        assertEquals("SCAM-000002", services.getUid());
        assertEquals("Porch", services.getName());
    }

    @Test
    public void aRowWhoseCameraLeftThePhoneStillOpensItsPlans() throws Exception {
        backend = LoggedIn.start();
        LoggedIn.bind("SCAM-000001", "Garden");
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        DeviceServiceListActivity screen = Robolectric.buildActivity(DeviceServiceListActivity.class).setup().get();
        LoggedIn.waitFor(() -> screen.deviceLv.getCount() == 1);
        // the camera is gone from the phone's list while its row is still shown
        DeviceManager.devices.clear();

        // The row is tapped after the device list was emptied, so opening the plans has to work
        // from the row's own item and not from a lookup in DeviceManager.
        Taps.tapRow(screen.deviceLv, 0);
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayServiceMainActivity.class.getName(), plans.getComponent().getClassName());
        // The item passed on still carries the uid of the camera that has left the phone's list.
        assertEquals("SCAM-000001", ((DeviceServiceNewJsonBean.ItemsBean) plans.getSerializableExtra("slist")).getUid());
    }
}
