/*
 * Wraps the camera_add_foot layout, whose root LinearLayout is the only view it exposes, so bind
 * has no children to look up.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

public final class CameraAddFootBinding {
  @NonNull
  private final LinearLayout rootView;

  private CameraAddFootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAddFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAddFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching under attachToParent's
    // control; parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.camera_add_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAddFootBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is what rejects a null root before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new CameraAddFootBinding((LinearLayout) rootView);
  }
}
