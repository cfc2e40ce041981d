/*
 * Binds the mtool_main layout: a RelativeLayout root holding an empty-state LinearLayout, four
 * button containers each paired with a TextView, and an included title section. inflate always
 * funnels into bind. bind resolves the ten child ids in declaration order and wraps the title view
 * in a nested DetailTitleBinding along the way. The object is constructed only after every lookup
 * succeeds, so no public field is null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import androidx.viewbinding.ViewBindings;

public final class MtoolMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final RelativeLayout importBtnLl;

  @NonNull
  public final TextView importTv;

  @NonNull
  public final RelativeLayout serviceBtnLl;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final RelativeLayout simServiceBtnLl;

  @NonNull
  public final TextView simServiceTv;

  /**
   * Holds the DetailTitleBinding built from the child with id ti, not that child view itself.
   */
  @NonNull
  public final DetailTitleBinding ti;

  @NonNull
  public final RelativeLayout unbindBtnLl;

  @NonNull
  public final TextView unbindTv;

  private MtoolMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyLl,
      @NonNull RelativeLayout importBtnLl, @NonNull TextView importTv,
      @NonNull RelativeLayout serviceBtnLl, @NonNull TextView serviceTv,
      @NonNull RelativeLayout simServiceBtnLl, @NonNull TextView simServiceTv,
      @NonNull DetailTitleBinding ti, @NonNull RelativeLayout unbindBtnLl,
      @NonNull TextView unbindTv) {
    this.rootView = rootView;
    this.emptyLl = emptyLl;
    this.importBtnLl = importBtnLl;
    this.importTv = importTv;
    this.serviceBtnLl = serviceBtnLl;
    this.serviceTv = serviceTv;
    this.simServiceBtnLl = simServiceBtnLl;
    this.simServiceTv = simServiceTv;
    this.ti = ti;
    this.unbindBtnLl = unbindBtnLl;
    this.unbindTv = unbindTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtoolMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtoolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout params. It is attached by
    // addView only when asked, and that call throws if parent is null.
    View root = inflater.inflate(R.layout.mtool_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtoolMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.empty_ll;
      LinearLayout emptyLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.import_btn_ll;
      RelativeLayout importBtnLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (importBtnLl == null) {
        break missingId;
      }

      id = R.id.import_tv;
      TextView importTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (importTv == null) {
        break missingId;
      }

      id = R.id.service_btn_ll;
      RelativeLayout serviceBtnLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceBtnLl == null) {
        break missingId;
      }

      id = R.id.service_tv;
      TextView serviceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.sim_service_btn_ll;
      RelativeLayout simServiceBtnLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (simServiceBtnLl == null) {
        break missingId;
      }

      id = R.id.sim_service_tv;
      TextView simServiceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (simServiceTv == null) {
        break missingId;
      }

      // Unlike the other lookups, this result stays a plain View because it is handed to
      // DetailTitleBinding.bind rather than cast to a widget type.
      id = R.id.ti;
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // The nested binding is created as soon as ti is found, before the two remaining lookups. If
      // unbind_btn_ll is missing afterwards, this binding is discarded and the message names
      // unbind_btn_ll.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      id = R.id.unbind_btn_ll;
      RelativeLayout unbindBtnLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (unbindBtnLl == null) {
        break missingId;
      }

      id = R.id.unbind_tv;
      TextView unbindTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unbindTv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the ti slot takes binding_ti, not
      // the raw ti view.
      return new MtoolMainBinding((RelativeLayout) rootView, emptyLl, importBtnLl, importTv,
          serviceBtnLl, serviceTv, simServiceBtnLl, simServiceTv, binding_ti, unbindBtnLl,
          unbindTv);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing view by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
