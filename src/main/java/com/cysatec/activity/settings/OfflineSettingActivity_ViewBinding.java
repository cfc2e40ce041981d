/*
 * Binds an offline-settings activity to its layout for ButterKnife. The constructor finds sixteen
 * required views by resource id under the given root view and stores each one, cast to its field
 * type, in the target's fields. unbind sets those same fields back to null. The binding holds its
 * target between the two calls, so it is built once and released once.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class OfflineSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private OfflineSettingActivity target;

  /**
   * Each lookup throws, with the quoted field description in its message, if the id is absent
   * under source or the view found is not of the requested class. A layout change that drops any
   * of these ids therefore fails as soon as the screen is bound.
   */
  public OfflineSettingActivity_ViewBinding(OfflineSettingActivity target, View source) {
    this.target = target;

    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.shareRl = Utils.findRequiredViewAsType(source, R.id.setting_share_rl, "field 'shareRl'", RelativeLayout.class);
    target.flowRl = Utils.findRequiredViewAsType(source, R.id.setting_flow_rl, "field 'flowRl'", RelativeLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.setting_delete_rl, "field 'deleteBtn'", Button.class);
    target.uidTv = Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'uidTv'", TextView.class);
    target.iccidTv = Utils.findRequiredViewAsType(source, R.id.iccid_tv, "field 'iccidTv'", TextView.class);
    target.cloudRl = Utils.findRequiredViewAsType(source, R.id.setting_cloud_rl, "field 'cloudRl'", RelativeLayout.class);
    target.cloudTv = Utils.findRequiredViewAsType(source, R.id.cloud_tv, "field 'cloudTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.videoTip = Utils.findRequiredViewAsType(source, R.id.ap_video_tip, "field 'videoTip'", TextView.class);
    target.birdRl = Utils.findRequiredViewAsType(source, R.id.setting_bird_rl, "field 'birdRl'", RelativeLayout.class);
    target.birdDateTv = Utils.findRequiredViewAsType(source, R.id.bird_date_tv, "field 'birdDateTv'", TextView.class);
    target.animalRl = Utils.findRequiredViewAsType(source, R.id.setting_animal_rl, "field 'animalRl'", RelativeLayout.class);
    target.animalDateTv = Utils.findRequiredViewAsType(source, R.id.animal_date_tv, "field 'animalDateTv'", TextView.class);
    target.alexaRl = Utils.findRequiredViewAsType(source, R.id.setting_alexa_rl, "field 'alexaRl'", RelativeLayout.class);
    target.alexaDateTv = Utils.findRequiredViewAsType(source, R.id.alexa_date_tv, "field 'alexaDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineSettingActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer refers to the activity.
    this.target = null;

    target.shareTv = null;
    target.shareRl = null;
    target.flowRl = null;
    target.deleteBtn = null;
    target.uidTv = null;
    target.iccidTv = null;
    target.cloudRl = null;
    target.cloudTv = null;
    target.dateTv = null;
    target.videoTip = null;
    target.birdRl = null;
    target.birdDateTv = null;
    target.animalRl = null;
    target.animalDateTv = null;
    target.alexaRl = null;
    target.alexaDateTv = null;
  }
}
