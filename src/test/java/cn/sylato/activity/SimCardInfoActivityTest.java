/*
 * Adds a 4G camera with an ICCID through the API, gives the backend the card's details, and lets
 * MainActivity list the camera. SimCardInfoActivity is then opened with the uid and ICCID that the
 * camera's settings would pass. The first test checks the QR code, the data left, the end date and
 * the supplier details, then unlocks the card and reads the lock flag back from the device list.
 * The second follows the recharge link into SimCardServiceActivity, orders a package without
 * paying, and finds the order unpaid in PayHistoryActivity.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.my.cloudservice.pay.PayHistoryActivity;
import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * A 4G camera's SIM card of ours, from the camera's settings: its ICCID as text and QR code, the
 * data left, the plan's end, its type and batch as the card's supplier reports them, unlocking a
 * locked card, and a data package bought for it (the order stays unpaid, in the card's history).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SimCardInfoActivityTest {
    /**
     * Camera uid shared by the add call, the backend's card record and the intent from card().
     */
    private static final String UID = "SCAM-000001";
    private static final String ICCID = "89860000000000000001";
    /**
     * Plan end in epoch seconds: now plus 30 days of 86,400 seconds, so 2,592,000 seconds ahead,
     * fixed once when the class loads.
     */
    private static final long EXPIRES = System.currentTimeMillis() / 1000 + 30 * 86400;
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    /**
     * Null if start() failed before building the main screen, hence the check in tearDown.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void showsTheDataLeftAndUnlocksALockedCard() throws Exception {
        // A locked card with 1024.5 MB left.
        start(true, 1024.5);
        SimCardInfoActivity info = Robolectric.buildActivity(SimCardInfoActivity.class, card()).setup().get();
        // The QR image is set after setup, so this waits until the view holds a drawable.
        LoggedIn.waitFor(() -> ((ImageView) info.findViewById(R.id.fq_code_iv)).getDrawable() != null);
        assertEquals("ICCID:" + ICCID, ((TextView) info.findViewById(R.id.qr_iccid_tip)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) info.findViewById(R.id.fq_code_iv)).getDrawable()).getBitmap());
        // The data block becomes visible only once the card's details have arrived.
        LoggedIn.waitFor(() -> info.findViewById(R.id.sim_flow_info_rl).getVisibility() == View.VISIBLE);
        // The data left is shown as the number passed to start with an M appended.
        assertEquals("1024.5M", ((TextView) info.findViewById(R.id.flow_tv)).getText().toString());
        // The end date is EXPIRES read as a UTC date in ISO form, thirty days from the run.
        assertEquals(LocalDateTime.ofEpochSecond(EXPIRES, 0, ZoneOffset.UTC).toLocalDate().toString(),
                ((TextView) info.findViewById(R.id.end_tv)).getText().toString());
        // the card's type (its operator) and batch
        assertEquals(info.getString(R.string.sim_type_1), ((TextView) info.findViewById(R.id.batch_isp_tip)).getText().toString());
        // The batch is shown just as the backend reported it.
        assertEquals("2024-03", ((TextView) info.findViewById(R.id.batch_date_tip)).getText().toString());

        // Unlocking is offered because the card was set up locked.
        View unlock = info.findViewById(R.id.unlock_rl);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        Taps.tap(info, info.getString(R.string.unlock));
        // The success toast confirms the unlock before the lock flag is read back.
        LoggedIn.waitFor(() -> info.getString(R.string.success).equals(Toasts.latest()));
        // The first device's card_info.lock must now be false.
        assertFalse(LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).getJSONObject("data")
                .getJSONArray("infos").getJSONObject(0).getJSONObject("card_info").getBoolean("lock"));
    }

    @Test
    public void aPackageBoughtForTheCardStaysUnpaidInItsHistory() throws Exception {
        // An unlocked card with 10 MB left.
        start(false, 10);
        SimCardInfoActivity info = Robolectric.buildActivity(SimCardInfoActivity.class, card()).setup().get();
        // An unlocked card offers no unlocking.
        assertEquals(View.GONE, info.findViewById(R.id.unlock_rl).getVisibility());
        Taps.tap(info, info.getString(R.string.setting_4g_recharge));
        Intent recharge = shadowOf(info).getNextStartedActivity();
        assertEquals(SimCardServiceActivity.class.getName(), recharge.getComponent().getClassName());
        // Builds the package screen from the recharge intent; it shows the same ICCID.
        SimCardServiceActivity packages = Robolectric.buildActivity(SimCardServiceActivity.class, recharge).setup().get();
        assertEquals(ICCID, packages.iccidTv.getText().toString());
        // The open button is enabled once the package list has loaded.
        LoggedIn.waitFor(() -> packages.openBtn.isEnabled());
        // Selects the second package row, index 1.
        Taps.tapRow(packages.serviceLv, 1);
        Taps.tap(packages, packages.getString(R.string.open));
        // The order is taken: the payment choices open for it.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null);
        // Closing the payment choices leaves the order unpaid.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.dismiss();

        Taps.tap(info, info.getString(R.string.my_cloud_pay_record));
        Intent record = shadowOf(info).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), record.getComponent().getClassName());
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class, record).setup().get();
        ListView orders = history.findViewById(R.id.history_lv);
        // Exactly one order is expected in the card's history.
        LoggedIn.waitFor(() -> orders.getCount() == 1);
        // Builds the first row straight from the adapter to read its texts.
        View row = orders.getAdapter().getView(0, null, orders);
        // The row shows service_type, a colon and the package's name as the backend describes it.
        assertEquals(history.getString(R.string.service_type) + ":12 GB for 360 days",
                ((TextView) row.findViewById(R.id.service_name_tv)).getText().toString());
        assertEquals("ICCID:" + ICCID, ((TextView) row.findViewById(R.id.device_iccid_tv)).getText().toString());
        assertEquals(history.getString(R.string.my_cloud_unpay), ((TextView) row.findViewById(R.id.service_state_tv)).getText().toString());
    }

    /**
     * The account has the 4G camera (added with its card's ICCID), the card's supplier knows the
     * card as one of ours, and the main screen has listed the camera.
     */
    private void start(boolean locked, double leftMb) throws Exception {
        // Each test calls start first, so backend is set when tearDown uses it.
        backend = LoggedIn.start();
        DeviceAddBean add = new DeviceAddBean();
        add.setDevice_uid(UID);
        add.setName("Car");
        add.setIcc_id(ICCID);
        // addDevice must reply code 0; -1 stands in for a missing code.
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().addDevice(context, add, h)).optInt("code", -1));
        // Records the card for this uid with the locked flag, the amounts, EXPIRES and the
        // supplier fields, in the order the call takes them.
        backend.simCard(UID, true, locked, 3072, leftMb, EXPIRES, "cmcc", "2024-03");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        // Waits until the main screen has fetched the camera and marked its card as ours, with
        // ourSim equal to 1.
        LoggedIn.waitFor(() -> DeviceManager.getDevice(UID) != null && DeviceManager.getDevice(UID).deviceInfo.ourSim == 1);
    }

    /** What the camera's settings open for its card. */
    private Intent card() {
        // Carries the uid and iccid extras that the camera's settings pass to the SIM screen.
        return new Intent(context, SimCardInfoActivity.class).putExtra("uid", UID).putExtra("iccid", ICCID);
    }
}
