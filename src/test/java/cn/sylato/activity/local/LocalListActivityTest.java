/*
 * Tests the saved-locations list and its add screen against a back end that setUp starts signed
 * in. A location is added by tapping add on the list, building LocalAddActivity from the started
 * intent, waiting for its country field to fill, and then tapping add and waiting for the screen
 * to finish. families() asks the back end for the account's stored locations, so each test checks
 * what was really saved. The second test links a CameraDevice in DeviceManager.devices to the
 * location's id to show that delete is refused, and tearDown empties that static list so the
 * camera cannot reach other tests.
 */
package cn.sylato.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.cache.LocalInfoDao;
import app.net.ApiClient;

import cn.sylato.bean.json.FamilyJsonBean;
import cn.welvefen.ybox.R;

import device.CameraDevice;

import java.util.Arrays;
import java.util.Locale;

import manager.DeviceManager;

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

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** Saved locations: add one through the add screen, list it, and delete it unless a camera is placed there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalListActivityTest {
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // DeviceManager.devices is static and outlives the test, so a camera added here would
        // otherwise remain for later tests.
        DeviceManager.devices.clear();
        backend.stop();
    }

    @Test
    public void addsALocationFilledFromTheIpLookupAndListsIt() {
        ActivityController<LocalListActivity> list = Robolectric.buildActivity(LocalListActivity.class).setup();
        // With no locations stored the add button is shown; once one exists it is hidden, as the
        // same test checks after resuming.
        assertEquals(View.VISIBLE, list.get().addBtn.getVisibility());
        Taps.tap(list.get(), context.getString(R.string.family_add));
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(LocalAddActivity.class.getName(), next.getComponent().getClassName());

        LocalAddActivity add = Robolectric.buildActivity(LocalAddActivity.class, next).setup().get();
        // The country field is filled after a lookup finishes, so the form is edited only once
        // that text has arrived.
        LoggedIn.waitFor(() -> add.countryEt.getText().length() > 0);
        assertEquals(countryName(Locale.getDefault().getCountry()), add.countryEt.getText().toString());
        add.provinceEt.setText("Oregon");
        add.cityEt.setText("Portland");
        add.addr1Et.setText("12");
        Taps.tap(add, context.getString(R.string.add));
        LoggedIn.waitFor(add::isFinishing);
        assertTrue(add.isFinishing());

        JSONArray onServer = families();
        assertEquals(1, onServer.length());
        // No name was typed, so the saved name is the default my_home string.
        assertEquals(context.getString(R.string.my_home), onServer.optJSONObject(0).optString("name"));
        assertEquals("Portland", onServer.optJSONObject(0).optString("city"));
        // the phone keeps the location under the country code the back end got
        assertEquals(onServer.optJSONObject(0).optString("country_code"),
                new LocalInfoDao(context).getAllLocalInfo().get(0).getCountry_code());

        // Pausing and resuming makes the list reload, which picks up the new location and hides
        // the add button.
        list.pause().resume();
        assertEquals(View.GONE, list.get().addBtn.getVisibility());
        // The row is built straight from the adapter, so the check works without a layout pass.
        View row = list.get().familyLv.getAdapter().getView(0, null, list.get().familyLv);
        assertEquals(context.getString(R.string.my_home), ((TextView) row.findViewById(R.id.family_name_tv)).getText().toString());
    }

    @Test
    public void aLocationInUseByACameraIsKeptAndAnUnusedOneIsDeleted() {
        ActivityController<LocalListActivity> list = Robolectric.buildActivity(LocalListActivity.class).setup();
        Taps.tap(list.get(), context.getString(R.string.family_add));
        LocalAddActivity add = Robolectric.buildActivity(LocalAddActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        LoggedIn.waitFor(() -> add.countryEt.getText().length() > 0);
        add.provinceEt.setText("Oregon");
        Taps.tap(add, context.getString(R.string.add));
        LoggedIn.waitFor(add::isFinishing);
        list.pause().resume();
        // The id the back end gave the location is what ties a camera to it.
        int locationId = families().optJSONObject(0).optInt("id");
        CameraDevice camera = new CameraDevice(context, "UBIA-000001-ABCDE", "");
        camera.deviceInfo.familyId = locationId;
        DeviceManager.devices.add(camera);

        // While a camera's familyId matches the location, delete opens a dialog with
        // delete_local_exist and the back end still holds the location.
        Taps.tap(list.get(), context.getString(R.string.delete));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(shows(refusal.getWindow().getDecorView(), context.getString(R.string.delete_local_exist)));
        assertEquals(1, families().length());

        refusal.dismiss();
        // Setting familyId to 0 unlinks the camera, and the next delete then goes through.
        camera.deviceInfo.familyId = 0;
        Taps.tap(list.get(), context.getString(R.string.delete));
        // Deletion finishes asynchronously; the add button showing again marks an empty list.
        LoggedIn.waitFor(() -> list.get().addBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.get().addBtn.getVisibility());
        assertEquals(0, families().length());
    }

    /** The account's locations as the back end keeps them. */
    private JSONArray families() {
        FamilyJsonBean.FamilyList request = new FamilyJsonBean().new FamilyList();
        return LoggedIn.reply(h -> ApiClient.getInstance().getFamilies(context, request, h)).optJSONArray("data");
    }

    private String countryName(String code) {
        // The code and name arrays are matched by index; a code missing from the list gives -1 and
        // the array access throws.
        int i = Arrays.asList(context.getResources().getStringArray(R.array.country_code_list)).indexOf(code);
        return context.getResources().getStringArray(R.array.country_name_list)[i];
    }

    /**
     * Searches the view tree depth-first for any TextView whose whole text equals the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
