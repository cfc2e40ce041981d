/*
 * Holds the views of R.layout.activity_add_amap: an AMap MapView, a LocationTagView and an address
 * TextView. bind finds them by id after inflate builds the tree.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.LocationTagView;

import com.amap.api.maps.MapView;

public final class ActivityAddAmapBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this view and makes no calls on it, so creating and driving the map, including
   * its lifecycle methods, is left to the caller.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final LocationTagView tagView;

  @NonNull
  public final TextView tvTagAddress;

  private ActivityAddAmapBinding(@NonNull LinearLayout rootView, @NonNull MapView map,
      @NonNull LocationTagView tagView, @NonNull TextView tvTagAddress) {
    this.rootView = rootView;
    this.map = map;
    this.tagView = tagView;
    this.tvTagAddress = tvTagAddress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_add_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAmapBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tag_view;
      // A custom view type; if the view under this id is of another class, the assignment throws
      // ClassCastException.
      LocationTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_tag_address;
      TextView tvTagAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAddress == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout passes all lookups and then
      // fails here.
      return new ActivityAddAmapBinding((LinearLayout) rootView, map, tagView, tvTagAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
