/*
 * Inflates the item_friend_list_share layout and keeps typed references to seven views found under
 * its RelativeLayout root. Both inflate methods end in bind, and callers holding an already
 * inflated view can call bind directly. bind looks the IDs up one at a time in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. Because of
 * that check, a constructed instance never holds a null view reference.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemFriendListShareBinding {
  /**
   * Private and reached through getRootView; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView friendIcon;

  public final LinearLayout friendVerifyLl;

  public final TextView friendVerifyNoTv;

  public final TextView friendVerifyYesTv;

  public final TextView idTv;

  public final TextView nameTv;

  /**
   * Found by ID among the root's descendants, so it is a different view from rootView even though
   * both are RelativeLayouts.
   */
  public final RelativeLayout rootLayout;

  private ItemFriendListShareBinding(RelativeLayout rootView, ImageView friendIcon,
      LinearLayout friendVerifyLl, TextView friendVerifyNoTv,
      TextView friendVerifyYesTv, TextView idTv, TextView nameTv,
      RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.friendIcon = friendIcon;
    this.friendVerifyLl = friendVerifyLl;
    this.friendVerifyNoTv = friendVerifyNoTv;
    this.friendVerifyYesTv = friendVerifyYesTv;
    this.idTv = idTv;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the same object as getRootView, typed as a plain View.
   */
  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ItemFriendListShareBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params derived from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  public static ItemFriendListShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params here. Attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_list_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFriendListShareBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first missing
    // view. For example, with friend_icon present and friend_verify_ll absent, id ends as
    // R.id.friend_verify_ll, and the five later lookups never run.
    missingId: {
      id = R.id.friend_icon;
      ImageView friendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.friend_verify_ll;
      LinearLayout friendVerifyLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyLl == null) {
        break missingId;
      }

      id = R.id.friend_verify_no_tv;
      TextView friendVerifyNoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyNoTv == null) {
        break missingId;
      }

      id = R.id.friend_verify_yes_tv;
      TextView friendVerifyYesTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (friendVerifyYesTv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ItemFriendListShareBinding((RelativeLayout) rootView, friendIcon, friendVerifyLl,
          friendVerifyNoTv, friendVerifyYesTv, idTv, nameTv, rootLayout);
    }
    // getResourceName returns the full package:type/entry name, which makes the exception message
    // point at the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
