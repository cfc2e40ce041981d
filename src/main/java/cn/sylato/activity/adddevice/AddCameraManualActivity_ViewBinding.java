/*
 * Connects AddCameraManualActivity's view fields to the views of a layout and routes their clicks
 * to its handlers. The add button calls addCamerae, and the area row and area text both call
 * onViewClicked. Each click listener is a DebouncingOnClickListener, which drops repeat taps that
 * arrive in quick succession. The clickable views are kept so unbind can detach their listeners
 * and clear every bound field.
 */
package cn.sylato.activity.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AddCameraManualActivity_ViewBinding implements Unbinder {
  private AddCameraManualActivity target;

  private View addCameraView;

  private View areaLayoutView;

  private View areaTextView;

  /**
   * Binds against the activity window's decor view, so the content view must be set before this
   * runs.
   */
  public AddCameraManualActivity_ViewBinding(AddCameraManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraManualActivity_ViewBinding(final AddCameraManualActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field and method to help find the cause.
    view = Utils.findRequiredView(source, R.id.add_camera_btn, "field 'addCameraBtn' and method 'addCamerae'");
    target.addCameraBtn = Utils.castView(view, R.id.add_camera_btn, "field 'addCameraBtn'", Button.class);
    addCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.addCamerae();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.add_input_name_et, "field 'nameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.add_input_password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_area_ll, "field 'areaLl' and method 'onViewClicked'");
    target.areaLl = Utils.castView(view, R.id.add_area_ll, "field 'areaLl'", LinearLayout.class);
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_area_tv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.add_area_tv, "field 'areaTv'", TextView.class);
    areaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onViewClicked(value);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraManualActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCameraBtn = null;
    target.nameEt = null;
    target.passwordEt = null;
    target.areaLl = null;
    target.areaTv = null;

    // Removing the listeners stops these views from holding on to the activity.
    addCameraView.setOnClickListener(null);
    addCameraView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    areaTextView.setOnClickListener(null);
    areaTextView = null;
  }
}
