/*
 * Binds the reset-password-mail screen's OK button into the activity's okBtn field and routes its
 * clicks to gotoLogin through a debouncing listener; unbind undoes both and may run only once.
 */
package cn.sylato.activity.resetPassword;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class ResetPasswordSendMail_ViewBinding implements Unbinder {
  private ResetPasswordSendMail target;

  private View okBtnView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public ResetPasswordSendMail_ViewBinding(ResetPasswordSendMail target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordSendMail_ViewBinding(final ResetPasswordSendMail target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'gotoLogin'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();

      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordSendMail target = this.target;
    // The first unbind clears target, so a second call throws here; detaching the listener stops
    // the button from calling into the released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
