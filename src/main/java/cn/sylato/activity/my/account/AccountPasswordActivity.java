/*
 * Password-change screen. modifyPassword runs the local checks in validDate and, only if all of
 * them pass, sends the token with the old and new passwords to the server. A wait dialog covers
 * the request. On server code 0 the screen finishes with RESULT_OK, and the account screen answers
 * that by finishing as well.
 */
package cn.sylato.activity.my.account;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AccountPwdJsonBean;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

public class AccountPasswordActivity extends BaseActivity {

    @BindView(R.id.old_pwd_et)
    public EditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    public EditText newPwdEt;
    @BindView(R.id.confirm_pwd_et)
    public EditText confirmEt;


    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own message. The
     * order is: old and new fields non-empty, new equal to the confirmation, old equal to the
     * stored USER_PASSWORD, and finally the new password passing validateLoginPassword.
     */
    private boolean validDate() {
        if (oldPwdEt.getText().toString().length() == 0) {
            getHelper().showMessage(R.string.password_now_hint);
            return false;
        }
        if (newPwdEt.getText().toString().length() == 0) {
            getHelper().showMessage(R.string.password_new_hint);
            return false;
        }
        if (!newPwdEt.getText().toString().equals(confirmEt.getText().toString())) {
            getHelper().showMessage(R.string.password_confirm_password_toast);
            return false;
        }
        if (!oldPwdEt.getText().toString().equals(getHelper().getConfig("USER_PASSWORD"))) {
            getHelper().showMessage(R.string.password_now_error);
            return false;
        }
        if (!UbiaUtil.validateLoginPassword(newPwdEt.getText().toString())) {
            getHelper().showMessage(R.string.reset_password_tip);
            return false;
        }
        return true;
    }

    /**
     * Bound to the modify button by the view binding class, which routes clicks through a
     * debouncing listener.
     */
    @OnClick
    public void modifyPassword() {
        if (!validDate()) {
            return;
        }
        AccountPwdJsonBean accountPwdJsonBean = new AccountPwdJsonBean();
        accountPwdJsonBean.setToken(getHelper().getConfig("TOKEN"));
        accountPwdJsonBean.setPwd_new(newPwdEt.getText().toString());
        accountPwdJsonBean.setPwd_old(oldPwdEt.getText().toString());
        httpClient.modifyPassword(this, accountPwdJsonBean, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();

            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            // Code 0 means success and 20007 gets its own message; any other code shows the
            // server's msg text. A response without an int code throws inside the try and is only
            // printed, so the screen stays open.
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("dev..", "modifyPwd response:" + response.toString());
                // Also dismissed here, ahead of onFinish, so the dialog is already gone before the
                // message shows or the screen finishes.
                dismissWaitDialog();
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        getHelper().showMessage(R.string.password_modify_success);
                        setResult(RESULT_OK);
                        finish();
                    } else if (code == 20007) {
                        getHelper().showMessage(R.string.password_diff);
                    } else {
                        final String msg = response.optString("msg");
                        getHelper().showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_password);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_account_password));
    }

}
