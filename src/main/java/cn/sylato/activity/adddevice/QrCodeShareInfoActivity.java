/*
 * Builds a QR code from the "ssidStr", "key" and "token" extras and shows it at maximum screen
 * brightness for the camera to read. The Next button stays disabled until the checkbox is ticked.
 * Next then opens the search screen with every extra of this screen copied over; back just
 * finishes. An encoding error is only logged, and the image is left empty.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.sylato.UBell.databinding.ActivitySettingDeviceWifiQrBinding;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.UbiaUtil;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Shows the camera a QR code with the Wi-Fi it should join and the add token. Once the user ticks
 * that the camera has beeped, next goes on to the search with the same extras.
 */
public class QrCodeShareInfoActivity extends BaseActivity {
    /**
     * Side length in pixels of the QR code; the pixel array and the bitmap are both sized from it.
     */
    private static final int QR_SIZE = 640;
    private ActivitySettingDeviceWifiQrBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivitySettingDeviceWifiQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        // Full brightness makes the code on the screen easier for the camera's lens to read.
        UbiaUtil.setMaxScreenBrightness(this);
        binding.btnNext.setEnabled(false);
        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.btnNext.setEnabled(isChecked);
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCodeShareInfoActivity.this, AddCarmeraSearchActivity.class);
                // putExtras with an Intent copies all of this screen's extras, so the search
                // screen receives the same ssid, key and token.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String ssid = getIntent().getStringExtra("ssidStr");
        String key = getIntent().getStringExtra("key");
        String token = getIntent().getStringExtra("token");
        // Laid out as the relay box's code: ";" + ssid, then each further field after one
        // character holding its length offset from '0'.
        String text = ";" + ssid + (char) (key.length() + '0') + key + (char) (token.length() + '0') + token;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A zero margin lets the code fill the whole 640-pixel bitmap, with no blank border
            // drawn inside it.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // A set module becomes opaque black and a clear one opaque white. Pixels are
                    // stored row by row at index y * QR_SIZE + x, the layout setPixels expects
                    // with stride QR_SIZE.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            binding.fqCodeIv.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
