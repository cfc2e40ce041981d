/*
 * Gives typed access to the views of the login layout and to its LoginViewModel, and provides
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The constructor only stores the views it is handed. A concrete subclass decides which view goes
 * into which field and implements setViewModel. The usual order is inflate or bind, then
 * setViewModel, so that the subclass can mark the binding dirty and schedule a rebind.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.login.LoginViewModel;
import cn.welvefen.ybox.R;

public abstract class ActivityMvLoginBinding extends ViewDataBinding {
  public final ImageView cleanImg;

  public final ImageView eyeImg;

  public final ImageButton fLoginButton;

  public final TextView findPasswordTv;

  public final ImageView imageView6;

  public final Button loginBtn;

  public final EditText loginNameEdit;

  public final EditText loginPwdEdit;

  public final Button loginRegisterBtn;

  public final ImageButton loginWithAmazon;

  public final ImageView logo;

  public final ConstraintLayout mainLogin;

  public final CheckBox savePasswordCb;

  public final TextView tvVcs;

  /**
   * Written only by the subclass's setViewModel. getViewModel returns null until that has been
   * called.
   */
  protected LoginViewModel mViewModel;

  protected ActivityMvLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cleanImg, ImageView eyeImg, ImageButton fLoginButton, TextView findPasswordTv,
      ImageView imageView6, Button loginBtn, EditText loginNameEdit, EditText loginPwdEdit,
      Button loginRegisterBtn, ImageButton loginWithAmazon, ImageView logo,
      ConstraintLayout mainLogin, CheckBox savePasswordCb, TextView tvVcs) {
    // _localFieldCount is the number of observable fields the subclass watches. The login subclass
    // passes 4 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cleanImg = cleanImg;
    this.eyeImg = eyeImg;
    this.fLoginButton = fLoginButton;
    this.findPasswordTv = findPasswordTv;
    this.imageView6 = imageView6;
    this.loginBtn = loginBtn;
    this.loginNameEdit = loginNameEdit;
    this.loginPwdEdit = loginPwdEdit;
    this.loginRegisterBtn = loginRegisterBtn;
    this.loginWithAmazon = loginWithAmazon;
    this.logo = logo;
    this.mainLogin = mainLogin;
    this.savePasswordCb = savePasswordCb;
    this.tvVcs = tvVcs;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityMvLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component, so both paths produce the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the login layout against root, adds it to root only when
    // attachToRoot is true, and returns the binding for the new view tree.
    return ViewDataBinding.<ActivityMvLoginBinding>inflateInternal(inflater, R.layout.activity_mv_login, root, attachToRoot, component);
  }

  public static ActivityMvLoginBinding inflate(LayoutInflater inflater) {
    // With no parent given, the inflated tree is attached nowhere; the caller must add
    // binding.getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvLoginBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and attachToRoot false mean the result stands alone and is not added to any
    // view group.
    return ViewDataBinding.<ActivityMvLoginBinding>inflateInternal(inflater, R.layout.activity_mv_login, null, false, component);
  }

  public static ActivityMvLoginBinding bind(View view) {
    // Wraps an existing view tree instead of inflating a new one, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvLoginBinding bind(View view, Object component) {
    // The base bind works from the login layout id, and the result is cast to this type.
    return (ActivityMvLoginBinding)bind(component, view, R.layout.activity_mv_login);
  }
}
