/*
 * Resolves the view_ptz layout, a RelativeLayout root, into thirty-five typed child references:
 * seventeen ImageViews, eight TextViews, five LinearLayouts, two RelativeLayouts, a ListView, a
 * platform SeekBar and an IndicatorSeekBar. Both inflate overloads create the tree and pass its
 * root to bind. bind finds every child by id and throws on the first one that is absent, and only
 * then does the private constructor store them. The instance holds no state beyond these final
 * references, so callers attach listeners and change content through the fields after binding.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.warkiz.widget.IndicatorSeekBar;

public final class ViewPtzBinding {
  /**
   * Private and typed RelativeLayout because bind casts the root to that class; callers reach it
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed LinearLayout despite its suffix, while ptzLevelRl and scalebarRl are RelativeLayouts.
   * bind assigns each lookup to these declared types, so the view classes in the layout must match
   * them.
   */
  @NonNull
  public final LinearLayout controlRl;

  @NonNull
  public final ImageView downLeft;

  @NonNull
  public final ImageView downRight;

  @NonNull
  public final ImageView focusZoominImg;

  @NonNull
  public final ImageView focusZoomoutImg;

  /**
   * Comes from the com.warkiz.widget library rather than the platform, so the layout must declare
   * that class for this field to bind.
   */
  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  @NonNull
  public final ImageView lockBtn;

  @NonNull
  public final ImageView ptzConter;

  /**
   * Declared as TextView, so a Button placed in the layout still binds here, since Button extends
   * TextView; the same holds for the other TextView fields.
   */
  @NonNull
  public final TextView ptzCruiseButton;

  @NonNull
  public final ImageView ptzDownBtn;

  @NonNull
  public final TextView ptzFocusButton;

  @NonNull
  public final ImageView ptzLeftBtn;

  @NonNull
  public final ImageView ptzLevelImg;

  @NonNull
  public final RelativeLayout ptzLevelRl;

  @NonNull
  public final LinearLayout ptzLl;

  @NonNull
  public final ImageView ptzLockBtn;

  @NonNull
  public final TextView ptzPresetButton;

  @NonNull
  public final LinearLayout ptzPresetButtonLl;

  @NonNull
  public final ImageView ptzPresetHide;

  @NonNull
  public final LinearLayout ptzPresetListLl;

  /**
   * bind only finds this ListView and sets no adapter, so it shows no rows until the caller
   * supplies one.
   */
  @NonNull
  public final ListView ptzPresetLv;

  @NonNull
  public final TextView ptzPresetTitle;

  @NonNull
  public final TextView ptzResetButton;

  @NonNull
  public final ImageView ptzRightBtn;

  @NonNull
  public final ImageView ptzUpBtn;

  @NonNull
  public final TextView ptzWatchButton;

  @NonNull
  public final LinearLayout ptzZoomLl;

  @NonNull
  public final TextView ptzZoomTv;

  @NonNull
  public final ImageView ptzZoominImg;

  @NonNull
  public final ImageView ptzZoomoutImg;

  /**
   * A platform SeekBar, separate from the IndicatorSeekBar field. The two are looked up
   * independently, and nothing in this class links them.
   */
  @NonNull
  public final SeekBar scaleSeekbar;

  @NonNull
  public final TextView scaleTv;

  @NonNull
  public final RelativeLayout scalebarRl;

  @NonNull
  public final ImageView upLeft;

  @NonNull
  public final ImageView upRight;

  /**
   * Takes all thirty-five children in the same order in which the fields are declared and bind
   * looks them up. Every argument is already known to be non-null, because bind throws before
   * reaching this call if any lookup fails.
   */
  private ViewPtzBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout controlRl,
      @NonNull ImageView downLeft, @NonNull ImageView downRight,
      @NonNull ImageView focusZoominImg, @NonNull ImageView focusZoomoutImg,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull ImageView lockBtn,
      @NonNull ImageView ptzConter, @NonNull TextView ptzCruiseButton,
      @NonNull ImageView ptzDownBtn, @NonNull TextView ptzFocusButton,
      @NonNull ImageView ptzLeftBtn, @NonNull ImageView ptzLevelImg,
      @NonNull RelativeLayout ptzLevelRl, @NonNull LinearLayout ptzLl,
      @NonNull ImageView ptzLockBtn, @NonNull TextView ptzPresetButton,
      @NonNull LinearLayout ptzPresetButtonLl, @NonNull ImageView ptzPresetHide,
      @NonNull LinearLayout ptzPresetListLl, @NonNull ListView ptzPresetLv,
      @NonNull TextView ptzPresetTitle, @NonNull TextView ptzResetButton,
      @NonNull ImageView ptzRightBtn, @NonNull ImageView ptzUpBtn,
      @NonNull TextView ptzWatchButton, @NonNull LinearLayout ptzZoomLl,
      @NonNull TextView ptzZoomTv, @NonNull ImageView ptzZoominImg,
      @NonNull ImageView ptzZoomoutImg, @NonNull SeekBar scaleSeekbar, @NonNull TextView scaleTv,
      @NonNull RelativeLayout scalebarRl, @NonNull ImageView upLeft, @NonNull ImageView upRight) {
    // Plain assignments with no checks. The NonNull annotations are not enforced at runtime, so
    // non-null fields depend on bind being the only caller.
    this.rootView = rootView;
    this.controlRl = controlRl;
    this.downLeft = downLeft;
    this.downRight = downRight;
    this.focusZoominImg = focusZoominImg;
    this.focusZoomoutImg = focusZoomoutImg;
    this.indicatorSeekBar = indicatorSeekBar;
    this.lockBtn = lockBtn;
    this.ptzConter = ptzConter;
    this.ptzCruiseButton = ptzCruiseButton;
    this.ptzDownBtn = ptzDownBtn;
    this.ptzFocusButton = ptzFocusButton;
    this.ptzLeftBtn = ptzLeftBtn;
    this.ptzLevelImg = ptzLevelImg;
    this.ptzLevelRl = ptzLevelRl;
    this.ptzLl = ptzLl;
    this.ptzLockBtn = ptzLockBtn;
    this.ptzPresetButton = ptzPresetButton;
    this.ptzPresetButtonLl = ptzPresetButtonLl;
    this.ptzPresetHide = ptzPresetHide;
    this.ptzPresetListLl = ptzPresetListLl;
    this.ptzPresetLv = ptzPresetLv;
    this.ptzPresetTitle = ptzPresetTitle;
    this.ptzResetButton = ptzResetButton;
    this.ptzRightBtn = ptzRightBtn;
    this.ptzUpBtn = ptzUpBtn;
    this.ptzWatchButton = ptzWatchButton;
    this.ptzZoomLl = ptzZoomLl;
    this.ptzZoomTv = ptzZoomTv;
    this.ptzZoominImg = ptzZoominImg;
    this.ptzZoomoutImg = ptzZoomoutImg;
    this.scaleSeekbar = scaleSeekbar;
    this.scaleTv = scaleTv;
    this.scalebarRl = scalebarRl;
    this.upLeft = upLeft;
    this.upRight = upRight;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and gives it no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. With attachToParent true, the root is added to parent afterwards, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPtzBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed check exits this labeled block with id still naming the lookup that failed,
    // skipping the return. Lookups go in ascending order of resource name, so if both ptz_zoom_tv
    // and up_left are absent, ptz_zoom_tv is the one reported.
    missingId: {
      id = R.id.control_rl;
      // findChildViewById hands back its result through an unchecked generic cast, so a layout
      // view of an incompatible class throws ClassCastException at this assignment rather than
      // reaching the null check.
      LinearLayout controlRl = ViewBindings.findChildViewById(rootView, id);
      if (controlRl == null) {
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

      id = R.id.focus_zoomin_img;
      ImageView focusZoominImg = ViewBindings.findChildViewById(rootView, id);
      if (focusZoominImg == null) {
        break missingId;
      }

      id = R.id.focus_zoomout_img;
      ImageView focusZoomoutImg = ViewBindings.findChildViewById(rootView, id);
      if (focusZoomoutImg == null) {
        break missingId;
      }

      id = R.id.indicatorSeekBar;
      // The same generic lookup serves the library seek bar as it does the platform views, because
      // it only requires a View subclass.
      IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      ImageView lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.ptz_conter;
      ImageView ptzConter = ViewBindings.findChildViewById(rootView, id);
      if (ptzConter == null) {
        break missingId;
      }

      id = R.id.ptz_cruise_button;
      TextView ptzCruiseButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzCruiseButton == null) {
        break missingId;
      }

      id = R.id.ptz_down_btn;
      ImageView ptzDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzDownBtn == null) {
        break missingId;
      }

      id = R.id.ptz_focus_button;
      TextView ptzFocusButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzFocusButton == null) {
        break missingId;
      }

      id = R.id.ptz_left_btn;
      ImageView ptzLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzLeftBtn == null) {
        break missingId;
      }

      id = R.id.ptz_level_img;
      ImageView ptzLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzLevelImg == null) {
        break missingId;
      }

      id = R.id.ptz_level_rl;
      RelativeLayout ptzLevelRl = ViewBindings.findChildViewById(rootView, id);
      if (ptzLevelRl == null) {
        break missingId;
      }

      id = R.id.ptz_ll;
      LinearLayout ptzLl = ViewBindings.findChildViewById(rootView, id);
      if (ptzLl == null) {
        break missingId;
      }

      id = R.id.ptz_lock_btn;
      ImageView ptzLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzLockBtn == null) {
        break missingId;
      }

      id = R.id.ptz_preset_button;
      TextView ptzPresetButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetButton == null) {
        break missingId;
      }

      id = R.id.ptz_preset_button_ll;
      LinearLayout ptzPresetButtonLl = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetButtonLl == null) {
        break missingId;
      }

      id = R.id.ptz_preset_hide;
      ImageView ptzPresetHide = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetHide == null) {
        break missingId;
      }

      id = R.id.ptz_preset_list_ll;
      LinearLayout ptzPresetListLl = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetListLl == null) {
        break missingId;
      }

      id = R.id.ptz_preset_lv;
      // A layout without ptz_preset_lv fails here even when all twenty earlier views were found.
      // Those earlier references are then dropped, since the constructor is never reached.
      ListView ptzPresetLv = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetLv == null) {
        break missingId;
      }

      id = R.id.ptz_preset_title;
      TextView ptzPresetTitle = ViewBindings.findChildViewById(rootView, id);
      if (ptzPresetTitle == null) {
        break missingId;
      }

      id = R.id.ptz_reset_button;
      TextView ptzResetButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzResetButton == null) {
        break missingId;
      }

      id = R.id.ptz_right_btn;
      ImageView ptzRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightBtn == null) {
        break missingId;
      }

      id = R.id.ptz_up_btn;
      ImageView ptzUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzUpBtn == null) {
        break missingId;
      }

      id = R.id.ptz_watch_button;
      TextView ptzWatchButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzWatchButton == null) {
        break missingId;
      }

      id = R.id.ptz_zoom_ll;
      LinearLayout ptzZoomLl = ViewBindings.findChildViewById(rootView, id);
      if (ptzZoomLl == null) {
        break missingId;
      }

      id = R.id.ptz_zoom_tv;
      TextView ptzZoomTv = ViewBindings.findChildViewById(rootView, id);
      if (ptzZoomTv == null) {
        break missingId;
      }

      id = R.id.ptz_zoomin_img;
      ImageView ptzZoominImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzZoominImg == null) {
        break missingId;
      }

      id = R.id.ptz_zoomout_img;
      ImageView ptzZoomoutImg = ViewBindings.findChildViewById(rootView, id);
      if (ptzZoomoutImg == null) {
        break missingId;
      }

      id = R.id.scale_seekbar;
      // Assigned to the platform SeekBar type, so a view declared here as the library
      // IndicatorSeekBar would bind only if that class extends SeekBar.
      SeekBar scaleSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (scaleSeekbar == null) {
        break missingId;
      }

      id = R.id.scale_tv;
      TextView scaleTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTv == null) {
        break missingId;
      }

      id = R.id.scalebar_rl;
      RelativeLayout scalebarRl = ViewBindings.findChildViewById(rootView, id);
      if (scalebarRl == null) {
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

      // The root cast happens only after all thirty-five child lookups have succeeded, and it
      // throws ClassCastException if the root is not a RelativeLayout.
      return new ViewPtzBinding((RelativeLayout) rootView, controlRl, downLeft, downRight,
          focusZoominImg, focusZoomoutImg, indicatorSeekBar, lockBtn, ptzConter, ptzCruiseButton,
          ptzDownBtn, ptzFocusButton, ptzLeftBtn, ptzLevelImg, ptzLevelRl, ptzLl, ptzLockBtn,
          ptzPresetButton, ptzPresetButtonLl, ptzPresetHide, ptzPresetListLl, ptzPresetLv,
          ptzPresetTitle, ptzResetButton, ptzRightBtn, ptzUpBtn, ptzWatchButton, ptzZoomLl,
          ptzZoomTv, ptzZoominImg, ptzZoomoutImg, scaleSeekbar, scaleTv, scalebarRl, upLeft,
          upRight);
    }
    // getResourceName renders the failing id as package:type/entry, so a missing up_right produces
    // a message ending in id/up_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
