/*
 * Push-settings screen with rows that open the auto-start, permission and battery-optimization
 * system pages, a row for choosing the message type, and a keep-live checkbox that mirrors a
 * stored flag. onCreate wires the click listeners, loads the message-type labels into item, then
 * initView reads the stored MESSAGETYPE_CHECK value and maps it to an index into item. Choosing a
 * type opens a selection screen with request code 11. onActivityResult maps the chosen index back
 * to a type, stores it with the keep-live flag, and sends it to the server through noticeSetting.
 */
package cn.sylato.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.setting_autorun_rl)
    public RelativeLayout autorunRl;
    @BindView(R.id.setting_permission_rl)
    public RelativeLayout permissionRl;
    @BindView(R.id.setting_call_rl)
    public RelativeLayout callRl;
    @BindView(R.id.setting_call_tv)
    public TextView callTv;
    @BindView(R.id.setting_battery_rl)
    public RelativeLayout powerRl;
    @BindView(R.id.keeplive_cb)
    public CheckBox keepliveCb;
    /**
     * Labels from R.array.messagetype, filled by initData. Both pushType and the selection result
     * index into it, so those indexes must stay inside its length.
     */
    String[] item;

    /**
     * Index into item for the current message type, not the stored type value itself; initView
     * derives it from the stored value.
     */
    private int pushType;

    /**
     * Packs the choices, the currently shown label and the request code into extras under the keys
     * code, item, text and title. onActivityResult reads the answer from an int extra named
     * result. A fast second tap is dropped by isDoubleClick.
     */
    private void gotoSelectList(String[] strList, String defStr, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle b = new Bundle();
        b.putInt("code", requestCode);
        b.putStringArray("item", strList);
        b.putString("text", defStr);
        b.putString("title", getString(R.string.page10_call_alert));
        intent.putExtras(b);
        if (!UbiaUtil.isDoubleClick()) {
            this.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Asks the system to exempt this app from battery optimization only when it is not already
     * exempt. An app that is already exempt, or any exception on the way, only gets the battery
     * message.
     */
    private void ignoreBatteryOptimization() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!hasIgnored) {
                String MANUFACTURER = Build.MANUFACTURER;
                // Smartisan devices only get the hint instead of the system request
                switch (MANUFACTURER) {
                    // The manufacturer string is matched exactly, so only this exact lowercase
                    // value takes this branch.
                    case "smartisan":
                        getHelper().showMessageLong(R.string.my_setting_battery_ok);
                        break;
                    default:
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        if (!UbiaUtil.isDoubleClick()) {
                            startActivity(intent);
                        }
                        break;
                }
                // Returning here means the message below is shown only when hasIgnored was already
                // true.
                return;
            }
            getHelper().showMessageLong(R.string.my_setting_battery_ok);
        } catch (Exception ex) {
            getHelper().showMessage(R.string.my_setting_battery_ok);
        }
    }

    private void initClickEvent() {
        autorunRl.setOnClickListener(this);
        permissionRl.setOnClickListener(this);
        powerRl.setOnClickListener(this);
        callRl.setOnClickListener(this);
    }


    private void initData() {
        item = getResources().getStringArray(R.array.messagetype);
    }

    /**
     * When OPPO push is initialised or the vivo push SDK is supported, the message-type row is
     * hidden and pushType is never read.
     */
    private void initView() {
        if (UbiaApplication.isInitOPPOPush || UbiaApplication.isSupportVivoPushSDK(context)) {
            callRl.setVisibility(View.GONE);
        } else {
            // Maps the stored type to an index. A stored 0 or 2 gives index 1 and also clears
            // keep-live; any other value, for example 1, gives index 0. This inverts the write in
            // onActivityResult, where index 0 stores 1 and index 1 stores 2.
            pushType = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType);
            if (pushType == 0 || pushType == 2) {
                pushType = 1;
                SharedPreferencesMaganger.setKeepLive(this, false);
            } else {
                pushType = 0;
            }
            callTv.setText(item[pushType]);
        }

        // The checkbox only reflects the stored keep-live flag, read after initView may have just
        // cleared it.
        if (SharedPreferencesMaganger.isKeepLive(this)) {
            keepliveCb.setChecked(true);
        } else {
            keepliveCb.setChecked(false);
        }

    }

    /**
     * Sends the chosen type with the saved TOKEN to the server. The response is only logged, and
     * nothing undoes the type already stored locally if the request fails.
     */
    private void noticeSetting(final int type) {
        ApiClient apiClient = ApiClient.getInstance();

        NoticeBean noticeBean = new NoticeBean();
        noticeBean.setToken(getHelper().getConfig("TOKEN"));
        noticeBean.setNotice_type(type);
        apiClient.setNoticeType(this, noticeBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("dev..noticeSetting", "response=" + response.toString());
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }


    /**
     * Any result carrying data is taken as a message-type choice; neither requestCode nor
     * resultCode is checked, and a null data intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == data) {
            return;
        }

        // Index 0 stores type 1 with keep-live on, and any other index stores type 2 with
        // keep-live off. The index must lie inside item, or the array read throws.
        int result = data.getIntExtra("result", 0);
        callTv.setText(item[result]);
        int type;
        if (result == 0) {
            type = 1;
            SharedPreferencesMaganger.setKeepLive(PushSettingActivity.this, true);
        } else {
            type = 2;
            SharedPreferencesMaganger.setKeepLive(PushSettingActivity.this, false);
        }
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", type);
        LogUtils.dTag("dev..", "onActivityResult result=" + type);
        noticeSetting(type);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_autorun_rl:
                new IntentUtils(this).jumpAutoRunPage();
                break;
            case R.id.setting_permission_rl:
                new IntentUtils(this).jumpPermissionPage();
                break;
            case R.id.setting_battery_rl:
                ignoreBatteryOptimization();
                break;
            case R.id.setting_call_rl:
                // 11 comes back unchanged to onActivityResult, which does not test it.
                gotoSelectList(item, callTv.getText().toString(), 11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's creation runs with the
        // content view already present. initData must run before initView, which indexes item.
        setContentView(R.layout.activity_my_push_setting);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_setting_push));
        initClickEvent();
        initData();
        initView();
    }

    /**
     * Back finishes the screen through back, but false is returned, so the key event is still
     * reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back(null);
        }
        return false;
    }

}
