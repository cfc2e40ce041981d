package cn.sylato.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.TextureView;

import androidx.camera.view.PreviewView;

import cn.welvefen.ybox.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import standin.phone.ShadowCameraImage;
import standin.phone.ShadowCameraSession;
import testsupport.CameraList;

/**
 * The QR scanner: with the camera permission it opens the phone's back camera (CameraX) and
 * returns the text of the code the camera sees. The camera's frames come from the phone-camera
 * stand-ins (in the legacy graphics mode only, where Robolectric's ImageReader keeps no pixels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCameraSession.class, ShadowCameraImage.class})
public class QRCodeScanActivityTest {

    @Test
    public void readsTheCodeTheCameraSees() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The phone's back camera (a basic one: CameraX gives its preview a TextureView), 320x240.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        Size size = new Size(320, 240);
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(0x21 /* JPEG */, size).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        // It looks at a camera's code.
        String code = "UBIA:1:ABCDEFGHJKLMNPQRSTUV:W:3";
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 320, 240);
        byte[] scene = new byte[320 * 240];
        for (int i = 0; i < scene.length; i++) {
            scene[i] = (byte) (matrix.get(i % 320, i / 320) ? 0 : 255);
        }
        ShadowCameraSession.pointAt(scene, 320, 240);

        ActivityController<QRCodeScanActivity> controller = Robolectric.buildActivity(QRCodeScanActivity.class).setup();
        QRCodeScanActivity scan = controller.get();
        // The screen shows the preview once the display gives its view a surface.
        PreviewView preview = scan.findViewById(R.id.previewView);
        CameraList.await("the preview's view", () -> preview.getChildCount() > 0 && preview.getChildAt(0) instanceof TextureView);
        TextureView view = (TextureView) preview.getChildAt(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 240, 320);

        CameraList.await("the code read", scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(code, shadowOf(scan).getResultIntent().getStringExtra("result"));
        controller.pause().stop().destroy();
    }
}
