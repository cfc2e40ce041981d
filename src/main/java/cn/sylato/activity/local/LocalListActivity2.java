/*
 * Lists the family records held in LocalInfoDao, with a footer row and a standalone add button
 * that each open LocalAddActivity. onResume rebuilds the list and a new adapter from the DAO every
 * time. onDel blocks deletion while any device in DeviceManager.devices has the record's id as
 * familyId; otherwise deleteFamily asks the server to delete it and, only on a "success" msg,
 * removes it locally. A failed request shows no message: the only failure handling is onFinish
 * closing the wait dialog.
 */
package cn.sylato.activity.local;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.cache.LocalInfoDao;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.widget.FamilyListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;
import app.dialog.DialogHelper;

import java.util.List;

import manager.DeviceManager;

public class LocalListActivity2 extends BaseActivity implements FamilyListAdapter.onSwipeListener {
	private String TAG = "guo..LocalList";
	@BindView(R.id.family_lv)
	public ListView familyLv;
	@BindView(R.id.family_add_ll)
	public RelativeLayout addBtn;

	private FamilyListAdapter adapter;
	private List<LocalInfo> localInfoList;
	private View addDeviceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView, called after super.onCreate, uses familyLv and addBtn, so they must already be
		// bound.
		setContentView(R.layout.activity_family_list);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(getString(R.string.family_add_list_title));
		addDeviceView = getLayoutInflater().inflate(R.layout.camera_list_foot, null);
		((TextView) addDeviceView.findViewById(R.id.add_tv)).setText(R.string.family_add);
		try {
			familyLv.addFooterView(addDeviceView);
			familyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
					// The footer follows the last record, so for 2 records position 2 is the
					// footer; positions below the list size belong to records and are ignored.
					if (position >= localInfoList.size()) {
						startActivity(new Intent(LocalListActivity2.this, LocalAddActivity.class));
					}
				}
			});
		} catch (Exception e) {
			getHelper().showMessage("initView:" + e.getMessage());
		}
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LocalListActivity2.this, LocalAddActivity.class));
			}
		});
	}

	/**
	 * 获取列表
	 */
	private void getFamilyList() {
		try {
			// Each call discards the previous list and adapter; exceptions are reported through
			// the helper's message.
			localInfoList = new LocalInfoDao(this).getAllLocalInfo();
			adapter = new FamilyListAdapter(this);
			adapter.setOnDelListener(this);
			familyLv.setAdapter(adapter);
			adapter.setData(localInfoList);
			refreshList();
		} catch (Exception e) {
			getHelper().showMessage("getFamilyList:" + e.getMessage());
		}
	}

	private void refreshList() {
		// An empty list hides the ListView with its footer and shows addBtn, so the add action
		// remains reachable.
		if (localInfoList.size() == 0) {
			addBtn.setVisibility(View.VISIBLE);
			familyLv.setVisibility(View.GONE);
		} else {
			addBtn.setVisibility(View.GONE);
			familyLv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除家庭
	 */
	private void deleteFamily(final LocalInfo localInfo) {
		// The request is type 2, carrying the TOKEN config value and the record's id.
		FamilyJsonBean jb = new FamilyJsonBean();
		FamilyJsonBean.Family family = jb.new Family();
		family.setToken(getHelper().getConfig("TOKEN"));
		family.setType(2);
		family.setId(localInfo.getId());
		httpClient.sendFamilyRequest(this, family, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				showWaitDialog();
				super.onStart();
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the wait dialog is closed on every outcome;
				// onSuccess also closes it itself.
				dismissWaitDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, org.json.JSONObject response) {
				LogUtils.dTag(TAG, "deleteFamily=" + response.toString());
				dismissWaitDialog();
				try {
					String msg = response.optString("msg");
					if (msg.equals("success")) {
						LogUtils.dTag(TAG, "deleteFamily=" + localInfo.getId());
						LocalInfoDao dao = new LocalInfoDao(LocalListActivity2.this);
						dao.deleteLocalInfoById(localInfo.getId());
						// Removes the very object passed in from onDel, which came from
						// localInfoList, so the match is by that instance.
						localInfoList.remove(localInfo);
						adapter.setData(localInfoList);
						refreshList();
					} else {
						getHelper().showMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Reloading before super.onResume shows records added on the add screen.
		getFamilyList();
		super.onResume();
	}

	/**
	 * 删除本地设备
	 * @param pos
	 */
	@Override
	public void onDel(int pos) {
		List<CameraDevice> cameraList = DeviceManager.devices;
		LocalInfo localInfo = localInfoList.get(pos);
		boolean isExist = false;
		// A single device still linked to the record is enough to refuse deletion and show the
		// dialog.
		for (CameraDevice device : cameraList) {
			if (device.deviceInfo.familyId == localInfo.getId()) {
				isExist = true;
				break;
			}
		}
		if (isExist) {
			DialogHelper.getInstance().showTitledDialog(this, getString(R.string.delete_local_exist), getString(R.string.ok), null);
			return;
		}
		deleteFamily(localInfoList.get(pos));
	}

	@Override
	public void onModify(int pos) {
	}
}
