/*
 * Holds the eighteen views that bind resolves from the activity_add_sonic_three layout, along with
 * its LinearLayout root. inflate turns the layout into a view tree and hands its root to bind.
 * bind searches for each ID in turn, then either builds the binding with every view present or
 * throws a NullPointerException for the first ID it cannot find. Several IDs here, such as
 * step_one_title and imageView_1, are also looked up by the binding for activity_add_sonic_one,
 * and each binding resolves them only within its own root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddSonicThreeBinding {
  /**
   * Set from the view that bind receives, after a LinearLayout cast; a root of any other type
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * addAreaLl and deviceNameLl are RelativeLayouts while the step titles are LinearLayouts. Each
   * lookup casts to the declared type, so the layout must keep these classes at these IDs.
   */
  @NonNull
  public final RelativeLayout addAreaLl;

  @NonNull
  public final EditText addAreaTv;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final EditText deviceNameEt;

  @NonNull
  public final RelativeLayout deviceNameLl;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView nameDown;

  @NonNull
  public final ImageView nameDown2;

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

  /**
   * Called only from bind, which has already checked every argument, so no field of an instance is
   * null.
   */
  private ActivityAddSonicThreeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addAreaLl, @NonNull EditText addAreaTv, @NonNull Button addBtn,
      @NonNull EditText deviceNameEt, @NonNull RelativeLayout deviceNameLl,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView nameDown,
      @NonNull ImageView nameDown2, @NonNull LinearLayout stepOneTitle,
      @NonNull LinearLayout stepThreeTitle, @NonNull LinearLayout stepTwoTitle,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.addAreaLl = addAreaLl;
    this.addAreaTv = addAreaTv;
    this.addBtn = addBtn;
    this.deviceNameEt = deviceNameEt;
    this.deviceNameLl = deviceNameLl;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.nameDown = nameDown;
    this.nameDown2 = nameDown2;
    this.stepOneTitle = stepOneTitle;
    this.stepThreeTitle = stepThreeTitle;
    this.stepTwoTitle = stepTwoTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the root stored when bind ran; it is the same object on every call.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the result is not attached to anything.
   */
  @NonNull
  public static ActivityAddSonicThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSonicThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent;
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_add_sonic_three, parent, false);
    // parent must be non-null if attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Returns an instance only when all eighteen IDs are found. For example, with add_area_ll and
   * add_area_tv present but add_btn absent, the third lookup breaks out with id equal to
   * R.id.add_btn, and the thrown message names that entry.
   */
  @NonNull
  public static ActivityAddSonicThreeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this labelled block by break is the only way to reach the throw after it; the return
    // inside the block ends the method on success.
    missingId: {
      id = R.id.add_area_ll;
      RelativeLayout addAreaLl = ViewBindings.findChildViewById(rootView, id);
      if (addAreaLl == null) {
        break missingId;
      }

      id = R.id.add_area_tv;
      EditText addAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (addAreaTv == null) {
        break missingId;
      }

      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.device_name_et;
      EditText deviceNameEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEt == null) {
        break missingId;
      }

      id = R.id.device_name_ll;
      RelativeLayout deviceNameLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLl == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      // imageView_1 to imageView_3 and textView_1 to textView_3 share IDs with
      // activity_add_sonic_one, but the search stays under this rootView, so views from another
      // tree never match.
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

      id = R.id.name_down;
      ImageView nameDown = ViewBindings.findChildViewById(rootView, id);
      if (nameDown == null) {
        break missingId;
      }

      id = R.id.name_down2;
      ImageView nameDown2 = ViewBindings.findChildViewById(rootView, id);
      if (nameDown2 == null) {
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

      // Argument order must match the constructor's parameter order exactly. Swapping two views of
      // the same type would still compile but would bind them to the wrong fields.
      return new ActivityAddSonicThreeBinding((LinearLayout) rootView, addAreaLl, addAreaTv, addBtn,
          deviceNameEt, deviceNameLl, icon1, icon2, imageView1, imageView2, imageView3, nameDown,
          nameDown2, stepOneTitle, stepThreeTitle, stepTwoTitle, textView1, textView2, textView3);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into a
    // readable package:type/entry string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
