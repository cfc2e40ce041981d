/*
 * Finds the device ListView in FaceDeviceListActivity's layout and stores it in deviceLv. unbind
 * clears the field, and a second unbind throws because target is already null.
 */
package cn.sylato.activity.my.face;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class FaceDeviceListActivity_ViewBinding implements Unbinder {
  private FaceDeviceListActivity target;

  public FaceDeviceListActivity_ViewBinding(FaceDeviceListActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FaceDeviceListActivity_ViewBinding(FaceDeviceListActivity target, View source) {
    this.target = target;

    target.deviceLv = Utils.findRequiredViewAsType(source, R.id.face_device_lv, "field 'deviceLv'", ListView.class);
  }

  @Override
  public void unbind() {
    FaceDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceLv = null;
  }
}
