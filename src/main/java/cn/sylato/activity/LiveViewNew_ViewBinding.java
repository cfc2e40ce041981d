/*
 * Wires the view fields of a LiveViewNew activity to the views of its layout, and later clears
 * them. The constructor looks up each field's view by resource id with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws IllegalStateException, naming the field, when the
 * id is not found under the source view or the view is not of the requested class. unbind then
 * drops the activity reference and sets each field the constructor assigned back to null. It works
 * once per binding and throws on a second call, so the order is: construct after the layout is in
 * place, unbind at most once afterwards.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;
import com.warkiz.widget.IndicatorSeekBar;
import uk.co.senab.photoview.PhotoView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import butterknife.internal.Utils;

/**
 * The target field holds the activity only between construction and unbind, and its null state is
 * what unbind checks to detect a repeated call.
 */
public class LiveViewNew_ViewBinding implements Unbinder {
  private LiveViewNew target;

  /**
   * Searches the activity's whole window, since the decor view is the root of its view tree and
   * every id in the content layout lies below it. If this runs before the content view is set, the
   * ids are absent and the first lookup throws.
   */
  public LiveViewNew_ViewBinding(LiveViewNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is bound in turn from source. The order matters only on failure: the first missing
   * or mistyped view throws, leaving the fields before it assigned and the ones after it
   * untouched. source must be an ancestor of every id used below. The activity's fields are
   * assigned directly, so they must stay accessible from this class in the same package.
   */
  public LiveViewNew_ViewBinding(LiveViewNew target, View source) {
    // Stored before any lookup so unbind can reach the activity later. If a lookup throws, the
    // constructor never returns, and no caller holds this binding.
    this.target = target;

    // The quoted third argument is only the description used in the exception message and plays no
    // part in finding the view. The class argument is the cast target, so the view at
    // monitorLayout must be a GLView or a subclass of it.
    target.monitor = Utils.findRequiredViewAsType(source, R.id.monitorLayout, "field 'monitor'", GLView.class);
    // GLViewVertical is requested here rather than GLView, so the view at land_monitorLayout must
    // be of that class or the cast fails and binding throws.
    target.monitorVertical = Utils.findRequiredViewAsType(source, R.id.land_monitorLayout, "field 'monitorVertical'", GLViewVertical.class);
    // FloatingGl2View is a widget from the app's own package; the element with id floatingView3 in
    // the layout must be that class.
    target.floatingView3 = Utils.findRequiredViewAsType(source, R.id.floatingView3, "field 'floatingView3'", FloatingGl2View.class);
    // The top, left and right panes are three separate GLView fields bound from three distinct
    // ids; each id must exist in the layout even if a pane is normally hidden.
    target.topMonitor = Utils.findRequiredViewAsType(source, R.id.top_monitorLayout, "field 'topMonitor'", GLView.class);
    target.leftMonitor = Utils.findRequiredViewAsType(source, R.id.left_monitorLayout, "field 'leftMonitor'", GLView.class);
    target.rightMonitor = Utils.findRequiredViewAsType(source, R.id.right_monitorLayout, "field 'rightMonitor'", GLView.class);
    // The right and left time texts come from two ids that differ only in right/left, so swapping
    // them in the layout swaps what the fields show without any error.
    target.splitRightTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_split_right_time_tv, "field 'splitRightTimeTv'", TextView.class);
    target.splitLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_split_left_time_tv, "field 'splitLeftTimeTv'", TextView.class);
    target.monitorSplitRl = Utils.findRequiredViewAsType(source, R.id.monitor_split_rl, "field 'monitorSplitRl'", RelativeLayout.class);
    target.aimLineUp = Utils.findRequiredViewAsType(source, R.id.aim_line_up, "field 'aimLineUp'", ImageView.class);
    target.aimLineDown = Utils.findRequiredViewAsType(source, R.id.aim_line_down, "field 'aimLineDown'", ImageView.class);
    target.aimLineLeft = Utils.findRequiredViewAsType(source, R.id.aim_line_left, "field 'aimLineLeft'", ImageView.class);
    target.aimLineRight = Utils.findRequiredViewAsType(source, R.id.aim_line_right, "field 'aimLineRight'", ImageView.class);
    target.aimRl = Utils.findRequiredViewAsType(source, R.id.aim_rl, "field 'aimRl'", RelativeLayout.class);
    target.aimLineRl = Utils.findRequiredViewAsType(source, R.id.aim_line_rl, "field 'aimLineRl'", RelativeLayout.class);
    // aimImg is requested as MoveView rather than ImageView, so replacing that element in the
    // layout with a plain image view makes the whole binding throw.
    target.aimImg = Utils.findRequiredViewAsType(source, R.id.aim_img, "field 'aimImg'", MoveView.class);
    target.jiaozhunImg = Utils.findRequiredViewAsType(source, R.id.jiaozhun_img, "field 'jiaozhunImg'", ImageView.class);
    target.jiaozhunTv = Utils.findRequiredViewAsType(source, R.id.tv_jiaozhun, "field 'jiaozhunTv'", TextView.class);
    // getJiaozhunImgLt is a field, not a method, and takes the view at jiaozhun_img_lt.
    target.getJiaozhunImgLt = Utils.findRequiredViewAsType(source, R.id.jiaozhun_img_lt, "field 'getJiaozhunImgLt'", ImageView.class);
    target.landLayout = Utils.findRequiredViewAsType(source, R.id.land_layout, "field 'landLayout'", RelativeLayout.class);
    target.ctrlBar = Utils.findRequiredViewAsType(source, R.id.ctrl_bar, "field 'ctrlBar'", RelativeLayout.class);
    target.seekBarParentLayout = Utils.findRequiredViewAsType(source, R.id.sb_parent_layout, "field 'seekBarParentLayout'", LinearLayout.class);
    target.seekBarRl = Utils.findRequiredViewAsType(source, R.id.seek_bar_rl, "field 'seekBarRl'", RelativeLayout.class);
    target.landSeekBarRl = Utils.findRequiredViewAsType(source, R.id.land_seek_bar_rl, "field 'landSeekBarRl'", RelativeLayout.class);
    target.liveTimeLandRl = Utils.findRequiredViewAsType(source, R.id.live_timeover_land, "field 'liveTimeLandRl'", RelativeLayout.class);
    target.landRightLl = Utils.findRequiredViewAsType(source, R.id.land_right_ll, "field 'landRightLl'", LinearLayout.class);
    target.recordFlagRl = Utils.findRequiredViewAsType(source, R.id.record_flag_rl, "field 'recordFlagRl'", RelativeLayout.class);
    target.recordFlagLandRl = Utils.findRequiredViewAsType(source, R.id.record_flag_land_rl, "field 'recordFlagLandRl'", RelativeLayout.class);
    // Field names and id names differ from here on in several places, for example recordTimeTv
    // from recode_time_txt and liveTimeTv from mytime. Searching the layout by field name will not
    // find these views; search by the id in the R.id reference.
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.recode_time_txt, "field 'recordTimeTv'", TextView.class);
    target.recordTimeLandTv = Utils.findRequiredViewAsType(source, R.id.recode_time_land_txt, "field 'recordTimeLandTv'", TextView.class);
    target.liveTimeTv = Utils.findRequiredViewAsType(source, R.id.mytime, "field 'liveTimeTv'", TextView.class);
    target.backLiveTv = Utils.findRequiredViewAsType(source, R.id.backtolive_tv, "field 'backLiveTv'", TextView.class);
    target.landBackLiveTv = Utils.findRequiredViewAsType(source, R.id.land_backtolive_tv, "field 'landBackLiveTv'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.image_battery, "field 'batteryImg'", ImageView.class);
    // photoIv must be the PhotoView class from the uk.co.senab library, not a plain ImageView.
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", PhotoView.class);
    target.batteryPb = Utils.findRequiredViewAsType(source, R.id.battery_pb, "field 'batteryPb'", ProgressBar.class);
    target.txtLowPower = Utils.findRequiredViewAsType(source, R.id.txt_lowpower, "field 'txtLowPower'", TextView.class);
    // landScaleSeekBar uses the IndicatorSeekBar class from the com.warkiz library, while the
    // other seek bars in this binding are plain android SeekBar.
    target.landScaleSeekBar = Utils.findRequiredViewAsType(source, R.id.land_scale_SeekBar, "field 'landScaleSeekBar'", IndicatorSeekBar.class);
    target.LandScaleSeekBarRl = Utils.findRequiredViewAsType(source, R.id.land_scalebar_rl, "field 'LandScaleSeekBarRl'", RelativeLayout.class);
    target.poorSignalTv = Utils.findRequiredViewAsType(source, R.id.poor_signal_tv, "field 'poorSignalTv'", TextView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.text_battery, "field 'batteryTv'", TextView.class);
    target.batteryImgFlag = Utils.findRequiredViewAsType(source, R.id.image_battery_flag, "field 'batteryImgFlag'", ImageView.class);
    target.wifiImg = Utils.findRequiredViewAsType(source, R.id.image_wifi, "field 'wifiImg'", ImageView.class);
    // ImageViewRec and ImageViewRecLand are field names that match their ids exactly, capitals
    // included.
    target.ImageViewRec = Utils.findRequiredViewAsType(source, R.id.ImageViewRec, "field 'ImageViewRec'", ImageView.class);
    target.ImageViewRecLand = Utils.findRequiredViewAsType(source, R.id.ImageViewRecLand, "field 'ImageViewRecLand'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // streamTv is bound from the id right_tv.
    target.streamTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'streamTv'", TextView.class);
    target.eventBtn = Utils.findRequiredViewAsType(source, R.id.event_btn, "field 'eventBtn'", ImageView.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_btn, "field 'photoBtn'", ImageView.class);
    target.photoLandBtn = Utils.findRequiredViewAsType(source, R.id.photo_land_img, "field 'photoLandBtn'", ImageView.class);
    target.coordBtn = Utils.findRequiredViewAsType(source, R.id.coord_btn, "field 'coordBtn'", ImageView.class);
    target.coordRl = Utils.findRequiredViewAsType(source, R.id.coord_rl, "field 'coordRl'", RelativeLayout.class);
    target.micBtn = Utils.findRequiredViewAsType(source, R.id.mic_btn, "field 'micBtn'", ImageView.class);
    target.micLandBtn = Utils.findRequiredViewAsType(source, R.id.mic_land_img, "field 'micLandBtn'", ImageView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.rec_btn, "field 'recordBtn'", ImageView.class);
    target.recordLandBtn = Utils.findRequiredViewAsType(source, R.id.rec_land_img, "field 'recordLandBtn'", ImageView.class);
    // qualityBtn and LandQualityBtn are both requested as TextView, even though the second id ends
    // in _img. The cast follows the class argument, not the id name.
    target.qualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_btn, "field 'qualityBtn'", TextView.class);
    target.LandQualityBtn = Utils.findRequiredViewAsType(source, R.id.quality_land_img, "field 'LandQualityBtn'", TextView.class);
    target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
    // settingBtn takes right_image2, the field right_image takes right_image, and settingBtnLand
    // takes setting_btn. Keep these pairings when editing the layout, because two ImageViews
    // swapped between ids still bind without error.
    target.settingBtn = Utils.findRequiredViewAsType(source, R.id.right_image2, "field 'settingBtn'", ImageView.class);
    target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
    target.settingBtnLand = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'settingBtnLand'", ImageView.class);
    // fullBtn and fullBtnLand are RelativeLayout containers, while fullImg is the ImageView.
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.full_btn, "field 'fullBtn'", RelativeLayout.class);
    target.fullImg = Utils.findRequiredViewAsType(source, R.id.full_img, "field 'fullImg'", ImageView.class);
    target.fullBtnLand = Utils.findRequiredViewAsType(source, R.id.full_btn_land, "field 'fullBtnLand'", RelativeLayout.class);
    // bottomSheet is an androidx CoordinatorLayout.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_Sheet, "field 'bottomSheet'", CoordinatorLayout.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", RelativeLayout.class);
    target.downloadImg = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'downloadImg'", ImageView.class);
    target.ptzPanelBtn = Utils.findRequiredViewAsType(source, R.id.ptz_panel_btn, "field 'ptzPanelBtn'", RelativeLayout.class);
    target.landPtzLl = Utils.findRequiredViewAsType(source, R.id.land_ptz_ll, "field 'landPtzLl'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.soundTouchRl = Utils.findRequiredViewAsType(source, R.id.soundtouch_rl, "field 'soundTouchRl'", RelativeLayout.class);
    target.soundtouchBtn = Utils.findRequiredViewAsType(source, R.id.soundtouch_img, "field 'soundtouchBtn'", ImageView.class);
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_button, "field 'lightBtn'", ImageView.class);
    target.briSeekBarLl = Utils.findRequiredViewAsType(source, R.id.bri_seekbar_ll, "field 'briSeekBarLl'", LinearLayout.class);
    target.reconnectBtn = Utils.findRequiredViewAsType(source, R.id.reconnect_btn, "field 'reconnectBtn'", ImageView.class);
    // onlineNumTv is bound from txtOnlineNumberlive.
    target.onlineNumTv = Utils.findRequiredViewAsType(source, R.id.txtOnlineNumberlive, "field 'onlineNumTv'", TextView.class);
    target.briSeekBar = Utils.findRequiredViewAsType(source, R.id.bri_seekbar, "field 'briSeekBar'", SeekBar.class);
    target.volSeekBarLl = Utils.findRequiredViewAsType(source, R.id.vol_seekbar_ll, "field 'volSeekBarLl'", LinearLayout.class);
    target.volSeekBar = Utils.findRequiredViewAsType(source, R.id.vol_seekbar, "field 'volSeekBar'", SeekBar.class);
    // mViewPager is the app's own NoScrollViewPager, so a standard ViewPager at that id would fail
    // the cast.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.bottomBtnRl = Utils.findRequiredViewAsType(source, R.id.bottom_button_rl, "field 'bottomBtnRl'", RelativeLayout.class);
    target.downloadProRl = Utils.findRequiredViewAsType(source, R.id.download_progress_rl, "field 'downloadProRl'", RelativeLayout.class);
    target.downloadProTv = Utils.findRequiredViewAsType(source, R.id.download_progress_tv, "field 'downloadProTv'", TextView.class);
    // downloadProgressBar is a RingProgressBar from an external library, unlike mProgressBar and
    // batteryPb, which are android ProgressBar.
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'downloadProgressBar'", RingProgressBar.class);
    target.dotLl = Utils.findRequiredViewAsType(source, R.id.dot_ll, "field 'dotLl'", LinearLayout.class);
    target.dot1Img = Utils.findRequiredViewAsType(source, R.id.dot1_img, "field 'dot1Img'", ImageView.class);
    target.dot2Img = Utils.findRequiredViewAsType(source, R.id.dot2_img, "field 'dot2Img'", ImageView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.onlineNumLl = Utils.findRequiredViewAsType(source, R.id.online_num_ll, "field 'onlineNumLl'", LinearLayout.class);
    // The snake_case fields from here on come in plain and land_ pairs, each bound from an id
    // spelled the same as its field.
    target.time_seek = Utils.findRequiredViewAsType(source, R.id.time_seek, "field 'time_seek'", SeekBar.class);
    target.land_time_seek = Utils.findRequiredViewAsType(source, R.id.land_time_seek, "field 'land_time_seek'", SeekBar.class);
    target.total_time_txt = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'total_time_txt'", TextView.class);
    target.land_total_time_txt = Utils.findRequiredViewAsType(source, R.id.land_total_time_txt, "field 'land_total_time_txt'", TextView.class);
    target.current_time_txt = Utils.findRequiredViewAsType(source, R.id.current_time_txt, "field 'current_time_txt'", TextView.class);
    target.land_current_time_txt = Utils.findRequiredViewAsType(source, R.id.land_current_time_txt, "field 'land_current_time_txt'", TextView.class);
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.land_play_btn = Utils.findRequiredViewAsType(source, R.id.land_play_btn, "field 'land_play_btn'", ImageView.class);
    target.play_audio_btn = Utils.findRequiredViewAsType(source, R.id.play_audio_btn, "field 'play_audio_btn'", ImageView.class);
    target.play_audio_btn_land = Utils.findRequiredViewAsType(source, R.id.play_audio_btn_land, "field 'play_audio_btn_land'", ImageView.class);
    // This is the last lookup. If it throws, every field above has already been assigned, and
    // because the binding object is never returned, unbind cannot clear them.
    target.play_monitor = Utils.findRequiredViewAsType(source, R.id.play_monitor, "field 'play_monitor'", IjkVideoView.class);
  }

  /**
   * Releases the binding. The first call nulls the activity's view fields; any later call throws.
   */
  @Override
  public void unbind() {
    // Copied into a local so the instance field can be cleared at once, while the activity's
    // fields stay reachable through this local for the resets below.
    LiveViewNew target = this.target;
    // A second unbind, or one after the reference was otherwise cleared, fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference releases the activity from this binding object and makes any later
    // call fail at the check above.
    this.target = null;

    // Each field set in the constructor is reset here in the same order. A field added to the
    // constructor needs a matching line in this list, or the activity keeps that view after
    // unbind.
    target.monitor = null;
    target.monitorVertical = null;
    target.floatingView3 = null;
    target.topMonitor = null;
    target.leftMonitor = null;
    target.rightMonitor = null;
    target.splitRightTimeTv = null;
    target.splitLeftTimeTv = null;
    target.monitorSplitRl = null;
    target.aimLineUp = null;
    target.aimLineDown = null;
    target.aimLineLeft = null;
    target.aimLineRight = null;
    target.aimRl = null;
    target.aimLineRl = null;
    target.aimImg = null;
    target.jiaozhunImg = null;
    target.jiaozhunTv = null;
    target.getJiaozhunImgLt = null;
    target.landLayout = null;
    target.ctrlBar = null;
    target.seekBarParentLayout = null;
    target.seekBarRl = null;
    target.landSeekBarRl = null;
    target.liveTimeLandRl = null;
    target.landRightLl = null;
    target.recordFlagRl = null;
    target.recordFlagLandRl = null;
    target.recordTimeTv = null;
    target.recordTimeLandTv = null;
    target.liveTimeTv = null;
    target.backLiveTv = null;
    target.landBackLiveTv = null;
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
    // Like every line in this list, this reset only nulls the field and does not change the view
    // itself or its state in the layout.
    target.ImageViewRec = null;
    target.ImageViewRecLand = null;
    target.mProgressBar = null;
    target.streamTv = null;
    target.eventBtn = null;
    target.photoBtn = null;
    target.photoLandBtn = null;
    target.coordBtn = null;
    target.coordRl = null;
    target.micBtn = null;
    target.micLandBtn = null;
    target.recordBtn = null;
    target.recordLandBtn = null;
    target.qualityBtn = null;
    target.LandQualityBtn = null;
    target.audioBtn = null;
    target.settingBtn = null;
    // The field right_image is reset here as well, next to settingBtn, which was bound from the
    // similar id right_image2.
    target.right_image = null;
    target.settingBtnLand = null;
    target.fullBtn = null;
    target.fullImg = null;
    target.fullBtnLand = null;
    target.bottomSheet = null;
    target.downloadBtn = null;
    target.downloadImg = null;
    target.ptzPanelBtn = null;
    target.landPtzLl = null;
    target.timeTv = null;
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
    target.bottomBtnRl = null;
    target.downloadProRl = null;
    target.downloadProTv = null;
    target.downloadProgressBar = null;
    target.dotLl = null;
    target.dot1Img = null;
    target.dot2Img = null;
    target.diagnosisTv = null;
    target.onlineNumLl = null;
    // The snake_case pairs are reset in the same order they were bound.
    target.time_seek = null;
    target.land_time_seek = null;
    target.total_time_txt = null;
    target.land_total_time_txt = null;
    target.current_time_txt = null;
    target.land_current_time_txt = null;
    target.play_btn = null;
    target.land_play_btn = null;
    target.play_audio_btn = null;
    target.play_audio_btn_land = null;
    // This is the last reset. After it, every view field of the activity is null, so any activity
    // code that runs after unbind must check these fields before use.
    target.play_monitor = null;
  }
}
