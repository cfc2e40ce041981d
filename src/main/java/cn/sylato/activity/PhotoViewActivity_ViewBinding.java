/*
 * Fills PhotoViewActivity's three view fields from a layout and later clears them. The
 * one-argument constructor searches the activity window's decor view, and unbind nulls the fields.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import uk.co.senab.photoview.PhotoView;

import butterknife.internal.Utils;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoView'", PhotoView.class);
    target.fullScreenBtn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'fullScreenBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.mPhotoView = null;
    target.fullScreenBtn = null;
  }
}
