/*
 * Connects each view field of LiveViewGps to the view with the matching ID in its layout, and
 * later clears those fields. The one-argument constructor searches under the activity window's
 * decor view, while the two-argument one accepts any root view. Every lookup goes through
 * Butterknife's Utils.findRequiredViewAsType, which throws an IllegalStateException naming the
 * field if the ID is absent or the view has another type, so the layout must contain every listed
 * ID. unbind may be called only once after binding; it drops the reference to the activity and
 * nulls each field so the views are no longer held through it.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;

import butterknife.internal.Utils;

public class LiveViewGps_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor and nulled by unbind, which uses the null value to
   * detect a second call.
   */
  private LiveViewGps target;

  /**
   * Uses the decor view as the search root, so it must run after the activity has set its content
   * view; before that, the required lookups fail and throw.
   */
  public LiveViewGps_ViewBinding(LiveViewGps target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields in the order listed; if one lookup throws, the fields before it are already set
   * and the rest stay unset.
   */
  public LiveViewGps_ViewBinding(LiveViewGps target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message raised when the lookup
    // fails.
    target.floatingView3 = Utils.findRequiredViewAsType(source, R.id.floatingView3, "field 'floatingView3'", FloatingGl2View.class);
    target.coordBtn = Utils.findRequiredViewAsType(source, R.id.coord_btn, "field 'coordBtn'", ImageView.class);
    target.coordRl = Utils.findRequiredViewAsType(source, R.id.coord_rl, "field 'coordRl'", RelativeLayout.class);
    target.jiaozhunImg = Utils.findRequiredViewAsType(source, R.id.jiaozhun_img, "field 'jiaozhunImg'", ImageView.class);
    target.monitorLl = Utils.findRequiredViewAsType(source, R.id.monitor_ll, "field 'monitorLl'", LinearLayout.class);
    // Field names and IDs differ in several places: monitor comes from monitorLayout, liveTimeTv
    // from mytime and settingBtn from right_image3. When changing the layout, search by ID rather
    // than by field name.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.monitorLayout, "field 'monitor'", GLView.class);
    target.monitorBottom = Utils.findRequiredViewAsType(source, R.id.monitor_bottom, "field 'monitorBottom'", GLView.class);
    target.rlMonitorPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_monitor_privacy, "field 'rlMonitorPrivacy'", RelativeLayout.class);
    target.seekBarParentLayout = Utils.findRequiredViewAsType(source, R.id.sb_parent_layout, "field 'seekBarParentLayout'", LinearLayout.class);
    target.seekBarRl = Utils.findRequiredViewAsType(source, R.id.seek_bar_rl, "field 'seekBarRl'", RelativeLayout.class);
    target.recordFlagRl = Utils.findRequiredViewAsType(source, R.id.record_flag_rl, "field 'recordFlagRl'", RelativeLayout.class);
    target.recordFlagLandRl = Utils.findRequiredViewAsType(source, R.id.record_flag_land_rl, "field 'recordFlagLandRl'", RelativeLayout.class);
    // The record time text fields use IDs spelled recode_time_txt and recode_time_land_txt; the
    // spelling must match the layout resource exactly.
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.recode_time_txt, "field 'recordTimeTv'", TextView.class);
    target.recordTimeLandTv = Utils.findRequiredViewAsType(source, R.id.recode_time_land_txt, "field 'recordTimeLandTv'", TextView.class);
    target.liveTimeTv = Utils.findRequiredViewAsType(source, R.id.mytime, "field 'liveTimeTv'", TextView.class);
    target.backLiveTv = Utils.findRequiredViewAsType(source, R.id.backtolive_tv, "field 'backLiveTv'", TextView.class);
    target.liveOverTv = Utils.findRequiredViewAsType(source, R.id.live_over_tv, "field 'liveOverTv'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.image_battery, "field 'batteryImg'", ImageView.class);
    target.batteryPb = Utils.findRequiredViewAsType(source, R.id.battery_pb, "field 'batteryPb'", ProgressBar.class);
    // landScaleSeekBar is an IndicatorSeekBar from the warkiz widget library, not a plain SeekBar,
    // so the layout must declare that class at land_scale_SeekBar.
    target.landScaleSeekBar = Utils.findRequiredViewAsType(source, R.id.land_scale_SeekBar, "field 'landScaleSeekBar'", IndicatorSeekBar.class);
    target.LandScaleSeekBarRl = Utils.findRequiredViewAsType(source, R.id.land_scalebar_rl, "field 'LandScaleSeekBarRl'", RelativeLayout.class);
    target.txtLowPower = Utils.findRequiredViewAsType(source, R.id.txt_lowpower, "field 'txtLowPower'", TextView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.text_battery, "field 'batteryTv'", TextView.class);
    target.batteryImgFlag = Utils.findRequiredViewAsType(source, R.id.image_battery_flag, "field 'batteryImgFlag'", ImageView.class);
    target.wifiImg = Utils.findRequiredViewAsType(source, R.id.image_wifi, "field 'wifiImg'", ImageView.class);
    target.ImageViewRec = Utils.findRequiredViewAsType(source, R.id.ImageViewRec, "field 'ImageViewRec'", ImageView.class);
    target.ImageViewRecLand = Utils.findRequiredViewAsType(source, R.id.ImageViewRecLand, "field 'ImageViewRecLand'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // streamTv and settingBtn use the right_ prefix IDs right_tv and right_image3, while the
    // landscape setting button uses setting_btn.
    target.streamTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'streamTv'", TextView.class);
    target.eventBtn = Utils.findRequiredViewAsType(source, R.id.event_btn, "field 'eventBtn'", ImageView.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_btn, "field 'photoBtn'", ImageView.class);
    target.photoLandBtn = Utils.findRequiredViewAsType(source, R.id.photo_land_img, "field 'photoLandBtn'", ImageView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    // LandQualityBtn and qualityBtn are TextViews, not ImageViews like most other control buttons;
    // a mismatched view type in the layout throws at bind time.
    target.LandQualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_land_img, "field 'LandQualityBtn'", TextView.class);
    target.micBtn = Utils.findRequiredViewAsType(source, R.id.mic_btn, "field 'micBtn'", ImageView.class);
    target.micLandBtn = Utils.findRequiredViewAsType(source, R.id.mic_land_img, "field 'micLandBtn'", ImageView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.rec_btn, "field 'recordBtn'", ImageView.class);
    target.recordLandBtn = Utils.findRequiredViewAsType(source, R.id.rec_land_img, "field 'recordLandBtn'", ImageView.class);
    target.qualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_btn, "field 'qualityBtn'", TextView.class);
    target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
    target.settingBtn = Utils.findRequiredViewAsType(source, R.id.right_image3, "field 'settingBtn'", ImageView.class);
    target.settingBtnLand = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'settingBtnLand'", ImageView.class);
    // fullBtn, downloadBtn, ptzPanelBtn and switchBtn are bound as RelativeLayout containers;
    // fullBtn and downloadBtn have their images in the separate fields fullImg and downloadImg.
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.full_btn, "field 'fullBtn'", RelativeLayout.class);
    target.fullImg = Utils.findRequiredViewAsType(source, R.id.full_img, "field 'fullImg'", ImageView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", RelativeLayout.class);
    target.downloadImg = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'downloadImg'", ImageView.class);
    target.ptzPanelBtn = Utils.findRequiredViewAsType(source, R.id.ptz_panel_btn, "field 'ptzPanelBtn'", RelativeLayout.class);
    target.landPtzLl = Utils.findRequiredViewAsType(source, R.id.land_ptz_ll, "field 'landPtzLl'", LinearLayout.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", RelativeLayout.class);
    target.landPtzPanelLl = Utils.findRequiredViewAsType(source, R.id.land_ptz_panel_ll, "field 'landPtzPanelLl'", LinearLayout.class);
    target.soundTouchRl = Utils.findRequiredViewAsType(source, R.id.soundtouch_rl, "field 'soundTouchRl'", RelativeLayout.class);
    target.mapBtnRl = Utils.findRequiredViewAsType(source, R.id.map_btn_rl, "field 'mapBtnRl'", RelativeLayout.class);
    target.soundtouchBtn = Utils.findRequiredViewAsType(source, R.id.soundtouch_img, "field 'soundtouchBtn'", ImageView.class);
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_button, "field 'lightBtn'", ImageView.class);
    target.briSeekBarLl = Utils.findRequiredViewAsType(source, R.id.bri_seekbar_ll, "field 'briSeekBarLl'", LinearLayout.class);
    target.reconnectBtn = Utils.findRequiredViewAsType(source, R.id.reconnect_btn, "field 'reconnectBtn'", ImageView.class);
    target.onlineNumTv = Utils.findRequiredViewAsType(source, R.id.txtOnlineNumberlive, "field 'onlineNumTv'", TextView.class);
    target.temptureTv = Utils.findRequiredViewAsType(source, R.id.tempture_tv, "field 'temptureTv'", TextView.class);
    target.briSeekBar = Utils.findRequiredViewAsType(source, R.id.bri_seekbar, "field 'briSeekBar'", SeekBar.class);
    target.volSeekBarLl = Utils.findRequiredViewAsType(source, R.id.vol_seekbar_ll, "field 'volSeekBarLl'", LinearLayout.class);
    target.volSeekBar = Utils.findRequiredViewAsType(source, R.id.vol_seekbar, "field 'volSeekBar'", SeekBar.class);
    // mViewPager is typed as NoScrollViewPager, so the layout must use that subclass rather than
    // the framework ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.dotLl = Utils.findRequiredViewAsType(source, R.id.dot_ll, "field 'dotLl'", LinearLayout.class);
    target.dot1Img = Utils.findRequiredViewAsType(source, R.id.dot1_img, "field 'dot1Img'", ImageView.class);
    target.dot2Img = Utils.findRequiredViewAsType(source, R.id.dot2_img, "field 'dot2Img'", ImageView.class);
    target.dot3Img = Utils.findRequiredViewAsType(source, R.id.dot3_img, "field 'dot3Img'", ImageView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.playAudioBtn = Utils.findRequiredViewAsType(source, R.id.play_audio_btn, "field 'playAudioBtn'", ImageView.class);
    // time_seek, total_time_txt, current_time_txt, play_btn and play_monitor keep underscores in
    // their names and match their IDs one to one; play_monitor is an IjkVideoView from the
    // ijkPlayer package.
    target.time_seek = Utils.findRequiredViewAsType(source, R.id.time_seek, "field 'time_seek'", SeekBar.class);
    target.total_time_txt = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'total_time_txt'", TextView.class);
    target.current_time_txt = Utils.findRequiredViewAsType(source, R.id.current_time_txt, "field 'current_time_txt'", TextView.class);
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.play_monitor = Utils.findRequiredViewAsType(source, R.id.play_monitor, "field 'play_monitor'", IjkVideoView.class);
  }

  /**
   * After unbind the activity's view fields are null, so any of its code that runs afterward and
   * touches them gets null.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so it can be nulled before the view fields are cleared; a second
    // call finds null and throws IllegalStateException.
    LiveViewGps target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set; a field added to the constructor needs a
    // matching line here, or its view stays referenced by the activity after unbind.
    target.floatingView3 = null;
    target.coordBtn = null;
    target.coordRl = null;
    target.jiaozhunImg = null;
    target.monitorLl = null;
    target.monitor = null;
    target.monitorBottom = null;
    target.rlMonitorPrivacy = null;
    target.seekBarParentLayout = null;
    target.seekBarRl = null;
    target.recordFlagRl = null;
    target.recordFlagLandRl = null;
    target.recordTimeTv = null;
    target.recordTimeLandTv = null;
    target.liveTimeTv = null;
    target.backLiveTv = null;
    target.liveOverTv = null;
    target.batteryImg = null;
    target.batteryPb = null;
    target.landScaleSeekBar = null;
    target.LandScaleSeekBarRl = null;
    target.txtLowPower = null;
    target.batteryTv = null;
    target.batteryImgFlag = null;
    target.wifiImg = null;
    target.ImageViewRec = null;
    target.ImageViewRecLand = null;
    target.mProgressBar = null;
    target.streamTv = null;
    target.eventBtn = null;
    target.photoBtn = null;
    target.photoLandBtn = null;
    target.photoIv = null;
    target.LandQualityBtn = null;
    target.micBtn = null;
    target.micLandBtn = null;
    target.recordBtn = null;
    target.recordLandBtn = null;
    target.qualityBtn = null;
    target.audioBtn = null;
    target.settingBtn = null;
    target.settingBtnLand = null;
    target.fullBtn = null;
    target.fullImg = null;
    target.downloadBtn = null;
    target.downloadImg = null;
    target.ptzPanelBtn = null;
    target.landPtzLl = null;
    target.switchBtn = null;
    target.landPtzPanelLl = null;
    target.soundTouchRl = null;
    target.mapBtnRl = null;
    target.soundtouchBtn = null;
    target.lightBtn = null;
    target.briSeekBarLl = null;
    target.reconnectBtn = null;
    target.onlineNumTv = null;
    target.temptureTv = null;
    target.briSeekBar = null;
    target.volSeekBarLl = null;
    target.volSeekBar = null;
    target.mViewPager = null;
    target.mainRl = null;
    target.bottomRl = null;
    target.dotLl = null;
    target.dot1Img = null;
    target.dot2Img = null;
    target.dot3Img = null;
    target.diagnosisTv = null;
    target.playAudioBtn = null;
    target.time_seek = null;
    target.total_time_txt = null;
    target.current_time_txt = null;
    target.play_btn = null;
    // Last field cleared; afterward the binding object holds no views, only its nulled target
    // reference.
    target.play_monitor = null;
  }
}
