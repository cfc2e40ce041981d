/*
 * Connects a RegisterValidateActivity to its layout: it looks up the code input, the validate and
 * send buttons and the tip text, and stores them in the activity's fields. Clicks on the two
 * buttons go through debouncing listeners to validVerificationCode and getVerificationCode. The
 * two clickable views are kept so unbind can detach their listeners. unbind may run once; after
 * that the target is null.
 */
package cn.sylato.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class RegisterValidateActivity_ViewBinding implements Unbinder {
  private RegisterValidateActivity target;

  private View validBtnView;

  private View sendValidBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public RegisterValidateActivity_ViewBinding(RegisterValidateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterValidateActivity_ViewBinding(final RegisterValidateActivity target,
      View source) {
    this.target = target;

    target.regValidateEdit = Utils.findRequiredViewAsType(source, R.id.reg_validate_edit, "field 'regValidateEdit'", EditText.class);
    // The button is fetched once as a plain View so the same reference can be cast into the field,
    // kept for unbind and given the click listener.
    View view = Utils.findRequiredView(source, R.id.reg_validate_btn, "field 'validBtn' and method 'validVerificationCode'");
    target.validBtn = Utils.castView(view, R.id.reg_validate_btn, "field 'validBtn'", Button.class);
    validBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __){
        target.validVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_validate_count_btn, "field 'sendValidBtn' and method 'getVerificationCode'");
    target.sendValidBtn = Utils.castView(view, R.id.reg_validate_count_btn, "field 'sendValidBtn'", Button.class);
    sendValidBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __){
        target.getVerificationCode();
      }
    });
    target.mValidCode = Utils.findRequiredViewAsType(source, R.id.reg_validate_tip_tv, "field 'mValidCode'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterValidateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.regValidateEdit = null;
    target.validBtn = null;
    target.sendValidBtn = null;
    target.mValidCode = null;

    validBtnView.setOnClickListener(null);
    validBtnView = null;
    sendValidBtnView.setOnClickListener(null);
    sendValidBtnView = null;
  }
}
