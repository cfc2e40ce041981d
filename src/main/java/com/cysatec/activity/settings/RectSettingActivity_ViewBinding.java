/*
 * Connects each view of RectSettingActivity's layout to the matching field of that activity and
 * later releases them. The constructor looks up every id under the given source view, casts it to
 * the field's class and stores it directly in the target's field. unbind drops the target
 * reference and sets each of those fields back to null. Bind once through the constructor and
 * unbind at most once, because a second unbind throws.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sylato.widget.RectView;
import cn.welvefen.ybox.R;

import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;

public class RectSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind relies on a null here to detect
   * bindings that are already cleared.
   */
  private RectSettingActivity target;

  /**
   * Each lookup is required: Butter Knife's Utils throws, quoting the field description, when an
   * id is absent or the view has a different class, so the layout must contain all of these ids.
   * Each assignment stands alone, so their order does not matter.
   */
  public RectSettingActivity_ViewBinding(RectSettingActivity target, View source) {
    this.target = target;

    target.guildLive = Utils.findRequiredViewAsType(source, R.id.guild_live, "field 'guildLive'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", RelativeLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoView'", ImageView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rectView'", RectView.class);
    // Both a GLView and a GLViewVertical are bound, so the layout must contain both at the same
    // time.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.monitorLayout, "field 'monitor'", GLView.class);
    target.monitorVertical = Utils.findRequiredViewAsType(source, R.id.land_monitorLayout, "field 'monitorVertical'", GLViewVertical.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'removeBtn'", RelativeLayout.class);
    target.removeImg = Utils.findRequiredViewAsType(source, R.id.remove_img, "field 'removeImg'", ImageView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", RelativeLayout.class);
    target.fillBtn = Utils.findRequiredViewAsType(source, R.id.fill_btn, "field 'fillBtn'", RelativeLayout.class);
    target.yesBtn = Utils.findRequiredViewAsType(source, R.id.yes_btn, "field 'yesBtn'", RelativeLayout.class);
    target.ptzBtn = Utils.findRequiredViewAsType(source, R.id.ptz_btn, "field 'ptzBtn'", RelativeLayout.class);
    target.ptzLl = Utils.findRequiredViewAsType(source, R.id.ptz_ll, "field 'ptzLl'", LinearLayout.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", RelativeLayout.class);
    target.switchll = Utils.findRequiredViewAsType(source, R.id.switch_ll, "field 'switchll'", LinearLayout.class);
    target.ptzRll = Utils.findRequiredViewAsType(source, R.id.ptz_r_ll, "field 'ptzRll'", LinearLayout.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.land_right_ll, "field 'rightLl'", LinearLayout.class);
    target.guideRl = Utils.findRequiredViewAsType(source, R.id.guild_rl, "field 'guideRl'", RelativeLayout.class);
    target.fillGuideRl = Utils.findRequiredViewAsType(source, R.id.fill_guide_rl, "field 'fillGuideRl'", LinearLayout.class);
    target.removeGuideRl = Utils.findRequiredViewAsType(source, R.id.remove_guide_rl, "field 'removeGuideRl'", LinearLayout.class);
    target.clearGuideRl = Utils.findRequiredViewAsType(source, R.id.clear_guide_rl, "field 'clearGuideRl'", LinearLayout.class);
    target.ptzGuideRl = Utils.findRequiredViewAsType(source, R.id.ptz_guide_rl, "field 'ptzGuideRl'", LinearLayout.class);
    target.switchGuideRl = Utils.findRequiredViewAsType(source, R.id.switch_guide_rl, "field 'switchGuideRl'", LinearLayout.class);
    target.yesGuideRl = Utils.findRequiredViewAsType(source, R.id.yes_guide_rl, "field 'yesGuideRl'", LinearLayout.class);
    target.liveGuideLl = Utils.findRequiredViewAsType(source, R.id.live_guide_ll, "field 'liveGuideLl'", LinearLayout.class);
    target.skipGuideTv = Utils.findRequiredViewAsType(source, R.id.guild_skip_tv, "field 'skipGuideTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the field can be nulled first. A second call then finds null and
    // throws IllegalStateException instead of doing nothing.
    RectSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so the activity keeps no view references
    // after unbind. A field added to the constructor must also be cleared here.
    target.guildLive = null;
    target.backBtn = null;
    target.photoView = null;
    target.rectView = null;
    target.monitor = null;
    target.monitorVertical = null;
    target.removeBtn = null;
    target.removeImg = null;
    target.clearBtn = null;
    target.fillBtn = null;
    target.yesBtn = null;
    target.ptzBtn = null;
    target.ptzLl = null;
    target.switchBtn = null;
    target.switchll = null;
    target.ptzRll = null;
    target.rightLl = null;
    target.guideRl = null;
    target.fillGuideRl = null;
    target.removeGuideRl = null;
    target.clearGuideRl = null;
    target.ptzGuideRl = null;
    target.switchGuideRl = null;
    target.yesGuideRl = null;
    target.liveGuideLl = null;
    target.skipGuideTv = null;
  }
}
