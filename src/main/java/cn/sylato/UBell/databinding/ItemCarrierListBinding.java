/*
 * Binds the views of the carrier list item layout, whose root is a RelativeLayout, into typed
 * fields. The inflate overloads create the layout and pass it to bind, which takes the root as
 * item and then looks up six child views by id. The first absent id ends the lookups with a
 * NullPointerException naming it; otherwise all references go into a new instance.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemCarrierListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final ImageView rssiIv;

  @NonNull
  public final ImageView selImg;

  @NonNull
  public final TextView ssidTv;

  @NonNull
  public final TextView statusTv;

  private ItemCarrierListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout rightLl,
      @NonNull ImageView rssiIv, @NonNull ImageView selImg, @NonNull TextView ssidTv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.item = item;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.rssiIv = rssiIv;
    this.selImg = selImg;
    this.ssidTv = ssidTv;
    this.statusTv = statusTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarrierListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarrierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself; addView attaches it
    // afterwards when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_carrier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarrierListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException ahead of any missing-id check; the root is taken directly because
      // findChildViewById only searches descendants.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      LinearLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.rssi_iv;
      ImageView rssiIv = ViewBindings.findChildViewById(rootView, id);
      if (rssiIv == null) {
        break missingId;
      }

      id = R.id.sel_img;
      ImageView selImg = ViewBindings.findChildViewById(rootView, id);
      if (selImg == null) {
        break missingId;
      }

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      return new ItemCarrierListBinding((RelativeLayout) rootView, item, relativeLayout, rightLl,
          rssiIv, selImg, ssidTv, statusTv);
    }
    // Reached only through a break with id holding the failed lookup, e.g. R.id.ssid_tv when
    // relativeLayout, right_ll, rssi_iv and sel_img were found and ssid_tv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
