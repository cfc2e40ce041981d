/*
 * Holds the root FrameLayout of layout_msg_txt_left together with its avatar, content and nickName
 * child views. The inflate overloads build the tree and hand it to bind. bind looks the three ids
 * up in that order and either builds the binding with all of them non-null or throws a
 * NullPointerException naming the first id that was not found.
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

public final class LayoutMsgTxtLeftBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AvatarImage avatar;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView nickName;

    private LayoutMsgTxtLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
            @NonNull TextView content, @NonNull TextView nickName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.content = content;
        this.nickName = nickName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root comes back instead of the parent.
        // Attaching is done below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_msg_txt_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgTxtLeftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            // findChildViewById takes its return type from this variable. A view that has this id
            // but is of another class therefore fails here with ClassCastException rather than
            // returning null.
            AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            return new LayoutMsgTxtLeftBinding((FrameLayout) rootView, avatar, content, nickName);
        }
        // Only one id is ever reported: the block exits at the first failure, so the lookups after
        // it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
