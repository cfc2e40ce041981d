/*
 * Binds the range-setting screen's photo, polygon overlay and three buttons to the activity's
 * fields by resource id. Binding fails as soon as any view is missing or has the wrong type.
 * unbind nulls the same five fields and throws if it is called a second time.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import com.king.view.dragpolygonview.DragPolygonView;

import butterknife.internal.Utils;

public class RangeSettingActivity_ViewBinding implements Unbinder {
  private RangeSettingActivity target;

  public RangeSettingActivity_ViewBinding(RangeSettingActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoView'", ImageView.class);
    target.dpv = Utils.findRequiredViewAsType(source, R.id.dpv, "field 'dpv'", DragPolygonView.class);
    target.setButton = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'setButton'", Button.class);
    target.delButton = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'delButton'", Button.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addButton'", Button.class);
  }

  @Override
  public void unbind() {
    RangeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails the null check above.
    this.target = null;

    target.photoView = null;
    target.dpv = null;
    target.setButton = null;
    target.delButton = null;
    target.addButton = null;
  }
}
