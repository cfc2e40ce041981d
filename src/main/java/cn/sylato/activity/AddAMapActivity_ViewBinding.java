/*
 * Binds AddAMapActivity's tag view, address text and OK text view from a view tree, and clears
 * them again on unbind.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.sylato.view.LocationTagView;
import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class AddAMapActivity_ViewBinding implements Unbinder {
  private AddAMapActivity target;

  public AddAMapActivity_ViewBinding(AddAMapActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddAMapActivity_ViewBinding(AddAMapActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", LocationTagView.class);
    target.tagAddress = Utils.findRequiredViewAsType(source, R.id.tv_tag_address, "field 'tagAddress'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAMapActivity target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagView = null;
    target.tagAddress = null;
    target.rightTv = null;
  }
}
