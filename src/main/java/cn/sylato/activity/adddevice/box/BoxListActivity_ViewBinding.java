/*
 * Binds the list and empty-tip views of BoxListActivity by id from a source view, and clears them
 * again on unbind.
 */
package cn.sylato.activity.adddevice.box;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class BoxListActivity_ViewBinding implements Unbinder {
  private BoxListActivity target;

  public BoxListActivity_ViewBinding(BoxListActivity target) {
    // With no source given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BoxListActivity_ViewBinding(BoxListActivity target, View source) {
    this.target = target;

    // Butterknife throws if a view is missing or is of the wrong type.
    target.boxLv = Utils.findRequiredViewAsType(source, R.id.box_lv, "field 'boxLv'", ExpandableListView.class);
    target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'emptyTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxListActivity target = this.target;
    // Unbinding a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxLv = null;
    target.emptyTipTv = null;
  }
}
