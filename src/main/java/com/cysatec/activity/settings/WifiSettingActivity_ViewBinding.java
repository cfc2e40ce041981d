/*
 * Fills WifiSettingActivity's six view fields from the layout: each view is looked up by id in
 * source and cast to its field's type, and unbind sets them all back to null.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class WifiSettingActivity_ViewBinding implements Unbinder {
  private WifiSettingActivity target;

  /**
   * Each lookup is required, so a missing view or a wrong type throws, naming the field in the
   * message.
   */
  public WifiSettingActivity_ViewBinding(WifiSettingActivity target, View source) {
    this.target = target;

    target.wifiLv = Utils.findRequiredViewAsType(source, R.id.wifi_lv, "field 'wifiLv'", ListView.class);
    target.wifiListLl = Utils.findRequiredViewAsType(source, R.id.wifi_list_ll, "field 'wifiListLl'", LinearLayout.class);
    target.keyEt = Utils.findRequiredViewAsType(source, R.id.edtKey, "field 'keyEt'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.refreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_wifi_tv, "field 'refreshTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiSettingActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiLv = null;
    target.wifiListLl = null;
    target.keyEt = null;
    target.btnOk = null;
    target.tipTv = null;
    target.refreshTv = null;
  }
}
