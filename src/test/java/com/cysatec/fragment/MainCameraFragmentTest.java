/*
 * Checks the camera tab of a logged-in account against a back end started for each test. open
 * builds MainActivity, finds its MainCameraFragment and waits until the list shows the expected
 * number of cameras. The tests then act through taps, and check rows, dialogs, started activities
 * or the back end's own device list. Helpers rebuild a row with the adapter on each call, call the
 * refresh listener directly, and find a dialog by its text. tearDown clears static state, namely
 * DeviceManager.devices and CameraNetwork, so that no test sees another's cameras.
 */
package com.cysatec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.activity.LiveView;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.local.LocalListActivity;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultNotification;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.cysatec.activity.settings.OfflineSettingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import manager.DeviceManager;

import org.json.JSONArray;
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

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The camera tab of a logged-in account: the list of its cameras as the back end has them (with
 * the battery and signal their cameras report), the row actions (open, removal from the settings,
 * alarm pushes, as far as a shared camera allows them), the notices above the list and an expired
 * session.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainCameraFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by open to the camera fragment of the current main activity.
     */
    private MainCameraFragment cameras;
    /**
     * The fragment's list, read by row and names.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        // controller is only set once open has run.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        DeviceManager.devices.clear();
        // Resets the cameras and the settings they report, so settings put by one test are gone in
        // the next.
        CameraNetwork.reset();
    }

    @Test
    public void listsTheAccountsCamerasRefreshesAndSearches() throws Exception {
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        LoggedIn.bind("UBIA-000002-BBBBB", "Garage");
        open(2);
        // Compared as sets, because the order of the rows is not asserted here.
        assertEquals(Set.of("Garage", "Garden"), new HashSet<>(names()));
        assertEquals(context.getString(R.string.status_online), row(0).<TextView>findViewById(R.id.online_state_tv).getText().toString());

        // A camera added elsewhere shows after a pull to refresh.
        LoggedIn.bind("UBIA-000003-CCCCC", "Porch");
        // Sends the refresh straight to the listener; the camera bound since open should appear
        // only after this.
        pullToRefresh(cameras.swipeRefreshLayout);
        LoggedIn.waitFor(() -> names().size() == 3);
        assertTrue(names().contains("Porch"));

        // Tapping search shows the search field, which filters the list as its text changes.
        Taps.tap(main, context.getString(R.string.search));
        TextView search = cameras.etSearch;
        // "Gar" matches Garage and Garden but not Porch.
        search.setText("Gar");
        assertEquals(Set.of("Garage", "Garden"), new HashSet<>(names()));
        search.setText("Porch");
        assertEquals(List.of("Porch"), names());
        // Cancelling the search brings back all three cameras.
        Taps.tap(main, context.getString(R.string.cancel));
        assertEquals(3, names().size());
    }

    @Test
    public void aRowShowsTheBatteryAndSignalItsCameraReports() {
        SimulatedCamera camera = CameraNetwork.camera("UBIA-000001-AAAAA");
        // These are the values the simulated camera reports once connected: battery 15, charging
        // flag 1 and rssi -65.
        camera.settings.put("battery", 15);
        camera.settings.put("charging", 1);
        camera.settings.put("rssi", -65);
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open(1);
        // The battery arrives after the list itself, so the row is rebuilt until its bar reads 15.
        LoggedIn.waitFor(() -> row(0).<ProgressBar>findViewById(R.id.battery_pb).getProgress() == 15);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.list_info_ll).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.battery_img).getVisibility());
        // -65 dBm: two of the four bars
        assertEquals(R.mipmap.wifi_white2, shadowOf(row(0).findViewById(R.id.single_img).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingACameraOpensItsLiveView() {
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open(1);
        // Taps the first row of the list.
        Taps.tapRow(list, 0);
        Intent[] live = new Intent[1];
        // Polls for the started activity, since the tap may not start LiveView synchronously.
        LoggedIn.waitFor(() -> (live[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LiveView.class.getName(), live[0].getComponent().getClassName());
        assertEquals("UBIA-000001-AAAAA", live[0].getStringExtra("device_uid"));
    }

    @Test
    public void aCameraIsRemovedFromItsSettings() throws Exception {
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open(1);
        // The row's settings button starts OfflineSettingActivity for a result. The test builds
        // that activity itself from the recorded intent, because no activity is launched for it.
        Taps.tap(list.getChildAt(0), context.getString(R.string.my_setting));
        ActivityController<OfflineSettingActivity> settings = Robolectric.buildActivity(OfflineSettingActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        // A camera not added behind a relay box is deleted from its settings.
        Taps.tap(settings.get(), context.getString(R.string.page26_ctxRemoveCamera));
        // Confirms the removal in the dialog the settings screen showed.
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.ok));
        // The settings screen finishes once the removal is done, so this wait orders the back-end
        // check after it.
        LoggedIn.waitFor(settings.get()::isFinishing);
        // The test built this activity, so the test must destroy it.
        settings.pause().stop().destroy();
        // The back end's list must hold no items after the removal.
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h))
                .getJSONObject("data").getJSONArray("items").length());
    }

    @Test
    public void theAlarmButtonTurnsPushesOffAfterConfirmingAndOnAgain() throws Exception {
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open(1);
        // Turning pushes off asks for confirmation first; the dialog's title is checked below.
        Taps.tap(list.getChildAt(0), context.getString(R.string.my_setting_push));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.push_off_tip), shadowOf(confirm).getTitle().toString());
        Taps.tap(confirm.getWindow().getDecorView(), context.getString(R.string.ok));
        // Waits on the back end's flag rather than the UI, so the change is confirmed where it is
        // stored.
        LoggedIn.waitFor(() -> !noticeEnabled("UBIA-000001-AAAAA"));
        assertFalse(noticeEnabled("UBIA-000001-AAAAA"));

        // Turning them on again needs no confirmation.
        Taps.tap(list.getChildAt(0), context.getString(R.string.my_setting_push));
        LoggedIn.waitFor(() -> noticeEnabled("UBIA-000001-AAAAA"));
        assertTrue(noticeEnabled("UBIA-000001-AAAAA"));
    }

    @Test
    public void aSharedCameraWithoutTheMessagePermissionKeepsItsAlarmSetting() {
        // A friend shares a camera with live view and playback (1,2) but not its messages (5).
        LoggedIn.register(backend, "friend@example.com", "Friend123");
        LoggedIn.logIn("friend@example.com", "Friend123");
        LoggedIn.bind("UBIA-000009-SHEDS", "Shed");
        ShareJsonBean.Share share = new ShareJsonBean().new Share();
        share.setAccount(LoggedIn.ACCOUNT);
        share.setDevice_uid("UBIA-000009-SHEDS");
        share.setPermissions("1,2");
        // A reply code of 0 is taken as success; optInt yields -1 if the code is missing.
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().shareDevice(context, share, h)).optInt("code", -1));
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);
        String[] offer = new String[1];
        // The reply arrives asynchronously. onFailure leaves offer[0] null, so the wait below
        // never sees it set.
        ApiClient.getInstance().getNotifications(new ResultHandler<ResultNotification>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultNotification> result) {
                // Takes the first pending share event as the offer to accept.
                offer[0] = result.getData().getShare_event_ids().get(0);
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
            }
        });
        LoggedIn.waitFor(() -> offer[0] != null);
        ShareJsonBean.VerifyShare accept = new ShareJsonBean().new VerifyShare();
        accept.setUuid(offer[0]);
        // The offer is answered with type 1, and a reply code of 0 is expected.
        accept.setType(1);
        assertEquals(0, LoggedIn.reply(h -> ApiClient.getInstance().verifyShare(context, accept, h)).optInt("code", -1));

        // Only the shared camera is on the account, so the list holds one row.
        open(1);
        View alarm = row(0).findViewById(R.id.list_alarm_btn);
        // A dimmed alarm button (alpha near 0.3) marks the missing message permission.
        assertEquals(0.3f, alarm.getAlpha(), 0.01f);
        Taps.tap(list.getChildAt(0), context.getString(R.string.my_setting_push));
        // Without the permission the tap shows no confirmation, and the back end's setting stays
        // on.
        assertNull(shownDialogWith(context.getString(R.string.push_off_tip)));
        assertTrue(noticeEnabled("UBIA-000009-SHEDS"));
    }

    @Test
    public void anExpiredSessionOnRefreshLeadsBackToLogin() throws Exception {
        LoggedIn.bind("UBIA-000001-AAAAA", "Garden");
        open(1);
        // The back end ends the session (as when the account logs in elsewhere).
        String token = UserManager.getInstance().getUser().getUserToken();
        // Logging out on the back end invalidates the token that the app still holds.
        LoggedIn.reply(h -> ApiClient.getInstance().logout(context, token, h));
        // The refresh is the first request made with the dead token.
        pullToRefresh(cameras.swipeRefreshLayout);
        Dialog[] failed = new Dialog[1];
        LoggedIn.waitFor(() -> (failed[0] = shownDialogWith(context.getString(R.string.login_fail))) != null);
        // its only button, labelled OK
        Taps.tap(failed[0].getWindow().getDecorView(), context.getString(R.string.ok));
        // OK starts LoginActivity, finishes the main screen and empties the device cache.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(DeviceManager.devices.isEmpty());
    }

    @Test
    public void showsTheAccountNoticeUntilClosed() {
        // A notice with id 7 and kind top_hint, plus a title, body and link, for the account to
        // fetch on opening.
        backend.addNotice("7", "top_hint", "Maintenance", "The cloud is down for maintenance tonight.", "https://example.com/notice");
        // open(0) waits for an empty list, so the notice is the only content.
        open(0);
        View notice = cameras.ll_notice;
        LoggedIn.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Only the start of the text is checked here, while the short notice without a link below
        // is matched exactly.
        assertTrue(cameras.notice_context.getText().toString()
                .startsWith("The cloud is down for maintenance tonight."));
        Taps.tap(main, context.getString(R.string.close_text));
        assertEquals(View.GONE, notice.getVisibility());

        // A notice once closed stays closed.
        open(0);
        // Waiting for accountInfo makes sure the notice decision has been made. Otherwise GONE
        // could just be the layout's state before loading.
        LoggedIn.waitFor(() -> cameras.accountInfo != null);
        assertEquals(View.GONE, cameras.ll_notice.getVisibility());
    }

    @Test
    public void aShortNoticeWithoutALinkOffersNoSeeMore() {
        backend.addNotice("8", "top_hint", "Maintenance", "Back at nine.", null);
        open(0);
        // the notice is laid out: a short one gets its final text
        LoggedIn.waitFor(() -> cameras.ll_notice.getVisibility() == View.VISIBLE && cameras.notice_context.getMovementMethod() != null);
        // The short notice shows its body unchanged, with nothing appended.
        assertEquals("Back at nine.", cameras.notice_context.getText().toString());
    }

    @Test
    public void theLocationButtonOpensTheLocations() {
        open(0);
        // The location button is found by its tip text.
        Taps.tap(main, context.getString(R.string.guild_main_home_btn_tips));
        assertEquals(LocalListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the main screen on its camera tab and waits until the list shows the given number of cameras. */
    private void open(int count) {
        // Destroys the previous screen so that only one MainActivity is alive. shownDialogWith
        // relies on that to tell screens apart.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        main = controller.get();
        // If several MainCameraFragments are present, the last one found is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                cameras = (MainCameraFragment) fragment;
            }
        }
        list = cameras.listView;
        LoggedIn.waitFor(() -> names().size() == count);
        // Repeats the check after the wait, so a mismatch fails with the expected and actual
        // counts.
        assertEquals(count, names().size());
    }

    /** A pull on the list: the layout hands it to its listener once its spinner has shown, an animation not run here. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the listener from SwipeRefreshLayout's private mListener field; a different field
        // name in the library would make this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The camera row at the position as the list draws it. */
    private View row(int position) {
        // A null convertView makes the adapter build a fresh row on each call, so a row shows the
        // data as it is at that moment.
        return list.getAdapter().getView(position, null, list);
    }

    /** The camera names the list shows, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Footer views are left out of the count, which assumes they come after the camera rows.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(row(i).<TextView>findViewById(R.id.cameraListItemPrimary).getText().toString());
        }
        return names;
    }

    /**
     * Asks the back end, not the UI, whether pushes are on for the camera, reading
     * is_notice_enabled from the matching entry in data.infos. It throws AssertionError when the
     * UID is not on the account.
     */
    private boolean noticeEnabled(String uid) {
        JSONArray infos = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optJSONObject("data").optJSONArray("infos");
        for (int i = 0; i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            if (uid.equals(info.optString("device_uid"))) {
                return info.optBoolean("is_notice_enabled");
            }
        }
        throw new AssertionError(uid + " is not on the account");
    }

    /** The dialog on this test's screen that shows the text, if any. */
    private Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps dialogs from earlier screens too, so only showing dialogs whose
            // context resolves to main are considered.
            if (dialog.isShowing() && ActivityUtils.getActivityByContext(dialog.getContext()) == main && texts(dialog).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Gathers the text of every TextView in the dialog, one per line, so that contains can look
     * for any label.
     */
    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Walks the view tree depth-first; Button subclasses TextView, so button labels are collected
     * too.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
