/*
 * One text field serves two edits. Without a "uuid" intent extra, saving updates the user's own
 * display name. With the extra, it sets a remark name for that friend. The save click rejects
 * empty input, then calls the matching request. On code 0 it shows success and finishes. On other
 * codes, the nickname path shows the code and the remark path shows the server's "msg".
 */
package cn.sylato.activity.my.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import app.net.ApiClient;

import cn.sylato.UBell.databinding.ActivityMyAccountUpdateBinding;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.UpdateRemarkJsonBean;
import cn.sylato.bean.json.UpdateUserInfoJsonBean;
import cn.sylato.manager.UserManager;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyAccountActivityUpdate extends BaseActivity implements OnClickListener {
	private ActivityMyAccountUpdateBinding binding;
	/**
	 * Taken from the "uuid" extra; null selects nickname mode in onClick.
	 */
	private String uuid;

	private void updateNickname() {
		UpdateUserInfoJsonBean bean = new UpdateUserInfoJsonBean();
		// The text is sent as typed. blankj's isEmpty only rejects null or zero length, so a name
		// made only of spaces passes the check in onClick.
		bean.setDisplay_name(binding.nicknameEt.getText().toString());
		ApiClient.getInstance().updateUserInfo(this, bean, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				showWaitDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dismissWaitDialog();
				LogUtils.dTag("guo..", "updateNickname onFailure:" + throwable.getMessage());
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				dismissWaitDialog();
				// optInt gives 0 when "code" is absent, so a reply without a code is handled as
				// success.
				int code = response.optInt("code");
				LogUtils.dTag("guo..", "updateNickname response:" + response.toString());
				if (code == 0) {
					// The cached user's nickname is read from the field again at response time,
					// not from the value that was sent.
					UserManager.getInstance().getUser().setUserNickName(binding.nicknameEt.getText().toString());
					getHelper().showMessage(R.string.success);
					finish();
				} else {
					// A failure shows the fail text with the server code appended, for example
					// ":5" for code 5.
					getHelper().showMessage(getString(R.string.fail) + ":" + code);
				}
				super.onSuccess(statusCode, response);
			}
		});
	}

	private void updateRemark() {
		UpdateRemarkJsonBean bean = new UpdateRemarkJsonBean();
		bean.setFriend_remark_name(binding.nicknameEt.getText().toString());
		bean.setFriends_uuid(uuid);
		ApiClient.getInstance().updateFriendRemark(this, bean, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				showWaitDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dismissWaitDialog();
				LogUtils.dTag("guo..", "updateNickname onFailure:" + throwable.getMessage());
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				dismissWaitDialog();
				int code = response.optInt("code");
				LogUtils.dTag("guo..", "updateRemark response:" + response.toString());
				if (code == 0) {
					getHelper().showMessage(R.string.success);
					finish();
				} else {
					// optString returns an empty string when "msg" is absent, so the message can
					// be blank.
					String msg = response.optString("msg");
					getHelper().showMessage(msg);
				}
				super.onSuccess(statusCode, response);
			}
		});
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_account_update);
		super.onCreate(savedInstanceState);
		// The layout set above is replaced by the binding's own inflated root, and binding is the
		// only reference to the views used afterwards.
		binding = ActivityMyAccountUpdateBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		uuid = getIntent().getStringExtra("uuid");
		binding.saveBtn.setOnClickListener(this);
		setTitle(getString(R.string.change_username));
    }

	@Override
	public void onClick(View arg0) {
		// save
		if (uuid == null) {
			// Nickname mode: empty text shows a toast and no request is sent.
			if (StringUtils.isEmpty(binding.nicknameEt.getText().toString())) {
				ToastUtils.showShort(R.string.username_nil);
			} else {
				// update username
				updateNickname();
			}
		} else {
			// Remark mode applies the same empty check, with its own message.
			if (StringUtils.isEmpty(binding.nicknameEt.getText().toString())) {
				ToastUtils.showShort(R.string.remark_nil);
			} else {
				updateRemark();
			}
		}
	}
}
