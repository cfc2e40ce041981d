/*
 * Opens the AMap address picker while a logged-in MainActivity is alive and feeds the picker a
 * camera position directly. The picker looks up the address at that point and shows it. On OK it
 * returns a RegeocodeAddress as the activity result. Both activities are taken through the end of
 * their lifecycle, and tearDown stops the back end.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.welvefen.ybox.R;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The address picker on the AMap map (where Google's services are missing, as here). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddAMapActivityTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void movingTheMapNamesTheAddressThereAndOkHandsItBack() throws Exception {
        // The back end must be running with the account in place before MainActivity is built from
        // the intent LoggedIn.logIn returns.
        backend = LoggedIn.start();
        // the main screen, where the user's consent reaches the map SDKs
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD)).setup();
        // Built while MainActivity is still alive.
        ActivityController<AddAMapActivity> screen = Robolectric.buildActivity(AddAMapActivity.class).setup();
        AddAMapActivity picker = screen.get();

        // The map engine, which draws nothing here, reports where the user has moved the map to.
        picker.onCameraChangeFinish(new CameraPosition(new LatLng(22.54, 113.93), 13, 0, 0));
        // The address lookup is asynchronous. tagView reports loading until the answer has been
        // written into tagAddress.
        LoggedIn.waitFor(() -> !picker.tagView.isLoading());
        assertEquals("Shenzhen, Guangdong, China", picker.tagAddress.getText().toString());
        Taps.tap(picker, picker.getString(R.string.ok));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The whole RegeocodeAddress comes back as a Parcelable extra under data, so province and
        // city can be read from it.
        RegeocodeAddress address = shadowOf(picker).getResultIntent().getParcelableExtra("data");
        assertEquals("Guangdong", address.getProvince());
        assertEquals("Shenzhen", address.getCity());
        // Each activity is taken through pause, stop and destroy, the picker first, so both
        // lifecycles end before tearDown stops the back end.
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
