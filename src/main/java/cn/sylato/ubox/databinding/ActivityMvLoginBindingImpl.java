/*
 * Keeps the login screen's views and a LoginViewModel in sync in both directions. A new view
 * model, or a change in any of its four observable fields (save_password, userName,
 * clearBtnVisibility, password), sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views whose bits are set.
 * Edits in the name box, the password box and the save-password checkbox travel back through three
 * inverse listeners into those same observable fields.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.sylato.mv.ui.login.LoginViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.welvefen.ybox.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityMvLoginBindingImpl extends ActivityMvLoginBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that are kept as fields but have no expression to their slots in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout in slot 0; it is held here only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;
    // inverse binding event handlers
    private InverseBindingListener loginNameEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name box text changes and copies that text into viewModel.userName. If
        // there is no view model, or its userName is null, the edit goes nowhere.
        @Override
        public void onChange() {
            // viewModel.userName.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginNameEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel.userName
            androidx.databinding.ObservableField<String> viewModelUserName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    // Setting the field notifies this binding through registration slot 1, which
                    // marks bit 0x2. On the next pass setText receives the same text back.
                    viewModelUserName.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener loginPwdEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the password box: the current text is pushed into viewModel.password,
        // and nothing is stored when either the view model or the field is null.
        @Override
        public void onChange() {
            // viewModel.password.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPwdEdit);
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<String> viewModelPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Inverse listener for the checkbox. It writes isChecked() into viewModel.save_password, so a
     * user tap reaches the model without any explicit handler.
     */
    private InverseBindingListener savePasswordCbandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.save_password.set(callbackArg_0)
            boolean callbackArg_0 = savePasswordCb.isChecked();
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.save_password != null
            boolean viewModelSavePasswordJavaLangObjectNull = false;
            // viewModel.save_password
            androidx.databinding.ObservableField<Boolean> viewModelSavePassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSavePassword = viewModel.save_password;

                viewModelSavePasswordJavaLangObjectNull = (viewModelSavePassword) != (null);
                if (viewModelSavePasswordJavaLangObjectNull) {




                    // The value is a primitive boolean, so a tap always stores true or false,
                    // never null.
                    viewModelSavePassword.set(((boolean) callbackArg_0));
                }
            }
        }
    };
    /**
     * Dirty bits, guarded by synchronized(this): 0x1 save_password, 0x2 userName, 0x4
     * clearBtnVisibility, 0x8 password, 0x10 view model replaced, 0x20 full refresh. The
     * constructor replaces the starting value by calling invalidateAll.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 10–14 come after the ten bound views in slots 0–9, which gives the 15-slot array
        // that mapBindings fills.
        sViewsWithIds.put(R.id.logo, 10);
        sViewsWithIds.put(R.id.main_login, 11);
        sViewsWithIds.put(R.id.imageView6, 12);
        sViewsWithIds.put(R.id.login_with_amazon, 13);
        sViewsWithIds.put(R.id.f_login_button, 14);
    }

    public ActivityMvLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 15-entry array, one slot per view index used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMvLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four registration slots (0–3) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.cleanImg.setTag(null);
        this.eyeImg.setTag(null);
        this.findPasswordTv.setTag(null);
        this.loginBtn.setTag(null);
        this.loginNameEdit.setTag(null);
        this.loginPwdEdit.setTag(null);
        this.loginRegisterBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.savePasswordCb.setTag(null);
        this.tvVcs.setTag(null);
        // Records this binding on the root view so that it can later be found from that view.
        setRootTag(root);
        // Sets only the full-refresh bit, so the first pass also installs the text watchers and
        // the checkbox listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask tested in executeBindings, so the next pass rereads
                // and rewrites everything. Assigning instead of OR-ing is harmless, because any
                // pending bits are covered by this full pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 save_password, 1 userName, 2
        // clearBtnVisibility, 3 password. Unknown slots return false and set no bits.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSavePassword((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelClearBtnVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSavePassword(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSavePassword, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only the 0x31 masks, so just save_password is reread and
                    // only the checkbox state is set again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Only fieldId 0, a change to the whole field, marks the binding dirty; any other id
        // returns false. Bit 0x2 leads, through the 0x32 masks, to a new setText on the name box.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 matches the 0x34 masks, so the next pass only rereads the value and
                    // calls cleanImg.setVisibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 matches the 0x38 masks, which reread password and set the password
                    // box text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        // The field is stored before the bit is set, so the pass triggered below reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of the 0x31, 0x30, 0x32, 0x34 and 0x38 masks. A new view model
            // therefore rereads every field and command and moves all four registrations to its
            // fields, but the watchers stay as they are, because those depend on 0x20 alone.
            mDirtyFlags |= 0x10L;
        }
        // 1 is the id of the viewModel variable
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it here, so several changes in a row can
        // share one pass.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is known. Any other id returns false, and an object
        // of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.save_password
        androidx.databinding.ObservableField<Boolean> viewModelSavePassword = null;
        // viewModel.onFocusChangeCommand
        BindingCommand<Boolean> viewModelOnFocusChangeCommand = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LoginViewModel viewModel = mViewModel;
        // viewModel.userName
        androidx.databinding.ObservableField<String> viewModelUserName = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.save_password.get()
        boolean viewModelSavePasswordGet = false;
        // viewModel.passwordShowSwitchOnClickCommand
        BindingCommand viewModelPasswordShowSwitchOnClickCommand2 = null;
        // viewModel.clearUserNameOnClickCommand
        BindingCommand viewModelClearUserNameOnClickCommand = null;
        // viewModel.loginOnClickCommand
        BindingCommand viewModelLoginOnClickCommand = null;
        // viewModel.userName.get()
        java.lang.String viewModelUserNameGet = null;
        // viewModel.vscOnClickCommand
        BindingCommand viewModelVscOnClickCommand = null;
        // viewModel.clearBtnVisibility.get()
        int viewModelClearBtnVisibilityGet = 0;
        // viewModel.clearBtnVisibility
        ObservableInt viewModelClearBtnVisibility = null;
        // viewModel.registerOnClickCommand
        BindingCommand viewModelRegisterOnClickCommand = null;
        // viewModel.resetOnClickCommand
        BindingCommand viewModelResetOnClickCommand = null;
        // viewModel.password
        androidx.databinding.ObservableField<String> viewModelPassword = null;

        // 0x3f covers all six bits, so the model is read only when something is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.save_password
                    viewModelSavePassword = (viewModel != null) ? viewModel.save_password : null;
                    // Points slot 0 at the current save_password field, so later changes to it
                    // arrive in onChangeViewModelSavePassword.
                    updateRegistration(0, viewModelSavePassword);


                    if (viewModelSavePassword != null) {
                        // read viewModel.save_password.get()
                        viewModelSavePasswordGet = safeUnbox(viewModelSavePassword.get());
                    }
            }
            // The commands are plain fields and not observables. They are reread only when the
            // view model is replaced (0x10) or on a full refresh (0x20).
            if ((dirtyFlags & 0x30L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // read viewModel.onFocusChangeCommand
                    viewModelOnFocusChangeCommand = viewModel.onFocusChangeCommand;
                    // read viewModel.passwordShowSwitchOnClickCommand
                    viewModelPasswordShowSwitchOnClickCommand2 = viewModel.passwordShowSwitchOnClickCommand;
                    // read viewModel.clearUserNameOnClickCommand
                    viewModelClearUserNameOnClickCommand = viewModel.clearUserNameOnClickCommand;
                    // read viewModel.loginOnClickCommand
                    viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                    // read viewModel.vscOnClickCommand
                    viewModelVscOnClickCommand = viewModel.vscOnClickCommand;
                    // read viewModel.registerOnClickCommand
                    viewModelRegisterOnClickCommand = viewModel.registerOnClickCommand;
                    // read viewModel.resetOnClickCommand
                    viewModelResetOnClickCommand = viewModel.resetOnClickCommand;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.userName
                    viewModelUserName = (viewModel != null) ? viewModel.userName : null;
                    updateRegistration(1, viewModelUserName);


                    // With no view model or no userName, viewModelUserNameGet stays null and the
                    // name box is set to null text.
                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.clearBtnVisibility
                    viewModelClearBtnVisibility = (viewModel != null) ? viewModel.clearBtnVisibility : null;
                    updateRegistration(2, viewModelClearBtnVisibility);


                    // If this is skipped the value stays 0, which equals View.VISIBLE, so a
                    // missing view model leaves the clear icon visible.
                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.clearBtnVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.password
                    viewModelPassword = (viewModel != null) ? viewModel.password : null;
                    updateRegistration(3, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The raw int from clearBtnVisibility goes straight to setVisibility, so the model
            // must hold VISIBLE, INVISIBLE or GONE.
            this.cleanImg.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Every command is attached again together whenever the view model changes, so no view
            // keeps a command from an earlier model.
            ViewAdapter.onClickCommand(this.cleanImg, viewModelClearUserNameOnClickCommand, false);
            ViewAdapter.onClickCommand(this.eyeImg, viewModelPasswordShowSwitchOnClickCommand2, false);
            ViewAdapter.onClickCommand(this.findPasswordTv, viewModelResetOnClickCommand, false);
            ViewAdapter.onClickCommand(this.loginBtn, viewModelLoginOnClickCommand, false);
            // The name box gets a focus command rather than a click command.
            ViewAdapter.onFocusChangeCommand(this.loginNameEdit, viewModelOnFocusChangeCommand);
            ViewAdapter.onClickCommand(this.loginRegisterBtn, viewModelRegisterOnClickCommand, false);
            ViewAdapter.onClickCommand(this.tvVcs, viewModelVscOnClickCommand, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // stops the text watcher's write-back from looping.
            TextViewBindingAdapter.setText(this.loginNameEdit, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Installed only on a full refresh. The listeners read mViewModel when they fire, so a
            // later setViewModel needs no new watchers.
            TextViewBindingAdapter.setTextWatcher(this.loginNameEdit, null, null, null, loginNameEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginPwdEdit, null, null, null, loginPwdEditandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.savePasswordCb, null, savePasswordCbandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Same unchanged-text check as the name box, so typing in the password box does not
            // reset its text.
            TextViewBindingAdapter.setText(this.loginPwdEdit, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // setChecked leaves the box alone when it already has that state, so the checked
            // listener is not triggered again for no change.
            CompoundButtonBindingAdapter.setChecked(this.savePasswordCb, viewModelSavePasswordGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.save_password
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel.clearBtnVisibility
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
