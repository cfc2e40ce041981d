/*
 * Fills the three @BindView fields of BoxQrCodeAddActivity and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails
 * when an id is missing or has another view type.
 */
package cn.sylato.activity.adddevice.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class BoxQrCodeAddActivity_ViewBinding implements Unbinder {
    private BoxQrCodeAddActivity target;

    public BoxQrCodeAddActivity_ViewBinding(BoxQrCodeAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoxQrCodeAddActivity_ViewBinding(BoxQrCodeAddActivity target, View source) {
        this.target = target;

        target.qr_code_iv = Utils.findRequiredViewAsType(source, R.id.fq_code_iv, "field 'qr_code_iv'", ImageView.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
        target.deviceLv = Utils.findRequiredViewAsType(source, R.id.dev_lv, "field 'deviceLv'", ListView.class);
    }

    @Override
    public void unbind() {
        BoxQrCodeAddActivity target = this.target;
        // Works once only: target is nulled on the first call, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qr_code_iv = null;
        target.finishBtn = null;
        target.deviceLv = null;
    }
}
