/*
 * Turns taps on a photo view into zoom changes and tap callbacks, working through a
 * PhotoViewAttacher kept in one field that the setter can swap at any time. A double tap steps the
 * attacher's zoom. A confirmed single tap goes to the photo listener, with coordinates relative to
 * the displayed image, or else to the view listener, with raw view coordinates.
 */
package com.brarivo.android.library.imageloader.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Description: 封装实现了图像单击事件和双击事件的类
 */
public class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {

	private PhotoViewAttacher attacher;
	
	public PhotoViewGestureListener(PhotoViewAttacher attacher){
		setAttacher(attacher);
	}
	
	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		// Without an attacher there is nothing to zoom, so the event is reported as not consumed.
		if(this.attacher == null) 
			return false;
		try {
			float scale = this.attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();

			// Zoom cycles below min to min, below mid to mid, below max to max, and max back to min. Each step
			// is animated around the tap point.
			if (scale < this.attacher.getMinScale()) {
				this.attacher.setScale(this.attacher.getMinScale(), x, y, true);
			} else if (scale >= this.attacher.getMinScale()
					&& scale < this.attacher.getMidScale()) {
				this.attacher.setScale(this.attacher.getMidScale(), x, y, true);
			} else if (scale < this.attacher.getMaxScale()) {
				this.attacher.setScale(this.attacher.getMaxScale(), x, y, true);
			} else {
				this.attacher.setScale(this.attacher.getMinScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// ignored
		}

		// Returns true even when a scale call threw, so the double tap still counts as handled.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		if(this.attacher == null)
			return false;
		
		ImageView imageView = this.attacher.getImageView();
		
		if (null != this.attacher.getOnPhotoTapListener()) {
			final RectF displayRect = this.attacher.getDisplayRect();

			if (null != displayRect) {
				final float x = ev.getX(), y = ev.getY();
				// Check to see if the user tapped on the photo
				if (displayRect.contains(x, y)) {

					// Turns the tap into a fraction of the displayed image, for example a tap at
					// x=150 on a rect with left 100 and width 200 gives (150-100)/200 = 0.25.
					float xResult = (x - displayRect.left)
							/ displayRect.width();
					float yResult = (y - displayRect.top)
							/ displayRect.height();

					this.attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					return true;
				}
			}
		}
		// Reached when there is no photo listener or no display rect, or when the tap fell outside
		// the image; the view listener is notified, but the method still returns false.
		if (null != this.attacher.getOnViewTapListener()) {
			this.attacher.getOnViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
		}
		return false;
	}
}
