/*
 * Binds the camera_list_foot layout's root LinearLayout to two children, a RelativeLayout add
 * button container and its TextView. Both inflate overloads end in bind. bind looks up both
 * children and builds the instance only when both exist, so neither field is ever null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class CameraListFootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addBtnLl;

  @NonNull
  public final TextView addTv;

  /**
   * Private, so every instance comes from bind after both lookups have succeeded.
   */
  private CameraListFootBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addBtnLl, @NonNull TextView addTv) {
    this.rootView = rootView;
    this.addBtnLl = addBtnLl;
    this.addTv = addTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the attach step below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.camera_list_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListFootBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // A null lookup breaks out of this block and lands on the throw that follows.
    missingId: {
      // Checked first, so if both views are missing the exception names add_btn_ll, and add_tv is
      // never looked up.
      id = R.id.add_btn_ll;
      RelativeLayout addBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (addBtnLl == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other type throws ClassCastException here.
      return new CameraListFootBinding((LinearLayout) rootView, addBtnLl, addTv);
    }
    // The message carries the id's package:type/name form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
