/*
 * Connects a ResetPasswordInputActivity to its layout. Both password fields are looked up as
 * EditTextDrawable, and the reset button is stored and wired to resetPassword through a debouncing
 * listener. The button view is kept so unbind can remove its listener; unbind clears the
 * activity's fields and throws if called a second time.
 */
package cn.sylato.activity.resetPassword;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sylato.widget.EditTextDrawable;
import cn.welvefen.ybox.R;

public class ResetPasswordInputActivity_ViewBinding implements Unbinder {
  private ResetPasswordInputActivity target;

  private View resetPasswordView;

  /**
   * Looks views up from the window's decor view, so the content view must be set before this runs.
   */
  public ResetPasswordInputActivity_ViewBinding(ResetPasswordInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordInputActivity_ViewBinding(final ResetPasswordInputActivity target,
      View source) {
    this.target = target;

    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditTextDrawable.class);
    target.passwordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEt'", EditTextDrawable.class);
    View view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'passwordConfirmBtn' and method 'resetPassword'");
    target.passwordConfirmBtn = Utils.castView(view, R.id.reset_password_btn, "field 'passwordConfirmBtn'", Button.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __){
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordInputActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before anything else is what makes a repeated unbind throw.
    this.target = null;

    target.passwordEt = null;
    target.passwordConfirmEt = null;
    target.passwordConfirmBtn = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
