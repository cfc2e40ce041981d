package cn.sylato.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.net.ApiClient;

import cn.sylato.activity.AddAMapActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.CacheDoubleUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * A location picked on the map (AMap where Google services are missing, as here) fills the form and
 * is saved with its country, its province (one of the country's divisions) and its position.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalAddActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedWithItsCountryProvinceAndPosition() throws Exception {
        backend = LoggedIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // the main screen fetches the countries and their divisions that the form offers
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        LoggedIn.waitFor(() -> CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE) != null);
        ActivityController<LocalAddActivity> screen = Robolectric.buildActivity(LocalAddActivity.class).setup();
        LocalAddActivity add = screen.get();
        // the form first shows the country the back end places the phone in
        LoggedIn.waitFor(() -> add.countryEt.getText().length() > 0);
        Taps.tap(add, context.getString(R.string.next));
        Intent map = shadowOf(add).getNextStartedActivity();
        assertEquals(AddAMapActivity.class.getName(), map.getComponent().getClassName());

        // What the map screen hands back once its reverse geocoding has named the picked point.
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince("Guangdong");
        address.setCity("Shenzhen");
        address.setDistrict("Nanshan");
        shadowOf(add).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("data", address).putExtra("latlng", new LatLng(22.54, 113.93)));
        // the province is one of China's divisions, so the form keeps it
        Taps.nextFrame();
        assertEquals("China", add.countryEt.getText().toString());
        assertEquals("Guangdong", add.provinceEt.getText().toString());
        assertEquals("Shenzhen", add.cityEt.getText().toString());
        assertEquals("Nanshan", add.addr1Et.getText().toString());
        assertEquals(View.GONE, add.nameRl.getVisibility());

        Taps.tap(add, context.getString(R.string.add));
        LoggedIn.waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        FamilyJsonBean.FamilyList request = new FamilyJsonBean().new FamilyList();
        JSONObject saved = LoggedIn.reply(h -> ApiClient.getInstance().getFamilies(context, request, h)).optJSONArray("data").optJSONObject(0);
        assertEquals("Shenzhen", saved.optString("city"));
        assertEquals("2D", saved.optString("country_code"));
        assertEquals("Guangdong", saved.optString("province"));
        assertEquals(4501, saved.optInt("lbs_code"));
        assertEquals(22.54, saved.optJSONObject("geo_info").optDouble("latitude"), 1e-9);
        assertEquals(113.93, saved.optJSONObject("geo_info").optDouble("longitude"), 1e-9);
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
