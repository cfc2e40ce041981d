/*
 * Reads the text of a QR code shown in an ImageView by copying its bitmap's pixels into ZXing's
 * RGBLuminanceSource, binarizing them with HybridBinarizer and decoding with QRCodeReader; a
 * drawable that is not a BitmapDrawable throws ClassCastException, and a picture with no readable
 * code throws ReaderException.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Reads the QR code a screen shows, as a camera pointed at the phone would (needs native graphics). */
public final class QrCodes {
    private QrCodes() {
    }

    public static String read(ImageView view) throws ReaderException {
        Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }
}
