package cn.sylato.activity.my.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import viewbinding.ViewBindingUtils;

/**
 * Fills AddFriendActivity's three view fields from the decor view or a given root. It binds fields
 * only and sets no click handlers.
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.friendNameTv = ViewBindingUtils.findRequiredViewAsType(source, R.ViewIds.friend_name_et, "field 'friendNameTv'", EditText.class);
    target.nextBtn = ViewBindingUtils.findRequiredViewAsType(source, R.ViewIds.add_next_btn, "field 'nextBtn'", Button.class);
    target.scanBtn = ViewBindingUtils.findRequiredViewAsType(source, R.ViewIds.scan_ll, "field 'scanBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // unbind() is single-use. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTv = null;
    target.nextBtn = null;
    target.scanBtn = null;
  }
}
