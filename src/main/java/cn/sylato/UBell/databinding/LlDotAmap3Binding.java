/*
 * Holds typed references to the views of the ll_dot_amap_3 layout: an orientation image, an AMap
 * MapView, a button container, an image and a tip text, all under a RelativeLayout root. Callers
 * either use inflate, which always ends in bind, or call bind on a root they already inflated.
 * bind finds all five children by id before it constructs anything, so every public field of an
 * existing instance is non-null.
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

import com.amap.api.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class LlDotAmap3Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final MapView map3;

  @NonNull
  public final RelativeLayout mapBtnRl;

  @NonNull
  public final ImageView mapImg;

  @NonNull
  public final TextView tvTip;

  private LlDotAmap3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOrientation,@NonNull MapView map3,@NonNull RelativeLayout mapBtnRl,
      @NonNull ImageView mapImg, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivOrientation = ivOrientation;
    this.map3 = map3;
    this.mapBtnRl = mapBtnRl;
    this.mapImg = mapImg;
    this.tvTip = tvTip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlDotAmap3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlDotAmap3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still lets parent supply
    // layout params. If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ll_dot_amap_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlDotAmap3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block and skips the return, with id still set to the
    // failed view. For example, if map3 is absent, the throw below runs with id equal to
    // R.id.map3.
    missingId: {
      id = R.id.iv_orientation;
      ImageView ivOrientation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOrientation == null) {
        break missingId;
      }
      id = R.id.map3;
      MapView map3 = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map3 == null) {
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LlDotAmap3Binding((RelativeLayout) rootView, ivOrientation, map3, mapBtnRl, mapImg,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
