/*
 * Binds AddFriendActivity's name field, next button and scan layout to views found by id under a
 * root view. The single-argument constructor uses the window's decor view as that root. Each
 * lookup throws if the id is missing or the view has the wrong type. unbind sets the three fields
 * to null and can run only once. No click listeners are attached here.
 */
package cn.sylato.activity.my.friend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friend_name_et, "field 'friendNameTv'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.add_next_btn, "field 'nextBtn'", Button.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_ll, "field 'scanBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // Clearing target on the first call makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTv = null;
    target.nextBtn = null;
    target.scanBtn = null;
  }
}
