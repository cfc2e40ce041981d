package cn.sylato.activity;

import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;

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
    public void movingTheMapLooksUpTheAddressThere() throws Exception {
        backend = LoggedIn.start();
        // the main screen, where the user's consent reaches the map SDKs
        Robolectric.buildActivity(MainActivity.class, LoggedIn.logIn(LoggedIn.ACCOUNT, LoggedIn.PASSWORD)).setup();
        AddAMapActivity picker = Robolectric.buildActivity(AddAMapActivity.class).setup().get();

        // The map engine, which draws nothing here, reports where the user has moved the map to.
        picker.onCameraChangeFinish(new CameraPosition(new LatLng(22.54, 113.93), 13, 0, 0));
        assertTrue("no address lookup under way", picker.tagView.isLoading());
    }
}
