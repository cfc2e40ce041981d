/*
 * Lists the accounts a device is shared with, lets the owner revoke a share, and edits a share's
 * permissions through a dialog. Each server call follows the same pattern: it shows the wait
 * dialog on start, dismisses it on failure or success, and on success reloads the list. onResume
 * fetches the share users into userList, and initData pushes them into the list and the count.
 * Tapping a row loads the permission names and opens the dialog, and saving the dialog sends the
 * joined permission ids and then refetches. The device uid arrives as the "uid" intent extra and
 * is kept for later requests.
 */
package cn.sylato.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.json.ShareJsonBean.ShareDeviceUser;
import cn.sylato.bean.json.ShareJsonBean.SharePermission;
import cn.sylato.bean.json.ShareJsonBean.SharePermission.Result.Data;
import cn.sylato.bean.json.ShareJsonBean.UnShare;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.PermissionListAdapter;
import cn.sylato.widget.ShareListAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.share_btn)
	public Button shareBtn;
	@BindView(R.id.shared_lv)
	public ListView shareLv;
	@BindView(R.id.device_name_tv)
	public TextView deviceNameTv;
	@BindView(R.id.shared_tv)
	public TextView sharedTv;

	private String uid;
	private ShareListAdapter shareListAdapter;
	private PermissionListAdapter permissionListAdapter;
	private DeviceInfo deviceInfo;
	private ApiClient client = ApiClient.getInstance();
	List<ShareDeviceUser.Result.Data> userList = new ArrayList<>();

	/**
	 * Static accessors like this one let the anonymous handlers and inner listeners reach private
	 * state and methods through an explicit activity reference.
	 */
	static PermissionListAdapter getPermissionListAdapter(ShareListActivity activity) {
		return activity.permissionListAdapter;
	}

	static String getUid(ShareListActivity activity) {
		return activity.uid;
	}

	static void requestPermissionsName(ShareListActivity activity, String ids, int id) {
		activity.getPermissionsName(ids, id);
	}

	/**
	 * ids is the comma-separated permission string of the tapped share and id is that share's
	 * record id; both are only passed on to the dialog once the names load.
	 */
	private void getPermissionsName(final String ids, final int id) {
		SharePermission msg = new ShareJsonBean().new SharePermission();
		msg.setToken(getHelper().getConfig("TOKEN"));
		httpClient.getSharePermissions(ShareListActivity.this, msg, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable ex, JSONObject errorResponse) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "getPermissionsName response:" + response.toString());
				dismissWaitDialog();
				if (response.optInt("code") != 0) {
					getHelper().showMessage(response.optString("msg"));
				} else {
					// An extra entry with id 7 is appended after the parsed server list, so the
					// adapter always gets one more row than the server returned.
					List<Data> dataList = new Gson().fromJson(response.toString(), SharePermission.Result.class).getData();
					Data data = new ShareJsonBean().new SharePermission().new Result().new Data();
					data.setId(7);
					dataList.add(data);
					// The adapter must hold the data and uid before showSharePermissionDialog
					// attaches it to the dialog's list and applies the tick states.
					getPermissionListAdapter(ShareListActivity.this).setData(dataList, getUid(ShareListActivity.this));
					showSharePermissionDialog(ShareListActivity.this, ids, id);
				}
			}
		});
	}

	/** 获取分享用户 */
	private void getShareUser() {
		ShareDeviceUser msg = new ShareJsonBean().new ShareDeviceUser();
		msg.setDevice_uid(uid);
		msg.setToken(getHelper().getConfig("TOKEN"));
		client.getDeviceShares(ShareListActivity.this, msg, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable ex, JSONObject errorResponse) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "getShareUser response:" + response.toString());
				// Four outcomes: code 0 with msg "success" replaces userList and redraws; code 0
				// with any other msg shows that msg; a nonzero code shows the login-fail dialog; a
				// parse error shows the response's msg and closes the activity.
				try {
					if (response.optInt("code") == 0) {
						Gson gson = new Gson();
						ShareDeviceUser.Result result = gson.fromJson(response.toString(), ShareDeviceUser.Result.class);
						if (result.getMsg().equals("success")) {
							// userList is replaced, not merged, so the list and count always match
							// the latest response.
							userList = result.getData();
							refreshData(ShareListActivity.this);
						} else
							getHelper().showMessage(result.getMsg());
					} else {
						DialogHelper.getInstance().showLoginFailDialog(ShareListActivity.this);
					}
				} catch (Exception e) {
					try {
						String message = response.getString("msg");
						getHelper().showMessage(message);
					} catch (JSONException e1) {
						e1.printStackTrace();
					} finally {
						finish();
					}
				} finally {
					dismissWaitDialog();
				}
			}
		});
	}

	static void refreshShareUser(ShareListActivity activity) {
		activity.getShareUser();
	}

	static void refreshData(ShareListActivity activity) {
		activity.initData();
	}

	/**
	 * Called after each successful fetch; the device name is filled only when uid is set and the
	 * device is found, otherwise the name view is left as it was.
	 */
	private void initData() {
		sharedTv.setText(String.valueOf(userList.size()));
		shareListAdapter.setData(userList);

		if (uid != null) {
			CameraDevice device = MainCameraFragment.findDevice(uid);
			if (device != null) {
				deviceInfo = device.deviceInfo;
				deviceNameTv.setText(deviceInfo.nickName);
			}
		}
	}

	/** 初始化View */
	private void initView() {
		shareListAdapter = new ShareListAdapter(this, new UnshareClickListener());
		permissionListAdapter = new PermissionListAdapter(this);

		shareLv.setAdapter(shareListAdapter);
		shareLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The local uid shadows the field: it is the share record's id, not the device
				// uid, and it becomes the id sent with the later permission update.
				String ids = userList.get(position).getPermissions();
				int uid = userList.get(position).getId();
				LogUtils.dTag("guo..", "getPermissionsState：" + ids);
				requestPermissionsName(ShareListActivity.this, ids, uid);
			}
		});
	}

	static void unshareDevice(ShareListActivity activity, String account, String duid) {
		activity.pauseShare(account, duid);
	}

	/**
	 * Revokes the share of one account on one device; on code 0 with "success" the list is emptied
	 * and refetched, while any other code 0 message is shown to the user.
	 */
	private void pauseShare(String account, String duid) {
		UnShare msg = new ShareJsonBean().new UnShare();
		msg.setToken(getHelper().getConfig("TOKEN"));
		msg.setDevice_uid(duid);
		msg.setAccount(account);
		client.unshareDevice(ShareListActivity.this, msg, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable ex, JSONObject errorResponse) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "pauseShare response:" + response.toString());
				dismissWaitDialog();
				Gson gson = new Gson();
				UnShare.Result result = gson.fromJson(response.toString(), UnShare.Result.class);
				if (result.getCode() == 0) {
					if (result.getMsg().equals("success")) {
						userList.clear();
						getHelper().showMessage(R.string.setting_share_cancel_success);
						refreshShareUser(ShareListActivity.this);
					} else {
						getHelper().showMessage(result.getMsg());
					}
				}
			}
		});
	}

	class UnshareClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The row's position is read from the view's tag, so the adapter must tag each unshare
			// view with an Integer position that is still valid in userList.
			final int position = (int) v.getTag();
			final String duid = userList.get(position).getDevice_uid();
			final String account = userList.get(position).getTo_user_account();
			unshareDevice(ShareListActivity.this, account, duid);
		}
	}

	private ShareConfigActivity.RoleType roleType;

	public void showSharePermissionDialog(final Context context, final String ids, final int id) {
		// Outside touches do not close the dialog, so it closes only through cancel or save.
		final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
		LayoutInflater inflater = dialog.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_share_permission, null);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) layout.findViewById(R.id.permission_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		((TextView) layout.findViewById(R.id.permission_save)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save sends the adapter's current selection for this share id and closes the
				// dialog without waiting for the server reply.
				applyPermission(ShareListActivity.this, getPermissionListAdapter(ShareListActivity.this).getPermission(), id);
				dialog.dismiss();
			}
		});

		ListView permissionLv = layout.findViewById(R.id.permission_lv);
		permissionLv.setAdapter(permissionListAdapter);
		// Ticks the rows already granted, taken from the tapped share's permission string.
		setPermission(ids);

		dialog.setContentView(layout);
		dialog.show();

		// Window attributes are applied after show(): 100 px padding on the left and right, full
		// width, height fitted to the content, centred.
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
			lp.gravity = Gravity.CENTER;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
		}
	}

	private void setPermission(String ids) {
		permissionListAdapter.setPermissionState(ids);
	}

	private void setPermission() {
		switch (roleType) {
		case ADMIN:
			permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getAdminPermission(this));
			break;
		case USER:
			permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getUserPermission(this));
			break;
		case GUEST:
			permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getGuestPermission(this));
			break;
		case CUSTER:
			permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getCustomPermission(this));
			break;
		default:
			break;
		}
	}

	static void applyPermission(ShareListActivity activity, List<String> ids, int id) {
		activity.updatePermission(ids, id);
	}

	/**
	 * Joins the selected ids with commas, for example ["1","3","7"] becomes "1,3,7"; an empty list
	 * sends an empty string and a null list sends nothing.
	 */
	private void updatePermission(List<String> ids, int id) {
		if (ids != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < ids.size(); i++) {
				if (i == 0)
					stringBuilder.append(ids.get(i));
				else {
					stringBuilder.append(",");
					stringBuilder.append(ids.get(i));
				}
			}

			ShareDeviceUser msg = new ShareJsonBean().new ShareDeviceUser();
			msg.setToken(getHelper().getConfig("TOKEN"));
			msg.setId(id);
			msg.setPermissions(stringBuilder.toString());
			httpClient.updateDeviceShare(ShareListActivity.this, msg, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(Throwable ex, JSONObject errorResponse) {
					dismissWaitDialog();
				}

				@Override
				public void onStart() {
					super.onStart();
					showWaitDialog();
				}

				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					LogUtils.dTag("guo..", "updatePermission response:" + response.toString());
					dismissWaitDialog();
					if (response.optInt("code") != 0) {
						getHelper().showMessage(response.optString("msg"));
					} else {
						// The refetch makes the tapped row show the permissions the server now
						// holds.
						refreshShareUser(ShareListActivity.this);
					}
				}
			});
		}
	}

	/**
	 * Double taps are ignored so only one configuration screen opens; the device uid is passed on
	 * as the same "uid" extra.
	 */
	public void onClick(View v) {
		if (UbiaUtil.isDoubleClick())
			return;
		startActivity(new Intent(this, ShareConfigActivity.class).putExtra("uid", uid));
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and shareBtn is used right after it, so the
		// bound views must exist once super.onCreate returns.
		setContentView(R.layout.activity_setting_share_list);
		super.onCreate(savedInstanceState);
		shareBtn.setOnClickListener(this);
		// uid may be null if the extra is missing; initData checks for null before looking up the
		// device.
		uid = getIntent().getStringExtra("uid");
		LogUtils.dTag("guo..", "share:" + uid);
		setTitle(getString(R.string.setting_share_manager));
		initView();
	}

	@Override
	public void onResume() {
		// Refetching on every resume reloads the list when returning from the share configuration
		// screen.
		getShareUser();
		super.onResume();
	}

}
