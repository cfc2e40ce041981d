/*
 * Holds typed references to the seven views of the bird remark layout, found by the same ids as
 * the animal remark binding, and to its root. Both inflate overloads inflate the layout detached,
 * optionally attach it, and pass it to bind. bind checks the views one by one in declaration order
 * and builds the binding only when none is missing. The first missing view ends the lookup with an
 * exception naming its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_bird_remark: the recognised bird with its confidence, and the name field
 * the user corrects it with.
 */
public final class ActivityBirdRemarkBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout's top view must be one.
   */
  private final LinearLayout rootView;

  public final Button baikeBtn;

  public final TextView birdConfidenceTv;

  public final ImageView birdImg;

  /**
   * Editable field, unlike birdNameTv, which is bound as a TextView.
   */
  public final EditText birdNameEt;

  public final TextView birdNameTv;

  public final Button remarkBtn;

  public final Button saveBtn;

  private ActivityBirdRemarkBinding(LinearLayout rootView, Button baikeBtn,
      TextView birdConfidenceTv, ImageView birdImg, EditText birdNameEt, TextView birdNameTv,
      Button remarkBtn, Button saveBtn) {
    this.rootView = rootView;
    this.baikeBtn = baikeBtn;
    this.birdConfidenceTv = birdConfidenceTv;
    this.birdImg = birdImg;
    this.birdNameEt = birdNameEt;
    this.birdNameTv = birdNameTv;
    this.remarkBtn = remarkBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBirdRemarkBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  public static ActivityBirdRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_bird_remark, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBirdRemarkBinding bind(View rootView) {
    int id;
    // Each lookup first records its id, so a break carries the id of the missing view out of the
    // block.
    missingId: {
      id = R.id.baike_btn;
      Button baikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (baikeBtn == null) {
        break missingId;
      }

      id = R.id.bird_confidence_tv;
      TextView birdConfidenceTv = ViewBindings.findChildViewById(rootView, id);
      if (birdConfidenceTv == null) {
        break missingId;
      }

      id = R.id.bird_img;
      ImageView birdImg = ViewBindings.findChildViewById(rootView, id);
      if (birdImg == null) {
        break missingId;
      }

      id = R.id.bird_name_et;
      EditText birdNameEt = ViewBindings.findChildViewById(rootView, id);
      if (birdNameEt == null) {
        break missingId;
      }

      id = R.id.bird_name_tv;
      TextView birdNameTv = ViewBindings.findChildViewById(rootView, id);
      if (birdNameTv == null) {
        break missingId;
      }

      id = R.id.remark_btn;
      Button remarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (remarkBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Only reached when every view was found; if several were missing, the first in this order
      // was reported.
      return new ActivityBirdRemarkBinding((LinearLayout) rootView, baikeBtn, birdConfidenceTv,
          birdImg, birdNameEt, birdNameTv, remarkBtn, saveBtn);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
