/*
 * Fills PayFailedActivity's two button fields from its layout and clears them again; one binding
 * serves one activity and can be unbound only once.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class PayFailedActivity_ViewBinding implements Unbinder {
  private PayFailedActivity target;

  public PayFailedActivity_ViewBinding(PayFailedActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayFailedActivity_ViewBinding(PayFailedActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.contiuneBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'contiuneBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PayFailedActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.contiuneBtn = null;
  }
}
