/*
 * Binds R.layout.fragment_contact_list: a LinearLayout root with eleven directly typed views,
 * among them a SwipeRefreshLayout and a SwipeRecyclerView, plus an included section exposed as its
 * own DetailTitleBinding. inflate builds the tree and calls bind, which looks up the twelve ids in
 * field order and stops at the first missing one with a NullPointerException naming it. The
 * included section is found as a plain View and then handed to DetailTitleBinding.bind. Nothing
 * here catches what that call throws, so any exception from it passes straight out of this bind.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentContactListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contactForm;

    @NonNull
    public final ImageView contactLine;

    @NonNull
    public final LinearLayout contactTitle;

    @NonNull
    public final TextView contactTv;

    @NonNull
    public final ImageView followLine;

    @NonNull
    public final LinearLayout followList;

    @NonNull
    public final TextView followTv;

    @NonNull
    public final ImageView ivYuan;

    @NonNull
    public final ImageView ivYuan1;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Not a View: a nested binding object for the included layout, created by
     * DetailTitleBinding.bind from the view with id ti.
     */
    @NonNull
    public final DetailTitleBinding ti;

    private FragmentContactListBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout contactForm, @NonNull ImageView contactLine,
                                       @NonNull LinearLayout contactTitle, @NonNull TextView contactTv,
                                       @NonNull ImageView followLine, @NonNull LinearLayout followList,
                                       @NonNull TextView followTv, @NonNull ImageView ivYuan, @NonNull ImageView ivYuan1,
                                       @NonNull SwipeRecyclerView recyclerView,
                                       @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull DetailTitleBinding ti) {
        this.rootView = rootView;
        this.contactForm = contactForm;
        this.contactLine = contactLine;
        this.contactTitle = contactTitle;
        this.contactTv = contactTv;
        this.followLine = followLine;
        this.followList = followList;
        this.followTv = followTv;
        this.ivYuan = ivYuan;
        this.ivYuan1 = ivYuan1;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.ti = ti;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentContactListBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned View is this layout's root; parent, if given, still
        // shapes its layout params, and attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentContactListBinding.bind(root);
    }

    @NonNull
    public static FragmentContactListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            // Lookups follow field order; with contact_form and ti both absent, the message names
            // contact_form.
            id = R.id.contact_form;
            LinearLayout contactForm = ViewBindings.findChildViewById(rootView, id);
            if (contactForm == null) {
                break missingId;
            }

            id = R.id.contact_line;
            ImageView contactLine = ViewBindings.findChildViewById(rootView, id);
            if (contactLine == null) {
                break missingId;
            }

            id = R.id.contact_title;
            LinearLayout contactTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactTitle == null) {
                break missingId;
            }

            id = R.id.contact_tv;
            TextView contactTv = ViewBindings.findChildViewById(rootView, id);
            if (contactTv == null) {
                break missingId;
            }

            id = R.id.follow_line;
            ImageView followLine = ViewBindings.findChildViewById(rootView, id);
            if (followLine == null) {
                break missingId;
            }

            id = R.id.follow_list;
            LinearLayout followList = ViewBindings.findChildViewById(rootView, id);
            if (followList == null) {
                break missingId;
            }

            id = R.id.follow_tv;
            TextView followTv = ViewBindings.findChildViewById(rootView, id);
            if (followTv == null) {
                break missingId;
            }

            id = R.id.iv_yuan;
            ImageView ivYuan = ViewBindings.findChildViewById(rootView, id);
            if (ivYuan == null) {
                break missingId;
            }

            id = R.id.iv_yuan1;
            ImageView ivYuan1 = ViewBindings.findChildViewById(rootView, id);
            if (ivYuan1 == null) {
                break missingId;
            }

            // Typed as SwipeRecyclerView from the com.yanzhenjie.recyclerview library; a plain
            // RecyclerView under this id would fail the cast on assignment.
            id = R.id.recyclerView;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.ti;
            // Fetched as a plain View, since only the included layout's binding needs its concrete
            // type; a null here still reports ti by name.
            View ti = ViewBindings.findChildViewById(rootView, id);
            if (ti == null) {
                break missingId;
            }
            // Runs only after ti is found and passes ti as the root of the included binding;
            // anything this call throws is not caught here.
            DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

            // The root cast happens last, after all twelve lookups and the nested bind have
            // succeeded.
            return new FragmentContactListBinding((LinearLayout) rootView, contactForm, contactLine,
                    contactTitle, contactTv, followLine, followList, followTv, ivYuan, ivYuan1,
                    recyclerView, swipeRefreshLayout, binding_ti);
        }
        // Reached only by a break from one of the twelve null checks; an exception from the nested
        // bind leaves the method without reaching this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
