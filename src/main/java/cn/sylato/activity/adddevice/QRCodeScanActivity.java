/*
 * Starts the camera through CameraX's LifecycleCameraController only once the camera permission is
 * held, either already at start or after the permission answer. Each frame goes to one background
 * thread, which tries to read a QR code from it with ZXing. A hit is handed to the main thread,
 * where the scanned flag lets only the first result finish the screen with RESULT_OK and the text
 * under "result". Frames without a code are dropped and the next frame is tried. onDestroy shuts
 * the analysis thread down.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.BleUtil;
import cn.welvefen.ybox.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a QR code with the back camera and returns its text as the "result" extra with
 * RESULT_OK. Cancel returns without data.
 */
public class QRCodeScanActivity extends BaseActivity {
    private PreviewView previewView;
    private LifecycleCameraController cameraController;
    private ExecutorService analysisExecutor;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * scanned is read and written only on the main thread, inside onScanned.
     */
    private boolean scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode_scan);
        super.onCreate(savedInstanceState);
        previewView = findViewById(R.id.previewView);
        // Opened from the camera list ("hasBle"), it also readies Bluetooth LE for the add-device
        // screens that follow, which scan for cameras nearby; the cameras an earlier add found are
        // forgotten first.
        if (getIntent().getBooleanExtra("hasBle", false)) {
            BleUtil.clearBle();
            BleUtil.initBle(this);
        }
        findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When requestPermission returns true the camera starts at once; otherwise startCamera
        // waits for onRequestPermissionsResult.
        if (requestPermission(CODE_FOR_CAMREA_PERMISSION)) {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before reading the first entry.
        if (requestCode == CODE_FOR_CAMREA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    private void startCamera() {
        // A single thread analyses frames one at a time and in order, so the shared reader is
        // never used by two frames at once.
        analysisExecutor = Executors.newSingleThreadExecutor();
        cameraController = new LifecycleCameraController(this);
        cameraController.setImageAnalysisAnalyzer(analysisExecutor, new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(ImageProxy image) {
                decode(image);
            }
        });
        // Binding to this activity's lifecycle opens and closes the camera as the activity starts
        // and stops.
        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }

    /**
     * Looks for a QR code in the luminance (Y) plane of one camera frame.
     */
    private void decode(ImageProxy image) {
        try {
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // ZXing needs a byte array, so the luminance plane is copied out of the frame's
            // buffer.
            byte[] luminance = new byte[buffer.remaining()];
            buffer.get(luminance);
            // The data width is the row stride, because rows can be padded past the image width;
            // the crop keeps the left image.getWidth() columns. Example: a 640-wide frame with a
            // 672-byte stride is read as 672 wide and cropped to 640.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, plane.getRowStride(),
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The decode runs on the analysis thread, but setResult and finish belong on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Several frames can decode before finish takes effect; onScanned drops all
                    // but the first result.
                    onScanned(result.getText());
                }
            });
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // The frame is closed in finally even when decoding fails, because CameraX delivers no
            // new frame to the analyzer until the current one is closed.
            image.close();
        }
    }

    private void onScanned(String text) {
        if (scanned) {
            return;
        }
        scanned = true;
        Intent data = new Intent();
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
        super.onDestroy();
    }
}
