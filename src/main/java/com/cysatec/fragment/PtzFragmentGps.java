/*
 * Drives the pan-tilt-zoom panel of a live-view screen. It resolves the device from DeviceManager
 * using the "uid" argument, shows or hides controls according to DeviceInfo flags, and turns
 * touches into recordController commands. Direction buttons send one setDisplayMode per tap or,
 * when held, repeat setFormatParams through ptzHandler. Zoom buttons and the seek bar send
 * setLensZoom values of ten times the zoom factor, often through the debounced zoomHandler. Preset
 * and cruise data arrive as JSON; snapshots travel through ApiClient and OkHttp, and the cruise
 * selection is serialised into a 68-byte raw command. allPresets, validPresets, cruiseSelected and
 * cruiseState are shared with the list adapter callbacks, whose positions index validPresets.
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

import app.cache.DeviceDatabase;
import app.dialog.DialogHelper;
import manager.DeviceManager;
import app.net.ApiClient;

import cn.sylato.activity.LiveViewGps;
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

import device.CameraDevice;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

public class PtzFragmentGps extends BaseFragment implements View.OnClickListener, PresetListAdapter.onSwipeListener {

    private RelativeLayout scaleBarLayout, levelLayout;
    private LiveViewGps liveView;
    public ImageView lockImage, ptzLockImage;
    public LinearLayout ptzLayout, ptzPresetButtonLayout;
    public IndicatorSeekBar zoomSeekBar;
    public TextView zoomText;
    public ImageView upButton, downButton, leftButton, rightButton, levelImage, zoomInImage, zoomOutImage, focusZoomOutImage, focusZoomInImage;
    private int defaultDelayMs = 300;

    /**
     * Toggled by unLock. updateControlVisibility sets it to true when the device reports
     * lockStatus 1, and that same check picks the open-lock image.
     */
    private boolean locked;
    private View rootView;
    private PopupWindow levelPopup;
    /**
     * Lock password typed into unLock's dialog and resent with each later toggle. It is separate
     * from deviceUid, which identifies the device.
     */
    private String uid;
    /**
     * While this is false, unLock asks for a password before it sends the lock flag.
     */
    private boolean lockPwdSet = false;
    private LinearLayout presetListLayout;
    private TextView presetTitleView, cruiseButton, presetButton, watchButton, resetButton;
    private ImageView presetHideButton;
    private ListView presetListView;
    private PresetListAdapter presetAdapter;
    private View presetFooterView;
    private LinearLayout controlLayout;
    /**
     * Every preset slot parsed from the device JSON, valid or not. addPreset and onPresetSnapReady
     * search it for the first slot whose isValid is 0.
     */
    private List<PtzPresetInfo.PtzPresetResp> allPresets = new ArrayList<>();
    /**
     * Only slots with isValid 1, in the order the adapter shows them. Positions passed to the
     * adapter callbacks index this list.
     */
    private List<PtzPresetInfo.PtzPresetResp> validPresets = new ArrayList<>();
    /**
     * Presets in cruise order. Each entry's position equals the cruiseIndex stored on its
     * PtzPresetResp, and a cruiseIndex of -1 means the preset is not in the cruise. setCruiseMode
     * and onSelect serialise this list.
     */
    private List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseSelected = new ArrayList<>();
    /**
     * Raw cruise entries from the last applyCruiseInfo call, kept before they are filtered down to
     * the enabled ones.
     */
    private List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseInfoPresets = new ArrayList<>();
    /**
     * 1 while a cruise runs and 0 otherwise. It blocks preset taps and selection edits, and it
     * chooses the cruise button label.
     */
    private int cruiseState;
    /**
     * presetName and presetSnapshot hold a preset confirmed by savePresetSnap. They stay set until
     * onPresetSnapReady adds the preset to the list and clears the bitmap.
     */
    public String presetName;
    public Bitmap presetSnapshot;
    private Dialog presetDialog, watchDialog;
    /**
     * Device object from DeviceManager. Its deviceInfo flags decide which controls show, and its
     * recordController carries every command. Most handlers dereference it without a null check,
     * so they rely on loadArguments having found the device.
     */
    private CameraDevice presenter;
    private String deviceUid;
    private DeviceInfo deviceInfo;

    /**
     * Reads the "uid" argument and resolves the device. If the lookup throws or yields null, the
     * exception is printed and swallowed, so presenter or deviceInfo can stay null. initPresetList
     * and updateControlVisibility check presenter for that case.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                deviceUid = arguments.getString("uid");
                presenter = DeviceManager.getDevice(deviceUid);
                deviceInfo = presenter.deviceInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses the device's cruise settings as JSON. Swipe editing is allowed only while the cruise
     * is off (ucEnable 0). cruiseSelected is rebuilt in validPresets order from the enabled
     * entries. Each matching preset records its position in cruiseSelected as its cruise index,
     * and only the first enabled match per preset counts.
     */
    public void applyCruiseInfo(String rawHex) {
        PtzCruiseInfo ptzCruiseInfo = new Gson().fromJson(rawHex, PtzCruiseInfo.class);
        cruiseInfoPresets = ptzCruiseInfo.getPtzCruisePresetInfo();
        cruiseState = ptzCruiseInfo.getUcEnable();
        if (cruiseState == 0) {
            presetAdapter.setSwipeEnable(true);
        } else {
            presetAdapter.setSwipeEnable(false);
        }
        cruiseSelected.clear();
        // The outer loop runs over validPresets, so cruise order follows preset list order, not
        // the order of the device entries. Example: valid presets with index 2, 5 and 7, and
        // enabled entries for 7 then 2, give preset 2 cruiseIndex 0 and preset 7 cruiseIndex 1, so
        // cruiseSelected becomes [2, 7].
        for (PtzPresetInfo.PtzPresetResp preset : validPresets) {
            for (int i = 0; i < cruiseInfoPresets.size(); i++) {
                PtzCruiseInfo.PtzCruisePresetInfo presetInfo = cruiseInfoPresets.get(i);
                if (presetInfo.getUcPreset() == preset.getIndex()) {
                    if (presetInfo.getUcEnable() == 1) {
                        preset.setCruiseIndex(cruiseSelected.size());
                        cruiseSelected.add(presetInfo);
                        break;
                    }
                }
            }
        }
        // Pushed after the indices are assigned, so the adapter receives the updated cruise
        // indices together with the new swipe setting.
        presetAdapter.setData(validPresets);
    }


    /**
     * Parses the device's preset-list JSON into allPresets, rebuilds validPresets from entries
     * with isValid 1, adjusts the add-row footer, then starts the snapshot download and a device
     * request. Malformed JSON makes fromJson throw before validPresets is cleared.
     */
    public void applyPresetData(String rawHex) {
        LogUtils.dTag("guo..setPresetData", "json=" + rawHex);
        Gson gson = new Gson();
        Type type = new TypeToken<List<PtzPresetInfo.PtzPresetResp>>() {
        }.getType();
        allPresets = gson.fromJson(rawHex, type);
        validPresets.clear();
        presetAdapter.setData(validPresets);
        for (PtzPresetInfo.PtzPresetResp preset : allPresets) {
            if (preset.getIsValid() == 1) {
                validPresets.add(preset);
            }
        }
        try {
            if (presetListView != null) {
                // The footer row is the add button. It is removed once 16 valid presets exist and
                // restored below 16, and the footer-count checks stop it being added twice.
                // Example: 15 valid presets keep or add the footer; 16 remove it.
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
        // Snapshots are fetched only after validPresets is final, because applySnapToList matches
        // each downloaded image to this list by preset index.
        fetchPresetSnaps();
        requestPtzStatus();
    }

    /**
     * Needs presetListView from initView and presenter from loadArguments. The adapter receives
     * the device's owner flag. The add-preset footer is built only when owner is 1 and the app is
     * not in AP mode; otherwise presetFooterView stays null.
     */
    private void initPresetList() {
        if (presenter != null) {
            presetAdapter = new PresetListAdapter(getActivity(), deviceUid, presenter.deviceInfo.owner);
            presetAdapter.setOnSwipeListener(this);
            if (presenter != null) {
                if (presenter.deviceInfo.owner == 1 && !UbiaUtil.isAPMode(getContext())) {
                    presetFooterView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
                    TextView addView = presetFooterView.findViewById(R.id.add_tv);
                    addView.setText(R.string.add_preset_position);
                    presetListView.addFooterView(presetFooterView);
                }
            }
            presetListView.setAdapter(presetAdapter);
        }
    }

    /**
     * Finds every control in rootView and attaches its listeners. liveView is taken from the host
     * activity near the end, and the cast fails unless that activity is a LiveViewGps.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        controlLayout = rootView.findViewById(R.id.control_rl);
        presetButton = rootView.findViewById(R.id.ptz_preset_button);
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPresetPanel(true);
            }
        });
        watchButton = rootView.findViewById(R.id.ptz_watch_button);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a wait dialog, then calls requestVersionInfo. The 4 and false are passed
                // straight to showWaitDialog. showWatchDialog dismisses a wait dialog when it
                // opens.
                showWaitDialog(getActivity(), 4, false);
                if (presenter != null)
                    presenter.recordController.requestVersionInfo();
            }
        });
        resetButton = rootView.findViewById(R.id.ptz_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset button's only action is recordController.formatSdCard.
                presenter.recordController.formatSdCard();
            }
        });
        presetListLayout = rootView.findViewById(R.id.ptz_preset_list_ll);
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching the views underneath.
        presetListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        presetTitleView = rootView.findViewById(R.id.ptz_preset_title);
        cruiseButton = rootView.findViewById(R.id.ptz_cruise_button);
        cruiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.dTag("guo..startCruise", String.format("cruiseEnable=%s", cruiseState));
                // A running cruise (state 1) is stopped; otherwise a new one is started.
                // setCruiseMode refuses to start with fewer than two selected presets.
                if (cruiseState == 1) {
                    setCruiseMode(0);
                } else {
                    setCruiseMode(1);
                }
            }
        });
        presetListView = rootView.findViewById(R.id.ptz_preset_lv);
        // Every row click, the footer included, goes to addPreset. The position is only logged, so
        // the new slot comes from the first invalid preset.
        presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.dTag("guo..", "onItemClick position=" + position + ",presetRespList=" + allPresets.size());
                addPreset();
            }
        });
        presetHideButton = rootView.findViewById(R.id.ptz_preset_hide);
        presetHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPresetPanel(false);
            }
        });
        zoomSeekBar = rootView.findViewById(R.id.indicatorSeekBar);
        scaleBarLayout = rootView.findViewById(R.id.scalebar_rl);
        lockImage = rootView.findViewById(R.id.lock_btn);
        ptzLockImage = rootView.findViewById(R.id.ptz_lock_btn);
        levelLayout = rootView.findViewById(R.id.ptz_level_rl);
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog();
            }
        });
        ptzLayout = rootView.findViewById(R.id.ptz_ll);
        ptzPresetButtonLayout = rootView.findViewById(R.id.ptz_preset_button_ll);
        upButton = rootView.findViewById(R.id.ptz_up_btn);
        downButton = rootView.findViewById(R.id.ptz_down_btn);
        leftButton = rootView.findViewById(R.id.ptz_left_btn);
        rightButton = rootView.findViewById(R.id.ptz_right_btn);
        levelImage = rootView.findViewById(R.id.ptz_level_img);
        zoomText = rootView.findViewById(R.id.ptz_zoom_tv);
        focusZoomInImage = rootView.findViewById(R.id.focus_zoomin_img);
        focusZoomInImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
                // A press starts continuous zoom in direction 1 with the seek bar attached. A
                // release stops it and schedules the seek bar's factor as a lens zoom value.
                // Returning true keeps the later ACTION_UP coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        liveView.monitor.zoom(1, zoomSeekBar);
                        break;
                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        liveView.monitor.stopZoom();
                        // The factor is 1 + progress * 5 for zoom lenses and 1 + progress for
                        // focus devices. Example: progress 0.4 gives 3.0 and arg1 30; with focus 1
                        // it gives 1.4 and arg1 14.
                        float floatVal = 1 + zoomSeekBar.getProgressFloat() * 5;
                        if (presenter.deviceInfo.focus == 1) {
                            floatVal = 1 + zoomSeekBar.getProgressFloat();
                        }
                        // Message 0 is removed before the new one is posted, so only the last
                        // release within 300 ms reaches setLensZoom. zoomHandler sends msg.arg1
                        // unchanged.
                        zoomHandler.removeMessages(0);
                        Message msg = new Message();
                        msg.arg1 = (int) (floatVal * 10);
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
                LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
                // Same flow as the focus zoom-in control, but the press zooms in direction 0.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        liveView.monitor.zoom(0, zoomSeekBar);
                        break;
                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        liveView.monitor.stopZoom();
                        float floatVal = 1 + zoomSeekBar.getProgressFloat() * 5;
                        if (presenter.deviceInfo.focus == 1) {
                            floatVal = 1 + zoomSeekBar.getProgressFloat();
                        }
                        zoomHandler.removeMessages(0);
                        Message msg = new Message();
                        msg.arg1 = (int) (floatVal * 10);
                        msg.what = 0;
                        zoomHandler.sendMessageDelayed(msg, 300);
                        break;
                }
                return true;
            }
        });
        zoomInImage = rootView.findViewById(R.id.ptz_zoomin_img);
        zoomInImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Three paths. Focus devices get setMotorSpeed(1, 5). Devices with
                        // vrexttype 3 zoom with the seek bar attached and set connected to true.
                        // All others zoom with no seek bar.
                        if (presenter.deviceInfo.focus == 1) {
                            presenter.recordController.setMotorSpeed(1, 5);
                        } else if (presenter.deviceInfo.vrexttype == 3) {
                            presenter.connected = true;
                            liveView.monitor.zoom(1, zoomSeekBar);
                        } else {
                            liveView.monitor.zoom(1, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        liveView.monitor.stopZoom();
                        // Only a vrexttype 3 device without focus sends a lens value on release.
                        // It uses 1 + progress (without the * 5), scaled by ten and delayed
                        // through zoomHandler.
                        if (presenter.deviceInfo.vrexttype == 3) {
                            if (presenter.deviceInfo.focus == 0) {
                                float zoomFactor = 1 + zoomSeekBar.getProgressFloat();
                                zoomHandler.removeMessages(0);
                                Message msg = new Message();
                                msg.arg1 = (int) (zoomFactor * 10);
                                msg.what = 0;
                                zoomHandler.sendMessageDelayed(msg, 300);
                            }
                        }
                        break;
                }
                return true;
            }
        });
        zoomOutImage = rootView.findViewById(R.id.ptz_zoomout_img);
        zoomOutImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.dTag("guo..onTouch", "event.getAction() = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (presenter.deviceInfo.focus == 1) {
                            presenter.recordController.setMotorSpeed(0, 5);
                        } else if (presenter.deviceInfo.vrexttype == 3) {
                            liveView.monitor.zoom(0, zoomSeekBar);
                            presenter.connected = true;
                        } else {
                            liveView.monitor.zoom(0, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        liveView.monitor.stopZoom();
                        // Same as zoom-in, except the value goes straight to setLensZoom instead
                        // of through zoomHandler.
                        if (presenter.deviceInfo.vrexttype == 3) {
                            if (presenter.deviceInfo.focus == 0) {
                                float zoomFactor = 1 + zoomSeekBar.getProgressFloat();
                                presenter.recordController.setLensZoom((int) (zoomFactor * 10));
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // The cast assumes the host activity is LiveViewGps. The zoom listeners above and
        // updateControlVisibility use its monitor and landScaleSeekBar, so updateControlVisibility
        // must run after this line.
        liveView = (LiveViewGps) getActivity();
        zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Rounds down to a 0.5 step before scaling. Example: progress 0.54 gives 1 + 2.7 =
                // 3.7; subtracting 3.7 % 0.5 (0.2) leaves 3.5, so setLensZoom receives 35. Focus
                // devices skip the rounding and use 1 + progress.
                float floatVal = 1 + seekBar.getProgressFloat() * 5;
                floatVal = floatVal - floatVal % 0.5f;
                if (presenter.deviceInfo.focus == 1) {
                    floatVal = 1 + seekBar.getProgressFloat();
                }
                try {
                    presenter.recordController.setLensZoom((int) (floatVal * 10));
                    // For zoom lenses the same value is sent again after 2 s, replacing any
                    // pending zoomHandler message. connected is then reset to false after
                    // onStartTrackingTouch had set it to true.
                    if (presenter.deviceInfo.focus == 0) {
                        if (zoomHandler.hasMessages(0)) {
                            zoomHandler.removeMessages(0);
                        }
                        Message msg = new Message();
                        msg.arg1 = (int) (floatVal * 10);
                        msg.what = 0;
                        zoomHandler.sendMessageDelayed(msg, 2000);
                        presenter.connected = false;
                        // Progress below 1, which is a factor below 6, also calls
                        // monitor.moveCenter.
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
                // Set when a drag starts; onStopTrackingTouch clears it again for zoom lenses.
                presenter.connected = true;
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                float floatVal = seekParams.progressFloat;
                int focus = presenter.deviceInfo.focus;

                // Only drags made by the user are mirrored onto liveView.landScaleSeekBar; changes
                // made from code are not.
                if (seekParams.fromUser) {
                    liveView.landScaleSeekBar.setProgress(seekParams.progressFloat);
                }
            }
        });

    }

    /**
     * Sends msg.arg1 to setLensZoom. Callers post message 0 with a delay after removing earlier
     * ones, so rapid releases collapse into one command carrying ten times the zoom factor. The
     * handler uses the Looper of the thread that constructs the fragment.
     */
    public Handler zoomHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int zoomVal = msg.arg1;
            presenter.recordController.setLensZoom(zoomVal);
            return false;
        }
    });

    /**
     * Builds a popup with low, medium and high choices. Their clicks go to onClick, which stores
     * speedLevel 1, 2 or 3. The row for the current level is greyed; a speedLevel outside 1 to 3
     * highlights no row.
     */
    public void showLevelDialog() {
        final View view = View.inflate(getActivity(), R.layout.dialog_ptz_level, null);
        levelPopup = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800), ViewGroup.LayoutParams.WRAP_CONTENT);

        levelPopup.setTouchable(true);
        levelPopup.setFocusable(true);
        levelPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        levelPopup.showAsDropDown(view, 100, 100);
        TextView lowTV = view.findViewById(R.id.ptz_low_tv);
        lowTV.setOnClickListener(this);
        TextView mediumTV = view.findViewById(R.id.ptz_medium_tv);
        mediumTV.setOnClickListener(this);
        TextView highTV = view.findViewById(R.id.ptz_high_tv);
        highTV.setOnClickListener(this);
        TextView cancel = view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelPopup.dismiss();
            }
        });
        if (presenter.deviceInfo.speedLevel == 1) {
            lowTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (presenter.deviceInfo.speedLevel == 2) {
            mediumTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
        if (presenter.deviceInfo.speedLevel == 3) {
            highTV.setBackgroundColor(getResources().getColor(R.color.bg_gary_page));
        }
    }

    /**
     * Shows or hides controls from DeviceInfo flags and decides how the direction buttons react.
     * Later checks override earlier ones: for example, ptz 0 hides ptzPresetButtonLayout at the
     * end even if preset_cruise had shown it. The method uses liveView, so it must run after
     * initView.
     */
    public void updateControlVisibility() {
        if (presenter != null) {
            if (presenter.deviceInfo.vrexttype == 3) {
                scaleBarLayout.setVisibility(View.VISIBLE);
                if (presenter.deviceInfo.ptz == 0) {
                    ptzLayout.setVisibility(View.GONE);
                    ptzPresetButtonLayout.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.GONE);
                }
                if (presenter.deviceInfo.hide_times == 1) {
                    zoomSeekBar.hideThumbText(true);
                }
                if (zoomSeekBar != null) {
                    if (presenter.deviceInfo.focus == 1 || presenter.deviceInfo.vrexttype == 3) {
                        if (presenter.deviceInfo.focus == 1) {
                            zoomText.setText(R.string.live_adjust_focus);
                        }
                        scaleBarLayout.setVisibility(View.VISIBLE);
                        // A usAfLensZoomMax of 0 is treated as 120. The bar maximum is (max - 10)
                        // / 10 for focus devices and a fifth of that otherwise, matching the 1 +
                        // progress and 1 + progress * 5 formulas. Example with 120: the focus
                        // maximum is 11, and 1 + 11 = 12 is sent as 120; the zoom maximum is 2.2,
                        // and 1 + 2.2 * 5 = 12 is also sent as 120.
                        if (presenter.deviceInfo.usAfLensZoomMax >= 0) {
                            if (presenter.deviceInfo.usAfLensZoomMax == 0) {
                                presenter.deviceInfo.usAfLensZoomMax = 120;
                            }
                            if (presenter.deviceInfo.focus == 1) {
                                zoomSeekBar.setMax((presenter.deviceInfo.usAfLensZoomMax - 10) / 10f);
                                liveView.landScaleSeekBar.setMax((presenter.deviceInfo.usAfLensZoomMax - 10) / 10f);
                            } else {
                                zoomSeekBar.setMax((presenter.deviceInfo.usAfLensZoomMax - 10) / 10f / 5);
                                zoomSeekBar.showFloatProgress();
                                liveView.landScaleSeekBar.setMax((presenter.deviceInfo.usAfLensZoomMax - 10) / 10f / 5);
                                liveView.landScaleSeekBar.showFloatProgress();
                            }
                            zoomSeekBar.setTickCount(12);
                            liveView.landScaleSeekBar.setTickCount(12);
                            // Asks the device for its current lens zoom once both bars are scaled.
                            presenter.recordController.getLensZoom();
                        }
                    }
                }
            }
            // With preset_cruise 0, the preset block shows only for ptztype 4 (without the watch
            // button) or when no_preset is 1 (with it), and the preset-list button is hidden in
            // every case. Any other preset_cruise value shows the block.
            if (presenter.deviceInfo.preset_cruise == 0) {
                if (presenter.deviceInfo.ptz > 0 && presenter.deviceInfo.ptztype == 4) {
                    ptzPresetButtonLayout.setVisibility(View.VISIBLE);
                    watchButton.setVisibility(View.GONE);
                }
                if (presenter.deviceInfo.no_preset == 1) {
                    ptzPresetButtonLayout.setVisibility(View.VISIBLE);
                    watchButton.setVisibility(View.VISIBLE);
                }
                presetButton.setVisibility(View.GONE);
            } else {
                ptzPresetButtonLayout.setVisibility(View.VISIBLE);
            }
            // deviceType 16, 4 and 13 never get the watch button, whatever the checks above set.
            if (presenter.deviceInfo.deviceType == 16
                    || presenter.deviceInfo.deviceType == 4 || presenter.deviceInfo.deviceType == 13) {
                watchButton.setVisibility(View.GONE);
            }
            if (presenter.deviceInfo.hide_times == 1) {
                resetButton.setVisibility(View.GONE);
            }
            // With lock 1 and ptz 1, only the PTZ lock image is shown. With any other ptz value
            // the control layout is hidden and the lock image appears, open when lockStatus is 1
            // and closed otherwise.
            if (presenter.deviceInfo.lock == 1) {
                if (presenter.deviceInfo.ptz == 1) {
                    ptzLockImage.setVisibility(View.VISIBLE);
                } else {
                    if (presenter.deviceInfo.lockStatus == 1) {
                        locked = true;
                        lockImage.setBackgroundResource(R.mipmap.lock_open_img);
                    } else {
                        lockImage.setBackgroundResource(R.mipmap.lock_close_img);
                    }
                    controlLayout.setVisibility(View.GONE);
                    lockImage.setVisibility(View.VISIBLE);
                }
            }
            // A non-zero speedLevel or ptztype 4 selects hold-to-move: when ptz is above 0 the
            // buttons get ptzTouchListener and the speed-level row shows. Otherwise the buttons
            // get this fragment's onClick, which sends one setDisplayMode per tap. The
            // findViewById calls reach the same views as the fields.
            if (presenter.deviceInfo.speedLevel != 0 || presenter.deviceInfo.ptztype == 4) {
                if (presenter.deviceInfo.ptz > 0) {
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
                // The zoom button row shows unless the scale bar is already visible; focus devices
                // get it in both cases.
                if (scaleBarLayout.getVisibility() != View.VISIBLE || presenter.deviceInfo.focus == 1) {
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
            if (presenter.deviceInfo.ptz == 0) {
                ptzPresetButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repeat period for held direction buttons. For ptztype 4 it is also the threshold that
     * separates a tap from a hold.
     */
    int touchDelayMs = 300;
    /**
     * Codes 1, 2, 3 and 6 send setFormatParams with the current speed level and re-post themselves
     * every touchDelayMs. A held button therefore keeps re-sending until ACTION_UP removes all
     * messages. Code 0 is sent once.
     */
    public Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://up
                case 2://down
                case 3://right
                case 6://left
                    presenter.recordController.setFormatParams(msg.what, presenter.deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(msg.what, touchDelayMs);
                    break;
                case 0://stop
                    presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                    break;
            }
            return false;
        }
    });
    /**
     * Press time in milliseconds, read on release to measure how long the button was held.
     */
    long lastTouchTime;
    View.OnTouchListener ptzTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Message 1 and a delayed stop are cleared on press; release clears every pending message.
                    ptzHandler.removeMessages(1);
                    ptzHandler.removeMessages(0);
                    lastTouchTime = System.currentTimeMillis();
                    // A press moves the camera only with PTZ permission. The highlight is set at
                    // once and the first repeat is scheduled after touchDelayMs; for ptztype 0 the
                    // command is also sent immediately.
                    if (PermissionUtil.checkPermission(getActivity(), presenter.deviceInfo, PermissionUtil.permission_ptz)) {
                        // Stops the view pager from scrolling while a direction button is held.
                        // Scrolling is allowed again on ACTION_UP or ACTION_CANCEL.
                        liveView.mViewPager.setNoScroll(true);
                        switch (v.getId()) {
                            case R.id.ptz_up_btn:
                                v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                                LogUtils.dTag("guo..", "ptz up,level=" + presenter.deviceInfo.speedLevel + ",direction=1");
                                ptzHandler.sendEmptyMessageDelayed(1, touchDelayMs);
                                if (presenter.deviceInfo.ptztype == 0) {
                                    presenter.recordController.setFormatParams(1, presenter.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_left_btn:
                                LogUtils.dTag("guo..", "ptz left,level=" + presenter.deviceInfo.speedLevel + ",direction=6");
                                v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                                ptzHandler.sendEmptyMessageDelayed(6, touchDelayMs);
                                if (presenter.deviceInfo.ptztype == 0) {
                                    presenter.recordController.setFormatParams(6, presenter.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_right_btn:
                                LogUtils.dTag("guo..", "ptz right,level=" + presenter.deviceInfo.speedLevel + ",direction=3");
                                v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                                ptzHandler.sendEmptyMessageDelayed(3, touchDelayMs);
                                if (presenter.deviceInfo.ptztype == 0) {
                                    presenter.recordController.setFormatParams(3, presenter.deviceInfo.speedLevel);
                                }
                                break;
                            case R.id.ptz_down_btn:
                                v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                                LogUtils.dTag("guo..", "ptz down,level=" + presenter.deviceInfo.speedLevel + ",direction=2");
                                ptzHandler.sendEmptyMessageDelayed(2, touchDelayMs);
                                if (presenter.deviceInfo.ptztype == 0) {
                                    presenter.recordController.setFormatParams(2, presenter.deviceInfo.speedLevel);
                                }
                                break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ptzHandler.removeCallbacksAndMessages(null);
                    liveView.mViewPager.setNoScroll(false);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                            LogUtils.dTag("guo..", "ptz up stop");
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            break;
                        case R.id.ptz_left_btn:
                            LogUtils.dTag("guo..", "ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                            LogUtils.dTag("guo..", "ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                        case R.id.ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            LogUtils.dTag("guo..", "ptz down stop");
                            break;
                    }
                    // The stop is skipped only when a permission list exists without PTZ rights
                    // and owner is 0. Returning false then leaves the release unconsumed.
                    if ((presenter.deviceInfo.permissions != null && !presenter.deviceInfo.permissions.contains(PermissionUtil.permission_ptz))
                            && (deviceInfo.owner == 0)) {
                        return false;
                    }
                    // For any ptztype other than 4, a release within 1 s of the press posts the
                    // stop 500 ms later, and a longer hold stops at once. Example: a 400 ms hold
                    // sends code 0 at 900 ms after the press; a 1.5 s hold sends it on release.
                    if (presenter.deviceInfo.ptztype != 4) {
                        if ((System.currentTimeMillis() - lastTouchTime) < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                        }
                    } else {
                        // For ptztype 4, a release before touchDelayMs means the delayed move
                        // message never fired, since release just removed it. A single command
                        // from 41 to 44 is sent for the button instead of a stop; longer holds
                        // send 0. Example: a 200 ms tap on left sends 44.
                        long touchTime = (System.currentTimeMillis() - lastTouchTime);
                        if (touchTime < touchDelayMs) {
                            switch (v.getId()) {
                                case R.id.ptz_up_btn:
                                    presenter.recordController.setFormatParams(41, presenter.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_left_btn:
                                    presenter.recordController.setFormatParams(44, presenter.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                    presenter.recordController.setFormatParams(43, presenter.deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                    presenter.recordController.setFormatParams(42, presenter.deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture's events coming to this listener.
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        // Every click handled here, direction or speed level, needs PTZ permission. Without it
        // nothing happens and the level popup stays open.
        if (PermissionUtil.checkPermission(getActivity(), presenter.deviceInfo, PermissionUtil.permission_ptz)) {
            switch (view.getId()) {
                case R.id.ptz_up_btn:
                    presenter.recordController.setDisplayMode(1);
                    break;
                case R.id.ptz_down_btn:
                    presenter.recordController.setDisplayMode(2);
                    break;
                case R.id.ptz_left_btn:
                    presenter.recordController.setDisplayMode(6);
                    break;
                case R.id.ptz_right_btn:
                    presenter.recordController.setDisplayMode(3);
                    break;
                case R.id.ptz_low_tv:
                    // The chosen level is stored in deviceInfo and sent with code 0, the stop code
                    // ptzHandler uses. Held moves read speedLevel again on every repeat.
                    presenter.deviceInfo.speedLevel = 1;
                    levelPopup.dismiss();
                    presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                    break;
                case R.id.ptz_medium_tv:
                    presenter.deviceInfo.speedLevel = 2;
                    levelPopup.dismiss();
                    presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                    break;
                case R.id.ptz_high_tv:
                    presenter.deviceInfo.speedLevel = 3;
                    levelPopup.dismiss();
                    presenter.recordController.setFormatParams(0, presenter.deviceInfo.speedLevel);
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept across calls. On later calls it is detached from its old parent
        // and returned without rebuilding, so setup runs once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.view_ptz, null);
            LogUtils.dTag("guo..", "ptzFragment ..onCreateView.");
            try {
                // Order matters: loadArguments sets presenter, initView finds the views and
                // liveView, updateControlVisibility needs both, initPresetList needs
                // presetListView, and restoreCruiseState needs presenter. An exception skips the
                // remaining steps, but the view is still returned.
                loadArguments();
                initView();
                updateControlVisibility();
                initPresetList();
                restoreCruiseState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Only devices with preset_cruise 1 get requestRecordStatus. onPresetSnapReady also calls this
     * method when no new preset is pending.
     */
    public void restoreCruiseState() {
        if (presenter != null) {
            if (presenter.deviceInfo.preset_cruise == 1) {
                presenter.recordController.requestRecordStatus();
            }
        }
    }
    /**Preset **/
    @Override
    public void onItemClick(int position, int state) {
        LogUtils.dTag("guo..", "onItemClick position=" + position + ",mode=" + state);
        // Ignored while a cruise runs. Otherwise the tapped row's preset index, not its list
        // position, goes to setAlarmLock.
        if (cruiseState == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
            return;
        }
        LogUtils.dTag("guo..", String.format("CruiseIndex=%s,size=%s", validPresets.get(position).getCruiseIndex(), cruiseSelected.size()));
        presenter.recordController.setAlarmLock(validPresets.get(position).getIndex());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starting needs at least two selected presets; with fewer, a tip shows and nothing is sent.
     * Stopping always sends. cruiseState, the swipe setting and the label change before the
     * command, and any exception is printed and swallowed.
     */
    private void setCruiseMode(int state) {
        try {
            if (state == 1) {
                LogUtils.dTag("guo..", "startCruise:size=" + cruiseSelected.size());
                if (cruiseSelected.size() <= 1) {
                    getHelper().showMessage(R.string.cruise_preset_position_tip);
                    return;
                }
                cruiseState = 1;
                presetAdapter.setSwipeEnable(false);
                cruiseButton.setText(R.string.end_cruis);
            } else {
                cruiseState = 0;
                presetAdapter.setSwipeEnable(true);
                cruiseButton.setText(R.string.start_cruise);
            }
            // Byte 0 holds the state. Entry i fills byte 4 + 4i with the preset index, 5 + 4i with
            // the delay (5 here) and 6 + 4i with enable 1, while 7 + 4i stays 0. Example: presets
            // 2 and 7 put 2, 5, 1 in bytes 4 to 6 and 7, 5, 1 in bytes 8 to 10. The 68 bytes hold
            // 16 entries (4 + 16 * 4).
            byte[] mSendBuf = new byte[68];
            mSendBuf[0] = (byte) state;
            for (int i = 0; i < cruiseSelected.size(); i++) {
                mSendBuf[4 + i * 4] = (byte) cruiseSelected.get(i).getUcPreset();
                mSendBuf[5 + i * 4] = (byte) 5; //delay
                mSendBuf[6 + i * 4] = (byte) 1; //enable
                LogUtils.dTag("guo..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s", mSendBuf[4 + i * 4], mSendBuf[5 + i * 4], mSendBuf[6 + i * 4]));
            }
            presenter.recordController.sendRawCommand(mSendBuf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(int position) {
        // Toggles a row's cruise membership and is ignored during a cruise. An unselected preset
        // (cruiseIndex -1) is appended with delay 3. A selected one is removed only if it is last
        // in cruiseSelected, so entries come off in reverse order of selection.
        if (cruiseState == 1) {
            getHelper().showMessage(R.string.ptz_cruising);
            return;
        }
        if (validPresets.get(position).getCruiseIndex() == -1) {
            PtzCruiseInfo ptzCruiseInfo = new PtzCruiseInfo();
            PtzCruiseInfo.PtzCruisePresetInfo cruisePresetInfo = ptzCruiseInfo.new PtzCruisePresetInfo();
            cruisePresetInfo.setUcPreset(validPresets.get(position).getIndex());
            cruisePresetInfo.setUcEnable(1);
            cruisePresetInfo.setUcDelaySec(3);
            cruiseSelected.add(cruisePresetInfo);
            validPresets.get(position).setCruiseIndex(cruiseSelected.size() - 1);
        } else {
            // Example: with cruiseSelected [2, 7], tapping preset 2 (cruiseIndex 0) changes
            // nothing because 0 + 1 < 2, while tapping 7 (cruiseIndex 1) removes it. The list is
            // resent either way.
            if (validPresets.get(position).getCruiseIndex() + 1 >= cruiseSelected.size()) {
                validPresets.get(position).setCruiseIndex(-1);
                cruiseSelected.remove(cruiseSelected.size() - 1);
            }
        }
        LogUtils.dTag("guo..", "cruiseDataList size=" + cruiseSelected.size());
        presetAdapter.setData(validPresets);
        // Same 68-byte layout as setCruiseMode, but with state 0 and delay 3, so editing the
        // selection always sends the cruise as stopped.
        byte[] mSendBuf = new byte[68];
        mSendBuf[0] = (byte) 0;
        for (int i = 0; i < cruiseSelected.size(); i++) {
            mSendBuf[4 + i * 4] = (byte) cruiseSelected.get(i).getUcPreset();
            mSendBuf[5 + i * 4] = (byte) 3; //delay
            mSendBuf[6 + i * 4] = (byte) 1; //enable
            LogUtils.dTag("guo..CRUISE_GET_RESP", String.format("ucPreset=%s,delay=%s,enable=%s", mSendBuf[4 + i * 4], mSendBuf[5 + i * 4], mSendBuf[6 + i * 4]));
        }
        presenter.recordController.sendRawCommand(mSendBuf);
    }

    /**
     * Stops any cruise and shows a wait dialog before asking the server to drop the snapshot. The
     * device slot is cleared only if the server answers code 0.
     */
    @Override
    public void onDel(int position) {
        setCruiseMode(0);
        showWaitDialog(getActivity());
        deletePresetSnap(position);
    }

    /**
     * Picks the slot for a new preset: 0 when the device reported no presets, otherwise the first
     * entry with isValid 0. If every slot is valid, no dialog opens.
     */
    private void addPreset() {
        if (allPresets.size() == 0) {
            showPresetSaveDialog(0);
        } else {
            for (PtzPresetInfo.PtzPresetResp preset : allPresets) {
                if (preset.getIsValid() == 0) {
                    LogUtils.dTag("guo..", "addPreset.." + preset.getIndex());
                    showPresetSaveDialog(preset.getIndex());
                    break;
                }
            }
        }
    }

    /**
     * Dismisses any dialog open on the activity, grabs the current live frame and offers it in the
     * add dialog. If the frame is null, commit shows a failure toast and leaves the dialog open.
     */
    private void showPresetSaveDialog(int index) {
        ((BaseActivity) getActivity()).onDismissDialog();
        Bitmap snapshot = liveView.getSnapshot();
        presetDialog = DialogHelper.getInstance().showPresetAddDialog(getActivity(), snapshot, new DialogHelper.PresetAddCallback() {
            @Override
            public void commit(String name) {
                if (snapshot != null) {
                    showWaitDialog(getActivity());
                    // Upload chain: putPresetSnap gets an upload URL, uploadSnap posts the bytes,
                    // and savePresetSnap confirms the upload and names the device slot.
                    byte[] bytes = BitmapUtil.bitmapToBytes(snapshot);
                    putPresetSnap(index, name, bytes);
                    presetDialog.dismiss();
                } else {
                    ToastUtils.showShort(R.string.fail);
                }
            }
        });

    }

    /**
     * Registers one snapshot item (name, preset index, device uid) with the server. On code 0,
     * only the URL, bucket and cloud provider of the first returned ptz_snaps entry are used;
     * failures fall through to the base handler.
     */
    private void putPresetSnap(int index, String name, byte[] data) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(deviceUid);
        List<PtzSnapUploadJson.ItemsBean> itemsBeans = new ArrayList<>();
        itemsBeans.add(itemsBean);
        ptzSnapUploadJson.setItems(itemsBeans);
        ApiClient.getInstance().putPresetSnap(getActivity(), ptzSnapUploadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String rawHex, Throwable throwable) {
                super.onFailure(statusCode, headers, rawHex, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "putPresetSnap response:" + response.toString());
                if (code == 0) {
                    PtzSnapUploadJson.Resp resp = new Gson().fromJson(response.toString(), PtzSnapUploadJson.Resp.class);
                    uploadSnap(resp.getData().getPtz_snaps().get(0).getSnap_url(),
                            resp.getData().getPtz_snaps().get(0).getBucket(),
                            resp.getData().getPtz_snaps().get(0).getCloud_provider(),
                            index, name, data);
                }
                super.onSuccess(statusCode, response);
            }
        });
    }


    /**
     * Posts the bytes to the returned URL as a request body with no media type. onResponse runs on
     * an OkHttp background thread and calls savePresetSnap for any HTTP status, because only
     * transport errors reach onFailure. position carries the preset index.
     */
    private void uploadSnap(String url, String bucket, String cloudProvider, int position, String name, byte[] data) {
        LogUtils.dTag("guo..", "uploadSnap url:" + url);
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(null, data))
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reading the body as a string also closes the response body.
                        LogUtils.dTag("guo..response", response.body().string());
                        savePresetSnap(position, name, bucket, cloudProvider, data);
                    }
                });
    }


    /**
     * Confirms the upload with its bucket and provider. On code 0 the bitmap and name are parked
     * in presetSnapshot and presetName, and setFileName(index, 0, name) goes to the device;
     * onPresetSnapReady moves them into the list. Any success response dismisses the wait dialog
     * before parsing.
     */
    private void savePresetSnap(int index, String name, String bucket, String cloudProvider, byte[] bytes) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setName(name);
        itemsBean.setPtz_index(index);
        itemsBean.setDevice_uid(deviceUid);
        itemsBean.setBucket(bucket);
        itemsBean.setCloud_provider(cloudProvider);
        List<PtzSnapUploadJson.ItemsBean> itemsBeans = new ArrayList<>();
        itemsBeans.add(itemsBean);
        ptzSnapUploadJson.setItems(itemsBeans);
        ApiClient.getInstance().confirmPresetSnap(getActivity(), ptzSnapUploadJson, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawHex, Throwable throwable) {
                super.onFailure(statusCode, headers, rawHex, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] rawHex) {
                try {
                    dismissWaitDialog(getActivity());
                    String resp = new String(rawHex);
                    LogUtils.dTag("guo..", "confirmPresetSnap response:" + resp);
                    JSONObject respJson = new JSONObject(resp);
                    if (respJson.getInt("code") == 0) {
                        presetSnapshot = BitmapUtil.byteToBitmap(bytes);
                        presetName = name;
                        presenter.recordController.setFileName(index, 0, name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                super.onSuccess(statusCode, headers, rawHex);
            }
        });
    }

    /**
     * position is a validPresets row and is read again in the callback, so the list must not
     * change before the reply arrives. On code 0 the device slot is cleared through
     * setPresetPosition.
     */
    private void deletePresetSnap(int position) {
        PtzSnapUploadJson ptzSnapUploadJson = new PtzSnapUploadJson();
        PtzSnapUploadJson.ItemsBean itemsBean = new PtzSnapUploadJson.ItemsBean();
        itemsBean.setPtz_index(validPresets.get(position).getIndex());
        itemsBean.setDevice_uid(deviceUid);
        List<PtzSnapUploadJson.ItemsBean> itemsBeans = new ArrayList<>();
        itemsBeans.add(itemsBean);
        ptzSnapUploadJson.setItems(itemsBeans);
        ApiClient.getInstance().deletePresetSnap(getActivity(), ptzSnapUploadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String rawHex, Throwable throwable) {
                super.onFailure(statusCode, headers, rawHex, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "delPresetSnap response:" + response.toString());
                if (code == 0) {
                    setPresetPosition(validPresets.get(position).getIndex());
                }
                super.onSuccess(statusCode, response);
            }
        });
    }

    /**
     * Same call as in savePresetSnap, but with mode 1 and an empty name. deletePresetSnap uses it
     * after the server drops the snapshot.
     */
    private void setPresetPosition(int index) {
        presenter.recordController.setFileName(index, 1, "");
    }

    /**
     * If savePresetSnap left a snapshot, the first slot in allPresets with isValid 0 takes it: its
     * name and bitmap are set, it is marked valid, added to validPresets and re-sorted by index.
     * presetSnapshot is cleared afterwards, so a repeated call falls into the else branch.
     */
    public void onPresetSnapReady() {
        if (presetSnapshot != null) {
            try {
                for (int i = 0; i < allPresets.size(); i++) {
                    PtzPresetInfo.PtzPresetResp resp = allPresets.get(i);
                    if (resp.getIsValid() == 0) {
                        // The index becomes the slot's position in allPresets. Example: the first
                        // invalid slot at position 3 becomes preset 3.
                        resp.setIndex(i);
                        resp.setName(presetName);
                        resp.setBitmap(presetSnapshot);
                        resp.setIsValid(1);
                        validPresets.add(resp);
                        break;
                    }
                }
                // The sort keeps rows in ascending preset index, so list positions can shift after
                // an insert. Example: [1, 4] plus a new 2 becomes [1, 2, 4].
                Collections.sort(validPresets, new Comparator<PtzPresetInfo.PtzPresetResp>() {
                    @Override
                    public int compare(PtzPresetInfo.PtzPresetResp p1, PtzPresetInfo.PtzPresetResp p2) {
                        return p1.getIndex() - p2.getIndex();
                    }
                });
                presetAdapter.setData(validPresets);
                //update presetListView footerView
                if (validPresets.size() == 16 && presetListView.getFooterViewsCount() > 0) {
                    // Only a count of exactly 16 removes the footer here, the same cap
                    // applyPresetData enforces.
                    presetListView.removeFooterView(presetFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            presetSnapshot = null;
        } else {
            restoreCruiseState();
        }
    }

    /**
     * Asks the server for every snapshot of this device and starts one download per entry, all
     * running concurrently. With none, the wait dialog is dismissed here; otherwise
     * applySnapToList dismisses it as images arrive. A parse error is printed and leaves the
     * dialog as it is.
     */
    private void fetchPresetSnaps() {
        PtzSnapDownloadJson ptzSnapDownloadJson = new PtzSnapDownloadJson();
        ptzSnapDownloadJson.setDevice_uid(deviceUid);
        ApiClient.getInstance().getPresetSnap(getActivity(), ptzSnapDownloadJson, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String rawHex, Throwable throwable) {
                super.onFailure(statusCode, headers, rawHex, throwable);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "getPresetSnap response:" + response.toString());
                if (code == 0) {
                    try {
                        List<PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean> ptzSnaps = new Gson().fromJson(response.toString(), PtzSnapDownloadJson.Resp.class).getData().getPtz_snaps();
                        if (ptzSnaps.size() > 0) {
                            for (PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean bean : ptzSnaps) {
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

    private void downloadSnapshot(String url, int index) {
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .url(url)
                        .get()
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Status 203 is treated as a failure; only other codes below 300 are
                        // decoded.
                        if (response.code() != 203 && response.code() < 300) {
                            // The body is copied in 2 KB chunks and the response is closed in the
                            // finally block before decoding. This runs on the OkHttp thread, so
                            // the list update is handed to applySnapToList.
                            InputStream ins = response.body().byteStream();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] buf = new byte[2048];
                            int len;
                            try {
                                while ((len = ins.read(buf)) != -1) {
                                    bos.write(buf, 0, len);
                                    bos.flush();
                                }
                            } finally {
                                response.close();
                            }
                            Bitmap bitmap = BitmapUtil.byteToBitmap(bos.toByteArray());
                            applySnapToList(index, bitmap);
                        } else {
                            LogUtils.dTag("guo..download", "fail");
                            LogUtils.dTag("guo..download", response.body().string());
                        }
                    }
                });
    }

    /**
     * Its only action is recordController.requestTime; applyPresetData calls it last.
     */
    private void requestPtzStatus() {
        presenter.recordController.requestTime();
    }

    /**
     * Opening the panel disables the zoom seek bar and sets the cruise button label from
     * cruiseState. Closing re-enables the seek bar.
     */
    private void showPresetPanel(boolean show) {
        if (show) {
            presetTitleView.setText(R.string.preset_position);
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
     * Compresses the bitmap to JPEG and stores it in DeviceDatabase under saveFileName. Unless
     * saveType is -1, it also writes the image under a subfolder of DCIM. It returns that path, or
     * an empty string when nothing was written outside the database or an error occurred.
     */
    private String saveSnapshotFile(String saveFileName, Bitmap bitmap, int saveType) {
        String fileName = "";
        try {
            if (bitmap != null) {
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The target is 200 KB, or half the first encode's size for images above 1 MB.
                // Example: a first encode of 3072 KB sets maxSize to 1536 KB, while a 500 KB
                // encode keeps 200 KB.
                int maxSize = 200;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                //图片大小限制

                if (baos.toByteArray().length > 1 * 1024 * 1024) {
                    maxSize = baos.toByteArray().length / 1024 / 2;
                }
                // Each pass re-encodes at the current quality and then lowers it by 10. The first
                // pass therefore repeats quality 100, and later passes use 90, 80 and so on.
                while (baos.toByteArray().length > maxSize * 1024) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 压缩
                    quality -= 10;// 每次都减少10
                }
                byte[] datas = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DeviceDatabase database = new DeviceDatabase(getActivity());
                database.saveSnapshot(saveFileName, datas);
                if (saveType != -1) {
                    // API 30 and above write through MediaStore, and the returned path is built
                    // from the same folder name. Older versions write the file directly.
                    if (Build.VERSION.SDK_INT >= 30) {
                        BitmapUtil.saveFileByMediaStore(getActivity(), saveFileName, Environment.DIRECTORY_DCIM, datas);
                        fileName = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/" + saveFileName;
                    } else {
                        String saveDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/";
                        FileUtils.createFile(getActivity(), saveDir, saveFileName, datas, datas.length);
                        fileName = saveDir + saveFileName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    /**
     * Switches to the UI thread because the adapter and dialog must be touched there. Every
     * validPresets entry with a matching index gets the bitmap, and the wait dialog is dismissed.
     * getActivity() can return null once the fragment is detached; the catch absorbs the resulting
     * exception.
     */
    private void applySnapToList(int index, Bitmap snapBp) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (PtzPresetInfo.PtzPresetResp resp : validPresets) {
                        if (resp.getIndex() == index) {
                            LogUtils.dTag("guo..", "setSnapToList:imgIndex=" + index + ".getIndex=" + resp.getIndex());
                            resp.setBitmap(snapBp);
                            LogUtils.dTag("guo..", "setSnapToList end");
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
     * Needs lock permission. It flips locked and sends it as 1 or 0 with the stored password.
     * While lockPwdSet is false a password dialog comes first: commit stores the text in uid and
     * sends, and cancel flips locked back to its previous value.
     */
    public void unLock(View v) {
        if (PermissionUtil.checkPermission(getActivity(), presenter.deviceInfo, PermissionUtil.permission_lock)) {
            locked = !locked;
            int lockFlag = locked ? 1 : 0;
            if (lockPwdSet) {
                presenter.recordController.setWifiSsid(lockFlag, uid);
            } else {
                DialogUtil.getInstance().showLockPwdEditTipDialog(getActivity(), getString(R.string.setting_lock_pwd), new DialogUtil.DialogCallback() {
                    @Override
                    public void commit() {

                    }

                    @Override
                    public void commit(String result) {
                        uid = result;
                        presenter.recordController.setWifiSsid(locked ? 1 : 0, uid);
                    }

                    @Override
                    public void cancel() {
                        locked = !locked;
                    }
                });
            }
        }
    }


    /**
     * Does nothing while a watch dialog is showing. Otherwise it dismisses any wait dialog, loads
     * the image cached under "watch_" plus the view password from DeviceDatabase, and opens the
     * watch dialog with it.
     */
    public void showWatchDialog(int index) {
        if (watchDialog != null && watchDialog.isShowing()) {

        } else {
            if (getActivity() != null) {
                dismissWaitDialog(getActivity());
            }
            String key = String.format("watch_%s", presenter.getViewPassword());
            DeviceDatabase database = new DeviceDatabase(getActivity());
            Bitmap bitmap = null;
            byte[] bytes = database.getSnapshot(key);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            watchDialog = DialogHelper.getInstance().showPresetWatchDialog(getActivity(), index, bitmap, new DialogHelper.PresetWatchCallback() {
                @Override
                public void onOk() {
                    try {
                        watchDialog.dismiss();
                        // OK sends setMotorPosition(1, 30) and cancel sends (0, 0). Both dismiss
                        // the dialog first and print any exception.
                        presenter.recordController.setMotorPosition(1, 30);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //设置
                @Override
                public void onSettingClick(ImageView v) {
                    try {
                        // Captures the live frame and shows it in the dialog. It saves the frame
                        // under the same key with saveType -1, which stores it in the database
                        // only, so the next dialog opens with it. Then it calls setAutoSleep.
                        Bitmap bitmap = liveView.getSnapshot();
                        v.setImageBitmap(bitmap);
                        saveSnapshotFile(key, bitmap, -1);
                        presenter.recordController.setAutoSleep();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void cancel() {
                    try {
                        watchDialog.dismiss();
                        presenter.recordController.setMotorPosition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
