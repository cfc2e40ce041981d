/*
 * Looks up the share screen's eight views by id and assigns them to ShareConfigActivity's bound
 * fields; unbind clears them again and may run only once. No click handling is wired here, because
 * the activity sets its own listeners.
 */
package cn.sylato.activity.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class ShareConfigActivity_ViewBinding implements Unbinder {
  private ShareConfigActivity target;

  public ShareConfigActivity_ViewBinding(ShareConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, fails here instead of leaving a field null.
   */
  public ShareConfigActivity_ViewBinding(ShareConfigActivity target, View source) {
    this.target = target;

    target.shareAdminBtn = Utils.findRequiredViewAsType(source, R.id.share_admin_btn, "field 'shareAdminBtn'", LinearLayout.class);
    target.shareFamilyBtn = Utils.findRequiredViewAsType(source, R.id.share_family_btn, "field 'shareFamilyBtn'", LinearLayout.class);
    target.shareVisitorBtn = Utils.findRequiredViewAsType(source, R.id.share_visitor_btn, "field 'shareVisitorBtn'", LinearLayout.class);
    target.shareCustomBtn = Utils.findRequiredViewAsType(source, R.id.share_custom_btn, "field 'shareCustomBtn'", LinearLayout.class);
    target.shareNextBtn = Utils.findRequiredViewAsType(source, R.id.share_next_btn, "field 'shareNextBtn'", Button.class);
    target.shareAccountEt = Utils.findRequiredViewAsType(source, R.id.share_account_et, "field 'shareAccountEt'", EditText.class);
    target.shareUserTv = Utils.findRequiredViewAsType(source, R.id.share_user_tip, "field 'shareUserTv'", TextView.class);
    target.friendLv = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'friendLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ShareConfigActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareAdminBtn = null;
    target.shareFamilyBtn = null;
    target.shareVisitorBtn = null;
    target.shareCustomBtn = null;
    target.shareNextBtn = null;
    target.shareAccountEt = null;
    target.shareUserTv = null;
    target.friendLv = null;
  }
}
