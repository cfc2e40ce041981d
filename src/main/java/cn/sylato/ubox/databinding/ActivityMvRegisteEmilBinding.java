/*
 * Gives typed access to the views of the email registration layout, including the password,
 * repeated password and validation code boxes, and to a RegisterEmailViewModel. Static factories
 * either inflate that layout or wrap a view tree already inflated from it. The constructor stores
 * exactly the views it is passed. A concrete subclass chooses them from the layout and implements
 * setViewModel, so the usual order is inflate or bind, then setViewModel.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.register.RegisterEmailViewModel;
import cn.welvefen.ybox.R;

public abstract class ActivityMvRegisteEmilBinding extends ViewDataBinding {
  public final ImageView backBtn;

  public final ImageView codeImg;

  public final ConstraintLayout constraintLayout;

  public final ImageView eyeImg;

  public final ImageView eyeImgConfirm;

  public final ImageView imageView2;

  public final ImageView imageView5;

  public final ImageView logo;

  public final TextView refreshTv;

  public final EditText regPasswordEdit;

  public final EditText regRepeatPasswordEdit;

  public final EditText regValidateEdit;

  public final Button registerBtn;

  public final TextView textView5;

  /**
   * Written only through the subclass's setViewModel. getViewModel returns null before that call.
   */
  protected RegisterEmailViewModel mViewModel;

  protected ActivityMvRegisteEmilBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, ImageView codeImg,
      ConstraintLayout constraintLayout, ImageView eyeImg, ImageView eyeImgConfirm,
      ImageView imageView2, ImageView imageView5, ImageView logo, TextView refreshTv,
      EditText regPasswordEdit, EditText regRepeatPasswordEdit, EditText regValidateEdit,
      Button registerBtn, TextView textView5) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    // It is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.codeImg = codeImg;
    this.constraintLayout = constraintLayout;
    this.eyeImg = eyeImg;
    this.eyeImgConfirm = eyeImgConfirm;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.logo = logo;
    this.refreshTv = refreshTv;
    this.regPasswordEdit = regPasswordEdit;
    this.regRepeatPasswordEdit = regRepeatPasswordEdit;
    this.regValidateEdit = regValidateEdit;
    this.registerBtn = registerBtn;
    this.textView5 = textView5;
  }

  /**
   * Subclasses must store the model in mViewModel so that getViewModel returns it.
   */
  public abstract void setViewModel(RegisterEmailViewModel viewModel);

  public RegisterEmailViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityMvRegisteEmilBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), so it matches calling the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvRegisteEmilBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates activity_mv_register_emil against root and adds it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityMvRegisteEmilBinding>inflateInternal(inflater, R.layout.activity_mv_register_emil, root, attachToRoot, component);
  }

  public static ActivityMvRegisteEmilBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the caller must place binding.getRoot() into a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvRegisteEmilBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false returns a tree that is not attached to any view group.
    return ViewDataBinding.<ActivityMvRegisteEmilBinding>inflateInternal(inflater, R.layout.activity_mv_register_emil, null, false, component);
  }

  public static ActivityMvRegisteEmilBinding bind(View view) {
    // Wraps a view that is already inflated instead of creating a new one, using the default
    // binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvRegisteEmilBinding bind(View view, Object component) {
    // The base bind works from the registration layout id, and the result is cast to this type.
    return (ActivityMvRegisteEmilBinding)bind(component, view, R.layout.activity_mv_register_emil);
  }
}
