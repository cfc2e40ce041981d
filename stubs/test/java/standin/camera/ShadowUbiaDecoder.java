package standin.camera;

import com.sylato.decoder.UbiaDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native video decoder library: it decodes the stand-in camera's picture
 * format (SimulatedCamera.picture) to the I420 picture the display takes, and skips anything else.
 * The state of each decoder object is kept in its shadow.
 */
@Implements(value = UbiaDecoder.class, isInAndroidSdk = false)
public class ShadowUbiaDecoder {
    private byte[] picture;
    private int width;
    private int height;

    @Implementation
    protected void nativeInit(int decodeType, int colorFormat) {
        picture = null;
    }

    @Implementation
    protected void nativeDestroy() {
        picture = null;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    /**
     * Takes a frame; returns the size of the picture it holds, or 0 (skip) when it is none.
     */
    @Implementation
    protected int inputBuffer2Frame(ByteBuffer buffer, int length) {
        byte[] frame = new byte[Math.min(length, buffer.capacity())];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = buffer.get(i);
        }
        int[] size = SimulatedCamera.pictureSize(frame);
        if (size == null) {
            return 0;
        }
        width = size[0];
        height = size[1];
        picture = Arrays.copyOfRange(frame, 9, 9 + width * height * 3 / 2);
        return picture.length;
    }

    /**
     * Writes the pending picture from index 0; -11 (try again) while none is pending.
     */
    @Implementation
    protected int decodeFrame2DirectBuffer(int sync, ByteBuffer buffer, int length) {
        if (picture == null || picture.length > length) {
            return -11;
        }
        for (int i = 0; i < picture.length; i++) {
            buffer.put(i, picture[i]);
        }
        buffer.limit(picture.length);
        int size = picture.length;
        picture = null;
        return size;
    }

    @Implementation
    protected boolean isFrameReady() {
        return picture != null;
    }
}
