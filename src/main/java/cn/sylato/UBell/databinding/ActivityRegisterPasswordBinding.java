/*
 * Binds the six child views of the activity_register_password layout, under a ConstraintLayout
 * root, into final public fields. inflate produces the root, and bind resolves each child by id.
 * bind builds the binding only when all six exist and otherwise throws with the first missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ActivityRegisterPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Found beneath rootView by findChildViewById, which never returns the view it starts from, so
   * this is a different view from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText regPasswordEdit;

  @NonNull
  public final EditText regRepeatPasswordEdit;

  @NonNull
  public final Button registerBtn;

  private ActivityRegisterPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView logo, @NonNull EditText regPasswordEdit,
      @NonNull EditText regRepeatPasswordEdit, @NonNull Button registerBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.constraintLayout = constraintLayout;
    this.logo = logo;
    this.regPasswordEdit = regPasswordEdit;
    this.regRepeatPasswordEdit = regRepeatPasswordEdit;
    this.registerBtn = registerBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that the root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_register_password, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a ConstraintLayout for the cast at construction to succeed.
   */
  @NonNull
  public static ActivityRegisterPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order back_btn, constraintLayout, logo, reg_password_edit,
    // reg_repeat_password_edit, register_btn. The first null breaks out with id set to that view's
    // id, for instance R.id.logo if only logo is absent.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.register_btn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      return new ActivityRegisterPasswordBinding((ConstraintLayout) rootView, backBtn,
          constraintLayout, logo, regPasswordEdit, regRepeatPasswordEdit, registerBtn);
    }
    // The message uses the resource name of id, such as one ending in id/logo, rather than the
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
