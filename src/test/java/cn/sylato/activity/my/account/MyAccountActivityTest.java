/*
 * Exercises the account screen, which setUp builds after the back end logs in. Rows are tapped by
 * label, and started intents are read from the shadow. The nickname editor is driven and the
 * screen resumed to show the saved name. The avatar row's permission request is granted and
 * answered by hand, leading to FaceAddActivity and an album pick intent. The password and
 * account-centre rows are followed into MyAccountActivitySafe and its own password and deregister
 * rows. Sleeps of 600 ms keep taps beyond the 500 ms guard between entries.
 */
package cn.sylato.activity.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.EditText;

import cn.sylato.activity.my.face.FaceAddActivity;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The account screen of a logged-in user: nickname, avatar, password and the account centre. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAccountActivityTest {
    private BackendStandIn backend;
    private ActivityController<MyAccountActivity> controller;
    private MyAccountActivity account;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
        // The controller is kept so editsTheNickname can pause and resume this same activity.
        controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        account = controller.get();
        // the entries open nothing for a tap within 500 ms of the one before
        Thread.sleep(600);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editsTheNickname() {
        // Before any edit, the nickname shown is the account name.
        assertEquals(LoggedIn.ACCOUNT, account.myNickNameTv.getText().toString());
        Taps.tap(account, account.getString(R.string.change_username));
        Intent edit = shadowOf(account).getNextStartedActivity();
        MyAccountActivityUpdate update = Robolectric.buildActivity(MyAccountActivityUpdate.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.nickname_et)).setText("Anna");
        Taps.tap(update, update.getString(R.string.save));
        // Saving waits for the back end, so the editor finishes only after its reply.
        LoggedIn.waitFor(update::isFinishing);
        assertTrue(update.isFinishing());

        // Running the account screen through a pause and resume lets it reload the name; both name
        // views are checked afterwards.
        controller.pause().resume();
        assertEquals("Anna", account.myNickNameTv.getText().toString());
        assertEquals("Anna", account.nickNameTv.getText().toString());
    }

    @Test
    public void theAvatarAsksForPhotosThenPicksOneFromTheAlbum() throws Exception {
        Taps.tap(account, account.getString(R.string.face_upload_user_icon));
        ShadowActivity.PermissionsRequest request = shadowOf(account).getLastRequestedPermission();
        // The first permission the avatar row requests must be READ_MEDIA_IMAGES.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // The grant is recorded on the application shadow, and the screen's callback is then
        // called directly with two granted entries.
        shadowOf(account.getApplication()).grantPermissions(request.requestedPermissions);
        Thread.sleep(600);
        account.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permission callback has run, the next started activity must be FaceAddActivity.
        Intent avatar = shadowOf(account).getNextStartedActivity();
        assertEquals(FaceAddActivity.class.getName(), avatar.getComponent().getClassName());

        FaceAddActivity face = Robolectric.buildActivity(FaceAddActivity.class, avatar).setup().get();
        Taps.tap(face, face.getString(R.string.face_upload_user_icon));
        Thread.sleep(600);
        // The album choice lives in a dialog, so it is found through the latest dialog's decor
        // view.
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), face.getString(R.string.album));
        Intent pick = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick request must target the external image store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void changingThePasswordAndDeletingTheAccountAreFoundByTheirRows() throws Exception {
        Taps.tap(account, account.getString(R.string.my_account_password));
        // The password row starts AccountPasswordActivity directly from the account screen.
        assertEquals(AccountPasswordActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(600);
        Taps.tap(account, account.getString(R.string.account_center));
        Intent centre = shadowOf(account).getNextStartedActivity();
        assertEquals(MyAccountActivitySafe.class.getName(), centre.getComponent().getClassName());

        // The account centre is built from the intent its row started, and its own password and
        // deregister rows are then checked.
        MyAccountActivitySafe safe = Robolectric.buildActivity(MyAccountActivitySafe.class, centre).setup().get();
        Thread.sleep(600);
        Taps.tap(safe, safe.getString(R.string.my_account_password));
        assertEquals(AccountPasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(600);
        Taps.tap(safe, safe.getString(R.string.my_account_cancel));
        assertEquals(MyAccountActivityRemove.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }
}
