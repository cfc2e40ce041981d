/*
 * Connects the two volume seek bars, their value labels and the OK and default buttons of
 * VolSettingActivity's layout to the activity's fields, then clears them on unbind. Every lookup
 * is required, and a second unbind throws.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class VolSettingActivity_ViewBinding implements Unbinder {
  private VolSettingActivity target;

  public VolSettingActivity_ViewBinding(VolSettingActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes this lookup throw, so binding either fills all
    // six fields or fails.
    target.outSeekBar = Utils.findRequiredViewAsType(source, R.id.vol_ao_seek, "field 'outSeekBar'", SeekBar.class);
    target.inSeekBar = Utils.findRequiredViewAsType(source, R.id.vol_io_seek, "field 'inSeekBar'", SeekBar.class);
    target.inTv = Utils.findRequiredViewAsType(source, R.id.vol_io_tv, "field 'inTv'", TextView.class);
    target.outTv = Utils.findRequiredViewAsType(source, R.id.vol_ao_tv, "field 'outTv'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.defaultBtn = Utils.findRequiredViewAsType(source, R.id.default_btn, "field 'defaultBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the target reference be nulled before the fields are released, which
    // makes a repeated unbind throw.
    VolSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outSeekBar = null;
    target.inSeekBar = null;
    target.inTv = null;
    target.outTv = null;
    target.okBtn = null;
    target.defaultBtn = null;
  }
}
