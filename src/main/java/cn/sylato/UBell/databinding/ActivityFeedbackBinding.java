/*
 * Gives typed access to the feedback layout's views. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds four required children by id, in order, and wraps the two
 * included sections in their own binding objects. It stops at the first missing child and throws
 * an exception that names its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final LayoutFeedbackInputCoteBinding layoutInputCote;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvVcsTips;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull DetailTitleBinding deTi,
      @NonNull LayoutFeedbackInputCoteBinding layoutInputCote, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvVcsTips) {
    this.rootView = rootView;
    this.deTi = deTi;
    this.layoutInputCote = layoutInputCote;
    this.recyclerView = recyclerView;
    this.tvVcsTips = tvVcsTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // Attaching is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each required view sets id first, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.de_ti;
      View deTi = ViewBindings.findChildViewById(rootView, id);
      if (deTi == null) {
        break missingId;
      }
      // The included title is bound at once, before the later lookups. Any exception from that
      // call therefore comes ahead of the checks on recyclerView and tvVcsTips.
      DetailTitleBinding binding_deTi = DetailTitleBinding.bind(deTi);

      id = R.id.layout_input_cote;
      View layoutInputCote = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCote == null) {
        break missingId;
      }
      LayoutFeedbackInputCoteBinding binding_layoutInputCote = LayoutFeedbackInputCoteBinding.bind(layoutInputCote);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_vcs_tips;
      TextView tvVcsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVcsTips == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((RelativeLayout) rootView, binding_deTi,
          binding_layoutInputCote, recyclerView, tvVcsTips);
    }
    // Reached only through a break. id still holds the first required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
