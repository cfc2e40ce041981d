/*
 * Binds eight views of ContactActivity: a pager, two title rows, two text labels, two line images
 * and one right-hand icon. Each view is written straight into an activity field. Construction does
 * every lookup at once, and unbind clears the same fields and can succeed only once per binding.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

/**
 * 工单相关页面 包括 创建工单和工单列表
 *
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view has another type, so the
   * layout and these fields must change together.
   */
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NoScrollViewPager.class);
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
    ContactActivity target = this.target;
    // After the first unbind target is null, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.listTitle = null;
    target.ticketTitle = null;
    target.ticketTv = null;
    target.ticketLine = null;
    target.listTv = null;
    target.rightIco = null;
    target.listLine = null;
  }
}
