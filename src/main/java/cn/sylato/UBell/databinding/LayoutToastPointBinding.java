/*
 * Holds the root FrameLayout of layout_toast_point and its one required child, the toastInfo text
 * view. The inflate overloads build the tree and hand it to bind. bind either returns a binding
 * with toastInfo set or throws a NullPointerException naming the missing id.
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

public final class LayoutToastPointBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView toastInfo;

    private LayoutToastPointBinding(@NonNull FrameLayout rootView, @NonNull TextView toastInfo) {
        this.rootView = rootView;
        this.toastInfo = toastInfo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToastPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind gets this layout's root; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_toast_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastPointBinding bind(@NonNull View rootView) {
        // With only one child to find, a plain if replaces the labeled block used for layouts with
        // several children.
        int id = R.id.toast_info;
        TextView toastInfo = ViewBindings.findChildViewById(rootView, id);
        if (toastInfo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // ClassCastException is thrown here if the root is not a FrameLayout.
        return new LayoutToastPointBinding((FrameLayout) rootView, toastInfo);
    }
}
