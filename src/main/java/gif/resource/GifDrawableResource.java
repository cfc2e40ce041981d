package gif.resource;

import drawable.DrawableResource;

public class GifDrawableResource extends  DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }
    @Override
    public void prepareDraw() {
        this.mDrawable.getFirstFrame().prepareToDraw();
    }
    @Override
    public void recycleResource() {
        // Stops the animation before recycling.
        this.mDrawable.stop();
        this.mDrawable.recycle();
    }
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
    @Override
    public int getSize() {
        return this.mDrawable.getSize();
    }

}
