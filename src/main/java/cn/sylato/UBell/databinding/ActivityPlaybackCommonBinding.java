/*
 * Binds the activity_playback_common layout, whose root is a LinearLayout, to typed final fields
 * for a playback screen. Instead of a single video view, it draws through four GLView panels (top,
 * bottom, left and right) next to a split area with its own left and right time labels and a
 * divider image. It also has the usual transport controls, seek bar, event list and progress bar.
 * inflate creates the tree and passes it to bind. bind looks up each required child in field order
 * and either returns a fully filled instance or throws a NullPointerException naming the first
 * absent ID. Fields never change after construction.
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

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLView;

public final class ActivityPlaybackCommonBinding {
  /**
   * Held privately and returned by getRoot; bind also stores the same object in deviceSetRoot.
   */
  private final LinearLayout rootView;

  /**
   * One of four GLView fields; bind requires all four to be present, so a layout variant lacking
   * any one of them cannot be bound here.
   */
  public final GLView bottomMonitorLayout;

  public final ImageView closeBtn;

  public final TextView currentTimeTxt;

  public final LinearLayout deviceSetRoot;

  public final ImageView downloadBtn;

  public final RelativeLayout eventLl;

  public final ListView eventLv;

  public final FrameLayout foundFrameLayout;

  public final GLView leftMonitorLayout;

  /**
   * This label and monitorSplitRightTimeTv are separate from currentTimeTxt and totalTimeTxt; each
   * must exist under its own ID.
   */
  public final TextView monitorSplitLeftTimeTv;

  public final TextView monitorSplitRightTimeTv;

  public final RelativeLayout monitorSplitRl;

  public final ImageView playAudioBtn;

  public final ImageView playBtn;

  public final RelativeLayout playMonitorLl;

  public final TextView playTimeTxt;

  public final RelativeLayout playerLayout;

  public final ImageView quanBtn;

  public final GLView rightMonitorLayout;

  public final LinearLayout sbParentLayout;

  /**
   * An ImageView found by ID split_line; bind requires it to be present like every other child.
   */
  public final ImageView splitLine;

  public final SeekBar timeSeek;

  public final GLView topMonitorLayout;

  public final TextView totalTimeTxt;

  public final RelativeLayout videoControlLl;

  public final ProgressBar videoProgressBar;

  /**
   * Private, so bind is the only caller, and it passes the root twice: once as rootView and once
   * as deviceSetRoot.
   */
  private ActivityPlaybackCommonBinding(LinearLayout rootView, GLView bottomMonitorLayout,
      ImageView closeBtn, TextView currentTimeTxt, LinearLayout deviceSetRoot,
      ImageView downloadBtn, RelativeLayout eventLl, ListView eventLv,
      FrameLayout foundFrameLayout, GLView leftMonitorLayout, TextView monitorSplitLeftTimeTv,
      TextView monitorSplitRightTimeTv, RelativeLayout monitorSplitRl, ImageView playAudioBtn,
      ImageView playBtn, RelativeLayout playMonitorLl, TextView playTimeTxt,
      RelativeLayout playerLayout, ImageView quanBtn, GLView rightMonitorLayout,
      LinearLayout sbParentLayout, ImageView splitLine, SeekBar timeSeek, GLView topMonitorLayout,
      TextView totalTimeTxt, RelativeLayout videoControlLl, ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.bottomMonitorLayout = bottomMonitorLayout;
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

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPlaybackCommonBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, so the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityPlaybackCommonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attaching is done below by addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_playback_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlaybackCommonBinding bind(View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each null result breaks to the end of this block, leaving id set to the failing ID for the
    // message built after it.
    missingId: {
      // Lookups run in field name order, so bottom_monitorLayout is checked first; when several
      // views are absent, the error names whichever comes first in this order.
      id = R.id.bottom_monitorLayout;
      GLView bottomMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomMonitorLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.current_time_txt;
      TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTxt == null) {
        break missingId;
      }

      // The root itself cannot be found by findChildViewById, which searches only descendants, so
      // it is cast; a root that is not a LinearLayout throws a ClassCastException at this point.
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

      // Resource IDs mix underscores and camel case, as in left_monitorLayout; field names are
      // derived from them, but lookups must use the IDs exactly as declared.
      id = R.id.left_monitorLayout;
      GLView leftMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMonitorLayout == null) {
        break missingId;
      }

      // Assigned to a TextView, so a view of an unrelated class under this ID throws a
      // ClassCastException rather than the missing-view error.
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

      // The last of the four GLView lookups; together with bottom, left and right it fills the
      // four panel fields.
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

      // Final check; when it passes, every local in the block is non-null and the constructor call
      // below can run.
      id = R.id.video_progressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again for rootView; this succeeds because the same cast
      // already passed when deviceSetRoot was assigned.
      return new ActivityPlaybackCommonBinding((LinearLayout) rootView, bottomMonitorLayout,
          closeBtn, currentTimeTxt, deviceSetRoot, downloadBtn, eventLl, eventLv, foundFrameLayout,
          leftMonitorLayout, monitorSplitLeftTimeTv, monitorSplitRightTimeTv, monitorSplitRl,
          playAudioBtn, playBtn, playMonitorLl, playTimeTxt, playerLayout, quanBtn,
          rightMonitorLayout, sbParentLayout, splitLine, timeSeek, topMonitorLayout, totalTimeTxt,
          videoControlLl, videoProgressBar);
    }
    // getResourceName turns the int ID into the "package:id/entry" form; for example, an absent
    // split_line gives a message ending in "id/split_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
