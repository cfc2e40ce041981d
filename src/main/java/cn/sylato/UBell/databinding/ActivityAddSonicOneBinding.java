/*
 * Holds typed references to nineteen views found under the root of the activity_add_sonic_one
 * layout, so callers read fields instead of searching the view tree. Construction always ends in
 * bind: inflate builds the view tree from the layout and passes its root on, and bind resolves
 * each ID in a fixed order. bind builds an instance only when every lookup succeeds, so no field
 * of a returned binding is ever null. The first ID that cannot be found stops binding with a
 * NullPointerException that names it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddSonicOneBinding {
  /**
   * Set from the view that bind receives, after a cast to LinearLayout, so the layout's top
   * element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout IDs with underscores dropped and the next letter capitalised,
   * e.g. edit_key becomes editKey and imageView_1 becomes imageView1.
   */
  @NonNull
  public final Button btnQr;

  @NonNull
  public final TextView btnSonic;

  @NonNull
  public final EditText editKey;

  @NonNull
  public final EditText edtKeyConfirm;

  @NonNull
  public final EditText edtSSID;

  @NonNull
  public final ImageView eyeImg;

  @NonNull
  public final ImageView eyeImgConfirm;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView lockImg1;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final LinearLayout stepOneTitle;

  @NonNull
  public final LinearLayout stepThreeTitle;

  @NonNull
  public final LinearLayout stepTwoTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ActivityAddSonicOneBinding(@NonNull LinearLayout rootView, @NonNull Button btnQr,
      @NonNull TextView btnSonic, @NonNull EditText editKey, @NonNull EditText edtKeyConfirm,
      @NonNull EditText edtSSID, @NonNull ImageView eyeImg, @NonNull ImageView eyeImgConfirm,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView lockImg, @NonNull ImageView lockImg1, @NonNull TextView moreBtn,
      @NonNull LinearLayout stepOneTitle, @NonNull LinearLayout stepThreeTitle,
      @NonNull LinearLayout stepTwoTitle, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnQr = btnQr;
    this.btnSonic = btnSonic;
    this.editKey = editKey;
    this.edtKeyConfirm = edtKeyConfirm;
    this.edtSSID = edtSSID;
    this.eyeImg = eyeImg;
    this.eyeImgConfirm = eyeImgConfirm;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.lockImg = lockImg;
    this.lockImg1 = lockImg1;
    this.moreBtn = moreBtn;
    this.stepOneTitle = stepOneTitle;
    this.stepThreeTitle = stepThreeTitle;
    this.stepTwoTitle = stepTwoTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the exact view passed to bind; no new view is created.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root, so the root's XML
   * width and height are dropped until a container adds it.
   */
  @NonNull
  public static ActivityAddSonicOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSonicOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent still supplies layout params
    // for the root, and inflate then returns the root itself rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_add_sonic_one, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child that cannot be found. For example, if btnQr and btnSonic are found
   * but edit_key is not, id is left at R.id.edit_key, the block is exited, and views after it are
   * never searched.
   */
  @NonNull
  public static ActivityAddSonicOneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnQr;
      // findChildViewById searches the children of rootView, so an ID set on rootView itself would
      // not match.
      Button btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.btnSonic;
      TextView btnSonic = ViewBindings.findChildViewById(rootView, id);
      if (btnSonic == null) {
        break missingId;
      }

      id = R.id.edit_key;
      EditText editKey = ViewBindings.findChildViewById(rootView, id);
      if (editKey == null) {
        break missingId;
      }

      id = R.id.edtKey_confirm;
      EditText edtKeyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyConfirm == null) {
        break missingId;
      }

      id = R.id.edtSSID;
      EditText edtSSID = ViewBindings.findChildViewById(rootView, id);
      if (edtSSID == null) {
        break missingId;
      }

      id = R.id.eye_img;
      ImageView eyeImg = ViewBindings.findChildViewById(rootView, id);
      if (eyeImg == null) {
        break missingId;
      }

      id = R.id.eye_img_confirm;
      ImageView eyeImgConfirm = ViewBindings.findChildViewById(rootView, id);
      if (eyeImgConfirm == null) {
        break missingId;
      }

      id = R.id.imageView_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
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

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.lock_img1;
      ImageView lockImg1 = ViewBindings.findChildViewById(rootView, id);
      if (lockImg1 == null) {
        break missingId;
      }

      id = R.id.more_btn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.step_one_title;
      LinearLayout stepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id.step_three_title;
      LinearLayout stepThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTitle == null) {
        break missingId;
      }

      id = R.id.step_two_title;
      LinearLayout stepTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoTitle == null) {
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

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout, because no lookup checks its type.
      return new ActivityAddSonicOneBinding((LinearLayout) rootView, btnQr, btnSonic, editKey,
          edtKeyConfirm, edtSSID, eyeImg, eyeImgConfirm, imageView1, imageView2, imageView3,
          lockImg, lockImg1, moreBtn, stepOneTitle, stepThreeTitle, stepTwoTitle, textView1,
          textView2, textView3);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, so the message
    // points at the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
