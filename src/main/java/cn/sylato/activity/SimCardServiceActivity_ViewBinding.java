/*
 * ButterKnife view binder for SimCardServiceActivity. The constructor looks up eight views in the
 * source view and assigns them to the activity's fields, and unbind sets those fields back to
 * null. The single-argument constructor uses the activity window's decor view as the source.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class SimCardServiceActivity_ViewBinding implements Unbinder {
  private SimCardServiceActivity target;

  public SimCardServiceActivity_ViewBinding(SimCardServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id and casts it to the given class; the quoted field name is
   * used in the error raised when the view is missing.
   */
  public SimCardServiceActivity_ViewBinding(SimCardServiceActivity target, View source) {
    this.target = target;

    target.serviceLv = Utils.findRequiredViewAsType(source, R.id.service_lv, "field 'serviceLv'", ListView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'openBtn'", Button.class);
    target.iccidTv = Utils.findRequiredViewAsType(source, R.id.iccid_tv, "field 'iccidTv'", TextView.class);
    target.tipRl = Utils.findRequiredViewAsType(source, R.id.tip_rl, "field 'tipRl'", RelativeLayout.class);
    target.longTipTv = Utils.findRequiredViewAsType(source, R.id.longtip_tv, "field 'longTipTv'", TextView.class);
    target.shortTipTv = Utils.findRequiredViewAsType(source, R.id.shorttip_tv, "field 'shortTipTv'", TextView.class);
    target.shortTipImg = Utils.findRequiredViewAsType(source, R.id.shorttip_img, "field 'shortTipImg'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SimCardServiceActivity target = this.target;
    // The target is cleared before the fields, so a second call to unbind throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceLv = null;
    target.openBtn = null;
    target.iccidTv = null;
    target.tipRl = null;
    target.longTipTv = null;
    target.shortTipTv = null;
    target.shortTipImg = null;
    target.rightTv = null;
  }
}
