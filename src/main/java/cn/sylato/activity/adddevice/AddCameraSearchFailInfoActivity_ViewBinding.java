/*
 * Butter Knife binding for the failure-info screen: the constructor looks up twelve views by id
 * under a root view and stores them in the activity's public fields, and unbind sets those fields
 * back to null.
 */
package cn.sylato.activity.adddevice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class AddCameraSearchFailInfoActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; null marks the binding as already cleared.
    */
   private AddCameraSearchFailInfoActivity target;

   /**
    * Uses the window's decor view as the root, so the activity's content view must already be set.
    */
   public AddCameraSearchFailInfoActivity_ViewBinding(AddCameraSearchFailInfoActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   public AddCameraSearchFailInfoActivity_ViewBinding(AddCameraSearchFailInfoActivity target, View view) {
      this.target = target;
      // findRequiredViewAsType throws when an id is missing or the view is of another type, naming
      // the field in its message.
      target.uidTv = Utils.findRequiredViewAsType(view, R.id.id_tv, "field 'uidTv'", TextView.class);
      target.versionTv = Utils.findRequiredViewAsType(view, R.id.version_tv, "field 'versionTv'", TextView.class);
      target.wifiVersionTv = Utils.findRequiredViewAsType(view, R.id.wifi_version_tv, "field 'wifiVersionTv'", TextView.class);
      target.ipTv = Utils.findRequiredViewAsType(view, R.id.ip_tv, "field 'ipTv'", TextView.class);
      target.gatewayTv = Utils.findRequiredViewAsType(view, R.id.gateway_tv, "field 'gatewayTv'", TextView.class);
      target.appVerTv = Utils.findRequiredViewAsType(view, R.id.appver_tv, "field 'appVerTv'", TextView.class);
      target.macTv = Utils.findRequiredViewAsType(view, R.id.mac_tv, "field 'macTv'", TextView.class);
      target.timeTv = Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'timeTv'", TextView.class);
      target.codeTv = Utils.findRequiredViewAsType(view, R.id.servercode_tv, "field 'codeTv'", TextView.class);
      target.infoTv = Utils.findRequiredViewAsType(view, R.id.info_tv, "field 'infoTv'", TextView.class);
      target.okBtn = Utils.findRequiredViewAsType(view, R.id.ok_btn, "field 'okBtn'", RelativeLayout.class);
      target.saveBtn = Utils.findRequiredViewAsType(view, R.id.save_btn, "field 'saveBtn'", RelativeLayout.class);
   }

   /**
    * Works once: target is nulled first, so a second call sees null and throws
    * IllegalStateException. Afterwards every bound field on the activity is null.
    */
   @Override
   public void unbind() {
      AddCameraSearchFailInfoActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.uidTv = null;
         target.versionTv = null;
         target.wifiVersionTv = null;
         target.ipTv = null;
         target.gatewayTv = null;
         target.appVerTv = null;
         target.macTv = null;
         target.timeTv = null;
         target.codeTv = null;
         target.infoTv = null;
         target.okBtn = null;
         target.saveBtn = null;
      }
   }
}
