/*
 * Checks the screen where a new camera gets its name and place. A location fix is fed straight
 * into onLocationChanged, and the place's label is expected to be the city followed directly by
 * the district. Tapping add must first save the place on the account and then start the Wi-Fi
 * step. The tests also cover a backend that cannot be reached and the two required inputs. Each
 * test gets its backend from LoggedIn.start() and stops it afterwards, so nothing served by it
 * outlives the test.
 */
package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.cache.LocalInfoDao;

import cn.sylato.bean.LocalInfo;
import cn.welvefen.ybox.R;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Naming the camera and choosing its place: a place found from the phone's location is saved on
 * the account first, then the Wi-Fi step gets the name and the saved place.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCameraInfoActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewPlaceIsSavedAndTheWifiStepGetsNameAndPlace() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the fix is delivered.
        AddCameraInfoActivity info = Robolectric.buildActivity(AddCameraInfoActivity.class).setup().get();
        // The location service reports where the phone is.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setCity("Shenzhen");
        fix.setDistrict("Nanshan");
        fix.setCountry("China");
        // The fix is passed by hand instead of through the location service, so the label depends
        // only on the fields set above: "Shenzhen" + "Nanshan" gives "ShenzhenNanshan".
        info.onLocationChanged(fix);
        assertEquals("ShenzhenNanshan", info.areaTv.getText().toString());

        info.nameEt.setText("Garden");
        // The add button takes a tap more than half a second after the app's last guarded tap.
        Thread.sleep(600);
        Taps.tap(info, info.getString(R.string.add));
        Intent[] next = new Intent[1];
        // A lambda may capture only effectively final locals, so the one-slot array carries the
        // intent out of it. getNextStartedActivity removes each intent it returns, and the
        // component check skips started intents that name no screen.
        LoggedIn.waitFor(() -> (next[0] = shadowOf(info).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(AddCameraWifiActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Garden", next[0].getStringExtra("devName"));
        LocalInfo place = (LocalInfo) next[0].getSerializableExtra("local");
        // An id above zero shows the place came back from being saved, not from the fix alone.
        assertTrue(place.getId() > 0);
        assertEquals("ShenzhenNanshan", place.getLocalName());
        // Saved on the phone too, so the next camera can use it.
        LocalInfo saved = new LocalInfoDao(info).getAllLocalInfo().get(0);
        assertEquals(place.getId(), saved.getId());
    }

    @Test
    public void aPlaceThatCannotBeSavedForTheNetworkIsReported() throws Exception {
        AddCameraInfoActivity info = Robolectric.buildActivity(AddCameraInfoActivity.class).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setCity("Shenzhen");
        fix.setDistrict("Nanshan");
        info.onLocationChanged(fix);
        info.nameEt.setText("Garden");
        // The phone has lost the network.
        backend.stop();
        // The same half-second tap guard applies here.
        Thread.sleep(600);
        Taps.tap(info, info.getString(R.string.add));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(info.getString(R.string.fail), Toasts.latest());
        // getLatestDialog would be null if no dialog had been shown, so this checks that the
        // waiting dialog was opened and then closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPlaceAndANameAreRequired() throws Exception {
        AddCameraInfoActivity info = Robolectric.buildActivity(AddCameraInfoActivity.class).setup().get();
        // A name is set but no fix is given, so the missing place is reported first.
        info.nameEt.setText("Garden");
        Thread.sleep(600);
        Taps.tap(info, info.getString(R.string.add));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(info.getString(R.string.add_select_area), Toasts.latest());

        // A place saved before is offered first; it still needs a name.
        LocalInfo home = new LocalInfo();
        home.setId(7);
        home.setLocalName("Home");
        home.setCountry_code("9C");
        new LocalInfoDao(RuntimeEnvironment.getApplication()).addLocalInfo(home);
        // The activity is built again because the saved place is only read when the screen is
        // created.
        info = Robolectric.buildActivity(AddCameraInfoActivity.class).setup().get();
        assertEquals("Home", info.areaTv.getText().toString());
        Thread.sleep(600);
        // Running the main looper's queued work first keeps a toast left over from earlier steps
        // from showing up after the reset.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        Taps.tap(info, info.getString(R.string.add));
        LoggedIn.waitFor(() -> Toasts.latest() != null);
        assertEquals(info.getString(R.string.add_input_name), Toasts.latest());
    }
}
