/*
 * Binds the item_friend_list_title layout, a RelativeLayout root with ten required descendants
 * that include a Button and a SwipeMenuLayout from the swipemenulib library. Inflation and binding
 * follow one path: inflate creates the view tree without attaching it, optionally adds it to a
 * parent, then hands it to bind. bind resolves the ten IDs in a fixed sequence and returns a fully
 * populated instance. If any ID is absent it throws instead, and the message names the first ID
 * that failed, so every public field is non-null once an instance exists.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemFriendListTitleBinding {
  /**
   * The view given to bind, held as a RelativeLayout; getRoot and getRootView both return it.
   */
  private final RelativeLayout rootView;

  public final ImageView arrowImg;

  public final Button deleteBtn;

  public final ImageView friendIcon;

  public final LinearLayout friendVerifyLl;

  public final TextView friendVerifyNoTv;

  public final TextView friendVerifyYesTv;

  public final TextView idTv;

  public final TextView nameTv;

  /**
   * Looked up as a descendant by R.id.root_layout, so it is not the same object as rootView.
   */
  public final RelativeLayout rootLayout;

  /**
   * Cast directly to the library's SwipeMenuLayout; a different view type at sm_layout would fail
   * with ClassCastException rather than the missing-view exception.
   */
  public final SwipeMenuLayout smLayout;

  private ItemFriendListTitleBinding(RelativeLayout rootView, ImageView arrowImg,
      Button deleteBtn, ImageView friendIcon, LinearLayout friendVerifyLl,
      TextView friendVerifyNoTv, TextView friendVerifyYesTv,
      TextView idTv, TextView nameTv, RelativeLayout rootLayout,
      SwipeMenuLayout smLayout) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.deleteBtn = deleteBtn;
    this.friendIcon = friendIcon;
    this.friendVerifyLl = friendVerifyLl;
    this.friendVerifyNoTv = friendVerifyNoTv;
    this.friendVerifyYesTv = friendVerifyYesTv;
    this.idTv = idTv;
    this.nameTv = nameTv;
    this.rootLayout = rootLayout;
    this.smLayout = smLayout;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ItemFriendListTitleBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  public static ItemFriendListTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent is used only for layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_friend_list_title, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFriendListTitleBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order and share one id variable, so the first null exits the
    // block with that ID still stored. If arrow_img and delete_btn resolve but friend_icon does
    // not, id is R.id.friend_icon and the seven remaining lookups are skipped.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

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

      id = R.id.sm_layout;
      SwipeMenuLayout smLayout = (SwipeMenuLayout) ViewBindings.findChildViewById(rootView, id);
      if (smLayout == null) {
        break missingId;
      }

      // Only reached after all ten lookups return non-null views.
      return new ItemFriendListTitleBinding((RelativeLayout) rootView, arrowImg, deleteBtn,
          friendIcon, friendVerifyLl, friendVerifyNoTv, friendVerifyYesTv, idTv, nameTv, rootLayout,
          smLayout);
    }
    // The failing ID is turned into its resource name so the thrown message is readable, e.g.
    // ending in :id/sm_layout when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
