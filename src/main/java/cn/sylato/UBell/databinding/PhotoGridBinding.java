/*
 * Binds the photo_grid layout: a RelativeLayout root containing a GridView, three Buttons, three
 * TextViews, a RelativeLayout, a LinearLayout, an ImageView and an included title section. inflate
 * always routes through bind. bind resolves the eleven ids in declaration order and wraps the
 * de_ti view in a nested DetailTitleBinding on the way. The object is constructed only after every
 * lookup succeeds, so no public field is null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import androidx.viewbinding.ViewBindings;

public final class PhotoGridBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView centerLine;

  /**
   * Holds the DetailTitleBinding built from the child with id de_ti, not that child view itself.
   */
  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final LinearLayout delBottomLayout;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView empty;

  @NonNull
  public final GridView grid;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final Button selectall;

  @NonNull
  public final Button selectreverse;

  private PhotoGridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomRl,
      @NonNull ImageView centerLine, @NonNull DetailTitleBinding deTi,
      @NonNull LinearLayout delBottomLayout, @NonNull Button delete, @NonNull TextView deleteTv,
      @NonNull TextView empty, @NonNull GridView grid, @NonNull TextView selectAllTv,
      @NonNull Button selectall, @NonNull Button selectreverse) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.centerLine = centerLine;
    this.deTi = deTi;
    this.delBottomLayout = delBottomLayout;
    this.delete = delete;
    this.deleteTv = deleteTv;
    this.empty = empty;
    this.grid = grid;
    this.selectAllTv = selectAllTv;
    this.selectall = selectall;
    this.selectreverse = selectreverse;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only contributes layout params. attachToParent
    // true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.center_line;
      ImageView centerLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.de_ti;
      // This result is kept as a plain View, without a cast, because it is passed to
      // DetailTitleBinding.bind instead of being stored directly.
      View deTi = ViewBindings.findChildViewById(rootView, id);
      if (deTi == null) {
        break missingId;
      }
      // The nested binding is built before the eight later lookups. If grid turns out to be
      // missing, this binding is discarded and the message names grid.
      DetailTitleBinding binding_deTi = DetailTitleBinding.bind(deTi);

      id = R.id.del_bottom_layout;
      LinearLayout delBottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (delBottomLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.select_all_tv;
      TextView selectAllTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      // R.id.selectall and R.id.select_all_tv are separate ids for a Button and a TextView, and
      // both must be present.
      id = R.id.selectall;
      Button selectall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectall == null) {
        break missingId;
      }

      id = R.id.selectreverse;
      Button selectreverse = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectreverse == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with binding_deTi rather than the raw
      // de_ti view in the third slot.
      return new PhotoGridBinding((RelativeLayout) rootView, bottomRl, centerLine, binding_deTi,
          delBottomLayout, delete, deleteTv, empty, grid, selectAllTv, selectall, selectreverse);
    }
    // The failed id is turned into its resource name so the message shows which view is absent
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
