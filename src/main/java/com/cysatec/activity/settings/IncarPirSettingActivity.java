/*
 * Builds and drives a motion/human/radar detection settings screen for one camera, found by the
 * "uid" intent extra through DeviceManager. onCreate loads the device's DeviceAdvancedSettings,
 * and initView fills every checkbox and radio from its cached values before any change listener is
 * attached, so the first render sends nothing to the device. On in-car devices (other than type
 * 25), the screen becomes a front/rear split: a summary page (defaultSettingLayout) plus two
 * detail pages (frontContextLayout, rearContextLayout). back and onKeyDown close whichever detail
 * page is open before leaving. Each user action both updates the cached fields on advancedSettings
 * and calls one of its setter commands.
 */
package com.cysatec.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.DeviceAdvancedSettings;
import app.dialog.DialogHelper;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.QCheckBox;
import cn.welvefen.ybox.R;
import device.CameraDevice;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import info.hoang8f.android.segmented.SegmentedGroup;
import manager.DeviceManager;

public class IncarPirSettingActivity extends BaseActivity{
	/**
	 * Looked up once in onCreate; every handler below reads deviceInfo flags from it without
	 * re-checking for null.
	 */
	private CameraDevice device;
	private String deviceUid;
	private int code;
    /**
     * Starting sensitivity used only to preselect a radio: pirLevel by default, or
     * motionSensitivity when the device reports motion_sensitivity == 1; the motion radio listener
     * also writes it.
     */
    private int level;
    private int humanDetState;
    /**
     * Same object as device.recordController: its public fields act as the screen's local state,
     * and its set* methods push changes to the camera, so handlers must keep both in step.
     */
    private DeviceAdvancedSettings advancedSettings;
	TextView tipText,pirTitle,pirRearRadarTitle,humanDetectTitle,humanRearDetectTitle;
	TextView humanTrackTitle,areaTitle,activeTimeTitle,areaRearText;
	SegmentedGroup segmentedGroup, motionSegmentedGroup;
	RadioButton pirHighRadio, pirLowerRadio, pirMediumRadio;
	RadioButton motionHighRadio, motionLowerRadio, motionMediumRadio;
	private LinearLayout pirContainer,humanLayout,motionLayout,rearContextLayout,pirRearCameraLayout;
	private RelativeLayout areaLayout,activeTimeLayout;
	private RelativeLayout motionSegmentedLayout,pirSegmentedLayout;
	private RelativeLayout humanDetectLayout,pirLayout,humanTrackLayout,humanRearDetectLayout,
				pirRearRadarLayout,areaRearLayout;

