/*
 * Drives a settings screen for a camera device's detection options: radar (PIR) on/off and level,
 * motion detection and its sensitivity, human detection and tracking, plus links to alarm-area and
 * active-time screens. onCreate looks up the device from the "uid" extra and calls initView only
 * if the device has a settings controller. initView shows or hides rows from the device's
 * capability flags, sets checkboxes and radios from the controller's stored values, and attaches
 * the listeners last. Each listener writes the new value into the shared controller fields, sends
 * a command through the controller, and calls helpers that grey out, enable or hide dependent
 * rows. In-car devices get separate front and rear controls, handled by their own branch in most
 * listeners.
 */
package com.cysatec.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.QCheckBox;
import cn.welvefen.ybox.R;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;
import app.dialog.DialogHelper;
import manager.DeviceManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * One activity serves two layouts of the same XML. For in-car devices it shows separate front and
 * rear rows and hides the level selectors. Otherwise it shows a single set of rows, with level
 * selectors for radar or motion sensitivity.
 */
public class PirSettingActivity extends BaseActivity {

    TextView tipTv;
    TextView pirTitle;
    TextView pirRearRadarTitle;
    TextView humanRearDetectTitle;
    TextView pirCameraTv;
    TextView areaRearTv;
    TextView motionTv;
    TextView humanDetectTitle;
    TextView humanTrackTitle;
    TextView areaTitle;
    TextView activeTimeTitle;
    SegmentedGroup pirSegmented;
    SegmentedGroup motionSegmented;
    CheckBox pirCheckBox;
    CheckBox pirRearRadarCheckBox;
    CheckBox humanDetectCheckBox;
    CheckBox motionCheckBox;
    CheckBox humanRearDetectCheckBox;
    CheckBox motionRearCheckBox;
    QCheckBox humanTrackCheckBox;
    RadioButton motionHighRadio;
    RadioButton motionMediumRadio;
    RadioButton motionLowerRadio;
    RadioButton pirHighRadio;
    RadioButton pirMediumRadio;
    RadioButton pirLowerRadio;
    /**
     * Camera selectors passed to showSensorUi and hideSensorUi: 0 picks the front radar rows, and
     * any other value picks the rear ones.
     */
    private int frontSensorIndex = 0;
    private int rearSensorIndex = 1;
    private LinearLayout humanRl, pirLl, motionRl, pirRearCameraLl;
    private RelativeLayout areaRl, motionContent, motionRearContent, activeTimeRl,
            humanDetectRl, humanRearDetectRl, areaRearRl, pirRearRadar;
    private RelativeLayout humanTrackRl, pirRl, motionSegmentedRl, pirSegmentedRl;
    /**
     * Shared settings controller taken from device.recordController. Listeners both update its
     * public fields and call its setter methods, so later commands read back values that earlier
     * listeners stored.
     */
    private DeviceAdvancedSettings advancedSettings;
    private CameraDevice device;
    private String deviceUid;
    /**
     * Value of the "code" extra, defaulting to 0 when the intent carries none.
     */
    private int code;
    /**
     * Kept in fields so each dialog's own button handlers can dismiss it after acting.
     */
    private Dialog disableDialog, trackingTipDialog;
    /**
     * Last chosen motion level, 1 (low) to 3 (high), or 0 for off. enableMotion reads it to
     * re-select a radio when motion detection is turned back on.
     */
    private int motionLevel;
    // Set when disabling motion detection was cancelled, so the re-check does not re-enable the controls
    private boolean awaitingConfirm;
    /**
     * Copy of the controller's personDet taken in onCreate.
     */
    private int humanDetectMode;
    /**
     * Maps the motion radio that was checked to level 3, 2 or 1, sends it, and stores it in
     * motionLevel so a later enableMotion restores the same level. clearCheck reports -1, which
     * matches no case, so clearing the group sends nothing.
     */
    RadioGroup.OnCheckedChangeListener motionLevelListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.motion_high:
                    advancedSettings.setMotionEnabled(3);
                    motionLevel = 3;
                    break;

                case R.id.motion_lower:
                    advancedSettings.setMotionEnabled(1);
                    motionLevel = 1;
                    break;

