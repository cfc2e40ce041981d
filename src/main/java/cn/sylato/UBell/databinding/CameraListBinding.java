/*
 * Binds the camera_list layout's root LinearLayout to fourteen child views and one nested binding.
 * The children cover a search bar with clear and cancel controls, a dismissable notice strip, a
 * SwipeRefreshLayout around a ListView, a progress bar and an empty-state layout. The nested
 * binding comes from the included title layout, which is wrapped by DetailTitleBinding from the
 * cn.sylato.ubox package. Both inflate overloads end in bind. bind resolves each id in a fixed
 * order, binds the title while doing so, and builds the instance only when every lookup succeeds.
 * Apart from these final references, the class keeps no state.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import androidx.viewbinding.ViewBindings;

public final class CameraListBinding {
  /**
   * The root that bind received and getRoot returns; every field below except ti is a view found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNote;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView icTxtCancel;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ProgressBar loadPb;

  @NonNull
  public final ImageView noticeCancel;

  @NonNull
  public final TextView noticeContext;

  @NonNull
  public final TextView noticeExpand;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Unlike the other fields, this holds a binding object rather than a View, built by
   * DetailTitleBinding.bind from the child with id ti.
   */
  @NonNull
  public final DetailTitleBinding ti;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Private; bind is the only caller, so every field is set from a successful lookup.
   */
  private CameraListBinding(@NonNull LinearLayout rootView, @NonNull TextView addNote,
      @NonNull LinearLayout emptyLl, @NonNull EditText etSearch, @NonNull ImageView icTxtCancel,
      @NonNull ListView list, @NonNull LinearLayout llNotice, @NonNull LinearLayout llSearch,
      @NonNull ProgressBar loadPb, @NonNull ImageView noticeCancel, @NonNull TextView noticeContext,
      @NonNull TextView noticeExpand, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull DetailTitleBinding ti, @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.emptyLl = emptyLl;
    this.etSearch = etSearch;
    this.icTxtCancel = icTxtCancel;
    this.list = list;
    this.llNotice = llNotice;
    this.llSearch = llSearch;
    this.loadPb = loadPb;
    this.noticeCancel = noticeCancel;
    this.noticeContext = noticeContext;
    this.noticeExpand = noticeExpand;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.ti = ti;
    this.tvSearchCancel = tvSearchCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving the root no container layout params and leaving it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // A failed lookup breaks out here, skipping the constructor and reaching the throw after this
    // block.
    missingId: {
      // Lookups go in this fixed order, so with add_note present and empty_ll absent, id holds
      // R.id.empty_ll at the break and no later view is checked.
      id = R.id.add_note;
      TextView addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_txt_cancel;
      ImageView icTxtCancel = ViewBindings.findChildViewById(rootView, id);
      if (icTxtCancel == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.load_pb;
      ProgressBar loadPb = ViewBindings.findChildViewById(rootView, id);
      if (loadPb == null) {
        break missingId;
      }

      id = R.id.notice_cancel;
      ImageView noticeCancel = ViewBindings.findChildViewById(rootView, id);
      if (noticeCancel == null) {
        break missingId;
      }

      id = R.id.notice_context;
      TextView noticeContext = ViewBindings.findChildViewById(rootView, id);
      if (noticeContext == null) {
        break missingId;
      }

      id = R.id.notice_expand;
      TextView noticeExpand = ViewBindings.findChildViewById(rootView, id);
      if (noticeExpand == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ti;
      // The included title is fetched as a plain View because only its binding class knows its
      // inner views; a null result breaks out like any other missing child.
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // Runs before tv_search_cancel is looked up, so an exception thrown by this call leaves bind
      // without the last lookup ever running.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException after all lookups have
      // passed.
      return new CameraListBinding((LinearLayout) rootView, addNote, emptyLl, etSearch, icTxtCancel,
          list, llNotice, llSearch, loadPb, noticeCancel, noticeContext, noticeExpand,
          swipeRefreshLayout, binding_ti, tvSearchCancel);
    }
    // The resource name, in package:type/name form, makes the message identify the missing view
    // rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
