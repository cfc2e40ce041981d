/*
 * Holds typed references to the views of the activity_liveview_new layout, so calling code can
 * reach each one without its own id lookups. The inflate methods turn the layout resource into a
 * view tree and pass its root to bind. bind searches that tree for each required child id, stops
 * at the first id that is absent and reports it, and otherwise hands every found view to the
 * private constructor. Each reference is stored once in a final field, so a binding stays tied to
 * the tree it was built from. The title area is kept as its own nested binding rather than a view,
 * and the root is exposed both through getRoot and through the videoRoot field.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.MoveView;
import cn.sylato.widget.NoScrollViewPager;
import cn.sylato.widget.VerticalSeekBar;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;
import com.warkiz.widget.IndicatorSeekBar;
import uk.co.senab.photoview.PhotoView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads end in
 * bind too. The class only holds references: it adds no listeners and changes no view, so any
 * state set on these views belongs to the calling code.
 */
public final class ActivityLiveviewNewBinding {
  /**
   * The outermost view of the tree, returned by getRoot; bind requires it to be a RelativeLayout,
   * and the same object is also stored in videoRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalised spelling of its id. It is the first lookup in bind, so
   * whenever this view is absent the error names this id, whatever else may also be missing.
   */
  @NonNull
  public final ImageView ImageViewRec;

  @NonNull
  public final ImageView ImageViewRecLand;

  /**
   * Typed as MoveView rather than ImageView, so code using it gets that widget's own methods; bind
   * fails if the view under aim_img is not a MoveView.
   */
  @NonNull
  public final MoveView aimImg;

  @NonNull
  public final ImageView aimLineDown;

  @NonNull
  public final ImageView aimLineLeft;

  @NonNull
  public final ImageView aimLineRight;

  @NonNull
  public final RelativeLayout aimLineRl;

  @NonNull
  public final ImageView aimLineUp;

  @NonNull
  public final RelativeLayout aimRl;

  @NonNull
  public final ImageView audioBtn;

  @NonNull
  public final TextView backtoliveTv;

  @NonNull
  public final ProgressBar batteryPb;

  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final RelativeLayout bottomButtonRl;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final CoordinatorLayout bottomSheet;

  @NonNull
  public final VerticalSeekBar briSeekbar;

  @NonNull
  public final LinearLayout briSeekbarLl;

  @NonNull
  public final ImageView coordBtn;

  @NonNull
  public final RelativeLayout coordRl;

  @NonNull
  public final RelativeLayout ctrlBar;

  @NonNull
  public final TextView currentTimeTxt;

  @NonNull
  public final ImageView dot1Img;

  @NonNull
  public final ImageView dot2Img;

  @NonNull
  public final LinearLayout dotLl;

  @NonNull
  public final ImageView downLeft;

  @NonNull
  public final ImageView downRight;

  @NonNull
  public final RelativeLayout downloadBtn;

  @NonNull
  public final ImageView downloadImg;

  @NonNull
  public final RingProgressBar downloadProgressBar;

  @NonNull
  public final RelativeLayout downloadProgressRl;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final ImageView eventBtn;

  @NonNull
  public final FloatingGl2View floatingView3;

  @NonNull
  public final RelativeLayout fullBtn;

  @NonNull
  public final RelativeLayout fullBtnLand;

  @NonNull
  public final ImageView fullImg;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageView imageBatteryFlag;

  @NonNull
  public final ImageView imageWifi;

  @NonNull
  public final ImageView jiaozhunImg;

  @NonNull
  public final ImageView jiaozhunImgLt;

  @NonNull
  public final TextView landBacktoliveTv;

  @NonNull
  public final TextView landCurrentTimeTxt;

  @NonNull
  public final RelativeLayout landLayout;

  @NonNull
  public final RelativeLayout landLl;

  /**
   * The only monitor field typed GLViewVertical; the four fields leftMonitorLayout, monitorLayout,
   * rightMonitorLayout and topMonitorLayout are typed GLView, so the two groups are not
   * interchangeable.
   */
  @NonNull
  public final GLViewVertical landMonitorLayout;

  @NonNull
  public final ImageView landPlayBtn;

  @NonNull
  public final ImageView landPtzDownBtn;

  @NonNull
  public final ImageView landPtzLeftBtn;

  @NonNull
  public final LinearLayout landPtzLl;

  @NonNull
  public final LinearLayout landPtzPanelLl;

  @NonNull
  public final ImageView landPtzRightBtn;

  @NonNull
  public final ImageView landPtzUpBtn;

  @NonNull
  public final LinearLayout landRightLl;

  @NonNull
  public final LinearLayout landSbParentLayout;

  /**
   * An IndicatorSeekBar from a library, unlike landTimeSeek, timeSeek and volSeekbar, which are
   * platform SeekBars with the platform listener API.
   */
  @NonNull
  public final IndicatorSeekBar landScaleSeekBar;

  @NonNull
  public final RelativeLayout landScalebarRl;

  @NonNull
  public final RelativeLayout landSeekBarRl;

  @NonNull
  public final SeekBar landTimeSeek;

  @NonNull
  public final TextView landTotalTimeTxt;

  @NonNull
  public final GLView leftMonitorLayout;

  @NonNull
  public final ImageView lightButton;

  @NonNull
  public final RelativeLayout listInfoLl;

  @NonNull
  public final RelativeLayout liveTimeoverLand;

