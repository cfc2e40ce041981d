/*
 * Assigns AddDevicePushActivity's pager, both tab headers, their labels and underline images, and
 * the right-side icon by view id, and sets them all back to null on unbind.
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
 * Holds the target only between binding and unbind; a null value marks the bindings as cleared.
 */
public class AddDevicePushActivity_ViewBinding implements Unbinder {
  private AddDevicePushActivity target;

  public AddDevicePushActivity_ViewBinding(AddDevicePushActivity target) {
    // The one-argument form searches the activity window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDevicePushActivity_ViewBinding(AddDevicePushActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is absent or the view is
    // not of the stated class. A layout that drops one of these ids therefore fails at bind time,
    // not later.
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
    AddDevicePushActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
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
