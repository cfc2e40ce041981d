/*
 * Binds the item_led_stauts_list layout: four required descendants, an ImageView, a GifView from
 * the gifview library, another ImageView and a TextView, under a RelativeLayout root. The inflate
 * methods create the view tree and pass it to bind. bind resolves each ID in turn and throws a
 * NullPointerException naming the first one missing. The root field is not looked up; it is the
 * root view itself.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

public final class ItemLedStautsListBinding {
  private final RelativeLayout rootView;

  public final ImageView itemCheck;

  public final GifView itemGif;

  public final ImageView itemImg;

  public final TextView itemText;

  /**
   * Refers to the same object as rootView, exposed as a public field.
   */
  public final RelativeLayout root;

  private ItemLedStautsListBinding(RelativeLayout rootView, ImageView itemCheck,
      GifView itemGif, ImageView itemImg, TextView itemText,
      RelativeLayout root) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.itemGif = itemGif;
    this.itemImg = itemImg;
    this.itemText = itemText;
    this.root = root;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static ItemLedStautsListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ItemLedStautsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_led_stauts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLedStautsListBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the first ID that could not
    // be found.
    missingId: {
      id = R.id.item_check;
      ImageView itemCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_gif;
      GifView itemGif = (GifView) ViewBindings.findChildViewById(rootView, id);
      if (itemGif == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // A cast rather than a search, so this step cannot break out of the block; it throws
      // ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemLedStautsListBinding((RelativeLayout) rootView, itemCheck, itemGif, itemImg,
          itemText, root);
    }
    // Turns the stored ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
