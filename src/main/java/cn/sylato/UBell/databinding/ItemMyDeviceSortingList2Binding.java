/*
 * Binds the item_my_device_sorting_list2 layout, a LinearLayout root with three ImageViews and one
 * TextView, all required. Both inflate methods lead to bind, which resolves the four IDs in a
 * fixed order. An instance is returned only when every lookup succeeds. Otherwise bind throws a
 * NullPointerException naming the first ID it could not find.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMyDeviceSortingList2Binding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot and getRootView both return it.
   */
  private final LinearLayout rootView;

  public final ImageView ivBottom;

  public final ImageView ivHand;

  public final ImageView ivTop;

  public final TextView tvName;

  private ItemMyDeviceSortingList2Binding(LinearLayout rootView,
      ImageView ivBottom, ImageView ivHand, ImageView ivTop,
      TextView tvName) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivHand = ivHand;
    this.ivTop = ivTop;
    this.tvName = tvName;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ItemMyDeviceSortingList2Binding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemMyDeviceSortingList2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; the addView below does
    // it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_device_sorting_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMyDeviceSortingList2Binding bind(View rootView) {
    int id;
    // Lookup order is iv_bottom, iv_hand, iv_top, tv_name. If iv_hand is missing, id stays
    // R.id.iv_hand and neither iv_top nor tv_name is searched.
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached when all four views were found; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ItemMyDeviceSortingList2Binding((LinearLayout) rootView, ivBottom, ivHand, ivTop,
          tvName);
    }
    // Maps the stored ID to its resource name so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
