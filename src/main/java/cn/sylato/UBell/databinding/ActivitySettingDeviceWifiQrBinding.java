/*
 * Wraps one inflated activity_setting_device_wifi_qr layout and gives callers typed references to
 * fifteen of its child views, while the root LinearLayout stays private behind getRoot. The two
 * inflate overloads inflate that layout and then pass the result to bind. Callers can also hand
 * bind a tree they inflated themselves. bind looks up the children by ID in a fixed order and
 * returns an instance only when every one is present, so each public field of a constructed object
 * is non-null. The references are fixed at construction and are not refreshed if the tree changes
 * afterwards.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingDeviceWifiQrBinding {
  @NonNull
  public final GifView addGifView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout cameraSaveqrRl;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final ImageView fqCodeIv;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final TextView noneSimTv;

  @NonNull
  public final FrameLayout qrCodeFl;

  @NonNull
  public final TextView qrTip;

  @NonNull
  public final LinearLayout qrTipLl;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCheckbox;

  /**
   * Exposed only through getRoot. Its LinearLayout type comes from the cast bind applies to the
   * tree's root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only bind calls this, and only after each child has been found, so no argument is null. The
   * constructor stores the references and does nothing else.
   */
  private ActivitySettingDeviceWifiQrBinding(@NonNull LinearLayout rootView,
      @NonNull GifView addGifView, @NonNull Button btnNext, @NonNull RelativeLayout cameraSaveqrRl,
      @NonNull CheckBox checkbox, @NonNull TextView connectTv, @NonNull ImageView fqCodeIv,
      @NonNull ImageView gifView, @NonNull LinearLayout llCheckbox, @NonNull TextView noneSimTv,
      @NonNull FrameLayout qrCodeFl, @NonNull TextView qrTip, @NonNull LinearLayout qrTipLl,
      @NonNull ScrollView scrollView1, @NonNull TextView tvBack, @NonNull TextView tvCheckbox) {
    this.rootView = rootView;
    this.addGifView = addGifView;
    this.btnNext = btnNext;
    this.cameraSaveqrRl = cameraSaveqrRl;
    this.checkbox = checkbox;
    this.connectTv = connectTv;
    this.fqCodeIv = fqCodeIv;
    this.gifView = gifView;
    this.llCheckbox = llCheckbox;
    this.noneSimTv = noneSimTv;
    this.qrCodeFl = qrCodeFl;
    this.qrTip = qrTip;
    this.qrTipLl = qrTipLl;
    this.scrollView1 = scrollView1;
    this.tvBack = tvBack;
    this.tvCheckbox = tvCheckbox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The root's layout attributes from the XML
   * therefore have no container to be resolved against.
   */
  @NonNull
  public static ActivitySettingDeviceWifiQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only so the inflater can build layout params for that
   * container. The inflater never attaches the root itself, and attachToParent decides whether it
   * is added here.
   */
  @NonNull
  public static ActivitySettingDeviceWifiQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_device_wifi_qr, parent, false);
    // A true attachToParent requires a non-null parent, because addView on null throws a
    // NullPointerException. The root joins parent before bind runs, so it stays attached even if
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a LinearLayout. Each lookup result is implicitly cast to the
   * declared field type, so a view of the wrong class under a listed ID throws ClassCastException
   * rather than counting as missing.
   */
  @NonNull
  public static ActivitySettingDeviceWifiQrBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block and is reported by ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id keeps the ID of the current lookup. If checkbox
      // and tv_back are both absent, the block is left at checkbox, and only checkbox is reported.
      id = R.id.add_gifView;
      GifView addGifView = ViewBindings.findChildViewById(rootView, id);
      if (addGifView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.camera_saveqr_rl;
      RelativeLayout cameraSaveqrRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraSaveqrRl == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.fq_code_iv;
      ImageView fqCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (fqCodeIv == null) {
        break missingId;
      }

      id = R.id.gifView;
      // Typed as ImageView, so any ImageView subclass found under this ID is accepted.
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.none_sim_tv;
      TextView noneSimTv = ViewBindings.findChildViewById(rootView, id);
      if (noneSimTv == null) {
        break missingId;
      }

      id = R.id.qr_code_fl;
      FrameLayout qrCodeFl = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeFl == null) {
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

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_checkbox;
      TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckbox == null) {
        break missingId;
      }

      // Only reached when all fifteen views were found. The cast of the root throws
      // ClassCastException if the layout's root is some other class.
      return new ActivitySettingDeviceWifiQrBinding((LinearLayout) rootView, addGifView, btnNext,
          cameraSaveqrRl, checkbox, connectTv, fqCodeIv, gifView, llCheckbox, noneSimTv, qrCodeFl,
          qrTip, qrTipLl, scrollView1, tvBack, tvCheckbox);
    }
    // Converts the numeric ID of the failed lookup into its "package:type/entry" name. For
    // example, a missing qr_tip_ll gives a message ending in ":id/qr_tip_ll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
