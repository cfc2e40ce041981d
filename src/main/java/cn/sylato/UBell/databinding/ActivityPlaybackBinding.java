/*
 * Binds the activity_playback layout, whose root is a LinearLayout, to typed final fields. The
 * screen holds a video view with play, audio, close, download and full-width style controls, time
 * labels and a seek bar, a ListView of events, a zoomable PhotoView, and a ProgressBar. Callers
 * get an instance from inflate, which creates the tree and defers to bind, or from bind directly
 * on a tree they already have. bind checks each required child in turn and stops at the first
 * absent one. That ID's resource name then goes into a NullPointerException, so an instance never
 * carries a null field.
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

import com.cysatec.ijkPlayer.IjkVideoView;
import uk.co.senab.photoview.PhotoView;

/**
 * Instances are immutable holders; they keep no state beyond the view references captured at bind
 * time.
 */
public final class ActivityPlaybackBinding {
  /**
   * The same object as deviceSetRoot; getRoot returns it as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView closeBtn;

  public final TextView currentTimeTxt;

  /**
   * Not a child lookup: bind assigns the root view itself here.
   */
  public final LinearLayout deviceSetRoot;

  public final ImageView downloadBtn;

  public final RelativeLayout eventLl;

  public final ListView eventLv;

  public final FrameLayout foundFrameLayout;

  /**
   * Declared with the PhotoView type, so bind needs the view with ID iv_photo to be that class or
   * a subclass of it.
   */
  public final PhotoView ivPhoto;

  public final ImageView playAudioBtn;

  public final ImageView playBtn;

  public final IjkVideoView playMonitor;

  public final RelativeLayout playMonitorLl;

  public final TextView playTimeTxt;

  public final RelativeLayout playerLayout;

  public final ImageView quanBtn;

  public final LinearLayout sbParentLayout;

  public final SeekBar timeSeek;

  public final TextView totalTimeTxt;

  /**
   * Typed as a TextView even though its name reads like a button; callers get TextView methods
   * only.
   */
  public final TextView trackBtn;

  public final RelativeLayout videoControlLl;

  public final ProgressBar videoProgressBar;

  /**
   * Kept private so that the only route to an instance is bind, which passes a non-null reference
   * for every argument.
   */
  private ActivityPlaybackBinding(LinearLayout rootView, ImageView closeBtn,
      TextView currentTimeTxt, LinearLayout deviceSetRoot, ImageView downloadBtn,
      RelativeLayout eventLl, ListView eventLv, FrameLayout foundFrameLayout, PhotoView ivPhoto,
      ImageView playAudioBtn, ImageView playBtn, IjkVideoView playMonitor,
      RelativeLayout playMonitorLl, TextView playTimeTxt, RelativeLayout playerLayout,
      ImageView quanBtn, LinearLayout sbParentLayout, SeekBar timeSeek, TextView totalTimeTxt,
      TextView trackBtn, RelativeLayout videoControlLl, ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.currentTimeTxt = currentTimeTxt;
    this.deviceSetRoot = deviceSetRoot;
    this.downloadBtn = downloadBtn;
    this.eventLl = eventLl;
    this.eventLv = eventLv;
    this.foundFrameLayout = foundFrameLayout;
    this.ivPhoto = ivPhoto;
    this.playAudioBtn = playAudioBtn;
    this.playBtn = playBtn;
    this.playMonitor = playMonitor;
    this.playMonitorLl = playMonitorLl;
    this.playTimeTxt = playTimeTxt;
    this.playerLayout = playerLayout;
    this.quanBtn = quanBtn;
    this.sbParentLayout = sbParentLayout;
    this.timeSeek = timeSeek;
    this.totalTimeTxt = totalTimeTxt;
    this.trackBtn = trackBtn;
    this.videoControlLl = videoControlLl;
    this.videoProgressBar = videoProgressBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPlaybackBinding inflate(LayoutInflater inflater) {
    // Shorthand for a detached inflate: nothing is added to any parent, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityPlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, and adds the view manually only when asked; with attachToParent
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlaybackBinding bind(View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump to the single throw after it, instead
    // of a separate throw per view.
    missingId: {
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

      // findChildViewById never returns the root itself, so the root is cast instead; a root of
      // another class throws a ClassCastException here, before any later ID is checked.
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

      // The resource ID is camel case, unlike most IDs here, and the field keeps the same
      // spelling.
      id = R.id.foundFrameLayout;
      FrameLayout foundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundFrameLayout == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.play_monitor;
      // The result is cast to IjkVideoView on assignment; a view of another type under
      // play_monitor fails with a ClassCastException, not the missing-view message.
      IjkVideoView playMonitor = ViewBindings.findChildViewById(rootView, id);
      if (playMonitor == null) {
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

      id = R.id.sb_parent_layout;
      LinearLayout sbParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbParentLayout == null) {
        break missingId;
      }

      id = R.id.time_seek;
      SeekBar timeSeek = ViewBindings.findChildViewById(rootView, id);
      if (timeSeek == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      id = R.id.track_btn;
      TextView trackBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackBtn == null) {
        break missingId;
      }

      id = R.id.video_control_ll;
      RelativeLayout videoControlLl = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLl == null) {
        break missingId;
      }

      // The ID mixes an underscore with camel case; the field name drops the underscore, but the
      // resource lookup must use R.id.video_progressBar exactly.
      id = R.id.video_progressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // Reached only after the last check passes; the root is cast again to fill the private
      // rootView field.
      return new ActivityPlaybackBinding((LinearLayout) rootView, closeBtn, currentTimeTxt,
          deviceSetRoot, downloadBtn, eventLl, eventLv, foundFrameLayout, ivPhoto, playAudioBtn,
          playBtn, playMonitor, playMonitorLl, playTimeTxt, playerLayout, quanBtn, sbParentLayout,
          timeSeek, totalTimeTxt, trackBtn, videoControlLl, videoProgressBar);
    }
    // Only the first absent view in lookup order is reported: if both event_lv and track_btn were
    // absent, the message names only event_lv, in the form "package:id/event_lv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
