/*
 * Maps the cloud_save_video_mv_list views into FragmentLiveCloudListMvBinding and keeps the nested
 * title binding in step with its own rebind cycle. mapBindings fills 33 slots: slot 0 is the root,
 * slot 1 the container that holds the include, slot 2 the title binding, and slots 3 to 32 the
 * views listed by id. The view model is only stored, and executeBindings does nothing beyond
 * clearing flags and running the title binding. Bit 0x4 marks a full invalidation and bit 0x1 a
 * change reported by topTitle.
 */
package cn.sylato.ubox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welvefen.ybox.R;

public class FragmentLiveCloudListMvBindingImpl extends FragmentLiveCloudListMvBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the view that contains the include, and the include's binding goes into slot
        // 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(1, 
            new String[] {"detail_title"},
            new int[] {2},
            new int[] {cn.welvefen.ybox.R.layout.detail_title});
        // Slots 0 to 2 are not in this id table: they are located by tag during mapping, which is
        // why the constructor clears their tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_date_rl, 3);
        sViewsWithIds.put(R.id.top_select_tv, 4);
        sViewsWithIds.put(R.id.top_delete_tv, 5);
        sViewsWithIds.put(R.id.last_day, 6);
        sViewsWithIds.put(R.id.event_date, 7);
        sViewsWithIds.put(R.id.next_day, 8);
        sViewsWithIds.put(R.id.file_hidden, 9);
        sViewsWithIds.put(R.id.event_list_rl, 10);
        sViewsWithIds.put(R.id.video_empty_ll, 11);
        sViewsWithIds.put(R.id.video_tip_txt, 12);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 13);
        sViewsWithIds.put(R.id.video_list, 14);
        sViewsWithIds.put(R.id.no_service_ll, 15);
        sViewsWithIds.put(R.id.service_img, 16);
        sViewsWithIds.put(R.id.open_service_tv, 17);
        sViewsWithIds.put(R.id.bottom_rl, 18);
        sViewsWithIds.put(R.id.select_all_tv, 19);
        sViewsWithIds.put(R.id.center_line, 20);
        sViewsWithIds.put(R.id.download_tv, 21);
        sViewsWithIds.put(R.id.center_line2, 22);
        sViewsWithIds.put(R.id.delete_tv, 23);
        sViewsWithIds.put(R.id.MyprogressBar, 24);
        sViewsWithIds.put(R.id.event_cal_ll, 25);
        sViewsWithIds.put(R.id.timelineView, 26);
        sViewsWithIds.put(R.id.myHorizontalScrollView, 27);
        sViewsWithIds.put(R.id.date_select_rl, 28);
        sViewsWithIds.put(R.id.last_month, 29);
        sViewsWithIds.put(R.id.calendar_title, 30);
        sViewsWithIds.put(R.id.next_month, 31);
        sViewsWithIds.put(R.id.calendarView, 32);
    }

    public FragmentLiveCloudListMvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 33 is one more than the largest slot, 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentLiveCloudListMvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. For example, the ninth view
        // argument, bindings[0], becomes deviceSetRoot, and bindings[1] and bindings[2] become
        // topRl and topTitle.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (com.haibin.calendarview.CalendarView) bindings[32]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[29]
            , (com.timeline.MyHorizontalScrollView) bindings[27]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (cn.sylato.ubox.databinding.DetailTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ListView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        // Removes the marker tags that mapBindings used to find the root and the include's
        // container.
        this.deviceSetRoot.setTag(null);
        this.topRl.setTag(null);
        // Registers topTitle as a child of this binding.
        setContainedBinding(this.topTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidation; topTitle is invalidated as well so that one
                // rebind refreshes both.
                mDirtyFlags = 0x4L;
        }
        topTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the included title binding has work left, even when this binding's
        // own flags are clear.
        if (topTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 1 routes to setViewModel, and a value of another type throws
            // ClassCastException; any other id returns false.
            if (1 == variableId) {
                setViewModel((cn.sylato.mv.ui.main.LiveCloudListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.sylato.mv.ui.main.LiveCloudListViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so the views do
        // not change from this call alone.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner.
        topTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTopTitle((cn.sylato.ubox.databinding.DetailTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopTitle(cn.sylato.ubox.databinding.DetailTitleBinding TopTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 from the title binding sets bit 0x1, and returning true lets
                        // the base class schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all bits before running the title binding's pending work in the same pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
