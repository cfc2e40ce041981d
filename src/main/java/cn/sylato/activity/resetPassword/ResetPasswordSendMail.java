/*
 * Shows a confirmation screen after a reset mail is sent; its OK handler calls finishActivity for
 * the main reset screen and then for this one.
 */
package cn.sylato.activity.resetPassword;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

public class ResetPasswordSendMail extends BaseActivity {
  @BindView(R.id.ok_btn) public Button okBtn;

  @Override protected void onCreate(Bundle savedInstanceState) {
    ActivityManager.getAppManager().addActivity(this);
    setContentView(R.layout.reset_password_sendmail);
    super.onCreate(savedInstanceState);
  }

  /**
   * The handler opens nothing itself; it only finishes screens.
   */
  @OnClick public void gotoLogin() {
    finishResetPasswordActivity();
  }

  private void finishResetPasswordActivity() {
    finishActivity(ResetPasswordMainActivity.class);
    finishActivity(ResetPasswordSendMail.class);
  }
}
