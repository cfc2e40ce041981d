package cn.sylato.activity.my.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sylato.manager.UserManager;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;

/**
 * Face recognition screens as far as this back end goes: it keeps no faces and sells no face
 * service. A camera's face list asks the face service and, with no faces, offers to add one; the
 * camera picker sends a user whose session has run out back to the login.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaceListActivityTest {
    private static final String UID = "SCAM-000013";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        CameraList.add(UID, "Door", 0, 0);
    }

    @After
    public void tearDown() {
        CameraList.clear();
        backend.stop();
    }

    @Test
    public void aCameraWithoutFacesOffersToAddOne() {
        FaceListActivity faces = Robolectric.buildActivity(FaceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceListActivity.class).putExtra("uid", UID)).setup().get();
        LoggedIn.waitFor(() -> faces.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, faces.findViewById(R.id.face_empty_ll).getVisibility());
        assertEquals(View.GONE, faces.findViewById(R.id.face_list_rl).getVisibility());

        faces.addBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(faces).getNextStartedActivity();
        assertEquals(FaceAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(UID, add.getStringExtra("faceUid"));
    }

    @Test
    public void anExpiredSessionIsSentBackToTheLogin() {
        UserManager.getInstance().getUser().setUserToken("expired");
        FaceDeviceListActivity picker = Robolectric.buildActivity(FaceDeviceListActivity.class).setup().get();
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(picker.getString(R.string.login_fail), ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
    }
}
