package cn.sylato.activity.my.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.activity.my.account.MyAccountActivity;
import cn.sylato.manager.UserManager;
import cn.welvefen.ybox.R;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * Face recognition screens as far as this back end goes: it keeps the face photo each account
 * uploads and sells no face service. A camera's face list asks the face service and, with no
 * faces, offers to add one; a photo taken on the account screen is listed there (the camera picker
 * opens it) until deleted; the camera picker sends a user whose session has run out back to the
 * login.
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

        Taps.tap(faces, faces.getString(R.string.add_face));
        Intent add = shadowOf(faces).getNextStartedActivity();
        assertEquals(FaceAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(UID, add.getStringExtra("faceUid"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a small phone: the full-size photo leaves "Add face" on the screen
    public void aPhotoTakenOnTheAccountScreenIsListedAndDeleted() throws Exception {
        LoggedIn.bind(UID, "Door");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        addFace(Color.BLUE);
        // a second photo replaces the first, though the face list keeps the pictures it showed in memory
        FaceListActivity faces = addFace(Color.RED);
        View face = faces.faceLv.getChildAt(0);
        assertEquals(LoggedIn.ACCOUNT, ((TextView) face.findViewById(R.id.face_name_tv)).getText().toString());
        Taps.tap(faces, faces.getString(R.string.delete));
        LoggedIn.waitFor(() -> faces.findViewById(R.id.face_empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, faces.findViewById(R.id.face_list_rl).getVisibility());
    }

    /** Takes a photo of one colour on the account screen and opens the face list, as the camera picker does, once it shows the photo. */
    private static FaceListActivity addFace(int colour) throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Taps.tap(account, account.getString(R.string.face_upload_user_icon));
        FaceAddActivity add = Robolectric.buildActivity(FaceAddActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        Taps.tap(add, add.getString(R.string.face_upload_user_icon));
        // the camera opens nothing for a tap within 500 ms of the one before
        Thread.sleep(600);
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.shoot));
        // the camera app writes its photo where it is told: the file provider's external-path
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream photo = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            Bitmap taken = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
            taken.eraseColor(colour);
            taken.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        LoggedIn.waitFor(() -> add.addPhoneBtn.getDrawable() instanceof BitmapDrawable);
        Taps.tap(add, add.getString(R.string.add_face));
        LoggedIn.waitFor(add::isFinishing);

        // the camera picker lists the camera that knows the face and opens its face list
        FaceDeviceListActivity picker = Robolectric.buildActivity(FaceDeviceListActivity.class).setup().get();
        LoggedIn.waitFor(() -> picker.deviceLv.getAdapter().getCount() == 1);
        Taps.tapRow(picker.deviceLv, 0);
        FaceListActivity faces = Robolectric.buildActivity(FaceListActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        LoggedIn.waitFor(() -> faces.faceLv.getAdapter() != null && faces.faceLv.getAdapter().getCount() == 1);
        shadowOf(faces.faceLv).populateItems();
        ImageView image = faces.faceLv.getChildAt(0).findViewById(R.id.face_image_iv);
        // the row shows the bundled placeholder (a resource's bitmap) until the photo is loaded
        LoggedIn.waitFor(() -> shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() <= 0);
        int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue("the face list shows the photo last taken", Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.blue(shown) - Color.blue(colour)) < 16);
        return faces;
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
