/*
 * Binds R.layout.fragment_input_expand, whose root is itself a RecyclerView and which has no child
 * fields, so bind only checks for null and casts.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.sylato.UBell.R;

public final class FragmentInputExpandBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private FragmentInputExpandBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentInputExpandBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the RecyclerView root rather than parent; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_input_expand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentInputExpandBinding.bind(root);
    }

    @NonNull
    public static FragmentInputExpandBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view passed in is not a RecyclerView, so bind
        // accepts only this kind of root.
        return new FragmentInputExpandBinding((RecyclerView) rootView);
    }
}
