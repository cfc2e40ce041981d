/*
 * Binds the add_qr_box layout's root FrameLayout to the ten child views that it exposes as public
 * fields: a SurfaceView preview, a scan line image, four mask images, crop and container layouts,
 * and cancel controls. Both inflate overloads end in bind. bind can also take a root inflated
 * elsewhere. It looks up every child by id and passes them all to the private constructor at once,
 * so an instance only exists when every view was found. The instance holds only these final
 * references and has no other state.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class AddQrBoxBinding {
  /**
   * Holds the same object that bind received, which getRoot hands back; every public field below
   * is a view found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final Button btnCancelScan;

  @NonNull
  public final TextView btnScanText;

  @NonNull
  public final RelativeLayout captureContainter;

  @NonNull
  public final RelativeLayout captureCropLayout;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final ImageView topMask;

  /**
   * Private, so the only way to get an instance is through bind, and only after all ten lookups
   * have returned non-null views.
   */
  private AddQrBoxBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomMask,
      @NonNull Button btnCancelScan, @NonNull TextView btnScanText,
      @NonNull RelativeLayout captureContainter, @NonNull RelativeLayout captureCropLayout,
      @NonNull SurfaceView capturePreview, @NonNull ImageView captureScanLine,
      @NonNull ImageView leftMask, @NonNull ImageView rightMask, @NonNull ImageView topMask) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnCancelScan = btnCancelScan;
    this.btnScanText = btnScanText;
    this.captureContainter = captureContainter;
    this.captureCropLayout = captureCropLayout;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.leftMask = leftMask;
    this.rightMask = rightMask;
    this.topMask = topMask;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddQrBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddQrBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still passing false lets the inflater build layout params from parent
    // and leaves attaching to the check below; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.add_qr_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddQrBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw after it.
    missingId: {
      // The lookups run in this fixed order, so only the first missing id is ever reported: if
      // bottomMask and btn_cancel_scan are found but btn_scan_text is not, id is left at
      // R.id.btn_scan_text.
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

      id = R.id.topMask;
      ImageView topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new AddQrBoxBinding((FrameLayout) rootView, bottomMask, btnCancelScan, btnScanText,
          captureContainter, captureCropLayout, capturePreview, captureScanLine, leftMask,
          rightMask, topMask);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
