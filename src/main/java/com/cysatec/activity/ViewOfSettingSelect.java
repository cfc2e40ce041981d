/*
 * Shows a list of string options passed in by the caller and highlights the current one. A tap
 * returns the chosen index and text with RESULT_OK and closes the screen. The intent extras
 * "item", "code", "text", "title" and "uid" configure it. The code picks an optional tip, and a
 * cloud record duration title picks a device-specific tip.
 */
package com.cysatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.widget.SelectListAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.DefenceSettingActivity;

import device.CameraDevice;
import manager.DeviceManager;

public class ViewOfSettingSelect extends BaseActivity {
	private String[] items;
	private ListView listView;
	private SelectListAdapter adapter;
	/**
	 * Screen kind sent by the caller: 2 and 26 set fixed tips, and 8 turns position 3 into a jump
	 * to the defence settings.
	 */
	private int code;
	private String selectedText;
	private String title;
	private String uid;
	/**
	 * Stays 0 until an item is tapped.
	 */
	private int selectedIndex;
	private TextView tipTv;
	private CameraDevice device;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_select);
		// Must not be null, since the adapter shows it and onItemClick indexes it by position.
		items = getIntent().getStringArrayExtra("item");
		code = getIntent().getIntExtra("code", 0);
		selectedText = getIntent().getStringExtra("text");
		title = getIntent().getStringExtra("title");
		uid = getIntent().getStringExtra("uid");
		adapter = new SelectListAdapter(this, items, selectedText);
		listView = (ListView) findViewById(R.id.setting_select_list);
		tipTv = (TextView) findViewById(R.id.tip_tv);

		listView.setAdapter(adapter);
		// Is null when no device is registered under uid, and then the cloud tip below is skipped.
		device = DeviceManager.getDevice(uid);
		listView.setOnItemClickListener(new ItemClickListener());

		setTitle(title);
		if (2 == code) {
			tipTv.setText(R.string.page10_alarm_pirmode_tip);
		}
		if (26 == code) {
			tipTv.setText(R.string.fill_light_mode_tip);
		}
		// Title must be present, or equals() throws here.
		boolean isCloudRecordDuration = title.equals(getString(R.string.cloud_video_record_duration));
		if (isCloudRecordDuration && device != null) {
			tipTv.setTextColor(getResources().getColor(R.color.red));
			DeviceInfo deviceInfo = device.deviceInfo;
			// Example: type 4 without 4G keeps the default tip text, while type 5 without 4G gets
			// the power tip.
			switch (deviceInfo.deviceType) {
				// For these device types only 4G devices get a tip
				case 4:
				case 13:
				case 16:
				case 11:
					if (deviceInfo.is4GDevice) {
						tipTv.setText(R.string.setting_cloud_time_flow_tip);
					}
					break;
				// All other types always get a tip, and 4G decides whether it mentions data flow.
				default:
					if (deviceInfo.is4GDevice) {
						tipTv.setText(R.string.setting_cloud_time_power_flow_tip);
					} else {
						tipTv.setText(R.string.setting_cloud_time_power_tip);
					}
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
			// Finishing without setResult reports RESULT_CANCELED to the caller.
			case KeyEvent.KEYCODE_BACK:
				finish();
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}

	/**
	 * Returns the index together with the text stored in adapter.name, so both must be updated
	 * first, as onItemClick does.
	 */
	public void select(View view) {
		Intent intent = new Intent();
		intent.putExtra("result", selectedIndex);
		intent.putExtra("selectText", adapter.name);
		setResult(RESULT_OK, intent);
		finish();
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the record plan screen for code 8, item 3, but still returns that selection
			// and finishes this screen.
			if (8 == code && position == 3) {
				Intent intent = new Intent(ViewOfSettingSelect.this, DefenceSettingActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("isRecordPlan", true);
				startActivity(intent);
			}
			selectedIndex = position;
			adapter.name = items[position];
			// Redraws the highlight for the new selection just before the result is sent.
			adapter.notifyDataSetChanged();
			select(null);
		}

	}
}
