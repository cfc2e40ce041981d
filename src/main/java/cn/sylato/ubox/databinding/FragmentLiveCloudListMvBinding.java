/*
 * Typed handle to the cloud_save_video_mv_list layout. It holds one final field per view with an
 * id, the nested title binding topTitle, and a slot for a LiveCloudListViewModel. Subclasses hand
 * the views in through the constructor, which only copies each argument into its field, and they
 * implement setViewModel; getViewModel reads back the stored model. All static inflate and bind
 * overloads target the same layout id and fall back to the default binding component when the
 * caller gives none.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.mv.ui.main.LiveCloudListViewModel;
import cn.welvefen.ybox.R;

import com.haibin.calendarview.CalendarView;
import com.timeline.MyHorizontalScrollView;

public abstract class FragmentLiveCloudListMvBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar MyprogressBar;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView calendarTitle;

  /**
   * A third-party CalendarView from com.haibin.calendarview, not the platform widget of the same
   * name.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView centerLine;

  @NonNull
  public final ImageView centerLine2;

  @NonNull
  public final RelativeLayout dateSelectRl;

  @NonNull
  public final TextView deleteTv;

  /**
   * Filled from slot 0 of the mapped array, which is the layout's root view.
   */
  @NonNull
  public final RelativeLayout deviceSetRoot;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout eventCalLl;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final RelativeLayout eventDateRl;

  @NonNull
  public final RelativeLayout eventListRl;

  @NonNull
  public final ImageView fileHidden;

  @NonNull
  public final ImageView lastDay;

  @NonNull
  public final ImageView lastMonth;

  /**
   * Custom scroll view from the com.timeline package.
   */
  @NonNull
  public final MyHorizontalScrollView myHorizontalScrollView;

  @NonNull
  public final ImageView nextDay;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final LinearLayout noServiceLl;

  @NonNull
  public final TextView openServiceTv;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final ImageView serviceImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout timelineView;

  @NonNull
  public final TextView topDeleteTv;

  /**
   * The container that holds the included title layout.
   */
  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView topSelectTv;

  /**
   * An included binding rather than a View, so the title's own views are reached through it.
   */
  @NonNull
  public final DetailTitleBinding topTitle;

  @NonNull
  public final LinearLayout videoEmptyLl;

  @NonNull
  public final ListView videoList;

  @NonNull
  public final TextView videoTipTxt;

  /**
   * Written by the subclass's setViewModel; it stays null until a model is set.
   */
  protected LiveCloudListViewModel mViewModel;

  /**
   * Parameters come in ASCII order of the field names, with upper case before lower
   * (MyprogressBar, then bottomRl, calendarTitle and so on). Callers must keep that exact order,
   * because many parameters share a type, such as the eight ImageViews, and a swap would still
   * compile.
   */
  protected FragmentLiveCloudListMvBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar MyprogressBar, RelativeLayout bottomRl,
      TextView calendarTitle, CalendarView calendarView, ImageView centerLine,
      ImageView centerLine2, RelativeLayout dateSelectRl, TextView deleteTv,
      RelativeLayout deviceSetRoot, TextView downloadTv, LinearLayout eventCalLl,
      TextView eventDate, RelativeLayout eventDateRl, RelativeLayout eventListRl,
      ImageView fileHidden, ImageView lastDay, ImageView lastMonth,
      MyHorizontalScrollView myHorizontalScrollView, ImageView nextDay, ImageView nextMonth,
      LinearLayout noServiceLl, TextView openServiceTv, TextView selectAllTv, ImageView serviceImg,
      SwipeRefreshLayout swipeRefreshLayout, RelativeLayout timelineView, TextView topDeleteTv,
      RelativeLayout topRl, TextView topSelectTv, DetailTitleBinding topTitle,
      LinearLayout videoEmptyLl, ListView videoList, TextView videoTipTxt) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.MyprogressBar = MyprogressBar;
    this.bottomRl = bottomRl;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.centerLine = centerLine;
    this.centerLine2 = centerLine2;
    this.dateSelectRl = dateSelectRl;
    this.deleteTv = deleteTv;
    this.deviceSetRoot = deviceSetRoot;
    this.downloadTv = downloadTv;
    this.eventCalLl = eventCalLl;
    this.eventDate = eventDate;
    this.eventDateRl = eventDateRl;
    this.eventListRl = eventListRl;
    this.fileHidden = fileHidden;
    this.lastDay = lastDay;
    this.lastMonth = lastMonth;
    this.myHorizontalScrollView = myHorizontalScrollView;
    this.nextDay = nextDay;
    this.nextMonth = nextMonth;
    this.noServiceLl = noServiceLl;
    this.openServiceTv = openServiceTv;
    this.selectAllTv = selectAllTv;
    this.serviceImg = serviceImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timelineView = timelineView;
    this.topDeleteTv = topDeleteTv;
    this.topRl = topRl;
    this.topSelectTv = topSelectTv;
    this.topTitle = topTitle;
    this.videoEmptyLl = videoEmptyLl;
    this.videoList = videoList;
    this.videoTipTxt = videoTipTxt;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable LiveCloudListViewModel viewModel);

  @Nullable
  public LiveCloudListViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates cloud_save_video_mv_list into root and returns its binding cast to
    // this type.
    return ViewDataBinding.<FragmentLiveCloudListMvBinding>inflateInternal(inflater, R.layout.cloud_save_video_mv_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLiveCloudListMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentLiveCloudListMvBinding>inflateInternal(inflater, R.layout.cloud_save_video_mv_list, null, false, component);
  }

  public static FragmentLiveCloudListMvBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveCloudListMvBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from cloud_save_video_mv_list.
    return (FragmentLiveCloudListMvBinding)bind(component, view, R.layout.cloud_save_video_mv_list);
  }
}
