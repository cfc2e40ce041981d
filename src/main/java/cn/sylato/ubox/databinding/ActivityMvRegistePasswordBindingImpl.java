/*
 * Binds the password registration screen to a RegisterPasswordViewModel. It attaches click
 * commands to the two eye icons and the register button, and binds the password and
 * repeat-password texts in both directions. Changes in viewModel.password2 and viewModel.password
 * reach onFieldChange and set bits 0x1 and 0x2; setViewModel sets 0x4 and invalidateAll sets 0x8.
 * requestRebind then runs executeBindings, which clears the flags and redoes only the blocks whose
 * mask meets them. Two InverseBindingListener objects, installed as text watchers on a full
 * rebind, copy typed text back into the fields.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.welvefen.ybox.R;

public class ActivityMvRegistePasswordBindingImpl extends ActivityMvRegistePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by android:id fill slots 6 to 11 of the 12-entry bindings array, after the
        // root and five tagged views in slots 0 to 5. The back button is among the id-found views
        // and gets no click command here.
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.back_btn, 7);
        sViewsWithIds.put(R.id.main_register, 8);
        sViewsWithIds.put(R.id.reg_password_rl, 9);
        sViewsWithIds.put(R.id.reg_repeat_password_rl, 10);
        sViewsWithIds.put(R.id.textView5, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener regPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the password text into viewModel.password, dropping it when no view model or
        // field is present. The set returns as onFieldChange(1, …) and bit 0x2, and the rebind
        // writes the same text, which TextViewBindingAdapter.setText skips when it is unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regPasswordEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.mv.ui.register.RegisterPasswordViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordJavaLangObjectNull = (viewModel.password) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModel.password.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener regRepeatPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same for the repeat-password field into viewModel.password2, which returns as
        // onFieldChange(0, …) and bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.password2
            //         is viewModel.password2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regRepeatPasswordEdit);
            // localize variables for thread safety
            // viewModel.password2 != null
            boolean viewModelPassword2JavaLangObjectNull = false;
            // viewModel
            cn.sylato.mv.ui.register.RegisterPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword2JavaLangObjectNull = (viewModel.password2) != (null);
                if (viewModelPassword2JavaLangObjectNull) {




                    viewModel.password2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Every change sets a bit in mDirtyFlags.
    private long mDirtyFlags = -1L;

    public ActivityMvRegistePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots from root, and the private constructor then casts and unpacks
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMvRegistePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots are used: slot 0 for password2 and slot 1 for password. A slot
        // holding another view type than the cast expects throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags that mapBindings used to locate the tagged views.
        this.eyeImg.setTag(null);
        this.eyeImgConfirm.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.regPasswordEdit.setTag(null);
        this.regRepeatPasswordEdit.setTag(null);
        this.registerBtn.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned and overwrites the all-ones start value of
        // mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings (0xc, 0xe, 0xd and 0x8), so a
                // full rebind re-reads all values and installs the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable, matching notifyPropertyChanged(1) in setViewModel;
        // any other id returns false.
        if (1 == variableId) {
            setViewModel((cn.sylato.mv.ui.register.RegisterPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.mv.ui.register.RegisterPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 reruns the command block and both text blocks, but not the 0x8 watcher
            // block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is password2 and slot 1 is password, as registered in executeBindings; returning
        // true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword2, int fieldId) {
        // Only whole-object changes (fieldId 0, as ObservableField.set reports) mark a field
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes raised during binding are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.password2ShowSwitchOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPassword2ShowSwitchOnClickCommand = null;
        // viewModel.passwordShowSwitchOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand viewModelPasswordShowSwitchOnClickCommand = null;
        // viewModel.registerOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand viewModelRegisterOnClickCommand = null;
        // viewModel.password
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel
        cn.sylato.mv.ui.register.RegisterPasswordViewModel viewModel = mViewModel;
        // viewModel.password2.get()
        java.lang.String viewModelPassword2Get = null;
        // viewModel.password2
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;

        // 0xc means the view model changed (0x4) or a full rebind (0x8); the three commands are
        // plain fields and are re-read only then.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.password2ShowSwitchOnClickCommand
                    viewModelPassword2ShowSwitchOnClickCommand = viewModel.password2ShowSwitchOnClickCommand;
                    // read viewModel.passwordShowSwitchOnClickCommand
                    viewModelPasswordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                    // read viewModel.registerOnClickCommand
                    viewModelRegisterOnClickCommand = viewModel.registerOnClickCommand;
                }
            }
        // 0xe adds password's bit 0x2. Example: typing a password gives dirtyFlags 0x2, which
        // passes 0xe (0x2 & 0xe = 0x2) but fails 0xd (0x2 & 0xd = 0) and 0xc, so only
        // regPasswordEdit is rewritten.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }


                // Slot 1 listens to the current password observable and drops any earlier one;
                // with no view model the slot is left unregistered.
                updateRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.password2
                    viewModelPassword2 = viewModel.password2;
                }


                // Slot 0 for password2, registered the same way.
                updateRegistration(0, viewModelPassword2);


                if (viewModelPassword2 != null) {
                    // read viewModel.password2.get()
                    viewModelPassword2Get = viewModelPassword2.get();
                }
            }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            ViewAdapter.onClickCommand(this.eyeImg, viewModelPasswordShowSwitchOnClickCommand, false);
            // Each command is null when no view model is bound.
            ViewAdapter.onClickCommand(this.eyeImgConfirm, viewModelPassword2ShowSwitchOnClickCommand, false);
            ViewAdapter.onClickCommand(this.registerBtn, viewModelRegisterOnClickCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regPasswordEdit, viewModelPasswordGet);
        }
        // The watchers go on only with bit 0x8; they read mViewModel at each text change, so a new
        // view model needs no reinstall.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regPasswordEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regRepeatPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regRepeatPasswordEditandroidTextAttrChanged);
        }
        // Writes the repeat-password text when password2, the view model or a full rebind is
        // dirty.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regRepeatPasswordEdit, viewModelPassword2Get);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.password2
        flag 1 (0x2L): viewModel.password
        flag 2 (0x3L): viewModel
        flag 3 (0x4L): null
    flag mapping end*/
}