  @NonNull
  public final RelativeLayout liveTimeoverRl;

  /**
   * Public despite the m prefix, and typed NoScrollViewPager, so callers get that subclass rather
   * than a plain pager.
   */
  @NonNull
  public final NoScrollViewPager mViewPager;

  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView micLandImg;

  @NonNull
  public final RelativeLayout micRl;

  @NonNull
  public final GLView monitorLayout;

  @NonNull
  public final TextView monitorSplitLeftTimeTv;

  @NonNull
  public final TextView monitorSplitRightTimeTv;

  @NonNull
  public final RelativeLayout monitorSplitRl;

  @NonNull
  public final TextView mytime;

  @NonNull
  public final LinearLayout onlineNumLl;

  @NonNull
  public final ImageView photoBtn;

  @NonNull
  public final PhotoView photoIv;

  @NonNull
  public final ImageView photoLandImg;

  @NonNull
  public final RelativeLayout photoRl;

  @NonNull
  public final ImageView playAudioBtn;

  @NonNull
  public final ImageView playAudioBtnLand;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final IjkVideoView playMonitor;

  @NonNull
  public final TextView poorSignalTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ptzConter;

  @NonNull
  public final RelativeLayout ptzPanelBtn;

  @NonNull
  public final ImageView ptzPanelImg;

  /**
   * Declared as TextView, as is qualityLandImg, so code using either gets TextView methods such as
   * setText, not ImageView ones.
   */
  @NonNull
  public final TextView qualityBtn;

  @NonNull
  public final TextView qualityLandImg;

  @NonNull
  public final ImageView recBtn;

  @NonNull
  public final ImageView recLandImg;

  @NonNull
  public final RelativeLayout recRl;

  @NonNull
  public final TextView recodeTimeLandTxt;

  @NonNull
  public final TextView recodeTimeTxt;

  @NonNull
  public final ImageView reconnectBtn;

  @NonNull
  public final RelativeLayout recordFlagLandRl;

  @NonNull
  public final RelativeLayout recordFlagRl;

  @NonNull
  public final GLView rightMonitorLayout;

  @NonNull
  public final RelativeLayout rlmonitor;

  @NonNull
  public final LinearLayout sbParentLayout;

  @NonNull
  public final RelativeLayout seekBarRl;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView soundtouchImg;

  @NonNull
  public final RelativeLayout soundtouchRl;

  @NonNull
  public final TextView textBattery;

  /**
   * Holds a DetailTitleBinding built over the view with id ti_n, not the view itself, so code that
   * needs the included title's children goes through this binding.
   */
  @NonNull
  public final DetailTitleBinding tiN;

  @NonNull
  public final SeekBar timeSeek;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final GLView topMonitorLayout;

  @NonNull
  public final TextView totalTimeTxt;

  @NonNull
  public final TextView tvDiagnosis;

  @NonNull
  public final TextView tvJiaozhun;

  @NonNull
  public final TextView txtLowpower;

  @NonNull
  public final TextView txtOnlineNumberlive;

  @NonNull
  public final ImageView upLeft;

  @NonNull
  public final ImageView upRight;

