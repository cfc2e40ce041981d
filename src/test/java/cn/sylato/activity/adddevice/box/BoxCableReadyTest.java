package cn.sylato.activity.adddevice.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.net.ApiClient;

import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.OfflineSettingActivity;

import device.CameraDevice;

import manager.DeviceManager;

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
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Adding a relay box by cable: the phone finds the box on its own network, the user names it,
 * and the box is bound to the account and then set up with the account's token and a new
 * password. A bell that joins the box is bound by it and listed under it, also in the box list
 * that the bell's settings open to remove it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BoxCableReadyTest {
    private static final String BOX = "URLY-00000000000007";
    private static final String BELL = "BELL-000000000000001";
    private static final String BOX2 = "URLY-00000000000008";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        CameraNetwork.camera(BOX);
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void aBoxFoundOnTheNetworkIsBoundAndSetUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        setUpBox();

        JSONObject bound = LoggedIn.reply(h -> ApiClient.getInstance().getDeviceListV2(app, h))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals(BOX, bound.getString("device_uid"));
        assertEquals("Relay", bound.getString("device_name"));
        // The box's new password goes to the account, to the box (in the setup command) and to the phone.
        String password = bound.getString("device_pwd");
        assertEquals(16, password.length());
        assertEquals(password, CameraNetwork.camera(BOX).password);
        CameraDevice saved = new DeviceDatabase(app).getBoxDevice(BOX);
        assertEquals("Relay", saved.deviceInfo.nickName);
        assertEquals(password, saved.deviceInfo.viewPassword);
    }

    @Test
    public void aBellThatJoinsTheBoxIsListedUnderIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BoxCableReady box = setUpBox();
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), box.getString(R.string.ok));
        Taps.tap(box, box.getString(R.string.next));
        // The bell takes the box's network from the code the phone shows, and the box binds it.
        CameraNetwork.camera(BELL).joinRelay(CameraNetwork.camera(BOX));
        Taps.tap(box, box.getString(R.string.refresh));
        LoggedIn.waitFor(() -> new DeviceDatabase(app).getDevice(BELL) != null && box.bellLv.getCount() == 1);
        assertEquals(BELL, ((TextView) box.bellLv.getAdapter().getView(0, null, box.bellLv).findViewById(R.id.name_tv)).getText().toString());
        Taps.tap(box, box.getString(R.string.finish));

        // The bell's settings send its removal to the box list, where the box lists it.
        DeviceManager.devices.add(new DeviceDatabase(app).getDevice(BELL));
        OfflineSettingActivity settings = Robolectric.buildActivity(OfflineSettingActivity.class,
                new Intent(app, OfflineSettingActivity.class).putExtra("dev_uid", BELL)).setup().get();
        Taps.tap(settings, app.getString(R.string.page26_ctxRemoveCamera));
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        Intent list = shadowOf(settings).getNextStartedActivity();
        assertEquals(BoxListActivity.class.getName(), list.getComponent().getClassName());
        BoxListActivity boxes = Robolectric.buildActivity(BoxListActivity.class, list).setup().get();
        // The bell, then the slot for adding one.
        LoggedIn.waitFor(() -> boxes.adapter.getGroupCount() == 1 && boxes.adapter.getChildrenCount(0) == 2);
        assertEquals("Relay", ((TextView) boxes.adapter.getGroupView(0, true, null, boxes.boxLv).findViewById(R.id.name_tv)).getText().toString());
        View bell = boxes.adapter.getChildView(0, 0, false, null, boxes.boxLv);
        assertEquals(BELL, ((TextView) bell.findViewById(R.id.device_name_tv)).getText().toString());
        assertEquals(app.getString(R.string.status_online), ((TextView) bell.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.GONE, boxes.emptyTipTv.getVisibility());
    }

    @Test
    public void aBoxOpenedInTheListDoesNotTakeAnotherBoxsBells() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        setUpBox();
        // A second relay box on the account, with no bells.
        DeviceAddBean garage = new DeviceAddBean();
        garage.setDevice_uid(BOX2);
        garage.setName("Garage");
        garage.setLogin_pwd("admin");
        garage.setType(1);
        LoggedIn.reply(h -> ApiClient.getInstance().addDevice(app, garage, h));
        CameraNetwork.camera(BOX2).relay = true;
        ActivityController<BoxListActivity> list = Robolectric.buildActivity(BoxListActivity.class).setup();
        BoxListActivity boxes = list.get();
        // The first box answers (the slot alone), then the user opens the second, which answers too.
        LoggedIn.waitFor(() -> DeviceManager.boxes.size() == 2 && DeviceManager.boxes.get(0).boxBells.size() == 1);
        boxes.boxLv.expandGroup(1);
        LoggedIn.waitFor(() -> DeviceManager.boxes.get(1).boxBells.size() == 1);
        // A bell joins the first box, which reports its list while the second is the open one.
        CameraNetwork.camera(BELL).joinRelay(CameraNetwork.camera(BOX));
        CameraList.runFor(1000);
        assertEquals(1, DeviceManager.boxes.get(1).boxBells.size());
        list.pause().stop().destroy();
    }

    @Test
    public void withThePhonesWiFiOffItAsksForTheWiFi() {
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ActivityController<BoxMain> main = Robolectric.buildActivity(BoxMain.class).setup();
        Taps.tap(main.get(), app.getString(R.string.cable));
        ActivityController<BoxCableReady> cable = Robolectric.buildActivity(BoxCableReady.class,
                shadowOf(main.get()).getNextStartedActivityForResult().intent).setup();
        BoxCableReady box = cable.get();
        Taps.tap(box, app.getString(R.string.next));
        String wifiOff = app.getString(R.string.add_repeat_tip_32);
        assertEquals(wifiOff, box.wifiTipTv.getText().toString());
        // still off: the same words, in a dialog
        Taps.tap(box, app.getString(R.string.next));
        assertEquals(wifiOff, title());
        cable.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void turningTheWiFiOnInItsSettingsKeepsTheUsersCameras() {
        Context app = RuntimeEnvironment.getApplication();
        CameraList.add("SCAM-000007", "Porch", 0, 0);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ActivityController<BoxMain> main = Robolectric.buildActivity(BoxMain.class).setup();
        Taps.tap(main.get(), app.getString(R.string.cable));
        ActivityController<BoxCableReady> cable = Robolectric.buildActivity(BoxCableReady.class,
                shadowOf(main.get()).getNextStartedActivityForResult().intent).setup();
        Taps.tap(cable.get(), app.getString(R.string.next));
        Taps.tap(cable.get(), app.getString(R.string.setting_wifi));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(cable.get()).getNextStartedActivity().getAction());
        cable.pause().stop();
        wifi.setWifiEnabled(true);
        cable.restart().resume();

        assertNotNull(new DeviceDatabase(app).getDevice("SCAM-000007"));
        assertEquals(1, DeviceManager.devices.size());
        cable.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Finds the box on the network, names it and lets the app bind and set it up. */
    static BoxCableReady setUpBox() {
        // The one place the user has saved is taken for the box.
        LocalInfo home = new LocalInfo();
        home.setId(7);
        home.setLocalName("Home");
        home.setCountry_code("9C");
        new LocalInfoDao(RuntimeEnvironment.getApplication()).addLocalInfo(home);
        BoxMain main = Robolectric.buildActivity(BoxMain.class).setup().get();
        Taps.tap(main, main.getString(R.string.cable));
        Intent cable = shadowOf(main).getNextStartedActivityForResult().intent;
        BoxCableReady box = Robolectric.buildActivity(BoxCableReady.class, cable).setup().get();

        Taps.tap(box, box.getString(R.string.next));
        // Found: the naming step comes with the place already chosen.
        LoggedIn.waitFor(() -> box.areaTv.getText().length() > 0);
        assertEquals("Home", box.areaTv.getText().toString());
        box.nameEt.setText("Relay");
        Taps.tap(box, box.getString(R.string.next));

        // The box reports its setup done.
        LoggedIn.waitFor(() -> title() != null);
        assertEquals(box.getString(R.string.add_repeat_tip_27), title());
        return box;
    }

    private static String title() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text_title);
        return title == null ? null : title.getText().toString();
    }
}
