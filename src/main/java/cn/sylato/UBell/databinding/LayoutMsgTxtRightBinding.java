/*
 * Holds the root FrameLayout of layout_msg_txt_right with its avatar2, content2 and sendState2
 * child views. The inflate overloads build the tree and delegate to bind. bind checks the three
 * ids in that order and, on the first one it cannot find, throws a NullPointerException carrying
 * that id's resource name. A returned binding therefore never holds a null field.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgTxtRightBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AvatarImage avatar2;

    @NonNull
    public final TextView content2;

    @NonNull
    public final SendStateView sendState2;

    /**
     * Called only from bind, after each argument has been checked for null.
     */
    private LayoutMsgTxtRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
            @NonNull TextView content2, @NonNull SendStateView sendState2) {
        this.rootView = rootView;
        this.avatar2 = avatar2;
        this.content2 = content2;
        this.sendState2 = sendState2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not allowed to attach the view, so bind receives the layout's own root;
        // when attachToParent is true, addView on a null parent throws.
        View root = inflater.inflate(R.layout.layout_msg_txt_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgTxtRightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If avatar2 is missing, id stays R.id.avatar2 and the remaining two lookups are
            // skipped.
            id = R.id.avatar2;
            AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.content2;
            TextView content2 = ViewBindings.findChildViewById(rootView, id);
            if (content2 == null) {
                break missingId;
            }

            id = R.id.sendState2;
            SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
            if (sendState2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout, or ClassCastException is
            // thrown.
            return new LayoutMsgTxtRightBinding((FrameLayout) rootView, avatar2, content2,
                    sendState2);
        }
        // The message is built from the id left over from the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
