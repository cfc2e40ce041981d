/*
 * Binds the five annotated view fields of ApnInfoActivity to their layout views by id, and unbind
 * sets them back to null. The first constructor looks them up from the activity's decor view,
 * while the second accepts any root view. After unbind, a second unbind call throws, because
 * target is cleared.
 */
package cn.sylato.activity.adddevice.apn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

public class ApnInfoActivity_ViewBinding implements Unbinder {
  private ApnInfoActivity target;

  public ApnInfoActivity_ViewBinding(ApnInfoActivity target) {
    // Searches the whole window, so every one of the five ids must exist in the content view that
    // is already set.
    this(target, target.getWindow().getDecorView());
  }

  public ApnInfoActivity_ViewBinding(ApnInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted name is used in that error.
    target.apnNameEt = Utils.findRequiredViewAsType(source, R.id.set_apn_name_et, "field 'apnNameEt'", EditText.class);
    target.apnUserNameEt = Utils.findRequiredViewAsType(source, R.id.set_apn_username_et, "field 'apnUserNameEt'", EditText.class);
    target.apnPwdEt = Utils.findRequiredViewAsType(source, R.id.set_apn_password_et, "field 'apnPwdEt'", EditText.class);
    target.apnAuthEt = Utils.findRequiredViewAsType(source, R.id.set_apn_auth_et, "field 'apnAuthEt'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'okBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ApnInfoActivity target = this.target;
    // Clearing target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apnNameEt = null;
    target.apnUserNameEt = null;
    target.apnPwdEt = null;
    target.apnAuthEt = null;
    target.okBtn = null;
  }
}
