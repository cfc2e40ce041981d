/*
 * Checks the path from an offline camera to its after-sales chat. The back end marks a bound
 * camera offline before the main screen is built, and the test waits for the list to load. Tapping
 * the offline status opens a diagnosis dialog, whose text is checked. Its contact button must
 * close the dialog and start TicketActivity for that camera. Polling waits are used throughout,
 * since the list and the dialog fill in asynchronously.
 */
package com.cysatec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import cn.sylato.activity.MainActivity;
import cn.sylato.activity.feedback.TicketActivity;
import cn.welvefen.ybox.R;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The diagnosis of an offline camera, and from it the way to the camera's after-sales chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiagHelpDocResponseHandlerTest {
    private static final String UID = "UBIA-000001-ABCDE";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        // DeviceManager.devices is static, so the camera loaded here would otherwise still be
        // there in later tests.
        DeviceManager.devices.clear();
    }

    @Test
    public void offlineCameraDiagnosisLeadsToItsAfterSalesChat() throws Exception {
        // The back end is started inside the test rather than in a @Before method, so tearDown
        // relies on this line having run.
        backend = LoggedIn.start();
        LoggedIn.bind(UID, "Garden");
        // The camera is marked offline before the activity is built, so its first list load
        // already reports it offline.
        backend.cameraOffline(UID);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        MainCameraFragment cameras = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                cameras = (MainCameraFragment) fragment;
            }
        }
        ListView list = cameras.listView;
        // The adapter count includes footer rows as well as camera rows, so more than one item
        // means the camera row has been added.
        LoggedIn.waitFor(() -> !DeviceManager.devices.isEmpty() && list.getAdapter().getCount() > 1);

        Taps.tap(main, context.getString(R.string.status_offline));
        // Requiring tv_doc keeps the wait from ending on some other dialog shown before the
        // diagnosis one.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_doc) != null);
        Dialog diagnosis = ShadowDialog.getLatestDialog();
        // The diagnosis line ends in a newline, so the comparison must include it.
        assertEquals("*The camera has not reached the cloud: check its power and its network.\n",
                ((TextView) diagnosis.findViewById(R.id.tv_doc)).getText().toString());

        Taps.tap(diagnosis.getWindow().getDecorView(), context.getString(R.string.my_contact_us));
        // The contact tap has to dismiss the diagnosis before the chat screen starts.
        assertFalse(diagnosis.isShowing());
        Intent[] chat = new Intent[1];
        LoggedIn.waitFor(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(chat[0]);
        assertEquals(TicketActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat screen gets the camera's UID as device_id and its name as kufu_title.
        assertEquals(UID, chat[0].getStringExtra("device_id"));
        assertEquals("Garden", chat[0].getStringExtra("kufu_title"));
    }
}
