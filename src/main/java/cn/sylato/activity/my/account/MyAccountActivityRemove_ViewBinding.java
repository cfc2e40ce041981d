/*
 * Butter Knife view binding for MyAccountActivityRemove. It looks up remove_btn in the activity's
 * decor view and forwards its clicks to removeAccount through a debouncing listener. unbind
 * detaches that listener and drops the references.
 */
package cn.sylato.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class MyAccountActivityRemove_ViewBinding implements Unbinder {
  private MyAccountActivityRemove target;

  private View removeBtnView;

  public MyAccountActivityRemove_ViewBinding(MyAccountActivityRemove target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivityRemove_ViewBinding(final MyAccountActivityRemove target,
                                             View source) {
    this.target = target;

    View view;
    // Throws if the layout has no remove_btn, and the description string names the method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.remove_btn, "method 'removeAccount'");
    removeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAccount();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivityRemove target = this.target;
    // Only one unbind is allowed per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the button's click handler from holding a reference to the
    // activity after unbinding.
    removeBtnView.setOnClickListener(null);
    removeBtnView = null;
  }
}
