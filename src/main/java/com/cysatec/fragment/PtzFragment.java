/*
 * Drives a networked camera's directional moves, zoom or focus, presets, cruise route and lock
 * from the live view screen, sending each action through the device session's recordController and
 * reading the device's feature flags to decide which controls appear. onCreateView loads the
 * session from the "uid" argument, wires the views, applies the flags, builds the preset list and
 * asks for cruise data; device replies are fed in later through public methods such as
 * setPresetData and setCruiseData. Preset thumbnails go through a server API and an upload URL: a
 * new preset is registered, uploaded and confirmed, then parked in pendingBitmap and pendingName
 * until savePendingPreset adds it to the list. validPresetList, ptzCruisePresetInfos and
 * cruiseState are shared by the list adapter callbacks, the cruise button and the cruise command
 * bytes, and controlEnabled gates most taps and touches.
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
import android.os.Message;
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
import app.cache.DeviceDatabase;
import device.CameraDevice;
import app.dialog.DialogHelper;
import manager.DeviceManager;

import cn.sylato.activity.LiveView;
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

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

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

/**
 * Implements View.OnClickListener for single-tap direction buttons and the speed popup choices,
 * and PresetListAdapter.onSwipeListener so list rows can delete a preset, move the camera to it or
 * toggle it in the cruise route.
 */
public class PtzFragment extends BaseFragment implements View.OnClickListener, PresetListAdapter.onSwipeListener {
    private LiveView liveView;
    private View rootView;
    private DeviceInfo deviceInfo;
    private CameraDevice deviceSession;
    private String deviceUid;
    /**
     * Lock state as this fragment sees it: set from deviceInfo.lockStatus in updateViewsByDevice
     * and flipped by unLock before the lock command is sent.
     */
    private boolean locked;
    private int pollDelay = 300;
    private boolean passwordSet = false;
    /**
     * Last password typed into the lock dialog, sent together with the lock state.
     */
    private String password;
    public ImageView upButton, downButton, leftButton, rightButton;
    /**
     * Every preset slot the device reported, valid or not, in JSON order; addPreset and
     * savePendingPreset search it for the first slot with isValid == 0.
     */
    private List<PtzPresetInfo.PtzPresetResp> presetList = new ArrayList<>();
    /**
     * Only slots with isValid == 1; this is the list the adapter shows, so every position passed
     * to the adapter callbacks indexes into this list.
     */
    private List<PtzPresetInfo.PtzPresetResp> validPresetList = new ArrayList<>();
    /**
     * The cruise route being built or run. Each entry's position here is stored in its preset's
     * cruiseIndex, and the entries are written in this order into the 68-byte cruise command.
     */
    private List<PtzCruiseInfo.PtzCruisePresetInfo> ptzCruisePresetInfos = new ArrayList<>();
    /**
     * Raw cruise entries from the last setCruiseData, before they are matched against the valid
     * presets.
     */
    private List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseInfoList = new ArrayList<>();
    /**
     * Kept in a field so onClick can dismiss the popup once a speed level is picked.
     */
    private PopupWindow levelPopup;
    public TextView presetButton;
    private ImageView presetHideButton;

    public TextView watchButton;
    public TextView resetButton;
    public TextView focusButton;
    private TextView presetTitle;
    private TextView cruiseButton;
    private PresetListAdapter presetAdapter;
    private ListView presetListView;
    private LinearLayout presetListLayout;
    /**
     * Held so its own callbacks can dismiss it and showWatchDialog can refuse to open a second
     * copy while one is showing.
     */
    private Dialog watchDialog;
    private Dialog snapDialog;
    /**
     * The "add preset" row under the list; it exists only for owners outside AP mode and is
     * removed once 16 valid presets exist.
     */
    private View presetFooterView;
    public LinearLayout ptzLayout;
    public LinearLayout presetButtonLayout;
    public ImageView lockButton;
    public ImageView ptzLockButton;
    public RelativeLayout levelLayout;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public ImageView focusZoomOutImage, focusZoomInImage;
    public TextView zoomText;
    public RelativeLayout scaleBarLayout;
    public IndicatorSeekBar zoomSeekBar;

    public int zoomLevel;

    public ImageView ptzLevelImage;

    private LinearLayout controlLayout;

