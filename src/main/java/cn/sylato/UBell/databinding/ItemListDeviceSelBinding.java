/*
 * Binds the item_list_device_sel layout, a RelativeLayout root holding one required TextView. The
 * inflate methods build the view and pass it to bind. bind returns an instance only if that
 * TextView is found, and otherwise throws a NullPointerException naming the ID.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemListDeviceSelBinding {
  private final RelativeLayout rootView;

  public final TextView idTv;

  private ItemListDeviceSelBinding(RelativeLayout rootView, TextView idTv) {
    this.rootView = rootView;
    this.idTv = idTv;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ItemListDeviceSelBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  public static ItemListDeviceSelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_list_device_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemListDeviceSelBinding bind(View rootView) {
    int id;
    // Only one lookup, so a break always means R.id.id_tv was not found under the root.
    missingId: {
      id = R.id.id_tv;
      TextView idTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a RelativeLayout.
      return new ItemListDeviceSelBinding((RelativeLayout) rootView, idTv);
    }
    // Resolves the missing ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
