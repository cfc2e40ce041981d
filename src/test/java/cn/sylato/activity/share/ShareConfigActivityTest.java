package cn.sylato.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.MainActivity;
import cn.sylato.bean.json.ShareJsonBean;

import cn.welvefen.ybox.R;

import manager.DeviceManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Sharing a camera with another account under a role or with the permissions ticked: the other
 * account is asked on its camera list, and once it accepts, the camera is on its list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareConfigActivityTest {
    private static final String UID = "SCAM-000010";
    private static final String FRIEND = "friend@example.com";
    private BackendStandIn backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        app = RuntimeEnvironment.getApplication();
        LoggedIn.register(backend, FRIEND, "Friend123");
        // The user's camera, on the account and on the phone's list.
        LoggedIn.bind(UID, "Garden");
        CameraList.add(UID, "Garden", 0, 0);
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void theOtherAccountIsToldOfTheCameraSharedWithIt() throws Exception {
        ShareConfigActivity share = share(FRIEND);
        assertTrue(share.isFinishing());
        assertEquals(share.getString(R.string.setting_share_permission_success), Toasts.latest());

        // The friend signs in: the camera list shows the invitation, and accepting adds the camera.
        Intent main = LoggedIn.logIn(FRIEND, "Friend123");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        String invitation = String.format(app.getString(R.string.setting_share_tip), LoggedIn.ACCOUNT, "Garden");
        // other dialogs (the wait dialog) may show before it
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null
                && invitation.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(invitation, ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        Taps.tap(dialog.getWindow().getDecorView(), app.getString(R.string.setting_share_accept));
        JSONArray[] devices = new JSONArray[1];
        LoggedIn.waitFor(() -> (devices[0] = deviceList()).length() > 0);
        assertEquals(UID, devices[0].getJSONObject(0).getString("device_uid"));
        assertFalse(devices[0].getJSONObject(0).getBoolean("is_owner"));
        // and the camera list loads again
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    private JSONArray deviceList() {
        try {
            return LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(app, h)).getJSONObject("data").getJSONArray("items");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anUnknownAccountAndASecondShareAreRefused() throws Exception {
        String[][] cases = {{"nobody@example.com", app.getString(R.string.share_account_no_register)},
                {LoggedIn.ACCOUNT, app.getString(R.string.own_account)},
                {FRIEND, null}, {FRIEND, app.getString(R.string.share_repeat)}};
        for (String[] c : cases) {
            ShadowToast.reset();
            ShareConfigActivity share = share(c[0]);
            if (c[1] != null) {
                assertEquals(c[0], c[1], Toasts.latest());
            }
        }
    }

    @Test
    // a small screen, where the roles page and the permission list scroll
    @Config(qualifiers = "w320dp-h240dp")
    public void eachPermissionIsListedOnceAndTheTickedOnesAreSharedAfterAScroll() throws Exception {
        // A camera with PTZ and a lock: every permission but the alarm has its row.
        DeviceManager.getDevice(UID).deviceInfo.ptz = 1;
        DeviceManager.getDevice(UID).deviceInfo.lock = 1;
        ShareConfigActivity share = typeAccount(FRIEND);
        Taps.tap(share, app.getString(R.string.custom_permissions));
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.permission_lv) != null);
        Dialog permissions = ShadowDialog.getLatestDialog();
        ListView rows = permissions.findViewById(R.id.permission_lv);
        // PTZ, audio, playback, alarm, messages, lock and settings, each once
        assertEquals(7, rows.getCount());
        tick(rows, 0);
        tick(rows, 1);
        // down to the last rows, which take the views of the first
        rows.scrollListBy(10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows.getCount() - 1, rows.getLastVisiblePosition());
        assertEquals(app.getString(R.string.setting_share_permission_settings),
                ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.pre_name_tv)).getText().toString());
        tick(rows, 4);
        tick(rows, 6);
        Taps.tap(permissions.getWindow().getDecorView(), app.getString(R.string.save));
        Taps.tap(share, app.getString(R.string.custom));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        ShareJsonBean.ShareDeviceUser ask = new ShareJsonBean().new ShareDeviceUser();
        ask.setDevice_uid(UID);
        assertEquals("1,2,5,7", LoggedIn.reply(h -> ApiClient.getInstance().getDeviceShares(app, ask, h)).getJSONArray("data")
                .getJSONObject(0).getString("permissions"));
    }

    /** Ticks the row of the given position, which must be on the screen, by a tap on its permission. */
    private static void tick(ListView rows, int position) {
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertTrue(row.findViewById(R.id.item).isShown());
        Taps.tap(rows, ((TextView) row.findViewById(R.id.pre_name_tv)).getText().toString());
    }

    /** Opens the new share from the camera's share list, types the account and goes on to the roles. */
    private ShareConfigActivity typeAccount(String account) {
        ShareListActivity list = Robolectric.buildActivity(ShareListActivity.class,
                new Intent(app, ShareListActivity.class).putExtra("uid", UID)).setup().get();
        // the list takes taps less than half a second apart as one
        CameraList.runFor(600);
        Taps.tap(list, app.getString(R.string.share));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareConfigActivity.class.getName(), intent.getComponent().getClassName());
        ShareConfigActivity share = Robolectric.buildActivity(ShareConfigActivity.class, intent).setup().get();
        share.shareAccountEt.setText(account);
        Taps.tap(share, app.getString(R.string.next));
        LoggedIn.waitFor(() -> account.equals(share.shareUserTv.getText().toString()));
        // the roles take the place of the account field
        assertFalse(share.shareAccountEt.isShown());
        return share;
    }

    /** Types the account, goes on, and shares under the family (user) role. */
    private ShareConfigActivity share(String account) {
        ShareConfigActivity share = typeAccount(account);
        Taps.tap(share, app.getString(R.string.family));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        return share;
    }
}
