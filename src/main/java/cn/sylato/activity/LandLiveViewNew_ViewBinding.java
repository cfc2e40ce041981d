/*
 * Binds ten views of the landscape live screen into LandLiveViewNew fields when constructed and
 * nulls them again on unbind. Lookups happen only at construction, so the layout must contain
 * every listed id with the matching view type.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import com.sylato.vr.GLView;

import butterknife.internal.Utils;

//设备播放 画面 横屏
public class LandLiveViewNew_ViewBinding implements Unbinder {
  private LandLiveViewNew target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public LandLiveViewNew_ViewBinding(LandLiveViewNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandLiveViewNew_ViewBinding(LandLiveViewNew target, View source) {
    this.target = target;

    // The monitor is a GLView taken from land_monitorLayout, and LandQualityBtn is a TextView. A
    // missing id or a view of another type makes any of these lookups throw.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.land_monitorLayout, "field 'monitor'", GLView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.fullBtnLand = Utils.findRequiredViewAsType(source, R.id.full_btn_land, "field 'fullBtnLand'", RelativeLayout.class);
    target.LandQualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_land_img, "field 'LandQualityBtn'", TextView.class);
    target.micLandBtn = Utils.findRequiredViewAsType(source, R.id.mic_land_img, "field 'micLandBtn'", ImageView.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_land_img, "field 'photoBtn'", ImageView.class);
    target.recordLandBtn = Utils.findRequiredViewAsType(source, R.id.rec_land_img, "field 'recordLandBtn'", ImageView.class);
    target.recordFlagLandRl = Utils.findRequiredViewAsType(source, R.id.record_flag_land_rl, "field 'recordFlagLandRl'", RelativeLayout.class);
    target.recordTimeLandTv = Utils.findRequiredViewAsType(source, R.id.recode_time_land_txt, "field 'recordTimeLandTv'", TextView.class);
    target.ImageViewRecLand = Utils.findRequiredViewAsType(source, R.id.ImageViewRecLand, "field 'ImageViewRecLand'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandLiveViewNew target = this.target;
    // After the first unbind target is null, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitor = null;
    target.timeTv = null;
    target.fullBtnLand = null;
    target.LandQualityBtn = null;
    target.micLandBtn = null;
    target.photoBtn = null;
    target.recordLandBtn = null;
    target.recordFlagLandRl = null;
    target.recordTimeLandTv = null;
    target.ImageViewRecLand = null;
  }
}
