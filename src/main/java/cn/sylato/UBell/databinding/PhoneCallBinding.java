/*
 * Binds the phone_call layout: a RelativeLayout root whose twelve required children are six
 * TextViews, five ImageViews and one RelativeLayout. The layout is created through inflate, which
 * always hands the root to bind, or an existing root is passed to bind directly. bind looks up the
 * twelve ids one after another and stops at the first one not found. A PhoneCallBinding that has
 * been built therefore has every field set.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class PhoneCallBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView airesultTv;

  @NonNull
  public final TextView alarmName;

  @NonNull
  public final TextView alarmType;

  @NonNull
  public final ImageView alarmimage;

  @NonNull
  public final TextView cameraEventTv;

  @NonNull
  public final TextView cameraNameTv;

  @NonNull
  public final TextView cameraTimeTv;

  @NonNull
  public final ImageView caneJB;

  @NonNull
  public final ImageView seeLV;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final RelativeLayout thumbnailLl;

  @NonNull
  public final ImageView thumbnailLogoImg;

  /**
   * The constructor only stores references; its one caller, bind, has already rejected any null
   * view.
   */
  private PhoneCallBinding(@NonNull RelativeLayout rootView, @NonNull TextView airesultTv,
      @NonNull TextView alarmName, @NonNull TextView alarmType, @NonNull ImageView alarmimage,
      @NonNull TextView cameraEventTv, @NonNull TextView cameraNameTv,
      @NonNull TextView cameraTimeTv, @NonNull ImageView caneJB, @NonNull ImageView seeLV,
      @NonNull ImageView thumbnailImg, @NonNull RelativeLayout thumbnailLl,
      @NonNull ImageView thumbnailLogoImg) {
    this.rootView = rootView;
    this.airesultTv = airesultTv;
    this.alarmName = alarmName;
    this.alarmType = alarmType;
    this.alarmimage = alarmimage;
    this.cameraEventTv = cameraEventTv;
    this.cameraNameTv = cameraNameTv;
    this.cameraTimeTv = cameraTimeTv;
    this.caneJB = caneJB;
    this.seeLV = seeLV;
    this.thumbnailImg = thumbnailImg;
    this.thumbnailLl = thumbnailLl;
    this.thumbnailLogoImg = thumbnailLogoImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root detached, so the caller
    // must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false, so parent only supplies layout params;
    // attaching happens below. When attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked in the order the fields are declared. When several are missing, only the
    // first appears in the message; for example, airesult_tv is reported ahead of alarmName.
    missingId: {
      id = R.id.airesult_tv;
      TextView airesultTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (airesultTv == null) {
        break missingId;
      }

      id = R.id.alarmName;
      TextView alarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.alarmType;
      TextView alarmType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmType == null) {
        break missingId;
      }

      id = R.id.alarmimage;
      ImageView alarmimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alarmimage == null) {
        break missingId;
      }

      id = R.id.camera_event_tv;
      TextView cameraEventTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraEventTv == null) {
        break missingId;
      }

      id = R.id.camera_name_tv;
      TextView cameraNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTv == null) {
        break missingId;
      }

      id = R.id.camera_time_tv;
      TextView cameraTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeTv == null) {
        break missingId;
      }

      id = R.id.caneJB;
      ImageView caneJB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (caneJB == null) {
        break missingId;
      }

      id = R.id.seeLV;
      ImageView seeLV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seeLV == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.thumbnail_ll;
      RelativeLayout thumbnailLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLl == null) {
        break missingId;
      }

      id = R.id.thumbnail_logo_img;
      ImageView thumbnailLogoImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLogoImg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type fails with
      // ClassCastException even after all twelve children were found.
      return new PhoneCallBinding((RelativeLayout) rootView, airesultTv, alarmName, alarmType,
          alarmimage, cameraEventTv, cameraNameTv, cameraTimeTv, caneJB, seeLV, thumbnailImg,
          thumbnailLl, thumbnailLogoImg);
    }
    // getResourceName returns the full package:type/entry name of the id that was being looked up
    // when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
