/*
 * Gives the 4G service layout a typed holder so callers reach its views through fields. inflate
 * builds the tree from R.layout.activity_4g_service, optionally adds it to a parent, and passes
 * the root to bind. bind looks up every required child by id and either returns a filled instance
 * or throws, naming the first id it could not find. The title area is held as a nested
 * DetailTitleBinding rather than as a plain view.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

public final class Activity4gServiceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView iccidTv;

  @NonNull
  public final TextView longtipTv;

  @NonNull
  public final Button openBtn;

  @NonNull
  public final RelativeLayout openBtnLl;

  @NonNull
  public final ListView serviceLv;

  @NonNull
  public final ImageView shorttipImg;

  @NonNull
  public final TextView shorttipTv;

  @NonNull
  public final DetailTitleBinding ti;

  @NonNull
  public final RelativeLayout tipRl;

  private Activity4gServiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView iccidTv,
      @NonNull TextView longtipTv, @NonNull Button openBtn, @NonNull RelativeLayout openBtnLl,
      @NonNull ListView serviceLv, @NonNull ImageView shorttipImg, @NonNull TextView shorttipTv,
      @NonNull DetailTitleBinding ti, @NonNull RelativeLayout tipRl) {
    this.rootView = rootView;
    this.iccidTv = iccidTv;
    this.longtipTv = longtipTv;
    this.openBtn = openBtn;
    this.openBtnLl = openBtnLl;
    this.serviceLv = serviceLv;
    this.shorttipImg = shorttipImg;
    this.shorttipTv = shorttipTv;
    this.ti = ti;
    this.tipRl = tipRl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity4gServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity4gServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is what bind needs; parent still supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_4g_service, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity4gServiceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iccid_tv;
      // findChildViewById searches only the subtrees under rootView and never rootView itself; if
      // rootView is not a ViewGroup, this first lookup fails and the error names iccid_tv.
      TextView iccidTv = ViewBindings.findChildViewById(rootView, id);
      if (iccidTv == null) {
        break missingId;
      }

      id = R.id.longtip_tv;
      TextView longtipTv = ViewBindings.findChildViewById(rootView, id);
      if (longtipTv == null) {
        break missingId;
      }

      id = R.id.open_btn;
      Button openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.open_btn_ll;
      RelativeLayout openBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (openBtnLl == null) {
        break missingId;
      }

      id = R.id.service_lv;
      ListView serviceLv = ViewBindings.findChildViewById(rootView, id);
      if (serviceLv == null) {
        break missingId;
      }

      id = R.id.shorttip_img;
      ImageView shorttipImg = ViewBindings.findChildViewById(rootView, id);
      if (shorttipImg == null) {
        break missingId;
      }

      id = R.id.shorttip_tv;
      TextView shorttipTv = ViewBindings.findChildViewById(rootView, id);
      if (shorttipTv == null) {
        break missingId;
      }

      id = R.id.ti;
      View ti = ViewBindings.findChildViewById(rootView, id);
      if (ti == null) {
        break missingId;
      }
      // Reached only after the null check, so DetailTitleBinding.bind always gets a real view.
      DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

      id = R.id.tip_rl;
      RelativeLayout tipRl = ViewBindings.findChildViewById(rootView, id);
      if (tipRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all lookups
      // have succeeded.
      return new Activity4gServiceBinding((RelativeLayout) rootView, iccidTv, longtipTv, openBtn,
          openBtnLl, serviceLv, shorttipImg, shorttipTv, binding_ti, tipRl);
    }
    // getResourceName gives the full package:id/name form; for example, a missing tip_rl yields a
    // message ending in :id/tip_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
