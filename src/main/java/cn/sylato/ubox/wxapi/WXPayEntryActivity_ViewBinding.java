/*
 * Fills the five @BindView fields of WXPayEntryActivity from a view tree and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so setContentView must
 * already have run.
 */
package cn.sylato.ubox.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private cn.sylato.ubox.wxapi.WXPayEntryActivity target;

    public WXPayEntryActivity_ViewBinding(cn.sylato.ubox.wxapi.WXPayEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WXPayEntryActivity_ViewBinding(cn.sylato.ubox.wxapi.WXPayEntryActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // of the requested type, rather than leaving the field null.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
        target.successLL = Utils.findRequiredViewAsType(source, R.id.pay_success_ll, "field 'successLL'", LinearLayout.class);
        target.failLL = Utils.findRequiredViewAsType(source, R.id.pay_fail_ll, "field 'failLL'", LinearLayout.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
        target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continueBtn'", Button.class);
    }

    @Override
    public void unbind() {
        cn.sylato.ubox.wxapi.WXPayEntryActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.successLL = null;
        target.failLL = null;
        target.okBtn = null;
        target.continueBtn = null;
    }
}
