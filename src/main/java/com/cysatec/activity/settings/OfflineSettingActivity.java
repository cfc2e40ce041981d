/*
 * Settings screen for a camera that is offline: it hides the online settings layout, shows the
 * offline one and lets the user open SIM traffic details, sharing, paid services, Alexa linking or
 * device removal. initData resolves the camera from the "dev_uid" extra and, when the camera
 * belongs to a box, looks up and connects that box device. Each onResume fetches the camera's
 * services, fills the date rows and stores serviceItem, which the service click handlers need
 * before they do anything. Removal goes through a cloud request and, on success, clears every
 * local trace of the camera before finishing with RESULT_OK.
 */
package com.cysatec.activity.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.CloudApiClient;
import app.net.ResultHandler;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.SimCardInfoActivity;
import cn.sylato.activity.SimCardServiceActivity;
import cn.sylato.activity.adddevice.box.BoxListActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.activity.share.ShareListActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.alexa.alexaoauth2.AlexaUtil;
import com.sylato.alexa.alexaoauth2.Util;

import device.CameraDevice;

import org.json.JSONObject;

import app.cache.DeviceDatabase;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import app.dialog.DialogHelper;

import manager.DeviceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfflineSettingActivity extends BaseActivity implements View.OnClickListener, DeviceUiListener, IoCtrlListener {

    /**
     * Tag used only for the onActivityResult log line.
     */
    private String logTag = "guo..OfflineSettings";


    @BindView(R.id.dateTv)
    public TextView dateTv;

    @BindView(R.id.iccid_tv)
    public TextView iccidTv;

    @BindView(R.id.uid_tv)
    public TextView uidTv;

    @BindView(R.id.setting_delete_rl)
    public Button deleteBtn;

    @BindView(R.id.setting_cloud_rl)
    public RelativeLayout cloudRl;

    @BindView(R.id.cloud_tv)
    public TextView cloudTv;

    @BindView(R.id.share_tv)
    public TextView shareTv;

    @BindView(R.id.setting_share_rl)
    public RelativeLayout shareRl;

    @BindView(R.id.setting_flow_rl)
    public RelativeLayout flowRl;

    @BindView(R.id.setting_bird_rl)
    public RelativeLayout birdRl;

    @BindView(R.id.bird_date_tv)
    public TextView birdDateTv;

    @BindView(R.id.setting_animal_rl)
    public RelativeLayout animalRl;

    @BindView(R.id.animal_date_tv)
    public TextView animalDateTv;

    @BindView(R.id.alexa_date_tv)
    public TextView alexaDateTv;

    @BindView(R.id.setting_alexa_rl)
    public RelativeLayout alexaRl;

    @BindView(R.id.video_tip)
    public TextView videoTip;


    /**
     * Camera id taken from the "dev_uid" extra; it keys the device lookup, the service query, the
     * delete request and the local cleanup.
     */
    private String uid;
    /**
     * Camera shown by this screen, looked up from DeviceManager by uid; it may be null if the id
     * is not known there.
     */
    private CameraDevice device;
    /**
     * Box device that the camera belongs to (deviceInfo.belong); null unless initData found one,
     * and stopped in onDestroy if it is still recording.
     */
    private CameraDevice boxDevice;
    private DeviceDatabase boxDeviceManager;
    /**
     * Service entry for this uid from the last loadServiceInfo result; while it is null the cloud,
     * bird, animal and Alexa clicks return at once.
     */
    private DeviceServiceNewJsonBean.ItemsBean serviceItem;
    /**
     * Message type labels from resources, cut to the first two entries on the OPPO push path in
     * initData.
     */
    String[] messageTypes;
    /**
     * The dialogs are kept in fields so their own button listeners can dismiss them.
     */
    private Dialog trafficDialog;
    private Dialog noCloudDialog;
    private Dialog deleteDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and both init steps run after it, because
        // initData already writes to uidTv and initView to many bound views.
        setContentView(R.layout.activity_device_setting);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.page25_base));
        initData();
        initView();
    }


    /**
     * Opens the SIM card screen; the "uid" extra carries the view password, not the uid field.
     * Used by checkCardTraffic when no traffic warning is needed.
     */
    private void openSimCardInfo() {
        Intent intent = new Intent();
        intent.putExtra("iccid", device.deviceInfo.iccid);
        intent.putExtra("uid", device.getViewPassword());
        LogUtils.dTag("guo..", "iccid=" + device.deviceInfo.iccid);
        intent.setClass(this, SimCardInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server for the add-device help document of this camera, flagged as a smart sentinel
     * camera, and reveals the video tip only if the first item has a non-empty hot link video URL.
     */
    private void getHotVideoUrl() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("device_id", device.getViewPassword());
        param.put("is_smart_sentinel_camera", true);
        ApiClient.getInstance().getDeviceAddHelpDoc(param, new ResultHandler<ResultDeviceAddInfo>() {
            // A failed request is ignored, so the video tip simply stays hidden.
            @Override
            public void onFailure(String msg, Throwable t) {

            }

            @Override
            public void onResult(int status, ResultBase<ResultDeviceAddInfo> base) {
                // All three checks must pass, in this order: data present, at least one item, and
                // a non-empty URL on the first item; otherwise nothing changes.
                if (base.getData() != null && !base.getData().getItems().isEmpty() && !StringUtils.isEmpty(base.getData().getItems().get(0).getHot_link_video_url())) {
                    videoTip.setVisibility(View.VISIBLE);
                    videoTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the URL with a generic VIEW intent, so any app that handles
                            // the link can show the video.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String url = base.getData().getItems().get(0).getHot_link_video_url();
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                }
            }

        });
    }


    /**
     * Loads the message types, resolves the camera from the intent and, for a camera attached to a
     * box, registers this activity for device and IO-control callbacks and starts a connection to
     * the box.
     */
    private void initData() {
        boxDeviceManager = new DeviceDatabase(this);
        messageTypes = getResources().getStringArray(R.array.messagetype);
        LogUtils.dTag("guo..initData", UbiaApplication.isOppo() + ".." + UbiaApplication.isInitOPPOPush);
        // On OPPO with OPPO push initialised, only the first two message types are kept and the
        // default receiver type is set to 1.
        if (UbiaApplication.isOppo() && UbiaApplication.isInitOPPOPush) {
            messageTypes = new String[]{messageTypes[0], messageTypes[1]};
            UbiaApplication.DefaultReceiverType = 1;
        }
        uid = getIntent().getStringExtra("dev_uid");
        device = DeviceManager.getDevice(uid);
        // The uid is shown even when DeviceManager knows no such device.
        uidTv.setText(uid);
        //通过box uid 获取 box摄像机对象
        if (device != null && device.deviceInfo != null && device.deviceInfo.belong != null) {
            DeviceUiListenerProxy.getInstance().setDelegate(this);
            IoCtrlListenerProxy.getInstance().setDelegate(this);
            // The box is found in the local database by the camera's belong value; a missing box
            // leaves boxDevice null and nothing is connected.
            boxDevice = boxDeviceManager.getBoxDevice(device.deviceInfo.belong);
            LogUtils.dTag("guo..delete", "boxDevice=" + boxDevice);
            if (boxDevice != null) {
                boxDevice.connectWithViewPassword();
            }
        }
    }


    /**
     * Switches to the offline layout and enables rows by the camera's ownership, Alexa status and
     * SIM data; any exception, including a null device, stops the wiring at that point and is only
     * printed.
     */
    private void initView() {
        findViewById(R.id.deviceonline_scrollview).setVisibility(View.GONE);
        findViewById(R.id.deviceoffline_scrollview).setVisibility(View.VISIBLE);
        try {
            // The Alexa entry appears only for the owner (owner == 1) and a non-zero alexaStatus.
            if (device.deviceInfo.owner == 1 && device.deviceInfo.alexaStatus != 0) {
                findViewById(R.id.alexa_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.alexa_ll).setOnClickListener(this);

            }

            // Non-owners lose the share row and get a greyed share label.
            if (device.deviceInfo.owner == 1) {
                shareRl.setOnClickListener(this);
            } else {
                shareRl.setVisibility(View.GONE);
                shareTv.setTextColor(getResources().getColor(R.color.img_gary));
            }

            cloudRl.setOnClickListener(this);

            // Without an ICCID the traffic row stays only for zoneid 1 or 4; for example zoneid 4
            // with an empty ICCID keeps the row with empty text, while zoneid 2 hides it.
            if (StringUtils.isEmpty(device.deviceInfo.iccid)){
                if (device.deviceInfo.zoneid != 1 && device.deviceInfo.zoneid != 4) {
                    flowRl.setVisibility(View.GONE);
                } else {
                    iccidTv.setText(device.deviceInfo.iccid);
                }
            }else {
                iccidTv.setText(device.deviceInfo.iccid);
            }


            // These listeners are set last, so an exception earlier in the block leaves delete and
            // traffic clicks unwired.
            deleteBtn.setOnClickListener(this);
            flowRl.setOnClickListener(this);
            iccidTv.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // One handler serves every row; the service rows are wired only after loadServiceInfo has
        // shown them.
        switch (v.getId()) {
            case R.id.iccid_tv:
            case R.id.setting_flow_rl: {
                // Double-click guard, so two quick taps open the SIM screen only once.
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                if (device != null) {
                    intent.putExtra("iccid", device.deviceInfo.iccid);
                    intent.putExtra("uid", device.getViewPassword());
                    LogUtils.dTag("guo..", "iccid=" + device.deviceInfo.iccid);
                    intent.setClass(this, SimCardInfoActivity.class);
                    startActivity(intent);
                } else {
                    getHelper().showMessage(R.string.fail);
                }

            }
            break;

            case R.id.setting_share_rl:
                openShareList();
                break;

            case R.id.setting_cloud_rl:
            case R.id.setting_animal_rl:
            case R.id.setting_bird_rl:
            case R.id.setting_alexa_rl: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Until loadServiceInfo has found an entry for this uid, the service rows do
                // nothing.
                if (serviceItem == null) return;
                // With the traffic-sync policy set and a non-CNS language, the click becomes a SIM
                // traffic check instead of opening the pay screen.
                if (device.deviceInfo.policy_suggest_sync_traffic && !UbiaUtil.isLanguageCns()) {
                    checkCardTraffic();
                } else {
                    if (device != null) {
                        // no_cloud == 1 blocks cloud purchase with a notice dialog and returns
                        // without starting anything.
                        if (device.deviceInfo.no_cloud ==1){
                            noCloudDialog = DialogHelper.getInstance().showTitledDialog(this, getString(R.string.no_support_cloudvideo_by_law), getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noCloudDialog.dismiss();
                                }
                            });
                            return;
                        }
                        // The service item is renamed to the camera's nickname before it is put in
                        // the bundle, so the pay screen shows the current name.
                        serviceItem.setName(device.deviceInfo.nickName);
                        bundle.putSerializable("slist", serviceItem);
                        bundle.putSerializable("uid", uid);
                        bundle.putSerializable("name", device.deviceInfo.nickName);
                        intent.putExtras(bundle);
                        // CNS language, or no subscription support in the app, uses the plain pay
                        // screen; every other case uses the subscription main screen.
                        if (UbiaUtil.isLanguageCns() || !UbiaApplication.isSupportSubscription) {
                            intent.setClass(this, PayServiceActivity.class);
                        } else {
                            intent.setClass(this, PayServiceMainActivity.class);
                        }
                        startActivity(intent);
                    } else {
                        getHelper().showMessage(R.string.fail);
                    }
                }

                break;
            }

            case R.id.setting_delete_rl:
                // A camera not attached to a box, or a non-owner, can be removed directly; an
                // owned camera attached to a box is sent to the box list instead.
                if (StringUtils.isEmpty(device.deviceInfo.belong)||device.deviceInfo.owner==0) {
                    showDeleteConfirm();
                } else {
                    deleteDialog = DialogHelper.getInstance().showConfirmDialog(OfflineSettingActivity.this, getString(R.string.relay_delete_device_tip), getString(R.string.ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            // The double-click check runs after the dialog is dismissed, so a
                            // repeated tap closes the dialog but neither starts the box list nor
                            // finishes.
                            Intent intent = new Intent(OfflineSettingActivity.this, BoxListActivity.class);
                            if (UbiaUtil.isDoubleClick()) {
                                return;
                            }
                            startActivity(intent);
                            finish();
                        }
                    });

                }

                break;
            // Alexa linking runs on a background thread because it logs in over the network with
            // the stored user name and password.
            case R.id.alexa_ll:
                showWaitDialog();
                new Thread() {
                    @Override
                    public void run() {
                        AlexaUtil alexaUtil = new AlexaUtil();
                        String silentResult = alexaUtil.loginByPost(getHelper().getConfig("USER_NAME"), getHelper().getConfig("USER_PASSWORD"), "ybox");
                        LogUtils.dTag("guo..", "result:" + silentResult);
                        // A null login result means the silent login failed, so only the generic
                        // failure message is shown.
                        if (silentResult != null) {
                            Util util = new Util();
                            String result = util.toAlexaService(OfflineSettingActivity.this, alexaUtil.doesAlexaAppSupportAppToApp(OfflineSettingActivity.this), silentResult);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any result other than the exact string "success" is shown to
                                    // the user as a message; the wait dialog is dismissed in both
                                    // branches on the UI thread.
                                    if (!result.equals("success")) {
                                        getHelper().showMessage(result);
                                    }
                                    dismissWaitDialog();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getHelper().showMessage(getString(R.string.fail));
                                    dismissWaitDialog();
                                }
                            });
                        }

                        super.run();
                    }
                }.start();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            int result = data.getIntExtra("result", 0);
            LogUtils.dTag(logTag, "onActivityResult result=" + result);
        }
    }


    /**
     * Shows the delete dialog with the camera's owner value; the chosen option comes back as a
     * string and becomes the clear-cloud flag.
     */
    private void showDeleteConfirm() {
        DialogUtil.getInstance().deleteDeviceDialog(OfflineSettingActivity.this,
                device.deviceInfo.owner,
                0,
                new DialogUtil.DialogCallback() {
                    @Override
                    public void commit() {
                    }

                    @Override
                    public void commit(String value) {
                        // Integer.valueOf throws NumberFormatException if the dialog returns a
                        // non-numeric value.
                        deleteDeviceWithType(Integer.valueOf(value));
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Sends the delete request for uid with the client's token; cloudFlag is passed as clear_cloud
     * to say whether cloud data is removed as well.
     */
    private void deleteDeviceWithType(int cloudFlag) {

        CloudApiClient client = CloudApiClient.getInstance();
        DeviceListJsonBean param = new DeviceListJsonBean();
        param.setToken(client.getToken());
        param.setClear_cloud(cloudFlag);
        param.setUid(uid);
        client.deleteDevice(this, param, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog opens when the request starts and is dismissed in both onSuccess
                // and onFailure.
                showWaitDialog();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                String result = response.toString();
                LogUtils.dTag("guo..delete", result);
                if (result != null) {
                    // A missing "code" reads as 0 through optInt and is therefore treated as
                    // success.
                    int status = response.optInt("code");
                    switch (status) {
                        case 0:
                            clearLocalDeviceData();
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        // 10010 is handled exactly like 0: local data is cleared and the screen
                        // finishes with RESULT_OK.
                        case 10010:
                            clearLocalDeviceData();
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;

                        // 10004 shows the login failure dialog and keeps the screen open; any
                        // other code shows the remove-failed message.
                        case 10004:
                            DialogHelper.getInstance().showLoginFailDialog(OfflineSettingActivity.this);
                            break;
                        default:
                            getHelper().showMessage(getString(R.string.remove_camera_failed));
                            break;
                    }

                } else {
                    getHelper().showMessage(getString(R.string.remove_camera_failed));
                }
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
                // Network failure shows the network error message, and the device stays in all
                // local stores.
                getHelper().showMessage(getString(R.string.login_neterror));
            }

        });

    }

    /**
     * Removes the camera from every local store after the server has confirmed removal; it reads
     * device, so it must run while device is still set.
     */
    private void clearLocalDeviceData() {
        if (boxDevice != null) {
            // When a box is attached, the box's record controller is given the camera's view
            // password.
            boxDevice.recordController.setDeviceName(device.getViewPassword());
        }
        DeviceManager.devices.remove(device);
        NotificationTagManager.getInstance().removeTag(uid);
        // The country code key is "COUNTRYCODE" plus the upper-cased uid, so uid "ab12" clears
        // "COUNTRYCODEAB12".
        PreferenceUtil.getInstance().remove("COUNTRYCODE" + uid.toUpperCase());
        SharedPreferencesMaganger.setCalibration(context, uid, false);
        DeviceDatabase database = new DeviceDatabase(this);
        database.deleteDevice(uid);
        // Both card counters are keyed by view password and reset to 0 rather than removed.
        getHelper().saveConfig(device.getViewPassword()+"EURO_CARD_COUNT",0);
        getHelper().saveConfig(device.getViewPassword()+"EURO_CARD_TIME",0);


    }

    /**
     * Queries services for a list that holds only this uid, fills the cloud date row and shows the
     * bird, animal and Alexa rows the camera supports.
     */
    private void loadServiceInfo() {
        Map<String, Object> param = new LinkedHashMap<>();
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        param.put("uids", uids);
        DeviceListJsonBean deviceListJsonBean = new DeviceListJsonBean();
        deviceListJsonBean.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getDeviceServices(param, new ResultHandler<DeviceServiceNewJsonBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog spans the request and is closed in onFinish whatever the
                // outcome.
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            @Override
            public void onFailure(String msg, Throwable t) {
            }

            @Override
            public void onResult(int status, ResultBase<DeviceServiceNewJsonBean> base) {
                // A non-zero code leaves the screen unchanged.
                if (base.getCode() != 0) {
                    return;
                }
                List<DeviceServiceNewJsonBean.ItemsBean> data = base.getData().getItems();
                if (data == null) return;
                //获取每一项signle服务
                for (DeviceServiceNewJsonBean.ItemsBean serviceItemdata : data) {
                    // Only the entry whose uid matches this camera is used; it becomes
                    // serviceItem, which enables the service clicks.
                    if (serviceItemdata.getUid().equals(uid)) {
                        serviceItem = serviceItemdata;
                        // A trial takes precedence over dates; otherwise a non-empty start date
                        // shows the range with every '-' turned into '/' and start and end joined
                        // by " - ", for example y-m-d shows as y/m/d.
                        if (serviceItemdata.isHas_trial()) {
                            dateTv.setText(R.string.my_cloud_free);
                        } else if (!StringUtils.isEmpty(serviceItemdata.getServices().getUcloud().getService_start())) {
                            String timeStr = serviceItemdata.getServices().getUcloud().getService_start().replace("-", "/") + " - "
                                    + serviceItemdata.getServices().getUcloud().getService_end().replace("-", "/");
                            dateTv.setText(timeStr);
                        } else {
                            dateTv.setText(R.string.services_not_available);
                        }

                        // Bird detection shows for any bird value of 1 or more; the row gets its
                        // click listener only here.
                        if (device.deviceInfo.bird >= 1) {
                            if (!StringUtils.isEmpty(serviceItemdata.getServices().getBirdDetection().getService_start())) {
                                String birdService_start = serviceItemdata.getServices().getBirdDetection().getService_start().replace("-", "/") + " - "
                                        + serviceItemdata.getServices().getBirdDetection().getService_end().replace("-", "/");
                                birdDateTv.setText(birdService_start);
                            } else {
                                birdDateTv.setText(R.string.services_not_available);
                            }
                            birdRl.setVisibility(View.VISIBLE);
                            birdRl.setOnClickListener(OfflineSettingActivity.this);
                        }

                        // Animal detection needs animal >= 1 and a region code other than "CN".
                        if (device.deviceInfo.animal >= 1 && !UbiaUtil.getRegionCode().equals("CN")) {
                            if (!StringUtils.isEmpty(serviceItemdata.getServices().getAnimalDetection().getService_start())) {
                                String animal_service_start = serviceItemdata.getServices().getAnimalDetection().getService_start().replace("-", "/") + " - "
                                        + serviceItemdata.getServices().getAnimalDetection().getService_end().replace("-", "/");
                                animalDateTv.setText(animal_service_start);
                            } else {
                                animalDateTv.setText(R.string.services_not_available);
                            }
                            animalRl.setVisibility(View.VISIBLE);
                            animalRl.setOnClickListener(OfflineSettingActivity.this);
                        }


                        // The Alexa service row shows only when alexaSupport is exactly 1.
                        if (device.deviceInfo.alexaSupport == 1) {
                            if (!StringUtils.isEmpty(serviceItemdata.getServices().getAlexa().getService_start())) {
                                String alexa_service_start = serviceItemdata.getServices().getAlexa().getService_start().replace("-", "/") + " - "
                                        + serviceItemdata.getServices().getAlexa().getService_end().replace("-", "/");
                                alexaDateTv.setText(alexa_service_start);
                            } else {
                                alexaDateTv.setText(R.string.services_not_available);
                            }
                            alexaRl.setVisibility(View.VISIBLE);
                            alexaRl.setOnClickListener(OfflineSettingActivity.this);
                        }
                    }
                }

            }
        });
    }

    /**
     * Checks the SIM card's remaining traffic and time before any service purchase; it asks the
     * user to top up when either is low, and otherwise opens the SIM info screen.
     */
    private void checkCardTraffic() {
        Card4GInfo info = new Card4GInfo();
        info.setIcc_id(device.deviceInfo.iccid);
        info.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().queryCard4G(OfflineSettingActivity.this, info, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                int code = response.optInt("code");
                // A non-zero code closes the wait dialog and does nothing else.
                if (code != 0) return;
                try {
                    Card4GInfo.Resp resp = new Gson().fromJson(response.toString(), Card4GInfo.Resp.class);
                    Card4GInfo.Resp.DataBean dataBean = resp.getData();
                    // A response without data goes straight to SIM info, with no warning.
                    if (dataBean == null) {
                        openSimCardInfo();
                        return;
                    }
                    double remain_data = dataBean.getData_left();
                    // Only the date part before the first space of expired_at is parsed, and the
                    // result is compared with the current time in seconds.
                    long time = DateUtil.formatToCloudSaveDateStyleMs(dataBean.getExpired_at().split(" ")[0]);
                    long currTime = System.currentTimeMillis() / 1000;
                    long remain_time = time - currTime;
                    // less than 200 left or less than a week (604800 s) to expiry
                    if (remain_data < 200.0 || remain_time < 604800) {
                        trafficDialog = DialogHelper.getInstance()
                                .showConfirmTitleDialog(OfflineSettingActivity.this, getString(R.string.top_up_your_traffic_first),
                                        getString(R.string._continue), getString(R.string.cancel),
                                        null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // "Continue" opens the SIM top-up screen with both
                                                // uid and ICCID; cancel only closes the dialog.
                                                Intent intent = new Intent(OfflineSettingActivity.this, SimCardServiceActivity.class);
                                                intent.putExtra("uid", uid);
                                                intent.putExtra("iccid", device.deviceInfo.iccid);
                                                startActivity(intent);
                                                trafficDialog.dismiss();
                                            }
                                        }, null);
                    } else {
                        openSimCardInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

        });

    }

    /**
     * Opens the share list for this uid behind a double-click guard; the share row is wired to
     * this only for owners.
     */
    private void openShareList() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(OfflineSettingActivity.this, ShareListActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /**
     * Shows the wait dialog for any message it receives and returns false, so the message is not
     * marked handled.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            showWaitDialog();
            return false;
        }
    });

    @Override
    protected void onResume() {
        // Runs on every resume, so the service dates and serviceItem are fetched again after
        // returning from the pay, SIM or share screens.
        loadServiceInfo();
        if (device != null) {
            // The hot link video tip is requested only for cameras with incar == 1.
            if (device.deviceInfo.incar == 1) getHotVideoUrl();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Drops pending messages with what 0, so a queued wait dialog does not appear after the
        // screen has left the foreground.
        messageHandler.removeMessages(0);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Streams on the box are stopped only if the box is still recording when the screen is
        // destroyed.
        if (boxDevice != null && boxDevice.isRecording()) {
            boxDevice.stopAllStreams();
        }
        super.onDestroy();

    }

    /**
     * The activity registers itself as delegate in initData but does not act on IO-control
     * results.
     */
    @Override
    public void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] data, int dataLen) {

    }

    /**
     * Device state changes are ignored on this screen.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String did, int pushstate) {

    }

    /**
     * Device login results are ignored on this screen.
     */
    @Override
    public void DeviceLoginCallbackToUiInterface(String uid, byte[] b, byte[] result, String s2) {

    }

}
