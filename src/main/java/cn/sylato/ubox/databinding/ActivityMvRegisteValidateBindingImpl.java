/*
 * Binds the fields of a RegisterValidateViewModel to the views of the validate layout in both
 * directions. Observable changes and setViewModel set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, rereads only the
 * model members whose bits are set, re-registers their observables and pushes the values into the
 * views. Text in the edit field, the counter button and the tip view flows back into the model
 * through the three InverseBindingListener fields. These are attached as text watchers when bit
 * 0x20 is seen, and the bit meanings are listed in the flag mapping at the end of the class.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.register.RegisterValidateViewModel;
import cn.welvefen.ybox.R;

public class ActivityMvRegisteValidateBindingImpl extends ActivityMvRegisteValidateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included here, so there is no include table.
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots after the root (slot 0)
        // and the five bound views (slots 1 to 5). That puts them at 6 to 9, which is why the
        // array size passed to mapBindings is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.constraintLayout3, 7);
        sViewsWithIds.put(R.id.input_constraintLayout, 8);
        sViewsWithIds.put(R.id.imageView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener regValidateCountBtnandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the label text of regValidateCountBtn and writes it into viewModel.validCodeTxt,
        // so the model field follows the button even when its text is changed from code.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCodeTxt.get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regValidateCountBtn);
            // mViewModel is read at call time, so a text change that arrives before a model is
            // set, or after the model is cleared to null, is dropped.
            RegisterValidateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelValidCodeTxt = viewModel.validCodeTxt;
                // A null observable on the model also drops the change instead of throwing.
                if (viewModelValidCodeTxt != null) {
                    viewModelValidCodeTxt.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener regValidateEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the edit field: the typed text is read as a String and stored in
        // viewModel.validCode. That field's change notification then sets bit 0x1 for the next
        // pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCode.get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regValidateEdit);
            RegisterValidateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelValidCode = viewModel.validCode;
                if (viewModelValidCode != null) {
                    viewModelValidCode.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener regValidateTipTvandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text shown in regValidateTipTv back into viewModel.validCodeTxtTip.
        @Override
        public void onChange() {
            // Inverse of viewModel.validCodeTxtTip.get()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(regValidateTipTv);
            RegisterValidateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelValidCodeTxtTip = viewModel.validCodeTxtTip;
                if (viewModelValidCodeTxtTip != null) {
                    viewModelValidCodeTxtTip.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 10-slot array using sViewsWithIds and the view
     * tags. The private constructor then casts each slot to its view type.
     */
    public ActivityMvRegisteValidateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMvRegisteValidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of observable fields this class registers, matching
        // localFieldIds 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags were only needed to find the bound views, so they are cleared once each view is
        // held in a field.
        this.backBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.regValidateBtn.setTag(null);
        this.regValidateCountBtn.setTag(null);
        this.regValidateEdit.setTag(null);
        this.regValidateTipTv.setTag(null);
        // setRootTag stores this binding on the root so a later bind on the same view can find it.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x20 is enough for a full refresh, because every mask tested in
                // executeBindings (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38, 0x20) includes 0x20. It
                // also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1, the viewModel, belongs to this layout. Other ids return false so the
        // caller can tell the variable is not used here, and an object of another type for id 1
        // throws ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((cn.sylato.mv.ui.register.RegisterValidateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.mv.ui.register.RegisterValidateViewModel ViewModel) {
        // The field is written before the bit is set, so a pass triggered by the bit sees the new
        // model. Bit 0x10 is in the click-command mask and in all four observable masks, so the
        // next pass rereads every member of the model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged(1) tells listeners on this binding that the viewModel property
        // changed, and requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 validCode, 1
        // validCodeTxtTip, 2 validCodeTxt, 3 validCodeEnabled. Returning true means a dirty bit
        // was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValidCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelValidCodeTxtTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelValidCodeTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelValidCodeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means the whole observable changed
    private boolean onChangeViewModelValidCode(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCode, int fieldId) {
        // Other field ids are ignored, because the layout reads only the whole value through
        // get(); returning false asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeTxtTip(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeTxtTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeTxt(androidx.databinding.ObservableField<java.lang.String> ViewModelValidCodeTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidCodeEnabled(androidx.databinding.ObservableBoolean ViewModelValidCodeEnabled, int fieldId) {
        // The ObservableBoolean's bit 0x8 leads both to rereading the value and to updating the
        // enabled state of regValidateCountBtn.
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
        // Copying and clearing under the lock means changes that arrive while this method runs set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false, so when the model or a field is null the views get null
        // text and the counter button is disabled.
        java.lang.String viewModelValidCodeTxtTipGet = null;
        androidx.databinding.ObservableBoolean viewModelValidCodeEnabled = null;
        java.lang.String viewModelValidCodeGet = null;
        cn.sylato.mv.ui.register.RegisterValidateViewModel viewModel = mViewModel;
        java.lang.String viewModelValidCodeTxtGet = null;
        boolean viewModelValidCodeEnabledGet = false;
        cn.sylato.mvvm.binding.command.BindingCommand validateOnClickCommand = null;
        cn.sylato.mvvm.binding.command.BindingCommand backOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxtTip = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelValidCodeTxt = null;
        cn.sylato.mvvm.binding.command.BindingCommand nextOnClickCommand = null;

        // 0x3f covers all six flags; when none is set, nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {


                // The click commands are plain fields, not observables, so they are reread only
                // when the model changes (0x10) or on a full invalidate (0x20).
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.backOnClickCommand
                            backOnClickCommand = viewModel.backOnClickCommand;
                            // read viewModel.nextOnClickCommand
                            nextOnClickCommand = viewModel.nextOnClickCommand;
                            // read viewModel.validateOnClickCommand
                            validateOnClickCommand = viewModel.validateOnClickCommand;
                        }
                }


                // For example, a change to validCode sets 0x1 and dirtyFlags & 0x31 is nonzero, so
                // only validCode is reread and only regValidateEdit gets new text. The tip, the
                // counter label and the enabled state are left alone.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCode
                            viewModelValidCode = viewModel.validCode;
                        }
                        // Called even with null, so the library drops the listener on the previous
                        // field when the model or field changes. Slot 0 matches case 0 in
                        // onFieldChange.
                        updateRegistration(0, viewModelValidCode);


                        if (viewModelValidCode != null) {
                            // read viewModel.validCode.get()
                            viewModelValidCodeGet = viewModelValidCode.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeTxtTip
                            viewModelValidCodeTxtTip = viewModel.validCodeTxtTip;
                        }
                        updateRegistration(1, viewModelValidCodeTxtTip);


                        if (viewModelValidCodeTxtTip != null) {
                            // read viewModel.validCodeTxtTip.get()
                            viewModelValidCodeTxtTipGet = viewModelValidCodeTxtTip.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeTxt
                            viewModelValidCodeTxt = viewModel.validCodeTxt;
                        }
                        updateRegistration(2, viewModelValidCodeTxt);


                        if (viewModelValidCodeTxt != null) {
                            // read viewModel.validCodeTxt.get()
                            viewModelValidCodeTxtGet = viewModelValidCodeTxt.get();
                        }
                }
                // If the ObservableBoolean or the model is null, viewModelValidCodeEnabledGet
                // stays false.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.validCodeEnabled
                            viewModelValidCodeEnabled = viewModel.validCodeEnabled;
                        }
                        updateRegistration(3, viewModelValidCodeEnabled);


                        if (viewModelValidCodeEnabled != null) {
                            // read viewModel.validCodeEnabled.get()
                            viewModelValidCodeEnabledGet = viewModelValidCodeEnabled.get();
                        }
                }
        }
        // All three click handlers share the mask of their reads, so a new model replaces every
        // command at once.
        if ((dirtyFlags & 0x30L) != 0) {

            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.backBtn, backOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.regValidateBtn, nextOnClickCommand, false);
            cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.regValidateCountBtn, validateOnClickCommand, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // regValidateCountBtn shows validCodeTxt as its label, which is separate from
            // validCode in the edit field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regValidateCountBtn, viewModelValidCodeTxtGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.regValidateCountBtn.setEnabled(viewModelValidCodeEnabledGet);
        }
        // Text watchers are attached only on a full invalidate, which the constructor requests.
        // Each view therefore gets its inverse listener then, not on every value change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regValidateCountBtn, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regValidateCountBtnandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regValidateEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regValidateEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regValidateTipTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, regValidateTipTvandroidTextAttrChanged);
        }
        // The edit field is refreshed when validCode changes, when the model changes, or on a full
        // invalidate.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regValidateEdit, viewModelValidCodeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regValidateTipTv, viewModelValidCodeTxtTipGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.validCode
        flag 1 (0x2L): viewModel.validCodeTxtTip
        flag 2 (0x4L): viewModel.validCodeTxt
        flag 3 (0x8L): viewModel.validCodeEnabled
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
