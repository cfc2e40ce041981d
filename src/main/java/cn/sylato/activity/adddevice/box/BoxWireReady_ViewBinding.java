/*
 * Assigns fifteen views from a view tree to BoxWireReady's fields, each by id and expected type,
 * and unbind sets the same fields back to null. No click handlers are bound here. Each lookup is
 * required: a missing or wrongly typed view fails with a message naming its field. unbind works
 * once; a second call throws.
 */
package cn.sylato.activity.adddevice.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

/**
 * Copies each view from the layout into BoxWireReady's fields by id.
 */
public class BoxWireReady_ViewBinding implements Unbinder {
    private BoxWireReady target;

    /**
     * This constructor uses the window's decor view as the root, so the activity's content must be
     * set before binding or the lookups fail.
     */
    public BoxWireReady_ViewBinding(BoxWireReady target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoxWireReady_ViewBinding(BoxWireReady target, View source) {
        this.target = target;

        target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
        target.connectWifiTipTv = Utils.findRequiredViewAsType(source, R.id.connect_wifi_tip_tv, "field 'connectWifiTipTv'", TextView.class);
        target.wifiTipTv = Utils.findRequiredViewAsType(source, R.id.wifi_tip_tv, "field 'wifiTipTv'", TextView.class);
        target.searchTopImg = Utils.findRequiredViewAsType(source, R.id.search_top_img, "field 'searchTopImg'", ImageView.class);
        target.searchTopImg1 = Utils.findRequiredViewAsType(source, R.id.search_top_img1, "field 'searchTopImg1'", ImageView.class);
        target.deviceInfoTipTv = Utils.findRequiredViewAsType(source, R.id.device_info_tip_tv, "field 'deviceInfoTipTv'", TextView.class);
        // refreshBellTv takes the view with id refresh_time_tv; the id, not the field name,
        // decides which view is bound.
        target.refreshBellTv = Utils.findRequiredViewAsType(source, R.id.refresh_time_tv, "field 'refreshBellTv'", TextView.class);
        target.refreshWifiTv = Utils.findRequiredViewAsType(source, R.id.refresh_wifi_tv, "field 'refreshWifiTv'", TextView.class);
        target.bellLv = Utils.findRequiredViewAsType(source, R.id.bell_list_lv, "field 'bellLv'", ListView.class);
        target.settingWifiTv = Utils.findRequiredViewAsType(source, R.id.setting_wifi_tv, "field 'settingWifiTv'", TextView.class);
        target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
        target.wifiNameTipTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tip_tv, "field 'wifiNameTipTv'", TextView.class);
        target.edtKEY = Utils.findRequiredViewAsType(source, R.id.edt_KEY, "field 'edtKEY'", EditText.class);
        target.wifiLv = Utils.findRequiredViewAsType(source, R.id.wifi_lv, "field 'wifiLv'", ListView.class);
        // nameEt is looked up as a TextView, so any TextView subclass with id name_et, an EditText
        // included, satisfies it.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", TextView.class);
    }

    @Override
    public void unbind() {
        BoxWireReady target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind hits the check above and
        // throws.
        this.target = null;

        target.areaTv = null;
        target.connectWifiTipTv = null;
        target.wifiTipTv = null;
        target.searchTopImg = null;
        target.searchTopImg1 = null;
        target.deviceInfoTipTv = null;
        target.refreshBellTv = null;
        target.refreshWifiTv = null;
        target.bellLv = null;
        target.settingWifiTv = null;
        target.qrImg = null;
        target.wifiNameTipTv = null;
        target.edtKEY = null;
        target.wifiLv = null;
        target.nameEt = null;
    }
}
