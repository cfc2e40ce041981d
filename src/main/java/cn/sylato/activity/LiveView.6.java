package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.ResultHandler;
import app.cache.DeviceDatabase;
import app.device.PlayRecordCallback;
import device.CameraDevice;
import manager.DeviceManager;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.i0_2;
import com.blankj.utilcode.util.z_2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback3.TimeCallback;
import app.callback3.TimeCallbackProxy;
import app.callback3.FrameInfoListener;
import app.callback3.FrameInfoListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.DeviceListListener;
import app.callback3.CloudDownloadListener;
import app.callback3.CloudDownloadListenerProxy;
import app.callback3.TimelineListener;
import app.callback3.TimelineListenerProxy;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FileListener;
import app.callback3.FileListenerProxy;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener,
        VideoSink, IoCtrlListener, FileListener,
        DeviceUiListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener,
        View.OnClickListener, TimelineListener,
        LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {
    @BindView
    public ImageView eventBtn;
    @BindView
    public LinearLayout briSeekBarLl;
    @BindView
    public LinearLayout volSeekBarLl;
    @BindView
    public NoScrollViewPager mViewPager;
    @BindView
    public TextView liveTimeTv;
    @BindView
    public GLView monitor;
    @BindView
    public LinearLayout landPtzLl;
    @BindView
    public LinearLayout landPtzPanelLl;
    @BindView
    public IndicatorSeekBar landScaleSeekBar;
    @BindView
    public RelativeLayout bottomRl;


    private String mDevUID;
    private DeviceInfo mDevice = null;
    private int battery;
    private boolean isCharge = false;
    private boolean isApMode;
    private List<View> viewList = new ArrayList<>();
    private boolean isSettingBack;


    private int eventListType = 1;
    private LiveEventListFragment liveEventListFragment;
    private LiveCloudListMvFragment cloudSaveVideoListFragment;
    private Dialog showTipDialog;
    private Dialog showDiagHelpDocDialog;
    private int isLiveControl;
    private CameraDevice device;

    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int zoomValue = message.arg1;
            // The handler was created on the thread that built the activity, so the zoom call runs
            // on that looper. Returning false also lets the Handler's own handleMessage run. arg1
            // is the zoom in tenths.
            getDevice(LiveView.this).recordController.setZoom(zoomValue);
            return false;
        }
    });

    /**
     * 查询设备的Alexa状态，并同步到设备
     */
    private void getAlexaStatus() {
        ApiClient httpClient = ApiClient.getInstance();
        AlexaJsonBean.Alexa alexa = new AlexaJsonBean().new Alexa();
        alexa.setDevice_uid(device.getViewPassword());
        alexa.setToken(getHelper().getConfig("TOKEN"));
        httpClient.postAlexaDevice(this, alexa,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        z_2.j("guo..", "getAlexaStatus response:" + response.toString());
                        // Only code 0 is applied. Failure only dismisses the wait dialog.
                        if (response.optInt("code") == 0) {
                            Gson gson = new Gson();
                            AlexaJsonBean.Alexa.Resp resp = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                            AlexaJsonBean.Alexa.Resp.DataBean data = resp.getData();
                            CameraDevice dev = getDevice(LiveView.this);
                            dev.recordController.setAlexaInfo(data.getAlexa_id(), data.getTimestamp_end());

                        }
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        dismissWaitDialog();

                    }
                });
    }

    /**
     * 查询设备绑定信息，并同步到设备
     */
    private void getBindInfo(final short channelId) {
        ApiClient.getInstance().getDeviceBindingInfo(this, mDevUID, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String data = new String(response);
                    JSONObject object = new JSONObject(data);
                    data = object.toString();
                    Log.d("guo..", "getBindInfo=" + data);
                    if (data != null && object.optInt("code") == 0) {
                        JSONObject js = object.getJSONObject("data");
                        if (js != null) {
                            try {
                                // server_context is flattened by stripping the brackets, and the
                                // first two comma-separated values are used as integers, e.g.
                                // [3,7] becomes "3,7" and then setAiContext(3, 7). Fewer than two
                                // values or a non-integer throws past the inner JSONException
                                // catch to the outer catch, which skips bind info and the password
                                // update.
                                String aiContextString = js.getJSONArray("server_context").toString().replace("[", "").replace("]", "");
                                CameraDevice dev = getDevice(LiveView.this);
                                dev.recordController.setAiContext(Integer.parseInt(aiContextString.split(",")[0]), Integer.parseInt(aiContextString.split(",")[1]));
                                z_2.j("guo..getBindInfo", "aiContextString:" + aiContextString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                int kuid = js.getInt("owner_kuid");
                                // The bind info must be sent before line 211 overwrites the stored
                                // default password, so the device receives the old default
                                // password together with the current view password.
                                getDevice(LiveView.this).recordController.setBindInfo(getDevice(LiveView.this).deviceInfo.nickName, getDefaultPwd(LiveView.this), getDevice(LiveView.this).deviceInfo.viewPassword, getDevice(LiveView.this).deviceInfo.workMode, channelId, (short) getDevice(LiveView.this).deviceInfo.zoneid, String.valueOf(kuid));
                                z_2.j("guo..getBindInfo", "kuid:" + kuid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            setDefaultPwd(LiveView.this, getDevice(LiveView.this).deviceInfo.viewPassword);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The superclass handler is called after processing, even when parsing threw.
                super.onSuccess(statusCode, headers, response);
            }
        });
    }


    private void getCloudSave() {
        // Switching to the cloud list is refused while an event video download is running, and the
        // current list stays.
        if (liveEventListFragment != null && liveEventListFragment.videoDownloadHandler != null) {
            if (liveEventListFragment.videoDownloadHandler.isDownloading) {
                ToastUtils.r(R.string.download_task);
                return;
            }
        }

        if (viewList == null) {
            return;
        }
        // Only the first page view that contains foundFrameLayout hosts the list.
        for (View v : viewList) {
            if (v.findViewById(R.id.foundFrameLayout) != null) {
                bottomRl.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                eventBtn.setBackgroundResource(R.mipmap.event_cloud);
                // The fragment is created once and reused, so its uid argument is fixed at first
                // creation.
                if (cloudSaveVideoListFragment == null) {
                    cloudSaveVideoListFragment = new LiveCloudListMvFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mDevUID);
                    cloudSaveVideoListFragment.setArguments(bundle);
                }
                fragmentTransaction.replace(R.id.foundFrameLayout,
                        cloudSaveVideoListFragment);
                // A plain commit throws if the activity state is already saved. The event list
                // below uses commitAllowingStateLoss instead.
                fragmentTransaction.commit();
                cloudSaveVideoListFragment.showTopRl();
                eventListType = 0;
                break;
            }
        }
    }

    private void getDeviceDynamicInfo() {
        if (device == null) {
            return;
        }
        // Dynamic info is requested only while the last active time is unknown (zero or negative).
        if (device.deviceInfo.active_utc <= 0) {
            List<String> uids = new ArrayList<>();
            uids.add(device.getViewPassword());
            DynamicJsonBean post = new DynamicJsonBean();
            post.setUids(uids);

            ApiClient httpClient = ApiClient.getInstance();
            httpClient.getDevicesDynamicInfo(this, post,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            try {
                                if (response.optInt("code") == 0) {
                                    z_2.j("guo..", "getDynamicInfo resp:" + response.toString());
                                    Gson gson = new Gson();
                                    DynamicJsonBean.Resp resp = gson.fromJson(response.toString(), DynamicJsonBean.Resp.class);
                                    for (DynamicJsonBean.Resp.DataBean.DynamicStatesBean dynamic_state : resp.getData().getDynamic_states()) {
                                        // Server entries are matched against getViewPassword(),
                                        // the same value sent in uids.
                                        if (dynamic_state.getDevice_uid().equals(getDevice(LiveView.this).getViewPassword())) {
                                            getDevice(LiveView.this).deviceInfo.active_utc = dynamic_state.getLatest_active_utc();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }


    private void getDiagDoc(CameraDevice device) {
        DiagHelpDocJsonBean post = new DiagHelpDocJsonBean();
        post.setModel_num(String.valueOf(device.deviceInfo.modelNum));
        post.setUid(device.getViewPassword());
        // An empty status list is sent.
        post.setStatuses(new ArrayList<String>());
        ApiClient.getInstance().getDiagHelpDoc(post, new DiagHelpDocHandler(this, device));
    }

    private void getEvent() {
        if (viewList == null) {
            return;
        }
        for (View v : viewList) {
            if (v.findViewById(R.id.foundFrameLayout) != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                eventBtn.setBackgroundResource(R.mipmap.event_device);
                if (liveEventListFragment == null) {
                    liveEventListFragment = new LiveEventListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mDevUID);
                    bundle.putString("name", device.deviceInfo.nickName);
                    liveEventListFragment.setArguments(bundle);
                }
                z_2.j("guo..", "getEvent.." + mDevUID);
                // Replacing only when not yet added avoids re-adding the same fragment instance.
                if (!liveEventListFragment.isAdded()) {
                    fragmentTransaction.replace(R.id.foundFrameLayout,
                            liveEventListFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                eventListType = 1;
                break;
            }
        }
    }

    /**
     * The wait dialog is shown on start and dismissed in onFinish for both success and failure.
     */
    private void getIMGroup(String device_uid, String nickName, String groupType, boolean finishActivity) {
        Map<String, String> map = new LinkedHashMap<>();
        // Serial numbers and UIDs go under different request keys.
        if (QRcodeUtil.isSN(device_uid)) {
            map.put("device_sn", device_uid);
        } else {
            map.put("device_uid", device_uid);
        }
        map.put("group_type", groupType);

        ApiClient.getInstance().getImGroup(this, map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> result) {
                // With no data or no group info, nothing happens and the activity stays open even
                // if finishActivity is set.
                if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                    z_2.v("LiveView", "getIMGroup onSuccess");
                    IMUtil.goToChat(LiveView.this,
                            result.getData().getUbia_group_info().getDevice_uid(),
                            result.getData().getUbia_group_info().getOpenim_group_id(),
                            nickName, !result.getData().getUbia_group_info().isIs_submitted_issue());
                    if (finishActivity) {
                        LiveView.this.finish();
                    }

                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                z_2.v("LiveView", "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }
        });
    }


    /**
     * Keys are per user and per device, so the once and weekly PIR battery reminders do not
     * collide across accounts or cameras.
     */
    private String getKeyONC() {
        return "freq_pir_battery_once_" + UserManager.getInstance().getUser().getUserName() + "_" + mDevUID;
    }

    private String getKeyWeek() {
        return "freq_pir_battery_week_" + UserManager.getInstance().getUser().getUserName() + "_" + mDevUID;
    }

    /**
     * 调用查询4G信息接口，并保存本地
     */
    private void getPackageService() {
        Card4GInfo info = new Card4GInfo();
        info.setIcc_id(device.deviceInfo.iccid);
        info.setToken(getHelper().getConfig("TOKEN"));
        httpClient.queryCard4G(LiveView.this, info, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 0) {
                    Gson mGson = new Gson();
                    Card4GInfo.Resp mResq = mGson.fromJson(response.toString(), Card4GInfo.Resp.class);
                    try {
                        // The live-control flag is stored per ICCID as 1 or 0. When control is
                        // off, only the flag is written, and the stored time and the deviceInfo
                        // fields keep their earlier values.
                        i0_2.c().j("IS_LIVE_CONTROL_" + getDevice(LiveView.this).deviceInfo.iccid,
                                mResq.getData().isIs_live_control() ? 1 : 0);
                        if (mResq.getData().isIs_live_control()) {
                            i0_2.c().j("LIVE_CONTROL_TIME_" + getDevice(LiveView.this).deviceInfo.iccid,
                                    mResq.getData().getLive_keep_seconds());

                            getDevice(LiveView.this).deviceInfo.isLiveControl = 1;
                            getDevice(LiveView.this).deviceInfo.autoSleepTime = mResq.getData().getLive_keep_seconds();
                            // The sleep countdown restarts at the full keep time, e.g. 300 seconds
                            // from the server sets both fields to 300.
                            getDevice(LiveView.this).deviceInfo.autoSleepTimeCount = getDevice(LiveView.this).deviceInfo.autoSleepTime;
                            callUpdateOnlineTime(LiveView.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void gotoSettings(boolean update) {
		// Without setting permission for this device, nothing is opened.
		if(!PermissionUtil.checkPermission(this,getDevice(this).deviceInfo,PermissionUtil.permission_setting)){
			return;
		}
        // Set before leaving so the return from settings can be told apart from other resumes.
        isSettingBack = true;
        Intent intent = new Intent(this, AdvancedSettingActivity.class);

        intent.putExtra("dev_uid", mDevUID);

        // While charging, settings receive 100 as the battery level.
        intent.putExtra("battery", isCharge ? 100 : battery);
        intent.putExtra("apmode", isApMode);
        intent.putExtra("update", update);

        startActivity(intent);
    }

    /**
     * Static bridges let classes outside this one reach private members and methods.
     */
    static Dialog getShowDiagHelpDocDialog(LiveView view) {
        return view.showDiagHelpDocDialog;
    }

    static void callGotoSettings(LiveView view, boolean update) {
        view.gotoSettings(update);
    }

    static Dialog getShowTipDialog(LiveView view) {
        return view.showTipDialog;
    }

    static void callInitPagerView(LiveView view) {
        view.initPagerView();
    }

    private void initCallback() {
        Log.d("guo..", "initCallback  LiveView");
        // The proxies and managers now route their callbacks to this instance. monitor must
        // already be bound here.
        FrameInfoListenerProxy.getInstance().setDelegate(this);
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        FileListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        CloudDownloadListenerProxy.getInstance().setDelegate(this);
        TimelineListenerProxy.getInstance().setDelegate(this);


        LongFocusCallbackInterface_Manager.getInstance().setCallback(this);
        CloudLoadCallbackInterface_Manager.getInstance().setCallback(this);
        monitor.setMyGLViewTouch(this);


        LiveViewTouchMoveCallBackInterface_Manager.getInstance().setmCallback(new LiveViewTouchMoveCallBackInterface() {
            @Override
            public void OnScale(int flag) {
                Log.d("guo..OnScale", "flag=" + flag);
                float scaleValue;
                // Each pinch step moves the zoom by 0.1. Flag 1 zooms in and any other flag zooms
                // out; the zoom is only sent to the device on OnScaleStop.
                if (flag == 1) {
                    scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat() + 0.1f;
                } else {
                    scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat() - 0.1f;
                }
                getPtzFragment(LiveView.this).zoomSeekBar.setProgress(scaleValue);
                // The portrait PTZ seek bar and the landscape seek bar are kept on the same value
                // so switching orientation shows the current zoom.
                landScaleSeekBar.setProgress(scaleValue);
            }

            @Override
            public void OnScaleStop() {
                float scaleValue = getPtzFragment(LiveView.this).zoomSeekBar.getProgressFloat();
                // Maps the zoom seek bar progress to the device zoom, then sends it in tenths,
                // e.g. progress 0.5 gives 0.5*5+1 = 3.5 and arg1 = 35. The int cast truncates, so
                // 0.33 gives 2.65 and arg1 = 26.
                scaleValue = scaleValue * 5 + 1;

                Message msg = new Message();
                msg.arg1 = (int) (scaleValue * 10);
                msg.what = 0;
                zoomHandler.sendMessage(msg);
            }

            @Override
            public void OnSetBrightness(float brightness) {
                // Brightness and volume gestures exclude each other: whichever starts first sets
                // its flag and blocks the other until OnStop clears both.
                if (!getIsSettingVol(LiveView.this)) {
                    setIsSettingBri(LiveView.this, true);
                    invokeSetBrightness(LiveView.this, brightness, false);
                }

            }

            @Override
            public void OnSetVolume(int volume) {
                if (!getIsSettingBri(LiveView.this)) {
                    setIsSettingVol(LiveView.this, true);
                    callSetVolume(LiveView.this, volume, false);
                }
            }

            @Override
            public void OnStop() {
                z_2.j("touchesMoved", "停止");
                setIsSettingBri(LiveView.this, false);
                setIsSettingVol(LiveView.this, false);
                // A tap toggles the overlays only while neither the brightness nor the volume bar
                // is showing.
                if (briSeekBarLl.getVisibility() == View.GONE
                        && volSeekBarLl.getVisibility() == View.GONE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (getDevice(LiveView.this).deviceInfo.timeline == 1) {
                            // eventListType 1 means the device event list is showing and 0 means
                            // the cloud list. PTZ toggling here is suppressed while an event is
                            // playing.
                            if (getEventListType(LiveView.this) == 1) {
                                if ((getDevice(LiveView.this).deviceInfo.ptz == 1
                                        || getDevice(LiveView.this).deviceInfo.vrexttype == 3)
                                        && !getIsPlayEvent(LiveView.this)) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        // With vrexttype 3 but no PTZ, the landscape bar is shown
                                        // without its direction panel.
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // The bottom bar is toggled only on the first pager page.
                                if (mViewPager.getCurrentItem() == 0) {
                                    if (bottomRl.getVisibility() == View.VISIBLE) {
                                        bottomRl.setVisibility(View.GONE);
                                    } else {
                                        bottomRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (getDevice(LiveView.this).deviceInfo.ptz == 1
                                        || getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }
                        } else {
                            if (getDevice(LiveView.this).deviceInfo.ptz == 1
                                    || getDevice(LiveView.this).deviceInfo.vrexttype == 3) {
                                // On devices without a timeline, PTZ controls are not toggled
                                // while an event or an MP4 is playing.
                                if (!getIsPlayEvent(LiveView.this) && !getIsPlayMp4(LiveView.this)) {
                                    if (landPtzLl.getVisibility() == View.VISIBLE) {
                                        landPtzLl.setVisibility(View.GONE);
                                    } else {
                                        landPtzLl.setVisibility(View.VISIBLE);
                                        if (getDevice(LiveView.this).deviceInfo.ptz == 0) {
                                            landPtzPanelLl.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
        TimeCallbackProxy.getInstance().setDelegate(new TimeCallback() {

            @Override
            public void TimeUTCStatecallback(long timeUTC) {
                // Time callbacks that arrive after the views are released, or that carry no valid
                // time (zero or less), are ignored.
                if (liveTimeTv != null) {
                    if (timeUTC > 0) {
                        callUpdateOnlineTime(LiveView.this);
                    }
                }
            }

            @Override
            public void saveTimeMsSeccallback(long timeMs) {
                // Adds each reported chunk in milliseconds to the running record time.
                setRecordStartSecCount(LiveView.this, getRecordStartSecCount(LiveView.this) + timeMs);
            }
        });
    }

    private void initData(String uid) {
        try {
            // The in-memory lookup runs first. The database is used only as a fallback, and its
            // result is added to DeviceManager.devices.
            device = MainCameraFragment.findDevice(uid);
            if (device == null) {
                device = new DeviceDatabase(this).getDevice(uid);
                DeviceManager.devices.add(device);
            }

            if (device != null) {
                mDevUID = uid;
                mDevice = device.deviceInfo;
                setTitle(mDevice.nickName);
                // The sound touch mode is reset to 0 on every open.
                device.setSoundTouchMode(0);
                if (device.deviceInfo.flowAlart == 1) {
                    showFlowAlert(getString(R.string.flow_will_expired_tip));
                }
                if (device.deviceInfo.long_power == 1) {
                    // Always-powered devices hide the battery indicator.
                    findViewById(R.id.battery_rl).setVisibility(View.GONE);
                }

                if (device.deviceInfo.noTalk == 1) {
                    //cannot talk
                    this.disableMic();
                }

                // Only the owner claims the lifetime plan.
                if (mDevice.isLeftTimePlan) {
                    if (mDevice.owner == 1) {
                        claimLifetimePlan();
                    }
                }
            }
            device.addGlViewCallback2(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
