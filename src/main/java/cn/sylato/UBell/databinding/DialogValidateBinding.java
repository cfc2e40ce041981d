/*
 * Binds R.layout.dialog_validate, whose views include one EditText among TextViews and an
 * ImageView, to public typed fields. Both inflate methods create the tree and end in bind, and
 * bind can also be called on a tree inflated elsewhere. bind searches for the six children in
 * field order and throws a NullPointerException naming the first one not found, so a returned
 * instance has every field non-null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogValidateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    /**
     * Typed as EditText: bind's generic lookup casts to this type on assignment, so a view with id
     * edit_view of another class fails there with ClassCastException.
     */
    @NonNull
    public final EditText editView;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView sendTv;

    @NonNull
    public final ImageView separator;

    @NonNull
    public final TextView textTitle;

    private DialogValidateBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
                                  @NonNull EditText editView, @NonNull TextView okBtn, @NonNull TextView sendTv,
                                  @NonNull ImageView separator, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.editView = editView;
        this.okBtn = okBtn;
        this.sendTv = sendTv;
        this.separator = separator;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, giving a root that has no container yet.
     */
    @NonNull
    public static DialogValidateBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogValidateBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogValidateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_validate, parent, false);
        // Attaching comes after inflating with attach false, because the inflater would otherwise
        // return parent instead of the new root; a null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogValidateBinding.bind(root);
    }

    @NonNull
    public static DialogValidateBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A break from this block skips the constructor and leaves id set to the view that was not
        // found; finishing the block returns instead.
        missingId:
        {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.edit_view;
            EditText editView = ViewBindings.findChildViewById(rootView, id);
            if (editView == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.send_tv;
            TextView sendTv = ViewBindings.findChildViewById(rootView, id);
            if (sendTv == null) {
                break missingId;
            }

            id = R.id.separator;
            ImageView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new DialogValidateBinding((LinearLayout) rootView, cancelBtn, editView, okBtn,
                    sendTv, separator, textTitle);
        }
        // Turns the failing int id into its resource name so the message identifies the view, then
        // throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
