/*
 * Holds typed references to the views of the camera list item layout, whose root is a
 * LinearLayout. Either inflate overload creates the layout and hands it to bind, or a caller
 * passes an already inflated view to bind directly. bind resolves each required child by id and
 * stops with a NullPointerException naming the first absent one. Only when every lookup succeeds
 * does it build an instance through the private constructor, so a live instance has no null view
 * fields.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.RecycleImageView;

public final class ItemCameraListBinding {
  /**
   * Private, and reached through getRoot; its LinearLayout type is imposed by the cast at the end
   * of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor, and bind only constructs after its
   * lookup returned non-null, so none is ever null on an instance.
   */
  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final ProgressBar batteryPb;

  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final TextView cameraListItemPrimary;

  /**
   * The layout's view with this id must be a RecycleImageView or a subclass, because the
   * assignment in bind casts the lookup result to this type and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final RecycleImageView cameraListItemThumbnail;

  @NonNull
  public final TextView cameraStateTv;

  @NonNull
  public final TextView flowTv;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageButton listAlarmBtn;

  @NonNull
  public final RelativeLayout listAlarmRl;

  @NonNull
  public final LinearLayout listInfoLl;

  @NonNull
  public final ImageButton listKefuBtn;

  @NonNull
  public final ImageButton listSettingsBtn;

  @NonNull
  public final TextView myplayTextView;

  @NonNull
  public final LinearLayout onlineStateLl;

  @NonNull
  public final ImageView onlineStateTip;

  @NonNull
  public final TextView onlineStateTv;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final ImageView singleImg;

  @NonNull
  public final TextView tvRecharge;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * relies on bind having checked them.
   */
  private ItemCameraListBinding(@NonNull LinearLayout rootView, @NonNull ImageView batteryImg,
      @NonNull ProgressBar batteryPb, @NonNull RelativeLayout batteryRl,
      @NonNull TextView batteryTv, @NonNull TextView cameraListItemPrimary,
      @NonNull RecycleImageView cameraListItemThumbnail, @NonNull TextView cameraStateTv,
      @NonNull TextView flowTv, @NonNull ImageView imageBattery, @NonNull ImageButton listAlarmBtn,
      @NonNull RelativeLayout listAlarmRl, @NonNull LinearLayout listInfoLl,
      @NonNull ImageButton listKefuBtn, @NonNull ImageButton listSettingsBtn,
      @NonNull TextView myplayTextView, @NonNull LinearLayout onlineStateLl,
      @NonNull ImageView onlineStateTip, @NonNull TextView onlineStateTv,
      @NonNull TextView reasonTv, @NonNull ImageView singleImg, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryPb = batteryPb;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.cameraListItemPrimary = cameraListItemPrimary;
    this.cameraListItemThumbnail = cameraListItemThumbnail;
    this.cameraStateTv = cameraStateTv;
    this.flowTv = flowTv;
    this.imageBattery = imageBattery;
    this.listAlarmBtn = listAlarmBtn;
    this.listAlarmRl = listAlarmRl;
    this.listInfoLl = listInfoLl;
    this.listKefuBtn = listKefuBtn;
    this.listSettingsBtn = listSettingsBtn;
    this.myplayTextView = myplayTextView;
    this.onlineStateLl = onlineStateLl;
    this.onlineStateTip = onlineStateTip;
    this.onlineStateTv = onlineStateTv;
    this.reasonTv = reasonTv;
    this.singleImg = singleImg;
    this.tvRecharge = tvRecharge;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater builds no layout params
   * for the root from a container.
   */
  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout params matching the parent's type, while
   * attachToRoot false makes it return the item root rather than the parent; attaching is then
   * done by hand, and parent must be non-null whenever attachToParent is true, since addView is
   * called on it.
   */
  @NonNull
  public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemCameraListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // The labeled block is a single exit for every failed lookup: each step sets id before looking
    // it up, so after a break id names the absent view, e.g. battery_img found and battery_pb
    // absent leaves id equal to R.id.battery_pb.
    missingId: {
      id = R.id.battery_img;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when no descendant has the id; the result is cast to the local variable's
      // type, so a view of another class throws ClassCastException instead of being reported as
      // missing.
      ImageView batteryImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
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

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.cameraListItemPrimary;
      TextView cameraListItemPrimary = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemPrimary == null) {
        break missingId;
      }

      id = R.id.cameraListItemThumbnail;
      RecycleImageView cameraListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.camera_state_tv;
      TextView cameraStateTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateTv == null) {
        break missingId;
      }

      id = R.id.flow_tv;
      TextView flowTv = ViewBindings.findChildViewById(rootView, id);
      if (flowTv == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.list_alarm_btn;
      ImageButton listAlarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (listAlarmBtn == null) {
        break missingId;
      }

      id = R.id.list_alarm_rl;
      RelativeLayout listAlarmRl = ViewBindings.findChildViewById(rootView, id);
      if (listAlarmRl == null) {
        break missingId;
      }

      id = R.id.list_info_ll;
      LinearLayout listInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (listInfoLl == null) {
        break missingId;
      }

      id = R.id.list_kefu_btn;
      ImageButton listKefuBtn = ViewBindings.findChildViewById(rootView, id);
      if (listKefuBtn == null) {
        break missingId;
      }

      id = R.id.list_settings_btn;
      ImageButton listSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (listSettingsBtn == null) {
        break missingId;
      }

      id = R.id.myplayTextView;
      TextView myplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (myplayTextView == null) {
        break missingId;
      }

      id = R.id.online_state_ll;
      LinearLayout onlineStateLl = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateLl == null) {
        break missingId;
      }

      id = R.id.online_state_tip;
      ImageView onlineStateTip = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTip == null) {
        break missingId;
      }

      id = R.id.online_state_tv;
      TextView onlineStateTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.reason_tv;
      TextView reasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.single_img;
      ImageView singleImg = ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups pass, so a root of another type
      // surfaces as ClassCastException, not as the missing-view error.
      return new ItemCameraListBinding((LinearLayout) rootView, batteryImg, batteryPb, batteryRl,
          batteryTv, cameraListItemPrimary, cameraListItemThumbnail, cameraStateTv, flowTv,
          imageBattery, listAlarmBtn, listAlarmRl, listInfoLl, listKefuBtn, listSettingsBtn,
          myplayTextView, onlineStateLl, onlineStateTip, onlineStateTv, reasonTv, singleImg,
          tvRecharge);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout lacking a view must catch NullPointerException, the
    // only exception type this path throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
