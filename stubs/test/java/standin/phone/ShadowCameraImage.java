package standin.phone;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

/**
 * Stands in for the pixels of a camera frame where Robolectric's ImageReader keeps none (the legacy
 * graphics mode; a test adds this shadow, as it would replace the native one): a YUV frame's planes
 * hold what the phone's camera sees (ShadowCameraSession.pointAt), its luminance scaled to the
 * frame, with neutral colour.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowCameraImage extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject
    private Object image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws ReflectiveOperationException {
        int w = getWidth();
        int h = getHeight();
        byte[] seen = ShadowCameraSession.scene;
        byte[] luma = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                luma[y * w + x] = seen == null ? 0
                        : seen[y * ShadowCameraSession.sceneHeight / h * ShadowCameraSession.sceneWidth + x * ShadowCameraSession.sceneWidth / w];
            }
        }
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Constructor<?> plane = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
        plane.setAccessible(true);
        Object planes = Array.newInstance(planeClass, numPlanes);
        for (int i = 0; i < numPlanes; i++) {
            byte[] chroma = new byte[(w / 2) * (h / 2)];
            Arrays.fill(chroma, (byte) 128);
            Array.set(planes, i, plane.newInstance(image, i == 0 ? w : w / 2, 1, ByteBuffer.wrap(i == 0 ? luma : chroma)));
        }
        return planes;
    }
}
