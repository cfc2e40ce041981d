/*
 * Adds a friend by account name, typed in or filled from a QR scan. The next button checks that
 * the field is not empty. addFriend then sends a FriendJsonBean carrying the stored token, action
 * "1" and the account after UbiaUtil.lowCaseAccount. A wait dialog is shown when the request
 * starts and dismissed in each success and failure callback. On success the reply code decides
 * between closing the screen and showing a message.
 */
package cn.sylato.activity.my.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加好友页模块
 *
 */
public class AddFriendActivity extends BaseActivity {

	private View addDeviceView;
	@BindView(R.id.friend_name_et)
	public EditText friendNameTv;
	@BindView(R.id.add_next_btn)
	public Button nextBtn;
	@BindView(R.id.scan_ll)
	public LinearLayout scanBtn;
	/**
	 * One shared ApiClient instance is used for the request.
	 */
	private ApiClient httpClient = ApiClient.getInstance();

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * An empty field shows the add-friend hint and returns before any request is sent.
	 */
	private View.OnClickListener calloutJust = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (StringUtils.isEmpty(friendNameTv.getText().toString())) {
				getHelper().showMessage(R.string.my_friend_add_hint);
				return;
			}
			addFriend();
		}
	};

	private void addFriend() {

		FriendJsonBean qDeviceJsonBean = new FriendJsonBean();
		qDeviceJsonBean.setToken(getHelper().getConfig("TOKEN"));
		qDeviceJsonBean.setAction("1");
		qDeviceJsonBean.setAccount(UbiaUtil.lowCaseAccount(friendNameTv.getText().toString()));
		httpClient.addFriend(this, qDeviceJsonBean, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("dbg..", "addFriend response:" + response.toString());
				dismissWaitDialog();
				// optInt returns 0 when "code" is missing, so a reply without a code takes the
				// success branch.
				int code = response.optInt("code");
				if (code == 0) {
					Gson gson = new Gson();
					FriendJsonBean.Result rst = gson.fromJson(response.toString(), FriendJsonBean.Result.class);
					String msg  =rst.getMsg();
					// Only the message "success" closes the screen; any other text is shown to the
					// user, and the screen stays open.
					if(msg.equals("success")){
						finish();
					}else{
						getHelper().showMessage(msg);
					}
				} else {
					// Only 20001, 20002 and 10009 produce feedback. For example, a reply of 10009
					// shows the repeat-friend message, and any other nonzero code shows nothing.
					if(code==20002||code==20001){
						ApiClient.showErrorToast(AddFriendActivity.this, code);
					}
					if(code==10009){
						getHelper().showMessage(getString(R.string.my_friend_add_repeat));
					}
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtils.dTag("dbg..", "addFriend response:" + new String(responseBody));
				dismissWaitDialog();
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.dTag("dbg..", "addFriend onFailure:" + error.getMessage()+".."+statusCode);
				dismissWaitDialog();
				super.onFailure(statusCode, headers, responseBody, error);
			}

			// This failure path only closes the dialog and shows no error.
			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				dismissWaitDialog();
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_my_friend_add);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.my_friend_add));
		// initView dereferences nextBtn and friendNameTv, so both must already be bound by the
		// time it runs.
		initView();
	}
	private void initView(){
		nextBtn.setOnClickListener(calloutJust);
		friendNameTv.clearFocus();
	}

	public void gotoScan(View v) {
		Intent intent = new Intent(this,
				QRCodeScanActivity.class);
		// A quick second tap returns here without starting another scan screen.
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The request code is not checked. Any OK result carrying a "result" string fills the
		// field and places the cursor at its end.
		if (resultCode == RESULT_OK) {
			if (intent == null) {
				return;
			}
			String tempStr = intent.getStringExtra("result");
			if (tempStr != null) {
				friendNameTv.setText(tempStr);
				friendNameTv.setSelection(tempStr.length());

			}
		}
	}
}
