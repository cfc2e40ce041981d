/*
 * Binds the activity_register_name layout under a RelativeLayout root, with ten views that must be
 * present and five that may be absent. bind looks every view up in declaration order. A missing
 * required view sends it to the error path, while the optional ones are stored as found, possibly
 * null. Screen code must therefore null-check fLoginButton, loginWithAmazon, logo, textView8 and
 * tvVcs before use, while the other fields are always set.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ActivityRegisterNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView countryTv;

  /**
   * Nullable because bind stores whatever the lookup returns, so this is null when the inflated
   * tree has no f_login_button.
   */
  @Nullable
  public final ImageButton fLoginButton;

  @NonNull
  public final ImageView imageView12;

  @Nullable
  public final ImageButton loginWithAmazon;

  /**
   * Unlike the logo field of the other register bindings, this one may be null and must be checked
   * before use.
   */
  @Nullable
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainRegister;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final Button regLoginBtn;

  @NonNull
  public final Button regNameBtn;

  @NonNull
  public final EditText regNameEdit;

  @NonNull
  public final CheckBox showProtocolCb;

  @Nullable
  public final TextView textView8;

  @Nullable
  public final TextView tvVcs;

  @NonNull
  public final WebView webView;

  private ActivityRegisterNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView countryTv, @Nullable ImageButton fLoginButton, @NonNull ImageView imageView12,
      @Nullable ImageButton loginWithAmazon, @Nullable ImageView logo,
      @NonNull ConstraintLayout mainRegister, @NonNull TextView protocolTv,
      @NonNull Button regLoginBtn, @NonNull Button regNameBtn, @NonNull EditText regNameEdit,
      @NonNull CheckBox showProtocolCb, @Nullable TextView textView8, @Nullable TextView tvVcs,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.countryTv = countryTv;
    this.fLoginButton = fLoginButton;
    this.imageView12 = imageView12;
    this.loginWithAmazon = loginWithAmazon;
    this.logo = logo;
    this.mainRegister = mainRegister;
    this.protocolTv = protocolTv;
    this.regLoginBtn = regLoginBtn;
    this.regNameBtn = regNameBtn;
    this.regNameEdit = regNameEdit;
    this.showProtocolCb = showProtocolCb;
    this.textView8 = textView8;
    this.tvVcs = tvVcs;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is the layout root. Attaching
    // afterwards through parent keeps that root for bind.
    View root = inflater.inflate(R.layout.activity_register_name, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, as the cast before construction requires.
   */
  @NonNull
  public static ActivityRegisterNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the required lookups assign id before searching, so the error message never names an
    // optional view, and a missing optional view does not stop the search.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      // No null check here: a missing f_login_button leaves the field null, and bind carries on to
      // the next lookup.
      ImageButton fLoginButton = ViewBindings.findChildViewById(rootView, R.id.f_login_button);

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      ImageButton loginWithAmazon = ViewBindings.findChildViewById(rootView, R.id.login_with_amazon);

      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);

      id = R.id.main_register;
      ConstraintLayout mainRegister = ViewBindings.findChildViewById(rootView, id);
      if (mainRegister == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.reg_login_btn;
      Button regLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (regLoginBtn == null) {
        break missingId;
      }

      id = R.id.reg_name_btn;
      Button regNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (regNameBtn == null) {
        break missingId;
      }

      id = R.id.reg_name_edit;
      EditText regNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (regNameEdit == null) {
        break missingId;
      }

      id = R.id.show_protocol_cb;
      CheckBox showProtocolCb = ViewBindings.findChildViewById(rootView, id);
      if (showProtocolCb == null) {
        break missingId;
      }

      // textView8 and tvVcs are optional in the same way; a null here is passed straight to the
      // constructor.
      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);

      TextView tvVcs = ViewBindings.findChildViewById(rootView, R.id.tv_vcs);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached once all ten required views were found, whatever the outcome of the five optional
      // lookups.
      return new ActivityRegisterNameBinding((RelativeLayout) rootView, backBtn, countryTv,
          fLoginButton, imageView12, loginWithAmazon, logo, mainRegister, protocolTv, regLoginBtn,
          regNameBtn, regNameEdit, showProtocolCb, textView8, tvVcs, webView);
    }
    // id still holds the last required id tried, for example R.id.web_view if every required view
    // but web_view was found. getResourceName turns it into readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
