/*
 * Binds ResetPasswordMainActivity's viewPager field to the R.id.viewPager view, failing with a
 * message if that view is missing or is not a ViewPager. unbind sets the field back to null, and a
 * second unbind throws.
 */
package cn.sylato.activity.resetPassword;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

/**
 * Binds the pager that ResetPasswordMainActivity fills with its single page.
 */
public class ResetPasswordMainActivity_ViewBinding implements Unbinder {
  private ResetPasswordMainActivity target;

  public ResetPasswordMainActivity_ViewBinding(ResetPasswordMainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ResetPasswordMainActivity target = this.target;
    // target is set to null right after this check, so only the first unbind clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