  /**
   * Same object as rootView, typed the same way; bind takes it from the root instead of searching,
   * so it can never trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  @NonNull
  public final SeekBar volSeekbar;

  @NonNull
  public final LinearLayout volSeekbarLl;

  private ActivityLiveviewNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewRec, @NonNull ImageView ImageViewRecLand,
      @NonNull MoveView aimImg, @NonNull ImageView aimLineDown, @NonNull ImageView aimLineLeft,
      @NonNull ImageView aimLineRight, @NonNull RelativeLayout aimLineRl,
      @NonNull ImageView aimLineUp, @NonNull RelativeLayout aimRl, @NonNull ImageView audioBtn,
      @NonNull TextView backtoliveTv, @NonNull ProgressBar batteryPb,
      @NonNull RelativeLayout batteryRl, @NonNull RelativeLayout bottomButtonRl,
      @NonNull RelativeLayout bottomRl, @NonNull CoordinatorLayout bottomSheet,
      @NonNull VerticalSeekBar briSeekbar, @NonNull LinearLayout briSeekbarLl,
      @NonNull ImageView coordBtn, @NonNull RelativeLayout coordRl, @NonNull RelativeLayout ctrlBar,
      @NonNull TextView currentTimeTxt, @NonNull ImageView dot1Img, @NonNull ImageView dot2Img,
      @NonNull LinearLayout dotLl, @NonNull ImageView downLeft, @NonNull ImageView downRight,
      @NonNull RelativeLayout downloadBtn, @NonNull ImageView downloadImg,
      @NonNull RingProgressBar downloadProgressBar,
      @NonNull RelativeLayout downloadProgressRl, @NonNull TextView downloadProgressTv,
      @NonNull ImageView eventBtn, @NonNull FloatingGl2View floatingView3,
      @NonNull RelativeLayout fullBtn, @NonNull RelativeLayout fullBtnLand,
      @NonNull ImageView fullImg, @NonNull ImageView imageBattery,
      @NonNull ImageView imageBatteryFlag, @NonNull ImageView imageWifi,
      @NonNull ImageView jiaozhunImg, @NonNull ImageView jiaozhunImgLt,
      @NonNull TextView landBacktoliveTv, @NonNull TextView landCurrentTimeTxt,
      @NonNull RelativeLayout landLayout, @NonNull RelativeLayout landLl,
      @NonNull GLViewVertical landMonitorLayout, @NonNull ImageView landPlayBtn,
      @NonNull ImageView landPtzDownBtn, @NonNull ImageView landPtzLeftBtn,
      @NonNull LinearLayout landPtzLl, @NonNull LinearLayout landPtzPanelLl,
      @NonNull ImageView landPtzRightBtn, @NonNull ImageView landPtzUpBtn,
      @NonNull LinearLayout landRightLl, @NonNull LinearLayout landSbParentLayout,
      @NonNull IndicatorSeekBar landScaleSeekBar, @NonNull RelativeLayout landScalebarRl,
      @NonNull RelativeLayout landSeekBarRl, @NonNull SeekBar landTimeSeek,
      @NonNull TextView landTotalTimeTxt, @NonNull GLView leftMonitorLayout,
      @NonNull ImageView lightButton, @NonNull RelativeLayout listInfoLl,
      @NonNull RelativeLayout liveTimeoverLand, @NonNull RelativeLayout liveTimeoverRl,
      @NonNull NoScrollViewPager mViewPager, @NonNull RelativeLayout mainRl,
      @NonNull ImageView micBtn, @NonNull ImageView micLandImg, @NonNull RelativeLayout micRl,
      @NonNull GLView monitorLayout, @NonNull TextView monitorSplitLeftTimeTv,
      @NonNull TextView monitorSplitRightTimeTv, @NonNull RelativeLayout monitorSplitRl,
      @NonNull TextView mytime, @NonNull LinearLayout onlineNumLl, @NonNull ImageView photoBtn,
      @NonNull PhotoView photoIv, @NonNull ImageView photoLandImg, @NonNull RelativeLayout photoRl,
      @NonNull ImageView playAudioBtn, @NonNull ImageView playAudioBtnLand,
      @NonNull ImageView playBtn, @NonNull IjkVideoView playMonitor, @NonNull TextView poorSignalTv,
      @NonNull ProgressBar progressBar, @NonNull ImageView ptzConter,
      @NonNull RelativeLayout ptzPanelBtn, @NonNull ImageView ptzPanelImg,
      @NonNull TextView qualityBtn, @NonNull TextView qualityLandImg, @NonNull ImageView recBtn,
      @NonNull ImageView recLandImg, @NonNull RelativeLayout recRl,
      @NonNull TextView recodeTimeLandTxt, @NonNull TextView recodeTimeTxt,
      @NonNull ImageView reconnectBtn, @NonNull RelativeLayout recordFlagLandRl,
      @NonNull RelativeLayout recordFlagRl, @NonNull GLView rightMonitorLayout,
      @NonNull RelativeLayout rlmonitor, @NonNull LinearLayout sbParentLayout,
      @NonNull RelativeLayout seekBarRl, @NonNull ImageView settingBtn,
      @NonNull ImageView soundtouchImg, @NonNull RelativeLayout soundtouchRl,
      @NonNull TextView textBattery, @NonNull DetailTitleBinding tiN, @NonNull SeekBar timeSeek,
      @NonNull TextView timeTv, @NonNull GLView topMonitorLayout, @NonNull TextView totalTimeTxt,
      @NonNull TextView tvDiagnosis, @NonNull TextView tvJiaozhun, @NonNull TextView txtLowpower,
      @NonNull TextView txtOnlineNumberlive, @NonNull ImageView upLeft,
      @NonNull ImageView upRight, @NonNull RelativeLayout videoRoot,
      @NonNull SeekBar volSeekbar, @NonNull LinearLayout volSeekbarLl) {
    // Many parameters share a type, such as the many ImageViews, so a caller that swapped two of
    // them would still compile yet bind the wrong view; the arguments in bind must follow this
    // exact parameter order.
    this.rootView = rootView;
    this.ImageViewRec = ImageViewRec;
    this.ImageViewRecLand = ImageViewRecLand;
    this.aimImg = aimImg;
    this.aimLineDown = aimLineDown;
    this.aimLineLeft = aimLineLeft;
    this.aimLineRight = aimLineRight;
    this.aimLineRl = aimLineRl;
    this.aimLineUp = aimLineUp;
    this.aimRl = aimRl;
    this.audioBtn = audioBtn;
    this.backtoliveTv = backtoliveTv;
    this.batteryPb = batteryPb;
    this.batteryRl = batteryRl;
    this.bottomButtonRl = bottomButtonRl;
    this.bottomRl = bottomRl;
    this.bottomSheet = bottomSheet;
    this.briSeekbar = briSeekbar;
    this.briSeekbarLl = briSeekbarLl;
    this.coordBtn = coordBtn;
    this.coordRl = coordRl;
    this.ctrlBar = ctrlBar;
    this.currentTimeTxt = currentTimeTxt;
    this.dot1Img = dot1Img;
    this.dot2Img = dot2Img;
    this.dotLl = dotLl;
    this.downLeft = downLeft;
    this.downRight = downRight;
    this.downloadBtn = downloadBtn;
    this.downloadImg = downloadImg;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressRl = downloadProgressRl;
    this.downloadProgressTv = downloadProgressTv;
    this.eventBtn = eventBtn;
    this.floatingView3 = floatingView3;
    this.fullBtn = fullBtn;
    this.fullBtnLand = fullBtnLand;
    this.fullImg = fullImg;
    this.imageBattery = imageBattery;
    this.imageBatteryFlag = imageBatteryFlag;
    this.imageWifi = imageWifi;
    this.jiaozhunImg = jiaozhunImg;
    this.jiaozhunImgLt = jiaozhunImgLt;
    this.landBacktoliveTv = landBacktoliveTv;
    this.landCurrentTimeTxt = landCurrentTimeTxt;
    this.landLayout = landLayout;
    this.landLl = landLl;
    this.landMonitorLayout = landMonitorLayout;
    this.landPlayBtn = landPlayBtn;
    this.landPtzDownBtn = landPtzDownBtn;
    this.landPtzLeftBtn = landPtzLeftBtn;
    this.landPtzLl = landPtzLl;
    this.landPtzPanelLl = landPtzPanelLl;
    this.landPtzRightBtn = landPtzRightBtn;
    this.landPtzUpBtn = landPtzUpBtn;
    this.landRightLl = landRightLl;
    this.landSbParentLayout = landSbParentLayout;
    this.landScaleSeekBar = landScaleSeekBar;
    this.landScalebarRl = landScalebarRl;
    this.landSeekBarRl = landSeekBarRl;
    this.landTimeSeek = landTimeSeek;
    this.landTotalTimeTxt = landTotalTimeTxt;
    this.leftMonitorLayout = leftMonitorLayout;
    this.lightButton = lightButton;
    this.listInfoLl = listInfoLl;
    this.liveTimeoverLand = liveTimeoverLand;
    this.liveTimeoverRl = liveTimeoverRl;
    this.mViewPager = mViewPager;
    this.mainRl = mainRl;
    this.micBtn = micBtn;
    this.micLandImg = micLandImg;
    this.micRl = micRl;
    this.monitorLayout = monitorLayout;
    this.monitorSplitLeftTimeTv = monitorSplitLeftTimeTv;
    this.monitorSplitRightTimeTv = monitorSplitRightTimeTv;
    this.monitorSplitRl = monitorSplitRl;
    this.mytime = mytime;
    this.onlineNumLl = onlineNumLl;
    this.photoBtn = photoBtn;
    this.photoIv = photoIv;
    this.photoLandImg = photoLandImg;
    this.photoRl = photoRl;
    this.playAudioBtn = playAudioBtn;
    this.playAudioBtnLand = playAudioBtnLand;
    this.playBtn = playBtn;
    this.playMonitor = playMonitor;
    this.poorSignalTv = poorSignalTv;
    this.progressBar = progressBar;
    this.ptzConter = ptzConter;
    this.ptzPanelBtn = ptzPanelBtn;
    this.ptzPanelImg = ptzPanelImg;
    this.qualityBtn = qualityBtn;
    this.qualityLandImg = qualityLandImg;
    this.recBtn = recBtn;
    this.recLandImg = recLandImg;
    this.recRl = recRl;
    this.recodeTimeLandTxt = recodeTimeLandTxt;
    this.recodeTimeTxt = recodeTimeTxt;
    this.reconnectBtn = reconnectBtn;
    this.recordFlagLandRl = recordFlagLandRl;
    this.recordFlagRl = recordFlagRl;
    this.rightMonitorLayout = rightMonitorLayout;
    this.rlmonitor = rlmonitor;
    this.sbParentLayout = sbParentLayout;
    this.seekBarRl = seekBarRl;
    this.settingBtn = settingBtn;
    this.soundtouchImg = soundtouchImg;
    this.soundtouchRl = soundtouchRl;
    this.textBattery = textBattery;
    this.tiN = tiN;
    this.timeSeek = timeSeek;
    this.timeTv = timeTv;
    this.topMonitorLayout = topMonitorLayout;
    this.totalTimeTxt = totalTimeTxt;
    this.tvDiagnosis = tvDiagnosis;
    this.tvJiaozhun = tvJiaozhun;
    this.txtLowpower = txtLowpower;
    this.txtOnlineNumberlive = txtOnlineNumberlive;
    this.upLeft = upLeft;
    this.upRight = upRight;
    this.videoRoot = videoRoot;
    this.volSeekbar = volSeekbar;
    this.volSeekbarLl = volSeekbarLl;
  }

  /**
   * Returns the RelativeLayout that bind received, the view to attach or set as content; it is the
   * same instance as videoRoot, so either can be used.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the XML root that need a container are not
   * resolved, and nothing is attached; the caller must place getRoot() in the hierarchy itself.
   */
  @NonNull
  public static ActivityLiveviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search and cast the parent. Passing parent still lets it create layout params for the root.
    View root = inflater.inflate(R.layout.activity_liveview_new, parent, false);
    // When attachToParent is true, parent must not be null: a null parent reaches addView here and
    // throws NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on an existing tree and never inflates; the root must be a RelativeLayout that holds
   * every required child id. It either returns a complete binding or throws, and never returns
   * null.
   */
  @NonNull
  public static ActivityLiveviewNewBinding bind(@NonNull View rootView) {
    // Every required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // The labelled block ends in return, so the code after it is reached only through a break;
    // each failed lookup jumps straight past the constructor call to the error report.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found; assigning it after the lookup would report the id of the previous, successful
      // lookup instead.
      id = R.id.ImageViewRec;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. The result is cast to the declared local type on assignment, so a
      // view of another class under this id throws ClassCastException instead of breaking to the
      // missing-id report.
      ImageView ImageViewRec = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewRec == null) {
        break missingId;
      }

