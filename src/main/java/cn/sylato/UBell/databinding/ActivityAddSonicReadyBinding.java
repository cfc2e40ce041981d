/*
 * Binds the activity_add_sonic_ready layout. inflate builds the view tree, and bind finds thirteen
 * child views by ID, in a fixed order, before creating an instance that holds all of them. Two
 * fields are GifView widgets from the gifview library rather than platform views. Each lookup
 * result is cast to the declared field type, so the layout must use those classes at those IDs. A
 * lookup that returns null ends binding with a NullPointerException that names the ID.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddSonicReadyBinding {
  /**
   * The same object that bind was given, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Comes from the ID device_4g: the underscore is dropped and the digit is kept.
   */
  @NonNull
  public final GifView device4g;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final LinearLayout readyLl;

  @NonNull
  public final LinearLayout resetTipLl;

  @NonNull
  public final ImageView setupImg;

  @NonNull
  public final TextView textNo;

  @NonNull
  public final TextView tipp;

  @NonNull
  public final TextView tvCheckbox;

  /**
   * Private, and reached only from bind once all thirteen views are non-null.
   */
  private ActivityAddSonicReadyBinding(@NonNull LinearLayout rootView, @NonNull Button btnChat,
      @NonNull Button btnNo, @NonNull Button btnYes, @NonNull CheckBox checkbox,
      @NonNull GifView device4g, @NonNull GifView gifView, @NonNull LinearLayout llCheckbox,
      @NonNull LinearLayout readyLl, @NonNull LinearLayout resetTipLl,
      @NonNull ImageView setupImg, @NonNull TextView textNo, @NonNull TextView tipp,
      @NonNull TextView tvCheckbox) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.checkbox = checkbox;
    this.device4g = device4g;
    this.gifView = gifView;
    this.llCheckbox = llCheckbox;
    this.readyLl = readyLl;
    this.resetTipLl = resetTipLl;
    this.setupImg = setupImg;
    this.textNo = textNo;
    this.tipp = tipp;
    this.tvCheckbox = tvCheckbox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root's layout params from the
   * XML are not applied.
   */
  @NonNull
  public static ActivityAddSonicReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSonicReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the root itself, which bind needs. Attaching happens afterwards
    // through addView.
    View root = inflater.inflate(R.layout.activity_add_sonic_ready, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen IDs in alphabetical order of ID name. If only reset_tip_ll is absent, the
   * first eight lookups pass and the ninth breaks out with id set to R.id.reset_tip_ll, so
   * setup_img and later IDs are not searched.
   */
  @NonNull
  public static ActivityAddSonicReadyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnChat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.device_4g;
      GifView device4g = ViewBindings.findChildViewById(rootView, id);
      if (device4g == null) {
        break missingId;
      }

      id = R.id.gifView;
      GifView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.ready_ll;
      LinearLayout readyLl = ViewBindings.findChildViewById(rootView, id);
      if (readyLl == null) {
        break missingId;
      }

      id = R.id.reset_tip_ll;
      LinearLayout resetTipLl = ViewBindings.findChildViewById(rootView, id);
      if (resetTipLl == null) {
        break missingId;
      }

      id = R.id.setup_img;
      ImageView setupImg = ViewBindings.findChildViewById(rootView, id);
      if (setupImg == null) {
        break missingId;
      }

      id = R.id.textNo;
      TextView textNo = ViewBindings.findChildViewById(rootView, id);
      if (textNo == null) {
        break missingId;
      }

      id = R.id.tipp;
      TextView tipp = ViewBindings.findChildViewById(rootView, id);
      if (tipp == null) {
        break missingId;
      }

      id = R.id.tv_checkbox;
      TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckbox == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null.
      return new ActivityAddSonicReadyBinding((LinearLayout) rootView, btnChat, btnNo, btnYes,
          checkbox, device4g, gifView, llCheckbox, readyLl, resetTipLl, setupImg, textNo, tipp,
          tvCheckbox);
    }
    // The message carries the resolved name of the ID, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
