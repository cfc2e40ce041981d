package com.cysatec.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import binding.ViewBindingUtils;

/**
 * Class representing a binding between fields in a UI class and its layout view
 */
public class AdvancedSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value afterwards marks this binding
   * as spent.
   */
  private AdvancedSettingActivity target;

  /**
   * Writes every view field of the target directly, so those fields cannot be private, and every
   * id below must exist in the activity's layout. Each field set here has a matching null
   * assignment in unbind, so add or remove views in both places.
   */
  public AdvancedSettingActivity_ViewBinding(final AdvancedSettingActivity target,
                                             View source) {
    this.target = target;

    // The quoted text names the target field, not the id. Where the two differ, renaming one does
    // not rename the other.
    target.settingEnvRl = ViewBindingUtils.findViewAsType(source, R.id.setting_env_rl, "field 'settingEnvRl'", RelativeLayout.class);
    target.settingEnvTv = ViewBindingUtils.findViewAsType(source, R.id.setting_env_tv, "field 'settingEnvTv'", TextView.class);
    target.settingTimeoutRl = ViewBindingUtils.findViewAsType(source, R.id.setting_timeout_rl, "field 'settingTimeoutRl'", RelativeLayout.class);
    target.settingTimeoutTv = ViewBindingUtils.findViewAsType(source, R.id.setting_timeout_tv, "field 'settingTimeoutTv'", TextView.class);
    target.settingRetryRl = ViewBindingUtils.findViewAsType(source, R.id.setting_retry_rl, "field 'settingRetryRl'", RelativeLayout.class);
    target.settingRetryTv = ViewBindingUtils.findViewAsType(source, R.id.setting_retry_tv, "field 'settingRetryTv'", TextView.class);
    target.settingEvRl = ViewBindingUtils.findViewAsType(source, R.id.setting_ev_rl, "field 'settingEvRl'", RelativeLayout.class);
    target.settingEvTv = ViewBindingUtils.findViewAsType(source, R.id.setting_ev_tv, "field 'settingEvTv'", TextView.class);
    // The DelayTime fields use the setting_delaytime ids, which have no separator.
    target.settingDelayTimeRl = ViewBindingUtils.findViewAsType(source, R.id.setting_delaytime_rl, "field 'settingDelayTimeRl'", RelativeLayout.class);
    target.settingDelayTimeTv = ViewBindingUtils.findViewAsType(source, R.id.setting_delaytime_tv, "field 'settingDelayTimeTv'", TextView.class);
    // Field name and id differ here: settingPirRl and settingPirTv are bound to the setting_ir
    // ids.
    target.settingPirRl = ViewBindingUtils.findViewAsType(source, R.id.setting_ir_rl, "field 'settingPirRl'", RelativeLayout.class);
    target.settingPirTv = ViewBindingUtils.findViewAsType(source, R.id.setting_ir_tv, "field 'settingPirTv'", TextView.class);
    target.settingRestartRl = ViewBindingUtils.findViewAsType(source, R.id.setting_restart_rl, "field 'settingRestartRl'", RelativeLayout.class);
    // version4gTv binds version_4g, which is a different view from settingVersion4gTv
    // (setting_deviceversion_4g_tv) further down. Both fields are set, and unbind clears both.
    target.version4gTv = ViewBindingUtils.findViewAsType(source, R.id.version_4g, "field 'version4gTv'", TextView.class);
    target.settingFlipRl = ViewBindingUtils.findViewAsType(source, R.id.setting_flip_rl, "field 'settingFlipRl'", RelativeLayout.class);
    target.settingFlipTv = ViewBindingUtils.findViewAsType(source, R.id.setting_flip_tv, "field 'settingFlipTv'", TextView.class);
    target.settingDtRl = ViewBindingUtils.findViewAsType(source, R.id.setting_dt_rl, "field 'settingDtRl'", RelativeLayout.class);
    target.settingDtTv = ViewBindingUtils.findViewAsType(source, R.id.setting_dt_tv, "field 'settingDtTv'", TextView.class);
    target.settingDtTitle = ViewBindingUtils.findViewAsType(source, R.id.setting_dt_title, "field 'settingDtTitle'", TextView.class);
    // The Rd fields are bound to the setting_record_duration ids.
    target.settingRdRl = ViewBindingUtils.findViewAsType(source, R.id.setting_record_duration_rl, "field 'settingRdRl'", RelativeLayout.class);
    target.settingRdTv = ViewBindingUtils.findViewAsType(source, R.id.setting_record_duration_tv, "field 'settingRdTv'", TextView.class);
    target.settingRdTitle = ViewBindingUtils.findViewAsType(source, R.id.setting_record_duration_title, "field 'settingRdTitle'", TextView.class);
    target.settingWifiRl = ViewBindingUtils.findViewAsType(source, R.id.setting_wifi_rl, "field 'settingWifiRl'", RelativeLayout.class);
    target.settingDefenceRl = ViewBindingUtils.findViewAsType(source, R.id.setting_defence_rl, "field 'settingDefenceRl'", RelativeLayout.class);
    target.settingDefenceTv = ViewBindingUtils.findViewAsType(source, R.id.setting_defence_tv, "field 'settingDefenceTv'", TextView.class);
    target.settingRecordPlanRl = ViewBindingUtils.findViewAsType(source, R.id.setting_record_plan_rl, "field 'settingRecordPlanRl'", RelativeLayout.class);
    target.settingRecordPlanTv = ViewBindingUtils.findViewAsType(source, R.id.setting_record_plan_tv, "field 'settingRecordPlanTv'", TextView.class);
    target.settingLedRl = ViewBindingUtils.findViewAsType(source, R.id.setting_led_rl, "field 'settingLedRl'", RelativeLayout.class);
    target.settingLedTv = ViewBindingUtils.findViewAsType(source, R.id.setting_led_tv, "field 'settingLedTv'", TextView.class);
    target.settingMdRl = ViewBindingUtils.findViewAsType(source, R.id.setting_md_rl, "field 'settingMdRl'", RelativeLayout.class);
    target.settingMdTv = ViewBindingUtils.findViewAsType(source, R.id.setting_md_tv, "field 'settingMdTv'", TextView.class);
    target.settingAlarmTv = ViewBindingUtils.findViewAsType(source, R.id.setting_alarm_tv, "field 'settingAlarmTv'", TextView.class);
    target.settingAlarmRl = ViewBindingUtils.findViewAsType(source, R.id.setting_alarm_rl, "field 'settingAlarmRl'", RelativeLayout.class);
    // The RecordMode fields use the plain setting_record ids. These are separate from the record
    // duration and record plan rows.
    target.settingRecordModeRl = ViewBindingUtils.findViewAsType(source, R.id.setting_record_rl, "field 'settingRecordModeRl'", RelativeLayout.class);
    target.settingRecordModeTv = ViewBindingUtils.findViewAsType(source, R.id.setting_record_tv, "field 'settingRecordModeTv'", TextView.class);
    target.settingRecordModeTitle = ViewBindingUtils.findViewAsType(source, R.id.setting_record_title, "field 'settingRecordModeTitle'", TextView.class);
    target.settingPowerRl = ViewBindingUtils.findViewAsType(source, R.id.setting_power_rl, "field 'settingPowerRl'", RelativeLayout.class);
    target.settingPowerTv = ViewBindingUtils.findViewAsType(source, R.id.setting_power_tv, "field 'settingPowerTv'", TextView.class);
    target.settingPirAlarmRl = ViewBindingUtils.findViewAsType(source, R.id.setting_piralarm_rl, "field 'settingPirAlarmRl'", RelativeLayout.class);
    target.pirAlarmTv = ViewBindingUtils.findViewAsType(source, R.id.setting_piralarm_tv, "field 'pirAlarmTv'", TextView.class);
    target.settingWifiNameRl = ViewBindingUtils.findViewAsType(source, R.id.setting_wifiname_rl, "field 'settingWifiNameRl'", RelativeLayout.class);
    target.wifiNameTv = ViewBindingUtils.findViewAsType(source, R.id.setting_wifiname_tv, "field 'wifiNameTv'", TextView.class);
    target.settingIpRl = ViewBindingUtils.findViewAsType(source, R.id.setting_ip_rl, "field 'settingIpRl'", RelativeLayout.class);
    target.ipTv = ViewBindingUtils.findViewAsType(source, R.id.setting_ip_tv, "field 'ipTv'", TextView.class);
    target.settingMacRl = ViewBindingUtils.findViewAsType(source, R.id.setting_mac_rl, "field 'settingMacRl'", RelativeLayout.class);
    target.macTv = ViewBindingUtils.findViewAsType(source, R.id.setting_mac_tv, "field 'macTv'", TextView.class);
    // The Light fields are bound to the setting_lighting ids.
    target.settingLightRl = ViewBindingUtils.findViewAsType(source, R.id.setting_lighting_rl, "field 'settingLightRl'", RelativeLayout.class);
    target.settingLightTv = ViewBindingUtils.findViewAsType(source, R.id.setting_lighting_tv, "field 'settingLightTv'", TextView.class);
    target.settingLightTitle = ViewBindingUtils.findViewAsType(source, R.id.setting_lighting_title, "field 'settingLightTitle'", TextView.class);
    target.settingTimezoneRl = ViewBindingUtils.findViewAsType(source, R.id.setting_timezone_rl, "field 'settingTimezoneRl'", RelativeLayout.class);
    target.settingTimezoneTv = ViewBindingUtils.findViewAsType(source, R.id.setting_timezone_tv, "field 'settingTimezoneTv'", TextView.class);
    // AsyTimeZone and AsyTime are two separate rows: setting_asytimezone_rl and
    // setting_asytime_rl.
    target.settingAsyTimeZoneRl = ViewBindingUtils.findViewAsType(source, R.id.setting_asytimezone_rl, "field 'settingAsyTimeZoneRl'",
        RelativeLayout.class);
    target.settingAsyTimeRl = ViewBindingUtils.findViewAsType(source, R.id.setting_asytime_rl, "field 'settingAsyTimeRl'", RelativeLayout.class);
    target.settingDstRl = ViewBindingUtils.findViewAsType(source, R.id.setting_dst_rl, "field 'settingDstRl'", RelativeLayout.class);
    // Bound as ImageView, so the view with id dst_img must be an ImageView or a subclass.
    target.settingDstImg = ViewBindingUtils.findViewAsType(source, R.id.dst_img, "field 'settingDstImg'", ImageView.class);
    target.settingApRl = ViewBindingUtils.findViewAsType(source, R.id.setting_ap_rl, "field 'settingApRl'", RelativeLayout.class);
    target.settingNameRl = ViewBindingUtils.findViewAsType(source, R.id.setting_name_rl, "field 'settingNameRl'", RelativeLayout.class);
    target.settingVolRl = ViewBindingUtils.findViewAsType(source, R.id.setting_vol_rl, "field 'settingVolRl'", RelativeLayout.class);
    target.settingMuteRl = ViewBindingUtils.findViewAsType(source, R.id.setting_mute_rl, "field 'settingMuteRl'", RelativeLayout.class);
    target.settingMuteTv = ViewBindingUtils.findViewAsType(source, R.id.setting_mute_tv, "field 'settingMuteTv'", TextView.class);
    target.settingCarrierRl = ViewBindingUtils.findViewAsType(source, R.id.setting_carrier_rl, "field 'settingCarrierRl'", RelativeLayout.class);
    target.settingCarrierTv = ViewBindingUtils.findViewAsType(source, R.id.setting_carrier_tv, "field 'settingCarrierTv'", TextView.class);
    target.settingLogRl = ViewBindingUtils.findViewAsType(source, R.id.setting_log_rl, "field 'settingLogRl'", RelativeLayout.class);
    target.settingLockPwdRl = ViewBindingUtils.findViewAsType(source, R.id.setting_lockpwd_rl, "field 'settingLockPwdRl'", RelativeLayout.class);
    // redDotImg uses the setting_checkversion_iv id. It shares that prefix with
    // settingCheckVersionRl below.
    target.redDotImg = ViewBindingUtils.findViewAsType(source, R.id.setting_checkversion_iv, "field 'redDotImg'", ImageView.class);
    target.updateInfoTv = ViewBindingUtils.findViewAsType(source, R.id.update_info_tv, "field 'updateInfoTv'", TextView.class);
    target.lockPwdTv = ViewBindingUtils.findViewAsType(source, R.id.lock_pwd_tv, "field 'lockPwdTv'", TextView.class);
    target.settingSmRl = ViewBindingUtils.findViewAsType(source, R.id.setting_sm_rl, "field 'settingSmRl'", RelativeLayout.class);
    target.settingSmTv = ViewBindingUtils.findViewAsType(source, R.id.setting_sm_tv, "field 'settingSmTv'", TextView.class);
    target.settingGsRl = ViewBindingUtils.findViewAsType(source, R.id.setting_gs_rl, "field 'settingGsRl'", RelativeLayout.class);
    target.settingGsTv = ViewBindingUtils.findViewAsType(source, R.id.setting_gs_tv, "field 'settingGsTv'", TextView.class);
    target.settingUnitRl = ViewBindingUtils.findViewAsType(source, R.id.setting_unit_rl, "field 'settingUnitRl'", RelativeLayout.class);
    target.settingUnitTv = ViewBindingUtils.findViewAsType(source, R.id.setting_unit_tv, "field 'settingUnitTv'", TextView.class);
    target.settingPlugoutRl = ViewBindingUtils.findViewAsType(source, R.id.setting_plugout_rl, "field 'settingPlugoutRl'", RelativeLayout.class);
    target.settingPlugoutTv = ViewBindingUtils.findViewAsType(source, R.id.setting_plugout_tv, "field 'settingPlugoutTv'", TextView.class);
    target.settingCheckVersionRl = ViewBindingUtils.findViewAsType(source, R.id.setting_checkversion_rl, "field 'settingCheckVersionRl'",
        RelativeLayout.class);
    // updateBtn is typed as TextView, so update_btn must be a TextView or a subclass such as
    // Button.
    target.updateBtn = ViewBindingUtils.findViewAsType(source, R.id.update_btn, "field 'updateBtn'", TextView.class);
    target.settingSdRl = ViewBindingUtils.findViewAsType(source, R.id.setting_sd_rl, "field 'settingSdRl'", RelativeLayout.class);
    target.settingSdTv = ViewBindingUtils.findViewAsType(source, R.id.setting_sd_tv, "field 'settingSdTv'", TextView.class);
    // These device detail fields use the setting_device... ids. settingNameTv is separate from
    // settingNameRl, which is bound to setting_name_rl.
    target.settingNameTv = ViewBindingUtils.findViewAsType(source, R.id.setting_devicename_tv, "field 'settingNameTv'", TextView.class);
    target.settingIdTv = ViewBindingUtils.findViewAsType(source, R.id.setting_deviceid_tv, "field 'settingIdTv'", TextView.class);
    target.settingModeTv = ViewBindingUtils.findViewAsType(source, R.id.setting_devicemode_tv, "field 'settingModeTv'", TextView.class);
    target.settingVersionTv = ViewBindingUtils.findViewAsType(source, R.id.setting_deviceversion_tv, "field 'settingVersionTv'", TextView.class);
    target.settingVersion4gTv = ViewBindingUtils.findViewAsType(source, R.id.setting_deviceversion_4g_tv, "field 'settingVersion4gTv'",
        TextView.class);
    target.settingVersion4gRL = ViewBindingUtils.findViewAsType(source, R.id.setting_deviceversion_4g_rl, "field 'settingVersion4gRL'",
        RelativeLayout.class);
    target.settingProductsTv = ViewBindingUtils.findViewAsType(source, R.id.setting_deviceproducts_tv, "field 'settingProductsTv'", TextView.class);
    target.settingGpsRL = ViewBindingUtils.findViewAsType(source, R.id.setting_gps_rl, "field 'settingGpsRL'", RelativeLayout.class);
    target.settingGpsTv = ViewBindingUtils.findViewAsType(source, R.id.setting_gps_tv, "field 'settingGpsTv'", TextView.class);
  }

  /**
   * This runs once only: a second call throws, because this.target is reset before the fields are
   * cleared.
   */
  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been reset.
    AdvancedSettingActivity target = this.target;

    // Rejects a second unbind on the same binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The reset comes first, so this binding cannot be unbound twice even if a later line fails.
    this.target = null;

    // Drops the activity's view references; every field assigned in the constructor must be nulled
    // here.
    target.settingEnvRl = null;
    target.settingEnvTv = null;
    target.settingTimeoutRl = null;
    target.settingTimeoutTv = null;
    target.settingRetryRl = null;
    target.settingRetryTv = null;
    target.settingEvRl = null;
    target.settingEvTv = null;
    target.settingDelayTimeRl = null;
    target.settingDelayTimeTv = null;
    target.settingPirRl = null;
    target.settingPirTv = null;
    target.settingRestartRl = null;
    // Clears the version_4g view; settingVersion4gTv is cleared separately below.
    target.version4gTv = null;

    target.settingFlipRl = null;
    target.settingFlipTv = null;

    target.settingDtRl = null;
    target.settingDtTv = null;
    target.settingDtTitle = null;
    target.settingRdRl = null;
    target.settingRdTv = null;
    target.settingRdTitle = null;

    target.settingWifiRl = null;

    target.settingDefenceRl = null;
    target.settingDefenceTv = null;

    target.settingRecordPlanRl = null;
    target.settingRecordPlanTv = null;

    target.settingLedRl = null;
    target.settingLedTv = null;

    target.settingMdRl = null;
    target.settingMdTv = null;

    target.settingAlarmTv = null;
    target.settingAlarmRl = null;

    target.settingRecordModeRl = null;
    target.settingRecordModeTv = null;
    target.settingRecordModeTitle = null;

    target.settingPowerRl = null;
    target.settingPowerTv = null;
    target.settingPirAlarmRl = null;
    target.pirAlarmTv = null;

    target.settingWifiNameRl = null;
    target.wifiNameTv = null;

    target.settingIpRl = null;
    target.ipTv = null;

    target.settingMacRl = null;
    target.macTv = null;

    target.settingLightRl = null;
    target.settingLightTv = null;
    target.settingLightTitle = null;

    target.settingTimezoneRl = null;
    target.settingTimezoneTv = null;
    target.settingAsyTimeZoneRl = null;
    target.settingAsyTimeRl = null;
    target.settingDstRl = null;
    target.settingDstImg = null;

    target.settingApRl = null;
    target.settingNameRl = null;
    target.settingVolRl = null;
    target.settingMuteRl = null;
    target.settingMuteTv = null;
    target.settingCarrierRl = null;
    target.settingCarrierTv = null;
    target.settingLogRl = null;
    target.settingLockPwdRl = null;
    target.redDotImg = null;
    target.updateInfoTv = null;
    target.lockPwdTv = null;

    target.settingSmRl = null;
    target.settingSmTv = null;
    target.settingGsRl = null;
    target.settingGsTv = null;

    target.settingUnitRl = null;
    target.settingUnitTv = null;
    target.settingPlugoutRl = null;
    target.settingPlugoutTv = null;
    target.settingCheckVersionRl = null;
    target.updateBtn = null;
    target.settingSdRl = null;
    target.settingSdTv = null;

    target.settingNameTv = null;
    target.settingIdTv = null;
    target.settingModeTv = null;
    target.settingVersionTv = null;
    target.settingVersion4gTv = null;

    target.settingVersion4gRL = null;
    target.settingProductsTv = null;
    target.settingGpsRL = null;
    target.settingGpsTv = null;
  }
}
