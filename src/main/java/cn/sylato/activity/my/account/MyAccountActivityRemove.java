/*
 * Runs a two-step account removal against the server through one request method,
 * deregisterAccount. A click on the remove button sends the stored token with action 1. If the
 * server answers with code 0, a verification dialog opens, and its confirm button sends the same
 * request again with action 2 and the entered code. A code 0 answer to action 2 closes the dialog,
 * returns RESULT_OK and finishes the screen. The dialog fields and the entered code are shared by
 * these callbacks, and they are only filled after the first step succeeds.
 */
package cn.sylato.activity.my.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import app.net.ApiClient;

import app.dialog.DialogHelper;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeregisterBean;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class MyAccountActivityRemove extends BaseActivity {

    private ApiClient mHttpClient = ApiClient.getInstance();
    
    /**
     * Assigned only when action 1 succeeds. The action 2 success path and the dialog's close
     * button both dismiss it, so they depend on step 1 having run first.
     */
    private Dialog validataDialog;
    private EditText validataEt;
    private TextView sendTv;
    /**
     * Set only by the dialog's confirm click, so an action 1 request carries null before any code
     * is entered. After that, it carries the last code entered.
     */
    private String valicode;

    /**
     * This annotation carries no id; MyAccountActivityRemove_ViewBinding is what wires remove_btn
     * to this method.
     */
    @OnClick
    public void removeAccount() {
        deregisterAccount(1);
    }

    /**
     * Builds one request body for either step, and the response handler branches on the captured
     * action. Action 2 is only sent from the dialog created by a successful action 1.
     */
    private void deregisterAccount(final int action) {

        // The session token saved in config under "TOKEN" identifies the account to remove.
        String token = getHelper().getConfig("TOKEN");
        DeregisterBean bean = new DeregisterBean();
        bean.setToken(token);
        bean.setAction(action); // 1 is getcode 2 is sure
        bean.setCode(valicode);
        mHttpClient.removeAccount(this, bean, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                // The wait dialog opened in onStart is closed before the failure message is shown,
                // in the same way as on success.
                dismissWaitDialog();
                super.onFailure(throwable, errorResponse);
                getHelper().showMessage(R.string.my_account_cancel_filed);
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                LogUtils.dTag("guo..", "removeAccount response=" + response.toString());
                try {
                    // getInt throws if "code" is missing or not a number. Control then goes to the
                    // catch below, which reports a generic cancel failure.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) { // remove
                        if (action == 2) { // cancel sucess
                            getHelper().showMessage(R.string.success);
                            validataDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Step 1 succeeded. The dialog gets three callbacks: confirm sends
                            // step 2, onSendCode captures the dialog's input views, and the close
                            // listener dismisses it.
                            validataDialog = DialogHelper.getInstance().showValidateDialog(MyAccountActivityRemove.this, new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									// validate
									valicode = validataEt.getText().toString();
								
									// An empty code shows a prompt and sends nothing, so step 2
									// never goes out without a code.
									if (!StringUtils.isEmpty(valicode)) {
										deregisterAccount(2);
									} else {
										getHelper().showMessage(R.string.reset_ver_code_null);
									}
								}
							}, new DialogHelper.VerifyCallback() {
								@Override
								public void onSendCode(TextView tv, EditText et) {
									// validataEt must be captured here, because the confirm
									// handler above reads it. The tip text shows the "USER_NAME"
									// config value where the format string places it.
									sendTv = tv;
									String user_name = getHelper().getConfig("USER_NAME");
									String des = String.format(getString(R.string.register_validate_send_tip), user_name);
									sendTv.setText(des);
									validataEt = et;
								}
							}, new OnClickListener() //validate close
									{
										@Override
										public void onClick(View arg0) {
											validataDialog.dismiss();
										}
									});
                           }
                    } else { // remove filed
                        // Error codes are read per step. After action 2, 10008 means a bad code,
                        // and any unlisted code is shown with its number appended, for example the
                        // cancel-failed text followed by ":20010". After action 1, 20010 shows a
                        // password tip and other codes show the validation error. Code 10004 opens
                        // the login-failure dialog in both steps.
                        if (action == 2) {
                            if (code == 10008) {
                                getHelper().showMessage(getString(R.string.reset_validate_err));
                            } else if (code == 10004) {
                                DialogHelper.getInstance().showLoginFailDialog(MyAccountActivityRemove.this);
                            }else{
                            	getHelper().showMessage(getString(R.string.my_account_cancel_filed)+":"+code);
                            }
                        } else {
                            if (code == 20010) {
                                getHelper().showMessage(getString(R.string.account_degister_password_tip));
                            } else if (code == 10004) {
                                DialogHelper.getInstance().showLoginFailDialog(MyAccountActivityRemove.this);
                            }else{
                            	getHelper().showMessage(getString(R.string.reset_validate_err));
                            }
                        }
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                    // A parse failure is reported to the user like a request failure, so the wait
                    // dialog is already gone and the screen stays open.
                    getHelper().showMessage(R.string.my_account_cancel_filed);
                }
                super.onSuccess(statusCode, response);
            }

        });
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_account_remove);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.my_account_cancel));
	}

}
