/*
 * Gathers the fourteen child views of the activity_register_emil layout into final fields beneath
 * a ConstraintLayout root. inflate builds the layout and forwards its root to bind. bind resolves
 * each child by id in declaration order and either constructs the binding or throws naming the
 * first id it could not find. Callers then use the public fields and getRoot, which returns the
 * root that bind received.
 */
package cn.sylato.UBell.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * Final with a private constructor, so instances exist only through inflate or bind.
 */
public final class ActivityRegisterEmilBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView codeImg;

  /**
   * A descendant of rootView, not the root itself: findChildViewById skips the view it is given
   * and searches only beneath it, so these two fields hold different views.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView eyeImg;

  @NonNull
  public final ImageView eyeImgConfirm;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final EditText regPasswordEdit;

  @NonNull
  public final EditText regRepeatPasswordEdit;

  @NonNull
  public final EditText regValidateEdit;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView textView5;

  /**
   * Takes every view bind has already found and does no validation of its own; all checks live in
   * bind.
   */
  private ActivityRegisterEmilBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView codeImg,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView eyeImg,
      @NonNull ImageView eyeImgConfirm, @NonNull ImageView imageView2, @NonNull ImageView imageView5,
      @NonNull ImageView logo, @NonNull TextView refreshTv, @NonNull EditText regPasswordEdit,
      @NonNull EditText regRepeatPasswordEdit, @NonNull EditText regValidateEdit,
      @NonNull Button registerBtn, @NonNull TextView textView5) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterEmilBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must attach the result, for example
    // as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterEmilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the check below so that bind
    // receives the inflated root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_register_emil, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding every required id beneath it. A root of another
   * type passes the lookups but fails the cast at construction.
   */
  @NonNull
  public static ActivityRegisterEmilBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so breaking out of the block leaves it on the
    // missing one. If back_btn and code_img resolve but constraintLayout does not, the throw
    // reports constraintLayout and the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.code_img;
      ImageView codeImg = ViewBindings.findChildViewById(rootView, id);
      if (codeImg == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.eye_img;
      ImageView eyeImg = ViewBindings.findChildViewById(rootView, id);
      if (eyeImg == null) {
        break missingId;
      }

      id = R.id.eye_img_confirm;
      ImageView eyeImgConfirm = ViewBindings.findChildViewById(rootView, id);
      if (eyeImgConfirm == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.reg_password_edit;
      EditText regPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (regPasswordEdit == null) {
        break missingId;
      }

      id = R.id.reg_repeat_password_edit;
      EditText regRepeatPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (regRepeatPasswordEdit == null) {
        break missingId;
      }

      id = R.id.reg_validate_edit;
      EditText regValidateEdit = ViewBindings.findChildViewById(rootView, id);
      if (regValidateEdit == null) {
        break missingId;
      }

      id = R.id.register_btn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Only reachable after all fourteen lookups returned views, which is what lets the
      // constructor treat its arguments as non-null.
      return new ActivityRegisterEmilBinding((ConstraintLayout) rootView, backBtn, codeImg,
          constraintLayout, eyeImg, eyeImgConfirm, imageView2, imageView5, logo, refreshTv,
          regPasswordEdit, regRepeatPasswordEdit, regValidateEdit, registerBtn, textView5);
    }
    // The numeric id is turned back into its resource name, so the message identifies the view by
    // its layout name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
