/*
 * Wraps the view tree of R.layout.dialog_uids_sel so callers reach its views through typed fields
 * instead of repeated findViewById calls. Either inflate method builds the tree and passes its
 * root to bind. bind looks up five children by id, in field order, and builds the instance only
 * when all five are found. The first missing child stops the search and raises a
 * NullPointerException naming that view's resource id, so a layout that lacks a view fails at bind
 * time rather than at first use.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogUidsSelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView comfirmBtn;

    /**
     * Not a child lookup: bind fills this from the root itself, so it and rootView are the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout deviceSetRoot;

    @NonNull
    public final ListView list;

    @NonNull
    public final ImageView separator;

    @NonNull
    public final TextView title;

    private DialogUidsSelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
                                 @NonNull TextView comfirmBtn, @NonNull LinearLayout deviceSetRoot, @NonNull ListView list,
                                 @NonNull ImageView separator, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.comfirmBtn = comfirmBtn;
        this.deviceSetRoot = deviceSetRoot;
        this.list = list;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached view: there is no parent, so nothing is added and the root's XML layout
     * params are not resolved against a container.
     */
    @NonNull
    public static DialogUidsSelBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogUidsSelBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUidsSelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the new root rather than parent,
        // while a non-null parent still supplies layout params; the attach is then done by hand
        // below. With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_uids_sel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogUidsSelBinding.bind(root);
    }

    @NonNull
    public static DialogUidsSelBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The labeled block serves as a jump target: each failed lookup breaks out with id still
        // holding the missing view's id, and only a pass that finds every view reaches the return.
        missingId:
        {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.comfirm_btn;
            TextView comfirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (comfirmBtn == null) {
                break missingId;
            }

            // The cast runs before the list lookup, so a root that is not a LinearLayout fails
            // here with ClassCastException instead of the missing-view message.
            LinearLayout deviceSetRoot = (LinearLayout) rootView;

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.separator;
            ImageView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogUidsSelBinding((LinearLayout) rootView, cancelBtn, comfirmBtn,
                    deviceSetRoot, list, separator, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
