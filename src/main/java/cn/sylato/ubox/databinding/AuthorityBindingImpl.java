/*
 * Fills AuthorityBinding with the views found in the inflated activity_authority layout and keeps
 * the included detail_title binding in step with it. The layout has no variables or expressions,
 * so executeBindings only clears the dirty bits and runs titleBar's pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to titleBar, and the only observed field
 * is titleBar itself at localFieldId 0.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.welvefen.ybox.R;

public class AuthorityBindingImpl extends AuthorityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 15 slots: 0 is the root, 1 is the included title binding, and 2 to 14 are
        // the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits inside slot 0, the root, and its binding is stored in slot 1 using the
        // layout R.layout.detail_title.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title"},
            new int[] {1},
            new int[] {R.layout.detail_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_loc, 2);
        sViewsWithIds.put(R.id.tv_loc, 3);
        sViewsWithIds.put(R.id.ll_ble, 4);
        sViewsWithIds.put(R.id.tv_ble, 5);
        sViewsWithIds.put(R.id.ll_storage, 6);
        sViewsWithIds.put(R.id.tv_storage, 7);
        sViewsWithIds.put(R.id.ll_mic, 8);
        sViewsWithIds.put(R.id.tv_mic, 9);
        sViewsWithIds.put(R.id.ll_shoot, 10);
        sViewsWithIds.put(R.id.tv_shoot, 11);
        sViewsWithIds.put(R.id.ll_notification, 12);
        sViewsWithIds.put(R.id.tv_notification, 13);
        sViewsWithIds.put(R.id.right_1, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AuthorityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns the 15-slot array, with the include's binding
        // object already created in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AuthorityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is registered: the contained titleBar binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (cn.sylato.ubox.databinding.DetailTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the parent of titleBar, so a change in the title layout can reach
        // onFieldChange here.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. titleBar is invalidated as well, so both
                // layouts are rebound together.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts even when this class has no dirty bits.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists to set: every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to the included binding too, so observers in the title layout use
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((cn.sylato.ubox.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means the whole observable changed
    private boolean onChangeTitleBar(cn.sylato.ubox.databinding.DetailTitleBinding TitleBar, int fieldId) {
        // A whole-object change of titleBar sets bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read, since no view here depends on them.
            // executeBindingsOn then runs titleBar's own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
