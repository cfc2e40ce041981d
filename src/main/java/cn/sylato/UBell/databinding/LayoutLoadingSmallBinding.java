/*
 * Binds layout_loading_small, a LinearLayout root holding one AVLoadingIndicatorView from the
 * com.wang.avi library under the id indicator. inflate and bind follow the same flow as the other
 * bindings, and a single lookup decides between building the binding and throwing.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylato.UBell.R;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLoadingSmallBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Never null in a built binding, since bind throws before construction when the view is missing.
   */
  public final AVLoadingIndicatorView indicator;

  private LayoutLoadingSmallBinding(LinearLayout rootView, AVLoadingIndicatorView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutLoadingSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoadingSmallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, the error path can only name the indicator id.
   */
  public static LayoutLoadingSmallBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a wrong root type fails here with a
      // ClassCastException.
      return new LayoutLoadingSmallBinding((LinearLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
