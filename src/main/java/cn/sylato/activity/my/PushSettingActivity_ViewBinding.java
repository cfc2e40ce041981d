/*
 * Binds the views of PushSettingActivity's layout to its public fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind nulls every field and can run only once.
 */
package cn.sylato.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class PushSettingActivity_ViewBinding implements Unbinder
{
     private PushSettingActivity target;

     /**
      * Uses the whole window as the search root, so the content view must already be set when this
      * runs.
      */
     public PushSettingActivity_ViewBinding(PushSettingActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

     public PushSettingActivity_ViewBinding(PushSettingActivity target , View source)
    {
        this.target = target;
        // findRequiredViewAsType throws when an id is absent or of another type, so the layout
        // must contain all six views.
        target.autorunRl = Utils.findRequiredViewAsType(source, R.id.setting_autorun_rl, "field 'autorunRl'", RelativeLayout.class);
        target.permissionRl = Utils.findRequiredViewAsType(source, R.id.setting_permission_rl, "field 'permissionRl'", RelativeLayout.class);
            target.callRl = Utils.findRequiredViewAsType(source, R.id.setting_call_rl, "field 'callRl'", RelativeLayout.class);
            target.callTv = Utils.findRequiredViewAsType(source, R.id.setting_call_tv, "field 'callTv'", TextView.class);
            target.powerRl = Utils.findRequiredViewAsType(source, R.id.setting_battery_rl, "field 'powerRl'", RelativeLayout.class);
            target.keepliveCb = Utils.findRequiredViewAsType(source, R.id.keeplive_cb, "field 'keepliveCb'", CheckBox.class);
        }

     @Override
    public void unbind()
    {
        // A second unbind throws because target is already null. Clearing the fields stops the
        // activity from holding its views.
        PushSettingActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.autorunRl = null;
        target.permissionRl = null;
            target.callRl = null;
            target.callTv = null;
            target.powerRl = null;
            target.keepliveCb = null;
     }
}
