/*
 * Binds layout_contact_item, a LinearLayout root with an AvatarImage, three TextViews and an
 * included badge layout. bind resolves the children in order. For the badge, it passes the found
 * view to ViewBadgeBinding.bind and keeps the nested binding, so callers reach the badge's own
 * views through the badge field.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutContactItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AvatarImage avatar;

  /**
   * A nested binding, not a view; its root is the view found under the badge id.
   */
  public final ViewBadgeBinding badge;

  public final TextView lastMsg;

  public final TextView nickName;

  public final TextView time;

  private LayoutContactItemBinding(LinearLayout rootView, AvatarImage avatar, ViewBadgeBinding badge,
      TextView lastMsg, TextView nickName, TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.lastMsg = lastMsg;
    this.nickName = nickName;
    this.time = time;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutContactItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutContactItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      // Looked up as a plain View because only ViewBadgeBinding.bind needs its concrete type.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Runs before lastMsg is looked up, so any exception from ViewBadgeBinding.bind surfaces
      // ahead of a missing lastMsg, nickName or time.
      ViewBadgeBinding binding_badge = ViewBadgeBinding.bind(badge);

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Receives the nested binding, not the badge view found above.
      return new LayoutContactItemBinding((LinearLayout) rootView, avatar, binding_badge, lastMsg,
          nickName, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
