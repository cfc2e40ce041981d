/*
 * Binds the item_list_location layout, whose LinearLayout root holds two TextViews identified by
 * the platform's own android.R.id.text1 and text2 rather than app IDs. The inflate methods create
 * the tree and pass it to bind. bind finds both views or throws naming the missing one.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemListLocationBinding {
  private final LinearLayout rootView;

  public final TextView text1;

  public final TextView text2;

  private ItemListLocationBinding(LinearLayout rootView, TextView text1,
      TextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ItemListLocationBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ItemListLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the explicit addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemListLocationBinding bind(View rootView) {
    int id;
    // text1 is checked before text2, so if both are absent the exception names text1.
    missingId: {
      id = android.R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemListLocationBinding((LinearLayout) rootView, text1, text2);
    }
    // For these framework IDs the resource name carries the android package, e.g.
    // android:id/text2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
