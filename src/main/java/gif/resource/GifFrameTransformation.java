/*
 * Applies a Bitmap transformation to an animated GIF by transforming its first frame and handing
 * both the transformation and the result to the GifDrawable, then returns the same resource rather
 * than a new one. Equality, hash code and disk cache key all delegate to the wrapped
 * transformation, so two wrappers around equal transformations share cache entries.
 */
package gif.resource;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

/**
 * GifDrawable 需要transform处理
 */
public class GifFrameTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> resourceTransformation;

    public GifFrameTransformation(Transformation<Bitmap> transformation) {
        this.resourceTransformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        // The first frame is wrapped so the Bitmap transformation can accept it.
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);

        Resource<Bitmap> transformed = this.resourceTransformation.transform(context, bitmapResource, outWidth, outHeight);

        // If the transformation produced a new resource, the wrapper is recycled, which returns
        // the original first frame to the pool; if it returned the same one, that bitmap is still
        // in use and is kept.
        if(!bitmapResource.equals(transformed)) {
           bitmapResource.recycle();
        }
        Bitmap transformedFrame = transformed.get();
        drawable.setFrameTransformation(this.resourceTransformation, transformedFrame);
        return resource;
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof  GifFrameTransformation) {
            GifFrameTransformation that = (GifFrameTransformation)other;
            return  this.resourceTransformation.equals(that.resourceTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.resourceTransformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.resourceTransformation.updateDiskCacheKey(digest);
    }
}
