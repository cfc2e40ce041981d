/*
 * Holds typed references to the views of the activity_qrcode_scan layout, so screen code reads
 * fields instead of calling findViewById with casts. An instance comes from inflate, which builds
 * the layout and hands its root to bind, or from bind applied to a root inflated elsewhere. bind
 * looks up all seventeen child views in a fixed order. It then passes them with the root to the
 * private constructor, or throws on the first one it cannot find. Every field is final, so an
 * instance stays tied to the single view tree it was built from.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a FrameLayout, the same type that bind casts its argument
   * to.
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
  public final ImageView captureScanLine;

  @NonNull
  public final TextView comfirmBtn;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final ImageView topMask;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument as given and
   * relies on bind having already rejected any null view.
   */
  private ActivityQrcodeScanBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bleScanLl,
      @NonNull ListView bleScanLv, @NonNull TextView bleTitleTv, @NonNull ImageView bottomMask,
      @NonNull Button btnCancelScan, @NonNull TextView btnScanText, @NonNull TextView cancelBtn,
      @NonNull RelativeLayout captureContainter, @NonNull RelativeLayout captureCropLayout,
      @NonNull ImageView captureScanLine, @NonNull TextView comfirmBtn, @NonNull GifView gifView,
      @NonNull ImageView leftMask, @NonNull PreviewView previewView, @NonNull ImageView rightMask,
      @NonNull ImageView separator, @NonNull ImageView topMask) {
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
    this.captureScanLine = captureScanLine;
    this.comfirmBtn = comfirmBtn;
    this.gifView = gifView;
    this.leftMask = leftMask;
    this.previewView = previewView;
    this.rightMask = rightMask;
    this.separator = separator;
    this.topMask = topMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because an attaching inflate would return
    // the parent rather than the layout root, and bind needs the root. parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_qrcode_scan tree and must be a FrameLayout; any other
   * root type fails the cast at construction with ClassCastException.
   */
  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first and breaks out of this block on a null result. The break
    // skips the return, so control falls to the throw below with id naming the first absent view.
    // Example: if ble_scan_ll is found but ble_scan_lv is not, id holds R.id.ble_scan_lv and the
    // fifteen views after it are never searched.
    missingId: {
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

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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

      // Reached only when all seventeen lookups succeeded; the arguments follow the constructor's
      // parameter order, which matches the field order.
      return new ActivityQrcodeScanBinding((FrameLayout) rootView, bleScanLl, bleScanLv, bleTitleTv,
          bottomMask, btnCancelScan, btnScanText, cancelBtn, captureContainter, captureCropLayout,
          captureScanLine, comfirmBtn, gifView, leftMask, previewView, rightMask, separator,
          topMask);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view as the layout does, for example ending in id/ble_scan_lv.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a dedicated type, so code that
    // wants to recover from a mismatched layout must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
