/*
 * Binds item_upload_img, a RelativeLayout root with two required ImageViews, item_img and
 * item_remove, which bind finds by id. The root is exposed twice, through getRoot and through the
 * public root field.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUploadImgBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView itemImg;

  public final ImageView itemRemove;

  /**
   * The same object as rootView. It is set from a cast of the view passed to bind, not from an id
   * lookup.
   */
  public final RelativeLayout root;

  private ItemUploadImgBinding(RelativeLayout rootView, ImageView itemImg, ImageView itemRemove,
      RelativeLayout root) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemRemove = itemRemove;
    this.root = root;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemUploadImgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUploadImgBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUploadImgBinding bind(View rootView) {
    int id;
    // Only the two image lookups can fail here; the root needs no lookup.
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_remove;
      ImageView itemRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemRemove == null) {
        break missingId;
      }

      // A cast rather than a search, so a root of another type throws a ClassCastException instead
      // of the missing-id NullPointerException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemUploadImgBinding((RelativeLayout) rootView, itemImg, itemRemove, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
