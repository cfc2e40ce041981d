/*
 * Wraps the view tree of the activity_play_mp4 layout, which has a RelativeLayout root, and gives
 * typed, final references to its controls: a video view, play and audio buttons, time labels, a
 * seek bar, and a nested title binding. The inflate overloads build the tree and then hand it to
 * bind. bind looks up each required child by ID, and either builds the object or throws naming the
 * first view it could not find. The fields are set once, in the private constructor, so callers
 * only read them after bind has succeeded.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import com.cysatec.ijkPlayer.IjkVideoView;

public final class ActivityPlayMp4Binding {
  /**
   * Exposed through getRoot; after bind it is the same object as deviceSetRoot, held under the
   * narrower private name.
   */
  private final RelativeLayout rootView;

  public final ImageView closeBtn;

  public final TextView currentTimeTxt;

  /**
   * Holds a nested binding object rather than a View, so the included title bar's children are
   * reached through deTi's own fields.
   */
  public final DetailTitleBinding deTi;

  public final RelativeLayout deviceSetRoot;

  public final ImageView playAudioBtn;

  public final ImageView playBtn;

  public final IjkVideoView playMonitor;

  public final RelativeLayout playMonitorLl;

  public final TextView playTimeTxt;

  public final ImageView quanBtn;

  public final LinearLayout sbParentLayout;

  public final SeekBar timeSeek;

  public final TextView totalTimeTxt;

  public final RelativeLayout videoControlLl;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * instance is null.
   */
  private ActivityPlayMp4Binding(RelativeLayout rootView, ImageView closeBtn,
      TextView currentTimeTxt, DetailTitleBinding deTi, RelativeLayout deviceSetRoot,
      ImageView playAudioBtn, ImageView playBtn, IjkVideoView playMonitor,
      RelativeLayout playMonitorLl, TextView playTimeTxt, ImageView quanBtn,
      LinearLayout sbParentLayout, SeekBar timeSeek, TextView totalTimeTxt,
      RelativeLayout videoControlLl) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.currentTimeTxt = currentTimeTxt;
    this.deTi = deTi;
    this.deviceSetRoot = deviceSetRoot;
    this.playAudioBtn = playAudioBtn;
    this.playBtn = playBtn;
    this.playMonitor = playMonitor;
    this.playMonitorLl = playMonitorLl;
    this.playTimeTxt = playTimeTxt;
    this.quanBtn = quanBtn;
    this.sbParentLayout = sbParentLayout;
    this.timeSeek = timeSeek;
    this.totalTimeTxt = totalTimeTxt;
    this.videoControlLl = videoControlLl;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityPlayMp4Binding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller has to place getRoot() into the
    // window or a container itself.
    return inflate(inflater, null, false);
  }

  public static ActivityPlayMp4Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, and the view is added by hand below; a non-null parent
    // still lets the inflater build layout params for that parent type. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_play_mp4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlayMp4Binding bind(View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, past the return, to the throw at the
    // end, with id still holding the ID that failed.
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

      id = R.id.de_ti;
      // Looked up as a plain View and then wrapped; an exception thrown inside
      // DetailTitleBinding.bind propagates as is and does not go through the message built below.
      View deTi = ViewBindings.findChildViewById(rootView, id);
      if (deTi == null) {
        break missingId;
      }
      DetailTitleBinding binding_deTi = DetailTitleBinding.bind(deTi);

      // findChildViewById searches only below the root, so the root itself is taken by a cast; a
      // root that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout deviceSetRoot = (RelativeLayout) rootView;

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
      // The generic result is cast to the declared type, so a view with this ID but another class
      // throws a ClassCastException rather than the missing-view message.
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

      id = R.id.video_control_ll;
      RelativeLayout videoControlLl = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLl == null) {
        break missingId;
      }

      return new ActivityPlayMp4Binding((RelativeLayout) rootView, closeBtn, currentTimeTxt,
          binding_deTi, deviceSetRoot, playAudioBtn, playBtn, playMonitor, playMonitorLl,
          playTimeTxt, quanBtn, sbParentLayout, timeSeek, totalTimeTxt, videoControlLl);
    }
    // getResourceName returns the "package:id/entry" form, so if play_btn were absent, id equals
    // R.id.play_btn and the message ends in "id/play_btn"; only the first absent view in lookup
    // order is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