      id = R.id.ImageViewRecLand;
      ImageView ImageViewRecLand = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewRecLand == null) {
        break missingId;
      }

      id = R.id.aim_img;
      MoveView aimImg = ViewBindings.findChildViewById(rootView, id);
      if (aimImg == null) {
        break missingId;
      }

      id = R.id.aim_line_down;
      ImageView aimLineDown = ViewBindings.findChildViewById(rootView, id);
      if (aimLineDown == null) {
        break missingId;
      }

      id = R.id.aim_line_left;
      ImageView aimLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (aimLineLeft == null) {
        break missingId;
      }

      id = R.id.aim_line_right;
      ImageView aimLineRight = ViewBindings.findChildViewById(rootView, id);
      if (aimLineRight == null) {
        break missingId;
      }

      id = R.id.aim_line_rl;
      RelativeLayout aimLineRl = ViewBindings.findChildViewById(rootView, id);
      if (aimLineRl == null) {
        break missingId;
      }

      id = R.id.aim_line_up;
      ImageView aimLineUp = ViewBindings.findChildViewById(rootView, id);
      if (aimLineUp == null) {
        break missingId;
      }

      id = R.id.aim_rl;
      RelativeLayout aimRl = ViewBindings.findChildViewById(rootView, id);
      if (aimRl == null) {
        break missingId;
      }

      id = R.id.audio_btn;
      ImageView audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }

      id = R.id.backtolive_tv;
      TextView backtoliveTv = ViewBindings.findChildViewById(rootView, id);
      if (backtoliveTv == null) {
        break missingId;
      }

      id = R.id.battery_pb;
      ProgressBar batteryPb = ViewBindings.findChildViewById(rootView, id);
      if (batteryPb == null) {
        break missingId;
      }

      id = R.id.battery_rl;
      RelativeLayout batteryRl = ViewBindings.findChildViewById(rootView, id);
      if (batteryRl == null) {
        break missingId;
      }

      id = R.id.bottom_button_rl;
      RelativeLayout bottomButtonRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonRl == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      // Resource ids match exactly as written, mixed case included, so the layout entry must be
      // named bottom_Sheet; a lowercase bottom_sheet would count as missing.
      id = R.id.bottom_Sheet;
      CoordinatorLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The view must be a VerticalSeekBar or a subclass; a plain SeekBar under bri_seekbar would
      // compile in the layout but throw ClassCastException here.
      id = R.id.bri_seekbar;
      VerticalSeekBar briSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (briSeekbar == null) {
        break missingId;
      }

      id = R.id.bri_seekbar_ll;
      LinearLayout briSeekbarLl = ViewBindings.findChildViewById(rootView, id);
      if (briSeekbarLl == null) {
        break missingId;
      }

      id = R.id.coord_btn;
      ImageView coordBtn = ViewBindings.findChildViewById(rootView, id);
      if (coordBtn == null) {
        break missingId;
      }

      id = R.id.coord_rl;
      RelativeLayout coordRl = ViewBindings.findChildViewById(rootView, id);
      if (coordRl == null) {
        break missingId;
      }

      id = R.id.ctrl_bar;
      RelativeLayout ctrlBar = ViewBindings.findChildViewById(rootView, id);
      if (ctrlBar == null) {
        break missingId;
      }

      id = R.id.current_time_txt;
      TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTxt == null) {
        break missingId;
      }

      id = R.id.dot1_img;
      ImageView dot1Img = ViewBindings.findChildViewById(rootView, id);
      if (dot1Img == null) {
        break missingId;
      }

      id = R.id.dot2_img;
      ImageView dot2Img = ViewBindings.findChildViewById(rootView, id);
      if (dot2Img == null) {
        break missingId;
      }

      id = R.id.dot_ll;
      LinearLayout dotLl = ViewBindings.findChildViewById(rootView, id);
      if (dotLl == null) {
        break missingId;
      }

      id = R.id.down_left;
      ImageView downLeft = ViewBindings.findChildViewById(rootView, id);
      if (downLeft == null) {
        break missingId;
      }

      id = R.id.down_right;
      ImageView downRight = ViewBindings.findChildViewById(rootView, id);
      if (downRight == null) {
        break missingId;
      }

      id = R.id.download_btn;
      RelativeLayout downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadImg == null) {
        break missingId;
      }

      // Cast to the library's RingProgressBar, so the layout must declare that class or a
      // subclass, not the platform ProgressBar used for battery_pb and progressBar.
      id = R.id.download_progress_bar;
      RingProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_rl;
      RelativeLayout downloadProgressRl = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressRl == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.event_btn;
      ImageView eventBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventBtn == null) {
        break missingId;
      }

      // The only lookup typed FloatingGl2View; the id carries a digit and mixed case and must
      // match the layout as written.
      id = R.id.floatingView3;
      FloatingGl2View floatingView3 = ViewBindings.findChildViewById(rootView, id);
      if (floatingView3 == null) {
        break missingId;
      }

      id = R.id.full_btn;
      RelativeLayout fullBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullBtn == null) {
        break missingId;
      }

      id = R.id.full_btn_land;
      RelativeLayout fullBtnLand = ViewBindings.findChildViewById(rootView, id);
      if (fullBtnLand == null) {
        break missingId;
      }

      id = R.id.full_img;
      ImageView fullImg = ViewBindings.findChildViewById(rootView, id);
      if (fullImg == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.image_battery_flag;
      ImageView imageBatteryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageBatteryFlag == null) {
        break missingId;
      }

      id = R.id.image_wifi;
      ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageWifi == null) {
        break missingId;
      }

      id = R.id.jiaozhun_img;
      ImageView jiaozhunImg = ViewBindings.findChildViewById(rootView, id);
      if (jiaozhunImg == null) {
        break missingId;
      }

      id = R.id.jiaozhun_img_lt;
      ImageView jiaozhunImgLt = ViewBindings.findChildViewById(rootView, id);
      if (jiaozhunImgLt == null) {
        break missingId;
      }

      // The land_ ids are separate ids from their unprefixed counterparts, and both sets are
      // required in the same tree, so a layout holding only one set fails at the first absent id.
      id = R.id.land_backtolive_tv;
      TextView landBacktoliveTv = ViewBindings.findChildViewById(rootView, id);
      if (landBacktoliveTv == null) {
        break missingId;
      }

      id = R.id.land_current_time_txt;
      TextView landCurrentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (landCurrentTimeTxt == null) {
        break missingId;
      }

      id = R.id.land_layout;
      RelativeLayout landLayout = ViewBindings.findChildViewById(rootView, id);
      if (landLayout == null) {
        break missingId;
      }

      id = R.id.land_ll;
      RelativeLayout landLl = ViewBindings.findChildViewById(rootView, id);
      if (landLl == null) {
        break missingId;
      }

      // Expects GLViewVertical; a GLView under land_monitorLayout fails the cast here unless
      // GLView happens to be a subclass of GLViewVertical.
      id = R.id.land_monitorLayout;
      GLViewVertical landMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (landMonitorLayout == null) {
        break missingId;
      }

      id = R.id.land_play_btn;
      ImageView landPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (landPlayBtn == null) {
        break missingId;
      }

      id = R.id.land_ptz_down_btn;
      ImageView landPtzDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (landPtzDownBtn == null) {
        break missingId;
      }

      id = R.id.land_ptz_left_btn;
      ImageView landPtzLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (landPtzLeftBtn == null) {
        break missingId;
      }

      id = R.id.land_ptz_ll;
      LinearLayout landPtzLl = ViewBindings.findChildViewById(rootView, id);
      if (landPtzLl == null) {
        break missingId;
      }

      id = R.id.land_ptz_panel_ll;
      LinearLayout landPtzPanelLl = ViewBindings.findChildViewById(rootView, id);
      if (landPtzPanelLl == null) {
        break missingId;
      }

      id = R.id.land_ptz_right_btn;
      ImageView landPtzRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (landPtzRightBtn == null) {
        break missingId;
      }

      id = R.id.land_ptz_up_btn;
      ImageView landPtzUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (landPtzUpBtn == null) {
        break missingId;
      }

      id = R.id.land_right_ll;
      LinearLayout landRightLl = ViewBindings.findChildViewById(rootView, id);
      if (landRightLl == null) {
        break missingId;
      }

      id = R.id.land_sb_parent_layout;
      LinearLayout landSbParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (landSbParentLayout == null) {
        break missingId;
      }

      // Cast to IndicatorSeekBar from a library; the id's mixed case must match, as with
      // bottom_Sheet.
      id = R.id.land_scale_SeekBar;
      IndicatorSeekBar landScaleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (landScaleSeekBar == null) {
        break missingId;
      }

      id = R.id.land_scalebar_rl;
      RelativeLayout landScalebarRl = ViewBindings.findChildViewById(rootView, id);
      if (landScalebarRl == null) {
        break missingId;
      }

      id = R.id.land_seek_bar_rl;
      RelativeLayout landSeekBarRl = ViewBindings.findChildViewById(rootView, id);
      if (landSeekBarRl == null) {
        break missingId;
      }

      id = R.id.land_time_seek;
      SeekBar landTimeSeek = ViewBindings.findChildViewById(rootView, id);
      if (landTimeSeek == null) {
        break missingId;
      }

      id = R.id.land_total_time_txt;
      TextView landTotalTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (landTotalTimeTxt == null) {
        break missingId;
      }

      id = R.id.left_monitorLayout;
      GLView leftMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMonitorLayout == null) {
        break missingId;
      }

      id = R.id.light_button;
      ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.list_info_ll;
      RelativeLayout listInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (listInfoLl == null) {
        break missingId;
      }

      id = R.id.live_timeover_land;
      RelativeLayout liveTimeoverLand = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeoverLand == null) {
        break missingId;
      }

      id = R.id.live_timeover_rl;
      RelativeLayout liveTimeoverRl = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeoverRl == null) {
        break missingId;
      }

      // The id keeps the m prefix, and the view must be a NoScrollViewPager so the field can offer
      // that subclass.
      id = R.id.mViewPager;
      NoScrollViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.main_rl;
      RelativeLayout mainRl = ViewBindings.findChildViewById(rootView, id);
      if (mainRl == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.mic_land_img;
      ImageView micLandImg = ViewBindings.findChildViewById(rootView, id);
      if (micLandImg == null) {
        break missingId;
      }

      id = R.id.mic_rl;
      RelativeLayout micRl = ViewBindings.findChildViewById(rootView, id);
      if (micRl == null) {
        break missingId;
      }

      // monitorLayout is the third of the four GLView lookups; left_monitorLayout came earlier,
      // and right_ and top_ follow, each with its own id and required.
      id = R.id.monitorLayout;
      GLView monitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorLayout == null) {
        break missingId;
      }

      id = R.id.monitor_split_left_time_tv;
      TextView monitorSplitLeftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitLeftTimeTv == null) {
        break missingId;
      }

      id = R.id.monitor_split_right_time_tv;
      TextView monitorSplitRightTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitRightTimeTv == null) {
        break missingId;
      }

      id = R.id.monitor_split_rl;
      RelativeLayout monitorSplitRl = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitRl == null) {
        break missingId;
      }

      id = R.id.mytime;
      TextView mytime = ViewBindings.findChildViewById(rootView, id);
      if (mytime == null) {
        break missingId;
      }

      id = R.id.online_num_ll;
      LinearLayout onlineNumLl = ViewBindings.findChildViewById(rootView, id);
      if (onlineNumLl == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      ImageView photoBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoBtn == null) {
        break missingId;
      }

      // Expects PhotoView from a library, so photo_iv must be declared as that class; a plain
      // ImageView there throws ClassCastException.
      id = R.id.photo_iv;
      PhotoView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.photo_land_img;
      ImageView photoLandImg = ViewBindings.findChildViewById(rootView, id);
      if (photoLandImg == null) {
        break missingId;
      }

      id = R.id.photo_rl;
      RelativeLayout photoRl = ViewBindings.findChildViewById(rootView, id);
      if (photoRl == null) {
        break missingId;
      }

      id = R.id.play_audio_btn;
      ImageView playAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAudioBtn == null) {
        break missingId;
      }

      id = R.id.play_audio_btn_land;
      ImageView playAudioBtnLand = ViewBindings.findChildViewById(rootView, id);
      if (playAudioBtnLand == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // Cast to IjkVideoView, so the layout must hold that player view under play_monitor.
      id = R.id.play_monitor;
      IjkVideoView playMonitor = ViewBindings.findChildViewById(rootView, id);
      if (playMonitor == null) {
        break missingId;
      }

      id = R.id.poor_signal_tv;
      TextView poorSignalTv = ViewBindings.findChildViewById(rootView, id);
      if (poorSignalTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptz_conter;
      ImageView ptzConter = ViewBindings.findChildViewById(rootView, id);
      if (ptzConter == null) {
        break missingId;
      }

      id = R.id.ptz_panel_btn;
      RelativeLayout ptzPanelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzPanelBtn == null) {
        break missingId;
      }

      id = R.id.ptz_panel_img;
      ImageView ptzPanelImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzPanelImg == null) {
        break missingId;
      }

      // Taken as a TextView, so any TextView subclass is accepted, and an ImageView under
      // quality_btn throws ClassCastException.
      id = R.id.quality_btn;
      TextView qualityBtn = ViewBindings.findChildViewById(rootView, id);
      if (qualityBtn == null) {
        break missingId;
      }

      id = R.id.quality_land_img;
      TextView qualityLandImg = ViewBindings.findChildViewById(rootView, id);
      if (qualityLandImg == null) {
        break missingId;
      }

      id = R.id.rec_btn;
      ImageView recBtn = ViewBindings.findChildViewById(rootView, id);
      if (recBtn == null) {
        break missingId;
      }

      id = R.id.rec_land_img;
      ImageView recLandImg = ViewBindings.findChildViewById(rootView, id);
      if (recLandImg == null) {
        break missingId;
      }

      id = R.id.rec_rl;
      RelativeLayout recRl = ViewBindings.findChildViewById(rootView, id);
      if (recRl == null) {
        break missingId;
      }

      id = R.id.recode_time_land_txt;
      TextView recodeTimeLandTxt = ViewBindings.findChildViewById(rootView, id);
      if (recodeTimeLandTxt == null) {
        break missingId;
      }

      id = R.id.recode_time_txt;
      TextView recodeTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (recodeTimeTxt == null) {
        break missingId;
      }

      id = R.id.reconnect_btn;
      ImageView reconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (reconnectBtn == null) {
        break missingId;
      }

      id = R.id.record_flag_land_rl;
      RelativeLayout recordFlagLandRl = ViewBindings.findChildViewById(rootView, id);
      if (recordFlagLandRl == null) {
        break missingId;
      }

      id = R.id.record_flag_rl;
      RelativeLayout recordFlagRl = ViewBindings.findChildViewById(rootView, id);
      if (recordFlagRl == null) {
        break missingId;
      }

      id = R.id.right_monitorLayout;
      GLView rightMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMonitorLayout == null) {
        break missingId;
      }

      id = R.id.rlmonitor;
      RelativeLayout rlmonitor = ViewBindings.findChildViewById(rootView, id);
      if (rlmonitor == null) {
        break missingId;
      }

      id = R.id.sb_parent_layout;
      LinearLayout sbParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbParentLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar_rl;
      RelativeLayout seekBarRl = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRl == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.soundtouch_img;
      ImageView soundtouchImg = ViewBindings.findChildViewById(rootView, id);
      if (soundtouchImg == null) {
        break missingId;
      }

      id = R.id.soundtouch_rl;
      RelativeLayout soundtouchRl = ViewBindings.findChildViewById(rootView, id);
      if (soundtouchRl == null) {
        break missingId;
      }

      id = R.id.text_battery;
      TextView textBattery = ViewBindings.findChildViewById(rootView, id);
      if (textBattery == null) {
        break missingId;
      }

      // Looked up as a plain View, because only the nested binding is kept, not the view's own
      // type.
      id = R.id.ti_n;
      View tiN = ViewBindings.findChildViewById(rootView, id);
      if (tiN == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run; if a later one fails, this
      // object is simply dropped with the rest and nothing refers to it.
      DetailTitleBinding tiNBinding = DetailTitleBinding.bind(tiN);

      id = R.id.time_seek;
      SeekBar timeSeek = ViewBindings.findChildViewById(rootView, id);
      if (timeSeek == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.top_monitorLayout;
      GLView topMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMonitorLayout == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      id = R.id.tv_diagnosis;
      TextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_jiaozhun;
      TextView tvJiaozhun = ViewBindings.findChildViewById(rootView, id);
      if (tvJiaozhun == null) {
        break missingId;
      }

      id = R.id.txt_lowpower;
      TextView txtLowpower = ViewBindings.findChildViewById(rootView, id);
      if (txtLowpower == null) {
        break missingId;
      }

      id = R.id.txtOnlineNumberlive;
      TextView txtOnlineNumberlive = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlineNumberlive == null) {
        break missingId;
      }

      id = R.id.up_left;
      ImageView upLeft = ViewBindings.findChildViewById(rootView, id);
      if (upLeft == null) {
        break missingId;
      }

      id = R.id.up_right;
      ImageView upRight = ViewBindings.findChildViewById(rootView, id);
      if (upRight == null) {
        break missingId;
      }

      // The root is reused rather than searched because findChildViewById does not match the root
      // itself. This cast throws ClassCastException for a root that is not a RelativeLayout, but
      // only after every lookup above has succeeded, so a tree that also lacks an earlier child
      // reports that child instead.
      RelativeLayout videoRoot = (RelativeLayout) rootView;

      // These last lookups run after the root cast, so a root of the wrong class fails with
      // ClassCastException even when vol_seekbar or vol_seekbar_ll is also absent.
      id = R.id.vol_seekbar;
      SeekBar volSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volSeekbar == null) {
        break missingId;
      }

      id = R.id.vol_seekbar_ll;
      LinearLayout volSeekbarLl = ViewBindings.findChildViewById(rootView, id);
      if (volSeekbarLl == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; tiNBinding fills the tiN slot, and the root
      // is cast again for rootView, giving the same object that videoRoot holds.
      return new ActivityLiveviewNewBinding((RelativeLayout) rootView, ImageViewRec,
          ImageViewRecLand, aimImg, aimLineDown, aimLineLeft, aimLineRight, aimLineRl, aimLineUp,
          aimRl, audioBtn, backtoliveTv, batteryPb, batteryRl, bottomButtonRl, bottomRl, bottomSheet,
          briSeekbar, briSeekbarLl, coordBtn, coordRl, ctrlBar, currentTimeTxt, dot1Img, dot2Img,
          dotLl, downLeft, downRight, downloadBtn, downloadImg, downloadProgressBar,
          downloadProgressRl, downloadProgressTv, eventBtn, floatingView3, fullBtn, fullBtnLand,
          fullImg, imageBattery, imageBatteryFlag, imageWifi, jiaozhunImg, jiaozhunImgLt,
          landBacktoliveTv, landCurrentTimeTxt, landLayout, landLl, landMonitorLayout, landPlayBtn,
          landPtzDownBtn, landPtzLeftBtn, landPtzLl, landPtzPanelLl, landPtzRightBtn, landPtzUpBtn,
          landRightLl, landSbParentLayout, landScaleSeekBar, landScalebarRl, landSeekBarRl,
          landTimeSeek, landTotalTimeTxt, leftMonitorLayout, lightButton, listInfoLl,
          liveTimeoverLand, liveTimeoverRl, mViewPager, mainRl, micBtn, micLandImg, micRl,
          monitorLayout, monitorSplitLeftTimeTv, monitorSplitRightTimeTv, monitorSplitRl, mytime,
          onlineNumLl, photoBtn, photoIv, photoLandImg, photoRl, playAudioBtn, playAudioBtnLand,
          playBtn, playMonitor, poorSignalTv, progressBar, ptzConter, ptzPanelBtn, ptzPanelImg,
          qualityBtn, qualityLandImg, recBtn, recLandImg, recRl, recodeTimeLandTxt, recodeTimeTxt,
          reconnectBtn, recordFlagLandRl, recordFlagRl, rightMonitorLayout, rlmonitor, sbParentLayout,
          seekBarRl, settingBtn, soundtouchImg, soundtouchRl, textBattery, tiNBinding, timeSeek,
          timeTv, topMonitorLayout, totalTimeTxt, tvDiagnosis, tvJiaozhun, txtLowpower,
          txtOnlineNumberlive, upLeft, upRight, videoRoot, volSeekbar, volSeekbarLl);
    }
    // Turns the numeric id left by the failed step into its full resource name,
    // package:type/entry, so the message shows a readable id rather than a number. Example: if
    // aim_img and vol_seekbar are both absent, the break at aim_img fires first, id stays
    // R.id.aim_img, the name ends in id/aim_img, and vol_seekbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate are not forced to catch it;
    // the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
