/*
 * Butter Knife view binding for MyAccountActivitySafe. It finds the remove_rl and modify_rl rows
 * in the decor view and sends their clicks to gotoRemove and gotoModify through debouncing
 * listeners. unbind clears both listeners and all references, and it may run only once.
 */
package cn.sylato.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class MyAccountActivitySafe_ViewBinding implements Unbinder {
  private MyAccountActivitySafe target;

  private View removeRlView;

  private View modifyRlView;

  public MyAccountActivitySafe_ViewBinding(MyAccountActivitySafe target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views inside source, which is the decor view when the one-argument constructor is
   * used.
   */
  public MyAccountActivitySafe_ViewBinding(final MyAccountActivitySafe target, View source) {
    this.target = target;

    View view;
    // Throws if remove_rl is missing, and the message names gotoRemove.
    view = Utils.findRequiredView(source, R.id.remove_rl, "method 'gotoRemove'");
    removeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRemove();
      }
    });
    // The same local view variable is reused for the second row. modifyRlView keeps its own
    // reference so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.modify_rl, "method 'gotoModify'");
    modifyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoModify();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivitySafe target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed so that neither row keeps the activity reachable.
    removeRlView.setOnClickListener(null);
    removeRlView = null;
    modifyRlView.setOnClickListener(null);
    modifyRlView = null;
  }
}
