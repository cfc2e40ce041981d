/*
 * Holds typed references to the four views of the watching layout and to its LinearLayout root.
 * bind finds bird_detail_tv, bird_img, close_btn and detail_btn by id in that order, stopping at
 * the first missing one with an exception that names it. Both inflate overloads inflate the layout
 * detached and end in bind.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_bird_watching, shared by the bird and the animal screens.
 */
public final class ActivityBirdWatchingBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind; it has to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView birdDetailTv;

  public final ImageView birdImg;

  public final Button closeBtn;

  public final Button detailBtn;

  private ActivityBirdWatchingBinding(LinearLayout rootView, TextView birdDetailTv,
      ImageView birdImg, Button closeBtn, Button detailBtn) {
    this.rootView = rootView;
    this.birdDetailTv = birdDetailTv;
    this.birdImg = birdImg;
    this.closeBtn = closeBtn;
    this.detailBtn = detailBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBirdWatchingBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityBirdWatchingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching follows by hand.
    View root = inflater.inflate(R.layout.activity_bird_watching, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBirdWatchingBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id for the message.
    missingId: {
      id = R.id.bird_detail_tv;
      TextView birdDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (birdDetailTv == null) {
        break missingId;
      }

      id = R.id.bird_img;
      ImageView birdImg = ViewBindings.findChildViewById(rootView, id);
      if (birdImg == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.detail_btn;
      Button detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      // Built only when all four lookups returned a view.
      return new ActivityBirdWatchingBinding((LinearLayout) rootView, birdDetailTv, birdImg,
          closeBtn, detailBtn);
    }
    // The resource name of the missing id is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
