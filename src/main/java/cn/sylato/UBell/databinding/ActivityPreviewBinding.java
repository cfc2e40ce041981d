/*
 * Binds the activity_preview layout, a RelativeLayout root holding a JzvdStd and a PinchImageView,
 * into final fields. inflate inflates the layout and calls bind, which checks jzVideo first and
 * then pic. bind throws NullPointerException naming whichever is missing first, and builds an
 * instance only when both are found.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;
import cn.sylato.UBell.R;
import cn.sylato.view.PinchImageView;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JzvdStd jzVideo;

  @NonNull
  public final PinchImageView pic;

  /**
   * Private; only bind calls it, once both lookups have succeeded.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull JzvdStd jzVideo,
      @NonNull PinchImageView pic) {
    this.rootView = rootView;
    this.jzVideo = jzVideo;
    this.pic = pic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the add below runs on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.jzVideo;
      JzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.pic;
      PinchImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, the cast throws ClassCastException here, after both
      // children were found.
      return new ActivityPreviewBinding((RelativeLayout) rootView, jzVideo, pic);
    }
    // When both views are missing, the message names jzVideo, because id holds the first failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
