package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;

/**
 * A 4G camera's SIM card: its ICCID as text and QR code, and the screen of data packages for it
 * (the back end sells none).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SimCardInfoActivityTest {
    private static final String ICCID = "89860000000000000001";
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void showsTheCardAndItsDataPackages() throws Exception {
        backend = LoggedIn.start();
        CameraList.add("SCAM-000001", "Car", 0, 0).deviceInfo.iccid = ICCID;
        Intent card = new Intent(RuntimeEnvironment.getApplication(), SimCardInfoActivity.class)
                .putExtra("uid", "SCAM-000001").putExtra("iccid", ICCID);
        SimCardInfoActivity info = Robolectric.buildActivity(SimCardInfoActivity.class, card).setup().get();
        LoggedIn.waitFor(() -> ((ImageView) info.findViewById(R.id.fq_code_iv)).getDrawable() != null);
        assertEquals("ICCID:" + ICCID, ((TextView) info.findViewById(R.id.qr_iccid_tip)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) info.findViewById(R.id.fq_code_iv)).getDrawable()).getBitmap());

        info.findViewById(R.id.recharge_siminfo_tv).performClick();
        Intent recharge = shadowOf(info).getNextStartedActivity();
        assertEquals(SimCardServiceActivity.class.getName(), recharge.getComponent().getClassName());
        SimCardServiceActivity packages = Robolectric.buildActivity(SimCardServiceActivity.class, recharge).setup().get();
        assertEquals(ICCID, ((TextView) packages.findViewById(R.id.iccid_tv)).getText().toString());
        // No package is on sale, so there is nothing to order.
        assertFalse(packages.findViewById(R.id.open_btn).isEnabled());
    }
}
