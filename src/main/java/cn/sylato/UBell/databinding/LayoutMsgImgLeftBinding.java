/*
 * Binds the layout_msg_img_left layout to typed fields: an avatar, a RoundImageView content view,
 * its LinearLayout group, a nickname, a send-state view and a video-play ImageView. Callers either
 * inflate the layout through the inflate overloads, which end in bind, or call bind on an existing
 * tree. bind looks up the six ids in a fixed order among the root's descendants. It throws a
 * NullPointerException with the resource name of the first one absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.RoundImageView;
import cn.sylato.view.SendStateView;

public final class LayoutMsgImgLeftBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root given to bind, held as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final RoundImageView content;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final SendStateView sendState;

  @NonNull
  public final ImageView videoPlay;

  private LayoutMsgImgLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull RoundImageView content, @NonNull LinearLayout contentGroup,
      @NonNull TextView nickName, @NonNull SendStateView sendState, @NonNull ImageView videoPlay) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentGroup = contentGroup;
    this.nickName = nickName;
    this.sendState = sendState;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only shapes the root's layout parameters; the next step
    // attaches when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_msg_img_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic lookup casts to RoundImageView on assignment, so a view of another type with
      // this id throws ClassCastException.
      RoundImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.sendState;
      SendStateView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      id = R.id.videoPlay;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // Every lookup passed; the root must be a FrameLayout or the cast throws ClassCastException.
      return new LayoutMsgImgLeftBinding((FrameLayout) rootView, avatar, content, contentGroup,
          nickName, sendState, videoPlay);
    }
    // For example, if videoPlay is the only absent view, all five earlier lookups pass and id
    // still holds it, so the message gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