    /**
     * Set by confirmPresetSnap after the server confirms an upload; savePendingPreset turns it
     * into a list entry and clears it, so a non-null value means a saved preset is not yet in the
     * list.
     */
    public Bitmap pendingBitmap;
    public String pendingName;
    private int cruiseState;//1：正进行巡航
    public int calibrationState;
    /**
     * False until setControlEnabled(true). While false the gated handlers return at once, and the
     * touch handlers still return true so the touch is consumed and nothing moves.
     */
    private boolean controlEnabled;
    /**
     * Sends a lens zoom value after a delay. Callers remove message 0 before posting, so only the
     * last value posted within the delay reaches the device; arg1 carries the zoom factor × 10,
     * for example 4.5 becomes 45.
     */
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int zoom = msg.arg1;
            deviceSession.recordController.setLensZoom(zoom);
            return false;
        }
    });

    /**
     * Finds the views and attaches their listeners. It must run after loadDevice, because the
     * focus check below reads deviceSession, and before updateViewsByDevice and setupPresetList,
     * which use the views found here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        controlLayout = (LinearLayout) rootView.findViewById(R.id.control_rl);

        presetButton = (TextView) rootView.findViewById(R.id.ptz_preset_button);
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlEnabled) {
                    return;
                }
                showPresetPanel(true);
            }
        });

        // The focus button is found and shown only for devices with focus == 1; on other devices
        // focusButton stays null.
        if (deviceSession.deviceInfo.focus == 1) {
            focusButton = (TextView) rootView.findViewById(R.id.ptz_focus_button);
            focusButton.setVisibility(View.VISIBLE);
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset is disabled while this runs; zoom speed 6 is set and LiveView is asked
                    // to show calibration with the same value 6 and then to fetch the calibration
                    // status.
                    resetButton.setEnabled(false);
                    deviceSession.recordController.setZoomSpeed(6);
                    liveView.showCalibration(true, 6);
                    liveView.getCalibrationStatus();
                }
            });
        }
        watchButton = (TextView) rootView.findViewById(R.id.ptz_watch_button);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlEnabled) {
                    return;
                }
                // Shows a wait dialog and calls requestTime on the device; showWatchDialog
                // dismisses any wait dialog when it opens.
                showWaitDialog(getActivity(), 4, false);
                if (deviceSession != null) {
                    deviceSession.recordController.requestTime();
                }
            }
        });
        resetButton = (TextView) rootView.findViewById(R.id.ptz_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlEnabled) {
                    return;
                }
                // On focus devices reset means calibration at speed 1 with pauseLiveTime called
                // before the status is fetched; other devices call formatSdCard instead.
                if (deviceInfo.focus == 1) {
                    deviceSession.recordController.setZoomSpeed(1);
                    liveView.showCalibration(true, 1);
                    liveView.pauseLiveTime();
                    liveView.getCalibrationStatus();
                } else {
                    deviceSession.recordController.formatSdCard();
                }
            }
        });

        presetListLayout = (LinearLayout) rootView.findViewById(R.id.ptz_preset_list_ll);
        // An empty click listener still makes the panel clickable, so taps on it are consumed
        // instead of falling through to the views behind it.
        presetListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        presetTitle = (TextView) rootView.findViewById(R.id.ptz_preset_title);
        cruiseButton = (TextView) rootView.findViewById(R.id.ptz_cruise_button);
        cruiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlEnabled) {
                    return;
                }
                LogUtils.dTag("dev..startCruise", String.format("cruiseEnable=%s", cruiseState));
                // One button toggles: cruiseState 1 stops the cruise, any other value asks to
                // start it.
                if (cruiseState == 1) {
                    startCruise(0);
                } else {
                    startCruise(1);
                }
            }
        });

        presetListView = (ListView) rootView.findViewById(R.id.ptz_preset_lv);

        presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is only logged: any row click opens the save dialog for the
                // first free slot, not for the clicked row.
                if (!controlEnabled) {
                    return;
                }
                LogUtils.dTag("dev..", "onItemClick position=" + i
                        + ",presetRespList=" + presetList.size());
                addPreset();
            }
        });

        presetHideButton = (ImageView) rootView.findViewById(R.id.ptz_preset_hide);
        presetHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlEnabled) {
                    return;
                }
                showPresetPanel(false);
            }
        });
        zoomSeekBar = rootView.findViewById(R.id.indicatorSeekBar);
        scaleBarLayout = rootView.findViewById(R.id.scalebar_rl);
        lockButton = rootView.findViewById(R.id.lock_btn);
        ptzLockButton = rootView.findViewById(R.id.ptz_lock_btn);
        // Both lock buttons share one listener; updateViewsByDevice decides which of them is
        // visible from deviceInfo.ptz.
        View.OnClickListener unlock = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unLock(v);
            }
        };
        lockButton.setOnClickListener(unlock);
        ptzLockButton.setOnClickListener(unlock);
        levelLayout = rootView.findViewById(R.id.ptz_level_rl);
        // Not gated by controlEnabled, so the speed popup opens at any time; its choices are
        // handled by onClick, which is gated.
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelPopup();
            }
        });

        ptzLayout = rootView.findViewById(R.id.ptz_ll);
        presetButtonLayout = rootView.findViewById(R.id.ptz_preset_button_ll);
        upButton = rootView.findViewById(R.id.ptz_up_btn);
        downButton = rootView.findViewById(R.id.ptz_down_btn);
        leftButton = rootView.findViewById(R.id.ptz_left_btn);
        rightButton = rootView.findViewById(R.id.ptz_right_btn);

        ptzLevelImage = rootView.findViewById(R.id.ptz_level_img);
        zoomText = rootView.findViewById(R.id.ptz_zoom_tv);

        focusZoomInImage = rootView.findViewById(R.id.focus_zoomin_img);
        focusZoomInImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controlEnabled) {
                    return true;
                }
                LogUtils.dTag("dev..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press starts continuous zoom in (direction 1) tied to the seek bar;
                        // release stops it and sends the position the bar reached.
                        liveView.monitor.zoom(1, zoomSeekBar);
                        break;
                    case MotionEvent.ACTION_UP:
                        liveView.monitor.stopZoom();
                        // Non-focus devices map progress × 5 + 1, focus devices progress + 1; for
                        // example progress 1.0 gives 6.0 (sent as 60) without focus and 2.0 (sent
                        // as 20) with focus.
                        float zoom = zoomSeekBar.getProgressFloat() * 5 + 1;
                        if (deviceSession.deviceInfo.focus == 1) {
                            zoom = zoomSeekBar.getProgressFloat() + 1;
                        } else {
                        }
                        // Any zoom value still waiting is replaced and the new one leaves after
                        // 300 ms, so quick repeated presses send only the final value.
                        zoomHandler.removeMessages(0);
                        Message msg = new Message();
                        msg.arg1 = (int) (zoom * 10);
                        msg.what = 0;
                        zoomHandler.sendMessageDelayed(msg, 300);
                        break;
                }
                return true;
            }
        });

        focusZoomOutImage = rootView.findViewById(R.id.focus_zoomout_img);
        focusZoomOutImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controlEnabled) {
                    return true;
                }
                LogUtils.dTag("dev..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same flow as the zoom-in image, with direction 0 and the same mapping
                        // and 300 ms debounce on release.
                        liveView.monitor.zoom(0, zoomSeekBar);
                        break;
                    case MotionEvent.ACTION_UP:
                        liveView.monitor.stopZoom();
                        float zoom = zoomSeekBar.getProgressFloat() * 5 + 1;
                        if (deviceSession.deviceInfo.focus == 1) {
                            zoom = zoomSeekBar.getProgressFloat() + 1;
                        } else {
                        }
                        zoomHandler.removeMessages(0);
                        Message msg = new Message();
                        msg.arg1 = (int) (zoom * 10);
                        msg.what = 0;
                        zoomHandler.sendMessageDelayed(msg, 300);
                        break;
                }
                return true;
            }
        });

        zoomInButton = rootView.findViewById(R.id.ptz_zoomin_img);
        zoomInButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controlEnabled) {
                    return true;
                }
                LogUtils.dTag("dev..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Focus devices drive the motor with setMotorSpeed(1, 5); vrexttype 3
                        // devices mark the session connected and zoom along the seek bar; others
                        // zoom without a bar.
                        if (deviceSession.deviceInfo.focus == 1) {
                            deviceSession.recordController.setMotorSpeed(1, 5);
                        } else {
                            if (deviceSession.deviceInfo.vrexttype == 3) {
                                deviceSession.connected = true;
                                liveView.monitor.zoom(1, zoomSeekBar);
                            } else {
                                liveView.monitor.zoom(1, null);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        liveView.monitor.stopZoom();
                        // Only bar-driven zoom on non-focus devices sends a value on release. It
                        // uses progress + 1 without the × 5, so progress 2.2 sends 32, through the
                        // 300 ms debounce.
                        if (deviceSession.deviceInfo.vrexttype == 3 && deviceSession.deviceInfo.focus == 0) {
                            float zoom = zoomSeekBar.getProgressFloat() + 1;
                            zoomHandler.removeMessages(0);
                            Message msg = new Message();
                            msg.arg1 = (int) (zoom * 10);
                            msg.what = 0;
                            zoomHandler.sendMessageDelayed(msg, 300);
                        }
                        break;
                }
                return true;
            }
        });

        zoomOutButton = rootView.findViewById(R.id.ptz_zoomout_img);
        zoomOutButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controlEnabled) {
                    return true;
                }
                LogUtils.dTag("dev..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same split as the zoom-in button, with setMotorSpeed(0, 5) and zoom
                        // direction 0.
                        if (deviceSession.deviceInfo.focus == 1) {
                            deviceSession.recordController.setMotorSpeed(0, 5);
                        } else {
                            if (deviceSession.deviceInfo.vrexttype == 3) {
                                liveView.monitor.zoom(0, zoomSeekBar);
                                deviceSession.connected = true;
                            } else {
                                liveView.monitor.zoom(0, null);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        liveView.monitor.stopZoom();
                        // Here the release sends the value at once with setLensZoom instead of
                        // posting it to zoomHandler; the mapping is the same progress + 1.
                        if (deviceSession.deviceInfo.vrexttype == 3 && deviceSession.deviceInfo.focus == 0) {
                            float zoom = zoomSeekBar.getProgressFloat() + 1;
                            deviceSession.recordController.setLensZoom((int) (zoom * 10));
                        }

                        break;
                }
                return true;
            }
        });

        // Assigned after the listeners above are attached; they read liveView only when a touch
        // arrives, which is after this line.
        liveView = (LiveView) getActivity();


        zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the bar value becomes a zoom factor. Non-focus values are rounded
                // down to a 0.5 step: progress 0.75 gives 4.75, minus 4.75 % 0.5 = 0.25, so 4.5,
                // sent as 45.
                float zoom = seekBar.getProgressFloat() * 5 + 1;
                if (deviceSession.deviceInfo.focus == 1) {
                    zoom = seekBar.getProgressFloat() + 1;
                } else {
                    zoom -= zoom % 0.5f;
                }
                try {
                    int zoomValue = (int) (zoom * 10);
                    // The value is sent at once; for non-focus devices the same value is queued
                    // again for 2 s later, replacing any zoom value still waiting, and connected
                    // is cleared.
                    deviceSession.recordController.setLensZoom(zoomValue);
                    if (deviceSession.deviceInfo.focus == 0) {
                        if (zoomHandler.hasMessages(0)) {
                            zoomHandler.removeMessages(0);
                        }
                        Message msg = new Message();
                        msg.arg1 = zoomValue;
                        msg.what = 0;
                        zoomHandler.sendMessageDelayed(msg, 2000);
                        deviceSession.connected = false;
                        // Below progress 1, that is a factor under 6, the monitor is also
                        // recentred with moveCenter.
                        if (seekBar.getProgressFloat() < 1) {
                            liveView.monitor.moveCenter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // connected stays true while the thumb is dragged; onStopTrackingTouch clears it
                // again on non-focus devices.
                deviceSession.connected = true;
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                float prog = seekParams.progressFloat;
                if (deviceSession.deviceInfo.focus != 1) {

                }
                // Only user drags are copied to the landscape bar, so setProgress calls made from
                // code are not mirrored back and forth between the two bars.
                if (seekParams.fromUser) {
                    liveView.landScaleSeekBar.setProgress(seekParams.progressFloat);
                }
            }
        });
    }

    /**
     * Only devices with preset_cruise == 1 are asked, via requestRecordStatus; with no session
     * loaded nothing is sent.
     */
    public void requestCruiseInfo() {
        if (deviceSession != null && deviceSession.deviceInfo.preset_cruise == 1) {
            deviceSession.recordController.requestRecordStatus();
        }
    }

    /**
     * Calls requestTime on the device; setPresetData ends with this call after each preset list it
     * receives.
     */
    private void requestPresetList() {
        deviceSession.recordController.requestTime();
    }

    /**
     * Parses a JSON array of preset slots, keeps those with isValid == 1 in reply order, shows or
     * hides the add footer, then asks the server for thumbnails.
     */
    public void setPresetData(String data) {
        LogUtils.dTag("dev..setPresetData", "json=" + data);
        Type type = new TypeToken<List<PtzPresetInfo.PtzPresetResp>>() {
        }.getType();
        presetList = new Gson().fromJson(data, type);
        // Clearing first means presets from an earlier reply do not survive a new one.
        validPresetList.clear();
        presetAdapter.setData(validPresetList);
        for (PtzPresetInfo.PtzPresetResp ptzPresetResp : presetList) {
            if (ptzPresetResp.getIsValid() == 1) {
                validPresetList.add(ptzPresetResp);
            }
        }
        try {
            if (presetListView != null) {
                // At 16 or more valid presets the add footer is removed; below 16 it is put back
                // if absent. The footer count check keeps it from being added twice.
                if (validPresetList.size() >= 16) {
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

        presetAdapter.setData(validPresetList);
        // Thumbnails are requested only after the list is filled, because setPresetSnap matches
        // each downloaded image by index against validPresetList.
        requestPresetSnaps();

        requestPresetList();
    }

    /**
     * Reads the cruise state and route from JSON. ucEnable becomes cruiseState, and row swiping is
     * allowed only when it is 0, i.e. no cruise runs.
     */
    public void setCruiseData(String data) {
        Gson gson = new Gson();
        PtzCruiseInfo cruiseInfo = gson.fromJson(data, PtzCruiseInfo.class);
        cruiseInfoList = cruiseInfo.getPtzCruisePresetInfo();
        cruiseState = cruiseInfo.getUcEnable();
        if (cruiseState == 0) {
            presetAdapter.setSwipeEnable(true);
        } else {
            presetAdapter.setSwipeEnable(false);
        }

        // The route is rebuilt by walking validPresetList, so its order follows the preset list
        // order, not the order of the device's entries.
        ptzCruisePresetInfos.clear();
        for (PtzPresetInfo.PtzPresetResp presetResp : validPresetList) {
            for (int i = 0; i < cruiseInfoList.size(); i++) {
                PtzCruiseInfo.PtzCruisePresetInfo cruisePresetInfo = cruiseInfoList.get(i);
                // A preset joins the route only if a cruise entry names its index and that entry
                // has ucEnable == 1.
                if (cruisePresetInfo.getUcPreset() == presetResp.getIndex()) {
                    if (cruisePresetInfo.getUcEnable() == 1) {
                        // The stored cruise index is the entry's position in ptzCruisePresetInfos.
                        // Only the first enabled entry for a preset index is taken. Disabled
                        // entries are skipped and not copied into ptzCruisePresetInfos.
                        presetResp.setCruiseIndex(ptzCruisePresetInfos.size());
                        ptzCruisePresetInfos.add(cruisePresetInfo);
                        break;
                    }
                }
            }
        }
        presetAdapter.setData(validPresetList);
    }


    /**
     * Opens or closes the gate that the handlers check before acting.
     */
    public void setControlEnabled(boolean enabled) {
        controlEnabled = enabled;
    }

    /**
     * Looks up the session by the "uid" argument. Without arguments deviceUid and deviceSession
     * stay null; a failing lookup is only printed.
     */
    private void loadDevice() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceUid = bundle.getString("uid");
            try {
                deviceSession = DeviceManager.getDevice(deviceUid);
                deviceInfo = deviceSession.deviceInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the first slot with isValid == 0; if the device reported no slots at all, slot 0 is
     * used. If every slot is valid no dialog opens.
     */
    private void addPreset() {
        if (presetList.size() != 0) {
            for (PtzPresetInfo.PtzPresetResp preset : presetList) {
                if (preset.getIsValid() == 0) {
                    LogUtils.dTag("dev..", "addPreset.." + preset.getIndex());
                    showSavePresetDialog(preset.getIndex());
                    break;
                }
            }
        } else {
            showSavePresetDialog(0);
        }

    }

    /**
     * Closes any dialog the base activity holds, takes a live snapshot and shows the name dialog
     * with it; the index captured here is the slot saved on commit.
     */
    private void showSavePresetDialog(final int index) {
        ((BaseActivity) getActivity()).onDismissDialog();
        final Bitmap snapshot = liveView.getSnapshot();
        snapDialog = DialogHelper.getInstance().showPresetAddDialog(getActivity(), snapshot, new DialogHelper.PresetAddCallback() {
            @Override
            public void commit(String name) {
                // A null snapshot cannot be uploaded, so only a failure toast is shown and the
                // dialog stays open.
                if (snapshot != null) {
                    showWaitDialog(getActivity());
                    byte[] bytes = BitmapUtil.bitmapToBytes(snapshot);
                    // Starts the chain uploadPresetSnap, uploadSnapToCloud, confirmPresetSnap; the
                    // wait dialog shown above is closed by confirmPresetSnap or by
                    // onSnapUploadFailed.
                    uploadPresetSnap(index, name, bytes);
                    snapDialog.dismiss();
                } else {
                    ToastUtils.showShort(R.string.fail);
                }
            }
        });
    }

    /**
     * Starts (1) or stops (0) the cruise and sends the whole route. Starting needs at least two
     * route entries; with one or none a hint is shown, nothing is sent and cruiseState is left as
     * it was.
     */
    private void startCruise(int enable) {
        try {
            if (enable == 1) {
                LogUtils.dTag("dev..", "startCruise:size=" + ptzCruisePresetInfos.size());
                if (ptzCruisePresetInfos.size() <= 1) {
                    getHelper().showMessage(R.string.cruise_preset_position_tip);
                    return;
                }
                // State, swipe permission and button text change before the command is sent.
                cruiseState = 1;
                presetAdapter.setSwipeEnable(false);
                cruiseButton.setText(R.string.end_cruis);
            } else {
                cruiseState = 0;
                presetAdapter.setSwipeEnable(true);
                cruiseButton.setText(R.string.start_cruise);
            }
            // Command layout: byte 0 holds the enable flag, then one 4-byte block per route entry
            // starting at byte 4, holding preset, delay and enable. 4 + 16 × 4 = 68 bytes fits 16
            // entries; entry 2 uses bytes 12 to 14.
            byte[] buff = new byte[68];
            buff[0] = (byte) enable;
            for (int i = 0; i < ptzCruisePresetInfos.size(); i++) {
                // Each entry gets delay 5 here, while onSelect writes delay 3 for the same
                // entries.
                buff[i * 4 + 4] = (byte) ptzCruisePresetInfos.get(i).getUcPreset();
                buff[i * 4 + 5] = (byte) 5;//DELAY
                buff[i * 4 + 6] = 1;//ENABLE
                LogUtils.dTag("dev..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s",
                        buff[i * 4 + 4], buff[i * 4 + 5], buff[i * 4 + 6]));
            }
            deviceSession.recordController.sendRawCommand(buff);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of saving a preset: tells the server which bucket and provider hold the uploaded
     * image. On code 0 the uploaded bytes are decoded into pendingBitmap, the name is stored, and
     * the name is written into the device slot with setFileName(index, 0, name).
     */
    private void confirmPresetSnap(int index, String name, String bucket, String cloudProvider, final byte[] data) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(deviceUid);
        itemsBean.setBucket(bucket);
        itemsBean.setCloud_provider(cloudProvider);

        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        items.add(itemsBean);
        ptzSnapUploadJson.setItems(items);
        ApiClient.getInstance().confirmPresetSnap(getActivity(), ptzSnapUploadJson, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // The wait dialog closes on any successful HTTP reply, whatever its code field
                    // says.
                    dismissWaitDialog(getActivity());
                    String to = new String(bytes);
                    LogUtils.dTag("dev..", "confirmPresetSnap response:" + to);
                    JSONObject jsonObject = new JSONObject(to);
                    if (jsonObject.getInt("code") == 0) {
                        pendingBitmap = BitmapUtil.byteToBitmap(data);
                        pendingName = name;
                        deviceSession.recordController.setFileName(index, 0, name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, bytes);
            }
        });
    }

    /**
     * Sends the slot index with mode 1 and an empty name; confirmPresetSnap uses mode 0 with the
     * chosen name for the same call.
     */
    private void removePresetOnDevice(int index) {
        deviceSession.recordController.setFileName(index, 1, "");
    }

    /**
     * Deletes a preset's thumbnail on the server first, and only on code 0 removes the preset on
     * the device. position indexes validPresetList and is read again when the reply arrives.
     */
    private void deleteSnap(final int position) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setPtz_index(validPresetList.get(position).getIndex());
        itemsBean.setDevice_uid(deviceUid);

        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        items.add(itemsBean);
        ptzSnapUploadJson.setItems(items);
        ApiClient.getInstance().deletePresetSnap(getActivity(), ptzSnapUploadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On HTTP failure the wait dialog shown by onDel is closed and the device is not
                // touched.
                dismissWaitDialog(getActivity());
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");

                LogUtils.dTag("dev..", "delPresetSnap response:" + response.toString());
                if (code == 0) {
                    removePresetOnDevice(validPresetList.get(position).getIndex());
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * While the panel is open the zoom bar is disabled; the cruise button text is refreshed from
     * cruiseState each time the panel opens.
     */
    private void showPresetPanel(boolean show) {
        if (show) {
            presetTitle.setText(R.string.preset_position);
            cruiseButton.setVisibility(View.VISIBLE);
            zoomSeekBar.setEnabled(false);
            if (cruiseState == 1) {
                cruiseButton.setText(R.string.end_cruis);
            } else {
                cruiseButton.setText(R.string.start_cruise);
            }
            presetListLayout.setVisibility(View.VISIBLE);
        } else {
            zoomSeekBar.setEnabled(true);
            presetListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the watch dialog with the reference image stored for this device in DeviceDatabase
     * under "watch_" plus the view password; a second call while it shows is ignored.
     */
    public void showWatchDialog(int preset) {
        if (watchDialog != null && watchDialog.isShowing()) {
            return;
        }
        if (getActivity() != null)
            dismissWaitDialog(getActivity());
        final String watchKey = String.format("watch_%s", deviceSession.getViewPassword());
        byte[] data = new DeviceDatabase(getActivity()).getSnapshot(watchKey);
        Bitmap map = null;
        // With no stored image map stays null and the dialog opens without a picture.
        if (data != null) {
            map = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        watchDialog = DialogHelper.getInstance().showPresetWatchDialog(getActivity(), preset, map, new DialogHelper.PresetWatchCallback() {
            @Override
            public void onOk() {
                // OK sends setMotorPosition(1, 30) and cancel sends setMotorPosition(0, 0), each
                // after the dialog is dismissed.
                try {
                    watchDialog.dismiss();
                    deviceSession.recordController.setMotorPosition(1, 30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSettingClick(ImageView imageView) {
                try {
                    // The settings action takes a new snapshot, shows it, stores it under the same
                    // key (position -1 keeps it out of the gallery) and calls setAutoSleep.
                    Bitmap bitmap = liveView.getSnapshot();
                    imageView.setImageBitmap(bitmap);
                    saveSnapshotFile(watchKey, bitmap, -1);
                    deviceSession.recordController.setAutoSleep();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                try {
                    watchDialog.dismiss();
                    deviceSession.recordController.setMotorPosition(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the device's feature flags to visibility and listeners. The checks run in order and
     * later ones override earlier ones; for example ptz == 0 at the end hides the preset buttons
     * even when preset_cruise == 1 showed them.
     */
    public void updateViewsByDevice() {
        if (deviceSession != null) {

            // vrexttype 3 devices get the zoom bar; if they also have ptz == 0 they lose the
            // direction pad, the preset buttons and the speed control.
            if (deviceSession.deviceInfo.vrexttype == 3) {
                scaleBarLayout.setVisibility(View.VISIBLE);
                if (deviceSession.deviceInfo.ptz == 0) {
                    ptzLayout.setVisibility(View.GONE);
                    presetButtonLayout.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.GONE);
                }
                if (deviceSession.deviceInfo.hide_times == 1) {
                    zoomSeekBar.hideThumbText(true);
                }

                if (zoomSeekBar != null) {
                    if (deviceSession.deviceInfo.focus == 1 || deviceSession.deviceInfo.vrexttype == 3) {
                        if (deviceSession.deviceInfo.focus == 1) {
                            zoomText.setText(R.string.live_adjust_focus);
                        }
                        scaleBarLayout.setVisibility(View.VISIBLE);
                        // A zoom maximum of 0 is replaced by 120 on the shared deviceInfo. The bar
                        // maximum is chosen so its top maps back to that value: focus gives (120 −
                        // 10) / 10 = 11 and 11 + 1 = 12, non-focus gives 11 / 5 = 2.2 and 2.2 × 5
                        // + 1 = 12, both sent as 120.
                        if (deviceSession.deviceInfo.usAfLensZoomMax >= 0) {
                            if (deviceSession.deviceInfo.usAfLensZoomMax == 0) {
                                deviceSession.deviceInfo.usAfLensZoomMax = 120;
                            }
                            if (deviceSession.deviceInfo.focus == 1) {
                                zoomSeekBar.setMax((deviceSession.deviceInfo.usAfLensZoomMax - 10) / 10f);
                                liveView.landScaleSeekBar.setMax((deviceSession.deviceInfo.usAfLensZoomMax - 10) / 10f);
                            } else {
                                zoomSeekBar.setMax((deviceSession.deviceInfo.usAfLensZoomMax - 10) / 10f / 5);
                                zoomSeekBar.showFloatProgress();
                                liveView.landScaleSeekBar.setMax((deviceSession.deviceInfo.usAfLensZoomMax - 10) / 10f / 5);
                                liveView.landScaleSeekBar.showFloatProgress();
                            }
                            // Portrait and landscape bars get the same maximum and 12 ticks, and
                            // the current zoom is requested once both are set up.
                            zoomSeekBar.setTickCount(12);
                            liveView.landScaleSeekBar.setTickCount(12);
                            deviceSession.recordController.getLensZoom();
                        }

                    }
                }
            }

            // Without preset_cruise the preset button is hidden; the button row is shown for
            // ptztype 4 with the watch button hidden, or for no_preset == 1 with it shown, and
            // that later check wins when both hold.
            if (deviceSession.deviceInfo.preset_cruise == 0) {
                if (deviceSession.deviceInfo.ptz > 0) {
                    if (deviceSession.deviceInfo.ptztype == 4) {
                        presetButtonLayout.setVisibility(View.VISIBLE);
                        watchButton.setVisibility(View.GONE);
                    }
                }
                if (deviceSession.deviceInfo.no_preset == 1) {
                    presetButtonLayout.setVisibility(View.VISIBLE);
                    watchButton.setVisibility(View.VISIBLE);
                }
                presetButton.setVisibility(View.GONE);
            } else {
                presetButtonLayout.setVisibility(View.VISIBLE);
            }
            if (deviceSession.deviceInfo.deviceType == 16 || deviceSession.deviceInfo.deviceType == 4 || deviceSession.deviceInfo.deviceType == 13) {
                watchButton.setVisibility(View.GONE);
            }
            if (deviceSession.deviceInfo.hide_times == 1) {
                resetButton.setVisibility(View.GONE);
            }

            // lock == 1 devices get a lock button: the PTZ one when ptz == 1, otherwise the
            // standalone one, which also hides the control layout, picks its icon from lockStatus
            // and sets locked to match.
            if (deviceSession.deviceInfo.lock == 1) {
                if (deviceSession.deviceInfo.ptz == 1) {
                    ptzLockButton.setVisibility(View.VISIBLE);
                } else {
                    if (deviceSession.deviceInfo.lockStatus == 1) {
                        locked = true;
                        lockButton.setBackgroundResource(R.mipmap.lock_open_img);
                    } else {
                        lockButton.setBackgroundResource(R.mipmap.lock_close_img);
                    }
                    controlLayout.setVisibility(View.GONE);
                    lockButton.setVisibility(View.VISIBLE);
                }
            }
            // Devices with a speed level or ptztype 4 move while a direction is held, through
            // ptzTouchListener, and get the speed control; the rest send one command per tap
            // through onClick.
            if (deviceSession.deviceInfo.speedLevel != 0 || deviceSession.deviceInfo.ptztype == 4) {
                if (deviceSession.deviceInfo.ptz > 0) {
                    rootView.findViewById(R.id.ptz_level_rl).setVisibility(View.VISIBLE);
                    upButton.setOnTouchListener(ptzTouchListener);
                    downButton.setOnTouchListener(ptzTouchListener);
                    leftButton.setOnTouchListener(ptzTouchListener);
                    rightButton.setOnTouchListener(ptzTouchListener);
                    rootView.findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzTouchListener);
                    rootView.findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzTouchListener);
                    rootView.findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzTouchListener);
                    rootView.findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzTouchListener);
                }
                // The zoom button row appears when the zoom bar is hidden or on focus devices.
                if (scaleBarLayout.getVisibility() != View.VISIBLE || deviceSession.deviceInfo.focus == 1) {
                    rootView.findViewById(R.id.ptz_zoom_ll).setVisibility(View.VISIBLE);
                }

            } else {
                upButton.setOnClickListener(this);
                downButton.setOnClickListener(this);
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                upButton.setOnClickListener(this);
                rootView.findViewById(R.id.ptz_up_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_down_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_right_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_left_btn).setOnClickListener(this);
                rootView.findViewById(R.id.ptz_zoom_ll).setVisibility(View.VISIBLE);
            }
            // Applied last so it overrides every earlier choice about the preset button row.
            if (deviceSession.deviceInfo.ptz == 0) {
                presetButtonLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds a new popup on each call. The current speedLevel (1 to 3) is marked with a grey
     * background, and the three choices are handled by onClick.
     */
    public void showLevelPopup() {
        View view = View.inflate(getActivity(), R.layout.dialog_ptz_level, null);
        levelPopup = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800), ViewGroup.LayoutParams.WRAP_CONTENT);
        levelPopup.setTouchable(true);
        levelPopup.setFocusable(true);
        levelPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        levelPopup.showAsDropDown(rootView, 100, 100);
        TextView lowTV = (TextView) view.findViewById(R.id.ptz_low_tv);
        lowTV.setOnClickListener(this);
        TextView mediumTV = (TextView) view.findViewById(R.id.ptz_medium_tv);
        mediumTV.setOnClickListener(this);
        TextView highTV = (TextView) view.findViewById(R.id.ptz_high_tv);
        highTV.setOnClickListener(this);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_btn);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelPopup.dismiss();
            }
        });
        //颜色区分
        if (deviceSession.deviceInfo.speedLevel == 1) {
            lowTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (deviceSession.deviceInfo.speedLevel == 2) {
            mediumTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (deviceSession.deviceInfo.speedLevel == 3) {
            highTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
    }

    /**
     * Adds the preset saved by the upload chain to the list: the first free slot in presetList
     * takes pendingName and pendingBitmap, is marked valid and appended, and the list is sorted by
     * index. With no pending bitmap it asks for cruise data instead.
     */
    public void savePendingPreset() {
        if (pendingBitmap != null) {
            try {
                for (int i = 0; i < presetList.size(); i++) {

                    PtzPresetInfo.PtzPresetResp preset = presetList.get(i);
                    if (preset.getIsValid() == 0) {
                        // The slot's index is set to its position in presetList, so the third slot
                        // gets index 2.
                        preset.setIndex(i);
                        preset.setName(pendingName);
                        preset.setBitmap(pendingBitmap);
                        preset.setIsValid(1);
                        validPresetList.add(preset);
                        break;
                    }
                }
                // Sorting keeps the list in slot order: indexes 0, 3 and a new 1 end up shown as
                // 0, 1, 3.
                Collections.sort(validPresetList, new Comparator<PtzPresetInfo.PtzPresetResp>() {
                    @Override
                    public int compare(PtzPresetInfo.PtzPresetResp o1, PtzPresetInfo.PtzPresetResp o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                presetAdapter.setData(validPresetList);
                // Reaching exactly 16 valid presets removes the add footer, the same limit
                // setPresetData uses.
                if (validPresetList.size() == 16) {
                    if (presetListView.getFooterViewsCount() > 0) {
                        presetListView.removeFooterView(presetFooterView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after the try block, even when a step above threw, so the same bitmap is
            // never added twice.
            pendingBitmap = null;
        } else {
            requestCruiseInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused: a later call detaches the existing root from its old
        // parent and returns it without reading the device again. The first call runs loadDevice,
        // initView, updateViewsByDevice, setupPresetList and requestCruiseInfo in that order,
        // since each uses what the previous one set; an exception skips the rest and is only
        // printed.
        super.onCreate(savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.view_ptz, null);
            LogUtils.dTag("dev..", "ptzFragment ..onCreateView.");
            try {
                loadDevice();
                initView();
                updateViewsByDevice();
                setupPresetList();
                requestCruiseInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Handles single-tap direction buttons and the three speed choices; each tap needs
        // controlEnabled and the PTZ permission.
        if (!controlEnabled) {
            return;
        }
        if (!PermissionUtil.checkPermission(getActivity(), deviceSession.deviceInfo, PermissionUtil.permission_ptz)) return;
        switch (view.getId()) {
            // The direction codes are the same ones ptzHandler uses: up 1, down 2, right 3, left
            // 6.
            case R.id.ptz_up_btn:
                deviceSession.recordController.setDisplayMode(1);
                break;
            case R.id.ptz_left_btn:
                deviceSession.recordController.setDisplayMode(6);
                break;
            case R.id.ptz_right_btn:
                deviceSession.recordController.setDisplayMode(3);
                break;
            case R.id.ptz_down_btn:
                deviceSession.recordController.setDisplayMode(2);
                break;
            case R.id.ptz_low_tv:
                // A speed choice is stored in deviceInfo.speedLevel, which every later move
                // command reads, and is sent at once with direction 0.
                deviceSession.deviceInfo.speedLevel = 1;
                levelPopup.dismiss();
                deviceSession.recordController.setFormatParams(0, deviceSession.deviceInfo.speedLevel);
                break;
            case R.id.ptz_medium_tv:
                deviceSession.deviceInfo.speedLevel = 2;
                levelPopup.dismiss();
                deviceSession.recordController.setFormatParams(0, deviceSession.deviceInfo.speedLevel);
                break;
            case R.id.ptz_high_tv:
                deviceSession.deviceInfo.speedLevel = 3;
                levelPopup.dismiss();
                deviceSession.recordController.setFormatParams(0, deviceSession.deviceInfo.speedLevel);
                break;
            default:
                break;
        }
    }

    /**
     * Stops any cruise, shows a wait dialog and deletes the preset at this position; not gated by
     * controlEnabled.
     */
    @Override
    public void onDel(int position) {
        startCruise(0);
        showWaitDialog(getActivity());
        deleteSnap(position);
    }

    /**
     * Moving to a preset is refused while cruising; otherwise the preset's slot index is sent with
     * setAlarmLock. state is only logged.
     */
    @Override
    public void onItemClick(int position, int state) {
        LogUtils.dTag("dev..", "onItemClick position=" + position + ",mode=" + state);
        if (!controlEnabled) {
            return;
        }

        if (cruiseState == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
        } else {
            LogUtils.dTag("dev..", String.format("CruiseIndex=%s,size=%s", validPresetList.get(position).getCruiseIndex(), ptzCruisePresetInfos.size()));
            deviceSession.recordController.setAlarmLock(validPresetList.get(position).getIndex());
        }


    }

    /**
     * Toggles a preset in the cruise route and resends the route with byte 0 cleared, so the
     * cruise is not started. A preset not in the route is appended; one in the route is removed
     * only when it is the last entry, so with route [A, B] tapping A changes nothing while tapping
     * B removes B.
     */
    @Override
    public void onSelect(int position) {
        if (!controlEnabled) {
            return;
        }

        if (cruiseState == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
        } else {
            if (validPresetList.get(position).getCruiseIndex() == -1) {
                PtzCruiseInfo.PtzCruisePresetInfo presetInfo = new PtzCruiseInfo().new PtzCruisePresetInfo();
                presetInfo.setUcPreset(validPresetList.get(position).getIndex());
                presetInfo.setUcEnable(1);
                presetInfo.setUcDelaySec(3);
                ptzCruisePresetInfos.add(presetInfo);
                validPresetList.get(position).setCruiseIndex(ptzCruisePresetInfos.size() - 1);
            } else {
                if (validPresetList.get(position).getCruiseIndex() + 1 >= ptzCruisePresetInfos.size()) {
                    validPresetList.get(position).setCruiseIndex(-1);
                    ptzCruisePresetInfos.remove(ptzCruisePresetInfos.size() - 1);
                }
            }
            LogUtils.dTag("dev..", "cruiseDataList size=" + ptzCruisePresetInfos.size());
            presetAdapter.setData(validPresetList);

            // Same layout as in startCruise, but with delay 3 for each entry.
            byte[] buff = new byte[68];
            buff[0] = (byte) 0;//ENABLE
            for (int i = 0; i < ptzCruisePresetInfos.size(); i++) {
                buff[i * 4 + 4] = (byte) ptzCruisePresetInfos.get(i).getUcPreset();
                buff[i * 4 + 5] = (byte) 3;//DELAY
                buff[i * 4 + 6] = 1;//ENABLE
                LogUtils.dTag("dev..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s",
                        buff[i * 4 + 4], buff[i * 4 + 5], buff[i * 4 + 6]));
            }
            deviceSession.recordController.sendRawCommand(buff);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void unLock(View view) {
        // Needs the lock permission; unlike most actions here it does not check controlEnabled.
        if (!PermissionUtil.checkPermission(getActivity(), deviceSession.deviceInfo, PermissionUtil.permission_lock)) return;
        // locked is flipped before the command is sent, and back on a cancelled password dialog or
        // a refused password (LiveView gets the reply). 1 is sent for locked and 0 for unlocked.
        locked = !locked;
        liveView.undoLockFlip = () -> locked = !locked;
        int lockStatus = locked ? 1 : 0;
        // With passwordSet the stored password is sent directly; otherwise the dialog asks for one
        // and sends it with the lock state on commit.
        if (passwordSet) {
            deviceSession.recordController.setWifiSsid(lockStatus, password);
        } else {
            DialogUtil.getInstance().showLockPwdEditTipDialog(getActivity(), getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
                @Override
                public void commit() {

                }

                @Override
                public void commit(String str) {
                    password = str;
                    deviceSession.recordController.setWifiSsid(locked ? 1 : 0, password);
                }

                @Override
                public void cancel() {
                    // Nothing was sent: the lock keeps its state.
                    locked = !locked;
                }
            });
        }

    }

    /**
     * 300 ms: the wait before a held direction starts repeating, the repeat interval, and on
     * ptztype 4 the line between a tap and a hold.
     */
    int delayMillis = 300;
    /**
     * Message what is the direction. 0 sends one stop command; 1, 2, 3 and 6 send a move and post
     * themselves again after delayMillis, so a held button keeps sending until ACTION_UP or
     * ACTION_CANCEL removes all messages.
     */
    public Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int direction = msg.what;
            switch (direction) {
                case 0:
                    deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(direction, delayMillis);
                    break;
            }
            return false;
        }
    });

    /**
     * Creates the adapter with the owner flag; the add footer is attached only for owners outside
     * AP mode, so other users get no add row in the list.
     */
    private void setupPresetList() {
        if (deviceSession != null) {
            presetAdapter = new PresetListAdapter(getActivity(), deviceUid, deviceSession.deviceInfo.owner);
            presetAdapter.setOnSwipeListener(this);
            if (deviceSession != null && deviceSession.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(getContext())) {
                presetFooterView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
                TextView textView1 = (TextView) presetFooterView.findViewById(R.id.add_tv);
                textView1.setText(R.string.add_preset_position);
                presetListView.addFooterView(presetFooterView);
            }

            presetListView.setAdapter(presetAdapter);
        }
    }

    /**
     * Time of the last press, read on release to tell a short press from a hold.
     */
    long lastTouchTime;
    /**
     * Hold-to-move handling for the direction pad: press highlights the button and starts repeated
     * moves through ptzHandler, release restores the icon and sends a stop or a tap command.
     */
    View.OnTouchListener ptzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!controlEnabled) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int direction = 0;
                    // Queued direction-1 messages and a delayed stop are cleared on press. Other
                    // directions are cleared only by the full removal on ACTION_UP or ACTION_CANCEL.
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);

                    lastTouchTime = System.currentTimeMillis();
                    if (!PermissionUtil.checkPermission(getActivity(), deviceSession.deviceInfo, PermissionUtil.permission_ptz)) return true;
                    // Paging of the view pager is blocked while a direction is held and allowed
                    // again on ACTION_UP or ACTION_CANCEL.
                    liveView.mViewPager.setNoScroll(true);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            direction = 1;
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            LogUtils.dTag("dev..", "ptz up,level=" + deviceSession.deviceInfo.speedLevel + ",direction=" + direction);

                            // The first move leaves after 300 ms through ptzHandler and then
                            // repeats every 300 ms; ptztype 0 devices also get one move at once.
                            ptzHandler.sendEmptyMessageDelayed(direction, delayMillis);
                            if (deviceSession.deviceInfo.ptztype == 0) {
                                deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                            }

                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("dev..", "ptz left,level=" + deviceSession.deviceInfo.speedLevel + ",direction=" + 6);
                            direction = 6;
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            ptzHandler.sendEmptyMessageDelayed(direction, delayMillis);
                            if (deviceSession.deviceInfo.ptztype == 0) {
                                deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                            }

                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("dev..", "ptz right,level=" + deviceSession.deviceInfo.speedLevel + ",direction=" + 3);
                            direction = 3;
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            ptzHandler.sendEmptyMessageDelayed(direction, delayMillis);
                            if (deviceSession.deviceInfo.ptztype == 0) {
                                deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                            }

                            break;
                        case R.id.ptz_down_btn:
                            direction = 2;
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            LogUtils.dTag("dev..", "ptz down,level=" + deviceSession.deviceInfo.speedLevel + ",direction=" + direction);
                            ptzHandler.sendEmptyMessageDelayed(direction, delayMillis);
                            if (deviceSession.deviceInfo.ptztype == 0) {
                                deviceSession.recordController.setFormatParams(direction, deviceSession.deviceInfo.speedLevel);
                            }

                            break;
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Removes repeating moves and any pending stop before deciding what to send
                    // now.
                    ptzHandler.removeCallbacksAndMessages(null);
                    liveView.mViewPager.setNoScroll(false);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            LogUtils.dTag("dev..", "ptz up stop");
                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("dev..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("dev..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                        case R.id.ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("dev..", "ptz down stop");
                            break;
                    }
                    // Non-owners without the PTZ permission send no stop, and the touch is
                    // reported as not handled.
                    if (deviceSession.deviceInfo.permissions != null && !deviceSession.deviceInfo.permissions.contains(PermissionUtil.permission_ptz)) {
                        if (deviceInfo.owner == 0)
                            return false;
                    }

                    // Other ptztypes: a release within 1 s of the press sends stop 500 ms later, a
                    // longer hold sends it now. With a 400 ms press, the move goes out at 300 ms
                    // and the stop at 900 ms.
                    if (deviceSession.deviceInfo.ptztype != 4) {
                        if (System.currentTimeMillis() - lastTouchTime < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            deviceSession.recordController.setFormatParams(0, deviceSession.deviceInfo.speedLevel);
                        }
                    } else {
                        // ptztype 4: a release before the first repeat, under 300 ms, counts as a
                        // tap and sends 41, 42, 43 or 44 for up, down, right or left; a longer
                        // hold sends stop 0.
                        if (System.currentTimeMillis() - lastTouchTime < delayMillis) {
                            switch (v.getId()) {
                                case R.id.ptz_up_btn:
                                    deviceSession.recordController.setFormatParams(41, deviceSession.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_left_btn:
                                    deviceSession.recordController.setFormatParams(44, deviceSession.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                    deviceSession.recordController.setFormatParams(43, deviceSession.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                    deviceSession.recordController.setFormatParams(42, deviceSession.deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            deviceSession.recordController.setFormatParams(0, deviceSession.deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Encodes the bitmap as JPEG, shrinks it toward a size target, stores it in DeviceDatabase
     * under the given key and, when position is not -1, also writes it to the gallery, returning
     * the file path.
     */
    private String saveSnapshotFile(String fileNameNoExt, Bitmap bitmap, int position) {
        String snapshotFilePath = "";
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Target size in KB: 200, or half the first encoding's size when that exceeds 1
                // MB; a 3 MB first encoding gives 3072 / 2 = 1536 KB.
                int size = 200;
                if (baos.toByteArray().length > 1024 * 1024) {
                    size = baos.toByteArray().length / 1024 / 2;
                }

                // Re-encodes with quality falling by 10 until the output is under the target; the
                // first pass repeats quality 100, so 90 is the second quality tried.
                while (baos.toByteArray().length > size * 1024) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }

                byte[] buffer = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The database copy is always written; the file copy only when position is not -1,
                // which the watch dialog avoids by passing -1.
                new DeviceDatabase(getActivity()).saveSnapshot(fileNameNoExt, buffer);

                if (position != -1) {
                    // From API level R the file goes through MediaStore into DCIM; earlier
                    // versions write directly into an app folder under DCIM. Both branches build
                    // the returned path the same way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        BitmapUtil.saveFileByMediaStore(getActivity(), fileNameNoExt, Environment.DIRECTORY_DCIM, buffer);
                        snapshotFilePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/" + fileNameNoExt;
                    } else {
                        snapshotFilePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/";
                        FileUtils.createFile(getActivity(), snapshotFilePath, fileNameNoExt, buffer, buffer.length);
                        snapshotFilePath = snapshotFilePath + fileNameNoExt;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The initial value is returned when the bitmap is null, position is -1, or a step above
        // threw.
        return snapshotFilePath;
    }

    /**
     * Registers the snapshot with the server. On code 0 only the first returned snap entry is
     * used: its URL, bucket and provider go to uploadSnapToCloud with the same index, name and
     * bytes.
     */
    private void uploadPresetSnap(final int index, final String name, final byte[] data) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(deviceUid);

        List<PtzSnapUploadJson.ItemsBean> items = new ArrayList<>();
        items.add(itemsBean);
        ptzSnapUploadJson.setItems(items);
        ApiClient.getInstance().putPresetSnap(getActivity(), ptzSnapUploadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");

                LogUtils.dTag("dev..", "putPresetSnap response:" + response.toString());
                if (code == 0) {

                    PtzSnapUploadJson.Resp ptzResponse = new Gson().fromJson(response.toString(), PtzSnapUploadJson.Resp.class);
                    uploadSnapToCloud(ptzResponse.getData().getPtz_snaps().get(0).getSnap_url(),
                            ptzResponse.getData().getPtz_snaps().get(0).getBucket(),
                            ptzResponse.getData().getPtz_snaps().get(0).getCloud_provider(),
                            index, name, data);
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * POSTs the JPEG bytes to the given URL on an OkHttp background thread with no media type; a
     * network error or a non-2xx reply reports failure on the UI thread.
     */
    private void uploadSnapToCloud(String snapUrl, String bucket, String cloud_provider, final int index, final String name, final byte[] bytes) {
        LogUtils.dTag("dev..", "uploadSnap url:" + snapUrl);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        Request request = new Request.Builder().url(snapUrl).post(RequestBody.create(null, bytes)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                onSnapUploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for the log before the status is checked.
                LogUtils.dTag("dev..response", response.body().string());
                if (!response.isSuccessful()) {
                    onSnapUploadFailed();
                    return;
                }
                // Confirmation follows a successful upload response, using the
                // bucket and provider the server gave for this slot.
                confirmPresetSnap(index, name, bucket, cloud_provider, bytes);
            }
        });
    }

    /**
     * Switches to the UI thread because it is called from OkHttp callbacks; the try catches the
     * failure when getActivity() returns null after the fragment is detached.
     */
    private void onSnapUploadFailed() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog(getActivity());
                    ToastUtils.showShort(R.string.fail);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one thumbnail on an OkHttp background thread and hands the decoded bitmap to
     * setPresetSnap with the slot index it belongs to.
     */
    private void downloadSnapshot(final String url, final int imgIndex) {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status 203 and any status from 300 up count as failure and are only logged; the
                // preset keeps no image.
                if (response.code() == 203 || response.code() >= 300) {
                    LogUtils.dTag("dev..download", "fail");
                    LogUtils.dTag("dev..download", response.body().string());
                } else {
                    InputStream in = response.body().byteStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    int ch;
                    try {
                        // Read in 2048-byte chunks; the response is closed even when reading
                        // throws.
                        while ((ch = in.read(buffer)) != -1) {
                            baos.write(buffer, 0, ch);
                            baos.flush();
                        }
                    } finally {
                        response.close();
                    }

                    Bitmap bitmap = BitmapUtil.byteToBitmap(baos.toByteArray());
                    // Decoded here on the background thread; setPresetSnap moves the list update
                    // to the UI thread.
                    setPresetSnap(imgIndex, bitmap);
                }

            }
        });
    }

    /**
     * Runs on the UI thread. A bitmap whose index matches no valid preset is dropped; each match
     * refreshes the adapter and closes the wait dialog.
     */
    private void setPresetSnap(final int imgIndex, final Bitmap bitmap) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (PtzPresetInfo.PtzPresetResp p : validPresetList) {

                        if (p.getIndex() == imgIndex) {
                            LogUtils.dTag("dev..", "setSnapToList:imgIndex=" + imgIndex + ".getIndex=" + p.getIndex());
                            p.setBitmap(bitmap);
                            LogUtils.dTag("dev..", "setSnapToList end");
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
     * Asks the server for every thumbnail of this device and starts one download per entry; an
     * empty list closes the wait dialog here, since no setPresetSnap call will.
     */
    private void requestPresetSnaps() {
        PtzSnapDownloadJson ptzSnapDownloadJson = new PtzSnapDownloadJson();
        ptzSnapDownloadJson.setDevice_uid(deviceUid);
        ApiClient.getInstance().getPresetSnap(getActivity(), ptzSnapDownloadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");

                LogUtils.dTag("dev..", "getPresetSnap response:" + response.toString());
                if (code == 0) {
                    try {
                        PtzSnapDownloadJson.Resp ptzResponse = new Gson().fromJson(response.toString(), PtzSnapDownloadJson.Resp.class);
                        List<PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean> snaps = ptzResponse.getData().getPtz_snaps();
                        if (snaps.size() > 0) {
                            for (PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean bean : snaps) {
                                downloadSnapshot(bean.getSnap_url(), bean.getPtz_index());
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
}
