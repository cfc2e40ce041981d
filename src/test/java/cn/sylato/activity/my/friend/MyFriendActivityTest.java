/*
 * Checks the friend screens under Robolectric against a local back end. setUp makes a second
 * account the user's friend: it registers that account, logs in as it, binds a camera and shares
 * it with the default test account with permissions 1,2,3, then logs back in as the default
 * account. Each test therefore begins with one friend and one shared camera that has not been
 * accepted. Tests act through the screens, while sharedPermissions and deviceList ask the back end
 * directly through ApiClient and LoggedIn.reply to confirm what the taps changed.
 */
package cn.sylato.activity.my.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.activity.my.account.MyAccountActivityUpdate;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Friends: the list shows each friend with the cameras shared between them, an invitation there
 * is accepted, a friend is given a remark, and friends are added by account, typed or scanned.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyFriendActivityTest {
    /**
     * The camera shared in setUp; it is bound to OWNER, not to the test account.
     */
    private static final String UID = "SCAM-000012";
    private static final String OWNER = "owner@example.com";
    private BackendStandIn backend;
    /**
     * The application context, used both for strings and for the direct ApiClient calls.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        app = RuntimeEnvironment.getApplication();
        // Another user shares a camera with this one, which makes them friends.
        LoggedIn.register(backend, OWNER, "Owner123");
        // The camera is bound while logged in as OWNER, so OWNER owns it and can share it.
        LoggedIn.logIn(OWNER, "Owner123");
        LoggedIn.bind(UID, "Garden");
        // Share is an inner class, so it needs an enclosing ShareJsonBean instance.
        ShareJsonBean.Share share = new ShareJsonBean().new Share();
        share.setAccount(LoggedIn.ACCOUNT);
        share.setDevice_uid(UID);
        // Three permissions are granted; the first test takes playback away and expects 1,2 to
        // remain.
        share.setPermissions("1,2,3");
        // LoggedIn.reply passes a handler to the request and returns its reply, so the share is
        // done before the test logs back in.
        LoggedIn.reply(h -> ApiClient.getInstance().shareDevice(app, share, h));
        // From here on, every screen acts as the default test account.
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aFriendsInvitationIsAcceptedFromTheList() throws Exception {
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ExpandableListAdapter list = friends.friendLv.getExpandableListAdapter();
        // The list loads asynchronously; its one group is the friend OWNER.
        LoggedIn.waitFor(() -> list.getGroupCount() == 1);
        View friend = list.getGroupView(0, true, null, friends.friendLv);
        assertEquals(OWNER, ((TextView) friend.findViewById(R.id.id_tv)).getText().toString());
        View shared = list.getChildView(0, 0, true, null, friends.friendLv);
        assertEquals("Garden", ((TextView) shared.findViewById(R.id.name_tv)).getText().toString());
        // The verify row is shown while the share still waits to be accepted.
        assertEquals(View.VISIBLE, shared.findViewById(R.id.friend_verify_ll).getVisibility());

        // Dialogs shown so far: accepting raises one wait dialog for the answer and another for
        // the reload.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Taps.tap(friends, app.getString(R.string.accept));
        JSONArray[] devices = new JSONArray[1];
        // Polled through the back end until the accepted camera is in the account's device list;
        // the array keeps the last reply for the check below.
        LoggedIn.waitFor(() -> (devices[0] = deviceList()).length() > 0);
        assertEquals(UID, devices[0].getJSONObject(0).getString("device_uid"));
        // The list is loaded again, under a second wait dialog after the answer's: the camera is no
        // longer waiting for an answer.
        LoggedIn.waitFor(() -> ShadowDialog.getShownDialogs().size() >= dialogs + 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The row built again from the adapter after the reload no longer shows the verify row.
        assertEquals(View.GONE, list.getChildView(0, 0, true, null, friends.friendLv).findViewById(R.id.friend_verify_ll).getVisibility());
        // the reload ended with the list, not with the wait dialog's time running out
        assertNotEquals(app.getString(R.string.login_neterror), Toasts.latest());

        // The owner taps the camera under the friend, where what it shares is ticked, and takes
        // playback away.
        LoggedIn.logIn(OWNER, "Owner123");
        // A fresh friend screen seen as OWNER, whose friend is the default account.
        MyFriendActivity owners = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        LoggedIn.waitFor(() -> owners.friendLv.getExpandableListAdapter().getGroupCount() == 1);
        Taps.tap(owners, "Garden");
        // Tapping the camera opens the permission dialog, recognised by its permission_lv.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.permission_lv) != null);
        Dialog permissions = ShadowDialog.getLatestDialog();
        // The playback label's parent row holds its checkbox, which is ticked because playback is
        // among the permissions shared in setUp.
        View playback = ((View) Taps.shown(permissions.getWindow().getDecorView(),
                app.getString(R.string.setting_share_permission_playback)).getParent()).findViewById(R.id.pre_status_checkbox);
        assertTrue(((CheckBox) playback).isChecked());
        // Tapping the playback row unticks it, so saving sends only the other two.
        Taps.tap(permissions.getWindow().getDecorView(), app.getString(R.string.setting_share_permission_playback));
        Taps.tap(permissions.getWindow().getDecorView(), app.getString(R.string.save));
        // Read back from the back end: the third permission is gone, and 1 and 2 are kept.
        LoggedIn.waitFor(() -> "1,2".equals(sharedPermissions()));
    }

    @Test
    public void aFriendsRemarkIsKept() throws Exception {
        // The controller is kept so the screen can be paused and resumed after the remark is
        // saved.
        ActivityController<MyFriendActivity> controller = Robolectric.buildActivity(MyFriendActivity.class).setup();
        MyFriendActivity friends = controller.get();
        ExpandableListAdapter list = friends.friendLv.getExpandableListAdapter();
        LoggedIn.waitFor(() -> list.getGroupCount() == 1);
        // the row opens nothing for a tap within 500 ms of the login's
        Thread.sleep(600);
        // Tapping the friend's account opens the screen that edits the remark.
        Taps.tap(friends, OWNER);
        MyAccountActivityUpdate remark = Robolectric.buildActivity(MyAccountActivityUpdate.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.nickname_et)).setText("Neighbour Ann");
        Taps.tap(remark, app.getString(R.string.save));
        LoggedIn.waitFor(remark::isFinishing);

        // Resuming makes the screen load the list again, which now carries the remark.
        controller.pause().resume();
        LoggedIn.waitFor(() -> list.getGroupCount() == 1 && "Neighbour Ann".contentEquals(((TextView) list.getGroupView(0, true, null, friends.friendLv)
                .findViewById(R.id.name_tv)).getText()));
        // The remark replaces the name shown, while the account id stays OWNER.
        assertEquals(OWNER, ((TextView) list.getGroupView(0, true, null, friends.friendLv).findViewById(R.id.id_tv)).getText().toString());
    }

    @Test
    public void aFriendIsAddedByAScannedAccount() throws Exception {
        // A third account that must exist for the add to succeed.
        LoggedIn.register(backend, "neighbour@example.com", "Neighbour1");
        AddFriendActivity add = openAddFriend();
        // the scan opens for a tap more than 500 ms after Add friend's
        Thread.sleep(600);
        Taps.tap(add, app.getString(R.string.scan_qr_code));
        Intent scanner = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner's result is returned as if a code had been read, in mixed case.
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "Neighbour@Example.com"));
        // The scanned text goes into the field unchanged, case included.
        assertEquals("Neighbour@Example.com", add.friendNameTv.getText().toString());
        Taps.tap(add, app.getString(R.string.next));
        // The add screen finishes once the friend is added.
        LoggedIn.waitFor(add::isFinishing);
        assertTrue(add.isFinishing());

        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        // Two friends now: OWNER from setUp and the new one.
        LoggedIn.waitFor(() -> friends.friendLv.getExpandableListAdapter().getGroupCount() == 2);
        View added = friends.friendLv.getExpandableListAdapter().getGroupView(1, false, null, friends.friendLv);
        // Listed in lower case although it was scanned in mixed case, so the account was matched
        // regardless of case.
        assertEquals("neighbour@example.com", ((TextView) added.findViewById(R.id.id_tv)).getText().toString());
    }

    @Test
    public void anEmptyAnUnknownTheOwnAndARepeatedAccountAreRefused() throws Exception {
        // Each pair is the account typed and the toast expected: an empty field, an account that
        // does not exist, the user's own account, and OWNER, who is already a friend.
        String[][] cases = {{"", app.getString(R.string.my_friend_add_hint)},
                {"nobody@example.com", app.getString(R.string.login_fail_noexist)},
                {LoggedIn.ACCOUNT, app.getString(R.string.own_account)},
                {OWNER, app.getString(R.string.my_friend_add_repeat)}};
        AddFriendActivity add = openAddFriend();
        for (String[] c : cases) {
            // Cleared on each pass so the wait sees only this case's toast.
            ShadowToast.reset();
            add.friendNameTv.setText(c[0]);
            Taps.tap(add, app.getString(R.string.next));
            LoggedIn.waitFor(() -> Toasts.latest() != null);
            // The typed account is the failure message, naming the case that failed.
            assertEquals(c[0], c[1], Toasts.latest());
            // The screen stays open on every refusal.
            assertFalse(add.isFinishing());
        }
    }

    /** Opens the friend list and taps Add friend there. */
    private AddFriendActivity openAddFriend() throws InterruptedException {
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        // the button opens nothing for a tap within 500 ms of the login's
        Thread.sleep(600);
        // Robolectric lists a started screen also with those started for a result: both lists
        // start empty, and are emptied again once the add screen is taken
        shadowOf(friends).clearNextStartedActivities();
        // Tapping Add friend starts the add screen; its intent is taken and the lists are cleared
        // again, so later checks on this screen see only new starts.
        Taps.tap(friends, app.getString(R.string.my_friend_add));
        Intent add = shadowOf(friends).getNextStartedActivity();
        shadowOf(friends).clearNextStartedActivities();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(AddFriendActivity.class, add).setup().get();
    }

    /**
     * Asks the back end for the camera's shares and returns the permissions of the first one; a
     * JSON error is rethrown unchecked so the call fits inside a waitFor condition.
     */
    private String sharedPermissions() {
        ShareJsonBean.ShareDeviceUser ask = new ShareJsonBean().new ShareDeviceUser();
        ask.setDevice_uid(UID);
        try {
            return LoggedIn.reply(h -> ApiClient.getInstance().getDeviceShares(app, ask, h)).getJSONArray("data").getJSONObject(0).getString("permissions");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The default account's device list from the back end, found under data.items; a JSON error is
     * rethrown unchecked like the one above.
     */
    private JSONArray deviceList() {
        try {
            return LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(app, h)).getJSONObject("data").getJSONArray("items");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
