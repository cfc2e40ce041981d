/*
 * Binds the layout_msg_img_customze_left layout: an avatar, two LinearLayout containers, a
 * nickname, top and bottom text views and a send-state view, under a FrameLayout root. inflate
 * creates the tree from that layout and passes it to bind, and bind may also wrap a tree built
 * elsewhere. bind resolves the seven ids in a fixed order among the root's descendants. It builds
 * the binding only when all are found; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgImgCustomzeLeftBinding implements ViewBinding {
  /**
   * Kept with its FrameLayout type so getRoot returns it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView contentTxtBottom;

  @NonNull
  public final TextView contentTxtTop;

  @NonNull
  public final LinearLayout llIv;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final SendStateView sendState;

  private LayoutMsgImgCustomzeLeftBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar, @NonNull LinearLayout contentGroup,
      @NonNull TextView contentTxtBottom, @NonNull TextView contentTxtTop,
      @NonNull LinearLayout llIv, @NonNull TextView nickName, @NonNull SendStateView sendState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentGroup = contentGroup;
    this.contentTxtBottom = contentTxtBottom;
    this.contentTxtTop = contentTxtTop;
    this.llIv = llIv;
    this.nickName = nickName;
    this.sendState = sendState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the parent still serves to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_msg_img_customze_left, parent, false);
    if (attachToParent) {
      // Only for a true flag, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgCustomzeLeftBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById looks among the descendants of rootView and yields null when no view has
      // the id, which sends control past the labeled block.
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.content_txt_bottom;
      TextView contentTxtBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentTxtBottom == null) {
        break missingId;
      }

      id = R.id.content_txt_top;
      TextView contentTxtTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTxtTop == null) {
        break missingId;
      }

      id = R.id.ll_iv;
      LinearLayout llIv = ViewBindings.findChildViewById(rootView, id);
      if (llIv == null) {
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

      // All seven views were found; the cast requires a FrameLayout root and throws
      // ClassCastException otherwise.
      return new LayoutMsgImgCustomzeLeftBinding((FrameLayout) rootView, avatar, contentGroup,
          contentTxtBottom, contentTxtTop, llIv, nickName, sendState);
    }
    // id names the failed lookup. For example, with content_txt_top absent, the first three
    // lookups pass and the message gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
