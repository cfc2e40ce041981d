/*
 * Holds the views of R.layout.activity_add_box, a single layout with many nested layouts, text and
 * image views, an EditText and a ListView, plus a nested CameraAddFootBinding for the foot area.
 * inflate builds the tree and passes its root to bind. bind looks up each required child by id in
 * a fixed order, stops at the first one missing and throws with its resource name, and otherwise
 * builds the instance through the private constructor. Callers then read views through the public
 * final fields, which are set once and never reassigned.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class ActivityAddBoxBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addAreaLl;

  @NonNull
  public final TextView addAreaTv;

  /**
   * bind sets no adapter, so the list's contents depend entirely on what the caller attaches.
   */
  @NonNull
  public final ListView bellLv;

  @NonNull
  public final EditText deviceNameEt;

  @NonNull
  public final RelativeLayout deviceNameLl;

  /**
   * Typed TextView, so bind accepts any TextView subclass under finish_btn, a Button included.
   */
  @NonNull
  public final TextView finishBtn;

  /**
   * A nested binding rather than a View, built by CameraAddFootBinding.bind from the child under
   * R.id.foot.
   */
  @NonNull
  public final CameraAddFootBinding foot;

  @NonNull
  public final ImageView i1;

  @NonNull
  public final ImageView i2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView nameDown;

  @NonNull
  public final ImageView nameDown1;

  @NonNull
  public final TextView nextBtn1;

  @NonNull
  public final TextView nextBtn2a;

  @NonNull
  public final TextView nextBtn3;

  @NonNull
  public final TextView nextBtn4;

  @NonNull
  public final ImageView qrIv;

  @NonNull
  public final TextView qrTip;

  @NonNull
  public final LinearLayout qrTipLl;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final ImageView searchTopImg;

  @NonNull
  public final TextView settingWifiTv;

  @NonNull
  public final LinearLayout step1Ll;

  @NonNull
  public final RelativeLayout step2Ll;

  @NonNull
  public final RelativeLayout step2aLl;

  @NonNull
  public final TextView step2aTipTv;

  @NonNull
  public final LinearLayout step3Ll;

  @NonNull
  public final LinearLayout step4Ll;

  @NonNull
  public final RelativeLayout step4aLl;

  @NonNull
  public final RelativeLayout step5Ll;

  @NonNull
  public final LinearLayout stepOneTitle;

  @NonNull
  public final LinearLayout stepThreeTitle;

  @NonNull
  public final LinearLayout stepTwoTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private: bind is the only caller and passes only views it has checked for null, so no public
   * field is ever null. Argument order must match the call in bind exactly; several neighbours
   * share a type, such as imageView1 to imageView3, so a swap would compile and mix up fields.
   */
  private ActivityAddBoxBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addAreaLl,
      @NonNull TextView addAreaTv, @NonNull ListView bellLv, @NonNull EditText deviceNameEt,
      @NonNull RelativeLayout deviceNameLl, @NonNull TextView finishBtn,
      @NonNull CameraAddFootBinding foot, @NonNull ImageView i1, @NonNull ImageView i2,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView nameDown, @NonNull ImageView nameDown1, @NonNull TextView nextBtn1,
      @NonNull TextView nextBtn2a, @NonNull TextView nextBtn3, @NonNull TextView nextBtn4,
      @NonNull ImageView qrIv, @NonNull TextView qrTip, @NonNull LinearLayout qrTipLl,
      @NonNull TextView refreshTv, @NonNull ImageView searchTopImg,
      @NonNull TextView settingWifiTv, @NonNull LinearLayout step1Ll,
      @NonNull RelativeLayout step2Ll, @NonNull RelativeLayout step2aLl,
      @NonNull TextView step2aTipTv, @NonNull LinearLayout step3Ll, @NonNull LinearLayout step4Ll,
      @NonNull RelativeLayout step4aLl, @NonNull RelativeLayout step5Ll,
      @NonNull LinearLayout stepOneTitle, @NonNull LinearLayout stepThreeTitle,
      @NonNull LinearLayout stepTwoTitle, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.addAreaLl = addAreaLl;
    this.addAreaTv = addAreaTv;
    this.bellLv = bellLv;
    this.deviceNameEt = deviceNameEt;
    this.deviceNameLl = deviceNameLl;
    this.finishBtn = finishBtn;
    this.foot = foot;
    this.i1 = i1;
    this.i2 = i2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.nameDown = nameDown;
    this.nameDown1 = nameDown1;
    this.nextBtn1 = nextBtn1;
    this.nextBtn2a = nextBtn2a;
    this.nextBtn3 = nextBtn3;
    this.nextBtn4 = nextBtn4;
    this.qrIv = qrIv;
    this.qrTip = qrTip;
    this.qrTipLl = qrTipLl;
    this.refreshTv = refreshTv;
    this.searchTopImg = searchTopImg;
    this.settingWifiTv = settingWifiTv;
    this.step1Ll = step1Ll;
    this.step2Ll = step2Ll;
    this.step2aLl = step2aLl;
    this.step2aTipTv = step2aTipTv;
    this.step3Ll = step3Ll;
    this.step4Ll = step4Ll;
    this.step4aLl = step4aLl;
    this.step5Ll = step5Ll;
    this.stepOneTitle = stepOneTitle;
    this.stepThreeTitle = stepThreeTitle;
    this.stepTwoTitle = stepTwoTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the exact root passed to bind, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityAddBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root itself, which bind needs; were it
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_add_box, parent, false);
    // True with a null parent fails at addView; the root is added only after inflation, so bind
    // still receives it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBoxBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the order below, and the first absent id is the one reported; for example,
      // with add_area_ll present and bell_lv and qr_tip both absent, the message names bell_lv.
      id = R.id.add_area_ll;
      // findChildViewById walks each child's subtree, so views nested at any depth are found, but
      // the root's own id is never matched; a rootView that is not a ViewGroup makes this lookup
      // fail and the error name add_area_ll.
      RelativeLayout addAreaLl = ViewBindings.findChildViewById(rootView, id);
      if (addAreaLl == null) {
        break missingId;
      }

      id = R.id.add_area_tv;
      TextView addAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (addAreaTv == null) {
        break missingId;
      }

      id = R.id.bell_lv;
      // If two views below the root share an id, the match in the earliest child subtree, in child
      // order, is the one returned.
      ListView bellLv = ViewBindings.findChildViewById(rootView, id);
      if (bellLv == null) {
        break missingId;
      }

      id = R.id.device_name_et;
      // A view under device_name_et that is not an EditText throws ClassCastException at this
      // assignment rather than the missing-view exception.
      EditText deviceNameEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEt == null) {
        break missingId;
      }

      id = R.id.device_name_ll;
      RelativeLayout deviceNameLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLl == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      TextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.foot;
      // Kept as a plain View because it is only checked for presence here; its typing happens in
      // CameraAddFootBinding.bind.
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never sees null; any exception it
      // throws propagates out of this bind.
      CameraAddFootBinding binding_foot = CameraAddFootBinding.bind(foot);

      id = R.id.i1;
      ImageView i1 = ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView i2 = ViewBindings.findChildViewById(rootView, id);
      if (i2 == null) {
        break missingId;
      }

      id = R.id.imageView_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.name_down;
      ImageView nameDown = ViewBindings.findChildViewById(rootView, id);
      if (nameDown == null) {
        break missingId;
      }

      id = R.id.name_down1;
      ImageView nameDown1 = ViewBindings.findChildViewById(rootView, id);
      if (nameDown1 == null) {
        break missingId;
      }

      id = R.id.next_btn_1;
      TextView nextBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn1 == null) {
        break missingId;
      }

      id = R.id.next_btn_2a;
      TextView nextBtn2a = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn2a == null) {
        break missingId;
      }

      id = R.id.next_btn_3;
      TextView nextBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn3 == null) {
        break missingId;
      }

      id = R.id.next_btn_4;
      TextView nextBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn4 == null) {
        break missingId;
      }

      id = R.id.qr_iv;
      ImageView qrIv = ViewBindings.findChildViewById(rootView, id);
      if (qrIv == null) {
        break missingId;
      }

      id = R.id.qr_tip;
      TextView qrTip = ViewBindings.findChildViewById(rootView, id);
      if (qrTip == null) {
        break missingId;
      }

      id = R.id.qr_tip_ll;
      LinearLayout qrTipLl = ViewBindings.findChildViewById(rootView, id);
      if (qrTipLl == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.search_top_img;
      ImageView searchTopImg = ViewBindings.findChildViewById(rootView, id);
      if (searchTopImg == null) {
        break missingId;
      }

      id = R.id.setting_wifi_tv;
      TextView settingWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (settingWifiTv == null) {
        break missingId;
      }

      // Required like every other view here: a layout without step_1_ll makes bind throw even if
      // the caller never reads this field.
      id = R.id.step_1_ll;
      LinearLayout step1Ll = ViewBindings.findChildViewById(rootView, id);
      if (step1Ll == null) {
        break missingId;
      }

      // step_2_ll must be a RelativeLayout while step_1_ll above is a LinearLayout; changing
      // either container's type in the layout requires changing the matching field type here too.
      id = R.id.step_2_ll;
      RelativeLayout step2Ll = ViewBindings.findChildViewById(rootView, id);
      if (step2Ll == null) {
        break missingId;
      }

      id = R.id.step_2a_ll;
      RelativeLayout step2aLl = ViewBindings.findChildViewById(rootView, id);
      if (step2aLl == null) {
        break missingId;
      }

      id = R.id.step_2a_tip_tv;
      TextView step2aTipTv = ViewBindings.findChildViewById(rootView, id);
      if (step2aTipTv == null) {
        break missingId;
      }

      id = R.id.step_3_ll;
      LinearLayout step3Ll = ViewBindings.findChildViewById(rootView, id);
      if (step3Ll == null) {
        break missingId;
      }

      id = R.id.step_4_ll;
      LinearLayout step4Ll = ViewBindings.findChildViewById(rootView, id);
      if (step4Ll == null) {
        break missingId;
      }

      id = R.id.step_4a_ll;
      RelativeLayout step4aLl = ViewBindings.findChildViewById(rootView, id);
      if (step4aLl == null) {
        break missingId;
      }

      id = R.id.step_5_ll;
      RelativeLayout step5Ll = ViewBindings.findChildViewById(rootView, id);
      if (step5Ll == null) {
        break missingId;
      }

      id = R.id.step_one_title;
      LinearLayout stepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id.step_three_title;
      LinearLayout stepThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTitle == null) {
        break missingId;
      }

      id = R.id.step_two_title;
      LinearLayout stepTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoTitle == null) {
        break missingId;
      }

      id = R.id.textView_1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast of rootView comes last, so a root that is
      // not a LinearLayout throws ClassCastException only after all lookups and the nested bind
      // have run.
      return new ActivityAddBoxBinding((LinearLayout) rootView, addAreaLl, addAreaTv, bellLv,
          deviceNameEt, deviceNameLl, finishBtn, binding_foot, i1, i2, imageView1, imageView2,
          imageView3, nameDown, nameDown1, nextBtn1, nextBtn2a, nextBtn3, nextBtn4, qrIv, qrTip,
          qrTipLl, refreshTv, searchTopImg, settingWifiTv, step1Ll, step2Ll, step2aLl, step2aTipTv,
          step3Ll, step4Ll, step4aLl, step5Ll, stepOneTitle, stepThreeTitle, stepTwoTitle, textView1,
          textView2, textView3);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // package:id/name; for example, the message ends in :id/step_2a_ll if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need not declare it; a
    // layout lacking a required view surfaces when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
