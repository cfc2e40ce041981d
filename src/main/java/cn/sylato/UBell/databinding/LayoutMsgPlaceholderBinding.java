/*
 * Binds the layout_msg_placeholder tree, whose root LinearLayout is the only view it keeps, since
 * no child views are looked up. The inflate overloads build the tree and pass it to bind, and
 * getRoot returns the stored root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

public final class LayoutMsgPlaceholderBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutMsgPlaceholderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_msg_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgPlaceholderBinding bind(@NonNull View rootView) {
        // No child lookup dereferences rootView here, and casting null succeeds in Java. Without
        // this check, bind would return a binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutMsgPlaceholderBinding((LinearLayout) rootView);
    }
}
