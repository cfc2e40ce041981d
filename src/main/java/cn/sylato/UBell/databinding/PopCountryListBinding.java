/*
 * Binds the pop_country_list layout, a RelativeLayout root with one required ListView exposed as
 * countryLv. Both inflate overloads end in bind. bind throws a NullPointerException naming
 * country_lv if that list is absent, and a ClassCastException if the root is not a RelativeLayout.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class PopCountryListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView countryLv;

  private PopCountryListBinding(@NonNull RelativeLayout rootView, @NonNull ListView countryLv) {
    this.rootView = rootView;
    this.countryLv = countryLv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params, and the view is
    // attached only when attachToParent is true. In that case, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.pop_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCountryListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.country_lv;
      ListView countryLv = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (countryLv == null) {
        break missingId;
      }

      return new PopCountryListBinding((RelativeLayout) rootView, countryLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
