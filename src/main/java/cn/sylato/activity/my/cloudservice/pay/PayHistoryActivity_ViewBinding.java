/*
 * Looks up PayHistoryActivity's history list and empty-state label by id, assigns them to its
 * fields, and nulls them on unbind.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class PayHistoryActivity_ViewBinding implements Unbinder {
  private PayHistoryActivity target;

  public PayHistoryActivity_ViewBinding(PayHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayHistoryActivity_ViewBinding(PayHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class, and puts the quoted field name in the message.
    target.historyLv = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'historyLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.history_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayHistoryActivity target = this.target;
    // target is cleared before the fields, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyLv = null;
    target.emptyTv = null;
  }
}
