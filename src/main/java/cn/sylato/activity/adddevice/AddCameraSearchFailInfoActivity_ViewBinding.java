package cn.sylato.activity.adddevice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import k2.ViewBindingUtils;

/**
 * Assigns the activity's public view fields by resource id. unbind nulls them again.
 */
public class AddCameraSearchFailInfoActivity_ViewBinding implements Unbinder {
   private AddCameraSearchFailInfoActivity target;

   public AddCameraSearchFailInfoActivity_ViewBinding(AddCameraSearchFailInfoActivity activity) {
      // Uses the decor view as root so that any id in the window's hierarchy can be found.
      this(activity, activity.getWindow().getDecorView());
   }

   public AddCameraSearchFailInfoActivity_ViewBinding(AddCameraSearchFailInfoActivity target, View view) {
      this.target = target;
      // Field names do not match ids here: uidTv is id_tv and codeTv is servercode_tv.
      target.uidTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.id_tv, "field 'uidTv'", TextView.class);
      target.versionTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.version_tv, "field 'versionTv'", TextView.class);
      target.wifiVersionTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.wifi_version_tv, "field 'wifiVersionTv'", TextView.class);
      target.ipTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.ip_tv, "field 'ipTv'", TextView.class);
      target.gatewayTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.gateway_tv, "field 'gatewayTv'", TextView.class);
      target.appVerTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.appver_tv, "field 'appVerTv'", TextView.class);
      target.macTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.mac_tv, "field 'macTv'", TextView.class);
      target.timeTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.time_tv, "field 'timeTv'", TextView.class);
      target.codeTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.servercode_tv, "field 'codeTv'", TextView.class);
      target.infoTv = ViewBindingUtils.findViewAsType(view, R.ViewIds.info_tv, "field 'infoTv'", TextView.class);
      target.okBtn = ViewBindingUtils.findViewAsType(view, R.ViewIds.ok_btn, "field 'okBtn'", RelativeLayout.class);
      target.saveBtn = ViewBindingUtils.findViewAsType(view, R.ViewIds.save_btn, "field 'saveBtn'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      AddCameraSearchFailInfoActivity target = this.target;
      // unbind may be called only once. A second call throws because target was cleared.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first is what makes a repeated unbind hit the guard above.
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
