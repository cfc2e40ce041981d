/*
 * Binds eight views of BoxCableReady's layout to its fields by resource id and clears them in
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must be set before binding.
 */
package cn.sylato.activity.adddevice.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class BoxCableReady_ViewBinding implements Unbinder {
    private BoxCableReady target;

    public BoxCableReady_ViewBinding(BoxCableReady target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoxCableReady_ViewBinding(BoxCableReady target, View source) {
        this.target = target;

        target.searchTopImg = Utils.findRequiredViewAsType(source,R.id.search_top_img, "field 'searchTopImg'", ImageView.class);
        // The device_name_et view is bound as a TextView, so only TextView methods are available
        // through nameEt.
        target.nameEt = Utils.findRequiredViewAsType(source,R.id.device_name_et, "field 'nameEt'", TextView.class);
        target.areaTv = Utils.findRequiredViewAsType(source,R.id.add_area_tv, "field 'areaTv'", TextView.class);
        target.refreshBellTv = Utils.findRequiredViewAsType(source,R.id.refresh_tv, "field 'refreshBellTv'", TextView.class);
        target.qrImg = Utils.findRequiredViewAsType(source,R.id.qr_iv, "field 'qrImg'", ImageView.class);
        target.settingWifiTv = Utils.findRequiredViewAsType(source,R.id.setting_wifi_tv, "field 'settingWifiTv'", TextView.class);
        target.wifiTipTv = Utils.findRequiredViewAsType(source,R.id.step_2a_tip_tv, "field 'wifiTipTv'", TextView.class);
        // bellLv is bound as a ListView; any adapter for it is set outside this class.
        target.bellLv = Utils.findRequiredViewAsType(source,R.id.bell_lv, "field 'bellLv'", ListView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps a reference to the activity after the this.target field is cleared
        // below.
        BoxCableReady target = this.target;
        // Unbinding twice throws, because the first call leaves target null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchTopImg = null;
        target.nameEt =null ;
        target.areaTv = null;
        target.refreshBellTv = null ;
        target.qrImg = null;
        target.settingWifiTv = null;
        target.wifiTipTv = null;
        target.bellLv = null;

    }
}
