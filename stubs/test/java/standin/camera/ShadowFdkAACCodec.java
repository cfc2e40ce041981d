package standin.camera;

import com.sylato.IOTC.FdkAACCodec;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native AAC codec library (audio of local MP4 files): no AAC decoder is
 * served, so each frame decodes to silence.
 */
@Implements(value = FdkAACCodec.class, isInAndroidSdk = false)
public class ShadowFdkAACCodec {

    @Implementation
    protected static void decodeFrame(byte[] out, int outLen, byte[] in, int inLen) {
        Arrays.fill(out, 0, Math.min(outLen, out.length), (byte) 0);
    }
}
