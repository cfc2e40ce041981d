/*
 * Binds nine views of QrCodeAPNActivity's layout to its public fields by resource id, and nulls
 * them all again in unbind. The one-argument constructor looks the views up in the activity
 * window's decor view, so it needs the content view to be set already.
 */
package cn.sylato.activity.adddevice.apn;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class QrCodeAPNActivity_ViewBinding implements Unbinder {
    private QrCodeAPNActivity target;

    public QrCodeAPNActivity_ViewBinding(QrCodeAPNActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeAPNActivity_ViewBinding(QrCodeAPNActivity target, View source) {
        this.target = target;

        // Each quoted "field ..." text names the field in the error raised when a required view is
        // missing or has another type.
        target.qr_code_iv = Utils.findRequiredViewAsType(source,R.id.fq_code_iv, "field 'qr_code_iv'", ImageView.class);
        target.qr_tip = Utils.findRequiredViewAsType(source,R.id.qr_tip, "field 'qr_tip'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source,R.id.btnNext, "field 'btnNext'", Button.class);
        target.btnBack = Utils.findRequiredViewAsType(source,R.id.tv_back, "field 'btnBack'", TextView.class);
        target.noneSimTv = Utils.findRequiredViewAsType(source,R.id.none_sim_tv, "field 'noneSimTv'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source,R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.back = Utils.findRequiredViewAsType(source,R.id.back, "field 'back'", ImageView.class);
        target.checkBoxLl = Utils.findRequiredViewAsType(source,R.id.ll_checkbox, "field 'checkBoxLl'", LinearLayout.class);
        target.checkBoxTv = Utils.findRequiredViewAsType(source,R.id.tv_checkbox, "field 'checkBoxTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy is needed because this.target is cleared before the fields are reset.
        QrCodeAPNActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qr_code_iv = null;
        target.qr_tip =null ;
        target.btnNext = null;
        target.btnBack = null ;
        target.noneSimTv = null;
        target.checkBox = null;
        target.back = null;
        target.checkBoxLl = null;
        target.checkBoxTv = null;

    }
}
