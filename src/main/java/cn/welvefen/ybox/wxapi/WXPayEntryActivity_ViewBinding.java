/*
 * Connects WXPayEntryActivity's five view fields to the views inside source by id, and later
 * disconnects them. Utils.findRequiredViewAsType fails with an exception if a view is missing or
 * of another type, so the layout must contain all five ids. unbind clears the fields and the
 * stored target; calling it a second time throws IllegalStateException.
 */
package cn.welvefen.ybox.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.successLL = Utils.findRequiredViewAsType(source, R.id.pay_success_ll, "field 'successLL'", LinearLayout.class);
    target.failLL = Utils.findRequiredViewAsType(source, R.id.pay_fail_ll, "field 'failLL'", LinearLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continueBtn'", Button.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.backBtn = null;
    target.successLL = null;
    target.failLL = null;
    target.okBtn = null;
    target.continueBtn = null;
  }
}
