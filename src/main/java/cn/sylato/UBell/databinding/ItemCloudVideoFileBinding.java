/*
 * Binds the views of the cloud video file list item layout, whose root is a SwipeMenuLayout, into
 * typed fields. The inflate overloads create the layout and delegate to bind; bind can also take a
 * view inflated elsewhere. bind looks up each child view by id in field order, takes the root
 * itself as swipeLayout, and throws a NullPointerException naming the first id that has no
 * matching descendant. Only a complete set of views reaches the private constructor, so no public
 * field of an instance is null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public final class ItemCloudVideoFileBinding {
  /**
   * Private and typed as SwipeMenuLayout through the cast in bind; getRoot exposes it.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView birdConfidenceDetails;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView downloadFlagIv;

  @NonNull
  public final ProgressBar downloadPb;

  /**
   * The view with this id must be a RingProgressBar from the imported library, since bind casts
   * the lookup result to this type.
   */
  @NonNull
  public final RingProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout eventCloudLl;

  @NonNull
  public final TextView eventLengthTv;

  @NonNull
  public final TextView eventNameTv;

  @NonNull
  public final LinearLayout eventSdLl;

  @NonNull
  public final RelativeLayout infoRl;

  /**
   * Unlike the carrier and country list items, where item is the root, here item is a descendant
   * found by id, so the layout must contain a separate RelativeLayout with that id.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout leftLl;

  @NonNull
  public final TextView maybeTv;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rightLl;

  @NonNull
  public final ImageView selectCb;

  /**
   * Must be a CircleImageView in the layout; another view class makes the cast in bind throw
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final CircleImageView splitDot;

  /**
   * Same object as rootView; bind assigns it from the root instead of a lookup.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TextView tvConfidence;

  /**
   * Private, so only bind creates instances; arguments are stored as given, in the same order bind
   * passes them.
   */
  private ItemCloudVideoFileBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull TextView birdConfidenceDetails, @NonNull Button btnDelete,
      @NonNull TextView deviceNameTv, @NonNull ImageView downloadFlagIv,
      @NonNull ProgressBar downloadPb, @NonNull RingProgressBar downloadProgressBar,
      @NonNull TextView downloadProgressTv, @NonNull TextView duration,
      @NonNull LinearLayout eventCloudLl, @NonNull TextView eventLengthTv,
      @NonNull TextView eventNameTv, @NonNull LinearLayout eventSdLl, @NonNull RelativeLayout infoRl,
      @NonNull RelativeLayout item, @NonNull RelativeLayout leftLl, @NonNull TextView maybeTv,
      @NonNull ImageView playIcon, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rightLl, @NonNull ImageView selectCb,
      @NonNull CircleImageView splitDot, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull ImageView thumbnailImg, @NonNull TextView timeTxt, @NonNull TextView tvConfidence) {
    this.rootView = rootView;
    this.birdConfidenceDetails = birdConfidenceDetails;
    this.btnDelete = btnDelete;
    this.deviceNameTv = deviceNameTv;
    this.downloadFlagIv = downloadFlagIv;
    this.downloadPb = downloadPb;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressTv = downloadProgressTv;
    this.duration = duration;
    this.eventCloudLl = eventCloudLl;
    this.eventLengthTv = eventLengthTv;
    this.eventNameTv = eventNameTv;
    this.eventSdLl = eventSdLl;
    this.infoRl = infoRl;
    this.item = item;
    this.leftLl = leftLl;
    this.maybeTv = maybeTv;
    this.playIcon = playIcon;
    this.relativeLayout = relativeLayout;
    this.rightLl = rightLl;
    this.selectCb = selectCb;
    this.splitDot = splitDot;
    this.swipeLayout = swipeLayout;
    this.thumbnailImg = thumbnailImg;
    this.timeTxt = timeTxt;
    this.tvConfidence = tvConfidence;
  }

  /**
   * Returns the SwipeMenuLayout that bind received.
   */
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudVideoFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudVideoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root, which bind expects, while parent
    // still supplies matching layout params; attaching happens next, by hand.
    View root = inflater.inflate(R.layout.item_cloud_video_file, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id in id before the lookup, so after a break id still names the absent
   * view.
   */
  @NonNull
  public static ItemCloudVideoFileBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Every failed lookup breaks out of this block; only the return inside it ends normally, so
    // the code after the block runs only on failure.
    missingId: {
      id = R.id.bird_confidence_details;
      // findChildViewById searches only the descendants of rootView, so an id set on the root
      // itself would never be found here.
      TextView birdConfidenceDetails = ViewBindings.findChildViewById(rootView, id);
      if (birdConfidenceDetails == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.download_flag_iv;
      ImageView downloadFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadFlagIv == null) {
        break missingId;
      }

      id = R.id.download_pb;
      ProgressBar downloadPb = ViewBindings.findChildViewById(rootView, id);
      if (downloadPb == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      RingProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.event_cloud_ll;
      LinearLayout eventCloudLl = ViewBindings.findChildViewById(rootView, id);
      if (eventCloudLl == null) {
        break missingId;
      }

      id = R.id.event_length_tv;
      TextView eventLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (eventLengthTv == null) {
        break missingId;
      }

      id = R.id.event_name_tv;
      TextView eventNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTv == null) {
        break missingId;
      }

      id = R.id.event_sd_ll;
      LinearLayout eventSdLl = ViewBindings.findChildViewById(rootView, id);
      if (eventSdLl == null) {
        break missingId;
      }

      id = R.id.info_rl;
      RelativeLayout infoRl = ViewBindings.findChildViewById(rootView, id);
      if (infoRl == null) {
        break missingId;
      }

      // Looked up like any other child, unlike swipeLayout below, which is the root.
      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.left_ll;
      RelativeLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.maybe_tv;
      TextView maybeTv = ViewBindings.findChildViewById(rootView, id);
      if (maybeTv == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right_ll;
      RelativeLayout rightLl = ViewBindings.findChildViewById(rootView, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.select_cb;
      ImageView selectCb = ViewBindings.findChildViewById(rootView, id);
      if (selectCb == null) {
        break missingId;
      }

      id = R.id.split_dot;
      CircleImageView splitDot = ViewBindings.findChildViewById(rootView, id);
      if (splitDot == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type is detected only if every
      // lookup before it found its view; any earlier missing id is reported first.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.tv_confidence;
      TextView tvConfidence = ViewBindings.findChildViewById(rootView, id);
      if (tvConfidence == null) {
        break missingId;
      }

      // rootView and swipeLayout passed here are the same object, once as the private root and
      // once as a public field.
      return new ItemCloudVideoFileBinding((SwipeMenuLayout) rootView, birdConfidenceDetails,
          btnDelete, deviceNameTv, downloadFlagIv, downloadPb, downloadProgressBar,
          downloadProgressTv, duration, eventCloudLl, eventLengthTv, eventNameTv, eventSdLl,
          infoRl, item, leftLl, maybeTv, playIcon, relativeLayout, rightLl, selectCb, splitDot,
          swipeLayout, thumbnailImg, timeTxt, tvConfidence);
    }
    // Reached only through a break; e.g. if everything through play_icon exists but relativeLayout
    // does not, id is R.id.relativeLayout and getResourceName renders it as its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always reported as NullPointerException with that name appended to the
    // fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