                case R.id.motion_medium:
                    advancedSettings.setMotionEnabled(2);
                    motionLevel = 2;
                    break;
            }
        }
    };
    /**
     * Same mapping as the motion listener, but it sends the level as a radar setting with setPir.
     * It does not store the level locally.
     */
    RadioGroup.OnCheckedChangeListener pirLevelListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.pir_high:
                    // The activity itself is passed along with the uid on every setPir call.
                    advancedSettings.setPir(deviceUid, 3, PirSettingActivity.this);
                    break;

                case R.id.pir_lower:
                    advancedSettings.setPir(deviceUid, 1, PirSettingActivity.this);
                    break;

                case R.id.pir_medium:
                    advancedSettings.setPir(deviceUid, 2, PirSettingActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pir);
        // Registers this screen with the app-wide activity stack.
        ActivityManager.getAppManager().addActivity(this);
        // Any exception raised while reading the extras, looking up the device or building the
        // view is caught here. It ends with the same failure message and finish() as a missing
        // device.
        try {
            code = getIntent().getIntExtra("code", 0);
            deviceUid = getIntent().getStringExtra("uid");
            device = DeviceManager.getDevice(deviceUid);
            if ((device != null) && (device.recordController != null)) {
                advancedSettings = device.recordController;
                // The starting level comes from the radar level. Devices that report
                // motion_sensitivity == 1 use the motion sensitivity value instead, so the same
                // variable drives either the PIR radios or the motion radios below.
                motionLevel = advancedSettings.pirLevel;
                if (device.deviceInfo.motion_sensitivity == 1) {
                    motionLevel = advancedSettings.motionSensitivity;
                }
                humanDetectMode = advancedSettings.personDet;
                initView();
            } else {
                // Without a device or its controller nothing on the screen can be set, so the
                // screen closes right away.
                getHelper().showMessage(R.string.fail);
                finish();
            }
        } catch (Exception e) {
            getHelper().showMessage(R.string.fail);
            finish();
            e.printStackTrace();
        }
    }

    private void initView() {
        setTitle(getString(R.string.activity_detection));
        pirSegmented = (SegmentedGroup) findViewById(R.id.segmented);
        motionSegmented = (SegmentedGroup) findViewById(R.id.motion_segmented);
        pirHighRadio = (RadioButton) findViewById(R.id.pir_high);
        motionHighRadio = (RadioButton) findViewById(R.id.motion_high);
        pirLowerRadio = (RadioButton) findViewById(R.id.pir_lower);
        motionLowerRadio = (RadioButton) findViewById(R.id.motion_lower);
        pirMediumRadio = (RadioButton) findViewById(R.id.pir_medium);
        motionMediumRadio = (RadioButton) findViewById(R.id.motion_medium);
        humanRl = (LinearLayout) findViewById(R.id.human_rl);
        pirLl = (LinearLayout) findViewById(R.id.pir_ll);
        areaRl = (RelativeLayout) findViewById(R.id.area_rl);
        motionRl = (LinearLayout) findViewById(R.id.motion_rl);
        motionContent = (RelativeLayout) findViewById(R.id.motion_content);
        motionRearContent = (RelativeLayout) findViewById(R.id.motion_rear_content);
        activeTimeRl = (RelativeLayout) findViewById(R.id.active_time_rl);
        motionSegmentedRl = (RelativeLayout) findViewById(R.id.motion_segmented_rl);
        pirSegmentedRl = (RelativeLayout) findViewById(R.id.pir_segmented_rl);
        humanDetectCheckBox = (CheckBox) findViewById(R.id.human_detect_cb);
        motionCheckBox = (CheckBox) findViewById(R.id.motion_cb);
        humanRearDetectCheckBox = (CheckBox) findViewById(R.id.human_rear_detect_cb);
        motionRearCheckBox = (CheckBox) findViewById(R.id.motion_rear_cb);
        humanTrackCheckBox = (QCheckBox) findViewById(R.id.human_track_cb);
        humanTrackRl = (RelativeLayout) findViewById(R.id.human_track_rl);
        pirRl = (RelativeLayout) findViewById(R.id.pir_rl);
        pirCheckBox = (CheckBox) findViewById(R.id.pir_cb);
        pirRearRadarCheckBox = (CheckBox) findViewById(R.id.pir_rear_radar_cb);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        pirTitle = (TextView) findViewById(R.id.pir_title_tv);
        pirRearRadarTitle = (TextView) findViewById(R.id.pir_rear_radar_title_tv);
        humanDetectTitle = (TextView) findViewById(R.id.human_detect_title);
        humanTrackTitle = (TextView) findViewById(R.id.human_track_title);
        humanRearDetectTitle = (TextView) findViewById(R.id.human_rear_detect_title);
        areaTitle = (TextView) findViewById(R.id.area_title);
        areaRearTv = (TextView) findViewById(R.id.area_rear_tv);
        activeTimeTitle = (TextView) findViewById(R.id.active_time_title);
        humanDetectRl = (RelativeLayout) findViewById(R.id.human_detect_rl);
        humanRearDetectRl = (RelativeLayout) findViewById(R.id.human_rear_detect_rl);
        pirRearRadar = (RelativeLayout) findViewById(R.id.pir_rear_radar);
        pirRearCameraLl = (LinearLayout) findViewById(R.id.pir_rear_camera_ll);
        pirCameraTv = (TextView) findViewById(R.id.pir_camera_tv);
        areaRearRl = (RelativeLayout) findViewById(R.id.area_rear_rl);
        motionTv = (TextView) findViewById(R.id.motion_tv);
        // The alarm-area row only appears and opens RectSettingActivity when the device reports
        // dt_area == 1. Its click listener is replaced later for in-car devices.
        if (device.deviceInfo.dt_area == 1) {
            areaRl.setVisibility(View.VISIBLE);
            areaRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PirSettingActivity.this, RectSettingActivity.class);
                    intent.putExtra("dev_uid", deviceUid);
                    startActivity(intent);
                }
            });
        }
        // Motion-sensitivity devices hide the tip and radar-level block. They also hide the motion
        // and area rows when human detection is both supported and on. Other devices hide the
        // motion block.
        if (device.deviceInfo.motion_sensitivity == 1) {
            tipTv.setVisibility(View.GONE);
            pirLl.setVisibility(View.GONE);
            LogUtils.dTag("PirSettingActivity", "humanDet:device.deviceInfo.humanDet=" + device.deviceInfo.humanDet +
                    ",advancedSettings.humanDet=" + advancedSettings.personDet);
            if ((device.deviceInfo.humanDet == 1) && (advancedSettings.personDet == 1)) {
                areaRl.setVisibility(View.GONE);
                motionRl.setVisibility(View.GONE);
            }
        } else {
            motionRl.setVisibility(View.GONE);
        }
        // Devices with workMode == 1 get no radar row, though the in-car branch below makes it
        // visible again.
        if (device.deviceInfo.workMode == 1) {
            pirRl.setVisibility(View.GONE);
        }
        // The active-time entry needs both a record plan and defence support. Otherwise it keeps
        // its layout visibility and gets no click handler.
        if ((device.deviceInfo.record_plan == 1) && (device.deviceInfo.defence == 1)) {
            activeTimeRl.setVisibility(View.VISIBLE);
            activeTimeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PirSettingActivity.this, DefenceSettingActivity.class);
                    intent.putExtra("uid", deviceUid);
                    startActivity(intent);
                }
            });
        }
        // Sets the initial checked state from motionLevel. For example, with motionLevel 2 and
        // motion_sensitivity 1, the motion box and the medium motion radio are checked. With
        // motion_sensitivity 0, the front radar box and the medium PIR radio are checked instead.
        // These setChecked calls send nothing because no listeners are attached yet.
        if (motionLevel == 1) {
            if (device.deviceInfo.motion_sensitivity == 0) {
                showSensorUi(frontSensorIndex, false);
                pirLowerRadio.setChecked(true);
            } else {
                motionCheckBox.setChecked(true);
                motionLowerRadio.setChecked(true);
            }
        } else if (motionLevel == 2) {
            if (device.deviceInfo.motion_sensitivity == 0) {
                showSensorUi(frontSensorIndex, false);
                pirMediumRadio.setChecked(true);
            } else {
                motionCheckBox.setChecked(true);
                motionMediumRadio.setChecked(true);
            }
        } else if (motionLevel == 3) {
            if (device.deviceInfo.motion_sensitivity == 0) {
                showSensorUi(frontSensorIndex, false);
                pirHighRadio.setChecked(true);
            } else {
                motionCheckBox.setChecked(true);
                motionHighRadio.setChecked(true);
            }
        } else if (device.deviceInfo.motion_sensitivity == 0) {
            hideSensorUi(frontSensorIndex, false);
            disableHuman();
        } else {
            motionCheckBox.setChecked(false);
            disableMotion();
        }
        // The human block is hidden when the device supports neither detection nor tracking. Only
        // the tracking row is hidden when tracking alone is missing.
        if ((device.deviceInfo.humanDet == 0) && (device.deviceInfo.humanTrace == 0)) {
            humanRl.setVisibility(View.GONE);
        } else if (device.deviceInfo.humanTrace == 0) {
            humanTrackRl.setVisibility(View.GONE);
        }

        // With human detection on, the alarm area is dimmed and made unclickable.
        if (advancedSettings.personDet == 1) {
            humanDetectCheckBox.setChecked(true);
            areaTitle.setAlpha(0.5f);
            areaRl.setClickable(false);
        }

        if (advancedSettings.humanTrack == 1) {
            humanTrackCheckBox.setChecked(true);
        }

        // In-car layout: it shows the rear radar and rear camera rows, hides both level selectors
        // and the tip, and relabels the titles as front or rear. Front and rear area rows pass
        // camtype 0 or 1 to RectSettingActivity.
        if (device.deviceInfo.incar == 1) {
            pirRearCameraLl.setVisibility(View.VISIBLE);
            pirCameraTv.setVisibility(View.VISIBLE);
            pirRl.setVisibility(View.VISIBLE);
            pirRearRadar.setVisibility(View.VISIBLE);
            motionSegmentedRl.setVisibility(View.GONE);
            pirSegmentedRl.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);

            areaRearRl.setVisibility(View.GONE);
            pirTitle.setText(R.string.radar_detection_front);

            pirRearRadarTitle.setText(R.string.radar_detection_rear);
            humanRearDetectTitle.setText(R.string.setting_human_detection_rear);
            humanDetectTitle.setText(R.string.setting_human_detection_front);
            humanDetectTitle.setAlpha((float) 1);
            humanDetectCheckBox.setClickable(true);
            areaTitle.setText(R.string.setting_alarm_area_front);
            areaTitle.setAlpha((float) 1);
            areaRearTv.setText(R.string.setting_alarm_area_rear);
            motionTv.setText(R.string.page10_txtMotionDetectionSetting_front);

            areaRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PirSettingActivity.this, RectSettingActivity.class);
                    intent.putExtra("dev_uid", deviceUid);
                    intent.putExtra("camtype", 0);
                    startActivity(intent);
                }
            });
            areaRearRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rear alarm area cannot be edited while the device reports private mode.
                    // A short toast is shown instead.
                    if (device.deviceInfo.private_mode == 1) {
                        ToastUtils.showShort(R.string.private_mode_activated);
                    } else {
                        Intent intent = new Intent(PirSettingActivity.this, RectSettingActivity.class);
                        intent.putExtra("dev_uid", deviceUid);
                        intent.putExtra("camtype", 1);
                        startActivity(intent);
                    }
                }
            });
            // On in-car devices a non-zero stored sensitivity means motion detection is on. The
            // area row follows it, but only on devices with dt_area == 1.
            if (advancedSettings.motionSensitivity != 0) {
                if (device.deviceInfo.dt_area == 1) {
                    areaRl.setVisibility(View.VISIBLE);
                }
                motionCheckBox.setChecked(true);
            } else {
                motionCheckBox.setChecked(false);
                areaRl.setVisibility(View.GONE);
            }

            // The rear equivalent of the block above, driven by rearMotionLevel.
            if (advancedSettings.rearMotionLevel != 0) {
                if (device.deviceInfo.dt_area == 1) {
                    areaRearRl.setVisibility(View.VISIBLE);
                }
                motionRearCheckBox.setChecked(true);
            } else {
                motionRearCheckBox.setChecked(false);
                areaRearRl.setVisibility(View.GONE);
            }

            // Without human detection support, only the motion rows are shown for both cameras.
            // Otherwise human detection replaces the motion and area rows of each camera where it
            // is on.
            if (device.deviceInfo.humanDet == 0) {
                humanRl.setVisibility(View.GONE);

                humanRearDetectRl.setVisibility(View.GONE);

                motionRl.setVisibility(View.VISIBLE);
                motionContent.setVisibility(View.VISIBLE);
                motionRearContent.setVisibility(View.VISIBLE);
            } else {
                humanRl.setVisibility(View.VISIBLE);
                humanDetectRl.setVisibility(View.VISIBLE);

                humanRearDetectRl.setVisibility(View.VISIBLE);
                if (advancedSettings.personDet != 0) {
                    humanDetectCheckBox.setChecked(true);
                    motionRl.setVisibility(View.GONE);
                    motionContent.setVisibility(View.GONE);
                    areaRl.setVisibility(View.GONE);
                } else {
                    motionContent.setVisibility(View.VISIBLE);
                    motionRl.setVisibility(View.VISIBLE);
                    areaRl.setVisibility(View.VISIBLE);
                    humanDetectCheckBox.setChecked(false);
                }
                if (advancedSettings.rearHumanDet != 0) {
                    humanRearDetectCheckBox.setChecked(true);
                    motionRearContent.setVisibility(View.GONE);
                    areaRearRl.setVisibility(View.GONE);
                }
            }
        } else {
            humanRearDetectRl.setVisibility(View.GONE);
            pirRearRadar.setVisibility(View.GONE);
            // Device type 25 uses the radar title text even outside the in-car layout.
            if (device.deviceInfo.deviceType == 25) {
                pirTitle.setText(R.string.radar_detection);
            }
        }

        // Sets both radar checkboxes from the stored levels. For in-car devices this also hides or
        // shows each camera's rows, overriding the visibility set above. For example, pirLevel 0
        // hides the front human, motion and area rows whatever personDet is.
        if (advancedSettings.pirLevel != 0) {
            showSensorUi(frontSensorIndex, false);
        } else {
            hideSensorUi(frontSensorIndex, false);
        }
        if (advancedSettings.defaultPir != 0) {
            showSensorUi(rearSensorIndex, false);
        } else {
            hideSensorUi(rearSensorIndex, false);
        }

        // All listeners are attached only after the initial state has been set. Otherwise every
        // setChecked call above would send a command to the device.
        motionSegmented.setOnCheckedChangeListener(motionLevelListener);
        pirSegmented.setOnCheckedChangeListener(pirLevelListener);
        humanDetectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In-car: the flag is stored first and then sent with setMotionRegion along with
                // the current tracking and rear flags. This keeps the rear setting unchanged.
                // While front human detection is on, the front motion and area rows are hidden.
                if (device.deviceInfo.incar == 1) {
                    if (isChecked) {
                        advancedSettings.personDet = 1;
                        advancedSettings.setMotionRegion(1, advancedSettings.humanTrack,
                                advancedSettings.rearHumanDet);
                        motionRl.setVisibility(View.GONE);
                        motionContent.setVisibility(View.GONE);
                        areaRl.setVisibility(View.GONE);
                    } else {
                        advancedSettings.personDet = 0;
                        advancedSettings.setMotionRegion(0, advancedSettings.humanTrack,
                                advancedSettings.rearHumanDet);
                        motionRl.setVisibility(View.VISIBLE);
                        motionContent.setVisibility(View.VISIBLE);
                        // The front area row comes back only if front motion is on and the device
                        // supports areas.
                        if ((advancedSettings.motionSensitivity != 0) && (device.deviceInfo.dt_area == 1)) {
                            areaRl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Other devices send human detection through setLightSensor together with the
                    // current tracking flag. Turning it on dims the area row, and on
                    // motion-sensitivity devices it also hides the motion and area rows.
                    if (isChecked) {
                        if (device.deviceInfo.motion_sensitivity == 1) {
                            motionRl.setVisibility(View.GONE);
                            areaRl.setVisibility(View.GONE);
                        }
                        advancedSettings.setLightSensor(1, advancedSettings.humanTrack);
                        areaTitle.setAlpha(0.5f);
                        areaRl.setClickable(false);
                    } else {
                        if (device.deviceInfo.motion_sensitivity == 1) {
                            motionRl.setVisibility(View.VISIBLE);
                            if (device.deviceInfo.dt_area == 1) {
                                areaRl.setVisibility(View.VISIBLE);
                            }
                        }
                        // Turning human detection off also clears tracking, which sends nothing
                        // because the tracking box reacts only to clicks. It then sends (0, 0),
                        // re-checks motion and re-sends the stored motionLevel. If the motion box
                        // was unchecked, checking it also runs the motion listener, which calls
                        // enableMotion once more.
                        humanTrackCheckBox.setChecked(false);
                        advancedSettings.setLightSensor(0, 0);
                        motionCheckBox.setChecked(true);
                        areaTitle.setAlpha(1f);
                        areaRl.setClickable(true);
                        advancedSettings.setMotionEnabled(motionLevel);
                        enableMotion();
                    }
                    // Only the non-in-car branch refreshes the active-time row.
                    updateActiveTime();
                }
            }
        });
        humanRearDetectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rear human detection has an effect only on in-car devices. It sends the rear
                // flag as the third setMotionRegion argument and keeps the front and tracking
                // values.
                if (device.deviceInfo.incar == 1) {
                    LogUtils.dTag("PirSettingActivity", "humanRearDetectCb onCheckedChanged ");
                    if (isChecked) {
                        advancedSettings.rearHumanDet = 1;
                        advancedSettings.setMotionRegion(advancedSettings.personDet,
                                advancedSettings.humanTrack, 1);
                        motionRearContent.setVisibility(View.GONE);
                        areaRearRl.setVisibility(View.GONE);
                    } else {
                        advancedSettings.rearHumanDet = 0;
                        motionRearContent.setVisibility(View.VISIBLE);
                        // The rear area row reappears only when rear motion is on and areas are
                        // supported.
                        if ((advancedSettings.rearMotionLevel != 0) && (device.deviceInfo.dt_area == 1)) {
                            areaRearRl.setVisibility(View.VISIBLE);
                        }
                        advancedSettings.setMotionRegion(advancedSettings.personDet,
                                advancedSettings.humanTrack, 0);
                    }
                }
            }
        });
        // A click listener, not a checked-change listener. Programmatic setChecked calls elsewhere
        // therefore never send tracking commands from here.
        humanTrackCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the box reports checked, tracking is turned off while the current human
                // detection flag is kept.
                if (humanTrackCheckBox.isChecked()) {
                    advancedSettings.setLightSensor(advancedSettings.personDet, 0);
                    humanTrackCheckBox.setChecked(false);
                } else {
                    // Device types other than 16, 4 and 13 show a tip dialog first, and tracking
                    // is applied only when OK is pressed. The three listed types apply it
                    // directly.
                    if ((device.deviceInfo.deviceType != 16) && (device.deviceInfo.deviceType != 4) &&
                            (device.deviceInfo.deviceType != 13)) {
                        trackingTipDialog = DialogHelper.getInstance().showConfirmIconDialog(PirSettingActivity.this,
                                cn.welvefen.ybox.R.mipmap.notice,
                                getString(cn.welvefen.ybox.R.string.ok), getString(cn.welvefen.ybox.R.string.setting_human_tracking_tip),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tracking needs human detection. Checking the detection
                                        // box first may run its own listener and send (1, old
                                        // tracking). setLightSensor(1, 1) then comes last, so the
                                        // final command carries tracking on.
                                        humanDetectCheckBox.setChecked(true);
                                        humanTrackCheckBox.setChecked(true);
                                        advancedSettings.setLightSensor(1, 1);
                                        trackingTipDialog.dismiss();
                                    }
                                });
                    } else {
                        humanDetectCheckBox.setChecked(true);
                        humanTrackCheckBox.setChecked(true);
                        advancedSettings.setLightSensor(1, 1);
                    }
                }
                updateActiveTime();
            }
        });

        motionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In-car: turning front motion on always stores and sends level 3. Turning it off
                // stores and sends 0 and hides the front area row.
                if (device.deviceInfo.incar == 1) {
                    if (isChecked) {
                        advancedSettings.motionSensitivity = 3;
                        advancedSettings.setMotionEnabled(3);
                        if (device.deviceInfo.dt_area == 1) {
                            areaRl.setVisibility(View.VISIBLE);
                            areaTitle.setAlpha(1f);
                        }
                    } else {
                        advancedSettings.motionSensitivity = 0;
                        areaRl.setVisibility(View.GONE);
                        advancedSettings.setMotionEnabled(0);
                    }
                } else {
                    if (isChecked) {
                        // This re-check came from the dialog's cancel button. Clearing the flag
                        // without calling enableMotion leaves the selector as it was, since it was
                        // never disabled.
                        if (awaitingConfirm) {
                            awaitingConfirm = false;
                        } else {
                            enableMotion();
                        }
                    } else {
                        // Unchecking does not turn motion off at once. The confirm dialog's OK
                        // button does that, and cancel restores the box.
                        disableDialog = DialogHelper.getInstance().buildConfirmIconDialog(PirSettingActivity.this,
                                cn.welvefen.ybox.R.mipmap.notice,
                                getString(cn.welvefen.ybox.R.string.ok),
                                getString(cn.welvefen.ybox.R.string.disable_all_detection_tip),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resets the remembered level to high, so the next
                                        // enableMotion selects the high radio. It then greys out
                                        // the selector and sends 0.
                                        motionLevel = 3;
                                        disableDialog.dismiss();
                                        disableMotion();
                                        advancedSettings.setMotionEnabled(0);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The flag must be set before the box is re-checked,
                                        // because setChecked(true) runs this listener
                                        // synchronously and reads the flag.
                                        awaitingConfirm = true;
                                        motionCheckBox.setChecked(true);
                                        disableDialog.dismiss();
                                    }
                                });
                    }
                    // Runs as soon as the box changes, before any dialog button is pressed.
                    updateActiveTime();
                }
            }
        });
        motionRearCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rear motion acts only on in-car devices. It stores 1 as the rear level but sends
                // level 3 with setMotionLevel(level, 1). Turning it off sends 0 the same way.
                if (device.deviceInfo.incar == 1) {
                    if (isChecked) {
                        advancedSettings.rearMotionLevel = 1;
                        advancedSettings.setMotionLevel(3, 1);
                        if (device.deviceInfo.dt_area == 1) {
                            areaRearRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        advancedSettings.rearMotionLevel = 0;
                        areaRearRl.setVisibility(View.GONE);
                        advancedSettings.setMotionLevel(0, 1);
                    }
                }
            }
        });
        pirCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In-car: passing true keeps showSensorUi from setting this same box again. Each
                // setPirSetting call sends both levels, so the rear level stored in defaultPir is
                // kept when the front one changes.
                if (device.deviceInfo.incar == 1) {
                    if (isChecked) {
                        showSensorUi(frontSensorIndex, true);
                        advancedSettings.pirLevel = 3;
                        advancedSettings.setPirSetting(deviceUid, 3,
                                advancedSettings.defaultPir, PirSettingActivity.this);
                    } else {
                        hideSensorUi(frontSensorIndex, true);
                        advancedSettings.pirLevel = 0;
                        advancedSettings.setPirSetting(deviceUid, 0,
                                advancedSettings.defaultPir, PirSettingActivity.this);
                    }
                } else {
                    // enableHuman attaches pirLevelListener and then checks the high radio. That
                    // check sends setPir with level 3 whenever the radio was not already checked.
                    if (isChecked) {
                        enableHuman();
                    } else {
                        // Level 0 is sent before disableHuman. disableHuman may uncheck human
                        // detection, and that runs its listener, which can re-enable motion and
                        // send its commands too.
                        advancedSettings.setPir(deviceUid, 0, PirSettingActivity.this);
                        disableHuman();
                    }
                    updateActiveTime();
                }
            }
        });
        // The rear radar box has no in-car check. It stores and sends the rear level in
        // defaultPir, while the front level from pirLevel goes out unchanged in the same command.
        pirRearRadarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showSensorUi(rearSensorIndex, true);
                    advancedSettings.defaultPir = 3;
                    advancedSettings.setPirSetting(deviceUid, advancedSettings.pirLevel,
                            3, PirSettingActivity.this);
                } else {
                    hideSensorUi(rearSensorIndex, true);
                    advancedSettings.defaultPir = 0;
                    advancedSettings.setPirSetting(deviceUid, advancedSettings.pirLevel,
                            0, PirSettingActivity.this);
                }
            }
        });
    }

    /**
     * Restores the motion selector and re-attaches its listener before checking a radio. Checking
     * the radio then sends the level and stores it back in motionLevel. For example, motionLevel 0
     * checks the high radio, which sets motionLevel to 3 and sends 3.
     */
    private void enableMotion() {
        motionSegmented.setTintColor(getResources().getColor(R.color.theme_color));
        for (int i = 0; i < pirSegmented.getChildCount(); i++) {
            motionSegmented.getChildAt(i).setEnabled(true);
        }
        motionSegmented.setOnCheckedChangeListener(motionLevelListener);
        motionSegmented.setAlpha(1f);
        if (motionLevel == 1) {
            motionLowerRadio.setChecked(true);
        }
        if (motionLevel == 2) {
            motionMediumRadio.setChecked(true);
        }
        if ((motionLevel == 3) || (motionLevel == 0)) {
            motionHighRadio.setChecked(true);
        }
    }

    /**
     * The listener is removed before clearCheck, so greying out the selector sends no command. The
     * device is told separately, through setMotionEnabled(0).
     */
    private void disableMotion() {
        motionSegmented.setTintColor(getResources().getColor(R.color.gray_color));
        for (int i = 0; i < motionSegmented.getChildCount(); i++) {
            motionSegmented.getChildAt(i).setEnabled(false);
        }
        motionSegmented.setOnCheckedChangeListener(null);
        motionSegmented.clearCheck();
        motionSegmented.setAlpha(0.3f);
    }

    /**
     * Greys out the radar level selector and the rows that depend on the radar. The detection box
     * is unchecked and locked only on devices that support human detection.
     */
    private void disableHuman() {
        pirSegmented.setTintColor(getResources().getColor(R.color.gray_color));
        if (device.deviceInfo.humanDet == 1) {
            humanDetectTitle.setAlpha(0.5f);
            humanTrackTitle.setAlpha(0.5f);
            humanDetectCheckBox.setChecked(false);
            humanDetectCheckBox.setClickable(false);
        }
        areaTitle.setAlpha(0.5f);
        areaRl.setClickable(false);
        // Unchecking tracking here sends nothing, because that box reacts only to clicks.
        humanTrackCheckBox.setChecked(false);
        humanTrackCheckBox.setEnabled(false);
        for (int i = 0; i < pirSegmented.getChildCount(); i++) {
            pirSegmented.getChildAt(i).setEnabled(false);
            // The listener is removed before the check is cleared, so clearing does not send a
            // level.
            pirSegmented.setOnCheckedChangeListener(null);
            pirSegmented.clearCheck();
        }
    }

    /**
     * Reverses disableHuman. The listener is attached again before the high radio is checked, so
     * that check is what sends level 3 to the device.
     */
    private void enableHuman() {
        humanDetectTitle.setAlpha(1f);
        humanTrackTitle.setAlpha(1f);
        areaTitle.setAlpha(1f);
        areaRl.setClickable(true);
        pirSegmented.setTintColor(getResources().getColor(R.color.theme_color));
        humanDetectCheckBox.setClickable(true);
        humanTrackCheckBox.setEnabled(true);
        for (int i = 0; i < pirSegmented.getChildCount(); i++) {
            pirSegmented.getChildAt(i).setEnabled(true);
        }
        pirSegmented.setOnCheckedChangeListener(pirLevelListener);
        pirHighRadio.setChecked(true);
    }

    /**
     * Public and takes a View, the signature a layout onClick handler needs. It only closes the
     * screen.
     */
    public void select(View v) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean callBack = true;
        // Back closes the screen directly and consumes the key. All other keys go to the base
        // activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        callBack = super.onKeyDown(keyCode, event);
        return callBack;
    }

    /**
     * Turns off the radar of one camera (0 front, 1 rear) and, on in-car devices, hides its detection rows.
     * When cmd is true the change came from the checkbox itself, so it is left as it is.
     */
    private void hideSensorUi(int level, boolean cmd) {
        // The argument is compared with 0 only, so any non-zero value acts on the rear rows.
        // Without cmd the checkbox is unchecked here, and its listener then runs and sends a
        // command whenever the box was checked.
        if (level == 0) {
            if (!cmd) {
                pirCheckBox.setChecked(false);
            }
            if (device.deviceInfo.incar == 1) {
                humanRl.setVisibility(View.GONE);
                motionRl.setVisibility(View.GONE);
                areaRl.setVisibility(View.GONE);
            }
        } else {
            if (!cmd) {
                pirRearRadarCheckBox.setChecked(false);
            }
            if (device.deviceInfo.incar == 1) {
                humanRearDetectRl.setVisibility(View.GONE);
                motionRearContent.setVisibility(View.GONE);
                areaRearRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The active-time row stays usable while any of the four front or shared boxes is checked. The
     * rear radar, rear motion and rear human boxes are not counted.
     */
    private void updateActiveTime() {
        if (pirCheckBox.isChecked() || motionCheckBox.isChecked() || humanDetectCheckBox.isChecked() || humanTrackCheckBox.isChecked()) {
            activeTimeTitle.setTextColor(getResources().getColor(R.color.text_black));
            activeTimeRl.setEnabled(true);
        } else {
            activeTimeTitle.setTextColor(getResources().getColor(R.color.gray_color));
            activeTimeRl.setEnabled(false);
        }
    }

    /**
     * Turns on the radar of one camera (0 front, 1 rear) and, on in-car devices, shows its detection rows.
     */
    private void showSensorUi(int level, boolean cmd) {
        // On in-car devices, the motion row shows only while human detection is off. The area row
        // also needs motion on and area support. For example, personDet 0, motionSensitivity 3 and
        // dt_area 1 show both rows, while personDet 1 hides both.
        if (level == 0) {
            if (!cmd) {
                pirCheckBox.setChecked(true);
            }
            if (device.deviceInfo.incar == 1) {
                humanRl.setVisibility(View.VISIBLE);
                if (advancedSettings.personDet != 0) {
                    motionRl.setVisibility(View.GONE);
                } else {
                    motionRl.setVisibility(View.VISIBLE);
                }
                if ((advancedSettings.personDet == 0) && (advancedSettings.motionSensitivity > 0) &&
                        (device.deviceInfo.dt_area == 1)) {
                    areaRl.setVisibility(View.VISIBLE);
                } else {
                    areaRl.setVisibility(View.GONE);
                }
            }
        } else {
            // The rear counterpart uses rearHumanDet and rearMotionLevel in the same way for the
            // rear motion and area rows.
            if (!cmd) {
                pirRearRadarCheckBox.setChecked(true);
            }
            if (device.deviceInfo.incar == 1) {
                humanRearDetectRl.setVisibility(View.VISIBLE);
                if (advancedSettings.rearHumanDet != 0) {
                    motionRearContent.setVisibility(View.GONE);
                } else {
                    motionRearContent.setVisibility(View.VISIBLE);
                }
                if ((advancedSettings.rearHumanDet == 0) && (advancedSettings.rearMotionLevel > 0) &&
                        (device.deviceInfo.dt_area == 1)) {
                    areaRearRl.setVisibility(View.VISIBLE);
                } else {
                    areaRearRl.setVisibility(View.GONE);
                }
            }
        }
    }
}
