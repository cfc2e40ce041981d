/*
 * Binds three cameras and opens the main screen to read the order its camera tab shows. Then it
 * opens the sorting screen and moves the last camera to the top. It confirms the save dialog and
 * checks that the tab and the back end's device list both show the new order. The main screen
 * stays open during sorting, so its list must refresh on its own. Its controller is torn down
 * after each test.
 */
package cn.sylato.mv.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;

import cn.sylato.activity.MainActivity;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;

import java.util.ArrayList;
import java.util.List;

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

/** Re-ordering the camera list: the new order is saved on the back end and shown on the camera tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceSortingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        // The controller is set only inside the test, so teardown relies on the test reaching that
        // line.
        controller.pause().stop().destroy();
        backend.stop();
        DeviceManager.devices.clear();
    }

    @Test
    public void movesACameraToTheTopAndSavesTheOrder() {
        for (String name : new String[] {"Garden", "Garage", "Porch"}) {
            // Builds a distinct id per name, e.g. "Garden" gives "UBIA-000006-GARDEN" and "Porch"
            // gives "UBIA-000005-PORCH".
            LoggedIn.bind("UBIA-00000" + name.length() + "-" + name.toUpperCase(), name);
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity main = controller.get();
        ListView cameras = null;
        // Finds the camera tab's list among the main screen's fragments; if several matched, the
        // last would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                cameras = ((MainCameraFragment) fragment).listView;
            }
        }
        // Copied into an effectively final local so the waiting lambda can use it.
        ListView list = cameras;
        LoggedIn.waitFor(() -> shownNames(list).size() == 3);
        List<String> before = shownNames(cameras);
        // Whatever order the tab starts in, its third camera is the one moved.
        String last = before.get(2);

        DeviceSortingActivity sorting = Robolectric.buildActivity(DeviceSortingActivity.class).setup().get();
        Taps.tap(sorting, context.getString(R.string.edit));
        RecyclerView rows = sorting.findViewById(R.id.rv);
        // A RecyclerView makes no view holders until it is measured and laid out; the fixed
        // 2000-pixel height fits all three rows, so position 2 is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 2000);
        // Position 2 is the third row, expected to be the same camera as the tab's third.
        Taps.tap(rows.findViewHolderForAdapterPosition(2).itemView, context.getString(R.string.device_sort_top));
        // Leaving after an edit asks whether to save the new order.
        Taps.tap(sorting, context.getString(R.string.back));
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.save_device_sort),
                ((TextView) save.findViewById(R.id.comfirm_del_device_content3)).getText().toString());
        Taps.tap(save.getWindow().getDecorView(), context.getString(R.string.ok));
        LoggedIn.waitFor(sorting::isFinishing);
        assertTrue(sorting.isFinishing());

        // E.g. before [A, B, C] with C last gives [C, A, B].
        List<String> expected = new ArrayList<>(before);
        expected.remove(last);
        expected.add(0, last);
        // Runs pending main-thread work so the still-open camera tab can redraw its list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, shownNames(cameras));
        // The back end's list is read fresh, so the order must have been saved, not only shown.
        JSONArray items = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optJSONObject("data").optJSONArray("items");
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            saved.add(items.optJSONObject(i).optString("device_name"));
        }
        assertEquals(expected, saved);
    }

    /** The camera names the camera tab shows, in order. */
    private static List<String> shownNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Footer rows are left out of the count, which assumes they sit after the camera rows.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built afresh from the adapter with no recycled view, so no on-screen
            // layout is needed.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cameraListItemPrimary)).getText().toString());
        }
        return names;
    }
}
