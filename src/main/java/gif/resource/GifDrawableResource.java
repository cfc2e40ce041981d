/*
 * Wraps a GifDrawable as a Glide resource: initialize prepares the first frame for drawing,
 * recycle stops the animation and then recycles the drawable, and the reported size is the
 * drawable's own size.
 */
package gif.resource;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends  DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }
    @Override
    public void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }
    @Override
    public void recycle() {
        this.drawable.stop();
        this.drawable.recycle();
    }
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
    @Override
    public int getSize() {
        return this.drawable.getSize();
    }

}
