/*
 * Holds typed references to the views of a settings screen with a key EditText, a ListView, a
 * refresh text, a tip text and an OK text, under a LinearLayout root. Both inflate methods end in
 * bind. bind looks up the seven children in alphabetical order and throws NullPointerException
 * naming the first absent one. Like the other screens, the root is also exposed as deviceSetRoot.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceSettingWifiBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnOk is typed as TextView, not Button. If the view under btn_ok is of another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView connectTv;

  /**
   * bind does not look this up. It is the same LinearLayout as the root, cast in bind.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  @NonNull
  public final EditText edtKey;

  @NonNull
  public final TextView refreshWifiTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final LinearLayout wifiListLl;

  /**
   * wifiLv is a ListView, so its contents depend on an adapter set by the caller.
   */
  @NonNull
  public final ListView wifiLv;

  /**
   * The argument order matches the field order. Most arguments are TextViews, so swapping two
   * would compile but wire the wrong views.
   */
  private ActivityDeviceSettingWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView connectTv, @NonNull LinearLayout deviceSetRoot, @NonNull EditText edtKey,
      @NonNull TextView refreshWifiTv, @NonNull TextView tipTv, @NonNull LinearLayout wifiListLl,
      @NonNull ListView wifiLv) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.connectTv = connectTv;
    this.deviceSetRoot = deviceSetRoot;
    this.edtKey = edtKey;
    this.refreshWifiTv = refreshWifiTv;
    this.tipTv = tipTv;
    this.wifiListLl = wifiListLl;
    this.wifiLv = wifiLv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the manual addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_setting_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingWifiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      // The root needs no lookup and cannot cause the missing-view exception. The id left from
      // connect_tv has no effect.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.edtKey;
      EditText edtKey = ViewBindings.findChildViewById(rootView, id);
      if (edtKey == null) {
        break missingId;
      }

      id = R.id.refresh_wifi_tv;
      TextView refreshWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshWifiTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.wifi_list_ll;
      LinearLayout wifiListLl = ViewBindings.findChildViewById(rootView, id);
      if (wifiListLl == null) {
        break missingId;
      }

      // Example: if wifi_lv is the only absent view, the six earlier lookups succeed, the block
      // breaks here, and the message names wifi_lv.
      id = R.id.wifi_lv;
      ListView wifiLv = ViewBindings.findChildViewById(rootView, id);
      if (wifiLv == null) {
        break missingId;
      }

      return new ActivityDeviceSettingWifiBinding((LinearLayout) rootView, btnOk, connectTv,
          deviceSetRoot, edtKey, refreshWifiTv, tipTv, wifiListLl, wifiLv);
    }
    // This is reached only through a break, with id holding the failed lookup's ID. It is
    // converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
