/*
 * Binds the two child views of the country list item layout, whose root is a RelativeLayout, into
 * typed fields. The inflate overloads create the layout and pass it to bind, which takes the root
 * as item and then looks up name_tv and relativeLayout by id. An absent id ends bind with a
 * NullPointerException naming it.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ItemCountryListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ItemCountryListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView nameTv, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.item = item;
    this.nameTv = nameTv;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Cast first, so a root that is not a RelativeLayout throws ClassCastException before any
      // lookup runs.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new ItemCountryListBinding((RelativeLayout) rootView, item, nameTv, relativeLayout);
    }
    // Reached only through a break; id is R.id.name_tv if name_tv was absent, otherwise
    // R.id.relativeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
