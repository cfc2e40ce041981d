/*
 * Connects MToolServiceActivity's four annotated view fields to views in the layout and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument form searches any given root. Each lookup requires the view to exist with the right
 * type. unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package cn.sylato.activity.mtool;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class MToolServiceActivity_ViewBinding implements Unbinder {
  private MToolServiceActivity target;

  public MToolServiceActivity_ViewBinding(MToolServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MToolServiceActivity_ViewBinding(MToolServiceActivity target, View source) {
    this.target = target;

    target.serviceLv = Utils.findRequiredViewAsType(source, R.id.service_lv, "field 'serviceLv'", ListView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'openBtn'", Button.class);
    target.uidTv = Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'uidTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MToolServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceLv = null;
    target.openBtn = null;
    target.uidTv = null;
    target.rightTv = null;
  }
}
