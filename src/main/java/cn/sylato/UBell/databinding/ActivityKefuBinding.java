/*
 * Binds a layout with one required child, an included title section. That section is exposed as
 * the nested binding in ti, and its absence raises an exception naming its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

public final class ActivityKefuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailTitleBinding ti;

  private ActivityKefuBinding(@NonNull LinearLayout rootView, @NonNull DetailTitleBinding ti) {
    this.rootView = rootView;
    this.ti = ti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKefuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kefu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKefuBinding bind(@NonNull View rootView) {
    // Each required view sets id first, so a missing one is named in the exception.
    int id;
    missingId: {
      // If no view has this id, the break skips construction, and the id set here is the one named
      // in the exception.
      id = R.id.ti;
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // The found view is wrapped by DetailTitleBinding.bind. Any exception from that call
      // propagates out of this bind unchanged.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityKefuBinding((LinearLayout) rootView, binding_ti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
