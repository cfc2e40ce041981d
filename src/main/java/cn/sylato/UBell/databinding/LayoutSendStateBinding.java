/*
 * Holds the root RelativeLayout of layout_send_state with two child views: the failedSend image
 * and the loading indicator. The inflate overloads create the tree and pass it to bind. bind finds
 * failedSend first and then loading, and throws a NullPointerException naming the first of them
 * that is absent. A returned binding has both references non-null.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.wang.avi.AVLoadingIndicatorView;

public final class LayoutSendStateBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView failedSend;

    @NonNull
    public final AVLoadingIndicatorView loading;

    private LayoutSendStateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView failedSend,
            @NonNull AVLoadingIndicatorView loading) {
        this.rootView = rootView;
        this.failedSend = failedSend;
        this.loading = loading;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSendStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSendStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return this layout's root; the optional addView
        // below does the attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_send_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSendStateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If failedSend is missing, loading is never looked up and the message names
            // failedSend.
            id = R.id.failedSend;
            ImageView failedSend = ViewBindings.findChildViewById(rootView, id);
            if (failedSend == null) {
                break missingId;
            }

            id = R.id.loading;
            AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // Both children were found; the root must be a RelativeLayout for this cast to
            // succeed.
            return new LayoutSendStateBinding((RelativeLayout) rootView, failedSend, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
