/*
 * Fills the activity's historyLv field from the view tree with a lookup that requires
 * R.id.history_lv to be present, and clears the field again on unbind.
 */
package cn.sylato.activity.mtool;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class MToolPayHistoryActivity_ViewBinding implements Unbinder {
  private MToolPayHistoryActivity target;

  /**
   * With no view given, the lookup starts from the window's decor view.
   */
  public MToolPayHistoryActivity_ViewBinding(MToolPayHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MToolPayHistoryActivity_ViewBinding(MToolPayHistoryActivity target, View source) {
    this.target = target;

    target.historyLv = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'historyLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MToolPayHistoryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyLv = null;
  }
}
