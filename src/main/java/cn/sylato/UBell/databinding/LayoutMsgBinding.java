/*
 * Holds direct references to the views of the layout_msg layout, so callers can use them without
 * repeated id lookups. A binding is made in one of two ways: an inflate method inflates the layout
 * and then calls bind, or bind is called on a view hierarchy that already exists. bind throws a
 * NullPointerException naming the first required view it cannot find, and the root passed to it
 * must be a FrameLayout.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class LayoutMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, kept with its FrameLayout type so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox choose;

  /**
   * Found as a ViewStub, so bind must run while the stub is still in the tree; after
   * ViewStub.inflate the stub is removed from its parent, and this field then refers to a detached
   * view.
   */
  @NonNull
  public final ViewStub left;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView notice2;

  @NonNull
  public final ViewStub right;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView unRead;

  private LayoutMsgBinding(@NonNull FrameLayout rootView, @NonNull CheckBox choose,
      @NonNull ViewStub left, @NonNull TextView notice, @NonNull TextView notice2,
      @NonNull ViewStub right, @NonNull LinearLayout root, @NonNull TextView unRead) {
    this.rootView = rootView;
    this.choose = choose;
    this.left = left;
    this.notice = notice;
    this.notice2 = notice2;
    this.right = right;
    this.root = root;
    this.unRead = unRead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout parameters be resolved from it, while false stops
    // the inflater from adding the view; the next step adds it only when asked.
    View root = inflater.inflate(R.layout.layout_msg, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.choose;
      CheckBox choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.left;
      ViewStub left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice2;
      TextView notice2 = ViewBindings.findChildViewById(rootView, id);
      if (notice2 == null) {
        break missingId;
      }

      id = R.id.right;
      ViewStub right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.unRead;
      TextView unRead = ViewBindings.findChildViewById(rootView, id);
      if (unRead == null) {
        break missingId;
      }

      // The cast requires the root of the inflated or supplied hierarchy to be a FrameLayout; any
      // other type throws ClassCastException.
      return new LayoutMsgBinding((FrameLayout) rootView, choose, left, notice, notice2, right, root,
          unRead);
    }
    // id still holds the lookup that failed. For example, if notice2 is absent, the first four
    // lookups pass and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
