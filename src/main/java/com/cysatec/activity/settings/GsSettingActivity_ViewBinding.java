/*
 * Binds six views of the gsensor settings layout to GsSettingActivity's public fields: two seek
 * bars, two labels and two buttons. Utils.findRequiredViewAsType throws when an id is missing or
 * has the wrong class. unbind nulls the same six fields and may be called only once.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class GsSettingActivity_ViewBinding implements Unbinder {
  private GsSettingActivity target;

  public GsSettingActivity_ViewBinding(GsSettingActivity target, View source) {
    this.target = target;

    target.DrivingSeekBar = Utils.findRequiredViewAsType(source, R.id.drivingSensitivy_seek, "field 'DrivingSeekBar'", SeekBar.class);
    target.parkingSeekBar = Utils.findRequiredViewAsType(source, R.id.parkingSensitivy_seek, "field 'parkingSeekBar'", SeekBar.class);
    target.parkingTv = Utils.findRequiredViewAsType(source, R.id.parking_tv, "field 'parkingTv'", TextView.class);
    target.drivingTv = Utils.findRequiredViewAsType(source, R.id.driving_tv, "field 'drivingTv'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.defaultBtn = Utils.findRequiredViewAsType(source, R.id.default_btn, "field 'defaultBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a repeat call throws "Bindings
    // already cleared." and does not clear anything again.
    GsSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.DrivingSeekBar = null;
    target.parkingSeekBar = null;
    target.parkingTv = null;
    target.drivingTv = null;
    target.okBtn = null;
    target.defaultBtn = null;
  }
}
