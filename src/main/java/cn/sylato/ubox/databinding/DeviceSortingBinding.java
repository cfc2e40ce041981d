/*
 * Typed handle to the activity_my_devicesorting layout, exposing its RecyclerView and the nested
 * title binding. The static inflate and bind overloads all pass through
 * ViewDataBinding.inflateInternal or bind with that layout id. When the caller gives no component,
 * they use DataBindingUtil's default component, and the result is cast to this type.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvefen.ybox.R;

public abstract class DeviceSortingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final DetailTitleBinding titleBar;

  protected DeviceSortingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, DetailTitleBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static DeviceSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, because root is null and attachToRoot is false, so the caller must
    // add the returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates activity_my_devicesorting into root and returns the binding for it.
    return ViewDataBinding.<DeviceSortingBinding>inflateInternal(inflater, R.layout.activity_my_devicesorting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation without a parent, using whatever component the caller passes.
    return ViewDataBinding.<DeviceSortingBinding>inflateInternal(inflater, R.layout.activity_my_devicesorting, null, false, component);
  }

  public static DeviceSortingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceSortingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_my_devicesorting.
    return (DeviceSortingBinding)bind(component, view, R.layout.activity_my_devicesorting);
  }
}
