/*
 * Wraps one inflated activity_setting_gs layout and exposes its two seek bars, two buttons and
 * four text views. It also exposes a nested DetailTitleBinding for the child with ID ti, while the
 * root LinearLayout stays behind getRoot. Both inflate overloads end in bind. bind looks up all
 * nine children by ID in a fixed order and builds an instance only when each is found, so every
 * public field of a constructed object is non-null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingGsBinding {
  @NonNull
  public final Button defaultBtn;

  @NonNull
  public final SeekBar drivingSensitivySeek;

  @NonNull
  public final TextView drivingTv;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final SeekBar parkingSensitivySeek;

  @NonNull
  public final TextView parkingTv;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Holds a binding for the ti subtree rather than a view, so its own children are reached through
   * this object.
   */
  @NonNull
  public final DetailTitleBinding ti;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so every instance comes from bind with all nine references already resolved.
   */
  private ActivitySettingGsBinding(@NonNull LinearLayout rootView, @NonNull Button defaultBtn,
      @NonNull SeekBar drivingSensitivySeek, @NonNull TextView drivingTv, @NonNull Button okBtn,
      @NonNull SeekBar parkingSensitivySeek, @NonNull TextView parkingTv,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull DetailTitleBinding ti) {
    this.rootView = rootView;
    this.defaultBtn = defaultBtn;
    this.drivingSensitivySeek = drivingSensitivySeek;
    this.drivingTv = drivingTv;
    this.okBtn = okBtn;
    this.parkingSensitivySeek = parkingSensitivySeek;
    this.parkingTv = parkingTv;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.ti = ti;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root gets no parent, so its XML layout
   * attributes are not resolved against a container.
   */
  @NonNull
  public static ActivitySettingGsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for building layout params. The root is added by hand afterwards when
   * attachToParent is true, which then requires a non-null parent, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySettingGsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_gs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root. Each found child is implicitly cast to its declared type, so a
   * wrong class under a listed ID throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingGsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block and is reported by ID.
    int id;
    // Because id holds the ID of the current lookup, the first missing child in this order is the
    // one reported. For example, if ok_btn and textView_2 are both absent, only ok_btn is named.
    missingId: {
      id = R.id.default_btn;
      Button defaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultBtn == null) {
        break missingId;
      }

      id = R.id.drivingSensitivy_seek;
      SeekBar drivingSensitivySeek = ViewBindings.findChildViewById(rootView, id);
      if (drivingSensitivySeek == null) {
        break missingId;
      }

      id = R.id.driving_tv;
      TextView drivingTv = ViewBindings.findChildViewById(rootView, id);
      if (drivingTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.parkingSensitivy_seek;
      SeekBar parkingSensitivySeek = ViewBindings.findChildViewById(rootView, id);
      if (parkingSensitivySeek == null) {
        break missingId;
      }

      id = R.id.parking_tv;
      TextView parkingTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingTv == null) {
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

      id = R.id.ti;
      // Fetched as a plain View because it is not stored directly. It is wrapped by
      // DetailTitleBinding.bind below.
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // Runs last, after the eight direct children are found. Any exception thrown inside
      // DetailTitleBinding.bind is not caught here and propagates to the caller.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      return new ActivitySettingGsBinding((LinearLayout) rootView, defaultBtn, drivingSensitivySeek,
          drivingTv, okBtn, parkingSensitivySeek, parkingTv, textView1, textView2, binding_ti);
    }
    // getResourceName gives the "package:type/entry" form. For example, a missing default_btn
    // yields a message ending in ":id/default_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
