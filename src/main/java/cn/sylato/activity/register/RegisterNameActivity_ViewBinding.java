/*
 * Connects RegisterNameActivity to its layout. Eight required views are found by id and stored in
 * the activity's fields. Four views get debouncing click listeners that call goNextStep, goLogin,
 * loginWithAmazon and loginFacebook. Each clicked view is also kept in a field here, so that
 * unbind can detach its listener after clearing the activity's fields.
 */
package cn.sylato.activity.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterNameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to detect a second call.
     */
    private RegisterNameActivity target;

    /**
     * Each of these four views is kept only so that unbind can remove its click listener.
     */
    private View view7f0905a6;

    private View view7f0905a5;

    private View view7f0903d8;

    private View view7f090272;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window.
     */
    public RegisterNameActivity_ViewBinding(RegisterNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterNameActivity_ViewBinding(final RegisterNameActivity target, View source) {
        this.target = target;

        View view;
        target.regNameEdit = Utils.findRequiredViewAsType(source, R.id.reg_name_edit, "field 'regNameEdit'", EditText.class);
        // Looked up untyped because this button is both stored in regBtn and given the listener
        // that calls goNextStep.
        view = Utils.findRequiredView(source, R.id.reg_name_btn, "field 'regBtn' and method 'goNextStep'");
        target.regBtn = Utils.castView(view, R.id.reg_name_btn, "field 'regBtn'", Button.class);
        view7f0905a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.goNextStep();
            }
        });
        // Same pattern for the login button, whose taps call goLogin.
        view = Utils.findRequiredView(source, R.id.reg_login_btn, "field 'regLoginBtn' and method 'goLogin'");
        target.regLoginBtn = Utils.castView(view, R.id.reg_login_btn, "field 'regLoginBtn'", Button.class);
        view7f0905a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.goLogin();
            }
        });
        // These five views are only stored in fields; this class attaches no listener to them.
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.protocolCb = Utils.findRequiredViewAsType(source, R.id.show_protocol_cb, "field 'protocolCb'", CheckBox.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", TextView.class);
        target.vscTv = Utils.findRequiredViewAsType(source, R.id.tv_vcs, "field 'vscTv'", TextView.class);
        // This view and the next are not stored in activity fields; they only get listeners
        // calling loginWithAmazon and loginFacebook.
        view = Utils.findRequiredView(source, R.id.login_with_amazon, "method 'loginWithAmazon'");
        view7f0903d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.loginWithAmazon();
            }
        });
        view = Utils.findRequiredView(source, R.id.f_login_button, "method 'loginFacebook'");
        view7f090272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.loginFacebook();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterNameActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regNameEdit = null;
        target.regBtn = null;
        target.regLoginBtn = null;
        target.protocolTv = null;
        target.webView = null;
        target.protocolCb = null;
        target.countryTv = null;
        target.vscTv = null;

        // Detaching all four listeners drops the views' references to the activity held by the
        // anonymous listeners.
        view7f0905a6.setOnClickListener(null);
        view7f0905a6 = null;
        view7f0905a5.setOnClickListener(null);
        view7f0905a5 = null;
        view7f0903d8.setOnClickListener(null);
        view7f0903d8 = null;
        view7f090272.setOnClickListener(null);
        view7f090272 = null;
    }
}
