/*
 * Wraps the layout_msg_img_customze_left_img layout, whose root is a single RoundImageView with no
 * child views looked up, so the binding holds only that root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;
import cn.sylato.view.RoundImageView;

public final class LayoutMsgImgCustomzeLeftImgBinding implements ViewBinding {
  @NonNull
  private final RoundImageView rootView;

  private LayoutMsgImgCustomzeLeftImgBinding(@NonNull RoundImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the next step attaches only for a true flag, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_msg_img_customze_left_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftImgBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is what rejects a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RoundImageView.
    return new LayoutMsgImgCustomzeLeftImgBinding((RoundImageView) rootView);
  }
}
