/*
 * Binds MyMp4PlayActivity's split line image, its four GLView monitors (top, bottom, left and
 * right) and their RelativeLayout container from the layout into fields, and nulls them all in
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set first. Each lookup is required and typed, so a missing id or a view of another class
 * throws IllegalStateException naming the field.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import com.sylato.vr.GLView;

public class MyMp4PlayActivity_ViewBinding implements Unbinder {
  private MyMp4PlayActivity target;

  public MyMp4PlayActivity_ViewBinding(MyMp4PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMp4PlayActivity_ViewBinding(MyMp4PlayActivity target, View source) {
    this.target = target;

    target.splitLine = Utils.findRequiredViewAsType(source, R.id.split_line, "field 'splitLine'", ImageView.class);
    target.topMonitor = Utils.findRequiredViewAsType(source, R.id.top_monitorLayout, "field 'topMonitor'", GLView.class);
    target.bottomMonitor = Utils.findRequiredViewAsType(source, R.id.bottom_monitorLayout, "field 'bottomMonitor'", GLView.class);
    target.leftMonitor = Utils.findRequiredViewAsType(source, R.id.left_monitorLayout, "field 'leftMonitor'", GLView.class);
    target.rightMonitor = Utils.findRequiredViewAsType(source, R.id.right_monitorLayout, "field 'rightMonitor'", GLView.class);
    target.monitorSplitRl = Utils.findRequiredViewAsType(source, R.id.monitor_split_rl, "field 'monitorSplitRl'", RelativeLayout.class);
  }

  /**
   * Nulling target first makes a second unbind throw; the views themselves stay in the layout.
   */
  @Override
  public void unbind() {
    MyMp4PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitLine = null;
    target.topMonitor = null;
    target.bottomMonitor = null;
    target.leftMonitor = null;
    target.rightMonitor = null;
    target.monitorSplitRl = null;
  }
}
