/*
 * Gives typed access to the login layout's views. Eight are required and seven are optional. bind
 * checks the required views in order and throws on the first one missing, naming its id. Optional
 * views are stored as found, possibly null, in @Nullable fields, and callers must null-check those
 * fields before use.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.EditTextDrawable;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanImg;

  /**
   * bind stores whatever the lookup returned without checking it. This is therefore null when the
   * inflated layout has no eye_img.
   */
  @Nullable
  public final ImageView eyeImg;

  @Nullable
  public final ImageButton fLoginButton;

  @NonNull
  public final TextView findPasswordTv;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText loginNameEdit;

  /**
   * Optional like eyeImg. If present, the view under login_password_edit must be an
   * EditTextDrawable, or the assignment in bind throws ClassCastException.
   */
  @Nullable
  public final EditTextDrawable loginPasswordEdit;

  @Nullable
  public final EditText loginPwdEdit;

  @NonNull
  public final Button loginRegisterBtn;

  @Nullable
  public final ImageButton loginWithAmazon;

  @Nullable
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainLogin;

  @NonNull
  public final CheckBox savePasswordCb;

  @Nullable
  public final TextView tvVcs;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cleanImg,
      @Nullable ImageView eyeImg, @Nullable ImageButton fLoginButton,
      @NonNull TextView findPasswordTv, @NonNull ImageView imageView6, @NonNull Button loginBtn,
      @NonNull EditText loginNameEdit, @Nullable EditTextDrawable loginPasswordEdit,
      @Nullable EditText loginPwdEdit, @NonNull Button loginRegisterBtn,
      @Nullable ImageButton loginWithAmazon, @Nullable ImageView logo,
      @NonNull ConstraintLayout mainLogin, @NonNull CheckBox savePasswordCb,
      @Nullable TextView tvVcs) {
    this.rootView = rootView;
    this.cleanImg = cleanImg;
    this.eyeImg = eyeImg;
    this.fLoginButton = fLoginButton;
    this.findPasswordTv = findPasswordTv;
    this.imageView6 = imageView6;
    this.loginBtn = loginBtn;
    this.loginNameEdit = loginNameEdit;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginPwdEdit = loginPwdEdit;
    this.loginRegisterBtn = loginRegisterBtn;
    this.loginWithAmazon = loginWithAmazon;
    this.logo = logo;
    this.mainLogin = mainLogin;
    this.savePasswordCb = savePasswordCb;
    this.tvVcs = tvVcs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view sets id first, so a missing one is named in the exception;
    // optional views may be absent from some layout variants.
    int id;
    missingId: {
      // Each required lookup sets id first, so a break reports exactly the view that was missing.
      id = R.id.clean_img;
      ImageView cleanImg = ViewBindings.findChildViewById(rootView, id);
      if (cleanImg == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id untouched. An exception therefore
      // always names a required view, never an optional one.
      ImageView eyeImg = ViewBindings.findChildViewById(rootView, R.id.eye_img);

      ImageButton fLoginButton = ViewBindings.findChildViewById(rootView, R.id.f_login_button);

      id = R.id.find_password_tv;
      TextView findPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (findPasswordTv == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_name_edit;
      EditText loginNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginNameEdit == null) {
        break missingId;
      }

      EditTextDrawable loginPasswordEdit = ViewBindings.findChildViewById(rootView, R.id.login_password_edit);

      EditText loginPwdEdit = ViewBindings.findChildViewById(rootView, R.id.login_pwd_edit);

      id = R.id.login_register_btn;
      Button loginRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterBtn == null) {
        break missingId;
      }

      ImageButton loginWithAmazon = ViewBindings.findChildViewById(rootView, R.id.login_with_amazon);

      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);

      id = R.id.main_login;
      ConstraintLayout mainLogin = ViewBindings.findChildViewById(rootView, id);
      if (mainLogin == null) {
        break missingId;
      }

      id = R.id.save_password_cb;
      CheckBox savePasswordCb = ViewBindings.findChildViewById(rootView, id);
      if (savePasswordCb == null) {
        break missingId;
      }

      TextView tvVcs = ViewBindings.findChildViewById(rootView, R.id.tv_vcs);

      // Reached only when all eight required views were found. The seven optional arguments may be
      // null.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cleanImg, eyeImg, fLoginButton,
          findPasswordTv, imageView6, loginBtn, loginNameEdit, loginPasswordEdit, loginPwdEdit,
          loginRegisterBtn, loginWithAmazon, logo, mainLogin, savePasswordCb, tvVcs);
    }
    // For example, a layout without save_password_cb passes the main_login check, breaks at the
    // next step, and the message names save_password_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
