/*
 * Butter Knife binding for the camera-ready screen: eleven views, among them buttons, a checkbox
 * row and two GifView animations, are looked up by id and assigned to the activity's fields, and
 * unbind clears them again.
 */
package cn.sylato.activity.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import com.cunoraz.gifview.library.GifView;

import butterknife.internal.Utils;

public class AddCarmeraReadyActivity_ViewBinding implements Unbinder {
   private AddCarmeraReadyActivity target;

   /**
    * Binds against the decor view, which requires the content view to be set before this runs.
    */
   public AddCarmeraReadyActivity_ViewBinding(AddCarmeraReadyActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   /**
    * Each lookup is required: a missing id or a wrong view class fails here with an exception
    * naming the field, not later as a null field.
    */
   public AddCarmeraReadyActivity_ViewBinding(AddCarmeraReadyActivity target, View view) {
      this.target = target;
      target.yesBtn = Utils.findRequiredViewAsType(view, R.id.btnYes, "field 'yesBtn'", Button.class);
      target.setupImg = Utils.findRequiredViewAsType(view, R.id.setup_img, "field 'setupImg'", ImageView.class);
      // Both setup4GImg and gifView hold GifView instances.
      target.setup4GImg = Utils.findRequiredViewAsType(view, R.id.device_4g, "field 'setup4GImg'", GifView.class);
      target.noBtn = Utils.findRequiredViewAsType(view, R.id.btnNo, "field 'noBtn'", Button.class);
      target.textNo = Utils.findRequiredViewAsType(view, R.id.textNo, "field 'textNo'", TextView.class);
      target.tipTv = Utils.findRequiredViewAsType(view, R.id.tipp, "field 'tipTv'", TextView.class);
      target.gifView = Utils.findRequiredViewAsType(view, R.id.gifView, "field 'gifView'", GifView.class);
      target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
      target.chatBtn = Utils.findRequiredViewAsType(view, R.id.btnChat, "field 'chatBtn'", Button.class);
      target.checkBoxLl = Utils.findRequiredViewAsType(view, R.id.ll_checkbox, "field 'checkBoxLl'", LinearLayout.class);
      target.checkBoxTv = Utils.findRequiredViewAsType(view, R.id.tv_checkbox, "field 'checkBoxTv'", TextView.class);
   }

   @Override
   public void unbind() {
      // A second unbind throws IllegalStateException, since the first call sets target to null
      // before clearing the fields.
      AddCarmeraReadyActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.yesBtn = null;
         target.setupImg = null;
         target.setup4GImg = null;
         target.noBtn = null;
         target.textNo = null;
         target.tipTv = null;
         target.gifView = null;
         target.checkBox = null;
         target.chatBtn = null;
         target.checkBoxLl = null;
         target.checkBoxTv = null;
      }
   }
}
