/*
 * Holds typed references to the ten child views of the Bluetooth set-up layout and to its root.
 * The binding is made either by inflating the layout or by calling bind on a root already
 * inflated. Both inflate overloads end in bind, which looks up each required view by id in a fixed
 * order. bind builds the binding only when all ten views are found; the first missing one stops
 * the lookup and raises an error naming that id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_add_sonic_two, the Bluetooth set-up screen: a progress text over the
 * sending animation, and the list of cameras found nearby.
 */
public final class ActivityAddSonicTwoBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView ivConfigureAnim;

  public final ImageView imageView2;

  public final ImageView imageView3;

  /**
   * Held as a TextView despite its name, and bind looks it up as one.
   */
  public final TextView ivRotateCircleProcess;

  public final RelativeLayout stepStatusRl;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView tvConning;

  public final ListView uidLv;

  private ActivityAddSonicTwoBinding(LinearLayout rootView, ImageView ivConfigureAnim,
      ImageView imageView2, ImageView imageView3, TextView ivRotateCircleProcess,
      RelativeLayout stepStatusRl, TextView textView1, TextView textView2, TextView textView3,
      TextView tvConning, ListView uidLv) {
    this.rootView = rootView;
    this.ivConfigureAnim = ivConfigureAnim;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivRotateCircleProcess = ivRotateCircleProcess;
    this.stepStatusRl = stepStatusRl;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvConning = tvConning;
    this.uidLv = uidLv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddSonicTwoBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityAddSonicTwoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the view passed to bind is
    // the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_sonic_two, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddSonicTwoBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null the break leaves id
    // naming the missing view for the message below.
    missingId: {
      id = R.id.iv_configure_anim;
      ImageView ivConfigureAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigureAnim == null) {
        break missingId;
      }

      id = R.id.imageView_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivRotateCircleProcess;
      TextView ivRotateCircleProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateCircleProcess == null) {
        break missingId;
      }

      id = R.id.step_status_rl;
      RelativeLayout stepStatusRl = ViewBindings.findChildViewById(rootView, id);
      if (stepStatusRl == null) {
        break missingId;
      }

      id = R.id.textView_1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_conning;
      TextView tvConning = ViewBindings.findChildViewById(rootView, id);
      if (tvConning == null) {
        break missingId;
      }

      id = R.id.uid_lv;
      ListView uidLv = ViewBindings.findChildViewById(rootView, id);
      if (uidLv == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; when several are missing, the order of the
      // checks decides that the first one in this order is reported.
      return new ActivityAddSonicTwoBinding((LinearLayout) rootView, ivConfigureAnim, imageView2,
          imageView3, ivRotateCircleProcess, stepStatusRl, textView1, textView2, textView3,
          tvConning, uidLv);
    }
    // getResourceName gives the full "package:id/name" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
