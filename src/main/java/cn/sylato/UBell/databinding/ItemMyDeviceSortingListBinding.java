/*
 * Binds the item_my_device_sorting_list layout, a LinearLayout root with eleven required
 * descendants. These include a ProgressBar and a RecycleImageView from cn.sylato.widget. Inflation
 * creates the tree unattached and optionally adds it to a parent. bind then resolves the eleven
 * IDs one by one. The first ID that cannot be found ends the search with a NullPointerException
 * naming it, so a returned instance has all eleven references set.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.widget.RecycleImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemMyDeviceSortingListBinding {
  /**
   * Held as a LinearLayout; both getRoot and getRootView return this object.
   */
  private final LinearLayout rootView;

  public final ImageView batteryImg;

  public final ProgressBar batteryPb;

  public final TextView batteryTv;

  /**
   * Typed as the app's RecycleImageView; if the layout declares a different view class at this ID,
   * bind fails with ClassCastException.
   */
  public final RecycleImageView cameraListItemThumbnail;

  public final ImageView imageBattery;

  /**
   * Declared and cast as RelativeLayout; the view at ll_battery must be a RelativeLayout, whatever
   * its ID prefix suggests.
   */
  public final RelativeLayout llBattery;

  public final LinearLayout llIcon;

  public final LinearLayout llOnlineState;

  public final TextView onlineStateTv;

  public final ImageView singleImg;

  public final TextView tvName;

  private ItemMyDeviceSortingListBinding(LinearLayout rootView,
      ImageView batteryImg, ProgressBar batteryPb, TextView batteryTv,
      RecycleImageView cameraListItemThumbnail, ImageView imageBattery,
      RelativeLayout llBattery, LinearLayout llIcon,
      LinearLayout llOnlineState, TextView onlineStateTv,
      ImageView singleImg, TextView tvName) {
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryPb = batteryPb;
    this.batteryTv = batteryTv;
    this.cameraListItemThumbnail = cameraListItemThumbnail;
    this.imageBattery = imageBattery;
    this.llBattery = llBattery;
    this.llIcon = llIcon;
    this.llOnlineState = llOnlineState;
    this.onlineStateTv = onlineStateTv;
    this.singleImg = singleImg;
    this.tvName = tvName;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ItemMyDeviceSortingListBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ItemMyDeviceSortingListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. If attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_my_device_sorting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMyDeviceSortingListBinding bind(View rootView) {
    int id;
    // All eleven lookups write to the same id before searching, so a break carries out the first
    // failing ID. For example, if the first five resolve and ll_battery is missing, id is
    // R.id.ll_battery and ll_icon through tv_name are never looked up.
    missingId: {
      id = R.id.battery_img;
      ImageView batteryImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_pb;
      ProgressBar batteryPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (batteryPb == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      // This ID is camelCase in the layout, unlike the others, and is referenced here exactly as
      // R.id.cameraListItemThumbnail.
      id = R.id.cameraListItemThumbnail;
      RecycleImageView cameraListItemThumbnail = (RecycleImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      RelativeLayout llBattery = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_online_state;
      LinearLayout llOnlineState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOnlineState == null) {
        break missingId;
      }

      id = R.id.online_state_tv;
      TextView onlineStateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.single_img;
      ImageView singleImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemMyDeviceSortingListBinding((LinearLayout) rootView, batteryImg, batteryPb,
          batteryTv, cameraListItemThumbnail, imageBattery, llBattery, llIcon, llOnlineState,
          onlineStateTv, singleImg, tvName);
    }
    // The resource name of the stored ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
