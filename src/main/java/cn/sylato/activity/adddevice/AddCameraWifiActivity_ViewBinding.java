/*
 * Fills the activity's five view fields by looking each one up by id under a root view and casting
 * it to the field's type, and clears them again on unbind. Construction has to run after the
 * layout is in place so the ids resolve. After unbind both the fields and this binding's target
 * are null, so a second unbind throws.
 */
package cn.sylato.activity.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sylato.widget.EditTextDrawable;
import cn.welvefen.ybox.R;

public class AddCameraWifiActivity_ViewBinding implements Unbinder {
    private AddCameraWifiActivity target;

    @UiThread
    public AddCameraWifiActivity_ViewBinding(AddCameraWifiActivity target) {
        // Without an explicit root, the lookup covers the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCameraWifiActivity_ViewBinding(AddCameraWifiActivity target, View source) {
        this.target = target;

        target.edtSSID = Utils.findRequiredViewAsType(source, R.id.edtSSID, "field 'edtSSID'", EditText.class);
        target.edtKEY = Utils.findRequiredViewAsType(source, R.id.edtKey, "field 'edtKEY'", EditTextDrawable.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", TextView.class);
        target.btnSonic = Utils.findRequiredViewAsType(source, R.id.btnSonic, "field 'btnSonic'", TextView.class);
        target.btnQr = Utils.findRequiredViewAsType(source, R.id.btnQr, "field 'btnQr'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCameraWifiActivity target = this.target;
        // A null target means unbind already ran, so the check stops a second release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSSID = null;
        target.edtKEY = null;
        target.moreBtn = null;
        target.btnSonic = null;
        target.btnQr = null;
    }
}
