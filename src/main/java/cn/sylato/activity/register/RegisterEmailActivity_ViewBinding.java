/*
 * Connects RegisterEmailActivity to its layout. The constructor finds seven required views by id
 * and casts them into the activity's fields. It also attaches debouncing click listeners, so a tap
 * on the captcha image calls getValidCode() and a tap on the register button calls goNextStep().
 * The two clicked views are kept so that unbind can remove their listeners.
 */
package cn.sylato.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to detect a second call.
     */
    private RegisterEmailActivity target;

    /**
     * Captcha image view, kept only so unbind can detach its click listener.
     */
    private View view7f090189;

    /**
     * Register button view, kept only so unbind can detach its click listener.
     */
    private View view7f0905b0;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window.
     */
    public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterEmailActivity_ViewBinding(final RegisterEmailActivity target, View source) {
        this.target = target;

        View view;
        target.regPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reg_password_edit, "field 'regPasswordEdit'", EditText.class);
        target.regRepeatPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reg_repeat_password_edit, "field 'regRepeatPasswordEdit'", EditText.class);
        target.regValidateEdit = Utils.findRequiredViewAsType(source, R.id.reg_validate_edit, "field 'regValidateEdit'", EditText.class);
        target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refreshBtn'", TextView.class);
        // Looked up untyped first because the same view is both stored in codeImg and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.code_img, "field 'codeImg' and method 'getValidCode'");
        target.codeImg = Utils.castView(view, R.id.code_img, "field 'codeImg'", ImageView.class);
        view7f090189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.getValidCode();
            }
        });
        target.eyeImg = Utils.findRequiredViewAsType(source, R.id.eye_img, "field 'eyeImg'", ImageView.class);
        target.eyeImgConfirm = Utils.findRequiredViewAsType(source, R.id.eye_img_confirm, "field 'eyeImgConfirm'", ImageView.class);
        // The register button is not stored in any activity field; only its listener is attached.
        view = Utils.findRequiredView(source, R.id.register_btn, "method 'goNextStep'");
        view7f0905b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.goNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterEmailActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regPasswordEdit = null;
        target.regRepeatPasswordEdit = null;
        target.regValidateEdit = null;
        target.refreshBtn = null;
        target.codeImg = null;
        target.eyeImg = null;
        target.eyeImgConfirm = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f0905b0.setOnClickListener(null);
        view7f0905b0 = null;
    }
}
