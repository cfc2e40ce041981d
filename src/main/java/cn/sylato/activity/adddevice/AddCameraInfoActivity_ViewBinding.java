/*
 * Wires the fields and click handlers of AddCameraInfoActivity from a view tree. The constructor
 * looks up each view by id and stores it on the target. For the three clickable views it also
 * keeps its own reference, so unbind can detach the listeners. Each Utils lookup names the field
 * or method in its error when a view is missing or has the wrong type. unbind works once; a second
 * call throws.
 */
package cn.sylato.activity.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers of AddCameraInfoActivity; unbind() reverses every assignment
 * made here.
 */
public class AddCameraInfoActivity_ViewBinding implements Unbinder {
    private AddCameraInfoActivity target;

    /**
     * These references exist only so unbind can remove the click listeners it set here.
     */
    private View addBtnView;
    private View nameDownSecondView;
    private View deviceNameDownView;

    public AddCameraInfoActivity_ViewBinding(AddCameraInfoActivity target, View source) {
        this.target = target;

        target.nameEt = Utils.findRequiredViewAsType(source, R.id.device_name_et, "field 'nameEt'", EditText.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.add_area_tv, "field 'areaTv'", EditText.class);
        // add_btn is both a field and a click target, so it is found untyped first and then cast
        // for the field.
        View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addCamera'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
        addBtnView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap calls addCamera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCamera();
            }
        });
        target.areaLL = Utils.findRequiredViewAsType(source, R.id.add_area_ll, "field 'areaLL'", RelativeLayout.class);
        // name_down2 has no field on the target; only its click is bound, and it passes the
        // clicked view to onViewClicked.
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
        AddCameraInfoActivity target = this.target;
        // target is set to null right after this check, so a second unbind fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEt = null;
        target.areaTv = null;
        target.addBtn = null;
        target.areaLL = null;

        addBtnView.setOnClickListener(null);
        addBtnView = null;
        nameDownSecondView.setOnClickListener(null);
        nameDownSecondView = null;
        deviceNameDownView.setOnClickListener(null);
        deviceNameDownView = null;
    }
}
