/*
 * Gives typed access to the landscape live-view layout's twenty-nine public views. The inflate
 * overloads build the view tree and pass its root to bind. bind searches for twenty-eight required
 * children by id in a fixed order, stopping at the first missing one and throwing with its
 * resource name. The root is exposed twice: as the private rootView returned by getRoot, and as
 * the public videoRoot. Every looked-up view is null-checked before the private constructor runs,
 * and all fields are final.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityLiveviewNewLandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields mirror the layout ids in camel case. They are assigned once in the constructor
   * and read directly by callers.
   */
  @NonNull
  public final ImageView ImageViewRecLand;

  @NonNull
  public final ImageView downLeft;

  @NonNull
  public final ImageView downRight;

  @NonNull
  public final RelativeLayout fullBtnLand;

  @NonNull
  public final TextView landBacktoliveTv;

  @NonNull
  public final RelativeLayout landLayout;

  @NonNull
  public final RelativeLayout landLl;

  /**
   * Declared as GLView, so the view under land_monitorLayout must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GLView landMonitorLayout;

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

  /**
   * Same typing rule as above: the view under land_scale_SeekBar must be an IndicatorSeekBar.
   */
  @NonNull
  public final IndicatorSeekBar landScaleSeekBar;

  @NonNull
  public final RelativeLayout landScalebarRl;

  @NonNull
  public final ImageView micLandImg;

  @NonNull
  public final ImageView photoLandImg;

  @NonNull
  public final ImageView ptzConter;

  /**
   * Declared as TextView, and bind casts the lookup result to this type. The view under
   * quality_land_img must therefore be a TextView.
   */
  @NonNull
  public final TextView qualityLandImg;

  @NonNull
  public final ImageView recLandImg;

  @NonNull
  public final TextView recodeTimeLandTxt;

  @NonNull
  public final RelativeLayout recordFlagLandRl;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView upLeft;

  @NonNull
  public final ImageView upRight;

  /**
   * Same object as rootView. bind casts it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  /**
   * The thirty positional parameters follow the field order. Many share the ImageView type, so
   * swapping two of them would compile and silently wire the wrong views.
   */
  private ActivityLiveviewNewLandBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewRecLand, @NonNull ImageView downLeft,
      @NonNull ImageView downRight, @NonNull RelativeLayout fullBtnLand,
      @NonNull TextView landBacktoliveTv, @NonNull RelativeLayout landLayout,
      @NonNull RelativeLayout landLl, @NonNull GLView landMonitorLayout,
      @NonNull ImageView landPtzDownBtn, @NonNull ImageView landPtzLeftBtn,
      @NonNull LinearLayout landPtzLl, @NonNull LinearLayout landPtzPanelLl,
      @NonNull ImageView landPtzRightBtn, @NonNull ImageView landPtzUpBtn,
      @NonNull LinearLayout landRightLl, @NonNull IndicatorSeekBar landScaleSeekBar,
      @NonNull RelativeLayout landScalebarRl, @NonNull ImageView micLandImg,
      @NonNull ImageView photoLandImg, @NonNull ImageView ptzConter,
      @NonNull TextView qualityLandImg, @NonNull ImageView recLandImg,
      @NonNull TextView recodeTimeLandTxt, @NonNull RelativeLayout recordFlagLandRl,
      @NonNull ImageView settingBtn, @NonNull TextView timeTv, @NonNull ImageView upLeft,
      @NonNull ImageView upRight, @NonNull RelativeLayout videoRoot) {
    this.rootView = rootView;
    this.ImageViewRecLand = ImageViewRecLand;
    this.downLeft = downLeft;
    this.downRight = downRight;
    this.fullBtnLand = fullBtnLand;
    this.landBacktoliveTv = landBacktoliveTv;
    this.landLayout = landLayout;
    this.landLl = landLl;
    this.landMonitorLayout = landMonitorLayout;
    this.landPtzDownBtn = landPtzDownBtn;
    this.landPtzLeftBtn = landPtzLeftBtn;
    this.landPtzLl = landPtzLl;
    this.landPtzPanelLl = landPtzPanelLl;
    this.landPtzRightBtn = landPtzRightBtn;
    this.landPtzUpBtn = landPtzUpBtn;
    this.landRightLl = landRightLl;
    this.landScaleSeekBar = landScaleSeekBar;
    this.landScalebarRl = landScalebarRl;
    this.micLandImg = micLandImg;
    this.photoLandImg = photoLandImg;
    this.ptzConter = ptzConter;
    this.qualityLandImg = qualityLandImg;
    this.recLandImg = recLandImg;
    this.recodeTimeLandTxt = recodeTimeLandTxt;
    this.recordFlagLandRl = recordFlagLandRl;
    this.settingBtn = settingBtn;
    this.timeTv = timeTv;
    this.upLeft = upLeft;
    this.upRight = upRight;
    this.videoRoot = videoRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost RelativeLayout, the same object held in videoRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLiveviewNewLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveviewNewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent.
    // Attaching is done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_liveview_new_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveviewNewLandBinding bind(@NonNull View rootView) {
    // Each required view sets id first, so a missing one is named in the exception.
    int id;
    missingId: {
      // The first required lookup. Each later step reassigns id before searching, so on a break id
      // names exactly the missing view, and no views after it are searched.
      id = R.id.ImageViewRecLand;
      ImageView ImageViewRecLand = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewRecLand == null) {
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

      id = R.id.full_btn_land;
      RelativeLayout fullBtnLand = ViewBindings.findChildViewById(rootView, id);
      if (fullBtnLand == null) {
        break missingId;
      }

      id = R.id.land_backtolive_tv;
      TextView landBacktoliveTv = ViewBindings.findChildViewById(rootView, id);
      if (landBacktoliveTv == null) {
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

      id = R.id.land_monitorLayout;
      // findChildViewById is generic, and its result is cast to the declared local type. A view of
      // another class under this id therefore throws ClassCastException here, not the
      // NullPointerException below.
      GLView landMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (landMonitorLayout == null) {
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

      // Container views such as land_ptz_ll use the same descendant search as leaf views, so how
      // deep they sit in the layout does not matter.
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

      id = R.id.mic_land_img;
      ImageView micLandImg = ViewBindings.findChildViewById(rootView, id);
      if (micLandImg == null) {
        break missingId;
      }

      id = R.id.photo_land_img;
      ImageView photoLandImg = ViewBindings.findChildViewById(rootView, id);
      if (photoLandImg == null) {
        break missingId;
      }

      id = R.id.ptz_conter;
      ImageView ptzConter = ViewBindings.findChildViewById(rootView, id);
      if (ptzConter == null) {
        break missingId;
      }

      id = R.id.quality_land_img;
      TextView qualityLandImg = ViewBindings.findChildViewById(rootView, id);
      if (qualityLandImg == null) {
        break missingId;
      }

      id = R.id.rec_land_img;
      ImageView recLandImg = ViewBindings.findChildViewById(rootView, id);
      if (recLandImg == null) {
        break missingId;
      }

      id = R.id.recode_time_land_txt;
      TextView recodeTimeLandTxt = ViewBindings.findChildViewById(rootView, id);
      if (recodeTimeLandTxt == null) {
        break missingId;
      }

      id = R.id.record_flag_land_rl;
      RelativeLayout recordFlagLandRl = ViewBindings.findChildViewById(rootView, id);
      if (recordFlagLandRl == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here, and only after all
      // twenty-eight lookups have succeeded.
      RelativeLayout videoRoot = (RelativeLayout) rootView;

      // rootView is cast again for the private field. Both casts yield the same object as
      // videoRoot.
      return new ActivityLiveviewNewLandBinding((RelativeLayout) rootView, ImageViewRecLand,
          downLeft, downRight, fullBtnLand, landBacktoliveTv, landLayout, landLl, landMonitorLayout,
          landPtzDownBtn, landPtzLeftBtn, landPtzLl, landPtzPanelLl, landPtzRightBtn, landPtzUpBtn,
          landRightLl, landScaleSeekBar, landScalebarRl, micLandImg, photoLandImg, ptzConter,
          qualityLandImg, recLandImg, recodeTimeLandTxt, recordFlagLandRl, settingBtn, timeTv,
          upLeft, upRight, videoRoot);
    }
    // Only reached through a break. For example, if time_tv is absent, the message names time_tv,
    // and up_left and up_right are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
