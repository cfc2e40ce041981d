/*
 * Shows the device's current carrier and up to two optional carriers, and returns the chosen one
 * to the caller as an index into R.array.carrier. onCreate loads the device by uid from
 * MainCameraFragment or, failing that, from DeviceDatabase. It then builds the list from the
 * 1-based carrier codes in recordController, and closes the screen at once if that state is
 * absent. A tap stores the position and calls select, which answers with the 0-based array index
 * of that entry's name, or -1 when the list holds only one entry.
 */
package com.cysatec.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.CarrierListAdapter;
import cn.welvefen.ybox.R;

import app.cache.DeviceDatabase;
import app.command.DeviceAdvancedSettings;
import com.cysatec.fragment.MainCameraFragment;
import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class CarrierSettingActivity extends BaseActivity {
    private CarrierListAdapter adapter;
    @BindView(R.id.wifi_lv)
    public ListView wifiLv;
    @BindView(R.id.wifi_list_ll)
    public LinearLayout wifiListLl;
    // 密码
    @BindView(R.id.edtKey)
    public EditText keyEt;
    @BindView(R.id.btn_ok)
    public TextView btnOk;
    @BindView(R.id.tip_tv)
    public TextView tipTv;
    @BindView(R.id.refresh_wifi_tv)
    public TextView refreshTv;

    private WifiInfo selectedWifi;
    private int selectedIndex;
    private String deviceUid;
    private CameraDevice deviceSettings;
    private DeviceInfo deviceInfo;
    private DeviceAdvancedSettings carrierState;
    private String wifiSettingsKey = "dev..WifiSettings";
    private List<WifiInfo> wifiList = new ArrayList<>();
    private String[] carrierNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_wifi);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_wifi));
        ActivityManager.getAppManager().addActivity(this);
        initData();
        // initView dereferences carrierState, so a missing device or missing recordController ends
        // the screen here without a result; the caller gets RESULT_CANCELED.
        if (carrierState == null) {
            finish();
            return;
        }
        initView();
    }

    private void initData() {
        deviceUid = getIntent().getStringExtra("uid");
        // Live devices are tried first; the database is only a fallback.
        deviceSettings = MainCameraFragment.findDevice(deviceUid);
        if (deviceSettings == null) { // 历史设备列表查询
            deviceSettings = new DeviceDatabase(this).getDevice(deviceUid);
        }
        if (deviceSettings != null) {
            deviceInfo = deviceSettings.deviceInfo;
            carrierState = deviceSettings.recordController;
        }
    }

    private void initView() {
        // Replaces the title set in onCreate. The wifi layout is reused here, so its connect and
        // refresh views are hidden.
        setTitle(getString(R.string.setting_carrier));
        findViewById(R.id.connect_tv).setVisibility(View.GONE);
        findViewById(R.id.refresh_wifi_tv).setVisibility(View.GONE);
        carrierNames = getResources().getStringArray(R.array.carrier);
        // Carrier codes are 1-based and 0 means none, e.g. curCarrier 2 shows carrierNames[1].
        // Only the current carrier gets valid = 1.
        if (carrierState.curCarrier > 0) {
            selectedWifi = new WifiInfo();
            selectedWifi.ssid = carrierNames[carrierState.curCarrier - 1];
            selectedWifi.rssi = carrierState.curCarrierSignal;
            selectedWifi.valid = 1;
            wifiList.add(selectedWifi);
        }
        if (carrierState.optCarrier1 > 0) {
            selectedWifi = new WifiInfo();
            selectedWifi.ssid = carrierNames[carrierState.optCarrier1 - 1];
            selectedWifi.rssi = carrierState.optCarrierSignal1;
            wifiList.add(selectedWifi);
        }
        if (carrierState.optCarrier2 > 0) {
            selectedWifi = new WifiInfo();
            selectedWifi.ssid = carrierNames[carrierState.optCarrier2 - 1];
            selectedWifi.rssi = carrierState.optCarrierSignal2;
            wifiList.add(selectedWifi);
        }
        adapter = new CarrierListAdapter(this, wifiList, carrierNames);
        wifiLv.setAdapter(adapter);
        wifiLv.setOnItemClickListener(new WifiItemClickListener());
    }

    boolean carrierEnabled = true;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void select(View v) {
        Intent intent = new Intent();
        // A one-entry list yields -1 without a lookup. Otherwise the tapped entry's name is
        // matched back to its array position: with a list holding carrierNames[1] then
        // carrierNames[0], a tap on position 1 gives result 0. The first equal name wins, and no
        // extra is added if none matches.
        if (wifiList.size() != 1) {
            for (int i = 0; i < carrierNames.length; i++) {
                if (carrierNames[i].equals(wifiList.get(selectedIndex).ssid)) {
                    intent.putExtra("result", i);
                    break;
                }
            }
        } else {
            intent.putExtra("result", -1);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    class WifiItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // select ignores its View argument, so null is passed.
            selectedIndex = position;
            select(null);
        }

    }

}
