/*
 * Lets the user enter and confirm a new password and sends it to the reset endpoint along with the
 * account and type passed in the intent. Each of the two fields has its own visibility flag, eye
 * icon pair and right-drawable listener; tapping the icon flips the flag and reapplies the
 * masking. resetPassword checks the input locally first. Its response handler then shows a wait
 * dialog, followed by either a server message or a success dialog whose button closes the reset
 * screens.
 */
package cn.sylato.activity.resetPassword;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.DialogHelper;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.User;
import cn.sylato.bean.json.AccountPwdJsonBean;
import cn.sylato.manager.UserManager;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.EditTextDrawable;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ResetPasswordInputActivity extends BaseActivity {
  @BindView(R.id.password_et) public EditTextDrawable passwordEt;
  @BindView(R.id.password_confirm_et) public EditTextDrawable passwordConfirmEt;
  @BindView(R.id.reset_password_btn) public Button passwordConfirmBtn;

  private String account;

  private int type;

  @Override protected void onCreate(Bundle savedInstanceState) {
    ActivityManager.getAppManager().addActivity(this);
    setContentView(R.layout.reset_password_input);
    super.onCreate(savedInstanceState);
    setTitle(R.string.login_reset);
    initView();
  }

  /**
   * Tapping the right-hand icon of the first field flips its flag and reapplies its masking; taps
   * on the left icon do nothing.
   */
  EditTextDrawable.DrawableListener drawableListener1 = new EditTextDrawable.DrawableListener() {

    @Override public void onLeft() {
    }

    @Override public void onRight() {
      flag_showpsd1 = !flag_showpsd1;
      toggleShowpsd1();
    }
  };

  /**
   * Same as drawableListener1 but for the confirm field.
   */
  EditTextDrawable.DrawableListener drawableListener2 = new EditTextDrawable.DrawableListener() {

    @Override public void onLeft() {
    }

    @Override public void onRight() {
      flag_showpsd2 = !flag_showpsd2;
      toggleShowpsd2();
    }
  };

  private boolean flag_showpsd1 = false;
  private boolean flag_showpsd2 = false;

  private Drawable showpsdOn1;
  private Drawable showpsdOff1;

  private Drawable showpsdOn2;
  private Drawable showpsdOff2;

  private void initView() {
    showpsdOn1 = getResources().getDrawable(R.mipmap.com_eye);
    showpsdOff1 = getResources().getDrawable(R.mipmap.com_eye_gray);
    // Bounds are set here because setCompoundDrawables draws with the drawables' own bounds
    // instead of sizing them.
    showpsdOn1.setBounds(0, 0, showpsdOn1.getIntrinsicWidth(), showpsdOn1.getIntrinsicHeight());
    showpsdOff1.setBounds(0, 0, showpsdOff1.getIntrinsicWidth(), showpsdOff1.getIntrinsicHeight());
    showpsdOn2 = getResources().getDrawable(R.mipmap.com_eye);
    showpsdOff2 = getResources().getDrawable(R.mipmap.com_eye_gray);
    showpsdOn2.setBounds(0, 0, showpsdOn2.getIntrinsicWidth(), showpsdOn2.getIntrinsicHeight());
    showpsdOff2.setBounds(0, 0, showpsdOff2.getIntrinsicWidth(), showpsdOff2.getIntrinsicHeight());
    passwordEt.requestFocus();
    passwordEt.setDrawableListener(drawableListener1);
    passwordConfirmEt.setDrawableListener(drawableListener2);
    // Both flags start false, so these calls mask both fields and show the gray icon before any
    // tap.
    toggleShowpsd2();
    toggleShowpsd1();
  }

  /**
   * Only the right drawable is swapped (index 2 of left, top, right, bottom); true shows plain
   * text with the colored eye, false masks the text with the gray one.
   */
  private void toggleShowpsd1() {
    if (flag_showpsd1) {
      passwordEt.setCompoundDrawables(passwordEt.getCompoundDrawables()[0],
          passwordEt.getCompoundDrawables()[1], showpsdOn1,
          passwordEt.getCompoundDrawables()[3]);// 显示密码图标
      passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      passwordEt.setCompoundDrawables(passwordEt.getCompoundDrawables()[0],
          passwordEt.getCompoundDrawables()[1], showpsdOff1,
          passwordEt.getCompoundDrawables()[3]);// 不显示密码图标
      passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    // Keeps the caret at the end once the display changes, e.g. at position 8 after 8 typed
    // characters.
    passwordEt.setSelection(passwordEt.getText().length());
  }

  private void toggleShowpsd2() {
    if (flag_showpsd2) {
      passwordConfirmEt.setCompoundDrawables(passwordConfirmEt.getCompoundDrawables()[0],
          passwordConfirmEt.getCompoundDrawables()[1], showpsdOn2,
          passwordConfirmEt.getCompoundDrawables()[3]);// 显示密码图标
      passwordConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      passwordConfirmEt.setCompoundDrawables(passwordConfirmEt.getCompoundDrawables()[0],
          passwordConfirmEt.getCompoundDrawables()[1], showpsdOff2,
          passwordConfirmEt.getCompoundDrawables()[3]);// 不显示密码图标
      passwordConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    passwordConfirmEt.setSelection(passwordConfirmEt.getText().length());
  }

  /**
   * Stops with a toast when the password fails the login password rule or differs from the
   * confirmation; only after both checks are the account and type read from the intent, with type
   * defaulting to 0 when absent.
   */
  @OnClick public void resetPassword() {
    String password = passwordEt.getText().toString();
    if (!UbiaUtil.validateLoginPassword(password)) {
      getHelper().showMessage(R.string.reset_password_tip);
      return;
    }
    if (!passwordEt.getText().toString().equals(passwordConfirmEt.getText().toString())) {
      getHelper().showMessage(R.string.password_confirm_password_toast);
      return;
    }
    AccountPwdJsonBean accountPwdJsonBean = new AccountPwdJsonBean();
    account = getIntent().getStringExtra("account");
    type = getIntent().getIntExtra("type", 0);
    accountPwdJsonBean.setAccount(account);
    accountPwdJsonBean.setType(type);
    accountPwdJsonBean.setPassword(passwordEt.getText().toString());
    // The app name is lowercased and stripped of spaces, leaving ybox.
    accountPwdJsonBean.setApp("ybox".toLowerCase().replace(" ", ""));
    httpClient.resetPassword(this, accountPwdJsonBean, new JsonHttpResponseHandler() {
      @Override public void onStart() {
        // called before request is started
        showWaitDialog();
        super.onStart();
      }

      @Override public void onSuccess(int statusCode, JSONObject response) {
        LogUtils.dTag("guo..", "resetPassword response:" + response.toString());
        dismissWaitDialog();
        // Success is judged by the substring success anywhere in the response text, so a match
        // inside a message value also counts.
        if (response.toString().contains("success")) {
          showSuccessDialog();
        } else {
          String msg = response.optString("msg");
          getHelper().showMessage(msg);
        }
      }

      @Override public void onFailure(Throwable e, JSONObject errorResponse) {
        dismissWaitDialog();
        // A missing error body or an empty msg falls back to the exception's string form.
        String msg = errorResponse != null ? errorResponse.optString("msg") : "";
        getHelper().showMessage(msg.length() > 0 ? msg : String.valueOf(e));
      }

      @Override public void onFailure(Throwable e, String content) {
        dismissWaitDialog();
        getHelper().showMessage(String.valueOf(e));
      }
    });
  }

  /**
   * The OK button closes both reset screens through finishResetPasswordActivity.
   */
  private void showSuccessDialog() {
    DialogHelper.getInstance()
        .showTitledDialog(this, getString(R.string.password_reset_success), getString(R.string.ok),
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                finishResetPasswordActivity();
              }
            });
  }

  /**
   * Finishes the account step screen before this one, each passed to the base class
   * finishActivity.
   */
  private void finishResetPasswordActivity() {
    finishActivity(ResetPasswordMainActivity.class);
    finishActivity(ResetPasswordInputActivity.class);
  }

  /**
   * Copies the typed password into the current user held by UserManager and stores it back.
   */
  private void savePassword() {
    User user = UserManager.getInstance().getUser();
    user.setUserPassword(passwordEt.getText().toString());
    UserManager.getInstance().setUser(user);
  }
}
