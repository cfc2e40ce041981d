/*
 * Binds the item_simcard_packages layout: a ConstraintLayout root and ten child views that bind
 * finds by id. The two inflate overloads create the tree and end in bind. bind either returns a
 * fully populated binding or throws, so the public fields can be used without null checks. Several
 * ids, such as cloud_save_ll, ll_1, ll_2, service_check_img and service_name_tv, also appear in
 * the service list title binding, but each binding resolves them only under its own root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSimcardPackagesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout cloudSaveLl;

  public final RelativeLayout cloudSaveSelLl;

  public final RelativeLayout ll1;

  /**
   * A RelativeLayout here, unlike the LinearLayout under the same id in the service list title
   * binding. The declared type must match the view this layout puts under ll_2, or the assignment
   * in bind throws a ClassCastException.
   */
  public final RelativeLayout ll2;

  public final LinearLayout priceRl;

  public final ImageView serviceCheckImg;

  public final TextView serviceNameTv;

  public final TextView serviceNoteTv;

  public final TextView serviceOpTv;

  public final TextView servicePriceTv;

  private ItemSimcardPackagesBinding(ConstraintLayout rootView, LinearLayout cloudSaveLl,
      RelativeLayout cloudSaveSelLl, RelativeLayout ll1, RelativeLayout ll2, LinearLayout priceRl,
      ImageView serviceCheckImg, TextView serviceNameTv, TextView serviceNoteTv,
      TextView serviceOpTv, TextView servicePriceTv) {
    this.rootView = rootView;
    this.cloudSaveLl = cloudSaveLl;
    this.cloudSaveSelLl = cloudSaveSelLl;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.priceRl = priceRl;
    this.serviceCheckImg = serviceCheckImg;
    this.serviceNameTv = serviceNameTv;
    this.serviceNoteTv = serviceNoteTv;
    this.serviceOpTv = serviceOpTv;
    this.servicePriceTv = servicePriceTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: the root stays detached and its XML layout params are not applied
   * against any parent.
   */
  public static ItemSimcardPackagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below throws.
   */
  public static ItemSimcardPackagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simcard_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSimcardPackagesBinding bind(View rootView) {
    int id;
    // The ten lookups run in a fixed order. A break on any of them skips the constructor and all
    // remaining lookups.
    missingId: {
      id = R.id.cloud_save_ll;
      LinearLayout cloudSaveLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveLl == null) {
        break missingId;
      }

      id = R.id.cloud_save_sel_ll;
      RelativeLayout cloudSaveSelLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudSaveSelLl == null) {
        break missingId;
      }

      id = R.id.ll_1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      RelativeLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.price_rl;
      LinearLayout priceRl = ViewBindings.findChildViewById(rootView, id);
      if (priceRl == null) {
        break missingId;
      }

      id = R.id.service_check_img;
      ImageView serviceCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceCheckImg == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      id = R.id.service_note_tv;
      TextView serviceNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoteTv == null) {
        break missingId;
      }

      id = R.id.service_op_tv;
      TextView serviceOpTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceOpTv == null) {
        break missingId;
      }

      id = R.id.service_price_tv;
      TextView servicePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The root cast must then also succeed for
      // a binding to exist.
      return new ItemSimcardPackagesBinding((ConstraintLayout) rootView, cloudSaveLl,
          cloudSaveSelLl, ll1, ll2, priceRl, serviceCheckImg, serviceNameTv, serviceNoteTv,
          serviceOpTv, servicePriceTv);
    }
    // Example: if service_op_tv is missing but service_price_tv is present, id still holds
    // service_op_tv's id at the break, so the message names service_op_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
