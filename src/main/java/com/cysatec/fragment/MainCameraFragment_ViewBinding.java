/*
 * Binds the fragment's view fields to the views of its inflated layout, and clears them again. The
 * constructor looks up each id in the given root view and casts it to the field's type. unbind
 * nulls the same fields and drops the target, so a second unbind fails. Every field set in the
 * constructor must also be cleared in unbind, so change both lists together when a view is added
 * or removed.
 */
package com.cysatec.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class MainCameraFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it also serves as the sign that the bindings
     * are live.
     */
    private MainCameraFragment target;

    public MainCameraFragment_ViewBinding(MainCameraFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type. The quoted field name is used in that error message, so it should match
        // the field being assigned.
        target.listView = Utils.findRequiredViewAsType(view, R.id.list, "field 'listView'", ListView.class);
        target.rightIco = Utils.findRequiredViewAsType(view, R.id.right_image, "field 'rightIco'", ImageView.class);
        target.addNote = Utils.findRequiredViewAsType(view, R.id.add_note, "field 'addNote'", TextView.class);
        target.addTv = Utils.findRequiredViewAsType(view, R.id.add_tv, "field 'addTv'", TextView.class);
        target.addBtn = Utils.findRequiredViewAsType(view, R.id.add_btn_ll, "field 'addBtn'", RelativeLayout.class);
        target.homeBtn = Utils.findRequiredViewAsType(view, R.id.back, "field 'homeBtn'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loadPb = Utils.findRequiredViewAsType(view, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.icTxtCancel = Utils.findRequiredViewAsType(view, R.id.ic_txt_cancel, "field 'icTxtCancel'", ImageView.class);
        target.llSearch = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);

        // The notice views are bound the same way. Like the others, each one must exist in the
        // layout the fragment inflates, or construction fails.
        target.notice_cancel = Utils.findRequiredViewAsType(view, R.id.notice_cancel, "field 'notice_cancel'", ImageView.class);
        target.notice_context = Utils.findRequiredViewAsType(view, R.id.notice_context, "field 'notice_context'", TextView.class);
        target.notice_expand = Utils.findRequiredViewAsType(view, R.id.notice_expand, "field 'notice_expand'", TextView.class);

        target.ll_notice = Utils.findRequiredViewAsType(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so that the fields can still be cleared after this.target is set to
        // null.
        MainCameraFragment target = this.target;
        if(target == null) {
            // A second call to unbind reaches here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Set to null first so the binding keeps no reference to the fragment. The view fields
            // are then cleared so the fragment stops holding the old views.
            this.target = null;
            target.listView = null;
            target.rightIco = null;
            target.addNote = null;
            target.addTv = null;
            target.addBtn = null;
            target.homeBtn = null;
            target.swipeRefreshLayout = null;
            target.loadPb = null;
            target.etSearch = null;
            target.tvSearchCancel = null;
            target.icTxtCancel = null;
            target.llSearch = null;
            target.ivSearch = null;
            target.notice_cancel = null;
            target.notice_context = null;
            target.notice_expand = null;
            target.ll_notice = null;
        }
    }
}
