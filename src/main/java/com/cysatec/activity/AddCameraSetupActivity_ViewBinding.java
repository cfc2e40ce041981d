/*
 * Wires the views of an inflated layout into fields of AddCameraSetupActivity and sends clicks on
 * three of those views to its methods. The constructor looks up each required view by id and
 * stores the typed references in the activity. It also keeps the clickable views in private fields
 * so that unbind() can later detach their listeners. unbind() clears every reference it set, and
 * it may run only once.
 */
package com.cysatec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraSetupActivity_ViewBinding implements Unbinder {
    private AddCameraSetupActivity target;

    private View addBtnView;
    private View nameDownSecondView;
    private View deviceNameDownView;

    public AddCameraSetupActivity_ViewBinding(AddCameraSetupActivity target, View source) {
        this.target = target;

        // The description strings are used only in the error text if a required view is missing or
        // has the wrong type.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.device_name_et, "field 'nameEt'", EditText.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.add_area_tv, "field 'areaTv'", EditText.class);
        // This single view serves both as the addBtn field and as a click target, so it is found
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addCamera'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCamera();
            }
        });
        target.areaLL = Utils.findRequiredViewAsType(source, R.id.add_area_ll, "field 'areaLL'", RelativeLayout.class);
        // The local variable is reused, and the previous view is already saved in addBtnView.
        view = Utils.findRequiredView(source, R.id.name_down2, "method 'onViewClicked'");
        nameDownSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.name_down, "method 'showDeviceName'");
        deviceNameDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDeviceName();
            }
        });
    }

    @Override
    public void unbind() {
        AddCameraSetupActivity target = this.target;
        // A second unbind() call lands here, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.nameEt = null;
        target.areaTv = null;
        target.addBtn = null;
        target.areaLL = null;

        // Listeners are removed so that the anonymous classes, which capture target, no longer
        // keep the activity reachable through the views.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        nameDownSecondView.setOnClickListener(null);
        nameDownSecondView = null;
        deviceNameDownView.setOnClickListener(null);
        deviceNameDownView = null;
    }
}
