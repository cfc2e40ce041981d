/*
 * Holds the root RelativeLayout of the ll_dot_3 tree and its one required child, the
 * mapFrameLayout frame. The inflate overloads build the tree and call bind. bind either returns a
 * binding with that child set or throws a NullPointerException naming the missing id, so callers
 * can use the field without a null check.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

/**
 * A view binding for the layout file ll_dot_3.xml.
 */
public final class LlDot3Binding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout mapFrameLayout;

    private LlDot3Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout mapFrameLayout) {
        this.rootView = rootView;
        this.mapFrameLayout = mapFrameLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LlDot3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LlDot3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return this root; the manual addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ll_dot_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LlDot3Binding bind(@NonNull View rootView) {
        // findChildViewById searches only the root's children and returns null when the root is
        // not a ViewGroup. A bare view passed here therefore fails with the missing-id message
        // before the cast is reached.
        int id = R.id.mapFrameLayout;
        FrameLayout mapFrameLayout = ViewBindings.findChildViewById(rootView, id);
        if (mapFrameLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new LlDot3Binding((RelativeLayout) rootView, mapFrameLayout);
    }
}
