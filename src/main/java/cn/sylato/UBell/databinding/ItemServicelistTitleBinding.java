/*
 * Binds the item_servicelist_title layout, whose root is a ConstraintLayout, and exposes its nine
 * id-bearing child views as final fields. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated view to bind, and both paths end in bind. bind
 * looks up every child and refuses to build the object if any is absent. Fields are set once in
 * the private constructor, and only bind calls it, so a binding never holds a null view.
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

public final class ItemServicelistTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout cloudSaveLl;

  public final RelativeLayout cloudSaveSelLl;

  public final TextView freeTv;

  /**
   * Declared as a RelativeLayout while ll2 is a LinearLayout. Each field type must match the view
   * the layout puts under that id, or the assignment in bind throws a ClassCastException.
   */
  public final RelativeLayout ll1;

  public final LinearLayout ll2;

  public final TextView noteTv;

  public final ImageView serviceCheckImg;

  public final TextView serviceDescTv;

  public final TextView serviceNameTv;

  private ItemServicelistTitleBinding(ConstraintLayout rootView, LinearLayout cloudSaveLl,
      RelativeLayout cloudSaveSelLl, TextView freeTv, RelativeLayout ll1, LinearLayout ll2,
      TextView noteTv, ImageView serviceCheckImg, TextView serviceDescTv, TextView serviceNameTv) {
    this.rootView = rootView;
    this.cloudSaveLl = cloudSaveLl;
    this.cloudSaveSelLl = cloudSaveSelLl;
    this.freeTv = freeTv;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.noteTv = noteTv;
    this.serviceCheckImg = serviceCheckImg;
    this.serviceDescTv = serviceDescTv;
    this.serviceNameTv = serviceNameTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and its XML layout params are not resolved
   * against any parent.
   */
  public static ItemServicelistTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards. If attachToParent is true,
   * parent must be non-null or addView throws a NullPointerException.
   */
  public static ItemServicelistTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent here still lets the inflater build layout params suited to it for the root,
    // even though nothing is attached yet.
    View root = inflater.inflate(R.layout.item_servicelist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemServicelistTitleBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path. Reaching the return
    // means all nine views were found.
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

      id = R.id.free_tv;
      TextView freeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTv == null) {
        break missingId;
      }

      id = R.id.ll_1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.service_check_img;
      ImageView serviceCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceCheckImg == null) {
        break missingId;
      }

      id = R.id.service_desc_tv;
      TextView serviceDescTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescTv == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type throws a ClassCastException
      // rather than the missing-id message.
      return new ItemServicelistTitleBinding((ConstraintLayout) rootView, cloudSaveLl,
          cloudSaveSelLl, freeTv, ll1, ll2, noteTv, serviceCheckImg, serviceDescTv, serviceNameTv);
    }
    // getResourceName turns the id into a name of the form package:id/entry. For example, if
    // free_tv is the first one missing, the message ends with ":id/free_tv" even when later ids
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
