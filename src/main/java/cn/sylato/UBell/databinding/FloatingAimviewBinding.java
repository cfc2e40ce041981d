/*
 * Wraps the root of R.layout.floating_aimview with no child fields: inflate builds the tree and
 * bind only stores the root.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;

public final class FloatingAimviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FloatingAimviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingAimviewBinding inflate(@NonNull LayoutInflater inflater) {
        return FloatingAimviewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingAimviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the return value is the new root, then adds it to parent by hand; a
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.floating_aimview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FloatingAimviewBinding.bind(root);
    }

    @NonNull
    public static FloatingAimviewBinding bind(@NonNull View rootView) {
        // The only check in bind: a null root is rejected by name, and any non-null View of any
        // class is accepted, since nothing is looked up or cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FloatingAimviewBinding(rootView);
    }
}
