/*
 * ButterKnife binder for DeviceServiceListActivity: it looks up the ListView and TextView by id,
 * from the window's decor view by default, and assigns them to the activity's fields.
 */
package cn.sylato.activity.my.cloudservice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class DeviceServiceListActivity_ViewBinding implements Unbinder {
  private DeviceServiceListActivity target;

  public DeviceServiceListActivity_ViewBinding(DeviceServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceServiceListActivity_ViewBinding(DeviceServiceListActivity target, View source) {
    this.target = target;

    target.deviceLv = Utils.findRequiredViewAsType(source, R.id.device_lv, "field 'deviceLv'", ListView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  /**
   * unbind clears the target first, so a second call throws IllegalStateException, then nulls both
   * view fields.
   */
  @Override
  public void unbind() {
    DeviceServiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceLv = null;
    target.rightTv = null;
  }
}
