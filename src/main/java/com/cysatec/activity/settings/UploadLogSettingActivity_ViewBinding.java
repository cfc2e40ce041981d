/*
 * Connects the two selectable rows, their check images and the OK and cancel buttons of
 * UploadLogSettingActivity's layout to the activity's public fields. unbind reverses this once and
 * throws if it is called again.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class UploadLogSettingActivity_ViewBinding implements Unbinder {
  private UploadLogSettingActivity target;

  public UploadLogSettingActivity_ViewBinding(UploadLogSettingActivity target, View source) {
    this.target = target;

    // Every id is required, so a layout without one of these ids, or with a view of another class,
    // makes binding throw.
    target.aliRl = Utils.findRequiredViewAsType(source, R.id.ali_rl, "field 'aliRl'", RelativeLayout.class);
    target.AmzRl = Utils.findRequiredViewAsType(source, R.id.amz_rl, "field 'AmzRl'", RelativeLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.amzCheckImg = Utils.findRequiredViewAsType(source, R.id.amz_check_img, "field 'amzCheckImg'", ImageView.class);
    target.aliCheckImg = Utils.findRequiredViewAsType(source, R.id.ali_check_img, "field 'aliCheckImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is nulled before the fields are cleared, so a repeated call hits the
    // IllegalStateException above.
    UploadLogSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliRl = null;
    target.AmzRl = null;
    target.okBtn = null;
    target.cancelBtn = null;
    target.amzCheckImg = null;
    target.aliCheckImg = null;
  }
}
