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
import testsupport.Toasts;

/**
 * Setting a 4G camera's APN: the phone shows the APN as a QR code for the camera to read, then the
 * add goes on by the camera's UID.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApnInfoActivityTest {
    private static final String UID = "ABCDEFGHJKLMNPQRSTUV";
    private final Intent start = new Intent(RuntimeEnvironment.getApplication(), ApnInfoActivity.class)
            .putExtra("selectUID", UID).putExtra("devpwd", "admin").putExtra("user", "admin").putExtra("pkg", 26);

    @Test
    public void theApnIsShownToTheCameraAsAQrCode() throws Exception {
        ApnInfoActivity apn = Robolectric.buildActivity(ApnInfoActivity.class, start).setup().get();
        apn.apnNameEt.setText("internet");
        apn.apnUserNameEt.setText("web");
        apn.apnPwdEt.setText("web1");
        apn.findViewById(R.id.auth_ll).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.family_lv);
        shadowOf(choices).performItemClick(1);
        assertEquals("CHAP", apn.apnAuthEt.getText().toString());
        apn.okBtn.performClick();

        Intent shown = shadowOf(apn).getNextStartedActivity();
        assertEquals(QrCodeAPNActivity.class.getName(), shown.getComponent().getClassName());
        QrCodeAPNActivity qr = Robolectric.buildActivity(QrCodeAPNActivity.class, shown).setup().get();
        assertEquals("apn:internet,auth:CHAP,user:web,passwd:web1", QrCodes.read(qr.qr_code_iv));

        // Next once the user has seen the camera take it.
        qr.btnNext.performClick();
        assertNull(shadowOf(qr).getNextStartedActivity());
        qr.checkBoxTv.performClick();
        qr.btnNext.performClick();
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
        apn.okBtn.performClick();
        assertEquals(apn.getString(R.string.add_4g_apn_user_input_complete_tip), Toasts.latest());

        apn.apnNameEt.setText("");
        apn.apnUserNameEt.setText("");
        apn.okBtn.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(apn.getString(R.string.apn_null_tip), ((TextView) confirm.findViewById(R.id.comfirm_del_device_content3)).getText().toString());
        confirm.findViewById(R.id.comfirm_del_device_comfirm).performClick();
        QrCodeAPNActivity qr = Robolectric.buildActivity(QrCodeAPNActivity.class, shadowOf(apn).getNextStartedActivity()).setup().get();
        assertEquals("apn:", QrCodes.read(qr.qr_code_iv));
    }
}
