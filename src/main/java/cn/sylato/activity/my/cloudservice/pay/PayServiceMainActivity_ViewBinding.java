/*
 * Assigns the nine view fields PayServiceMainActivity uses from a source view: the pager, the
 * title-bar label and icon, and two tab headers with their labels and underlines. unbind nulls
 * them all so the activity's views can be released.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

public class PayServiceMainActivity_ViewBinding implements Unbinder {
  private PayServiceMainActivity target;

  public PayServiceMainActivity_ViewBinding(PayServiceMainActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PayServiceMainActivity_ViewBinding(PayServiceMainActivity target, View source) {
    this.target = target;

    // The pager is checked as a NoScrollViewPager; any other view class under R.id.view_pager
    // fails the type check and throws.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NoScrollViewPager.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'listTitle'", LinearLayout.class);
    target.ticketTitle = Utils.findRequiredViewAsType(source, R.id.ticket_form, "field 'ticketTitle'", LinearLayout.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.ticket_tv, "field 'ticketTv'", TextView.class);
    target.ticketLine = Utils.findRequiredViewAsType(source, R.id.ticket_line, "field 'ticketLine'", ImageView.class);
    target.listTv = Utils.findRequiredViewAsType(source, R.id.list_tv, "field 'listTv'", TextView.class);
    target.rightIco = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightIco'", ImageView.class);
    target.listLine = Utils.findRequiredViewAsType(source, R.id.list_line, "field 'listLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayServiceMainActivity target = this.target;
    // Throws on a second call; target is cleared first so the fields below are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.rightTv = null;
    target.listTitle = null;
    target.ticketTitle = null;
    target.ticketTv = null;
    target.ticketLine = null;
    target.listTv = null;
    target.rightIco = null;
    target.listLine = null;
  }
}
