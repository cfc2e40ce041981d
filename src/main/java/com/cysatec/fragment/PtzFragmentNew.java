/*
 * Drives the pan-tilt controls, presets, cruise, lock and watch features of a live camera view.
 * User actions go to the device through deviceController.recordController, and device replies come
 * back through public setters such as setPresetData, setCruiseData and savePendingPreset.
 * onCreateView builds everything once in a fixed order, and most handlers do nothing until the
 * host calls setReady(true). Adding a preset chains putPresetSnap, uploadSnapToCloud and
 * confirmPresetSnap, which leaves the snapshot in pendingBitmap for savePendingPreset. allPresets
 * holds every device slot, validPresets the used slots shown in the list, and cruiseList the order
 * written into cruise command buffers.
 */
package com.cysatec.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.activity.LiveViewNew;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetInfo;
import cn.sylato.bean.json.PtzSnapDownloadJson;
import cn.sylato.bean.json.PtzSnapUploadJson;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.PresetListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.cache.DeviceDatabase;
import app.device.DeviceCapabilities;
import app.dialog.DialogHelper;
import manager.DeviceManager;

import device.CameraDevice;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PtzFragmentNew extends BaseFragment implements View.OnClickListener, PresetListAdapter.onSwipeListener {
    /**
     * Created by showSpeedLevelPopup and dismissed by onClick once a speed level is picked; it
     * stays null until the popup has been shown once.
     */
    private PopupWindow levelPopup;
    public TextView watchButton;
    public TextView presetButton;
    public TextView resetButton;
    public TextView focusButton;
    public IndicatorSeekBar speedSeekBar;
    public TextView zoomText;
    public RelativeLayout scaleBarLayout;
    public RelativeLayout levelLayout;
    public ImageView lockButton;
    private View rootView;
    /**
     * When true, unLock sends lockPassword straight to the device instead of asking for a password
     * in a dialog.
     */
    private boolean hasLockPassword = false;
    /**
     * Local view of the lock state. applyDeviceCapabilities seeds it from lockStatus, and unLock
     * flips it before the command goes out.
     */
    private boolean locked;
    public ImageView ptzLockButton;
    private String lockPassword;
    /**
     * Every preset slot the device reported, valid or not. addPreset and savePendingPreset search
     * it for the first slot whose isValid is 0.
     */
    private List<PtzPresetInfo.PtzPresetResp> allPresets = new ArrayList<>();
    /**
     * Only slots with isValid 1, as shown by presetAdapter. Row positions from the adapter
     * callbacks index into this list, not into allPresets, and savePendingPreset keeps it sorted
     * by slot index.
     */
    private List<PtzPresetInfo.PtzPresetResp> validPresets = new ArrayList<>();
    private LinearLayout presetListLayout;
    private ListView presetListView;
    private View presetFooterView;
    private TextView cruiseButton;
    private TextView presetTitle;
    private PresetListAdapter presetAdapter;
    private int maxPresets = 10;
    private ImageView hidePresetButton;
    private CameraDevice deviceController;
    public LinearLayout presetButtonLayout;
    private LiveViewNew liveView;
    /**
     * Set by the host through setReady. While it is false, clicks and touches on the controls are
     * ignored, although the touch listeners still consume their events.
     */
    private boolean ready;
    public ImageView upButton;
    public ImageView downButton;
    public ImageView leftButton;
    public ImageView rightButton;
    private DeviceInfo deviceInfo;
    public ImageView levelImage;
    public LinearLayout ptzLayout;
    public ImageView zoomInImage;
    public ImageView zoomOutImage;
    private String uid;
    /**
     * Set by confirmPresetSnap once the server accepts a new preset snapshot, then consumed and
     * cleared by savePendingPreset. While it is null, savePendingPreset requests cruise info
     * instead.
     */
    public Bitmap pendingBitmap;
    public String pendingPresetName;
    /**
     * Built with a Callback on the thread that creates the fragment, so its callback runs there
     * and forwards a message's arg1 as the lens zoom value. uploadSnapToCloud also posts Runnables
     * through this handler to get off OkHttp's background thread; posted Runnables run themselves
     * rather than this callback.
     */
    public Handler snapHandler = new Handler(msg -> {
        int imgIndex = msg.arg1;
        deviceController.recordController.setLensZoom(imgIndex);
        return false;
    });
    private Dialog commitDialog;
    /**
     * Holds 1 while the device is cruising and 0 otherwise. It comes from ucEnable in
     * setCruiseData or is set by setCruiseMode, and while it is 1, swipe editing and preset
     * selection are blocked.
     */
    private int cruiseMode;
    private Dialog watchDialog;
    /**
     * Serves as the delay before the first repeated move in touch mode and as the interval between
     * repeats. On ptztype 4 it is also the longest press that still counts as a tap.
     */
    int repeatDelayMs = 300;
    /**
     * Message 0 sends the release code once. Messages 1, 2, 3 and 6 are the up, down, right and
     * left direction codes and are resent at the current speed level until a release clears the
     * queue with removeCallbacksAndMessages.
     */
    public Handler repeatHandler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                break;
            case 1:
            case 2:
            case 3:
            case 6:
                // keep moving while the button is held
                deviceController.recordController.setFormatParams(msg.what, deviceController.deviceInfo.speedLevel);
                this.repeatHandler.sendEmptyMessageDelayed(msg.what, repeatDelayMs);
                break;
        }
        return false;
    });

    /**
     * cruiseInfoList is the device's raw cruise table from the last setCruiseData. cruiseList is
     * the enabled subset matched to valid presets, and each preset's cruiseIndex is its position
     * in cruiseList.
     */
    private List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseList = new ArrayList<>();
    private List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseInfoList = new ArrayList<>();

    private int defaultDelayMs = 300;
    /**
     * Read by the reset button handler to choose which command a tap sends, or whether it sends
     * one at all.
     */
    public int calibrationState;

    /**
     * Only devices reporting preset_cruise 1 are queried; for other devices the call does nothing.
     * deviceController must already be set.
     */
    public void requestCruiseInfo() {
        if (deviceController.deviceInfo.preset_cruise == 1) {
            deviceController.recordController.requestRecordStatus();
        }
    }

    /**
     * Parses the device's cruise table, allows swipe editing only when no cruise is running, and
     * rebuilds cruiseList in validPresets order. Example: valid presets 0, 2 and 5 with cruise
     * entries {5 enabled, 0 enabled, 2 disabled} give preset 0 cruiseIndex 0 and preset 5
     * cruiseIndex 1. Preset 2 keeps whatever cruiseIndex it already had.
     */
    public void setCruiseData(String json) {
        Gson gson = new Gson();
        PtzCruiseInfo ptzCruiseInfo = gson.fromJson(json, PtzCruiseInfo.class);
        cruiseInfoList = ptzCruiseInfo.getPtzCruisePresetInfo();
        cruiseMode = ptzCruiseInfo.getUcEnable();
        if (cruiseMode == 0) {
            presetAdapter.setSwipeEnable(true);
        } else {
            presetAdapter.setSwipeEnable(false);
        }
        cruiseList.clear();
        // The outer loop runs over presets, not cruise entries, so cruiseList follows the list's
        // order rather than the order of the device's table.
        for (PtzPresetInfo.PtzPresetResp resp : validPresets) {
            for (int i = 0; i < cruiseInfoList.size(); i++) {
                PtzCruiseInfo.PtzCruisePresetInfo info = cruiseInfoList.get(i);
                // cruiseIndex stores the entry's position in cruiseList. Only
                // enabled entries count, and the first match wins.
                if (info.getUcPreset() == resp.getIndex() && info.getUcEnable() == 1) {
                    resp.setCruiseIndex(cruiseList.size());
                    cruiseList.add(info);
                    break;
                }
            }
        }

        presetAdapter.setData(validPresets);
    }

    /**
     * Replaces allPresets with the device's slot list and clears and refills validPresets in place
     * with the slots whose isValid is 1, in the device's order. It then starts the cloud snapshot
     * download and requestPresetList.
     */
    public void setPresetData(String json) {
        LogUtils.dTag("kai..setPresetData", "json=" + json);
        Type listType = new TypeToken<List<PtzPresetInfo.PtzPresetResp>>() {
        }.getType();
        Gson gson = new Gson();
        allPresets = gson.fromJson(json, listType);
        validPresets.clear();
        presetAdapter.setData(validPresets);
        for (PtzPresetInfo.PtzPresetResp resp : allPresets) {
            if (resp.getIsValid() == 1) {
                validPresets.add(resp);
            }
        }
        // The add footer shows only while fewer than 16 presets exist. At 16 or more it is
        // removed; below 16 it is added back, at most once. presetFooterView is only inflated for
        // owners outside AP mode, see setupPresetAdapter.
        try {
            if (presetListView != null) {
                if (validPresets.size() >= 16) {
                    if (presetListView.getFooterViewsCount() > 0) {
                        presetListView.removeFooterView(presetFooterView);
                    }
                } else {
                    if (presetListView.getFooterViewsCount() == 0) {
                        presetListView.addFooterView(presetFooterView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presetAdapter.setData(validPresets);
        // Server snapshots are keyed by slot index, so they are fetched only after validPresets
        // has been rebuilt; setSnapToList matches them by that index.
        requestPresetSnaps();
        requestPresetList();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Each level option routes to onClick, which stores the choice in deviceInfo.speedLevel and
     * sends it with code 0. The current level 1, 2 or 3 is shaded; level 0 shades none.
     */
    public void showSpeedLevelPopup() {
        @SuppressLint("InflateParams")
        View view = View.inflate(getActivity(), R.layout.dialog_ptz_level, null);
        // The popup width comes from the x800 dimension resource, and its height wraps the
        // content.
        levelPopup = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800), ViewGroup.LayoutParams.WRAP_CONTENT);
        levelPopup.setTouchable(true);
        levelPopup.setFocusable(true);
        levelPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        levelPopup.showAsDropDown(view, 100, 100);
        TextView lowTv = (TextView) view.findViewById(R.id.ptz_low_tv);
        lowTv.setOnClickListener(this);
        TextView mediumTv = (TextView) view.findViewById(R.id.ptz_medium_tv);
        mediumTv.setOnClickListener(this);
        TextView highTv = (TextView) view.findViewById(R.id.ptz_high_tv);
        highTv.setOnClickListener(this);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(v -> levelPopup.dismiss());
        if (deviceController.deviceInfo.speedLevel == 1) {
            lowTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (deviceController.deviceInfo.speedLevel == 2) {
            mediumTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (deviceController.deviceInfo.speedLevel == 3) {
            highTv.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
    }

    /**
     * percent is passed to the dialog unchanged. A stored snapshot, if there is one, is decoded as
     * the preview; a missing entry gives a null bitmap. onOk sends setMotorPosition(1, 30), cancel
     * sends (0, 0), and onSettingClick replaces the preview with a fresh live frame.
     */
    public void showWatchDialog(int percent) {
        // This keeps a second dialog from stacking on one that is still showing.
        if (watchDialog != null && watchDialog.isShowing()) {
            return;
        }

        // The watch snapshot is stored per device under "watch_" plus the device uid.
        String imgName = String.format("watch_%s", uid);
        DeviceDatabase database = new DeviceDatabase(getActivity());
        byte[] snapshot = database.getSnapshot(imgName);
        Bitmap bitmap = null;
        if (snapshot != null) {
            bitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
        }
        watchDialog = DialogHelper.getInstance().showPresetWatchDialog(getActivity(), percent, bitmap, new DialogHelper.PresetWatchCallback() {

            @Override
            public void onOk() {
                deviceController.recordController.setMotorPosition(1, 30);
                watchDialog.dismiss();
            }

            @Override
            public void onSettingClick(ImageView iv) {
                // Devices of VR type 8 or 9 also have a second snapshot, which is joined to the
                // first when present. Index -1 makes saveBitmapToStorage keep the image only in
                // DeviceDatabase under imgName, where the next showWatchDialog reads it.
                try {
                    Bitmap bitmap = liveView.getSnapshot();
                    if (deviceController != null && deviceController.deviceInfo != null && DeviceCapabilities.isVrType8Or9(deviceController.deviceInfo)) {
                        Bitmap bitmap2 = liveView.getSnapshot2();
                        if (bitmap2 != null) {
                            bitmap = BitmapUtil.joinBitmaps(bitmap, bitmap2);
                        }
                    }
                    iv.setImageBitmap(bitmap);
                    saveBitmapToStorage(imgName, bitmap, -1);
                    deviceController.recordController.setAutoSleep();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                deviceController.recordController.setMotorPosition(0, 0);
                watchDialog.dismiss();
            }
        });
    }

    /**
     * Shows, hides and wires controls from the deviceInfo flags. It needs initView to have run and
     * liveView to be set, because it reads liveView.landScaleSeekBar and the button fields. Later
     * rules override earlier ones: the final ptz == 0 check hides presetButtonLayout whatever the
     * branches above decided.
     */
    public void applyDeviceCapabilities() {
        if (deviceController != null) {
            if (speedSeekBar != null && deviceController.deviceInfo.focus == 1) {
                zoomText.setText(R.string.live_adjust_focus);
                scaleBarLayout.setVisibility(View.VISIBLE);
                // A zero maximum defaults to 120. The bar counts steps of 10 starting at 10, so
                // 120 gives max (120 - 10) / 10 = 11 with 12 ticks for values 0 to 11.
                // onStopTrackingTouch maps progress p back to (p + 1) * 10, so 0 becomes 10 and 11
                // becomes 120.
                if (deviceController.deviceInfo.usAfLensZoomMax == 0) {
                    deviceController.deviceInfo.usAfLensZoomMax = 120;
                }
                speedSeekBar.setMax((deviceController.deviceInfo.usAfLensZoomMax - 10) / 10f);
                speedSeekBar.setTickCount(12);
                liveView.landScaleSeekBar.setMax((deviceController.deviceInfo.usAfLensZoomMax - 10) / 10f);
                liveView.landScaleSeekBar.setTickCount(12);
                deviceController.recordController.getLensZoom();
                if (deviceController.deviceInfo.ptz == 0) {
                    ptzLayout.setVisibility(View.GONE);
                    presetButtonLayout.setVisibility(View.GONE);
                }
                if (deviceController.deviceInfo.hide_times == 1) {
                    speedSeekBar.hideThumbText(true);
                }
            }

            // Without preset cruise, ptztype 4 drops the preset button and also drops the watch
            // button when no_preset is 0. Other types hide only the preset button when no_preset
            // is 1, and the whole presetButtonLayout otherwise.
            if (deviceController.deviceInfo.preset_cruise == 0) {
                if (deviceController.deviceInfo.ptztype == 4) {
                    presetButton.setVisibility(View.GONE);
                    //无预置点时才显示AI看护
                    if (deviceController.deviceInfo.no_preset == 0) {
                        watchButton.setVisibility(View.GONE);
                    }

                } else if (deviceController.deviceInfo.no_preset == 1) {
                    presetButton.setVisibility(View.GONE);
                } else {
                    presetButtonLayout.setVisibility(View.GONE);
                }
            }

            int deviceType = deviceController.deviceInfo.deviceType;
            if (deviceType == 16 || deviceType == 4 || deviceType == 13) {
                watchButton.setVisibility(View.GONE);
            }


            if (deviceController.deviceInfo.hide_times == 1 || deviceController.deviceInfo.split_view == 1) {
                resetButton.setVisibility(View.GONE);
            }

            // Devices with lock 1 and ptz 1 get only the small lock button on the pad. Without
            // ptz, the pad is hidden and lockButton replaces it, with locked seeded from
            // lockStatus 1.
            if (deviceController.deviceInfo.lock == 1) {
                if (deviceController.deviceInfo.ptz == 1) {
                    ptzLockButton.setVisibility(View.VISIBLE);
                } else {
                    if (deviceController.deviceInfo.lockStatus == 1) {
                        locked = true;
                        lockButton.setBackgroundResource(R.mipmap.lock_open_img);
                    } else {
                        lockButton.setBackgroundResource(R.mipmap.lock_close_img);
                    }
                    ptzLayout.setVisibility(View.GONE);
                    lockButton.setVisibility(View.VISIBLE);
                }
            }
            // Speed level 0 on any type except ptztype 4 selects click mode, where each tap goes
            // through onClick and setDisplayMode. Otherwise touch mode shows the zoom row (and the
            // level row when ptz is 1 or more) and routes presses to ptzTouchListener for
            // hold-to-move.
            if (deviceController.deviceInfo.speedLevel == 0 && deviceController.deviceInfo.ptztype != 4) {
                this.upButton.setOnClickListener(this);
                this.downButton.setOnClickListener(this);
                this.leftButton.setOnClickListener(this);
                this.rightButton.setOnClickListener(this);
                this.upButton.setOnClickListener(this);
                rootView.findViewById(R.id.ptz_up_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_down_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_right_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_left_btn).setOnClickListener(this);
            } else {
                if (deviceController.deviceInfo.ptz >= 1) {
                    rootView.findViewById(R.id.ptz_level_rl).setVisibility(View.VISIBLE);
                }
                rootView.findViewById(R.id.ptz_zoom_ll).setVisibility(View.VISIBLE);
                this.upButton.setOnTouchListener(ptzTouchListener);
                this.downButton.setOnTouchListener(ptzTouchListener);
                this.leftButton.setOnTouchListener(ptzTouchListener);
                this.rightButton.setOnTouchListener(ptzTouchListener);
                rootView.findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzTouchListener);
                rootView.findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzTouchListener);
                rootView.findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzTouchListener);
                rootView.findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzTouchListener);
            }
            if (deviceController.deviceInfo.ptz == 0) {
                presetButtonLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * With a pending snapshot, it claims the first unused slot in allPresets and sets the slot's
     * index to its list position, its name and bitmap to the pending ones, and isValid to 1. The
     * slot is added to validPresets, which is then sorted by index. Example: if slots 0 and 1 are
     * valid and slot 2 is free, slot 2 gets index 2 and is listed after 1. pendingBitmap is
     * cleared even if this throws.
     */
    public void savePendingPreset() {
        if (pendingBitmap != null) {
            try {
                for (int index = 0; index < allPresets.size(); index++) {
                    PtzPresetInfo.PtzPresetResp presetResp = allPresets.get(index);
                    if (presetResp.getIsValid() == 0) {
                        presetResp.setIndex(index);
                        presetResp.setName(pendingPresetName);
                        presetResp.setBitmap(pendingBitmap);
                        presetResp.setIsValid(1);
                        validPresets.add(presetResp);
                        break;
                    }
                }
                Collections.sort(validPresets, new Comparator<PtzPresetInfo.PtzPresetResp>() {
                    @Override
                    public int compare(PtzPresetInfo.PtzPresetResp resp, PtzPresetInfo.PtzPresetResp resp1) {
                        return resp.getIndex() - resp1.getIndex();
                    }
                });

                presetAdapter.setData(validPresets);
                // The footer comes off exactly when the 16th preset arrives, the same limit
                // setPresetData uses.
                if (validPresets.size() == 16 && presetListView.getFooterViewsCount() > 0) {
                    presetListView.removeFooterView(presetFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingBitmap = null;
        } else {
            requestCruiseInfo();
        }
    }

    /**
     * Handles the speed popup options and, in click mode, the direction buttons; both need ready
     * and the PTZ permission. The direction codes match the touch-mode ones: up 1, down 2, left 6,
     * right 3.
     */
    @Override
    public void onClick(View v) {
        if (!ready) return;
        if (PermissionUtil.checkPermission(getActivity(), deviceController.deviceInfo, PermissionUtil.permission_ptz)) {
            switch (v.getId()) {
                case R.id.ptz_low_tv:
                    deviceController.deviceInfo.speedLevel = 1;
                    levelPopup.dismiss();
                    deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                    break;
                case R.id.ptz_medium_tv:
                    deviceController.deviceInfo.speedLevel = 2;
                    levelPopup.dismiss();
                    deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                    break;
                case R.id.ptz_high_tv:
                    deviceController.deviceInfo.speedLevel = 3;
                    levelPopup.dismiss();
                    deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                    break;
                case R.id.ptz_up_btn:
                    deviceController.recordController.setDisplayMode(1);
                    break;
                case R.id.ptz_down_btn:
                    deviceController.recordController.setDisplayMode(2);
                    break;
                case R.id.ptz_left_btn:
                    deviceController.recordController.setDisplayMode(6);
                    break;
                case R.id.ptz_right_btn:
                    deviceController.recordController.setDisplayMode(3);
                    break;
            }
        }
    }

    /**
     * The view is built once and reused: on later calls it is detached from its old parent and
     * returned without running setup again. The setup order matters. initDeviceInfo sets
     * deviceController, which initView reads for the focus flag; initView sets liveView and the
     * controls that applyDeviceCapabilities uses; setupPresetAdapter needs presetListView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView != null) {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.view_ptz_new, null);
            LogUtils.dTag("kai..", "ptzFragment ..onCreateView.");
            initDeviceInfo();
            initView();
            applyDeviceCapabilities();
            setupPresetAdapter();
            requestCruiseInfo();
        }
        return rootView;
    }

    /**
     * Opens the add dialog for the first slot whose isValid is 0. With no slot list yet, slot 0 is
     * used; when every slot is valid, nothing happens.
     */
    private void addPreset() {
        if (allPresets.size() != 0) {
            // use the first free preset slot
            for (PtzPresetInfo.PtzPresetResp resp : allPresets) {
                if (resp.getIsValid() == 0) {
                    LogUtils.dTag("kai..", "addPreset.." + resp.getIndex());
                    showCommitPresetDialog(resp.getIndex());
                    return;
                }
            }
            return;
        }
        showCommitPresetDialog(0);
    }

    /**
     * Last step of adding a preset: registers the uploaded snapshot's bucket and cloud provider
     * with the server. On code 0 the bitmap and name are parked in pendingBitmap and
     * pendingPresetName, and the device stores the slot through setFileName(index, 0, name). The
     * wait dialog is dismissed on any successful HTTP reply, whatever its code.
     */
    private void confirmPresetSnap(int index, String name, String bucket, String cloudProvider, byte[] bitmapBytes) {
        PtzSnapUploadJson postJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(uid);
        itemsBean.setBucket(bucket);
        itemsBean.setCloud_provider(cloudProvider);
        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        items.add(itemsBean);
        postJson.setItems(items);
        ApiClient.getInstance().confirmPresetSnap(getActivity(), postJson, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dismissWaitDialog(getActivity());
                    String resp = new String(responseBody);
                    LogUtils.dTag("kai..", "confirmPresetSnap response:" + resp);
                    JSONObject jsonObject = new JSONObject(resp);
                    int responseCode = jsonObject.getInt("code");
                    if (responseCode == 0) {
                        pendingBitmap = BitmapUtil.byteToBitmap(bitmapBytes);
                        pendingPresetName = name;
                        deviceController.recordController.setFileName(index, 0, name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    /**
     * Sends setFileName for the slot with flag 1 and an empty name; deletePresetSnap calls this
     * after the server drops the snapshot.
     */
    private void savePreset(int index) {
        deviceController.recordController.setFileName(index, 1, "");
    }

    /**
     * position indexes validPresets and is turned into the device slot index for the request. On
     * code 0 the device command follows. The slot index is read from validPresets again when the
     * reply arrives, so the list must not change in between.
     */
    private void deletePresetSnap(final int position) {
        PtzSnapUploadJson deleteJson = new PtzSnapUploadJson();
        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        PtzSnapUploadJson.ItemsBean bean = new PtzSnapUploadJson.ItemsBean();
        bean.setPtz_index(validPresets.get(position).getIndex());
        bean.setDevice_uid(uid);
        items.add(bean);
        deleteJson.setItems(items);
        ApiClient.getInstance().deletePresetSnap(getActivity(), deleteJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("kai..", "delPresetSnap response:" + response.toString());
                if (code == 0) {
                    savePreset(validPresets.get(position).getIndex());
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * Fetches one snapshot on OkHttp's background thread and hands the decoded bitmap to
     * setSnapToList, which moves to the UI thread. Status 203 and anything from 300 up count as
     * failure and are only logged.
     */
    private void downloadPresetSnap(String url, int imgIndex) {
        Call call = new okhttp3.OkHttpClient().newCall(new Request.Builder().url(url).get().build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                if (response.code() != 203 && response.code() < 300) {
                    InputStream is = response.body().byteStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int len = 0;
                    byte[] buf = new byte[2048];
                    try {
                        while ((len = is.read(buf)) != -1) {
                            baos.write(buf, 0, len);
                            baos.flush();
                        }
                    } finally {
                        // The response is closed once the stream is drained or a read throws;
                        // bytes already copied stay in baos.
                        response.close();
                    }
                    Bitmap bitmap = BitmapUtil.byteToBitmap(baos.toByteArray());
                    setSnapToList(imgIndex, bitmap);
                } else {
                    LogUtils.dTag("kai..download", "fail");
                    LogUtils.dTag("kai..download", response.body().string());
                }
            }
        });
    }

    /**
     * Uses recordController.requestTime, the same call the watch button sends; setPresetData runs
     * this after rebuilding the list.
     */
    private void requestPresetList() {
        deviceController.recordController.requestTime();
    }

    /**
     * Asks the server for every stored snapshot of this device and starts one download per entry.
     * The wait dialog is dismissed here only when the list is empty; otherwise setSnapToList
     * dismisses it as images arrive.
     */
    private void requestPresetSnaps() {
        PtzSnapDownloadJson downloadJson = new PtzSnapDownloadJson();
        downloadJson.setDevice_uid(uid);
        ApiClient.getInstance().getPresetSnap(getActivity(), downloadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("kai..", "getPresetSnap response:" + response.toString());
                if (code == 0) {
                    List<PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean> snapList = null;
                    try {
                        Gson gson = new Gson();
                        PtzSnapDownloadJson.Resp resp = gson.fromJson(response.toString(), PtzSnapDownloadJson.Resp.class);
                        snapList = resp.getData().getPtz_snaps();
                        if (snapList.size() > 0) {
                            for (PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean snapsBean : snapList) {
                                downloadPresetSnap(snapsBean.getSnap_url(), snapsBean.getPtz_index());
                            }
                        } else {
                            dismissWaitDialog(getActivity());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * In touch mode, a press schedules the first move after repeatDelayMs, and a release cancels
     * every pending message, restores the icon and sends the release command. Returning true
     * consumes every event, even when not ready, so these views get no clicks. The ViewPager
     * cannot scroll while a button is held.
     */
    View.OnTouchListener ptzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!ready) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Removes a pending release (0) and a pending up move (1) left from an earlier
                    // press; messages 2, 3 and 6 are not removed here.
                    repeatHandler.removeMessages(1);
                    repeatHandler.removeMessages(0);
                    lastTouchTime = System.currentTimeMillis();
                    // Without permission, the press time is still recorded but no move is
                    // scheduled; the release path still runs.
                    if (!PermissionUtil.checkPermission(getActivity(), deviceController.deviceInfo, PermissionUtil.permission_ptz))
                        break;
                    liveView.mViewPager.setNoScroll(true);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            LogUtils.dTag("kai..", "ptz up,level=" + deviceController.deviceInfo.speedLevel + ",direction=1");
                            repeatHandler.sendEmptyMessageDelayed(1, repeatDelayMs);
                            break;
                        case R.id.ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            LogUtils.dTag("kai..", "ptz down,level=" + deviceController.deviceInfo.speedLevel + ",direction=2");
                            repeatHandler.sendEmptyMessageDelayed(2, repeatDelayMs);
                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("kai..", "ptz left,level=" + deviceController.deviceInfo.speedLevel + ",direction=6");
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            repeatHandler.sendEmptyMessageDelayed(6, repeatDelayMs);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("kai..", "ptz right,level=" + deviceController.deviceInfo.speedLevel + ",direction=3");
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            repeatHandler.sendEmptyMessageDelayed(3, repeatDelayMs);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    repeatHandler.removeCallbacksAndMessages(null);
                    liveView.mViewPager.setNoScroll(false);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            LogUtils.dTag("kai..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("kai..", "ptz down stop");
                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("kai..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("kai..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                    }
                    // deviceInfo is the same object as deviceController.deviceInfo, as both are
                    // set in initDeviceInfo. Users who lack the PTZ permission and are not the
                    // owner get no release command, and the event is left unconsumed.
                    if (deviceController.deviceInfo.permissions != null
                            && !deviceController.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)
                            && deviceInfo.owner == 0) //权限设置 不能使用此功能
                    {
                        return false;
                    }
                    // On other types, a press shorter than 1000 ms has its release delayed by 500
                    // ms. Example: when held for 400 ms, one move goes out at 300 ms and the
                    // release at about 900 ms. When held for 150 ms, no move goes out and the
                    // release follows 500 ms after lifting.
                    if (deviceController.deviceInfo.ptztype != 4) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastTouchTime < 1000) {
                            repeatHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                        }
                    } else {
                        // a short tap on this PTZ type sends a single step command
                        long currentTime = System.currentTimeMillis();
                        // Example: a 200 ms tap on up sends 41 and one on right sends 43. A press
                        // of 300 ms or more has already sent repeats, so it gets code 0 instead.
                        if (currentTime - lastTouchTime < repeatDelayMs) {
                            switch (v.getId()) {
                                case R.id.ptz_up_btn:
                                    deviceController.recordController.setFormatParams(41, deviceController.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                    deviceController.recordController.setFormatParams(42, deviceController.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_left_btn:
                                    deviceController.recordController.setFormatParams(44, deviceController.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                    deviceController.recordController.setFormatParams(43, deviceController.deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            deviceController.recordController.setFormatParams(0, deviceController.deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Time of the latest ACTION_DOWN, which the release path uses to measure how long the button
     * was held.
     */
    long lastTouchTime;

    /**
     * First step after the add dialog: sends name, slot index and uid to the server. The server
     * answers with an upload URL, a bucket and a cloud provider for the first snapshot entry,
     * which feed uploadSnapToCloud along with the same bytes.
     */
    private void putPresetSnap(final int index, final String name, final byte[] bitmapBytes) {
        PtzSnapUploadJson postJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(uid);
        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        items.add(itemsBean);
        postJson.setItems(items);
        ApiClient.getInstance().putPresetSnap(getActivity(), postJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("kai..", "putPresetSnap response:" + response.toString());
                if (code == 0) {
                    Gson gson = new Gson();
                    PtzSnapUploadJson.Resp resp = gson.fromJson(response.toString(), PtzSnapUploadJson.Resp.class);
                    uploadSnapToCloud(
                            resp.getData().getPtz_snaps().get(0).getSnap_url(),
                            resp.getData().getPtz_snaps().get(0).getBucket(),
                            resp.getData().getPtz_snaps().get(0).getCloud_provider(),
                            index, name, bitmapBytes);
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG and stores the bytes in DeviceDatabase under imgName; unless
     * index is -1, it also writes them under DCIM. It returns the external path of that copy, or
     * an empty string for index -1, a null bitmap, or any exception.
     */
    private String saveBitmapToStorage(String imgName, Bitmap bitmap, int index) {
        String storagePath = "";
        if (bitmap != null) {
            try {
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // target size: 200 KB, or half the original size when it exceeds 1 MB
                int kbSize = 200;
                if (baos.toByteArray().length > 1024 * 1024) {
                    kbSize = baos.toByteArray().length / 1024 / 2;
                }
                // Each pass compresses at the current quality and then lowers it by 10, so the
                // size tested is that of the previous pass. Example: a 3 MB first result sets the
                // target to 3072 / 2 = 1536 KB, and passes continue until the output fits.
                while (baos.toByteArray().length > kbSize * 1024) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                byte[] imageBytes = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DeviceDatabase database = new DeviceDatabase(getActivity());
                database.saveSnapshot(imgName, imageBytes);
                if (index != -1) {
                    // From API 30 the file goes through MediaStore into DCIM, and earlier versions
                    // write it directly; the returned path is composed the same way in both
                    // branches.
                    if (Build.VERSION.SDK_INT >= 30) {
                        String relativePath = Environment.DIRECTORY_DCIM;
                        BitmapUtil.saveFileByMediaStore(getActivity(), imgName, relativePath, imageBytes);
                        storagePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/" + "YBox/";
                        storagePath = storagePath + imgName;
                    } else {
                        storagePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/" + "YBox/";
                        FileUtils.createFile(getActivity(), storagePath, imgName, imageBytes, imageBytes.length);
                        storagePath = storagePath + imgName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return storagePath;
    }

    /**
     * Called from OkHttp's thread, so the update is posted to the UI thread. The bitmap goes to
     * the preset whose device index equals imgIndex, not to a row position, and a snapshot for a
     * slot missing from validPresets is dropped. If the fragment is detached, getActivity()
     * returns null and the exception is caught.
     */
    private void setSnapToList(final int imgIndex, final Bitmap bitmap) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (PtzPresetInfo.PtzPresetResp resp : validPresets) {
                        if (resp.getIndex() == imgIndex) {
                            LogUtils.dTag("kai..", "setSnapToList:imgIndex=" + imgIndex + ".getIndex=" + resp.getIndex());
                            resp.setBitmap(bitmap);
                            LogUtils.dTag("kai..", "setSnapToList end");
                            presetAdapter.notifyDataSetChanged();
                            dismissWaitDialog(getActivity());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only owners outside AP mode get the add footer, and it is added before setAdapter.
     * presetListView's item listener calls addPreset for any item it reports.
     */
    private void setupPresetAdapter() {
        presetAdapter = new PresetListAdapter(getActivity(), uid, deviceController.deviceInfo.owner);
        presetAdapter.setOnSwipeListener(this);
        if (deviceController != null && deviceController.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(getContext())) {
            presetFooterView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
            TextView addButton = (TextView) presetFooterView.findViewById(R.id.add_tv);
            addButton.setText(R.string.add_preset_position);
            presetListView.addFooterView(presetFooterView);
        }
        presetListView.setAdapter(presetAdapter);
    }

    /**
     * Captures the current frame before the dialog opens, joined with the second frame on VR type
     * 8 or 9, so the stored snapshot shows the view at the moment of adding. On commit a wait
     * dialog opens and the chain starts with putPresetSnap. That dialog is dismissed by
     * confirmPresetSnap or by the upload failure handler.
     */
    private void showCommitPresetDialog(final int index) {
        ((BaseActivity) getActivity()).onDismissDialog();
        Bitmap snapshot = liveView.getSnapshot();
        if (deviceController != null && deviceController.deviceInfo != null && DeviceCapabilities.isVrType8Or9(deviceController.deviceInfo)) {
            Bitmap bitmap2 = liveView.getSnapshot2();
            if (bitmap2 != null) {
                snapshot = BitmapUtil.joinBitmaps(snapshot, bitmap2);
            }
        }
        final Bitmap bitmap = snapshot;
        commitDialog = DialogHelper.getInstance().showPresetAddDialog(getActivity(), bitmap, new DialogHelper.PresetAddCallback() {
            @Override
            public void commit(String editAlias) {
                showWaitDialog(getActivity());
                byte[] bitmapBytes = BitmapUtil.bitmapToBytes(bitmap);
                putPresetSnap(index, editAlias, bitmapBytes);
                commitDialog.dismiss();
            }
        });
    }

    /**
     * The seek bar is disabled while the panel is open and enabled again when it closes; the
     * cruise button text follows cruiseMode.
     */
    private void setPresetPanelVisible(boolean visible) {
        if (visible) {
            presetTitle.setText(R.string.preset_position);
            cruiseButton.setVisibility(View.VISIBLE);
            speedSeekBar.setEnabled(false);
            if (cruiseMode == 1) {
                cruiseButton.setText(R.string.end_cruis);
            } else {
                cruiseButton.setText(R.string.start_cruise);
            }
            presetListLayout.setVisibility(View.VISIBLE);
        } else {
            speedSeekBar.setEnabled(true);
            presetListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter callback for tapping a preset row; while cruising it only shows a message. Otherwise
     * the preset's device slot index, not the row position, goes to setAlarmLock.
     */
    @Override
    public void onItemClick(int position, int is_valid) {
        LogUtils.dTag("kai..", "onItemClick position=" + position + ",mode=" + is_valid);
        if (!ready) return;
        if (cruiseMode == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
            return;
        }
        LogUtils.dTag("kai..", String.format("CruiseIndex=%s,size=%s", validPresets.get(position).getCruiseIndex(), cruiseList.size()));
        deviceController.recordController.setAlarmLock(validPresets.get(position).getIndex());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Toggles a preset in cruiseList and sends the whole table with byte 0 set to 0. Adding
     * appends an entry with a 3 second delay. Removal takes effect only when the preset's
     * cruiseIndex is the last entry in cruiseList.
     */
    @Override
    public void onSelect(int position) {
        if (!ready) return;
        if (cruiseMode == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
            return;
        }
        if (validPresets.get(position).getCruiseIndex() == -1) {
            //添加到巡航
            PtzCruiseInfo.PtzCruisePresetInfo info = new PtzCruiseInfo().new PtzCruisePresetInfo();
            info.setUcPreset(validPresets.get(position).getIndex());
            info.setUcEnable(1);
            info.setUcDelaySec(3);
            cruiseList.add(info);
            validPresets.get(position).setCruiseIndex(cruiseList.size() - 1);
        } else {
            //从巡航移除
            if ((validPresets.get(position).getCruiseIndex() + 1) >= cruiseList.size()) {
                validPresets.get(position).setCruiseIndex(-1);
                cruiseList.remove(cruiseList.size() - 1);
            }
        }
        LogUtils.dTag("kai..", "cruiseDataList size=" + cruiseList.size());
        presetAdapter.setData(validPresets);
        int deviceId = 0;
        // The buffer is 68 bytes: a 4-byte header and 16 four-byte entries holding preset, delay
        // and enable, as the log line names them. Example: cruise presets 2 and 5 give bytes 4 to
        // 6 as 2, 3, 1 and bytes 8 to 10 as 5, 3, 1. More than 16 entries would write past the
        // array and throw.
        byte[] buffer = new byte[4 * 16 + 4];
        buffer[0] = (byte) (deviceId);
        for (int i = 0; i < cruiseList.size(); i++) {
            buffer[4 + i * 4] = (byte) (cruiseList.get(i)).getUcPreset();
            buffer[4 + i * 4 + 1] = (byte) 3;
            buffer[4 + i * 4 + 2] = (byte) 1;
            LogUtils.dTag("kai..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s", buffer[4 + i * 4], buffer[4 + i * 4 + 1], buffer[4 + i * 4 + 2]));
        }
        deviceController.recordController.sendRawCommand(buffer);
    }

    /**
     * Swipe-delete callback: opens the wait dialog and starts the server delete for the row at
     * position.
     */
    @Override
    public void onDel(int position) {
        showWaitDialog(getActivity());
        deletePresetSnap(position);
    }

    /**
     * Looks up and wires every control. It reads deviceController.deviceInfo.focus, so
     * deviceController must be set, and it takes liveView from the host activity, which must be a
     * LiveViewNew.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        presetButton = (TextView) rootView.findViewById(R.id.ptz_preset_button);
        if (UbiaUtil.isAPMode(getContext())) {
            presetButton.setVisibility(View.GONE);
        }
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                setPresetPanelVisible(true);
            }
        });
        watchButton = (TextView) rootView.findViewById(R.id.ptz_watch_button);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                showWaitDialog(getActivity(), 4, false);
                // This tap does not open the watch dialog itself; it shows a wait dialog and sends
                // requestTime.
                deviceController.recordController.requestTime();

            }
        });
        resetButton = (TextView) rootView.findViewById(R.id.ptz_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                if (PermissionUtil.checkPermission(getActivity(), deviceController.deviceInfo, PermissionUtil.permission_ptz)) {
                    // When calibrationState is 2, 7 or 8, a tap sends code 2 and disables the
                    // button; 1, 3 and 5 do nothing. Any other value starts calibration with code
                    // 1, disables the focus button and shows the calibration view.
                    switch (calibrationState) {
                        case 2:
                        case 7:
                        case 8:
                            deviceController.recordController.setZoomSpeed(2);
                            resetButton.setEnabled(false);
                            break;
                        case 1:
                            break;
                        case 3:
                        case 5:
                            break;
                        default:
                            if (focusButton != null) {
                                focusButton.setEnabled(false);
                            }
                            deviceController.recordController.setZoomSpeed(1);
                            liveView.showCalibration(true, 1);
                            liveView.getCalibrationStatus();
                            break;
                    }
                }
            }
        });
        if (deviceController.deviceInfo.focus == 1) {
            focusButton = (TextView) rootView.findViewById(R.id.ptz_focus_button);
            focusButton.setVisibility(View.VISIBLE);
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts calibration with code 6, disables both buttons and pauses the live
                    // timer in the host.
                    deviceController.recordController.setZoomSpeed(6);
                    resetButton.setEnabled(false);
                    focusButton.setEnabled(false);
                    liveView.showCalibration(true, 6);
                    liveView.getCalibrationStatus();
                    liveView.pauseLiveTime();
                }
            });
        }
        presetListLayout = (LinearLayout) rootView.findViewById(R.id.ptz_preset_list_ll);
        presetListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks so they don't reach the views below the panel
            }
        });
        presetTitle = (TextView) rootView.findViewById(R.id.ptz_preset_title);
        cruiseButton = (TextView) rootView.findViewById(R.id.ptz_cruise_button);
        // Toggles between starting and ending a cruise; setCruiseMode decides whether the start is
        // allowed.
        cruiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                LogUtils.dTag("kai..startCruise", String.format("cruiseEnable=%s", cruiseMode));
                if (cruiseMode == 1) {
                    setCruiseMode(0);
                } else {
                    setCruiseMode(1);
                }
            }
        });
        presetListView = (ListView) rootView.findViewById(R.id.ptz_preset_lv);
        presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every item click the ListView reports, whatever its position, starts addPreset.
                if (!ready) return;
                LogUtils.dTag("kai..", "onItemClick position=" + position + ",presetRespList=" + allPresets.size());
                addPreset();
            }
        });
        hidePresetButton = (ImageView) rootView.findViewById(R.id.ptz_preset_hide);
        hidePresetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                setPresetPanelVisible(false);
            }
        });
        speedSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.indicatorSeekBar);
        scaleBarLayout = (RelativeLayout) rootView.findViewById(R.id.scalebar_rl);
        lockButton = (ImageView) rootView.findViewById(R.id.lock_btn);
        ptzLockButton = (ImageView) rootView.findViewById(R.id.ptz_lock_btn);
        // Both lock buttons share one listener, so they toggle the same locked state.
        View.OnClickListener unlock = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unLock(v);
            }
        };
        lockButton.setOnClickListener(unlock);
        ptzLockButton.setOnClickListener(unlock);
        levelLayout = (RelativeLayout) rootView.findViewById(R.id.ptz_level_rl);
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ready) return;
                showSpeedLevelPopup();
            }
        });
        ptzLayout = (LinearLayout) rootView.findViewById(R.id.ptz_ll);
        presetButtonLayout = (LinearLayout) rootView.findViewById(R.id.ptz_preset_button_ll);
        upButton = (ImageView) rootView.findViewById(R.id.ptz_up_btn);
        downButton = (ImageView) rootView.findViewById(R.id.ptz_down_btn);
        leftButton = (ImageView) rootView.findViewById(R.id.ptz_left_btn);
        rightButton = (ImageView) rootView.findViewById(R.id.ptz_right_btn);
        levelImage = (ImageView) rootView.findViewById(R.id.ptz_level_img);
        zoomText = (TextView) rootView.findViewById(R.id.ptz_zoom_tv);
        zoomInImage = (ImageView) rootView.findViewById(R.id.ptz_zoomin_img);
        // Focus devices drive the lens motor with setMotorSpeed(1, 5); others zoom the video view,
        // using monitor for VR type 7 or 9 and topMonitor otherwise. Release always calls stopZoom
        // on the view and sends no motor command.
        zoomInImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!ready) return true;
                LogUtils.dTag("kai..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (deviceController.deviceInfo.focus == 1) {
                            deviceController.recordController.setMotorSpeed(1, 5);
                        } else {
                            if (DeviceCapabilities.isVrType7Or9(deviceController.deviceInfo)) {
                                liveView.monitor.zoom(1, null);
                            } else {
                                liveView.topMonitor.zoom(1, null);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (DeviceCapabilities.isVrType7Or9(deviceController.deviceInfo)) {
                            liveView.monitor.stopZoom();
                        } else {
                            liveView.topMonitor.stopZoom();
                        }
                        break;
                }
                return true;
            }
        });
        zoomOutImage = (ImageView) rootView.findViewById(R.id.ptz_zoomout_img);
        // Mirrors the zoom-in handler with direction 0: setMotorSpeed(0, 5) on focus devices,
        // zoom(0) on the video view otherwise.
        zoomOutImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!ready) return true;
                LogUtils.dTag("kai..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (deviceController.deviceInfo.focus == 1) {
                            deviceController.recordController.setMotorSpeed(0, 5);
                        } else {
                            if (DeviceCapabilities.isVrType7Or9(deviceController.deviceInfo)) {
                                liveView.monitor.zoom(0, null);
                            } else {
                                liveView.topMonitor.zoom(0, null);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (DeviceCapabilities.isVrType7Or9(deviceController.deviceInfo)) {
                            liveView.monitor.stopZoom();
                        } else {
                            liveView.topMonitor.stopZoom();
                        }
                        break;
                }
                return true;
            }
        });
        // Assigned after the zoom listeners, which use it only when an event arrives, and before
        // applyDeviceCapabilities and the seek bar listener read it.
        liveView = (LiveViewNew) getActivity();
        speedSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Every drag that starts sets deviceController.connected to true.
                deviceController.connected = true;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.dTag("kai..", "onStopTrackingTouch");
                // This inverts the scale set in applyDeviceCapabilities: progress 4 gives (4 + 1)
                // * 10 = 50.
                float percent = seekBar.getProgressFloat();
                percent = (percent + 1f) * 10f;
                try {
                    deviceController.recordController.setLensZoom((int) percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                float progress = seekParams.progressFloat;
                // Only user drags are copied to the landscape bar; progress set from code is not
                // copied.
                if (seekParams.fromUser) {
                    liveView.landScaleSeekBar.setProgress(seekParams.progressFloat);
                }
            }
        });
    }

    /**
     * Reads the uid argument and looks the device up in DeviceManager; an exception is only
     * logged. Every later setup step dereferences deviceController, so the fragment needs a uid
     * that DeviceManager knows.
     */
    private void initDeviceInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                uid = bundle.getString("uid");

                deviceController = DeviceManager.getDevice(uid);
                deviceInfo = deviceController.deviceInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole body runs only with lock permission. setWifiSsid carries the target state, 0 to
     * open and 1 to lock, with lockPassword or a password typed into the dialog, and
     * liveView.undoLockFlip receives the inverse assignment.
     */
    public void unLock(View view) {
        if (PermissionUtil.checkPermission(getActivity(), deviceController.deviceInfo, PermissionUtil.permission_lock))
            if (locked) {
                // locked is flipped before the password dialog, so the dialog callback sends the
                // new state; a cancel or a refused password (LiveViewNew gets the reply) sets it
                // back.
                locked = false;
                liveView.undoLockFlip = () -> locked = true;
                if (hasLockPassword) {
                    deviceController.recordController.setWifiSsid(0, lockPassword);
                } else {
                    DialogUtil.getInstance().showLockPwdEditTipDialog(getActivity(), getString(R.string.setting_lock_pwd),
                            new DialogUtil.DialogCallback() {
                                @Override
                                public void commit() {

                                }

                                @Override
                                public void cancel() {
                                    // Nothing was sent: the lock stays locked.
                                    locked = true;
                                }

                                @Override
                                public void commit(String editAlias) {
                                    // locked already holds the new state here, so this branch
                                    // sends 0.
                                    lockPassword = editAlias;
                                    deviceController.recordController.setWifiSsid(locked ? 1 : 0, lockPassword);
                                }
                            });
                }
            } else {
                // Closing branch: locked becomes true before anything is sent, and undoLockFlip
                // restores false.
                locked = true;
                liveView.undoLockFlip = () -> locked = false;
                if (hasLockPassword) {
                    deviceController.recordController.setWifiSsid(1, lockPassword);
                } else {
                    DialogUtil.getInstance().showLockPwdEditTipDialog(getActivity(), getString(R.string.setting_lock_pwd),
                            new DialogUtil.DialogCallback() {
                                @Override
                                public void commit() {

                                }

                                @Override
                                public void cancel() {
                                    // Nothing was sent: the lock stays open.
                                    locked = false;
                                }

                                @Override
                                public void commit(String editAlias) {
                                    // locked was already set to true above, so this branch sends
                                    // 1.
                                    lockPassword = editAlias;
                                    deviceController.recordController.setWifiSsid(locked ? 1 : 0, lockPassword);
                                }
                            });
                }
            }
    }

    /**
     * Starting needs at least two cruise entries; with 0 or 1 it only shows a tip and sends
     * nothing, while stopping always sends. Byte 0 carries the flag, and each entry uses a delay
     * byte of 5 here against 3 in onSelect. More than 16 entries would throw inside the try, after
     * cruiseMode has changed, and only be logged.
     */
    private void setCruiseMode(int flag) {
        try {
            if (flag == 1) {
                LogUtils.dTag("kai..", "startCruise:size=" + cruiseList.size());
                if (cruiseList.size() <= 1) {
                    getHelper().showMessage(R.string.cruise_preset_position_tip);
                    return;
                }
                cruiseMode = 1;
                presetAdapter.setSwipeEnable(false);
                cruiseButton.setText(R.string.end_cruis);
            } else {
                cruiseMode = 0;
                presetAdapter.setSwipeEnable(true);
                cruiseButton.setText(R.string.start_cruise);
            }

            byte[] buffer = new byte[4 * 16 + 4];
            buffer[0] = (byte) (flag);
            for (int i = 0; i < cruiseList.size(); i++) {
                buffer[4 + i * 4] = (byte) (cruiseList.get(i)).getUcPreset();
                buffer[4 + i * 4 + 1] = (byte) 5;
                buffer[4 + i * 4 + 2] = (byte) 1;
                LogUtils.dTag("kai..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s", buffer[4 + i * 4], buffer[4 + i * 4 + 1], buffer[4 + i * 4 + 2]));
            }
            deviceController.recordController.sendRawCommand(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the raw JPEG bytes to the URL from putPresetSnap with no content type. Failures are
     * posted through snapHandler, so the dialog dismissal and the message run on the UI thread,
     * while a success calls confirmPresetSnap from OkHttp's thread. Reading the body as a string
     * consumes it before the status is checked.
     */
    private void uploadSnapToCloud(String url, String bucket, String cloudProvider, int index, String name, byte[] bitmapBytes) {
        LogUtils.dTag("kai..", "uploadSnap url:" + url);
        Call call = new okhttp3.OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(null, bitmapBytes)).build());
        Runnable uploadFailed = () -> {
            dismissWaitDialog(getActivity());
            getHelper().showMessage(R.string.fail);
        };
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e) {
                e.printStackTrace();
                snapHandler.post(uploadFailed);
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                LogUtils.dTag("kai..response", response.body().string());
                // The confirmation is sent only when the storage accepted the upload. Any other
                // response, like the failure callback, ends the chain.
                if (!response.isSuccessful()) {
                    snapHandler.post(uploadFailed);
                    return;
                }
                confirmPresetSnap(index, name, bucket, cloudProvider, bitmapBytes);
            }
        });
    }
}
