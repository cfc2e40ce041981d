/*
 * Supplies Glide's GIF decoder with bitmaps and arrays from Glide's pools, so decoded frames and
 * buffers are reused instead of reallocated. The bitmap pool is required, but the array pool may
 * be null; in that case arrays are freshly allocated and released ones are simply dropped.
 */
package gif.resource;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class BitmapCallbackAdapter implements BitmapProvider {

    private final BitmapPool bitmapPool;
    private final ArrayPool byteArrayPool;
    public BitmapCallbackAdapter(BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }
    @Override
    public byte[] obtainByteArray(int size) {
        // Byte and int arrays both come from the same ArrayPool, keyed by array class.
        return  byteArrayPool == null ?   new byte[size]: byteArrayPool.get(size, byte[].class);
    }
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return  bitmapPool.get(width, height, config);
    }

    @Override
    public int[] obtainIntArray(int size) {
        return  byteArrayPool == null ? new int[size]: byteArrayPool.get(size, int[].class);
    }

    @Override
    public void release(byte[] bytes) {
        if(byteArrayPool == null) {
              return;
        }
        byteArrayPool.put(bytes);
    }
    @Override
    public void release(int[] ints) {
        if(byteArrayPool == null) {
            return;
        }
        byteArrayPool.put(ints);
    }
}
