package gif.resource;

import android.graphics.Bitmap;

import gifdecoder.GifDecoder.BitmapPoolCallback;

import pool.BitmapPool;
import pool.ByteArrayPool;

/**
 * The byte array pool may be null: arrays are then freshly allocated and returned ones are
 * dropped. The bitmap pool must not be null.
 */
public final class BitmapCallbackAdapter implements BitmapPoolCallback {

    private final BitmapPool bitmapPool;
    private final ByteArrayPool byteArrayPool;
    public BitmapCallbackAdapter(BitmapPool bitmapPool, ByteArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }
    @Override
    public byte[] getByteArray(int size) {
        return  byteArrayPool == null ?   new byte[size]: byteArrayPool.get(size, byte[].class);
    }
    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return  bitmapPool.get(width, height, config);
    }

    /**
     * Int arrays also come from the byte array pool.
     */
    @Override
    public int[] getIntArray(int size) {
        return  byteArrayPool == null ? new int[size]: byteArrayPool.get(size, int[].class);
    }

    @Override
    public void putByteArray(byte[] bytes) {
        if(byteArrayPool == null) {
              return;
        }
        byteArrayPool.put(bytes);
    }
    @Override
    public void putIntArray(int[] ints) {
        if(byteArrayPool == null) {
            return;
        }
        byteArrayPool.put(ints);
    }
}
