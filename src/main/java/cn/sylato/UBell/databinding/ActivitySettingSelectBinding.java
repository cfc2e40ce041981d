/*
 * Binds the select-setting layout: a LinearLayout, a ListView, a TextView and an included title
 * section under a RelativeLayout root. Unlike the other lookups, title_layout is found as a plain
 * View and wrapped in a DetailTitleBinding, so callers reach the title's own views through
 * titleLayout. Lookups run in order, and the first missing id is reported in a
 * NullPointerException.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

public final class ActivitySettingSelectBinding {
    public final LinearLayout settingReversalCenterLayout;
    public final ListView settingSelectList;
    public final TextView tipTv;
    /**
     * Holds a nested binding rather than a View; its root is the view found under title_layout.
     */
    public final DetailTitleBinding titleLayout;
    private final RelativeLayout rootView;

    private ActivitySettingSelectBinding(RelativeLayout rootView,
            LinearLayout settingReversalCenterLayout,
            ListView settingSelectList, TextView tipTv,
            DetailTitleBinding titleLayout) {
        this.rootView = rootView;
        this.settingReversalCenterLayout = settingReversalCenterLayout;
        this.settingSelectList = settingSelectList;
        this.tipTv = tipTv;
        this.titleLayout = titleLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingSelectBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout's own root; if attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_setting_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingSelectBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.setting_reversal_center_layout;
            LinearLayout settingReversalCenterLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingReversalCenterLayout == null) {
                break missingId;
            }

            id = R.id.setting_select_list;
            ListView settingSelectList = ViewBindings.findChildViewById(rootView, id);
            if (settingSelectList == null) {
                break missingId;
            }

            id = R.id.tip_tv;
            TextView tipTv = ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            id = R.id.title_layout;
            // Typed as View because only the included section's root is needed here; its concrete
            // class is not checked at this step.
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Runs only after the null check above; anything DetailTitleBinding.bind throws
            // propagates out of this method unchanged, since nothing here catches it.
            DetailTitleBinding binding_titleLayout = DetailTitleBinding.bind(titleLayout);

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ActivitySettingSelectBinding((RelativeLayout) rootView,
                    settingReversalCenterLayout, settingSelectList, tipTv, binding_titleLayout);
        }
        // If title_layout itself is absent, id is R.id.title_layout here and that name is the one
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
