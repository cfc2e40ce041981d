/*
 * These tests cover the owner's share list for one camera, with a share set up before the list
 * opens. setUp logs in through LoggedIn, registers a second account, binds the camera and puts it
 * on the phone's list. It then shares the camera through ApiClient, so the list has exactly one
 * entry when it opens. The test edits that share's permissions in the dialog opened from its row,
 * then cancels sharing, and checks each change by asking the backend for the camera's shares
 * through shares().
 */
package cn.sylato.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.bean.json.ShareJsonBean;
import cn.welvefen.ybox.R;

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

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The owner's list of who has a camera: a share's permissions are changed, then the share is cancelled. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A phone-sized screen: the permission dialog shows all its rows.
@Config(qualifiers = "w411dp-h891dp")
public class ShareListActivityTest {
    /**
     * The camera uid that bind, CameraList and the share request all use.
     */
    private static final String UID = "SCAM-000011";
    /**
     * The account that receives the share; it is registered in setUp so the share request can name
     * it.
     */
    private static final String FRIEND = "friend@example.com";
    private BackendStandIn backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Starts the backend and logs the default account in, which then owns the camera bound
        // below.
        backend = LoggedIn.start();
        app = RuntimeEnvironment.getApplication();
        LoggedIn.register(backend, FRIEND, "Friend123");
        LoggedIn.bind(UID, "Garden");
        CameraList.add(UID, "Garden", 0, 0);
        // Shared with the friend as a family member (PTZ, audio, playback, alarm, messages).
        ShareJsonBean.Share share = new ShareJsonBean().new Share();
        share.setAccount(FRIEND);
        share.setDevice_uid(UID);
        share.setPermissions("1,2,3,4,5");
        share.setRole_name("user");
        // reply sends the request and blocks until its answer, so the share exists before any test
        // opens the list.
        LoggedIn.reply(h -> ApiClient.getInstance().shareDevice(app, share, h));
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void aSharesPermissionsAreChangedAndTheShareCancelled() throws Exception {
        ShareListActivity list = Robolectric.buildActivity(ShareListActivity.class,
                new Intent(app, ShareListActivity.class).putExtra("uid", UID)).setup().get();
        // The shared count is filled in asynchronously; a "1" means the share from setUp has
        // loaded.
        LoggedIn.waitFor(() -> "1".contentEquals(list.sharedTv.getText()));
        assertEquals("Garden", list.deviceNameTv.getText().toString());
        // Lays out the list's rows, so the first row's alias view exists and can be read.
        shadowOf(list.shareLv).populateItems();
        assertEquals(FRIEND, ((TextView) list.shareLv.getChildAt(0).findViewById(R.id.share_alias_tv)).getText().toString());

        // No audio any more.
        Taps.tapRow(list.shareLv, 0);
        // the wait dialog shows first, while the permission names load
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.permission_lv) != null);
        Dialog permissions = ShadowDialog.getLatestDialog();
        // The audio row starts ticked from setUp, so this tap removes audio from the share.
        Taps.tap(permissions.getWindow().getDecorView(), app.getString(R.string.setting_share_permission_audio));
        Taps.tap(permissions.getWindow().getDecorView(), app.getString(R.string.save));
        // Saving is asynchronous, so the test polls the backend until the permissions read
        // 1,3,4,5, which is the setUp list without 2.
        LoggedIn.waitFor(() -> "1,3,4,5".equals(shares().optJSONObject(0).optString("permissions")));
        assertEquals("1,3,4,5", shares().getJSONObject(0).getString("permissions"));

        // Cancels the share; the count label should then drop to 0 and the backend should hold no
        // shares.
        Taps.tap(list, app.getString(R.string.pause_sharing));
        LoggedIn.waitFor(() -> "0".contentEquals(list.sharedTv.getText()));
        assertEquals("0", list.sharedTv.getText().toString());
        assertEquals(0, shares().length());
    }

    /**
     * Asks the backend for every share of UID and returns its "data" array.
     */
    private JSONArray shares() {
        ShareJsonBean.ShareDeviceUser ask = new ShareJsonBean().new ShareDeviceUser();
        ask.setDevice_uid(UID);
        return LoggedIn.reply(h -> ApiClient.getInstance().getDeviceShares(app, ask, h)).optJSONArray("data");
    }
}
