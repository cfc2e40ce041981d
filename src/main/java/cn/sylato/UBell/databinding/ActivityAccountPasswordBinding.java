/*
 * Holds the views of R.layout.activity_account_password: three EditText fields and a Button.
 * inflate builds the tree, and bind finds each child by id, returning an instance only when all
 * four are present and otherwise throwing with the first missing id's name.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ActivityAccountPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPwdEt;

  @NonNull
  public final Button modifyBtn;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final EditText oldPwdEt;

  /**
   * Private: only bind calls it, after every lookup has returned non-null, so the public fields
   * are never null.
   */
  private ActivityAccountPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmPwdEt, @NonNull Button modifyBtn, @NonNull EditText newPwdEt,
      @NonNull EditText oldPwdEt) {
    this.rootView = rootView;
    this.confirmPwdEt = confirmPwdEt;
    this.modifyBtn = modifyBtn;
    this.newPwdEt = newPwdEt;
    this.oldPwdEt = oldPwdEt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.confirm_pwd_et;
      // The result is cast to the declared type on assignment, so a view with this id that is not
      // an EditText throws ClassCastException rather than taking the missing-view path.
      EditText confirmPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEt == null) {
        break missingId;
      }

      id = R.id.modify_btn;
      Button modifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyBtn == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      // Lookups run in the order shown, so if new_pwd_et and old_pwd_et are both absent, the
      // message names new_pwd_et.
      id = R.id.old_pwd_et;
      EditText oldPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEt == null) {
        break missingId;
      }

      return new ActivityAccountPasswordBinding((LinearLayout) rootView, confirmPwdEt, modifyBtn,
          newPwdEt, oldPwdEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
