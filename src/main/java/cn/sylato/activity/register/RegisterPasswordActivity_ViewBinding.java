/*
 * Connects RegisterPasswordActivity to its layout. The constructor finds each required view by id,
 * casts it to the expected type and stores it in the activity's public fields. It gives the
 * register button a debouncing click listener that calls startDoRegister. unbind clears those
 * fields and the listener.
 */
package cn.sylato.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterPasswordActivity_ViewBinding implements Unbinder {

    private RegisterPasswordActivity target;
    private View viewRegisterBtn;

    public RegisterPasswordActivity_ViewBinding(RegisterPasswordActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterPasswordActivity_ViewBinding(final RegisterPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.regPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reg_password_edit, "field \'regPasswordEdit\'", EditText.class);
        target.regRepeatPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reg_repeat_password_edit, "field \'regRepeatPasswordEdit\'", EditText.class);
        // The button is looked up once and kept in viewRegisterBtn so that unbind can remove its
        // listener later.
        view = Utils.findRequiredView(source, R.id.register_btn, "field \'registerBtn\' and method \'startDoRegister\'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field \'registerBtn\'", Button.class);
        this.viewRegisterBtn = view;
        // DebouncingOnClickListener limits rapid repeat taps on the register button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDoRegister();
            }
        });
        target.eyeImg = Utils.findRequiredViewAsType(source, R.id.eye_img, "field \'eyeImg\'", ImageView.class);
        target.eyeImgConfirm = Utils.findRequiredViewAsType(source, R.id.eye_img_confirm, "field \'eyeImgConfirm\'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterPasswordActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of working on
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regPasswordEdit = null;
        target.regRepeatPasswordEdit = null;
        target.registerBtn = null;
        target.eyeImg = null;
        target.eyeImgConfirm = null;

        this.viewRegisterBtn.setOnClickListener(null);
        this.viewRegisterBtn = null;
    }
}
