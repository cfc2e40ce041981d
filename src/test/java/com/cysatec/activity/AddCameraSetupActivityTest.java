package com.cysatec.activity;

import static com.cysatec.activity.AddCarmeraSearchActivityTest.dialogText;
import static com.cysatec.activity.AddCarmeraSearchActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cache.LocalInfoDao;
import app.net.ApiClient;

import cn.sylato.activity.LiveViewNew;
import cn.sylato.activity.MainActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;

import io.reactivex.plugins.RxJavaPlugins;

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

import standin.backend.BackendStandIn;
import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * The last add-device step for a camera already on the network: the user names it and picks its
 * place; the app connects, gives the camera its own password and binds it to the account. A 4G
 * camera comes here from the search screen, which reached it by its UID.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraSetupActivityTest {
    /**
     * The simulated camera every test adds; each test sets its settings, password or SIM card
     * through CameraNetwork.camera(UID) before the screen connects.
     */
    private static final String UID = "SCAM-000006";
    private BackendStandIn backend;
    /**
     * Carries the UID, pkg 26 and the default password "admin" the app tries first; tests copy it
     * with their own extras.
     */
    private Intent start;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // A place the user saved with an earlier camera.
        LocalInfo home = new LocalInfo();
        // Id 7 is the place the screen preselects: the first test expects areaTv to read its name
        // "Home".
        home.setId(7);
        home.setLocalName("Home");
        home.setCountry_code("9C");
        new LocalInfoDao(app).addLocalInfo(home);
        start = new Intent(app, AddCameraSetupActivity.class).putExtra("selectUID", UID).putExtra("pkg", 26)
                .putExtra("defaultPwd", "admin");
    }

    @After
    public void tearDown() {
        // Cleared before the back end stops, so the next test's camera list starts empty.
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void theNamedCameraGetsItsOwnPasswordIsBoundAndOpensInItsLiveView() throws Exception {
        // A multi-lens camera: its first connection tells the app so.
        CameraNetwork.camera(UID).settings.put("vrType", 4);
        AddCameraSetupActivity setup = Robolectric.buildActivity(AddCameraSetupActivity.class, start).setup().get();
        // The screen fills the place from the saved places, with no place in the intent.
        assertEquals("Home", setup.areaTv.getText().toString());
        setup.nameEt.setText("Porch");
        Taps.tap(setup, setup.getString(R.string.add));
        // Waits up to 20 s of real time, about ten times that on the screen's clock, for the
        // result dialog.
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        assertEquals(setup.getString(R.string.congratulations), dialogText(R.id.text_title));
        assertEquals(setup.getString(R.string.add_camera_success), dialogText(R.id.text_msg));

        String password = CameraNetwork.camera(UID).password;
        // The app replaced "admin" with a 16-character password of its own on the simulated
        // camera.
        assertEquals(16, password.length());
        // The first item of the account's list is the camera just bound; its stored password must
        // equal the camera's.
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(setup, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(UID, bound.getString("device_uid"));
        assertEquals("Porch", bound.getString("device_name"));
        assertEquals(password, bound.getString("device_pwd"));

        // The camera list opens it in the multi-lens live view, with its picture.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(setup, MainActivity.class)).setup();
        ListView list = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainCameraFragment) {
                // The camera list lives in this fragment; the loop keeps the last match, null if
                // there is none.
                list = ((MainCameraFragment) fragment).listView;
            }
        }
        // A final copy, as the lambda below cannot capture list, which the loop reassigns.
        ListView cameras = list;
        // The footer rows are left out of the count, so exactly one camera row must be shown.
        LoggedIn.waitFor(() -> cameras.getAdapter().getCount() - cameras.getFooterViewsCount() == 1);
        Taps.tapRow(cameras, 0);
        Intent[] live = new Intent[1];
        // Each call takes the next started intent off the queue; intents with no component are
        // passed over until one names an activity.
        LoggedIn.waitFor(() -> (live[0] = shadowOf(main.get()).getNextStartedActivity()) != null && live[0].getComponent() != null);
        assertEquals(LiveViewNew.class.getName(), live[0].getComponent().getClassName());
        ActivityController<LiveViewNew> view = Robolectric.buildActivity(LiveViewNew.class, live[0]).setup();
        CameraList.await("the picture", () -> view.get().getSnapshot() != null);
        // The lower sheet no longer fills the screen once the view knows the camera has several
        // lenses (vrType 4).
        CameraList.await("the lower sheet", () -> view.get().bottomRl.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
        view.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void aFourGCameraReachedByTheSearchIsAddedThroughTheFourGSteps() throws Exception {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        // deviceType 1 and an ICCID make the camera answer as a 4G camera with a SIM card.
        camera.settings.put("deviceType", 1);
        camera.iccid = "89860012345678901234";
        AddCameraSetupActivity setup = setUpAfterTheFourGSearch();
        // The 4G path shows its own network step text in textView_2.
        assertEquals(setup.getString(R.string.add_setup_network_4g), ((TextView) setup.findViewById(R.id.textView_2)).getText().toString());
        setup.nameEt.setText("Barn");
        Taps.tap(setup, setup.getString(R.string.add));
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        assertEquals(setup.getString(R.string.congratulations), dialogText(R.id.text_title));

        // Listed with its SIM card, as a 4G camera.
        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(setup, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals("Barn", bound.getString("device_name"));
        assertEquals(camera.iccid, bound.getJSONObject("card_info").getString("icc_id"));
        // model_dev_type 1 marks the bound device as 4G on the back end.
        assertEquals(1, bound.getInt("model_dev_type"));
    }

    @Test
    public void aFourGCameraWithAnimalDetectionIsAddedWhenItsServiceQueryGetsNoReply() throws Exception {
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("deviceType", 1);
        // Bit 16 of exFunctions1; with it the app asks for the camera's services.
        camera.settings.put("exFunctions1", 1 << 16); // animal detection
        camera.iccid = "89860012345678901234";
        AddCameraSetupActivity setup = setUpAfterTheFourGSearch();
        setup.nameEt.setText("Barn");
        // The network drops once the camera is bound, as the app asks for its services.
        RxJavaPlugins.setIoSchedulerHandler(io -> {
            backend.stop();
            return io;
        });
        try {
            Taps.tap(setup, setup.getString(R.string.add));
            runUntil(() -> dialogText(R.id.text_title) != null, 20);
        } finally {
            // Restores the default io scheduler even when the wait throws, so later tests keep a
            // working back end.
            RxJavaPlugins.reset();
        }
        assertEquals(setup.getString(R.string.congratulations), dialogText(R.id.text_title));
    }

    @Test
    public void aLongNameAndACameraOfAnotherAccountAreRefused() throws Exception {
        AddCameraSetupActivity setup = Robolectric.buildActivity(AddCameraSetupActivity.class, start).setup().get();
        // 33 bytes.
        setup.nameEt.setText("A camera by the garden gate, east");
        Taps.tap(setup, setup.getString(R.string.add));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(setup.getString(R.string.page10_success_to_update_device_name_long), Toasts.latest());

        // Someone else has bound the camera already.
        LoggedIn.register(backend, "other@example.com", "Other123");
        LoggedIn.logIn("other@example.com", "Other123");
        DeviceAddBean theirs = new DeviceAddBean();
        theirs.setDevice_uid(UID);
        // The other account binds the UID first, so this account's add must be refused.
        LoggedIn.reply(h -> ApiClient.getInstance().addDevice(setup, theirs, h));
        LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD);

        // Runs what the first tap left queued on the main looper before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        setup.nameEt.setText("Porch");
        Taps.tap(setup, setup.getString(R.string.add));
        runUntil(() -> dialogText(R.id.text_title) != null, 20);
        // The title names the camera's UID on a new line after the refusal text.
        assertEquals(setup.getString(R.string.add_camera_other) + "\nUID:" + UID, dialogText(R.id.text_title));
    }

    @Test
    public void anInCarCameraNotYetInTheListGetsTheDefaultInCarName() {
        AddCameraSetupActivity setup = Robolectric.buildActivity(AddCameraSetupActivity.class,
                new Intent(start).putExtra("isInCar", true)).setup().get();
        // The name field is prefilled with the in-car default rather than left for the user.
        assertEquals(setup.getString(R.string.smart_sentinel_camera), setup.nameEt.getText().toString());
    }

    /** The 4G search finds the camera and opens the setup screen for it. */
    private AddCameraSetupActivity setUpAfterTheFourGSearch() throws Exception {
        // The search screen gets the setup intent's extras plus is4G, with only its class changed.
        ActivityController<AddCarmeraSearchActivity> search = Robolectric.buildActivity(AddCarmeraSearchActivity.class,
                new Intent(start).setClass(RuntimeEnvironment.getApplication(), AddCarmeraSearchActivity.class).putExtra("is4G", true)).setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(search.get()).getNextStartedActivity()) != null, 20);
        // The search screen is closed before the setup screen opens, so it leaves nothing running.
        search.pause().stop().destroy();
        return Robolectric.buildActivity(AddCameraSetupActivity.class, next[0]).setup().get();
    }
}
