/*
 * Gives typed, final references to the views of the activity_playback_split layout, whose root is
 * a LinearLayout. The inflate overloads inflate that layout and delegate to bind, which can also
 * be used directly on a tree inflated elsewhere. bind looks up each required child by id in a
 * fixed sequence and builds an instance only if none is missing. Otherwise it throws
 * NullPointerException naming the first absent id. The layout carries three GLView fields, named
 * top, left and right, and separate left and right time text views.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLView;

/**
 * bind casts the root to LinearLayout unchecked, so a layout whose root is another type cannot be
 * bound and fails with ClassCastException.
 */
public final class ActivityPlaybackSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView currentTimeTxt;

  /**
   * Filled with the root view itself rather than a child found by id, so it is present whenever
   * bind succeeds.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final RelativeLayout eventLl;

  @NonNull
  public final ListView eventLv;

  @NonNull
  public final FrameLayout foundFrameLayout;

  /**
   * Each of the three GLView fields comes from its own id: left_monitorLayout, right_monitorLayout
   * and top_monitorLayout. bind fails if any one of them is absent.
   */
  @NonNull
  public final GLView leftMonitorLayout;

  @NonNull
  public final TextView monitorSplitLeftTimeTv;

  @NonNull
  public final TextView monitorSplitRightTimeTv;

  @NonNull
  public final RelativeLayout monitorSplitRl;

  @NonNull
  public final ImageView playAudioBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final RelativeLayout playMonitorLl;

  @NonNull
  public final TextView playTimeTxt;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final ImageView quanBtn;

  @NonNull
  public final GLView rightMonitorLayout;

  @NonNull
  public final LinearLayout sbParentLayout;

  @NonNull
  public final ImageView splitLine;

  @NonNull
  public final SeekBar timeSeek;

  @NonNull
  public final GLView topMonitorLayout;

  @NonNull
  public final TextView totalTimeTxt;

  @NonNull
  public final RelativeLayout videoControlLl;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Private; reached only from bind, after every child argument has passed its null check.
   */
  private ActivityPlaybackSplitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView currentTimeTxt,
      @NonNull LinearLayout deviceSetRoot, @NonNull ImageView downloadBtn,
      @NonNull RelativeLayout eventLl, @NonNull ListView eventLv,
      @NonNull FrameLayout foundFrameLayout, @NonNull GLView leftMonitorLayout,
      @NonNull TextView monitorSplitLeftTimeTv, @NonNull TextView monitorSplitRightTimeTv,
      @NonNull RelativeLayout monitorSplitRl, @NonNull ImageView playAudioBtn,
      @NonNull ImageView playBtn, @NonNull RelativeLayout playMonitorLl,
      @NonNull TextView playTimeTxt, @NonNull RelativeLayout playerLayout,
      @NonNull ImageView quanBtn, @NonNull GLView rightMonitorLayout,
      @NonNull LinearLayout sbParentLayout, @NonNull ImageView splitLine,
      @NonNull SeekBar timeSeek, @NonNull GLView topMonitorLayout, @NonNull TextView totalTimeTxt,
      @NonNull RelativeLayout videoControlLl, @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.currentTimeTxt = currentTimeTxt;
    this.deviceSetRoot = deviceSetRoot;
    this.downloadBtn = downloadBtn;
    this.eventLl = eventLl;
    this.eventLv = eventLv;
    this.foundFrameLayout = foundFrameLayout;
    this.leftMonitorLayout = leftMonitorLayout;
    this.monitorSplitLeftTimeTv = monitorSplitLeftTimeTv;
    this.monitorSplitRightTimeTv = monitorSplitRightTimeTv;
    this.monitorSplitRl = monitorSplitRl;
    this.playAudioBtn = playAudioBtn;
    this.playBtn = playBtn;
    this.playMonitorLl = playMonitorLl;
    this.playTimeTxt = playTimeTxt;
    this.playerLayout = playerLayout;
    this.quanBtn = quanBtn;
    this.rightMonitorLayout = rightMonitorLayout;
    this.sbParentLayout = sbParentLayout;
    this.splitLine = splitLine;
    this.timeSeek = timeSeek;
    this.topMonitorLayout = topMonitorLayout;
    this.totalTimeTxt = totalTimeTxt;
    this.videoControlLl = videoControlLl;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching is done separately
    // below, so inflate still returns the layout root for bind.
    View root = inflater.inflate(R.layout.activity_playback_split, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call. The add
      // happens before bind, so the views are already in the parent when bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackSplitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every lookup sets id before searching, so on a break id names exactly the view that was not
    // found. Falling through to the return means all lookups passed.
    missingId: {
      id = R.id.close_btn;
      // A found view of the wrong class throws ClassCastException on assignment, which bypasses
      // the missing-id message.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.current_time_txt;
      TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTxt == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id. A non-LinearLayout root throws
      // ClassCastException here, after close_btn and current_time_txt were already checked.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.download_btn;
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.event_ll;
      RelativeLayout eventLl = ViewBindings.findChildViewById(rootView, id);
      if (eventLl == null) {
        break missingId;
      }

      id = R.id.event_lv;
      ListView eventLv = ViewBindings.findChildViewById(rootView, id);
      if (eventLv == null) {
        break missingId;
      }

      id = R.id.foundFrameLayout;
      FrameLayout foundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundFrameLayout == null) {
        break missingId;
      }

      id = R.id.left_monitorLayout;
      GLView leftMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMonitorLayout == null) {
        break missingId;
      }

      id = R.id.monitor_split_left_time_tv;
      TextView monitorSplitLeftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitLeftTimeTv == null) {
        break missingId;
      }

      id = R.id.monitor_split_right_time_tv;
      TextView monitorSplitRightTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitRightTimeTv == null) {
        break missingId;
      }

      id = R.id.monitor_split_rl;
      RelativeLayout monitorSplitRl = ViewBindings.findChildViewById(rootView, id);
      if (monitorSplitRl == null) {
        break missingId;
      }

      id = R.id.play_audio_btn;
      ImageView playAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (playAudioBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_monitor_ll;
      RelativeLayout playMonitorLl = ViewBindings.findChildViewById(rootView, id);
      if (playMonitorLl == null) {
        break missingId;
      }

      id = R.id.play_time_txt;
      TextView playTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTxt == null) {
        break missingId;
      }

      id = R.id.player_layout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.quan_btn;
      ImageView quanBtn = ViewBindings.findChildViewById(rootView, id);
      if (quanBtn == null) {
        break missingId;
      }

      id = R.id.right_monitorLayout;
      GLView rightMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMonitorLayout == null) {
        break missingId;
      }

      id = R.id.sb_parent_layout;
      LinearLayout sbParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbParentLayout == null) {
        break missingId;
      }

      id = R.id.split_line;
      ImageView splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.time_seek;
      SeekBar timeSeek = ViewBindings.findChildViewById(rootView, id);
      if (timeSeek == null) {
        break missingId;
      }

      id = R.id.top_monitorLayout;
      GLView topMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMonitorLayout == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      id = R.id.video_control_ll;
      RelativeLayout videoControlLl = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLl == null) {
        break missingId;
      }

      id = R.id.video_progressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // rootView and deviceSetRoot receive the same object; the repeated cast cannot fail after
      // the earlier one succeeded.
      return new ActivityPlaybackSplitBinding((LinearLayout) rootView, closeBtn, currentTimeTxt,
          deviceSetRoot, downloadBtn, eventLl, eventLv, foundFrameLayout, leftMonitorLayout,
          monitorSplitLeftTimeTv, monitorSplitRightTimeTv, monitorSplitRl, playAudioBtn, playBtn,
          playMonitorLl, playTimeTxt, playerLayout, quanBtn, rightMonitorLayout, sbParentLayout,
          splitLine, timeSeek, topMonitorLayout, totalTimeTxt, videoControlLl, videoProgressBar);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the message reads as
    // a name such as one ending in id/split_line, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is either complete or not created; the missing id surfaces here as an unchecked
    // exception at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
