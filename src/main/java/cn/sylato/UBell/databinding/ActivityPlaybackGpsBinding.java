/*
 * Holds direct references to the views of the activity_playback_gps layout, so callers can reach
 * them without doing their own id lookups. Callers get an instance in one of two ways: an inflate
 * overload inflates the layout and passes its root to bind, or bind is called on a view tree
 * inflated elsewhere. bind resolves each required child by id in a fixed order, then hands them
 * all to the private constructor. An instance therefore exists only when every looked-up view was
 * found; otherwise no binding is built and a NullPointerException names the first missing id. All
 * fields are final and set once, so an instance stays tied to the one view tree it was bound to.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.sylato.widget.NoScrollViewPager;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import uk.co.senab.photoview.PhotoView;

/**
 * The layout root must be a LinearLayout. bind casts it without an instanceof check, so any other
 * root type fails with ClassCastException and no instance is built.
 */
public final class ActivityPlaybackGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView currentTimeTxt;

  /**
   * Not found by id: bind assigns the root view itself here, so any change made through this field
   * is a change to the root.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final ImageView dot1Img;

  @NonNull
  public final ImageView dot2Img;

  @NonNull
  public final LinearLayout dotLl;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final RelativeLayout eventLl;

  @NonNull
  public final ListView eventLv;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final NoScrollViewPager mViewPager;

  @NonNull
  public final GLView monitorBottom;

  @NonNull
  public final GLView monitorLayout;

  @NonNull
  public final LinearLayout monitorLl;

  @NonNull
  public final ImageView playAudioBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final IjkVideoView playMonitor;

  @NonNull
  public final RelativeLayout playMonitorLl;

  @NonNull
  public final TextView playTimeTxt;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final ImageView quanBtn;

  @NonNull
  public final RelativeLayout rlMonitorPrivacy;

  @NonNull
  public final RelativeLayout rlMonitorPrivacyLand;

  @NonNull
  public final LinearLayout sbParentLayout;

  @NonNull
  public final RelativeLayout switchBtn;

  @NonNull
  public final SeekBar timeSeek;

  @NonNull
  public final TextView totalTimeTxt;

  @NonNull
  public final TextView trackBtn;

  @NonNull
  public final RelativeLayout videoControlLl;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Private, so instances come only from bind, which has already null-checked every child
   * argument. The constructor stores the references as given, with no further checks.
   */
  private ActivityPlaybackGpsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView currentTimeTxt, @NonNull LinearLayout deviceSetRoot,
      @NonNull ImageView dot1Img, @NonNull ImageView dot2Img, @NonNull LinearLayout dotLl,
      @NonNull ImageView downloadBtn, @NonNull RelativeLayout eventLl, @NonNull ListView eventLv,
      @NonNull PhotoView ivPhoto, @NonNull NoScrollViewPager mViewPager,
      @NonNull GLView monitorBottom, @NonNull GLView monitorLayout, @NonNull LinearLayout monitorLl,
      @NonNull ImageView playAudioBtn, @NonNull ImageView playBtn,
      @NonNull IjkVideoView playMonitor, @NonNull RelativeLayout playMonitorLl,
      @NonNull TextView playTimeTxt, @NonNull RelativeLayout playerLayout,
      @NonNull ImageView quanBtn, @NonNull RelativeLayout rlMonitorPrivacy,
      @NonNull RelativeLayout rlMonitorPrivacyLand, @NonNull LinearLayout sbParentLayout,
      @NonNull RelativeLayout switchBtn, @NonNull SeekBar timeSeek, @NonNull TextView totalTimeTxt,
      @NonNull TextView trackBtn, @NonNull RelativeLayout videoControlLl,
      @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.currentTimeTxt = currentTimeTxt;
    this.deviceSetRoot = deviceSetRoot;
    this.dot1Img = dot1Img;
    this.dot2Img = dot2Img;
    this.dotLl = dotLl;
    this.downloadBtn = downloadBtn;
    this.eventLl = eventLl;
    this.eventLv = eventLv;
    this.ivPhoto = ivPhoto;
    this.mViewPager = mViewPager;
    this.monitorBottom = monitorBottom;
    this.monitorLayout = monitorLayout;
    this.monitorLl = monitorLl;
    this.playAudioBtn = playAudioBtn;
    this.playBtn = playBtn;
    this.playMonitor = playMonitor;
    this.playMonitorLl = playMonitorLl;
    this.playTimeTxt = playTimeTxt;
    this.playerLayout = playerLayout;
    this.quanBtn = quanBtn;
    this.rlMonitorPrivacy = rlMonitorPrivacy;
    this.rlMonitorPrivacyLand = rlMonitorPrivacyLand;
    this.sbParentLayout = sbParentLayout;
    this.switchBtn = switchBtn;
    this.timeSeek = timeSeek;
    this.totalTimeTxt = totalTimeTxt;
    this.trackBtn = trackBtn;
    this.videoControlLl = videoControlLl;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's getRoot to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no parent-derived
    // layout params and must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. The parent only supplies layout params for the
    // root, and the add below happens only on request. Passing true would make inflate return the
    // parent rather than the layout root, which bind could not use.
    View root = inflater.inflate(R.layout.activity_playback_gps, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException. Binding runs only after the add.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackGpsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: any failed lookup breaks out past the return, with id still holding the
    // failing id. Reaching the return means all lookups succeeded. Lookups run in a fixed order,
    // so if both close_btn and dot_ll are missing, the error names close_btn.
    missingId: {
      id = R.id.close_btn;
      // findChildViewById searches below the root and returns null when nothing has the id. If a
      // view with the id exists but is not an ImageView, this assignment throws ClassCastException
      // instead of taking the missing-id path.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.current_time_txt;
      TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTxt == null) {
        break missingId;
      }

      // Not a child lookup, so this one cannot report a missing id. If the root is not a
      // LinearLayout, the cast throws ClassCastException here, after the first two lookups have
      // already run.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.dot1_img;
      ImageView dot1Img = ViewBindings.findChildViewById(rootView, id);
      if (dot1Img == null) {
        break missingId;
      }

      id = R.id.dot2_img;
      ImageView dot2Img = ViewBindings.findChildViewById(rootView, id);
      if (dot2Img == null) {
        break missingId;
      }

      id = R.id.dot_ll;
      LinearLayout dotLl = ViewBindings.findChildViewById(rootView, id);
      if (dotLl == null) {
        break missingId;
      }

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

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      NoScrollViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.monitor_bottom;
      GLView monitorBottom = ViewBindings.findChildViewById(rootView, id);
      if (monitorBottom == null) {
        break missingId;
      }

      id = R.id.monitorLayout;
      GLView monitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorLayout == null) {
        break missingId;
      }

      id = R.id.monitor_ll;
      LinearLayout monitorLl = ViewBindings.findChildViewById(rootView, id);
      if (monitorLl == null) {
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

      id = R.id.rl_monitor_privacy;
      RelativeLayout rlMonitorPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlMonitorPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_monitor_privacy_land;
      RelativeLayout rlMonitorPrivacyLand = ViewBindings.findChildViewById(rootView, id);
      if (rlMonitorPrivacyLand == null) {
        break missingId;
      }

      id = R.id.sb_parent_layout;
      LinearLayout sbParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbParentLayout == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      RelativeLayout switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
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

      id = R.id.video_progressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The same root view is passed twice, once as rootView and once as deviceSetRoot. The cast
      // cannot fail here, because it already succeeded for deviceSetRoot.
      return new ActivityPlaybackGpsBinding((LinearLayout) rootView, closeBtn, currentTimeTxt,
          deviceSetRoot, dot1Img, dot2Img, dotLl, downloadBtn, eventLl, eventLv, ivPhoto,
          mViewPager, monitorBottom, monitorLayout, monitorLl, playAudioBtn, playBtn, playMonitor,
          playMonitorLl, playTimeTxt, playerLayout, quanBtn, rlMonitorPrivacy, rlMonitorPrivacyLand,
          sbParentLayout, switchBtn, timeSeek, totalTimeTxt, trackBtn, videoControlLl,
          videoProgressBar);
    }
    // id holds the lookup that failed. getResourceName turns it into a qualified name ending in
    // id/ plus the entry, for example ending in id/close_btn when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view as an unchecked exception at bind time, instead
    // of leaving a null in a @NonNull field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
