/*
 * Declares the view references and the view-model slot for the password registration layout, plus
 * static factories that inflate or bind that layout. Each factory without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which asks
 * ViewDataBinding for the concrete binding of R.layout.activity_mv_register_password. setViewModel
 * is left to the subclass, which turns it into dirty flags and a rebind.
 */
package cn.sylato.ubox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.register.RegisterPasswordViewModel;
import cn.welvefen.ybox.R;

public abstract class ActivityMvRegistePasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backBtn;
    @NonNull
    public final android.widget.ImageView eyeImg;
    @NonNull
    public final android.widget.ImageView eyeImgConfirm;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.RelativeLayout mainRegister;
    @NonNull
    public final android.widget.EditText regPasswordEdit;
    @NonNull
    public final android.widget.RelativeLayout regPasswordRl;
    @NonNull
    public final android.widget.EditText regRepeatPasswordEdit;
    @NonNull
    public final android.widget.RelativeLayout regRepeatPasswordRl;
    @NonNull
    public final android.widget.Button registerBtn;
    @NonNull
    public final android.widget.TextView textView5;
    @Bindable
    protected RegisterPasswordViewModel mViewModel;

    /**
     * The views arrive already located and cast by the subclass; this constructor only stores
     * them, and _localFieldCount sizes the base class's table of observable registrations.
     */
    protected ActivityMvRegistePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backBtn
        , android.widget.ImageView eyeImg
        , android.widget.ImageView eyeImgConfirm
        , android.widget.ImageView logo
        , android.widget.RelativeLayout mainRegister
        , android.widget.EditText regPasswordEdit
        , android.widget.RelativeLayout regPasswordRl
        , android.widget.EditText regRepeatPasswordEdit
        , android.widget.RelativeLayout regRepeatPasswordRl
        , android.widget.Button registerBtn
        , android.widget.TextView textView5
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.eyeImg = eyeImg;
        this.eyeImgConfirm = eyeImgConfirm;
        this.logo = logo;
        this.mainRegister = mainRegister;
        this.regPasswordEdit = regPasswordEdit;
        this.regPasswordRl = regPasswordRl;
        this.regRepeatPasswordEdit = regRepeatPasswordEdit;
        this.regRepeatPasswordRl = regRepeatPasswordRl;
        this.registerBtn = registerBtn;
        this.textView5 = textView5;
    }
    public abstract void setViewModel(@Nullable RegisterPasswordViewModel viewModel);
    @Nullable
    public RegisterPasswordViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed through to the inflation unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, the same as passing null and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMvRegistePasswordBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated; the view must be the root of
        // activity_mv_register_password.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMvRegistePasswordBinding>inflateInternal(inflater, R.layout.activity_mv_register_password, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityMvRegistePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMvRegistePasswordBinding>inflateInternal(inflater, R.layout.activity_mv_register_password, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ActivityMvRegistePasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id; the cast assumes it yields this
        // type.
        return (ActivityMvRegistePasswordBinding)bind(component, view, R.layout.activity_mv_register_password);
    }
}
