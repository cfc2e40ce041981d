/*
 * Typed handle to the photo_grid_mv layout: a photo GridView, an empty-state text, delete and
 * selection controls, the nested title binding deTi, and a PhotoViewModel slot. The constructor
 * only copies each view argument into its field, and the subclass implements setViewModel while
 * getViewModel returns the stored model. Every static inflate and bind overload targets
 * photo_grid_mv, using DataBindingUtil's default component when none is given.
 */
package cn.sylato.ubox.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.main.PhotoViewModel;
import cn.welvefen.ybox.R;

public abstract class PhotoMvBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView centerLine;

  /**
   * An included binding for the title layout rather than a View; its views are reached through its
   * fields.
   */
  @NonNull
  public final DetailTitleBinding deTi;

  @NonNull
  public final LinearLayout delBottomLayout;

  /**
   * A Button, kept apart from deleteTv, which is a TextView for the same kind of action.
   */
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

  /**
   * selectall and selectreverse are Buttons, separate from the selectAllTv text view.
   */
  @NonNull
  public final Button selectall;

  @NonNull
  public final Button selectreverse;

  /**
   * Set by the subclass's setViewModel; it stays null until then.
   */
  protected PhotoViewModel mViewModel;

  /**
   * Parameters come in ASCII order of the field names, so deTi comes before delBottomLayout and
   * selectAllTv before selectall, because upper-case letters sort first. Callers must keep this
   * order, since swapping two parameters of the same type, such as the three Buttons, still
   * compiles.
   */
  protected PhotoMvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomRl, ImageView centerLine, DetailTitleBinding deTi,
      LinearLayout delBottomLayout, Button delete, TextView deleteTv, TextView empty, GridView grid,
      TextView selectAllTv, Button selectall, Button selectreverse) {
    super(_bindingComponent, _root, _localFieldCount);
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

  /**
   * Each subclass decides whether setting the model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

  @Nullable
  public PhotoViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static PhotoMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoMvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates photo_grid_mv and returns its binding cast to this type.
    return ViewDataBinding.<PhotoMvBinding>inflateInternal(inflater, R.layout.photo_grid_mv, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PhotoMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with a null root and attachToRoot false.
    return ViewDataBinding.<PhotoMvBinding>inflateInternal(inflater, R.layout.photo_grid_mv, null, false, component);
  }

  public static PhotoMvBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoMvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from photo_grid_mv.
    return (PhotoMvBinding)bind(component, view, R.layout.photo_grid_mv);
  }
}
