/*
 * Binds the camera_list_vcs_foot layout, whose root is a RelativeLayout, to two children: a
 * RelativeLayout add button container and its TextView. Both inflate overloads end in bind. bind
 * resolves both ids before building, so a returned instance always has both views.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class CameraListVcsFootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addBtnVcsLl;

  @NonNull
  public final TextView addTv;

  /**
   * Private; bind calls it only after both children have been found.
   */
  private CameraListVcsFootBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addBtnVcsLl, @NonNull TextView addTv) {
    this.rootView = rootView;
    this.addBtnVcsLl = addBtnVcsLl;
    this.addTv = addTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListVcsFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListVcsFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching happens in the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_list_vcs_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListVcsFootBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // A missing child breaks out here and skips straight to the throw below.
    missingId: {
      // Checked before add_tv, so with both missing the message names add_btn_vcs_ll only.
      id = R.id.add_btn_vcs_ll;
      RelativeLayout addBtnVcsLl = ViewBindings.findChildViewById(rootView, id);
      if (addBtnVcsLl == null) {
        break missingId;
      }

      // This is the same R.id.add_tv constant that CameraListFootBinding looks up, since both read
      // from the one R class.
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, not LinearLayout as in CameraListFootBinding; a root
      // of another type throws ClassCastException.
      return new CameraListVcsFootBinding((RelativeLayout) rootView, addBtnVcsLl, addTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
