/*
 * Binds the annotated view fields of MySettingActivity and clears them again. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws when a view ID is missing or its view has a
 * different type, so the layout must already be set when a binding is built. unbind drops the
 * target and nulls every bound field, and a second call throws because the target is already gone.
 */
package cn.sylato.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private MySettingActivity target;

  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Looks up views across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // The quoted field name only goes into the error message when the lookup fails.
    target.qualityLl = Utils.findRequiredViewAsType(source, R.id.quality_ll, "field 'qualityLl'", RelativeLayout.class);
    target.qualityTv = Utils.findRequiredViewAsType(source, R.id.quality_tv, "field 'qualityTv'", TextView.class);
    target.muteCb = Utils.findRequiredViewAsType(source, R.id.mute_cb, "field 'muteCb'", CheckBox.class);
    target.vibrateCb = Utils.findRequiredViewAsType(source, R.id.vibrate_cb, "field 'vibrateCb'", CheckBox.class);
    target.ringCb = Utils.findRequiredViewAsType(source, R.id.ring_cb, "field 'ringCb'", CheckBox.class);
    target.soundCb = Utils.findRequiredViewAsType(source, R.id.soundtouch_cb, "field 'soundCb'", CheckBox.class);
    target.playbackMuteCb = Utils.findRequiredViewAsType(source, R.id.playback_mute_cb, "field 'playbackMuteCb'", CheckBox.class);
    target.talkDuplexCb = Utils.findRequiredViewAsType(source, R.id.talk_duplex_cb, "field 'talkDuplexCb'", CheckBox.class);
    target.batteryCb = Utils.findRequiredViewAsType(source, R.id.battery_display_cb, "field 'batteryCb'", CheckBox.class);
    target.aimCb = Utils.findRequiredViewAsType(source, R.id.aim_disable_cb, "field 'aimCb'", CheckBox.class);
    target.pushLl = Utils.findRequiredViewAsType(source, R.id.push_setting_ll, "field 'pushLl'", RelativeLayout.class);
    target.autorunRl = Utils.findRequiredViewAsType(source, R.id.setting_autorun_rl, "field 'autorunRl'", RelativeLayout.class);
    target.permissionRl = Utils.findRequiredViewAsType(source, R.id.setting_permission_rl, "field 'permissionRl'", RelativeLayout.class);
    target.cacheLl = Utils.findRequiredViewAsType(source, R.id.setting_cache_ll, "field 'cacheLl'", RelativeLayout.class);
    target.powerRl = Utils.findRequiredViewAsType(source, R.id.setting_battery_rl, "field 'powerRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    // Drops the activity's references to the views bound above.
    target.qualityLl = null;
    target.qualityTv = null;
    target.muteCb = null;
    target.vibrateCb = null;
    target.ringCb = null;
    target.soundCb = null;
    target.playbackMuteCb = null;
    target.talkDuplexCb = null;
    target.batteryCb = null;
    target.aimCb = null;
    target.pushLl = null;
    target.autorunRl = null;
    target.permissionRl = null;
    target.cacheLl = null;
    target.powerRl = null;
  }
}
