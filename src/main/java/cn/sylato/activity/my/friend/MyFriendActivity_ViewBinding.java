/*
 * Looks up friend_lv and add_btn_ll in a root view and stores them in MyFriendActivity's friendLv
 * and addBtn; unbind clears both fields.
 */
package cn.sylato.activity.my.friend;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class MyFriendActivity_ViewBinding implements Unbinder {
    private MyFriendActivity target;

    /**
     * Uses the window's decor view as root, so the activity's layout must already be set or the
     * required lookups fail.
     */
    public MyFriendActivity_ViewBinding(MyFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
        this.target = target;

        target.friendLv = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'friendLv'", ExpandableListView.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn_ll, "field 'addBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFriendActivity target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friendLv = null;
        target.addBtn = null;
    }
}
