/*
 * Binds the ll_dot_map_3 layout: a RelativeLayout root with an orientation image, a button
 * container, an image and a tip text. These are the same children as LlDotAmap3Binding, minus the
 * map view. Views come from inflate, which defers to bind, or from bind on an existing root. An
 * instance exists only when all four lookups succeed.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class LlDotMap3Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final RelativeLayout mapBtnRl;

  @NonNull
  public final ImageView mapImg;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private LlDotMap3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOrientation,
      @NonNull RelativeLayout mapBtnRl, @NonNull ImageView mapImg, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivOrientation = ivOrientation;
    this.mapBtnRl = mapBtnRl;
    this.mapImg = mapImg;
    this.tvTip = tvTip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlDotMap3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlDotMap3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ll_dot_map_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlDotMap3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still holding
    // the failed view's id. Lookups run in field order, so if both map_img and tv_tip are missing,
    // map_img is the one reported.
    missingId: {
      id = R.id.iv_orientation;
      ImageView ivOrientation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOrientation == null) {
        break missingId;
      }

      id = R.id.map_btn_rl;
      RelativeLayout mapBtnRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapBtnRl == null) {
        break missingId;
      }

      id = R.id.map_img;
      ImageView mapImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapImg == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LlDotMap3Binding((RelativeLayout) rootView, ivOrientation, mapBtnRl, mapImg,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
