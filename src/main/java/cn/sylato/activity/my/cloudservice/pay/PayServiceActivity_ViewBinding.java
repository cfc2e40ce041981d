/*
 * Binds five views of PayServiceActivity from the given source view: a title-bar label, an
 * expandable service list, an open button and two text labels. unbind releases all five.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class PayServiceActivity_ViewBinding implements Unbinder {
  private PayServiceActivity target;

  public PayServiceActivity_ViewBinding(PayServiceActivity target) {
    // Defaults the lookup root to the decor view; the two-argument form lets a caller bind against
    // any other view that holds the same ids.
    this(target, target.getWindow().getDecorView());
  }

  public PayServiceActivity_ViewBinding(PayServiceActivity target, View source) {
    this.target = target;

    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.serviceLv = Utils.findRequiredViewAsType(source, R.id.service_lv, "field 'serviceLv'", ExpandableListView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'openBtn'", Button.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'nameTv'", TextView.class);
    target.freeTv = Utils.findRequiredViewAsType(source, R.id.free_tv, "field 'freeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayServiceActivity target = this.target;
    // target is nulled before the fields, so calling unbind a second time hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.serviceLv = null;
    target.openBtn = null;
    target.nameTv = null;
    target.freeTv = null;
  }
}
