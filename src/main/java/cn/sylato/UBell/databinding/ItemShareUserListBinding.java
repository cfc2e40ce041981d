/*
 * Holds the seven named child views of the item_share_user_list layout under a RelativeLayout
 * root. inflate creates the view tree and bind resolves the children, stopping at the first one
 * missing with a NullPointerException that names it. A binding that gets built therefore never has
 * a null field.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShareUserListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Found by the id relativeLayout among rootView's descendants. It is a separate view from
   * rootView, which getRoot returns.
   */
  public final RelativeLayout relativeLayout;

  public final RelativeLayout rightLl;

  public final ImageView roleFlagIv;

  public final TextView shareAliasTv;

  public final TextView sharePauseTv;

  public final TextView shareRoleTv;

  public final TextView shareTimeTv;

  private ItemShareUserListBinding(RelativeLayout rootView, RelativeLayout relativeLayout,
      RelativeLayout rightLl, ImageView roleFlagIv, TextView shareAliasTv, TextView sharePauseTv,
      TextView shareRoleTv, TextView shareTimeTv) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.roleFlagIv = roleFlagIv;
    this.shareAliasTv = shareAliasTv;
    this.sharePauseTv = sharePauseTv;
    this.shareRoleTv = shareRoleTv;
    this.shareTimeTv = shareTimeTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemShareUserListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemShareUserListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params during inflation; attachment is done by the addView
    // below, and only when asked for.
    View root = inflater.inflate(R.layout.item_share_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShareUserListBinding bind(View rootView) {
    int id;
    // Lookups run in the order relativeLayout, right_ll, role_flag_iv, share_alias_tv,
    // share_pause_tv, share_role_tv, share_time_tv. The first that returns null is the one
    // reported, and the lookups after it are skipped.
    missingId: {
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.role_flag_iv;
      ImageView roleFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (roleFlagIv == null) {
        break missingId;
      }

      id = R.id.share_alias_tv;
      TextView shareAliasTv = ViewBindings.findChildViewById(rootView, id);
      if (shareAliasTv == null) {
        break missingId;
      }

      id = R.id.share_pause_tv;
      TextView sharePauseTv = ViewBindings.findChildViewById(rootView, id);
      if (sharePauseTv == null) {
        break missingId;
      }

      id = R.id.share_role_tv;
      TextView shareRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareRoleTv == null) {
        break missingId;
      }

      id = R.id.share_time_tv;
      TextView shareTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeTv == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type yields a ClassCastException instead
      // of the missing-id message.
      return new ItemShareUserListBinding((RelativeLayout) rootView, relativeLayout, rightLl,
          roleFlagIv, shareAliasTv, sharePauseTv, shareRoleTv, shareTimeTv);
    }
    // Reached only through a break, when id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
