/*
 * Connects a photo grid screen's views to a PhotoViewModel, with a nested DetailTitleBinding for
 * the title bar. Three events each set a bit in mDirtyFlags under a lock and ask for a rebind:
 * setting the view model, invalidating everything, and a change reported by the nested binding.
 * executeBindings later takes a snapshot of those bits and clears them. It reattaches the grid's
 * item-click command only when the view-model bit or the invalidate-all bit is set, and asks the
 * nested binding to bind on every pass.
 */
package cn.sylato.ubox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.ui.main.PhotoViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.listview.ViewAdapter;
import cn.welvefen.ybox.R;

public class PhotoMvBindingImpl extends PhotoMvBinding {

    /**
     * Describes one included layout: the root at slot 0 holds a detail_title include, whose
     * binding is placed at slot 2 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            0,
            new String[] {"detail_title"},
            new int[] {2},
            new int[] {R.layout.detail_title});
        // Maps view ids to slots in the 12-entry bindings array built by mapBindings. The
        // constructor casts each slot to a fixed view type, so a slot number and its cast must
        // change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty, 3);
        sViewsWithIds.put(R.id.bottom_rl, 4);
        sViewsWithIds.put(R.id.select_all_tv, 5);
        sViewsWithIds.put(R.id.center_line, 6);
        sViewsWithIds.put(R.id.delete_tv, 7);
        sViewsWithIds.put(R.id.del_bottom_layout, 8);
        sViewsWithIds.put(R.id.selectall, 9);
        sViewsWithIds.put(R.id.selectreverse, 10);
        sViewsWithIds.put(R.id.delete, 11);
    }
    private final RelativeLayout mboundView0;

    public PhotoMvBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PhotoMvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (cn.sylato.ubox.databinding.DetailTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.GridView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            );
        setContainedBinding(this.deTi);
        this.grid.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings attaches the grid click command even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with the invalidate-all
                // bit; 0x4 still passes the 0x6 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        deTi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts too, so a caller that waits for this
        // binding also waits for the title bar.
        if (deTi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted. Any other id leaves state unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((PhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PhotoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deTi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeTi((cn.sylato.ubox.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the title binding sets bit 0x1; other field ids return false and schedule
     * nothing. Bit 0x1 alone fails the 0x6 mask, so such a change is rebound only through
     * executeBindingsOn(deTi).
     */
    private boolean onChangeDeTi(cn.sylato.ubox.databinding.DetailTitleBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step keeps any flag set while bindings
            // run for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.sylato.mv.ui.main.PhotoViewModel viewModel = mViewModel;
        BindingCommand viewModelGridOnClickCommand = null;
        // Example: after setViewModel the bits are 0x2, and 0x2 & 0x6 = 0x2, so the command is
        // read again. After only a title change the bits are 0x1, and 0x1 & 0x6 = 0, so the grid
        // is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gridOnClickCommand
                    viewModelGridOnClickCommand = viewModel.gridOnClickCommand;
                }

                // This runs even when the view model is null, in which case the grid receives a
                // null command.
                ViewAdapter.onItemClickCommand(this.grid, viewModelGridOnClickCommand);
        }
        executeBindingsOn(deTi);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deTi
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
