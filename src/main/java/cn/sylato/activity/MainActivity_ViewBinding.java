/*
 * Binds MainActivity's mPager field to the view_pager view, which must be a NoScrollViewPager, and
 * nulls it on unbind. A second unbind throws IllegalStateException because the first call nulls
 * target.
 */
package cn.sylato.activity;

import android.view.View;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
