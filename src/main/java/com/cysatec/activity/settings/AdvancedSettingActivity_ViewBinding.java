/*
 * Wires each view field of an AdvancedSettingActivity to a view inside a given root, and later
 * clears those fields again. The constructor looks up every id under the source view with Butter
 * Knife's Utils.findRequiredViewAsType. That call fails with an IllegalStateException naming the
 * field when a view is absent or has another type, so the layout must contain every id listed
 * here. unbind reverses the work once: it drops its own reference to the activity first, then sets
 * each bound field back to null, and a second call throws.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

/**
 * Class representing a binding between fields in a UI class and its layout view
 */
public class AdvancedSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind runs and
   * null afterwards, which is how unbind detects a repeated call.
   */
  private AdvancedSettingActivity target;

  /**
   * Binds against source rather than the activity's window, so source must be the root that holds
   * the inflated settings layout; each lookup searches only below it. The lookups run in the order
   * written and stop at the first missing or mistyped view, leaving the fields above it assigned
   * and the rest untouched.
   */
  public AdvancedSettingActivity_ViewBinding(final AdvancedSettingActivity target,
                                             View source) {
    // Stored before any lookup so unbind can later reach the same activity. If a lookup throws,
    // the constructor never returns and no binding object exists to unbind.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. The quoted text
    // only feeds the error message, e.g. a missing setting_env_rl is reported against field
    // 'settingEnvRl'.
    target.settingEnvRl = Utils.findRequiredViewAsType(source, R.id.setting_env_rl, "field 'settingEnvRl'", RelativeLayout.class);
    target.settingEnvTv = Utils.findRequiredViewAsType(source, R.id.setting_env_tv, "field 'settingEnvTv'", TextView.class);
    target.settingTimeoutRl = Utils.findRequiredViewAsType(source, R.id.setting_timeout_rl, "field 'settingTimeoutRl'", RelativeLayout.class);
    target.settingTimeoutTv = Utils.findRequiredViewAsType(source, R.id.setting_timeout_tv, "field 'settingTimeoutTv'", TextView.class);
    target.settingRetryRl = Utils.findRequiredViewAsType(source, R.id.setting_retry_rl, "field 'settingRetryRl'", RelativeLayout.class);
    target.settingRetryTv = Utils.findRequiredViewAsType(source, R.id.setting_retry_tv, "field 'settingRetryTv'", TextView.class);
    target.settingEvRl = Utils.findRequiredViewAsType(source, R.id.setting_ev_rl, "field 'settingEvRl'", RelativeLayout.class);
    target.settingEvTv = Utils.findRequiredViewAsType(source, R.id.setting_ev_tv, "field 'settingEvTv'", TextView.class);
    target.settingDelayTimeRl = Utils.findRequiredViewAsType(source, R.id.setting_delaytime_rl, "field 'settingDelayTimeRl'", RelativeLayout.class);
    target.settingDelayTimeTv = Utils.findRequiredViewAsType(source, R.id.setting_delaytime_tv, "field 'settingDelayTimeTv'", TextView.class);
    // The field and id names differ here (settingPirRl takes setting_ir_rl). Only the id decides
    // which view is found, so a rename of either side must keep this pairing.
    target.settingPirRl = Utils.findRequiredViewAsType(source, R.id.setting_ir_rl, "field 'settingPirRl'", RelativeLayout.class);
    target.settingPirTv = Utils.findRequiredViewAsType(source, R.id.setting_ir_tv, "field 'settingPirTv'", TextView.class);
    target.settingRestartRl = Utils.findRequiredViewAsType(source, R.id.setting_restart_rl, "field 'settingRestartRl'", RelativeLayout.class);
    // version4gTv and settingVersion4gTv, bound further down, are separate fields tied to
    // different ids: version_4g and setting_deviceversion_4g_tv.
    target.version4gTv = Utils.findRequiredViewAsType(source, R.id.version_4g, "field 'version4gTv'", TextView.class);
    target.settingFlipRl = Utils.findRequiredViewAsType(source, R.id.setting_flip_rl, "field 'settingFlipRl'", RelativeLayout.class);
    target.settingFlipTv = Utils.findRequiredViewAsType(source, R.id.setting_flip_tv, "field 'settingFlipTv'", TextView.class);
    target.settingDtRl = Utils.findRequiredViewAsType(source, R.id.setting_dt_rl, "field 'settingDtRl'", RelativeLayout.class);
    target.settingDtTv = Utils.findRequiredViewAsType(source, R.id.setting_dt_tv, "field 'settingDtTv'", TextView.class);
    // Some rows also bind a title TextView besides the row and value views, so three fields map to
    // this group: settingDtRl, settingDtTv and settingDtTitle.
    target.settingDtTitle = Utils.findRequiredViewAsType(source, R.id.setting_dt_title, "field 'settingDtTitle'", TextView.class);
    // The Rd fields use the longer setting_record_duration_* ids, so searching the layout by field
    // name will not find them.
    target.settingRdRl = Utils.findRequiredViewAsType(source, R.id.setting_record_duration_rl, "field 'settingRdRl'", RelativeLayout.class);
    target.settingRdTv = Utils.findRequiredViewAsType(source, R.id.setting_record_duration_tv, "field 'settingRdTv'", TextView.class);
    target.settingRdTitle = Utils.findRequiredViewAsType(source, R.id.setting_record_duration_title, "field 'settingRdTitle'", TextView.class);
    // This row binds only its container, with no value TextView, so the activity gets no text
    // field for it from this class.
    target.settingWifiRl = Utils.findRequiredViewAsType(source, R.id.setting_wifi_rl, "field 'settingWifiRl'", RelativeLayout.class);
    target.settingDefenceRl = Utils.findRequiredViewAsType(source, R.id.setting_defence_rl, "field 'settingDefenceRl'", RelativeLayout.class);
    target.settingDefenceTv = Utils.findRequiredViewAsType(source, R.id.setting_defence_tv, "field 'settingDefenceTv'", TextView.class);
    target.settingRecordPlanRl = Utils.findRequiredViewAsType(source, R.id.setting_record_plan_rl, "field 'settingRecordPlanRl'", RelativeLayout.class);
    target.settingRecordPlanTv = Utils.findRequiredViewAsType(source, R.id.setting_record_plan_tv, "field 'settingRecordPlanTv'", TextView.class);
    target.settingLedRl = Utils.findRequiredViewAsType(source, R.id.setting_led_rl, "field 'settingLedRl'", RelativeLayout.class);
    target.settingLedTv = Utils.findRequiredViewAsType(source, R.id.setting_led_tv, "field 'settingLedTv'", TextView.class);
    target.settingMdRl = Utils.findRequiredViewAsType(source, R.id.setting_md_rl, "field 'settingMdRl'", RelativeLayout.class);
    target.settingMdTv = Utils.findRequiredViewAsType(source, R.id.setting_md_tv, "field 'settingMdTv'", TextView.class);
    // Here the TextView is bound before its row, unlike the neighbouring pairs. Order only changes
    // which view is reported first when several are missing.
    target.settingAlarmTv = Utils.findRequiredViewAsType(source, R.id.setting_alarm_tv, "field 'settingAlarmTv'", TextView.class);
    target.settingAlarmRl = Utils.findRequiredViewAsType(source, R.id.setting_alarm_rl, "field 'settingAlarmRl'", RelativeLayout.class);
    target.settingRecordModeRl = Utils.findRequiredViewAsType(source, R.id.setting_record_rl, "field 'settingRecordModeRl'", RelativeLayout.class);
    target.settingRecordModeTv = Utils.findRequiredViewAsType(source, R.id.setting_record_tv, "field 'settingRecordModeTv'", TextView.class);
    target.settingRecordModeTitle = Utils.findRequiredViewAsType(source, R.id.setting_record_title, "field 'settingRecordModeTitle'", TextView.class);
    target.settingPowerRl = Utils.findRequiredViewAsType(source, R.id.setting_power_rl, "field 'settingPowerRl'", RelativeLayout.class);
    target.settingPowerTv = Utils.findRequiredViewAsType(source, R.id.setting_power_tv, "field 'settingPowerTv'", TextView.class);
    target.settingPirAlarmRl = Utils.findRequiredViewAsType(source, R.id.setting_piralarm_rl, "field 'settingPirAlarmRl'", RelativeLayout.class);
    target.pirAlarmTv = Utils.findRequiredViewAsType(source, R.id.setting_piralarm_tv, "field 'pirAlarmTv'", TextView.class);
    target.settingWifiNameRl = Utils.findRequiredViewAsType(source, R.id.setting_wifiname_rl, "field 'settingWifiNameRl'", RelativeLayout.class);
    target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.setting_wifiname_tv, "field 'wifiNameTv'", TextView.class);
    target.settingIpRl = Utils.findRequiredViewAsType(source, R.id.setting_ip_rl, "field 'settingIpRl'", RelativeLayout.class);
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.setting_ip_tv, "field 'ipTv'", TextView.class);
    target.settingMacRl = Utils.findRequiredViewAsType(source, R.id.setting_mac_rl, "field 'settingMacRl'", RelativeLayout.class);
    target.macTv = Utils.findRequiredViewAsType(source, R.id.setting_mac_tv, "field 'macTv'", TextView.class);
    target.settingLightRl = Utils.findRequiredViewAsType(source, R.id.setting_lighting_rl, "field 'settingLightRl'", RelativeLayout.class);
    target.settingLightTv = Utils.findRequiredViewAsType(source, R.id.setting_lighting_tv, "field 'settingLightTv'", TextView.class);
    target.settingLightTitle = Utils.findRequiredViewAsType(source, R.id.setting_lighting_title, "field 'settingLightTitle'", TextView.class);
    target.settingTimezoneRl = Utils.findRequiredViewAsType(source, R.id.setting_timezone_rl, "field 'settingTimezoneRl'", RelativeLayout.class);
    target.settingTimezoneTv = Utils.findRequiredViewAsType(source, R.id.setting_timezone_tv, "field 'settingTimezoneTv'", TextView.class);
    target.settingAsyTimeZoneRl = Utils.findRequiredViewAsType(source, R.id.setting_asytimezone_rl, "field 'settingAsyTimeZoneRl'",
        RelativeLayout.class);
    target.settingAsyTimeRl = Utils.findRequiredViewAsType(source, R.id.setting_asytime_rl, "field 'settingAsyTimeRl'", RelativeLayout.class);
    target.settingDstRl = Utils.findRequiredViewAsType(source, R.id.setting_dst_rl, "field 'settingDstRl'", RelativeLayout.class);
    // The Dst row binds an ImageView rather than a TextView, so this lookup casts to ImageView and
    // fails if the layout puts another view type at dst_img.
    target.settingDstImg = Utils.findRequiredViewAsType(source, R.id.dst_img, "field 'settingDstImg'", ImageView.class);
    target.settingApRl = Utils.findRequiredViewAsType(source, R.id.setting_ap_rl, "field 'settingApRl'", RelativeLayout.class);
    target.settingNameRl = Utils.findRequiredViewAsType(source, R.id.setting_name_rl, "field 'settingNameRl'", RelativeLayout.class);
    target.settingVolRl = Utils.findRequiredViewAsType(source, R.id.setting_vol_rl, "field 'settingVolRl'", RelativeLayout.class);
    target.settingMuteRl = Utils.findRequiredViewAsType(source, R.id.setting_mute_rl, "field 'settingMuteRl'", RelativeLayout.class);
    target.settingMuteTv = Utils.findRequiredViewAsType(source, R.id.setting_mute_tv, "field 'settingMuteTv'", TextView.class);
    target.settingCarrierRl = Utils.findRequiredViewAsType(source, R.id.setting_carrier_rl, "field 'settingCarrierRl'", RelativeLayout.class);
    target.settingCarrierTv = Utils.findRequiredViewAsType(source, R.id.setting_carrier_tv, "field 'settingCarrierTv'", TextView.class);
    target.settingLogRl = Utils.findRequiredViewAsType(source, R.id.setting_log_rl, "field 'settingLogRl'", RelativeLayout.class);
    target.settingLockPwdRl = Utils.findRequiredViewAsType(source, R.id.setting_lockpwd_rl, "field 'settingLockPwdRl'", RelativeLayout.class);
    // redDotImg is tied to setting_checkversion_iv, which shares the setting_checkversion prefix
    // with settingCheckVersionRl further down; the field name does not follow the id.
    target.redDotImg = Utils.findRequiredViewAsType(source, R.id.setting_checkversion_iv, "field 'redDotImg'", ImageView.class);
    target.updateInfoTv = Utils.findRequiredViewAsType(source, R.id.update_info_tv, "field 'updateInfoTv'", TextView.class);
    target.lockPwdTv = Utils.findRequiredViewAsType(source, R.id.lock_pwd_tv, "field 'lockPwdTv'", TextView.class);
    target.settingSmRl = Utils.findRequiredViewAsType(source, R.id.setting_sm_rl, "field 'settingSmRl'", RelativeLayout.class);
    target.settingSmTv = Utils.findRequiredViewAsType(source, R.id.setting_sm_tv, "field 'settingSmTv'", TextView.class);
    target.settingGsRl = Utils.findRequiredViewAsType(source, R.id.setting_gs_rl, "field 'settingGsRl'", RelativeLayout.class);
    target.settingGsTv = Utils.findRequiredViewAsType(source, R.id.setting_gs_tv, "field 'settingGsTv'", TextView.class);
    target.settingUnitRl = Utils.findRequiredViewAsType(source, R.id.setting_unit_rl, "field 'settingUnitRl'", RelativeLayout.class);
    target.settingUnitTv = Utils.findRequiredViewAsType(source, R.id.setting_unit_tv, "field 'settingUnitTv'", TextView.class);
    target.settingPlugoutRl = Utils.findRequiredViewAsType(source, R.id.setting_plugout_rl, "field 'settingPlugoutRl'", RelativeLayout.class);
    target.settingPlugoutTv = Utils.findRequiredViewAsType(source, R.id.setting_plugout_tv, "field 'settingPlugoutTv'", TextView.class);
    target.settingCheckVersionRl = Utils.findRequiredViewAsType(source, R.id.setting_checkversion_rl, "field 'settingCheckVersionRl'",
        RelativeLayout.class);
    // updateBtn is typed as TextView, so the cast succeeds for a TextView or any subclass of it,
    // such as a Button, placed at update_btn.
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", TextView.class);
    target.settingSdRl = Utils.findRequiredViewAsType(source, R.id.setting_sd_rl, "field 'settingSdRl'", RelativeLayout.class);
    target.settingSdTv = Utils.findRequiredViewAsType(source, R.id.setting_sd_tv, "field 'settingSdTv'", TextView.class);
    // The device-information fields use setting_device*_tv ids whose middle part differs from the
    // field names: settingNameTv takes setting_devicename_tv, not a setting_name_* id.
    target.settingNameTv = Utils.findRequiredViewAsType(source, R.id.setting_devicename_tv, "field 'settingNameTv'", TextView.class);
    target.settingIdTv = Utils.findRequiredViewAsType(source, R.id.setting_deviceid_tv, "field 'settingIdTv'", TextView.class);
    target.settingModeTv = Utils.findRequiredViewAsType(source, R.id.setting_devicemode_tv, "field 'settingModeTv'", TextView.class);
    target.settingVersionTv = Utils.findRequiredViewAsType(source, R.id.setting_deviceversion_tv, "field 'settingVersionTv'", TextView.class);
    target.settingVersion4gTv = Utils.findRequiredViewAsType(source, R.id.setting_deviceversion_4g_tv, "field 'settingVersion4gTv'",
        TextView.class);
    // settingVersion4gRL and settingGpsRL end in RL rather than Rl. The activity's fields must
    // keep that exact spelling for these assignments to compile.
    target.settingVersion4gRL = Utils.findRequiredViewAsType(source, R.id.setting_deviceversion_4g_rl, "field 'settingVersion4gRL'",
        RelativeLayout.class);
    target.settingProductsTv = Utils.findRequiredViewAsType(source, R.id.setting_deviceproducts_tv, "field 'settingProductsTv'", TextView.class);
    target.settingGpsRL = Utils.findRequiredViewAsType(source, R.id.setting_gps_rl, "field 'settingGpsRL'", RelativeLayout.class);
    target.settingGpsTv = Utils.findRequiredViewAsType(source, R.id.setting_gps_tv, "field 'settingGpsTv'", TextView.class);
  }

  /**
   * Meant to run once per binding. The state check below turns a second call into an
   * IllegalStateException instead of a silent no-op.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the activity stays reachable for the clearing steps after
    // this.target is nulled.
    AdvancedSettingActivity target = this.target;

    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, which marks the binding as released; any later unbind call sees
    // null above and throws.
    this.target = null;

    // Each bound field is set back to null, so the activity no longer holds these views once
    // unbinding ends. Activity code that reads one afterwards gets null.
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
    // version4gTv is cleared with the first group, while settingVersion4gTv is cleared near the
    // end. Both must be nulled, since each holds its own view.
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

    // Cleared TextView before row, matching the binding order; the order has no effect, because
    // each assignment is independent.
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
    // The Dst image field is cleared like the text fields; the view type makes no difference to
    // unbinding.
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
    // Last field cleared. A field added to the constructor needs a matching null here, or the
    // activity keeps that view after unbind.
    target.settingGpsTv = null;
  }
}
