/*
 * Declares the view fields and the view-model slot for the activity_mv_register_validate layout,
 * along with the static entry points that create a binding for it. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component on to the ones that take a
 * component. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_mv_register_validate. The concrete subclass finds the views and hands them to
 * the constructor, and it implements setViewModel, whose stored value getViewModel returns.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.register.RegisterValidateViewModel;
import cn.welvefen.ybox.R;

public abstract class ActivityMvRegisteValidateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout inputConstraintLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button regValidateBtn;

  @NonNull
  public final Button regValidateCountBtn;

  @NonNull
  public final EditText regValidateEdit;

  @NonNull
  public final TextView regValidateTipTv;

  @Bindable
  protected RegisterValidateViewModel mViewModel;

  /**
   * The subclass passes in every view reference after locating the views, so each final field is
   * set once here. _localFieldCount tells the base class how many observable fields the subclass
   * will register.
   */
  protected ActivityMvRegisteValidateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, ConstraintLayout constraintLayout3,
      ImageView imageView, ConstraintLayout inputConstraintLayout, ImageView logo,
      Button regValidateBtn, Button regValidateCountBtn, EditText regValidateEdit,
      TextView regValidateTipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.constraintLayout3 = constraintLayout3;
    this.imageView = imageView;
    this.inputConstraintLayout = inputConstraintLayout;
    this.logo = logo;
    this.regValidateBtn = regValidateBtn;
    this.regValidateCountBtn = regValidateCountBtn;
    this.regValidateEdit = regValidateEdit;
    this.regValidateTipTv = regValidateTipTv;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind, so the views pick up the
   * new model on the next binding pass.
   */
  public abstract void setViewModel(@Nullable RegisterValidateViewModel viewModel);

  /**
   * Returns null before setViewModel has been called, or after it was called with null.
   */
  @Nullable
  public RegisterValidateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvRegisteValidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new layout is added to root. Root may be null when the layout is
   * not attached.
   */
  @NonNull
  @Deprecated
  public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMvRegisteValidateBinding>inflateInternal(inflater, R.layout.activity_mv_register_validate, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMvRegisteValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityMvRegisteValidateBinding>inflateInternal(inflater, R.layout.activity_mv_register_validate, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMvRegisteValidateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_mv_register_validate, so the lookup
    // yields this binding type.
    return (ActivityMvRegisteValidateBinding)bind(component, view, R.layout.activity_mv_register_validate);
  }
}
