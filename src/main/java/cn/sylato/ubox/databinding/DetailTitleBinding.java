/*
 * Declares the view fields of the detail_title layout, along with the static factories that
 * inflate or bind it. The layout holds a back ImageView, left, center and right LinearLayout
 * groups, text and image views, a ProgressBar and a search icon. The default-component overloads
 * forward to the component-taking ones, which use R.layout.detail_title. Other layouts embed it
 * through an include, as AuthorityBindingImpl does, and reach these views through their titleBar
 * field.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welvefen.ybox.R;

public abstract class DetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout centerLl;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView right2Tv;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView rightImage2;

  @NonNull
  public final ImageView rightImage3;

  @NonNull
  public final ImageView rightImage4;

  @NonNull
  public final ImageView rightImage5;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleFather;

  @NonNull
  public final ImageView titleImg;

  protected DetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout centerLl, LinearLayout content, ImageView ivSearch,
      LinearLayout leftLl, TextView leftTv, ProgressBar progressBar, TextView right2Tv,
      ImageView rightImage, ImageView rightImage2, ImageView rightImage3, ImageView rightImage4,
      ImageView rightImage5, LinearLayout rightLl, TextView rightTv, TextView title,
      RelativeLayout titleFather, ImageView titleImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.centerLl = centerLl;
    this.content = content;
    this.ivSearch = ivSearch;
    this.leftLl = leftLl;
    this.leftTv = leftTv;
    this.progressBar = progressBar;
    this.right2Tv = right2Tv;
    this.rightImage = rightImage;
    this.rightImage2 = rightImage2;
    this.rightImage3 = rightImage3;
    this.rightImage4 = rightImage4;
    this.rightImage5 = rightImage5;
    this.rightLl = rightLl;
    this.rightTv = rightTv;
    this.title = title;
    this.titleFather = titleFather;
    this.titleImg = titleImg;
  }

  /**
   * For a title bar placed in a parent: root supplies layout parameters, and attachToRoot decides
   * whether the view is added to it.
   */
  @NonNull
  public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from detail_title rather than creating a new one. The binding
   * stored on that view is reused if there is one.
   */
  @NonNull
  public static DetailTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DetailTitleBinding>inflateInternal(inflater, R.layout.detail_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false so the inflated title bar stays detached, leaving the caller to add it
    // to a parent.
    return ViewDataBinding.<DetailTitleBinding>inflateInternal(inflater, R.layout.detail_title, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DetailTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the lookup for R.layout.detail_title returned a DetailTitleBinding.
    return (DetailTitleBinding)bind(component, view, R.layout.detail_title);
  }
}
