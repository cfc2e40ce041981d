package standin.camera;

import com.sylato.decoder.UbiaDecoderExtend;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native decoder library that reads a location from a video file. The stand-in
 * camera's pictures carry no GPS packet, so none is ever found.
 */
@Implements(value = UbiaDecoderExtend.class, isInAndroidSdk = false)
public class ShadowUbiaDecoderExtend {

    @Implementation
    protected int decodeVideo(String fileName, long length) {
        return -1;
    }
}
