package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentTransaction;

import app.net.ApiClient;
import app.net.ResultHandler;

import butterknife.BindView;

import device.CameraDevice;

import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.ScreenUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.MoveView;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.i0_2;
import com.blankj.utilcode.util.z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    @BindView
    public MoveView aimImg;
    @BindView
    public RelativeLayout aimLineRl;
    @BindView
    public RelativeLayout aimRl;
    private int battery;
    @BindView
    public RelativeLayout bottomRl;
    public BottomSheetBehavior bottomSheetBehavior;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private CameraDevice device;
    @BindView
    public ImageView eventBtn;
    private boolean isApMode;
    public boolean isDisableAim;
    private int isLiveControl;
    private boolean isSettingBack;
    @BindView
    public ImageView jiaozhunImg;
    private LiveEventListFragment liveEventListFragment;
    private String mDevUID;
    @BindView
    public GLView monitor;
    private int monitorY;
    private NetBroadcastReceiver receiver;
    @BindView
    public ImageView right_image;
    @BindView
    public GLView topMonitor;
    private boolean isCharge = false;
    private int eventListType = 1;

    // Fetches the binding record for mDevUID. The reply only acts when "code" is 0.
    private void getBindInfo(final short value) {
        ApiClient.getInstance().getDeviceBindingInfo(this, this.mDevUID, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    JSONObject response = new JSONObject(new String(bytes));
                    if (response.toString() != null && response.optInt("code") == 0) {
                        JSONObject data = response.getJSONObject("data");
                        if (data != null) {
                            try {
                                // server_context arrives as a JSON array; its brackets are
                                // stripped and the first two comma-separated values become the AI
                                // context. For example, [3,7] becomes "3,7", which gives
                                // setAiContext(3, 7).
                                String aiContext = data.getJSONArray("server_context").toString().replace("[", "").replace("]", "");
                                // Fewer than two elements, or a non-integer element, throws an
                                // exception that is not a JSONException. It skips the inner catch,
                                // reaches the outer catch, and stops the owner setup and
                                // default-password steps below.
                                LiveViewNew.getDevice2(LiveViewNew.this).recordController.setAiContext(Integer.parseInt(aiContext.split(",")[0]), Integer.parseInt(aiContext.split(",")[1]));
                                z_2.j("guo..getBindInfo", "aiContextString:" + aiContext);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Kept in its own try so that a missing server_context, which throws a
                            // JSONException caught above, does not stop the owner binding.
                            try {
                                int ownerKuid = data.getInt("owner_kuid");
                                // The short passed in to getBindInfo is forwarded unchanged as the
                                // fourth argument. The other values come from the device's current
                                // info.
                                LiveViewNew.getDevice2(LiveViewNew.this).recordController.setupAdminDevice(LiveViewNew.getDevice2(LiveViewNew.this).info.nickName, LiveViewNew.getDevice2(LiveViewNew.this).info.viewPassword, LiveViewNew.getDevice2(LiveViewNew.this).info.workMode, value, (short) LiveViewNew.getDevice2(LiveViewNew.this).info.zoneid, String.valueOf(ownerKuid));
                                z_2.j("guo..getBindInfo", "kuid:" + ownerKuid);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            // Runs whenever "data" is present, even if one or both tries above
                            // failed.
                            LiveViewNew.setDefaultPwd(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this).info.viewPassword);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                super.onSuccess(statusCode, headers, bytes);
            }
        });
    }

    private void getCloudSave() {
        LiveEventListFragment.DownloadHandler downloadHandler;
        LiveEventListFragment liveEventListFragment = this.liveEventListFragment;
        // The cloud list only replaces the device event list when no event-list download is in
        // progress. Otherwise only a toast is shown and nothing changes.
        if (liveEventListFragment == null || (downloadHandler = liveEventListFragment.videoDownloadHandler) == null || !downloadHandler.isDownloading) {
            this.bottomRl.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().m();
            this.eventBtn.setBackgroundResource(R.mipmap.event_cloud);
            // The fragment is created once and reused, so later switches keep its state.
            if (this.cloudSaveVideoListFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", this.mDevUID);
                this.cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                this.cloudSaveVideoListFragment.setArguments(bundle);
            }
            this.right_image.setVisibility(View.VISIBLE);
            transaction.q(R.id.foundFrameLayout, this.cloudSaveVideoListFragment);
            transaction.h();
            // eventListType records which list is showing: 0 is the cloud list, 1 is the device
            // event list.
            this.eventListType = 0;
            return;
        }
        ToastUtils.r(R.string.download_task);
    }

    private void getDeviceDynamicInfo() {
        // Only asks the server when the device has no known active time yet, meaning active_utc is
        // 0 or below.
        if (this.device != null && this.device.info.active_utc <= 0L) {
            List<String> uids = new ArrayList<>();
            uids.add(this.device.getUid());
            DynamicJsonBean bean = new DynamicJsonBean();
            bean.setUids(uids);
            ApiClient.getInstance().getDevicesDynamicInfo(this, bean, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response.optInt("code") == 0) {
                        z_2.j("guo..", "getDynamicInfo resp:" + response.toString());
                        List<DynamicJsonBean.Resp.DataBean.DynamicStatesBean> dynamic_states = new Gson().fromJson(response.toString(), DynamicJsonBean.Resp.class).getData().getDynamic_states();
                        for (DynamicJsonBean.Resp.DataBean.DynamicStatesBean dynamicStatesBean : dynamic_states) {
                            // The reply may carry several entries. Only the one whose uid matches
                            // this device updates active_utc.
                            if (dynamicStatesBean.getDevice_uid().equals(LiveViewNew.getDevice2(LiveViewNew.this).getUid())) {
                                LiveViewNew.getDevice2(LiveViewNew.this).info.active_utc = dynamicStatesBean.getLatest_active_utc();
                            }
                        }
                    }
                }
            });
        }
    }

    private void getDiagDoc(CameraDevice cameraDevice) {
        DiagHelpDocJsonBean diagHelpDocJsonBean = new DiagHelpDocJsonBean();
        diagHelpDocJsonBean.setModel_num(String.valueOf(cameraDevice.info.modelNum));
        diagHelpDocJsonBean.setUid(cameraDevice.getUid());
        // Sends an empty status list, so the request is keyed only by model number and uid.
        diagHelpDocJsonBean.setStatuses(new ArrayList<>());
        ApiClient.getInstance().getDiagHelpDoc(diagHelpDocJsonBean, new DiagDocHandler(this, cameraDevice));
    }

    private void getEvent() {
        FragmentTransaction transaction = getSupportFragmentManager().m();
        this.eventBtn.setBackgroundResource(R.mipmap.event_device);
        if (this.liveEventListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", this.mDevUID);
            bundle.putString("name", this.device.info.nickName);
            this.liveEventListFragment = new LiveEventListFragment();
            this.liveEventListFragment.setArguments(bundle);
        }
        // The right image is shown only for devices whose timeline value is 0.
        if (this.device.info.timeline == 0) {
            this.right_image.setVisibility(View.VISIBLE);
        } else {
            this.right_image.setVisibility(View.GONE);
        }
        z_2.j("guo..", "getEvent.." + this.mDevUID);
        transaction.q(R.id.foundFrameLayout, this.liveEventListFragment);
        transaction.h();
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        // When the bottom sheet is already expanded at switch time, the fragment's top bar is
        // shown straight away.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.liveEventListFragment.showTopRl();
        }
        this.eventListType = 1;
    }

    private void getIMGroup(String uid, final String extraInfo, String groupType, final boolean finishAfter) {
        Map<String, String> map = new LinkedHashMap<>();
        // An SN and a UID are sent under different keys. The server receives exactly one of them.
        if (QRcodeUtil.isSN(uid)) {
            map.put("device_sn", uid);
        } else {
            map.put("device_uid", uid);
        }
        map.put("group_type", groupType);
        ApiClient.getInstance().getImGroup(this, map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> resultBase) {
                // Without group info nothing happens, and the activity stays open even if
                // finishAfter is set.
                if (resultBase.getData() != null && resultBase.getData().getUbia_group_info() != null) {
                    z_2.v("LiveViewNew", "getIMGroup onSuccess");
                    IMUtil.goToChat(LiveViewNew.this, resultBase.getData().getUbia_group_info().getDevice_uid(), resultBase.getData().getUbia_group_info().getOpenim_group_id(), extraInfo, !resultBase.getData().getUbia_group_info().isIs_submitted_issue());
                    // Finishing happens only after the chat has been opened.
                    if (finishAfter) {
                        LiveViewNew.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable th) {
                z_2.v("LiveViewNew", "onFailure Throwable " + th.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LiveViewNew.this.dismissWaitDialog();
            }

            // The wait dialog is shown on start and dismissed in onFinish, so it closes on both
            // success and failure.
            @Override
            public void onStart() {
                super.onStart();
                LiveViewNew.this.showWaitDialog();
            }
        });
    }

    // Key is per user and per device. For example, user "u1" with device "D1" gives
    // "freq_pir_battery_once_u1_D1".
    private String getKeyONC() {
        return "freq_pir_battery_once_" + UserManager.getInstance().getUser().getUserName() + "_" + this.mDevUID;
    }

    private String getKeyWeek() {
        return "freq_pir_battery_week_" + UserManager.getInstance().getUser().getUserName() + "_" + this.mDevUID;
    }

    private void getPackageService() {
        Card4GInfo card4GInfo = new Card4GInfo();
        card4GInfo.setIcc_id(this.device.info.iccid);
        card4GInfo.setToken(getHelper().getConfig("TOKEN"));
        httpClient.queryCard4G(this, card4GInfo, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 0) {
                    Card4GInfo.Resp resp = new Gson().fromJson(response.toString(), Card4GInfo.Resp.class);
                    try {
                        // Stores 1 or 0 under a key built from the card's iccid, so each SIM card
                        // keeps its own flag.
                        i0_2.c().j("IS_LIVE_CONTROL_" + LiveViewNew.getDevice2(LiveViewNew.this).info.iccid, resp.getData().isIs_live_control() ? 1 : 0);
                        if (resp.getData().isIs_live_control()) {
                            i0_2.c().j("LIVE_CONTROL_TIME_" + LiveViewNew.getDevice2(LiveViewNew.this).info.iccid, resp.getData().getLive_keep_seconds());
                            LiveViewNew.getDevice2(LiveViewNew.this).info.isLiveControl = 1;
                            // The countdown is reset to the full keep time before updateOnlineTime
                            // runs.
                            LiveViewNew.getDevice2(LiveViewNew.this).info.autoSleepTime = resp.getData().getLive_keep_seconds();
                            LiveViewNew.getDevice2(LiveViewNew.this).info.autoSleepTimeCount = LiveViewNew.getDevice2(LiveViewNew.this).info.autoSleepTime;
                            LiveViewNew.updateOnlineTime(LiveViewNew.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void gotoSettings(boolean update) {
        // Without the setting permission this does nothing.
        if (PermissionUtil.checkPermission(this, this.device.info, PermissionUtil.permission_setting)) {
            // Set before launching so the return from settings can be told apart.
            this.isSettingBack = true;
            Intent intent = new Intent(this, AdvancedSettingActivity.class);
            intent.putExtra("dev_uid", this.mDevUID);
            // While charging, settings always receive 100 instead of the last battery reading.
            intent.putExtra("battery", this.isCharge ? 100 : this.battery);
            intent.putExtra("apmode", this.isApMode);
            intent.putExtra("update", update);
            this.startActivity(intent);
        }
    }

    // Accessors for the activity's inner classes.
    static NetBroadcastReceiver getReceiver(LiveViewNew lvn) {
        return lvn.receiver;
    }

    static void runCheckNewFw(LiveViewNew lvn) {
        lvn.checkNewFw();
    }

    static Handler getRecordHandler(LiveViewNew lvn) {
        return lvn.recordHandler;
    }

    static void runCheckPassword(LiveViewNew lvn) {
        lvn.checkPassword();
    }

    private void initAim(RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2) {
        int[] location = new int[2];
        this.monitor.getLocationOnScreen(location);
        // The first non-zero screen Y of the monitor is cached in monitorY, and later calls reuse
        // it instead of re-measuring. A measured 0 is not cached, so the next call measures again.
        int savedY = this.monitorY;
        if (savedY != 0) {
            location[1] = savedY;
        } else {
            this.monitorY = location[1];
        }
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) this.monitor.getLayoutParams();
        z_2.j("guo..initAimImg PORTRAI", String.format("location=%s,aimImg.getHeight()=%s", Integer.valueOf(location[1]), Integer.valueOf(this.aimImg.getHeight())));
        // Aim bottom edge sits at the monitor's vertical middle. For example, y=200, height 600
        // and aim height 40 give 200+300-40 = 460. Left is the horizontal center: width 1080 with
        // aim width 40 gives 540-20 = 520.
        layoutParams.topMargin = (location[1] + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        // Second position is half a monitor height above the top. The same numbers give 200-300-40
        // = -140.
        layoutParams2.topMargin = (location[1] - (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams2.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        z_2.j("guo..initAimImg PORTRAI", String.format("h=%s,w=%s,t=%s,l=%s", Integer.valueOf(monitorParams.height), Integer.valueOf(monitorParams.width), Integer.valueOf(layoutParams.topMargin), Integer.valueOf(layoutParams.leftMargin)));
        this.aimImg.setTargetView(this.monitor);
        // Only the first layout is handed on to the aim line.
        initAimLine(false, layoutParams);
    }

    private void initAim2(RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2) {
        int[] location = new int[2];
        this.topMonitor.getLocationOnScreen(location);
        int savedY = this.monitorY;
        if (savedY != 0) {
            location[1] = savedY;
        } else {
            this.monitorY = location[1];
        }
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) this.topMonitor.getLayoutParams();
        z_2.j("guo..initAimImg PORTRAI", String.format("location=%s,aimImg.getHeight()=%s", Integer.valueOf(location[1]), Integer.valueOf(this.aimImg.getHeight())));
        layoutParams.topMargin = (location[1] + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        // Second position is half a monitor height below the monitor's bottom edge. With y=200,
        // height 600 and aim height 40 this gives 200+600+300-40 = 1060.
        layoutParams2.topMargin = ((location[1] + monitorParams.height) + (monitorParams.height / 2)) - this.aimImg.getHeight();
        layoutParams2.leftMargin = (monitorParams.width / 2) - (this.aimImg.getWidth() / 2);
        z_2.j("guo..initAimImg PORTRAI", String.format("h=%s,w=%s,t=%s,l=%s", Integer.valueOf(monitorParams.height), Integer.valueOf(monitorParams.width), Integer.valueOf(layoutParams.topMargin), Integer.valueOf(layoutParams.leftMargin)));
        this.aimImg.setTargetView(this.topMonitor);
        initAimLine(false, layoutParams);
    }

    private void initAimImg() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.aimImg.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.jiaozhunImg.getLayoutParams();
        // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait places the aim relative to a monitor
        // view, and landscape uses the whole screen.
        if (getResources().getConfiguration().orientation == 1) {
            if (this.device != null) {
                // When the device is neither of these types, or is null, the aim keeps its current
                // layout, which is still applied below.
                if (DeviceCapabilities.isVrType4Or8(this.device.info)) {
                    initAim(layoutParams, layoutParams2);
                } else if (DeviceCapabilities.isVrType7Or9(this.device.info)) {
                    initAim2(layoutParams, layoutParams2);
                }
            }
        } else {
            z_2.j("guo..initAimImg land", String.format("h=%s,,w=%s", Integer.valueOf(ScreenUtil.getScreenHeight(this)), Integer.valueOf(ScreenUtil.getScreenWidth(this))));
            // Landscape centers the aim on the screen. For example, 1080x1920 with a 40x40 aim
            // gives top 540-20 = 520 and left 960-20 = 940.
            layoutParams.topMargin = (ScreenUtil.getScreenHeight(this) / 2) - (this.aimImg.getHeight() / 2);
            layoutParams.leftMargin = (ScreenUtil.getScreenWidth(this) / 2) - (this.aimImg.getWidth() / 2);
            // With no target view, and both overlays hidden, the aim is not tied to a monitor in
            // landscape.
            this.aimImg.setTargetView(null);
            this.aimLineRl.setVisibility(View.GONE);
            this.aimRl.setVisibility(View.GONE);
        }
        this.aimImg.setLayoutParams(layoutParams);
        this.aimImg.device = this.device;
        if (this.isDisableAim) {
            // Posted rather than run inline, so the hiding happens after the current message on
            // the UI handler finishes.
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    LiveViewNew.this.aimRl.setVisibility(View.INVISIBLE);
                    LiveViewNew.this.aimLineRl.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

}
