/*
 * Binds the email registration screen's views to a RegisterEmailViewModel in both directions.
 * Changes in the view model's observable fields (validCodeImgUrl, password2, password,
 * validateCode) arrive in onFieldChange and set bits 0x1, 0x2, 0x4 and 0x8 of mDirtyFlags.
 * setViewModel sets 0x10 and invalidateAll sets 0x20. requestRebind then schedules
 * executeBindings, which takes and clears the flags and re-reads and writes only the values whose
 * mask meets them. In the other direction, three InverseBindingListener objects are installed as
 * text watchers on the password, repeat-password and code edit fields, and they copy typed text
 * back into the matching observable.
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

public class ActivityMvRegisteEmilBindingImpl extends ActivityMvRegisteEmilBinding  {

    /**
     * No included sub-layouts are declared, so mapBindings receives a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by android:id rather than by binding tag; each id is mapped to its slot in
        // the 15-entry bindings array, after slots 0 to 8, which hold the root and the eight
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 9);
        sViewsWithIds.put(R.id.constraintLayout, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.imageView5, 12);
        sViewsWithIds.put(R.id.refresh_tv, 13);
        sViewsWithIds.put(R.id.textView5, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener regPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password text changes: it reads the current text and stores it in
        // viewModel.password, and drops it when no view model is bound or its password field is
        // null. The set comes back as onFieldChange(2, …) and bit 0x4, and the following rebind
        // writes the same text to the view; TextViewBindingAdapter.setText leaves an EditText
        // alone when its text already matches, so typing does not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regPasswordEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.sylato.mv.ui.register.RegisterEmailViewModel viewModel = mViewModel;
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
    /**
     * Same pattern for the repeat-password field into viewModel.password2, which returns as
     * onFieldChange(1, …) and bit 0x2.
     */
    private InverseBindingListener regRepeatPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password2
            //         is viewModel.password2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regRepeatPasswordEdit);
            // localize variables for thread safety
            // viewModel.password2 != null
            boolean viewModelPassword2JavaLangObjectNull = false;
            // viewModel
            cn.sylato.mv.ui.register.RegisterEmailViewModel viewModel = mViewModel;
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
    /**
     * Same pattern for the verification-code field into viewModel.validateCode, which returns as
     * onFieldChange(3, …) and bit 0x8.
     */
    private InverseBindingListener regValidateEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validateCode
            //         is viewModel.validateCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regValidateEdit);
            // localize variables for thread safety
            // viewModel.validateCode != null
            boolean viewModelValidateCodeJavaLangObjectNull = false;
            // viewModel
            cn.sylato.mv.ui.register.RegisterEmailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValidateCodeJavaLangObjectNull = (viewModel.validateCode) != (null);
                if (viewModelValidateCodeJavaLangObjectNull) {




                    viewModel.validateCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Every change sets a bit in mDirtyFlags.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 15-slot array, tagged views first and id-mapped views
     * from sViewsWithIds after them; the private constructor then unpacks it. The all-ones start
     * value of mDirtyFlags is replaced by 0x20 when the constructor calls invalidateAll.
     */
    public ActivityMvRegisteEmilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMvRegisteEmilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots this binding registers (ids 0 to 3 in
        // onFieldChange). Each array slot is cast to the type the base constructor expects at that
        // position, so a slot holding another view type throws ClassCastException here.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to locate these views, leaving the views'
        // tags free afterwards.
        this.backBtn.setTag(null);
        this.codeImg.setTag(null);
        this.eyeImg.setTag(null);
        this.eyeImgConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.regPasswordEdit.setTag(null);
        this.regRepeatPasswordEdit.setTag(null);
        this.regValidateEdit.setTag(null);
        this.registerBtn.setTag(null);
        // setRootTag records this binding on the root so it can be found from that view.
        // invalidateAll comes last, so the first executeBindings sees every view field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full rebind leaves 0x20 as the only bit, and every mask
                // tested in executeBindings includes 0x20, so all values are re-read and the text
                // watchers are installed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; there are no included bindings to
            // ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, the same id that setViewModel reports through
        // notifyPropertyChanged; any other id returns false. A value of another type fails the
        // cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((cn.sylato.mv.ui.register.RegisterEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.mv.ui.register.RegisterEmailViewModel ViewModel) {
        // Null is allowed: executeBindings then sets every command and text to null and passes
        // null to all four updateRegistration calls, dropping their listeners. Bit 0x10 reruns
        // every block except the watcher block, because the watchers read mViewModel at the moment
        // text changes and need no reinstall.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 image URL, 1
        // password2, 2 password, 3 validateCode. Returning true makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValidCodeImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelValidateCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeImgUrl, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports; any other
        // property id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword2(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword2, int fieldId) {
        // Example: with only 0x2 set, executeBindings passes the 0x32 test (0x2 & 0x32 = 0x2) and
        // fails 0x30, 0x31, 0x34 and 0x38, so only the repeat-password text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        // Bit 0x4 selects the 0x34 blocks, which re-read password and rewrite regPasswordEdit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidateCode(androidx.databinding.ObservableField<java.lang.String> ViewModelValidateCode, int fieldId) {
        // Bit 0x8 selects the 0x38 blocks for the verification-code text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock before any view is touched, so a change
            // raised during binding sets a fresh bit and schedules another pass instead of being
            // lost.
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
        // viewModel.validCodeImgUrl != null
        boolean viewModelValidCodeImgUrlJavaLangObjectNull = false;
        // viewModel
        cn.sylato.mv.ui.register.RegisterEmailViewModel viewModel = mViewModel;
        // viewModel.finishOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand viewModelFinishOnClickCommand = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.validateCode.get()
        java.lang.String viewModelValidateCodeGet = null;
        // viewModel.validCodeImgUrl
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeImgUrl = null;
        // viewModel.validCodeOnClickCommand
        cn.sylato.mvvm.binding.command.BindingCommand viewModelValidCodeOnClickCommand = null;
        // viewModel.validCodeImgUrl.get()
        java.lang.String viewModelValidCodeImgUrlGet = null;
        // viewModel.password2
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword2 = null;
        // viewModel.password2.get()
        java.lang.String viewModelPassword2Get = null;
        // viewModel.validateCode
        androidx.databinding.ObservableField<java.lang.String> viewModelValidateCode = null;

        // 0x30 means the view model changed (0x10) or a full rebind (0x20). The five click
        // commands are plain fields, not observables, so they are re-read only then.
        if ((dirtyFlags & 0x30L) != 0) {



                if (viewModel != null) {
                    // read viewModel.password2ShowSwitchOnClickCommand
                    viewModelPassword2ShowSwitchOnClickCommand = viewModel.password2ShowSwitchOnClickCommand;
                    // read viewModel.passwordShowSwitchOnClickCommand
                    viewModelPasswordShowSwitchOnClickCommand = viewModel.passwordShowSwitchOnClickCommand;
                    // read viewModel.registerOnClickCommand
                    viewModelRegisterOnClickCommand = viewModel.registerOnClickCommand;
                    // read viewModel.validCodeOnClickCommand
                    viewModelValidCodeOnClickCommand = viewModel.validCodeOnClickCommand;
                    // read viewModel.finishOnClickCommand
                    viewModelFinishOnClickCommand = viewModel.finishOnClickCommand;
                }
            }
        // 0x38 adds validateCode's bit 0x8: the code is re-read when it changed, when the view
        // model changed, or on a full rebind.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.validateCode
                    viewModelValidateCode = viewModel.validateCode;
                }


                // Registers slot 3 on the current validateCode observable and drops any listener
                // on an earlier one; with no view model the null argument leaves the slot
                // unregistered.
                updateRegistration(3, viewModelValidateCode);


                if (viewModelValidateCode != null) {
                    // read viewModel.validateCode.get()
                    viewModelValidateCodeGet = viewModelValidateCode.get();
                }
            }
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.validCodeImgUrl
                    viewModelValidCodeImgUrl = viewModel.validCodeImgUrl;
                }


                // Same registration for the image URL in slot 0; its value stays null when the
                // observable is absent and is passed to codeImg that way.
                updateRegistration(0, viewModelValidCodeImgUrl);


                // read viewModel.validCodeImgUrl != null
                viewModelValidCodeImgUrlJavaLangObjectNull = (viewModelValidCodeImgUrl) != (null);
                if (viewModelValidCodeImgUrlJavaLangObjectNull) {


                    // read viewModel.validCodeImgUrl.get()
                    viewModelValidCodeImgUrlGet = viewModelValidCodeImgUrl.get();
                }
            }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }


                // Slot 2 for password, so later set calls on it arrive as onFieldChange(2, …).
                updateRegistration(2, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.password2
                    viewModelPassword2 = viewModel.password2;
                }


                // Slot 1 for password2.
                updateRegistration(1, viewModelPassword2);


                if (viewModelPassword2 != null) {
                    // read viewModel.password2.get()
                    viewModelPassword2Get = viewModelPassword2.get();
                }
            }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            ViewAdapter.onClickCommand(this.backBtn, viewModelFinishOnClickCommand, false);
            // Each clickable view gets its command from the view model, or null when no view model
            // is bound; codeImg is both clickable and the target of the image URL below.
            ViewAdapter.onClickCommand(this.codeImg, viewModelValidCodeOnClickCommand, false);
            ViewAdapter.onClickCommand(this.eyeImg, viewModelPasswordShowSwitchOnClickCommand, false);
            ViewAdapter.onClickCommand(this.eyeImgConfirm, viewModelPassword2ShowSwitchOnClickCommand, false);
            ViewAdapter.onClickCommand(this.registerBtn, viewModelRegisterOnClickCommand, false);
        }
        // Hands validCodeImgUrl.get() to the library image adapter for codeImg whenever the URL,
        // the view model or a full rebind is dirty.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            cn.sylato.mvvm.binding.viewadapter.image.ViewAdapter.setImageUri(this.codeImg, viewModelValidCodeImgUrlGet, 0);
        }
        // Writes the password text; the matching inverse listener explains why this does not feed
        // back endlessly.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regPasswordEdit, viewModelPasswordGet);
        }
        // Only a full rebind (0x20) reaches this block, and it installs the three text watchers,
        // each tied to one inverse listener; setViewModel alone never reinstalls them.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regPasswordEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regRepeatPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regRepeatPasswordEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regValidateEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regValidateEditandroidTextAttrChanged);
        }
        // Writes the repeat-password text when password2, the view model or a full rebind is
        // dirty.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regRepeatPasswordEdit, viewModelPassword2Get);
        }
        // Writes the verification-code text under the same rule for validateCode.
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regValidateEdit, viewModelValidateCodeGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.validCodeImgUrl
        flag 1 (0x2L): viewModel.password2
        flag 2 (0x3L): viewModel.password
        flag 3 (0x4L): viewModel.validateCode
        flag 4 (0x5L): viewModel
        flag 5 (0x6L): null
    flag mapping end*/
}
