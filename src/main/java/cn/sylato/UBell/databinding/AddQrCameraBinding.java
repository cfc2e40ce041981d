/*
 * Binds the add_qr_camera layout's root FrameLayout to seventeen child views. They cover a camera
 * scan area (SurfaceView preview, scan line, four masks, crop and container layouts), a BLE list
 * area (a LinearLayout holding a ListView and title), a GifView from the gifview library, and
 * confirm and cancel text views. Both inflate overloads end in bind. bind looks up each child by
 * id in a fixed order and hands them to the private constructor together. A missing child stops
 * the build with an exception naming its id, so a returned instance never holds a null field.
 * Apart from the final view references, the class keeps no state.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

public final class AddQrCameraBinding {
  /**
   * The root given to bind; getRoot returns this object, and all public fields are views beneath
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bleScanLl;

  @NonNull
  public final ListView bleScanLv;

  @NonNull
  public final TextView bleTitleTv;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final Button btnCancelScan;

  @NonNull
  public final TextView btnScanText;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RelativeLayout captureContainter;

  @NonNull
  public final RelativeLayout captureCropLayout;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final TextView comfirmBtn;

  /**
   * Typed as the library's GifView, so the view with id gifView in the layout must be that class
   * or a subclass for the lookup result to be assignable.
   */
  @NonNull
  public final GifView gifView;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final ImageView topMask;

  private AddQrCameraBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bleScanLl,
      @NonNull ListView bleScanLv, @NonNull TextView bleTitleTv, @NonNull ImageView bottomMask,
      @NonNull Button btnCancelScan, @NonNull TextView btnScanText, @NonNull TextView cancelBtn,
      @NonNull RelativeLayout captureContainter, @NonNull RelativeLayout captureCropLayout,
      @NonNull SurfaceView capturePreview, @NonNull ImageView captureScanLine,
      @NonNull TextView comfirmBtn, @NonNull GifView gifView, @NonNull ImageView leftMask,
      @NonNull ImageView rightMask, @NonNull ImageView separator, @NonNull ImageView topMask) {
    this.rootView = rootView;
    this.bleScanLl = bleScanLl;
    this.bleScanLv = bleScanLv;
    this.bleTitleTv = bleTitleTv;
    this.bottomMask = bottomMask;
    this.btnCancelScan = btnCancelScan;
    this.btnScanText = btnScanText;
    this.cancelBtn = cancelBtn;
    this.captureContainter = captureContainter;
    this.captureCropLayout = captureCropLayout;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.comfirmBtn = comfirmBtn;
    this.gifView = gifView;
    this.leftMask = leftMask;
    this.rightMask = rightMask;
    this.separator = separator;
    this.topMask = topMask;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddQrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddQrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater only uses parent for layout params; the actual attach
    // happens in the check below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_qr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddQrCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Every failed lookup breaks out of this block, which skips the constructor and reaches the
    // throw that follows it.
    missingId: {
      // The order here decides which id gets reported: if ble_scan_ll, ble_scan_lv and
      // ble_title_tv are all found but bottomMask is not, id holds R.id.bottomMask when the block
      // is left, and no later view is checked.
      id = R.id.ble_scan_ll;
      LinearLayout bleScanLl = ViewBindings.findChildViewById(rootView, id);
      if (bleScanLl == null) {
        break missingId;
      }

      id = R.id.ble_scan_lv;
      ListView bleScanLv = ViewBindings.findChildViewById(rootView, id);
      if (bleScanLv == null) {
        break missingId;
      }

      id = R.id.ble_title_tv;
      TextView bleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bleTitleTv == null) {
        break missingId;
      }

      // Uses the same R.id constant as the mask and capture lookups in AddQrBoxBinding, since both
      // classes read ids from the one R class.
      id = R.id.bottomMask;
      ImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.btn_cancel_scan;
      Button btnCancelScan = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelScan == null) {
        break missingId;
      }

      id = R.id.btn_scan_text;
      TextView btnScanText = ViewBindings.findChildViewById(rootView, id);
      if (btnScanText == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.captureContainter;
      RelativeLayout captureContainter = ViewBindings.findChildViewById(rootView, id);
      if (captureContainter == null) {
        break missingId;
      }

      id = R.id.captureCropLayout;
      RelativeLayout captureCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureCropLayout == null) {
        break missingId;
      }

      id = R.id.capturePreview;
      SurfaceView capturePreview = ViewBindings.findChildViewById(rootView, id);
      if (capturePreview == null) {
        break missingId;
      }

      id = R.id.captureScanLine;
      ImageView captureScanLine = ViewBindings.findChildViewById(rootView, id);
      if (captureScanLine == null) {
        break missingId;
      }

      id = R.id.comfirm_btn;
      TextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      // findChildViewById returns the found view as the assignment's target type, so a view with
      // this id that is not a GifView fails here with ClassCastException rather than a null break.
      id = R.id.gifView;
      GifView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.leftMask;
      ImageView leftMask = ViewBindings.findChildViewById(rootView, id);
      if (leftMask == null) {
        break missingId;
      }

      id = R.id.rightMask;
      ImageView rightMask = ViewBindings.findChildViewById(rootView, id);
      if (rightMask == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.topMask;
      ImageView topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws ClassCastException even after all
      // children resolve.
      return new AddQrCameraBinding((FrameLayout) rootView, bleScanLl, bleScanLv, bleTitleTv,
          bottomMask, btnCancelScan, btnScanText, cancelBtn, captureContainter, captureCropLayout,
          capturePreview, captureScanLine, comfirmBtn, gifView, leftMask, rightMask, separator,
          topMask);
    }
    // The resource name, in package:type/name form, goes into the message so the failure
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
