/*
 * Wraps the camera_list_empty layout; the root LinearLayout is all it exposes, so binding needs no
 * child lookups.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

public final class CameraListEmptyBinding {
  @NonNull
  private final LinearLayout rootView;

  private CameraListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only under the attachToParent check, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.camera_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListEmptyBinding bind(@NonNull View rootView) {
    // No child lookup exists to fail on a null root, so this check is the only thing that rejects
    // one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException at this cast.
    return new CameraListEmptyBinding((LinearLayout) rootView);
  }
}
