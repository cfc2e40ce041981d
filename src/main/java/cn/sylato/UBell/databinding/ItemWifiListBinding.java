/*
 * Binds item_wifi_list: a RelativeLayout root, exposed both by getRoot and as the item field, plus
 * five views found by id. inflate builds the tree and hands it to bind. bind returns only when
 * every lookup succeeds and otherwise throws a NullPointerException naming the missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWifiListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a child; item and getRoot return the same object.
   */
  public final RelativeLayout item;

  public final RelativeLayout relativeLayout;

  public final RelativeLayout rightLl;

  public final ImageView rssiIv;

  public final TextView ssidTv;

  public final TextView statusTv;

  private ItemWifiListBinding(RelativeLayout rootView, RelativeLayout item,
      RelativeLayout relativeLayout, RelativeLayout rightLl, ImageView rssiIv, TextView ssidTv,
      TextView statusTv) {
    this.rootView = rootView;
    this.item = item;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.rssiIv = rssiIv;
    this.ssidTv = ssidTv;
    this.statusTv = statusTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemWifiListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemWifiListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWifiListBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup and before id is first assigned. A root that is not a
      // RelativeLayout fails here with a ClassCastException, and no break can happen before id
      // holds a value.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.relativeLayout;
      // relativeLayout, right_ll, rssi_iv, ssid_tv and status_tv are checked in that order, and
      // the first missing one is reported.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.rssi_iv;
      ImageView rssiIv = ViewBindings.findChildViewById(rootView, id);
      if (rssiIv == null) {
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

      return new ItemWifiListBinding((RelativeLayout) rootView, item, relativeLayout, rightLl,
          rssiIv, ssidTv, statusTv);
    }
    // Java's definite-assignment rules accept id here because every break comes after an
    // assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
