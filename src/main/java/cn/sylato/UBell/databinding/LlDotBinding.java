/*
 * Wraps the ll_dot layout, whose RelativeLayout root holds a single required FrameLayout, and
 * exposes that child as foundFrameLayout. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the id if the child is absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class LlDotBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout foundFrameLayout;

  private LlDotBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout foundFrameLayout) {
    this.rootView = rootView;
    this.foundFrameLayout = foundFrameLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlDotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards still lets parent supply
    // layout params. If attachToParent is true with a null parent, addView below throws.
    View root = inflater.inflate(R.layout.ll_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlDotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.foundFrameLayout;
      FrameLayout foundFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (foundFrameLayout == null) {
        break missingId;
      }

      return new LlDotBinding((RelativeLayout) rootView, foundFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
