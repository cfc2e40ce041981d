/*
 * Drives the APN screen through Robolectric with native graphics, so the QR image it draws can be
 * decoded and its views get real sizes. Each test starts from the same intent. The first test
 * fills every field, picks an authentication type from a popup and follows the intent to
 * QrCodeAPNActivity. There it decodes the code and checks that Next starts nothing until the
 * confirmation is tapped, then goes to the camera search. The second test covers the validation
 * tip and the empty-APN confirmation.
 */
package cn.sylato.activity.adddevice.apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.QrCodes;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Setting a 4G camera's APN: the phone shows the APN as a QR code for the camera to read, then the
 * add goes on by the camera's UID.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApnInfoActivityTest {
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own copy of this
     * intent; the UID put here is the one the final search intent must carry back.
     */
    private final Intent start = new Intent(RuntimeEnvironment.getApplication(), ApnInfoActivity.class)
            .putExtra("selectUID", UID).putExtra("devpwd", "admin").putExtra("user", "admin").putExtra("pkg", 26);

    @Test
    public void theApnIsShownToTheCameraAsAQrCode() throws Exception {
        ApnInfoActivity apn = Robolectric.buildActivity(ApnInfoActivity.class, start).setup().get();
        apn.apnNameEt.setText("internet");
        apn.apnUserNameEt.setText("web");
        apn.apnPwdEt.setText("web1");
        Taps.tap(apn, apn.getString(R.string.authentication));
        // The authentication choices open in a popup window rather than a dialog, so the list is
        // found through the application's latest popup; row 1 is the entry the next assertion
        // expects to read "CHAP".
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.family_lv);
        Taps.tapRow(choices, 1);
        assertEquals("CHAP", apn.apnAuthEt.getText().toString());
        Taps.tap(apn, apn.getString(R.string.add));

        Intent shown = shadowOf(apn).getNextStartedActivity();
        assertEquals(QrCodeAPNActivity.class.getName(), shown.getComponent().getClassName());
        QrCodeAPNActivity qr = Robolectric.buildActivity(QrCodeAPNActivity.class, shown).setup().get();
        // A non-zero size proves the view was measured and laid out, which needs the native
        // graphics mode set on the class.
        assertTrue(qr.addGifView.getWidth() > 0 && qr.addGifView.getHeight() > 0);
        // The payload lists the fields as apn, auth, user, passwd, separated by commas, whatever
        // order they were typed in.
        assertEquals("apn:internet,auth:CHAP,user:web,passwd:web1", QrCodes.read(qr.qr_code_iv));

        // Next once the user has seen the camera take it.
        Taps.tap(qr, qr.getString(R.string.next));
        // The first Next is ignored because the confirmation indicator has not been tapped yet.
        assertNull(shadowOf(qr).getNextStartedActivity());
        Taps.tap(qr, qr.getString(R.string.confirmation_indicator_status));
        Taps.tap(qr, qr.getString(R.string.next));
        Intent search = shadowOf(qr).getNextStartedActivity();
        assertEquals(AddCarmeraSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(UID, search.getStringExtra("selectUID"));
        assertTrue(search.getBooleanExtra("is4G", false));
    }

    @Test
    public void userAndPasswordGoTogetherAndAnEmptyApnIsConfirmed() throws Exception {
        ApnInfoActivity apn = Robolectric.buildActivity(ApnInfoActivity.class, start).setup().get();
        apn.apnNameEt.setText("internet");
        apn.apnUserNameEt.setText("web");
        Taps.tap(apn, apn.getString(R.string.add));
        // Only the user name is set here, with no password, so the add is refused with this tip
        // and nothing is started.
        assertEquals(apn.getString(R.string.add_4g_apn_user_input_complete_tip), Toasts.latest());

        apn.apnNameEt.setText("");
        apn.apnUserNameEt.setText("");
        Taps.tap(apn, apn.getString(R.string.add));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(apn.getString(R.string.apn_null_tip), ((TextView) confirm.findViewById(R.id.comfirm_del_device_content3)).getText().toString());
        Taps.tap(confirm.getWindow().getDecorView(), apn.getString(R.string.ok));
        QrCodeAPNActivity qr = Robolectric.buildActivity(QrCodeAPNActivity.class, shadowOf(apn).getNextStartedActivity()).setup().get();
        // With the APN and user fields empty and no authentication chosen, the encoded text holds
        // only the "apn:" prefix.
        assertEquals("apn:", QrCodes.read(qr.qr_code_iv));
    }
}
