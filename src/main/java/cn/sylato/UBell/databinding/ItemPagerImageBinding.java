/*
 * Binds the item_pager_image layout: a RelativeLayout root holding one required PhotoView from the
 * uk.co.senab photoview library. Unlike the other bindings here, this class implements androidx
 * ViewBinding, so it can be passed wherever that interface is expected. The inflate methods build
 * the tree and call bind, which either returns the binding or throws naming the missing ID.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sylato.UBell.R;

import uk.co.senab.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPagerImageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final PhotoView ivPhoto;

  private ItemPagerImageBinding(RelativeLayout rootView, PhotoView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  /**
   * Implements ViewBinding.getRoot and returns the same object as getRootView.
   */
  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ItemPagerImageBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ItemPagerImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done only through the explicit addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPagerImageBinding bind(View rootView) {
    int id;
    missingId: {
      // Only one lookup, so any failure names R.id.iv_photo; a view of another type at that ID
      // throws ClassCastException instead.
      id = R.id.iv_photo;
      PhotoView ivPhoto = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ItemPagerImageBinding((RelativeLayout) rootView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