	CheckBox humanDetectCheckBox,motionCheckBox,humanRearDetectCheckBox,motionRearCheckBox;
	QCheckBox humanTrackCheckBox;
	CheckBox pirCheckBox,pirRearRadarCheckBox;
	TextView pirCameraText,motionText;
	private RelativeLayout motionContent,motionRearContent,frontSenseContext,frontSenseClose;
	private LinearLayout frontSenseStateLayout,rearSenseStateLayout,frontContextLayout,defaultSettingLayout;
	private TextView frontSenseStateText,rearSenseStateText;
	private ImageView frontHumanDetectIcon,frontMotionIcon,frontSenseCloseIcon;
	private ImageView rearHumanDetectIcon,rearMotionIcon,rearSenseCloseIcon;
	private RelativeLayout rearSenseContext,rearSenseClose;
	/**
	 * Reads the extras, resolves the device and hands off to initView; on any failure it shows a
	 * fail message and closes instead of rendering a half-built screen.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_incar_pir);
        ActivityManager.getAppManager().addActivity(this);
        // Catches any exception from the lookup or from initView (such as a missing view or null
        // deviceInfo) and treats it like a missing device.
        try {
			code = getIntent().getIntExtra("code", 0);
			deviceUid = getIntent().getStringExtra("uid");
			device = DeviceManager.getDevice(deviceUid);
			// Without recordController there are no settings to show, so initView is skipped and
			// the activity finishes.
			if (device != null && device.recordController != null) {
				advancedSettings = device.recordController;
				level = advancedSettings.pirLevel;
				// Example: motion_sensitivity == 1 with pirLevel 0 and motionSensitivity 2 gives
				// level 2, which later selects the medium motion radio.
				if(device.deviceInfo.motion_sensitivity == 1){
					level =  advancedSettings.motionSensitivity;
				}
				humanDetState = advancedSettings.personDet;
				initView();
			} else {
				getHelper().showMessage(R.string.fail);
				finish();
			}
        }catch (Exception e){
        	getHelper().showMessage(R.string.fail);
			finish();
			e.printStackTrace();
        }
    }
	
	/**
	 * Binds every view, applies visibility from the device capability flags, seeds control state
	 * from advancedSettings, then attaches listeners last. Adding a setChecked call after the
	 * listener block would fire a device command during setup.
	 */
	private void initView() {
		setTitle(getString(R.string.activity_detection));
		segmentedGroup = (SegmentedGroup)findViewById(R.id.segmented);
		motionSegmentedGroup = (SegmentedGroup)findViewById(R.id.motion_segmented);
		pirHighRadio = (RadioButton)findViewById(R.id.pir_high);
		motionHighRadio = (RadioButton)findViewById(R.id.motion_high);
		pirLowerRadio = (RadioButton)findViewById(R.id.pir_lower);
		motionLowerRadio = (RadioButton)findViewById(R.id.motion_lower);
		pirMediumRadio = (RadioButton)findViewById(R.id.pir_medium);
		motionMediumRadio = (RadioButton)findViewById(R.id.motion_medium);
		humanLayout = (LinearLayout)findViewById(R.id.human_rl) ;
		pirContainer = (LinearLayout)findViewById(R.id.pir_ll) ;
		areaLayout = (RelativeLayout)findViewById(R.id.area_rl) ;
		motionLayout = (LinearLayout)findViewById(R.id.motion_rl);
		motionContent = (RelativeLayout)findViewById(R.id.motion_content);
		motionRearContent = (RelativeLayout)findViewById(R.id.motion_rear_content);
		activeTimeLayout = (RelativeLayout)findViewById(R.id.active_time_rl);
		motionSegmentedLayout = (RelativeLayout)findViewById(R.id.motion_segmented_rl);
		pirSegmentedLayout = (RelativeLayout)findViewById(R.id.pir_segmented_rl);
		humanDetectCheckBox = (CheckBox) findViewById(R.id.human_detect_cb);
		motionCheckBox = (CheckBox) findViewById(R.id.motion_cb);
		humanRearDetectCheckBox = (CheckBox) findViewById(R.id.human_rear_detect_cb);
		motionRearCheckBox = (CheckBox) findViewById(R.id.motion_rear_cb);
		humanTrackCheckBox = (QCheckBox) findViewById(R.id.human_track_cb);
		humanTrackLayout = (RelativeLayout)findViewById(R.id.human_track_rl);
		pirLayout = (RelativeLayout)findViewById(R.id.pir_rl);
		pirCheckBox = (CheckBox) findViewById(R.id.pir_cb);
		pirRearRadarCheckBox = (CheckBox) findViewById(R.id.pir_rear_radar_cb);
		tipText = (TextView)findViewById(R.id.tip_tv);
		pirTitle = (TextView)findViewById(R.id.pir_title_tv);
		pirRearRadarTitle = findViewById(R.id.pir_rear_radar_title_tv);
		humanDetectTitle = (TextView)findViewById(R.id.human_detect_title);
		humanTrackTitle = (TextView)findViewById(R.id.human_track_title);
		humanRearDetectTitle = findViewById(R.id.human_rear_detect_title);
		areaTitle = (TextView)findViewById(R.id.area_title);
		areaRearText = (TextView)findViewById(R.id.area_rear_tv);
		activeTimeTitle = (TextView)findViewById(R.id.active_time_title);
		humanDetectLayout = (RelativeLayout)findViewById(R.id.human_detect_rl);
		humanRearDetectLayout = (RelativeLayout)findViewById(R.id.human_rear_detect_rl);
		pirRearRadarLayout = (RelativeLayout)findViewById(R.id.pir_rear_radar);
		pirRearCameraLayout = (LinearLayout)findViewById(R.id.pir_rear_camera_ll);
		pirCameraText = findViewById(R.id.pir_camera_tv);
		areaRearLayout = findViewById(R.id.area_rear_rl);
		motionText = (TextView)findViewById(R.id.motion_tv);
		frontSenseContext = (RelativeLayout)findViewById(R.id.front_sense_context_rl);
		frontSenseStateLayout = findViewById(R.id.front_sense_state_ll);
		frontSenseClose = (RelativeLayout)findViewById(R.id.front_sense_close_rl);
		rearSenseContext = (RelativeLayout)findViewById(R.id.rear_sense_context_rl);
		rearSenseStateLayout = findViewById(R.id.rear_sense_state_ll);
		rearSenseClose = findViewById(R.id.rear_sense_close_rl);
		rearHumanDetectIcon = findViewById(R.id.rear_human_detect_iv);
		rearMotionIcon = findViewById(R.id.rear_motion_iv);
		rearSenseCloseIcon = (ImageView) findViewById(R.id.rear_sense_close_iv);
		frontHumanDetectIcon = (ImageView)findViewById(R.id.front_human_detect_iv);
		frontMotionIcon = (ImageView)findViewById(R.id.front_motion_iv);
		frontSenseCloseIcon = (ImageView)findViewById(R.id.front_sense_close_iv);
		frontContextLayout = (LinearLayout)findViewById(R.id.front_context_ll);
		rearContextLayout = (LinearLayout)findViewById(R.id.rear_context_ll);
		frontSenseStateText = (TextView)findViewById(R.id.front_sense_state_tv);
		defaultSettingLayout = findViewById(R.id.default_setting_ll);
		rearSenseStateText = findViewById(R.id.rear_sense_state_tv);
        // Devices with motion_sensitivity == 1 use the motion section instead of the PIR
        // container. When human detection is both supported and already on, the area and motion
        // rows are hidden too.
        if (device.deviceInfo.motion_sensitivity == 1) {
        	tipText.setVisibility(View.GONE);
            pirContainer.setVisibility(View.GONE);
            LogUtils.dTag("IncarPirSettingActivity","humanDet:" + "device.deviceInfo.humanDet=" + device.deviceInfo.humanDet +","+"advancedSettings.humanDet=" + advancedSettings.personDet);
            if (device.deviceInfo.humanDet == 1 && advancedSettings.personDet == 1){
            	areaLayout.setVisibility(View.GONE);
            	motionLayout.setVisibility(View.GONE);
            }
		}else{
			motionLayout.setVisibility(View.GONE);
		}
        // The schedule row is hidden by default in the layout and shown only when both record_plan
        // and defence are supported; it opens DefenceSettingActivity with the same uid.
        if(device.deviceInfo.record_plan ==1 && device.deviceInfo.defence ==1){
        	activeTimeLayout.setVisibility(View.VISIBLE);
        	activeTimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IncarPirSettingActivity.this, DefenceSettingActivity.class);
					intent.putExtra("uid", deviceUid);
					startActivity(intent);
				}
			});
		}
        // Levels 1, 2 and 3 map to lower, medium and high. The motion_sensitivity flag picks
        // whether the PIR or the motion controls receive the value.
        if(level == 1){
        	if (device.deviceInfo.motion_sensitivity == 0){
                pirCheckBox.setChecked(true);
                pirLowerRadio.setChecked(true);
            }else {
            	motionCheckBox.setChecked(true);
            	motionLowerRadio.setChecked(true);
            }
		} else if(level == 2){
        	if (device.deviceInfo.motion_sensitivity == 0){
        		pirCheckBox.setChecked(true);
                pirMediumRadio.setChecked(true);
            }else {
            	motionCheckBox.setChecked(true);
            	motionMediumRadio.setChecked(true);
            }
		} else if(level == 3) {
			if (device.deviceInfo.motion_sensitivity == 0){
				pirCheckBox.setChecked(true);
                pirHighRadio.setChecked(true);
            }else {
            	motionCheckBox.setChecked(true);
            	motionHighRadio.setChecked(true);
            }
		}else{
			// Level 0, or any value outside 1..3, leaves the feature unchecked and greys out the
			// matching segmented group.
			if (device.deviceInfo.motion_sensitivity == 0){
				pirCheckBox.setChecked(false);
	        	disablePirControls();
	        }else {
	        	motionCheckBox.setChecked(false);
	        	disableMotionControls();
	        }
		}

        // With neither human detection nor tracking supported, the whole human block is hidden.
        // With detection but no tracking, only the tracking row goes.
        if (device.deviceInfo.humanDet == 0 && device.deviceInfo.humanTrace == 0) {
            humanLayout.setVisibility(View.GONE);
        } else if (device.deviceInfo.humanTrace == 0) {
            humanTrackLayout.setVisibility(View.GONE);
        }
        // With human detection on, the alarm-area row is dimmed and made unclickable. The in-car
        // branch below restores the alpha for in-car devices.
        if(advancedSettings.personDet == 1){
        	humanDetectCheckBox.setChecked(true);
        	areaTitle.setAlpha(0.5f);
			areaLayout.setClickable(false);
        }
        if(advancedSettings.humanTrack == 1){
        	humanTrackCheckBox.setChecked(true);
        }
        // The in-car layout hides the sensitivity segments and retitles the rows as front/rear.
        // This branch overrides several visibility choices made above, so its position after them
        // matters.
        if(device.deviceInfo.incar == 1 && device.deviceInfo.deviceType != 25){
			pirRearCameraLayout.setVisibility(View.VISIBLE);
			pirCameraText.setVisibility(View.VISIBLE);
			pirLayout.setVisibility(View.VISIBLE);
			pirRearRadarLayout.setVisibility(View.VISIBLE);
			motionSegmentedLayout.setVisibility(View.GONE);
			pirSegmentedLayout.setVisibility(View.GONE);
        	tipText.setVisibility(View.GONE);
        	areaRearLayout.setVisibility(View.GONE);
        	pirTitle.setText(R.string.radar_detection_front);
        	pirRearRadarTitle.setText(R.string.radar_detection_rear);
			humanRearDetectTitle.setText(R.string.setting_human_detection_rear);
        	humanDetectTitle.setText(R.string.setting_human_detection_front);
			humanDetectTitle.setAlpha(1f);
			humanDetectCheckBox.setClickable(true);
        	areaTitle.setText(R.string.setting_alarm_area_front);
			areaTitle.setAlpha(1f);
			areaRearText.setText(R.string.setting_alarm_area_rear);
			motionText.setText(R.string.page10_txtMotionDetectionSetting_front);
        	/**切换前后镜界面***/
			frontSenseStateLayout.setOnClickListener(new View.OnClickListener() {
				// Tapping the front summary swaps the summary page for the front detail page. back
				// and onKeyDown reverse this.
				@Override
				public void onClick(View v) {
					defaultSettingLayout.setVisibility(View.GONE);
					frontContextLayout.setVisibility(View.VISIBLE);
					setTitle(getString(R.string.false_alarm_detection));
				}
			});
			rearSenseStateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rearContextLayout.setVisibility(View.VISIBLE);
					defaultSettingLayout.setVisibility(View.GONE);
					setTitle(getString(R.string.false_alarm_detection));
				}
			});
			// Opens the area editor for the front camera; camtype 0 selects front, and the rear
			// row below sends 1.
			areaLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IncarPirSettingActivity.this, RectSettingActivity.class);
					intent.putExtra("dev_uid", deviceUid);
					intent.putExtra("camtype", 0);
					startActivity(intent);
				}
			});
			// While private_mode is 1, the rear area editor does not open; a toast is shown
			// instead.
			areaRearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(device.deviceInfo.private_mode == 1){
						ToastUtils.showShort(R.string.private_mode_activated);
					}else {
						Intent intent = new Intent(IncarPirSettingActivity.this, RectSettingActivity.class);
						intent.putExtra("dev_uid", deviceUid);
						intent.putExtra("camtype", 1);
						startActivity(intent);
					}
				}
			});
			// Any non-zero pirLevel counts as the front radar being on and reveals its detail
			// entry; the exact level is not shown in this layout.
			if(advancedSettings.pirLevel!=0){
				pirCheckBox.setChecked(true);
				frontSenseContext.setVisibility(View.VISIBLE);
			}else {
				frontSenseContext.setVisibility(View.GONE);
				pirCheckBox.setChecked(false);
			}
			// defaultPir plays the same role for the rear radar that pirLevel plays for the front
			// one.
			if(advancedSettings.defaultPir != 0){
				pirRearRadarCheckBox.setChecked(true);
				rearSenseContext.setVisibility(View.VISIBLE);
			}else {
				pirRearRadarCheckBox.setChecked(false);
				rearSenseContext.setVisibility(View.GONE);
			}
			// The area row appears only if the device also reports dt_area == 1. The summary text
			// copies the motion label and the motion icon is marked.
			if(advancedSettings.motionSensitivity !=0){
				if (device.deviceInfo.dt_area == 1) {
					areaLayout.setVisibility(View.VISIBLE);
				}
				frontSenseStateText.setText(motionText.getText());
				motionCheckBox.setChecked(true);
				showFrontSenseView(frontMotionIcon);
			}else {
				motionCheckBox.setChecked(false);
				areaLayout.setVisibility(View.GONE);
			}
			// Same rule for the rear camera, driven by rearMotionLevel.
			if(advancedSettings.rearMotionLevel!=0){
				if (device.deviceInfo.dt_area == 1){
					areaRearLayout.setVisibility(View.VISIBLE);
				}
				motionRearCheckBox.setChecked(true);
				rearSenseStateText.setText(R.string.page10_txtMotionDetectionSetting_rear);
				showRearSenseView(rearMotionIcon);
			}else{
				motionRearCheckBox.setChecked(false);
				areaRearLayout.setVisibility(View.GONE);
			}
			// Without human detection, motion is the only front/rear mode, so both motion rows are
			// forced visible.
			if(device.deviceInfo.humanDet==0){
				humanLayout.setVisibility(View.GONE);//前摄像头的人体侦测
				humanRearDetectLayout.setVisibility(View.GONE);//后摄像头的人体侦测
				humanDetectLayout.setVisibility(View.GONE);//前摄像头人形区域
				motionLayout.setVisibility(View.VISIBLE);//前镜摄像头移动侦测
				motionContent.setVisibility(View.VISIBLE);//前镜摄像头移动侦测方框
				motionRearContent.setVisibility(View.VISIBLE);//后镜摄像头移动侦测方框
			}else{
				humanLayout.setVisibility(View.VISIBLE);
				humanDetectLayout.setVisibility(View.VISIBLE);//前摄像头人形区域
				humanRearDetectLayout.setVisibility(View.VISIBLE);//后摄像头人形区域
				// Front human detection overrides the motion summary set above: it hides the area
				// row and replaces the summary text and icon. Because it runs later, human
				// detection wins when both are on.
				if(advancedSettings.personDet != 0){
					humanDetectCheckBox.setChecked(true);
					areaLayout.setVisibility(View.GONE);
					frontSenseStateText.setText(humanDetectTitle.getText());
					showFrontSenseView(frontHumanDetectIcon);
				}else{
					motionContent.setVisibility(View.VISIBLE);//人形侦测未打开，则打开移动侦测方框
					motionLayout.setVisibility(View.VISIBLE);//人形侦测未打开，则打开前镜移动侦测
					if (advancedSettings.motionSensitivity == 0){
						areaLayout.setVisibility(View.GONE);
					}
					humanDetectCheckBox.setChecked(false);
				}
				// The rear human state is applied after rear motion, so it replaces the rear
				// summary in the same way.
				if(advancedSettings.rearHumanDet != 0){
					humanRearDetectCheckBox.setChecked(true);
					areaRearLayout.setVisibility(View.GONE);
					rearSenseStateText.setText(R.string.setting_human_detection_rear);
					showRearSenseView(rearHumanDetectIcon);
				}
			}
		}else {
			// Non-in-car devices have no rear camera rows. Device type 25 is an in-car device
			// handled here, and only its PIR title changes.
			humanRearDetectLayout.setVisibility(View.GONE);
			pirRearRadarLayout.setVisibility(View.GONE);
			if(device.deviceInfo.deviceType == 25){
				pirTitle.setText(R.string.radar_detection);
			}
		}
        // The segmented listeners are attached only now, after the radios were preselected, so the
        // initial selection sends no setMotionEnabled or setPir command.
        motionSegmentedGroup.setOnCheckedChangeListener(motionCheckedListener);
        segmentedGroup.setOnCheckedChangeListener(pirCheckedListener);
        // The front "off" choice clears both front modes: motion is set to 0 and personDet to 0.
        // The current humanTrack and rear human values are resent unchanged through
        // setMotionRegion.
        frontSenseClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.motionSensitivity = 0;
				areaLayout.setVisibility(View.GONE);
				advancedSettings.setMotionEnabled(0);
				advancedSettings.personDet = 0;
				advancedSettings.setMotionRegion(0, advancedSettings.humanTrack, advancedSettings.rearHumanDet);

				frontSenseStateText.setText(R.string.close);
				showFrontSenseView(frontSenseCloseIcon);
			}
		});
		// The rear "off" choice zeroes rear motion with setMotionLevel(0, 1) and sends
		// setMotionRegion with the front values kept and rear human set to 0.
		rearSenseClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.rearMotionLevel = 0;
				areaRearLayout.setVisibility(View.GONE);
				advancedSettings.setMotionLevel(0, 1);
				advancedSettings.rearHumanDet = 0;
				if (advancedSettings.rearMotionLevel != 0 && device.deviceInfo.dt_area == 1) {
					areaRearLayout.setVisibility(View.VISIBLE);
				}
				advancedSettings.setMotionRegion(advancedSettings.personDet, advancedSettings.humanTrack, 0);

				rearSenseStateText.setText(R.string.close);
				showRearSenseView(rearSenseCloseIcon);
			}
		});
        // Picking front motion in the detail page always uses level 3 and turns front human
        // detection off. Front motion and front human detection behave as mutually exclusive
        // choices here.
        motionContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.motionSensitivity = 3;
				advancedSettings.setMotionEnabled(3);
				advancedSettings.personDet = 0;
				advancedSettings.setMotionRegion(0, advancedSettings.humanTrack, advancedSettings.rearHumanDet);

				motionLayout.setVisibility(View.VISIBLE);
				motionContent.setVisibility(View.VISIBLE);
				if (advancedSettings.motionSensitivity != 0 && device.deviceInfo.dt_area == 1) {
					areaLayout.setVisibility(View.VISIBLE);
				}
				frontSenseStateText.setText(motionText.getText());
				showFrontSenseView(frontMotionIcon);
			}
		});
        // Picking front human detection sends personDet 1 while keeping humanTrack and rear human.
        // Front motion is not cleared here, but the area row is hidden and the summary shows human
        // detection.
        humanDetectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.personDet = 1;
				advancedSettings.setMotionRegion(1, advancedSettings.humanTrack, advancedSettings.rearHumanDet);
				areaLayout.setVisibility(View.GONE);
				frontSenseStateText.setText(humanDetectTitle.getText());
				showFrontSenseView(frontHumanDetectIcon);
			}
		});
        // Rear counterpart of the front human choice: only the third setMotionRegion argument
        // changes.
        humanRearDetectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.rearHumanDet = 1;
				advancedSettings.setMotionRegion(advancedSettings.personDet, advancedSettings.humanTrack,1);
				areaRearLayout.setVisibility(View.GONE);
				showRearSenseView(rearHumanDetectIcon);
				rearSenseStateText.setText(R.string.setting_human_detection_rear);
			}
		});
        // Picking rear motion sends setMotionLevel(3, 1) and clears rear human detection with a
        // second command, so rear motion and rear human detection stay exclusive.
        motionRearContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advancedSettings.rearMotionLevel = 1;
				advancedSettings.setMotionLevel(3, 1);
				advancedSettings.rearHumanDet = 0;
				if (advancedSettings.rearMotionLevel != 0 && device.deviceInfo.dt_area == 1) {
					areaRearLayout.setVisibility(View.VISIBLE);
				}
				advancedSettings.setMotionRegion(advancedSettings.personDet, advancedSettings.humanTrack, 0);
				showRearSenseView(rearMotionIcon);
				rearSenseStateText.setText(R.string.page10_txtMotionDetectionSetting_rear);
			}
		});
        /****开关***/
        humanDetectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The switch handlers act only on in-car devices; elsewhere, toggling these boxes
				// changes the UI state and nothing is sent.
				if(device.deviceInfo.incar == 1){
					if(isChecked){
						advancedSettings.personDet = 1;
						advancedSettings.setMotionRegion(1, advancedSettings.humanTrack, advancedSettings.rearHumanDet);
						areaLayout.setVisibility(View.GONE);
						frontSenseStateText.setText(humanDetectTitle.getText());
					}else {
						advancedSettings.personDet = 0;
						advancedSettings.setMotionRegion(0, advancedSettings.humanTrack, advancedSettings.rearHumanDet);
						motionLayout.setVisibility(View.VISIBLE);
						motionContent.setVisibility(View.VISIBLE);
						if (advancedSettings.motionSensitivity != 0 && device.deviceInfo.dt_area == 1) {
							areaLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		// Unchecking re-shows the rear motion row, and shows the rear area row only if rear motion
		// is already on and dt_area is supported.
		humanRearDetectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(device.deviceInfo.incar == 1){
					LogUtils.dTag("IncarPirSettingActivity", "humanRearDetectCb onCheckedChanged ");
					if(isChecked){
						advancedSettings.rearHumanDet = 1;
						advancedSettings.setMotionRegion(advancedSettings.personDet, advancedSettings.humanTrack, 1);
						areaRearLayout.setVisibility(View.GONE);
					}else {
						advancedSettings.rearHumanDet = 0;
						motionRearContent.setVisibility(View.VISIBLE);
						if (advancedSettings.rearMotionLevel != 0 && device.deviceInfo.dt_area == 1) {
							areaRearLayout.setVisibility(View.VISIBLE);
						}
						advancedSettings.setMotionRegion(advancedSettings.personDet, advancedSettings.humanTrack, 0);
					}
				}
			}
		});
        // Uses a click listener rather than a check listener and branches on the checked state it
        // reads at click time. Turning tracking on also checks human detection, and both are sent
        // as setLightSensor(1, 1).
        humanTrackCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!humanTrackCheckBox.isChecked()){
					// Device types 16, 4 and 13 enable tracking at once; every other type first
					// shows a confirmation dialog and applies the change only when the user taps
					// OK.
					if (device.deviceInfo.deviceType == 16 || device.deviceInfo.deviceType == 4 ||
							device.deviceInfo.deviceType == 13){
						humanDetectCheckBox.setChecked(true);
						humanTrackCheckBox.setChecked(true);
						advancedSettings.setLightSensor(1,1);
					}else {
						// The dialog is kept in tipDialog so the OK handler can dismiss it after
						// applying the change.
						tipDialog = DialogHelper.getInstance().showConfirmIconDialog(IncarPirSettingActivity.this,
								R.mipmap.notice, getString(R.string.ok),
								getString(R.string.setting_human_tracking_tip), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										humanDetectCheckBox.setChecked(true);
										humanTrackCheckBox.setChecked(true);
										advancedSettings.setLightSensor(1,1);
										tipDialog.dismiss();
									}
								});
					}
				}else{
					// Turning tracking off keeps the current personDet and sends 0 for tracking.
					advancedSettings.humanTrack = 0;
					advancedSettings.setLightSensor(advancedSettings.personDet,0);
					humanTrackCheckBox.setChecked(false);
				}
				// Runs right after the click. In the dialog path, the boxes are not yet changed at
				// that point.
				updateActiveTimeState();
			}
		});
        // Turning front motion on always sets level 3, and the area row reappears at full alpha if
        // areas are supported.
        motionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(device.deviceInfo.incar == 1){
					if(isChecked){
						advancedSettings.motionSensitivity = 3;
						advancedSettings.setMotionEnabled(3);
						if (device.deviceInfo.dt_area == 1) {
							areaLayout.setVisibility(View.VISIBLE);
							areaTitle.setAlpha(1f);
						}
						frontSenseStateText.setText(motionText.getText());
					}else {
						advancedSettings.motionSensitivity = 0;
						areaLayout.setVisibility(View.GONE);
						advancedSettings.setMotionEnabled(0);
					}
				}
			}
		});
        // Rear motion on caches rearMotionLevel 1 and sends setMotionLevel(3, 1); off caches and
        // sends 0.
        motionRearCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(device.deviceInfo.incar == 1){
					if(isChecked){
						advancedSettings.rearMotionLevel = 1;
						advancedSettings.setMotionLevel(3, 1);
						if (device.deviceInfo.dt_area == 1) {
							areaRearLayout.setVisibility(View.VISIBLE);
						}
					}else {
						advancedSettings.rearMotionLevel = 0;
						areaRearLayout.setVisibility(View.GONE);
						advancedSettings.setMotionLevel(0, 1);
					}
				}
			}
		});
        // The front radar switch sends level 3 or 0 and passes the cached defaultPir so the rear
        // radar setting is resent unchanged.
        pirCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(device.deviceInfo.incar == 1){
					if(isChecked){
						advancedSettings.pirLevel = 3;
						advancedSettings.setPirSetting(deviceUid, 3, advancedSettings.defaultPir,
								IncarPirSettingActivity.this);
						frontSenseContext.setVisibility(View.VISIBLE);
					}else {
						advancedSettings.pirLevel = 0;
						advancedSettings.setPirSetting(deviceUid, 0, advancedSettings.defaultPir,
								IncarPirSettingActivity.this);
						frontSenseContext.setVisibility(View.GONE);
					}
				}
			}
		});
        // Rear counterpart: it resends the cached pirLevel with rear 3 or 0. This handler has no
        // in-car check, unlike the others.
        pirRearRadarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					advancedSettings.defaultPir = 3;
					advancedSettings.setPirSetting(deviceUid, advancedSettings.pirLevel, 3,
							IncarPirSettingActivity.this);
					rearSenseContext.setVisibility(View.VISIBLE);
				}else {
					advancedSettings.defaultPir = 0;
					advancedSettings.setPirSetting(deviceUid, advancedSettings.pirLevel, 0,
							IncarPirSettingActivity.this);
					rearSenseContext.setVisibility(View.GONE);
				}
			}
		});
    }


    /**
     * Greys out the PIR segment group and the human and area rows, clears the PIR selection and
     * stops its listener from firing.
     */
    private void disablePirControls() {
        segmentedGroup.setTintColor(getResources().getColor(R.color.gray_color));
        if (device.deviceInfo.humanDet == 1) {
        	humanDetectTitle.setAlpha(0.5f);
            humanTrackTitle.setAlpha(0.5f);
            humanDetectCheckBox.setChecked(false);
            humanDetectCheckBox.setClickable(false);
        }
        areaTitle.setAlpha(0.5f);
        areaLayout.setClickable(false);
        humanTrackCheckBox.setChecked(false);
        humanTrackCheckBox.setEnabled(false);
        // Each child radio is disabled so the user can no longer change the PIR level.
        for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
            segmentedGroup.getChildAt(i).setEnabled(false);
            segmentedGroup.setOnCheckedChangeListener(null);
            segmentedGroup.clearCheck();
        }
    }

    /**
     * Same idea for the motion group, plus a 0.3 alpha. The listener is removed before clearCheck
     * so clearing sends no command.
     */
    private void disableMotionControls(){
    	motionSegmentedGroup.setTintColor(getResources().getColor(R.color.gray_color));
		for (int i = 0; i < motionSegmentedGroup.getChildCount(); i++) {
			motionSegmentedGroup.getChildAt(i).setEnabled(false);
		}
		motionSegmentedGroup.setOnCheckedChangeListener(null);
		motionSegmentedGroup.clearCheck();
		motionSegmentedGroup.setAlpha(0.3f);
	}
    /**
     * Maps the chosen motion radio to setMotionEnabled(3/2/1) and records the value in level; any
     * other id does nothing.
     */
    RadioGroup.OnCheckedChangeListener motionCheckedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.motion_high:
					advancedSettings.setMotionEnabled(3);
					level = 3;
					break;
				case R.id.motion_medium:
					advancedSettings.setMotionEnabled(2);
					level = 2;
					break;
				case R.id.motion_lower:
					advancedSettings.setMotionEnabled(1);
					level = 1;
					break;
				default:
					break;
			}
		}
	};
    /**
     * 灵敏度检查监听器
     */
    RadioGroup.OnCheckedChangeListener pirCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Sends the chosen PIR level (high 3, medium 2, lower 1) with setPir; any other id
            // does nothing.
            switch (checkedId) {
                case R.id.pir_high:
                	advancedSettings.setPir(deviceUid, 3, IncarPirSettingActivity.this);
                    break;
                case R.id.pir_medium:
                	advancedSettings.setPir(deviceUid, 2, IncarPirSettingActivity.this);
                    break;
                case R.id.pir_lower:
                	advancedSettings.setPir(deviceUid, 1, IncarPirSettingActivity.this);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The schedule row is enabled while at least one of the PIR, motion, human detection or
     * tracking boxes is checked. Otherwise it is greyed and disabled.
     */
    private void updateActiveTimeState() {
        if (pirCheckBox.isChecked() || motionCheckBox.isChecked()
                || humanDetectCheckBox.isChecked()
                || humanTrackCheckBox.isChecked()) {
            activeTimeTitle.setTextColor(getResources().getColor(R.color.text_black));
            activeTimeLayout.setEnabled(true);
        } else {
            activeTimeTitle.setTextColor(getResources().getColor(R.color.gray_color));
            activeTimeLayout.setEnabled(false);
        }
    }
	    /**
	     * The toolbar back goes from an open front or rear detail page to the summary and resets
	     * the title. Only from the summary does it fall through to the base behaviour.
	     */
	    @Override
		public void back(View v) {
			if (frontContextLayout.getVisibility() == View.VISIBLE) {
				frontContextLayout.setVisibility(View.GONE);
				defaultSettingLayout.setVisibility(View.VISIBLE);
				setTitle(getString(R.string.activity_detection));
			} else if (rearContextLayout.getVisibility() == View.VISIBLE) {
				rearContextLayout.setVisibility(View.GONE);
				defaultSettingLayout.setVisibility(View.VISIBLE);
				setTitle(getString(R.string.activity_detection));
			} else {
				super.back(v);
			}
		}


		/**
		 * The hardware back key follows the same page order as back; KEYCODE_BACK is always
		 * consumed.
		 */
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (frontContextLayout.getVisibility() == View.VISIBLE) {
				frontContextLayout.setVisibility(View.GONE);
				defaultSettingLayout.setVisibility(View.VISIBLE);
				setTitle(getString(R.string.activity_detection));
				return true;
			} else if (rearContextLayout.getVisibility() == View.VISIBLE) {
				rearContextLayout.setVisibility(View.GONE);
				defaultSettingLayout.setVisibility(View.VISIBLE);
				setTitle(getString(R.string.activity_detection));
				return true;
			} else {
				// On the summary page the activity finishes directly instead of calling
				// super.onKeyDown.
				finish();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Closes the screen; this is a public View-argument method of the kind used as a layout
	 * onClick handler.
	 */
	public void select(View v) {
		finish();
	}

	/**
	 * Keeps exactly one front summary icon visible: all three are hidden, then the one passed in
	 * is shown. The argument must be one of them or non-null.
	 */
	private void showFrontSenseView(View view) {
		frontHumanDetectIcon.setVisibility(View.GONE);
		frontMotionIcon.setVisibility(View.GONE);
		frontSenseCloseIcon.setVisibility(View.GONE);

		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Rear counterpart of showFrontSenseView for the three rear icons.
	 */
	private void showRearSenseView(View view) {
		rearHumanDetectIcon.setVisibility(View.GONE);
		rearMotionIcon.setVisibility(View.GONE);
		rearSenseCloseIcon.setVisibility(View.GONE);

		view.setVisibility(View.VISIBLE);
	}
	/**
	 * Set only when the tracking confirmation dialog is shown; the dialog's OK handler reads it to
	 * dismiss itself.
	 */
	private Dialog tipDialog;
}
