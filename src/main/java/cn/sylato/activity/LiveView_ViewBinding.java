/*
 * Looks up the views that LiveView works with in its layout and stores each one in a field on the
 * LiveView instance; unbind later drops those references again. The one-argument constructor
 * searches from the window's decor view, so the activity's content view must already be set when
 * it runs. The two-argument form searches under any root it is given. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws an IllegalStateException naming the field if
 * the id is absent or the view is not of the requested class. A field bound in the constructor is
 * only released if unbind also clears it.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import uk.co.senab.photoview.PhotoView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class LiveView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared, and
   * unbind checks it.
   */
  private LiveView target;

  /**
   * Binding the activity itself goes through getWindow(), so the layout must be inflated first,
   * otherwise every required lookup below fails.
   */
  public LiveView_ViewBinding(LiveView target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is only the search root; nothing is kept from it except the found children
   * written into target's fields. The third argument of each call is the text used in the
   * exception message, so it names the field, not the id.
   */
  public LiveView_ViewBinding(LiveView target, View source) {
    this.target = target;

    target.jiaozhunImg = Utils.findRequiredViewAsType(source, R.id.jiaozhun_img, "field 'jiaozhunImg'", ImageView.class);
    // monitor is bound as a GLView, so the view with id monitorLayout must be that class or a
    // subclass; any other view there throws at bind time.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.monitorLayout, "field 'monitor'", GLView.class);
    target.seekBarParentLayout = Utils.findRequiredViewAsType(source, R.id.sb_parent_layout, "field 'seekBarParentLayout'", LinearLayout.class);
    target.seekBarRl = Utils.findRequiredViewAsType(source, R.id.seek_bar_rl, "field 'seekBarRl'", RelativeLayout.class);
    // Portrait and landscape controls come in pairs with separate ids (recordFlagRl and
    // recordFlagLandRl, photoBtn and photoLandBtn, micBtn and micLandBtn, recordBtn and
    // recordLandBtn, qualityBtn and LandQualityBtn, settingBtn and settingBtnLand); every lookup
    // is required, so both views of each pair must exist in the one layout.
    target.recordFlagRl = Utils.findRequiredViewAsType(source, R.id.record_flag_rl, "field 'recordFlagRl'", RelativeLayout.class);
    target.recordFlagLandRl = Utils.findRequiredViewAsType(source, R.id.record_flag_land_rl, "field 'recordFlagLandRl'", RelativeLayout.class);
    // Field names and ids differ in places: recordTimeTv reads recode_time_txt, liveTimeTv reads
    // mytime, streamTv reads right_tv and settingBtn reads right_image2. Renaming a field leaves
    // its id and the layout unchanged.
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.recode_time_txt, "field 'recordTimeTv'", TextView.class);
    target.recordTimeLandTv = Utils.findRequiredViewAsType(source, R.id.recode_time_land_txt, "field 'recordTimeLandTv'", TextView.class);
    target.liveTimeTv = Utils.findRequiredViewAsType(source, R.id.mytime, "field 'liveTimeTv'", TextView.class);
    target.backLiveTv = Utils.findRequiredViewAsType(source, R.id.backtolive_tv, "field 'backLiveTv'", TextView.class);
    // Battery state uses batteryImg, batteryPb as a ProgressBar, txtLowPower, batteryTv and
    // batteryImgFlag. Only the presence of each view matters to the lookup, not its visibility.
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.image_battery, "field 'batteryImg'", ImageView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", PhotoView.class);
    target.batteryPb = Utils.findRequiredViewAsType(source, R.id.battery_pb, "field 'batteryPb'", ProgressBar.class);
    target.txtLowPower = Utils.findRequiredViewAsType(source, R.id.txt_lowpower, "field 'txtLowPower'", TextView.class);
    // landScaleSeekBar is the third-party IndicatorSeekBar, not android.widget.SeekBar, unlike
    // briSeekBar, volSeekBar and time_seek further down, so their listener types differ.
    target.landScaleSeekBar = Utils.findRequiredViewAsType(source, R.id.land_scale_SeekBar, "field 'landScaleSeekBar'", IndicatorSeekBar.class);
    target.LandScaleSeekBarRl = Utils.findRequiredViewAsType(source, R.id.land_scalebar_rl, "field 'LandScaleSeekBarRl'", RelativeLayout.class);
    target.poorSignalTv = Utils.findRequiredViewAsType(source, R.id.poor_signal_tv, "field 'poorSignalTv'", TextView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.text_battery, "field 'batteryTv'", TextView.class);
    target.batteryImgFlag = Utils.findRequiredViewAsType(source, R.id.image_battery_flag, "field 'batteryImgFlag'", ImageView.class);
    target.wifiImg = Utils.findRequiredViewAsType(source, R.id.image_wifi, "field 'wifiImg'", ImageView.class);
    target.ImageViewRec = Utils.findRequiredViewAsType(source, R.id.ImageViewRec, "field 'ImageViewRec'", ImageView.class);
    target.ImageViewRecLand = Utils.findRequiredViewAsType(source, R.id.ImageViewRecLand, "field 'ImageViewRecLand'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.streamTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'streamTv'", TextView.class);
    target.eventBtn = Utils.findRequiredViewAsType(source, R.id.event_btn, "field 'eventBtn'", ImageView.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_btn, "field 'photoBtn'", ImageView.class);
    target.photoLandBtn = Utils.findRequiredViewAsType(source, R.id.photo_land_img, "field 'photoLandBtn'", ImageView.class);
    target.jiaozhunTv = Utils.findRequiredViewAsType(source, R.id.tv_jiaozhun, "field 'jiaozhunTv'", TextView.class);
    target.micBtn = Utils.findRequiredViewAsType(source, R.id.mic_btn, "field 'micBtn'", ImageView.class);
    target.micLandBtn = Utils.findRequiredViewAsType(source, R.id.mic_land_img, "field 'micLandBtn'", ImageView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.rec_btn, "field 'recordBtn'", ImageView.class);
    target.recordLandBtn = Utils.findRequiredViewAsType(source, R.id.rec_land_img, "field 'recordLandBtn'", ImageView.class);
    // qualityBtn and LandQualityBtn are TextViews; LandQualityBtn is bound as a TextView even
    // though its id ends in _img, so the view at quality_land_img must be a TextView or a
    // subclass.
    target.qualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_btn, "field 'qualityBtn'", TextView.class);
    target.LandQualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_land_img, "field 'LandQualityBtn'", TextView.class);
    target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
    target.settingBtn = Utils.findRequiredViewAsType(source, R.id.right_image2, "field 'settingBtn'", ImageView.class);
    target.settingBtnLand = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'settingBtnLand'", ImageView.class);
    // fullBtn, downloadBtn and ptzPanelBtn are bound as RelativeLayouts, not image views; the
    // icons are held separately in fullImg and downloadImg.
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.full_btn, "field 'fullBtn'", RelativeLayout.class);
    target.fullImg = Utils.findRequiredViewAsType(source, R.id.full_img, "field 'fullImg'", ImageView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", RelativeLayout.class);
    target.downloadImg = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'downloadImg'", ImageView.class);
    target.ptzPanelBtn = Utils.findRequiredViewAsType(source, R.id.ptz_panel_btn, "field 'ptzPanelBtn'", RelativeLayout.class);
    target.landPtzLl = Utils.findRequiredViewAsType(source, R.id.land_ptz_ll, "field 'landPtzLl'", LinearLayout.class);
    target.landPtzPanelLl = Utils.findRequiredViewAsType(source, R.id.land_ptz_panel_ll, "field 'landPtzPanelLl'", LinearLayout.class);
    target.soundTouchRl = Utils.findRequiredViewAsType(source, R.id.soundtouch_rl, "field 'soundTouchRl'", RelativeLayout.class);
    target.soundtouchBtn = Utils.findRequiredViewAsType(source, R.id.soundtouch_img, "field 'soundtouchBtn'", ImageView.class);
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_button, "field 'lightBtn'", ImageView.class);
    // Brightness and volume each get a LinearLayout container and a SeekBar bound separately
    // (briSeekBarLl with briSeekBar, volSeekBarLl with volSeekBar), so the container and the bar
    // can be handled on their own.
    target.briSeekBarLl = Utils.findRequiredViewAsType(source, R.id.bri_seekbar_ll, "field 'briSeekBarLl'", LinearLayout.class);
    target.reconnectBtn = Utils.findRequiredViewAsType(source, R.id.reconnect_btn, "field 'reconnectBtn'", ImageView.class);
    target.onlineNumTv = Utils.findRequiredViewAsType(source, R.id.txtOnlineNumberlive, "field 'onlineNumTv'", TextView.class);
    target.briSeekBar = Utils.findRequiredViewAsType(source, R.id.bri_seekbar, "field 'briSeekBar'", SeekBar.class);
    target.volSeekBarLl = Utils.findRequiredViewAsType(source, R.id.vol_seekbar_ll, "field 'volSeekBarLl'", LinearLayout.class);
    target.volSeekBar = Utils.findRequiredViewAsType(source, R.id.vol_seekbar, "field 'volSeekBar'", SeekBar.class);
    // The pager must be a cn.sylato.widget NoScrollViewPager in the layout, not a plain ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.downloadProRl = Utils.findRequiredViewAsType(source, R.id.download_progress_rl, "field 'downloadProRl'", RelativeLayout.class);
    target.downloadProTv = Utils.findRequiredViewAsType(source, R.id.download_progress_tv, "field 'downloadProTv'", TextView.class);
    // The download progress indicator is a RingProgressBar from the hotbitmapgg library, used
    // alongside downloadProRl and downloadProTv.
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'downloadProgressBar'", RingProgressBar.class);
    // Only two dot images are bound under dotLl; any further dots in the layout cannot be reached
    // through these fields.
    target.dotLl = Utils.findRequiredViewAsType(source, R.id.dot_ll, "field 'dotLl'", LinearLayout.class);
    target.dot1Img = Utils.findRequiredViewAsType(source, R.id.dot1_img, "field 'dot1Img'", ImageView.class);
    target.dot2Img = Utils.findRequiredViewAsType(source, R.id.dot2_img, "field 'dot2Img'", ImageView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.onlineNumLl = Utils.findRequiredViewAsType(source, R.id.online_num_ll, "field 'onlineNumLl'", LinearLayout.class);
    // The last six fields keep the layout's snake_case names. They include play_monitor, an
    // ijkplayer IjkVideoView, which is a second video view besides the GLView monitor.
    target.time_seek = Utils.findRequiredViewAsType(source, R.id.time_seek, "field 'time_seek'", SeekBar.class);
    target.total_time_txt = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'total_time_txt'", TextView.class);
    target.current_time_txt = Utils.findRequiredViewAsType(source, R.id.current_time_txt, "field 'current_time_txt'", TextView.class);
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.play_audio_btn = Utils.findRequiredViewAsType(source, R.id.play_audio_btn, "field 'play_audio_btn'", ImageView.class);
    target.play_monitor = Utils.findRequiredViewAsType(source, R.id.play_monitor, "field 'play_monitor'", IjkVideoView.class);
  }

  /**
   * The target is copied to a local and the field is nulled before anything is cleared, so a
   * second call throws "Bindings already cleared." instead of running again.
   */
  @Override
  public void unbind() {
    LiveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views stay in their hierarchy and are
    // neither detached nor released here.
    target.jiaozhunImg = null;
    target.monitor = null;
    target.seekBarParentLayout = null;
    target.seekBarRl = null;
    target.recordFlagRl = null;
    target.recordFlagLandRl = null;
    target.recordTimeTv = null;
    target.recordTimeLandTv = null;
    target.liveTimeTv = null;
    target.backLiveTv = null;
    target.batteryImg = null;
    target.photoIv = null;
    target.batteryPb = null;
    target.txtLowPower = null;
    target.landScaleSeekBar = null;
    target.LandScaleSeekBarRl = null;
    target.poorSignalTv = null;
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
    target.jiaozhunTv = null;
    target.micBtn = null;
    target.micLandBtn = null;
    target.recordBtn = null;
    target.recordLandBtn = null;
    target.qualityBtn = null;
    target.LandQualityBtn = null;
    target.audioBtn = null;
    target.settingBtn = null;
    target.settingBtnLand = null;
    target.fullBtn = null;
    target.fullImg = null;
    target.downloadBtn = null;
    target.downloadImg = null;
    target.ptzPanelBtn = null;
    target.landPtzLl = null;
    target.landPtzPanelLl = null;
    target.soundTouchRl = null;
    target.soundtouchBtn = null;
    target.lightBtn = null;
    target.briSeekBarLl = null;
    target.reconnectBtn = null;
    target.onlineNumTv = null;
    target.briSeekBar = null;
    target.volSeekBarLl = null;
    target.volSeekBar = null;
    target.mViewPager = null;
    target.mainRl = null;
    target.bottomRl = null;
    target.downloadProRl = null;
    target.downloadProTv = null;
    target.downloadProgressBar = null;
    target.dotLl = null;
    target.dot1Img = null;
    target.dot2Img = null;
    target.diagnosisTv = null;
    target.onlineNumLl = null;
    target.time_seek = null;
    target.total_time_txt = null;
    target.current_time_txt = null;
    target.play_btn = null;
    target.play_audio_btn = null;
    target.play_monitor = null;
  }
}
