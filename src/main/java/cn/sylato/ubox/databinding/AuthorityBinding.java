/*
 * Declares the views of the activity_authority layout: six LinearLayout fields, six TextView
 * fields, an ImageView and the binding of the included title bar. It also provides the static
 * factory methods that inflate or bind that layout. The overloads without a component forward with
 * DataBindingUtil's default component. The ones with a component call inflateInternal or bind with
 * R.layout.activity_authority, and the subclass finds the views and passes them to the
 * constructor.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welvefen.ybox.R;

public abstract class AuthorityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final LinearLayout llLoc;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llShoot;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final ImageView right1;

  /**
   * titleBar is the binding of the included detail_title layout, not a plain view, so the title
   * views are reached through its own fields.
   */
  @NonNull
  public final DetailTitleBinding titleBar;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvShoot;

  @NonNull
  public final TextView tvStorage;

  /**
   * No variables are declared for this layout. _localFieldCount counts the observables the
   * subclass watches, and the only one is the included title binding.
   */
  protected AuthorityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBle, LinearLayout llLoc, LinearLayout llMic, LinearLayout llNotification,
      LinearLayout llShoot, LinearLayout llStorage, ImageView right1, DetailTitleBinding titleBar,
      TextView tvBle, TextView tvLoc, TextView tvMic, TextView tvNotification, TextView tvShoot,
      TextView tvStorage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBle = llBle;
    this.llLoc = llLoc;
    this.llMic = llMic;
    this.llNotification = llNotification;
    this.llShoot = llShoot;
    this.llStorage = llStorage;
    this.right1 = right1;
    this.titleBar = titleBar;
    this.tvBle = tvBle;
    this.tvLoc = tvLoc;
    this.tvMic = tvMic;
    this.tvNotification = tvNotification;
    this.tvShoot = tvShoot;
    this.tvStorage = tvStorage;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthorityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_authority rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AuthorityBinding>inflateInternal(inflater, R.layout.activity_authority, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AuthorityBinding>inflateInternal(inflater, R.layout.activity_authority, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AuthorityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the lookup for R.layout.activity_authority returned an AuthorityBinding.
    return (AuthorityBinding)bind(component, view, R.layout.activity_authority);
  }
}
